/*
 * Maps theme and style names to IDs. A dot in an XML style name becomes an underscore, so
 * Theme_LoginTheme stands for Theme.LoginTheme.
 */
package com.welrefen.android;

public final class R$style {
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
    public static final int Theme_LoginTheme = 2131296258;
    public static final int custom_dialog = 2131296261;
    public static final int loading_dialog = 2131296260;
    public static final int translucent = 2131296259;
    public static final int translucent_shareTheme = 2131296262;
}
