/*
 * Records an operation with a title, its owner TrackingAction and the moment the record was
 * constructed, and reports the logged-in member's id through getCount.
 */
package com.welrefen.android.model;

import com.welrefen.android.Tonight;

import java.util.Date;

/**
 * 操作记录
 */
public class OperationRecord {
    /**
     * Captured once, when the class is first loaded.
     */
    private static Tonight app = Tonight.instance;

    private long count;
    private String title;
    private Date createdDate = new Date();
    private TrackingAction owner;

    public OperationRecord(TrackingAction owner) {
        this.owner = owner;
    }

    /**
     * Recomputed on each call: the current member's id, or 0 when nobody is logged in.
     */
    public long getCount() {
        if (app.getMember() != null)
            count = app.getMember().getMemberId();
        else
            count = 0;

        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public TrackingAction getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }
}
