package com.valberel.sqbbxmx;

import android.app.Activity;
import android.text.format.Time;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Matrix4;
import com.tendcloud.tenddata.TDGAAccount;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Root libGDX application object, which also acts as its own input processor and as the listener
 * for buttons, animations and interface state. Much of the game state is static, so it outlives
 * this instance and is shared by every reference to the class.
 */
public class GdxFrame extends ApplicationAdapter implements InputProcessor, TextureButtonListener, AnimationListener, AniInterfaceStateListener {

    /**
     * GETDIAMONDNUM has five entries and GIVEDIAMONDNUM has three. Any index into them must stay
     * below those lengths.
     */
    public static final int GETDIAMONDNUM[] = {20, 50, 100, 300, 500};
    public static final int GIVEDIAMONDNUM[] = {10, 30, 150};
    public static final String DIAMONDINFO[] = {

    };

    private final int U_MODE_MAXTIME = 30;
    static int star = 0;
    /**
     * Five entries, the same count as the per-pet arrays petHave, petFight, petLv, petExp and
     * petShape. Keep all of these lengths equal.
     */
    public static final String[] LOVEFOODSINFO = {"火腿", "蛋糕", "包菜", "香蕉", "葡萄"};

    // 字体中需要生成的所有字符
    static final String ALLSTR = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\uff1a:,\uff0c.\u3002/;\uff1b\u201c\u201d?\u3001+-!\uff01\uff1f\u540d\u79f0\u7b49\u7ea7\u8fdb\u98df\u4e2d\u5269\u4f59\u79d2\u5c1a\u672a\u83b7\u5f97\u6700\u9ad8\u5206\u5173\u5361\u76ee\u6807\u65f6\u95f4\u5728\u6e38\u620f\u5b58\u6863\u786e\u5b9a\u91cd\u65b0\u5f00\u59cb\u5417\u94bb\u77f3\u70b9\u51fb\u5c06\u635f\u5931\u5f53\u524d\u6240\u6709\u5ea6\u54e6\u771f\u7684\u4e0d\u7ee7\u7eed\u4e86\u53ef\u5316\u662f\u5426\u9000\u51fa\u5956\u52b1\u8fc7\u9700\u8981\u55b7\u706b\u9f99\u6770\u5c3c\u9f9f\u5999\u86d9\u79cd\u5b50\u76ae\u4e18\u9b3c\u65af\u7269\u559c\u597d\u5305\u83dc\u86cb\u7cd5\u8461\u8404\u817f\u9999\u8549\u6218\u6597\u8c6a\u534e\u666e\u901a\u5c0f\u5473\u5ae9\u6ed1\u9c9c\u7f8e\u7ecf\u9a8c\u503c\u5582\u606d\u7c89\u788e\u9524\u6307\u6572\u5355\u4e00\u65b9\u5757\u4f1a\u5947\u6548\u6d17\u5c4f\u5e55\u4e0a\u989c\u8272\u6392\u5217\u66f4\u5730\u63d0\u6d88\u9664\u7387\u6280\u80fd\u91ca\u653e\u5f3a\u529b\u70ab\u9177\u7206\u70b8\u62fd\u661f\u5fc5\u6750\u6599\u5341\u73cd\u8d35\u6311\u6781\u9650\u5907\u4e4b\u660e\u7b2c\u5929\u91d1\u5e01\u7acb\u4e3a\u8d4b\u8017\u51cf\u5c11\u4e24\u4e2a\u90bb\u884c\u4f4d\u7f6e\u4ea4\u6362\u968f\u673a\u4f7f\u5468\u56f4\u53d8\u6210\u76f8\u540c\u5a01\u91cf\u51e0\u77e5\u8d85\u8f7b\u677e";

    /**
     * Reference resolution is portrait 720 by 1280, a 9:16 ratio (720 / 1280 = 0.5625).
     */
    public static final int SCREEN_ORIGINAL_WIDTH = 720;
    public static final int SCREEN_ORIGINAL_HEIGHT = 1280;

    private float widthScaling;
    private float heightScaling;

    public static int TPChoice;
    public static int selectPetType;

    private Matrix4 matrix4;

    static int bag_shop_aniX;

    // 状态
    public static final int STATE_LOGO = 0;
    public static final int STATE_MAIN_MENU = 1;
    public static final int STATE_GAME = 2;
    public static final int STATE_GAME_CONTINUE = 3;
    public static final int STATE_BIGMAP = 4;
    public static final int STATE_LOADING = 6;
    public static final int STATE_GAME_START = 6;

    public static final int MUSIC_GAME = 0;
    public static final int MUSIC_OPEN = 1;

    /**
     * Fee ids run from 0 to 10 without gaps. FEE_ID_NONE, which is 0, comes first.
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
     * Animation ids ANI_WIN through ANI_LOST take the values 0 to 5, and ANI_START onward
     * continues from 6 to 16.
     */
    public static final int ANI_WIN = 0;
    public static final int ANI_GOOD = 1;
    public static final int ANI_NICE = 2;
    public static final int ANI_GREAT = 3;
    public static final int ANI_PERFECT = 4;
    public static final int ANI_LOST = 5;
    /**
     * ITEM_NONE, ITEM_SMASH and UNLIMITEDMODE belong to other groups. Their values overlap the
     * animation ids around them, so they must not be compared against those ids.
     */
    public static final int ITEM_NONE = 0;
    public static final int ITEM_SMASH = 1;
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
     * Sound ids run from 0 to 16 without gaps.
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

    /**
     * TYPE_ITEM0 to TYPE_ITEM6 cover the values 0 to 6. These match the seven slots of itemNum.
     */
    public static final int TYPE_ITEM0 = 0;
    public static final int TYPE_ITEM1 = 1;
    public static final int TYPE_ITEM2 = 2;
    public static final int TYPE_ITEM3 = 3;
    public static final int TYPE_ITEM4 = 4;
    public static final int TYPE_ITEM5 = 5;
    public static final int TYPE_ITEM6 = 6;

    public static final int STAR_CONSUME = 10;
    public static final int BOMB_CONSUME = 50;
    public static final int SMASH_CONSUME = 10;
    public static final int LUCKY_CONSUME = 50;
    public static final int INTERCHANGE_CONSUME = 10;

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

    private int smashConsume;
    private int starConsume;
    private int bombConsume;
    private boolean ITEM_BOMB = false;
    private boolean ITEM_LUCKY = false;
    private int luckyConsume;
    private int interchangeConsume;

    private int time = 0;
    private int xinshouTime = 0;
    private boolean soundEnabled = true;
    private boolean isDoubleContrl = false;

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
    private int itemIndex = 0;

    private SpriteBatch batch;
    private PolygonSpriteBatch p_batch;
    /**
     * The board dimensions are ROW by COL, which gives 100 cells in a 10 by 10 board.
     */
    public static final int ROW = 10;
    public static final int COL = 10;
    private int tmpScore;

    private int state;
    private Block[][] map;
    private int offsetY;
    private int itemRow;
    private int itemCol;
    private int feeId;

    private int lastAddScore;
    public static final int CONFIRM_NEWGAME = 0;
    public static final int CONFIRM_EXIT = 1;
    private boolean lastSound = false;
    private int level;
    private int score;
    private int lastTmpScore;
    private int lastScore;
    private int lastLevel;
    int needNum;
    public static int vipExp;
    public boolean blocked;
    private int addScore;

    private boolean twinkle;
    private boolean account;
    private boolean showTip;
    private int smashAniIndex;
    private int awardIndex;

    private int maxMode1Level;
    private int maxMode2Level;
    private int maxMode2Score;

    public static boolean[] petHave = new boolean[5];//宠物是否拥有
    public static boolean[] petFight = new boolean[5];//宠物是否出战
    public static int[] petLv = new int[5];//宠物等级
    public static int[] petExp = new int[5];//宠物经验

    /**
     * Each finished flag is paired with a has-got flag of the same length: 28 for the D_ tasks and
     * 12 for the A_ tasks. Resize both arrays of a pair together.
     */
    public static boolean[] D_taskFinished = new boolean[28];
    public static boolean[] D_taskHaveGet = new boolean[28];
    public static boolean[] A_taskFinished = new boolean[12];
    public static boolean[] A_taskHaveGet = new boolean[12];
    public static int A_task_star = 0;

    /**
     * There are seven counters, one for each TYPE_ITEM value from 0 to 6.
     */
    public static int[] itemNum = new int[7];//道具数量（体力，金币，钻石等）
    public static boolean teachEnd0 = false;
    public static boolean[] teachEnd1 = new boolean[5];
    public static boolean[] libaoPermit = new boolean[6];
    /**
     * The value starts at -1, which lies outside every valid non-negative index.
     */
    public static int shopID = -1;

    static Item showObjIon;

    private boolean showAward;

    private boolean showPopMenu;

    private boolean showConfirmBox;
    private int index_confirmBox;

    MyRunnable runnable;
    /**
     * A static handle to the frame, set in the constructor.
     */
    public static GdxFrame me;

    Time sysTime;

    Item selectedObj;
    public static TextureAtlas TA_HEADICON;
    public static TextureAtlas TA_NEWUI;
    public static TextureAtlas TA_NEWBLOCK;
    public static TextureAtlas TA_NEWMENU;
    public static TextureAtlas TA_NEWOI;
    public static TextureAtlas TA_NEWTASK;
    public static TextureAtlas TA_NEWSKILL;
    public static TextureAtlas TA_SHADOW;
    public static TextureAtlas TA_NEWITEMS;
    public static TextureAtlas TA_TESHU;

    public static Texture mask;
    private TextureRegion[] img_block;
    public static Block block_P;
    public static Block block_R;
    public static AwardAni awardAni;
    static PetInfoCard selectCard;

    private CountdownTimer antTimer;
    private CountdownTimer logoTimer;

    private int blockScore_index = 0;
    private int PetPartnerScore_index = 0;
    int petfood_aniExp;

    private ArrayList<Animation> aniList;
    private boolean isLoaded;

    MainMenu mainmenu;
    TeachInterface teachInterface;
    static BasicTimer u_mode_time;// 无尽模式计时器
    BasicTimer skillTime;
    BasicTimer gameTimer;
    BasicTimer qianDaoTimer;
    ShopInterface shopInterface;
    PetInterface petInterface;
    TaskInterface taskInterface;
    /**
     * BLUEMINSCORE, BLUEMAXSCORE, REDSKILL, PURPLRSKILL, GREENSKILL and each YELLOWSKILL row all
     * have six entries, the same as MAX_PETLEVEL. Indexes into them must stay within 0 to 5. At
     * each index the blue minimum is below the blue maximum; for example, index 4 spans 500 to
     * 1300.
     */
    public static final int BLUEMINSCORE[] = {0, 100, 200, 300, 500, 800};
    public static final int BLUEMAXSCORE[] = {150, 300, 400, 500, 1300, 1700};
    public static final int REDSKILL[] = {2, 2, 3, 3, 4, 5};
    public final int PURPLRSKILL[] = {5, 7, 10, 14, 19, 100};
    public static final int YELLOWSKILL[][] = {{2, 3, 3, 4, 4, 5}, {2, 2, 3, 3, 4, 4}};
    public static final int GREENSKILL[] = {1, 2, 3, 4, 5, 6};
    public static int day = 1;
    public static boolean qd_permition = false;
    public static boolean addWeishiTX = false;
    static boolean permit00 = true;
    int lastDay = 0;
    /**
     * Seven slots, matching the seven rows of the qianDao tables.
     */
    boolean[] qianDaoPermit = new boolean[7];

    private Pets[][] allPet;// 所有宠物
    public static ArrayList<Item> allbaglist;// 背包道具
    private Block[][] lastMap;
    public int petX;
    public int petY;
    private int predictedCount;
    private ArrayList<Skill> skillList;
    ArrayList<LiZiParticleEffect> liZiParticleEffectList;
    LiZiParticleEffect blue_liziEffect;
    private ArrayList<Item> endrewardlist;
    int lastPetX;
    int lastPetY;
    LiBao libao;// 礼包
    Item endRewardFood1, endRewardFood2;
    static ArrayList<Item> allfoodlist;
    ArrayList<Item> gamefoodlist;
    static ArrayList<PetPartner> havePetIcon;
    static PetPartner[][] petPartner;
    static Item selectedFood;
    int foodToX;
    int foodToY;
    int getFoodExp;
    boolean isCastSkill;
    private ArrayList<Integer> blockScore;
    private ArrayList<Integer> PetPartnerScore;
    private static BitmapFont bitmapfont[];
    private static BitmapFont font;

    ArrayList<Block> g_killBlockList;
    ArrayList<Block> p_killBlockList;
    ArrayList<Block> r_killBlockList;
    ArrayList<Block> y_killBlockList;
    int yellowBlockNum = 0;

    static FileHandle effectFileTemp;
    static FileHandle effectFile1;
    private FileHandle[] effectFile;

    private static final String RECORD_NAME = "R_";

    static ArrayList<ParticleEffect> particleList;

    static Activity activity;

    private FreeTypeFontGenerator generator;
    private FreeTypeFontGenerator.FreeTypeBitmapFontData fontData;
    ImageButton bagb_close;
    ImageButton bagb_left;
    ImageButton bagb_right;
    ImageButton bagb_buy;
    ImageButton cfoodb_close, cfoodb_right, cfoodb_left, cfoodb_toEat, cfoodb_buy;
    ImageButton petSkillb[];
    ImageButton mapb_qiandao;
    // 大地图按钮
    ImageButton lb_xinshou;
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

    ImageButton uib_pet;
    ImageButton uib_bag;
    ImageButton uib_job;
    ImageButton uib_shop;
    ImageButton uib_itemcz;
    ImageButton uib_itembl;
    ImageButton uib_itemxy;
    ImageButton uib_itemjh;

    int soundID;
    int musicID;
    int loadingIndex;
    private boolean hideCount;
    private boolean hideBlock;
    private boolean showAbout;

    ArrayList<Item> qianDaoItem;

    static boolean petIsFight = false;
    boolean qianDaoLingQu = false;
    static boolean showTeachUpPet = false;
    static boolean TUPEnd = false;
    static int TUPindex = 0;

    private int[] fail = new int[]{50, 500, 2000};
    static boolean show_next = false;

    private Music[] music;// 音乐
    private int index_logo;
    int skillSt;
    private Texture img_bg1;
    private Texture img_bg2;
    private Texture about;
    private Texture img_logo[];
    private Sound[] sounds;
    SimpleAnimation ring;
    SimpleAnimation ringPet;
    SimpleAnimation finger;
    SimpleAnimation finger2;
    int skillExp = 0;
    int lastSkillExp;
    int lastSkillExpIndex;
    int aniSkillExp;
    int blueSkillScore;
    public static int[] petShape = new int[5];
    public static int[] D_taskInfoId = new int[5];
    public static int D_task_petExp = 0;
    public static int D_task_level = 0;
    public static int D_task_praise = 0;
    public static int D_task_item4Num = 0;
    public static int D_task_item1Num = 0;
    public static int D_task_star = 0;
    public static int D_task_Score = 0;
    /**
     * Ten values that fall by steps growing 40 at a time. The steps are 20, 60, 100, up to 340, so
     * the values go 2000, 1980, 1920, down to 380.
     */
    private static final int[] award = new int[]{2000, 1980, 1920, 1820, 1680, 1500, 1280, 1020, 720, 380};
    private final int maxSkillExp = 100; // 0-100范围
    LiZiParticleEffect[][] skillLizi_bg;
    int skillExpIndex = 0;
    int movex0, movex1;
    boolean havePetCanLv = false;
    boolean haveTaskCanLq = false;
    boolean[] showTeachPetSkill = new boolean[5];
    private TDGAAccount tdAccount;
    private String uuid;

    /**
     * qianDaoType, qianDaoState and qianDaoNum are parallel tables with seven rows. Row i of
     * qianDaoNum has one count for each entry in row i of qianDaoType; for example, row 1 has four
     * types and four counts of 1. qianDaoState fills only row 3, with five entries to match its
     * five types. Edit all three tables together.
     */
    static int[][] qianDaoType = {{12}, {6, 7, 8, 9}, {12}, {3, 1, 0, 4, 2}, {12}, {10, 11}, {12}};
    static int[][] qianDaoState = {{}, {}, {}, {2, 2, 2, 2, 2}, {}, {}, {}};
    static int[][] qianDaoNum = {{20}, {1, 1, 1, 1}, {30}, {1, 1, 1, 1, 1}, {50}, {1, 1}, {100}};
    /**
     * This map is static and shared by every instance.
     */
    static HashMap<String, Object> textures = new HashMap<String, Object>();

    private static PayListener payListener = new PayListener();

    //引导部分
    public static int MAX_PETLEVEL = 6;
    int jiaoxueIndex = 0;
    /**
     * Nine steps, each holding one or two lines of text. A step index such as jiaoxueIndex must
     * stay below 9.
     */
    String jiaoxue[][] = {{"欢迎来到宠物星星世界"}, {"请点击历险屋开始奇幻冒险吧"}, {"闯关模式：没有时间限制，", "只要达到目标分数即可过关"},
            {"宠物可以释放逆天技能帮您更加轻松过关，", "选择自己喜爱的一个吧"},
            {"恭喜获得试用宠物 喷火龙或者鬼斯"}, {"消除星星可以获得食物，", "增加宠物经验值。"},
            {"消除星星有几率获得宠物技能，", "快点击释放吧。"}, {"释放一次不过瘾？只需要少量",
            "钻石就可以直接释放技能。"},
            {"试用宠物没有精力了，奖励获得", "一个新宠物，好好培养吧~"}};

    boolean permit20 = true;
    boolean mapLoading = false;

    public boolean isPaying = false;// 正在支付
    /**
     * Five entries, the same count as GETDIAMONDNUM.
     */
    public int[] CHONGZHI = new int[]{20, 62, 108, 170, 250};

    /**
     * Both the activity and the static handle `me` are overwritten here, so constructing a second
     * frame redirects every static reference to the newest one.
     */
    public GdxFrame(Activity a) {
        activity = a;
        me = this;
    }

}
