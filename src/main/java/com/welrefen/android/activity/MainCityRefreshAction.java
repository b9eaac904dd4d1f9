package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.model.City;
import com.welrefen.android.model.DockTab;

class MainCityRefreshAction extends Action {

    MainCityRefreshAction(MainActivity activity, City city, DockTab from, DockTab to) {
        this.activity = activity;
        this.city = city;
        this.from = from;
        this.to = to;
    }

    final MainActivity activity;

    private final City city;
    private final DockTab from;
    private final DockTab to;

    /*
     * (non-Javadoc)
     * 
     * @see com.welrefen.android.common.Action#execute2()
     */
    @Override
    public void execute2() {
        // The city is stored before switchTab runs. This step and the true flag are the only
        // differences from MainRefreshAction.
        MainActivity.app.setCurrentCity(city);
        activity.switchTab(from, to, true);
    }
}
