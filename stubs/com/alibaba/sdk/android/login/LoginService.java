// Stands for the Alibaba TAE (Taobao) SDK sign-in service (com.alibaba.sdk.android.login.LoginService).
// A plain stand-in written for this project.
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;

public interface LoginService {

    void showLogin(Activity activity, LoginCallback callback);

    /**
     * @return 当前持有的会话；还没登录时为 null
     */
    Session getSession();
}
