// Stands for the Alibaba TAE (Taobao) SDK signed-in user (com.alibaba.sdk.android.session.model.User).
// A plain stand-in written for this project.
package com.alibaba.sdk.android.session.model;

public class User {

    public String nick;
    public String avatarUrl;
}
