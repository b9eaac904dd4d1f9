/*
 * Maps event category constants to server ids and display labels through two arrays indexed by
 * ordinal, so the constants, ids and labels must stay in the same order.
 */
package com.welrefen.android.model;

public enum EventCategory {

	MUSIC, THEATRE, TABLE_GAME, PARTY, MOVIE, GOURMET, SPORTS, CULTURE, TRAVEL, OTHERS;

	private static int[] ids = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 0 };

	private static String[] labels = new String[] { "音乐", "戏剧", "讲座", "聚会",
			"电影", "公益", "运动 ", "展览", "旅行", "其它" };

	/**
	 * Searches ids linearly, so an unknown id such as 42 falls back to OTHERS, and id 0 also maps
	 * to OTHERS because 0 is its id.
	 */
	public static EventCategory fromId(int id) {

		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return EventCategory.values()[i];
			}
		}
		return OTHERS;
	}

	public String getLabel() {
		return labels[this.ordinal()];
	}

	public int getId() {
		return ids[this.ordinal()];
	}

}
