package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.model.DockTab;

class MainRefreshAction extends Action {

    MainRefreshAction(MainActivity activity, DockTab from, DockTab to) {
        this.activity = activity;
        this.from = from;
        this.to = to;
    }

    final MainActivity activity;
    private final DockTab from;
    private final DockTab to;

    /*
     * (non-Javadoc)
     * 
     * @see com.welrefen.android.common.Action#execute2()
     */
    @Override
    public void execute2() {
        // Uses the two-argument selectTab. MainCityRefreshAction passes true and sets the city
        // first.
        activity.selectTab(from, to);
    }
}
