/*
 * Holds one member's profile, built from a server JSON object by fromJson and kept current by
 * folding newer copies into it with mergeFrom. Text fields start as empty strings and the two
 * enums as UNKNOWN. mergeFrom treats empty text and non-positive numbers as "no new value", so
 * partial updates keep known data. copy and clone make shallow copies, so copies share one images
 * array. Every birthday that is set gets normalised to yyyy-MM-dd.
 */
package com.welrefen.android.model;

import java.io.Serializable;
import java.text.ParseException;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Member2 implements Serializable, Cloneable {
  private int memberId;
  private String memberUid;
  private String memberTag;
  private String avatar;
  private boolean nicknameModifiable;
  private int gender;
  private int age;
  private String nickname = "";
  private String birthday = "";
  private String constellation = "";
  private String signature = "";
  private RelationStatus emotion = RelationStatus.UNKNOWN;
  private int height = 0;
  private int weight = 0;
  private String place = "";
  private String hometown = "";
  private String job = "";
  private String education = "";
  private String hobbies = "";
  private Income income = Income.UNKNOWN;
  private boolean blocked;
  /**
   * fromJson fills PayloadInfo's fields for each image: level holds imageId, label the thumb
   * value, iconUrl the original value and enabled the isAvatar flag.
   */
  private PayloadInfo[] images;
  // 登录时使用的手机号
  private String phone;

  public Member2() {
  }

  /**
   * memberId, avatar, nickname, memberUid, birthday and gender are read with get* calls, so a
   * response without any of them throws JSONException. The other fields are optional and fall back
   * to empty text, 0, false or UNKNOWN.
   */
  public static Member2 fromJson(JSONObject json) throws JSONException {
    int memberId = json.getInt("memberId");
    String avatar = json.getString("avatar");
    String nickname = json.getString("nickname");
    boolean nicknameModifiable = json.optBoolean("nicknameModifiable");
    String memberUid = json.getString("memberUid");
    String birthday = json.getString("birthday");
    int gender = json.getInt("gender");
    // A missing age becomes 0, so mergeFrom will keep the existing value.
    int age = json.optInt("age", 0);
    String signature = json.optString("signature", "");
    boolean blocked = json.optBoolean("blocked");
    String constellation = json.optString("constellation", "");
    int emotionOrdinal = json.optInt("emotion", 0);
    // emotion arrives as a RelationStatus ordinal: 1 gives SINGLE, while anything outside 0..4
    // throws ArrayIndexOutOfBoundsException rather than JSONException.
    RelationStatus status = RelationStatus.values()[emotionOrdinal];
    String place = json.optString("place", "");
    String hometown = json.optString("hometown", "");
    String job = json.optString("job", "");
    String education = json.optString("education", "");
    String hobbies = json.optString("hobbies", "");
    int height = json.optInt("height", 0);
    int weight = json.optInt("weight", 0);
    int incomeOrdinal = json.optInt("income", 0);
    // The income lookup works the same way over 0..5, so 2 gives FROM_3K_TO_6K and 6 throws
    // ArrayIndexOutOfBoundsException.
    Income income = Income.values()[incomeOrdinal];

    Member2 member = new Member2();
    member.setMemberId(memberId);
    member.setAvatar(avatar);
    member.setNickname(nickname);
    member.setNicknameModifiable(nicknameModifiable);
    member.setMemberUid(memberUid);
    // setBirthday reformats the value, so the stored text can differ from the JSON; an unparseable
    // birthday is logged and the field keeps its empty default.
    member.setBirthday(birthday);
    member.setGender(gender);
    member.setAge(age);
    member.setSignature(signature);
    member.setBlocked(blocked);
    member.setConstellation(constellation);
    member.setEmotion(status);
    member.setPlace(place);
    member.setHometown(hometown);
    member.setJob(job);
    member.setEducation(education);
    member.setHobbies(hobbies);
    member.setHeight(height);
    member.setWeight(weight);
    member.setIncome(income);

    JSONArray array = json.optJSONArray("images");
    // A missing or empty images array leaves images null rather than zero-length, so readers of
    // getImages must handle null.
    if (array != null && array.length() > 0) {
      PayloadInfo[] images = new PayloadInfo[array.length()];
      for (int i = 0; i < array.length(); i++) {
        JSONObject object = array.getJSONObject(i);
        int imageId = object.getInt("imageId");
        String thumb = object.getString("thumb");
        String original = object.getString("original");
        boolean isAvatar = object.optBoolean("isAvatar", false);

        PayloadInfo info = new PayloadInfo();
        info.level = imageId;
        info.label = thumb;
        info.iconUrl = original;
        info.enabled = isAvatar;
        images[i] = info;
      }
      member.setImages(images);
    }

    return member;
  }

  /**
   * super.clone copies each field as it is, so both members end up holding the same images array
   * object. The catch is not expected to run because the class implements Cloneable; if it did,
   * null would be returned.
   */
  public Member2 copy() {
    Member2 member = null;
    try {
      member = (Member2) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return member;
  }

  /**
   * Copies values from other into this member and returns this for chaining. Text fields are taken
   * only when non-null and non-empty, and age, height and weight only when positive, so an update
   * parsed without age keeps the current age. memberId, memberUid, memberTag, gender, blocked and
   * phone are never changed.
   */
  public Member2 mergeFrom(Member2 other) {
    if (!TextWidthUtils.isEmptyOrNull(other.getAvatar())) {
      setAvatar(other.getAvatar());
    }
    if (!TextWidthUtils.isEmptyOrNull(other.getNickname())) {
      setNickname(other.getNickname());
    }
    if (!TextWidthUtils.isEmptyOrNull(other.getBirthday())) {
      setBirthday(other.getBirthday());
    }
    if (!TextWidthUtils.isEmptyOrNull(other.getSignature())) {
      setSignature(other.getSignature());
    }
    if (!TextWidthUtils.isEmptyOrNull(other.getConstellation())) {
      setConstellation(other.getConstellation());
    }
    if (!TextWidthUtils.isEmptyOrNull(other.getPlace())) {
      setPlace(other.getPlace());
    }
    if (!TextWidthUtils.isEmptyOrNull(other.getHometown())) {
      setHometown(other.getHometown());
    }
    if (!TextWidthUtils.isEmptyOrNull(other.getJob())) {
      setJob(other.getJob());
    }
    if (!TextWidthUtils.isEmptyOrNull(other.getEducation())) {
      setEducation(other.getEducation());
    }
    if (!TextWidthUtils.isEmptyOrNull(other.getHobbies())) {
      setHobbies(other.getHobbies());
    }
    if (other.getAge() > 0) {
      setAge(other.getAge());
    }
    if (other.getHeight() > 0) {
      setHeight(other.getHeight());
    }
    if (other.getWeight() > 0) {
      setWeight(other.getWeight());
    }

    // These four are copied unconditionally, so an UNKNOWN enum or null images in other overwrites
    // what this member held, and the images array then becomes shared by reference.
    setNicknameModifiable(other.isNicknameModifiable());

    setEmotion(other.getEmotion());
    setIncome(other.getIncome());

    setImages(other.getImages());
    return this;
  }

  /**
   * Delegates to copy, so any clone failure yields null instead of an exception.
   */
  @Override
  public Object clone() {
    return copy();
  }

  public int getMemberId() {
    return memberId;
  }

  public void setMemberId(int memberId) {
    this.memberId = memberId;
  }

  public String getMemberUid() {
    return memberUid;
  }

  public void setMemberUid(String memberUid) {
    this.memberUid = memberUid;
  }

  public String getMemberTag() {
    return memberTag;
  }

  public void setMemberTag(String memberTag) {
    this.memberTag = memberTag;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public boolean isNicknameModifiable() {
    return nicknameModifiable;
  }

  public void setNicknameModifiable(boolean nicknameModifiable) {
    this.nicknameModifiable = nicknameModifiable;
  }

  public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public int getAge() {
    return age;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getConstellation() {
    return constellation;
  }

  public void setConstellation(String constellation) {
    this.constellation = constellation;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getWeight() {
    return weight;
  }

  public void setWeight(int weight) {
    this.weight = weight;
  }

  public String getPlace() {
    return place;
  }

  public void setPlace(String place) {
    this.place = place;
  }

  public String getHometown() {
    return hometown;
  }

  public void setHometown(String hometown) {
    this.hometown = hometown;
  }

  public String getJob() {
    return job;
  }

  public void setJob(String job) {
    this.job = job;
  }

  public String getEducation() {
    return education;
  }

  public void setEducation(String education) {
    this.education = education;
  }

  public String getHobbies() {
    return hobbies;
  }

  public void setHobbies(String hobbies) {
    this.hobbies = hobbies;
  }

  public RelationStatus getEmotion() {
    return emotion;
  }

  public void setEmotion(RelationStatus emotion) {
    this.emotion = emotion;
  }

  public String getBirthday() {
    return birthday;
  }

  /**
   * Null or empty input is ignored and the old value kept. Otherwise the text goes through
   * DateUtils.parseDate and is stored as yyyy-MM-dd; on ParseException the error is logged and the
   * old value also stays. The field therefore only ever holds its initial empty string or a
   * reformatted date.
   */
  public void setBirthday(String birthday) {
    if (!TextWidthUtils.isEmptyOrNull(birthday)) {
      try {
        this.birthday = DateUtils.formatDate(DateUtils.parseDate(birthday), "yyyy-MM-dd");
      } catch (ParseException e) {
        ErrorLogger.logError(AppConfig.logTag, "birthday is not valid: " + birthday);
      }
    }
  }

  public boolean isBlocked() {
    return blocked;
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  public Income getIncome() {
    return income;
  }

  public void setIncome(Income income) {
    this.income = income;
  }

  public PayloadInfo[] getImages() {
    return images;
  }

  public void setImages(PayloadInfo[] images) {
    this.images = images;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }
}
