/*
 * Shows one daily-task or achievement row: its title, description and diamond reward come from the
 * static tables indexed by id, and its finished and collected flags are copied from GdxFrame by
 * setInfo. draw picks the status artwork from those flags. touchDown and touchUp drive the collect
 * button, which responds only while a task is finished but not collected. Collecting writes back
 * to GdxFrame, pays GdxFrame.star and re-reads the flags, so setInfo should run before the first
 * draw.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;
import java.util.TreeMap;

public class TaskInfo {
	public final static int DAILY = 0;
	public final static int ACHIEVE = 1;
	/**
	 * These counts equal the lengths of the achievement and daily tables below; an id must stay
	 * below the matching one.
	 */
	public static final int A_TaskMaxNum = 12;
	public static final int D_TaskMaxNum = 28;

	private static final String D_TaskInfo[][] = { { "雕刻家", "使用一次粉碎锤。" }, { "洗牌", "使用一次重洗。" }, { "我爱外挂", "使用一次宠物技。" },{ "坚持下去", "使用一次复活药。" },
			{ "一起努力", "经历冒险，为宠物增加100点经验。" }, { "闯关达人", "闯关模式中，连闯10关。" }, { "饲育宠物", "使用香蕉进行一次喂食。" }, {
					"饲育宠物",
					"使用包菜进行一次喂食。" },
			{ "饲育宠物", "使用葡萄进行一次喂食。" }, { "饲育宠物", "使用火腿进行一次喂食。" }, { "饲育宠物", "使用蛋糕进行一次喂食。" }, { "训练宠物", "在无尽模式中，释放5次技能。" }, { "剩余奖励", "获得一次1500及以上的剩余奖励。" }, { "神算子",
							"获得一次1800及以上的剩余奖励。" },
			{ "获得夸奖", "获得5次“好”及以上称赞。" }, { "我最棒~", "获得10次“好”及以上称赞。" }, { "无尽的分", "在无尽模式中，累计获得10000分。" },
			{ "无尽的分 ", "在无尽模式中，累计获得100000分。" }, { "购物", "消耗10颗钻石。" }, { "购物", "消耗30颗钻石。" },
			{ "补给", "通过购买，为背包补充一件道具。" }, { "买买买！", "消耗100颗钻石。" }, { "进化", "完成一次进化。" },
			{ "逼不得已", "花费钻石释放一次技能。" }, { "为了胜利", "闯关模式，花费钻石使用一次道具。" }, { "一劳永逸", "无尽模式，花费钻石使用一次道具。" },
			{ "再接再厉", "使用3次复活药。" }, { "坚持不懈", "使用10次复活药 。" } };
	/**
	 * Diamond rewards, parallel to D_TaskInfo by index; for example id 5, the ten-level run task,
	 * pays 30.
	 */
	private static final int[] D_TaskAward = { 10, 10, 10,10, 10, 30, 10, 10, 10, 10, 10, 5, 5, 20, 5, 15, 5,15,5,15,5, 50,
			50, 5, 5, 10, 10, 50, };
	/**
	 * 成就的任务提示信息
	 */
	private static final String A_TaskInfo[][] = { { "起始之风", "闯关模式下闯到20\n关。" }, { "我是大师", "闯关模式下闯到100\n关。" },
			{ "还有谁?", "闯关模式下闯到500\n关。" }, { "世界之巅", "闯关模式下闯到\n1000关。" },

			{ "步步为营", "无尽模式获得\n50000分。" }, { "挑战极限", "无尽模式获得\n300000分。" }, { "超越自我", "无尽模式获得\n1000000分。" },

			{ "我爱宠物", "拥有五只宠物。" }, { "茁壮成长", "拥有五星宠物。" }, { "天下无敌", "拥有五只五星宠物。" },

			{ "为了胜利 ", "累计花费1000颗钻\n石。" }, { "壕做友?", "累计花费5000颗钻\n石。" }, };
	/**
	 * Parallel to A_TaskInfo by index, so achievement id 3 pays 1000.
	 */
	private static final int[] A_TaskAward = { 20, 100, 300, 1000, 50, 300, 500, 100, 300, 700, 200, 1000, };

	private int type;
	private int id;
	int x, y;
	boolean haveGet;
	boolean isFinished;
	ImageButton b_lingqu;

	public TaskInfo(int type, int id) {
		this.type = type;
		this.id = id;
		b_lingqu = new ImageButton(GdxFrame.TA_NEWOI, "icon_di_orang1", GdxFrame.TA_NEWTASK,
				new String[] { "icon_word_klq1" });
	}

	/**
	 * Re-run this whenever GdxFrame's task arrays change; an unknown type leaves both flags as
	 * they were.
	 */
	public void setInfo() {
		switch (type) {
		case DAILY:
			this.haveGet = GdxFrame.D_taskHaveGet[id];
			this.isFinished = GdxFrame.D_taskFinished[id];
			break;
		case ACHIEVE:
			this.haveGet = GdxFrame.A_taskHaveGet[id];
			this.isFinished = GdxFrame.A_taskFinished[id];
			break;
		default:
			break;
		}
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		// The button sits at x + 180, y + 25, the same place where draw puts the status icons, so
		// it takes their slot.
		b_lingqu.setPostion(x + 180, y + 25);
	}

	public void draw(SpriteBatch batch) {
		// 背景
		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWTASK, "kuang_di02"), x, y,
				1.000f);

		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWTASK, "kuang_dijl"), x - 215,
				y, 1.000f);
		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWOI, "zs"), x - 215, y, 1.100f);

		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWTASK, "kuang08"), x - 35,
				y + 30, 1.000f);
		GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWTASK, "word_jlzs"), x - 35,
				y + 30, 1.000f);
		// Three states: unfinished shows tb_wdc, finished and collected shows tb_ylq, and finished
		// but uncollected shows the live button.
		if (isFinished) {// 已完成
			if (haveGet) {// 已领取
				GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWTASK, "tb_ylq"),
						x + 180, y + 25, 1.000f);
			} else {
				b_lingqu.drawImageButton(batch);
			}
		} else {// 未完成
			GdxFrame.drawTextureRegionCenter(batch, GdxFrame.getTextureRegion(GdxFrame.TA_NEWTASK, "tb_wdc"), x + 180,
					y + 25, 1.000f);
		}
		switch (type) {
		case DAILY:
			GdxFrame.drawPngStringTL(batch, D_TaskInfo[id][0], 1.10f, 0xff00ff, x - 160, y - 45, 0);
			GdxFrame.drawPngStringTL(batch, D_TaskInfo[id][1], 0.72f, 0xfdca00ff, x + 15, y - 50, 0, 10, 24);
			GdxFrame.drawPngStringCenter(batch, D_TaskAward[id] + "", 1.09f, 0xfdca00ff, x - 35, y, 0);
			break;
		case ACHIEVE:
			GdxFrame.drawPngStringTL(batch, A_TaskInfo[id][0], 1.10f, 0xff00ff, x - 160, y - 45, 0);
			GdxFrame.drawPngStringML(batch, A_TaskInfo[id][1], 0.72f, 0xfdca00ff, x + 15, y - 50, 0);
			GdxFrame.drawPngStringCenter(batch, A_TaskAward[id] + "", 1.09f, 0xfdca00ff, x - 35, y, 0);
			break;
		default:
			break;
		}

	}

	public boolean touchDown(int x, int y) {
		// The press reaches the button only while the reward can be collected; the method returns
		// false in every case.
		if (isFinished && !haveGet) {
			b_lingqu.touchDown(x, y);
		}
		return false;
	}

	public boolean touchUp(int x, int y) {
		// The button's touchUp decides whether the release counts as a click, and the two flag
		// checks stop a reward being paid twice or before completion.
		if (isFinished && !haveGet && b_lingqu.touchUp(x, y)) {
			Map<String, Object> map = new TreeMap<String, Object>();
			map.put("taskType", "" + type);
			map.put("taskId", "" + id);
			TalkingDataGA.onEvent("finishiedTask", map);
			// 领取 累加钻石
			switch (type) {
			case DAILY:
				GdxFrame.D_taskHaveGet[id] = true;
				// Example: collecting daily id 5 adds 30 to star and sets D_taskHaveGet[5], so the
				// check at the top fails on later releases.
				GdxFrame.star += D_TaskAward[id];
				TDGAVirtualCurrency.onReward(D_TaskAward[id], "日常任务" + id);
				break;
			case ACHIEVE:
				GdxFrame.A_taskHaveGet[id] = true;
				GdxFrame.star += A_TaskAward[id];
				TDGAVirtualCurrency.onReward(A_TaskAward[id], "成就任务" + id);
				break;
			default:
				break;
			}
			// Refreshes the local flags from GdxFrame, so the next draw shows the collected icon
			// instead of the button.
			this.setInfo();
			return true;
		}
		return false;
	}
}
