package com.valberel.sqbbxmx;

import android.app.Activity;
import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Main game frame. It routes every touch to whichever popup, panel or HUD element is active for
 * the current state.
 */
public class GdxFrame extends ApplicationAdapter implements InputProcessor,
		TextureButtonListener, AnimationListener,AniInterfaceStateListener {

	static AniInterface AniFace_JinHuaShi;
	static Activity activity;
	public static ArrayList<Item> allbaglist;
	static ArrayList<Item> allfoodlist;
	public static AwardAni awardAni;
	static PetInfoCard selectCard;
	public static int selectPetType;
	static Item selectedFood;
	static Item showObjIon;
	static BasicTimer u_mode_time;
	public static boolean showPetInterface = false;
	public static boolean showPlayMode = false;
	public static boolean showPlayMode_info = false;
	public static boolean ShowFoodChioce = false;
	public static boolean ShowBag = false;
	public static boolean showShop = false;
	public static boolean showTaskInterface = false;
	/**
	 * Pet arrays are indexed by pet type 0 to 4. petShape selects the pet's current form.
	 */
	public static int[] petShape = new int[5];
	public static int[] petExp = new int[5];
	public static boolean[] petHave = new boolean[5];
	public static boolean[] petFight = new boolean[5];
	public static boolean[] D_taskFinished = new boolean[28];
	public static int D_task_level = 0;
	public static int D_task_Score = 0;
	public static boolean[] libaoPermit = new boolean[6];
	public static int day;
	static int[][] qianDaoType;
	static int[][] qianDaoState;
	static int[][] qianDaoNum;
	static boolean petIsFight;
	static boolean showTeachUpPet;
	static boolean TUPEnd;
	static int TUPindex;
	static boolean show_next;
	AniInterface AniFace_BigMap;
	AniInterface AniFace_ChongWu;
	AniInterface AniFace_ConfirmBox;
	AniInterface AniFace_Fail;
	AniInterface AniFace_Gift;
	AniInterface AniFace_Mode;
	AniInterface AniFace_QianDao;
	AniInterface AniFace_ShiBai;
	AniInterface AniFace_ShiWu;
	AniInterface AniFace_Stop;
	AniInterface AniFace_XinShou;
	ImageButton about_close;
	private Pets[][] allPet;
	ImageButton b_pause;
	ImageButton bagb_buy;
	ImageButton bagb_close;
	ImageButton bagb_left;
	ImageButton bagb_right;
	public boolean blocked;
	ImageButton cfoodb_buy;
	ImageButton cfoodb_close;
	ImageButton cfoodb_left;
	ImageButton cfoodb_right;
	ImageButton cfoodb_toEat;
	int getFoodExp;
	private float heightScaling;// 高度缩放系数
	private int index_confirmBox;
	boolean isCastSkill;
	private boolean isLoaded;
	ImageButton lb_chaozhi;
	ImageButton lb_chongwu;
	ImageButton lb_jinhuashi;
	ImageButton lb_shiwu;
	ImageButton lb_xinshou;
	private int level;
	LiBao libao;
	private Block[][] map;
	ImageButton mapb_qiandao;
	ImageButton menub_about;
	ImageButton menub_moreGame;
	ImageButton menub_soundClose;
	ImageButton menub_soundOpen;
	ImageButton menub_start;
	int needNum;
	PetInterface petInterface;
	ImageButton[] petSkillb;
	ArrayList<Item> qianDaoItem;
	SimpleAnimation ringPet;
	Item selectedObj;
	ShopInterface shopInterface;
	private boolean showAbout;
	private boolean showAward;
	private boolean showConfirmBox;
	private boolean showPopMenu;
	private int state;
	TaskInterface taskInterface;
	TeachInterface teachInterface;
	ImageButton uib_bag;
	ImageButton uib_itembl;
	ImageButton uib_itemcz;
	ImageButton uib_itemjh;
	ImageButton uib_itemxy;
	ImageButton uib_job;
	ImageButton uib_pet;
	ImageButton uib_shop;
	private float widthScaling;// 宽度缩放系数
	private boolean ITEM_BOMB = false;
	private boolean ITEM_LUCKY = false;
	private int xinshouTime = 0;
	private boolean soundEnabled = true;
	private boolean isDoubleContrl = false;
	private boolean showQianDao;
	private boolean showShiBai;
	private boolean showShiBai_info;
	private boolean showXinShou;
	private boolean showChongWu;
	private boolean showJinHuaShi;
	private boolean showShiWu;
	private boolean showChaoZhi;
	private boolean showFail;
	private int itemIndex;
	boolean[] qianDaoPermit;
	private int[] fail;
	boolean mapLoading;

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// In state 6 every touch is swallowed without any action.
		if (state == 6) {
			
		} else {
			// Raw touch coordinates are divided by the scaling factors to get logical screen
			// coordinates. Every hit test below uses these values, never the raw x and y.
			int scrX = (int) (x / widthScaling);
			int scrY = (int) (y / heightScaling);
			// Overlays are tested in priority order, and only the first one that is showing gets
			// the touch. The confirm box, the tutorial and the pet tutorial still respond while
			// the map is loading or blocked. Everything after them does not.
			if (showConfirmBox) {
				String skillName = AniFace_ConfirmBox.touchUpBox(scrX, scrY);
				if (skillName != null) {
					switch (index_confirmBox) {
					case 0:
						if (skillName.equals("button_qd")) {
							// 开始游戏
							AniFace_ConfirmBox.setAniSt("close", null);
							AniFace_Mode.setAniSt("close", null);
							showPlayMode_info = false;
							showConfirmBox = false;
							// Starting over from a loaded game reports the current mission as
							// failed. level+1 makes the mission number 1-based.
							TDGAMission.onFailed("闯关模式"+(level+1),"newgame");
							setState(2);
							save();
						} else if (skillName.equals("button_qx")) {
							AniFace_ConfirmBox.setAniSt("close", null);
						}
						break;
					case 1:
						if (skillName.equals("button_qd")) {
							AniFace_ConfirmBox.setAniSt("close", null);
							save();
							showConfirmBox = false;
							exit();
						} else if (skillName.equals("button_qx")) {
							AniFace_ConfirmBox.setAniSt("close", null);
						}
						break;
					}
				}
			} else if (teachInterface.isShow()) {
				teachInterface.touchUp(scrX, scrY);
			} else if (showTeachUpPet) {
				// Pet tutorial steps. Step 0 waits for the pet button, or for the food panel to
				// close. Step 1 accepts a tap anywhere on the 720x1280 screen and shows gift 5.
				// Step 3 waits for level-up.
				switch (TUPindex) {
				case 0:
					if (ShowFoodChioce) {
						if (cfoodb_close.touchUp(scrX, scrY)) {
							if (selectedFood != null)
								selectedFood.isSelect = false;
							ShowFoodChioce = false;
							TUPindex++;
						}
					} else if (uib_pet.touchUp(scrX, scrY)) {
						openPet();
						TUPindex++;
					}
					break;
				case 1:
					if(Assistant.insideRect(scrX,scrY, 0, 0, 720, 1280)){
						if(libaoPermit[5]){
							awardAni.toShow(libao.getList(5), 0);
							TUPindex++;
						}
					}
					break;
				case 3:
					if (petInterface.b_lvup.touchUp(scrX, scrY)) {
						System.out.println("进化通道！！！！！！");
						// If the level-up fails, the shop opens instead. The tutorial ends and is
						// saved either way.
						if (!selectCard.toLvUp()) {
							openShop();
						}
						showTeachUpPet = false;
						TUPEnd=true;
						save();
					}
					break;
				}
			} else if (!mapLoading&& !blocked) {
				if (showJinHuaShi) {
					String skillName = AniFace_JinHuaShi.touchUpBox(scrX, scrY);
					if (skillName != null) {
						if (skillName.equals("button_close")) {
							AniFace_JinHuaShi.setAniSt("close", null);
						} else if (skillName.equals("lingqu")) {
							pay(10);
						}
					}
				} else if (showShiBai) {
					String skillName = AniFace_ShiBai.touchUpBox(scrX, scrY);
					if (skillName != null) {
						if (skillName.equals("button_close")) {
							AniFace_ShiBai.setAniSt("close", null);
							showShiBai_info = false;
							// Leaving a failed state-2 game resets the task level and clears
							// isLoaded. This disables the continue button on the mode popup.
							if (state == 2) {
								D_task_level = 0;
								isLoaded=false;
							}
							save();
							setState(4);
						} else if (skillName.equals("button_cxks")) {
							AniFace_ShiBai.setAniSt("close", null);
							showShiBai_info = false;
							switch (state) {
							case 2:
								D_task_level = 0;
								setState(2);
								break;
							case 5:
								setState(5);
								break;
							}
						}
					}
				} else if (showChaoZhi) {
					String skillName = AniFace_Gift.touchUpBox(scrX, scrY);
					if (skillName != null) {
						if (skillName.equals("button_djgm")) {
							pay(7);
						}
						if (skillName.equals("button_close")) {
							AniFace_Gift.setAniSt("close", null);
							teachInterface.toShow(4);
							u_mode_time.start();
						}
					}
				} else if (showFail) {
					String skillName = AniFace_Fail.touchUpBox(scrX, scrY);
					if (skillName != null) {
						if (skillName.equals("button_jxtg")) {
							useRelive();
						}
						if (skillName.equals("button_close")) {
							itemIndex = 0;
							AniFace_Fail.setAniSt("close", null);
							// The pet loses the fail penalty for its current shape, but its
							// experience never drops below zero. For example, exp 80 with penalty
							// 50 leaves 30, and exp 30 with penalty 50 leaves 0. Subtraction binds
							// before >=, so the condition compares the difference with zero.
							petExp[selectPetType] = petExp[selectPetType]
									- fail[petShape[selectPetType]] >= 0 ? petExp[selectPetType]
									- fail[petShape[selectPetType]]
									: 0;
							showShiBai();
						}
					}
				} else if (showAward||awardAni.show) {
					
				} else if (showShiWu) {
					String name = AniFace_ShiWu.touchUpBox(scrX, scrY);
					if (name != null) {
						if (name.equals("button_close")) {
							AniFace_ShiWu.setAniSt("close", null);
						} else if (name.equals("lingqu")) {
							pay(8);
						}
					}
				} else if (showChongWu) {
					String name = AniFace_ChongWu.touchUpBox(scrX, scrY);
					if (name != null) {
						if (name.equals("button_close")) {
							AniFace_ChongWu.setAniSt("close", null);
						} else if (name.equals("lingqu")) {
							pay(9);
						}
					}
				} else if (showTaskInterface) {
					taskInterface.touchUp(scrX, scrY);
				} else if (showShop) {
					// The food gift button takes taps only when its gift is permitted and the pet
					// panel is not open. All other taps go to the shop.
					if (libaoPermit[3] && !showPetInterface && lb_shiwu.touchUp(scrX, scrY)) {
						openShiWu();
					} else {
						shopInterface.touchUp(scrX, scrY);
					}
				} else if (ShowBag) {
					// Closing the bag restarts the timer only in state 5.
					if (bagb_buy.touchUp(scrX, scrY)) {
						openShop();
					} else if (bagb_close.touchUp(scrX, scrY)) {
						if(state==5){
	                		u_mode_time.start();
	                	}
						ShowBag = false;
						if (selectedObj != null)
							selectedObj.isSelect = false;
					} else if (bagb_left.touchUp(scrX, scrY)) {
						show_next = false;
					} else if (bagb_right.touchUp(scrX, scrY)) {
						show_next = true;
					} else if (!bs_isMoving()) {
						// Taps on bag items are ignored while the page is moving. Tapping the
						// already selected item changes nothing. Tapping another item makes it the
						// only selected one.
						for (int i = 0; i < allbaglist.size(); i++) {
							Item obj = allbaglist.get(i);
							if (obj.isSelect(scrX, scrY)) {
								if (obj.isSelect) {
									return true;
								} else {
									for (int j = 0; j < allbaglist.size(); j++) {
										allbaglist.get(j).isSelect = false;
									}
									obj.isSelect = true;
									selectedObj = obj;
									return true;
								}
							}
						}
						return true;
					}
				} else if (petIsFight) {

				} else if (showPetInterface) {
					if (ShowFoodChioce) {
						if (cfoodb_left.touchUp(scrX, scrY)) {
							// 左翻页！！
							show_next = false;
						} else if (cfoodb_right.touchUp(scrX, scrY)) {
							// 右翻页！！
							show_next = true;
						} else {
							if (!bs_isMoving()) {
								for (int i = 0; i < allfoodlist.size(); i++) {
									Item obj = allfoodlist.get(i);
									// Choosing a food keeps a separate display Item holding the
									// same type, state and count.
									if (obj.isSelect(scrX, scrY)) {
										for (int j = 0; j < allfoodlist.size(); j++) {
											allfoodlist.get(j).isSelect = false;
										}
										obj.isSelect = true;
										showObjIon = new Item(obj.type,
												obj.state);
										showObjIon.num = obj.num;
										selectedFood = obj;
									}
								}
							}
							if (cfoodb_close.touchUp(scrX, scrY)) {
								if (selectedFood != null)
									selectedFood.isSelect = false;
								ShowFoodChioce = false;

							} else if (cfoodb_toEat.touchUp(scrX, scrY)) {
								if (selectedFood != null && selectedFood.num > 0) {
									if (petInterface!= null) {
										petInterface.toEat(getFoodExp);
										Map<String, Object> map = new TreeMap<String, Object>();
										map.put("petType", "" + selectCard.petType);
										map.put("foodType", "" + selectedFood.type);
										map.put("foodState", "" + selectedFood.state);
										TalkingDataGA.onEvent("feedPet", map);
										// Each food type 0 to 4 marks its own daily task flag as
										// done.
										switch(selectedFood.type){
											case 0:D_taskFinished[7] = true; break;
											case 1:D_taskFinished[10] = true; break;
										    case 2:D_taskFinished[8] = true; break;
										    case 3:D_taskFinished[9] = true; break;
										    case 4:D_taskFinished[6] = true; break;
										}
										// The item is removed from both the food list and the bag
										// list once its count reaches zero. selectedFood and
										// showObjIon are then cleared.
										selectedFood.num -= needNum;
										selectedFood.isSelect = false;
										if (selectedFood.num == 0) {
											allfoodlist.remove(selectedFood);
											allbaglist.remove(selectedFood);
											selectedFood = null;
											showObjIon = null;
										}
										// After eating, the first remaining food is reselected so
										// the eat button still has a target.
										if (allfoodlist.size() > 0) {
											Item obj = allfoodlist.get(0);
											obj.isSelect = true;
											showObjIon = new Item(obj.type,
													obj.state);
											showObjIon.num = obj.num;
											selectedFood = obj;
										}
										save();
									}
								}
							}else if(cfoodb_buy.touchUp(scrX, scrY)){
								openShop();
							}
						}
					} else {
						// The pet gift button is offered only while pet 3 is not owned.
						if (!petHave[3]&&libaoPermit[0]&&lb_chongwu.touchUp(scrX,scrY)){
							openChongWu();
						}else if(libaoPermit[1]&&lb_jinhuashi.touchUp(scrX, scrY)){
							openJinHuaShi();
						}else{
							petInterface.touchUp(scrX, scrY);
							ringPet.toHide();
						}
					}
				} else if (showXinShou) {
					String name = AniFace_XinShou.touchUpBox(scrX, scrY);
					if (name != null) {
						if (name.equals("button_close")) {
							AniFace_XinShou.setAniSt("close", null);
						}else if(name.equals("lingqu")){
							pay(6);
						}
					}
				} else if (showPlayMode) {
					String name = AniFace_Mode.touchUpBox(scrX, scrY);
					if (name != null) {
						if (name.equals("button_close")) {
							AniFace_Mode.setAniSt("close", null);
							showPlayMode_info = false;
						}
						if (name.equals("button_ks")){
							D_task_Score = 0;
							setState(5);
							showPlayMode_info = false;
							showPlayMode = false;
						}
						// Continue needs a loaded game. With one, the next-level button asks for
						// confirmation first. Without one, the alternate button starts state 2
						// directly.
						if (name.equals("button_jx")&&isLoaded){
							setState(3);
							showPlayMode_info = false;
							showPlayMode = false;
						}
						if(isLoaded){
							if (name.equals("button_xyx")){
								showConfirmBox(0);
							}
						}else{
							if (name.equals("button_xyx_2")){
								setState(2);
								showPlayMode_info = false;
								showPlayMode = false;
							}
						}
					}
				} else if (showPopMenu) {
					String name = AniFace_Stop.touchUpBox(scrX, scrY);
					if (name != null) {
						if (name.equals("button_zcd")) {
							AniFace_Stop.setAniSt("close", null);
							save();
							if(state==5)
								TDGAMission.onFailed("无尽模式"+(level+1),"stop");
							setState(4);
						}
						if (name.equals("button_sy")) {
							// The pause menu skin depends on both the sound flag and the control
							// flag. Both toggles pick the skin that matches the pair.
							if (soundEnabled) {
								if (isDoubleContrl)
									AniFace_Stop.setSkin("2_sy_2_qh_1");
								else
									AniFace_Stop.setSkin("4_sy_2_qh_2");
								soundEnabled = false;
								musicPause(0);
								
							} else {
								if (isDoubleContrl)
									AniFace_Stop.setSkin("1_sy_1_qh_1");
								else
									AniFace_Stop.setSkin("3_sy_1_qh_2");
								soundEnabled = true;
								musicPause(0);
							}
						}
						if (name.equals("button_qh")) {
							if (isDoubleContrl) {
								if (soundEnabled)
									AniFace_Stop.setSkin("3_sy_1_qh_2");
								else
									AniFace_Stop.setSkin("4_sy_2_qh_2");
								isDoubleContrl = false;
							} else {
								if (soundEnabled)
									AniFace_Stop.setSkin("1_sy_1_qh_1");
								else
									AniFace_Stop.setSkin("2_sy_2_qh_1");
								isDoubleContrl = true;
							}
						}
						if (name.equals("button_close")) {
							AniFace_Stop.setAniSt("close", null);
							u_mode_time.start();
						}
					}
				}else if (showQianDao) {
					System.out.println("day============"+day);
					String skillName = AniFace_QianDao.touchUpBox(scrX, scrY);
					if (skillName != null) {
						if (skillName.equals("button_close")) {
							AniFace_QianDao.setAniSt("close", null);
							teachInterface.Show(1);
							System.out.println("closeQianDao");
						} else if (skillName.equals("button_zjlq")&&qianDaoPermit[day-1]) {
							
							// day is 1-based, so index day-1 selects today's row of the sign-in
							// tables. Types below 5 are built with a state, and other types are
							// built from the type alone. Type 12 rewards are also reported as
							// virtual currency.
							for (int i = 0; i < qianDaoType[day-1].length; i++) {
								Item obj;
								if(qianDaoType[day-1][i]<5){
									obj=new Item(qianDaoType[day-1][i],qianDaoState[day-1][i]);
								}
								else {
									obj=new Item(qianDaoType[day-1][i]);
								}
								obj.num=qianDaoNum[day-1][i];
								qianDaoItem.add(obj);
								if(obj.type == 12){
									TDGAVirtualCurrency.onReward(obj.num, "签到奖励");
								}
							}
							// Clearing the permit means today's reward can be claimed only once.
							// It also hides the map's sign-in button.
							qianDaoPermit[day-1]=false;
						     awardAni.toShow(qianDaoItem, 0);
						     AniFace_QianDao.setSkin(""+day);
							 AniFace_QianDao.setAniSt("close", null);
							 save();
							return true;
						}
					}
				} else {
					switch (state) {
					case 1:
						if(showAbout){
							if(about_close.touchUp(scrX, scrY)){
								showAbout=false;
							}
						}
						if (menub_start.touchUp(scrX, scrY)) {
							setState(4);
						}
						
						if(menub_moreGame.touchUp(scrX, scrY)){
						 	EgamePay.moreGame(activity);
						 }
						if (soundEnabled) {
							if (menub_soundClose.touchUp(scrX, scrY)) {
								soundEnabled = false;
								musicPause(1);
							}
						} else {
							if (menub_soundOpen.touchUp(scrX, scrY)) {
								soundEnabled = true;
								musicPause(1);
							}
						}
						if(menub_about.touchUp(scrX, scrY)){
								showAbout=true;
						}
						break;
					case 2:
					case 5:
						// HUD buttons respond only when no skill is being cast, or when pet type 0
						// is selected. Each break skips the checks that follow for this tap.
						if (!isCastSkill || selectPetType == 0) {
							if(libaoPermit[4]&&lb_chaozhi.touchUp(scrX, scrY)){
								openChaoZhi();
								break;
							}else if(!awardAni.endReward&&uib_bag.touchUp(scrX, scrY)){
								// The timer is paused when the bag opens from the play HUD.
								u_mode_time.pause();
								openBag();
							}
							if(uib_job.touchUp(scrX, scrY)){
								openTaskInterface();
							}
							if(b_pause.touchUp(scrX, scrY)){
								openPopMenu();
							}
							if(uib_pet.touchUp(scrX, scrY)){
								openPet();
							}
							if(uib_shop.touchUp(scrX, scrY)){
								openShop();
							}
							// State 5 offers bomb and lucky, each only while its flag is unset.
							// Other play states offer smash and interchange.
							if(state==5){
								if (!ITEM_BOMB&&uib_itembl.touchUp(scrX, scrY)){
									useBomb();
									break;
								}else if(!ITEM_LUCKY&&uib_itemxy.touchUp(scrX, scrY)){
									useLucky();
									break;
								}
							}else{
								if(uib_itemcz.touchUp(scrX, scrY)){
									// A second tap on smash while it is active cancels it by
									// resetting itemIndex.
									if(itemIndex==1){
										itemIndex=0;
									}else{
										u_mode_time.pause();
										clearSelected();
										useSmash();
									}
									break;
								}else if(uib_itemjh.touchUp(scrX, scrY)){
									u_mode_time.pause();
									clearSelected();
									itemIndex=0;
									useInterchange();
									break;
								}
							}
							
							if (petFight[selectPetType]&&petSkillb[selectPetType].touchUp(scrX, scrY)){
								u_mode_time.pause();
								toCastPetSkill();
								break;
							}
							if (allPet[selectPetType][petShape[selectPetType]]
									.touchUp(scrX, scrY)) {
								openPet();
							}
						}
						break;
					case 4:
						String skillName = AniFace_BigMap.touchUpBox(scrX, scrY);
						if (skillName != null) {
							if (skillName.equals("game")) {
								if(isLoaded)
									AniFace_Mode.setSkin("1");
								else AniFace_Mode.setSkin("2");
								AniFace_Mode.setAniSt("open", "jingzhi");
								showPlayMode = true;
							}else if(skillName.equals("bag")) {
								openBag();
							}else if(skillName.equals("shop")) {
								openShop();
							}else if(skillName.equals("vip")) {
								openTaskInterface();
							}else if(skillName.equals("pet")) {
								openPet();
							}
						}
						// The beginner gift opens only after xinshouTime exceeds 1 and its permit
						// is set.
						if(xinshouTime>1&&libaoPermit[2]&&lb_xinshou.touchUp(scrX, scrY)){
							AniFace_XinShou.setSkin("2");
							AniFace_XinShou.setAniSt("dakai", "jingzhi");
							showXinShou=true;
						}
						// The sign-in popup opens only while today's permit is still set.
						if(qianDaoPermit[day-1]&&mapb_qiandao.touchUp(scrX, scrY)){
							AniFace_QianDao.setAniSt("open", "jingzhi");
							AniFace_QianDao.setSkin((day-1)+"");
							showQianDao=true;
						}
						break;
					}
				}
			}
		}
		// Every touch is reported as handled, including touches that were ignored.
		return true;
	}

}
