/*
 * Edits the user's sex, nickname and school. The screen is filled from attributes saved under
 * "L_USR", and the edits are sent back as a list of Attr objects. The sex is held only as the
 * visibility of the two marker images: editSex sets it and editUsrList reads it back. The school
 * comes from ChoseSchoolActivity through onActivityResult. On success the server's returned
 * attributes replace the saved ones.
 */
package com.gz.book.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditUsrActivity extends AppCompatActivity {
    @ViewInject(R.id.set_toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.edit_male)
    private ImageView male;

    @ViewInject(R.id.edit_female)
    private ImageView female;

    @ViewInject(R.id.edit_nickname)
    private EditText nickName;
    @ViewInject(R.id.edit_school)
    private TextView school;


    private Dialog loadDialog;
    /**
     * Runs editUsrList when it receives a message with EDIT_USR.
     */
    private MsgHandler msgHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_usr);
        ViewUtils.inject(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        setUpToolBar();
        initHandler();
        initParams();
        initLoadDialog();


    }

    private void initLoadDialog() {
        loadDialog = CommonUtils.createLoadingDialog(this);
    }

    private void initHandler() {
        msgHandler = new MsgHandler(this);
    }

    private void initParams() {
        Attr sex_attr = CommonUtils.getAttr(this, "L_USR", "sex");
        if (sex_attr != null) {
            // Only "男" or "女" changes the markers; any other value leaves them as the layout set
            // them.
            if (sex_attr.getLSVALUE().equals("男")) {
                male.setVisibility(View.VISIBLE);
                female.setVisibility(View.GONE);
            } else if (sex_attr.getLSVALUE().equals("女")) {
                male.setVisibility(View.GONE);
                female.setVisibility(View.VISIBLE);
            }
        }

        Attr name_attr = CommonUtils.getAttr(this, "L_USR", "nickName");
        if (name_attr != null) {
            nickName.setText(name_attr.getLSVALUE());
        }


        Attr school_attr = CommonUtils.getAttr(this, "L_USR", "school");
        if (school_attr != null) {
            // An empty or null school leaves the layout's text in the field, which editUsrList
            // later treats as "not chosen".
            if (school_attr.getLSVALUE() != null && !school_attr.getLSVALUE().equals("")) {
                school.setText(school_attr.getLSVALUE());
            }
        }


    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

    }

    @OnClick(R.id.btn_male)
    public void editMale(View view) {
        editSex(true);
    }

    @OnClick(R.id.btn_female)
    public void editFemale(View view) {
        editSex(false);
    }

    @OnClick(R.id.btn_school)
    public void choseSchool(View view) {
        Intent intent = new Intent(this, ChoseSchoolActivity.class);
        // onActivityResult does not check this request code; any RESULT_OK result is read as a
        // school.
        startActivityForResult(intent, 1);
    }


    // Shows the marker of the tapped sex and hides the other, so exactly one stays visible
    private void editSex(boolean isMale) {
        male.setVisibility(isMale ? View.VISIBLE : View.GONE);
        female.setVisibility(isMale ? View.GONE : View.VISIBLE);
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

    @OnClick(R.id.btn_save)
    public void Save(View v) {
        editUsrList();
    }


    private void editUsrList() {
        List<Attr> attrs = new ArrayList<>();
        Attr sex_attr = new Attr();
        sex_attr.setLKEY("sex");
        sex_attr.setLTYPE("S");
        // The value is left unset when neither marker is visible.
        if (male.getVisibility() == View.VISIBLE) {
            sex_attr.setLSVALUE("男");
        } else if (female.getVisibility() == View.VISIBLE) {
            sex_attr.setLSVALUE("女");
        }
        sex_attr.setLOTYPE("L_USR");
        attrs.add(sex_attr);

        Attr name_attr = new Attr();
        name_attr.setLKEY("nickName");
        name_attr.setLTYPE("S");
        // The nickname is sent as typed, untrimmed and possibly empty.
        name_attr.setLSVALUE(nickName.getText().toString());
        name_attr.setLOTYPE("L_USR");
        attrs.add(name_attr);

        // Only send the school once one was chosen instead of the placeholder text
        if (!school.getText().equals("点击选择学校")) {
            Attr school_attr = new Attr();
            school_attr.setLKEY("school");
            school_attr.setLTYPE("S");
            school_attr.setLSVALUE(school.getText().toString());
            school_attr.setLOTYPE("L_USR");
            attrs.add(school_attr);
        }
        loadDialog.show();
        XutilsHttpClient.editUsrList(this, attrs, new XutilsHttpClient.AttrListCallBack() {
            @Override
            public void onSuccess(List<Attr> attrs) {
                loadDialog.dismiss();
                // Saving the returned list locally lets initParams show the new values the next
                // time this screen opens.
                if (attrs != null) {
                    CommonUtils.saveAttrList(EditUsrActivity.this, attrs);
                }
                Toast.makeText(EditUsrActivity.this, "修改成功。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Object object) {
                loadDialog.dismiss();
                Toast.makeText(EditUsrActivity.this, "修改失败。", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Values for Message.what handled by MsgHandler.
     */
    public class MSG_TYPE {
        public static final int EDIT_USR = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after ChoseSchoolActivity closes.
        CommonUtils.autoLogin(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reads the "school" extra that ChoseSchoolActivity returns.
            String schoolname = data.getExtras().getString("school");
            school.setText(schoolname);
        }
    }

    /**
     * Static, holding the activity only weakly, so pending messages do not keep it in memory.
     */
    private static class MsgHandler extends Handler {
        private final WeakReference<EditUsrActivity> reference;

        private MsgHandler(EditUsrActivity activity) {
            this.reference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            EditUsrActivity context = reference.get();
            switch (msg.what) {
                case MSG_TYPE.EDIT_USR:
                    context.editUsrList();
                    break;

            }

        }
    }
}
