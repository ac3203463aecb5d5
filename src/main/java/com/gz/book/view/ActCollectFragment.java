/*
 * Shows a paged list of collected Act items for the category passed in under "category".
 * refreshMsgData replaces the rows with a fresh first page, and getMsgData appends the next page.
 * Both share offset, limit, dataList and recycleAdapter with the base class, and each moves offset
 * by the number of rows received, so the next request starts after them. Tapping a row opens
 * ActDetailActivity for that item and reports a view to the server. The header and slider hooks
 * are left empty.
 */
package com.gz.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gz.book.activity.ActDetailActivity;
import com.gz.book.adapter.ActCollectAdapter;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.bean.Act;
import com.gz.book.utils.XutilsHttpClient;

import java.util.List;

public class ActCollectFragment extends TabMsgFragment {

    private boolean msgFlag = true;

    /**
     * The category goes into the arguments Bundle rather than a constructor parameter, because
     * fragments are recreated through their no-argument constructor and get their arguments back.
     */
    public static ActCollectFragment newInstance(String cat) {
        ActCollectFragment fragment = new ActCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", cat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initHeader() {
        //empty
    }

    @Override
    protected void initSlider() {
        //empty
    }

    @Override
    protected RecyclerView.Adapter getRecycleAdapter() {
        ActCollectAdapter adapter = new ActCollectAdapter(dataList, contentView.getContext());
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Negative positions are skipped, so dataList.get only ever sees an index of zero
                // or more.
                if (position >= 0) {
                    final Act bean = (Act) dataList.get(position);
                    Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("aid", bean.getL_ID());
                    bundle.putString("pic", bean.getL_PIC());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The click count is raised on the local item and redrawn at once. The server
                    // update below ignores its outcome, so the shown count stays raised even if
                    // that call fails.
                    bean.setL_CLICK(bean.getL_CLICK() + 1);
                    recycleAdapter.notifyDataSetChanged();
                    XutilsHttpClient.updateView(contentView.getContext(), bean.getL_ID(), "act",
                            new XutilsHttpClient.UpdateViewCallBack() {
                                @Override
                                public void onSuccess() {
                                    //empty
                                }

                                @Override
                                public void onError(Object error) {
                                    //empty
                                }
                            });
                }
            }
        });
        return adapter;
    }

    @Override
    protected void getMsgData() {
        // msgFlag allows only one load-more request at a time. It is set back to true when the
        // request ends. A page is added only while offset is still where it was asked from, so
        // one that a refresh overtook is dropped.
        if (msgFlag) {
            msgFlag = false;
            final int from = offset;
            // The start index sent is offset + limit. For example, after a first page of 10 rows
            // offset is 0, so with a limit of 10 the next page is asked from 10, and after that
            // from 20.
            XutilsHttpClient.getActCollect(contentView.getContext(), category, "",
                    offset + limit, limit, new XutilsHttpClient.ActListCallBack() {
                        @Override
                        public void onSuccess(List<Act> actList) {
                            if (actList != null && offset == from) {
                                offset += actList.size();
                                dataList.addAll(actList);
                                recycleAdapter.notifyDataSetChanged();
                            }
                            msgFlag = true;
                        }

                        @Override
                        public void onError(Object error) {
                            msgFlag = true;
                        }
                    });
        }
    }

    @Override
    protected void refreshMsgData() {
        // Re-arming msgFlag lets scrolling load again straight after a refresh, even while an
        // older load-more is still out; the offset check in getMsgData drops that older page while
        // offset differs from where it asked.
        msgFlag = true;
        // Each request asks from offset + limit, so -10 makes the first request start at limit -
        // 10, which is 0 when limit is 10. Adding the page size afterwards leaves offset where the
        // next load-more begins.
        offset = -10;
        XutilsHttpClient.getActCollect(contentView.getContext(), category, "",
                offset + limit, limit, new XutilsHttpClient.ActListCallBack() {
                    @Override
                    public void onSuccess(List<Act> actList) {
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoading(true);
                        // Old rows are cleared only when a reply arrives. A null list leaves the
                        // view empty, while onError keeps the previous rows and only stops the
                        // spinner.
                        dataList.clear();
                        if (actList == null) {
                            recycleAdapter.notifyDataSetChanged();
                        } else {
                            offset += actList.size();
                            dataList.addAll(actList);
                            recycleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Object error) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message code 3 is posted through the inherited sendMsg only while no rows are held, so
        // coming back to a filled list does not send it again.
        if (dataList.size() == 0) {
            sendMsg(3, null);
        }
    }
}
