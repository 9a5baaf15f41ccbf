/*
 * Holds the sorted column and its direction. The column is fixed at construction and only the
 * direction can change, so the same object can flip between ASC and DESC.
 */
package com.dorrarel.spmobile.spv4.common;

/**
 * Sortierung einer Liste: die Spalte (View-Id des Spaltenkopfs) und die Richtung.
 */
public class SortBy {

	public static final int ASC = 1;
	public static final int DESC = 2;

	private int column;
	private int direction;

	public SortBy(int column, int direction) {
		this.column = column;
		this.direction = direction;
	}

	public int getColumn() {
		return column;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
}
