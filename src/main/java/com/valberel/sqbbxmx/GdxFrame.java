/*
 * Runs a libGDX tile-clearing game with pets on a fixed 720x1280 layout, which the resize scaling
 * stretches to the real screen. create() builds the batches and the loading animation. render()
 * then calls loadingRes once per frame for steps 1 to 30 before opening the main menu, and
 * afterwards draws the current state followed by every open overlay in a fixed order. touchDown
 * and touchUp give each tap to the topmost open panel, or else to the state's buttons and board,
 * where flood-fill selection, gravity, column closing and end-of-level settlement work on map.
 * Progress, pets, bag, tasks and the adventure board live in static and instance fields that
 * save() writes and load() reads back in one fixed order, while payments go through EgamePay on
 * AndroidLauncher.mHandler.
 */
package com.valberel.sqbbxmx;

import android.app.Activity;
import android.content.Context;
import android.text.format.Time;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Align;
import com.tendcloud.tenddata.TDGAAccount;
import java.util.ArrayList;
import java.util.HashMap;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.tendcloud.tenddata.TalkingDataGA;
import com.badlogic.gdx.graphics.GL20;
import com.tendcloud.tenddata.TDGAMission;
import java.util.Map;
import java.util.TreeMap;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import cn.egame.terminal.paysdk.EgamePay;
import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import android.util.Log;
import cn.egame.terminal.paysdk.EgameExitListener;
import java.util.UUID;

/**
 * Root libGDX application object, which also acts as its own input processor and as the listener
 * for buttons, animations and interface state. Much of the game state is static, so it outlives
 * this instance and is shared by every reference to the class.
 *
 * Main game frame. It routes every touch to whichever popup, panel or HUD element is active for
 * the current state.
 */
public class GdxFrame extends ApplicationAdapter implements InputProcessor, TextureButtonListener, AnimationListener, AniInterfaceStateListener {

    public static final int GETDIAMONDNUM[] = {20, 50, 100, 300, 500};
    public static final int GIVEDIAMONDNUM[] = {10, 30, 150};
    public static final String DIAMONDINFO[] = {

    };

    /**
     * Seconds allowed for one endless-mode level. updateTimeMode fails the level once u_mode_time
     * passes this with the target unmet, and the countdown bar in drawGameUi shrinks over the same
     * span.
     */
    private final int U_MODE_MAXTIME = 30;
    /**
     * Star balance, the currency that consumeStar spends and that addObjToList credits for
     * TYPE_STAR items and paid top-ups. It is static, so every reference to the class sees one
     * count.
     */
    static int star = 0;// 星星个数
    public static final String[] LOVEFOODSINFO = {"火腿", "蛋糕", "包菜", "香蕉", "葡萄"};

    // 字体中需要生成的所有字符
    static final String ALLSTR = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\uff1a:,\uff0c.\u3002/;\uff1b\u201c\u201d?\u3001+-!\uff01\uff1f\u540d\u79f0\u7b49\u7ea7\u8fdb\u98df\u4e2d\u5269\u4f59\u79d2\u5c1a\u672a\u83b7\u5f97\u6700\u9ad8\u5206\u5173\u5361\u76ee\u6807\u65f6\u95f4\u5728\u6e38\u620f\u5b58\u6863\u786e\u5b9a\u91cd\u65b0\u5f00\u59cb\u5417\u94bb\u77f3\u70b9\u51fb\u5c06\u635f\u5931\u5f53\u524d\u6240\u6709\u5ea6\u54e6\u771f\u7684\u4e0d\u7ee7\u7eed\u4e86\u53ef\u5316\u662f\u5426\u9000\u51fa\u5956\u52b1\u8fc7\u9700\u8981\u55b7\u706b\u9f99\u6770\u5c3c\u9f9f\u5999\u86d9\u79cd\u5b50\u76ae\u4e18\u9b3c\u65af\u7269\u559c\u597d\u5305\u83dc\u86cb\u7cd5\u8461\u8404\u817f\u9999\u8549\u6218\u6597\u8c6a\u534e\u666e\u901a\u5c0f\u5473\u5ae9\u6ed1\u9c9c\u7f8e\u7ecf\u9a8c\u503c\u5582\u606d\u7c89\u788e\u9524\u6307\u6572\u5355\u4e00\u65b9\u5757\u4f1a\u5947\u6548\u6d17\u5c4f\u5e55\u4e0a\u989c\u8272\u6392\u5217\u66f4\u5730\u63d0\u6d88\u9664\u7387\u6280\u80fd\u91ca\u653e\u5f3a\u529b\u70ab\u9177\u7206\u70b8\u62fd\u661f\u5fc5\u6750\u6599\u5341\u73cd\u8d35\u6311\u6781\u9650\u5907\u4e4b\u660e\u7b2c\u5929\u91d1\u5e01\u7acb\u4e3a\u8d4b\u8017\u51cf\u5c11\u4e24\u4e2a\u90bb\u884c\u4f4d\u7f6e\u4ea4\u6362\u968f\u673a\u4f7f\u5468\u56f4\u53d8\u6210\u76f8\u540c\u5a01\u91cf\u51e0\u77e5\u8d85\u8f7b\u677e";

    /**
     * Virtual layout size. Every draw helper and touch handler works in this 720x1280 space with y
     * measured down from the top; the helpers flip y to libGDX's bottom-up axis.
     */
    public static final int SCREEN_ORIGINAL_WIDTH = 720;
    public static final int SCREEN_ORIGINAL_HEIGHT = 1280;

    /**
     * Ratio of real to virtual size, set in resize. Touch coordinates are divided by it, so on a
     * 1080-wide screen a tap at x=540 becomes x=360 in layout space.
     */
    private float widthScaling;// 宽度缩放系数
    private float heightScaling;// 高度缩放系数

    /**
     * Index of the trial pet. When teachEnd0 is false at load time, loading step 30 clears that
     * pet's ownership, form, level and exp; the value itself is saved and loaded.
     */
    public static int TPChoice;
    /**
     * Pet type 0 to 4 in use. load() sets it to the last type whose petFight flag is true, and it
     * indexes allPet, petShape, petLv and the skill tables throughout.
     */
    public static int selectPetType;

    /**
     * Scaling transform built in resize and set on both batches, so drawing in layout units fills
     * the real screen.
     */
    private Matrix4 matrix4;

    /**
     * Horizontal slide offset shared by the bag and food panels. It moves 60 px per frame between
     * 0 (first page) and -720 (second page).
     */
    static int bag_shop_aniX;

    // 状态
    public static final int STATE_LOGO = 0;
    /**
     * Values stored in state. UNLIMITEDMODE (5) is also used as a state, and STATE_LOADING and
     * STATE_GAME_START share the value 6, so a test against one matches the other.
     */
    public static final int STATE_MAIN_MENU = 1;
    public static final int STATE_GAME = 2;
    public static final int STATE_GAME_CONTINUE = 3;
    public static final int STATE_BIGMAP = 4;
    public static final int STATE_LOADING = 6;
    public static final int STATE_GAME_START = 6;

    /**
     * Indices into music, loaded from sounds/m_0.mp3 and sounds/m_1.mp3 in loading step 10.
     */
    public static final int MUSIC_GAME = 0;
    public static final int MUSIC_OPEN = 1;

    /**
     * Payment ids passed to pay(). Each of 1 to 10 picks one purchase code there and one reward
     * branch in success().
     */
    public static final int FEE_ID_NONE = 0;
    public static final int FEE_ID_1 = 1;
    public static final int FEE_ID_2 = 2;
    public static final int FEE_ID_3 = 3;
    public static final int FEE_ID_4 = 4;
    public static final int FEE_ID_5 = 5;
    public static final int FEE_ID_6 = 6;
    public static final int FEE_ID_7 = 7;
    public static final int FEE_ID_8 = 8;
    public static final int FEE_ID_9 = 9;
    public static final int FEE_ID_10 = 10;


    /**
     * Animation ids. renderAnimation draws each one and end(Animation) reacts when it finishes, so
     * a new id may need a case in both.
     */
    public static final int ANI_WIN = 0;
    public static final int ANI_GOOD = 1;
    public static final int ANI_NICE = 2;
    public static final int ANI_GREAT = 3;
    public static final int ANI_PERFECT = 4;
    public static final int ANI_LOST = 5;
    /**
     * Values of itemIndex. ITEM_SMASH means a hammer target is shown, and the next tap on that
     * block smashes it.
     */
    public static final int ITEM_NONE = 0;
    public static final int ITEM_SMASH = 1;
    /**
     * Also a value of state, handled next to STATE_GAME in render, the touch handlers and
     * setState.
     */
    public static final int UNLIMITEDMODE = 5;//无尽模式

    public static final int ANI_START = 6;
    public static final int ANI_ADD_SCORE = 7;
    public static final int ANI_ADD_AWARD = 8;
    public static final int ANI_BLOCK_TWINKLE = 9;
    public static final int ANI_COUNT_TWINKLE = 10;
    public static final int ANI_SCORE_SCALE = 11;
    public static final int ANI_ENDREWARD = 12;
    public static final int ANI_BLUESKILL = 13;
    public static final int ANI_BLUESKILLSCORE = 14;
    public static final int ANI_PETPARTNERSCORE = 15;
    public static final int ANI_TEACHPETSKILL = 16;

    /**
     * Indices into sounds, which loading step 9 fills from sounds/0.mp3 to sounds/16.mp3. An id of
     * 17 or more would run past the array.
     */
    public static final int SOUND_BROKEN = 0;
    public static final int SOUND_BUTTON = 1;
    public static final int SOUND_CLEAR = 2;
    public static final int SOUND_INTERCHANGE = 3;
    public static final int SOUND_LOST = 4;
    public static final int SOUND_SMASH = 5;
    public static final int SOUND_SELECTED = 6;
    public static final int SOUND_WIN = 7;
    public static final int SOUND_GOOD = 8;
    public static final int SOUND_NICE = 9;
    public static final int SOUND_RED1 = 10;
    public static final int SOUND_RED2 = 11;
    public static final int SOUND_BLUE = 12;
    public static final int SOUND_GREEN = 13;
    public static final int SOUND_YELLOW = 14;
    public static final int SOUND_PURPLE = 15;
    public static final int SOUND_SKILLEXP = 16;

    public static final int TYPE_ITEM0 = 0;
    public static final int TYPE_ITEM1 = 1;
    public static final int TYPE_ITEM2 = 2;
    public static final int TYPE_ITEM3 = 3;
    public static final int TYPE_ITEM4 = 4;
    public static final int TYPE_ITEM5 = 5;
    public static final int TYPE_ITEM6 = 6;

    /**
     * Star prices for reliving, bombs, smashing, lucky and shuffling. Each is charged only when
     * the matching bag item count is zero.
     */
    public static final int STAR_CONSUME = 10;
    public static final int BOMB_CONSUME = 50;
    public static final int SMASH_CONSUME = 10;
    public static final int LUCKY_CONSUME = 50;
    public static final int INTERCHANGE_CONSUME = 10;

    /**
     * Animated panels, each built in one loading step. render shows each only while its show flag
     * is set, and end(AniInterface) clears the flag when the panel's close animation finishes.
     */
    AniInterface AniFace_XinShou;
    AniInterface AniFace_Loading;
    AniInterface AniFace_BigMap;
    AniInterface AniFace_ConfirmBox;
    AniInterface AniFace_Background;
    AniInterface AniFace_Mode;
    AniInterface AniFace_Fail;
    AniInterface AniFace_ChongWu;
    AniInterface AniFace_Stop;
    AniInterface AniFace_Sign;
    AniInterface AniFace_ShiWu;
    AniInterface AniFace_ShiBai;
    AniInterface AniFace_Gift;
    static AniInterface AniFace_JinHuaShi;
    AniInterface AniFace_QianDao;
    public static AniInterface AniFace_ShengJi;

    /**
     * Counts of star-paid uses. starConsume, interchangeConsume and smashConsume are saved, and
     * the new-run branches of setState zero them.
     */
    private int smashConsume;
    private int starConsume;
    private int bombConsume;
    /**
     * Endless-mode boosts bought for the current run. Bomb multiplies scores by 1.4 and lucky adds
     * 30 to the skill-orb chance; setState(UNLIMITEDMODE) clears both, and each button hides while
     * its boost is set.
     */
    private boolean ITEM_BOMB = false;
    private boolean ITEM_LUCKY = false;
    private int luckyConsume;
    private int interchangeConsume;

    /**
     * Counts shop openings in openShop.
     */
    private int time = 0;
    /**
     * Runs started, counted up to 2 by setState. The beginner gift button on the map shows only
     * once this exceeds 1, that is from the second run on.
     */
    private int xinshouTime = 0;
    /**
     * Gate for every sound and music call. pause() clears it after storing the old value in
     * lastSound for resume().
     */
    private boolean soundEnabled = true;
    /**
     * Two-tap control. When true, the first tap only previews a group and a second tap on a
     * selected block clears it; when false, one tap does both.
     */
    private boolean isDoubleContrl = false;

    /**
     * Overlay flags read by render and the touch handlers. Each is set by its open method and
     * cleared when the panel's close animation ends in end(AniInterface), or directly by a close
     * button.
     */
    private boolean showQianDao = false;
    private boolean showShiBai = false;
    private boolean showShiBai_info = false;
    public static boolean showPetInterface = false;
    public static boolean showPlayMode = false;
    public static boolean showPlayMode_info = false;
    public static boolean ShowFoodChioce = false;
    public static boolean ShowBag = false;
    public static boolean showShop = false;
    public static boolean showTaskInterface = false;
    private boolean showXinShou = false;
    private boolean showChongWu = false;
    private boolean showJinHuaShi = false;
    private boolean showShiWu = false;
    private boolean showChaoZhi = false;
    private boolean showSign = false;
    private boolean showFail = false;
    private int itemIndex = ITEM_NONE;

    private SpriteBatch batch; // 精灵批处理
    private PolygonSpriteBatch p_batch;// 涂鸦
    /**
     * Board size. map and lastMap are ROW x COL, and save() always writes exactly this many cells.
     */
    public static final int ROW = 10;
    public static final int COL = 10;
    /**
     * Score shown to the player. It includes points already drained from addScore and is compared
     * with getCondition() for the level target.
     */
    private int tmpScore;

    private int state;//游戏状态
    /**
     * Board cells indexed [row][col], with row 0 at the top and null for an empty cell. repairMap
     * keeps all blocks packed down and to the left.
     */
    private Block[][] map;
    /**
     * Vertical offset passed to every Block; loading step 11 sets it to 467.
     */
    private int offsetY;
    /**
     * Cell of the current hammer target. It is meaningful only while itemIndex is ITEM_SMASH.
     */
    private int itemRow;
    private int itemCol;
    /**
     * Id of the payment in progress, read by success() to choose the reward.
     */
    private int feeId;

    /**
     * lastAddScore, lastTmpScore, lastScore and lastLevel, together with lastSkillExp,
     * lastSkillExpIndex and lastMap, form the adventure snapshot. saveLastMode1Data fills it,
     * loadLastMode1Data restores it, and save() writes it to disk.
     */
    private int lastAddScore;
    /**
     * Kinds of confirm box, kept in index_confirmBox so touchUp knows whether OK starts a new
     * adventure or exits.
     */
    public static final int CONFIRM_NEWGAME = 0;
    public static final int CONFIRM_EXIT = 1;
    private boolean lastSound = false;
    /**
     * Level index starting at 0; every screen shows level+1.
     */
    private int level;//关卡数
    /**
     * Total at the start of the current level. initMap copies it into tmpScore and toNextRank sets
     * it from tmpScore, so the targets from getCondition are cumulative.
     */
    private int score;
    private int lastTmpScore;
    private int lastScore;
    private int lastLevel;
    /**
     * Number of the selected food to feed. renderPetFoodChioce works it out each frame, and the
     * eat button checks it again on release.
     */
    int needNum;
    public static int vipExp;
    /**
     * While true, touchDown and touchUp ignore board and panel taps. render sets it when pending
     * points will reach the target, and the end of the ANI_START banner clears it.
     */
    public boolean blocked;
    /**
     * Points earned but not yet shown. render moves at most 10 per frame into tmpScore, so 45
     * pending points show over five frames as 10, 10, 10, 10 and 5.
     */
    private int addScore;

    private boolean twinkle;
    /**
     * True while the end-of-level settlement removes leftover blocks, one per antTimer expiry. It
     * is set when the count-blink animation ends and cleared once the board is empty.
     */
    private boolean account;
    private boolean showTip;
    /**
     * Hammer rotation in degrees. It counts down each frame to -45, then returns to 0 and spawns a
     * smash particle.
     */
    private int smashAniIndex;
    /**
     * Leftover blocks removed so far in the settlement. Because one is counted per removal, it
     * ends equal to the number of blocks that were left, and it indexes award.
     */
    private int awardIndex;

    /**
     * Best adventure level, best endless level and best endless score. end() gives level rewards
     * only when level is at least the stored best for the mode.
     */
    private int maxMode1Level;
    private int maxMode2Level;
    private int maxMode2Score;

    /**
     * Per-pet-type state indexed 0 to 4, all static and saved. petShape picks the form column of
     * allPet and petPartner.
     */
    public static boolean[] petHave = new boolean[5];//宠物是否拥有
    public static boolean[] petFight = new boolean[5];//宠物是否出战
    public static int[] petLv = new int[5];//宠物等级
    public static int[] petExp = new int[5];//宠物经验

    /**
     * Daily task flags for 28 tasks. Finished means earned and haveGet means collected; only the
     * five ids in D_taskInfoId are offered at a time.
     */
    public static boolean[] D_taskFinished = new boolean[28];//可完成任务标志
    public static boolean[] D_taskHaveGet = new boolean[28];//已领取任务标志
    /**
     * Achievement flags for 12 achievements, set by updatetask.
     */
    public static boolean[] A_taskFinished = new boolean[12];
    public static boolean[] A_taskHaveGet = new boolean[12];
    /**
     * Lifetime stars spent, checked by achievements 10 and 11.
     */
    public static int A_task_star = 0;

    /**
     * Rebuilt from allbaglist at the start of every frame. Bag types 5 to 11 go to slots 0 to 6,
     * and a type not in the bag counts 0.
     */
    public static int[] itemNum = new int[7];//道具数量（体力，金币，钻石等）
    /**
     * Whether the first tutorial is done. When it is false after load, step 30 resets the trial
     * pet and gives one starter food.
     */
    public static boolean teachEnd0 = false;
    public static boolean[] teachEnd1 = new boolean[5];
    /**
     * 礼包权限
     * Set true for all six entries in loading step 30.
     */
    public static boolean[] libaoPermit = new boolean[6];
    public static int shopID = -1;

    /**
     * Copy of the selected food shown in the feed panel's left slot; its count is copied at
     * selection time.
     */
    static Item showObjIon;

    private boolean showAward;

    private boolean showPopMenu;

    private boolean showConfirmBox;
    private int index_confirmBox;

    /**
     * Posted to AndroidLauncher.mHandler by showStarLess; built in loading step 30.
     */
    MyRunnable runnable;
    /**
     * Set in the constructor so that static code can reach the single game object.
     */
    public static GdxFrame me;

    /**
     * Clock read on entering the map to detect a new calendar day.
     */
    Time sysTime;

    /**
     * Bag entry whose name and description the bag panel shows; the tap handler keeps at most one
     * entry with isSelect true.
     */
    Item selectedObj;
    /**
     * Atlases loaded in steps 12 to 22 of loadingRes. getTextureRegion caches regions taken from
     * them by atlas hash and region name.
     */
    public static TextureAtlas TA_HEADICON;// 皮肤颜色
    public static TextureAtlas TA_NEWUI;// 主界面
    public static TextureAtlas TA_NEWBLOCK;// 方块
    public static TextureAtlas TA_NEWMENU;// 主菜单
    public static TextureAtlas TA_NEWOI;// 其他界面
    public static TextureAtlas TA_NEWTASK;// 新手指引
    public static TextureAtlas TA_NEWSKILL;// 技能
    public static TextureAtlas TA_SHADOW;// 阴影
    public static TextureAtlas TA_NEWITEMS;// 物品
    public static TextureAtlas TA_TESHU;// 特殊

    /**
     * A 740x1300 texture of 70% black, drawn at (0,0) behind modal panels. It is slightly larger
     * than the layout, so it covers the edges.
     */
    public static Texture mask;
    /**
     * Six block images, block0 to block5. Ids 0 to 4 are the colours and index 5 is the
     * hammer-target overlay.
     */
    private TextureRegion[] img_block;// 方块
    /**
     * block_P is the block whose colour the purple skill spreads. block_R is a copy of the corner
     * block of the red skill square, used for its score position and particle target.
     */
    public static Block block_P;
    public static Block block_R;
    public static AwardAni awardAni;
    static PetInfoCard selectCard;

    /**
     * Paces the settlement: 200 ms per removed block, dropping to 50 ms once awardIndex reaches
     * 10. Each expiry also flips twinkle.
     */
    private CountdownTimer antTimer;
    /**
     * Two-second timer restarted by setState(STATE_LOGO).
     */
    private CountdownTimer logoTimer;

    /**
     * Next index for score animations. Each positive addScore appends one value to blockScore and
     * bumps this, so an animation's index names its own entry until ANI_ADD_AWARD clears the list
     * and the index together; PetPartnerScore_index works the same way.
     */
    private int blockScore_index = 0;
    private int PetPartnerScore_index = 0;
    /**
     * Exp value drawn by the feed panel, moved toward the card's exp by update_pf_AniExp.
     */
    int petfood_aniExp;

    /**
     * Running animations, drawn every game frame; end(Animation) removes each one as it finishes.
     */
    private ArrayList<Animation> aniList;
    /**
     * True when a saved adventure board can be continued. It picks the mode panel skin and gates
     * the continue and new-game buttons.
     */
    private boolean isLoaded;

    MainMenu mainmenu;
    TeachInterface teachInterface;
    /**
     * Elapsed time of the endless level. Opening panels pauses it and closing them starts it
     * again.
     */
    static BasicTimer u_mode_time;// 无尽模式计时器
    BasicTimer skillTime;// 计时器
    BasicTimer gameTimer;// 计时器
    BasicTimer qianDaoTimer;// 计时器
    ShopInterface shopInterface; //商店界面
    PetInterface petInterface;// 宠物界面
    TaskInterface taskInterface;
    /**
     * Pet skill tables indexed by pet level 0 to 5: blue score range, red square side, purple
     * conversions, yellow kills per pick and number of picks, and green target count.
     */
    public static final int BLUEMINSCORE[] = {0, 100, 200, 300, 500, 800};
    public static final int BLUEMAXSCORE[] = {150, 300, 400, 500, 1300, 1700};
    public static final int REDSKILL[] = {2, 2, 3, 3, 4, 5};
    public final int PURPLRSKILL[] = {5, 7, 10, 14, 19, 100};
    public static final int YELLOWSKILL[][] = {{2, 3, 3, 4, 4, 5}, {2, 2, 3, 3, 4, 4}};
    public static final int GREENSKILL[] = {1, 2, 3, 4, 5, 6};
    /**
     * Sign-in day 1 to 7. It indexes the qianDao tables and qianDaoPermit as day-1.
     */
    public static int day = 1;
    /**
     * Set on a new calendar day so the sign-in panel opens by itself; cleared when that panel
     * closes.
     */
    public static boolean qd_permition = false;
    public static boolean addWeishiTX = false;
    /**
     * Cleared when the pet gift panel closes or its purchase succeeds.
     */
    static boolean permit00 = true;
    /**
     * Packed date of the last map visit, saved with the record and compared in
     * setState(STATE_BIGMAP).
     */
    int lastDay = 0;
    /**
     * One flag per sign-in entry, each set true in loading step 30.
     * Seven slots, matching the seven rows of the qianDao tables.
     */
    boolean[] qianDaoPermit = new boolean[7];

    /**
     * Pets indexed [type][form], five types by three forms, filled across loading steps 4 to 8.
     */
    private Pets[][] allPet;// 所有宠物
    /**
     * Entries are merged by type and state in addObjToList. Food entries (type below 5) are the
     * same objects as in allfoodlist, so a count change shows in both lists.
     */
    public static ArrayList<Item> allbaglist;// 背包道具
    /**
     * Adventure board snapshot. It holds the same Block objects as map rather than copies, so
     * block changes after the snapshot also reach it.
     */
    private Block[][] lastMap;
    /**
     * Pet position from the last petRender. It is the start point of the red and yellow skill
     * particles and the spot where the fighting partner icon is placed.
     */
    public int petX;
    public int petY;
    /**
     * Size of the last previewed group; cleared by clearSelected and detonateSelected.
     */
    private int predictedCount;
    /**
     * Skill orbs flying to the skill button. renderSkill adds 10 skill exp as each one stops.
     */
    private ArrayList<Skill> skillList;
    ArrayList<LiZiParticleEffect> liZiParticleEffectList;
    LiZiParticleEffect blue_liziEffect;
    private ArrayList<Item> endrewardlist;
    int lastPetX;
    int lastPetY;
    LiBao libao;// 礼包
    Item endRewardFood1, endRewardFood2;
    static ArrayList<Item> allfoodlist;
    /**
     * Food dropped during play, flying toward the pet until eaten.
     */
    ArrayList<Item> gamefoodlist;
    /**
     * Partner icons of owned pets, rebuilt by updateHavePetIcon when a run starts.
     */
    static ArrayList<PetPartner> havePetIcon;
    static PetPartner[][] petPartner;
    static Item selectedFood;
    int foodToX;
    int foodToY;
    /**
     * Exp the pending feed will give, capped at the exp the pet still lacks.
     */
    int getFoodExp;
    /**
     * True from the start of a pet skill until its effect finishes. While it is true, board and
     * button taps are refused for every pet except the red one, which needs a board tap.
     */
    boolean isCastSkill;
    /**
     * Values of score animations, read by each animation's index.
     */
    private ArrayList<Integer> blockScore;
    private ArrayList<Integer> PetPartnerScore;
    /**
     * Four bitmap fonts, data/font0 to font3, rebuilt in resize. The string helpers pick one by
     * index.
     */
    private static BitmapFont bitmapfont[];
    private static BitmapFont font;

    // 保存连击方块
    ArrayList<Block> g_killBlockList;
    /**
     * The yellow and purple lists are read with the same index as liZiParticleEffectList in
     * drawGameUi, so each skill must add one block and one effect in step.
     */
    ArrayList<Block> p_killBlockList;
    ArrayList<Block> r_killBlockList;
    ArrayList<Block> y_killBlockList;
    /**
     * Total blocks the yellow skill will remove in this cast; its score is this squared times 5.
     */
    int yellowBlockNum = 0;

    static FileHandle effectFileTemp;
    static FileHandle effectFile1;
    private FileHandle[] effectFile;

    /**
     * Name of the private save file. save() writes R_.tmp first and renames it over this name.
     */
    private static final String RECORD_NAME = "R_";

    static ArrayList<ParticleEffect> particleList;

    /**
     * The hosting activity, used for file access, analytics and payment calls.
     */
    static Activity activity;

    private FreeTypeFontGenerator generator;
    private FreeTypeFontGenerator.FreeTypeBitmapFontData fontData;
    /**
     * Image buttons created in loading step 23 and placed in layout coordinates. The touch
     * handlers press them in touchDown and act on them in touchUp.
     */
    ImageButton bagb_close;
    ImageButton bagb_left;
    ImageButton bagb_right;
    ImageButton bagb_buy;
    ImageButton cfoodb_close, cfoodb_right, cfoodb_left, cfoodb_toEat, cfoodb_buy;
    ImageButton petSkillb[];// 宠物界面上的技能点
    ImageButton mapb_qiandao;// 礼包
    // 大地图按钮
    ImageButton lb_xinshou;// 礼包
    ImageButton lb_chongwu;
    ImageButton lb_jinhuashi;
    ImageButton lb_shiwu;
    ImageButton lb_chaozhi;
    ImageButton b_pause;
    ImageButton menub_start;
    ImageButton menub_soundOpen;
    ImageButton menub_soundClose;
    ImageButton menub_moreGame;
    ImageButton menub_about;
    ImageButton about_close;

    ImageButton uib_pet;// 召唤兽
    ImageButton uib_bag;// 背包
    ImageButton uib_job;
    ImageButton uib_shop;// 商店
    ImageButton uib_itemcz;//道具按钮
    ImageButton uib_itembl;//爆炸道具按钮
    ImageButton uib_itemxy;//幸运道具按钮
    ImageButton uib_itemjh;//进化石道具按钮

    /**
     * Last sound played, so callers can skip replaying the skill-exp and red-skill sounds while
     * they are the latest.
     */
    int soundID;
    /**
     * Index of the current music track, 0 by default.
     */
    int musicID;
    /**
     * Next loading step. It starts at 0, which no case handles, so steps 1 to 30 run on the next
     * frames one at a time.
     */
    int loadingIndex;
    /**
     * hideBlock hides the board while the block-blink animation toggles it; hideCount is toggled
     * by the count-blink animation.
     */
    private boolean hideCount;
    private boolean hideBlock;
    private boolean showAbout;

    ArrayList<Item> qianDaoItem;

    /**
     * While true, the pet screen draws the fighting pet over a mask and swallows taps.
     */
    static boolean petIsFight = false;
    boolean qianDaoLingQu = false;
    /**
     * Level-up tutorial overlay. TUPindex is its step and TUPEnd records that it is done.
     */
    static boolean showTeachUpPet = false;
    static boolean TUPEnd = false;
    static int TUPindex = 0;

    /**
     * Pet exp lost when the fail panel is closed, indexed by form 0, 1 and 2; exp never goes below
     * 0.
     */
    private int[] fail = new int[]{50, 500, 2000};
    static boolean show_next = false;

    private Music[] music;// 音乐
    private int index_logo;
    /**
     * Step of the pet skill sequence: 0 banners sliding in, 2 holding, 3 sliding out, 4 waiting
     * (red waits for a board tap), 5 waiting for the pet's skill animation, 6 effect running.
     */
    int skillSt;
    private Texture img_bg1;
    private Texture img_bg2;
    private Texture about;
    private Texture img_logo[];
    private Sound[] sounds;
    SimpleAnimation ring; //光圈
    SimpleAnimation ringPet;// 环
    SimpleAnimation finger;// 手
    SimpleAnimation finger2;// 手
    /**
     * Skill charge from 0 to 100, rising by 10 per stopped orb. At 100, the next skill cast is
     * free.
     */
    int skillExp = 0;
    int lastSkillExp;
    int lastSkillExpIndex;
    /**
     * Displayed skill charge, moved at most 2 per frame toward skillExp.
     */
    int aniSkillExp;
    int blueSkillScore;
    /**
     * Form 0 to 2 of each pet type.
     */
    public static int[] petShape = new int[5];
    public static int[] D_taskInfoId = new int[5];//选择可完成任务
    /**
     * Daily counters that updatetask checks against task thresholds; setState(STATE_BIGMAP) zeroes
     * them on a new calendar day.
     */
    public static int D_task_petExp = 0;
    public static int D_task_level = 0;
    public static int D_task_praise = 0;
    public static int D_task_item4Num = 0;
    public static int D_task_item1Num = 0;
    public static int D_task_star = 0;
    public static int D_task_Score = 0;
    /**
     * Bonus indexed by the number of blocks left when a level ends. It is highest for 0 left and
     * falls with each leftover block; 10 or more left pay nothing.
     * Ten values that fall by steps growing 40 at a time. The steps are 20, 60, 100, up to 340, so
     * the values go 2000, 1980, 1920, down to 380.
     */
    private static final int[] award = new int[]{2000, 1980, 1920, 1820, 1680, 1500, 1280, 1020, 720, 380};
    /**
     * skillExp rises only in steps of 10 and skillExpIndex stops granting orbs after 10, so this
     * value is reached by exactly ten stopped orbs.
     */
    private final int maxSkillExp = 100; // 0-100范围
    // 主界面的技能背景动画: [皮肤类型][方向]
    LiZiParticleEffect[][] skillLizi_bg;
    /**
     * Skill orbs granted this level, at most 10.
     */
    int skillExpIndex = 0;
    /**
     * x positions of the skill banner and the pet picture, sliding from -1200 and 1200 to 360 and
     * back out.
     */
    int movex0, movex1;
    boolean havePetCanLv = false;
    boolean haveTaskCanLq = false;
    /**
     * Per pet type, whether the skill tip must still be shown the first time that pet fights;
     * cleared and saved once shown.
     */
    boolean[] showTeachPetSkill = new boolean[5];
    private TDGAAccount tdAccount;
    /**
     * Id of the current charge request, reused by success() to report its completion.
     */
    private String uuid;

    /**
     * Sign-in rewards per day, in row day-1. qianDaoType holds item types (below 5 a food whose
     * tier comes from qianDaoState, otherwise a plain item), and qianDaoNum holds the count of
     * each.
     */
    static int[][] qianDaoType = {{12}, {6, 7, 8, 9}, {12}, {3, 1, 0, 4, 2}, {12}, {10, 11}, {12}};
    static int[][] qianDaoState = {{}, {}, {}, {2, 2, 2, 2, 2}, {}, {}, {}};
    static int[][] qianDaoNum = {{20}, {1, 1, 1, 1}, {30}, {1, 1, 1, 1, 1}, {50}, {1, 1}, {100}};
    static HashMap<String, Object> textures = new HashMap<String, Object>();//图片缓冲哈希表

    private static PayListener payListener = new PayListener();

    //引导部分
    public static int MAX_PETLEVEL = 6;
    int jiaoxueIndex = 0;
    String jiaoxue[][] = {{"欢迎来到宠物星星世界"}, {"请点击历险屋开始奇幻冒险吧"}, {"闯关模式：没有时间限制，", "只要达到目标分数即可过关"},
            {"宠物可以释放逆天技能帮您更加轻松过关，", "选择自己喜爱的一个吧"},
            {"恭喜获得试用宠物 喷火龙或者鬼斯"}, {"消除星星可以获得食物，", "增加宠物经验值。"},
            {"消除星星有几率获得宠物技能，", "快点击释放吧。"}, {"释放一次不过瘾？只需要少量",
            "钻石就可以直接释放技能。"},
            {"试用宠物没有精力了，奖励获得", "一个新宠物，好好培养吧~"}};

    boolean permit20 = true;
    boolean mapLoading = false;

    /**
     * pay() ignores new requests while this is true.
     */
    public boolean isPaying = false;// 正在支付
    /**
     * Stars granted for fee ids 1 to 5 as CHONGZHI[feeId-1]; fee 3 gives 108.
     */
    public int[] CHONGZHI = new int[]{20, 62, 108, 170, 250};

    /**
     * Keeps the activity in a static field for file, analytics and payment calls, and publishes
     * this instance in me.
     */
    public GdxFrame(Activity a) {
        activity = a;
        me = this;
    }



	/**
	 * Builds the batches and the mask, starts the loading animation and enters the loading state.
	 * Everything else is built later in loadingRes, one step per frame.
	 */
	@Override
	public void create() {
		// set matrix
		matrix4 = new Matrix4();

		// new spritebatch
		batch = new SpriteBatch();
		p_batch = new PolygonSpriteBatch();

		// set mask
		Pixmap pix = new Pixmap(740, 1300, Pixmap.Format.RGBA8888);

		// Alpha 0.7 makes the mask a dimming layer rather than an opaque cover.
		pix.setColor(new Color(0, 0, 0, 0.7f));
		pix.fillRectangle(0, 0, 740, 1300);

		mask = new Texture(pix);
		// The pixels now live in the texture, so the pixmap can be freed at once.
		pix.dispose();
		AniFace_Loading = new AniInterface("loading", 360, 640, this);
		AniFace_Loading.setAniSt("loading", "loading");
		logoTimer = new CountdownTimer(2000);
		sysTime = new Time();
		// The game object is its own input processor, and BACK is caught so that keyDown handles
		// it instead of the system.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		setState(STATE_LOADING);
	}

	/**
	 * Returns the selected type's pet object in its current form.
	 */
	public Pets getPet() {
		return allPet[selectPetType][petShape[selectPetType]];
	}

	/**
	 * Runs one loading step per call; render passes 1 to 30 in order. Later steps use what earlier
	 * ones built, such as the atlases of steps 12 to 22 that the buttons of step 23 need, so the
	 * order cannot change freely.
	 */
	void loadingRes(int index) {
		switch (index) {
		case 1:

			qianDaoTimer = new BasicTimer();
			gameTimer = new BasicTimer();
			u_mode_time = new BasicTimer();
			skillTime = new BasicTimer();
			break;
		case 2:
			AniFace_QianDao = new AniInterface("qiandao", 0, 0, this);
			break;
		case 3:
			AniFace_BigMap = new AniInterface("bigmap", 0, 0, this);
			AniFace_BigMap.setAniSt("bg", "bg");
			effectFile = new FileHandle[5];
			for (int i = 0; i < effectFile.length; i++) {
				effectFile[i] = Gdx.files.internal((i + 1) + ".p");
			}
			effectFile1 = Gdx.files.internal("lizi.p");
			effectFileTemp = Gdx.files.internal("");
			break;
		case 4:
			// Five types by three forms. Steps 4 to 8 each fill one type, which spreads the work
			// over frames.
			allPet = new Pets[5][3];

			for (int j = 0; j < allPet[0].length; j++) {
				allPet[0][j] = new Pets(0, j);
			}
			break;
		case 5:
			for (int j = 0; j < allPet[1].length; j++) {
				allPet[1][j] = new Pets(1, j);
			}
			break;
		case 6:
			for (int j = 0; j < allPet[2].length; j++) {
				allPet[2][j] = new Pets(2, j);
			}
			break;
		case 7:
			for (int j = 0; j < allPet[3].length; j++) {
				allPet[3][j] = new Pets(3, j);

			}
			break;
		case 8:
			for (int j = 0; j < allPet[4].length; j++) {
				allPet[4][j] = new Pets(4, j);
			}
			break;
		case 9:
			skillList = new ArrayList<Skill>();
			gamefoodlist = new ArrayList<Item>();
			allbaglist = new ArrayList<Item>();
			allfoodlist = new ArrayList<Item>();
			endrewardlist = new ArrayList<Item>();
			sounds = new Sound[17];
			for (int i = 0; i < sounds.length; i++) {
				sounds[i] = Gdx.audio.newSound(Gdx.files.internal("sounds/" + i
						+ ".mp3"));
			}
			break;
		case 10:
			music = new Music[2];
			for (int i = 0; i < music.length; i++) {
				music[i] = Gdx.audio.newMusic(Gdx.files.internal("sounds/m_"
						+ i + ".mp3"));
			}
			break;
		case 11:
			aniList = new ArrayList<Animation>();
			particleList = new ArrayList<ParticleEffect>();
			antTimer = new CountdownTimer(200);
			// The board and snapshot arrays are created here, before load() in step 30 fills them.
			map = new Block[ROW][COL];
			lastMap = new Block[ROW][COL];
			img_block = new TextureRegion[6];
			offsetY = 467;
			break;
		case 12:
			TA_NEWBLOCK = new TextureAtlas(Gdx.files.internal("block.atlas"));
			for (int i = 0; i < img_block.length; i++) {
				// Regions block0 to block5 are looked up once and kept in img_block.
				img_block[i] = getTextureRegion(TA_NEWBLOCK, "block" + i);
			}
			break;
		case 13:
			TA_NEWSKILL = new TextureAtlas(Gdx.files.internal("newskill.atlas"));
			break;
		case 14:
			TA_NEWMENU = new TextureAtlas(Gdx.files.internal("newmenu.atlas"));
			break;
		case 15:
			TA_NEWITEMS = new TextureAtlas(
					Gdx.files.internal("newitems.atlas"));
			break;
		case 16:
			TA_NEWUI = new TextureAtlas(Gdx.files.internal("newui.atlas"));
			break;
		case 17:
			TA_SHADOW = new TextureAtlas(Gdx.files.internal("shadow.atlas"));
			break;
		case 18:
			TA_NEWOI = new TextureAtlas(Gdx.files.internal("newoi.atlas"));
			break;
		case 19:
			about = getTexturePng("about");
			about_close = new ImageButton(TA_NEWOI, new String[] { "icon_close" });
			about_close.setPostion(655, 330);
			break;
		case 20:
			TA_HEADICON = new TextureAtlas(
					Gdx.files.internal("headicon.atlas"));
			break;
		case 21:
			TA_TESHU = new TextureAtlas(Gdx.files.internal("teshu.atlas"));
			break;
		case 22:
			TA_NEWTASK = new TextureAtlas(Gdx.files.internal("newtask.atlas"));
			break;
		case 23:
			// Registers an anonymous analytics account keyed by the device id. Nothing is loaded
			// yet at this step, so level is 0 and setLevel reports 1.
			tdAccount = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
			tdAccount.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
			tdAccount.setGameServer("1.0");
            tdAccount.setLevel(level+1 );

			b_pause = new ImageButton(TA_NEWOI, new String[] { "icon_stop" });
			b_pause.setPostion(36, 36);
			uib_job = new ImageButton(TA_NEWUI, new String[] { "icon_job" });
			uib_job.setPostion(365, 1255);
			uib_pet = new ImageButton(TA_NEWUI, new String[] { "icon_cw" });
			uib_pet.setPostion(465, 1250);
			uib_bag = new ImageButton(TA_NEWUI, new String[] { "icon_bb" });
			uib_bag.setPostion(565, 1250);
			uib_shop = new ImageButton(TA_NEWUI, new String[] { "icon_zcd" });
			uib_shop.setPostion(665, 1250);
			// The item buttons share positions in pairs: smash and bomb at x 555, shuffle and
			// lucky at x 655. Game code shows only the adventure pair or the endless pair.
			uib_itemcz = new ImageButton(TA_NEWOI, "icon_di_dj", TA_NEWITEMS,
					new String[] { "item2" });
			uib_itemcz.setPostion(555, 140);
			uib_itemjh = new ImageButton(TA_NEWOI, "icon_di_dj", TA_NEWITEMS,
					new String[] { "item3" });
			uib_itemjh.setPostion(655, 140);
			uib_itembl = new ImageButton(TA_NEWOI, "icon_di_dj", TA_NEWITEMS,
					new String[] { "item5" });
			uib_itembl.setPostion(555, 140);
			uib_itemxy = new ImageButton(TA_NEWOI, "icon_di_dj", TA_NEWITEMS,
					new String[] { "item6" });
			uib_itemxy.setPostion(655, 140);
			petInterface = new PetInterface(this);
			lb_xinshou = new ImageButton(TA_NEWOI, new String[] { "99001" });
			lb_xinshou.setPostion(100, 980);
			mapb_qiandao = new ImageButton(TA_NEWOI, new String[] { "99002" });
			mapb_qiandao.setPostion(100, 1140);
			lb_chongwu = new ImageButton(TA_NEWOI, new String[] { "cwlb" });
			lb_chongwu.setPostion(650, 1090);
			lb_jinhuashi = new ImageButton(TA_NEWOI, new String[] { "jhslb" });
			lb_jinhuashi.setPostion(650, 940);
			lb_shiwu = new ImageButton(TA_NEWOI, new String[] { "swlb" });
			lb_shiwu.setPostion(650, 1190);
			lb_chaozhi = new ImageButton(TA_NEWOI, new String[] { "czlb" });
			lb_chaozhi.setPostion(70, 1235);
			cfoodb_close = new ImageButton(TA_NEWOI, new String[] { "icon_close" });
			cfoodb_close.setPostion(670, 390);
			cfoodb_toEat = new ImageButton(TA_NEWOI, new String[] { "icon_di_green2", "icon_word_wy" });
			cfoodb_toEat.setPostion(200, 850);
			cfoodb_buy = new ImageButton(TA_NEWOI, new String[] { "icon_orang", "icon_word_bcsw" });
			cfoodb_buy.setPostion(525, 850);
			cfoodb_left = new ImageButton(TA_NEWOI, new String[] { "icon_jt" });
			cfoodb_left.setPostion(80, 670);
			cfoodb_right = new ImageButton(TA_NEWOI, new String[] { "icon_jt" });
			cfoodb_right.setPostion(640, 670);
			bagb_close = new ImageButton(TA_NEWOI, new String[] { "icon_close" });
			bagb_close.setPostion(670, 220);
			bagb_buy = new ImageButton(TA_NEWOI, new String[] { "icon_di_green", "icon_word_bc" });
			bagb_buy.setPostion(535, 950);
			bagb_left = new ImageButton(TA_NEWOI, new String[] { "icon_jt" });
			bagb_left.setPostion(80, 573);
			bagb_right = new ImageButton(TA_NEWOI, new String[] { "icon_jt" });
			bagb_right.setPostion(640, 573);
			menub_start = new ImageButton(TA_NEWMENU, new String[] { "icon_ks" });
			menub_start.setPostion(360, 580);
			menub_soundOpen = new ImageButton(TA_NEWMENU,
					new String[] { "icon_sy_a" });
			menub_soundOpen.setPostion(660, 1100);
			menub_soundClose = new ImageButton(TA_NEWMENU,
					new String[] { "icon_sy_b" });
			menub_soundClose.setPostion(660, 1100);
			menub_about = new ImageButton(TA_NEWMENU,
					new String[] { "icon_xinx" });
			menub_about.setPostion(660, 1220);
			menub_moreGame = new ImageButton(TA_NEWMENU, new String[] { "icon_gdyx" });
			menub_moreGame.setPostion(60, 1220);
			// One skill button per pet type, all at the same spot beside the skill bar.
			petSkillb = new ImageButton[5];
			for (int i = 0; i < petSkillb.length; i++) {
				petSkillb[i] = new ImageButton(TA_NEWITEMS,
						new String[] { "skillicon" + i });
				petSkillb[i].setPostion(672, 402);
			}
			mainmenu = new MainMenu();

			Pixmap pix1 = new Pixmap(140, 191, Pixmap.Format.RGBA8888);
			pix1.setColor(new Color(0, 0, 0, 0.7f));
			pix1.fillRectangle(0, 0, 140, 191);
			pix1.dispose();

			break;
		case 24:
			AniFace_ShengJi = new AniInterface("shengji", 180, 880, this);

			AniFace_XinShou = new AniInterface("xinshou", 0, 0, this);
			break;
		case 25:
			AniFace_JinHuaShi = new AniInterface("jinhuashi", 0, 0, this);
			AniFace_ChongWu = new AniInterface("chongwu", 0, 0, this);
			break;
		case 26:
			AniFace_ShiWu = new AniInterface("shiwu", 0, 0, this);
			AniFace_Mode = new AniInterface("mode", 0, 0, this);
			break;
		case 27:
			AniFace_Gift = new AniInterface("gift", 0, 0, this);
			AniFace_Fail = new AniInterface("fail", 0, 0, this);
			break;
		case 28:
			AniFace_ShiBai = new AniInterface("shibai", 0, 0, this);
			AniFace_Stop = new AniInterface("stop", 0, 0, this);
			break;
		case 29:
			AniFace_Background = new AniInterface("bj", 0, 0, this);
			AniFace_Background.setAniSt("jingzhi", "jingzhi");
			AniFace_ConfirmBox = new AniInterface("confirm", 0, 0, this);
			break;
		// Permits are set true before load(), so a first start with no save keeps every gift and
		// sign-in offer open, while a saved game overwrites them.
		case 30:
			AniFace_Sign = new AniInterface("sign", 0, 0, this);
			libao = new LiBao();
			libao.create();
			for (int i = 0; i < libaoPermit.length; i++) {
				libaoPermit[i] = true;
			}
			for (int i = 0; i < qianDaoPermit.length; i++) {
				qianDaoPermit[i] = true;
			}
			for (int i = 0; i < showTeachPetSkill.length; i++) {
				showTeachPetSkill[i] = true;
			}
			String[] fireImgName = new String[7];
			for (int i = 0; i < fireImgName.length; i++) {
				fireImgName[i] = "fire" + (i + 1);
			}
			String[] finger2ImgName = new String[] { "shou1", "shou2" };
			finger2 = new SimpleAnimation(TA_TESHU, finger2ImgName, 640, 435,
					20);
			finger2.setInfo(0.6f, 1);
			finger2.filp(true, false);
			ring = new SimpleAnimation(TA_TESHU, "texiao", 672, 402);
			ring.addAni(1, 5);
			ring.setInfo(0.3f, 1);
			ring.setLine(1, 0.3f);
			finger = new SimpleAnimation(TA_TESHU, "shou1", 672, 402);
			finger.addAni(0, 50);
			finger.setInfo(1, 1);
			ringPet = new SimpleAnimation(TA_TESHU, "icon_g01", 460, 1260);
			ringPet.addAni(2, 15);
			ringPet.setInfo(1, 0.1f);
			ringPet.setLine(1, 1);
			awardAni = new AwardAni(this);
			qianDaoItem = new ArrayList<Item>();
			liZiParticleEffectList = new ArrayList<LiZiParticleEffect>();
			// Five pet types by four screen edges: top, bottom, left and right emitters.
			skillLizi_bg = new LiZiParticleEffect[5][4];
			for (int i = 0; i < skillLizi_bg.length; i++) {
				for (int j = 0; j < skillLizi_bg[i].length; j++) {
					switch (j) {
					case 0:
						skillLizi_bg[i][j] = new LiZiParticleEffect(360, 0,
								"skillLizi_bk/" + i, "top.p");
						break;
					case 1:
						skillLizi_bg[i][j] = new LiZiParticleEffect(360, 1280,
								"skillLizi_bk/" + i, "button.p");
						break;
					case 2:
						skillLizi_bg[i][j] = new LiZiParticleEffect(0, 640,
								"skillLizi_bk/" + i, "left.p");
						break;
					case 3:
						skillLizi_bg[i][j] = new LiZiParticleEffect(720, 640,
								"skillLizi_bk/" + i, "right.p");
						break;
					}
				}
			}
			blue_liziEffect = new LiZiParticleEffect(360, 600, 1);
			y_killBlockList = new ArrayList<Block>();
			r_killBlockList = new ArrayList<Block>();
			p_killBlockList = new ArrayList<Block>();
			g_killBlockList = new ArrayList<Block>();

			shopInterface = new ShopInterface(this);
			havePetIcon = new ArrayList<PetPartner>();
			petPartner = new PetPartner[5][3];
			for (int i = 0; i < petPartner.length; i++) {
				for (int j = 0; j < petPartner[i].length; j++) {
					petPartner[i][j] = new PetPartner(i, j);
				}
			}

			blockScore = new ArrayList<Integer>();
			PetPartnerScore = new ArrayList<Integer>();

			taskInterface = new TaskInterface(this);
			teachInterface = new TeachInterface(this);
			for (int i = 0; i < teachEnd1.length; i++) {
				teachEnd1[i] = false;

			}

			// load() must run after the lists, boards and flags above exist, because it fills
			// them.
			load();
			if (isLoaded) {
				// A saved adventure board is copied into the snapshot so
				// setState(STATE_GAME_CONTINUE) can restore it.
				saveLastMode1Data();
			}

			// Until the tutorial is done, the trial pet is reset and one food of type 1, tier 0,
			// is added to the bag.
			if (!teachEnd0) {
				petHave[TPChoice] = false;// 布尔,宠物建获得
				petFight[TPChoice] = false;// 布尔,宠物出战
				petShape[TPChoice] = 0;// 整形,宠物进化型 0,1,2
				petLv[TPChoice] = 0;// 整形 等级 0,1,2,3,4,5,6,7,8,9,
				petExp[TPChoice] = 0;// 整形 经验
				selectPetType = 0;

				Item item = new Item(1, 0);

				item.num = 1;
				item.isShowBg = true;
				addObjToList(item);
			}

			runnable = new MyRunnable(activity);
			break;
		}
	}

	/**
	 * Adds 100 of each food type 0 to 4 in each tier 0 to 2 to the bag: 15 entries, merged with
	 * existing ones by addObjToList.
	 */
	public void test() {
		for(int i = 0 ; i  < 5 ;i++){
			for (int j = 0 ; j < 3 ;j++) {
				Item item =new Item(i,j);
				item.num=100;
				item.isShowBg=true;
				GdxFrame.addObjToList(item);
			}
		}
	}

	/**
	 * Recomputes the scaling factors and transform from the real size and reloads the fonts. The
	 * touch handlers divide by the same factors.
	 */
	@Override
	public void resize(int width, int height) {
		widthScaling = (float)width / SCREEN_ORIGINAL_WIDTH;
		heightScaling = (float)height / SCREEN_ORIGINAL_HEIGHT;
	    
		matrix4.setToScaling(widthScaling, heightScaling, 1f);
		initFont();
	}
	

	/**
	 * Draws one frame. During loading it runs one loading step; otherwise it rebuilds itemNum,
	 * draws the state's scene, then each open overlay in a fixed order so later ones sit on top,
	 * with the confirm box last.
	 */
	@Override
	public void render () {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
		batch.setTransformMatrix(matrix4);
		if(state == STATE_LOADING){
			drawTexture(batch,mask,0,0);
			AniFace_Loading.render(p_batch, matrix4, batch);
			loadingRes(loadingIndex);
			loadingIndex++;
			// loadingIndex goes past 30 only after step 30 has run, so the menu opens with every
			// resource built.
			if(loadingIndex>30){
				setState(STATE_MAIN_MENU);
			}
			System.out.println("1111111111111111111111111111111111111111111111");
		}else{
			havePetCanLv();

			// allbaglist stays null until loading step 9.
			if(allbaglist !=null){
				for (int i = 0; i < itemNum.length; i++) {
					itemNum[i] = 0;
				}
				for(int i=0;i<allbaglist.size();i++){
					Item Obj = allbaglist.get(i);
					switch (Obj.type){
						case 5:itemNum[0] = Obj.num;break;
						case 6:itemNum[1] = Obj.num;break;
						case 7:itemNum[2] = Obj.num;break;
						case 8:itemNum[3] = Obj.num;break;
						case 9:itemNum[4] = Obj.num;break;
						case 10:itemNum[5]=Obj.num;break;
						case 11:itemNum[6]=Obj.num;break;
					}
				}
			}
			switch(state){
				case STATE_MAIN_MENU:
					// The menu background uses batch, which is ended while the polygon batch draws
					// the menu and begun again for the buttons, so the two batches never draw at
					// the same time.
					drawTexture(batch,getTextureJpg("11001"), 0, 0);
					batch.end();
					p_batch.begin();
					p_batch.setTransformMatrix(matrix4);
					mainmenu.render(p_batch);
					p_batch.end();
					batch.begin();
					menub_start.drawImageButton(batch);
					if(!soundEnabled){
						menub_soundClose.drawImageButton(batch);
					}else{
						menub_soundOpen.drawImageButton(batch);
					}
					menub_about.drawImageButton(batch);
					menub_moreGame.drawImageButton(batch);
					if(showAbout){
						drawTexture(batch, mask, 0, 0);
						drawTextureCenter(batch, about, 360, 640);
						about_close.drawImageButton(batch);
					}

					break;
				case STATE_BIGMAP:
					AniFace_BigMap.render(p_batch,matrix4,batch);
					// The beginner gift shows from the second run on while its permit holds; the
					// sign-in button shows while today's reward is unclaimed.
					if(xinshouTime>1&&libaoPermit[2]){
						lb_xinshou.drawImageButton(batch);
					}
					if(qianDaoPermit[day-1]) {
						mapb_qiandao.drawImageButton(batch);
					}
					if(havePetCanLv) {
						drawTextureRegionCenter(batch,getTextureRegion(TA_NEWOI, "zyd"),555,825,1);
					}
					if(haveTaskCanLq) {
						drawTextureRegionCenter(batch,getTextureRegion(TA_NEWOI, "zyd"),236,132,1);
					}
					break;
				case UNLIMITEDMODE:
				case STATE_GAME:
					updateTimeMode();

					boolean timeout=false;
					// Each antTimer expiry marks this frame as a settlement tick and flips
					// twinkle.
					if(antTimer.getSurplusMillis()==0){
						antTimer.reset();
						antTimer.start();
						timeout=true;
						twinkle=!twinkle;
					}
					if(addScore>0){
						int tmp=tmpScore;
						// If the pending points will carry tmpScore to the target, input is
						// blocked and the endless timer paused before the points finish counting.
						// For example, tmpScore 950, target 1000 and 80 pending triggers it at
						// once.
						if(!blocked&&tmpScore<getCondition()){
							if(tmpScore+addScore>=getCondition()){
								blocked=true;
								u_mode_time.pause();
							}
						}
						tmpScore+=Math.min(10,addScore);
						addScore-=Math.min(10,addScore);
						if(state == UNLIMITEDMODE){
							maxMode2Score=tmpScore>maxMode2Score?tmpScore:maxMode2Score;
						}

						// win() runs once, on the frame tmpScore crosses the target. In adventure,
						// play continues on the same board, so blocked is cleared; in endless mode
						// it stays set until the next level's banner ends.
						if(tmp<getCondition()&&tmpScore>=getCondition()) {
							win();
							if (state == STATE_GAME) {
								blocked = false;
							}
						}
					}
                    drawTexture(batch,getTextureJpg("kuang_xx"),0,444);

					// While the settlement runs, each tick removes the first remaining block in
					// row-major order with its particle and sound.
					if(account&&timeout){
						boolean breaked=false;
						for(int row=0;row<ROW&&!breaked;row++){
							for(int col=0;col<COL&&!breaked;col++){
								if(map[row][col]==null)continue;
								awardIndex++;
								ParticleEffect particleEffect = new ParticleEffect();
								particleEffect.load(Gdx.files.internal(map[row][col].getId()+".p"),Gdx.files.internal(""));
								particleEffect.setPosition(map[row][col].getX()+36, 1280-(map[row][col].getY()+36));
								particleEffect.start();
								particleList.add(particleEffect);
								map[row][col] = null;
								breaked = true;
								playSound(SOUND_BROKEN);
								// From the tenth removal on, the ticks speed up from 200 ms to 50
								// ms.
								if(awardIndex >= award.length){
									antTimer.setMillis(50);
								}
							}
						}
						// With the board empty, the settlement ends. The bonus for awardIndex
						// leftover blocks goes through addScore with award true: 3 left gives
						// award[3] = 1820, while 10 or more give 0, which makes addScore call
						// end() at once.
						if(!breaked){
							antTimer.setMillis(200);
							// Fewer than 4 leftovers finish daily task 13, and 4 or 5 finish task
							// 12.
							if(awardIndex<4){
								D_taskFinished[13] = true;
							}else if(awardIndex<6){
								D_taskFinished[12] = true;
							}
							addScore(-1,(awardIndex<award.length ? award[awardIndex] : 0),360, 610,true);
							account=false;
						}
					}
					if(!hideBlock)
						for(int row=0;row<ROW;row++){
							for(int col=0;col<COL;col++){
								if(map[row][col]==null)continue;
								map[row][col].render(batch, img_block);
							}
						}
					// While a hammer target exists, it gets the overlay image and a swinging
					// hammer.
					if(itemIndex==ITEM_SMASH&&map[itemRow][itemCol] != null){
						smashAniIndex--;
						if(smashAniIndex<=-45){
							smashAniIndex=0;
							ParticleEffect particleEffect = new ParticleEffect();
							particleEffect.load(Gdx.files.internal("smash.p"),Gdx.files.internal(""));
							particleEffect.setPosition(map[itemRow][itemCol].getX()+36, 1280-(map[itemRow][itemCol].getY()+36));
							particleEffect.start();
							particleList.add(particleEffect);
						}
						int posx=0;
						// The hammer is offset 40 px on the left half of the board and drawn
						// mirrored on the right half.
						if(map[itemRow][itemCol].getX()>360)posx=0;else posx=40;
						drawTextureRegion(batch, img_block[5], map[itemRow][itemCol].getX(),map[itemRow][itemCol].getY(), 1, false, false);
						drawRotateTextureRegion(batch, getTextureRegion(TA_NEWITEMS, "item2"), map[itemRow][itemCol].getX()-10+posx,map[itemRow][itemCol].getY()-20,50,76,map[itemRow][itemCol].getX()>360, smashAniIndex);

					}
					drawGameUi(batch);
					for(int i=0;i<particleList.size();i++){
						particleList.get(i).draw(batch, Gdx.graphics.getDeltaTime());
					}
					if(showAward){
						int i=awardIndex < award.length ? award[awardIndex] : 0;
						drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "kuang06"), 360, 640,1);
						drawPngStringCenter(batch,"剩余奖励:"+i, 1,-1,  360,625, 1);
					}
					// The index advances only when render returns false. An entry that returns
					// true must therefore leave the list, as end(Animation) does, or the loop
					// would not move on.
					for(int i=0;i<aniList.size();){
						if(!aniList.get(i).render(batch)){
							i++;
						}
					}

					// The skill sequence is drawn before it is advanced, so each frame shows the
					// state from the start of the frame.
					renderPetSkill();
					updatePetSkill();

					break;
			}

			// Overlays are drawn after the scene in this order, so the last one drawn covers the
			// rest.
			if(showQianDao) {
				AniFace_QianDao.render(p_batch, matrix4, batch);
			}

			if(showPlayMode){
				renderPlayMode();
				if(showPlayMode_info){
					drawPngStringCenter(batch,""+(maxMode1Level+1), 1,-1, 360,445, 1);
					drawPngStringCenter(batch,""+maxMode2Score, 1,-1, 360,735, 1);
				}
			}
			if(showXinShou) {
				AniFace_XinShou.render(p_batch, matrix4, batch);
			}

			if(this.showPopMenu){
				renderPopMenu();
			}
			if (showPetInterface) {
				renderPetInterface(batch);
			}
			if (ShowBag) {
				update_bs_AniX();
				renderBag();
			}

			if(showTaskInterface) {
				taskInterface.draw(batch);
			}

			// Items bought in the shop wait in shopInterface.shoplist; each frame moves them into
			// the bag and saves.
			if (showShop) {
				drawTexture(batch, mask, 0, 0);
				if(shopInterface .shoplist != null){
					for(int i = 0; i < shopInterface .shoplist.size();i++){
						GdxFrame.addObjToList(shopInterface.shoplist.get(i));
						shopInterface.shoplist.remove(i);
						save();
					}
				}
				shopInterface.render(p_batch,matrix4, batch);
				drawTextureRegionTL(batch, getTextureRegion(TA_NEWOI, "kuang_tmzs"), 545, 12);
				drawTextureRegionTL(batch, getTextureRegion(TA_NEWOI, "zs"), 555, 17);
				// Star balance shown in the shop's top-right counter.
				drawPngStringCenter(batch,""+star, 1,0xFDCA00FF,  645,27, 0);
				if(libaoPermit[3] && !showPetInterface) {
					lb_shiwu.drawImageButton(batch);
				}
			}
			if(showShiWu) {
				AniFace_ShiWu.render(p_batch, matrix4, batch);
			}
			if(showFail){
				AniFace_Fail.render(p_batch,matrix4, batch);
			}
			if(showChaoZhi){
				AniFace_Gift.render(p_batch, matrix4, batch);
			}
			if(showShiBai){
				AniFace_ShiBai.render(p_batch, matrix4, batch);
                drawShiBaiInfo();
			}
			// Skill orbs, the level-up tutorial, rewards, the general tutorial and the confirm box
			// are drawn over every panel.
			renderSkill();
            if(showTeachUpPet) {
                renderTeachUpPet();
            }
			awardAni.render(batch,p_batch ,matrix4);
            if(teachInterface.isShow()) {
                teachInterface.render(p_batch, matrix4, batch);
            }
			if(showConfirmBox){
				renderConfirmBox();
			}
		}
        batch.end();

	}
    /**
     * Draws the level-up tutorial step in TUPindex over a mask. Step 0 points at the pet button,
     * or at the close button if the food panel is open; step 1 shows the free evolution-stone
     * gift; step 3 points at the level-up button; other steps draw only the mask.
     */
    public void renderTeachUpPet() {
        drawTexture(batch, mask, 0, 0);
        switch(TUPindex) {
            case 0:
                if(ShowFoodChioce) {
                    cfoodb_close.drawImageButton(batch);
                    drawPngStringML(batch,"你的宠物经验槽满啦~\n快去升级吧！！", 1.2f, -1, 175, 640, 0);
                } else {
                    uib_pet.drawImageButton(batch);
                    drawPngStringML(batch,"你的宠物经验槽满啦~\n快去升级吧！！", 1.2f, -1, 280, 1010, 0);
                    drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zyd"), 508, 1225,0.5f);
                    ringPet.render(batch);
                }
                break;
            case 1:
                drawTextureRegionCenter(batch,getTextureRegion(TA_NEWUI,"70015"),360,625);
                drawPngStringML(batch,"进化石可是宠物升级\n必不可少的材料！！", 1.2f, -1, 190, 725, 0);
                drawPngStringCenter(batch, "点击领取", 1.5f,-1, 360,865, 0);
                drawPngStringCenter(batch, "进化石", 1.4f,0xFACA00FF, 360,460, 0);
                drawTextureRegionCenter(batch,getTextureRegion(TA_NEWITEMS,"item0"),360,625);
                break;
            case 3:
                drawPngStringML(batch,"点击按钮，完成升级\n让宠物变得更加厉害！", 1.2f, -1, 140, 830, 0);
                petInterface.b_lvup.drawImageButton(batch);
                break;
            default:
                break;
        }
    }
    /**
     * Writes the best and current result on the defeat panel once its opening animation has ended:
     * levels for adventure, scores for endless.
     */
    public void drawShiBaiInfo(){
        if(showShiBai_info){
            switch (state){
                case STATE_GAME:{
                    drawPngStringCenter(batch,""+(maxMode1Level+1), 1,0xFDCA00FF, 360,400, 1);
                    drawPngStringCenter(batch,""+(level+1), 1,-1, 360,525, 2);
                    break;
                }
                case UNLIMITEDMODE:{
                    drawPngStringCenter(batch,""+(maxMode2Score), 1,0xFDCA00FF, 360,400, 1);
                    drawPngStringCenter(batch,""+tmpScore, 1,-1, 360,525, 2);
                    break;
                }
            }
        }
    }
	/**
	 * Moves to the next level. It keeps tmpScore as the new base score, raises level and the
	 * mode's best, reports mission end and start to analytics, then deals a new board and saves.
	 */
	public void toNextRank(){
		score=tmpScore;
		level++;
		if(state == STATE_GAME){
			D_task_level++;
			if(level>maxMode1Level){
				maxMode1Level=level;
			}
            TDGAMission.onCompleted("闯关模式" + level);
            TDGAMission.onBegin("闯关模式" + (level+1));
		}else{
			if(level>maxMode2Level){
				maxMode2Level=level;
			}
            TDGAMission.onCompleted("无尽模式"+level);
            TDGAMission.onBegin("无尽模式" + (level+1));
		}

		initMap();
		save();
	}

	/**
	 * Draws each skill orb. A stopped orb adds 10 to skillExp, and when that makes it exactly 100
	 * the ring and finger hints appear and the charged sound plays.
	 */
	public void renderSkill(){
		for(int i=0;i<skillList.size();i++){
			Skill skill = skillList.get(i);
			skill.renderItems(batch);
			if(skill.isStop()){
                skillExp+=10;
                System.out.println("777777777skillExp===="+skillExp);
                if(skillExp==maxSkillExp){
                    ring.toShow();
                    finger2.toShow();
                    if(soundID != SOUND_SKILLEXP)
                        playSound(SOUND_SKILLEXP);
                }
                // remove(i--) keeps the loop from skipping the orb that moves into slot i.
                skillList.remove(i--);
				save();
			}
		}
	}
    /**
     * Fails an endless level when more than 30 whole seconds have passed on a running timer with
     * the target unmet. Pausing the timer keeps the check from firing again.
     */
    public void updateTimeMode() {
        if (state == UNLIMITEDMODE&& !u_mode_time.paused() && u_mode_time.getMillis() / 1000 > U_MODE_MAXTIME) {
            if (tmpScore < getCondition()) {
                u_mode_time.pause();
                showFail();
            }
        }
    }
	private void renderPlayMode() {
		AniFace_Mode.render(p_batch,matrix4,batch);
	}



	/**
	 * Draws the in-game layer: background, partner icons, the fighting pet, skill and score bars,
	 * buttons with counts or prices, flying food and the skill particles. Those particles' timers
	 * also drive the red, yellow, green and purple skill steps.
	 */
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

					// The first time each pet type fights after the tutorial, a three-second tip
					// about its skill appears, and the endless timer stays paused until
					// ANI_TEACHPETSKILL ends.
					if (showTeachPetSkill[selPetID]) {
						showTeachPetSkill[selPetID] = false;
						save();
						u_mode_time.pause();
						Animation ani = new Animation(ANI_TEACHPETSKILL, 0, 0, 1, 1, false, this);
						ani.addTask(AnimationTask.delay(3000, 1, 50, false, 0));
						aniList.add(ani);
					}
				}

			}


		}

		// The sign animation starts once the selected pet's exp bar is full, unless the pet screen
		// is open.
		if (!showSign && !showPetInterface && pet0.exp == pet0.maxExp) {
			AniFace_Sign.setAniSt("animation", null);
			showSign = true;
		}
		if (showSign) {
			AniFace_Sign.render(p_batch, matrix4, batch);
		}


		//进度
		drawTextureRegionTL(batch, getTextureRegion(TA_NEWUI, "kuang05"), 205, 1200);
		updateSkillAniExp(skillExp);
		drawTextureRegionTL(batch, getTextureRegion(TA_NEWUI, "kuang_jdt03"), 0, 316);
		int skillline = aniSkillExp * 10;
		int maxskillline = 1000;

		// The bar is aniSkillExp x 10 x 501 / 1000 px wide, so a charge of 50 draws 250 px of the
		// 501 px bar.
		drawTexture(batch, getTexturePng("jdt03"), 109, 422, 0, 0, (int) (skillline * 501.0f / maxskillline), 24);

		//倒计时
		if (state == UNLIMITEDMODE) {
			// The countdown bar shrinks from 338 px as whole seconds pass: after 15 s it is 338 -
			// 15 x 338 / 30 = 169 px, and it stays at 0 past 30 s.
			drawTextureRegionTL(batch, getTextureRegion(TA_NEWUI, "kuang_jdt04"), -1, 42);
			long line = u_mode_time.getMillis();
			line /= 1000;
			if (line > U_MODE_MAXTIME) {
				line = U_MODE_MAXTIME;
			}
			drawTexture(batch, getTexturePng("jdt04"), 0, 56, 0, 0, 338 - (int) (line * 338.0f / U_MODE_MAXTIME), 56);//计时器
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


		// Adventure shows smash and shuffle, endless shows bomb and lucky. With none of an item in
		// the bag, its star price is drawn instead of the count.
		if (state == STATE_GAME) {
			uib_itemjh.drawImageButton(batch);
			uib_itemcz.drawImageButton(batch);
			if (itemNum[2] > 0) {
				drawPngStringCenter(batch, "" + itemNum[2], 1f, -1, 580, 145, 3);//道具数量
			} else {
				drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zs"), 515, 102, 0.7f);
				drawPngStringCenter(batch, "" + SMASH_CONSUME, 0.8f, -1, 540, 85, 0);
			}
			if (itemNum[3] > 0) {
				drawPngStringCenter(batch, "" + itemNum[3], 1.1f, -1, 680, 145, 3);
			} else {
				drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zs"), 615, 102, 0.7f);
				drawPngStringCenter(batch, "" + INTERCHANGE_CONSUME, 0.8f, -1, 640, 85, 0);
			}
		} else {
			if (!ITEM_BOMB) {
				uib_itembl.drawImageButton(batch);
				if (itemNum[5] > 0) {
					drawPngStringCenter(batch, "" + itemNum[5], 1f, -1, 580, 145, 3);//道具数量
				} else {
					drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zs"), 515, 102, 0.7f);
					drawPngStringCenter(batch, "" + BOMB_CONSUME, 0.8f, -1, 540, 85, 0);
				}
			}
			if (!ITEM_LUCKY) {
				uib_itemxy.drawImageButton(batch);
				if (itemNum[6] > 0) {
					drawPngStringCenter(batch, "" + itemNum[6], 1.1f, -1, 680, 145, 3);
				} else {
					drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "zs"), 615, 102, 0.7f);
					drawPngStringCenter(batch, "" + LUCKY_CONSUME, 0.8f, -1, 640, 85, 0);
				}
			}
		}
		// The skill button shows the count of bag item 4 or its star price, except when the charge
		// is full and the cast is free.
		if (petFight[selPetID]) {

			petSkillb[pet0.type].drawImageButton(batch, 0.7f);
			if (skillExp != maxSkillExp) {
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
		// Progress runs from the previous target to the current one. At level 1 with 1800 points,
		// (1800 - 1000) x 304 / (2500 - 1000) gives 162 px; level 0 uses getCondition(-1) = 0 as
		// its start.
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
		// Food is eaten once the pet is idle and the food has landed. It leaves the list when the
		// eat animation ends, or at once when the pet reports it can eat it.
		for (int i = 0; i < gamefoodlist.size(); i++) {
			Item food1 = gamefoodlist.get(i);
			food1.draw(batch);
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
		// Moving effects fly to a target; the rest count time in place. An arrived effect of type
		// -1 is just removed, while the others drive the selected pet's skill.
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
								// Red skill: 700 ms into the effect its sound plays once. At 1200
								// ms the square's blocks are removed and scored as count squared
								// times 5 (4 blocks give 80), then gravity, endless refilling and
								// the end of the cast follow.
								if (effect_i.getTime() >= 700 && soundID != SOUND_RED2) {
									playSound(SOUND_RED2);
								}
								if (effect_i.getTime() >= 1200) {
									System.out.println("liZiParticleEffectList.size======" + liZiParticleEffectList.size());
									for (int j = 0; j < r_killBlockList.size(); j++) {
										System.out.println("r_killBlockList.get(j)======" + j);
										killBlock(r_killBlockList.get(j));

									}
									tmpx = block_R.getX();
									tmpy = block_R.getY();
									addScore(block_R.getId(), r_killBlockList.size() * r_killBlockList.size() * 5, tmpx, tmpy, false);
									block_R = null;
									repairMap();
									if (state == UNLIMITEDMODE) {
										completionMap();
									}

									liZiParticleEffectList.remove(i);
									isCastSkill = false;
									u_mode_time.start();
								}
								break;
							case 3:

								// Yellow skill: each arrived effect removes the block at the same
								// index in y_killBlockList. When the last effect arrives,
								// yellowBlockNum squared times 5 is scored, so 6 blocks give 180.
								Block killBlock = y_killBlockList.get(i);
								liZiParticleEffectList.remove(i);

								if (liZiParticleEffectList.size() == 0) {
									System.out.println("00000000000000000SOUND_YELLOW");
									soundStop(SOUND_YELLOW);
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
				// Stationary effects last 1000 ms. Green: when the last one ends,
				// greenSkill_change recolours the neighbours. Purple: each ending effect recolours
				// its block to block_P's colour.
				if (effect_i.getTime() >= 1000) {
					liZiParticleEffectList.remove(i);
					System.out.println("111111111111111111111111111111110");
					switch (selectPetType) {
						case 2:

							if (liZiParticleEffectList.size() == 0) {
								System.out.println("00000000000000000SOUND_GREEN");
								soundStop(SOUND_GREEN);
								greenSkill_change();

							}
							break;
						case 4:
							p_killBlockList.get(i).setId(block_P.getId());
							System.out.println("ID======" + p_killBlockList.get(i).getId());
							p_killBlockList.remove(i);
							if (liZiParticleEffectList.size() == 0) {
								System.out.println("0000000000000000000SOUND_PURPLE");
								soundStop(SOUND_PURPLE);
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
	 * Sets havePetCanLv true at the first pet type whose exp equals its form's maximum while its
	 * level is below 5. A type that is not full sets it false, and a full pet already at level 5
	 * leaves it unchanged.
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

	/**
	 * Switches from batch to the polygon batch to draw the selected pet, records its position in
	 * petX and petY, then resumes batch. Callers must already be inside batch.begin().
	 */
	void petRender() {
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

	/**
	 * Same batch switch as petRender, for the pet type shown on the pet screen, without recording
	 * a position.
	 */
	void petInterfaceRender(int type) {
		batch.end();
		p_batch.begin();
		p_batch.setTransformMatrix(matrix4);
		allPet[type][petShape[type]].render(p_batch);
		p_batch.end();
		batch.begin();
	}

	/**
	 * Draws the pet screen with the chosen card's pet: over a mask when it is fighting, otherwise
	 * as a preview. Gift buttons, the food panel and the gift panels are layered on top.
	 */
	void renderPetInterface(SpriteBatch batch) {
		if (petInterface != null) {// 宠物

			petInterface.draw(batch);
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

	/**
	 * Lays out 16 food slots as two pages of 4 by 2, 128 px apart, shifted by bag_shop_aniX. Slot
	 * 9 sits at x = 128 + 165 + 720 = 1013 and moves to 293 at offset -720; slots outside -180 to
	 * 900 are skipped.
	 */
	private void draw_petFood() {
		for (int i = 0; i < 16; i++) {
			int x = i % 4 * 128 + 165 + bag_shop_aniX + i / 8 * 720;
			int y = i % 8 / 4 * 128 + 605;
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

	/**
	 * Steps the shown exp toward the target by at most 5 per frame, so going from 100 to 112 shows
	 * 105, 110 and 112.
	 */
	public void update_pf_AniExp(int exp) {
		float sp = Math.min(Math.abs(petfood_aniExp - exp), 5);
		if (petfood_aniExp > exp) {
			petfood_aniExp -= sp;
		} else {
			petfood_aniExp += sp;
		}
	}

	/**
	 * Draws the feed panel: the food grid, the selected food and pet, an animated exp bar, the
	 * food count needed and the exp it gives, plus the page arrows and buttons.
	 */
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

		drawTexture(batch, getTexturePng("jdt02"), 293, 488, 0, 0, (int) (petfood_aniExp * 1.0f / maxExp * 211), 27);
		drawPngStringCenter(batch, petfood_aniExp + "/" + maxExp, 0.8f, -1, 392, 480, 0);


		if (selectedFood != null) {

			if (showObjIon != null) {
				showObjIon.isShowBg = false;
				showObjIon.setPostion(145, 470);
				showObjIon.draw(batch);
			}

			// The food count needed is the missing exp divided by the food's exp, rounded up and
			// capped by the stock. Missing 250 with 40-exp food needs 7; with only 5 in stock it
			// feeds 5 for 200 exp.
			int disExp = petInterface.selectCard.maxExp-petInterface.selectCard.exp;
			needNum = ceilDiv(disExp,selectedFood.getExp());
			if(needNum > selectedFood.num){
				needNum = selectedFood.num;
			}
			 drawPngStringCenter(batch, "x" + needNum, 1f, -1, 175, 490, 3);//食物数量
			 getFoodExp = selectedFood.getExp()*needNum;
			 // The gained exp never exceeds the gap: 7 x 40 = 280 is shown as 250.
			 if(disExp < getFoodExp){
			 	getFoodExp = disExp;
			 }
			 drawPngStringCenter(batch, "可获得经验:", 0.9f, 0xfdca00ff, 285, 430,1);
			 drawPngStringCenter(batch, ""+getFoodExp, 1.1f, -1, 430, 425,1);//食物经验
		}


		// On page two the left arrow is live; on page one the right arrow is live and the left one
		// is drawn as a greyed mirror.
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

	/**
	 * Slides 60 px per frame, so moving between pages takes 12 frames.
	 */
	public void update_bs_AniX() {
		if (show_next) {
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

	/**
	 * True between the two rest offsets. Taps on slots are ignored then, so a slot cannot be
	 * picked while it moves.
	 */
	public boolean bs_isMoving() {
		return bag_shop_aniX != -720 && bag_shop_aniX != 0;
	}

	/**
	 * Lays out 32 slots as two pages of 4 by 4, 125 px apart. Slot 17 sits at x = 125 + 172 + 720
	 * = 1017, y = 385, and at x = 297 once the offset is -720.
	 */
	public void draw_bag() {
		for (int i = 0; i < 32; i++) {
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

	/**
	 * Draws the bag over a mask with the slot grid, the selected entry's details and the page
	 * arrows.
	 */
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
	 * Pauses the endless timer, logs the event, opens the bag on page one and selects its first
	 * entry if there is one.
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

	/**
	 * Pauses the endless timer and picks one of four menu skins, covering sound on or off and
	 * two-tap or one-tap control, to match the toggles in touchUp.
	 */
	public void openPopMenu() {
		u_mode_time.pause();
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

	/**
	 * Plays only while sound is on, and records the id in soundID.
	 */
	public void playSound(int id) {
		if (soundEnabled) {
			sounds[id].play();
			soundID = id;
		}

	}

	/**
	 * Same as playSound, with looping playback when isloop is true.
	 */
	public void playSound(int id, boolean isloop) {
		if (soundEnabled) {
			if (isloop)
				sounds[id].loop();
			else
				sounds[id].play();
			soundID = id;
		}
	}

	public void soundStop(int id) {
		if (soundEnabled){
			System.out.println("11111111111222222222");
			sounds[id].stop();
		}
	}

	/**
	 * Pauses or resumes the sound with this id and plays or pauses the music track with the same
	 * index, following soundEnabled; music has two entries, so only ids 0 and 1 fit.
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

	/**
	 * Pauses the track when sound is off and plays it when sound is on, so callers flip
	 * soundEnabled first and then call this.
	 */
	public void musicPause(int id) {
		if (!soundEnabled) {
			music[id].pause();
		} else {
			music[id].play();
		}
	}

	/**
	 * Pauses or resumes every sound and music track, following soundEnabled.
	 */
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

	/**
	 * Stops the old track when switching, starts the new one only with sound on, and sets looping
	 * either way. A repeat call for the current track plays it again.
	 */
	private void playMusic(int id, boolean isloop) {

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

	/**
	 * Queues four win animations 100 ms apart, with indexes 0 to 3, and plays the win sound. Their
	 * last delay is Long.MAX_VALUE in adventure, so they stay until initMap clears them, and 0 in
	 * endless, where the end of index 0 calls end().
	 */
	public void win() {

		long millis = Long.MAX_VALUE;
		if (state == UNLIMITEDMODE) {
			u_mode_time.pause();
			millis = 0;
		}

		Animation ani = new Animation(ANI_WIN, 360, 640, 10, 0, false, this);
		ani.addTask(AnimationTask.scale(1f, 1, 100, 1));
		ani.addTask(AnimationTask.delay(1000, 1, 0, false, 1));
		ani.addTask(AnimationTask.moveAndScale(100, 350, 0.4f, 1f, 200, 0));
		ani.addTask(AnimationTask.delay(millis, 1, 0, false, 0));
		aniList.add(ani);
		ani.setIndex(0);
		Animation ani1 = new Animation(ANI_WIN, 360, 640, 10, 0, false, this);
		ani1.addTask(AnimationTask.delay(100, 1, 0, true, 0));
		ani1.addTask(AnimationTask.scale(1f, 1, 100, 1));
		ani1.addTask(AnimationTask.delay(800, 1, 0, false, 1));
		ani1.addTask(AnimationTask.moveAndScale(100, 350, 0.4f, 1f, 200, 0));
		ani1.addTask(AnimationTask.delay(millis, 1, 0, false, 0));
		aniList.add(ani1);
		ani1.setIndex(1);

		Animation ani2 = new Animation(ANI_WIN, 360, 640, 10, 0, false, this);
		ani2.addTask(AnimationTask.delay(200, 1, 0, true, 0));
		ani2.addTask(AnimationTask.scale(1f, 1, 100, 1));
		ani2.addTask(AnimationTask.delay(600, 1, 0, false, 1));
		ani2.addTask(AnimationTask.moveAndScale(100, 350, 0.4f, 1f, 200, 0));
		ani2.addTask(AnimationTask.delay(millis, 1, 0, false, 0));
		aniList.add(ani2);
		ani2.setIndex(2);

		Animation ani3 = new Animation(ANI_WIN, 360, 640, 10, 0, false, this);
		ani3.addTask(AnimationTask.delay(300, 1, 0, true, 0));
		ani3.addTask(AnimationTask.scale(1f, 1, 100, 1));
		ani3.addTask(AnimationTask.delay(400, 1, 0, false, 1));
		ani3.addTask(AnimationTask.moveAndScale(100, 350, 0.4f, 1f, 200, 0));
		ani3.addTask(AnimationTask.delay(millis, 1, 0, false, 0));
		aniList.add(ani3);
		ani3.setIndex(3);

		playSound(SOUND_WIN);
	}

	/**
	 * Pays with a bag shuffle item or 10 stars, then deals the remaining blocks again over the
	 * occupied cells and restarts the timer. With neither, it calls showStarLess.
	 */
	public void useInterchange() {
		boolean ts = false;
		if (itemNum[3] != 0) {
			useItem(3);
			ts = true;
		} else {
			if (star >= INTERCHANGE_CONSUME) {
				consumeStar(INTERCHANGE_CONSUME);
				D_taskFinished[24] = true;
				interchangeConsume++;
				ts = true;
				TDGAItem.onPurchase("useInterchange", 1, 10.0);
			}
		}

		if (ts) {
			D_taskFinished[1] = true;
			ArrayList<Block> list = new ArrayList<Block>();
			for (int i = 0; i < ROW; i++) {
				for (int j = 0; j < COL; j++) {
					if (map[i][j] != null) {
						list.add(map[i][j]);
					}
				}
			}

			// shuffle the remaining blocks over their occupied cells
			for (int i = 0; i < ROW; i++) {
				for (int j = 0; j < COL; j++) {
					if (map[i][j] != null) {
						// Each occupied cell takes a random block removed from the list, so every
						// block is placed once. move() gets the offset from its old cell: a block
						// from row 2, column 5 placed at row 7, column 1 moves -4 columns and +5
						// rows.
						map[i][j] = list.remove(Assistant.getRandomInt(0, list.size() - 1));
						map[i][j].move(j - map[i][j].getCol(), i - map[i][j].getRow());
					}
				}
			}
			u_mode_time.start();
			showTip = true;
			playSound(SOUND_INTERCHANGE);
			save();
			// repairMap runs after the shuffle, so a layout with no adjacent pair starts the
			// settlement.
			repairMap();
		} else {
			showStarLess();
			u_mode_time.start();
		}
	}

	/**
	 * Checks that the player can pay and picks a random block as the hammer target. The item or
	 * stars are taken only when the target is tapped in touchDown.
	 */
	public void useSmash() {
		showTip = false;
		boolean ts = false;
		if (itemNum[2] != 0) {
			ts = true;
		} else {
			if (star >= SMASH_CONSUME) {
				ts = true;
			}
		}
		if (ts) {
			// pick a random existing block as the smash target
			int index = Assistant.getRandomInt(0, getBlockCount() - 1);
			// Walks the cells in row-major order, counting only blocks. With 3 blocks in row 0 and
			// index 4, the walk passes those 3 and the first block of row 1, and picks the second
			// block of row 1.
			c: for (int i = 0; i < ROW; i++) {
				if (index >= 0) {
					for (int j = 0; j < COL; j++) {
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
			itemIndex = ITEM_SMASH;
			smashAniIndex = 0;

		} else {
			showStarLess();
			u_mode_time.start();
		}
	}

	/**
	 * Revives after a failed level for a bag item or 10 stars. It closes the fail panel and deals
	 * a new board for the same level, starting again from the level's base score.
	 */
	public void useRelive() {
		Map<String, Object> map = new TreeMap<String, Object>();
		boolean ts = false;
		if (itemNum[1] != 0) {
			useItem(1);
			ts = true;
			map.put("level", "" + level);
			map.put("reason", "useItem");
		} else {
			if (star >= STAR_CONSUME) {
				consumeStar(STAR_CONSUME);
				starConsume++;
				ts = true;
				map.put("level", "" + level);
				map.put("reason", "useStar");
				TDGAItem.onPurchase("relive", 1, 10.0);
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

	/**
	 * Buys the endless bomb boost with a bag item or 50 stars; the boost lasts until the next
	 * endless run starts.
	 */
	public void useBomb() {
		boolean ts = false;
		if (itemNum[5] != 0) {
			ts = true;
			useItem(5);
		} else {
			if (star >= BOMB_CONSUME) {
				consumeStar(BOMB_CONSUME);
				D_taskFinished[25] = true;
				ts = true;
				TDGAItem.onPurchase("useBomb", 1, 50.0);
			}
		}
		if (ts) {
			ITEM_BOMB = true;
		} else {
			showStarLess();
			u_mode_time.start();
		}
	}

	/**
	 * Buys the endless lucky boost with a bag item or 50 stars; while set, addPetSkill adds 30 to
	 * the orb chance.
	 */
	public void useLucky() {
		boolean ts = false;
		if (itemNum[6] != 0) {
			ts = true;
			useItem(6);
		} else {
			if (star >= LUCKY_CONSUME) {
				consumeStar(LUCKY_CONSUME);
				D_taskFinished[25] = true;
				ts = true;
				TDGAItem.onPurchase("useLucky", 1, 50.0);
			}
		}
		if (ts) {
			ITEM_LUCKY = true;
		} else {
			showStarLess();
			u_mode_time.start();
		}
	}

	/**
	 * Refreshes the task flags with updatetask before showing the task panel.
	 */
	public void openTaskInterface() {
		u_mode_time.pause();
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("event", "openTask");
		TalkingDataGA.onEvent("touchEvent", map);
		updatetask();
		taskInterface.toShow();
		showTaskInterface = true;
	}

	/**
	 * Opens the defeat panel with a random skin variant, prefixed 2_ for adventure and 1_ for
	 * endless, and reports the failure with level, pet and star data.
	 */
	public void showShiBai() {
		int rand = Assistant.getRandomInt(0, 12);
		System.out.println("rand================" + rand);
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("level", "" + level);
		map.put("petType", "" + selectPetType);
		map.put("petLevel", "" + petLv[selectPetType]);
		map.put("petNum", "" + havePetIcon.size());
		map.put("starNum", "" + star);
		switch (state) {
		case STATE_GAME:
			AniFace_ShiBai.setSkin("2_" + rand);
			TalkingDataGA.onEvent("Gfail", map);
			TDGAMission.onFailed("\u95ef\u5173\u6a21\u5f0f" + (level + 1), "fail");
			break;
		case UNLIMITEDMODE:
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

	/**
	 * Settles a level once the board has no move. Below target it opens the fail panel; otherwise
	 * it builds the level reward, given only when level is at least the mode's best, and hands it
	 * to awardAni, or goes straight to the next level when there is none.
	 */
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
			case STATE_GAME:
				if (level >= maxMode1Level) {
					// Food count by level: level 7 gives 10 of tier 0, level 25 gives 12 of tier
					// 1, level 60 gives 30, level 120 gives 50 and level 150 gives 60 of tier 2.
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
					// Levels shown as 5, 10, 15 and so on (index % 5 == 4) add one random item of
					// type 5 to 11.
					if (level % 5 == 4) {
						endRewardFood2 = new Item(Assistant.getRandomInt(5, 11));
						endRewardFood2.num = 1;
					}
				}
				// getnum1 stays 0 only when the level was below the best, so a replayed level
				// moves on with no reward.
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
			case UNLIMITEDMODE:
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
					// Endless star rewards: 20 for the first level, then ((level + 1) / 3) x 5 on
					// every third level, so index 2 gives 5 and index 5 gives 10.
					if (level == 0) {
						endRewardFood2 = new Item(Item.TYPE_STAR);
						endRewardFood2.num = 20;
					} else if (level % 3 == 2) {
						endRewardFood2 = new Item(Item.TYPE_STAR);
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

	/**
	 * Adds an item to the bag, merging counts into an entry of the same type and state. New
	 * entries below type 5 also join allfoodlist as the same object.
	 */
	public static void addObjToList(Item addObj) {
		for (int i = 0; i < allbaglist.size(); i++) {
			Item Obj = allbaglist.get(i);
			if (Obj.type == addObj.type && Obj.state==addObj.state) {
				Obj.num += addObj.num;
				return;
			}
		}
		// type 12 is stars, which go to the star counter instead of the bag
		if(addObj.type!=Item.TYPE_STAR){
			allbaglist.add(addObj);
			if(addObj.type<5){
			allfoodlist.add(addObj);
		}
		}
		else 
			star+=addObj.num;
		
	}

	/**
	 * Takes stars and adds the amount to the daily and lifetime spend counters. It does not check
	 * the balance, so callers compare star with the price first.
	 */
	public static void consumeStar(int consume) {
		A_task_star += consume;
		D_task_star += consume;
		star -= consume;
	}

	/**
	 * With a pet fighting, a scored clear drops a food when Assistant.getRandomInt(0, 99) is below
	 * 60. The food type follows the cleared colour and the tier follows the level: 0 to 9 tier 0,
	 * 10 to 19 tier 1, 20 up tier 2.
	 */
	public void addGameFood(int blockID, int x, int y) {
		if (petFight[selectPetType]) {
			System.out.println("blockID=============" + blockID);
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
				int foodst = 0;
				if(level>9&&level<20)
					foodst = 1;
				else if(level>=20)
					foodst = 2;
				
				Item food = new Item(foodType, foodst);
				food.setPostion(x, y);
				// The food flies to a random point with x 100 to 620 and y 310 to 340 over 500 ms.
				food.setLiziToPostion(Assistant.getRandomInt(100, 620), Assistant.getRandomInt(310, 340), 500);
				gamefoodlist.add(food);
				System.out.println("gamefoodlist.add(food)");
			}
		}
	}

	/**
	 * Rolls for a skill orb against Pets.MAX_PROBABILITY for the pet's type and level, plus 30
	 * with the endless lucky boost. At most 10 orbs are granted per level, and each flies to the
	 * skill button.
	 */
	public void addPetSkill(int x, int y) {
		Pets pets = allPet[selectPetType][petShape[selectPetType]];

		int rand = Assistant.getRandomInt(0, 99);
		int probability = Pets.MAX_PROBABILITY[selectPetType][petLv[selectPetType]];
		if (state == UNLIMITEDMODE && ITEM_LUCKY)
			probability += 30;
		if (rand < probability&&skillExpIndex<10) {
			skillExpIndex++;
			System.out.println("77777777777skillExpIndex===="+skillExpIndex);
			Skill item = new Skill(selectPetType);
			item.setPostion(x, y);
			item.moveSt=1;
			item.setToPostion(670, 400, 1000);
			skillList.add(item);
		}

	}

	/**
	 * Central score path. Regular clears (not during a skill and not the settlement bonus) also
	 * roll for food and an orb. A positive score starts a floating number and a particle, records
	 * the value in blockScore and lets partner pets add bonuses; the points reach addScore when
	 * the animation ends, and a score of 0 or less calls end().
	 */
	public void addScore(int blockID, int score, int x, int y, boolean award) {
		if (!isCastSkill&&!award) {
			addGameFood(blockID, x, y);
			addPetSkill(x, y);
		}

		if (score > 0) {
			System.out.println("score11111111111======================="+score);
			if (state == UNLIMITEDMODE) {
				// The compound assignment truncates, so 180 becomes 252 and 25 becomes 35 with the
				// bomb.
				score *= (ITEM_BOMB ? 1.4 : 1);
				D_task_Score += score;
			}
			System.out.println("score22222222222======================="+score);
			Animation ani = new Animation(award ? ANI_ADD_AWARD : ANI_ADD_SCORE, x + 36, y, 1, 0, false, this);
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
				// Each partner pet may add its own bonus for this colour; a fighting partner's
				// icon first moves above the pet.
				for (int i = 0; i < havePetIcon.size(); i++) {
					int ps = havePetIcon.get(i).addPetScore(blockID, score);
					
					if (ps != 0) {
						
						if (havePetIcon.get(i).isFight)
							havePetIcon.get(i).setPosition(petX, petY - 30);

						Animation ani_pet = new Animation(ANI_PETPARTNERSCORE, havePetIcon.get(i).x + 30, havePetIcon.get(i).y - 50, 0.8f,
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

	/**
	 * Reports the pause, stops the endless timer and silences the game, remembering the sound
	 * setting for resume().
	 */
	@Override
	public void pause() {
		TalkingDataGA.onPause(activity);
		if (state != STATE_LOADING) {
			if (state == UNLIMITEDMODE)
				u_mode_time.pause();
			lastSound = soundEnabled;
			soundEnabled = false;
			musicPause(musicID);
		}
	}

	/**
	 * Reports the resume, restarts the endless timer when no panel holds it paused, and turns
	 * sound back on only if it was on before pause().
	 */
	@Override
	public void resume() {
		TalkingDataGA.onResume(activity);
		if (state != STATE_LOADING) {
			// The timer restarts only when no shop, pet, bag, task screen or pause menu is open,
			// because those keep it paused.
			if (state == UNLIMITEDMODE && !showShop && !showPetInterface && !ShowBag && !showTaskInterface && !showPopMenu)
				u_mode_time.start();
			if (lastSound) {
				soundEnabled = true;
				playMusic(musicID, true);
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK is ignored while state is 6 and while the tutorial
		// or gift overlays listed here are open. Otherwise it closes only the topmost layer, in
		// this order: confirm box, task, shop, pet screen, bag, then the state-specific handling
		// below.
		if (keycode == Input.Keys.BACK && state != STATE_LOADING && !showShiWu && !showChongWu && !showXinShou && !showJinHuaShi
				&& !showTeachUpPet && !teachInterface.isShow()) {
			if (showConfirmBox) {
				AniFace_ConfirmBox.setAniSt("close", null);
			} else if (showTaskInterface) {
				showTaskInterface = false;
				u_mode_time.start();
			} else if (showShop) {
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
				if (state == UNLIMITEDMODE)
					u_mode_time.start();
				ShowBag = false;
				if (selectedObj != null)
					selectedObj.isSelect = false;
			} else
				switch (state) {

				case STATE_MAIN_MENU:
				case STATE_BIGMAP:
					if (showPlayMode) {
						AniFace_Mode.setAniSt("close", null);
						showPlayMode_info = false;
					} else
						showConfirmBox(CONFIRM_EXIT);
					break;
				case STATE_GAME:
				case UNLIMITEDMODE:
					if (showShiBai) {
						AniFace_ShiBai.setAniSt("close", null);
						showShiBai_info = false;
						if (state == STATE_GAME) {
							D_task_level = 0;
							isLoaded = false;
						}
						save();
						setState(STATE_BIGMAP);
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
		return true;
	}

	/**
	 * Shows the confirm box with skin 1 for a new game or skin 2 for exit, and remembers which one
	 * for touchUp.
	 */
	public void showConfirmBox(int index) {
		index_confirmBox = index;
		switch (index_confirmBox) {
		case CONFIRM_NEWGAME:
			AniFace_ConfirmBox.setSkin("1");
			break;
		case CONFIRM_EXIT:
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

	/**
	 * Converts the tap to layout space and gives it to the topmost layer: confirm box, tutorial,
	 * level-up tutorial, then, unless a board is loading or input is blocked, the open panels in
	 * order, and finally the state's buttons and board.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (state != STATE_LOADING) {
			int x = (int) (screenX / widthScaling);
			int y = (int) (screenY / heightScaling);
			System.out.println("x====" + x + ",y===" + y);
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
					case STATE_MAIN_MENU:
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
					case STATE_GAME:
					case UNLIMITEDMODE:
						System.out.println("isCastSkill===========" + isCastSkill);
						// During a skill only the red pet accepts taps, because it waits for one
						// on the board.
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
						if (state != UNLIMITEDMODE) {
							uib_itemcz.touchDown(x, y);
							uib_itemjh.touchDown(x, y);
						} else {
							if (!ITEM_BOMB)
								uib_itembl.touchDown(x, y);
							if (!ITEM_LUCKY)
								uib_itemxy.touchDown(x, y);
						}
						if (petFight[selectPetType]) {
							petSkillb[selectPetType].touchDown(x, y);
						}
						allPet[selectPetType][petShape[selectPetType]].touchDown(x, y);
						// At step 4 of the red skill, a tap on a highlighted block fires it, while
						// a tap on any other block moves the square to that block.
						if (selectPetType == 0 && isCastSkill) {
							if (block_R != null)
								switch (skillSt) {
								case 4:
									for (int row = 0; row < ROW; row++)
										for (int col = 0; col < COL; col++)
											if (map[row][col] != null)
												if (map[row][col].touch(x, y)) {
													if (map[row][col].isSelected()) {
														allPet[selectPetType][petShape[selectPetType]].setSt(Pets.ST_SKILL);
														if (petShape[selectPetType] != 0)
															AniFace_Background.setAniSt(
																	"pet" + selectPetType + petShape[selectPetType],
																	"jingzhi");
														skillSt = 5;
														playSound(SOUND_RED1);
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
						for (int row = 0; row < ROW; row++)
							for (int col = 0; col < COL; col++)
								if (map[row][col] != null) {
									if (map[row][col].touch(x, y)) {
										int blockX = map[row][col].getX();
										int blockY = map[row][col].getY();
										// With the hammer active, tapping the target pays (bag
										// item 2 first, else 10 stars) and removes the block;
										// tapping another block only moves the target there.
										if (itemIndex == ITEM_SMASH) {
											if (itemRow == row && itemCol == col) {
												itemIndex = ITEM_NONE;
												if (itemNum[2] != 0) {
													useItem(2);
													D_taskFinished[0] = true;
												} else {
													consumeStar(SMASH_CONSUME);
													smashConsume++;
													D_taskFinished[0] = true;
													D_taskFinished[24] = true;
													TDGAItem.onPurchase("useSmash", 1, 10);
												}
												ParticleEffect particleEffect = new ParticleEffect();
												particleEffect.load(Gdx.files.internal(map[row][col].getId() + ".p"),
														Gdx.files.internal(""));
												particleEffect.setPosition(map[row][col].getX() + 36,
														1280 - (map[row][col].getY() + 36));
												particleEffect.start();
												particleList.add(particleEffect);
												map[row][col] = null;
												u_mode_time.start();
												playSound(SOUND_SMASH);
												repairMap();
												if (state == STATE_GAME)
													isLoaded = true;

												save();
												return true;
											}
											itemRow = row;
											itemCol = col;
											return true;
										}
										// In two-tap mode a tap on the previewed group clears it,
										// and a tap elsewhere previews the group under the finger.
										if (isDoubleContrl) {
											if (map[row][col].isSelected()) {
												int blockID = map[row][col].getId();
												int count = detonateSelected();
												if (count > 1) {
													// Score is count squared times 5 and floats from
													// just above the tapped block, so 6 blocks give 180.
													addScore(blockID, count * count * 5, blockX, blockY - 36, false);
												}
												// Praise tiers: 15 or more PERFECT, 12 GREAT, 9
												// NICE, 6 GOOD; smaller groups get none.
												if (count >= 15) {
													Animation ani = new Animation(ANI_PERFECT, 360, 640, 10, 0,
															false, this);
													ani.addTask(AnimationTask.scale(1, 1, 100, 0));
													ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
													ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
													aniList.add(ani);
													playSound(SOUND_NICE);
												} else if (count >= 12) {
													Animation ani = new Animation(ANI_GREAT, 360, 640, 10, 0,
															false, this);
													ani.addTask(AnimationTask.scale(1, 1, 100, 0));
													ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
													ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
													aniList.add(ani);
													playSound(SOUND_NICE);
												} else if (count >= 9) {
													Animation ani = new Animation(ANI_NICE, 360, 640, 10, 0,
															false, this);
													ani.addTask(AnimationTask.scale(1, 1, 100, 0));
													ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
													ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
													aniList.add(ani);
													playSound(SOUND_NICE);
												} else if (count >= 6) {
													Animation ani = new Animation(ANI_GOOD, 360, 640, 10, 0,
															false, this);
													ani.addTask(AnimationTask.scale(1, 1, 100, 0));
													ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
													ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
													aniList.add(ani);
													playSound(SOUND_GOOD);
												}
											} else {
												clearSelected();
												int count = searchSameIdBlock(map[row][col].getId(), col, row, true);
												if (count > 1) {
													showTip = false;
													predictedCount = count;
													playSound(SOUND_SELECTED);
												}
											}
										} else {
											clearSelected();
											int count = searchSameIdBlock(map[row][col].getId(), col, row, true);
											int blockID = map[row][col].getId();
											if (count > 1) {
												showTip = false;
												predictedCount = count;
												playSound(SOUND_SELECTED);
											}
											count = detonateSelected();
											if (count > 1) {
												addScore(blockID, count * count * 5, blockX, blockY - 36, false);
											}
											if (count >= 15) {
												Animation ani = new Animation(ANI_PERFECT, 360, 640, 10, 0,
														false, this);
												ani.addTask(AnimationTask.scale(1, 1, 100, 0));
												ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
												ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
												aniList.add(ani);
												playSound(SOUND_NICE);
											} else if (count >= 12) {
												Animation ani = new Animation(ANI_GREAT, 360, 640, 10, 0,
														false, this);
												ani.addTask(AnimationTask.scale(1, 1, 100, 0));
												ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
												ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
												aniList.add(ani);
												playSound(SOUND_NICE);
											} else if (count >= 9) {
												Animation ani = new Animation(ANI_NICE, 360, 640, 10, 0,
														false, this);
												ani.addTask(AnimationTask.scale(1, 1, 100, 0));
												ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
												ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
												aniList.add(ani);
												playSound(SOUND_NICE);
											} else if (count >= 6) {
												Animation ani = new Animation(ANI_GOOD, 360, 640, 10, 0,
														false, this);
												ani.addTask(AnimationTask.scale(1, 1, 100, 0));
												ani.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
												ani.addTask(AnimationTask.delay(1000, 0, 0, false, 0));
												aniList.add(ani);
												playSound(SOUND_GOOD);
											}
										}
										// Endless mode refills empty cells before gravity. After
										// every move an adventure board is marked resumable and
										// saved.
										if (state == UNLIMITEDMODE)
											completionMap();
										repairMap();
										if (state == STATE_GAME)
											isLoaded = true;
										save();
										return true;
									}
								}
						// A tap on no block clears the preview.
						clearSelected();
						break;
					case STATE_BIGMAP:
						AniFace_BigMap.touchDownBox(x, y, "bg");
						if (xinshouTime > 1 && libaoPermit[2]) {
							lb_xinshou.touchDown(x, y);
						}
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


	/**
	 * Mirrors touchDown's layer order and runs the action of whichever button or panel item
	 * reports the release.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (state == STATE_LOADING) {
			
		} else {
			int scrX = (int) (x / widthScaling);
			int scrY = (int) (y / heightScaling);
			if (showConfirmBox) {
				String skillName = AniFace_ConfirmBox.touchUpBox(scrX, scrY);
				if (skillName != null) {
					switch (index_confirmBox) {
					case CONFIRM_NEWGAME:
						// OK on the new-game box closes the mode panel, reports the abandoned
						// level and starts a fresh adventure.
						if (skillName.equals("button_qd")) {
							// 开始游戏
							AniFace_ConfirmBox.setAniSt("close", null);
							AniFace_Mode.setAniSt("close", null);
							showPlayMode_info = false;
							showConfirmBox = false;
							TDGAMission.onFailed("闯关模式"+(level+1),"newgame");
							setState(STATE_GAME);
							save();
						} else if (skillName.equals("button_qx")) {
							AniFace_ConfirmBox.setAniSt("close", null);
						}
						break;
					case CONFIRM_EXIT:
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
					// Step 1 accepts a tap anywhere on screen and shows gift list 5 while its
					// permit holds.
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
						// When toLvUp returns false, the player is sent to the shop.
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
							if (state == STATE_GAME) {
								D_task_level = 0;
								isLoaded=false;
							}
							save();
							setState(STATE_BIGMAP);
						} else if (skillName.equals("button_cxks")) {
							AniFace_ShiBai.setAniSt("close", null);
							showShiBai_info = false;
							switch (state) {
							case STATE_GAME:
								D_task_level = 0;
								setState(STATE_GAME);
								break;
							case UNLIMITEDMODE:
								setState(UNLIMITEDMODE);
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
							itemIndex = ITEM_NONE;
							AniFace_Fail.setAniSt("close", null);
							// Closing the fail panel costs exp by form: a form-1 pet with 800 exp
							// keeps 300, and one with 300 drops to 0.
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
					if (libaoPermit[3] && !showPetInterface && lb_shiwu.touchUp(scrX, scrY)) {
						openShiWu();
					} else {
						shopInterface.touchUp(scrX, scrY);
					}
				} else if (ShowBag) {
					if (bagb_buy.touchUp(scrX, scrY)) {
						openShop();
					} else if (bagb_close.touchUp(scrX, scrY)) {
						if(state == UNLIMITEDMODE){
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
							// Food slots answer only when the pages are at rest; the tapped food
							// is selected and copied for display.
							if (!bs_isMoving()) {
								for (int i = 0; i < allfoodlist.size(); i++) {
									Item obj = allfoodlist.get(i);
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
								// needNum is worked out when the panel is drawn; a food that no
								// longer covers it is not eaten.
								if (selectedFood != null && selectedFood.num > 0 && selectedFood.num >= needNum) {
									if (petInterface!= null) {
										petInterface.toEat(getFoodExp);
										Map<String, Object> map = new TreeMap<String, Object>();
										map.put("petType", "" + selectCard.petType);
										map.put("foodType", "" + selectedFood.type);
										map.put("foodState", "" + selectedFood.state);
										TalkingDataGA.onEvent("feedPet", map);
										// Feeding each food type finishes its own daily task.
										switch(selectedFood.type){
											case 0:D_taskFinished[7] = true; break;
											case 1:D_taskFinished[10] = true; break;
										    case 2:D_taskFinished[8] = true; break;
										    case 3:D_taskFinished[9] = true; break;
										    case 4:D_taskFinished[6] = true; break;
										}
										// Food that is used up leaves both lists, and the first
										// remaining food becomes selected.
										selectedFood.num -= needNum;
										selectedFood.isSelect = false;
										if (selectedFood.num == 0) {
											allfoodlist.remove(selectedFood);
											allbaglist.remove(selectedFood);
											selectedFood = null;
											showObjIon = null;
										}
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
						// The gift buttons are tested before the pet screen's own controls, so a
						// tap on one does not also reach the screen.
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
						// button_ks starts endless; button_jx continues only with a saved board.
						// With a saved board, button_xyx asks before starting a new adventure;
						// without one, button_xyx_2 starts it directly.
						if (name.equals("button_ks")){
							D_task_Score = 0;
							setState(UNLIMITEDMODE);
							showPlayMode_info = false;
							showPlayMode = false;
						}
						if (name.equals("button_jx")&&isLoaded){
							setState(STATE_GAME_CONTINUE);
							showPlayMode_info = false;
							showPlayMode = false;
						}
						if(isLoaded){
							if (name.equals("button_xyx")){
								showConfirmBox(CONFIRM_NEWGAME);
							}
						}else{
							if (name.equals("button_xyx_2")){
								setState(STATE_GAME);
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
							if(state == UNLIMITEDMODE)
								TDGAMission.onFailed("无尽模式"+(level+1),"stop");
							setState(STATE_BIGMAP);
						}
						// The sound and control toggles change both the flag and the menu skin, so
						// the skin always shows the current pair of settings.
						if (name.equals("button_sy")) {
							if (soundEnabled) {
								if (isDoubleContrl)
									AniFace_Stop.setSkin("2_sy_2_qh_1");
								else
									AniFace_Stop.setSkin("4_sy_2_qh_2");
								soundEnabled = false;
								musicPause(MUSIC_GAME);
								
							} else {
								if (isDoubleContrl)
									AniFace_Stop.setSkin("1_sy_1_qh_1");
								else
									AniFace_Stop.setSkin("3_sy_1_qh_2");
								soundEnabled = true;
								musicPause(MUSIC_GAME);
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
							
							// Each reward of day d comes from row d-1: types below 5 are foods
							// with their tier from qianDaoState, the rest plain items. Claiming
							// clears the day's permit and saves.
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
								if(obj.type == Item.TYPE_STAR){
									TDGAVirtualCurrency.onReward(obj.num, "签到奖励");
								}
							}
							qianDaoPermit[day-1]=false;
						     awardAni.toShow(qianDaoItem, 0);
						     AniFace_QianDao.setSkin(""+day);
							 AniFace_QianDao.setAniSt("close", null);
							 teachInterface.Show(1);
							 save();
							return true;
						}
					}
				} else {
					switch (state) {
					case STATE_MAIN_MENU:
						if(showAbout){
							if(about_close.touchUp(scrX, scrY)){
								showAbout=false;
							}
						}
						if (menub_start.touchUp(scrX, scrY)) {
							setState(STATE_BIGMAP);
						}
						
						if(menub_moreGame.touchUp(scrX, scrY)){
						 	EgamePay.moreGame(activity);
						 }
						// Only the button matching the current sound setting is live, so one
						// release toggles it once.
						if (soundEnabled) {
							if (menub_soundClose.touchUp(scrX, scrY)) {
								soundEnabled = false;
								musicPause(MUSIC_OPEN);
							}
						} else {
							if (menub_soundOpen.touchUp(scrX, scrY)) {
								soundEnabled = true;
								musicPause(MUSIC_OPEN);
							}
						}
						if(menub_about.touchUp(scrX, scrY)){
								showAbout=true;
						}
						break;
					case STATE_GAME:
					case UNLIMITEDMODE:
						// During a skill only the red pet's player may use the controls.
						if (!isCastSkill || selectPetType == 0) {
							if(libaoPermit[4]&&lb_chaozhi.touchUp(scrX, scrY)){
								openChaoZhi();
								break;
							}else if(!awardAni.endReward&&uib_bag.touchUp(scrX, scrY)){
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
							if(state == UNLIMITEDMODE){
								if (!ITEM_BOMB&&uib_itembl.touchUp(scrX, scrY)){
									useBomb();
									break;
								}else if(!ITEM_LUCKY&&uib_itemxy.touchUp(scrX, scrY)){
									useLucky();
									break;
								}
							}else{
								if(uib_itemcz.touchUp(scrX, scrY)){
									if(itemIndex==ITEM_SMASH){
										itemIndex=ITEM_NONE;
									}else{
										u_mode_time.pause();
										clearSelected();
										useSmash();
									}
									break;
								}else if(uib_itemjh.touchUp(scrX, scrY)){
									u_mode_time.pause();
									clearSelected();
									itemIndex=ITEM_NONE;
									useInterchange();
									break;
								}
							}
							
							// The skill button only answers while the selected pet is fighting.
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
					case STATE_BIGMAP:
						// Map hotspots open the mode panel (skin by isLoaded), the bag, the shop,
						// the task panel or the pet screen.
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
						if(xinshouTime>1&&libaoPermit[2]&&lb_xinshou.touchUp(scrX, scrY)){
							AniFace_XinShou.setSkin("2");
							AniFace_XinShou.setAniSt("dakai", "jingzhi");
							showXinShou=true;
						}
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
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		int x = (int)(screenX/widthScaling);
		int y = (int)(screenY/heightScaling);
		if(!petIsFight){
			switch (state) {
			default:
				break;
			}
		}
		return true;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	/**
	 * Sets haveTaskCanLq true if any of the five offered daily tasks is finished but not
	 * collected; it is false only when none is.
	 */
	public void haveTaskCanLq(){
		for (int i = 0; i < D_taskInfoId.length; i++) {
			int id=D_taskInfoId[i];
			if(D_taskHaveGet[id]!=true && D_taskFinished[id]==true){				
				haveTaskCanLq=true;
				break;
			}
			else{
				haveTaskCanLq=false;
			}
		}						
	}
	public int getState() {
		return state;
	}
	/**
	 * Prepares the new state before storing it. New adventure and endless runs reset the run
	 * counters and deal a board, continue restores the saved adventure, and the map handles the
	 * daily reset and sign-in; game states then rebuild the partner icons.
	 */
	public void setState(int state) {
		switch (state) {
		case STATE_LOGO:		
			logoTimer.reset();
			logoTimer.start();
			break;
		case STATE_MAIN_MENU:		
			playMusic(MUSIC_OPEN, true);
			break;
		case STATE_GAME:
			if(xinshouTime<2)xinshouTime++;
			showSign=false;
			playMusic(MUSIC_GAME, true);
			skillExpIndex=0;
			skillExp=0;
			level=0;
			score=0;
			starConsume=0;
			interchangeConsume=0;
			smashConsume=0;
			isLoaded=false;
			ring.toHide();finger2.toHide();	
			initMap();			
			TDGAMission.onBegin("闯关模式"+(level + 1));
			break;	
		case STATE_GAME_CONTINUE:
			showSign=false;
			playMusic(MUSIC_GAME, true);
			// 继续上一局闯关模式
			state=STATE_GAME;
			// The snapshot is restored first and then load() reads the file. this.state still
			// holds the previous state here, so load() reads the adventure block too.
			loadLastMode1Data();
			load();
			if(xinshouTime<2)xinshouTime++;
			if(skillExp==maxSkillExp){
				ring.toShow();
				finger2.toShow();
			}
			// A restored score already at the target wins at once.
			if(tmpScore>=getCondition()){
				win();
			}
			break;
		case STATE_BIGMAP:
		{			
			switch (teachInterface.st) {
			case 0:
				teachInterface.Show(0);
				break;
			case 7:
				teachInterface.Show(7);
				break;
				default:
					break;
			}
			// Packs the date as year x 10000 + month x 100 + day, with month made 1-based, so any
			// change of calendar day changes the number.
			sysTime.setToNow();
			int year=sysTime.year;
			int month=sysTime.month+1;
			int monthday=sysTime.monthDay;
			int s = year*10000+month*100+monthday;
			System.out.println("lastDay===================="+lastDay);
			if(lastDay !=s){
				lastDay = s;
				taskInterface.resDailyTask();				
				GdxFrame.D_task_petExp=0;
				GdxFrame.D_task_level=0;
				GdxFrame.D_task_praise=0;
				GdxFrame.D_task_item4Num=0;
				GdxFrame.D_task_item1Num=0;
				GdxFrame.D_task_star=0;
				GdxFrame.D_task_Score=0;
				// The sign-in day advances only after the current day's reward was claimed, and
				// stops at 7.
				if(day<7&&!qianDaoPermit[day-1]){
					day++;
				}				
				qd_permition=true;	
				System.out.println("qd_permitionqd_permitionqd_permitionqd_permition");
			}
			System.out.println("s===================="+s);
			if(qd_permition && qianDaoPermit[day-1]){
				System.out.println("qd_permition=="+qd_permition);
				AniFace_QianDao.setSkin((day-1)+"");
				AniFace_QianDao.setAniSt("open", "jingzhi");
				showQianDao=true;
			}else{
				teachInterface.Show(1);
			}
			playMusic(MUSIC_OPEN,true);
			aniList.clear();
			for (int i = 0; i < particleList.size(); i++) {
				particleList.get(i).dispose();
			}
			ring.toHide();finger2.toHide();			
			particleList.clear();
			antTimer.reset();
			antTimer.start();			
			haveTaskCanLq();
		}	
			break;	
		case UNLIMITEDMODE:
			if(xinshouTime<2)xinshouTime++;
			u_mode_time.setMillis(0);
			u_mode_time.reset();
			showSign=false;playMusic(MUSIC_GAME, true);
			skillExpIndex=0;
			skillExp=0;
			level=0;
			score=0;
			starConsume=0;
			ITEM_BOMB=false;
			ITEM_LUCKY=false;
			ring.toHide();finger2.toHide();
			initMap();	         
			TDGAMission.onBegin("无尽模式"+(level + 1));
			break;
		}
		// The field is set only after the switch, so every branch above still sees the previous
		// state in this.state.
		this.state = state;
		switch(this.state){
       case STATE_GAME:   
       case UNLIMITEDMODE:
    	   updateHavePetIcon();
    	   break;
		}
	}
	/**
	 * Copies the adventure fields and the board references into the last* snapshot.
	 */
	public void saveLastMode1Data(){
		lastSkillExp = skillExp;
		lastSkillExpIndex = skillExpIndex;
		lastScore = score;
		lastAddScore = addScore;
		lastLevel = level;
		lastTmpScore = tmpScore;
		for (int i = 0; i < lastMap.length; i++) {
			for (int j = 0; j < lastMap[i].length; j++) {
				lastMap[i][j] =map[i][j];
			}
		}		
	}
	/**
	 * Restores the adventure fields and the board references from the snapshot.
	 */
	public void loadLastMode1Data(){
		skillExp = lastSkillExp;
		skillExpIndex = lastSkillExpIndex;
		score = lastScore;
		addScore = lastAddScore;
		level = lastLevel;
		tmpScore = lastTmpScore;
		for (int i = 0; i < lastMap.length; i++) {
			for (int j = 0; j < lastMap[i].length; j++) {
				map[i][j] =lastMap[i][j];
			}
		}		
	}
	
	/**
	 * Draws with the top-left corner at (x, y) in top-down layout space. libGDX y is 1280 - y -
	 * height, so a 100 px texture at y = 0 lands at 1180.
	 */
	public static void drawTexture(SpriteBatch batch,Texture texture,float x,float y){
		batch.draw(texture, x, 1280f - y-texture.getHeight());	
	}
	/**
	 * Draws the texture centred on (x, y), with y flipped to libGDX's axis.
	 */
	public static void drawTextureCenter(SpriteBatch batch,Texture texture,float x,float y){
		batch.draw(texture, x - texture.getWidth()/2, 1280f - y-texture.getHeight()/2);	
	}
	/**
	 * Draws rotated by rotate degrees about (originX, originY), measured from the top-left.
	 * Mirroring flips with scale -1, shifts x left by the width and reverses the rotation.
	 */
	public static void drawRotateTextureRegion(SpriteBatch batch,TextureRegion textureRegion,float x,float y, int originX, int originY, boolean mirror, int rotate){
		int w = textureRegion.getRegionWidth();
		int h = textureRegion.getRegionHeight();
		batch.draw(textureRegion, mirror?(x-w):x, 1280f-y-h,originX,h-originY, w, h,mirror?-1:1,1,mirror?rotate*-1:rotate);
	}
	/**
	 * Draws only the srcw by srch part from the source origin, which the bars use to show a
	 * fraction; the y flip still uses the full texture height.
	 */
	public static void drawTexture(SpriteBatch batch,Texture texture,float x, float y, int srcx, int srcy, int srcw, int srch){
		batch.draw(texture, x, 1280f-y-texture.getHeight(),srcx, srcy, srcw, srch);		
	}
	/**
	 * Scaling keeps the image centred on its unscaled box: a 100 px region at scale 1.2 is drawn
	 * 120 px wide, starting 10 px left of x. Mirroring uses a negative width, which with the same
	 * offset lands back over the same box.
	 */
	public static void drawTextureRegion(SpriteBatch batch,TextureRegion textureRegion,float x,float y,float scale,boolean center,boolean mirror){
		if(scale==1&&!mirror)
			batch.draw(textureRegion, (center?-textureRegion.getRegionWidth()/2:0)+x, 1280f-y-textureRegion.getRegionHeight());
		else{
			int w = textureRegion.getRegionWidth();
			int h = textureRegion.getRegionHeight();
			float newW,newH;
			newW = (float)w*scale*(mirror?(-1):1);
			newH = (float)h*scale;
			batch.draw(textureRegion,(center?-w/2:0)+x-(newW-w)/2,1280f-y-textureRegion.getRegionHeight()-(newH-h)/2,newW,newH);
		}
	}
	public static void drawTextureRegionTL(SpriteBatch batch,TextureRegion textureRegion,float x,float y,float scale){
		drawTextureRegion(batch, textureRegion, x, y, scale, false, false);
	}
	public static void drawTextureRegionTL(SpriteBatch batch,TextureRegion textureRegion,float x,float y){
		drawTextureRegion(batch, textureRegion, x, y, 1f, false, false);
	}
	/**
	 * Like the centred draw, but with separate x and y scales.
	 */
	public static void drawTextureRegionCenter2(SpriteBatch batch,TextureRegion textureRegion,float x,float y,float scalex,float scaley,boolean mirror){
		if(scalex==1f && !mirror && scaley==1f)
			batch.draw(textureRegion,x-textureRegion.getRegionWidth()/2, 1280f-y-textureRegion.getRegionHeight()/2);
		else{
			int w = textureRegion.getRegionWidth();
			int h = textureRegion.getRegionHeight();
			float newW,newH;
			newW = (float)w*scalex*(mirror?(-1):1);
			newH = (float)h*scaley;
			batch.draw(textureRegion,x-w/2-(newW-w)/2, 1280f-y-h/2-(newH-h)/2,newW,newH);
		}
	}

	public static void drawTextureRegionCenter(SpriteBatch batch,TextureRegion textureRegion,float x,float y,float scale,boolean mirror){
		if(scale==1f && !mirror)
			batch.draw(textureRegion,x-textureRegion.getRegionWidth()/2, 1280f-y-textureRegion.getRegionHeight()/2);
		else{
			int w = textureRegion.getRegionWidth();
			int h = textureRegion.getRegionHeight();
			float newW,newH;
			newW = (float)w*scale*(mirror?(-1):1);
			newH = (float)h*scale;
			batch.draw(textureRegion,x-w/2-(newW-w)/2, 1280f-y-h/2-(newH-h)/2,newW,newH);
		}
	}
	
	/**
	 * Centred draw that can flip on either axis through negative sizes.
	 */
	public static void drawTextureRegionCenter(SpriteBatch batch,TextureRegion textureRegion,float x,float y,float scale,boolean flipX,boolean flipY){
		
		int w = textureRegion.getRegionWidth();
		int h = textureRegion.getRegionHeight();
		float newW,newH;
		newW = (float)w*scale*(flipX?(-1):1);
		newH = (float)h*scale*(flipY?(-1):1);
		batch.draw(textureRegion,x-w/2-(newW-w)/2, 1280f-y-h/2-(newH-h)/2,newW,newH);
		
	}
	
	
	public static void drawTextureRegionCenter(SpriteBatch batch,TextureRegion textureRegion,float x,float y,float scale){
		drawTextureRegionCenter(batch, textureRegion, x, y, scale, false);
	}
	public static void drawTextureRegionCenter(SpriteBatch batch,TextureRegion textureRegion,float x,float y){
		drawTextureRegionCenter(batch, textureRegion, x, y, 1f, false);
	}
	
	/**
	 * Draws a number digit by digit from the most significant. Each digit's x is k times the
	 * previous digit's width, so the digit images are expected to be equal in width; with 20 px
	 * digits and center true, 305 starts 30 px left of x.
	 */
	public static void drawTextureNumber(SpriteBatch batch,TextureRegion img_num[],float x,float y,long number,float scale,boolean center){
		int n;
		int w = 0;
		int digit = Assistant.getDigit(number);
		int offset;
		if(center)
			offset = -img_num[0].getRegionWidth()*digit/2;
		else
			offset = 0;
		
		for(int k=0;k<digit;k++){
			n = (int) ((number/Math.pow(10, (digit-k-1)))%10);
			drawTextureRegion(batch, img_num[n], w*k+(offset+x), y,scale,false, false);
			w = img_num[n].getRegionWidth();
		}
	}
	
    /**
     * Encodes the bitmap as PNG and returns the bytes.
     */
    public static byte[] bitmap2Bytes(Bitmap bm) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);  
        return baos.toByteArray();  
    } 
	/**
	 * Loads data/font0 to font3 as four bitmap fonts; called from every resize.
	 */
	private void initFont(){
		bitmapfont = new BitmapFont[4];
		for(int i=0;i<bitmapfont.length;i++)
		bitmapfont[i]=new BitmapFont(Gdx.files.internal("data/font"+i+".fnt"),Gdx.files.internal("data/font"+i+".png"), false);		
	}
	   
	/**
	 * Centres the text on (x, y) using its GlyphLayout size. color is RGBA8888, so -1 is opaque
	 * white; scale and colour stay set on the shared font for later calls.
	 */
	public static void drawPngStringCenter(SpriteBatch batch, String s, float scale, int color,int x,int y,int index){
		bitmapfont[index].getData().setScale(scale);
		bitmapfont[index].setColor(new Color(color));
		float w = new GlyphLayout(bitmapfont[index], s).width;
		float h = new GlyphLayout(bitmapfont[index], s).height;
		bitmapfont[index].draw(batch, s, x - w/2f, 1280 - y - h/2f);
	}
	/**
	 * Same as the centred string draw, with an alpha that overrides the colour's own.
	 */
	public static void drawPngStringCenter(SpriteBatch batch, String s, float scale, int x,int y, int color,float alpha,int index){
		bitmapfont[index].getData().setScale(scale);
		Color color_fb=new Color(color);
		color_fb.a=alpha;
		bitmapfont[index].setColor(color_fb);
		float w = new GlyphLayout(bitmapfont[index], s).width;
		float h = new GlyphLayout(bitmapfont[index], s).height;
		bitmapfont[index].draw(batch, s, x - w/2f, 1280 - y - h/2f);
	}
	
	public static void drawPngStringTL(SpriteBatch batch, String s, float scale,  int color,int x,int y,int index){
		bitmapfont[index].getData().setScale(scale);
		bitmapfont[index].setColor(new Color(color));
		bitmapfont[index].draw(batch, s, x, 1280 - y);
	}	
	public static void drawPngStringML(SpriteBatch batch, String s, float scale,  int color,int x,int y,int index){
		bitmapfont[index].getData().setScale(scale);
		bitmapfont[index].setColor(new Color(color));
		bitmapfont[index].draw(batch, s, x, 1280 - y);
	}
	/**
	 * Splits s into lines of length characters drawn offsetY apart, so 20 characters with length 9
	 * give lines of 9, 9 and 2.
	 */
	public static void drawPngStringTL(SpriteBatch batch, String s, float scale, int color, int x, int y,int index,int length,int offsetY){
		bitmapfont[index].getData().setScale(scale);
		bitmapfont[index].setColor(new Color(color));
		int line = (int)Math.ceil((double)s.length()/length);
		for(int i=0;i<line;i++){
			if(i<line-1)
				bitmapfont[index].draw(batch, s, x, 1280 - (i*offsetY+y),i*length,(i+1)*length, 0, Align.left, false);
			else
				bitmapfont[index].draw(batch, s, x, 1280 - (i*offsetY+y),i*length,s.length(), 0, Align.left, false);
		}
	}
	
	/**
	 * Loads name.png once and caches it in textures under the bare name.
	 */
	public static Texture getTexturePng(String imgName){
		Texture img = (Texture) textures.get(imgName);
		if (img == null){
			img = new Texture(Gdx.files.internal(imgName+".png"));
			textures.put(imgName, img);
		}		
		return img;
	}	
	/**
	 * Loads name.jpg once and caches it in textures under the bare name.
	 */
	public static Texture getTextureJpg(String imgName){
		Texture img = (Texture) textures.get(imgName);
		if (img == null){
			img = new Texture(Gdx.files.internal(imgName + ".jpg"));
			textures.put(imgName, img);
		}		
		return img;
	}	
	/**
	 * Caches atlas lookups under the atlas hash code plus the name, so equal names in different
	 * atlases stay apart.
	 */
	public static TextureRegion getTextureRegion(TextureAtlas atlas,String imgName){
		String id = String.valueOf(atlas.hashCode())+imgName;
		TextureRegion img = (TextureRegion) textures.get(id);
		if (img == null){
			img = atlas.findRegion(imgName);
			textures.put(id, img);
		}
		return img;
	}
	
	/**
	 * Starts a level. It resets the timer, score display, settlement and item state, clears
	 * animations and particles, deals a new board and queues the ANI_START banner; mapLoading
	 * blocks taps until the banner ends.
	 */
	public void initMap(){
		mapLoading=true;
		u_mode_time.setMillis(0);
		u_mode_time.reset();
		tmpScore=score;
		showTip=false;
		hideBlock = false;
		hideCount = false;
		showAward = false;
		account=false;
		itemIndex=ITEM_NONE;
		awardIndex=0;
		predictedCount = 0;
		addScore = 0;
		aniList.clear();
		for (int i = 0; i < particleList.size(); i++) {
			particleList.get(i).dispose();
		}
		particleList.clear();
		for (int i = 0; i < liZiParticleEffectList.size(); i++) {
			liZiParticleEffectList.get(i).dispose();
		}
		liZiParticleEffectList.clear();
		resetMap();		
		Animation ani;
		// The banner waits 800 ms off the right edge, slides to the centre, holds 1500 ms and
		// leaves to the left.
		ani = new Animation(ANI_START,1220,640,1f,0f,true,this);
		ani.addTask(AnimationTask.delay(800, 1f,0,true,0));
		ani.addTask(AnimationTask.move(360, 640, 1f,200,0));
		ani.addTask(AnimationTask.delay(1500, 1f,0,false,0));
		ani.addTask(AnimationTask.move(-1000, 640, 1f,200,0));
		aniList.add(ani);
	}
	
	
	/**
	 * Fills every cell with a random colour 0 to 4. The last argument is -1020 to -1050 for row 0
	 * and -102 to -132 for row 9, more negative for higher rows.
	 */
	public void resetMap(){
		for(int i=0;i<ROW;i++){
			for(int j=0;j<COL;j++){
				map[i][j] = new Block(Assistant.getRandomInt(0, 4), j, i, offsetY, (i-10)*102+Assistant.getRandomInt(-30, 0));
			}
		}
	}	
	/**
	 * Fills only empty cells, with the same last argument as resetMap plus 1000.
	 */
	public void completionMap(){
		for(int i=0;i<ROW;i++){
			for(int j=0;j<COL;j++){
				if(map[i][j]==null)
					map[i][j] = new Block(Assistant.getRandomInt(0, 4), j, i, offsetY, (i-10)*102+Assistant.getRandomInt(-30, 0)+1000);
			}
		}
	}
	
	/**
	 * Plays the colour's particle file, id.p, at the block centre (+36) with y flipped, and the
	 * break sound.
	 */
	public void addBlockKillFX(Block block){
		ParticleEffect particleEffect =  new ParticleEffect();
		particleEffect.load(Gdx.files.internal(block.getId()+".p"), Gdx.files.internal(""));
		particleEffect.setPosition(block.getX()+36, 1280-(block.getY()+36));
		particleEffect.start();
		particleList.add(particleEffect);
		playSound(SOUND_BROKEN);
	}
	/**
	 * Removes every selected block with its effect, runs repairMap and returns how many blocks
	 * went.
	 */
	public int detonateSelected(){
		predictedCount = 0;
		int count = 0;
		for(int i=0;i<ROW;i++){
			for(int j=0;j<COL;j++){
				if(map[i][j]!=null&&map[i][j].isSelected()){
					addBlockKillFX(map[i][j]);
					count++;
					map[i][j] = null;					
				}
			}
		}
		repairMap();
		return count;
	}
	public void clearSelected(){
		predictedCount = 0;
		for(int i=0;i<ROW;i++){
			for(int j=0;j<COL;j++){
				if(map[i][j]!=null){
					map[i][j].setSelected(false, false);
				}
			}
		}
	}	
	public void repairMap(){
		// 方块下落填补空位
		for(int j=0;j<COL;j++){
			// Rows are scanned from 8 upward, so lower blocks settle first; a block in row 5 with
			// rows 6 to 9 empty falls 4 rows.
			for(int i=8;i>=0;i--){
				if(map[i][j]!=null){
					int line = 0;
					for(int k=i+1;k<ROW;k++){
						if(map[k][j]==null){
							line++;
						}else{
							break;
						}
					}				
					if(line>0){
						map[i+line][j] = map[i][j];
						map[i][j].move(0, line);
						map[i][j] = null;
					}
				}
			}
		}
		// 空列右侧的方块左移
		int step=0;
		int line;
		// Each fully empty column adds one to step, and every block in a later column moves left
		// by step; with columns 2 and 3 empty, column 4 moves to 2.
		for(int j=0;j<COL;j++){
			line = 0;
			for(int i=0;i<ROW;i++){
				if(map[i][j]==null){
					line++;
				}else if(step>0){
					map[i][j-step] = map[i][j];
					map[i][j].move(-step, 0);
					map[i][j] = null;
				}
			}
			if(line==ROW){
				step++;
			}
		}
		// With no adjacent pair left, the block-blink animation starts the settlement chain.
		if(isGameOver()){
			getBlockCount();
			showTip=false;
			showAward = true;
			Animation ani = new Animation(ANI_BLOCK_TWINKLE, 0, 0, 1f, 0f, true, this);
			ani.addTask(AnimationTask.delay(1000, 1f, 50,false,0));
			aniList.add(ani);
			playSound(SOUND_CLEAR);
		}
	}
	
	/**
	 * Returns false as soon as any block matches the block above it or to its left, which covers
	 * every adjacent pair once. A board with no pairs, including an empty one, counts as over.
	 */
	public boolean isGameOver(){
		boolean result = false;

		for(int i=0;i<ROW;i++){
			for(int j=0;j<COL;j++){
				if(map[i][j]!=null){
					if(i>0&&map[i-1][j]!=null&&map[i][j].getId()==map[i-1][j].getId()||
							j>0&&map[i][j-1]!=null&&map[i][j].getId()==map[i][j-1].getId()){
						return result;
					}
				}
			}
		}
		return true;
	}
	public int getBlockCount(){
		int count=0;
		for(int i=0;i<ROW;i++){
			for(int j=0;j<COL;j++){
				if(map[i][j]!=null){
					count++;				
				}
			}
		}
		return count;
	}
	/**
	 * Cumulative score target for the current level in the current mode.
	 */
	public int getCondition() {

		int con = 0;
		if (state != UNLIMITEDMODE) {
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
				// Adventure levels past 7 follow a formula: level 8 needs 9 x 3000 - 8000 = 19000,
				// level 20 needs 21 x 3500 - 18000 = 55500, and level 30 needs 31 x 4000 - 33000 =
				// 91000.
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
				// Endless levels past 4 need 3000 per level less 5000 up to level 15 (index 5
				// needs 13000), and 4000 per level less 14000 from level 16 (54000).
				con = level + 1 > 16 ? (level + 1) * 4000 - 14000 : level + 1 > 16 ? (level + 1) * 3500 - 10000:(level+1) * 3000 - 5000;
				break;
			}
		}
		return con;
	}

	/**
	 * Same tables for a given level; -1 gives 0, so level 0's progress bar starts at 0.
	 */
	public int getCondition(int level) {
		int con = 0;
		if (state != UNLIMITEDMODE) {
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
		for (int i = 0; i < ROW; i++) {
			for (int j = 0; j < COL; j++) {
				if (map[i][j] != null && map[i][j].isMoving()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isHaveBlock() {
		for (int i = 0; i < ROW; i++) {
			for (int j = 0; j < COL; j++) {
				if (map[i][j] != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Flood fill over same-colour neighbours that marks each block so it is counted once, and
	 * returns the group size. Only the starting call checks the size: it selects its own block
	 * when the group has 2 or more, while inner calls always select theirs, which happens only
	 * when a neighbour matched.
	 */
	public int searchSameIdBlock(int ID, int x, int y, boolean starting) {

		int num = 0;

		if (x >= 0 && y >= 0 && y < ROW && x < COL) {

			if (map[y][x] != null && !map[y][x].isMarked()) {
				if (map[y][x].getId() == ID) {

					map[y][x].setMarked(true);

					num++;

					num += searchSameIdBlock(ID, x - 1, y, false);
					num += searchSameIdBlock(ID, x + 1, y, false);
					num += searchSameIdBlock(ID, x, y - 1, false);
					num += searchSameIdBlock(ID, x, y + 1, false);

					if (!starting || num > 1) {
						map[y][x].setSelected(true, true);
					}

				}
			}
		}

		return num;
	}

	/**
	 * Returns null on an empty board; otherwise retries random cells until one holds a block,
	 * which is why emptiness is checked first.
	 */
	public Block getRandBlock() {
		if (!isHaveBlock()) {
			return null;
		}
		int row = Assistant.getRandomInt(0, ROW - 1);
		int col = Assistant.getRandomInt(0, COL - 1);
		Block tmpBlock = map[row][col];
		while (tmpBlock == null) {
			row = Assistant.getRandomInt(0, ROW - 1);
			col = Assistant.getRandomInt(0, COL - 1);
			tmpBlock = map[row][col];
		}
		return tmpBlock;
	}

	/**
	 * Removes the given block from the board with its effect; null is ignored.
	 */
	public void killBlock(Block kBlock) {
		if (kBlock != null) {
			System.out.println("(killBlock)block.ID===="+kBlock.getId());
			addBlockKillFX(kBlock);
			map[kBlock.getRow()][kBlock.getCol()] = null;
		}
	}

	/**
	 * Starts a pet skill unless one is running. A full charge casts free and resets; otherwise bag
	 * item 4 is used, else skillStar() stars. Without charge, item or stars, it calls showStarLess
	 * and restarts the timer.
	 */
	public void toCastPetSkill() {

		if (!isCastSkill) {
			
			if(skillExp != maxSkillExp&&itemNum[4] == 0 && star < skillStar()){
				showStarLess();
				u_mode_time.start();
				System.out.println("star < Pets.SKILLNUM");
				return;
			}
			
			skillSt = 0;
			movex0 = -1200;
			movex1 = 1200;
			isCastSkill = true;

			D_task_item4Num++;

			if (skillExp == maxSkillExp) {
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
		
		return Pets.SKILLNUM;
	}

	/**
	 * Runs when the pet's skill animation ends. It picks targets for green, yellow or purple (red
	 * and blue act elsewhere) and restarts skillTime, which updatePetSkill uses to finish the
	 * cast.
	 */
	public void castPetSkill() {
		
		// Clearing the effect list first keeps the skill's effects aligned by index with its kill
		// list.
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
			for (int i = 0; i < GREENSKILL[petLv[selectPetType]]; i++) {
				greenSkill_LiZi();
			}
			break;
		case 3:// 黄
			// Yellow repeats its pick YELLOWSKILL[1][level] times while blocks remain.
			for (int i = 0; i < YELLOWSKILL[1][petLv[selectPetType]]; i++) {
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

		skillTime.setMillis(0);
		skillTime.reset();
		skillTime.start();

	}

	/**
	 * At step 6, green and purple finish 500 ms after the cast with refilling and gravity; yellow
	 * also waits until every chosen block is gone.
	 */
	void updatePetSkill() {

		if (isCastSkill) {

			if (skillSt == 6) {
				switch (selectPetType) {
				case 0:// 红
					break;
				case 1:// 蓝
					break;
				case 2:// 绿
					if (skillTime.getMillis() > 500) {
						if (state == UNLIMITEDMODE) {
							completionMap();
						}
						repairMap();
						isCastSkill = false;
					}
					break;
				case 3:// 黄
					if (skillTime.getMillis() > 500 && y_killBlockList.size() == 0) {
						repairMap();
						if (state == UNLIMITEDMODE) {
							completionMap();
						}
						isCastSkill = false;
					}
					break;
				case 4:// 紫
					if (skillTime.getMillis() > 500) {
						if (state == UNLIMITEDMODE) {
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
	public void renderBluePetSkill(){
		
	}
	/**
	 * Advances skillSt each frame while a skill runs, sliding the banner and pet picture 80 px per
	 * frame, so going from -1200 to 360 takes 20 frames.
	 */
	public void renderPetSkill() {
		
		if (isCastSkill) {
			int sp = 80;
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
						skillSt = 2;
						skillTime.setMillis(0);
						skillTime.reset();
						skillTime.start();
					}
					break;
				case 2:
					// The banners hold at the centre for one second.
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

						// As they leave, each pet starts its effect: red picks a random square and
						// waits at step 4 for a tap, blue starts its score roll and particle, and
						// the others play their sound.
						switch (selectPetType) {
						case 0:
							redSkill(getRandBlock());
							break;
						case 1:// 蓝
							playSound(SOUND_BLUE);
							Animation ani_star = new Animation(
									ANI_BLUESKILL, 360, 600, 0.5f, 1.0f, false, this);
							ani_star.addTask(AnimationTask.scale(2.0f, 1.0f, 900, 0));
							ani_star.addTask(AnimationTask.delay(100, 1.0f, 50, false, 0));
							aniList.add(ani_star);
							
							// Blue's score is drawn between the level's minimum and maximum, e.g.
							// 100 to 300 at level 1.
							blueSkillScore = Assistant.getRandomInt(BLUEMINSCORE[petLv[selectPetType]], BLUEMAXSCORE[petLv[selectPetType]]);
							blue_liziEffect.timerStart();
							liZiParticleEffectList.add(blue_liziEffect);
							break;
						case 2:// 绿
							playSound(SOUND_GREEN);
							break;
						case 3:
							playSound(SOUND_YELLOW);
							break;
						case 4:// 紫
							playSound(SOUND_PURPLE);
							break;
						default:
							break;
						}

						if (selectPetType != 0) {
							tmpPet.setSt(Pets.ST_SKILL);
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
					// Red stays at step 4 until touchDown sees a tap.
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

							// The red particle aims at the square's centre: with 72 px cells and
							// side 2 it targets x + 72 and y, with side 3 it targets x + 108 and y
							// - 36.
							int plusx = REDSKILL[petLv[selectPetType]]*36;
							
							liziEffect.setLiziToPostion(block_R.getX() +plusx, block_R.getY()- plusx+72, 500);
						
							liZiParticleEffectList.add(liziEffect);
						}

						tmpPet.setSt(Pets.ST_STILL);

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
	
	/**
	 * Reads the save file field by field in exactly the order save() writes it, so any change to
	 * one must be mirrored in the other.
	 */
	@SuppressWarnings("resource")
	public void load() {
		FileInputStream fis = null;
		DataInputStream dis = null;

		try {
			// A missing file is the first start. Any other failure, such as a short read, is
			// printed; fields read before it keep their new values and the rest keep their old ones.
			fis = activity.openFileInput(RECORD_NAME);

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

			// The last pet flagged as fighting becomes selectPetType.
			for (int i = 0; i < petFight.length; i++) {
				petFight[i] = dis.readBoolean();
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

			int baglen = dis.readInt();
            System.out.println("道具长度==="+baglen);
			// The bag is cleared and rebuilt through addObjToList, which also rebuilds the food
			// list and merges duplicates.
			allbaglist.clear();
			allfoodlist.clear();
			for (int i = 0; i < baglen; i++) {
                System.out.println("读取了!!！！");
				Item tmpItem = Item.load(dis);
				addObjToList(tmpItem);
			}
			
			// The adventure block is read only outside endless mode, so a load during endless play
			// leaves the current run's fields alone.
			if(state != UNLIMITEDMODE){
				
				System.out.println("load.................");
				skillExp = dis.readInt();
				skillExpIndex = dis.readInt();
				maxMode1Level = dis.readInt();
				tmpScore = dis.readInt();

				addScore = dis.readInt();

				level = dis.readInt();

				score = dis.readInt();

				for (int i = 0; i < ROW; i++) {
					for (int j = 0; j < COL; j++) {
						// A presence flag precedes each cell. Absent cells carry no data, so they
						// leave whatever map already holds there.
						boolean have = dis.readBoolean();
						if (have) {
							map[i][j] = Block.load(dis, offsetY);
						}
					}
				}
			}

		} catch (FileNotFoundException e) {
			// No save yet: the first start.
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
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



	/**
	 * Writes the whole record in the order load() reads it: flags and counters, pet arrays, tasks,
	 * bag, then the adventure block.
	 */
	public void save() {
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		try {
			// The save is written to "R_.tmp" and replaces "R_" only once it is whole, so a write
			// that fails partway leaves the previous save as it was.
			fos = activity.openFileOutput(RECORD_NAME + ".tmp", Context.MODE_PRIVATE);
			dos = new DataOutputStream(fos);
			dos.writeBoolean(teachEnd0);
			dos.writeInt(TPChoice);
			dos.writeBoolean(TUPEnd);
			dos.writeInt(maxMode2Score);
			dos.writeInt(maxMode2Level);
			dos.writeInt(lastDay);
			dos.writeInt(day);
			dos.writeInt(xinshouTime);
			dos.writeInt(star);
			dos.writeInt(starConsume);
			dos.writeInt(interchangeConsume);
			dos.writeInt(smashConsume);
			dos.writeBoolean(soundEnabled);
			dos.writeBoolean(isLoaded);
			dos.writeInt(vipExp);

			for (int i = 0; i < showTeachPetSkill.length; i++) {
				dos.writeBoolean(showTeachPetSkill[i]);
			}

			for (int i = 0; i < teachEnd1.length; i++) {
				dos.writeBoolean(teachEnd1[i]);
			}

			for (int i = 0; i < libaoPermit.length; i++) {
				dos.writeBoolean(libaoPermit[i]);
			}
			
			for (int i = 0; i < qianDaoPermit.length; i++) {
				dos.writeBoolean(qianDaoPermit[i]);
			}


			for (int i = 0; i < GdxFrame.petShape.length; i++) {
				dos.writeInt(GdxFrame.petShape[i]);
			}
			for (int i = 0; i < GdxFrame.petHave.length; i++) {
				dos.writeBoolean(GdxFrame.petHave[i]);
			}
			for (int i = 0; i < GdxFrame.petLv.length; i++) {
				dos.writeInt(GdxFrame.petLv[i]);
			}
			for (int i = 0; i < GdxFrame.petExp.length; i++) {
				dos.writeInt(GdxFrame.petExp[i]);
			}
			for (int i = 0; i < GdxFrame.petFight.length; i++) {
				dos.writeBoolean(GdxFrame.petFight[i]);
			}

			for (int i = 0; i < GdxFrame.D_taskInfoId.length; i++) {
				dos.writeInt(GdxFrame.D_taskInfoId[i]);
			}
			for (int i = 0; i < GdxFrame.D_taskFinished.length; i++) {
				dos.writeBoolean(GdxFrame.D_taskFinished[i]);
			}
			for (int i = 0; i < GdxFrame.D_taskHaveGet.length; i++) {
				dos.writeBoolean(GdxFrame.D_taskHaveGet[i]);
			}
			for (int i = 0; i < GdxFrame.A_taskFinished.length; i++) {
				dos.writeBoolean(GdxFrame.A_taskFinished[i]);
			}
			for (int i = 0; i < GdxFrame.A_taskHaveGet.length; i++) {
				dos.writeBoolean(GdxFrame.A_taskHaveGet[i]);
			}
			dos.writeInt(GdxFrame.D_task_petExp);
			dos.writeInt(GdxFrame.D_task_level);
			dos.writeInt(GdxFrame.D_task_praise);
			dos.writeInt(GdxFrame.D_task_item4Num);
			dos.writeInt(GdxFrame.D_task_item1Num);
			dos.writeInt(GdxFrame.D_task_star);
			dos.writeInt(GdxFrame.D_task_Score);
			dos.writeInt(GdxFrame.A_task_star);
			
			dos.writeInt(GdxFrame.allbaglist.size());
			System.out.println("allbaglist"+allbaglist.size());
			for (int i = 0; i < allbaglist.size(); i++) {
				Item item = allbaglist.get(i);
				item.save(dos);
 			}
			
			// During adventure play the live run is copied into the snapshot first.
			if (state == STATE_GAME) {
				saveLastMode1Data();
			}
			// Skill exp, level, score and the board of the adventure are always written, from the
			// copies kept for it, so a save during endless play keeps the saved adventure.
			{
				if(state != UNLIMITEDMODE) loadLastMode1Data();
				System.out.println("save..................");
				dos.writeInt(lastSkillExp);
				dos.writeInt(lastSkillExpIndex);
				dos.writeInt(maxMode1Level);
				dos.writeInt(lastTmpScore);
				dos.writeInt(lastAddScore);
				dos.writeInt(lastLevel);
				dos.writeInt(lastScore);
				// The board is always written as 10 x 10 cells, so lastMap must be at least that size.
				// Each cell is a presence flag, followed by the block's data only when the flag is
				// true.
				for (int i = 0; i < ROW; i++) {
					for (int j = 0; j < COL; j++) {
						if (lastMap[i][j]==null) {
							dos.writeBoolean(false);
						}else{
							dos.writeBoolean(true);
							lastMap[i][j].save(dos);
						}
						
					}
				}
			}
			 

			dos.flush();
			dos.close();
			// A false return from renameTo is turned into an IOException, so it is logged like
			// other write failures.
			if (!activity.getFileStreamPath(RECORD_NAME + ".tmp").renameTo(activity.getFileStreamPath(RECORD_NAME)))
				throw new IOException(RECORD_NAME + " not replaced");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void renderButton(int id, int x, int y, int width, int height, boolean isSeleced, SpriteBatch batch,
			TextureRegion[] textureRegion) {
	}

	/**
	 * Every button press plays the button sound, subject to soundEnabled.
	 */
	@Override
	public void playButtonSound() {
		playSound(SOUND_BUTTON);

	}

	@Override
	public void clicked(int id) {
		
	}

	/**
	 * Draws an animation frame by id with its alpha set on the batch, then resets the colour to
	 * opaque; the ANI_START branches reset it themselves before returning.
	 */
	@Override
	public void renderAnimation(Animation obj, int x, int y, float scale, float alpha, boolean hide, int tag,
			SpriteBatch batch) {
		batch.setColor(1, 1, 1, alpha);
		switch (obj.id) {
		case ANI_GOOD:
		case ANI_NICE:
		case ANI_GREAT:
		case ANI_PERFECT:
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "kuang06"), x, y, 1);		
			break;
		default:
			break;
		}
		
		switch (obj.id) {
		case ANI_WIN:
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "winfx"), x, y, scale);
			break;
		case ANI_GOOD:
			if (!hide) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_TESHU, "0002"), x, y);
			}
			break;
		case ANI_NICE:
			if (!hide) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_TESHU, "0004"), x, y, scale);
			}
			break;
		case ANI_GREAT:
			if (!hide) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_TESHU, "0003"), x, y, scale);
			}
			break;
		case ANI_PERFECT:
			if (!hide) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_TESHU, "0001"), x, y, scale);
			}
			break;
			case ANI_START:
				drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "pausek"), x, y, 1);
	            
				switch (state) {
				case STATE_GAME:
		            drawPngStringCenter(batch, "关卡:", 1, -1, x, y-75, 1);
		            drawPngStringCenter(batch, " "+(level+1), 1, -1 ,x , y -40, 1);
		            drawPngStringCenter(batch, "目标:", 1, -1, x, y+0, 1);
		            drawPngStringCenter(batch, " "+getCondition(), 1,-1, x,y+35, 1);
				batch.setColor(1, 1, 1, 1);
					return;
				
				case UNLIMITEDMODE:
		            drawPngStringCenter(batch, "目标:"+getCondition(), 1, -1, x, y-20, 1);
				batch.setColor(1, 1, 1, 1);
					return;
				default:
					batch.setColor(1, 1, 1, 1);
					return;
				}
		case ANI_ADD_SCORE:
		case ANI_ADD_AWARD:
			// The floating number comes from blockScore at the animation's own index.
			drawPngStringCenter(batch, "" + blockScore.get(obj.index), scale, x, y, -1, alpha, 3);
			break;
		case ANI_BLOCK_TWINKLE:
			// The blink animation's hide flag drives hideBlock, which makes the board flash.
			hideBlock = hide;
			break;
		case ANI_COUNT_TWINKLE:
			hideCount = hide;
			break;
			case ANI_BLUESKILL:
			    // While the blue score animation runs, random values up to the level's maximum
			    // flicker like a roll.
			    drawPngStringCenter(batch, ""+Assistant.getRandomInt(0,BLUEMAXSCORE[petLv[selectPetType]]), scale, -1, x, y, 2);
				break;
			case ANI_BLUESKILLSCORE:
			    drawPngStringCenter(batch, ""+blueSkillScore, scale, -1, x, y, 2);
				break;
		case ANI_PETPARTNERSCORE:
			drawPngStringCenter(batch, "" + PetPartnerScore.get(obj.index), scale, x, y, -1, alpha, 3);
			break;
		case ANI_TEACHPETSKILL:
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "ppkuang"), 555, 530, 1);
	        drawPngStringTL(batch, PetInfoCard.SKILL_DESCRIBE[selectPetType][petLv[selectPetType]], 0.85f,0x5a3006ff, 440, 500,1, 9,28);
			break;
		default:
			break;
		}
		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Removes the finished animation and runs its follow-up: chaining the settlement animations,
	 * adding scores, reopening input after ANI_START and counting praise.
	 */
	@Override
	public void end(Animation obj) {
		System.out.println("obj.id===" + obj.id);
		aniList.remove(obj);
		switch (obj.id) {
		case ANI_WIN:
			System.out.println("22222222222222222222222222222222");
		        if (state == UNLIMITEDMODE){
			        if (obj.index==0) {
			        	end();
					}
		}
			break;
		case ANI_GOOD:
		case ANI_NICE:
		case ANI_GREAT:
		case ANI_PERFECT:
			D_task_praise++;
			break;
		case ANI_LOST:
			setState(STATE_BIGMAP);
			break;
		case ANI_START:
			u_mode_time.start();
			if (tmpScore >=getCondition()) {
				win();
			}
			mapLoading = false;
			blocked = false;
			break;
		case ANI_ADD_SCORE:
			// A block score joins the pending points that render drains.
			addScore += blockScore.get(obj.index);
			break;
		case ANI_ADD_AWARD:
			// The settlement bonus goes straight into tmpScore along with all pending points, and
			// the score lists and indexes are reset. The scale pulse that follows calls end() when
			// done.
			addScore += blockScore.get(obj.index);
			tmpScore+=addScore;
			addScore=0;	
			blockScore_index = 0;
			PetPartnerScore_index = 0;
			blockScore.clear();
			PetPartnerScore.clear();
			
			Animation scoreAnt = new Animation(ANI_SCORE_SCALE, 0, 0, 1, 0, true, this);			
			scoreAnt.addTask(AnimationTask.scale(1.5f, 1, 100, 0));
			scoreAnt.addTask(AnimationTask.scale(1, 1, 100, 0));
			aniList.add(scoreAnt);
			break;
		// Board blink leads to the count blink, whose end starts the block-by-block settlement.
		case ANI_BLOCK_TWINKLE:
			hideBlock = false;
			Animation hideTimerBlock = new Animation(ANI_COUNT_TWINKLE, 0, 0, 1, 0, true, this);
			hideTimerBlock.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
			aniList.add(hideTimerBlock);
			break;
		case ANI_COUNT_TWINKLE:
			antTimer.reset();
			antTimer.start();
			hideCount = false;
			account = true;
			break;
		case ANI_SCORE_SCALE:
			end();
			break;
		case ANI_BLUESKILL:
			Animation antBlue= new Animation(ANI_BLUESKILLSCORE, 360, 600, 2, 1, false, this);
			antBlue.addTask(AnimationTask.scale(2.5f, 1, 300, 0));
			antBlue.addTask(AnimationTask.delay(200, 1, 0, false, 0));
			antBlue.addTask(AnimationTask.moveAndScale(360, 50, 0.7f, 1, 500, 0));
			aniList.add(antBlue);
			
			break;
		case ANI_BLUESKILLSCORE:
			addScore+=blueSkillScore;
			isCastSkill=false;
			u_mode_time.start();
			break;

		case ANI_TEACHPETSKILL:
			u_mode_time.start();
			break;
			
		case ANI_PETPARTNERSCORE:
				addScore += PetPartnerScore.get(obj.index);
		  break;
		default:
			break;
		}
	}

	@Override
	public void end(AniInterface aniFace) {
		System.out.println("name=="+aniFace);
		// A null aniFace is ignored. Otherwise each (name, action) pair clears or sets the flag that
		// controls its panel.
		if (aniFace!=null) {
			System.out.println("11111111111111111");
			
			if (aniFace.isType("qiandao", "dakai")) {
				System.out.println("Show");
			}
			
			if (aniFace.isType("qiandao", "close")) {
				qd_permition=false;
				showQianDao=false;
				
			}
			
			//升级动画所涉及的名字
			if (aniFace.isType("shengji", "shengji")) {
				PetInfoCard.addShengjiTX=false;
				havePetCanLv=false;
			}
			
			//进化术所涉及的名字
			if (aniFace.isType("jinhuashi", "dakai")) {
				System.out.println("++++++++++++++++++++++++");
			}
			//喂食所涉及的名字
			if (aniFace.isType("weishi", "weishi")) {
				addWeishiTX=false;				
			}
			
			if (aniFace.isType("xinshou", "close")){
				showXinShou=false;
			}
			if (aniFace.isType("jinhuashi", "close")) {
				showJinHuaShi=false;
				System.out.println("showJinHuaShi"+showJinHuaShi);
			}
			if (aniFace.isType("chongwu", "close")) {
				showChongWu = false;
				permit00 = false;
			}
			if (aniFace.isType("shiwu", "close")) {
				showShiWu = false;
			}
			
			if (aniFace.isType("fail", "close")){
				showFail=false;				
			}
			if (aniFace.isType("shibai", "open")) {
				System.out.println("Show");
				showShiBai_info=true;
			}
			
			if (aniFace.isType("shibai", "close")) {
                showShiBai=false;
			}
			if (aniFace.isType("gift", "close")) {
                showChaoZhi=false;
			}
			if (aniFace.isType("stop", "close")) {
                showPopMenu=false;
			}
			// When the mode panel finishes opening, tutorial step 6 is offered and the best
			// results are shown.
			if (aniFace.isType("mode", "open")) {
				teachInterface.Show(6);
				showPlayMode_info= true;
			}
			if (aniFace.isType("mode", "close")) {
                showPlayMode=false;
			}
			if (aniFace.isType("confirm", "close")) {
                showConfirmBox=false;
			}
			
		}
		
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	
	/**
	 * Gives each chosen block's four neighbours its colour; the edge checks keep the indexes on
	 * the board.
	 */
	public  void greenSkill_change(){

		for (int i = 0; i < g_killBlockList.size(); i++) {
			Block block_G=g_killBlockList.get(i);
			int row = block_G.getRow();
			int col = block_G.getCol();
			int tempType = block_G.getId();

			if (row > 0) {
				if (map[row - 1][col] !=null) {
					map[row - 1][col].setId(tempType);
				}
			}
			if (col > 0) {
				if (map[row][col - 1] !=null) {
					map[row][col-1].setId(tempType);
				}
			}
			if (row < map.length - 1) {
				if (map[row + 1][col] !=null) {
					map[row + 1][col].setId(tempType);
				}
			}
			if (col < map[row].length - 1) {
				if (map[row][col + 1] !=null) {
					map[row][col + 1].setId(tempType);
				}

			}

		}
	}

	/**
	 * Picks a random block for the green skill and starts a stationary effect on its centre.
	 */
	public  void greenSkill_LiZi(){
		Block block_G=getRandBlock();
		g_killBlockList.add(block_G);
		LiZiParticleEffect liziEffect=new LiZiParticleEffect(block_G.getX()+36, block_G.getY()+36, 2);
		liziEffect.timerStart();
		liZiParticleEffectList.add(liziEffect);
	}
	
	/**
	 * Picks a random colour and queues up to YELLOWSKILL[0][level] blocks of it, chosen at random
	 * from that colour, each with an effect flying from the pet. At level 0 with 7 blocks of that
	 * colour, 2 are queued.
	 */
	public  void yellowSkill(){
		int num=0;
		ArrayList<Block> yellowBlockList=new ArrayList<Block>();
		Block yellowBlock = getRandBlock();
		int tempType = yellowBlock.getId();
		for (int i = 0; i < ROW; i++) {
			for (int j = 0; j < COL; j++) {
				if (map[i][j]!=null) {
					if (map[i][j].getId()==tempType) {
						yellowBlockList.add(map[i][j]);
					}
				}
			}
		}
		
		num=yellowBlockList.size();
		if (num>YELLOWSKILL[0][petLv[selectPetType]]) {
			num=YELLOWSKILL[0][petLv[selectPetType]];
		}
		
	    
		yellowBlockNum+=num;
		for (int i = 0; i < num; i++) {
			Block killBlock = yellowBlockList.get(Assistant.getRandomInt(0,yellowBlockList.size()-1));
			y_killBlockList.add(killBlock);
			LiZiParticleEffect liziEffect=new LiZiParticleEffect(petX, petY, 3);
			liziEffect.setLiziToPostion(killBlock.getX(), killBlock.getY(), 500);
			liZiParticleEffectList.add(liziEffect);
		}
		
	}

	/**
	 * Chooses block_P as the colour to spread and a second colour, then queues up to
	 * PURPLRSKILL[level] distinct blocks of the second colour, each with a stationary effect; at
	 * level 0 that is 5.
	 */
	public  void purpleSkill(){
		p_killBlockList.clear();
		int num=0;
		ArrayList<Block> PurpleBlockList=new ArrayList<Block>();
		block_P = getRandBlock();
		Block block2 = getRandBlock();
		int n = getMapColorNum();
		boolean showSame = n==1;
		// with more than one colour on the map, pick a colour other than block_P's
		while(!showSame&&block2.getId() == block_P.getId()){
			block2 = getRandBlock();
		}
		System.out.println("block2.Id====="+block2.getId());
		for (int i = 0; i < ROW; i++) {
			for (int j = 0; j < COL; j++) {
				if (map[i][j]!=null) {
					if (map[i][j].getId()==block2.getId()) {
						PurpleBlockList.add(map[i][j]);
					}
				}
			}
		}
		
		for (int i = 0; i < PurpleBlockList.size(); i++) {
			System.out.println("list.ID==="+PurpleBlockList.get(i).getId());
		}

		num=PURPLRSKILL[petLv[selectPetType]];
		for (int i = 0; i < num; i++) {
			if (PurpleBlockList.size()>0) {
				int r=Assistant.getRandomInt(0,PurpleBlockList.size()-1);
				
				p_killBlockList.add(PurpleBlockList.get(r));
				LiZiParticleEffect liziEffect=new LiZiParticleEffect(PurpleBlockList.get(r).getX()+36, PurpleBlockList.get(r).getY()+36, 4);
				liziEffect.timerStart();
				liZiParticleEffectList.add(liziEffect);
				System.out.println("Block.ID==="+PurpleBlockList.get(r).getId());
				PurpleBlockList.remove(r);
			}else{
				break;
			}
		}
		
	}
	

	
	/**
	 * Posts the EgamePay call through AndroidLauncher.mHandler so it runs on that handler's thread
	 * rather than the render thread.
	 */
	public void payOffLine(final String code){
		  AndroidLauncher.mHandler.post(new Runnable() {
		    @Override
		    public void run() {
		      HashMap<String, String> payParams = new HashMap<String, String>();
		      payParams.put("toolsAlias", code);
		      EgamePay.pay(activity, payParams, payListener);
		    }
		  });
	}
	
	/**
	 * Starts one payment at a time. It stores feeId for success(), makes a fresh uuid and reports
	 * the charge request with its price and star amount.
	 */
	public void pay(int feeId){
		if(!isPaying){
			isPaying = true;
			System.out.println("1112222222233333333344444444");
			this.feeId = feeId;
			uuid = UUID.randomUUID().toString();
			switch (feeId) {
			case 1:
				payOffLine("TOOL1");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "001", 2.00, "CNY", 20, "CMBilling");
				break;
			case 2:
				payOffLine("TOOL2");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "002", 6.00, "CNY", 62, "CMBilling");
				break;
			case 3:
				payOffLine("TOOL3");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "003", 10.00, "CNY", 108, "CMBilling");
				break;
			case 4:
				payOffLine("TOOL4");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "004", 15.00, "CNY", 170, "CMBilling");
				break;
			case 5:
				payOffLine("TOOL5");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "005", 20.00, "CNY", 250, "CMBilling");
				break;
			case 6:
				payOffLine("TOOL6");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "006", 4.00, "CNY", 75, "CMBilling");
				break;
			case 7:
				payOffLine("TOOL7");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "007", 15.00, "CNY", 200, "CMBilling");
				break;
			case 8:
				payOffLine("TOOL8");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "008", 19.00, "CNY", 230, "CMBilling");
				break;
			case 9:
				payOffLine("TOOL9");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "009", 20.00, "CNY", 300, "CMBilling");
				break;
			case 10:
				payOffLine("TOOL10");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "010", 15.00, "CNY", 210, "CMBilling");
				break;
			}
		}
		
	}
	/**
	 * Reports the charge as paid and grants its reward: fees 1 to 5 add CHONGZHI stars, and fees 6
	 * to 10 close their gift panel and show gift lists 2, 4, 3, 0 and 1. Each branch saves.
	 */
	public void success(){
		Log.d("联合支付测试", "支付成功");
		TDGAVirtualCurrency.onChargeSuccess(uuid);
		switch (feeId) {
		case 1:case 2:case 3:case 4:case 5:
			Item addstar = new Item(Item.TYPE_STAR);
			addstar.num = CHONGZHI[feeId-1];
			GdxFrame.addObjToList(addstar);
			save();
			break;
		case 6:
			AniFace_XinShou.setAniSt("close", null);
			awardAni.toShow(libao.getList(2), 0);
			save();
			break;
		case 7:
			AniFace_Gift.setAniSt("close", null);
			u_mode_time.start();
			awardAni.toShow(libao.getList(4), 0);
			save();
			break;
		case 8:
			AniFace_ShiWu.setAniSt("close", null);
			awardAni.toShow(libao.getList(3), 0);
			save();
			break;
		case 9:
			AniFace_ChongWu.setAniSt("close", null);
			awardAni.toShow(libao.getList(0), 0);
			GdxFrame.permit00 = false;
			save();
			break;
		case 10:
			AniFace_JinHuaShi.setAniSt("close", null);
			awardAni.toShow(libao.getList(1), 0);
			save();
			break;
		}
	}
	/**
	 * Shows the EgamePay exit dialog on the handler thread; confirming finishes the activity and
	 * ends the process, while cancelling does nothing.
	 */
	private void exit() {
	    AndroidLauncher.mHandler.post(new Runnable() {
	      @Override
	      public void run() {
		    EgamePay.exit(activity, new EgameExitListener() {
		      @Override
		      public void exit() {
			    activity.finish();
			    System.exit(-1);
			  }
		      @Override
		      public void cancel() {
			  }
		    });
	      }
	    });
	}
	/**
	 * Opens the pet gift panel with skin 2.
	 */
	public void openChongWu(){
		AniFace_ChongWu.setSkin("2");
		AniFace_ChongWu.setAniSt("dakai","jingzhi");
		showChongWu = true;
	}
		
	/**
	 * Pauses the endless timer, logs the event, counts the opening and starts the shop's opening
	 * animation.
	 */
	public void openShop(){
		u_mode_time.pause();
		
		Map<String,Object> map = new TreeMap<String,Object>();
		map.put("event", "openShop");
		TalkingDataGA.onEvent("touchEvent",map);
		
		time++;
		
		shopInterface.setAni(0);
		
		showShop = true;
	}
	
	/**
	 * Pauses the endless timer, logs the event, shows the pet screen and resets it.
	 */
	public void openPet(){
		u_mode_time.pause();
		
		Map<String,Object> map = new TreeMap<String,Object>();
		map.put("event", "openPet");
		TalkingDataGA.onEvent("touchEvent",map);
	
		showPetInterface = true;
		
		
		petInterface.reset();
	}
	/**
	 * Starts one particle effect from lizi.p at its default position.
	 */
	public void addLiZi(){
		ParticleEffect particleEffect = new ParticleEffect();
		particleEffect.load(effectFile1, Gdx.files.internal(""));
		particleEffect.start();
		particleList.add(particleEffect );
	}
	/**
	 * Opens the evolution-stone gift panel with skin 2.
	 */
	public void openJinHuaShi(){
		AniFace_JinHuaShi.setSkin("2");
		AniFace_JinHuaShi.setAniSt("dakai","jingzhi");
		showJinHuaShi = true;
	}
	/**
	 * Opens the food gift panel with skin 2.
	 */
	public void openShiWu(){
		AniFace_ShiWu.setSkin("2");
		AniFace_ShiWu.setAniSt("dakai","jingzhi");
		showShiWu = true;
	}
	
	/**
	 * Selects the red skill square: side REDSKILL[level], running up from the block's row and
	 * right from its column, clipped to the board. With side 2 and a block at row 5, column 9,
	 * only rows 5 and 4 of column 9 fit.
	 */
	public void redSkill(Block block){
		r_killBlockList.clear();
		int m = block.getRow();
		int n = block.getCol();
		int dis = REDSKILL[(petLv[GdxFrame.selectPetType])];
		System.out.println("row + i============="+m);
		System.out.println("col+ j============="+n);
		for(int i=0;i<dis;i++){
			System.out.println("i==========="+i);
			for(int j=0;j<dis;j++){
				System.out.println("j==========="+j);
				System.out.println("row + i========="+(m + i));
				System.out.println("col+ j========="+(n + j));
				if(m -i >=0 && m -i < ROW && n + j >= 0 && n + j < COL){
					if(map[m - i][n + j]!= null){
						r_killBlockList.add(map[m - i][n + j]);
						map[m - i][n + j].setSelected(true, false);
					}
				}
			}
		}
		
		// block_R is a new Block at the same cell and colour, so later board changes do not move
		// it.
		block_R = new Block(block.getId(), block.getCol(), block.getRow(), block.getOffsetY());
	}
	
	/**
	 * Clears the selection on every block, leaving the board unchanged.
	 */
	public void clearMap(){
		for(int i=0;i<ROW;i++){
			for(int j=0;j<COL;j++){
				if(map[i][j]!=null){
					map[i][j].setSelected(false,false);
				}
			}
		}
	}
	
	/**
	 * Integer division rounded up for positive values: 250 / 40 gives 6.25 against 6, so it
	 * returns 7. b must not be 0.
	 */
	public int ceilDiv(int a , int b){
		double f1 = (double)(a)/b;
		double f2 = (a/b);
		if(f1 > f2){
			return a/b + 1;
		}
		else{
			return a/b;
		}
	}
	
	/**
	 * Counts the distinct colours on the board; block ids must be 0 to 4 to fit blockCol.
	 */
	public int getMapColorNum(){
		int blockNum = 0;
		int[] blockCol = new int[5];
		for(int i=0;i<ROW;i++){
			for(int j=0;j<COL;j++){
				if(map[i][j]!=null){
					int blockId = map[i][j].getId();
					blockCol[blockId]++;
				}
			}
		}
		for(int i=0;i<blockCol.length;i++){
			if(blockCol[i]!=0){
				blockNum++;
			}
		}
		return blockNum;
	}
	
	/**
	 * Moves the displayed skill charge toward the real one by at most 2 per frame.
	 */
	public void updateSkillAniExp(int petSkillExp){
		float dis = Math.min(Math.abs(aniSkillExp - petSkillExp), 2);
		if(aniSkillExp > petSkillExp){
			aniSkillExp -= dis;
		}
		else{
			aniSkillExp += dis;
		}
	}
	 
	/**
	 * Uses one of bag item type+5 (type 2 is bag type 7, counted in itemNum[2]) and drops any
	 * entry whose count is 0.
	 */
	public  void useItem(int type){

		for(int i=0;i<allbaglist.size();i++){
			Item obj = allbaglist.get(i);
			if(obj.type==type+5){
				obj.num--;
			}
			if(obj.num==0){
				allbaglist.remove(i--);
			}
		}
		TDGAItem.onUse("item" + type, 1);
	}
	
	/**
	 * True at the top edge or when the cell above is empty.
	 */
	public boolean blockIsTop(Block block){
		if(block.getRow()==0){
			return true;
		}
		if(map[block.getRow()-1][block.getCol()] == null){
			return true;
		}
		return false;
	}
	/**
	 * True at the right edge or when the cell to the right is empty.
	 */
	public boolean blockIsRight(Block block){
		if(block.getCol()==COL - 1){
			return true;
		}
		if(map[block.getRow()][block.getCol() + 1] == null){
			return true;
		}
		return false;
	}
	
	/**
	 * Rebuilds the partner icon list from owned pets. The selected pet's icon is marked fighting,
	 * and the others fill a two-column grid at (55, 165), (130, 165), (55, 240) and on; in
	 * adventure, any other owned pet triggers tutorial step 0.
	 */
	public void updateHavePetIcon(){
		havePetIcon.clear();
		int petNum = 0;
		for(int i=0;i<petHave.length;i++){
			System.out.println("petHave.length====="+ petHave.length);
			if(petHave[i]){
				havePetIcon.add(petPartner[i][petShape[i]]);
				if(i == selectPetType){
					petPartner[i][petShape[i]].setInfo(true);
				}
				else{
					int listX = petNum % 2 * 75 + 55;
					int ListY = (petNum/2) * 75 + 165;
					petPartner[i][petShape[i]].setPosition(listX, ListY);
					petPartner[i][petShape[i]].setInfo(false);
					petNum++;
				}
			}
		}
		System.out.println("index=========="+petNum);
		System.out.println("state=========="+state);
		if(state == STATE_GAME){
			if(petNum>0){
				teachInterface.toShow(0);
			}
		}
	}
	/**
	 * Opens the fail panel with skin 1 to 3 matching the selected pet's form.
	 */
	public void showFail(){
		switch (petShape[selectPetType]) {
		case 0:
			AniFace_Fail.setSkin("1");
			break;
		case 1:
			AniFace_Fail.setSkin("2");
			break;
		case 2:
			AniFace_Fail.setSkin("3");
			break;
		}
		AniFace_Fail.setAniSt("open", "jingzhi");
		showFail = true;
	}
	
	
	/**
	 * Marks offered daily tasks finished when their counters reach the thresholds, then checks
	 * achievements against best levels, best endless score, owned pets and lifetime stars spent.
	 */
	public void updatetask(){
		for(int i=0;i<D_taskInfoId.length;i++){
			switch (D_taskInfoId[i]) {
			case 4:
				if(D_task_petExp >= 100){
					D_taskFinished[4] = true;
				}
				break;
			case 5:
				if(D_task_level >= 10){
					D_taskFinished[5] = true;
				}
				break;
			case 11:
				if(D_task_item4Num >= 5){
					D_taskFinished[11] = true;
				}
				break;
			case 14:
				if(D_task_praise >= 5){
					D_taskFinished[14] = true;
				}
				break;
			case 15:
				if(D_task_praise >= 10){
					D_taskFinished[15] = true;
				}
				break;
			case 16:
				if(D_task_Score >= 10000){
					D_taskFinished[16] = true;
				}
				break;
			case 17:
				if(D_task_Score >= 24000){
					D_taskFinished[17] = true;
				}
				break;
			case 18:
				if(D_task_star >= 10){
					D_taskFinished[18] = true;
				}
				break;
			case 19:
				if(D_task_star >= 30){
					D_taskFinished[19] = true;
				}
				break;
			case 21:
				if(D_task_star >= 100){
					D_taskFinished[21] = true;
				}
				break;
			case 26:
				if(D_task_item1Num >= 3){
					D_taskFinished[26] = true;
				}
				break;
			case 27:
				if(D_task_item1Num >= 10){
					D_taskFinished[27] = true;
				}
				break;
				
			}
		}
		// maxMode1Level is 0-based, so 19 means level 20 as shown.
		if(maxMode1Level>=19){
			A_taskFinished[0] = true;
		}
		if(maxMode1Level>=99){
			A_taskFinished[1] = true;
		}
		if(maxMode1Level>=499){
			A_taskFinished[2] = true;
		}
		if(maxMode1Level>=999){
			A_taskFinished[3] = true;
		}
		if(maxMode2Score>=50000){
			A_taskFinished[4] = true;
		}
		if(maxMode2Score>=300000){
			A_taskFinished[5] = true;
		}
		if(maxMode2Score>=1000000){
			A_taskFinished[6] = true;
		}
		
		int haveNum = 0;
		int mLevelNum = 0;
		for(int i =0;i<petHave.length;i++){
			if(petHave[i]){
				// Achievement 7 needs all five pets owned.
				haveNum++;
				// Achievement 8 needs any one owned pet at the top level. Achievement 9 needs all five
				// owned and all at the top.
				if(petLv[i]==MAX_PETLEVEL-1){
					A_taskFinished[8] = true;
					mLevelNum++;
				}
			}
		}
		if(haveNum==5){
			A_taskFinished[7] = true;
			if(mLevelNum==5){
				A_taskFinished[9] = true;
			}
		}
		if(A_task_star>=1000){
			A_taskFinished[10] = true;
		}
		if(A_task_star>=5000){
			A_taskFinished[11] = true;
		}
		
		
	}
	
	/**
	 * Posts runnable to AndroidLauncher.mHandler, so it runs on that handler's thread.
	 */
	public void showStarLess(){
		AndroidLauncher.mHandler.post(runnable);
	}
}
