/*
 * Shows one organisation's detail together with a heart toggle for following it. The extras oid
 * and orgName feed a detail fragment, which is added only on first creation. The heart icon
 * reflects whether a locally stored USR_ORG_COLLECT reference exists for oid. A click posts a
 * message through sendMsg to MsgHandler, which calls collectOrg or delCollectOrg on the handler's
 * thread. Each of those sends a server request, then updates the local store and the icon in its
 * callback. Error code 405 opens LoginActivity instead.
 */
package com.gz.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gz.book.R;
import com.gz.book.bean.Org;
import com.gz.book.bean.SourceRef;
import com.gz.book.bean.UsrRef;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.gz.book.view.OrgDetailTabFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;

public class OrgDetailActivity extends AppCompatActivity {


    /**
     * Set in initHandler during onCreate. sendMsg dereferences it, so it must not be called before
     * then.
     */
    private MsgHandler msgHandler;
    @ViewInject(R.id.org_collect_item)
    private ImageView orgCollectItem;
    /**
     * Read from the extras. It identifies the organisation in every local lookup and every server
     * request here.
     */
    private int oid;
    private String orgName = "";

    /**
     * Codes used as Message.what. MsgHandler maps each one to the method of the same purpose, and
     * ignores unknown codes.
     */
    public class MSG_TYPE {
        public static final int GET_ORG = 1;
        public static final int COLLECT_ORG = 2;
        public static final int DEL_COLLECT_ORG = 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        setContentView(R.layout.activity_org_detail);
        ViewUtils.inject(this);
        initParams();
        initHandler();
        // A recreated activity gets its detail fragment back from the fragment manager
        if (savedInstanceState == null) {
            initFragment();
        }
        // The icon's first state comes only from the local store. The server is not asked.
        SourceRef sourceRef = CommonUtils.getUsrRef(this,"L_ORG", "USR_ORG_COLLECT", oid);
        if(sourceRef == null) {
            orgCollectItem.setImageResource(R.drawable.ic_heart_disable);
        } else {
            orgCollectItem.setImageResource(R.drawable.ic_heart_active);
        }
    }

    @OnClick(R.id.org_collect_item)
    public void Collect(View v) {
        // The local store is checked again at click time, so the action always matches the current
        // icon state after earlier toggles.
        SourceRef sourceRef = CommonUtils.getUsrRef(this,"L_ORG", "USR_ORG_COLLECT", oid);
        if(sourceRef == null) {
            sendMsg(MSG_TYPE.COLLECT_ORG, null);
        } else {
            sendMsg(MSG_TYPE.DEL_COLLECT_ORG, null);
        }
    }

    private void initHandler() {
        msgHandler = new MsgHandler(this);
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.add(R.id.org_detail_content, OrgDetailTabFragment.newInstance(oid, orgName));
        tx.commit();
    }

    /**
     * Precondition: the launching intent must carry extras. getExtras returns null otherwise, and
     * the next line dereferences it.
     */
    private void initParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        orgName = bundle.getString("orgName");
        oid = bundle.getInt("oid");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void getOrg() {
        XutilsHttpClient.getOrg(this, oid, new XutilsHttpClient.OrgCallBack() {
            @Override
            public void onSuccess(Org org) {

            }

            @Override
            public void onError(Object o) {

            }
        });
    }

    private void collectOrg() {
        // Built before the request so the success path and the already-exists path store the same
        // reference.
        final SourceRef sourceRef = new SourceRef();
        sourceRef.setLTARGET("L_ORG");
        sourceRef.setLTARID(oid);
        sourceRef.setLTYPE("USR_ORG_COLLECT");
        XutilsHttpClient.saveUsrRef(this, oid, "L_ORG", "USR_ORG_COLLECT", new XutilsHttpClient.UsrRefCallBack() {
            @Override
            public void onSuccess() {
                CommonUtils.saveUsrRef(OrgDetailActivity.this, sourceRef);
                orgCollectItem.setImageResource(R.drawable.ic_heart_active);
                Toast.makeText(OrgDetailActivity.this, "关注成功。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String data, String msg) {
                if (code == 405) { //未登录
                    Intent intent = new Intent(OrgDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (msg.equals("已存在")) {
                    CommonUtils.saveUsrRef(OrgDetailActivity.this, sourceRef);
                    Toast.makeText(OrgDetailActivity.this, "该社团已关注。", Toast.LENGTH_SHORT).show();
                    orgCollectItem.setImageResource(R.drawable.ic_heart_active);
                }
            }
        });
    }

    private void delCollectOrg() {
        // The server request takes a UsrRef, while the local store takes a SourceRef. Both carry
        // the same type, target and id.
        UsrRef usrRef = new UsrRef();
        usrRef.setLTYPE("USR_ORG_COLLECT");
        usrRef.setLTARGET("L_ORG");
        usrRef.setLTARID(oid);
        XutilsHttpClient.delUsrRef(this, usrRef, new XutilsHttpClient.UsrRefCallBack() {
            @Override
            public void onSuccess() {
                SourceRef sourceRef = new SourceRef();
                sourceRef.setLTARGET("L_ORG");
                sourceRef.setLTARID(oid);
                sourceRef.setLTYPE("USR_ORG_COLLECT");
                CommonUtils.delUsrRef(OrgDetailActivity.this, sourceRef);
                orgCollectItem.setImageResource(R.drawable.ic_heart_disable);
                Toast.makeText(OrgDetailActivity.this, "取消关注成功。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String data, String msg) {
                if (code == 405) { //未登录
                    Intent intent = new Intent(OrgDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void sendMsg(int type, Object obj) {
        // obtainMessage reuses a pooled Message. sendMessage queues it, so the action runs on the
        // looper that created the handler, after the current click handler returns.
        Message msg = msgHandler.obtainMessage();
        msg.what = type;
        msg.obj = obj;
        msgHandler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.autoLogin(this);
    }

    /**
     * Being static and holding the activity only through a WeakReference, queued messages do not
     * keep a finished activity in memory.
     */
    private static class MsgHandler extends Handler {

        private final WeakReference<OrgDetailActivity> reference;

        private MsgHandler(OrgDetailActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrgDetailActivity activity = reference.get();
            switch (msg.what) {
                case MSG_TYPE.GET_ORG:
                    activity.getOrg();
                    break;
                case MSG_TYPE.COLLECT_ORG:
                    activity.collectOrg();
                    break;
                case MSG_TYPE.DEL_COLLECT_ORG:
                    activity.delCollectOrg();
                    break;
            }
        }
    }
}
