package com.valberel.sqbbxmx;

import android.app.Activity;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class GdxFrame extends ApplicationAdapter implements InputProcessor, TextureButtonListener, AnimationListener,
		AniInterfaceStateListener {
	private SpriteBatch batch; // 精灵批处理
	private PolygonSpriteBatch p_batch;
	private Matrix4 matrix4;
	public static Texture mask;

	private boolean showTip, showPopMenu, showAward;

	Item endRewardFood1, endRewardFood2;
	private ArrayList<Item> endrewardlist;
	private int itemRow, // 行
			itemCol, // 列
			addScore, blockScore_index;
	// 星星个数
	static int star = 0;
	public static int[] itemNum = new int[7];
	private int itemIndex, smashAniIndex, PetPartnerScore_index;
	public static int petShape[] = new int[5];
	public static int petLv[] = new int[5];
	public static boolean petFight[] = new boolean[5];
	public static boolean D_taskFinished[] = new boolean[28];
	public static int D_task_item1Num = 0, D_task_Score = 0, A_task_star = 0;
	private int tmpScore;
	int musicID, soundID;
	boolean isCastSkill;

	private boolean ITEM_BOMB = false;
	private boolean ITEM_LUCKY = false;

	private Pets[][] allPet;
	public static AwardAni awardAni;

	TaskInterface taskInterface;

	private ArrayList<Animation> aniList;
	ArrayList<LiZiParticleEffect> liZiParticleEffectList;
	public static boolean showPetInterface = false;
	public static int selectPetType;
	public static boolean ShowBag = false;
	public static boolean showShop = false;
	public static boolean showTaskInterface = false;
	static ArrayList<PetPartner> havePetIcon;
	private ArrayList<Integer> PetPartnerScore;
	private ArrayList<Integer> blockScore;

	AniInterface AniFace_Stop;
	AniInterface AniFace_Fail;
	AniInterface AniFace_ConfirmBox;
	private boolean showShiBai;
	AniInterface AniFace_ShiBai;

	private boolean showChaoZhi, showFail;
	AniInterface AniFace_Gift;

	private boolean soundEnabled = true,isDoubleContrl=false,lastSound=false;
	static Activity activity;
	static BasicTimer u_mode_time;
	private Sound[] sounds;
	private Music[] music;

	ArrayList<Item> gamefoodlist;
	static ArrayList<Item> allfoodlist;
	public static ArrayList<Item> allbaglist;
	private ArrayList<Skill> skillList;
	public int  petX, petY;
	int skillExpIndex;

	private int interchangeConsume;
	private int starConsume;
	private int level;
	private int maxMode1Level;
	private int maxMode2Level;
	private int state;
	private Block[][] map;

	public void openPopMenu() {
		u_mode_time.pause();
		// The skin name encodes the sound state and isDoubleContrl, giving four combinations.
		if(soundEnabled){
			if(isDoubleContrl)
				AniFace_Stop.setSkin("1_sy_1_qh_1");
			else
				AniFace_Stop.setSkin("3_sy_1_qh_2");
		}
		else{
			if(isDoubleContrl)
				AniFace_Stop.setSkin("2_sy_2_qh_1");
			else
				AniFace_Stop.setSkin("4_sy_2_qh_2");
		}
		AniFace_Stop.setAniSt("open", "jingzhi");
		showPopMenu = true;
	}

	public void renderConfirmBox() {
		drawTexture(batch, mask, 0, 0);
		AniFace_ConfirmBox.render(p_batch, matrix4, batch);
	}

	public void renderPopMenu() {
		AniFace_Stop.render(p_batch, matrix4, batch);
	}

	public void playSound(int id) {
		if (soundEnabled) {
			sounds[id].play();
			soundID = id;
		}

	}

	public void playSound(int id, boolean isloop) {
		if (soundEnabled) {
			sounds[id].play();
			soundID = id;
			if (isloop)
				sounds[id].loop();
		}
	}

	public void soundStop(int id) {
		if (soundEnabled){
			System.out.println("11111111111222222222");
			sounds[id].stop();
		}
	}

	/**
	 * Pauses everything when sound is off and resumes or replays when it is on. This is used to
	 * apply a toggle of soundEnabled.
	 */
	public void soundPause(int id) {
		if (!soundEnabled) {
			sounds[id].pause();
			music[id].pause();
		} else {
			sounds[id].resume();
			music[id].play();
		}
	}

	public void musicPause(int id) {
		if (!soundEnabled) {
			music[id].pause();
		} else {
			music[id].play();
		}
	}

	public void soundPause() {

		for (int i = 0; i < sounds.length; i++) {
			if (!soundEnabled)
				sounds[i].pause();
			else
				sounds[i].resume();
		}
		for (int i = 0; i < music.length; i++) {
			if (!soundEnabled)
				music[i].pause();
			else
				music[i].play();
		}

	}

	private void playMusic(int id, boolean isloop) {

		// The old track is stopped when switching. musicID is updated even while muted, so a later
		// resume plays the right track.
		if (musicID != id) {
			music[musicID].stop();
			if (soundEnabled)
				music[id].play();
			musicID = id;
		} else {
			if (soundEnabled)
				music[id].play();
		}
		music[id].setLooping(isloop);
	}

	public void win() {

		// Outside state 5 the last delay of each animation is Long.MAX_VALUE, so the win banner
		// stays up. In state 5 the timer pauses and the hold drops to 0.
		long millis = Long.MAX_VALUE;
		if (state == 5) {
			u_mode_time.pause();
			millis = 0;
		}

		Animation ani = new Animation(0, 360, 640, 10, 0, false, this);
		ani.addTask(AnimationTask.scale(1f, 1, 100, 1));
		ani.addTask(AnimationTask.delay(1000, 1, 0, false, 1));
		ani.addTask(AnimationTask.moveAndScale(100, 350, 0.4f, 1f, 200, 0));
		ani.addTask(AnimationTask.delay(millis, 1, 0, false, 0));
		aniList.add(ani);
		ani.setIndex(0);
		// Each later animation starts 100 later and holds 200 less: start delays are 0, 100, 200
		// and 300, holds are 1000, 800, 600 and 400.
		Animation ani1 = new Animation(0, 360, 640, 10, 0, false, this);
		ani1.addTask(AnimationTask.delay(100, 1, 0, true, 0));
		ani1.addTask(AnimationTask.scale(1f, 1, 100, 1));
		ani1.addTask(AnimationTask.delay(800, 1, 0, false, 1));
		ani1.addTask(AnimationTask.moveAndScale(100, 350, 0.4f, 1f, 200, 0));
		ani1.addTask(AnimationTask.delay(millis, 1, 0, false, 0));
		aniList.add(ani1);
		ani1.setIndex(1);

		Animation ani2 = new Animation(0, 360, 640, 10, 0, false, this);
		ani2.addTask(AnimationTask.delay(200, 1, 0, true, 0));
		ani2.addTask(AnimationTask.scale(1f, 1, 100, 1));
		ani2.addTask(AnimationTask.delay(600, 1, 0, false, 1));
		ani2.addTask(AnimationTask.moveAndScale(100, 350, 0.4f, 1f, 200, 0));
		ani2.addTask(AnimationTask.delay(millis, 1, 0, false, 0));
		aniList.add(ani2);
		ani2.setIndex(2);

		Animation ani3 = new Animation(0, 360, 640, 10, 0, false, this);
		ani3.addTask(AnimationTask.delay(300, 1, 0, true, 0));
		ani3.addTask(AnimationTask.scale(1f, 1, 100, 1));
		ani3.addTask(AnimationTask.delay(400, 1, 0, false, 1));
		ani3.addTask(AnimationTask.moveAndScale(100, 350, 0.4f, 1f, 200, 0));
		ani3.addTask(AnimationTask.delay(millis, 1, 0, false, 0));
		aniList.add(ani3);
		ani3.setIndex(3);

		playSound(7);
	}

	public void useInterchange() {
		boolean ts = false;
		// itemNum[3] holds interchange items. When it is empty, the action costs 10 stars instead.
		if (itemNum[3] != 0) {
			useItem(3);
			ts = true;
		} else {
			if (star >= 10) {
				consumeStar(10);
				D_taskFinished[24] = true;
				interchangeConsume++;
				ts = true;
				TDGAItem.onPurchase("useInterchange", (int) 1, 10.0);
			}
		}

		if (ts) {
			D_taskFinished[1] = true;
			ArrayList<Block> list = new ArrayList<Block>();
			// Collects blocks in row-major order from the 10x10 grid. Only the occupied cells take
			// part in the shuffle.
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					if (map[i][j] != null) {
						list.add(map[i][j]);
					}
				}
			}

			// shuffle the remaining blocks over their occupied cells
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					if (map[i][j] != null) {
						// Each occupied cell takes a random block from the shrinking list, so
						// every block is placed exactly once and empty cells stay empty. The move
						// delta is the new cell minus the block's current row and column.
						map[i][j] = list.remove(Assistant.getRandomInt(0, list.size() - 1));
						map[i][j].move(j - map[i][j].getCol(), i - map[i][j].getRow());
					}
				}
			}
			u_mode_time.start();
			showTip = true;
			playSound(3);
			save();
			repairMap();
		} else {
			showStarLess();
			u_mode_time.start();
		}
	}

	public void useSmash() {
		showTip = false;
		boolean ts = false;
		if (itemNum[2] != 0) {
			ts = true;
		} else {
			if (star >= 10) {
				ts = true;
			}
		}
		if (ts) {
			// pick a random existing block as the smash target
			int index = Assistant.getRandomInt(0, getBlockCount() - 1);
			c: for (int i = 0; i < 10; i++) {
				if (index >= 0) {
					for (int j = 0; j < 10; j++) {
						if (index >= 0) {
							if (map[i][j] != null) {
								if (index == 0) {
									itemCol = j;
									itemRow = i;
								}
								index--;
							}
						} else {
							break c;
						}
					}
				} else {
					break;
				}
			}
			itemIndex = 1;
			smashAniIndex = 0;

		} else {
			showStarLess();
			u_mode_time.start();
		}
	}

	public void useRelive() {
		Map<String, Object> map = new TreeMap<String, Object>();
		boolean ts = false;
		// A relive item is used first, then 10 stars. The map sent to TalkingData records the
		// level and which one paid.
		if (itemNum[1] != 0) {
			useItem(1);
			ts = true;
			map.put("level", "" + level);
			map.put("reason", "useItem");
		} else {
			if (star >= 10) {
				consumeStar(10);
				starConsume++;
				ts = true;
				map.put("level", "" + level);
				map.put("reason", "useStar");
				TDGAItem.onPurchase("relive", (int) 1, 10.0);
			}
		}

		if (ts) {
			D_taskFinished[3] = true;
			D_task_item1Num++;
			TalkingDataGA.onEvent("relive", map);
			AniFace_Fail.setAniSt("close", null);
			initMap();
			save();
		} else {
			showStarLess();
		}
	}

	public void useBomb() {
		boolean ts = false;
		// Bomb and lucky each cost one item or 50 stars. They only set a flag that later scoring
		// reads.
		if (itemNum[5] != 0) {
			ts = true;
			useItem(5);
		} else {
			if (star >= 50) {
				consumeStar(50);
				D_taskFinished[25] = true;
				ts = true;
				TDGAItem.onPurchase("useBomb", (int) 1, 50.0);
			}
		}
		if (ts) {
			ITEM_BOMB = true;
		} else {
			showStarLess();
			u_mode_time.start();
		}
	}

	public void useLucky() {
		boolean ts = false;
		if (itemNum[6] != 0) {
			ts = true;
			useItem(6);
		} else {
			if (star >= 50) {
				consumeStar(50);
				D_taskFinished[25] = true;
				ts = true;
				TDGAItem.onPurchase("useLucky", (int) 1, 50.0);
			}
		}
		if (ts) {
			ITEM_LUCKY = true;
		} else {
			showStarLess();
			u_mode_time.start();
		}
	}

	public void openTaskInterface() {
		u_mode_time.pause();
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("event", "openTask");
		TalkingDataGA.onEvent("touchEvent", map);
		updatetask();
		taskInterface.toShow();
		showTaskInterface = true;
	}

	public void showShiBai() {
		// rand from 0 to 12 selects the fail skin variant. The skin prefix depends on the mode
		// state (2 or 5).
		int rand = Assistant.getRandomInt(0, 12);
		System.out.println("rand================" + rand);
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("level", "" + level);
		map.put("petType", "" + selectPetType);
		map.put("petLevel", "" + petLv[selectPetType]);
		map.put("petNum", "" + havePetIcon.size());
		map.put("starNum", "" + star);
		switch (state) {
		case 2:
			AniFace_ShiBai.setSkin("2_" + rand);
			TalkingDataGA.onEvent("Gfail", map);
			TDGAMission.onFailed("\u95ef\u5173\u6a21\u5f0f" + (level + 1), "fail");
			break;
		case 5:
			AniFace_ShiBai.setSkin("1_" + rand);
			TalkingDataGA.onEvent("Ufail", map);
			TDGAMission.onFailed("\u65e0\u5c3d\u6a21\u5f0f" + (level + 1), "fail");
			break;
		default:
			break;
		}
		AniFace_ShiBai.setAniSt("open", "jingzhi");
		showShiBai = true;
	}

	public void openChaoZhi() {
		u_mode_time.pause();
		AniFace_Gift.setSkin("2");
		AniFace_Gift.setAniSt("open", "jingzhi");
		showChaoZhi = true;
	}

	public void end() {
		if (tmpScore < getCondition()) {
			showAward = false;
			showFail();
		} else {
			int getnum1 = 0;
			int foodst = 1;

			endRewardFood2 = null;
			showAward = false;
			endrewardlist.clear();
			switch (state) {
			case 2:
				// Food is rewarded only when level is at least the stored max for the mode. Below
				// that, getnum1 stays 0 and play goes straight to the next rank. Examples: level
				// 10 gives 13 with foodst 0, level 60 gives 30, level 120 gives 50, and level 150
				// gives 60 with foodst 2.
				if (level >= maxMode1Level) {
					if (level >= 150) {
						foodst = 2;
						getnum1 = (level / 5) + 30;
					} else if (level >= 100) {
						foodst = 1;
						getnum1 = (level / 4) + 20;
					} else if (level >= 50) {
						foodst = 1;
						getnum1 = (level / 3) + 10;
					} else if (level >= 20) {
						foodst = 1;
						getnum1 = (level / 2);
					} else {
						foodst = 0;
						getnum1 = level + 3;
					}
					// Every fifth level (4, 9, 14, ...) adds one random item of type 5 to 11.
					if (level % 5 == 4) {
						endRewardFood2 = new Item(Assistant.getRandomInt(5, 11));
						endRewardFood2.num = 1;
					}
				}
				if (getnum1 != 0) {

					endRewardFood1 = new Item(Assistant.getRandomInt(0, 4), foodst);
					endRewardFood1.num = getnum1;
					endrewardlist.add(endRewardFood1);
					if (endRewardFood2 != null)
						endrewardlist.add(endRewardFood2);
					awardAni.toShow(endrewardlist, 1);
				} else {
					toNextRank();
				}
				break;
			case 5:
				if (level >= maxMode2Level) {
					if (level >= 150) {
						foodst = 2;
						getnum1 = (level / 5) + 30;
					} else if (level >= 100) {
						foodst = 1;
						getnum1 = (level / 4) + 20;
					} else if (level >= 50) {
						foodst = 1;
						getnum1 = (level / 3) + 10;
					} else if (level >= 20) {
						foodst = 1;
						getnum1 = (level / 2);
					} else {
						foodst = 0;
						getnum1 = level + 3;
					}
					// Type 12 adds stars. Level 0 gives 20, and levels 2, 5, 8... give ((level +
					// 1) / 3) * 5, so level 8 gives 15.
					if (level == 0) {
						endRewardFood2 = new Item(12);
						endRewardFood2.num = 20;
					} else if (level % 3 == 2) {
						endRewardFood2 = new Item(12);
						endRewardFood2.num = ((level + 1) / 3) * 5;
					}
				}
				if (getnum1 != 0) {
					endRewardFood1 = new Item(Assistant.getRandomInt(0, 4), foodst);
					endRewardFood1.num = getnum1;
					endrewardlist.add(endRewardFood1);
					if (endRewardFood2 != null) {
						endrewardlist.add(endRewardFood2);
						TDGAVirtualCurrency.onReward(endRewardFood2.num, "过关奖励");
					}

					awardAni.toShow(endrewardlist, 2);
				} else {
					toNextRank();
				}
				break;
			default:
				break;
			}
		}

	}

	public static void addObjToList(Item addObj) {
		for (int i = 0; i < allbaglist.size(); i++) {
			Item Obj = allbaglist.get(i);
			// Items merge when both type and state match. A food item (type below 5) is added to
			// the bag and the food list as the same object, so later merges show in both lists.
			if (Obj.type == addObj.type && Obj.state==addObj.state) {
				Obj.num += addObj.num;
				return;
			}
		}
		// type 12 is stars, which go to the star counter instead of the bag
		if(addObj.type!=12){
			allbaglist.add(addObj);
			if(addObj.type<5){
			allfoodlist.add(addObj);
		}
		}
		else 
			star+=addObj.num;
		
	}

	/**
	 * No lower bound here. Callers check star against the cost first. A_task_star keeps the
	 * running total spent.
	 */
	public static void consumeStar(int consume) {
		A_task_star += consume;
		star -= consume;
	}

	public void addGameFood(int blockID, int x, int y) {
		if (petFight[selectPetType]) {
			System.out.println("blockID=============" + blockID);
			// 60% chance per block. blockID -1 never drops food. The switch maps block IDs 0 to 4
			// onto food types 3, 1, 0, 4 and 2.
			if (Assistant.getRandomInt(0, 99) < 60&&blockID!=-1) {
				int foodType = 1;
				switch (blockID) {
				case 0:
					foodType = 3;
					break;
				case 1:
					foodType = 1;
					break;
				case 2:
					foodType = 0;
					break;
				case 3:
					foodType = 4;
					break;
				case 4:
					foodType = 2;
					break;
				default:
					break;
				}
				// Food grade depends on level: 0 to 9 gives 0, 10 to 19 gives 1, and 20 and up
				// gives 2.
				int foodst = 0;
				if(level>9&&level<20)
					foodst = 1;
				else if(level>=20)
					foodst = 2;
				
				Item food = new Item(foodType, foodst);
				food.setPostion(x, y);
				food.setLiziToPostion(Assistant.getRandomInt(100, 620), Assistant.getRandomInt(310, 340), 500);
				gamefoodlist.add(food);
				System.out.println("gamefoodlist.add(food)");
			}
		}
	}

	public void addPetSkill(int x, int y) {
		Pets pets = allPet[selectPetType][petShape[selectPetType]];

		int rand = Assistant.getRandomInt(0, 99);
		// The base chance comes from the pet type and level table. Lucky adds 30 points, but only
		// in state 5. At most 10 skills are spawned while skillExpIndex counts up.
		int bility = Pets.MAX_PROBABILITY[selectPetType][petLv[selectPetType]];
		if (state == 5 && ITEM_LUCKY)
			bility += 30;
		if (rand < bility&&skillExpIndex<10) {
			skillExpIndex++;
			System.out.println("77777777777skillExpIndex===="+skillExpIndex);
			Skill item = new Skill(selectPetType);
			item.setPostion(x, y);
			item.moveSt=1;
			item.setToPostion(670, 400, 1000);
			skillList.add(item);
		}

	}

	public void addScore(int blockID, int score, int x, int y, boolean award) {
		// Skill casts and award scores give no food, skill drops or pet partner scores.
		if (!isCastSkill&&!award) {
			addGameFood(blockID, x, y);
			addPetSkill(x, y);
		}

		if (score > 0) {
			System.out.println("score11111111111======================="+score);
			if (state == 5) {
				// The compound assignment truncates back to int. For example, 25 becomes 35 and 7
				// becomes 9 (9.8 truncated).
				score *= (ITEM_BOMB ? 1.4 : 1);
				D_task_Score += score;
			}
			System.out.println("score22222222222======================="+score);
			Animation ani = new Animation((award) ? 8 : 7, x + 36, y, 1, 0, false, this);
			ani.setIndex(blockScore_index);
			blockScore_index++;
			ani.addTask(AnimationTask.move(x + 36, y - 30, 1, 500, 0));
			ani.addTask(AnimationTask.delay(400, 1, 0, false, 0));
			ani.addTask(AnimationTask.move(x + 36, y - 80, 0, 500, 0));
			aniList.add(ani);

			LiZiParticleEffect effect = new LiZiParticleEffect(x, y, "scoreLizi", "lizi.p");
			effect.setLiziToPostion(360, 50, 500);
			liZiParticleEffectList.add(effect);
			blockScore.add(score);

			if (!isCastSkill&&!award) {
				for (int i = 0; i < havePetIcon.size(); i++) {
					int ps = havePetIcon.get(i).addPetScore(blockID, score);
					
					if (ps != 0) {
						
						if (havePetIcon.get(i).isFight)
							havePetIcon.get(i).setPosition(petX, petY - 30);

						Animation ani_pet = new Animation(15, havePetIcon.get(i).x + 30, havePetIcon.get(i).y - 50, 0.8f,
								0, false, this);
						ani_pet.setIndex(PetPartnerScore_index);
						PetPartnerScore_index++;
						ani_pet.addTask(AnimationTask.delay(500, 1, 0, false, 0));
						aniList.add(ani_pet);

						LiZiParticleEffect effect1 = new LiZiParticleEffect(havePetIcon.get(i).x, havePetIcon.get(i).y,
								"scoreLizi", "lizi.p");
						effect1.setLiziToPostion(360, 50, 500);
						liZiParticleEffectList.add(effect1);
						PetPartnerScore.add(ps);
					}
				}
			}

		} else {
			end();
		}
	}

	@Override
	public void pause() {
		TalkingDataGA.onPause(activity);
		if (state != 6) {
			if (state == 5)
				u_mode_time.pause();
			// The sound setting is remembered and muted while paused. resume() turns it back on
			// only if it was on before. State 6 skips all of this.
			lastSound = soundEnabled;
			soundEnabled = false;
			musicPause(musicID);
		}
	}

	@Override
	public void resume() {
		TalkingDataGA.onResume(activity);
		if (state != 6) {
			// The timer restarts only when no shop, pet, bag or task screen is open, because those
			// screens keep it paused.
			if (state == 5 && !showShop && !showPetInterface && !ShowBag && !showTaskInterface)
				u_mode_time.start();
			if (lastSound) {
				soundEnabled = true;
				playMusic(musicID, true);
			}
		}
	}
}
