/*
 * Maps layout resource names to the integer IDs that Android's inflation and setContentView calls
 * take. The 126 entries run from about_yoyu at 2130903040 to web_view at 2130903165 with no gaps.
 * Unlike in R$color and R$drawable, alphabetical declaration order matches value order, so each
 * value equals 2130903040 plus the entry's zero-based position. For example, main is the 68th
 * entry and holds 2130903040 + 67 = 2130903107.
 */
package com.welrefen.android;

public final class R$layout {
    public static final int about_yoyu = 2130903040;
    public static final int activity_fragment = 2130903041;
    public static final int ad_img = 2130903042;
    public static final int address_item = 2130903043;
    public static final int address_item_list = 2130903044;
    public static final int address_item_selected_mode = 2130903045;
    public static final int all_comments = 2130903046;
    public static final int all_visitors = 2130903047;
    /**
     * asyncticket_list and asynticket_item are spelled differently, and each must be referenced
     * exactly as written.
     */
    public static final int asyncticket_list = 2130903048;
    public static final int asynticket_item = 2130903049;
    public static final int blocked_item = 2130903050;
    public static final int blocked_list = 2130903051;
    public static final int buttom_loading = 2130903052;
    public static final int call_phone = 2130903053;
    public static final int camera = 2130903054;
    public static final int catagory_picker = 2130903055;
    public static final int change_pass = 2130903056;
    public static final int city_selection = 2130903057;
    public static final int cityitem_city = 2130903058;
    public static final int cityitem_title = 2130903059;
    public static final int click_to_view_all = 2130903060;
    public static final int comfirm_cancel_dialog = 2130903061;
    public static final int comment_div = 2130903062;
    public static final int comment_item = 2130903063;
    /**
     * comfirm_cancel_dialog and confirm_dialog are distinct names holding 2130903061 and
     * 2130903064, and the spelling of each must match exactly.
     */
    public static final int confirm_dialog = 2130903064;
    public static final int create_fragment = 2130903065;
    public static final int create_gambit = 2130903066;
    public static final int create_ticket_factory = 2130903067;
    public static final int crop_layout = 2130903068;
    public static final int custom_gambit_item = 2130903069;
    public static final int date_time_picker = 2130903070;
    public static final int dialog_progress = 2130903071;
    public static final int div_zone = 2130903072;
    public static final int div_zone_30 = 2130903073;
    public static final int edit_address_item = 2130903074;
    public static final int emotion_picker = 2130903075;
    public static final int empty_vertical_layout = 2130903076;
    /**
     * event_detail is followed by eight event_detail_ layouts at 2130903078 to 2130903085, each
     * with its own ID; the shared prefix creates no link between them in this class.
     */
    public static final int event_detail = 2130903077;
    public static final int event_detail_abstract = 2130903078;
    public static final int event_detail_creater = 2130903079;
    public static final int event_detail_desc = 2130903080;
    public static final int event_detail_edit_comment = 2130903081;
    public static final int event_detail_recent_visitors = 2130903082;
    public static final int event_detail_relevance = 2130903083;
    public static final int event_detail_tel = 2130903084;
    public static final int event_detail_venue = 2130903085;
    public static final int event_list = 2130903086;
    public static final int event_list_item = 2130903087;
    public static final int event_list_linear = 2130903088;
    public static final int event_module = 2130903089;
    public static final int function_picker = 2130903090;
    public static final int gambit_item = 2130903091;
    public static final int gambit_list = 2130903092;
    public static final int gender_picker = 2130903093;
    public static final int get_photo = 2130903094;
    public static final int handle_gift_ticket = 2130903095;
    public static final int handpickevent_layout = 2130903096;
    /**
     * in_msg (2130903097) and out_msg (2130903120) are far apart because the IDs follow
     * alphabetical order.
     */
    public static final int in_msg = 2130903097;
    public static final int income_picker = 2130903098;
    public static final int input_phone_vcode = 2130903099;
    public static final int input_txt = 2130903100;
    public static final int invalid_tickets = 2130903101;
    public static final int invite_user = 2130903102;
    /**
     * launcher is a layout here, while launcher_bg is a drawable name in R$drawable; their IDs,
     * 2130903103 and 2130837544, differ.
     */
    public static final int launcher = 2130903103;
    public static final int list_dialog = 2130903104;
    public static final int list_footer = 2130903105;
    public static final int login = 2130903106;
    public static final int main = 2130903107;
    public static final int manage_user_event = 2130903108;
    public static final int me_detail = 2130903109;
    public static final int me_fragment = 2130903110;
    public static final int member_events = 2130903111;
    public static final int member_topics = 2130903112;
    public static final int msg_fragment = 2130903113;
    public static final int nine_point_check = 2130903114;
    public static final int order_item = 2130903115;
    public static final int order_list = 2130903116;
    public static final int order_payment = 2130903117;
    public static final int ordinary_event_layout = 2130903118;
    public static final int others_detail = 2130903119;
    public static final int out_msg = 2130903120;
    public static final int photo_viewer = 2130903121;
    public static final int progress_layout = 2130903122;
    public static final int pull_to_refresh_header = 2130903123;
    /**
     * recent_visitors is a separate layout from event_detail_recent_visitors (2130903082), despite
     * the shared suffix.
     */
    public static final int recent_visitors = 2130903124;
    public static final int recommend_event = 2130903125;
    public static final int recommendor = 2130903126;
    /**
     * register_step1 to register_step4 take 2130903127 to 2130903130, so stepN holds 2130903126 +
     * N; for step3 that gives 2130903129.
     */
    public static final int register_step1 = 2130903127;
    public static final int register_step2 = 2130903128;
    public static final int register_step3 = 2130903129;
    public static final int register_step4 = 2130903130;
    public static final int report_user = 2130903131;
    public static final int reset_pass = 2130903132;
    /**
     * seach is spelled as shown and sorts just before searched_item, which holds the next value,
     * 2130903134.
     */
    public static final int seach = 2130903133;
    public static final int searched_item = 2130903134;
    public static final int select_ticket = 2130903135;
    public static final int session = 2130903136;
    public static final int session_item = 2130903137;
    /**
     * setting also exists in R$drawable at 2130837599; this layout ID, 2130903138, refers to a
     * different resource.
     */
    public static final int setting = 2130903138;
    public static final int shake_recommond = 2130903139;
    public static final int sizable_img = 2130903140;
    public static final int sys_topic_item = 2130903141;
    public static final int tab = 2130903142;
    public static final int textview = 2130903143;
    public static final int tf_item = 2130903144;
    public static final int three_selected_item = 2130903145;
    public static final int ticket_checker = 2130903146;
    public static final int ticket_detail = 2130903147;
    public static final int ticket_item = 2130903148;
    public static final int ticket_list = 2130903149;
    public static final int ticket_transfer = 2130903150;
    public static final int title_edittext = 2130903151;
    public static final int title_textview = 2130903152;
    public static final int tn_activity = 2130903153;
    public static final int topic_fragment = 2130903154;
    /**
     * ugc_topic_detail, ugc_topic_detail_nopull and ugc_topic_detail_reverse_report hold the
     * consecutive IDs 2130903155 to 2130903157, and choosing one over another selects a different
     * layout.
     */
    public static final int ugc_topic_detail = 2130903155;
    public static final int ugc_topic_detail_nopull = 2130903156;
    public static final int ugc_topic_detail_reverse_report = 2130903157;
    public static final int ugc_topic_item = 2130903158;
    /**
     * update_user_event_step1 to update_user_event_step4 follow the same pattern as the register
     * steps: stepN holds 2130903158 + N, so step1 is 2130903159.
     */
    public static final int update_user_event_step1 = 2130903159;
    public static final int update_user_event_step2 = 2130903160;
    public static final int update_user_event_step3 = 2130903161;
    public static final int update_user_event_step4 = 2130903162;
    public static final int visitor_item = 2130903163;
    public static final int waiting_payment = 2130903164;
    public static final int web_view = 2130903165;
}
