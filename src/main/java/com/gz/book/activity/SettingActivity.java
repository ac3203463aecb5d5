/*
 * Settings screen for logout, profile editing and changing the head picture, with every button
 * routed through MsgHandler messages instead of calling the work directly. Changing the head
 * picture is a chain: a login check opens the system image picker, and onActivityResult resolves
 * the picked image to a file path and previews it. uploadPic then sends the file, and its success
 * posts EDIT_USR so that editUsrAttr stores the resulting URL as the user's "head" attribute on
 * the server and in CommonUtils. A 405 error from the login check or the upload opens
 * LoginActivity, and the reloadHeadPic flag stops onResume from overwriting a fresh preview with
 * the stored picture.
 */
package com.gz.book.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.gz.book.R;
import com.gz.book.bean.Attr;
import com.gz.book.bean.File;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;

public class SettingActivity extends AppCompatActivity {
    /**
     * True means onResume reloads the stored head picture. It starts true, so a first start loads
     * it in both onCreate and onResume.
     */
    private boolean reloadHeadPic = true;
    private Dialog loadDialog;

    @ViewInject(R.id.set_toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.set_head_pic)
    private ImageView headPic;


    /**
     * Created in onCreate on the main thread, so every message from sendMsg, including those
     * posted from HTTP callbacks, is handled on that thread's looper.
     */
    private MsgHandler msgHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ViewUtils.inject(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        setUpToolBar();
        initHandler();
        initLoadDialog();
        setHeadPic();
    }

    private void setHeadPic(){
        // The head picture URL is cached locally as the "head" attribute of "L_USR"; with none
        // cached, the ImageView keeps the layout's image.
        Attr headAttr =  CommonUtils.getAttr(this, "L_USR", "head");
        if(headAttr != null){
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            // The default male head icon shows while loading and if the load fails.
            bitmapUtils.configDefaultLoadingImage(R.drawable.ic_nav_head_male);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_nav_head_male);
            bitmapUtils.display(headPic, headAttr.getLSVALUE());

        }
    }

    private void initLoadDialog() {
        loadDialog = CommonUtils.createLoadingDialog(this);
    }

    @OnClick(R.id.set_logout)//退出
    public void Logout(View v) {
        // Click handlers only post messages; MsgHandler then calls the matching method, here
        // logout.
        sendMsg(MSG_TYPE.LOGOUT, null);
    }

    @OnClick(R.id.set_head)//设置头像
    public void SetHead(View v) {

        sendMsg(MSG_TYPE.CHECK_LOGIN_HEAD, null);

    }

    @OnClick(R.id.set_usr)//设置用户
    public void SetUsr(View view) {
        sendMsg(MSG_TYPE.CHECK_LOGIN_EDIT, null);
    }

    @OnClick(R.id.set_psw)//修改密码
    public void SetPsw(View view) {
        Intent intent = new Intent(this, EditPswActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.set_feedBack)//反馈建议
    public void SetFeedBack(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.set_about)//关于
    public void SetAbout(View view) {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    private void initHandler() {
        msgHandler = new MsgHandler(this);
    }

    /**
     * 设置toolbar
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    //ToolBar Item Click Listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retValue = false;

        if (item.getItemId() == android.R.id.home) {
            finish();
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }


    /**
     * 退出
     */
    public void logout() {
        XutilsHttpClient.logout(SettingActivity.this, new XutilsHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // Local user data is deleted and the analytics profile signed off only after the
                // server confirms; on error nothing happens and the screen stays open.
                CommonUtils.deleteUsr(SettingActivity.this);
                MobclickAgent.onProfileSignOff();
                finish();
            }

            @Override
            public void onError(int code, String data, String msg) {

            }
        });
    }

    /**
     * 修改头像
     *
     * @param value 头像路径
     */
    public void editUsrAttr(String value) {

        // Reached through EDIT_USR with the uploaded picture's URL; the dialog closes on either
        // outcome.
        loadDialog.show();
        Attr attr = new Attr();
        attr.setLKEY("head");
        attr.setLOTYPE("L_USR");
        attr.setLTYPE("S");
        attr.setLSVALUE(value);
        XutilsHttpClient.editUsrAttr(this, attr, new XutilsHttpClient.EditUsrCallBack() {
            @Override
            public void onSuccess(Attr attr) {
                loadDialog.dismiss();
                // The server's returned attribute is cached, and setHeadPic reads it on a later
                // resume.
                CommonUtils.saveAttr(SettingActivity.this, attr);
            }

            @Override
            public void onError(Object object) {
                loadDialog.dismiss();
            }
        });

    }

    /**
     * 上传头像
     *
     * @param filePath
     */
    public void uploadPic(String filePath) {
        loadDialog.show();
        XutilsHttpClient.uploadPic(this, filePath, new XutilsHttpClient.FileCallBack() {
            @Override
            public void onSuccess(File file) {
                loadDialog.dismiss();
                if (file != null) {
                    // The file's MD5 and extension strings are joined as given, and getPicPath
                    // turns the result into the URL that is saved. A null file ends the chain with
                    // no attribute change.
                    String url = CommonUtils.getPicPath(file.getLMD5() + file.getLEXT());
                    sendMsg(MSG_TYPE.EDIT_USR, url);
                }
            }

            @Override
            public void onError(int code, String data, String msg) {
                loadDialog.dismiss();
                // Only 405 is acted on, by opening LoginActivity; other codes just close the
                // dialog.
                switch (code) {
                    case 405:
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 检查登录-头像
     */
    public void checkLoginForHead() {
        XutilsHttpClient.checkLogin(SettingActivity.this, new XutilsHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is ignored by onActivityResult, which relies on this being the
                // only result the class requests.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onError(int code, String data, String msg) {
                switch (code) {
                    case 405:
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 检查登录-修改用户信息
     */
    public void checkLoginForEdit() {
        XutilsHttpClient.checkLogin(SettingActivity.this, new XutilsHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The profile editor opens only after the server confirms the login.
                Intent intent = new Intent(SettingActivity.this, EditUsrActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(int code, String data, String msg) {
                switch (code) {
                    case 405:
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 发送消息工具方法
     *
     * @param type
     * @param o
     */
    public void sendMsg(int type, Object o) {
        // obtainMessage takes a pooled Message already targeted at msgHandler.
        Message message = msgHandler.obtainMessage();
        message.what = type;
        message.obj = o;
        msgHandler.sendMessage(message);
    }

    /**
     * 消息类型
     */
    public class MSG_TYPE {
        /**
         * Values 1 to 5 are the Message.what codes MsgHandler switches on; as compile-time
         * constants they can be case labels.
         */
        public static final int LOGOUT = 0x01;
        public static final int EDIT_USR = 0x02;
        public static final int UPLOAD_PIC = 0x03;
        public static final int CHECK_LOGIN_HEAD = 0x04;
        public static final int CHECK_LOGIN_EDIT = 0x05;

    }

    /**
     * Static, holding the activity through a WeakReference, so messages waiting in the queue do
     * not keep a finished activity reachable.
     */
    private static class MsgHandler extends Handler {
        private final WeakReference<SettingActivity> reference;

        private MsgHandler(SettingActivity activity) {
            this.reference = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = reference.get();
            switch (msg.what) {
                case MSG_TYPE.LOGOUT:
                    activity.logout();
                    break;
                case MSG_TYPE.EDIT_USR:
                    String path = (String) msg.obj;
                    activity.editUsrAttr(path);
                    break;
                case MSG_TYPE.UPLOAD_PIC:
                    String filePath = (String) msg.obj;
                    activity.uploadPic(filePath);
                    break;
                case MSG_TYPE.CHECK_LOGIN_EDIT:
                    activity.checkLoginForEdit();
                    break;

                case MSG_TYPE.CHECK_LOGIN_HEAD:
                    activity.checkLoginForHead();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so the onResume that follows this result skips reloading the stored
        // picture over the new preview; onResume sets it back to true.
        reloadHeadPic = false;
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The MediaStore DATA column gives the file path uploadPic needs; getColumnIndex
            // returns -1 when the provider lacks that column, and then nothing is previewed or
            // uploaded.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (columnIndex != -1) {
                    cursor.moveToFirst();
                    String picPath = cursor
                            .getString(columnIndex);
                    if (picPath != null) {
                        ContentResolver cr = this.getContentResolver();
                        // The preview is decoded from the content URI, and try-with-resources
                        // closes the stream.
                        try (InputStream in = cr.openInputStream(uri)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            headPic.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            Log.e("Exception", e.getMessage(), e);
                        }
                        // The upload is queued even if the preview failed with an IOException, as
                        // long as a path was found.
                        sendMsg(MSG_TYPE.UPLOAD_PIC, picPath);
                    }
                }
                // Any non-null cursor is closed on every path.
                cursor.close();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(reloadHeadPic){
            setHeadPic();
        }
        reloadHeadPic = true;
        // Every resume re-runs the automatic login through CommonUtils.
        CommonUtils.autoLogin(SettingActivity.this);
    }
}
