// Stands for the Alibaba TAE (Taobao) SDK sign-in session
// (com.alibaba.sdk.android.session.model.Session). A plain stand-in written for this project.
package com.alibaba.sdk.android.session.model;

public interface Session {

    User getUser();
}
