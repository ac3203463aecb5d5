/*
 * Lets the user pick a school for their profile and save it to the server. The school button opens
 * ChoseSchoolActivity for a result, and onActivityResult copies the returned "school" extra into
 * the school label. The next button sends that label's text as a user attribute through
 * XutilsHttpClient and caches the server's reply with CommonUtils before closing. The loading
 * dialog built in onCreate covers that request, and a separate button skips the choice and opens
 * MainActivity.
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
import android.widget.Toast;

import com.gz.book.R;
import com.gz.book.bean.Attr;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;

public class SchoolActivity extends AppCompatActivity {

    /**
     * The label's text is both what the user sees and the value ClickNext sends.
     */
    @ViewInject(R.id.school_name)
    private TextView school;

    @ViewInject(R.id.btn_next)
    private View nextBtn;

    @ViewInject(R.id.btn_no_school)
    private View noSchoolBtn;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;

    //loading 框
    private Dialog loadingDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        // Injection fills the @ViewInject fields and binds the @OnClick methods, so it must follow
        // setContentView and come before initToolBar, which uses the injected toolbar.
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
        // The built-in title is hidden because the toolbarTitle view shows the title instead, set
        // in onTitleChanged.
        ab.setDisplayShowTitleEnabled(false);
    }

    private void initLoading() {
        loadingDialog = CommonUtils.createLoadingDialog(SchoolActivity.this);
    }

    @OnClick(R.id.btn_school)
    public void ChoseSchool(View v){
        Intent intent = new Intent(this,ChoseSchoolActivity.class);
        // Request code 1; onActivityResult ignores it and acts on the result code alone.
        startActivityForResult(intent,1);
    }

    @OnClick(R.id.btn_next)
    public void ClickNext(View v){
        // While the label still holds this fixed prompt text, nothing is sent and the user only
        // gets a toast.
        if(school.getText().equals("点击选择学校")){
            Toast.makeText(this,"请选择学校",Toast.LENGTH_SHORT).show();
        }else{
            Attr attr = new Attr();
            // A string-typed ("S") "school" entry on object type "L_USR", the same shape
            // SexActivity and SettingActivity use for their keys.
            attr.setLOTYPE("L_USR");
            attr.setLSVALUE(school.getText().toString());
            attr.setLTYPE("S");
            attr.setLKEY("school");
            loadingDialog.show();
            XutilsHttpClient.editUsrAttr(SchoolActivity.this, attr, new XutilsHttpClient.EditUsrCallBack() {
                @Override
                public void onSuccess(Attr attr) {
                    // The attribute returned by the server is what gets cached; then the dialog
                    // closes and the screen returns to its caller.
                    CommonUtils.saveAttr(SchoolActivity.this,attr);
                    loadingDialog.dismiss();
                    finish();
                }

                @Override
                public void onError(Object object) {
                    // On failure the screen stays open with the chosen school, so next can be
                    // tapped again.
                    loadingDialog.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.btn_no_school)
    public void ClickNoSchool(View v){
        Intent intent = new Intent(this,MainActivity.class);
        // MainActivity opens without this screen finishing, so it stays on the back stack.
        startActivity(intent);

    }
//ToolBar Item Click Listener
@Override
public boolean onOptionsItemSelected(MenuItem item) {

    boolean retValue = false;

    // The toolbar's up arrow arrives as android.R.id.home and closes the screen; other items go to
    // the superclass.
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
        // The field is null until ViewUtils.inject runs, so an earlier title change is ignored;
        // after that any incoming title is replaced by this fixed text.
        if(toolbarTitle != null){
            toolbarTitle.setText("个人信息");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick leaves the label unchanged.
        switch (resultCode){
            case RESULT_OK:
                String schoolname = data.getExtras().getString("school");
                school.setText(schoolname);
                break;
        }
    }
}
