package com.valberel.sqbbxmx;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.tendcloud.tenddata.TDGAMission;
import java.util.ArrayList;

public class GdxFrame extends ApplicationAdapter implements InputProcessor,TextureButtonListener,AnimationListener,AniInterfaceStateListener{
	/**
	 * Bonus indexed by the number of blocks left when a level ends. It is highest for 0 left and
	 * falls with each leftover block; 10 or more left pay nothing.
	 */
	private static final int[] award={2000,1980,1920,1820,1680,1500,1280,1020,720,380};
	public static TextureAtlas TA_NEWUI;
	public static TextureAtlas TA_NEWOI;
	public static TextureAtlas TA_NEWITEMS;
	public static Texture mask;

	private SpriteBatch batch;
	private PolygonSpriteBatch p_batch;
	private Block[][] map;
	private TextureRegion[] img_block;
	static ArrayList<ParticleEffect> particleList;
	private CountdownTimer antTimer;
    AniInterface AniFace_Mode;
	private int level;
	private int tmpScore;
	private int score;

	private int addScore;
	private boolean twinkle;
	private boolean account=false;
	private int awardIndex=0;
	public boolean blocked;
	
	private boolean showAward=false;
	public static boolean showPetInterface=false;
	private float widthScaling;
	private float heightScaling;
	private Matrix4 matrix4;
	
	public static boolean showPlayMode=false;
	public static boolean showPlayMode_info=false;
	ImageButton mapb_qiandao;
	ImageButton menub_about;
	ImageButton menub_moreGame;
	ImageButton menub_start;
	ImageButton menub_soundOpen;
	ImageButton menub_soundClose;
	ImageButton about_close;
	ImageButton cfoodb_close;
	private Texture about;

	private boolean showQianDao=false;
	private boolean showShiBai=false;
    private boolean showShiBai_info=false;
	private boolean showXinShou = false;
	private boolean showShiWu = false;
	private boolean showChaoZhi =false ;
	private boolean showAbout =false ;
	private boolean showFail = false;
	private boolean soundEnabled=true ;
	private boolean showPopMenu=false;
	private boolean showConfirmBox;
	private boolean hideBlock;
	
	
	private ArrayList<Skill> skillList;
	private ArrayList<Animation> aniList;
	
	private int state;
	static BasicTimer u_mode_time;
	private int maxMode1Level;
	private int maxMode2Level;
	private int maxMode2Score;
	private int xinshouTime=0;
	public static boolean ShowFoodChioce = false;
	public static boolean ShowBag = false;
	ImageButton lb_xinshou;
	ImageButton lb_shiwu;
	public static boolean showShop = false;
	AniInterface AniFace_Gift;
	AniInterface AniFace_Loading;

	ShopInterface shopInterface; //商店界面
	PetInterface petInterface;// 宠物界面
	int loadingIndex;

	public static ArrayList<Item> allbaglist;
    public static int D_task_level = 0;
    MainMenu mainmenu;
	AniInterface AniFace_Fail;
	AniInterface AniFace_ShiWu;
	AniInterface AniFace_BigMap;
	public static AwardAni awardAni;
	AniInterface AniFace_QianDao;
	AniInterface AniFace_XinShou;
	AniInterface AniFace_ShiBai;
	static boolean showTeachUpPet;
	ImageButton uib_pet;
	static int TUPindex;
	int soundID;
	public static boolean[] D_taskFinished = new boolean[28];
	public static boolean[] libaoPermit = new boolean[6];
	public static int day;
	TaskInterface taskInterface;
	boolean haveTaskCanLq;
	public static boolean showTaskInterface = false;
    boolean havePetCanLv;
    int skillExp;
    SimpleAnimation ringPet;
    static int star = 0;
    SimpleAnimation finger2;
    SimpleAnimation ring; //光圈
    TeachInterface teachInterface;
    public static int[] itemNum = new int[7];
    private int itemCol;
    private int itemRow;
    private int itemIndex;
    private int smashAniIndex;
    boolean[] qianDaoPermit;

	/**
	 * Fills the bag with 15 items of 100 each, for types 0..4 and subtypes 0..2.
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

	@Override
	public void resize(int width, int height) {
		// Layout is authored for 720x1280; a 1080-wide screen gives widthScaling 1.5.
		widthScaling = (float)width / 720;
		heightScaling = (float)height / 1280;
	    
		matrix4.setToScaling(widthScaling, heightScaling, 1f);
		initFont();
	}
	

	@Override
	public void render () {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
		batch.setTransformMatrix(matrix4);
		// Loading state: load one resource per frame with indices 0..30, then switch to the main
		// menu.
		if(state==6){
			drawTexture(batch,mask,0,0);
			AniFace_Loading.render(p_batch, matrix4, batch);
			loadingRes(loadingIndex);
			loadingIndex++;
			if(loadingIndex>30){
				setState(1);
			}
			System.out.println("1111111111111111111111111111111111111111111111");
		}else{
			havePetCanLv();

			// Recount every frame from the bag. Item types 5..11 map to slots 0..6. A later item
			// of the same type overwrites the count.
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
				case 1:
					drawTexture(batch,getTextureJpg("11001"), 0, 0);
					// Only one batch may be drawing at a time, so the sprite batch is ended around
					// the polygon batch and then reopened.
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
				case 4:
					AniFace_BigMap.render(p_batch,matrix4,batch);
					if(xinshouTime>1&&libaoPermit[2]){
						lb_xinshou.drawImageButton(batch);
					}
					// day must be at least 1 and within qianDaoPermit.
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
				case 5:
				case 2:
					updateTimeMode();

					boolean timeout=false;
					// antTimer acts as a repeating tick. When it runs out, restart it, flip
					// twinkle and mark this frame as a tick.
					if(antTimer.getSurplusMillis()==0){
						antTimer.reset();
						antTimer.start();
						timeout=true;
						twinkle=!twinkle;
					}
					// The shown score counts up by at most 10 per frame, so an addScore of 25
					// takes three frames (10, 10, 5). Blocking and pausing the timer happen as
					// soon as the pending amount will reach the condition, before the shown score
					// gets there.
					if(addScore>0){
						int tmp=tmpScore;
						if(!blocked&&tmpScore<getCondition()){
							if(tmpScore+addScore>=getCondition()){
								blocked=true;
								u_mode_time.pause();
							}
						}
						tmpScore+=Math.min(10,addScore);
						addScore-=Math.min(10,addScore);
						if(state==5){
							maxMode2Score=tmpScore>maxMode2Score?tmpScore:maxMode2Score;
						}

						// True only on the one frame where tmpScore crosses the condition, so
						// win() runs once per level.
						if(tmp<getCondition()&&tmpScore>=getCondition()) {
							win();
							if (state == 2) {
								blocked = false;
							}
						}
					}
                    drawTexture(batch,getTextureJpg("kuang_xx"),0,444);

					// End-of-level sweep: on each timer tick, remove exactly one leftover block,
					// the first non-null one in row-major order. The breaked flag stops both loops
					// after that one removal. When a tick finds no block left, pay
					// award[awardIndex], or 0 past the table. For example, if awardIndex counts up
					// from 0, three leftover blocks pay award[3] = 1820.
					if(account&&timeout){
						boolean breaked=false;
						for(int row=0;row<10&&!breaked;row++){
							for(int col=0;col<10&&!breaked;col++){
								if(map[row][col]==null)continue;
								awardIndex++;
								ParticleEffect particleEffect = new ParticleEffect();
								particleEffect.load(Gdx.files.internal(map[row][col].getId()+".p"),Gdx.files.internal(""));
								// Particle y is flipped into the bottom-up 1280-high space the
								// effects draw in.
								particleEffect.setPosition(map[row][col].getX()+36, 1280-(map[row][col].getY()+36));
								particleEffect.start();
								particleList.add(particleEffect);
								map[row][col] = null;
								breaked = true;
								playSound(0);
								// Once the count reaches the end of the award table, later blocks
								// clear at the faster 50 ms interval.
								if(awardIndex >= award.length){
									antTimer.setMillis(50);
								}
							}
						}
						if(!breaked){
							antTimer.setMillis(200);
							// Fewer than 4 leftovers finishes task 13; 4 or 5 finishes task 12.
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
						for(int row=0;row<10;row++){
							for(int col=0;col<10;col++){
								if(map[row][col]==null)continue;
								map[row][col].render(batch, img_block);
							}
						}
					// Hammer item: smashAniIndex is the rotation angle. It swings to -45, then
					// resets and spawns a smash particle. The hammer is mirrored and offset for
					// blocks on the right half.
					if(itemIndex==1&&map[itemRow][itemCol] != null){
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
						if(map[itemRow][itemCol].getX()>360)posx=0;else posx=40;
						drawTextureRegion(batch, img_block[5], map[itemRow][itemCol].getX(),map[itemRow][itemCol].getY(), 1, false, false);
						drawRotateTextureRegion(batch, getTextureRegion(TA_NEWITEMS, "item2"), map[itemRow][itemCol].getX()-10+posx,map[itemRow][itemCol].getY()-20,50,76,map[itemRow][itemCol].getX()>360, smashAniIndex);

					}
					drawGameUi(batch);
					// Effects advance by real frame time, so their speed does not depend on frame
					// rate.
					for(int i=0;i<particleList.size();i++){
						particleList.get(i).draw(batch, Gdx.graphics.getDeltaTime());
					}
					if(showAward){
						int i=awardIndex < award.length ? award[awardIndex] : 0;
						drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "kuang06"), 360, 640,1);
						drawPngStringCenter(batch,"剩余奖励:"+i, 1,-1,  360,625, 1);
					}
					// The index advances only when render returns false. An animation that returns
					// true must take itself out of aniList, or this loop never ends.
					for(int i=0;i<aniList.size();){
						if(!aniList.get(i).render(batch)){
							i++;
						}
					}

					renderPetSkill();
					updatePetSkill();

					break;
			}

			// Overlays are drawn in this order, so later ones cover earlier ones; the confirm box
			// is always on top.
			if(showQianDao) {
				AniFace_QianDao.render(p_batch, matrix4, batch);
			}

			if(showPlayMode){
				renderPlayMode();
				if(showPlayMode_info){
					// Best level is stored 0-based and shown 1-based.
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

			if (showShop) {
				drawTexture(batch, mask, 0, 0);
				// Purchased items move into the bag, saving after each one.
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
    public void drawShiBaiInfo(){
        if(showShiBai_info){
            switch (state){
                case 2:{
                    drawPngStringCenter(batch,""+(maxMode1Level+1), 1,0xFDCA00FF, 360,400, 1);
                    // Level is shown 1-based, as on the mode screen.
                    drawPngStringCenter(batch,""+(level+1), 1,-1, 360,525, 2);
                    break;
                }
                case 5:{
                    drawPngStringCenter(batch,""+(maxMode2Score), 1,0xFDCA00FF, 360,400, 1);
                    drawPngStringCenter(batch,""+tmpScore, 1,-1, 360,525, 2);
                    break;
                }
            }
        }
    }
	/**
	 * level is 0-based. Finishing level 0 makes level 1, which completes mission "…1" and begins
	 * "…2". Mode 2 and mode 5 keep separate best levels.
	 */
	public void toNextRank(){
		score=tmpScore;
		level++;
		if(state == 2){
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
	 * Each finished skill adds 10 exp. The pet prompt shows only when exp lands exactly on 100,
	 * and sound 16 is not restarted if it is already the current sound.
	 */
	public void renderSkill(){
		for(int i=0;i<skillList.size();i++){
			Skill skill = skillList.get(i);
			skill.renderItems(batch);
			if(skill.isStop()){
                skillExp+=10;
                System.out.println("777777777skillExp===="+skillExp);
                if(skillExp==100){
                    ring.toShow();
                    finger2.toShow();
                    if(soundID!=16)
                        playSound(16);
                }
                skillList.remove(i);
				save();
			}
		}
	}
    /**
     * Timed mode fails once more than 30 whole seconds have passed below the condition. Pausing
     * the timer keeps this from firing again.
     */
    public void updateTimeMode() {
        if (state == 5&& !u_mode_time.paused() && u_mode_time.getMillis() / 1000 > 30) {
            if (tmpScore < getCondition()) {
                u_mode_time.pause();
                showFail();
            }
        }
    }
	private void renderPlayMode() {
		AniFace_Mode.render(p_batch,matrix4,batch);
	}

}
