package com.valberel.sqbbxmx;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Steps the tests of the tutorial, mode panel, pause menu and tasks share. */
final class PanelWalk {
	private PanelWalk() {
	}

	/** Frames until the condition holds, at most maxMs; fails past it. */
	static void until(Device d, long maxMs, BooleanSupplier c) {
		long end = System.currentTimeMillis() + maxMs;
		while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
			d.frame();
		}
		assertTrue("waited " + maxMs + " ms: " + d.status(), c.getAsBoolean());
	}

	/** Launch and wait for the main menu. */
	static Device menu() throws Exception {
		Device d = Device.start(null);
		until(d, 8000, () -> state() == 1);
		return d;
	}

	/** From the menu to the map, closing today's sign-in panel. */
	static void map(Device d) {
		d.tap(360, 580);
		until(d, 3000, () -> "open".equals(GdxFrame.me.AniFace_QianDao.aniEndMark));
		d.tap(630, 300);
		until(d, 3000, () -> !is("showQianDao"));
	}

	/** To the map with the first-run tutorial and its tips marked done. */
	static Device mapDone() throws Exception {
		Device d = menu();
		GdxFrame.teachEnd0 = true;
		Arrays.fill(GdxFrame.teachEnd1, true);
		map(d);
		return d;
	}

	/** Map → mode panel (waits for it to open). */
	static void modePanel(Device d) {
		d.tap(360, 560);
		until(d, 3000, () -> GdxFrame.showPlayMode_info);
	}

	/** Waits out the level banner that blocks the board after a new board. */
	static void board(Device d) {
		until(d, 6000, () -> !GdxFrame.me.mapLoading);
	}

	/** Opens the pause menu and waits for it. */
	static void pause(Device d) {
		d.tap(36, 36);
		until(d, 3000, () -> "open".equals(GdxFrame.me.AniFace_Stop.aniEndMark));
	}

	/** Pause menu → back to the map. */
	static void backToMap(Device d) {
		pause(d);
		d.tap(360, 710);
		until(d, 3000, () -> state() == 4 && !is("showPopMenu"));
	}

	/** Taps the first block that has a same-coloured neighbour; returns the board before. */
	static String move(Device d) {
		Block[][] m = (Block[][]) Device.field("map");
		String before = d.board();
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				if (m[r][c] != null && (c < 9 && m[r][c + 1] != null && m[r][c + 1].getId() == m[r][c].getId()
						|| r < 9 && m[r + 1][c] != null && m[r + 1][c].getId() == m[r][c].getId())) {
					d.tap(36 + 72 * c, 503 + 72 * r);
					return before;
				}
			}
		}
		throw new AssertionError("no move:\n" + before);
	}

	static int state() {
		return (Integer) Device.field("state");
	}

	static boolean is(String flag) {
		return (Boolean) Device.field(flag);
	}

	static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void set(Class<?> c, String name, Object v) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, v);
	}
}
