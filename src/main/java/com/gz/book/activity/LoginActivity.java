/*
 * Signs the user in with a typed account and password, or through a Weibo, QQ or WeChat account
 * via the Umeng social SDK, then stores the returned Usr with CommonUtils.saveUsr and closes. The
 * password path sends an MD5 hash of the password to XutilsHttpClient.login. The social path
 * chains threeLogin (authorisation), then getUsrInfo (profile fetch), then one of three platform
 * mappers that turn the profile into a Usr, and finally XutilsHttpClient.threeLogin. One
 * loadingDialog is shown when a request starts and dismissed when it ends.
 */
package com.gz.book.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.gz.book.R;
import com.gz.book.bean.Attr;
import com.gz.book.bean.Usr;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LoginActivity extends AppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;
    @ViewInject(R.id.login_usr)
    private EditText loginUsr;
    @ViewInject(R.id.login_psw)
    private EditText loginPsw;
    /**
     * Created once in initLoading and reused by every request. It must exist before login,
     * threeLogin or onActivityResult call show().
     */
    private Dialog loadingDialog;
    /**
     * Shared social controller. The SSO handlers added in onCreate are registered on its config,
     * and onActivityResult looks them up from the same config.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        initToolBar();
        initLoading();
        //友盟登录
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
    }

    private void initLoading(){
        loadingDialog = CommonUtils.createLoadingDialog(this);
    }

    private void initToolBar(){
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    @OnClick(R.id.login_register)
    public void register(View view){
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so going back from RegisterActivity does not return
        // here.
        finish();
    }

    @OnClick(R.id.login_usr_login)
    public void login(View view){
        String usr = loginUsr.getText().toString().trim();
        String psw = loginPsw.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty. The account is
        // checked before the password, so at most one message shows.
        if (TextUtils.isEmpty(usr)){
            Toast.makeText(this, "帐号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(psw)){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Usr bean = new Usr();
            bean.setLUSR(usr);
            // The bean never holds the plain password, only its MD5 hash.
            bean.setLPSW(CommonUtils.GetMd5(psw));
            loadingDialog.show();
            XutilsHttpClient.login(this, bean, new XutilsHttpClient.UsrCallBack() {
                @Override
                public void onSuccess(Usr usr) {
                    loadingDialog.dismiss();
                    // Stores the user before finishing, then reports the user's id to
                    // MobclickAgent as the signed-in profile.
                    CommonUtils.saveUsr(LoginActivity.this, usr);
                    MobclickAgent.onProfileSignIn(String.valueOf(usr.getId()));
                    finish();
                }

                @Override
                public void onError(String msg) {
                    loadingDialog.dismiss();
                    Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.login_weibo)
    public void loginWeibo(View v){
        threeLogin(this, SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.login_weixin)
    public void loginWeixin(View v){
        threeLogin(this, SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.login_qq)
    public void loginQQ(View v){
        threeLogin(this, SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.login_forget_psw)
    public void forgetPsw(View v){
        Intent intent = new Intent(this, ResetPswNActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Copies the activity title into the custom toolbar TextView, because initToolBar hides
        // the action bar's own title. The null check guards against a call made before the view is
        // injected.
        if (toolbarTitle != null)
            toolbarTitle.setText(title);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result that matches a registered SSO handler is passed on to it, so the
        // authorisation listener set in threeLogin receives the outcome.
        loadingDialog.show();
        UMSsoHandler ssoHandler = mController.getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
    /**
     * Starts OAuth authorisation for the given platform. A result bundle with a non-empty uid
     * moves on to getUsrInfo with the dialog still showing. An error, a cancel or a missing uid
     * dismisses the dialog, and only the missing-uid case shows a toast.
     */
    public void threeLogin(final Context context, final SHARE_MEDIA platform){
        loadingDialog.show();
        mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                loadingDialog.dismiss();
                Log.e("login", e.getMessage(), e);
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // The uid is carried forward because qqUsrAttr uses it as the account name.
                if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                    getUsrInfo(context, platform, value.getString("uid"));
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the platform profile; the flow continues only with status 200 and a non-null map.
     * Each value is turned into a String with toString, and null values stay null. The map is then
     * turned into a Usr by the mapper for the platform and sent to the server, and the Usr the
     * server returns is the one saved.
     */
    public void getUsrInfo(final Context context, final SHARE_MEDIA platform, final String uid){
        mController.getPlatformInfo(context, platform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                if (status == 200 && info !=null) {
                    Set<String> keys = info.keySet();
                    Map<String, String> attrMap = new HashMap<String, String>();
                    for (String key:keys) {
                        attrMap.put(key, info.get(key) == null ? null : info.get(key).toString());
                    }
                    Usr usr = new Usr();
                    if (platform == SHARE_MEDIA.SINA){
                        sinaUsrAttr(usr, attrMap);
                    } else if (platform == SHARE_MEDIA.QQ){
                        qqUsrAttr(usr, attrMap, uid);
                    } else if (platform == SHARE_MEDIA.WEIXIN){
                        weiXinUsrAttr(usr, attrMap);
                    }
                    XutilsHttpClient.threeLogin(LoginActivity.this, usr, new XutilsHttpClient.UsrCallBack() {
                        @Override
                        public void onSuccess(Usr usr) {
                            loadingDialog.dismiss();
                            CommonUtils.saveUsr(LoginActivity.this, usr);
                            MobclickAgent.onProfileSignIn(String.valueOf(usr.getId()));
                            finish();
                        }
                        @Override
                        public void onError(String msg) {
                            loadingDialog.dismiss();
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The account name is wb_ followed by the profile uid, so uid 12345 gives wb_12345. The
     * password is the MD5 of a fresh random UUID, so each call produces a different one. Nickname
     * and avatar become L_USR string attributes keyed nickName and head, and a missing profile key
     * gives a null value.
     */
    private void sinaUsrAttr(Usr usr, Map<String, String> attrMap){
        usr.setLUSR("wb_"+attrMap.get("uid"));
        usr.setLPSW(CommonUtils.GetMd5(UUID.randomUUID().toString()));
        usr.setLIDENTIFY("normal");
        usr.setLSOCIALTYPE("weibo");
        List<Attr> attrList = new ArrayList<Attr>();
        Attr nickName = new Attr();
        nickName.setLOTYPE("L_USR");
        nickName.setLTYPE("S");
        nickName.setLKEY("nickName");
        nickName.setLSVALUE(attrMap.get("screen_name"));
        attrList.add(nickName);
        Attr head = new Attr();
        head.setLOTYPE("L_USR");
        head.setLTYPE("S");
        head.setLKEY("head");
        head.setLSVALUE(attrMap.get("profile_image_url"));
        attrList.add(head);
        usr.setATTR(attrList);
    }

    /**
     * Unlike the Weibo mapper, the account name uses the uid from the authorisation bundle rather
     * than the profile map. A third attribute, sex, holds the gender value exactly as received.
     */
    private void qqUsrAttr(Usr usr, Map<String, String> attrMap, String uid){
        usr.setLUSR("qq_"+uid);
        usr.setLPSW(CommonUtils.GetMd5(UUID.randomUUID().toString()));
        usr.setLIDENTIFY("normal");
        usr.setLSOCIALTYPE("qq");
        List<Attr> attrList = new ArrayList<Attr>();
        Attr nickName = new Attr();
        nickName.setLOTYPE("L_USR");
        nickName.setLTYPE("S");
        nickName.setLKEY("nickName");
        nickName.setLSVALUE(attrMap.get("screen_name"));
        attrList.add(nickName);
        Attr head = new Attr();
        head.setLOTYPE("L_USR");
        head.setLTYPE("S");
        head.setLKEY("head");
        head.setLSVALUE(attrMap.get("profile_image_url"));
        attrList.add(head);
        Attr sex = new Attr();
        sex.setLOTYPE("L_USR");
        sex.setLTYPE("S");
        sex.setLKEY("sex");
        sex.setLSVALUE(attrMap.get("gender"));
        attrList.add(sex);
        usr.setATTR(attrList);
    }

    /**
     * The account name is keyed on unionid. The nickname and avatar come from the WeChat field
     * names nickname and headimgurl.
     */
    private void weiXinUsrAttr(Usr usr, Map<String, String> attrMap){
        usr.setLUSR("wx_"+attrMap.get("unionid"));
        usr.setLPSW(CommonUtils.GetMd5(UUID.randomUUID().toString()));
        usr.setLIDENTIFY("normal");
        usr.setLSOCIALTYPE("wx");
        List<Attr> attrList = new ArrayList<Attr>();
        Attr nickName = new Attr();
        nickName.setLOTYPE("L_USR");
        nickName.setLTYPE("S");
        nickName.setLKEY("nickName");
        nickName.setLSVALUE(attrMap.get("nickname"));
        attrList.add(nickName);
        Attr head = new Attr();
        head.setLOTYPE("L_USR");
        head.setLTYPE("S");
        head.setLKEY("head");
        head.setLSVALUE(attrMap.get("headimgurl"));
        attrList.add(head);
        Attr sex = new Attr();
        sex.setLOTYPE("L_USR");
        sex.setLTYPE("S");
        sex.setLKEY("sex");
        String sexStr;
        // Only the string "1" maps to 男. Any other value, including a missing one, maps to 女.
        if ("1".equals(attrMap.get("sex"))) {
            sexStr = "男";
        } else {
            sexStr = "女";
        }
        sex.setLSVALUE(sexStr);
        attrList.add(sex);
        usr.setATTR(attrList);
    }
}
