/*
 * First step of filling in the user's profile: the user types a nickname, which is sent to the
 * server as a nickName attribute of the L_USR object. While the request runs, a loading dialog is
 * shown. On success the attribute the server returns is stored locally, and the flow moves on to
 * SexActivity and closes this screen. The toolbar hides the action bar title and forces a fixed
 * text into its own title view.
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
import com.gz.book.bean.Attr;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;

public class NameActivity extends AppCompatActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;
    @ViewInject(R.id.next_btn)
    private View nextBtn;
    @ViewInject(R.id.name_text)
    private EditText nameText;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        ViewUtils.inject(this);
        // Crash reporting is started each time this screen is created.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        initToolBar();
        initLoading();
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        // Hides the built-in title so that toolbarTitle is the only title shown.
        ab.setDisplayShowTitleEnabled(false);
    }

    private void initLoading() {
        // Created once and reused for every save attempt.
        loadingDialog = CommonUtils.createLoadingDialog(this);
    }

    @OnClick(R.id.next_btn)
    public void SaveName(View v) {
        String name = nameText.getText().toString();
        // TextUtils.isEmpty is true only for null or length 0. A name made only of spaces, such as
        // "  ", passes and is sent.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(NameActivity.this, "请填写昵称", Toast.LENGTH_SHORT).show();
        } else {
            // The request describes the key nickName on the object type L_USR, with the typed text
            // as LSVALUE and LTYPE set to S.
            Attr attr = new Attr();
            attr.setLKEY("nickName");
            attr.setLOTYPE("L_USR");
            attr.setLSVALUE(name);
            attr.setLTYPE("S");
            // Shown before the request starts, so both callbacks dismiss it.
            loadingDialog.show();
            XutilsHttpClient.editUsrAttr(this, attr, new XutilsHttpClient.EditUsrCallBack() {
                @Override
                public void onSuccess(Attr attr) {
                    loadingDialog.dismiss();
                    // Stores the Attr that the server returned, not the one built locally.
                    CommonUtils.saveAttr(NameActivity.this,attr);
                    Intent intent = new Intent(NameActivity.this, SexActivity.class);
                    startActivity(intent);
                    // Finishing here means pressing back in SexActivity does not return to this
                    // screen.
                    finish();
                }

                @Override
                public void onError(Object o) {
                    // On failure the user stays here, is told, and can tap again.
                    loadingDialog.dismiss();
                    Toast.makeText(NameActivity.this, "保存失败。", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == android.R.id.home) {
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
            toolbarTitle.setText("个人信息");
        }
    }
}
