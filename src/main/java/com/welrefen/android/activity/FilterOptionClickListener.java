/*
 * Applies one sort, date or category choice from the event list's filter panel to the list's
 * EventQueryRequest, obtained by casting the page info. The clicked view's id picks the setter:
 * sort ids set the order, date ids the date filter, type ids the category. The change is only
 * staged here: the tabs are redrawn and reloadPending is set, and HidePanelClickListener later
 * calls reloadIfPending.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.DateFilter;
import com.welrefen.android.model.EventCategory2;
import com.welrefen.android.model.SortType;
import com.welrefen.android.model.request.EventQueryRequest;

class FilterOptionClickListener implements OnClickListener {

	final EventListActivity owner;
	
	FilterOptionClickListener(EventListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		// The cast requires the page info to be an EventQueryRequest; any other type throws
		// ClassCastException.
		EventQueryRequest request = (EventQueryRequest)owner.getPageInfo();
		
		if(arg0.getId() == R.id.sort_showtime)
		{
			request.setOrderBy(SortType.SHOWTIME);
		}
		else if(arg0.getId() == R.id.sort_distance)
		{
			request.setOrderBy(SortType.DISTANCE);
		}
		else if(arg0.getId() == R.id.sort_hot)
		{
			request.setOrderBy(SortType.HOT);
		}
		else if(arg0.getId() == R.id.filter_date_all)
		{
			request.setDate(DateFilter.ALL);
		}
		else if(arg0.getId() == R.id.filter_date_today)
		{
			request.setDate(DateFilter.TODAY);
		}
		else if(arg0.getId() == R.id.filter_date_tomorrow)
		{
			request.setDate(DateFilter.TOMORROW);
		}
		else if(arg0.getId() == R.id.filter_date_later)
		{
			// filter_date_later maps to DateFilter.WEEKEND.
			request.setDate(DateFilter.WEEKEND);
		}
		else if(arg0.getId() == R.id.filter_type_all)
		{
			request.setFilter(EventCategory2.ALL);
		}
		else if(arg0.getId() == R.id.filter_type_sale)
		{
			request.setFilter(EventCategory2.SALE);
		}
		else if(arg0.getId() == R.id.filter_type_music)
		{
			request.setFilter(EventCategory2.MUSIC);
		}
		else if(arg0.getId() == R.id.filter_type_theatre)
		{
			request.setFilter(EventCategory2.THEATRE);
		}
		else if(arg0.getId() == R.id.filter_type_culture)
		{
			request.setFilter(EventCategory2.CULTURE);
		}
		else if(arg0.getId() == R.id.filter_type_party)
		{
			request.setFilter(EventCategory2.PARTY);
		}
		else if(arg0.getId() == R.id.filter_type_movie)
		{
			request.setFilter(EventCategory2.MOVIE);
		}
		else if(arg0.getId() == R.id.filter_type_other)
		{
			request.setFilter(EventCategory2.OTHERS);
		}
		
		// An id that matches no branch leaves the request unchanged but still redraws the tabs and
		// sets reloadPending.
		owner.refreshFilterTabs();
		owner.reloadPending = true;
	}

	
}
