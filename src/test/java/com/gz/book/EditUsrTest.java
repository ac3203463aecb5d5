/*
 * Tests the profile editor. The signed-in user's sex, nickname and school are shown, changed on
 * the screen and saved. The results are then checked both in the local L_USR attributes and in the
 * attributes the server holds, read through serverAttrs. The school is picked by starting
 * ChoseSchoolActivity and feeding a result back through Robolectric's shadow, since that screen is
 * never run. The second test signs in through a button that needs no password. It checks that a
 * school never chosen is absent from both stores.
 */
package com.gz.book;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gz.book.activity.ChoseSchoolActivity;
import com.gz.book.activity.EditUsrActivity;
import com.gz.book.activity.LoginActivity;
import com.gz.book.bean.Usr;
import com.gz.book.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.gz.book.RegisterTest.click;
import static com.gz.book.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EditUsrTest extends AppTest {

    private static int shown(Activity activity, int id) {
        // Sex is shown by which mark is VISIBLE; the other mark is GONE.
        return activity.findViewById(id).getVisibility();
    }

    private static String attr(Activity activity, String key) {
        // The attribute's value is dereferenced here, so this throws when the attribute is absent.
        // The null case is checked with getAttr directly.
        return CommonUtils.getAttr(activity, "L_USR", key).getLSVALUE();
    }

    @Test
    public void sexNicknameAndSchoolAreSavedAndStored() throws Exception {
        waitFor(signIn("13800000000", "123456")::isFinishing);
        EditUsrActivity edit = Robolectric.buildActivity(EditUsrActivity.class).setup().get();
        // The seeded user opens with only the male mark shown, and the nickname and school fields
        // are filled from what was stored at sign-in.
        assertEquals(View.VISIBLE, shown(edit, R.id.edit_male));
        assertEquals(View.GONE, shown(edit, R.id.edit_female));
        assertEquals("书友小王", ((EditText) edit.findViewById(R.id.edit_nickname)).getText().toString());
        assertEquals("北京大学", ((TextView) edit.findViewById(R.id.edit_school)).getText().toString());

        click(edit, R.id.btn_female);
        assertEquals(View.GONE, shown(edit, R.id.edit_male));
        assertEquals(View.VISIBLE, shown(edit, R.id.edit_female));
        type(edit, R.id.edit_nickname, "新名字");
        click(edit, R.id.btn_school);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(ChoseSchoolActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult delivers RESULT_OK with a "school" extra, as if the picker had returned.
        // The chosen school then becomes part of the save.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("school", "清华大学"));
        click(edit, R.id.btn_save);
        waitFor(() -> "修改成功。".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("女", attr(edit, "sex"));
        assertEquals("新名字", attr(edit, "nickName"));
        assertEquals("清华大学", attr(edit, "school"));
        // serverAttrs takes the account and the MD5 of its password, the same form the app stores
        // locally.
        Map<String, String> stored = serverAttrs("13800000000", CommonUtils.GetMd5("123456"));
        assertEquals("女", stored.get("sex"));
        assertEquals("新名字", stored.get("nickName"));
        assertEquals("清华大学", stored.get("school"));
    }

    @Test
    public void unchosenSchoolIsNotSentAndTheTappedSexIsKept() throws Exception {
        // a Weibo user has neither sex nor school
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_weibo);
        waitFor(login::isFinishing);
        // The user is read before editing, so its account and stored password hash can later query
        // the server.
        Usr usr = CommonUtils.getUsr(login);
        EditUsrActivity edit = Robolectric.buildActivity(EditUsrActivity.class).setup().get();
        // With no school stored, the field shows a prompt text instead of a school name.
        assertEquals("点击选择学校", ((TextView) edit.findViewById(R.id.edit_school)).getText().toString());
        // tapping the sex already marked keeps it; each tap marks the tapped sex alone
        click(edit, R.id.btn_male);
        assertEquals(View.VISIBLE, shown(edit, R.id.edit_male));
        assertEquals(View.GONE, shown(edit, R.id.edit_female));
        click(edit, R.id.btn_female);
        click(edit, R.id.btn_female);
        assertEquals(View.GONE, shown(edit, R.id.edit_male));
        assertEquals(View.VISIBLE, shown(edit, R.id.edit_female));
        click(edit, R.id.btn_save);
        waitFor(() -> "修改成功。".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> stored = serverAttrs(usr.getLUSR(), usr.getLPSW());
        assertEquals("女", stored.get("sex"));
        // Neither the server map nor the local attributes hold a school key, so the prompt text is
        // not saved as a school.
        assertFalse(stored.containsKey("school"));
        assertNull(CommonUtils.getAttr(edit, "L_USR", "school"));
    }
}
