package com.valberel.sqbbxmx;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.tendcloud.tenddata.TalkingDataGA;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class GdxFrame extends ApplicationAdapter implements InputProcessor, TextureButtonListener, AnimationListener, AniInterfaceStateListener {
	public static TextureAtlas TA_HEADICON;
	public static TextureAtlas TA_NEWUI;
	public static TextureAtlas TA_NEWOI;

	public static Texture mask;
	public static AwardAni awardAni;

	public static AniInterface AniFace_ShengJi;
	static AniInterface AniFace_JinHuaShi;

	public static boolean showPetInterface = false;
	public static boolean ShowFoodChioce = false;
	public static boolean ShowBag = false;

	public static int[] petShape = new int[5];
	public static int[] petLv = new int[5];
	public static int[] petExp = new int[5];
	public static boolean[] petHave = new boolean[5];
	public static boolean[] petFight = new boolean[5];


	public static int[] itemNum = new int[7];

	public static int selectPetType;
	public static boolean teachEnd0 = false;
	public static Block block_R;
	public static Block block_P;

	public static boolean[] libaoPermit = new boolean[6];
	public static int MAX_PETLEVEL = 6;

	private Matrix4 matrix4;
	private PolygonSpriteBatch p_batch;
	private SpriteBatch batch;

	private ArrayList<Animation> aniList;
	ArrayList<LiZiParticleEffect> liZiParticleEffectList;

	PetInterface petInterface;
	public int petX;
	public int petY;

	/********主界面UI*******/
	AniInterface AniFace_Background;
	AniInterface AniFace_ChongWu;

	ImageButton b_pause;
	ImageButton lb_chaozhi;
	ImageButton lb_jinhuashi;
	ImageButton lb_chongwu;
	ImageButton uib_bag;
	ImageButton uib_pet;
	ImageButton uib_job;
	ImageButton uib_shop;
	ImageButton[] petSkillb;//宠物技能按钮

	ImageButton uib_itemjh;//进化石道具按钮
	ImageButton uib_itembl;//爆炸道具按钮
	ImageButton uib_itemcz;//道具按钮
	ImageButton uib_itemxy;//幸运道具按钮


	ImageButton bagb_right;
	ImageButton bagb_left;
	ImageButton bagb_close;
	ImageButton bagb_buy;

	ImageButton cfoodb_right;
	ImageButton cfoodb_left;
	ImageButton cfoodb_close;
	ImageButton cfoodb_buy;
	ImageButton cfoodb_toEat;

	SimpleAnimation ring;
	SimpleAnimation ringPet;
	SimpleAnimation finger;
	SimpleAnimation finger2;
	AniInterface AniFace_Sign;

	public static ArrayList<Item> allbaglist;
	static Item showObjIon;
	Item selectedObj;

	ArrayList<Item> gamefoodlist;
	static ArrayList<Item> allfoodlist;

	static Item selectedFood;
	static PetInfoCard selectCard;

	int getFoodExp;
	int skillExp;
	int aniSkillExp;

	int petfood_aniExp;
	static int bag_shop_aniX = 0;
	static boolean show_next = false;
	boolean showTeachPetSkill[];
	static BasicTimer u_mode_time;

	boolean isCastSkill;
	boolean havePetCanLv;
	private Block[][] map;
	private int level;
	private int state;
	private Pets[][] allPet;
	private int tmpScore;
	private int addScore;
	private boolean ITEM_BOMB = false;
	private boolean ITEM_LUCKY = false;
	private boolean showChongWu;
	private boolean showJinHuaShi;
	private boolean showSign;
	static int star = 0;
	static boolean petIsFight;

	int soundID;
	ArrayList<Block> y_killBlockList;
	ArrayList<Block> r_killBlockList;
	ArrayList<Block> p_killBlockList;
	int yellowBlockNum;
	int needNum;

	static ArrayList<PetPartner> havePetIcon;


	private void drawGameUi(SpriteBatch batch) {
		AniFace_Background.render(p_batch, matrix4, batch);

		if (havePetIcon != null) {
			for (int i = 0; i < havePetIcon.size(); i++) {
				havePetIcon.get(i).draw(batch);
			}
		}

		int tmpx, tmpy;
		int selPetID = selectPetType;
		Pets pet0 = allPet[selPetID][petShape[selPetID]];
		if (!showPetInterface) {// 更新宠物动画
			if (petFight[selPetID]) {
				petRender();

				if (teachEnd0) {

					// The skill tutorial plays once per pet; the flag is cleared and saved and the
					// timer paused before it starts.
					if (showTeachPetSkill[selPetID]) {
						showTeachPetSkill[selPetID] = false;
						save();
						u_mode_time.pause();
						Animation ani = new Animation(16, 0, 0, 1, 1, false, this);
						ani.addTask(AnimationTask.delay(3000, 1, 50, false, 0));
						aniList.add(ani);
					}
				}

			}


		}

		// The sign animation starts once, when the shown pet's exp reaches its maximum; showSign
		// keeps it drawing afterwards.
		if (!showSign && !showPetInterface && pet0.exp == pet0.maxExp) {
			AniFace_Sign.setAniSt("animation", null);
			showSign = true;
		}
		if (showSign) {
			AniFace_Sign.render(p_batch, matrix4, batch);
		}


		//进度
		drawTextureRegionTL(batch, getTextureRegion(TA_NEWUI, "kuang05"), 205 + 0, 1200 + 0);
		updateSkillAniExp(skillExp);
		drawTextureRegionTL(batch, getTextureRegion(TA_NEWUI, "kuang_jdt03"), 0, 316);
		// Skill gauge 0 to 100 maps onto 501 pixels, so 50 gives 250.
		int skillline = aniSkillExp * 10;
		int maxskillline = 1000;

		drawTexture(batch, getTexturePng("jdt03"), 109, 422, 0, 0, (int) (skillline * 501.0f / maxskillline), 24);

		//倒计时
		if (state == 5) {
			drawTextureRegionTL(batch, getTextureRegion(TA_NEWUI, "kuang_jdt04"), -1, 42);
			long line = u_mode_time.getMillis();
			// Seconds are clamped to 30, and the bar shrinks from 338 pixels to 0; at 12 s it is
			// 338 - 135 = 203.
			line /= 1000;
			if (line > 30) {
				line = 30;
			}
			drawTexture(batch, getTexturePng("jdt04"), 0, 56, 0, 0, 338 - (int) (line * 338.0f / 30), 56);//计时器
		}


		drawTextureRegionTL(batch, getTextureRegion(TA_NEWUI, "kuang04"), 0, 0, 1f);

		b_pause.drawImageButton(batch);

		// 职司按钮
		uib_job.drawImageButton(batch);
		// 萌宠按钮
		uib_pet.drawImageButton(batch);
		//背包/礼包按钮
		if (!awardAni.endReward)
			uib_bag.drawImageButton(batch);

		// 商店按钮
		uib_shop.drawImageButton(batch);


		if (state == 2) {
			uib_itemjh.drawImageButton(batch);
			uib_itemcz.drawImageButton(batch);
			// With none left, a price is drawn in place of the count.
			if (itemNum[2] > 0) {
				drawPngStringCenter(batch, "" + itemNum[2], 1f, -1, 580, 145, 3);//道具数量
			} else {
				drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zs"), 515, 102, 0.7f);
				drawPngStringCenter(batch, "" + 10, 0.8f, -1, 540, 85, 0);
			}
			if (itemNum[3] > 0) {
				drawPngStringCenter(batch, "" + itemNum[3], 1.1f, -1, 680, 145, 3);
			} else {
				drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zs"), 615, 102, 0.7f);
				drawPngStringCenter(batch, "" + 10, 0.8f, -1, 640, 85, 0);
			}
		} else {
			// Bomb and lucky buttons are hidden while that item is active.
			if (!ITEM_BOMB) {
				uib_itembl.drawImageButton(batch);
				if (itemNum[5] > 0) {
					drawPngStringCenter(batch, "" + itemNum[5], 1f, -1, 580, 145, 3);//道具数量
				} else {
					int consume = 50;
					drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zs"), 515, 102, 0.7f);
					drawPngStringCenter(batch, "" + consume, 0.8f, -1, 540, 85, 0);
				}
			}
			if (!ITEM_LUCKY) {
				uib_itemxy.drawImageButton(batch);
				if (itemNum[6] > 0) {
					drawPngStringCenter(batch, "" + itemNum[6], 1.1f, -1, 680, 145, 3);
				} else {
					int consume = 50;
					drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zs"), 615, 102, 0.7f);
					drawPngStringCenter(batch, "" + consume, 0.8f, -1, 640, 85, 0);
				}
			}
		}
		if (petFight[selPetID]) {

			petSkillb[pet0.type].drawImageButton(batch, 0.7f);
			// Count or price is shown only while the skill gauge is not full.
			if (skillExp != 100) {
				if (itemNum[4] > 0) {
					drawPngStringCenter(batch, "" + itemNum[4], 1f, -1, 695, 405, 3);
				} else {
					drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zs"), 620, 367, 0.7f);
					drawPngStringCenter(batch, "" + skillStar(), 0.8f, -1, 650, 350, 0);
				}
			}

		}

		//等级
		drawPngStringCenter(batch, (level + 1) + "", 1f, -1, 148, 12, 1);

		int t_index = 0;

		if (level > 0) {
			t_index = level - 1;
		} else {
			t_index = level;
		}
		// Progress counts from the previous level's threshold and is clamped so the bar stays
		// within 304 pixels; with thresholds 1000 and 2000 and a score of 1500 it is 152.
		int scoreLine = tmpScore - getCondition(level - 1);//当前分数
		int maxScoreLine = getCondition() - getCondition(level - 1);//换下一副地图的分数
		if (scoreLine > maxScoreLine) {
			scoreLine = maxScoreLine;

		}
		int w = (int) (scoreLine * 304.0f / maxScoreLine);
		drawTexture(batch, getTexturePng("jdt05"), 218, 13, 0, 0, w, 50);//分数进度条
		drawPngStringCenter(batch, tmpScore + "/" + getCondition(), 0.8f, -1, 360, 12, 0);

		//星星
		drawPngStringCenter(batch, star + "", 1f, -1, 635, 12, 1);
		for (int i = 0; i < gamefoodlist.size(); i++) {
			Item food1 = gamefoodlist.get(i);
			food1.draw(batch);
			// Food is eaten only once both the pet and the food's particle have stopped; it is
			// removed once the eat animation ends.
			if (pet0.isStop() && food1.liziIsStop()) {
				pet0.toEatFood(food1);
				food1.beEat = true;
			}
			if (food1.beEat) {
				if (pet0.isAniEnd("eat_1")) {
					System.out.println("food1food1food1food1food1food1");
					gamefoodlist.remove(i);
				}
			} else {
				if (pet0.isCanEatFood(food1)) {
					System.out.println("pet0.isCanEatFood(food1)");
					gamefoodlist.remove(i);
				}
			}
		}
		for (int i = 0; i < liZiParticleEffectList.size(); i++) {
			LiZiParticleEffect effect_i = liZiParticleEffectList.get(i);
			effect_i.draw(batch);
			if (effect_i.liziIsMoving) {
				if (effect_i.liziIsStop()) {
					if (effect_i.type == -1) {
						liZiParticleEffectList.remove(i);
					} else {
						switch (selectPetType) {

							case 0:
								if (effect_i.getTime() >= 700 && soundID != 11) {
									playSound(11);
								}
								if (effect_i.getTime() >= 1200) {
									System.out.println("liZiParticleEffectList.size======" + liZiParticleEffectList.size());
									for (int j = 0; j < r_killBlockList.size(); j++) {
										System.out.println("r_killBlockList.get(j)======" + j);
										killBlock(r_killBlockList.get(j));

									}
									tmpx = block_R.getX();
									tmpy = block_R.getY();
									// Score grows with the square of the blocks removed: 4 blocks
									// give 4*4*5 = 80.
									addScore(block_R.getId(), r_killBlockList.size() * r_killBlockList.size() * 5, tmpx, tmpy, false);
									// block_R is cleared before the map is repaired, and in state
									// 5 the map is refilled before the timer, paused for the cast,
									// starts again.
									block_R = null;
									repairMap();
									if (state == 5) {
										completionMap();
									}

									liZiParticleEffectList.remove(i);
									isCastSkill = false;
									u_mode_time.start();
								}
								break;
							case 3:

								// The kill list and the effect list are indexed in parallel, so
								// both must be removed at the same index to stay aligned.
								Block killBlock = y_killBlockList.get(i);
								liZiParticleEffectList.remove(i);

								if (liZiParticleEffectList.size() == 0) {
									System.out.println("00000000000000000SOUND_YELLOW");
									soundStop(14);
									// The score is added only once the last yellow effect has
									// finished, using the count gathered over all of them, and the
									// count is then reset.
									addScore(killBlock.getId(), yellowBlockNum * yellowBlockNum * 5, killBlock.getX(), killBlock.getY(), false);
									yellowBlockNum = 0;
								}
								killBlock(killBlock);
								y_killBlockList.remove(i);


								break;

							default:
								break;
						}


					}
				}

			} else {//特效动画开始计时
				if (effect_i.getTime() >= 1000) {
					liZiParticleEffectList.remove(i);
					System.out.println("111111111111111111111111111111110");
					switch (selectPetType) {
						case 2:

							if (liZiParticleEffectList.size() == 0) {
								System.out.println("00000000000000000SOUND_GREEN");
								soundStop(13);
								greenSkill_change();

							}
							break;
						case 4:
							// The purple kill list is paired with the effect list by index; this
							// block takes the colour of block_P and is removed at the same index
							// as its effect.
							p_killBlockList.get(i).setId(block_P.getId());
							System.out.println("ID======" + p_killBlockList.get(i).getId());
							p_killBlockList.remove(i);
							if (liZiParticleEffectList.size() == 0) {
								System.out.println("0000000000000000000SOUND_PURPLE");
								soundStop(15);
							}
							break;
						default:
							break;
					}

				}
			}
		}
		//可升级宠物提示
		if (havePetCanLv) {
			ringPet.toShow();
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zyd"), 508, 1225, 0.5f);
		}
		ring.render(batch);
		ringPet.render(batch);
		finger.render(batch);
		finger2.render(batch);

		if (libaoPermit[4]) {
			lb_chaozhi.drawImageButton(batch);
		}


	}

	/**
	 * Stops at the first pet whose exp is full and whose level is below the top one (MAX_PETLEVEL
	 * - 1).
	 */
	public void havePetCanLv() {
		for (int i = 0; i < petExp.length; i++) {
			Pets pet = allPet[i][petShape[i]];
			if (petExp[i] == pet.maxExp) {
				if (petLv[i] != MAX_PETLEVEL - 1) {
					havePetCanLv = true;
					return;
				}
			} else {
				havePetCanLv = false;
			}
		}
	}

	void petRender() {
		// A SpriteBatch and a PolygonSpriteBatch must not be drawing at once, so the sprite batch
		// is ended before the polygon batch begins and restarted afterwards so the caller can keep
		// drawing with it.
		batch.end();
		p_batch.begin();
		p_batch.setTransformMatrix(matrix4);
		allPet[selectPetType][petShape[selectPetType]].render(p_batch);
		Pets pet = allPet[selectPetType][petShape[selectPetType]];
		petX = (int) pet.x;
		petY = (int) pet.y;
		p_batch.end();
		batch.begin();
	}

	void petInterfaceRender(int type) {
		batch.end();
		p_batch.begin();
		p_batch.setTransformMatrix(matrix4);
		allPet[type][petShape[type]].render(p_batch);
		p_batch.end();
		batch.begin();
	}

	void renderPetInterface(SpriteBatch batch) {
		if (petInterface != null) {// 宠物

			petInterface.draw(batch);
			// A fighting pet is drawn over a dimming mask; otherwise the pet of the selected card
			// is drawn.
			if (petInterface.selectCard != null) {
				if (petIsFight) {
					drawTexture(batch, mask, 0, 0);
					petRender();
				} else {
					petInterfaceRender(petInterface.selectCard.petType);
				}

			}

			if (PetInfoCard.addShengjiTX) {
				AniFace_ShengJi.render(p_batch, matrix4, batch);


			}
			if (libaoPermit[1]) {
				lb_jinhuashi.drawImageButton(batch);
			}
			// The pet pack button is offered only while pet 3 is not owned.
			if (!petHave[3] && libaoPermit[0]) {
				lb_chongwu.drawImageButton(batch);
			}


			if (ShowFoodChioce) {
				update_bs_AniX();
				renderPetFoodChioce();//宠物食物选择界面
			}


			if (showChongWu) {
				AniFace_ChongWu.render(p_batch, matrix4, batch);
			}
			if (showJinHuaShi) {
				AniFace_JinHuaShi.render(p_batch, matrix4, batch);
			}
		}


	}

	private void draw_petFood() {
		for (int i = 0; i < 16; i++) {
			// 16 slots on two pages of 4 columns by 2 rows, the second page 720 to the right; slot
			// 9 sits at x = 128+165+720 = 1013, y = 605, and at x = 293 once slid by -720.
			int x = i % 4 * 128 + 165 + bag_shop_aniX + i / 8 * 720;
			int y = i % 8 / 4 * 128 + 605;
			// Slots just outside the screen are still drawn so they appear while sliding.
			if (x > -180 && x < 900) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "kuang_di01b"), x, y);
				if (i < allfoodlist.size()) {
					Item food = allfoodlist.get(i);
					food.setPostion(x, y);
					food.draw(batch);
				}
			}
		}

	}

	public void update_pf_AniExp(int exp) {
		// Moves the shown exp at most 5 per call toward the target, so going from 0 to 12 shows 5,
		// 10, 12.
		float sp = Math.min(Math.abs(petfood_aniExp - exp), 5);
		if (petfood_aniExp > exp) {
			petfood_aniExp -= sp;
		} else {
			petfood_aniExp += sp;
		}
	}

	private void renderPetFoodChioce() {
		drawTexture(batch, mask, 0, 0);
		drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "di_cwjs"), 360, 640);
		draw_petFood();//宠物食物
		drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "kuang_di01b"), 145, 470);
		drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "kuang_gx"), 145, 470);
		drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "kuang_di1a"), 575, 470);
		drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "kuang_gx"), 575, 470);
		drawTextureRegionCenter(batch, getTextureRegion(TA_HEADICON, "head" + selectCard.petType + selectCard.petShape), 575, 470);
		drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "kuang_jdt02"), 360, 500);
		int expline = selectCard.exp;
		int maxExp = selectCard.maxExp;
		update_pf_AniExp(expline);

		// Bar width is the animated exp over maxExp, scaled to 211 pixels.
		drawTexture(batch, getTexturePng("jdt02"), 293, 488, 0, 0, (int) (petfood_aniExp * 1.0f / maxExp * 211), 27);
		drawPngStringCenter(batch, petfood_aniExp + "/" + maxExp, 0.8f, -1, 392, 480, 0);


		if (selectedFood != null) {

			if (showObjIon != null) {
				showObjIon.isShowBg = false;
				showObjIon.setPostion(145, 470);
				showObjIon.draw(batch);
			}

			int disExp = petInterface.selectCard.maxExp-petInterface.selectCard.exp;
			needNum = getMyInt(disExp,selectedFood.getExp());
			// Never ask for more food than is in stock.
			if(needNum > selectedFood.num){
				needNum = selectedFood.num;
			}
			 drawPngStringCenter(batch, "x" + needNum, 1f, -1, 175, 490, 3);//食物数量
			 getFoodExp = selectedFood.getExp()*needNum;
			 // Shown exp never exceeds what is left to the cap: with 15 left, 2 foods of 10 give
			 // 15, not 20.
			 if(disExp < getFoodExp){
			 	getFoodExp = disExp;
			 }
			 drawPngStringCenter(batch, "可获得经验:", 0.9f, 0xfdca00ff, 285, 430,1);
			 drawPngStringCenter(batch, ""+getFoodExp, 1.1f, -1, 430, 425,1);//食物经验
		}


		if (show_next) {
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "icon_jt_b"), 640, 670, 1);
			cfoodb_left.drawImageButton(batch, true, false);

		} else {
			cfoodb_right.drawImageButton(batch);
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "icon_jt_b"), 80, 670, 1, true, false);
		}

		// 关闭
		cfoodb_close.drawImageButton(batch);
		// 去进食
		cfoodb_toEat.drawImageButton(batch);
		// 购买
		cfoodb_buy.drawImageButton(batch);
	}

	public void update_bs_AniX() {
		if (show_next) {
			// Slides in steps of 60 between 0 and -720, taking 12 frames, and always lands exactly
			// on an end; bs_isMoving depends on that.
			if (bag_shop_aniX > -720) {
				System.out.println("ani_x---------------------");
				bag_shop_aniX -= 60;
			}
		} else {
			if (bag_shop_aniX < 0) {
				System.out.println("ani_x+++++++++++++++++++++");
				bag_shop_aniX += 60;
			}
		}
	}

	public static void reset_bs_AniX() {
		bag_shop_aniX = 0;
		show_next = false;
	}

	public boolean bs_isMoving() {
		// True only while the page is mid-slide, never at either end.
		return bag_shop_aniX != -720 && bag_shop_aniX != 0;
	}

	public void draw_bag() {
		for (int i = 0; i < 32; i++) {
			// 32 slots on two pages of 4 by 4 with 125 spacing; slot 17 sits at x = 125+172+720 =
			// 1017, y = 385, and at 297 after the slide.
			int x = i % 4 * 125 + 172 + bag_shop_aniX + i / 16 * 720;
			int y = i % 16 / 4 * 125 + 385;
			if (x > -180 && x < 900) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "kuang_di01b"), x, y);
				if (i < allbaglist.size()) {
					Item obj = allbaglist.get(i);
					obj.setPostion(x, y);
					obj.draw(batch);
				}
			}
		}
	}

	public void renderBag() {
		drawTexture(batch, mask, 0, 0);
		drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "di_bb"), 360, 640);
		drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "title_bb"), 360, 240);
		drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "kuang01"), 360, 950);
		draw_bag();//背包道具图片
		if (selectedObj != null) {
			selectedObj.drawInfo(batch, 105, 945, 0.88f, 0x5a3006ff);
			selectedObj.drawName(batch, 105, 900, 1.3f, 0xfd4600ff);
		}


		bagb_close.drawImageButton(batch);

		bagb_buy.drawImageButton(batch);
		if (show_next) {
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "icon_jt_b"), 640, 573, 1);
			bagb_left.drawImageButton(batch, true, false);

		} else {
			bagb_right.drawImageButton(batch);
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "icon_jt_b"), 80, 573, 1, true, false);
		}
	}

	/**
	 * Pauses the timer, logs the open event, returns to the first page and preselects the first
	 * item; an empty bag leaves nothing selected.
	 */
	public void openBag() {
		u_mode_time.pause();
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("event", "openBag");
		TalkingDataGA.onEvent("touchEvent", map);
		ShowBag = true;
		reset_bs_AniX();
		if (allbaglist.size() > 0) {
			Item obj = allbaglist.get(0);
			obj.isSelect = true;
			selectedObj = obj;
		}
	}

}
