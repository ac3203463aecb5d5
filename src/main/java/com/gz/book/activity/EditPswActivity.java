/*
 * Changes the logged-in user's password. The old, new and confirmation fields are checked locally
 * first. Then MD5 hashes of the old and new passwords are sent through XutilsHttpClient.setPsw
 * while a loading dialog is shown. On success the new hash is stored in the saved user and the
 * screen closes; on failure the server's message is shown.
 */
package com.gz.book.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

import org.json.JSONException;

public class EditPswActivity extends AppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.reset_psw)
    private EditText psw;
    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;
    @ViewInject(R.id.reset_psw_confirm)
    private EditText confirm;
    @ViewInject(R.id.old_psw)
    private EditText oldPsw;
    /**
     * Created in onCreate, shown before the request and dismissed in both callbacks.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw_3);
        ViewUtils.inject(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        initToolBar();
        initLoading();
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

    @OnClick(R.id.btn_finish)
    public void editFinish(View v) {
        String oldPswStr = oldPsw.getText().toString().trim();
        final String newPswStr = psw.getText().toString().trim();
        String confirmStr = confirm.getText().toString().trim();
        // Each trimmed field must have at least 6 characters, and new must equal confirm; for
        // example, "abc12" (5 characters) or a mismatched confirmation shows the same toast. The
        // empty checks are also covered by the length checks.
        if (oldPswStr.equals("") || newPswStr.equals("") || confirmStr.equals("") || oldPswStr.length() < 6 || newPswStr.length() < 6 || confirmStr.length() < 6 || !newPswStr.equals(confirmStr)) {
            Toast.makeText(this, "请正确输入密码", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            // The saved user supplies the account name sent with the request and is updated on
            // success.
            final Usr usr = CommonUtils.getUsr(this);
            XutilsHttpClient.setPsw(this, usr.getLUSR(), CommonUtils.GetMd5(oldPswStr), CommonUtils.GetMd5(newPswStr), new XutilsHttpClient.HttpCallBack() {
                @Override
                public void onSuccess(String data) throws JSONException {
                    loadingDialog.dismiss();
                    Toast.makeText(EditPswActivity.this, "修改成功。", Toast.LENGTH_SHORT).show();
                    // The stored user gets the same hash that was sent, so the saved credentials
                    // match the server afterwards.
                    usr.setLPSW(CommonUtils.GetMd5(newPswStr));
                    CommonUtils.saveUsr(EditPswActivity.this, usr);
                    EditPswActivity.this.finish();
                }

                @Override
                public void onError(int code, String data, String msg) {
                    loadingDialog.dismiss();
                    // Shows the message text returned with the error.
                    Toast.makeText(EditPswActivity.this, msg, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null) {
            toolbarTitle.setText("修改密码");
        }
    }
}
