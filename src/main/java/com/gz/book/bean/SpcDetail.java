/*
 * Carries four fields, Id, LSPECIALNAME, LSPECIALINTRO and LPIC, as a plain bean with unchecked
 * setters.
 */
package com.gz.book.bean;

public class SpcDetail {
    private int Id;
    /**
     * Special has matching fields under underscored names such as L_SPECIAL_NAME, but no code here
     * copies between the two, so a caller must map each field by hand.
     */
    private String LSPECIALNAME;
    private String LSPECIALINTRO;
    private String LPIC;
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getLSPECIALNAME() {
        return LSPECIALNAME;
    }
    public void setLSPECIALNAME(String lSPECIALNAME) {
        LSPECIALNAME = lSPECIALNAME;
    }
    public String getLSPECIALINTRO() {
        return LSPECIALINTRO;
    }
    public void setLSPECIALINTRO(String lSPECIALINTRO) {
        LSPECIALINTRO = lSPECIALINTRO;
    }
    public String getLPIC() {
        return LPIC;
    }
    public void setLPIC(String lPIC) {
        LPIC = lPIC;
    }
    
}
