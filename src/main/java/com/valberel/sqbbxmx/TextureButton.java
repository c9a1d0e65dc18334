/*
 * Implements an on-screen button centred at (x, y). Its hit box is sized either from one region of
 * a shared region array, chosen by id, or from a single image. Drawing is handed to the listener
 * along with the id, position, size, selected flag and regions. A touch down highlights a plain
 * button, and a touch up inside it reports clicked(id). Checkbox buttons ignore touch down and
 * flip their state on each release inside, while plain buttons always clear the highlight on
 * release.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureButton {
	public static final int BUTTON_NEWGAME = 0;//开始新游戏按钮
	public static final int BUTTON_CONTINUE = 1;//继续游戏按钮
	public static final int BUTTON_MAINMENU_SHOP = 2;//主菜单商店按钮
	public static final int BUTTON_MOREGAME = 3;//更多游戏按钮
	public static final int BUTTON_MAINMENU_POP = 4;//主菜单回到主界面按钮
	public static final int BUTTON_GAME_POP = 5;//游戏中返回主菜单按钮
	public static final int BUTTON_GAME_SHOP = 6;//游戏中商店按钮
	public static final int BUTTON_ITEM_INTERCHANGE = 7;//道具调换
	public static final int BUTTON_ITEM_SMASH = 8;//技能
	public static final int BUTTON_QUIT_YES = 9;//退出按钮是
	public static final int BUTTON_QUIT_NO = 10;//退出按钮否
	public static final int BUTTON_SHOP_BUY_0 = 11;//购买物品
	public static final int BUTTON_SHOP_BUY_1 = 12;
	public static final int BUTTON_SHOP_BUY_2 = 13;
	public static final int BUTTON_SHOP_BUY_3 = 14;
	public static final int BUTTON_SHOP_BUY_4 = 15;
	public static final int BUTTON_SHOP_BUY_5 = 16;
	public static final int BUTTON_STAR_USE = 17;//使用星币购买
	public static final int BUTTON_PUSH_BUY = 18;//点击购买
	public static final int BUTTON_POP_MAINMENU = 19;//弹出的返回主菜单按钮
	public static final int BUTTON_POP_SOUND = 20;//弹出的开关音效按钮
	public static final int BUTTON_POP_SHOP = 21;//弹出的商店按钮
	public static final int BUTTON_DIALOG_CLOSE = 22;//关闭提示窗口按钮
	public static final int BUTTON_BACK = 23;//返回按钮

	public static final float SELECED_SCALE = 1.2f;//被点中按钮的图标倍率
	private int id;//按钮标号
	private int x, y;//按钮中心点位置
	private int width, height;//按钮宽度与高度
	private TextureRegion[] textureRegion;//按钮图像资源数组
	/**
	 * For a plain button this is true only while the current press is inside it. For a checkbox it
	 * is the on/off state, and only touchUp changes it.
	 */
	private boolean isSeleced, isCheckbox;//是否被选中, 是否为checkbox

	private TextureButtonListener buttonListener;//按钮处理接口

	/**
	 * @param x      按钮中心点坐标
	 * @param y      按钮中心点坐标
	 */
	public TextureButton(TextureRegion[] img_ui, int id, int x, int y, boolean isCheckbox,
	                     TextureButtonListener buttonListener) {
		this.textureRegion = img_ui;
		this.buttonListener = buttonListener;
		this.id = id;
		this.x = x;
		this.y = y;
		this.isCheckbox = isCheckbox;
		// Each id takes its size from one region index, so the array must hold that index.
		// BUTTON_DIALOG_CLOSE reads index 66, so the array needs at least 67 entries. An id not
		// listed here leaves width and height at 0.
		switch (id) {
			case TextureButton.BUTTON_NEWGAME:
			case TextureButton.BUTTON_CONTINUE:
			case TextureButton.BUTTON_MAINMENU_SHOP:
				// The new game, continue and main menu shop buttons share the size of region 15,
				// as do the three pop buttons below.
				this.width = textureRegion[15].getRegionWidth();
				this.height = textureRegion[15].getRegionHeight();
				break;
			case TextureButton.BUTTON_MOREGAME:
				this.width = textureRegion[9].getRegionWidth();
				this.height = textureRegion[9].getRegionHeight();
				break;
			case TextureButton.BUTTON_MAINMENU_POP:
			case TextureButton.BUTTON_GAME_POP:
				this.width = textureRegion[2].getRegionWidth();
				this.height = textureRegion[2].getRegionHeight();
				break;
			case TextureButton.BUTTON_GAME_SHOP:
				this.width = textureRegion[53].getRegionWidth();
				this.height = textureRegion[53].getRegionHeight();
				break;
			case TextureButton.BUTTON_ITEM_INTERCHANGE:
				this.width = textureRegion[61].getRegionWidth();
				this.height = textureRegion[61].getRegionHeight();
				break;
			case TextureButton.BUTTON_ITEM_SMASH:
				this.width = textureRegion[62].getRegionWidth();
				this.height = textureRegion[62].getRegionHeight();
				break;
			case TextureButton.BUTTON_QUIT_YES:
				this.width = textureRegion[10].getRegionWidth();
				this.height = textureRegion[10].getRegionHeight();
				break;
			case TextureButton.BUTTON_QUIT_NO:
				this.width = textureRegion[11].getRegionWidth();
				this.height = textureRegion[11].getRegionHeight();
				break;
			case TextureButton.BUTTON_SHOP_BUY_0:
			case TextureButton.BUTTON_SHOP_BUY_1:
			case TextureButton.BUTTON_SHOP_BUY_2:
			case TextureButton.BUTTON_SHOP_BUY_3:
			case TextureButton.BUTTON_SHOP_BUY_4:
			case TextureButton.BUTTON_SHOP_BUY_5:
				// All six shop buy buttons share the size of region 14, so they hit-test alike and
				// differ only by id.
				this.width = textureRegion[14].getRegionWidth();
				this.height = textureRegion[14].getRegionHeight();
				break;
			case TextureButton.BUTTON_STAR_USE:
			case TextureButton.BUTTON_PUSH_BUY:
				this.width = textureRegion[3].getRegionWidth();
				this.height = textureRegion[3].getRegionHeight();
				break;
			case TextureButton.BUTTON_POP_MAINMENU:
			case TextureButton.BUTTON_POP_SOUND:
			case TextureButton.BUTTON_POP_SHOP:
				this.width = textureRegion[15].getRegionWidth();
				this.height = textureRegion[15].getRegionHeight();
				break;
			case TextureButton.BUTTON_DIALOG_CLOSE:
				this.width = textureRegion[66].getRegionWidth();
				this.height = textureRegion[66].getRegionHeight();
				break;
			case TextureButton.BUTTON_BACK:
				this.width = textureRegion[27].getRegionWidth();
				this.height = textureRegion[27].getRegionHeight();
				break;
		}
	}

	/**
	 * The image is wrapped in a one-element array so renderButton gets the same parameter shape. A
	 * listener choosing regions by id will see the new game id but can only use index 0.
	 */
	public TextureButton(TextureRegion buttonImg, int x, int y, boolean isCheckbox, TextureButtonListener buttonListener) {
		this.textureRegion = new TextureRegion[1];
		textureRegion[0] = buttonImg;
		this.buttonListener = buttonListener;
		// The size is the image's, and clicked reports this button as BUTTON_NEWGAME (0).
		this.width = buttonImg.getRegionWidth();
		this.height = buttonImg.getRegionHeight();
		this.id = BUTTON_NEWGAME;
		this.x = x;
		this.y = y;
		this.isCheckbox = isCheckbox;
	}

	public void render(SpriteBatch spriteBatch) {
		buttonListener.renderButton(id, x, y, width, height, isSeleced, spriteBatch, textureRegion);
	}

	/**
	 * 按下处理函数
	 *
	 * @param touchX 输入屏幕坐标
	 * @param touchY 输入屏幕坐标
	 */
	public void touchDown(int touchX, int touchY) {
		// A checkbox ignores presses; its state changes only in touchUp.
		if (!isCheckbox) {
			//在按钮中
			if (Assistant.insideRect(touchX, touchY, x - width / 2, y - height / 2,
					width, height)) {
				// The sound plays only when the button becomes selected, so repeated touch downs
				// inside it stay silent.
				if (!isSeleced) {
					buttonListener.playButtonSound();
				}
				isSeleced = true;
			} else {
				isSeleced = false;
			}
		}
	}

	/**
	 * 抬起处理函数
	 *
	 * @param touchX 输入屏幕坐标
	 * @param touchY 输入屏幕坐标
	 */
	public void touchUp(int touchX, int touchY) {
		// Only the release point is tested. A press elsewhere that is released inside still fires
		// clicked, and a press inside that is released outside does not.
		if (Assistant.insideRect(touchX, touchY, x - width / 2, y - height / 2,
				width, height)) {
			buttonListener.clicked(id);
			if (isCheckbox) {
				buttonListener.playButtonSound();
				// Each release inside flips the state: off, then on, then off.
				isSeleced = !isSeleced;
			}
		}
		if (!isCheckbox) {//非checkbox,才要取消被选中的图像转换
			isSeleced = false;
		}
	}

}
