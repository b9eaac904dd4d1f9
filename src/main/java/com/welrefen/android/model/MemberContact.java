/*
 * Contact details for a member, parsed from server JSON and written back to it. fromJson requires
 * the id, name and address; it fills the phone from app.getMember() when the JSON lacks one and
 * reads the chosen flag. toJson always writes the id, name, phone and address, and writes the zip
 * code and email only when they are non-empty. The chosen flag is read but never written back.
 */
package com.welrefen.android.model;

import com.welrefen.android.Tonight;
import com.welrefen.android.util.TextWidthUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人
 */
public class MemberContact {
    /**
     * Its getMember() supplies the fallback phone in fromJson.
     */
    private static Tonight app = Tonight.instance;

    private int contactsId;
    private String name;
    private String phone;
    private String address;
    private String zipCode;
    private String email;

    /**
     * Defaults to false and is parsed from key "choosen". toJson leaves it out.
     */
    private boolean chosen = false;

    public MemberContact() {
    }

    public static MemberContact fromJson(JSONObject jsonObj) throws JSONException {
        MemberContact result = new MemberContact();
        result.setContactsId(jsonObj.getInt("memberContactsId"));
        result.setName(jsonObj.getString("name"));
        // Java evaluates the default before optString runs, so app.getMember() must return a
        // member even when "phone" is present.
        result.setPhone(jsonObj.optString("phone", app.getMember().getPhone()));
        result.setAddress(jsonObj.getString("address"));
        // optString without a fallback returns "" for an absent key, so zipCode and email are
        // never null after parsing.
        result.setZipCode(jsonObj.optString("zipCode"));
        result.setEmail(jsonObj.optString("email"));
        result.setChosen(jsonObj.optBoolean("choosen"));

        return result;
    }

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("memberContactsId", this.contactsId);
            jsonObj.put("name", this.name);
            jsonObj.put("phone", this.phone);
            jsonObj.put("address", this.address);

            // Values that isEmptyOrNull accepts are omitted rather than sent as empty strings.
            if (!TextWidthUtils.isEmptyOrNull(this.zipCode))
                jsonObj.put("zipCode", this.zipCode);
            if (!TextWidthUtils.isEmptyOrNull(this.email))
                jsonObj.put("email", this.email);

        } catch (JSONException e) {
            //Do nothing
        }

        // A JSONException from put is swallowed, so the object may hold only the keys written
        // before the failure.
        return jsonObj;
    }

    public void setContactsId(int contactsId) {
        this.contactsId = contactsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    public int getContactsId() {
        return contactsId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getEmail() {
        return email;
    }

    public boolean isChosen() {
        return chosen;
    }
}
