/*
 * Shows a task panel with two tabs: a daily list drawn from a pool of 28 tasks, and 12
 * achievements split into three pages of five. resDailyTask writes five daily ids into
 * GdxFrame.D_taskInfoId. toShow resets the view, and setInfo rebuilds the daily list and all row
 * positions from those ids. draw, touchDown and touchUp then branch on the shared state and page
 * fields. A row that handles a release triggers frame.save(), and closing the panel hides it and
 * starts GdxFrame.u_mode_time.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class TaskInterface {
	ImageButton b_close;
	ImageButton b_left, b_right;
	public static final int DAILY = 0;
	public static final int ACHIEVE = 1;

	/**
	 * Selected tab, DAILY or ACHIEVE, which draw and both touch handlers branch on.
	 */
	private int state;

	private final int maxPage = 3;
	/**
	 * Achievement page, kept in 0 to 2 because the touchUp switch only lets page 0 go up and page
	 * 2 go down. Rows page*5 up to min(page*5+5, 12) are shown, so page 2 shows only rows 10 and
	 * 11.
	 */
	private int page;

	GdxFrame frame;
	/**
	 * One entry per daily id 0 to 27, created once; the highest band resDailyTask draws from ends
	 * at 27, inside this array.
	 */
	private TaskInfo[] D_taskInfo;
	private final int A_taskNum = 12;
	private TaskInfo[] A_taskInfo;
	/**
	 * Daily entries on offer, in slot order, rebuilt by setInfo from GdxFrame.D_taskInfoId.
	 */
	private ArrayList<TaskInfo> D_taskList;

	public TaskInterface(GdxFrame frame) {
		this.frame = frame;
		b_close = new ImageButton(GdxFrame.TA_NEWOI, new String[] { "icon_close" });
		b_close.setPostion(665, 167);

		b_left = new ImageButton(GdxFrame.TA_NEWOI, new String[] { "icon_jt_a" });
		b_left.setPostion(330, 993);

		b_right = new ImageButton(GdxFrame.TA_NEWOI, new String[] { "icon_jt_a" });
		b_right.setPostion(488, 993);

		D_taskInfo = new TaskInfo[28];
		for (int i = 0; i < D_taskInfo.length; i++) {
			D_taskInfo[i] = new TaskInfo(DAILY, i);
		}

		A_taskInfo = new TaskInfo[A_taskNum];
		for (int i = 0; i < A_taskInfo.length; i++) {
			A_taskInfo[i] = new TaskInfo(ACHIEVE, i);
		}

		D_taskList = new ArrayList<TaskInfo>();
	}

	/**
	 * Opens on the daily tab and calls setInfo so the rows match the current ids; call it after
	 * resDailyTask for a new draw to appear.
	 */
	public void toShow() {
		state = DAILY;
		page = 0;
		setInfo();
	}

	/**
	 * Draws one id into each of slots 0 to 2 with bounds 0 and 5, 6 and 11, 12 and 17, then into
	 * slots 3 and 4 with bounds 18 and 22, 23 and 27, clearing D_taskFinished and D_taskHaveGet
	 * for each chosen id. For example, i = 1 in the second loop passes 5+18 = 23 and 10+18-1 = 27.
	 */
	public void resDailyTask() {
		int k;
		for (int i = 0; i < 3; i++) {
			k = Assistant.getRandomInt(6 * i, 6 * (i + 1) - 1);
			GdxFrame.D_taskInfoId[i] = k;
			GdxFrame.D_taskFinished[k] = false;
			GdxFrame.D_taskHaveGet[k] = false;
		}
		for (int i = 0; i < 2; i++) {
			k = Assistant.getRandomInt(5 * i + 18, 5 * (i + 1) + 18 - 1);
			GdxFrame.D_taskInfoId[i + 3] = k;
			GdxFrame.D_taskFinished[k] = false;
			GdxFrame.D_taskHaveGet[k] = false;
		}
	}

	/**
	 * All rows share x 405 and step 135 down from y 350. Daily slot i sits at i*135+350, while
	 * achievement i uses i%5 so every page reuses the same five rows; achievement 7 lands at
	 * 2*135+350 = 620 on page 1.
	 */
	public void setInfo() {
		D_taskList.clear();
		int x = 405, y = 350;
		for (int i = 0; i < GdxFrame.D_taskInfoId.length; i++) {
			D_taskList.add(D_taskInfo[GdxFrame.D_taskInfoId[i]]);
			y = i * 135 + 350;
			D_taskInfo[GdxFrame.D_taskInfoId[i]].setInfo();
			D_taskInfo[GdxFrame.D_taskInfoId[i]].setPosition(x, y);
		}

		for (int i = 0; i < A_taskNum; i++) {
			y = i % 5 * 135 + 350;
			A_taskInfo[i].setInfo();
			A_taskInfo[i].setPosition(x, y);
		}
	}

	public void draw(SpriteBatch batch) {
		GdxFrame.drawTexture(batch, GdxFrame.mask, 0, 0);
		GdxFrame.drawTextureRegionTL(batch, GdxFrame.getTextureRegion(
				GdxFrame.TA_NEWTASK, "wy"), 0, 0);
		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
				GdxFrame.TA_NEWTASK, "zs_xx"), 360, 75);
		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
				GdxFrame.TA_NEWTASK, "kuang_di"), 360, 640);
		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
				GdxFrame.TA_NEWTASK, "title_rww"), 360, 155);
		b_close.drawImageButton(batch);
		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
				GdxFrame.TA_NEWTASK, "kuang_di03"), 432, 640);

		// The selected tab uses the _a regions and the other tab the _b regions, with the daily
		// tab at y 405 and the achievement tab at 660.
		if (state == DAILY) {
			GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
					GdxFrame.TA_NEWTASK, "icon_bq_a"), 45, 405);
			GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
					GdxFrame.TA_NEWTASK, "icon_mrrw_a"), 45, 405);
			GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
					GdxFrame.TA_NEWTASK, "icon_bq_b"), 45, 660);
			GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
					GdxFrame.TA_NEWTASK, "icon_cjrw_b"), 45, 660);

			for (int i = 0; i < D_taskList.size(); i++) {
				D_taskList.get(i).draw(batch);
			}
		} else {
			GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
					GdxFrame.TA_NEWTASK, "icon_bq_b"), 45, 405);
			GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
					GdxFrame.TA_NEWTASK, "icon_mrrw_b"), 45, 405);
			GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
					GdxFrame.TA_NEWTASK, "icon_bq_a"), 45, 660);
			GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
					GdxFrame.TA_NEWTASK, "icon_cjrw_a"), 45, 660);

			for (int i = page * 5; i < ((page + 1) * 5 < A_taskNum ? (page + 1) * 5
					: A_taskNum); i++) {
				A_taskInfo[i].draw(batch);
			}

			// 按钮状态
			GdxFrame.drawPngStringCenter(batch, (page + 1) + "/" + maxPage, 1f,
					-1, 408, 965, 1);
			// Only arrows that lead to an existing page are live buttons; on the first and last
			// page the dead arrow's slot gets the icon_jt_b region instead.
			switch (page) {
			case 0:
				b_right.drawImageButton(batch);
				GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
						GdxFrame.TA_NEWOI, "icon_jt_b"), 330, 993, 1, true, false);
				break;
			case 1:
				b_left.drawImageButton(batch, true, false);
				b_right.drawImageButton(batch);
				break;
			case 2:
				GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(
						GdxFrame.TA_NEWOI, "icon_jt_b"), 488, 993, 1);
				b_left.drawImageButton(batch, true, false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns true for the close button, either tab strip or a live page arrow. Task rows get the
	 * press, but their result is ignored, so a press on a row returns false.
	 */
	public boolean touchDown(int x, int y) {
		if (b_close.touchDown(x, y)) {
			return true;
		}
		if (Assistant.insideRect(x, y, 0, 295, 70, 235)) {
			return true;
		}

		if (Assistant.insideRect(x, y, 0, 550, 70, 235)) {
			return true;
		}

		if (state == DAILY) {
			for (int i = 0; i < D_taskList.size(); i++) {
				D_taskList.get(i).touchDown(x, y);
			}
		} else {
			for (int i = page * 5; i < ((page + 1) * 5 < A_taskNum ? (page + 1) * 5
					: A_taskNum); i++) {
				A_taskInfo[i].touchDown(x, y);
			}
			switch (page) {
			case 0:
				if (b_right.touchDown(x, y))
					return true;
				break;
			case 1:
				if (b_left.touchDown(x, y))
					return true;
				if (b_right.touchDown(x, y))
					return true;
				break;
			case 2:
				if (b_left.touchDown(x, y))
					return true;
				if (b_right.touchDown(x, y))
					return true;
				break;
			default:
				break;
			}
		}

		return false;
	}

	/**
	 * On release, close hides the panel, clears frame.haveTaskCanLq and starts
	 * GdxFrame.u_mode_time. The tab strips switch state, and only the achievement tab also resets
	 * page to 0.
	 */
	public boolean touchUp(int x, int y) {
		if (b_close.touchUp(x, y)) {
			frame.haveTaskCanLq = false;
			GdxFrame.showTaskInterface = false;
			// 开始计时
			GdxFrame.u_mode_time.start();
			return true;
		}

		if (Assistant.insideRect(x, y, 0, 295, 70, 235)) {
			state = DAILY;
			return true;
		}

		if (Assistant.insideRect(x, y, 0, 550, 70, 235)) {
			state = ACHIEVE;
			page = 0;
			return true;
		}

		// A row that handled the release saves but does not return, so checking goes on and the
		// method can still return false after saving.
		if (state == DAILY) {
			for (int i = 0; i < D_taskList.size(); i++) {
				// Only a task that handled the release triggers a save.
				if (D_taskList.get(i).touchUp(x, y)) {
					frame.save();
				}
			}
		} else {
			for (int i = page * 5; i < ((page + 1) * 5 < A_taskNum ? (page + 1) * 5
					: A_taskNum); i++) {
				if (A_taskInfo[i].touchUp(x, y)) {
					frame.save();
				}
			}
			// Each arrow moves one page and returns true, so one release turns at most one page.
			switch (page) {
			case 0:
				if (b_right.touchUp(x, y)) {
					page++;
					return true;
				}
				break;
			case 1:
				if (b_left.touchUp(x, y)) {
					page--;
					return true;
				}
				if (b_right.touchUp(x, y)) {
					page++;
					return true;
				}
				break;
			case 2:
				if (b_left.touchUp(x, y)) {
					page--;
					return true;
				}
				break;
			default:
				break;
			}
		}

		return false;
	}
}
