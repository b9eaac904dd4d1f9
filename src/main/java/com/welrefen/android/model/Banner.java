/*
 * Holds one banner's image and link, plus a width and height that default to 8 and 5. fromJson
 * builds a banner from a JSON object and falls back to those defaults when the size keys are
 * absent.
 */
package com.welrefen.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner
 */
public class Banner {
    private String image;
    private String link;
    private int width = 8;
    private int height = 5;

    public Banner(){

    }

    /**
     * A missing "image" or "link" throws JSONException. Width is read from key "width" and height
     * from key "heigth", each with its default.
     */
    public static Banner fromJson(JSONObject jsonObj) throws JSONException {
        Banner banner = new Banner();

        banner.setImage(jsonObj.getString("image"));
        banner.setLink(jsonObj.getString("link"));
        banner.setWidth(jsonObj.optInt("width",8));
        banner.setHeight(jsonObj.optInt("heigth",5));

        return banner;
    }

    public String getImage() {
        return image;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
