/*
 * Drives the shop's Spine panel and turns box touches into page changes, money payments and
 * diamond purchases. setAni opens and closes the panel, and end hides it once the close animation
 * finishes. A touch must go down on a box and come up on the same box to act. render draws the
 * panel and then writes each good's name and price at that box's current centre, taking the goods
 * from PAY_PRICE on page 0 and from GOODS elsewhere. Purchases are charged here and queued in
 * shoplist.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.tendcloud.tenddata.TDGAItem;

import java.util.ArrayList;

/**
 * Shop panel on the Spine skeleton "shop", with five pages picked by the boxes tab0..tab4. Page 0
 * sells diamonds for money; pages 1..4 sell items for diamonds. The goods sit on the boxes
 * good0..good5. Bought items wait in shoplist until GdxFrame moves them into the bag.
 */
public class ShopInterface implements AniInterfaceStateListener {
	GdxFrame frame;
	AniInterface ani;
	ArrayList<Item> shoplist = new ArrayList<Item>();
	/**
	 * The page whose goods are active. It indexes CLOSE and GOODS and selects the skin.
	 */
	private int page;

	// Close ids by page, as the BACK key uses them.
	private static final int[] CLOSE = { 5, 6, 7, 27, 8 };
	// Money price of pay(1..5), in yuan.
	private static final int[] PAY_PRICE = { 2, 6, 10, 15, 20 };
	// Item types on good0, good1 of pages 1..4; page 0 has none.
	private static final int[][] GOODS = { {}, { Item.TYPE_ITEM1, Item.TYPE_ITEM2 },
			{ Item.TYPE_ITEM3, Item.TYPE_ITEM4 }, { Item.TYPE_ITEM5 }, { Item.TYPE_ITEM6 } };

	public ShopInterface(GdxFrame frame) {
		this.frame = frame;
		ani = new AniInterface("shop", 0, 0, this);
	}

	/**
	 * 0 opens on page 0, 1..4 show that page, and 5, 6, 7, 27, 8 close from pages 0..4.
	 */
	public void setAni(int id) {
		switch (id) {
		case 0:
			page = 0;
			// The skin is applied before the open animation, so the first frame already shows page
			// 0.
			ani.setSkin("page0");
			ani.setAniSt("open", "jingzhi");
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			page = id;
			ani.setSkin("page" + id);
			// Only the skin changes here; the looping animation keeps playing.
			break;
		case 5:
		case 6:
		case 7:
		case 27:
		case 8:
			// The panel stays visible until this one-shot ends, when end clears showShop.
			ani.setAniSt("close", null);
			break;
		}
	}

	public int getState() {
		return page;
	}

	// The shop is hidden once its close animation has played.
	@Override
	public void end(AniInterface name) {
		if (name.isType("shop", "close")) {
			GdxFrame.showShop = false;
		}
	}

	public void touchDown(int x, int y) {
		// Plays a box's same-named animation, if it has one, and then goes back to looping
		// "jingzhi".
		ani.touchDownBox(x, y, "jingzhi");
	}

	public void touchUp(int x, int y) {
		String box = ani.touchUpBox(x, y);
		if (box == null)
			return;
		if (box.equals("button_close")) {
			// The same as BACK.
			setAni(CLOSE[page]);
			GdxFrame.u_mode_time.start();
		} else if (box.startsWith("tab")) {
			// Only one digit is read. For example, "tab3" gives page 3. Box names must stay
			// tab0..tab4, or the later GOODS[page] lookups go out of range.
			page = box.charAt(3) - '0';
			ani.setSkin("page" + page); // the page's tab drawn on
		} else if (box.startsWith("good")) {
			// For example, "good2" on page 0 calls pay(3), the 10 yuan entry. On page 1 it does
			// nothing, because page 1 has two goods.
			int i = box.charAt(4) - '0';
			if (page == 0) {
				if (i < PAY_PRICE.length)
					frame.pay(i + 1);
			} else if (i < GOODS[page].length) {
				buy(GOODS[page][i]);
			}
		}
	}

	private int price(int type) {
		switch (type) {
		case Item.TYPE_ITEM1:
			return GdxFrame.STAR_CONSUME;
		case Item.TYPE_ITEM2:
			return GdxFrame.SMASH_CONSUME;
		case Item.TYPE_ITEM3:
			return GdxFrame.INTERCHANGE_CONSUME;
		case Item.TYPE_ITEM4:
			// This price comes from the frame at call time, so it can differ between purchases.
			return frame.skillStar();
		case Item.TYPE_ITEM5:
			return GdxFrame.BOMB_CONSUME;
		default:
			// Every type not listed above, including TYPE_ITEM6, costs LUCKY_CONSUME.
			return GdxFrame.LUCKY_CONSUME;
		}
	}

	/**
	 * Buys one item of type for diamonds. A fresh Item goes to shoplist, since the bag may keep
	 * the very object.
	 */
	private void buy(int type) {
		int price = price(type);
		// Too few diamonds means nothing is charged or added; only the frame's short-of-diamonds
		// notice runs.
		if (GdxFrame.star < price) {
			frame.showStarLess();
			return;
		}
		GdxFrame.consumeStar(price);
		GdxFrame.D_taskFinished[20] = true;
		// Reports the item's name, a count of 1 and the diamond price to the analytics SDK.
		TDGAItem.onPurchase(Item.getName(type, -1), 1, price);
		Item item = new Item(type);
		item.num = 1;
		item.isShowBg = true;
		shoplist.add(item);
	}

	/**
	 * batch is open on entry and on return. Each goods' name and price is drawn over its box,
	 * wherever the skeleton has put it.
	 */
	public void render(PolygonSpriteBatch p_batch, Matrix4 matrix4, SpriteBatch batch) {
		ani.render(p_batch, matrix4, batch);
		// Updated after drawing, so the polygons match the pose that was just drawn.
		ani.bounds.update(ani.skeleton, true);
		for (BoundingBoxAttachment box : ani.bounds.getBoundingBoxes()) {
			if (!box.getName().startsWith("good"))
				continue;
			int i = box.getName().charAt(4) - '0';
			String name, cost;
			// CHONGZHI is indexed in step with PAY_PRICE, by the good's digit.
			if (page == 0 && i < PAY_PRICE.length) {
				name = frame.CHONGZHI[i] + Item.getName(Item.TYPE_STAR, -1);
				cost = PAY_PRICE[i] + "元";
			} else if (page > 0 && i < GOODS[page].length) {
				name = Item.getName(GOODS[page][i], -1);
				cost = price(GOODS[page][i]) + Item.getName(Item.TYPE_STAR, -1);
			} else {
				continue;
			}
			// The box centre, turned to y-down.
			FloatArray p = ani.bounds.getPolygon(box);
			float cx = 0, cy = 0;
			for (int j = 0; j < p.size; j += 2) {
				cx += p.get(j);
				cy += p.get(j + 1);
			}
			// p.size counts floats, two per vertex, so sum*2/size is the vertex mean. For example,
			// the box (0,0),(100,0),(100,40),(0,40) gives size 8, x 200*2/8 = 50 and y 80*2/8 =
			// 20, so the screen y is 1260.
			int x = (int) (cx * 2 / p.size);
			int y = 1280 - (int) (cy * 2 / p.size);
			// The name goes 20 px above the centre and the price 20 px below it.
			GdxFrame.drawPngStringCenter(batch, name, 1, -1, x, y - 20, 1);
			GdxFrame.drawPngStringCenter(batch, cost, 1, -1, x, y + 20, 1);
		}
	}
}
