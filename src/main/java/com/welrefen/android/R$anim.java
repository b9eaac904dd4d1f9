/*
 * Maps each animation resource name to the integer ID that Android's resource APIs take when
 * loading an animation; the values run consecutively from 2130968576 to 2130968586 in declaration
 * order.
 */
package com.welrefen.android;

public final class R$anim {
    public static final int filter_in = 2130968576;
    public static final int filter_mask_in = 2130968577;
    public static final int filter_mask_out = 2130968578;
    public static final int filter_out = 2130968579;
    public static final int loading_animation = 2130968580;
    public static final int push_left_in = 2130968581;
    public static final int push_left_out = 2130968582;
    public static final int push_right_in = 2130968583;
    public static final int push_right_out = 2130968584;
    public static final int shake_show_anim = 2130968585;
    public static final int shake_souce = 2130968586;
}
