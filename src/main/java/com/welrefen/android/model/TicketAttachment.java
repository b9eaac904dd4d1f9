/*
 * Serializable attachment entry with a name, URL and MIME type, carried in the items array of a
 * Ticket.
 */
package com.welrefen.android.model;

import java.io.Serializable;

/**
 * 票券附件
 */
public class TicketAttachment implements Serializable{
    public String name;
    public String url;
    public String mimeType;
}
