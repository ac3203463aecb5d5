/*
 * Collects free-text feedback and submits it to the server as a Comment with target type FEED_BACK
 * through XutilsHttpClient.addComment. onCreate inflates the layout, then injects the annotated
 * views, then sets up the toolbar; initToolBar must come after injection because the toolbar field
 * is only filled by ViewUtils.inject. A successful submit closes the screen, while error code 405
 * opens LoginActivity instead of showing the failure toast. onResume calls CommonUtils.autoLogin
 * each time the screen returns to the front.
 */
package com.gz.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gz.book.R;
import com.gz.book.bean.Comment;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;

public class FeedbackActivity extends AppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.fb_content)
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        setContentView(R.layout.activity_feedback);
        // Fills the @ViewInject fields and binds submit to the fb_submit button; content and
        // toolbar stay null until this runs.
        ViewUtils.inject(this);
        initToolBar();
    }

    @OnClick(R.id.fb_submit)
    public void submit(View v){
        String commentStr = content.getText().toString().trim();
        // The text is trimmed before the length check, so "  ab  " counts as 2 characters and is
        // rejected. Only the lower bound of 4 is checked here.
        if (commentStr.length() < 4) {
            Toast.makeText(this, "请输入4-200个字符", Toast.LENGTH_SHORT).show();
        } else {
            Comment comment = new Comment();
            comment.setLCONTENT(commentStr);
            comment.setLTARGETTYPE("FEED_BACK");
            XutilsHttpClient.addComment(this, comment, new XutilsHttpClient.CommentCallBack() {
                @Override
                public void onSuccess(Comment comment) {
                    Toast.makeText(FeedbackActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onError(int code, String data, String msg) {
                    // 405: not logged in
                    if (code == 405) {
                        // The feedback screen is not finished, so it stays under LoginActivity.
                        // When the user comes back, onResume runs autoLogin again and the typed
                        // text is still in place.
                        Intent intent = new Intent(FeedbackActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(FeedbackActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void initToolBar(){
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.autoLogin(this);
    }
}
