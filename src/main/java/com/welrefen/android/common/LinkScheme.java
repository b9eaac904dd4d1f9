package com.welrefen.android.common;

import java.util.Locale;

public enum LinkScheme {
    TEL, YOYU, MAIL_TO;

    /**
     * Both arrays are indexed by ordinal, so their order must match the constants, and a new
     * constant needs an entry in each.
     */
    private static String[] prefixes = {"tel:", "yoyu:", "mailto:"};
    private static LinkHandler[] handlers = {new PhoneActionHandler(), new ShareUrlHandler(), new MailActionHandler()};

    public String getPrefix() {
        return prefixes[this.ordinal()];
    }

    public LinkHandler getHandler() {
        return handlers[this.ordinal()];
    }

    public static LinkHandler fromUrl(String url) {
        LinkHandler result = null;
        for (int i = 0; i < values().length; i++) {
            LinkScheme curItem = values()[i];
            // Matching ignores case and surrounding spaces. It returns null when no prefix
            // matches, and a null url throws.
            if (url.trim().toLowerCase(Locale.ENGLISH).startsWith(curItem.getPrefix())) {
                result = curItem.getHandler();
                break;
            }
        }

        return result;
    }
}
