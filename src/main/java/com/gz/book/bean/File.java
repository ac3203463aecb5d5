/*
 * Holds a file record's name, size, digest string, time and extension with plain accessors; the
 * simple name File matches java.io.File, so code using both must qualify one of them.
 */
package com.gz.book.bean;

public class File {
    /**
     * File bean
     */
    private int Id;
    private String LFNAME;
    /**
     * The size is a string, so any arithmetic or comparison needs parsing first, and no unit is
     * fixed here.
     */
    private String LFSIZE;
    private String LMD5;
    private String LTIME;
    
    private String LEXT;//后缀名
    
    public String getLEXT() {
		return LEXT;
	}
	public void setLEXT(String lEXT) {
		LEXT = lEXT;
	}

	public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getLFNAME() {
        return LFNAME;
    }

    public void setLFNAME(String LFNAME) {
        this.LFNAME = LFNAME;
    }

    public String getLFSIZE() {
        return LFSIZE;
    }

    public void setLFSIZE(String LFSIZE) {
        this.LFSIZE = LFSIZE;
    }

    public String getLMD5() {
        return LMD5;
    }

    public void setLMD5(String LMD5) {
        this.LMD5 = LMD5;
    }

    public String getLTIME() {
        return LTIME;
    }

    public void setLTIME(String LTIME) {
        this.LTIME = LTIME;
    }
    
}
