/*
 * Event categories with display labels. Labels are looked up by ordinal, so the labels array must
 * follow the constant order.
 */
package com.welrefen.android.model;

public enum EventCategory2 {

    ALL, SALE, MUSIC, THEATRE, CULTURE, PARTY, MOVIE, OTHERS;

    private static String[] labels = new String[] {
            "全部",
            "精选",
            "音乐",
            "戏剧",
            "展览",
            "聚会",
            "电影",
            "其他"
    };

    /**
     * Codes 1 to 7 select SALE through OTHERS in declaration order. Zero, negative codes and
     * anything above 7 fall back to ALL.
     */
    public static EventCategory2 fromCode(int code) {
        switch (code) {
            case 1: return SALE;
            case 2: return MUSIC;
            case 3: return THEATRE;
            case 4: return CULTURE;
            case 5: return PARTY;
            case 6: return MOVIE;
            case 7: return OTHERS;
        }
        return ALL;
    }

    public String getLabel() {
        return labels[this.ordinal()];
    }
}
