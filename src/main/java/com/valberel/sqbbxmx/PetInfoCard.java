/*
 * A pet list card: it copies one pet's state out of the shared GdxFrame arrays, draws it, and
 * writes changes back to those arrays. setInfo(type) has to run before draw or touch handling. It
 * fills in the level, form, experience, textures and the texts looked up by type and level in the
 * tables below. toLvUp changes the shared arrays and then calls setInfo again so the card shows
 * the new level. toFight and toEat also write to the shared arrays. touchUp lets an unselected
 * card swallow a tap inside its area.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;
import java.util.TreeMap;

//复合控件
public class PetInfoCard extends Interface{

	public static final String[] SKILL_DESCRIBE_RED = {"爆炸释放出强大冲击波，摧毁2X2区域的方块。",
			"爆炸释放出强大冲击波，摧毁2X2区域的方块。",
			"爆炸释放出强大冲击波，摧毁3X3区域的方块。",
			"爆炸释放出强大冲击波，摧毁3X3区域的方块。",
			"爆炸释放出强大冲击波，摧毁4X4区域的方块。",
			"爆炸释放出强大冲击波，摧毁5X5区域的方块。",
		};
	public static final String[] SKILL_DESCRIBE_BLUE = {"立即获得（000-150）的分数奖励。",
			"立即获得（100-300）的分数奖励。",
			"立即获得（200-400）的分数奖励。",
			"立即获得（300-500）的分数奖励。",
			"立即获得（500-1300）的分数奖励。",
			"立即获得（800-1700）的分数奖励。",
		};
	public static final String[] SKILL_DESCRIBE_GREEN = {"随机使一个星星周围变成相同颜色星星（1个）。",
			"随机使一个星星周围变成相同颜色星星（2个）。",
			"随机使一个星星周围变成相同颜色星星（3个）。",
			"随机使一个星星周围变成相同颜色星星（4个）。",
			"随机使一个星星周围变成相同颜色星星（5个）。",
			"随机使一个星星周围变成相同颜色星星（6个）。",
		};
	public static final String[] SKILL_DESCRIBE_YELLOW = {"强大的电力会随机消除2个2种颜色的星星。",
			"强大的电力会随机消除3个2种颜色的星星。",
			"强大的电力会随机消除3个3种颜色的星星。",
			"强大的电力会随机消除4个3种颜色的星星。",
			"强大的电力会随机消除4个4种颜色的星星。",
			"强大的电力会随机消除5个4种颜色的星星。",
		};
	public static final String[] SKILL_DESCRIBE_PURPLE = {"随机使某种颜色的星星变为另一种颜色（5个）。",
			"随机使某种颜色的星星变为另一种颜色（8个）。",
			"随机使某种颜色的星星变为另一种颜色（16个）。",
			"随机使某种颜色的星星变为另一种颜色（13个）。",
			"随机使某种颜色的星星变为另一种颜色（19个）。",
			"随机使某种颜色的星星变为另一种颜色（MAX）。",
		};

	/**
	 * Rows are picked by petType in the order red, blue, green, yellow, purple; columns are picked
	 * by lv, six levels 0..5.
	 */
	public static final String[][] SKILL_DESCRIBE = {SKILL_DESCRIBE_RED,SKILL_DESCRIBE_BLUE,SKILL_DESCRIBE_GREEN
		,SKILL_DESCRIBE_YELLOW,SKILL_DESCRIBE_PURPLE};
	
	/**
	 * petType indexes the color rows 0..4 of every table here. petShape is the form 0..2 used for
	 * DESCRIBE and CHARACTER. lv is 0..5 for SKILL, FIGHTPOWER and SKILL_DESCRIBE.
	 */
	int petType;
	int petShape;
	int lv;
	int exp;
	int maxExp;
	TextureRegion head;
	TextureRegion kuang;
	TextureRegion shadow;
	String name;
	String describe;
	String skill_name;
	String fight_power;
	String skill_describe;
	String pskill_describe;
	String character;
	
	boolean isHaved = false;
	boolean isFight = false;
	boolean isSelect;
	
	/**
	 * Card hit size in pixels; touchUp centres the touch area on x, y with it.
	 */
	private int imgWigth =633;
	private int imgHigh =135;

	

	
	public void setInfo(int type){
		
		petType = type;

		petShape = GdxFrame.petShape[petType];
		name = Pets.PETNAMES[petType][petShape];
		lv = GdxFrame.petLv[petType];
		exp = GdxFrame.petExp[petType];
		// The cap grows with the square of the form: form 1 gives MAXEXPNUM[1] times 4, form 2
		// gives MAXEXPNUM[2] times 9.
		maxExp = Pets.MAXEXPNUM[petShape]*(petShape+1)*(petShape+1);
		isHaved = GdxFrame.petHave[petType];
		isFight = GdxFrame.petFight[petType];
		if(isHaved){
			// Owned and unowned heads differ by a 0 after "head": type 2, form 1 gives "head21" or
			// "head021". The frame also switches to its _h variant.
			head = GdxFrame.getTextureRegion(GdxFrame.TA_HEADICON, "head"+petType+petShape);
			kuang = GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI, "kuang_di1a");
		}else{
			head = GdxFrame.getTextureRegion(GdxFrame.TA_HEADICON, "head0"+petType+petShape);
			kuang = GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI, "kuang_di1a_h");
		}
		
		//阴影图引用
		if(petShape < 2){
			// The shadow loads the image for the following form, e.g. type 3 form 0 loads "pet31".
			// At form 2 there is none, so shadow is null.
			shadow = GdxFrame.getTextureRegion(GdxFrame.TA_SHADOW, "pet"+petType+(petShape+1));
		}else{
			shadow = null;
		}
		
		// These instance tables are field initializers, so they are filled when the card is built,
		// before any setInfo call, even though they are declared further down.
		describe = DESCRIBE[petType][petShape];
		skill_name = SKILL[petType][lv];
		fight_power = FIGHTPOWER[petType][lv];
		skill_describe = SKILL_DESCRIBE[petType][lv];
		// The passive text is the color's bonus text followed by that level's percentage from
		// PetPartner.PASSIVEPROBABILITY.
		pskill_describe = PSKILL_DESCRIBE[petType]+PetPartner.PASSIVEPROBABILITY[lv]+"%";
		character = CHARACTER[petType][petShape];
		
	}
	
	
	@Override
	public void draw(SpriteBatch batch){
		// The base frame is drawn first and the selection frame goes on top at 0.99 scale, so
		// selecting only adds an overlay.
		GdxFrame.drawTextureRegionCenter(batch,GdxFrame.getTextureRegion(GdxFrame.TA_NEWUI, "kuang04_b"),x,y,1);
		
		//选中框
		if(isSelect){
			GdxFrame.drawTextureRegionCenter(batch,GdxFrame.getTextureRegion(GdxFrame.TA_NEWUI, "kuang04_a"),x,y,0.99f);
		}
		
		if(isHaved){
			//等级星星
			int i;
			// Six empty star slots 36 px apart start at x-163, then lv+1 filled stars cover them.
			// lv 2 fills the slots at x-163, x-127 and x-91.
			for(i=0;i<6;i++){
				GdxFrame.drawTextureRegionCenter(batch,GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI, "xingxing_di"),x-163+i*36,y+21, 0.6f);
			}
			for(i=0;i<lv+1;i++){
				GdxFrame.drawTextureRegionCenter(batch,GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI, "xingxing"),x-163+i*36,y+21,0.6f);
			}
			//名字
			GdxFrame.drawPngStringTL(batch, name, 1, (0xfdca00ff), x - 180, y-40, 0);
			// Re-read every frame so the label follows toFight calls made on other cards.
			isFight = GdxFrame.petFight[petType];
			
			//状态文字
			if(exp == maxExp && lv != GdxFrame.MAX_PETLEVEL-1){
				GdxFrame.drawPngStringTL(batch, "可进化", 1.1f, (0xfd4600ff), x + 115, y-20, 1);
			}else if(isFight){
				GdxFrame.drawPngStringTL(batch, "战斗中", 1.1f, (0xfd4600ff), x + 115, y-20, 1);
			}else{
				GdxFrame.drawPngStringTL(batch, "已获得", 1.1f, (0xfd4600ff), x + 115, y-20, 1);
			}
			
		}else{
			
			int i =0;
			for(i=0;i<6;i++){
				GdxFrame.drawTextureRegionCenter(batch,GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI, "xingxing_di"),x-163+i*36,y+21, 0.6f);
			}
			GdxFrame.drawPngStringTL(batch, name, 1, (0xbbbbbbff), x - 180, y - 50, 0);
			GdxFrame.drawPngStringTL(batch, "尚未获得", 1.1f, (0xbbbbbbff), x + 115, y - 20, 1);
			
		}
		
		// The frame is drawn before the head so the head sits on top of it.
		GdxFrame.drawTextureRegionCenter(batch, kuang,x-248,y-3, 1f);
		GdxFrame.drawTextureRegionCenter(batch, head,x-248,y-3, 1f);
		
	}
	
	/**
	 * Clears every pet's fight flag before setting this one, so at most one pet is marked fighting
	 * and selectPetType names it.
	 */
	public void toFight(){
		for (int i = 0; i < GdxFrame.petFight.length; i++) {
			GdxFrame.petFight[i] = false;
		}
		GdxFrame.petFight[petType] = true;
		GdxFrame.selectPetType = petType;
	}
	
	public static boolean addShengjiTX = false;
	/**
	 * Scans the bag for type-5 items and spends PetInterface.item0_needNum[lv] from a stack that
	 * holds enough. Returns false when no type-5 item is present. Otherwise the result reflects
	 * the last type-5 stack checked: true if it covered the cost.
	 */
	public boolean toLvUp(){
		boolean haveEnoughItem0 = false;
		
		for (int i = 0; i < GdxFrame.allbaglist.size(); i++) {
			Item Obj = GdxFrame.allbaglist.get(i);
			if(Obj.type == 5){
				haveEnoughItem0 = true;
				System.out.println("petShape==="+GdxFrame.petShape[petType]);
				System.out.println("lv============"+lv);
				if(Obj.num >= PetInterface.item0_needNum[lv]){
					Obj.num -= PetInterface.item0_needNum[lv];
					GdxFrame.petLv[petType]++;
					// lv still holds the level before this upgrade, so the form advances on
					// leaving an odd level. 1→2 and 3→4 change form but 0→1 does not, giving form
					// 0 for levels 0–1, 1 for 2–3 and 2 for 4–5.
					if(lv % 2 != 0){
						GdxFrame.petShape[petType]++;
					}
					GdxFrame.petExp[petType] = 0;
					// Reloads lv, form, maxExp, textures and texts from the shared arrays just
					// updated.
					setInfo(petType);
					addShengjiTX = true;
					GdxFrame.AniFace_ShengJi.setAniSt("shengji", null);
					
					GdxFrame.D_taskFinished[22]=true;	//升级，完成任务
					// The analytics event sends the type and the new level as strings.
					Map<String, Object> map = new TreeMap<String, Object>();
					map.put("petType",""+petType);
					map.put("petLevel",""+GdxFrame.petLv[petType]);
					TalkingDataGA.onEvent("levelUpPet", map);
					
				}else{
					haveEnoughItem0 = false;
				}
				// Emptied stacks are dropped from the bag.
				if(Obj.num==0){
					GdxFrame.allbaglist.remove(Obj);
				}
			}
		}
		
		return haveEnoughItem0;
	}
	
	/**
	 * Adds experience, clamps it at maxExp and stores it in GdxFrame.petExp. For example, exp 80
	 * with maxExp 100 plus 50 stores 100.
	 */
	public void toEat(int addExp){
		exp+=addExp;
		if(exp>=maxExp){
			exp = maxExp;
		}
		GdxFrame.petExp[petType] = exp;
		// The upgrade tutorial is flagged only when it has not ended, is not already showing, is
		// at step 0, and the bar has reached the cap.
		if(!GdxFrame.TUPEnd && !GdxFrame.showTeachUpPet && GdxFrame.TUPindex ==0 && GdxFrame.petExp[petType] == maxExp){
			GdxFrame.showTeachUpPet = true;
		}
		
	}
	
	public void resSelect(){
		isSelect = false;
	}
	
	@Override
	public boolean touchUp(int xi,int yi){
		
			// The touch area starts at x-316 and y-67 (633/2 and 135/2 in integer division) and is
			// 633 wide but only 120 of the 135 high. A tap inside it on an unselected card returns
			// true without reaching Interface.touchUp. This method never sets isSelect itself.
			if(Assistant.insideRect(xi,yi,x-imgWigth/2,y-imgHigh/2,imgWigth,120)){
				
				if(!isSelect){
					
					return true;
				}else{
					return super.touchUp(xi, yi);
				}
			}
			
		
		return super
				.touchUp(xi, yi);
	}
	
	@Override
	public boolean touchDown(int xi,int yi){
		return super.touchDown(xi, yi);
	}
	@Override
	public boolean touchDragged(int xi,int yi){
		return super.touchDragged(xi, yi);
		
	}
	//技能名字
	public final String[] SKILL_RED = {"火花","喷射火焰","炎牙","火焰漩涡","爆炎电击","爆炸燃烧"};
	public final String[] SKILL_BLUE = {"泡泡","水枪","疯狂乱抓","泡沫光线","暴风雪","水炮"};
	public final String[] SKILL_GREEN = {"撒娇","电光一闪","飞叶快刀","舍身攻击","阳光烈焰","破坏死光"};
	public final String[] SKILL_YELLOW = {"啄","电击","十万伏特","打雷","超级冲击","电磁炮"};
	public final String[] SKILL_PURPLE = {"催眠术","黑色眼光","黑夜诅咒","奇异光线","恶梦","阴影球"};
	
	/**
	 * Indexed [petType][lv], with six names per color to match levels 0..5.
	 */
	public final String[][] SKILL = {SKILL_RED,SKILL_BLUE,SKILL_GREEN,SKILL_YELLOW,SKILL_PURPLE};

	public final String[] PSKILL_DESCRIBE ={"对红色方块有加分加成","对蓝色方块有加分加成","对绿色方块有加分加成","对黄色方块有加分加成","对紫色方块有加分加成"};
	
	public final String[] DESCRIBE_RED = {"额头有独特的印记，胸口和尾巴有绒绒的毛。","印记变大，四肢变得更加灵活，绒毛更加茂密。","体态变得轻盈矫健，身体各处的绒毛看上去很美。"};
	public final String[] DESCRIBE_BLUE = {"有着像喙的黄色嘴巴和蓝色小脚。头上顶着一片莲叶。","身体变得壮硕，显得很有气势，游泳速度异常的快。","鸟喙似的红嘴。顶着大片有槽口的莲叶，像是宽边帽。"};
	public final String[] DESCRIBE_GREEN = {"身体娇小，尾巴和耳朵呈叶片状，胸前有叶片的领巾。","叶片变大，脚尖变成绿色，胸口有一颗绿色宝石。","脸变小，体态变得轻盈矫健，脚部的绿色向上蔓延。"};
	public final String[] DESCRIBE_YELLOW = {"身体大部分被金黄色覆盖，胸口有一道闪电印记。","体型变大，脸部出现黑色条纹，羽翼变得更多。","翅膀变大，形态变得更有型，飞行速度极快。"};
	public final String[] DESCRIBE_PURPLE = {"漂浮在空中，全身被紫色火焰包围的顽皮的幽灵宠物。","进化出双手，身体也更加有型，随时都飘浮在空中。","手变成利爪，头上的尖角很有质感，头发极富个性。"};
	
	/**
	 * DESCRIBE and CHARACTER are indexed [petType][petShape], with three entries per color for
	 * forms 0..2.
	 */
	public final String[][] DESCRIBE = {DESCRIBE_RED,DESCRIBE_BLUE,DESCRIBE_GREEN,DESCRIBE_YELLOW,DESCRIBE_PURPLE};
	
	public final String[] CHARACTER_RED = {"小的时候温顺可爱，成长后技能破坏力极强。","它的火焰比奈奈的更热，能对方块造成巨大伤害。","学习爆炸燃烧，技能将会产生毁灭性的冲击。"};
	public final String[] CHARACTER_BLUE = {"举止温和，容易饲养，技能不稳定，却很强力。","性情温顺，活跃开朗，是一起闯关的好伙伴。","性情淘气、老吓唬人，闯关能力无人能敌。"};
	public final String[] CHARACTER_GREEN = {"非常可爱的小宠物，技能可以创造无限可能性。","宝石可以吸收自然能量，使技能威力强好几倍。","十分忠诚且稀少的宠物，能力强到可以操作自然。"};
	public final String[] CHARACTER_YELLOW = {"无聊的时候会卖萌，技能运用得好闯关更易。","看起来有几分霸道，喜欢群体行动、技能也非常强力。","行动迅速、能储存很多电，使得技能产生爆炸输出。"};
	public final String[] CHARACTER_PURPLE = {"调皮的宠物，很喜欢恶作剧，成长后技能非常厉害。","手和身体能自由分合，喜欢大笑，有强大的闯关能力。","最为强大的幽灵系宠物，技能强得像变魔术。"};
	public final String[][] CHARACTER = {CHARACTER_RED,CHARACTER_BLUE,CHARACTER_GREEN,CHARACTER_YELLOW,CHARACTER_PURPLE};




	/**
	 * Fight power strings indexed [petType][lv], read in setInfo.
	 */
	public final String[][] FIGHTPOWER = {
			{"92","104","525","612","1845","3880"},
			{"127","284","439","694","1534","2640"},
			{"184","380","517","741","1467","2594"},
			{"98","241","516","986","1837","3321"},
			{"84","125","487","656","2017","2954"},
			};


	

}
