// Stands for the Alibaba TAE (Taobao) SDK sign-in callback
// (com.alibaba.sdk.android.login.callback.LoginCallback). A plain stand-in written for this project.
package com.alibaba.sdk.android.login.callback;

import com.alibaba.sdk.android.session.model.Session;

public interface LoginCallback {

    void onSuccess(Session session);

    void onFailure(int code, String message);
}
