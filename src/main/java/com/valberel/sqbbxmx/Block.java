/*
 * Holds one board cell's colour, logical cell and drawn pixel position, and slides the drawn
 * position toward the cell a few pixels per frame. Game logic changes col and row at once through
 * move. render then moves the picture, and isMoving reports when it has arrived. touch tests
 * against where the block is drawn. The selected and marked flags are left for the board code, and
 * save and load use a fixed three-int record.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One 72x72 cell of the 10x10 board. Its resting top-left is (col*72, offsetY+row*72) in the
 * y-down screen; the drawn position (x, y) slides there after a move.
 */
public class Block {
	private static final int SIZE = 72;     // 格子大小
	/**
	 * A one-cell move of 72 px takes three frames: 30, 60, then 72.
	 */
	private static final int SPEED = 30;    // 每帧移动的像素
	private int id;                         // 颜色 0-4
	private int col;
	private int row;
	/**
	 * The screen y of row 0's top edge. It is not saved, so load receives it from the caller.
	 */
	private int offsetY;
	private int x, y;                       // 当前绘制位置，左上角
	private boolean selected;
	private boolean marked;

	/**
	 * Starts at rest in its cell.
	 */
	public Block(int id, int col, int row, int offsetY) {
		this.id = id;
		this.col = col;
		this.row = row;
		this.offsetY = offsetY;
		x = col * SIZE;
		y = offsetY + row * SIZE;
	}

	/**
	 * Starts with its top edge at startY and falls to its cell.
	 */
	public Block(int id, int col, int row, int offsetY, int startY) {
		this(id, col, row, offsetY);
		y = startY;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCol() {
		return col;
	}

	public int getRow() {
		return row;
	}

	public int getOffsetY() {
		return offsetY;
	}

	/**
	 * The cell changes at once; the drawn position follows in render.
	 */
	public void move(int dCol, int dRow) {
		col += dCol;
		row += dRow;
	}

	public boolean isMoving() {
		// Is true while either axis is still short of the resting position of its cell.
		return x != col * SIZE || y != offsetY + row * SIZE;
	}

	/**
	 * 点是否在当前绘制的方块内
	 */
	public boolean touch(int x, int y) {
		// Uses the drawn position, so a sliding block is hit where it appears, not where its cell
		// is.
		return Assistant.insideRect(x, y, this.x, this.y, SIZE, SIZE);
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Sets both flags; (false, false) also clears the mark left by a search.
	 */
	public void setSelected(boolean selected, boolean marked) {
		this.selected = selected;
		this.marked = marked;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	/**
	 * Steps toward the cell, then draws img_block[id], with img_block[5] over it when selected.
	 */
	public void render(SpriteBatch batch, TextureRegion[] img_block) {
		// Each axis steps on its own, so a move in both directions travels diagonally until one
		// axis arrives.
		x = step(x, col * SIZE);
		y = step(y, offsetY + row * SIZE);
		// img_block needs at least six regions: the colour images at 0..4 and the selection
		// overlay at 5.
		GdxFrame.drawTextureRegionTL(batch, img_block[id], x, y);
		if (selected) {
			GdxFrame.drawTextureRegionTL(batch, img_block[5], x, y);
		}
	}

	private static int step(int v, int to) {
		// Clamped at the target so the position never overshoots. For example, from 100 to 172 it
		// goes 130, 160, 172.
		return v < to ? Math.min(v + SPEED, to) : Math.max(v - SPEED, to);
	}

	/**
	 * Record is three ints: id, col, row, the order load reads them.
	 */
	public void save(DataOutputStream dos) throws IOException {
		// Selection, marking, offsetY and the drawn position are not written.
		dos.writeInt(id);
		dos.writeInt(col);
		dos.writeInt(row);
	}

	/**
	 * The block comes back at rest in its cell.
	 */
	public static Block load(DataInputStream dis, int offsetY) throws IOException {
		int id = dis.readInt();
		int col = dis.readInt();
		int row = dis.readInt();
		return new Block(id, col, row, offsetY);
	}
}
