/*
 * Registers a new account in two stages: an SMS code is requested and then submitted through
 * SMSSDK, and only after the SDK reports that the code was accepted are the phone number and an
 * MD5 hash of the password sent to the server through XutilsHttpClient.register. SMSSDK results
 * come back through an EventHandler, registered in onCreate, that forwards each event, result and
 * data item to MsgHandler as a Message. The label on the verify button also works as a lock: a
 * 30-second CountDownTimer rewrites it, and getVerify refuses clicks until the label is restored.
 * A successful registration stores the returned user and moves on to NameActivity. onDestroy
 * unregisters the SMS handlers and cancels the timer.
 */
package com.gz.book.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gz.book.R;
import com.gz.book.bean.ErrorResult;
import com.gz.book.bean.Usr;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;

public class RegisterActivity extends AppCompatActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;


    @ViewInject(R.id.register_verify)
    private EditText verify;
    @ViewInject(R.id.register_phone)
    private EditText phone;
    @ViewInject(R.id.register_psw)
    private EditText psw;
    @ViewInject(R.id.register_psw_confirm)
    private EditText psw_confirm;
    @ViewInject(R.id.verify_btn)
    private View verifyBtn;
    @ViewInject(R.id.verify_btn_text)
    private TextView verifyBtnText;
    @ViewInject(R.id.register_btn)
    private View registerBtn;

    /**
     * Created in initEventHandler and used by the SMSSDK callback to hand its results to
     * handleMessage.
     */
    private MsgHandler msgHandler;
    /**
     * Shown when a code is submitted; MsgHandler dismisses it once the submit result arrives.
     */
    private Dialog loadingDialog;
    /**
     * Null until the first code request; each call to countDown replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run before initToolBar and the click handlers, because every @ViewInject field is
        // null until it does.
        ViewUtils.inject(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // SMSSDK is initialised before initEventHandler registers a listener with it.
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        initToolBar();
        initEventHandler();
        initLoading();
    }

    private void initLoading() {
        loadingDialog = CommonUtils.createLoadingDialog(this);
    }

    @OnClick(R.id.verify_btn)
    public void getVerify(View view) {
        String phoneStr = phone.getText().toString();
        // While the countdown runs, the label shows the remaining seconds instead of the idle
        // text, so this comparison is the only thing that blocks a second request within 30
        // seconds.
        if (!verifyBtnText.getText().toString().equals("获取验证码")) {
            Toast.makeText(this, "不能点击", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(phoneStr)) {
            // Uses country code "86". The call returns at once, and its outcome reaches MsgHandler
            // later as EVENT_GET_VERIFICATION_CODE.
            SMSSDK.getVerificationCode("86", phoneStr);
            // The countdown starts as soon as the request is issued, whether or not the SDK later
            // reports success.
            countDown();
        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void countDown() {
        // Runs for 30 s with a 1 s tick. Integer division truncates the remaining time, so a tick
        // at 29,990 ms shows 29.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verifyBtnText.setText("请等待" + (millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                // This must be exactly the text getVerify compares against; restoring it is what
                // lets the button be used again.
                verifyBtnText.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @OnClick(R.id.register_btn)
    public void checkRegister(View view) {
        String phoneStr = phone.getText().toString();
        String verifyStr = verify.getText().toString();
        String pswStr = psw.getText().toString();
        String pswConfirmStr = psw_confirm.getText().toString();
        // The checks run in order, and only the first failing one shows its toast.
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(verifyStr)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pswStr) || pswStr.length() < 6 || pswStr.length() > 10) {
            Toast.makeText(this, "请输入6到10位密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pswConfirmStr) || pswConfirmStr.length() < 6 || pswConfirmStr.length() > 10) {
            Toast.makeText(this, "请输入6到10位确认密码", Toast.LENGTH_SHORT).show();
        } else if (!pswStr.equals(pswConfirmStr)) {
            Toast.makeText(this, "2次输入的密码不一致，请重新输入密码", Toast.LENGTH_SHORT).show();
        } else {
            // The code is checked remotely. Account creation happens only in handleMessage, after
            // EVENT_SUBMIT_VERIFICATION_CODE completes.
            SMSSDK.submitVerificationCode("86", phoneStr, verifyStr);
            loadingDialog.show();
        }
    }

    @OnClick(R.id.alert_dialog_agreement)
    public void showAgreement(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        // Passes a page bundled in the app's assets to WebActivity under the key "url".
        bundle.putString("url", "file:///android_asset/agreement.html");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initEventHandler() {
        msgHandler = new MsgHandler(this);
        // 创建EventHandler对象
        final EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Copies the three callback values into a Message so they are handled on the
                // looper of MsgHandler, which is the main thread because the handler is built in
                // onCreate.
                Message msg = msgHandler.obtainMessage();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                msg.sendToTarget();
            }
        };
        // 注册监听
        SMSSDK.registerEventHandler(eventHandler);

    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden; the title text is shown in toolbarTitle by onTitleChanged
        // instead.
        ab.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The up arrow set in initToolBar closes this screen.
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
        // onTitleChanged can run before ViewUtils.inject has filled in toolbarTitle, so the null
        // check avoids touching a view that is not there yet.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭短信事件处理
        SMSSDK.unregisterAllEventHandler();
        // Cancelling the timer stops onTick and onFinish from writing to views after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Static, and holding the activity only through a WeakReference, so queued messages do not
     * keep the activity alive by themselves.
     */
    private static class MsgHandler extends Handler {
        private final WeakReference<RegisterActivity> reference;

        private MsgHandler(RegisterActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final RegisterActivity activity = reference.get();
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            // RESULT_COMPLETE marks success; any other result is handled as an error in the else
            // branch.
            if (result == SMSSDK.RESULT_COMPLETE) {
                //验证码验证成功
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    String phoneStr = activity.phone.getText().toString();
                    String pswStr = activity.psw.getText().toString();
                    // The server receives only the MD5 hash of the password, never the plain text.
                    pswStr = CommonUtils.GetMd5(pswStr);
                    XutilsHttpClient.register(activity, phoneStr, pswStr, "phone", new XutilsHttpClient.UsrCallBack() {
                        @Override
                        public void onSuccess(Usr usr) {
                            // The user is saved before NameActivity is started, and this screen is
                            // finished so that Back does not return to the registration form.
                            CommonUtils.saveUsr(activity, usr);
                            Intent intent = new Intent(activity, NameActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                    // Runs right after register is called, not when its callbacks fire.
                    activity.loadingDialog.dismiss();
                }
                //获取验证码成功
                else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    Toast.makeText(activity.getApplicationContext(), "验证码已经发送，请稍候", Toast.LENGTH_SHORT).show();
                }
                //返回支持发送验证码的国家列表
                else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    Toast.makeText(activity.getApplicationContext(), "获取国家列表成功", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The SDK error's message is parsed as JSON into ErrorResult. Status 518, and
                // status 520 with the matching detail text, each get a specific toast and return
                // early.
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    String errMsg = throwable.getMessage();
                    Gson gson = new Gson();
                    ErrorResult error = gson.fromJson(errMsg, new TypeToken<ErrorResult>() {
                    }.getType());
                    switch (error.getStatus()) {
                        case 518:
                            Toast.makeText(activity, "手机号格式不对", Toast.LENGTH_SHORT).show();
                            activity.loadingDialog.dismiss();
                            return;
                        // If the detail text does not match, control falls through to default and
                        // continues on the generic error path below.
                        case 520:
                            if (error.getDetail().equals("无效验证码")) {
                                Toast.makeText(activity, "验证码错误或过期", Toast.LENGTH_SHORT).show();
                                activity.loadingDialog.dismiss();
                                return;
                            }
                        default:
                            break;
                    }
                }
                ((Throwable) data).printStackTrace();
                // getStringRes looks up a string resource by name. A result of 0 or less means it
                // was not found, so only the generic toast appears.
                int resId = com.mob.tools.utils.R.getStringRes(activity.getApplicationContext(), "smssdk_network_error");
                Toast.makeText(activity, "验证码错误", Toast.LENGTH_SHORT).show();
                if (resId > 0) {
                    Toast.makeText(activity.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
                }
                activity.loadingDialog.dismiss();
            }
        }
    }
}
