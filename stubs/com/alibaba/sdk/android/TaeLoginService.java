// Stands for the Alibaba TAE (Taobao) SDK sign-in service. A plain stand-in written for this
// project: showLogin signs in at once (no login page, no server) as an account made from the app.
package com.alibaba.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

class TaeLoginService implements LoginService {

    private volatile Session session;

    @Override
    public void showLogin(Activity activity, final LoginCallback callback) {
        CRC32 crc = new CRC32();
        crc.update(("taobao:" + activity.getPackageName()).getBytes(Charset.forName("UTF-8")));
        final User user = new User();
        user.nick = "淘宝用户" + crc.getValue();
        // 替身账号没有头像；不编造外部地址
        user.avatarUrl = "";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                session = new Session() {
                    @Override
                    public User getUser() {
                        return user;
                    }
                };
                callback.onSuccess(session);
            }
        });
    }

    @Override
    public Session getSession() {
        return session;
    }
}
