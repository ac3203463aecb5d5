package com.gz.book;

import com.gz.book.activity.LoginActivity;
import com.gz.book.bean.Usr;
import com.gz.book.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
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

        // the server keeps the user under the fixed password the app sends for these logins
        Map<String, String> stored = serverAttrs(usr.getLUSR(), CommonUtils.GetMd5("123456"));
        assertEquals("QQ用户" + uid, stored.get("nickName"));
    }
}
