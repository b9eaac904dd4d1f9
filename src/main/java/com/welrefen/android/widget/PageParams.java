/*
 * Paging request parameters: an ApiEndpoint plus a page number starting at 1 and a page size
 * defaulting to 5. Callers move forward with nextPage and start over with resetPage. toJson sends
 * only the page and page size.
 */
package com.welrefen.android.widget;

import com.welrefen.android.Tonight;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页请求列表参数类
 */
public class PageParams {


    /**
     * Static, so it is read from Tonight.instance once, when the class is first used.
     */
    protected static Tonight app = Tonight.instance;

    private ApiEndpoint callback;

    private int page = 1;

    private int pageSize = 5;

    public PageParams(ApiEndpoint callback) {
        this.callback = callback;

    }

    /**
     * Builds {"page":n,"pageSize":m} from the getters; the callback endpoint is not included.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException would be swallowed, and whatever was put before it would be returned.
        try {
            json.put("page", getPage());
            json.put("pageSize", getPageSize());
        } catch (JSONException e) {
        }
        return json;
    }

    public void setCallback(ApiEndpoint callback) {
        this.callback = callback;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void nextPage() {
        this.page++;
    }

    public void resetPage(){
        this.page = 1;
    }


    public int getPage() {
        return page;
    }

    public ApiEndpoint getCallback() {
        return callback;
    }
}
