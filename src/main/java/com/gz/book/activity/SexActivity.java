/*
 * Profile step that records the user's sex and then hands off to SchoolActivity. Each of the two
 * buttons sends a string "sex" attribute on "L_USR" with its own fixed value through
 * XutilsHttpClient while the loading dialog shows. On success the returned attribute is cached
 * with CommonUtils, SchoolActivity starts and this screen finishes, so going back from the school
 * step does not return here. On error the dialog closes and the user can choose again.
 */
package com.gz.book.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.bean.Attr;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;

public class SexActivity extends AppCompatActivity {

    @ViewInject(R.id.sex_male)
    private View maleBtn;

    @ViewInject(R.id.sex_female)
    private View femaleBtn;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;

    private Dialog loadingDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        // Must follow setContentView and come before initToolBar, which uses the injected toolbar.
        ViewUtils.inject(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        initToolBar();
        initLoading();
    }
    private void initToolBar(){
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden; toolbarTitle carries the text instead.
        ab.setDisplayShowTitleEnabled(false);
    }


    private void initLoading() {
        loadingDialog = CommonUtils.createLoadingDialog(SexActivity.this);
    }

    @OnClick(R.id.sex_male)
    public void ClickMale(View view){
        Attr attr =new Attr();
        attr.setLOTYPE("L_USR");
        // This value is the only difference between ClickMale and ClickFemale, so a change to the
        // request must be made in both.
        attr.setLSVALUE("男");
        attr.setLTYPE("S");
        attr.setLKEY("sex");
        loadingDialog.show();
        XutilsHttpClient.editUsrAttr(this,attr,new XutilsHttpClient.EditUsrCallBack() {
            @Override
            public void onSuccess(Attr attr) {
                // The server's returned attribute is cached, then the school step starts before
                // this screen finishes.
                CommonUtils.saveAttr(SexActivity.this,attr);
                Intent intent = new Intent(SexActivity.this,SchoolActivity.class);
                startActivity(intent);
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(Object object) {
                loadingDialog.dismiss();
            }
        });

    }
    @OnClick(R.id.sex_female)
    public void ClickFemale(View view){
        Attr attr =new Attr();
        attr.setLOTYPE("L_USR");
        attr.setLSVALUE("女");
        attr.setLTYPE("S");
        attr.setLKEY("sex");
        loadingDialog.show();
        XutilsHttpClient.editUsrAttr(this,attr,new XutilsHttpClient.EditUsrCallBack() {
            @Override
            public void onSuccess(Attr attr) {
                CommonUtils.saveAttr(SexActivity.this,attr);
                Intent intent = new Intent(SexActivity.this,SchoolActivity.class);
                startActivity(intent);
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(Object object) {
                loadingDialog.dismiss();
            }
        });
    }
    //ToolBar Item Click Listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retValue = false;

        // The up arrow finishes the screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            retValue=true;
        } else {

            retValue = super.onOptionsItemSelected(item);

        }
        return retValue;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Null until injection, so an early title change is ignored; after that any title is
        // replaced by this fixed text.
        if(toolbarTitle != null){
            toolbarTitle.setText("个人信息");
        }
    }
}
