package com.valberel.sqbbxmx;

import android.app.Activity;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tendcloud.tenddata.TDGAItem;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GdxFrame extends ApplicationAdapter implements InputProcessor,
		TextureButtonListener, AnimationListener, AniInterfaceStateListener {

	public static int selectPetType = 0;

	public static int[] petShape = new int[5];
	public static int[] petLv = new int[5];
	public static int[] petExp = new int[5];
	public static boolean[] petHave = new boolean[5];// 是否拥有该宠物
	public static boolean[] petFight = new boolean[5];

	public static Block block_R;
	static boolean TUPEnd;

	int skillSt;
	int movex0, movex1;

	public static int[] D_taskInfoId = new int[5];
	public static boolean[] D_taskFinished = new boolean[28];
	public static boolean[] D_taskHaveGet = new boolean[28];

	public static boolean[] A_taskFinished = new boolean[12];
	public static boolean[] A_taskHaveGet = new boolean[12];

	public static int D_task_petExp = 0;
	public static int D_task_level = 0;
	public static int D_task_praise = 0;
	public static int D_task_item4Num = 0;
	public static int D_task_item1Num = 0;
	public static int D_task_star = 0;
	public static int D_task_Score = 0;
	public static int A_task_star = 0;

	public static int[] itemNum = new int[7];
	public static boolean teachEnd0 = false;
	public static boolean[] teachEnd1 = new boolean[5];
	public static boolean[] libaoPermit = new boolean[6];

	public static final int[] BLUEMINSCORE;
	public static final int[] BLUEMAXSCORE;
	public static final int[] REDSKILL;

	public static final int[][] YELLOWSKILL;

	public final static int GREENSKILL[];
	
	AniInterface AniFace_Background;
	
	ArrayList<LiZiParticleEffect> liZiParticleEffectList;
	
	boolean isCastSkill;
	boolean[] qianDaoPermit;
	int skillExp;
	int skillExpIndex;
	private int addScore;
	public int petX, petY;

	static Activity activity;

	private Block[][] map;
	private Pets[][] allPet;
	private ArrayList<Animation> aniList;
	private SpriteBatch batch;
	static BasicTimer u_mode_time;

	private int state;
	private int level;
	private int score;
	private int tmpScore;
	private int maxMode1Level;
	private int maxMode2Level;
	private int maxMode2Score;
	private int starConsume;
	private int interchangeConsume;
	private int smashConsume;

	public static ArrayList<Item> allbaglist;
	static ArrayList<Item> allfoodlist;

	public static int vipExp;

	public static Texture mask;
	
	public static TextureAtlas TA_NEWSKILL;
	
	boolean[] showTeachPetSkill;

	private int offsetY;

	public int getCondition() {

		int con = 0;
		if (state != 5) {
			switch (level) {
			case 0:
				con = 1000;
				break;
			case 1:
				con = 2500;
				break;
			case 2:
				con = 4000;
				break;
			case 3:
				con = 7000;
				break;
			case 4:
				con = 9000;
				break;
			case 5:
				con = 11000;
				break;
			case 6:
				con = 14000;
				break;
			case 7:
				con = 16000;
				break;
			default:
				// Levels past 7 use a piecewise line: level 8 needs 9*3000-8000 = 19000, level 20
				// needs 21*3500-18000 = 55500, level 30 needs 31*4000-33000 = 91000.
				con = level + 1 > 30 ? (level + 1) * 4000 - 33000 : (level + 1) > 20 ? (level + 1) * 3500 - 18000 : (level + 1) * 3000 - 8000;
				break;
			}
		} else {
			switch (level) {
			case 0:
				con = 1000;
				break;
			case 1:
				con = 2500;
				break;
			case 2:
				con = 4500;
				break;
			case 3:
				con = 7000;
				break;
			case 4:
				con = 10000;
				break;
			default:
				// Levels past 4 in state 5: level 5 needs 6*3000-5000 = 13000, level 16 needs
				// 17*4000-14000 = 54000.
				con = level + 1 > 16 ? (level + 1) * 4000 - 14000 : level + 1 > 16 ? (level + 1) * 3500 - 10000:(level+1) * 3000 - 5000;
				break;
			}
		}
		return con;
	}

	/**
	 * Same tables as getCondition(), but for the given level; -1 yields 0.
	 */
	public int getCondition(int level) {
		int con = 0;
		if (state != 5) {
			switch (level) {
			case -1:
				break;
			case 0:
				con = 1000;
				break;
			case 1:
				con = 2500;
				break;
			case 2:
				con = 4000;
				break;
			case 3:
				con = 7000;
				break;
			case 4:
				con = 9000;
				break;
			case 5:
				con = 11000;
				break;
			case 6:
				con = 14000;
				break;
			case 7:
				con = 16000;
				break;
			default:
				con = level + 1 > 30 ? (level + 1) * 4000 - 33000 : (level + 1) > 20 ? (level + 1) * 3500 - 18000 : (level + 1) * 3000 - 8000;
				break;
			}
		} else {
			switch (level) {
			case -1:
				break;
			case 0:
				con = 1000;
				break;
			case 1:
				con = 2500;
				break;
			case 2:
				con = 4500;
				break;
			case 3:
				con = 7000;
				break;
			case 4:
				con = 10000;
				break;
			default:
                con = level + 1 > 16 ? (level + 1) * 4000 - 14000 : level + 1 > 16 ? (level + 1) * 3500 - 10000:(level+1)*3000-5000;
				break;
			}
		}

		return con;
	}

	public boolean isMoving() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (map[i][j] != null && map[i][j].isMoving()) {
					return true;
				}
			}
		}
		return false;
	}

	ArrayList<Block> g_killBlockList;
	ArrayList<Block> y_killBlockList;
	SimpleAnimation ring;
	SimpleAnimation finger2;
	BasicTimer skillTime;
	LiZiParticleEffect blue_liziEffect;

	public boolean isHaveBlock() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (map[i][j] != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Flood fill over 4-connected cells with the same ID; map is indexed [y][x]. The mark keeps
	 * each block counted once, and marks are not cleared here, so marked cells are skipped by
	 * later searches until something resets them.
	 */
	public int searchSameIdBlock(int ID, int x, int y, boolean starting) {

		int num = 0;

		if (x >= 0 && y >= 0 && y < 10 && x < 10) {

			if (map[y][x] != null && !map[y][x].isMarked()) {
				if (map[y][x].getId() == ID) {

					map[y][x].setMarked(true);

					num++;

					num += searchSameIdBlock(ID, x - 1, y, false);
					num += searchSameIdBlock(ID, x + 1, y, false);
					num += searchSameIdBlock(ID, x, y - 1, false);
					num += searchSameIdBlock(ID, x, y + 1, false);

					// The starting block is selected only if the group has at least two blocks;
					// reached neighbours are always selected.
					if (!starting || num > 1) {
						map[y][x].setSelected(true, true);
					}

				}
			}
		}

		return num;
	}

	public Block getRandBlock() {
		// Guard needed: on an empty board the retry loop below would never end.
		if (!isHaveBlock()) {
			return null;
		}
		int row = Assistant.getRandomInt(0, 9);
		int col = Assistant.getRandomInt(0, 9);
		Block tmpBlock = map[row][col];
		while (tmpBlock == null) {
			row = Assistant.getRandomInt(0, 9);
			col = Assistant.getRandomInt(0, 9);
			tmpBlock = map[row][col];
		}
		return tmpBlock;
	}

	public void killBlock(Block kBlock) {
		if (kBlock != null) {
			System.out.println("(killBlock)block.ID===="+kBlock.getId());
			addBlockKillFX(kBlock);
			// The block's own row and column must match its map position, or the wrong cell is
			// cleared.
			map[kBlock.getRow()][kBlock.getCol()] = null;
		}
	}

	/**
	 * Payment order: a full skill gauge (100) first, then item 4, then stars. With none of them,
	 * nothing is consumed and isCastSkill stays false.
	 */
	public void toCastPetSkill() {

		if (!isCastSkill) {
			
			if(skillExp != 100&&itemNum[4] == 0 && star < skillStar()){
				showStarLess();
				u_mode_time.start();
				System.out.println("star < Pets.SKILLNUM");
				return;
			}
			
			skillSt = 0;
			// Both panels start off screen and slide in during renderPetSkill.
			movex0 = -1200;
			movex1 = 1200;
			isCastSkill = true;

			// Counted for every cast, whichever way it was paid.
			D_task_item4Num++;

			if (skillExp == 100) {
				skillExp = 0;
				skillExpIndex = 0;
				ring.toHide();
				finger2.toHide();
			} else {

				if (itemNum[4] > 0) {
					useItem(4);
					D_taskFinished[2] = true;
				} else {
				
					int needStar = skillStar();
					// The early return above guarantees star >= needStar when item 4 is absent.
					if (star >= needStar) {
						consumeStar(needStar);
						D_taskFinished[23] = true;
						System.out.println("star > skillStar");
						TDGAItem.onPurchase("petSkill", 1, needStar);
					}
				}

			}

		}
	}

	public int skillStar() {
		
		return 20;
	}

	/**
	 * Red and blue act when the panels leave, in renderPetSkill; only green, yellow and purple act
	 * here.
	 */
	public void castPetSkill() {
		
		liZiParticleEffectList.clear();
		
		System.out.println("castPetSkill!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		int[] tmpTypes = new int[5];
		tmpTypes[0] = 1;
		tmpTypes[1] = 2;
		tmpTypes[2] = 4;
		tmpTypes[4] = 3;
		int kt1 = tmpTypes[Assistant.getRandomInt(0, tmpTypes.length - 1)];
		int kt2 = tmpTypes[Assistant.getRandomInt(0, tmpTypes.length - 1)];
		while (kt2 == kt1) {
			kt2 = tmpTypes[Assistant.getRandomInt(0, tmpTypes.length - 1)];
		}

		switch (selectPetType) {
		case 0:// 红
			break;
		case 1:// 蓝
			break;
		case 2:// 绿
			g_killBlockList.clear();
			// GREENSKILL and YELLOWSKILL are indexed by pet level, so petLv must stay within their
			// lengths.
			for (int i = 0; i < GREENSKILL[petLv[selectPetType]]; i++) {
				greenSkill_LiZi();
			}
			break;
		case 3:// 黄
			for (int i = 0; i < YELLOWSKILL[1][petLv[selectPetType]]; i++) {
				// Stops early once the board is empty.
				if (isHaveBlock()) {
					yellowSkill();
				} else {
					break;
				}
			}
			break;
		case 4:// 紫
			purpleSkill();
			break;
		default:
			break;
		}

		// Restarted so updatePetSkill can wait 500 ms after the effects begin.
		skillTime.setMillis(0);
		skillTime.reset();
		skillTime.start();

	}

	void updatePetSkill() {

		if (isCastSkill) {

			// Skill 6 is reached only after castPetSkill has run.
			if (skillSt == 6) {
				switch (selectPetType) {
				case 0:// 红
					break;
				case 1:// 蓝
					break;
				case 2:// 绿
					if (skillTime.getMillis() > 500) {
						if (state == 5) {
							completionMap();
						}
						repairMap();
						isCastSkill = false;
					}
					break;
				case 3:// 黄
					// Yellow also waits until every block it targeted has been removed.
					if (skillTime.getMillis() > 500 && y_killBlockList.size() == 0) {
						repairMap();
						if (state == 5) {
							completionMap();
						}
						isCastSkill = false;
					}
					break;
				case 4:// 紫
					if (skillTime.getMillis() > 500) {
						if (state == 5) {
							completionMap();
						}
						repairMap();
						isCastSkill = false;
					}
					break;
				default:
					break;
				}
			}
		}
	}

	private boolean isLoaded;
	private int xinshouTime = 0;
	private boolean soundEnabled = true;
	int blueSkillScore;
	public void renderBluePetSkill(){
		
	}
	/**
	 * Phases: 0 slides both panels to x=360 at 80 px per frame (from -1200 that is 1560/80, about
	 * 20 frames, clamped); 2 holds 1000 ms; 3 slides them back out; 4 and 5 wait for the pet's
	 * skill animation; 6 hands over to updatePetSkill.
	 */
	public void renderPetSkill() {
		
		if (isCastSkill) {
			int sp = 80;
			// The dim mask is drawn only while the panels are on screen.
			if (skillSt < 4) {
				drawTexture(batch, mask, 0, 0);
			}

			drawTextureCenter(batch, getTexturePng("jnk"), movex0, 640);
			TextureRegion pet;

			pet = getTextureRegion(
					TA_NEWSKILL,
					"jn_pet" + selectPetType
							+ petShape[selectPetType]);

			drawTextureRegionCenter(batch, pet, movex1, 640);

			Pets tmpPet = allPet[selectPetType][petShape[selectPetType]];

			switch (selectPetType) {
			default:

				switch (skillSt) {
				case 0:
					movex0 += sp;
					if (movex0 > 360) {
						movex0 = 360;
					}
					movex1 -= sp;
					if (movex1 < 360) {
						movex1 = 360;
					}
					if (movex0 == 360 && movex1 == 360) {
						// Phase 1 is never used.
						skillSt = 2;
						skillTime.setMillis(0);
						skillTime.reset();
						skillTime.start();
					}
					break;
				case 2:
					if (skillTime.getMillis() > 1000) {
						skillSt = 3;
					}
					break;
				case 3:
					movex0 -= sp;
					if (movex0 < -1200) {
						movex0 = -1200;
						skillSt = 4;

					}
					movex1 += sp;
					if (movex1 > 1200) {
						movex1 = 1200;
						skillSt = 4;

						// Runs once, on the frame the right panel reaches 1200.
						switch (selectPetType) {
						case 0:
							redSkill(getRandBlock());
							break;
						case 1:// 蓝
							playSound(12);
							Animation ani_star = new Animation(
									13, 360, 600, 0.5f, 1.0f, false, this);
							ani_star.addTask(AnimationTask.scale(2.0f, 1.0f, 900, 0));
							ani_star.addTask(AnimationTask.delay(100, 1.0f, 50, false, 0));
							aniList.add(ani_star);
							
							blueSkillScore = Assistant.getRandomInt(BLUEMINSCORE[petLv[selectPetType]], BLUEMAXSCORE[petLv[selectPetType]]);
							blue_liziEffect.timerStar();
							liZiParticleEffectList.add(blue_liziEffect);
							break;
						case 2:// 绿
							playSound(13);
							break;
						case 3:
							playSound(14);
							break;
						case 4:// 紫
							playSound(15);
							break;
						default:
							break;
						}

						if (selectPetType != 0) {
							tmpPet.setSt(3);
							if (petShape[selectPetType] != 0) {
								AniFace_Background
										.setAniSt(
												"pet"
														+ selectPetType
														+ petShape[selectPetType],
												"jingzhi");
							}

						}

					}
					break;
				case 4:
					// Red stays in phase 4 because its effect has already been applied.
					if (selectPetType != 0) {
						skillSt = 5;
					}
					break;

				case 5:
					if (tmpPet.isAniEnd("skill")) {
						System.out.println("pet.isAniEnd=========skill");
						castPetSkill();

						if (tmpPet.type != 0) {

							if (tmpPet.type != 1) {
                                u_mode_time.start();
							}
						} else {// particle effect flying from the pet towards the red skill block

							LiZiParticleEffect liziEffect = new LiZiParticleEffect(
									petX, petY, 0);

							// Example: a REDSKILL value of 2 gives 72 px, so the particle ends at
							// (x+72, y).
							int plusx = REDSKILL[petLv[selectPetType]]*36;
							
							liziEffect.setLiziToPostion(block_R.getX() +plusx, block_R.getY()- plusx+72, 500);
						
							liZiParticleEffectList.add(liziEffect);
						}

						tmpPet.setSt(0);

						skillSt = 6;
					}

					break;

				}

				switch (selectPetType) {
				case 0:
					break;
				}
				break;
			}
		}
	}

	int lastDay;
	public static int day;
	static int star = 0;
	public static int TPChoice;
	
	/**
	 * Fields are read strictly in sequence, so this order and every array length must match what
	 * was written. Changing either shifts all later fields.
	 */
	@SuppressWarnings("resource")
	public void load() {
		FileInputStream fis = null;
		DataInputStream dis = null;

		try {
			// Any failure, including a missing file or a short read, is swallowed. Fields read
			// before it keep their new values and the rest keep their old ones.
			fis = activity.openFileInput("R_");

			dis = new DataInputStream(fis);

			teachEnd0 = dis.readBoolean();
			
			TPChoice = dis.readInt();
			
			TUPEnd = dis.readBoolean();
			
			maxMode2Score = dis.readInt();
			maxMode2Level = dis.readInt();
			
			lastDay = dis.readInt();
			day = dis.readInt();
			xinshouTime = dis.readInt();
			star = dis.readInt();
			starConsume = dis.readInt();
			interchangeConsume = dis.readInt();
			smashConsume = dis.readInt();
			soundEnabled = dis.readBoolean();
			
			isLoaded = dis.readBoolean();
			
			vipExp = dis.readInt();

			for (int i = 0; i < showTeachPetSkill.length; i++) {
				showTeachPetSkill[i] = dis.readBoolean();
			}
			
			
			for (int i = 0; i < teachEnd1.length; i++) {
				teachEnd1[i] = dis.readBoolean();
			}

			for (int i = 0; i < libaoPermit.length; i++) {
				libaoPermit[i] = dis.readBoolean();
			}

			for (int i = 0; i < qianDaoPermit.length; i++) {
				qianDaoPermit[i] = dis.readBoolean();
			}
			
			

			for (int i = 0; i < petShape.length; i++) {
				petShape[i] = dis.readInt();
			}

			for (int i = 0; i < petHave.length; i++) {
				petHave[i] = dis.readBoolean();
			}

			for (int i = 0; i < petLv.length; i++) {
				petLv[i] = dis.readInt();
			}
			for (int i = 0; i < petExp.length; i++) {
				petExp[i] = dis.readInt();
			}

			for (int i = 0; i < petFight.length; i++) {
				petFight[i] = dis.readBoolean();
				// If several flags are set, the last one decides selectPetType.
				if (petFight[i]) {
					selectPetType = i;
				}
			}
			for (int i = 0; i < D_taskInfoId.length; i++) {
				D_taskInfoId[i] = dis.readInt();
			}
			for (int i = 0; i < D_taskFinished.length; i++) {
				D_taskFinished[i] = dis.readBoolean();
			}
			for (int i = 0; i < D_taskHaveGet.length; i++) {
				D_taskHaveGet[i] = dis.readBoolean();
			}
			for (int i = 0; i < A_taskFinished.length; i++) {
				A_taskFinished[i] = dis.readBoolean();
			}
			for (int i = 0; i < A_taskHaveGet.length; i++) {
				A_taskHaveGet[i] = dis.readBoolean();
			}

			D_task_petExp = dis.readInt();
			D_task_level = dis.readInt();
			D_task_praise = dis.readInt();
			D_task_item4Num = dis.readInt();
			D_task_item1Num = dis.readInt();
			D_task_star = dis.readInt();
			D_task_Score = dis.readInt();
			A_task_star = dis.readInt();

			// Items are read after both lists are cleared, so they replace earlier contents.
			int baglen = dis.readInt();
            System.out.println("道具长度==="+baglen);
			allbaglist.clear();
			allfoodlist.clear();
			for (int i = 0; i < baglen; i++) {
                System.out.println("读取了!!！！");
				Item tmpItem = Item.load(dis);
				addObjToList(tmpItem);
			}
			
			// The score and board are read only when state is not 5, so the file must have been
			// written under the same condition.
			if(state != 5){
				
				System.out.println("load.................");
				skillExp = dis.readInt();
				skillExpIndex = dis.readInt();
				maxMode1Level = dis.readInt();
				tmpScore = dis.readInt();

				addScore = dis.readInt();

				level = dis.readInt();

				score = dis.readInt();

				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < 10; j++) {
						boolean have = dis.readBoolean();
						// Cells flagged empty are left untouched, not set to null.
						if (have) {
							map[i][j] = Block.load(dis, offsetY);
						}
					}
				}
			}

		} catch (Exception e) {

		}  finally {
			// Closing the DataInputStream also closes the underlying stream; the second close is
			// harmless.
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

}
