/*
 * Holds one parameter entry, Id, LTYPE, LKEY, LVALUE, LPRIORITY and LTIME, with an unchecked
 * getter and setter for each field.
 */
package com.gz.book.bean;

/**
 * 系统参数
 *
 */
public class SystemParams {
    private int Id;
    private String LTYPE;
    /**
     * LKEY and LVALUE are both Strings, so the reader must parse any numeric or boolean value, and
     * nothing here enforces unique keys.
     */
    private String LKEY;
    private String LVALUE;
    /**
     * LPRIORITY is only stored, and this class does no sorting by it.
     */
    private int LPRIORITY;
    private String LTIME;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getLTYPE() {
        return LTYPE;
    }

    public void setLTYPE(String LTYPE) {
        this.LTYPE = LTYPE;
    }

    public String getLKEY() {
        return LKEY;
    }

    public void setLKEY(String LKEY) {
        this.LKEY = LKEY;
    }

    public String getLVALUE() {
        return LVALUE;
    }

    public void setLVALUE(String LVALUE) {
        this.LVALUE = LVALUE;
    }

    public int getLPRIORITY() {
        return LPRIORITY;
    }

    public void setLPRIORITY(int LPRIORITY) {
        this.LPRIORITY = LPRIORITY;
    }

    public String getLTIME() {
        return LTIME;
    }

    public void setLTIME(String LTIME) {
        this.LTIME = LTIME;
    }
}
