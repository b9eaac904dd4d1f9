/*
 * Click handler for three sort radios on HomeFragment. Each click first paints all three with the
 * gender_man colour, then paints the checked one white and stages its number in defaultTab (1, 2
 * or 3). SaveClickListener later compares defaultTab with sortFilter and applies it.
 */
package com.welrefen.android.feed;

import android.view.View;
import android.widget.RadioButton;

import com.welrefen.android.R;

class OptionRadioListener3 implements View.OnClickListener {

	final HomeFragment owner;
	private final RadioButton firstRadio;
	private final RadioButton secondRadio;
	private final RadioButton thirdRadio;

	/**
	 * The buttons are stored in argument order and matched in the switch to the club, category and
	 * date ids.
	 */
	OptionRadioListener3(HomeFragment fragment, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio) {
		owner = fragment;
		this.firstRadio = secondRadio;
		this.secondRadio = thirdRadio;
		this.thirdRadio = fourthRadio;
	}

	@Override
	public void onClick(View view) {
		boolean checked = ((RadioButton) view).isChecked();
		firstRadio.setTextColor(owner.getResources().getColor(R.color.gender_man));
		secondRadio.setTextColor(owner.getResources().getColor(R.color.gender_man));
		thirdRadio.setTextColor(owner.getResources().getColor(R.color.gender_man));

		// An id outside the three cases, or an unchecked radio, leaves all three in the reset
		// colour and defaultTab unchanged.
		switch(view.getId()) {
			case R.id.orderbyClub:
				if (checked) {
					firstRadio.setTextColor(owner.getResources().getColor(R.color.white));
					owner.defaultTab = 1;
				}
				break;
			case R.id.orderbyCategory:
				if (checked) {
					secondRadio.setTextColor(owner.getResources().getColor(R.color.white));
					owner.defaultTab = 2;
				}
				break;
			case R.id.orderbyDate:
				if (checked) {
					thirdRadio.setTextColor(owner.getResources().getColor(R.color.white));
					owner.defaultTab = 3;
				}
				break;
		}
	}
}
