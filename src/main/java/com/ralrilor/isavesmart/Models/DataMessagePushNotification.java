/*
 * Holds five string values, each with a plain getter and setter and no checks. The badge is kept
 * as text too, so a caller that needs a number from it must parse it.
 */
package com.ralrilor.isavesmart.Models;

/**
 * The FCM data message keys view, id, title, text and badge.
 */
public class DataMessagePushNotification {
    private String view;
    private String id;
    private String title;
    private String text;
    private String badge;

    public String getView() {return view;}
    public void setView(String view) {this.view = view;}
    public String getId() {return id;}
    public void setId(String id) {this.id = id;}
    public String getTitle() {return title;}
    public void setTitle(String title) {this.title = title;}
    public String getText() {return text;}
    public void setText(String text) {this.text = text;}
    public String getBadge() {return badge;}
    public void setBadge(String badge) {this.badge = badge;}
}
