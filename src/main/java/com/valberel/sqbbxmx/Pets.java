/*
 * Drives one Spine-animated pet. It loads the skeleton and atlas from a folder chosen by type and
 * shape, keeps an integer state that selects the animation, and advances that state once per
 * frame. render updates and draws the skeleton, then calls update, which reads and writes static
 * fields on GdxFrame such as the experience array and the interface and fight flags. An animation
 * listener saves the last started and ended track entries as strings, and the state machine polls
 * these marks to chain states such as eat_1, eat_2, then still. touchDown must run before touchUp
 * for a tap on the "pet" bounding box to register.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

public class Pets {
	public static final int
	ST_STILL=0,
	ST_MOVEL=1,
	ST_MOVER=2,
	ST_SKILL=3,
	ST_BACKL=4,
	ST_BACKR=5,
	ST_SHOW=6,
	ST_TOFIGHT=7,
	ST_EAT1=8,
	ST_EAT2=9,
	ST_POSE=10
	;
	
	//	红 蓝	绿	黄 紫
	public static final int TYPE_RED=0,TYPE_BLUE=1,TYPE_GREEN=2,TYPE_YELLOW=3,TYPE_PURPLE=4;	
	public static final int SHAPE_0=0,SHAPE_1=1,SHAPE_2=2;
	
	
	/**
	 * Indexed by shape. maxExp multiplies this by (shape+1) squared, so shape 1 gives 400*4=1600
	 * and shape 2 gives 2000*9=18000.
	 */
	public static final int []MAXEXPNUM={300,400,2000};
	/**
	 * Indexed as [type][shape], matching the TYPE_ and SHAPE_ constants.
	 */
	public static final String [][]PETNAMES={{"奈奈","火焰奈奈","烈焰奈奈"},{"莲童子","蛮力莲童","莲童勇士"},{"莉芙","叶莉芙","翠叶莉芙"},
		{"巴尔","闪电巴尔","雷光巴尔"},{"塔斯","暗影塔斯","追魂塔斯"}};
	
	public static final int SKILLNUM=20;
	
	int type;//宠物类型	
	/**
	 * Five rows, one per TYPE_ constant in order.
	 */
	public static final int [][]MAX_PROBABILITY={
			{26,26,16,14,12,10},
			{25,23,16,14,12,10},
			{22,20,16,14,12,10},
			{26,22,16,14,12,10},//雷电
			{24,22,16,14,12,10},
	};
	public int shape; //宠物形象
	private int st;
	float speed;
	float x,y,tox,toy,lastx,lasty;
	
	SkeletonRenderer renderer;
	SkeletonRendererDebug debugRenderer;
	TextureAtlas atlas;
	Skeleton skeleton;
	private SkeletonBounds bounds;
	AnimationState state;
	/**
	 * These hold the string form of the last started and ended track entries, not state numbers.
	 */
	String aniStartMark,aniEndMark;
	
	boolean isTouchDown=false;
	BasicTimer poseTimer=new BasicTimer();
	BasicTimer skillTimer=new BasicTimer();
	int exp;//获取的经验值
	int maxExp;
	String name;
	public static boolean addWeishiTX=false;
	Item food;//要吃的食物
	public Pets(int type,int shape)
	{
		this.type=type;
		this.shape=shape;
		speed=3;
		renderer=new SkeletonRenderer();
		debugRenderer=new SkeletonRendererDebug();
		debugRenderer.setBoundingBoxes(false);
		debugRenderer.setRegionAttachments(false);
		// The asset folder comes from type and shape. For example, type 2 and shape 1 read
		// pets/pet2_1/.
		atlas=new TextureAtlas(Gdx.files.internal("pets/pet"+type+"_"+shape+"/skeleton.atlas"));
		SkeletonJson json=new SkeletonJson(atlas);
		json.setScale(1);
		SkeletonData skeletonData=json.readSkeletonData(Gdx.files.internal("pets/pet"+type+"_"+shape+"/skeleton.json"));
		skeleton=new Skeleton(skeletonData);
		
		// This has to follow the Skeleton's creation, because setPostion moves the skeleton.
		setPostion(360, 370);
		
		
		
		bounds=new SkeletonBounds();
		AnimationStateData stateData=new AnimationStateData(skeletonData);
		state=new AnimationState(stateData);
		state.setTimeScale(1f);
		
		state.addListener(new AnimationState.AnimationStateAdapter(){
			@Override
			public void event(TrackEntry entry, Event event) {
			}
			@Override
			public void complete(TrackEntry entry) {
				// A non-looping animation that finishes counts as ended.
				if(!entry.getLoop())aniEndMark=entry+"";
			}
			@Override
			public void start(TrackEntry entry) {
				System.out.println(entry.getTrackIndex()+" start: "+entry);
				// This stores the track entry's string form, and isAniStart and isAniEnd compare it
				// with animation names.
				aniStartMark=entry+"";
			}
			@Override
			public void end(TrackEntry entry) {
				System.out.println(entry.getTrackIndex()+" end: "+entry);
				// end also fires when a looping entry is replaced, so interrupting "still" sets
				// the end mark too.
				aniEndMark=entry+"";
				System.out.println("aniEndMark==="+aniEndMark);
			}
		});
		// This runs after the state is built, because setSt starts an animation on it.
		setSt(ST_STILL);
		maxExp=MAXEXPNUM[shape]*(shape+1) *(shape+1);
		name=PETNAMES[type][shape];
	}
	public boolean isAniEnd(String st)
	{
		return aniEndMark!=null && aniEndMark.equals(st);
	}
	public boolean isAniStart(String st)
	{
		return aniStartMark!=null &&  aniStartMark.equals(st);
	}
	public void setPetAniSt(String st,String next_loopst)
	{
		// This replaces whatever is on track 0. The optional second animation is queued to loop
		// right after the first one finishes.
		state.setAnimation(0,st, false);
		if(next_loopst!=null)
			state.addAnimation(0, next_loopst, true, 0);
	}
	public void setPetAniSt(String st,boolean loop)
	{
		state.setAnimation(0,st, loop);
	}
	/**
	 * The still and show states restart poseTimer from zero, and update measures the 5-second idle
	 * time before a pose from that point.
	 */
	public void setSt(int st)
	{
		this.st=st;
		switch(st)
		{
		case ST_STILL:
		case ST_SHOW:
			setPetAniSt("still", true);
			poseTimer.setMillis(0);
			poseTimer.reset();
			poseTimer.start();
			break;
		case ST_SKILL:
		case ST_TOFIGHT:
			setPetAniSt("skill", null);
			break;
		case ST_MOVEL:
		case ST_BACKL:
			skeleton.setFlipX(false);
			
			setPetAniSt("move", true);
			break;
		case ST_MOVER:
		case ST_BACKR:
			skeleton.setFlipX(true);
			setPetAniSt("move", true);
			break;
		case ST_EAT1:
			setPetAniSt("eat_1", null);
			break;
		case ST_EAT2:
			setPetAniSt("eat_2", null);
			break;
		case ST_POSE:
			setPetAniSt("pose", null);
			break;
		}
	}
	public void setX(float x)
	{
		this.x=x;
	}
	public void setY(float y)
	{
		this.y=y;
	}
	public void setPostion(float x,float y)
	{
		this.x=x;
		this.y=y;
		// The skeleton's y runs the opposite way to the game's y, so y is mirrored against 1280.
		// For example, y=370 places the skeleton at 910.
		skeleton.setPosition(this.x, 1280-this.y);
	}
	/**
	 * If x already equals tox, the state is left as it is.
	 */
	public void setToPostion(float tox)
	{
		this.tox=tox;
		if(this.x>tox)
		{
			setSt(ST_MOVEL);
		}
		else if(this.x<tox)
		{
			setSt(ST_MOVER);
		}
	}
	public void toEatFood(Item food)
	{
		this.food=food;
		setToPostion(food.x);
	}
	public void toShow(float x,float y){
	
		lastx=this.x;
		lasty=this.y;
		
		setSt(ST_SHOW);
		setPostion(x,y);
	}
	
	public void backGame()
	{
		setSt(ST_STILL);
		setPostion(lastx, lasty);
	}
	public boolean isStop()
	{
		return st==ST_STILL;
	}
	public void toBack()
	{
		// Returning always aims at x=360.
		tox=360;
		if(this.x>tox)
		{
			setSt(ST_BACKL);
		}
		else if(this.x<tox)
		{
			setSt(ST_BACKR);
		}
	}
	public void render(PolygonSpriteBatch batch)
	{
		// Animation time moves by the frame delta and is applied before the world transform and
		// the draw. The state logic runs after drawing.
		state.update(Gdx.graphics.getDeltaTime());
		state.apply(skeleton);
		skeleton.updateWorldTransform();
		
		renderer.draw(batch, skeleton);
		
		update();
	}
	/**
	 * Red pairs with food type 3, blue with 1, green with 0, yellow with 4 and purple with 2.
	 * Callers triple the experience on a match.
	 */
	public boolean isAdditionFood(int petFoodType)//对应宠物可以吃相应属性的食物时经验加3倍
	{
		switch(type)
		{
		case Pets.TYPE_RED:if(petFoodType==3)return true;break;
		case Pets.TYPE_BLUE:if(petFoodType==1)return true;break;
		case Pets.TYPE_GREEN:if(petFoodType==0)return true;break;
		case Pets.TYPE_YELLOW:if(petFoodType==4)return true;break;
		case Pets.TYPE_PURPLE:if(petFoodType==2)return true;break;
		}
		return false;
	}
	void update()
	{
		// The st!=ST_SHOW check means toShow runs only once, so lastx and lasty keep the position
		// from before the interface opened.
		if(GdxFrame.showPetInterface && st!=ST_SHOW && !GdxFrame.petIsFight)
		{
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			toShow(170,375);//根据界面位置调整
		}
		exp=GdxFrame.petExp[type];
		switch(st)
		{
		case ST_STILL:
			// After 5 seconds of idling the pet plays "pose", and when that ends it returns to
			// still, which restarts the timer.
			if(poseTimer.getMillis()>=5000)setSt(ST_POSE);
			break;
		case ST_MOVEL:
		case ST_MOVER:
			moveToX();
			// moveToX limits each step so x lands exactly on tox, which keeps this equality test
			// reliable.
			if(x==tox && food!=null)setSt(ST_EAT1);
			break;
		case ST_BACKL:
		case ST_BACKR:
			moveToX();
			if(x==tox)
			{
				setSt(ST_STILL);
			}
			break;
		case ST_SHOW:
			if(!GdxFrame.showPetInterface)//宠物已在界面，关闭界面时恢复
			{
				backGame();
			}	
			else if(!GdxFrame.petIsFight)//未参与战斗时在界面中展示
			{
				setPostion(170, 375);
				// When the pose ends, the show state is entered again, which restarts the "still"
				// loop and poseTimer.
				if(isAniEnd("pose"))setSt(ST_SHOW);
				if(isAniStart("still") && poseTimer.getMillis()>=5000)setPetAniSt("pose", null);
			}
			else//宠物参与战斗处理，2秒后返回显示状态
			{
				// In a fight the pet jumps to (360,640) and plays "skill". After 2000 ms in
				// ST_TOFIGHT it clears petIsFight and returns to show.
				setPostion(360, 640);
				skillTimer.setMillis(0);
				skillTimer.reset();
				skillTimer.start();
				setSt(ST_TOFIGHT);
			}
			break;
		case ST_TOFIGHT:
			System.out.println(skillTimer.getMillis());
			if(skillTimer.getMillis()>2000)
			{
				GdxFrame.petIsFight=false;
				setSt(ST_SHOW);
			}
			break;
		case ST_EAT1:
			if(isAniEnd("eat_1"))
			{
				setSt(ST_EAT2);
				int i;
				// food is set whenever this state is reached from moving. For example, food.exp=10
				// of the matching type adds 30.
				if(isAdditionFood(food.type))
					i=food.exp*3;
				else i=food.exp;		
				GdxFrame.petExp[type]+=i;
				// The task counter gets the full gain even when petExp is later clamped to maxExp.
				GdxFrame.D_task_petExp+=i;
				if(GdxFrame.petExp[type]>maxExp)
				{
					GdxFrame.petExp[type]=maxExp;
				}
				//宠物经验到达顶端提示升级
				if(!GdxFrame.TUPEnd && !GdxFrame.showTeachUpPet && GdxFrame.TUPindex==0 && GdxFrame.petExp[type]==maxExp)
				{
					GdxFrame.showTeachUpPet=true;
					GdxFrame.u_mode_time.pause();
				}
			}
			break;
		case ST_EAT2:
			if(isAniEnd("eat_2"))
			{
				setSt(ST_STILL);				
			}
			break;
		
		case ST_POSE:
			if(isAniEnd("pose"))
				setSt(ST_STILL);
			break;
		}
	}
	boolean isCanEatFood(Item i)
	{
		// A pet within 10 units of a food whose particles have stopped gains its experience at
		// once, without the eat animations or the task counter.
		if(Math.abs(i.x-x)<10 && i.liziIsStop())
		{
			int k;
			if(isAdditionFood(i.type))
				k=i.exp*3;
			else k=i.exp;
			GdxFrame.petExp[type]+=k;
			if(GdxFrame.petExp[type]>maxExp)
			{
				GdxFrame.petExp[type]=maxExp;
			}
			return true;
		}
		else return false;
	}
	void moveToX()
	{
		// The step is the smaller of speed and the remaining gap. For example, x=100 and tox=101.5
		// move by 1.5 and stop exactly on target.
		float sp=Math.min(speed, Math.abs(x-tox));
		if(this.x>tox)
		{
			x-=sp;
		}
		else if(this.x<tox)
		{
			x+=sp;
		}
		skeleton.setX(x);
	}
	public boolean touchDown(int x,int y)
	{
		bounds.update(skeleton, true);
		// The touch y is mirrored the same way as in setPostion, so the hit test uses skeleton
		// coordinates.
		BoundingBoxAttachment box=bounds.containsPoint(x, 1280-y);
		System.out.println("box==="+box);
		if(box!=null)
		{
			// Hitting a box with another name leaves isTouchDown unchanged.
			if(box.getName().equals("pet"))isTouchDown=true;
		}
		else isTouchDown=false;
		
		return isTouchDown;
	}
	public boolean touchUp(int x,int y)
	{
		bounds.update(skeleton, true);
		BoundingBoxAttachment box=bounds.containsPoint(x, 1280-y);
		System.out.println("box==="+box);
		if(box!=null)
		{
			// This is true only when both the press and the release landed on the "pet" box.
			return (isTouchDown && box.getName().equals("pet"));
		}
		return false;
	}
}
