package com.valberel.sqbbxmx;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Shared steps for the play tests: reaching a game the way a player does, boards, taps. */
final class GameSteps {
	private GameSteps() {
	}

	/** Launch, with the first-run tutorial marked done, then start → big map → sign-in closed. */
	static Device map() throws Exception {
		return PanelWalk.mapDone();
	}

	/** From the map: "game" → new adventure (or, with endless, the endless start), level banner over. */
	static Device play(Device d, boolean endless) {
		d.tap(360, 560);
		d.frames(500);
		if (endless) {
			d.tap(360, 850);
		} else {
			d.tap(510, 545);
		}
		until(d, () -> !(boolean) Device.field("mapLoading"));
		return d;
	}

	/** Puts blocks on the board: the last string is row 9 (the bottom); digits are colours, '.' none. */
	static void board(String... rows) {
		Block[][] map = (Block[][]) Device.field("map");
		for (Block[] row : map) {
			Arrays.fill(row, null);
		}
		for (int i = 0; i < rows.length; i++) {
			int r = 10 - rows.length + i;
			for (int c = 0; c < 10; c++) {
				char ch = rows[i].charAt(c);
				map[r][c] = ch == '.' ? null : new Block(ch - '0', c, r, 467);
			}
		}
	}

	static String rows(Device d, int from) {
		String[] b = d.board().split("\n");
		return String.join("/", Arrays.copyOfRange(b, from, 10));
	}

	static void tapCell(Device d, int row, int col) {
		d.tap(36 + 72 * col, 503 + 72 * row);
	}

	/** Frames until the condition holds (at most 15 s of them). */
	static void until(Device d, BooleanSupplier c) {
		PanelWalk.until(d, 15000, c);
	}

	/** n items of a type into the bag (5..11: item types, 12: diamonds). */
	static void give(int type, int n) {
		MapStart.give(type, -1, n);
	}

	/** True once the Spine panel's open animation has played. */
	static boolean opened(String panel) {
		return "open".equals(((AniInterface) Device.field(panel)).aniEndMark);
	}

	static int score() {
		return (int) Device.field("tmpScore");
	}

	static Object call(String name, Object... args) throws Exception {
		for (Method m : GdxFrame.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(GdxFrame.me, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	static void set(String name, Object value) throws Exception {
		Field f = GdxFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(GdxFrame.me, value);
	}
}
