/*
 * Maps rows of the source_ref table through xUtils DbUtils annotations, with plain getters and
 * setters. The column attributes, not the Java field names, fix the stored names, so renaming a
 * field leaves the schema as it is.
 */
package com.gz.book.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 信息来源关系表
 */
@Table(name="source_ref")
public class SourceRef {
    @Id
    private int Id;
    /** 信息来源类型*/
    @Column(column="l_type")
    private String LTYPE;
    /** 信息来源ID                 */
    @Column(column="l_target")
    private String LTARGET;
    /** 信息ID*/
    @Column(column="l_tar_id")
    private int LTARID;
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
    
    
}
