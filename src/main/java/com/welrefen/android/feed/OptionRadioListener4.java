/*
 * Handles clicks on the HomeFragment filter radios. Every click resets all four to gender_man,
 * then the checked one turns white and its index is written to selectedOption. SaveClickListener
 * copies that value into sortFilter's first value.
 */
package com.welrefen.android.feed;

import android.view.View;
import android.widget.RadioButton;

import com.welrefen.android.R;

/**
 * Click handler for four sort radios. It stages selectedOption as 0 to 3, which is zero-based,
 * unlike defaultTab's 1 to 3.
 */
class OptionRadioListener4 implements View.OnClickListener {

	final HomeFragment owner;
	private final RadioButton firstRadio;
	private final RadioButton secondRadio;
	private final RadioButton thirdRadio;
	private final RadioButton fourthRadio;

	/**
	 * Buttons are kept in argument order; the switch pairs them with filterAll, filterParty,
	 * filterOffice and filterOthers.
	 */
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
		firstRadio.setTextColor(owner.getResources().getColor(R.color.gender_man));
		secondRadio.setTextColor(owner.getResources().getColor(R.color.gender_man));
		thirdRadio.setTextColor(owner.getResources().getColor(R.color.gender_man));
		fourthRadio.setTextColor(owner.getResources().getColor(R.color.gender_man));

		// If the clicked radio reports unchecked, all four stay in the reset colour and
		// selectedOption keeps its old value; for example, clicking filterOffice while it is
		// checked sets selectedOption to 2.
		switch(view.getId()) {
			case R.id.filterAll:
				if (checked) {
					firstRadio.setTextColor(owner.getResources().getColor(R.color.white));
					owner.selectedOption = 0;
				}
				break;
			case R.id.filterParty:
				if (checked) {
					secondRadio.setTextColor(owner.getResources().getColor(R.color.white));
					owner.selectedOption = 1;
				}
				break;
			case R.id.filterOffice:
				if (checked) {
					thirdRadio.setTextColor(owner.getResources().getColor(R.color.white));
					owner.selectedOption = 2;
				}
				break;
			case R.id.filterOthers:
				if (checked) {
					fourthRadio.setTextColor(owner.getResources().getColor(R.color.white));
					owner.selectedOption = 3;
				}
				break;
		}
	}
}
