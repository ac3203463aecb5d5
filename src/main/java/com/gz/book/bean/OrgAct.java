/*
 * Holds one record's id, title, the int LUID, text, picture, type, status, counts, start and end
 * times, path and time with plain accessors; it carries much of Act's data under names such as
 * LSTARTTIME instead of L_START_TIME, so the two are not interchangeable.
 */
package com.gz.book.bean;

public class OrgAct {
    
    private int Id;
    private String LTITLE;
    /**
     * LUID is an int with no link checked to any other record.
     */
    private int LUID;
    private String LINTRO;
    private String LCONTENT;
    private String LPIC;
    /**
     * Type and status are bare ints; unset they read 0.
     */
    private int LTYPE;
    private int LSTATUS;
    /**
     * Praise, click and collect are int counts with no running sums, unlike Act's long
     * L_SUM_PRAISE and L_SUM_COLLECT.
     */
    private int LPRAISE;
    private int LCLICK;
    private int LCOLLECT;
    /**
     * Start, end and LTIME values are strings, so an end before the start is not caught here.
     */
    private String LSTARTTIME;
    private String LENDTIME;
    /**
     * LPATH is a plain string; no path form is checked.
     */
    private String LPATH;
    private String LTIME;
    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
    public String getLTITLE() {
        return LTITLE;
    }
    public void setLTITLE(String LTITLE) {
        this.LTITLE = LTITLE;
    }
    public int getLUID() {
        return LUID;
    }
    public void setLUID(int LUID) {
        this.LUID = LUID;
    }
    public String getLINTRO() {
        return LINTRO;
    }
    public void setLINTRO(String LINTRO) {
        this.LINTRO = LINTRO;
    }
    public String getLCONTENT() {
        return LCONTENT;
    }
    public void setLCONTENT(String LCONTENT) {
        this.LCONTENT = LCONTENT;
    }
    public String getLPIC() {
        return LPIC;
    }
    public void setLPIC(String LPIC) {
        this.LPIC = LPIC;
    }
    public int getLTYPE() {
        return LTYPE;
    }
    public void setLTYPE(int LTYPE) {
        this.LTYPE = LTYPE;
    }
    public int getLSTATUS() {
        return LSTATUS;
    }
    public void setLSTATUS(int LSTATUS) {
        this.LSTATUS = LSTATUS;
    }
    public int getLPRAISE() {
        return LPRAISE;
    }
    public void setLPRAISE(int LPRAISE) {
        this.LPRAISE = LPRAISE;
    }
    public int getLCLICK() {
        return LCLICK;
    }
    public void setLCLICK(int LCLICK) {
        this.LCLICK = LCLICK;
    }
    public int getLCOLLECT() {
        return LCOLLECT;
    }
    public void setLCOLLECT(int LCOLLECT) {
        this.LCOLLECT = LCOLLECT;
    }
    public String getLSTARTTIME() {
        return LSTARTTIME;
    }
    public void setLSTARTTIME(String LSTARTTIME) {
        this.LSTARTTIME = LSTARTTIME;
    }
    public String getLENDTIME() {
        return LENDTIME;
    }
    public void setLENDTIME(String LENDTIME) {
        this.LENDTIME = LENDTIME;
    }
    public String getLPATH() {
        return LPATH;
    }
    public void setLPATH(String LPATH) {
        this.LPATH = LPATH;
    }
    public String getLTIME() {
        return LTIME;
    }
    public void setLTIME(String LTIME) {
        this.LTIME = LTIME;
    }
}
