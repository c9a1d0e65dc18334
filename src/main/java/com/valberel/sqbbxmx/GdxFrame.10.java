package com.valberel.sqbbxmx;

import android.app.Activity;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GdxFrame extends ApplicationAdapter implements InputProcessor, TextureButtonListener, AnimationListener,AniInterfaceStateListener {
	public static TextureAtlas TA_NEWOI;
	public static TextureAtlas TA_NEWUI;
	public static TextureAtlas TA_TESHU;
	public static int TPChoice;
	public static boolean addWeishiTX = false;
	static boolean permit00 = false;
	static boolean TUPEnd = false;
	static int star = 0;
	public static boolean showPlayMode = false;
	public static boolean showPlayMode_info = false;

	public static int selectPetType;
	public static boolean[] petFight = new boolean[5];
	public static final int[] BLUEMAXSCORE;
    public static final int[][] YELLOWSKILL;
    static BasicTimer u_mode_time;
    private Block[][] map;
    static Activity activity;
    public static ArrayList<Item> allbaglist;
	public static int day;
	
	public static boolean qd_permition = false;
    public  static int vipExp;
    public final int[] PURPLRSKILL;
    public static Block block_P;
    
	static public int[] petShape = new int[5];
	static public int[] petLv = new int[5];
	static public int[] petExp = new int[5];
	static public boolean[] petHave = new boolean[5];
    TeachInterface teachInterface;
	
	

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
	public static boolean teachEnd0 = false;
	public static boolean[] teachEnd1 = new boolean[5];
	public static boolean[] libaoPermit = new boolean[6];

	private boolean showPopMenu;

	private boolean showConfirmBox;
    private boolean showChongWu,showJinHuaShi,showShiWu;
	private int score;
	private int addScore;
	private ArrayList<Integer> blockScore;
	private ArrayList<Integer> PetPartnerScore;
	private CountdownTimer antTimer;
	private ArrayList<Animation> aniList;
	private boolean hideBlock;
	private boolean showQianDao;
	private boolean hideCount;
	private int level;
	private int xinshouTime = 0;
	private int starConsume;
	private int interchangeConsume;
	private int smashConsume;
	private int maxMode1Level;
	private int maxMode2Level, maxMode2Score;
	private boolean showXinShou;
	private boolean soundEnabled = true;
	private boolean showFail;
	private boolean showShiBai,showShiBai_info;
	private boolean showChaoZhi;
	private boolean isLoaded;
    private int tmpScore;
	private boolean account;
	private int state;
	public boolean blocked;
	int blueSkillScore;
	ArrayList<Block> g_killBlockList;
	ArrayList<Block> p_killBlockList;
	ArrayList<Block> y_killBlockList;
	boolean isCastSkill;
	ArrayList<LiZiParticleEffect> liZiParticleEffectList;
	public int petX;
	public int petY;
	int lastDay;
	boolean[] qianDaoPermit;
	int skillExp;
	int skillExpIndex;
	boolean havePetCanLv;
	int yellowBlockNum;
	boolean[] showTeachPetSkill;
	private int blockScore_index;
	private int PetPartnerScore_index;
	boolean mapLoading;

	/**
	 * Writes the whole save to the private file "R_" as raw DataOutputStream values. There are no
	 * field tags, so the write order is the file format. A reader must read the same types in the
	 * same order, and any insert or reorder here breaks files that already exist.
	 */
	public void save() {
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, so every call replaces the previous file instead of
			// appending to it.
			fos = activity.openFileOutput("R_", 0);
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

			// Array lengths are not written, so the reader has to use the same array sizes as
			// these fields.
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
			
			// The item count goes first so a reader knows how many Item records follow. Each Item
			// writes its own fields.
			dos.writeInt(GdxFrame.allbaglist.size());
			System.out.println("allbaglist"+allbaglist.size());
			for (int i = 0; i < allbaglist.size(); i++) {
				Item item = allbaglist.get(i);
				item.save(dos);
 			}
			
			if (state==2) {
				saveLastMode1Data();
			}
			// Nothing in the file marks whether this block is present. Skill exp, level, score and
			// the board are written only when state is not 5.
			if(state!=5) {
				loadLastMode1Data();
				System.out.println("save..................");
				dos.writeInt(skillExp);
				dos.writeInt(skillExpIndex);
				dos.writeInt(maxMode1Level);
				dos.writeInt(tmpScore);
				dos.writeInt(addScore);
				dos.writeInt(level);
				dos.writeInt(score);
				// The board is always written as 10 x 10 cells, so map must be at least that size.
				// Each cell is a presence flag, followed by the block's data only when the flag is
				// true.
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < 10; j++) {
						if (map[i][j]==null) {
							dos.writeBoolean(false);
						}else{
							dos.writeBoolean(true);
							map[i][j].save(dos);
						}
						
					}
				}
			}
			 

			dos.flush();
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

	@Override
	public void playButtonSound() {
		playSound(1);

	}

	@Override
	public void clicked(int id) {
		
	}

	@Override
	public void renderAnimation(Animation obj, int x, int y, float scale, float alpha, boolean hide, int tag,
			SpriteBatch batch) {
		// The batch tint carries this animation's alpha. Every exit path must reset it to opaque,
		// or later draws come out faded.
		batch.setColor(1, 1, 1, alpha);
		// Ids 1 to 4 draw the shared frame first. The second switch then draws each id's own image
		// on top, but only while not hidden.
		switch (obj.id) {
		case 1:
		case 2:
		case 3:
		case 4:
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "kuang06"), x, y, 1);		
			break;
		default:
			break;
		}
		
		switch (obj.id) {
		case 0:
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "winfx"), x, y, scale);
			break;
		case 1:
			if (!hide) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_TESHU, "0002"), x, y);
			}
			break;
		case 2:
			if (!hide) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_TESHU, "0004"), x, y, scale);
			}
			break;
		case 3:
			if (!hide) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_TESHU, "0003"), x, y, scale);
			}
			break;
		case 4:
			if (!hide) {
				drawTextureRegionCenter(batch, getTextureRegion(TA_TESHU, "0001"), x, y, scale);
			}
			break;
			case 6:
				drawTextureRegionCenter(batch, getTextureRegion(TA_NEWUI, "pausek"), x, y, 1);
	            
				// Every branch of this inner switch resets the tint and returns, so case 6 never
				// falls through into case 7.
				switch (state) {
				case 2:
		            drawPngStringCenter(batch, "关卡:", 1, -1, x, y-75, 1);
		            drawPngStringCenter(batch, " "+(level+1), 1, -1 ,x , y -40, 1);
		            drawPngStringCenter(batch, "目标:", 1, -1, x, y+0, 1);
		            drawPngStringCenter(batch, " "+getCondition(), 1,-1, x,y+35, 1);
				batch.setColor(1, 1, 1, 1);
					return;
				
				case 5:
		            drawPngStringCenter(batch, "目标:"+getCondition(), 1, -1, x, y-20, 1);
				batch.setColor(1, 1, 1, 1);
					return;
				default:
					batch.setColor(1, 1, 1, 1);
					return;
				}
		case 7:
		case 8:
			// obj.index must stay a valid position in blockScore until an id-8 animation ends and
			// clears the list.
			drawPngStringCenter(batch, "" + String.valueOf(blockScore.get(obj.index)), scale, x, y, -1, alpha, 3);
			break;
		case 9:
			// Ids 9 and 10 draw nothing. They only mirror the animation's hide flag into hideBlock
			// and hideCount.
			hideBlock = hide;
			break;
		case 10:
			hideCount = hide;
			break;
			case 13:
			    // This draws a new random number on every frame, up to the pet level's maximum. Id
			    // 14 then shows the real blueSkillScore.
			    drawPngStringCenter(batch, ""+Assistant.getRandomInt(0,BLUEMAXSCORE[petLv[selectPetType]]), scale, -1, x, y, 2);
				break;
			case 14:
			    drawPngStringCenter(batch, ""+blueSkillScore, scale, -1, x, y, 2);
				break;
		case 15:
			drawPngStringCenter(batch, "" + String.valueOf(PetPartnerScore.get(obj.index)), scale, x, y, -1, alpha, 3);
			break;
		case 16:
			drawTextureRegionCenter(batch, getTextureRegion(TA_NEWOI, "ppkuang"), 555, 530, 1);
	        drawPngStringTL(batch, PetInfoCard.SKILL_DESCRIBE[selectPetType][petLv[selectPetType]], 0.85f,0x5a3006ff, 440, 500,1, 9,28);
			break;
		default:
			break;
		}
		batch.setColor(1, 1, 1, 1);
	}

	@Override
	public void end(Animation obj) {
		System.out.println("obj.id===" + obj.id);
		// The animation is removed before its follow-up work, so any animation added below is not
		// the one removed.
		aniList.remove(obj);
		switch (obj.id) {
		case 0:
			System.out.println("22222222222222222222222222222222");
		        if (state==5){
			        if (obj.index==0) {
			        	end();
					}
		}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			D_task_praise++;
			break;
		case 5:
			setState(4);
			break;
		case 6:
			u_mode_time.start();
			// If the score already meets the target when the level panel closes, the level is won
			// at once. Input is unblocked in either case.
			if (tmpScore >=getCondition()) {
				win();
			}
			mapLoading = false;
			blocked = false;
			break;
		case 7:
			addScore += blockScore.get(obj.index);
			break;
		case 8:
			// Id 8 commits the batch. It adds its own score, moves addScore into tmpScore and
			// clears both score lists and indices. Any id-7 or id-15 animation that ends after
			// this would index an emptied list, so id 8 must finish last.
			addScore += blockScore.get(obj.index);
			tmpScore+=addScore;
			addScore=0;	
			blockScore_index = 0;
			PetPartnerScore_index = 0;
			blockScore.clear();
			PetPartnerScore.clear();
			
			Animation scoreAnt = new Animation(11, 0, 0, 1, 0, true, this);			
			scoreAnt.addTask(AnimationTask.scale(1.5f, 1, 100, 0));
			scoreAnt.addTask(AnimationTask.scale(1, 1, 100, 0));
			aniList.add(scoreAnt);
			break;
		case 9:
			hideBlock = false;
			Animation hideTimerBlock = new Animation(10, 0, 0, 1, 0, true, this);
			hideTimerBlock.addTask(AnimationTask.delay(1000, 1, 50, false, 0));
			aniList.add(hideTimerBlock);
			break;
		case 10:
			antTimer.reset();
			antTimer.start();
			hideCount = false;
			account = true;
			break;
		case 11:
			end();
			break;
		case 13:
			// The rolling number (id 13) hands over to the final blue skill score (id 14), which
			// scales up, pauses, then moves to (360, 50).
			Animation antBlue= new Animation(14, 360, 600, 2, 1, false, this);
			antBlue.addTask(AnimationTask.scale(2.5f, 1, 300, 0));
			antBlue.addTask(AnimationTask.delay(200, 1, 0, false, 0));
			antBlue.addTask(AnimationTask.moveAndScale(360, 50, 0.7f, 1, 500, 0));
			aniList.add(antBlue);
			
			break;
		case 14:
			// The skill score goes into addScore, not tmpScore. It reaches tmpScore when an id-8
			// animation ends.
			addScore+=blueSkillScore;
			isCastSkill=false;
			u_mode_time.start();
			break;

		case 16:
			u_mode_time.start();
			break;
			
		case 15:
				addScore += PetPartnerScore.get(obj.index);
		  break;
		default:
			break;
		}
	}

	@Override
	public void end(AniInterface name) {
		System.out.println("name=="+name);
		// A null name is ignored. Otherwise each (name, action) pair clears or sets the flag that
		// controls its panel.
		if (name!=null) {
			System.out.println("11111111111111111");
			
			if (name.isType("qiandao", "dakai")) {
				System.out.println("Show");
			}
			
			if (name.isType("qiandao", "close")) {
				qd_permition=false;
				showQianDao=false;
				
			}
			
			//升级动画所涉及的名字
			if (name.isType("shengji", "shengji")) {
				PetInfoCard.addShengjiTX=false;
				havePetCanLv=false;
			}
			
			//进化术所涉及的名字
			if (name.isType("jinhuashi", "dakai")) {
				System.out.println("++++++++++++++++++++++++");
			}
			//喂食所涉及的名字
			if (name.isType("weishi", "weishi")) {
				addWeishiTX=false;				
			}
			
			if (name.isType("xinshou", "close")){
				showXinShou=false;
			}
			if (name.isType("jinhuashi", "close")) {
				showJinHuaShi=false;
				System.out.println("showJinHuaShi"+showJinHuaShi);
			}
			if (name.isType("chongwu", "close")) {
				showChongWu = false;
				permit00 = false;
			}
			if (name.isType("shiwu", "close")) {
				showShiWu = false;
			}
			
			if (name.isType("fail", "close")){
				showFail=false;				
			}
			if (name.isType("shibai", "open")) {
				System.out.println("Show");
				showShiBai_info=true;
			}
			
			if (name.isType("shibai", "close")) {
                showShiBai=false;
			}
			if (name.isType("gift", "close")) {
                showChaoZhi=false;
			}
			if (name.isType("stop", "close")) {
                showPopMenu=false;
			}
			if (name.isType("mode", "open")) {
				teachInterface.Show(6);
				showPlayMode_info= true;
			}
			if (name.isType("mode", "close")) {
                showPlayMode=false;
			}
			if (name.isType("confirm", "close")) {
                showConfirmBox=false;
			}
			
		}
		
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	
	/**
	 * Each listed block repaints its four direct neighbours with its own colour. Bounds checks
	 * skip edges and null cells.
	 */
	public  void greenSkill_change(){

		for (int i = 0; i < g_killBlockList.size(); i++) {
			Block block_G=g_killBlockList.get(i);
			int row = block_G.getRow();
			int col = block_G.getCol();
			// The colour is read when the loop reaches the block, so earlier blocks can change it.
			// Example: A at (2,2) with id 1 and B at (2,3) with id 3. A turns B into 1, and B then
			// spreads 1, not 3.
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

	public  void greenSkill_LiZi(){
		Block block_G=getRandBlock();
		g_killBlockList.add(block_G);
		// The particle starts 36 pixels right of and below the block's x and y.
		LiZiParticleEffect liziEffect=new LiZiParticleEffect(block_G.getX()+36, block_G.getY()+36, 2);
		liziEffect.timerStar();
		liZiParticleEffectList.add(liziEffect);
	}
	
	public  void yellowSkill(){
		int num=0;
		ArrayList<Block> yellowBlockList=new ArrayList<Block>();
		Block yellowBlock = getRandBlock();
		int tempType = yellowBlock.getId();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (map[i][j]!=null) {
					if (map[i][j].getId()==tempType) {
						yellowBlockList.add(map[i][j]);
					}
				}
			}
		}
		
		num=yellowBlockList.size();
		// The count is capped per pet level. Example: 14 matching blocks with a cap of 6 gives 6
		// kills.
		if (num>YELLOWSKILL[0][petLv[selectPetType]]) {
			num=YELLOWSKILL[0][petLv[selectPetType]];
		}
		
	    
		yellowBlockNum+=num;
		for (int i = 0; i < num; i++) {
			// Picks are drawn with replacement, so y_killBlockList can hold the same block more
			// than once. The list is appended to, not cleared.
			Block killBlock = yellowBlockList.get(Assistant.getRandomInt(0,yellowBlockList.size()-1));
			y_killBlockList.add(killBlock);
			LiZiParticleEffect liziEffect=new LiZiParticleEffect(petX, petY, 3);
			liziEffect.setLiziToPostion(killBlock.getX(), killBlock.getY(), 500);
			liZiParticleEffectList.add(liziEffect);
		}
		
	}

	public  void purpleSkill(){
		// Unlike the yellow list, this list is reset on every cast.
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
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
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

		// The number of kills comes from the pet level. Picked blocks are removed from the
		// candidates, so each is chosen at most once. Example: a value of 5 with 3 candidates
		// yields 3 kills, then the loop breaks.
		num=PURPLRSKILL[petLv[selectPetType]];
		for (int i = 0; i < num; i++) {
			if (PurpleBlockList.size()>0) {
				int r=Assistant.getRandomInt(0,PurpleBlockList.size()-1);
				
				p_killBlockList.add(PurpleBlockList.get(r));
				LiZiParticleEffect liziEffect=new LiZiParticleEffect(PurpleBlockList.get(r).getX()+36, PurpleBlockList.get(r).getY()+36, 4);
				liziEffect.timerStar();
				liZiParticleEffectList.add(liziEffect);
				System.out.println("Block.ID==="+PurpleBlockList.get(r).getId());
				PurpleBlockList.remove(r);
			}else{
				break;
			}
		}
		
	}
	
}
