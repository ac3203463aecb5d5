/*
 * Holds one record's name, icon and picture strings, intro and content text, contact and school
 * details, and attention, praise, click, collect and status ints, all with plain accessors and no
 * validation, so each value reads back exactly as set.
 */
package com.gz.book.bean;

public class Org {
    private int Id;
    
    /**
     * Name, icon, picture, intro and content are strings with no length or format limits here.
     */
    private String LORGNAME;
    
    private String LICON;
    
    private String LPIC;
    
    private String LINTRO;
    
    private String LCONTENT;
    
    /**
     * LCHARGE and LORGNUM are strings, so LORGNUM keeps any leading zeros or letters it arrives
     * with.
     */
    private String LCHARGE;
    
    private String LORGNUM;
    
    private int LATTENTION;
    
    /**
     * Phone and email are plain strings and neither is checked for format; a phone string keeps
     * leading zeros or a plus sign that a number type would lose.
     */
    private String LPHONE;
    
    private String LEMAIL;
    
    /**
     * School and college are separate free-text fields; nothing ties one to the other.
     */
    private String LSCHOOL;
    
    private String LCOLLEGE;
    
    /**
     * The count fields are ints that read 0 when unset; nothing here increments them, so keeping
     * them current is up to the caller.
     */
    private int LPRAISE;
    private int LCLICK;
    private int LCOLLECT;
    private int LSTATUS;
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        this.Id = id;
    }
    public String getLORGNAME() {
        return LORGNAME;
    }
    public void setLORGNAME(String LORGNAME) {
        this.LORGNAME = LORGNAME;
    }
    public String getLICON() {
        return LICON;
    }
    public void setLICON(String LICON) {
        this.LICON = LICON;
    }
    public String getLPIC() {
        return LPIC;
    }
    public void setLPIC(String LPIC) {
        this.LPIC = LPIC;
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
    public String getLCHARGE() {
        return LCHARGE;
    }
    public void setLCHARGE(String LCHARGE) {
        this.LCHARGE = LCHARGE;
    }
    public String getLORGNUM() {
        return LORGNUM;
    }
    public void setLORGNUM(String LORGNUM) {
        this.LORGNUM = LORGNUM;
    }
    public int getLATTENTION() {
        return LATTENTION;
    }
    public void setLATTENTION(int LATTENTION) {
        this.LATTENTION = LATTENTION;
    }
    public String getLPHONE() {
        return LPHONE;
    }
    public void setLPHONE(String LPHONE) {
        this.LPHONE = LPHONE;
    }
    public String getLEMAIL() {
        return LEMAIL;
    }
    public void setLEMAIL(String LEMAIL) {
        this.LEMAIL = LEMAIL;
    }
    public String getLSCHOOL() {
        return LSCHOOL;
    }
    public void setLSCHOOL(String LSCHOOL) {
        this.LSCHOOL = LSCHOOL;
    }
    public String getLCOLLEGE() {
        return LCOLLEGE;
    }
    public void setLCOLLEGE(String LCOLLEGE) {
        this.LCOLLEGE = LCOLLEGE;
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
    public int getLSTATUS() {
        return LSTATUS;
    }
    public void setLSTATUS(int LSTATUS) {
        this.LSTATUS = LSTATUS;
    }
    
}
