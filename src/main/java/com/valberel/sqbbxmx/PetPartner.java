/*
 * Draws a small portrait of one pet type and computes that pet's bonus score. draw skips
 * everything while isFight is set; otherwise it stacks two frame images and the head image at 0.6
 * scale at the point from setPosition.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PetPartner{
	int x;
	int y;
	private int type;
	public PetPartner(int type,int shape){
		 // The name joins the type and shape numbers, so type 1 with shape 2 gives "head12".
		 img = GdxFrame.getTextureRegion(GdxFrame.TA_HEADICON, "head" + type + shape);
		 this.type=type;
	}
	/**
	 * Bonus percent indexed by pet level from GdxFrame.petLv; six entries cover levels 0 to 5.
	 */
	public static int[] PASSIVEPROBABILITY = new int[]{20,30,40,50,60,80};
	boolean isFight;
	TextureRegion img;
	public void setInfo(boolean isFight){
		this.isFight=isFight;
	}
	public void setPosition(int x,int y){
		this.x=x;
		this.y=y;
	}
	public void draw(SpriteBatch batch){
		if(isFight)
			return;
		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI, "kuang_di1a"), x, y, 0.6f);
		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI, "kuang_gx"), x, y, 0.6f);
		GdxFrame.drawTextureRegionCenter(batch, img, x, y, 0.6f);
		
	}
	/**
	 * Scores only when blockID equals this pet's type, 0 to 4; type 2 at level 1 with score 55
	 * gives 55*30/100 = 16 by integer division, and other IDs give 0.
	 */
	public int addPetScore(int blockID,int score){
		int addScore = 0;
		switch(blockID){
		case 0:
			if(type==0)
				addScore = (score*PASSIVEPROBABILITY[GdxFrame.petLv[type]])/100;
			break;
		case 1:
			if(type==1)
			addScore = (score*PASSIVEPROBABILITY[GdxFrame.petLv[type]])/100;
			break;
		case 2:
			if(type==2)
			addScore = (score*PASSIVEPROBABILITY[GdxFrame.petLv[type]])/100;
			break;
		case 3:
			if(type==3)
			addScore = (score*PASSIVEPROBABILITY[GdxFrame.petLv[type]])/100;
			break;
		case 4:
			if(type==4)
			addScore = (score*PASSIVEPROBABILITY[GdxFrame.petLv[type]])/100;
			break;
		}
		System.out.println("addScore====================="+addScore);
		return addScore;
	}
}
