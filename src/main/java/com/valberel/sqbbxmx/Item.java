/*
 * Models one inventory entry: a food (types 0 to 4, size state 0 to 2), a prop (types 5 to 11) or
 * the diamond (type 12), with state -1 marking the last two. The constructors pick a texture from
 * type and state, and only the food one loads a particle effect. setToPostion and setLiziToPostion
 * record a start point, a target and a duration and restart the timer, and draw interpolates the
 * position from elapsed time each frame; both moves share tox, toy, lastx, lasty and rate. save
 * and load write and read type, state and num as three ints in that order.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Item {
	public final static byte TYPE_GREEN  = 0;// 包菜
	public final static byte TYPE_BLUE   = 1;// 蛋糕
	public final static byte TYPE_PURPLE = 2;// 葡萄
	public final static byte TYPE_RED    = 3;// 火腿
	public final static byte TYPE_YELLOW = 4;// 香蕉
	public final static byte TYPE_ITEM0  = 5;// 进化石
	public final static byte TYPE_ITEM1  = 6;// 复活药
	public final static byte TYPE_ITEM2  = 7;// 粉碎锤
	public final static byte TYPE_ITEM3  = 8;// 重洗
	public final static byte TYPE_ITEM4  = 9;// 宠物技
	public final static byte TYPE_ITEM5  = 10;// 爆裂丸
	public final static byte TYPE_ITEM6  = 11;// 幸运草
	public final static byte TYPE_STAR = 12;//钻石
	public final static byte ST_0 = 0;// 小 0
	public final static byte ST_1 = 1;// 普通 1
	public final static byte ST_2 = 2;// 豪华 2
	public static String[][] foodName = {// 名字
			{ "小包菜", "普通包菜", "豪华包菜" },
			{ "小蛋糕", "普通蛋糕", "美味蛋糕" },
			{ "小葡萄", "普通葡萄", "鲜美葡萄" },
			{ "小火腿", "普通火腿", "豪华火腿" },
			{ "小香蕉", "普通香蕉", "滑嫩香蕉" } };
	public static String[] itemName = { "进化石", "复活药", "粉碎锤", "重洗", "宠物技", "爆裂丸","幸运草"};// 名字
	public static String[] itemInfo = { "宠物升级所需的必要材料,十分珍贵！", "可以重新挑战当前关卡,挑战极限高分必备之物。", "指定敲碎单一方块,有时会有奇效哦!", "重新排列颜色方块,可以更好的提高消除效率", " 释放当前宠物的强力技能,炫酷爆炸拽!", "在本局游戏中,技能点数获得几率增加30%无尽专属。","在本局游戏中,技能点数获得几率增加30%无尽专属。"};// 说明
	/**
	 * Base experience per food size, indexed by state; a state outside 0..2 throws here and in
	 * getExp.
	 */
	public static final int[] GETEXP = {1,5,25};
	int index;			             // 编号
	float x;		                 // 中心坐标
	float y;		                 // 中心坐标
	int exp;                         // 经验值
	int state;		                 // 当前状态
	TextureRegion img;		         // 图片
	float scale;                     //缩放比例
	String name;	                 // 名称
	String info;                     //信息
	float tox;		         // 移动的目标点
	float toy;		         // 移动的目标点
	float lastx;		         // 移动的起始点
	float lasty;		         // 移动的起始点
	float toscale;		         // 移动的目标缩放
	float lastscale;		         // 移动的起始缩放
	int moveSt;			             // 移动的状态
	int useTime;
	boolean beEat;
	boolean isShowBg;
	/**
	 * Maps food type to an index into petName for drawInfo, matching the pairs in getExp: type 3
	 * gives petName[0], and pet type 0 is the one that triples type 3.
	 */
	int[] petNameIndex = {2,1,4,0,3};
	String[] petName = {"火系","水系","草系","电系","幽灵系"};
	int type;
	float rate;
	int num;
	boolean isMoving;
	boolean liziIsMoving;
	boolean liziStop = false;
	boolean isSelect;
	long millis;
	private BasicTimer timer;
	int liziX,liziY;
	ParticleEffect particleEffect;
	/**
	 * Food constructor; the texture name joins type and state, so type 3 with state 2 looks up
	 * "food32", and exp starts at GETEXP[state].
	 */
	public Item(int type, int state) {
		this.type = type;
		this.state = state;
		img = GdxFrame.getTextureRegion(GdxFrame.TA_NEWITEMS,
				"food" + type + state);
		scale = 1f;
		exp = GETEXP[state];
		timer = new BasicTimer();
		particleEffect = new ParticleEffect();
		particleEffect.load(GdxFrame.effectFile1, GdxFrame.effectFileTemp);
	}
	/**
	 * Prop or diamond constructor: state -1 tells load and drawInfo this is not a food, and type 5
	 * maps to texture "item0", type 6 to "item1" and so on.
	 */
	public Item(int type) {
		this.type = type;
		state = -1;
		if(type!=TYPE_STAR){
		img = GdxFrame.getTextureRegion(GdxFrame.TA_NEWITEMS,
				"item" + (type - 5));
		}else{
			img = GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI,
					"zs");
		}
		scale = 1f;
		timer = new BasicTimer();
	}
	public void setPostion(float x,float y){
		this.x = x;
		this.y = y;
	}
	public void addLiZi(){
		
	}
	/**
	 * Starts the effect and adds it to GdxFrame.particleList on each call, but takes a new target
	 * only while no particle move is running; particleEffect exists only on items built as food.
	 */
	public void setLiziToPostion(float tox, float toy,long millis){
		particleEffect.start();
		GdxFrame.particleList.add(particleEffect);
		if (!liziIsMoving) {
			this.tox = tox;
			this.toy = toy;
			this.lastx = x;
			this.lasty = y;
			this.millis = millis;
			timer.setMillis(0);
			timer.reset();
			timer.start();
			rate  = 0;
			liziIsMoving = true;
		}
	}
	/**
	 * Calls made while a move is running are ignored; the start position and scale are captured so
	 * draw can interpolate from them.
	 */
	public void setToPostion(float tox, float toy,long millis,float toscale) {
		if (!isMoving) {
			this.tox = tox;
			this.toy = toy;
			this.toscale = toscale;
			this.lastx = x;
			this.lasty = y;
			this.lastscale = scale;
			this.millis = millis;
			timer.setMillis(0);
			timer.reset();
			timer.start();
			rate  = 0;
			isMoving = true;
		}
	}
	public boolean liziIsStop() {
		return liziIsMoving && rate == 1;
	}
	/**
	 * draw clamps rate with Math.min, so it equals exactly 1 once elapsed time reaches millis.
	 */
	public boolean isStop() {
		return isMoving && rate == 1;
	}
	public void setScale(float scale){
		this.scale = scale;
	}
	public void draw(SpriteBatch batch) {
		if (isMoving) {
			// Linear interpolation by elapsed fraction: with millis 500 and 250 ms elapsed, rate
			// is 0.5, so x moving from 100 to 300 lands on 200; positions are truncated to whole
			// pixels.
			rate = Math.min(1, (float) ((double) timer.getMillis() / millis));
			x = (int)(lastx + (tox - lastx)*rate);
			y = (int)(lasty + (toy - lasty)*rate);
			scale = lastscale +  (toscale - lastscale)*rate;
			GdxFrame.drawTextureRegionCenter(batch, img, x, y,scale);
			switch(moveSt) {
			case 1 :// 逐渐缩小
				setScale(1 - rate);
				break;
			}
		}
		if(liziIsMoving){
			rate = Math.min(1, (float) ((double) timer.getMillis() / millis));
			liziX = (int)(lastx + (tox - lastx)*rate);
			liziY = (int)(lasty + (toy - lasty)*rate);
			// The particle gets y mirrored as 1280 - y, while the item image uses y as is.
			particleEffect.setPosition(liziX, 1280-liziY);
			// During the particle flight the image is hidden; it is snapped onto the target and
			// drawn only once rate reaches 1.
			if(liziIsStop()){
				x = tox;
				y = toy;
				GdxFrame.drawTextureRegionCenter(batch, img, x, y,scale);
			}
			switch(moveSt) {
			case 1 :// 逐渐缩小
				setScale(1 - rate);
				break;
			}
		}else{
			// The selection frame is drawn first so the item sits on top of it; the count label is
			// offset 30 right and 20 down from the centre.
			if(isSelect){
				GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI,"kuang_gx"), x, y,scale);
			}
		    GdxFrame.drawTextureRegionCenter(batch, img, x, y, scale);
		    if(isShowBg){
		    	GdxFrame.drawPngStringCenter(batch, "x"+num, scale, -1,(int)x+30, (int)y+ 20, 3);
		    }
		}
	}
	// 喂给对应属性的宠物时获得三倍经验
	public int getExp(){
		// Triple experience pairs of selectCard.petType and food type: 0 with 3, 1 with 1, 2 with
		// 0, 3 with 4, 4 with 2. For example a state 1, type 3 food fed to pet type 0 gives 5 * 3
		// = 15. state indexes GETEXP, so only foods can be passed here.
		int getExp;
		if(GdxFrame.selectCard.petType==0&&type == 3){
			getExp = GETEXP[state]*3;
		}else if(GdxFrame.selectCard.petType==1&& type == 1){
			getExp = GETEXP[state]*3;
		}else if(GdxFrame.selectCard.petType==2&&type == 0){
			getExp = GETEXP[state]*3;
		}else if(GdxFrame.selectCard.petType==3&&type == 4){
			getExp = GETEXP[state]*3;
		}else if(GdxFrame.selectCard.petType==4&&type == 2){
			getExp = GETEXP[state]*3;
		}else{
			getExp = GETEXP[state];
		}
		return getExp;
	}
	public void drawIcon(SpriteBatch batch,float x, float y){
		GdxFrame.drawTextureRegionCenter(batch, img, x, y, scale);
	}
	/**
	 * The hit box is a 100 by 100 square centred on the item, so an item at (200, 300) accepts
	 * points from (150, 250) to (250, 350).
	 */
	public boolean isSelect(int px, int py) {
		return Assistant.insideRect(px, py, (int)(x - 50), (int)(y - 50), 100, 100);
	}

	/**
	 * Reads the three ints in the same order save writes them; state -1 selects the prop
	 * constructor, and every loaded item shows its count label.
	 */
	public static Item load(DataInputStream in)throws IOException {
		int type = in.readInt();
		int state = in.readInt();
		int num = in.readInt();
		Item item;
		if(state==-1){
			 item = new Item(type);
			 System.out.println("type==="+type);
			 System.out.println("state==="+state);
			 System.out.println("加载道具！！！！！");
		}else{
			item = new Item(type,state);
			 System.out.println("type==="+type);
			 System.out.println("state==="+state);
			 System.out.println("加载食物！！！！！");
		}
		item.num = num;
		item.isShowBg = true;
		return item;
	}
    public void save(DataOutputStream out) throws IOException{
    	out.writeInt(type);
    	if(type>=5){
    		System.out.println("存储的是道具!!");
    	}else{
    		System.out.println("存储的是食物!!");
    	}
    	out.writeInt(state);
    	out.writeInt(num);
    }
    public void drawInfo(SpriteBatch batch, int x, int y, float scale, int color){
    	// itemInfo has no entry for the diamond, so it shows no info.
    	if(type==TYPE_STAR){
    		return;
    	}
    	// Props show itemInfo[type - 5]; foods show the base experience and the tripled amount for
    	// the pet named through petNameIndex, e.g. state 2 shows 25 and 75.
    	if(state==-1){
    		GdxFrame.drawPngStringTL(batch, itemInfo[type-5], scale, color, x, y,1,13,29);
    	}else{
    		index = petNameIndex[type];
    		GdxFrame.drawPngStringML(batch, "喂食获得"+GETEXP[state]+"点经验值\n喂食"+petName[index]+"获得"+GETEXP[state]*3+"点经验值", scale, color, x, y, 1);
    	}
    }
    public void drawName(SpriteBatch batch, int x, int y, float scale, int color){
    	name = getName(type, state);
    	GdxFrame.drawPngStringTL(batch, name, scale, color, x, y,1);
    }
    public static String getName(int type,int state){
    	String name;
    	// The diamond is checked first because type 12 also passes type >= 5, and itemName has
    	// only seven entries.
    	if(type==TYPE_STAR){
    		name = "钻石";
    	}else if(type<5){
    		name = foodName[type][state];
    	}else{
    		name = itemName[type-5];
    	}
    	return name;
    }
    public static TextureRegion getItemImg(int type,int state){
    	// Uses the same texture names as the constructors; the empty TextureRegion is replaced in
    	// both branches.
    	TextureRegion img = new TextureRegion();
    	String imgName;
    	if(type==TYPE_STAR){
    		img = GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI, "zs");
    	}else{
    		if(type<5){
    			 imgName = "food" + type + state;
    		}else{
    		     imgName = "item" + (type - 5);
    		}
    		img = GdxFrame.getTextureRegion(GdxFrame.TA_NEWITEMS,imgName);
    	}
    	return img;
    }
}
