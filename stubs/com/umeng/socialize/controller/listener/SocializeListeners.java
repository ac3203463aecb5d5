// Stands for the Umeng social SDK listeners (com.umeng.socialize.controller.listener.SocializeListeners).
// A plain stand-in written for this project.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    /** 授权（doOauthVerify）的结果 */
    public interface UMAuthListener {

        void onStart(SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        /** value 里有平台帐号的 "uid" */
        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    /** 取平台用户资料（getPlatformInfo）的结果 */
    public interface UMDataListener {

        void onStart();

        /** status 200 表示成功，info 为该平台的用户资料 */
        void onComplete(int status, Map<String, Object> info);
    }

    /** 分享（postShare / directShare）的结果 */
    public interface SnsPostListener {

        void onStart();

        /** eCode 200 表示成功 */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
