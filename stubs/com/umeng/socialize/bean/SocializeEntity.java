// Stands for the Umeng social SDK entity handed to share listeners
// (com.umeng.socialize.bean.SocializeEntity). A plain stand-in written for this project.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String toString() {
        return descriptor;
    }
}
