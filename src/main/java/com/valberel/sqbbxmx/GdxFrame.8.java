package com.valberel.sqbbxmx;

import android.graphics.Bitmap;
import android.text.format.Time;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tendcloud.tenddata.TDGAMission;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GdxFrame extends ApplicationAdapter implements InputProcessor,TextureButtonListener,AnimationListener,AniInterfaceStateListener {
	static HashMap<String, Object> textures;//图片缓冲哈希表
	public static int D_taskInfoId[]=new int[5];//选择可完成任务
	public static boolean D_taskFinished[]=new boolean[28];//可完成任务标志
	public static boolean D_taskHaveGet[]=new boolean[28];//已领取任务标志
	public static int D_task_petExp=0;
	public static int D_task_level=0;
	public static int D_task_praise=0;
	public static int D_task_item4Num=0;
	public static int D_task_item1Num=0;
	public static int D_task_star=0;
	public static int D_task_Score=0;
	private boolean showTip;
	private boolean hideCount;
	private int predictedCount;
	private boolean hideBlock;
	private int awardIndex;
	private boolean showAward;
	public static int day;
	AniInterface AniFace_QianDao;
	static BasicTimer u_mode_time;
	static boolean petIsFight;
	// 通用或者系统参数	
	private int offsetY;
	private CountdownTimer logoTimer,antTimer;
	private boolean isLoaded;
	boolean haveTaskCanLq;
	boolean mapLoading;
	SimpleAnimation finger2;
	SimpleAnimation ring;
	Time sysTime;
	TaskInterface taskInterface;
	TeachInterface teachInterface;
	// 游戏参数
	private int state;//游戏状态
	int skillExp;
	int skillExpIndex;
	private int level;//关卡数
	private int tmpScore;
	private int score;
	private int starConsume;
	private int interchangeConsume;
	private int smashConsume;
	private Block[][] map;	
	private int xinshouTime=0;
	private boolean ITEM_BOMB=false;
	private boolean ITEM_LUCKY=false;
	private boolean showQianDao;
	private boolean showSign;
	private int itemIndex;
	int lastDay;
	boolean qianDaoPermit[];
	public static boolean qd_permition;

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
	public boolean scrolled(int amount) {
		return false;
	}
	public void haveTaskCanLq(){
		for (int i = 0; i < D_taskInfoId.length; i++) {
			int id=D_taskInfoId[i];
			// D_taskInfoId entries must be valid indices into the 28-entry task arrays. The flag
			// ends true at the first finished but unclaimed task.
			if(D_taskHaveGet[id]!=true && D_taskFinished[id]==true){				
				haveTaskCanLq=true;
				break;
			}
			else{
				haveTaskCanLq=false;
			}
		}						
	}
	private boolean account;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		switch (state) {
		case 0:		
			logoTimer.reset();
			logoTimer.start();
			break;
		case 1:		
			playMusic(1, true);
			break;
		case 2:
			// xinshouTime counts up to 2 and then stays there.
			if(xinshouTime<2)xinshouTime++;
			showSign=false;
			playMusic(0, true);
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
		case 3:
			showSign=false;
			playMusic(0, true);
			// 继续上一局闯关模式
			state=2;
			loadLastMode1Data();
			load();
			if(xinshouTime<2)xinshouTime++;
			// The skill hint is shown again only when the restored skill gauge is exactly full.
			if(skillExp==100){
				ring.toShow();
				finger2.toShow();
			}
			// A restored level whose score already meets the goal is finished at once.
			if(tmpScore>=getCondition()){
				win();
			}
			break;
		case 4:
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
			sysTime.setToNow();
			int year=sysTime.year;
			int month=sysTime.month+1;
			int monthday=sysTime.monthDay;
			// Date key as YYYYMMDD. Time.month is 0-based, hence the +1: month index 2, day 7
			// gives year*10000+307. Any change of key resets the daily task counters.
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
				if(day<7&&!qianDaoPermit[day-1]){
					day++;
				}				
				qd_permition=true;	
				System.out.println("qd_permitionqd_permitionqd_permitionqd_permition");
			}
			System.out.println("s===================="+s);
			// day must be at least 1 here, since day-1 indexes qianDaoPermit.
			if(qd_permition && qianDaoPermit[day-1]){
				System.out.println("qd_permition=="+qd_permition);
				AniFace_QianDao.setSkin((day-1)+"");
				AniFace_QianDao.setAniSt("open", "jingzhi");
				showQianDao=true;
			}else{
				teachInterface.Show(1);
			}
			playMusic(1,true);
			aniList.clear();
			for (int i = 0; i < particleList.size(); i++) {
				particleList.get(i).dispose();
			}
			ring.toHide();finger2.toHide();			
			particleList.clear();
			antTimer.reset();
			antTimer.start();			
		}	
			break;	
		case 5:
			if(xinshouTime<2)xinshouTime++;
			u_mode_time.setMillis(0);
			u_mode_time.reset();
			showSign=false;playMusic(0, true);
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
		this.state = state;
		switch(this.state){
       case 2:   
       case 5:
    	   updateHavePetIcon();
    	   break;
		}
	}
	int lastSkillExp;
	int lastSkillExpIndex;
	private int lastScore;
	private int lastAddScore;
	private int lastLevel;
	private Block[][] lastMap;
	private int lastTmpScore;
	public void saveLastMode1Data(){
		lastSkillExp = skillExp;
		lastSkillExpIndex = skillExpIndex;
		lastScore = score;
		lastAddScore = addScore;
		lastLevel = level;
		lastTmpScore = tmpScore;
		for (int i = 0; i < lastMap.length; i++) {
			for (int j = 0; j < lastMap[i].length; j++) {
				// Copies Block references, not Block objects, so the saved grid shares instances
				// with the live map.
				lastMap[i][j] =map[i][j];
			}
		}		
	}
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
	private int addScore;
	private float widthScaling;
	private float heightScaling;	
	static ArrayList<ParticleEffect> particleList;
	ArrayList<LiZiParticleEffect> liZiParticleEffectList;
	private ArrayList<Animation> aniList;
	
	public static void drawTexture(SpriteBatch batch,Texture texture,float x,float y){
		// Callers use a y-down layout with a 1280-high screen, while SpriteBatch is y-up from the
		// bottom. A 100-high texture at y=0 is drawn at 1180.
		batch.draw(texture, (float)x, (float)(1280f - y-texture.getHeight()));	
	}
	public static void drawTextureCenter(SpriteBatch batch,Texture texture,float x,float y){
		batch.draw(texture, (float)x - texture.getWidth()/2, (float)(1280f - y-texture.getHeight()/2));	
	}
	public static void drawRotateTextureRegion(SpriteBatch batch,TextureRegion textureRegion,float x,float y, int originX, int originY, boolean mirror, int rotate){
		int w = textureRegion.getRegionWidth();
		int h = textureRegion.getRegionHeight();
		// Mirroring flips scaleX to -1, shifts x by the width and negates the rotation so the turn
		// direction matches the flipped image.
		batch.draw(textureRegion, mirror?(x-w):x, 1280f-y-h,originX,h-originY, w, h,mirror?-1:1,1,mirror?rotate*-1:rotate);
	}
	public static void drawTexture(SpriteBatch batch,Texture texture,float x, float y, int srcx, int srcy, int srcw, int srch){
		batch.draw(texture, x, 1280f-y-texture.getHeight(),srcx, srcy, srcw, srch);		
	}
	public static void drawTextureRegion(SpriteBatch batch,TextureRegion textureRegion,float x,float y,float scale,boolean center,boolean mirror){
		if(scale==1&&!mirror)
			batch.draw(textureRegion, (center?-textureRegion.getRegionWidth()/2:0)+x, 1280f-y-textureRegion.getRegionHeight());
		else{
			int w = textureRegion.getRegionWidth();
			int h = textureRegion.getRegionHeight();
			float newW,newH;
			// A negative width mirrors the region. Subtracting (newW-w)/2 keeps the center fixed.
			// For w=100 and scale 2, x moves left by 50. For mirror at scale 1, x moves right by
			// 100, and the region is drawn back toward x.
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
			// Digits are taken most significant first. For 305 (digit 3): 305/100%10=3,
			// 305/10%10=0, 305/1%10=5.
			n = (int) ((number/Math.pow(10, (digit-k-1)))%10);
			// The step is k times the width of the previous glyph, so digits are spaced evenly
			// only if all digit images share one width. Centering uses the width of img_num[0].
			drawTextureRegion(batch, img_num[n], w*k+(offset+x), y,scale,false, false);
			w = img_num[n].getRegionWidth();
		}
	}
	
    public static byte[] bitmap2Bytes(Bitmap bm) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // PNG is lossless, so the quality value 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);  
        return baos.toByteArray();  
    }
    
	private static BitmapFont[] bitmapfont; 
	private void initFont(){
		bitmapfont = new BitmapFont[4];
		// Loads data/font0 to font3, so index in the draw methods must be 0 to 3.
		for(int i=0;i<bitmapfont.length;i++)
		bitmapfont[i]=new BitmapFont(Gdx.files.internal("data/font"+i+".fnt"),Gdx.files.internal("data/font"+i+".png"), false);		
	}
	   
	public static void drawPngStringCenter(SpriteBatch batch, String s, float scale, int color,int x,int y,int index){
		bitmapfont[index].setScale(scale);
		bitmapfont[index].setColor(new Color(color));
		float w = bitmapfont[index].getBounds(s).width;
		float h = bitmapfont[index].getBounds(s).height;
		bitmapfont[index].draw(batch, s, x - w/2f, 1280 - y - h/2f);
	}
	public static void drawPngStringCenter(SpriteBatch batch, String s, float scale, int x,int y, int color,float alpha,int index){
		bitmapfont[index].setScale(scale);
		Color color_fb=new Color(color);
		color_fb.a=alpha;
		bitmapfont[index].setColor(color_fb);
		float w = bitmapfont[index].getBounds(s).width;
		float h = bitmapfont[index].getBounds(s).height;
		bitmapfont[index].draw(batch, s, x - w/2f, 1280 - y - h/2f);
	}
	
	public static void drawPngStringTL(SpriteBatch batch, String s, float scale,  int color,int x,int y,int index){
		bitmapfont[index].setScale(scale);
		bitmapfont[index].setColor(new Color(color));
		bitmapfont[index].draw(batch, s, x, 1280 - y);
	}	
	public static void drawPngStringML(SpriteBatch batch, String s, float scale,  int color,int x,int y,int index){
		bitmapfont[index].setScale(scale);
		bitmapfont[index].setColor(new Color(color));
		bitmapfont[index].drawMultiLine(batch, s, x, 1280 - y);
	}
	public static void drawPngStringTL(SpriteBatch batch, String s, float scale, int color, int x, int y,int index,int length,int offsetY){
		bitmapfont[index].setScale(scale);
		bitmapfont[index].setColor(new Color(color));
		// Splits s into chunks of length characters, one per line, offsetY apart. For 25
		// characters with length 10: 3 lines, the last covering 20 to 25.
		int line = (int)Math.ceil((double)s.length()/length);
		for(int i=0;i<line;i++){
			if(i<line-1)
				bitmapfont[index].draw(batch, s, x, 1280 - (i*offsetY+y),i*length,(i+1)*length);
			else
				bitmapfont[index].draw(batch, s, x, 1280 - (i*offsetY+y),i*length,s.length());
		}
	}
	
	public static Texture getTexturePng(String imgName){
		// Keys are names without extension, so a png and a jpg with the same name share one entry,
		// and whichever loads first is returned for both.
		Texture img = (Texture) textures.get(imgName);
		if (img == null){
			img = new Texture(Gdx.files.internal(imgName+".png"));
			textures.put(imgName, img);
		}		
		return img;
	}	
	public static Texture getTextureJpg(String imgName){
		Texture img = (Texture) textures.get(imgName);
		if (img == null){
			img = new Texture(Gdx.files.internal(imgName + ".jpg"));
			textures.put(imgName, img);
		}		
		return img;
	}	
	public static TextureRegion getTextureRegion(TextureAtlas regionName,String imgName){
		// The key combines the atlas hash and the region name. A missing region is cached as null
		// and looked up again on each call.
		String id = String.valueOf(regionName.hashCode())+imgName;
		TextureRegion img = (TextureRegion) textures.get(id);
		if (img == null){
			img = regionName.findRegion(imgName);
			textures.put(id, img);
		}
		return img;
	}
	
	public void initMap(){
		// tmpScore starts from the running score, so the level goal is checked against the total
		// carried over from earlier levels.
		mapLoading=true;
		u_mode_time.setMillis(0);
		u_mode_time.reset();
		tmpScore=score;
		showTip=false;
		hideBlock = false;
		hideCount = false;
		showAward = false;
		account=false;
		itemIndex=0;
		awardIndex=0;
		predictedCount = 0;
		addScore = 0;
		aniList.clear();
		// Effects are disposed before the list is cleared, because clear() alone would drop them
		// without releasing their resources.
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
		// Level banner: it enters at x 1220, stops at 360, holds 1500 ms, then leaves to -1000.
		ani = new Animation(6,1220,640,1f,0f,true,this);
		ani.addTask(AnimationTask.delay(800, 1f,0,true,0));
		ani.addTask(AnimationTask.move(360, 640, 1f,200,0));
		ani.addTask(AnimationTask.delay(1500, 1f,0,false,0));
		ani.addTask(AnimationTask.move(-1000, 640, 1f,200,0));
		aniList.add(ani);
	}
	
	
	public void resetMap(){
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				// map is indexed [row][column]. Each block starts one grid height (10*102) above
				// its final row, plus a random jitter, so the board falls in.
				map[i][j] = new Block(Assistant.getRandomInt(0, 4), j, i, offsetY, (i-10)*102+Assistant.getRandomInt(-30, 0));
			}
		}
	}	
	public void completionMap(){
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				if(map[i][j]==null)
					map[i][j] = new Block(Assistant.getRandomInt(0, 4), j, i, offsetY, (i-10)*102+Assistant.getRandomInt(-30, 0)+1000);
			}
		}
	}
	
	public void addBlockKillFX(Block block){
		ParticleEffect particleEffect =  new ParticleEffect();
		particleEffect.load(Gdx.files.internal(block.getId()+".p"), Gdx.files.internal(""));
		// The effect file is named after the block id. The position is offset 36 from the block
		// corner and converted to y-up.
		particleEffect.setPosition(block.getX()+36, 1280-(block.getY()+36));
		particleEffect.start();
		particleList.add(particleEffect);
		playSound(0);
	}
	/**
	 * Removes every selected block with an effect and a sound each, then compacts the board.
	 * repairMap may end the level. Returns how many blocks were removed.
	 */
	public int detonateSelected(){
		predictedCount = 0;
		int count = 0;
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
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
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				if(map[i][j]!=null){
					map[i][j].setSelected(false, false);
				}
			}
		}
	}	
	public void repairMap(){
		// 方块下落填补空位
		for(int j=0;j<10;j++){
			// Scan upward from row 8 (row 9 is the bottom), so lower blocks settle before the ones
			// above them are counted. Each block drops by the number of contiguous empty cells
			// directly below it.
			for(int i=8;i>=0;i--){
				if(map[i][j]!=null){
					int line = 0;
					for(int k=i+1;k<10;k++){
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
		for(int j=0;j<10;j++){
			line = 0;
			for(int i=0;i<10;i++){
				if(map[i][j]==null){
					line++;
				}else if(step>0){
					map[i][j-step] = map[i][j];
					map[i][j].move(-step, 0);
					map[i][j] = null;
				}
			}
			// A column counts as empty only when all 10 cells are null. step grows after that
			// column is scanned, so every later column shifts left by the number of empty columns
			// before it.
			if(line==10){
				step++;
			}
		}
		if(isGameOver()){
			getBlockCount();
			showTip=false;
			showAward = true;
			Animation ani = new Animation(9, 0, 0, 1f, 0f, true, this);
			ani.addTask(AnimationTask.delay(1000, 1f, 50,false,0));
			aniList.add(ani);
			playSound(2);
		}
	}
	
	public boolean isGameOver(){
		boolean result = false;

		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				if(map[i][j]!=null){
					// Only the upper and left neighbours are compared, because each adjacent pair
					// is seen once from its lower or right cell. A board with no blocks also
					// counts as over.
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
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				if(map[i][j]!=null){
					count++;				
				}
			}
		}
		return count;
	}
}
