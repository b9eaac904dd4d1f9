/*
 * Maps colour resource names to the integer IDs passed to Android's resource lookups, covering
 * values from 2131099648 to 2131099691. Every field is a public static final int, so Java inlines
 * each value into any class that reads it, and a changed value reaches those classes only after
 * they are recompiled. An ID absent from the packaged resource table makes the lookup fail with
 * Resources.NotFoundException.
 */
package com.welrefen.android;

public final class R$color {
    public static final int alpha = 2131099677;
    /**
     * Entries are listed alphabetically, not by value: alpha_parent (2131099676) sits one below
     * alpha (2131099677), so position in this list says nothing about ID order.
     */
    public static final int alpha_parent = 2131099676;
    public static final int alpha_white = 2131099678;
    public static final int alpha_white_bg = 2131099691;
    public static final int bg_color = 2131099648;
    public static final int contents_text = 2131099649;
    public static final int encode_view = 2131099650;
    public static final int gambit_mask = 2131099689;
    public static final int gender_man = 2131099679;
    public static final int gender_woman = 2131099680;
    public static final int grgray = 2131099674;
    public static final int header = 2131099673;
    public static final int help_button_view = 2131099651;
    public static final int help_view = 2131099652;
    public static final int possible_result_points = 2131099653;
    public static final int result_image_border = 2131099654;
    public static final int result_minor_text = 2131099655;
    public static final int result_points = 2131099656;
    public static final int result_text = 2131099657;
    public static final int result_view = 2131099658;
    public static final int sbc_header_text = 2131099659;
    public static final int sbc_header_view = 2131099660;
    /**
     * Here too value order differs from listing order: sbc_layout_view holds 2131099662, one above
     * sbc_list_item at 2131099661, and status_text (2131099668) is one above status_view
     * (2131099667).
     */
    public static final int sbc_layout_view = 2131099662;
    public static final int sbc_list_item = 2131099661;
    public static final int sbc_page_number_text = 2131099663;
    public static final int sbc_snippet_text = 2131099664;
    public static final int search_txt_color = 2131099681;
    public static final int share_bg = 2131099672;
    public static final int share_text = 2131099665;
    public static final int share_view = 2131099666;
    public static final int status_text = 2131099668;
    public static final int status_view = 2131099667;
    public static final int tab_bg = 2131099690;
    public static final int tab_title_color = 2131099687;
    public static final int tab_title_color_default = 2131099688;
    public static final int topic_bottom_bg = 2131099685;
    /**
     * topic_btn_bg also exists in R$drawable with the different value 2130837612; the two IDs are
     * not interchangeable, so the caller must pick the class that matches the kind of lookup it
     * makes.
     */
    public static final int topic_btn_bg = 2131099686;
    public static final int topic_hot_comtent = 2131099684;
    public static final int topic_name = 2131099683;
    public static final int translucent_background = 2131099675;
    public static final int viewfinder_frame = 2131099669;
    public static final int viewfinder_laser = 2131099670;
    public static final int viewfinder_mask = 2131099671;
    public static final int white = 2131099682;
}
