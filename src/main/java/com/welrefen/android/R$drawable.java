/*
 * Maps drawable resource names to the integer IDs handed to Android's image and background
 * lookups. Most names, from add_activity to zengpiao, take the consecutive values 2130837504 to
 * 2130837626. Names built on colour words, such as whiteColor and yoyuAssistantBg, take a separate
 * run from 2130837627 to 2130837657. The fields are listed alphabetically, which interleaves the
 * two runs, so a new entry's value cannot be inferred from its position in the list.
 */
package com.welrefen.android;

public final class R$drawable {
    public static final int add_activity = 2130837504;
    public static final int add_head_portrait = 2130837505;
    public static final int add_photo = 2130837506;
    public static final int alpha_bg_press = 2130837507;
    public static final int application_bg_welcome = 2130837508;
    public static final int avatar_flag = 2130837509;
    /**
     * backgroundGrey and the other colour-word names below belong to the upper run; backgroundGrey
     * (2130837640) is its fourteenth value, counting from whiteColor at 2130837627.
     */
    public static final int backgroundGrey = 2130837640;
    public static final int blackColor = 2130837628;
    public static final int blueColor = 2130837631;
    public static final int brown = 2130837649;
    public static final int btn_alpha_bg = 2130837510;
    public static final int btn_bg = 2130837511;
    public static final int chat_left_white = 2130837512;
    public static final int chat_right_blue = 2130837513;
    public static final int clear = 2130837514;
    public static final int clock = 2130837515;
    public static final int contentGrey = 2130837636;
    public static final int darkOrange = 2130837648;
    public static final int darkgreyColor = 2130837633;
    public static final int delete = 2130837516;
    public static final int discuss = 2130837517;
    public static final int dl_qrcode = 2130837518;
    /**
     * The dock_*_off and dock_*_on entries come in pairs for activity, create, me, msg and topic,
     * and each pair takes adjacent values with off first, as in dock_me_off 2130837523 and
     * dock_me_on 2130837524; dock_msg_new has no counterpart in the other groups and sits just
     * before the msg pair at 2130837525.
     */
    public static final int dock_activity_off = 2130837519;
    public static final int dock_activity_on = 2130837520;
    public static final int dock_create_off = 2130837521;
    public static final int dock_create_on = 2130837522;
    public static final int dock_me_off = 2130837523;
    public static final int dock_me_on = 2130837524;
    public static final int dock_msg_new = 2130837525;
    public static final int dock_msg_off = 2130837526;
    public static final int dock_msg_on = 2130837527;
    public static final int dock_topic_off = 2130837528;
    public static final int dock_topic_on = 2130837529;
    public static final int down_arrow = 2130837530;
    public static final int eventNameBlack = 2130837644;
    public static final int event_selector = 2130837531;
    public static final int example_a = 2130837532;
    public static final int example_b = 2130837533;
    public static final int example_c = 2130837534;
    public static final int example_d = 2130837535;
    public static final int female = 2130837536;
    public static final int filterTextColor = 2130837643;
    public static final int fuquan = 2130837537;
    public static final int golden = 2130837653;
    public static final int gradually_black_bg = 2130837538;
    public static final int greenColor = 2130837656;
    public static final int greyColor = 2130837634;
    public static final int heart = 2130837539;
    public static final int heart2 = 2130837540;
    public static final int image_sliding_block = 2130837541;
    public static final int info = 2130837542;
    public static final int infoicon = 2130837543;
    public static final int ivoryColor = 2130837629;
    public static final int launcher_bg = 2130837544;
    /**
     * left_bt_off and left_bt_on, like right_bt_off and right_bt_on and scrolling_point_off and
     * scrolling_point_on further down, are adjacent off/on pairs in which the off value is one
     * lower.
     */
    public static final int left_bt_off = 2130837545;
    public static final int left_bt_on = 2130837546;
    public static final int less_than = 2130837547;
    public static final int lightBGGrey = 2130837641;
    public static final int lightYellow = 2130837639;
    public static final int likeBackground = 2130837655;
    public static final int like_a = 2130837548;
    public static final int like_b = 2130837549;
    public static final int lineGrey = 2130837642;
    /**
     * loading_bg and its four suffixed variants occupy 2130837550 to 2130837554; each variant is a
     * distinct ID, so swapping one name for another selects a different resource.
     */
    public static final int loading_bg = 2130837550;
    public static final int loading_bg_w1h1 = 2130837551;
    public static final int loading_bg_w2h1 = 2130837552;
    public static final int loading_bg_w3h5 = 2130837553;
    public static final int loading_bg_w8h5 = 2130837554;
    public static final int loading_head = 2130837555;
    /**
     * The locus_ group spans 2130837556 to 2130837565. Here line and line_semicircle each have an
     * _error variant at the next value, while round_click's _error variant comes two places later,
     * after round_click1. round_click1 and round_original1 are separate entries, not aliases of
     * the unnumbered names.
     */
    public static final int locus_arrow = 2130837556;
    public static final int locus_line = 2130837557;
    public static final int locus_line_error = 2130837558;
    public static final int locus_line_semicircle = 2130837559;
    public static final int locus_line_semicircle_error = 2130837560;
    public static final int locus_round_click = 2130837561;
    public static final int locus_round_click1 = 2130837562;
    public static final int locus_round_click_error = 2130837563;
    public static final int locus_round_original = 2130837564;
    public static final int locus_round_original1 = 2130837565;
    public static final int male = 2130837566;
    public static final int more = 2130837567;
    public static final int more_grey = 2130837568;
    public static final int navbar = 2130837569;
    public static final int next = 2130837570;
    public static final int orange = 2130837647;
    /**
     * order_status_other, order_status_paid and order_status_unpaid are three distinct consecutive
     * IDs, 2130837571 to 2130837573.
     */
    public static final int order_status_other = 2130837571;
    public static final int order_status_paid = 2130837572;
    public static final int order_status_unpaid = 2130837573;
    public static final int pengyou = 2130837574;
    public static final int people = 2130837575;
    public static final int photo_frame = 2130837576;
    public static final int photo_sendbtn = 2130837577;
    public static final int photobtn = 2130837578;
    public static final int pinkColor = 2130837651;
    public static final int plus = 2130837579;
    public static final int position = 2130837580;
    public static final int pressedBlue = 2130837646;
    public static final int pressedGrey = 2130837645;
    public static final int pressedRed = 2130837652;
    public static final int priceColor = 2130837638;
    public static final int promptGrey = 2130837654;
    public static final int publicloading = 2130837581;
    public static final int qpzr_a = 2130837582;
    public static final int realBlue = 2130837632;
    public static final int red_spot = 2130837583;
    public static final int redColor = 2130837630;
    /**
     * redheart_a to redheart_c, like the like_a/like_b, unlike_a/unlike_b and reverse_a/reverse_b
     * sets, are lettered sets whose members differ in value by one.
     */
    public static final int redheart_a = 2130837584;
    public static final int redheart_b = 2130837585;
    public static final int redheart_c = 2130837586;
    public static final int refresh = 2130837587;
    public static final int reverse_a = 2130837588;
    public static final int reverse_b = 2130837589;
    public static final int right_bt_off = 2130837590;
    public static final int right_bt_on = 2130837591;
    public static final int round_mask = 2130837592;
    public static final int scrolling_point_off = 2130837593;
    public static final int scrolling_point_on = 2130837594;
    public static final int search = 2130837595;
    public static final int search_gray = 2130837596;
    public static final int select_cube = 2130837597;
    public static final int select_cube_gray = 2130837598;
    /**
     * setting also names a layout in R$layout at 2130903138; the drawable ID here is 2130837599,
     * and the two are not interchangeable.
     */
    public static final int setting = 2130837599;
    public static final int shadow_big = 2130837600;
    public static final int shadow_small = 2130837601;
    public static final int shaixuan = 2130837602;
    public static final int share = 2130837603;
    public static final int sharing_bg = 2130837604;
    public static final int short_dark_vertical_line = 2130837605;
    public static final int sliding_tab_strip_background = 2130837606;
    public static final int small_heart = 2130837607;
    public static final int smiley = 2130837608;
    public static final int sytc_a = 2130837609;
    public static final int tick = 2130837610;
    public static final int titleBlack = 2130837650;
    public static final int titleGrey = 2130837635;
    public static final int topic_alpha_btn_bg = 2130837611;
    /**
     * topic_btn_bg shares its name with R$color.topic_btn_bg (2131099686) but is a separate
     * drawable ID.
     */
    public static final int topic_btn_bg = 2130837612;
    public static final int unlike_a = 2130837613;
    public static final int unlike_b = 2130837614;
    public static final int up_arrow = 2130837615;
    public static final int v_shape = 2130837616;
    public static final int weibo = 2130837617;
    public static final int weixin = 2130837618;
    public static final int welcome_bg = 2130837619;
    /**
     * whiteColor opens the upper run at 2130837627, immediately after zengpiao closes the lower
     * one at 2130837626.
     */
    public static final int whiteColor = 2130837627;
    public static final int yaoyiyao = 2130837620;
    public static final int yellowColor = 2130837637;
    public static final int yiguoqi = 2130837621;
    public static final int yiyanpiao = 2130837622;
    public static final int yizuofei = 2130837623;
    /**
     * yoyuAssistantBg, at 2130837657, holds the highest value in the class.
     */
    public static final int yoyuAssistantBg = 2130837657;
    public static final int yoyu_logo = 2130837624;
    public static final int yyjh_a = 2130837625;
    public static final int zengpiao = 2130837626;
}
