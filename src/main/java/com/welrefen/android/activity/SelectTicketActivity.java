/*
 * Lets the user pick a show, then a ticket type, and turns the choice into a new Order. Its input
 * is the static shows and maxPoints fields; when shows is null or has no shows, the activity shows
 * a toast and finishes. renderShows lays out show cells three to a row and selects the first show.
 * selectShow preselects a ticket and calls showTickets, which rebuilds the ticket grid and calls
 * selectTicket, which calls updatePrice. Each cell is a TicketViewHolder whose data field links
 * back to its Show or TicketFactory, and the click listeners receive the activity to drive these
 * methods.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.welrefen.android.R;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.Event2;
import com.welrefen.android.model.Order;
import com.welrefen.android.model.OrderStatus;
import com.welrefen.android.model.Show;
import com.welrefen.android.model.TicketFactory;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;

public class SelectTicketActivity extends ShareActivity {
	Show selectedShow;
	int selectedShowIndex = 0;
	TicketFactory selectedTicket;
	/**
	 * Static, so its value is shared by every instance and must be assigned before onCreate runs.
	 */
	public static Event2 shows;
	BigDecimal totalPrice;
	private TextView quantityText;
	int quantity;
	TextView confirmButton;
	private TextView titleText;
	/**
	 * Holds the ticket rows added to ticketContainer so showTickets can remove them when another
	 * show is picked; show rows are built once and are not tracked.
	 */
	private List addedViews = new ArrayList();
	private TextView venueText;
	private TextView dateText;
	private ViewGroup showContainer;
	private ViewGroup ticketContainer;
	private TextView priceText;
	private TicketViewHolder[] showViews;
	private TicketViewHolder[] ticketViews;
	/**
	 * Points limit for updatePrice: a points total above it is drawn in red.
	 */
	public static int maxPoints;
	/**
	 * -1 means no ticket is selected; otherwise it indexes ticketViews.
	 */
	int selectedTicketIndex = -1;
	/**
	 * Linear search over all of the event's tickets; returns null when no factory id matches.
	 * Callers here use the result without a null check, so every key in a show's ticket map must
	 * be in shows.getTickets().
	 */
	private TicketFactory findTicket(int factoryId) {
		Iterator it = shows.getTickets().iterator();
		while (it.hasNext()) {
			TicketFactory ticket = (TicketFactory)it.next();
			if (ticket.getFactoryId() == factoryId) {
				return ticket;
			}
		}
		return null;
	}

	private void setSelectedStyle(TicketViewHolder holder) {
		holder.titleView.setBackgroundResource(R.drawable.ticket_section_bg_selected);
		holder.subtitleView.setBackgroundResource(R.drawable.ticket_section_bg_selected);
		holder.titleView.setTextColor(COLOR_WHITE.getColor());
		holder.subtitleView.setTextColor(COLOR_WHITE.getColor());
	}
	
	private void setNormalStyle(TicketViewHolder holder) {
		holder.titleView.setBackgroundResource(R.drawable.ticket_section_bg);
		holder.subtitleView.setBackgroundResource(R.drawable.ticket_section_bg);
		holder.titleView.setTextColor(COLOR_LIGHT_BLUE.getColor());
		holder.subtitleView.setTextColor(COLOR_LIGHT_BLUE.getColor());
	}
	
	/**
	 * original is the previously selected show index, or -1 on the first call when no cell needs
	 * restyling.
	 */
	final void selectShow(int index, int original) {
		selectedShowIndex = index;
		selectedShow = (Show) showViews[index].data;
		setSelectedStyle(showViews[index]);
		if (original >= 0) {
			setNormalStyle(showViews[original]);
		}
		
		// Preselect the first ticket that can be bought and still has stock
		selectedTicketIndex = -1;
		// With no qualifying ticket, the index stays -1 and showTickets prints N/A instead of a
		// price.
		selectedTicket = null;
		quantity = 1;
		// The show's ticket map is read by position: keyAt(i) is a factory id and get(id) is the
		// remaining amount for that id.
		for (int i = 0; i < selectedShow.getTickets().size(); i++) {
			int factoryId = selectedShow.getTickets().keyAt(i);
			TicketFactory ticket = findTicket(factoryId);
			int amount = (Integer)selectedShow.getTickets().get(factoryId);
			if (ticket.isBuyable() && ticket.isSelling() && amount > 0) {
				selectedTicketIndex = i;
				selectedTicket = ticket;
				// amount is above 0 here, so this yields 1. The quota check keeps it within a
				// positive member quota, and a quota of 1 or more leaves it at 1.
				quantity = amount > 1 ? 1 : amount;
				if (ticket.getMemberQuota() > 0) {
					quantity = quantity > ticket.getMemberQuota() ? ticket.getMemberQuota() : quantity;
				}
				break;
			}
		}
		showTickets();
	}
	
	/**
	 * last is the previously selected cell index, or -1 when no cell needs restyling.
	 */
	void selectTicket(int index, int last) {
		selectedTicketIndex = index;
		selectedTicket = (TicketFactory) ticketViews[selectedTicketIndex].data;
		// The title only changes when the ticket has a description, so an empty one leaves the
		// earlier text.
		if (!TextWidthUtils.isEmptyOrNull(selectedTicket.getDescription())) {
			titleText.setText(selectedTicket.getDescription());
		}
		setSelectedStyle(ticketViews[index]);
		if (last >= 0) {
			setNormalStyle(ticketViews[last]);
		}
		// updatePrice reads selectedTicket and quantity, so it runs after both are set.
		updatePrice();
	}
	
	private void showTickets() {
		View rowView;
		int tabCnt = selectedShow.getTickets().size();
		// Rows from the previous show are removed before new ones are added, or the grids would
		// stack.
		if (addedViews.size() > 0) {
			Iterator it = addedViews.iterator();
			while (it.hasNext()) {
				rowView = (View) it.next();
				ticketContainer.removeView(rowView);
			}
			addedViews.clear();
		}
		TicketViewHolder[] array = new TicketViewHolder[tabCnt];
		ticketViews = array;
		// Three tickets per row
		int j = tabCnt % 3 == 0 ? tabCnt / 3 : tabCnt / 3 + 1;
		for (int k = 0; k < j; k++) {
			rowView = LayoutInflater.from(this).inflate(R.layout.list_activity_prices, null);
			// The first cell of each row always exists, since k * 3 stays below tabCnt for every k
			// below the rounded-up row count.
			ticketViews[k * 3] = new TicketViewHolder(this);
			ticketViews[k * 3].iconView = rowView.findViewById(R.id.price_icon1);
			ticketViews[k * 3].titleView = (TextView) rowView.findViewById(R.id.price_tv11);
			ticketViews[k * 3].subtitleView = (TextView) rowView.findViewById(R.id.price_tv21);
			if (k * 3 + 1 < tabCnt) {
				ticketViews[k * 3 + 1] = new TicketViewHolder(this);
				ticketViews[k * 3 + 1].iconView = rowView.findViewById(R.id.price_icon2);
				ticketViews[k * 3 + 1].titleView = (TextView) rowView.findViewById(R.id.price_tv12);
				ticketViews[k * 3 + 1].subtitleView = (TextView) rowView.findViewById(R.id.price_tv22);
			} else {
				rowView.findViewById(R.id.price_icon2).setVisibility(View.INVISIBLE);
			}
			if (k * 3 + 2 < tabCnt) {
				ticketViews[k * 3 + 2] = new TicketViewHolder(this);
				ticketViews[k * 3 + 2].iconView = rowView.findViewById(R.id.price_icon3);
				ticketViews[k * 3 + 2].titleView = (TextView) rowView.findViewById(R.id.price_tv13);
				ticketViews[k * 3 + 2].subtitleView = (TextView) rowView.findViewById(R.id.price_tv23);
			} else {
				rowView.findViewById(R.id.price_icon3).setVisibility(View.INVISIBLE);
			}
			addedViews.add(rowView);
			ticketContainer.addView(rowView);
		}
		ticketContainer.requestLayout();
		
		// Second pass: fills every cell and picks its state. On sale with stock it is clickable
		// and tagged with its index. On sale without stock it turns pink and its subtitle reads
		// sold out. Buyable but not on sale it turns grey and is tagged with the ticket for the
		// sale time listener. Not buyable it gets the cannot-buy backgrounds and no listener.
		for (int i = 0; i < tabCnt; i++) {
			int factoryId = selectedShow.getTickets().keyAt(i);
			TicketFactory ticket = findTicket(factoryId);
			ticketViews[i].data = ticket;
			if (ticket.getType().equals(TicketFactory.TYPE_NORMAL)) {
				ticketViews[i].titleView.setText(TextWidthUtils.formatNumber(ticket.getPrice()) + "元");
			} else {
				ticketViews[i].titleView.setText(ticket.getPointsCost() + "积分");
			}
			ticketViews[i].subtitleView.setText(ticket.getName());
			if (ticket.isBuyable()) {
				if (ticket.isSelling()) {
					int amount = (Integer)selectedShow.getTickets().get(factoryId);
					if (amount > 0) {
						setNormalStyle(ticketViews[i]);
						ticketViews[i].iconView.setTag(Integer.valueOf(i));
						ticketViews[i].iconView.setOnClickListener(new TicketSelectClickListener(this));
					} else {
						ticketViews[i].titleView.setTextColor(COLOR_PINK.getColor());
						ticketViews[i].subtitleView.setTextColor(COLOR_PINK.getColor());
						ticketViews[i].subtitleView.setText("售罄");
						ticketViews[i].iconView.setOnClickListener(new TicketSoldOutClickListener(this));
					}
				} else {
					ticketViews[i].titleView.setTextColor(COLOR_LIGHT_GRAY.getColor());
					ticketViews[i].subtitleView.setTextColor(COLOR_LIGHT_GRAY.getColor());
					ticketViews[i].iconView.setTag(ticket);
					ticketViews[i].iconView.setOnClickListener(new TicketSaleTimeClickListener(this));
				}
			} else {
				ticketViews[i].iconView.setBackgroundResource(R.drawable.ticket_cannot_buy_bg);
				ticketViews[i].titleView.setBackgroundResource(R.drawable.ticket_cannot_buy_section_bg);
				ticketViews[i].subtitleView.setBackgroundResource(R.drawable.ticket_cannot_buy_section_bg);
				ticketViews[i].titleView.setTextColor(COLOR_LIGHT_GRAY.getColor());
				ticketViews[i].subtitleView.setTextColor(COLOR_LIGHT_GRAY.getColor());
			}
		}
		if (selectedTicketIndex >= 0) {
			selectTicket(selectedTicketIndex, -1);
		} else {
			// A total of -1 marks that nothing can be bought; buildOrder returns null in this
			// state because selectedTicket is null.
			totalPrice = new BigDecimal(-1);
			priceText.setText("N/A");
		}
	}

	private void initViews() {
		showContainer = (ViewGroup) findViewById(R.id.prices_fl1);
		ticketContainer = (ViewGroup) findViewById(R.id.prices_fl2);
		dateText = (TextView) findViewById(R.id.tickets_date);
		venueText = (TextView) findViewById(R.id.tickets_venue);
		quantityText = (TextView) findViewById(R.id.TicketCount);
		priceText = (TextView) findViewById(R.id.tickets_prices);
		titleText = (TextView) findViewById(R.id.price_tv_des);
		confirmButton = (TextView) findViewById(R.id.checkout_order);
		// Runs after every view lookup, because selectShow and updatePrice write to priceText,
		// quantityText and titleText.
		renderShows();
		// The quantity increase and decrease listeners are attached to the date and venue texts.
		dateText.setOnClickListener(new TicketIncreaseClickListener(this));
		venueText.setOnClickListener(new TicketDecreaseClickListener(this));
		confirmButton.setOnClickListener(new BuyTicketClickListener2(this));
	}
	
	/**
	 * Returns null when no ticket is selected. A normal ticket stores its unit price and the
	 * total, and hadToPay equals that total; for example a price of 80 and a quantity of 2 give
	 * 160. Any other type stores points instead.
	 */
	final Order buildOrder() {
		if (selectedTicket == null) return null;
		
		Order order = new Order();
		order.setStatus(OrderStatus.NEW_ORDER);
		if (selectedTicket.getType().equals(TicketFactory.TYPE_NORMAL)) {
			order.setPrice(selectedTicket.getPrice());
			order.setTotalPrice(totalPrice.doubleValue());
			order.setHadToPay(order.getTotalPrice());
		} else {
			order.setPoints(selectedTicket.getPointsCost());
			order.setTotalPoints(totalPrice.intValue());
		}
		order.setQuantity(quantity);
		order.setEventId(shows.getEventId());
		order.setEventName(shows.getName());
		order.setTicketFactoryId(selectedTicket.getFactoryId());
		order.setTicketFactoryName(selectedTicket.getName());
		order.setShowId(selectedShow.getShowId());
		order.setShowName(selectedShow.getName());
		order.setModifiable(true);
		order.setContactRequired(selectedTicket.isContactRequired());
		order.setFormRemarkRequired(selectedTicket.isFormRemarkRequired());
		order.setFormRemarkTips(selectedTicket.getFormRemarkTips());
		return order;
	}

	private void renderShows() {
		// With nothing to show, the activity ends here and no show or ticket cells are built.
		if (shows == null || shows.getShows() == null || shows.getShows().size() <= 0) {
			ErrorLogger.logError(AppConfig.logTag, "Data Error, shows cnt is null.");
			AppUtils.showToast("没有可售的票了");
			finishActivity();
			return;
		}
		int tabCnt = shows.getShows().size();
		TicketViewHolder[] array = new TicketViewHolder[tabCnt];
		showViews = array;
		// Three shows per row
		int j = tabCnt % 3 == 0 ? tabCnt / 3 : tabCnt / 3 + 1;
		for (int k = 0; k < j; k++) {
			View rowView = LayoutInflater.from(this).inflate(R.layout.list_activity_prices, null);
			showViews[k * 3] = new TicketViewHolder(this);
			showViews[k * 3].iconView = rowView.findViewById(R.id.price_icon1);
			showViews[k * 3].titleView = (TextView) rowView.findViewById(R.id.price_tv11);
			showViews[k * 3].subtitleView = (TextView) rowView.findViewById(R.id.price_tv21);
			if (k * 3 + 1 < tabCnt) {
				showViews[k * 3 + 1] = new TicketViewHolder(this);
				showViews[k * 3 + 1].iconView = rowView.findViewById(R.id.price_icon2);
				showViews[k * 3 + 1].titleView = (TextView) rowView.findViewById(R.id.price_tv12);
				showViews[k * 3 + 1].subtitleView = (TextView) rowView.findViewById(R.id.price_tv22);
			} else {
				rowView.findViewById(R.id.price_icon2).setVisibility(View.INVISIBLE);
			}
			if (k * 3 + 2 < tabCnt) {
				showViews[k * 3 + 2] = new TicketViewHolder(this);
				showViews[k * 3 + 2].iconView = rowView.findViewById(R.id.price_icon3);
				showViews[k * 3 + 2].titleView = (TextView) rowView.findViewById(R.id.price_tv13);
				showViews[k * 3 + 2].subtitleView = (TextView) rowView.findViewById(R.id.price_tv23);
			} else {
				rowView.findViewById(R.id.price_icon3).setVisibility(View.INVISIBLE);
			}
			showContainer.addView(rowView);
		}
		showContainer.requestLayout();
		
		TicketTabClickListener2 listener = new TicketTabClickListener2(this);
		for (int i = 0; i < tabCnt; i++) {
			Show show = (Show) shows.getShows().get(i);
			showViews[i].data = show;
			showViews[i].titleView.setText(show.getName());
			// A show with id 0 gets a centered title and no start-time subtitle.
			if (show.getShowId() == 0) {
				showViews[i].titleView.setGravity(Gravity.CENTER);
				showViews[i].subtitleView.setVisibility(View.GONE);
			} else {
				showViews[i].subtitleView.setText(DateUtils.formatDate(show.getBeginAt(), "HH:mm"));
			}
			// One listener object serves all show cells; the index tag tells it which cell was
			// tapped.
			showViews[i].iconView.setOnClickListener(listener);
			showViews[i].iconView.setTag(Integer.valueOf(i));
			setNormalStyle(showViews[i]);
		}
		// The first show starts selected, so a ticket grid and price are always shown on open.
		selectShow(0, -1);
	}
	
	final void updatePrice() {
		quantityText.setText("" + quantity);
		if (selectedTicket.getType().equals(TicketFactory.TYPE_NORMAL)) {
			// The price passes through its decimal string rather than the double itself, so for
			// example 99.9 times 3 gives exactly 299.7.
			totalPrice = new BigDecimal("" + selectedTicket.getPrice()).multiply(new BigDecimal(quantity));
			priceText.setTextColor(COLOR_LIGHT_BLUE.getColor());
			// Only the HKD currency unit gets the Hong Kong dollar suffix; any other unit is shown
			// in yuan.
			if (selectedTicket.getCurrencyUnit().equals("HKD")) {
				priceText.setText(TextWidthUtils.formatNumber(totalPrice.doubleValue()) + "港币");
			} else {
				priceText.setText(TextWidthUtils.formatNumber(totalPrice.doubleValue()) + "元");
			}
		} else {
			totalPrice = new BigDecimal("" + selectedTicket.getPointsCost()).multiply(new BigDecimal(quantity));
			priceText.setText(totalPrice.intValue() + "积分");
			// For example a cost of 500 points times 2 gives 1000, which turns red when maxPoints
			// is below 1000.
			if (totalPrice.intValue() > maxPoints) {
				priceText.setTextColor(COLOR_RED.getColor());
			} else {
				priceText.setTextColor(COLOR_LIGHT_BLUE.getColor());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prices);
		// The layout must be set first, since initViews looks up views inside it.
		initViews();
	}
}
