package com.gz.book;

import android.os.Bundle;

import com.gz.book.activity.LoginActivity;
import com.gz.book.bean.Usr;
import com.gz.book.utils.CommonUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ThreeLoginTest extends AppTest {

    private Usr signInWith(int button) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(button).performClick();
        waitFor(activity::isFinishing);
        return CommonUtils.getUsr(activity);
    }

    private String attr(String key) {
        return CommonUtils.getAttr(RuntimeEnvironment.getApplication(), "L_USR", key).getLSVALUE();
    }

    @Test
    public void weiboWeixinAndQqSignInAndStoreNicknameHeadAndSex() throws Exception {
        Usr usr = signInWith(R.id.login_weibo);
        String uid = usr.getLUSR().substring("wb_".length());
        assertEquals("weibo", usr.getLSOCIALTYPE());
        assertEquals("微博用户" + uid, attr("nickName"));
        assertEquals("", attr("head"));
        assertNull(CommonUtils.getAttr(RuntimeEnvironment.getApplication(), "L_USR", "sex"));

        usr = signInWith(R.id.login_weixin);
        uid = usr.getLUSR().substring("wx_".length());
        assertEquals("wx", usr.getLSOCIALTYPE());
        assertEquals("微信用户" + uid, attr("nickName"));
        assertEquals("", attr("head"));
        // the platform gives sex 1 for a man, 2 for a woman
        assertEquals(Long.parseLong(uid) % 2 == 0 ? "男" : "女", attr("sex"));

        usr = signInWith(R.id.login_qq);
        uid = usr.getLUSR().substring("qq_".length());
        assertEquals("qq", usr.getLSOCIALTYPE());
        assertEquals("QQ用户" + uid, attr("nickName"));
        assertEquals(Long.parseLong(uid) % 2 == 0 ? "男" : "女", attr("sex"));

        // each account gets a password of its own: a shared one does not open it
        Map<String, String> stored = serverAttrs(usr.getLUSR(), usr.getLPSW());
        assertEquals("QQ用户" + uid, stored.get("nickName"));
        assertNull(serverAttrs(usr.getLUSR(), CommonUtils.GetMd5("123456")));
    }

    /** Runs one failed sign-in with the platform answering through the given action. */
    private void failedSignIn(String what, Consumer<SocializeListeners.UMAuthListener> answer) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Field field = LoginActivity.class.getDeclaredField("mController");
        field.setAccessible(true);
        UMSocialService real = (UMSocialService) field.get(activity);
        field.set(activity, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{UMSocialService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("doOauthVerify")) {
                        answer.accept((SocializeListeners.UMAuthListener) args[2]);
                    } else if (method.getName().equals("getPlatformInfo")) {
                        ((SocializeListeners.UMDataListener) args[2]).onComplete(500, null);
                    } else {
                        return method.invoke(real, args);
                    }
                    return null;
                }));
        activity.findViewById(R.id.login_qq).performClick();
        waitFor(() -> true);
        assertFalse(what, ShadowDialog.getLatestDialog().isShowing());
        assertFalse(what, activity.isFinishing());
        assertNull(what, CommonUtils.getUsr(activity));
    }

    @Test
    public void failedAuthorisationClosesTheLoadingDialog() throws Exception {
        failedSignIn("error", l -> l.onError(new SocializeException(), SHARE_MEDIA.QQ));
        failedSignIn("cancel", l -> l.onCancel(SHARE_MEDIA.QQ));
        failedSignIn("no uid", l -> l.onComplete(new Bundle(), SHARE_MEDIA.QQ));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Bundle uid = new Bundle();
        uid.putString("uid", "1");
        failedSignIn("no profile", l -> l.onComplete(uid, SHARE_MEDIA.QQ));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }
}
