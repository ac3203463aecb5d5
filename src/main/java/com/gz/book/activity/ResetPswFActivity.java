/*
 * Second step of a password reset: takes the phone number passed in the "phone" extra, checks that
 * the new password and its confirmation are 6 to 10 characters long and match, then sends the
 * phone and the MD5 hash through XutilsHttpClient.editPsw. On success the returned user is stored
 * and the screen closes. On error the loading dialog is only hidden. The toolbar always shows a
 * fixed title.
 */
package com.gz.book.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.book.R;
import com.gz.book.bean.Usr;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;

public class ResetPswFActivity extends AppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;
    @ViewInject(R.id.reset_psw)
    private EditText psw;
    @ViewInject(R.id.reset_psw_confirm)
    private EditText confirm;
    /**
     * Read from the starting Intent in onCreate and used as the account key in editFinish.
     */
    private String phone;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw_2);
        ViewUtils.inject(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        initToolBar();
        initLoading();
        Intent intent = getIntent();
        // getExtras must not be null here; ResetPswNActivity always attaches a Bundle holding
        // "phone".
        phone = intent.getExtras().getString("phone");
    }

    private void initLoading() {
        loadingDialog = CommonUtils.createLoadingDialog(this);
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    @OnClick(R.id.reset_btn)
    public void editFinish(View v) {
        String pswStr = psw.getText().toString();
        String pswConfirmStr = confirm.getText().toString();
        // Same inclusive 6–10 length rule and match check as registration, evaluated in order.
        if (TextUtils.isEmpty(pswStr) || pswStr.length() < 6 || pswStr.length() > 10) {
            Toast.makeText(this, "请输入6到10位密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pswConfirmStr) || pswConfirmStr.length() < 6 || pswConfirmStr.length() > 10) {
            Toast.makeText(this, "请输入6到10位确认密码", Toast.LENGTH_SHORT).show();
        } else if (!pswStr.equals(pswConfirmStr)) {
            Toast.makeText(this, "2次输入的密码不一致，请重新输入密码", Toast.LENGTH_SHORT).show();
        } else {
            // Shown before the request is sent; both callbacks dismiss it.
            loadingDialog.show();
            Usr bean = new Usr();
            // The bean carries only the phone number in LUSR and the password hash in LPSW.
            bean.setLUSR(phone);
            bean.setLPSW(CommonUtils.GetMd5(pswStr));
            XutilsHttpClient.editPsw(this, bean, new XutilsHttpClient.UsrCallBack() {
                @Override
                public void onSuccess(Usr usr) {
                    loadingDialog.dismiss();
                    Toast.makeText(ResetPswFActivity.this, "重置成功。", Toast.LENGTH_SHORT).show();
                    // Stores the user object the server returned, not the local bean.
                    CommonUtils.saveUsr(ResetPswFActivity.this, usr);
                    finish();
                }

                @Override
                public void onError(String msg) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null) {
            // Ignores the incoming title and always shows the same fixed text.
            toolbarTitle.setText("重置密码");
        }
    }
}
