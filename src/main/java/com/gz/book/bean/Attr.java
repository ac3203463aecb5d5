/*
 * Maps one row of the attr table for xUtils' database layer: Id is the key, each other field maps
 * to the column named in its annotation, and a value sits in an int, double or string column next
 * to a type string in LTYPE; nothing here keeps LTYPE and the filled column in step.
 */
package com.gz.book.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="attr")
public class Attr {
    /**
     * With NoAutoIncrement the database does not generate the key, so Id must be set before
     * saving, and two rows with the same Id collide on the key.
     */
    @Id@NoAutoIncrement
    private int Id;
    
    @Column(column="l_key")
    private String LKEY;//键值
    
    @Column(column="l_type")
    private String LTYPE;//值的类型
    
    /**
     * An unset LIVALUE or LFVALUE is stored as 0 rather than null, since both fields are
     * primitives.
     */
    @Column(column="l_ivalue")
    private int LIVALUE;//Number type1
    
    @Column(column="l_fvalue")
    private double LFVALUE;//Number type2
    
    @Column(column="l_svalue")
    private String LSVALUE;//String
    
    @Column(column="l_otype")
    private String LOTYPE;//对象类型
   
    /**
     * LOID is an int and LOTYPE free text; the pair is not checked against any stored object.
     */
    @Column(column="l_oid")
    private int LOID;//对象id
    
    /**
     * The time is a plain string column with no format imposed.
     */
    @Column(column="l_time")
    private String LTIME;//时间

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getLKEY() {
        return LKEY;
    }

    public void setLKEY(String LKEY) {
        this.LKEY = LKEY;
    }

    public String getLTYPE() {
        return LTYPE;
    }

    public void setLTYPE(String LTYPE) {
        this.LTYPE = LTYPE;
    }

    public int getLIVALUE() {
        return LIVALUE;
    }

    public void setLIVALUE(int LIVALUE) {
        this.LIVALUE = LIVALUE;
    }

    public double getLFVALUE() {
        return LFVALUE;
    }

    public void setLFVALUE(double LFVALUE) {
        this.LFVALUE = LFVALUE;
    }

    public String getLSVALUE() {
        return LSVALUE;
    }

    public void setLSVALUE(String LSVALUE) {
        this.LSVALUE = LSVALUE;
    }

    public String getLOTYPE() {
        return LOTYPE;
    }

    public void setLOTYPE(String LOTYPE) {
        this.LOTYPE = LOTYPE;
    }

    public int getLOID() {
        return LOID;
    }

    public void setLOID(int LOID) {
        this.LOID = LOID;
    }

    public String getLTIME() {
        return LTIME;
    }

    public void setLTIME(String LTIME) {
        this.LTIME = LTIME;
    }
    

   
}
