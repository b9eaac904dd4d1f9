/*
 * Third step of editing the event. It fills the time input from getAccInfo and the code label from
 * getNinePointCode, and renders the event's tickets as inflated rows. Added or edited tickets and
 * a chosen code come back through onActivityResult, which changes event.getTickets() directly and
 * then refreshes the rows. Each row carries its TicketItem as its view tag and gets
 * EditTicketClickListener and TicketLongClickListener.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.Event;
import com.welrefen.android.model.TicketItem;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserEventStep3Activity extends ShareActivity {
	
	EditText timeInput;
	private View addTicketRow;
	TextView codeText;
	private TextView saveButton;
	private ViewGroup ticketList;
	TextView submitButton; 
	
	 
	 Event event;

	/**
	 * Any price of zero or below is labeled free. Otherwise, 25.0 becomes formatNumber(25.0)
	 * followed by 元.
	 */
	private String formatPrice(double priceNum){
		if(priceNum<=0){
			return "免费";
		}
		else return TextWidthUtils.formatNumber(priceNum)+"元";
	}
	private void addItemView(TicketItem item){
		// The row is inflated with no parent, so the root's layout_ attributes from the XML are
		// dropped and addView below gives it the container's default params.
		View convertView=LayoutInflater.from(this).inflate(
				R.layout.item_ticket, null);
		 // The tag ties each row view to the TicketItem it displays.
		 convertView.setTag(item);
		TextView nameText=(TextView) convertView.findViewById(R.id.item_ticket_name);
		TextView priceText=(TextView) convertView.findViewById(R.id.item_ticket_price);
		TextView amountText=(TextView) convertView.findViewById(R.id.item_ticket_amount);
		TextView descText=(TextView) convertView.findViewById(R.id.item_ticket_desc);
		
		nameText.setText(item.getName());
		priceText.setText(formatPrice( item.getPrice()));
		// Concatenating with an empty string gives setText a CharSequence; a bare int would be
		// taken as a string resource id.
		amountText.setText( ""+item.getAmount() );
		if(!TextWidthUtils.isEmptyOrNull(item.getDesc())){
			descText.setText(item.getDesc());
		}else {
			// A row with no description hides that text view entirely instead of leaving a blank
			// line.
			descText.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new EditTicketClickListener(this));
		convertView.setOnLongClickListener(new TicketLongClickListener(this));
		
		ticketList.addView(convertView);
	}
	final void showTickets(){
		// All rows are cleared first, so repeated calls rebuild the list from event.getTickets()
		// without duplicates.
		ticketList.removeAllViews();
		if(event.getTickets()!=null&&event.getTickets().size()>0){
			for(TicketItem item:(List<TicketItem>) event.getTickets()){
				addItemView(item);
				
			}
		}
		ticketList.requestLayout();
	}
	/**
	 * Sums amount times price over all tickets: 10 at 5.0 plus 2 at 0 gives 50.0. A null list
	 * gives 0.
	 */
	final double totalPrice(){
		if(event.getTickets()!=null){
			double price=0;
			for(TicketItem item:(List<TicketItem>) event.getTickets()){
				price+=item.getAmount() * item.getPrice();
			}
			return price;
		}else {
			return 0;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode==RESULT_OK){ 
			// Code 3021 returns a code string that is shown in codeText only; the event is not
			// updated here.
			if(requestCode==3021){
				String code=data.getStringExtra("code");
				codeText.setText(code);  
			}else if(requestCode==3022){
				List<TicketItem> ticketList=event.getTickets();
				// When the event has no list yet, one is created and stored on the event so the
				// new ticket stays on the shared object.
				if(ticketList==null){
					ticketList=new ArrayList<TicketItem>();
					event.setTickets(ticketList);
				}
				String name=data.getStringExtra("name");
				// Missing extras default to 0 for both price and amount.
				double price=data.getDoubleExtra("price", 0);
				int amount=data.getIntExtra("amount", 0);
				String desc=data.getStringExtra("desc");
				TicketItem item=new TicketItem();
				item.setAmount(amount);
				item.setDesc(desc);
				item.setName(name);
				item.setPrice(price);
				ticketList.add(item);
				// Only the new row is appended, instead of rebuilding the whole list with
				// showTickets.
				addItemView(item);
				
				// this.ticketList is the container view; the local ticketList above shadows it and
				// holds the event's data list.
				this.ticketList.requestLayout();
			}else if(requestCode==3023){
				String uuid=data.getStringExtra("uuid");
				// Code 3023 edits an existing ticket matched by the uuid extra. Without a uuid or
				// any tickets there is nothing to match.
				if(uuid==null||event.getTickets()==null||event.getTickets().size()<=0){
					return;
				} 
				for(TicketItem item:(List<TicketItem>) event.getTickets()){
					// Every item with a matching uuid is overwritten, because the loop does not
					// stop at the first match.
					if(uuid.equals(item.getUuid())){
						String name=data.getStringExtra("name");
						double price=data.getDoubleExtra("price", 0);
						int amount=data.getIntExtra("amount", 0);
						String desc=data.getStringExtra("desc");
						item.setAmount(amount);
						item.setDesc(desc);
						item.setName(name);
						item.setPrice(price);
						 
					}
				}
				// A full rebuild is needed here because the edited values belong to rows already
				// on screen.
				showTickets(); //重新加载
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_user_event_step3);
		
		event=app.getEvent(); 
		timeInput =(EditText) findViewById(R.id.layout_update_user_event_step3_time_input );  
		addTicketRow =findViewById(R.id.layout_update_user_event_step3_add_ticket_row );  
		codeText =(TextView) findViewById(R.id.layout_update_user_event_step3_code_text );  
		saveButton =(TextView) findViewById(R.id.layout_update_user_event_step3_save_button );  
		ticketList =(ViewGroup) findViewById(R.id.layout_update_user_event_step3_ticket_list );  
		
		submitButton =(TextView) findViewById(R.id.layout_nave_bar_done );
		// TYPE_NULL keeps the soft keyboard from opening; touches on the field go to
		// TextInputTouchListener.
		timeInput.setInputType( android.text.InputType.TYPE_NULL);
		timeInput.setOnTouchListener(new TextInputTouchListener(this));
		if(!TextWidthUtils.isEmptyOrNull(event.getAccInfo())){
			timeInput .setText(event.getAccInfo());
		}
		
		if(!TextWidthUtils.isEmptyOrNull(event.getNinePointCode())){
			codeText .setText(event.getNinePointCode());
		}
		// This must run after ticketList is found and event is loaded, because it reads both.
		showTickets();
		
		addTicketRow.setOnClickListener(new NinePointClickListener(this));
		saveButton.setOnClickListener(new CreateTicketClickListener(this));  
		
		applyTouchColors(submitButton);
		submitButton.setOnClickListener(new Step3NextClickListener(this));
		
	}
}
