/*
 * Holds one record's type, title, intro, picture, status, time, ids, owner and priority with plain
 * accessors; unlike Act, L_TYPE is a String here, so type values of the two beans are not the same
 * kind.
 */
package com.gz.book.bean;

public class Avt {
    private String L_TYPE;
    private String L_TITLE;
    private int L_ID;
    private String L_INTRO;
    
    private String L_PIC;
    /**
     * Status is a bare int; an unset value reads back 0.
     */
    private int L_STATUS;
    private String L_TIME;
    /**
     * L_OID is numeric while L_OWNER is a string; no link between them is kept here.
     */
    private int L_OID;
    private String L_OWNER;
    /**
     * Priority is an int with no range check; nothing in this class sorts or bounds it.
     */
    private int L_PRIORITY;
    
    public String getL_PIC() {
        return L_PIC;
    }
    public void setL_PIC(String L_PIC) {
        this.L_PIC = L_PIC;
    }
    public int getL_STATUS() {
        return L_STATUS;
    }
    public void setL_STATUS(int L_STATUS) {
        this.L_STATUS = L_STATUS;
    }
    public String getL_TIME() {
        return L_TIME;
    }
    public void setL_TIME(String L_TIME) {
        this.L_TIME = L_TIME;
    }
    public int getL_OID() {
        return L_OID;
    }
    public void setL_OID(int L_OID) {
        this.L_OID = L_OID;
    }
    public String getL_OWNER() {
        return L_OWNER;
    }
    public void setL_OWNER(String L_OWNER) {
        this.L_OWNER = L_OWNER;
    }
    public int getL_PRIORITY() {
        return L_PRIORITY;
    }
    public void setL_PRIORITY(int L_PRIORITY) {
        this.L_PRIORITY = L_PRIORITY;
    }
    public int getL_ID() {
        return L_ID;
    }
    public void setL_ID(int L_ID) {
        this.L_ID = L_ID;
    }
    public String getL_INTRO() {
        return L_INTRO;
    }
    public void setL_INTRO(String L_INTRO) {
        this.L_INTRO = L_INTRO;
    }
    public String getL_TYPE() {
        return L_TYPE;
    }
    public void setL_TYPE(String L_TYPE) {
        this.L_TYPE = L_TYPE;
    }
    public String getL_TITLE() {
        return L_TITLE;
    }
    public void setL_TITLE(String L_TITLE) {
        this.L_TITLE = L_TITLE;
    }
    
}
