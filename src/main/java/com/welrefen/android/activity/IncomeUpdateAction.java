/*
 * Resolves a selected income label to its Income constant and sets it on the owner activity's
 * member; the first matching label wins and an unmatched label changes nothing.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.model.Income;

class IncomeUpdateAction extends Action {
	final MyDetailActivity activity;
	
	IncomeUpdateAction(final MyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void execute2() {
	}
	
	@Override
	public void onResult(final Object result){
		final String income = (String)result;
		
		for(int i=0; i<Income.values().length; i++)
			if(income.equals(Income.values()[i].getLabel())){
				activity.member.setIncome(Income.values()[i]);
				break;
			}			
	}
}
