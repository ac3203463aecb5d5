/*
 * Lets the user pick a school from a list fetched from the server, sorted by pinyin, with a letter
 * side bar for jumping and a search box for filtering. onCreate reads hasAllSchool, wires the side
 * bar and the text watcher, and posts GET_SCHOOL to the handler. getSchool then tags each school
 * with its first letter, saves the list through CommonUtils, sorts it and only then creates the
 * adapter, so the side bar and the filter do nothing until the list arrives. Choosing a row saves
 * it as "school" and returns it to the caller with RESULT_OK. When hasAllSchool is set, an "所有学校"
 * entry heads the shown list.
 */
package com.gz.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.adapter.SortAdapter;
import com.gz.book.bean.SortModel;
import com.gz.book.utils.CharacterParser;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.PinyinComparator;
import com.gz.book.utils.XutilsHttpClient;
import com.gz.book.view.ClearEditText;
import com.gz.book.view.SortSideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoseSchoolActivity extends AppCompatActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;

    @ViewInject(R.id.filter_edit)
    private ClearEditText clearEditText;

    @ViewInject(R.id.dialog)
    private TextView dialog;

    @ViewInject(R.id.sidebar)
    private SortSideBar sideBar;

    @ViewInject(R.id.chose_school_list)
    private RecyclerView recyclerView;

    /**
     * The full sorted list from the server; filterDataList is the list actually shown, and row
     * clicks are resolved against it.
     */
    private List<SortModel> SourceDataList;

    /**
     * 根据拼音来排列RecyclerView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private CharacterParser characterParser;
    private List<SortModel> filterDataList;
    private SortAdapter adapter;

    /**
     * Built when the object is created, before onCreate, and it holds the activity only through a
     * weak reference.
     */
    private MsgHandler msgHandler = new MsgHandler(this);

    /**
     * Read from the "hasAllSchool" extra and false without extras; when true, every shown list
     * gets the all-schools entry at position 0.
     */
    private boolean hasAllSchool = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_school);
        ViewUtils.inject(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        setUpToolBar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            hasAllSchool = bundle.getBoolean("hasAllSchool");
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SortSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置；学校列表取到之前没有列表可滚动
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // The jump happens only when the adapter finds a row for the touched letter.
                    recyclerView.scrollToPosition(position);
                }
            }
        });

        // The fetch is queued before the text watcher is attached; text typed before the list
        // arrives is applied at the end of getSchool.
        sendMsg(MSG_TYPE.GET_SCHOOL, null);
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Takes the first character of each name's pinyin spelling from characterParser and
     * upper-cases it. A letter A to Z becomes the sort letter, and any other first character gives
     * "#". For example, a spelling starting with "b" gives "B".
     */
    private void addSortLetters(List<SortModel> sortModel) {
        for (SortModel model : sortModel) {
            String sortString = characterParser.getSelling(model.getName()).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                // 设置首字母
                model.setSortLetters(sortString.toUpperCase());
            } else {
                model.setSortLetters("#");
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    private void filterData(String filterStr) {
        // 学校列表取到之前不过滤，取到后按输入框里的值过滤
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(filterStr)) {
            // 复制源数据，避免重复插入“所有学校”
            filterDataList = new ArrayList<>(SourceDataList);
        } else {
            // A non-empty search gets its matches from CommonUtils by name instead of narrowing
            // SourceDataList.
            filterDataList = CommonUtils.getSortModelListByName(this, filterStr);
        }

        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        if (hasAllSchool) {
            filterDataList.add(0, getAllSchoolSortModel());
        }
        // filterDataList is replaced before the adapter update, so click positions keep matching
        // the rows on screen.
        adapter.UpdateView(filterDataList);
    }

    /**
     * Runs once through the handler; the order is: tag letters, keep and save the list, sort, copy
     * for display, then build the adapter.
     */
    public void getSchool() {
        XutilsHttpClient.getSchool(this, new XutilsHttpClient.SortModelCallBack() {
            @Override
            public void onSuccess(List<SortModel> sortModel) {
                addSortLetters(sortModel);
                SourceDataList = sortModel;
                CommonUtils.saveSortModel(ChoseSchoolActivity.this, sortModel);
                // 根据a-z进行排序源数据
                Collections.sort(SourceDataList, pinyinComparator);
                // A copy, so adding the all-schools entry does not change SourceDataList.
                filterDataList = new ArrayList<>(SourceDataList);
                if(hasAllSchool){
                    filterDataList.add(0, getAllSchoolSortModel());
                }
                // The adapter exists only from here on, and its creation is what enables the side
                // bar jump and filterData.
                adapter = new SortAdapter(filterDataList, ChoseSchoolActivity.this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChoseSchoolActivity.this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position) {
                        SortModel school = filterDataList.get(position);
                        // The chosen name is both saved under "school" and returned to the caller
                        // in the "school" extra of the result intent.
                        CommonUtils.saveConstant(ChoseSchoolActivity.this, "school", school.getName());
                        //返回到上一个页面
                        Intent intent = new Intent();
                        intent.putExtra("school", school.getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                // Applies any search text typed while the list was still loading.
                if (clearEditText.length() > 0) {
                    filterData(clearEditText.getText().toString());
                }
            }
        });
    }

    /**
     * 返回一个显示所有学校的 SortModel
     */
    public SortModel getAllSchoolSortModel(){
        // Each call builds a new entry with sort letter "#", so removing or reinserting it never
        // affects another list.
        SortModel allSchool=new SortModel();
        allSchool.setName("所有学校");
        allSchool.setSortLetters("#");
        return allSchool;
    }

    public void sendMsg(int msgType, Object object) {
        //发送消息
        Message message = msgHandler.obtainMessage();
        message.what = msgType;
        message.obj = object;
        msgHandler.sendMessage(message);
    }

    private static class MsgHandler extends Handler {
        private final WeakReference<ChoseSchoolActivity> reference;

        private MsgHandler(ChoseSchoolActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only GET_SCHOOL is handled; other codes are ignored.
            ChoseSchoolActivity activity = reference.get();
            switch (msg.what) {
                case MSG_TYPE.GET_SCHOOL:
                    activity.getSchool();
                    break;
                default:
                    break;
            }
        }
    }

    public class MSG_TYPE {
        public static final int GET_SCHOOL = 0x0001;
    }
}
