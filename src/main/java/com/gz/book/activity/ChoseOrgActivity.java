/*
 * Lists the organisations of one school, named by the "school" extra, in a three-column grid that
 * is filled page by page from the server. Loading goes through a Handler: sendMsg posts GET_ORG or
 * REFRESH_ORG. For GET_ORG the handler calls getOrgList, which appends the next page; for
 * REFRESH_ORG it calls refreshOrg, which starts again from the first row and replaces the list.
 * Both callbacks change dataList, which the adapter shares, and advance offset. Tapping a cell
 * opens OrgDetailActivity with the organisation's oid and orgName.
 */
package com.gz.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.adapter.ChoseOrgRecyclerAdapter;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.bean.Org;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChoseOrgActivity extends AppCompatActivity{

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;

    @ViewInject(R.id.chose_list)
    private RecyclerView recyclerView;

    private ChoseOrgRecyclerAdapter adapter;

    /**
     * Filled from the intent extras; it is shown as the toolbar title and sent with every list
     * request.
     */
    private String school = "";

    /**
     * Each request asks for rows from offset + limit, and offset grows by each page's size, so
     * offset + limit equals the number of rows loaded. Example: start is -30 + 30 = 0; after pages
     * of 30 and 12 rows offset is 12, and the next request starts at 42.
     */
    private int offset = -30;
    private int limit = 30;

    /**
     * Created in initHandler; sendMsg uses it, so it must exist before the first load is queued.
     */
    private MsgHandler msgHandler;
    //显示的数据
    private List<Org> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        setContentView(R.layout.activity_chose_org);
        ViewUtils.inject(this);

        initParams();
        setUpToolBar();
        // Must come before initRecyclerView, which queues the first load through msgHandler.
        initHandler();
        initRecyclerView();
        toolbarTitle.setText(school);
    }

    private void initParams(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras with a "school" string; it is read before the
        // toolbar title is set.
        school = bundle.getString("school");
    }

    private void initHandler(){
        msgHandler = new MsgHandler(this);
    }

    private void initRecyclerView(){
        dataList = new ArrayList<>();
        // The adapter holds the same dataList object, so adding rows to dataList and calling
        // notifyDataSetChanged updates the grid.
        adapter = new ChoseOrgRecyclerAdapter(dataList, this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The position indexes dataList directly, since the adapter shows that list in
                // order.
                Org item = dataList.get(position);
                Intent intent = new Intent(ChoseOrgActivity.this, OrgDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("oid", item.getId());
                bundle.putString("orgName", item.getLORGNAME());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first page is queued on the main thread's message queue, so it loads after onCreate
        // has returned.
        sendMsg(MSG_TYPE.GET_ORG, null);
    }

    public void sendMsg(int msgType, Object object) {
        //发送消息
        Message message = msgHandler.obtainMessage();
        message.what = msgType;
        message.obj = object;
        msgHandler.sendMessage(message);
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    private void getOrgList() {
        // onError does nothing, so the list and offset stay unchanged, and the next GET_ORG asks
        // for the same start again.
        XutilsHttpClient.getOrgList(this, school, offset + limit, limit, new XutilsHttpClient.OrgListCallBack() {
            @Override
            public void onSuccess(List<Org> list) {
                // A null page leaves the list, the grid and offset untouched.
                if (list != null) {
                    offset = offset + list.size();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Object object) {

            }
        });
    }

    private void refreshOrg() {
        // Resetting to -30 makes this request start at row 0.
        offset = -30;
        XutilsHttpClient.getOrgList(this, school, offset + limit, limit, new XutilsHttpClient.OrgListCallBack() {
            @Override
            public void onSuccess(List<Org> list) {
                // The old rows are cleared before the new page is added, so a null result leaves
                // an empty grid and offset at -30.
                dataList.clear();
                if (list == null) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    offset = offset + list.size();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Object object) {

            }
        });
    }

    private static class MsgHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the activity in memory after it is
         * gone.
         */
        private final WeakReference<ChoseOrgActivity> reference;

        private MsgHandler(ChoseOrgActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChoseOrgActivity activity = reference.get();
            switch (msg.what) {
                case MSG_TYPE.GET_ORG:
                    activity.getOrgList();
                    break;
                case MSG_TYPE.REFRESH_ORG:
                    activity.refreshOrg();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message codes for Message.what; handleMessage maps GET_ORG to getOrgList and REFRESH_ORG to
     * refreshOrg.
     */
    public class MSG_TYPE {
        public static final int GET_ORG = 0x0001;
        public static final int REFRESH_ORG = 0x0002;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
