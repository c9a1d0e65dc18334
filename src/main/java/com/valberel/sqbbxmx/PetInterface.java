/*
 * Shows a pet screen with five selectable pet cards, a slide-out detail panel, and buttons to buy,
 * level up, feed or send the selected pet to fight. The constructor builds the cards and buttons,
 * then setPetInfo loads every card and selects the one indexed by frame.selectPetType. Each draw
 * call advances the slide through updateAniX, eases the shown experience toward the stored value,
 * and picks the buttons to show from the selected card's state. touchDown and touchUp test the
 * buttons for that card and ignore input while the panel slides. Buying and fighting save through
 * frame and send TalkingData events.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;
import java.util.TreeMap;

public class PetInterface extends Interface {
	GdxFrame frame;
	/**
	 * Price in stars to buy a pet; it is checked against frame.star and then taken by consumeStar.
	 */
	public static final int PETCONSUME = 150;
	/**
	 * Count of item 0 needed to level up, indexed by the selected card's current level; at level 2
	 * the button reads itemNum[0] + "/5".
	 */
	public static final int[] item0_needNum = new int[] { 1, 3, 5, 7, 9 };
	PetInfoCard selectCard;
	/**
	 * Static, so it is shared by every instance, and each constructor call replaces it.
	 */
	static PetInfoCard[] cards;

	/**
	 * Experience shown on the bar; it moves toward the card's real exp by at most 5 per frame.
	 */
	float aniExp;
	int toEatExp;
	/**
	 * Slide offset: 0 shows the card list, and -1440 shows the detail panel fully.
	 */
	int ani_x;
	boolean show_detaile = false;
	public PetInterface(GdxFrame frame) {
		this.frame = frame;

		cards = new PetInfoCard[5];
		int i;
		for (i = 0; i < cards.length; ++i) {
			cards[i] = new PetInfoCard();
		}

		b_toeat = new ImageButton(frame.TA_NEWOI, "icon_di_green2", "word_ws");
		b_toeat.setPostion(180, 1208);
		
		b_lvup = new ImageButton(frame.TA_NEWOI, "icon_di_green2",
				"icon_word_sj");
		b_lvup.setPostion(180, 1208);
		b_fight = new ImageButton(frame.TA_NEWOI, "icon_di_blue", "icon_word_cz");
		b_fight.setPostion(540, 1208);
		b_buy = new ImageButton(frame.TA_NEWOI, "icon_di_blue", "word_gm2");
		b_buy.setPostion(540, 1208);
		b_close = new ImageButton(frame.TA_NEWOI, "icon_close");
		b_close.setPostion(680, 40);
		
		b_showDetaile = new ImageButton(frame.TA_NEWOI, "icon_di_orang_a", "icon_word_ckxq");
		b_showDetaile.setPostion(508, 330);
		b_closeDetaile= new ImageButton(frame.TA_NEWOI, "icon_di_orang_b", "icon_word_sqxq");
		b_closeDetaile.setPostion(508, 330);
		
		for (i = 0; i < cards.length; ++i) {
			cards[i] = new PetInfoCard();
		}

		setPetInfo();
	}

	float alpha = 1;

	public void setPetInfo() {
		int petTypes[] = new int[] { 0, 1, 2, 3, 4 };
		for (int i = 0; i < cards.length; ++i) {
			cards[i].setInfo(petTypes[i]);
			cards[i].resSelect();
		}
		System.out.println("selectPetType==========" + frame.selectPetType);
		// frame.selectPetType must be 0 to 4, or this index throws.
		selectCard = cards[frame.selectPetType];
		frame.selectCard = selectCard;
		aniExp = selectCard.exp;
		// Every card was cleared by resSelect above, so only this card ends up selected.
		cards[frame.selectPetType].isSelect = true;
	}


	public void updateAniExp(int exp) {
		// Example: aniExp 12 and exp 30 gives a step of min(18, 5) = 5, so aniExp becomes 17;
		// within 5 of the target it lands exactly on it.
		float sp = Math.min(Math.abs(aniExp - exp), 5);
		if (aniExp > exp) {
			aniExp -= sp;
		} else
			aniExp += sp;
	}

	public void reset() {
		show_detaile = false;
		ani_x = 0;
		setPetInfo();
	}
	/**
	 * Moves 60 per call, so a full 1440 slide takes 24 frames; since 1440 is a multiple of 60,
	 * ani_x stops exactly on 0 or -1440.
	 */
	public void updateAniX(){
		if(show_detaile){
			if(ani_x>-1440){
				System.out.println("ani_x---------------------");
				ani_x -= 60;
			}
		}else {
			if(ani_x<0){
				System.out.println("ani_x+++++++++++++++++++++");
				ani_x += 60;
			}
		}
	}
	/**
	 * True only between the two end positions; both touch handlers use it to drop input mid-slide.
	 */
	public boolean isMoving(){
		return ani_x!=-1440&&ani_x!=0;
	}
	
	public void draw_detaile(SpriteBatch batch){
		// The panel sits 1440 to the right of the list, so it reaches offset 0 when ani_x is
		// -1440.
		int x = ani_x+1440;
		frame.drawTextureRegionCenter(batch,frame.getTextureRegion(frame.TA_NEWUI, "kuang03"), x+360,   y+820,1);
		frame.drawTextureRegionCenter(batch,selectCard.head,x+105,y+553,1);
		if(selectCard!=null){
			frame.drawPngStringTL(batch,selectCard.describe,1,0xfd4600ff,  x+210,  y+520,1,12,40);
			frame.drawPngStringTL(batch,selectCard.character,0.8f,0x5a3006ff,  x+160,  y+660,1,8,32);
			frame.drawPngStringTL(batch,selectCard.skill_name,1,0xfdca00ff,  x+160,  y+815,0);
			frame.drawPngStringTL(batch,selectCard.skill_describe,0.8f,0x5a3006ff,  x+160,  y+860,1,8,32);
			frame.drawPngStringTL(batch,selectCard.pskill_describe,0.8f,0x5a3006ff,  x+160,  y+1015,1,8,32);
			if(selectCard.shadow!=null)
			frame.drawTextureRegionCenter(batch,selectCard.shadow,x+555,y+1030,1);
		}
	}
	@Override
	public void draw(SpriteBatch batch) {
		frame.drawTextureRegionCenter(batch,
				frame.getTextureRegion(frame.TA_NEWUI, "di_cw"), x + 360,
				y + 640,1);
		updateAniX();
		// The list frame moves right by -ani_x while the detail panel moves in from the right.
		frame.drawTextureRegionCenter(batch,frame.getTextureRegion(frame.TA_NEWUI, "kuang02"), x + 360-ani_x, y + 820,1);
		int i;
		for (i = 0; i < cards.length; ++i) {
			// Card positions ignore the inherited x and y; rows are 128 apart from 562 down.
			cards[i].setPostion(360-ani_x-2, i * 128 + 562);
			cards[i].draw(batch);
		}
		draw_detaile(batch);
		
		// Six empty star slots 54 apart; lv + 1 filled stars are drawn over them, so level 0 shows
		// one star.
		for (i = 0; i < 6; ++i) {
			frame.drawTextureRegionCenter(batch,frame.getTextureRegion(frame.TA_NEWOI, "xingxing_di"), x + 373
					+ i * 54, y + 150,0.9f);
		}
		if(selectCard!=null){
			frame.drawPngStringTL(batch,"技能:"+selectCard.skill_name,0.9f,0x5a3006ff,x+400,y+205,1);
			frame.drawPngStringTL(batch,"战斗力:"+selectCard.fight_power,0.9f,0x5a3006ff,x+400,y+240,1);
			if(selectCard.isHaved){
				for (i = 0; i < selectCard.lv + 1; ++i) {
					frame.drawTextureRegionCenter(batch,frame.getTextureRegion(frame.TA_NEWOI, "xingxing"), x + 373
							+ i * 54, y + 150,0.9f);
				}
				// Reloads exp and lv from frame every frame, so changes made elsewhere show on the
				// bar.
				selectCard.exp = frame.petExp[selectCard.petType];
				selectCard.lv = frame.petLv[selectCard.petType];
				updateAniExp(selectCard.exp);
				int maxExp=selectCard.maxExp;
				// Bar width scales to 297 pixels: aniExp 50 of maxExp 100 gives 148.5, truncated
				// to 148.
				frame.drawTexture(batch,frame.getTexturePng("jdt01"), x + 364, y + 426, 0, 0,
	                    (int)((aniExp*1.0f/maxExp)*297), 19);
				frame.drawPngStringCenter(batch,(int)aniExp+"/"+maxExp, 0.8f, -1, x+515, y+415,0);
				if(isCanLvUp()){
					int lvUpColor;
					// The count is white when at least one item 0 is held, and orange-red
					// otherwise.
					if (frame.itemNum[0] > 0)
						lvUpColor = 0xffffffff;
					else
						lvUpColor = 0xfd4600ff;
					b_lvup.setText(frame.itemNum[0] + "/" + item0_needNum[selectCard.lv], lvUpColor,-55,-5);
					b_lvup.drawImageButton(batch);
				}else if(selectCard.exp!=selectCard.maxExp)
					b_toeat.drawImageButton(batch);
			}
			if (selectCard.isHaved && !selectCard.isFight)
				b_fight.drawImageButton(batch);
			else if (!selectCard.isHaved) {
				b_buy.drawImageButton(batch);
			}
			frame.drawPngStringCenter(batch,selectCard.name, 1.2f, -1, x+435, y+45,0);
			if(show_detaile)
				b_closeDetaile.drawImageButton(batch);
			else b_showDetaile.drawImageButton(batch);
		}
		b_close.drawImageButton(batch);
		
	}

	/**
	 * Needs full exp and a level below the last index, MAX_PETLEVEL - 1.
	 */
	boolean isCanLvUp() {
		return selectCard != null && selectCard.exp == selectCard.maxExp
				&& selectCard.lv != frame.MAX_PETLEVEL - 1;
	}

	boolean isCanEat() {
		return selectCard != null && selectCard.exp < selectCard.maxExp;
	}

	@Override
	public boolean touchDown(int x, int y) {
		 
		// Returns false without calling super, so no press reaches anything during a slide.
		if(isMoving())return false;
		
		b_close.touchDown(x, y);
		// Cards can't be pressed while the detail panel is shown.
		if(!show_detaile)
		for (int i = 0; i < cards.length; ++i) {
			cards[i].touchDown(x, y);
		}
		if (selectCard != null) {
			if (selectCard.isHaved) {
				if (isCanLvUp()) {
					b_lvup.touchDown(x, y);
				} else if (isCanEat()) {
					b_toeat.touchDown(x, y);
				}
			}
			if (selectCard.isHaved) {
				b_fight.touchDown(x, y);
			} else if (!selectCard.isHaved) {
				b_buy.touchDown(x, y);
			}
			if(show_detaile)
				b_closeDetaile.touchDown(x, y);	
			else b_showDetaile.touchDown(x, y);	
		}
		return super.touchDown(x, y);
	}

	boolean isCanTouchCard(int x, int y) {
		return Assistant.insideRect(x, y, 0, 555, 720, 600);
	}

	boolean isShowAddExpFX;
	ImageButton b_lvup;
	ImageButton b_toeat;
	ImageButton b_buy;
	ImageButton b_fight;
	ImageButton b_close;
	ImageButton b_showDetaile;
	ImageButton b_closeDetaile;
	
	/**
	 * Stores the gained amount and sets isShowAddExpFX at full alpha before the card takes the
	 * experience.
	 */
	public void toEat(int addExp) {
		if (selectCard != null) {
			toEatExp = addExp;
			alpha = 1;
			isShowAddExpFX = true;
			selectCard.toEat(addExp);
		}
	}

	@Override
	public boolean touchUp(int x, int y) {
		 
		if(isMoving())return false;
		
		// Closing refreshes the pet icon, hides this screen, restarts u_mode_time and re-shows
		// teaching step 4 or 11 if it is current.
		if (b_close.touchUp(x, y)) {
			frame.updateHavePetIcon();
			frame.showPetInterface = false;
			frame.u_mode_time.start();
			switch(frame.teachInterface.st){
			case 4:
				frame.teachInterface.Show(4);
				break;
			case 11:
				frame.teachInterface.Show(11);
				break;
			}
		} else {
			if (selectCard != null) {
				if (selectCard.isHaved) {
					if (isCanLvUp()) {
						if (b_lvup.touchUp(x, y)) {
							System.out.println("进化通道！！！！！！");
							// Opens the shop only when toLvUp returns false and libaoPermit[1] is
							// false; it saves either way.
							if (!selectCard.toLvUp()&&!frame.libaoPermit[1])
								frame.openShop();
							frame.save();
							return false;
						}
					} else if (isCanEat()) {
						if (b_toeat.touchUp(x, y)) {
							// Opens the food choice and preselects the first food in allfoodlist,
							// copying it into showObjIon.
							frame.ShowFoodChioce = true;
							frame.petfood_aniExp = selectCard.exp;
							frame.reset_bs_AniX();
							System.out.println("allfoodlist.size========="
									+ frame.allfoodlist.size());
							if (frame.allfoodlist.size() > 0) {
								Item foo = frame.allfoodlist
										.get(0);
								foo.isSelect = true;
								frame.showObjIon = new Item(
										foo.type, foo.state);
								frame.showObjIon.num = foo.num;
								frame.selectedFood = foo;
							}
							frame.save();
							return false;
						}
					}
				}
				if (selectCard.isHaved) {
					if (b_fight.touchUp(x, y)) {
						// Acts only if the pet is not already fighting; setPetInfo then reloads
						// every card so the fight flags match.
						if (!selectCard.isFight) {
							frame.petIsFight = true;
							selectCard.toFight();
							setPetInfo();
							frame.save();
							
							
							Map<String, Object> map = new TreeMap<String, Object>();
							map.put("petType", ""+selectCard.petType);
							map.put("petLevel", ""+selectCard.lv);
							map.put("gameState", ""+frame.getState());
							TalkingDataGA.onEvent("fightPet",map);
							return false;
						}
					}
				} else if (!selectCard.isHaved) {
					if (b_buy.touchUp(x, y)) {
						// Needs at least 150 stars, or the shop opens; setInfo reloads the card as
						// owned.
						if (frame.star >= PETCONSUME) {
							selectCard.isHaved = true;
							frame.petHave[selectCard.petType] = true;
							frame.consumeStar(PETCONSUME);
							selectCard.setInfo(selectCard.petType);
							frame.save();
							
							Map<String, Object> map = new TreeMap<String, Object>();
							map.put("petType", ""+selectCard.petType);
							TalkingDataGA.onEvent("buyPet",map);
							// Records one "buyPet" item bought at PETCONSUME.
							TDGAItem.onPurchase("buyPet", 1, PETCONSUME);
							return false;
						} else
							frame.openShop();
					}
				}
				if(show_detaile){
					if(b_closeDetaile.touchUp(x, y))
					show_detaile = false;
				}	
				else {
					if(b_showDetaile.touchUp(x, y))
					show_detaile = true;
				}
			}
			// Tapping a card clears every selection, marks that card, and sets aniExp to its exp
			// so the bar doesn't animate from the previous pet.
			if(!show_detaile)
			for (int i = 0; i < cards.length; ++i) {
				if (cards[i].touchUp(x, y)) {
					for (int ii = 0; ii < cards.length; ++ii)
						cards[ii].resSelect();
					cards[i].isSelect = true;
					selectCard = cards[i];
					frame.selectCard = cards[i];
					aniExp = selectCard.exp;
				}
			}
			return super.touchUp(x, y);
		}
		// After closing, returns false without calling super.
		return false;
	}
}
