/*
 * Returns a sorted copy of a list using an exchange sort whose order a subclass defines through
 * shouldSwap; sort only reads the original list and builds a new ArrayList.
 */
package com.welrefen.android.util;

import java.util.ArrayList;
import java.util.List;

public abstract class ListSorter {
	
	private List items;

	public ListSorter(List items) {
		
		this.items = items;
	}
	
	public List sort() {
		
		List list = new ArrayList();
		
		if(items == null || items.size() == 0)
			return list;
		
		Object[] tempArr = new Object[items.size()];
		
		for(int i=0; i<items.size(); i++)
			tempArr[i] = items.get(i);
		
		if(items.size() > 1) {
			
			for(int i=0; i<items.size()-1; i++) {
				
				for(int j=i+1; j<items.size(); j++) {
					
					// Position i is swapped with every later element for which shouldSwap returns
					// true. Example: with obj1 > obj2, [3,1,2] becomes [1,3,2] and then [1,2,3].
					if(shouldSwap(tempArr[i], tempArr[j])) {
						
						Object temp = tempArr[i];
						tempArr[i] = tempArr[j];
						tempArr[j] = temp;
					}
				}
			}
			
			for(int i=0; i<items.size(); i++)
				list.add(tempArr[i]);
		}
		else
			list.add(tempArr[0]);
		
		return list;
	}
	
	protected abstract boolean shouldSwap(Object obj1, Object obj2);
}
