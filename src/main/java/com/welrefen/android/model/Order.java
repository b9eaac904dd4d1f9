/*
 * Order record parsed from server JSON by fromJson, with accessors for the data it carries.
 * fromJson treats keys read with get* as required, throwing JSONException when they are missing,
 * and keys read with opt* as optional with defaults. It maps the numeric order status through
 * OrderStatus.fromCode, maps the express status through ExpressStatus ordinals, and nests a
 * MemberContact when a contacts object is present. A malformed createTime is also reported as
 * JSONException, so callers deal with a single exception type.
 */
package com.welrefen.android.model;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.util.DateUtils;

/**
 * 订单
 */
public class Order {
    private long orderId = 0; // 订单ID
    private Date createTime;    // 创建时间
    private int eventId; // 活动ID
    private String eventName; // 活动名称
    private String orderName; // 订单名称
    private String orderDesc; // 描述
    private OrderStatus status; // 状态
    private int ticketFactoryId;
    private String ticketFactoryName;
    private int showId; //场次ID
    private String showName; //场次名
    /**
     * fromJson always overwrites this default with the value read from "expressStatus".
     */
    private ExpressStatus expressStatus = ExpressStatus.NOT_VALID; // 配送状态
    private String thumbnail;
    private double totalPrice; // 总共价格
    private int totalPoints; // 总共积分
    private double price; // 单张价格
    private int points; // 单张积分
    private double hadToPay; // 需要支付 或者已支付的
    private int quantity; // 数量
    private boolean modifiable;      //是否可修改
    private boolean contactRequired;      //是否需要联系方式
    private MemberContact contacts; //联系人
    private boolean formRemarkRequired;    //是否需要备注
    private String formRemarkTips;    //备注提示语
    private String remark;
    private String memo;

    public Order() {

    }

    /**
     * The required keys are orderId, orderName, orderStatus, quantity, eventId, eventName,
     * ticketFactoryId, ticketFactoryName, showId and showName. Any one missing throws
     * JSONException, and no Order is returned.
     */
    public static Order fromJson(JSONObject jsonObj) throws JSONException {
        Order order = new Order();

        order.setOrderId(jsonObj.getLong("orderId"));
        // The null fallback leaves createTime null when the key is absent. A present but
        // unparseable value is rethrown as JSONException carrying the raw string.
        String createTime = jsonObj.optString("createTime", null);
        if (createTime != null) {
            try {
                order.setCreateTime(DateUtils.parseDate(createTime));
            } catch (ParseException e) {
                throw new JSONException("createTime is not valid, which is: " + createTime);
            }
        }

        order.setOrderName(jsonObj.getString("orderName"));
        order.setOrderDesc(jsonObj.optString("orderDesc"));
        // An unknown status code becomes CANCELED through OrderStatus.fromCode; for example, 9
        // maps to CANCELED.
        order.setStatus(OrderStatus.fromCode(jsonObj.getInt("orderStatus")));
        // optDouble without a fallback returns NaN for a missing key, so an absent totalPrice,
        // price or hadToPay ends up as NaN, not 0. The optInt and optBoolean reads below default
        // to 0 and false, and optString defaults to "".
        order.setTotalPrice(jsonObj.optDouble("totalPrice"));
        order.setPrice(jsonObj.optDouble("price"));
        order.setTotalPoints(jsonObj.optInt("totalPoints"));
        order.setPoints(jsonObj.optInt("points"));
        order.setQuantity(jsonObj.getInt("quantity"));
        order.setHadToPay(jsonObj.optDouble("hadToPay"));
        order.setEventId(jsonObj.getInt("eventId"));
        order.setEventName(jsonObj.getString("eventName"));
        order.setTicketFactoryId(jsonObj.getInt("ticketFactoryId"));
        order.setTicketFactoryName(jsonObj.getString("ticketFactoryName"));
        order.setThumbnail(jsonObj.optString("thumbnail"));
        order.setShowId(jsonObj.getInt("showId"));
        order.setShowName(jsonObj.getString("showName"));
        order.setModifiable(jsonObj.optBoolean("modifiable"));
        // This flag is read from key "isContactRequired", while the remark flag below uses
        // "formRemarkRequired".
        order.setContactRequired(jsonObj.optBoolean("isContactRequired"));
        order.setFormRemarkRequired(jsonObj.optBoolean("formRemarkRequired"));
        order.setFormRemarkTips(jsonObj.optString("formRemarkTips"));
        order.setRemark(jsonObj.optString("remark"));

        // A missing contacts object leaves the field null. A present one is parsed by
        // MemberContact.fromJson, whose JSONException propagates; that parse also needs
        // app.getMember() to return a member.
        JSONObject contactsObject = jsonObj.optJSONObject("contacts");
        if (contactsObject != null) {
            order.setContacts(MemberContact.fromJson(contactsObject));
        }
        // The number indexes ExpressStatus.values() directly: 0 is NOT_VALID, 1 is WAITING_SENDING
        // and 2 is HAVA_SENT. A value outside 0 to 2 throws ArrayIndexOutOfBoundsException rather
        // than JSONException.
        int expressStatus = jsonObj.optInt("expressStatus", 0);
        order.setExpressStatus(ExpressStatus.values()[expressStatus]);
        // An absent memo becomes "", never null.
        order.setMemo(jsonObj.optString("memo", ""));

        return order;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setContacts(MemberContact contacts) {
        this.contacts = contacts;
    }

    public void setExpressStatus(ExpressStatus expressStatus) {
        this.expressStatus = expressStatus;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setContactRequired(boolean contactRequired) {
        this.contactRequired = contactRequired;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFormRemarkRequired(boolean formRemarkRequired) {
        this.formRemarkRequired = formRemarkRequired;
    }

    public void setHadToPay(double hadToPay) {
        this.hadToPay = hadToPay;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setTicketFactoryName(String ticketFactoryName) {
        this.ticketFactoryName = ticketFactoryName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTicketFactoryId(int ticketFactoryId) {
        this.ticketFactoryId = ticketFactoryId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setFormRemarkTips(String formRemarkTips) {
        this.formRemarkTips = formRemarkTips;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getHadToPay() {
        return hadToPay;
    }

    public String getEventName() {
        return eventName;
    }

    public int getTicketFactoryId() {
        return ticketFactoryId;
    }

    public String getTicketFactoryName() {
        return ticketFactoryName;
    }

    public int getShowId() {
        return showId;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public boolean isContactRequired() {
        return contactRequired;
    }

    public MemberContact getContacts() {
        return contacts;
    }

    public boolean isFormRemarkRequired() {
        return formRemarkRequired;
    }

    public String getFormRemarkTips() {
        return formRemarkTips;
    }

    public String getRemark() {
        return remark;
    }

    public ExpressStatus getExpressStatus() {
        return expressStatus;
    }

    public String getMemo() {
        return memo;
    }
}
