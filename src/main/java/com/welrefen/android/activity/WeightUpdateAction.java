/*
 * Parses the entered weight as a whole number and sets it on the owner activity's member; execute2
 * is left empty.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class WeightUpdateAction extends Action {

    WeightUpdateAction(MyDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * the owner activity
     */
    final MyDetailActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see com.welrefen.android.common.Action#execute()
     */
    @Override
    public void execute2() {
    }
    
    /* (non-Javadoc)
     * @see com.welrefen.android.common.Action#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result) {
        int value;
        try {
            // Decimal or unit-suffixed input such as "60.5" or "60kg" makes parseInt throw, so the
            // weight stays unchanged and the toast is shown.
            value = Integer.parseInt((String) result);
            activity.member.setWeight(value);
        } catch (NumberFormatException e) {
            AppUtils.showToast("请输入合理的体重");
        }
    }
}
