/*
 * Displays the order held in the static order field and drives its creation, payment, cancellation
 * and editing. onCreate looks up the views once, and refreshViews binds them from the order.
 * refreshViews runs again after a new contact is chosen, so each bind method reads its state fresh
 * from the order. Contact selection (request 3012) and text scanning (request 3013) come back
 * through onActivityResult, and a changed contact sets ticketChanged. createOrder validates and
 * posts a new order, and handlePayment either opens the waiting screen for a paid order or pays by
 * phone or by desktop scan, depending on paymentMode.
 */
package com.welrefen.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.ExpressStatus;
import com.welrefen.android.model.MemberContact;
import com.welrefen.android.model.Order;
import com.welrefen.android.model.OrderStatus;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPaymentActivity extends ShareActivity {

	/**
	 * Shared input that must be set before this activity starts: every bind and request method
	 * dereferences it without a null check.
	 */
	public static Order order;

	/**
	 * 0 selects the phone payment path in handlePayment; any other value selects the desktop scan
	 * dialog.
	 */
	int paymentMode = 0; // 0-手机，1-电脑

	TextView statusText;
	TextView orderIdText;
	private TextView showNameText;
	private TextView sessionText;
	private TextView venueText;
	private TextView quantityText;
	private TextView totalText;
	private TextView orderTimeText;
	
	boolean paymentPending = false;

	private View pointsLayout;
	private View scanButton;
	private View couponButton;

	ImageView iconLeft;
	ImageView iconRight;

	private View contactsLayout;
	private View addContactButton;
	private TextView contactNameText;
	private TextView contactPhoneText;
	private TextView contactAddressText;
	private ImageView contactArrow;
	private View remarkLayout;
	EditText remarkInput;
	private TextView modifyButton;
	TextView cancelOrderButton;
	private View priceLayout;
	private TextView priceLabel;
	private TextView priceValue;

	/**
	 * Set in onActivityResult when the chosen contact differs from the current one, and never
	 * reset in this class.
	 */
	boolean ticketChanged = false;

	void handlePayment(OrderStatus paymentStatus) {
		// A paid order, or one with nothing left to pay (hadToPay zero or below), skips payment.
		// The static fields of WaitingPaymentActivity are set before it opens so that it can read
		// them.
		if (paymentStatus == OrderStatus.PAID || order.getHadToPay() <= 0) {
			WaitingPaymentActivity.orderId = order.getOrderId();
			WaitingPaymentActivity.payStatus = OrderStatus.PAID;
			AppUtils.openActivity(this, WaitingPaymentActivity.class);
		} else {
			if (paymentMode == 0) {
				// If startPayment returns false, phone payment cannot begin, and the dialog
				// suggests paying from a computer or updating the phone payment app.
				boolean isValid = new PaymentCheckCallback(
						this, this, order).startPayment();
				if(!isValid) {
					AppUtils.showDialog(this, "抱歉", "无法进行手机支付宝的支付，" +
							"你可以选择：\n1、使用电脑支付宝，或者" +
							"\n2、安装最新版本的手机支付宝App后重试。", "知道了", true);
				}
			} else {
				// The dialog gives steps for opening a web page on a computer; its positive
				// button's listener continues the flow, and cancel only dismisses it.
				new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("1、请打开电脑，启动浏览器；\n2、在浏览器输入网址：http://pay.ticketapp.example；\n3、看见网页上显示的二维码后，点击“扫一扫”按钮开始扫描。")
						.setPositiveButton("扫一扫", new OrderPaymentDialogListener(this)).setNegativeButton("取消", null)
						.setCancelable(false).create().show();
			}
		}
	}

	
	/**
	 * 提交订单信息，创建新订单。
	 */
	final void createOrder() {
		// Both checks return before any request is sent: a required contact that is missing, or a
		// required remark that is blank after trimming. For example, a remark of three spaces on
		// an order that needs one trims to length 0, so only the tips toast appears.
		JSONObject param = new JSONObject();
		try {
			param.put("ticketFactoryId", order.getTicketFactoryId());
			param.put("showId", order.getShowId());
			param.put("quantity", order.getQuantity());
			param.put("totalPrice", order.getTotalPrice());
			param.put("totalPoints", order.getTotalPoints());
			if (order.isContactRequired()) {
				if (order.getContacts() == null) {
					AppUtils.showToast("请添加或选择邮寄地址");
					return;
				}
				param.put("contactsId", order.getContacts().getContactsId());
			}
			String remark = remarkInput.getText().toString().trim();
			if(order.isFormRemarkRequired() && remark.length() == 0) {
				AppUtils.showToast(order.getFormRemarkTips());
				return;
			}
			// The trimmed remark is always sent, even when it is empty and optional.
			param.put("remark", remark);
		} catch (JSONException e) {}
		// A swallowed JSONException above still lets the request go out with whatever fields were
		// set.
		new OrderCreateCallback(
				this, this, ApiEndpoint.ORDER_CREATE, param, "正在创建新订单...").execute();
	}

	final void openScanner() {
		// 3013 is the request code onActivityResult matches to handle the scanned text.
		startActivityForResult(new Intent(this, CaptureActivity.class), 3013);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 3012) {
				// Expects the chosen contact as a JSON string in the item extra; if parsing fails,
				// the order and the flag stay unchanged.
				String item = data.getStringExtra("item");
				try {
					MemberContact newContacts = MemberContact.fromJson(new JSONObject(item));
					// With no previous contact, or with a different contactsId, the ticket counts
					// as changed; picking the same contact again does not set the flag.
					if (order.getContacts() == null || order.getContacts().getContactsId() != newContacts.getContactsId()) {
						ticketChanged = true;
					}
					order.setContacts(newContacts);
					// Rebinds every view so the new contact appears.
					refreshViews();
				} catch (JSONException e) {
				}
			} else if (requestCode == 3013) {
				Bundle bundle = data.getExtras();
				// The scanned text arrives under result; if it is null or empty, a toast is shown
				// and nothing is sent.
				String result = bundle.getString("result");
				if (TextWidthUtils.isEmptyOrNull(result)) {
				    AppUtils.showToast("登录失败，请检查输入的网址是否正确？");
				} else {
				    JSONObject param = new JSONObject();
				    try {
				        // Non-empty text is posted as loginCode to the endpoint that updates the
				        // member's login code.
				        param.put("loginCode", result);
                    } catch (JSONException e) {
                    }
				    new IdentityVerifyCallback(
				            this, this, ApiEndpoint.MEMBER_UPDATE_LOGIN_CODE, param, "正在登录乐行官网...").execute();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_payment);

		// findViews must run first, because every bind method except bindPriceInfo uses the fields
		// it fills.
		findViews();
		refreshViews();
	}

	private void refreshViews() {
		bindStatus();
		bindTicketInfo();
		bindContactViews();
		bindPriceInfo();
		bindRemarkInput();
		bindPointsViews();
		bindCancelButton();
		bindModifyButton();
	}

	private void bindPriceInfo() {
		// Looks up its own views on each call instead of relying on findViews.
		priceLayout = findViewById(R.id.price_layout);
		priceLabel = (TextView) findViewById(R.id.price_layout_label);
		priceValue = (TextView) findViewById(R.id.price_layout_value);
		// Any express status other than NOT_VALID shows the row, labelled by that status and
		// valued with the memo or with blank text.
		if (order.getExpressStatus() != ExpressStatus.NOT_VALID) {
			priceLayout.setVisibility(View.VISIBLE);
			priceLabel.setText(order.getExpressStatus().getLabel());
			if (!TextWidthUtils.isEmptyOrNull(order.getMemo())) {
				priceValue.setText(order.getMemo());
			} else {
				priceValue.setText("");
			}
		} else {
			priceLayout.setVisibility(View.GONE);
		}
	}

	private void bindModifyButton() {
		// NEW_ORDER is checked first, so a new order always gets the ConfirmPaymentClickListener
		// with the layout's own text and background, even when it is modifiable.
		if (order.getStatus() == OrderStatus.NEW_ORDER) {
			modifyButton.setVisibility(View.VISIBLE);
			modifyButton.setOnClickListener(new ConfirmPaymentClickListener(this));
		} else if (order.isModifiable() && order.getOrderId() > 0) {
			// An editable order needs a saved id above zero before the modify action is offered;
			// that button is restyled and relabelled here.
			modifyButton.setVisibility(View.VISIBLE);
			modifyButton.setBackgroundResource(R.drawable.btn_checker_default);
			modifyButton.setText("修改订单信息");
			modifyButton.setOnClickListener(new OrderModifyClickListener(this));
		} else {
			modifyButton.setVisibility(View.GONE);
		}
	}

	private void bindCancelButton() {
		// Cancelling is offered only for a NEW_ORDER that already has an id above zero.
		if (order.getStatus() == OrderStatus.NEW_ORDER && order.getOrderId() > 0) {
			cancelOrderButton.setVisibility(View.VISIBLE);
			applyTouchColors(cancelOrderButton);
			cancelOrderButton.setOnClickListener(new OrderCancelClickListener(this));
		} else {
			cancelOrderButton.setVisibility(View.GONE);
		}
	}

	private void bindPointsViews() {
		// Free orders, and orders whose status is not NEW_ORDER, hide both option buttons.
		if (order.getTotalPrice() > 0 && order.getStatus() == OrderStatus.NEW_ORDER) {
			pointsLayout.setVisibility(View.VISIBLE);
			scanButton.setOnClickListener(new SelectFirstOptionClickListener(this));
			couponButton.setOnClickListener(new SelectSecondOptionClickListener(this));
		} else {
			pointsLayout.setVisibility(View.GONE);
		}
	}

	private void bindRemarkInput() {
		if (!TextWidthUtils.isEmptyOrNull(order.getFormRemarkTips())) {
		    // The hint and the existing remark are applied only when non-empty, so otherwise the
		    // layout's defaults remain.
		    remarkInput.setHint(order.getFormRemarkTips());
		}
		if(!TextWidthUtils.isEmptyOrNull(order.getRemark())) {
		    remarkInput.setText(order.getRemark());
		}
		if (order.isModifiable()) {
			remarkInput.setEnabled(true);
			remarkInput.addTextChangedListener(new RemarkTextWatcher(this));
		} else {
			remarkInput.setEnabled(false);
			// A read-only order with no remark hides the whole remark row instead of showing an
			// empty disabled field.
			if (TextWidthUtils.isEmptyOrNull(order.getRemark())) {
				remarkLayout.setVisibility(View.GONE);
			}
		}
	}

	private void bindContactViews() {
		if (order.isContactRequired()) {
			contactsLayout.setVisibility(View.VISIBLE);
			if (order.getContacts() != null) {
				contactNameText.setText(order.getContacts().getName());
				contactPhoneText.setText(order.getContacts().getPhone());
				contactAddressText.setText(order.getContacts().getAddress());
			} else {
				// Placeholder prompts stand in until a contact is chosen.
				contactNameText.setText("请添加或指定联系人");
				contactPhoneText.setText("");
				contactAddressText.setText("请添加或指定收件地址信息");
			}
			if (order.isModifiable()) {
				addContactButton.setOnClickListener(new SelectAddressClickListener(this));
			} else {
				// INVISIBLE keeps the arrow's space, so the row layout does not shift.
				contactArrow.setVisibility(View.INVISIBLE);
			}
		} else {
			contactsLayout.setVisibility(View.GONE);
		}
	}

	private void bindTicketInfo() {
		showNameText.setText(order.getEventName());
		sessionText.setText("场次：" + order.getShowName());
		venueText.setText(order.getTicketFactoryName());
		quantityText.setText(order.getQuantity() + "");
		// Points take precedence over price: an order with 200 points shows 200 followed by the
		// points label even if it also has a price. Otherwise a price of zero or less shows the
		// free label, and 25.5 shows formatNumber's output with a yuan suffix.
		if(order.getTotalPoints() > 0) {
			totalText.setText(order.getTotalPoints() + "积分");
		} else if (order.getTotalPrice() <= 0) {
		    totalText.setText("（免费）");
		} else {
		    totalText.setText(TextWidthUtils.formatNumber(order.getTotalPrice()) + "元");
		}
		// Without a creation time, the line is hidden.
		if(order.getCreateTime() != null) {
			orderTimeText.setVisibility(View.VISIBLE);
			orderTimeText.setText("下单时间：" + DateUtils.formatDefault(order.getCreateTime()));
		} else {
			orderTimeText.setVisibility(View.GONE);
		}
	}

	private void bindStatus() {
		// If the id is zero or below, the order number text stays as the layout set it.
		if (order.getOrderId() > 0) {
			orderIdText.setText("订单号：" + order.getOrderId());
		}
		statusText.setText(order.getStatus().getLabel());
		// Orange for NEW_ORDER, green for PAID and gray for every other status.
		if (order.getStatus() == OrderStatus.NEW_ORDER) {
			statusText.setBackgroundResource(R.drawable.bg_orange_label);
		} else if (order.getStatus() == OrderStatus.PAID) {
			statusText.setBackgroundResource(R.drawable.bg_green_label);
		} else {
			statusText.setBackgroundResource(R.drawable.bg_gray_label);
		}
	}

	private void findViews() {
		// Called once from onCreate; the bind methods assume every field set here is non-null.
		orderIdText = (TextView) findViewById(R.id.order_id_view);
		statusText = (TextView) findViewById(R.id.order_status);
		showNameText = (TextView) findViewById(R.id.order_show_name);
		sessionText = (TextView) findViewById(R.id.session_name);
		venueText = (TextView) findViewById(R.id.order_venue);
		quantityText = (TextView) findViewById(R.id.ticket_quantity);
		totalText = (TextView) findViewById(R.id.ticket_total);
		orderTimeText = (TextView) findViewById(R.id.order_create_time);
		pointsLayout = findViewById(R.id.points_auth_layout);
		scanButton = findViewById(R.id.scan_points_auth_button);
		couponButton = findViewById(R.id.coupon_points_auth_button);
		iconLeft = (ImageView) findViewById(R.id.points_auth_what_icon);
		iconRight = (ImageView) findViewById(R.id.points_coupon_what_icon);
		contactsLayout = findViewById(R.id.contacts_layout);
		addContactButton = findViewById(R.id.prime_contacts_button);
		contactNameText = (TextView) findViewById(R.id.contact_name);
		contactPhoneText = (TextView) findViewById(R.id.contact_phone);
		contactAddressText = (TextView) findViewById(R.id.contact_address);
		contactArrow = (ImageView) findViewById(R.id.select_contacts_arrow);
		remarkLayout = findViewById(R.id.remark_layout);
		remarkInput = (EditText) findViewById(R.id.ticket_remark);
		modifyButton = (TextView) findViewById(R.id.ticket_modify_button);
		cancelOrderButton = (TextView) findViewById(R.id.order_cancel_button);
	}

}
