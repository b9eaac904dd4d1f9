/*
 * List adapter that keeps its items in its own list instead of ArrayAdapter's storage and caches
 * one PageHolder per position. getView creates the holder for a position by reflection from the
 * class given to the constructor. The subclass's bindView builds that holder's view once, and
 * later calls for the same position return the same view. insert, remove and clear drop the cache
 * because positions shift, while add only appends and so keeps it.
 */
package com.welrefen.android.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welrefen.android.model.Color2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class ItemViewAdapter extends ArrayAdapter {	
	
	protected static final Color2 COLOR_LIGHT_BLUE = new Color2(63, 144, 197);
	protected static final Color2 COLOR_DARK_BLUE = new Color2(16, 78, 139);
	protected static final Color2 COLOR_GRAY = new Color2(102, 102, 102);
	protected static final Color2 COLOR_BLACK = new Color2(0, 0, 0);
	protected static final Color2 COLOR_PINK = new Color2(224, 131, 167);
	protected static final Color2 COLOR_LIGHT_GRAY = new Color2(156, 156, 156);
	

	private List items = new ArrayList();
	private Class itemClass;
	private LayoutInflater inflater;
	
	
	/**
	 * Maps position to PageHolder; each position keeps its own view instead of recycling the
	 * convertView argument.
	 */
	private SparseArray viewCache = new SparseArray();
	
	/**
	 * The class must be a PageHolder type with an accessible no-argument constructor, since
	 * getView instantiates it with newInstance. Resource 0 is passed because views come from
	 * bindView.
	 */
	public ItemViewAdapter(Context context, Class c) {
		super(context, 0);
		
		this.itemClass = c;
		inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * Must give ph its view: getView calls this only while ph.getView() is null and returns
	 * whatever ph holds afterwards.
	 */
	protected abstract void bindView(PageHolder ph, LayoutInflater inflater, int position,  ViewGroup parent, Object obj);
	
	
	public void add(Object obj) {
		this.items.add(obj);
	}
	
	
	public void addAll(Collection objs) {
		Iterator iter = objs.iterator();
		while(iter.hasNext()) {
		    Object o = (Object) iter.next();  
		    this.add(o);
		}
	}
	
	
	public void addAll(Object ... objs) {
		for(Object o : objs) {
		    this.add(o);
		}
	}
	
	
	/**
	 * Null for a position not yet shown, or after the cache was cleared.
	 */
	protected PageHolder getViewHolder(int position) {
		return (PageHolder)this.viewCache.get(position);
	}
	

	
	public List getItems() {
		return this.items;
	}
	
	
	public void clear() {
		this.items.clear();
		this.viewCache.clear();
	}
	

	@Override
	public int getCount() {
		return this.items.size();
	}
	

	@Override
	public Object getItem(int index) {
		 return this.items.get(index);
	}
	

	/**
	 * Ids equal positions, so an item's id changes when items are inserted or removed before it.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	/**
	 * Matches with equals, returning the first index for duplicates and -1 when the object is
	 * absent.
	 */
	@Override
	public int getPosition(Object obj) {
		return this.items.indexOf(obj);
	}
	

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		
		Object obj = this.getItem(i); 
			
		PageHolder ph = (PageHolder)this.viewCache.get(i);
		
		if(ph == null) {
			try {
				ph = (PageHolder)this.itemClass.newInstance();
			}
			catch(Exception ex) {
			    
			}
		
			this.viewCache.put(i, ph);    	
		}
		
		
		if(ph.getView() == null) {
			bindView(ph, this.inflater, i, parent, obj);
		}
		
		return ph.getView();
	}
	

	@Override
	public void insert(Object obj, int index) {
		this.items.add(index, obj);
		// Inserting X at 0 into [A, B] gives [X, A, B]; the holder cached for position 0 still
		// shows A, so the whole cache is dropped.
		this.viewCache.clear();
	}
	
	

	@Override
	public boolean isEmpty() {
		return this.items.size() == 0;
	}
	
	
	/**
	 * Removes only the first equal item, then drops the cache because later positions shift.
	 */
	public void remove(Object obj) {
		this.items.remove(obj);
		this.viewCache.clear();
    }

}
