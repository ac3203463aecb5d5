/*
 * Pairs LTYPE, LTARGET and LTARID with a Usr object in LUID. SourceRef has the same first three
 * fields, but this class carries no xUtils table annotations.
 */
package com.gz.book.bean;

/**
 * 来源于某种渠道的用户信息
 * 
 * 
 */
public class UsrRef {
    private int Id;
    /** 渠道类型*/
    private String LTYPE;
    /**渠道信息*/
    private String LTARGET;
    /**渠道信息ID*/
    private int LTARID;
    /**渠道对应的用户*/
    private Usr LUID;
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getLTYPE() {
        return LTYPE;
    }
    public void setLTYPE(String lTYPE) {
        LTYPE = lTYPE;
    }
    public String getLTARGET() {
        return LTARGET;
    }
    public void setLTARGET(String lTARGET) {
        LTARGET = lTARGET;
    }
    public int getLTARID() {
        return LTARID;
    }
    public void setLTARID(int lTARID) {
        LTARID = lTARID;
    }
    /**
     * LUID is a Usr reference, null until set, and the getter hands back the same object rather
     * than a copy.
     */
    public Usr getLUID() {
        return LUID;
    }
    public void setLUID(Usr lUID) {
        LUID = lUID;
    }
    
    
    
}
