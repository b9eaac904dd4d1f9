package com.welrefen.android.feed;

import android.view.View;
import android.widget.RadioButton;

import com.welrefen.android.R;

/**
 * Click handler for four sort radios. It stages selectedIndex as 0 to 3, which is zero-based,
 * unlike defaultTab's 1 to 3.
 */
class OptionRadioListener4 implements View.OnClickListener {

	final HomeFragment owner;
	private final RadioButton firstRadio;
	private final RadioButton secondRadio;
	private final RadioButton thirdRadio;
	private final RadioButton fourthRadio;

	OptionRadioListener4(HomeFragment fragment, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, RadioButton radioButton) {
		owner = fragment;
		this.firstRadio = secondRadio;
		this.secondRadio = thirdRadio;
		this.thirdRadio = fourthRadio;
		this.fourthRadio = radioButton;
	}

	@Override
	public void onClick(View view) {
		boolean checked = ((RadioButton) view).isChecked();
		// All four radios are reset first, so only the radio matched below ends up highlighted.
		firstRadio.setTextColor(owner.c().getColor(2131099679));
		secondRadio.setTextColor(owner.c().getColor(2131099679));
		thirdRadio.setTextColor(owner.c().getColor(2131099679));
		fourthRadio.setTextColor(owner.c().getColor(2131099679));

		// The choice is only staged on the fragment. SaveClickListener copies it into sortFilter,
		// and an unknown id changes nothing.
		switch(view.getId()) {
			case R.id.SecondRadio:
				if (checked) {
					firstRadio.setTextColor(owner.c().getColor(2131099682));
					owner.selectedIndex = 0;
				}
				break;
			case R.id.third_radio:
				if (checked) {
					secondRadio.setTextColor(owner.c().getColor(2131099682));
					owner.selectedIndex = 1;
				}
				break;
			case R.id.fourth_radio:
				if (checked) {
					thirdRadio.setTextColor(owner.c().getColor(2131099682));
					owner.selectedIndex = 2;
				}
				break;
			case R.id.OrderRadio:
				if (checked) {
					fourthRadio.setTextColor(owner.c().getColor(2131099682));
					owner.selectedIndex = 3;
				}
				break;
		}
	}
}
