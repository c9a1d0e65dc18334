package com.valberel.sqbbxmx;

import android.app.Activity;
import android.text.format.Time;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import java.util.ArrayList;

public class GdxFrame extends ApplicationAdapter implements InputProcessor,
		TextureButtonListener, AnimationListener, AniInterfaceStateListener {

	/**
	 * One flag per sign-in entry, each set true in loading step 30.
	 */
	boolean[] qianDaoPermit;
	public static ArrayList<Item> allbaglist;
	private CountdownTimer logoTimer;

	// resources
	public static Texture mask;
	// game
	public static boolean[] teachEnd1 = new boolean[5];
	public static AwardAni awardAni;

	@Override
	public void create() {
		// set matrix
		matrix4 = new Matrix4();

		// new spritebatch
		batch = new SpriteBatch();
		p_batch = new PolygonSpriteBatch();

		// set mask
		Pixmap pix = new Pixmap(740, 1300, Pixmap.Format.RGBA8888);

		pix.setColor(new Color(0, 0, 0, 0.7f));
		pix.fillRectangle(0, 0, 740, 1300);

		mask = new Texture(pix);
		AniFace_Loading = new AniInterface("loading", 360, 640, this);
		AniFace_Loading.setAniSt("loading", "loading");
		logoTimer = new CountdownTimer(2000);
		sysTime = new Time();
		setState(6);
	}

	/**
	 * selectPetType must be 0–4 and the shape for that type 0–2, matching the 5x3 array. Before
	 * loading steps 4–8 have run, this fails or returns null.
	 */
	public Pets getPet() {
		return allPet[selectPetType][petShape[selectPetType]];
	}

	private ArrayList<Item> endrewardlist;
	private boolean isLoaded;
	public static boolean teachEnd0 = false;
	public static int TPChoice;

	/**
	 * Runs one loading step per call, for index 1 to 30; any other index does nothing. Later steps
	 * read what earlier ones built, so the order matters: 5–8 fill the arrays made in 4, 12 fills
	 * the array made in 11, 19 and 23 use atlases from 14–18, and 30 uses TA_TESHU from 21.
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
				// Files are numbered from 1, so slot 0 holds 1.p and slot 4 holds 5.p.
				effectFile[i] = Gdx.files.internal((i + 1) + ".p");
			}
			effectFile1 = Gdx.files.internal("lizi.p");
			effectFileTemp = Gdx.files.internal("");
			break;
		case 4:
			allPet = new Pets[5][3];

			for (int j = 0; j < ((Pets[]) allPet[0]).length; j++) {
				((Pets[]) allPet[0])[j] = new Pets(0, j);
			}
			break;
		case 5:
			for (int j = 0; j < ((Pets[]) allPet[1]).length; j++) {
				((Pets[]) allPet[1])[j] = new Pets(1, j);
			}
			break;
		case 6:
			for (int j = 0; j < ((Pets[]) allPet[2]).length; j++) {
				((Pets[]) allPet[2])[j] = new Pets(2, j);
			}
			break;
		case 7:
			for (int j = 0; j < ((Pets[]) allPet[3]).length; j++) {
				((Pets[]) allPet[3])[j] = new Pets(3, j);

			}
			break;
		case 8:
			for (int j = 0; j < ((Pets[]) allPet[4]).length; j++) {
				((Pets[]) allPet[4])[j] = new Pets(4, j);
			}
			break;
		case 9:
			// These lists are created anew here, so running this step again drops anything already
			// added to them, the shared static allbaglist included.
			skillList = new ArrayList<Skill>();
			gamefoodlist = new ArrayList<Item>();
			allbaglist = new ArrayList<Item>();
			allfoodlist = new ArrayList<Item>();
			endrewardlist = new ArrayList<Item>();
			sounds = new Sound[17];
			for (int i = 0; i < sounds.length; i++) {
				// Loads sounds/0.mp3 through sounds/16.mp3, one for each of the 17 slots.
				sounds[i] = Gdx.audio.newSound(Gdx.files.internal("sounds/" + i
						+ ".mp3"));
			}
			break;
		case 10:
			music = new Music[2];
			for (int i = 0; i < music.length; i++) {
				// Loads two music tracks, sounds/m_0.mp3 and sounds/m_1.mp3.
				music[i] = Gdx.audio.newMusic(Gdx.files.internal("sounds/m_"
						+ i + ".mp3"));
			}
			break;
		case 11:
			aniList = new ArrayList<Animation>();
			particleList = new ArrayList<ParticleEffect>();
			antTimer = new CountdownTimer(200);
			// Both 10x10 grids start with every cell null until blocks are placed.
			map = new Block[10][10];
			lastMap = new Block[10][10];
			img_block = new TextureRegion[6];
			offsetY = 467;
			break;
		case 12:
			TA_NEWBLOCK = new TextureAtlas(Gdx.files.internal("block.atlas"));
			for (int i = 0; i < img_block.length; i++) {
				// Regions block0 through block5, one for each slot of img_block.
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
			tdAccount = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
			tdAccount.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
			tdAccount.setGameServer("1.0");
            // level is stored from 0 and reported from 1, so level 0 is sent as 1.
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
			uib_itemcz = new ImageButton(TA_NEWOI, "icon_di_dj", TA_NEWITEMS,
					new String[] { "item2" });
			uib_itemcz.setPostion(555, 140);
			uib_itemjh = new ImageButton(TA_NEWOI, "icon_di_dj", TA_NEWITEMS,
					new String[] { "item3" });
			uib_itemjh.setPostion(655, 140);
			// uib_itembl takes the same spot as uib_itemcz, and uib_itemxy the same as uib_itemjh,
			// so only one button of each pair should be drawn at a time.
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
			// The sound on and off buttons share one position, so only one of them should be shown
			// at a time.
			menub_soundClose = new ImageButton(TA_NEWMENU,
					new String[] { "icon_sy_b" });
			menub_soundClose.setPostion(660, 1100);
			menub_about = new ImageButton(TA_NEWMENU,
					new String[] { "icon_xinx" });
			menub_about.setPostion(660, 1220);
			menub_moreGame = new ImageButton(TA_NEWMENU, new String[] { "icon_gdyx" });
			menub_moreGame.setPostion(60, 1220);
			petSkillb = new ImageButton[5];
			for (int i = 0; i < petSkillb.length; i++) {
				petSkillb[i] = new ImageButton(TA_NEWITEMS,
						new String[] { "skillicon" + i });
				// All five skill points share one position, 672, 402, which is also where ring and
				// finger are placed in step 30.
				petSkillb[i].setPostion(672, 402);
			}
			mainmenu = new MainMenu();

			Pixmap pix1 = new Pixmap(140, 191, Pixmap.Format.RGBA8888);
			pix1.setColor(new Color(0, 0, 0, 0.7f));
			pix1.fillRectangle(0, 0, 140, 191);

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
			skillLizi_bg = new LiZiParticleEffect[5][4];
			for (int i = 0; i < skillLizi_bg.length; i++) {
				for (int j = 0; j < skillLizi_bg[i].length; j++) {
					// Index j selects the screen edge of the emitter: 0 top centre (360, 0), 1
					// bottom centre (360, 1280), 2 left middle (0, 640), 3 right middle (720,
					// 640). Index i selects the folder, for example skillLizi_bk/2.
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
			// 5x3 to match allPet: one entry per pet type and evolution shape.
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

			// Every default above (permits set true, teachEnd1 set false) is set before load(), so
			// a value that load() sets takes its place rather than being overwritten.
			load();
			if (isLoaded) {
				saveLastMode1Data();
			}

			// While teachEnd0 is false, every pass through this step resets the pet at TPChoice to
			// not owned, not fighting, shape 0, level 0 and no experience, selects type 0, and
			// adds one Item(1, 0).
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

	PetInterface petInterface;

	static AniInterface AniFace_JinHuaShi;
	public static TextureAtlas TA_NEWBLOCK;// 方块
	public static TextureAtlas TA_NEWSKILL;// 技能
	public static TextureAtlas TA_NEWMENU;// 主菜单
	public static TextureAtlas TA_NEWITEMS;// 物品
	public static TextureAtlas TA_NEWUI;// 主界面
	public static TextureAtlas TA_NEWOI;// 其他界面
	public static TextureAtlas TA_NEWTASK;// 新手指引
	public static TextureAtlas TA_SHADOW;// 阴影
	public static TextureAtlas TA_HEADICON;// 皮肤颜色
	public static TextureAtlas TA_TESHU;// 特殊

	static Activity activity;
	static FileHandle effectFile1;
	MainMenu mainmenu;

	static ArrayList<PetPartner> havePetIcon;
	static PetPartner[][] petPartner;
	private Texture about;
	public static int selectPetType;
	private ArrayList<Integer> blockScore, PetPartnerScore;
	SimpleAnimation finger, finger2;// 手
	SimpleAnimation ring, ringPet;// 环
	MyRunnable runnable;

	private ArrayList<Skill> skillList;
	private int offsetY;
	private int level;
	private Pets[][] allPet;
	private Block[][] map;
	private Block[][] lastMap;
	ArrayList<LiZiParticleEffect> liZiParticleEffectList;
	// 主界面的技能背景动画: [皮肤类型][方向]
	LiZiParticleEffect[][] skillLizi_bg;
	ArrayList<Item> gamefoodlist;
	LiZiParticleEffect blue_liziEffect;
	ArrayList<Item> qianDaoItem;

	// animation
	private ArrayList<Animation> aniList;
	static ArrayList<ParticleEffect> particleList;
	private CountdownTimer antTimer;
	private TextureRegion[] img_block;// 方块
	static ArrayList<Item> allfoodlist;

	// effect
	private FileHandle effectFile[];
	static FileHandle effectFileTemp;
	private PolygonSpriteBatch p_batch;// 涂鸦
	private SpriteBatch batch;
	BasicTimer gameTimer, qianDaoTimer, skillTime;// 计时器
	static BasicTimer u_mode_time;// 计时器

	private Music[] music;
	/**
	 * Indexed by pet type 0–4. petShape holds the evolution shape 0–2, which getPet uses as the
	 * second index into allPet.
	 */
	public static int[] petShape = new int[5], petLv = new int[5], petExp = new int[5];
	public static boolean[] petHave = new boolean[5], petFight = new boolean[5];
	private Sound[] sounds;
	private Matrix4 matrix4;
	Time sysTime;
	/**
	 * Set true for all six entries in loading step 30.
	 */
	public static boolean[] libaoPermit = new boolean[6];
	ArrayList<Block> y_killBlockList, r_killBlockList, p_killBlockList, g_killBlockList;// 保存连击方块

	ImageButton b_pause;
	ImageButton uib_job, uib_pet, uib_bag, uib_shop, uib_itemcz, uib_itemjh, uib_itembl, uib_itemxy;
	ImageButton lb_xinshou, mapb_qiandao;// 礼包
	ImageButton lb_chongwu, lb_jinhuashi, lb_shiwu, lb_chaozhi;
	// / CFOOD
	ImageButton cfoodb_close, cfoodb_toEat, cfoodb_buy;
	ImageButton cfoodb_left, cfoodb_right;
	ImageButton bagb_close, bagb_buy;
	ImageButton bagb_left, bagb_right;
	// / menu
	ImageButton menub_start, menub_soundOpen, menub_soundClose, menub_about, menub_moreGame;
	// / ABOUT
	ImageButton about_close;

	ImageButton[] petSkillb;// 宠物界面上的技能点

	public static AniInterface AniFace_ShengJi;
	AniInterface AniFace_Loading;
	AniInterface AniFace_BigMap;
	AniInterface AniFace_QianDao;
	AniInterface AniFace_Background;
	AniInterface AniFace_Mode;
	AniInterface AniFace_ShiWu;
	AniInterface AniFace_ChongWu;
	AniInterface AniFace_ConfirmBox;
	AniInterface AniFace_ShiBai;
	AniInterface AniFace_Fail;
	AniInterface AniFace_Stop;
	AniInterface AniFace_Gift;
	AniInterface AniFace_XinShou;
	AniInterface AniFace_Sign;
	LiBao libao;
	ShopInterface shopInterface;
	TaskInterface taskInterface;
	TeachInterface teachInterface;
	private TDGAAccount tdAccount;
}
