/*
 * Load-state callbacks: the handler clears loading and hasMore, and the footer requests a refresh.
 */
package com.welrefen.android.loadmore;

public interface LoadStateListener {
	public void setLoading(boolean isLoading);
	public void setHasMore(boolean hasMore);
	public void setRefreshing(boolean isRefresh);
}
