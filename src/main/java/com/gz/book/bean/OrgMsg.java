/*
 * Holds one message record as a mutable bean of twelve fields, each read by a getter and
 * overwritten by a setter, with no validation or derived values. The int fields default to 0 and
 * the Strings to null until set.
 */
package com.gz.book.bean;

public class OrgMsg {
    private int Id;
    private String LTITLE;
    /**
     * LUID is a bare int, unlike UsrRef.LUID, which holds a Usr object, so no Usr is reachable
     * through this bean.
     */
    private int LUID;
    private String LINTRO;
    private String LCONTENT;
    private String LPIC;
    /**
     * LTYPE is an int here but a String in OrgInfo, so values cannot be copied between the two
     * without conversion.
     */
    private int LTYPE;
    private int LSTATUS;
    private int LPRAISE;
    private int LCLICK;
    private int LCOLLECT;
    /**
     * LTIME is kept as text, and nothing here parses or orders it.
     */
    private String LTIME;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public String getLTIME() {
        return LTIME;
    }

    public void setLTIME(String LTIME) {
        this.LTIME = LTIME;
    }
}
