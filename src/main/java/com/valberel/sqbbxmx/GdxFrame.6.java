package com.valberel.sqbbxmx;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.tendcloud.tenddata.TDGAItem;
import java.util.ArrayList;

public class GdxFrame extends ApplicationAdapter implements InputProcessor, TextureButtonListener, AnimationListener, AniInterfaceStateListener {
	AniInterface AniFace_Background;
	ImageButton uib_job;
	ImageButton b_pause;
	ImageButton uib_bag;// 背包
	ImageButton uib_pet;// 召唤兽
	ImageButton uib_shop;// 商店
	ImageButton uib_itemcz;
	ImageButton uib_itemjh;
	ImageButton uib_itemxy;
	ImageButton uib_itembl;
	// 道具
	static Item selectedFood;
	Item selectedObj;

	static boolean petIsFight;

	// 主菜单
	ImageButton menub_start;
	ImageButton menub_moreGame;
	ImageButton menub_soundOpen;
	ImageButton menub_soundClose;
	ImageButton menub_about;
	AniInterface AniFace_ConfirmBox;
	AniInterface AniFace_Stop;
	AniInterface AniFace_Fail;
	AniInterface AniFace_Gift;
	static AniInterface AniFace_JinHuaShi;
	AniInterface AniFace_QianDao;
	AniInterface AniFace_ShiBai;
	AniInterface AniFace_XinShou;
	AniInterface AniFace_ChongWu;
	AniInterface AniFace_ShiWu;
	AniInterface AniFace_Mode;
	AniInterface AniFace_BigMap;
	ImageButton mapb_qiandao;
	public static boolean showPetInterface = false;

	// 游戏界面
	public static boolean showPlayMode = false;
	public static boolean showPlayMode_info = false;
	private boolean showAbout;
	private boolean showAward;
	private boolean showPopMenu;

	public boolean blocked;
	boolean isCastSkill;
	public static boolean[] D_taskFinished = new boolean[28];
	public static int D_task_level = 0;
	boolean[] qianDaoPermit;
	boolean mapLoading;
	private boolean isLoaded;
	// 道具
	public static int[] itemNum = new int[7];

	/**
	 * 礼包权限
	 */
	public static boolean[] libaoPermit = new boolean[6];

	private boolean showShiBai;
	private boolean showShiBai_info;
	private boolean showXinShou;
	public static boolean ShowFoodChioce = false;
	public static boolean ShowBag = false;
	public static boolean showShop = false;
	static boolean showTeachUpPet;
	static int TUPindex;
	private boolean showJinHuaShi;
	static boolean show_next;
	public static AwardAni awardAni;
	private boolean showShiWu;
	private boolean showChongWu;
	static BasicTimer u_mode_time;
	static ArrayList<ParticleEffect> particleList;
	public static boolean showTaskInterface = false;
	private int index_confirmBox;
	private boolean showConfirmBox;

	public static boolean[] petHave = new boolean[5];
	public static int selectPetType;
	public static boolean[] petFight = new boolean[5];
	public static int[] petShape = new int[5];

	public static int day;

	ImageButton about_close;
	PetInterface petInterface;
	TaskInterface taskInterface;
	ShopInterface shopInterface;
	ImageButton cfoodb_left;
	ImageButton cfoodb_right;
	ImageButton cfoodb_close;
	ImageButton cfoodb_buy;
	ImageButton cfoodb_toEat;
	ImageButton bagb_left;
	ImageButton bagb_right;
	ImageButton bagb_close;
	ImageButton bagb_buy;
	// 教学
	TeachInterface teachInterface;
	// 礼包
	ImageButton lb_xinshou;
	ImageButton lb_chaozhi;
	ImageButton lb_shiwu;
	ImageButton lb_jinhuashi;
	ImageButton lb_chongwu;

	private float widthScaling;
	private float heightScaling;
	int skillSt;
	private Block[][] map;
	public static Block block_R;

	private ArrayList<Animation> aniList;
	private boolean ITEM_BOMB = false;
	private boolean ITEM_LUCKY = false;
	private int itemCol;
	private int itemRow;
	private int itemIndex;
	private int smashConsume;
	private int xinshouTime = 0;
	private boolean soundEnabled = true;
	private boolean isDoubleContrl = false;
	private int state;
	private Pets[][] allPet;
	ImageButton[] petSkillb;

	private int predictedCount;
	private int addScore;
	private boolean account;
	private boolean showTip;
	private boolean showQianDao;
	private boolean showChaoZhi;
	private boolean showFail;

	@Override
	public boolean keyDown(int keycode) {
		// Keycode 4 is the Android BACK key. It is ignored while state is 6 and while the tutorial
		// or gift overlays listed here are open. Otherwise it closes only the topmost layer, in
		// this order: confirm box, task, shop, pet screen, bag, then the state-specific handling
		// below.
		if (keycode == 4 && state != 6 && !showShiWu && !showChongWu && !showXinShou && !showJinHuaShi
				&& !showTeachUpPet && !teachInterface.isShow()) {
			if (showConfirmBox) {
				AniFace_ConfirmBox.setAniSt("close", null);
			} else if (showTaskInterface) {
				showTaskInterface = false;
				u_mode_time.start();
			} else if (showShop) {
				// Each shop state has its own closing animation id. An unlisted state plays
				// nothing, but the mode timer still restarts.
				switch (shopInterface.getState()) {
				case 0:
					shopInterface.setAni(5);
					break;
				case 1:
					shopInterface.setAni(6);
					break;
				case 2:
					shopInterface.setAni(7);
					break;
				case 3:
					shopInterface.setAni(27);
					break;
				case 4:
					shopInterface.setAni(8);
					break;

				}
				u_mode_time.start();
			} else if (showPetInterface) {
				if (!ShowFoodChioce) {
					showPetInterface = false;
					u_mode_time.start();
				} else {
					if (selectedFood != null) {
						selectedFood.isSelect = false;
					}
					ShowFoodChioce = false;
				}
			} else if (ShowBag) {
				// The mode timer restarts only when the bag was opened from state 5.
				if (state == 5)
					u_mode_time.start();
				ShowBag = false;
				if (selectedObj != null)
					selectedObj.isSelect = false;
			} else
				switch (state) {

				case 1:
				case 4:
					if (showPlayMode) {
						AniFace_Mode.setAniSt("close", null);
						showPlayMode_info = false;
					} else
						showConfirmBox(1);
					break;
				case 2:
				case 5:
					if (showShiBai) {
						AniFace_ShiBai.setAniSt("close", null);
						showShiBai_info = false;
						// Leaving the failure screen in state 2 drops task progress to level 0 and
						// marks the level unloaded. This happens before save(), so the reset is
						// what gets stored.
						if (state == 2) {
							D_task_level = 0;
							isLoaded = false;
						}
						save();
						setState(4);
					} else if (!showChaoZhi) {
						if (showPopMenu) {
							AniFace_Stop.setAniSt("close", null);
							u_mode_time.start();
						} else
							openPopMenu();
					}
					break;
				default:
					break;
				}
		}
		// Always true, so BACK is consumed even when nothing was closed.
		return true;
	}

	public void showConfirmBox(int index) {
		index_confirmBox = index;
		// Only indexes 0 and 1 change the skin. Any other index reopens the box with whatever skin
		// it last had.
		switch (index_confirmBox) {
		case 0:
			AniFace_ConfirmBox.setSkin("1");
			break;
		case 1:
			AniFace_ConfirmBox.setSkin("2");
			break;
		}
		showConfirmBox = true;
		AniFace_ConfirmBox.setAniSt("open", "jingzhi");

	}

	public boolean tt(int keycode) {
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return true;
	}

	void imgButtonTouchUp(int x, int y) {

	}

	void imgButtonTouchDown(int x, int y) {

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// State 6 ignores all touches. Screen pixels are divided by the scaling factors to get
		// logical coordinates, which every hit test below expects.
		if (state != 6) {
			int x = (int) (screenX / widthScaling);
			int y = (int) (screenY / heightScaling);
			System.out.println("x====" + x + ",y===" + y);
			// Touches go only to the topmost overlay. Confirm box and tutorial come first and are
			// checked before the mapLoading/blocked gate, so they still respond while the map is
			// loading.
			if (showConfirmBox)
				AniFace_ConfirmBox.touchDownBox(x, y, "jingzhi");
			else if (teachInterface.isShow())
				teachInterface.touchDown(x, y);
			else if (showTeachUpPet)
				switch (TUPindex) {
				case 0:
					if (ShowFoodChioce)
						cfoodb_close.touchDown(x, y);
					else
						uib_pet.touchDown(x, y);
					break;
				case 3:
					petInterface.b_lvup.touchDown(x, y);
					break;
				}
			else if (!mapLoading && !blocked) {
				if (showJinHuaShi) {
					AniFace_JinHuaShi.touchDownBox(x, y, "jingzhi");
				} else if (showShiBai) {
					AniFace_ShiBai.touchDownBox(x, y, "jingzhi");
				} else if (showChaoZhi) {
					AniFace_Gift.touchDownBox(x, y, "jingzhi");
				} else if (showFail) {
					AniFace_Fail.touchDownBox(x, y, "jingzhi");
				} else if (showAward || awardAni.show) {

				} else if (showShiWu) {
					AniFace_ShiWu.touchDownBox(x, y, "jingzhi");
				} else if (showTaskInterface) {
					taskInterface.touchDown(x, y);
				} else if (showShop) {
					// A hit on the gift button returns at once, so the same tap cannot also reach
					// the shop behind it.
					if (libaoPermit[3] && !showPetInterface)
						if (lb_shiwu.touchDown(x, y))
							return true;
					shopInterface.touchDown(x, y);
				} else if (ShowBag) {
					bagb_close.touchDown(x, y);
					bagb_buy.touchDown(x, y);
					if (show_next)
						bagb_left.touchDown(x, y);
					else
						bagb_right.touchDown(x, y);
				} else if (showChongWu) {
					AniFace_ChongWu.touchDownBox(x, y, "jingzhi");
				} else if (petIsFight) {

				} else if (showPetInterface) {
					if (!ShowFoodChioce) {
						if (!petHave[3] && libaoPermit[0] && lb_chongwu.touchDown(x, y))
							return true;
						if (libaoPermit[1] && lb_jinhuashi.touchDown(x, y))
							return true;
						petInterface.touchDown(x, y);
					} else {
						if (show_next)
							cfoodb_left.touchDown(x, y);
						else
							cfoodb_right.touchDown(x, y);
						cfoodb_close.touchDown(x, y);
						cfoodb_toEat.touchDown(x, y);
						cfoodb_buy.touchDown(x, y);
					}
				} else if (showXinShou) {
					AniFace_XinShou.touchDownBox(x, y, "jingzhi");
				} else if (showPlayMode) {
					AniFace_Mode.touchDownBox(x, y, "jingzhi");
				} else if (showPopMenu) {
					AniFace_Stop.touchDownBox(x, y, "jingzhi");
				} else if (showQianDao) {
					AniFace_QianDao.touchDownBox(x, y, "jingzhi");
				} else
					switch (state) {
					case 1:
						if (showAbout)
							about_close.touchDown(x, y);
						menub_start.touchDown(x, y);
						menub_moreGame.touchDown(x, y);
						if (!soundEnabled)
							menub_soundClose.touchDown(x, y);
						else
							menub_soundOpen.touchDown(x, y);
						menub_about.touchDown(x, y);
						break;
					case 2:
					case 5:
						System.out.println("isCastSkill===========" + isCastSkill);
						// While a pet other than type 0 is casting, the whole game screen ignores
						// taps.
						if (isCastSkill && selectPetType != 0)
							break;
						else if (libaoPermit[4])
							if (lb_chaozhi.touchDown(x, y))
								break;
						uib_job.touchDown(x, y);
						b_pause.touchDown(x, y);
						if (!awardAni.endReward)
							uib_bag.touchDown(x, y);
						uib_pet.touchDown(x, y);
						uib_shop.touchDown(x, y);
						if (state != 5) {
							uib_itemcz.touchDown(x, y);
							uib_itemjh.touchDown(x, y);
						} else {
							if (!ITEM_BOMB)
								uib_itembl.touchDown(x, y);
							if (!ITEM_LUCKY)
								uib_itemxy.touchDown(x, y);
						}
						// selectPetType indexes petFight, petSkillb and allPet, so it must stay
						// within 0..4.
						if (petFight[selectPetType]) {
							petSkillb[selectPetType].touchDown(x, y);
						}
						allPet[selectPetType][petShape[selectPetType]].touchDown(x, y);
						// Skill targeting for pet 0. Tapping the already highlighted block
						// confirms the skill and sets skillSt to 5. Tapping any other block moves
						// the highlight there. The break after this means no normal block
						// elimination happens while casting.
						if (selectPetType == 0 && isCastSkill) {
							if (block_R != null)
								switch (skillSt) {
								case 4:
									for (int row = 0; row < 10; row++)
										for (int col = 0; col < 10; col++)
											if (map[row][col] != null)
												if (map[row][col].touch(x, y)) {
													if (map[row][col].isSelected()) {
														allPet[selectPetType][petShape[selectPetType]].setSt(3);
														if (petShape[selectPetType] != 0)
															AniFace_Background.setAniSt(
																	"pet" + selectPetType + petShape[selectPetType],
																	"jingzhi");
														skillSt = 5;
														playSound(10);
													} else {
														clearMap();
														redSkill(map[row][col]);
														System.out.println("getBlockG1!!!!!");
													}
												}
									break;
								}
							break;
						} else if (isMoving())
							break;
						else if (account)
							break;
						for (int row = 0; row < 10; row++)
							for (int col = 0; col < 10; col++)
								if (map[row][col] != null) {
									if (map[row][col].touch(x, y)) {
										int blockX = map[row][col].getX();
										int blockY = map[row][col].getY();
										// Smash item: the first tap only records the target cell.
										// A second tap on the same cell removes it. An owned item
										// is used first; with none, 10 stars are spent and
										// reported as a purchase.
										if (itemIndex == 1) {
											if (itemRow == row && itemCol == col) {
												itemIndex = 0;
												if (itemNum[2] != 0) {
													useItem(2);
													D_taskFinished[0] = true;
												} else {
													consumeStar(10);
													smashConsume++;
													D_taskFinished[0] = true;
													D_taskFinished[24] = true;
													TDGAItem.onPurchase("useSmash", 1, 10);
												}
												ParticleEffect particleEffect = new ParticleEffect();
												particleEffect.load(
														Gdx.files.internal(
																new StringBuilder(String.valueOf(map[row][col].getId()))
																		.append(".p").toString()),
														Gdx.files.internal(""));
												// Particle coordinates are y-up, while block
												// coordinates are y-down on a 1280-high logical
												// screen. The +36 offset applies in block space
												// before the flip. For example, a block at y=100
												// gives 1280 - 136 = 1144.
												particleEffect.setPosition(map[row][col].getX() + 36,
														1280 - (map[row][col].getY() + 36));
												particleEffect.start();
												particleList.add(particleEffect);
												map[row][col] = null;
												u_mode_time.start();
												playSound(5);
												repairMap();
												if (state == 2)
													isLoaded = true;

												save();
												return true;
											}
											itemRow = row;
											itemCol = col;
											return true;
										}
										// In double-tap mode the first tap on a group only
										// highlights it, and a second tap on a highlighted block
										// detonates it. Single mode does both in one tap.
										if (isDoubleContrl) {
											if (map[row][col].isSelected()) {
												// The id is read before detonating, so the score is
												// credited to the tapped colour.
												int blockID = map[row][col].getId();
												int count = detonateSelected();
												if (count > 1) {
													// Score grows with the square of the group size. For
													// example, 4 blocks give 4*4*5 = 80 and 10 blocks
													// give 500. Single blocks score nothing.
													addScore(blockID, count * count * 5, blockX, blockY - 36, false);
												}
												// Tiers are tested from the highest down, so only
												// one banner plays. 6-8 blocks use sound 8; 9 or
												// more use sound 9.
												if (count >= 15) {
													Animation ani = new Animation(4, 360, 640, 10, 0,
															false, this);
													ani.addTask(AnimationTask.scale(1, 1, 100, 0));
													ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
													ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
													aniList.add(ani);
													playSound(9);
												} else if (count >= 12) {
													Animation ani = new Animation(3, 360, 640, 10, 0,
															false, this);
													ani.addTask(AnimationTask.scale(1, 1, 100, 0));
													ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
													ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
													aniList.add(ani);
													playSound(9);
												} else if (count >= 9) {
													Animation ani = new Animation(2, 360, 640, 10, 0,
															false, this);
													ani.addTask(AnimationTask.scale(1, 1, 100, 0));
													ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
													ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
													aniList.add(ani);
													playSound(9);
												} else if (count >= 6) {
													Animation ani = new Animation(1, 360, 640, 10, 0,
															false, this);
													ani.addTask(AnimationTask.scale(1, 1, 100, 0));
													ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
													ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
													aniList.add(ani);
													playSound(8);
												}
											} else {
												clearSelected();
												int count = searchSameIdBlock(map[row][col].getId(), col, row, true);
												if (count > 1) {
													showTip = false;
													predictedCount = count;
													playSound(6);
												}
											}
										} else {
											clearSelected();
											int count = searchSameIdBlock(map[row][col].getId(), col, row, true);
											int blockID = map[row][col].getId();
											if (count > 1) {
												showTip = false;
												predictedCount = count;
												playSound(6);
											}
											count = detonateSelected();
											if (count > 1) {
												addScore(blockID, count * count * 5, blockX, blockY - 36, false);
											}
											if (count >= 15) {
												Animation ani = new Animation(4, 360, 640, 10, 0,
														false, this);
												ani.addTask(AnimationTask.scale(1, 1, 100, 0));
												ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
												ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
												aniList.add(ani);
												playSound(9);
											} else if (count >= 12) {
												Animation ani = new Animation(3, 360, 640, 10, 0,
														false, this);
												ani.addTask(AnimationTask.scale(1, 1, 100, 0));
												ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
												ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
												aniList.add(ani);
												playSound(9);
											} else if (count >= 9) {
												Animation ani = new Animation(2, 360, 640, 10, 0,
														false, this);
												ani.addTask(AnimationTask.scale(1, 1, 100, 0));
												ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
												ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
												aniList.add(ani);
												playSound(9);
											} else if (count >= 6) {
												Animation ani = new Animation(1, 360, 640, 10, 0,
														false, this);
												ani.addTask(AnimationTask.scale(1, 1, 100, 0));
												ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
												ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
												aniList.add(ani);
												playSound(8);
											}
										}
										// State 5 refills the board before repairMap compacts it.
										if (state == 5)
											completionMap();
										repairMap();
										if (state == 2)
											isLoaded = true;
										save();
										return true;
									}
								}
						// A tap that hits no block drops any current highlight.
						clearSelected();
						break;
					case 4:
						AniFace_BigMap.touchDownBox(x, y, "bg");
						// The beginner gift button only becomes active after xinshouTime exceeds
						// 1.
						if (xinshouTime > 1 && libaoPermit[2]) {
							lb_xinshou.touchDown(x, y);
						}
						// day is used 1-based here, so it must be at least 1 before the map screen
						// is touched.
						if (qianDaoPermit[day - 1])
							mapb_qiandao.touchDown(x, y);
						break;
					default:
						break;
					}
			}
		}
		return true;
	}

}
