/*
 * Maps rows of the usr table through xUtils DbUtils annotations. Each persisted field names its
 * column explicitly, and the accessors only read or replace fields.
 */
package com.gz.book.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 * 用户信息表
 * 
 */
@Table(name="usr")
public class Usr {
    @Id
    @NoAutoIncrement
    private int Id;
    /** 用户名*/
    @Column(column="l_usr")  
    private String LUSR;
    /** 用户密码*/
    @Column(column="l_psw")  
    private String LPSW;
    /** 用户状态*/
    @Column(column="l_status")  
    private int LSTATUS;
    /** 用户身份*/
    @Column(column="l_identify")
    private String LIDENTIFY;
    /** 社交账号类型*/
    @Column(column="l_social_type")
    private String LSOCIALTYPE;
    /**
     * ATTR holds a List of Attr by reference, so getATTR returns that same list and adding to it
     * changes this object; it is null until setATTR runs.
     */
    @Column(column="l_attr")
    private List<Attr> ATTR;
    
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getLUSR() {
        return LUSR;
    }
    public void setLUSR(String lUSR) {
        LUSR = lUSR;
    }
    public String getLPSW() {
        return LPSW;
    }
    public void setLPSW(String lPSW) {
        LPSW = lPSW;
    }
    public int getLSTATUS() {
        return LSTATUS;
    }
    public void setLSTATUS(int lSTATUS) {
        LSTATUS = lSTATUS;
    }
    public String getLIDENTIFY() {
        return LIDENTIFY;
    }
    public void setLIDENTIFY(String lIDENTIFY) {
        LIDENTIFY = lIDENTIFY;
    }
    public String getLSOCIALTYPE() {
        return LSOCIALTYPE;
    }
    public void setLSOCIALTYPE(String lSOCIALTYPE) {
        LSOCIALTYPE = lSOCIALTYPE;
    }
    public List<Attr> getATTR() {
        return ATTR;
    }
    public void setATTR(List<Attr> aTTR) {
        ATTR = aTTR;
    }
    
}
