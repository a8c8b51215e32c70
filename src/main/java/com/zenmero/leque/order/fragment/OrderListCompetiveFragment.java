/*
 * Shows one tab's pages of orders in an XRecyclerView with load-more paging. initListener reads
 * the tab and type from the arguments, and initView sets up the list. parseArguments then attaches
 * the adapter and loading listener and, for type 1 on tab 0 or 1, asks OrderPresenter for the
 * first page; otherwise it shows the empty view. Responses arrive in onOrderLoaded, which takes
 * the page number and total pages from the server and replaces or appends rows.
 */
package com.zenmero.leque.order.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseFragment;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.xrecyclerview.XRecyclerView;
import com.zenmero.leque.config.AppConfig;
import com.zenmero.leque.order.adapter.OrderPersonAdapter;
import com.zenmero.leque.order.listener.OrderLoadListener;
import com.zenmero.leque.order.model.response.RpsOrderModel;
import com.zenmero.leque.order.model.response.RpsOrderPersonModel;
import com.zenmero.leque.order.presenter.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderListCompetiveFragment extends BaseFragment implements OrderLoadListener {
    /**
     * Argument keys read in initListener for the tab index and the order type.
     */
    private static String tagParamKey = "PARAM_TAG";
    private static String typeParamKey = "PARAM_TYPE";
    private View emptyView;
    private TextView emptyText;
    private XRecyclerView recyclerView;
    private OrderPersonAdapter adapter;
    private List<RpsOrderPersonModel> items = null;
    /**
     * 1-based page last requested or confirmed by the server; totalPages bounds load-more.
     */
    private int pageNumber = 1;
    private int totalPages = 1;
    private int tag = 0;
    private int type = 1;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_item_detail;
    }

    @Override
    public void initListener() {
        // These reads need arguments set on the fragment. A missing key reads as 0, so an absent
        // type becomes 0 and leads to the empty view in parseArguments.
        tag = getArguments().getInt(tagParamKey);
        type = getArguments().getInt(typeParamKey);
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        emptyView = rootView.findViewById(R.id.view_no_blank);
        emptyText = rootView.findViewById(R.id.tv_no_blank);
        emptyText.setText(R.string.mine_order_no_blank);
        recyclerView = rootView.findViewById(R.id.rv_distance_lesson);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Pull-to-refresh starts disabled and load-more enabled; onLoadMore turns it off after
        // the last page.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void parseArguments(Bundle arguments) {
        // recyclerView comes from initView, and tag and type come from initListener, so both must
        // run before this method.
        items = new ArrayList<>();
        adapter = new OrderPersonAdapter(items);
        adapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and re-enables the load-more that onLoadMore may have
                // turned off.
                pageNumber = 1;
                ((OrderPresenter) presenter).requestOrders(tag, pageNumber, AppConfig.DEFAULT_PAGE_SIZE);
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh spinner is cleared after 800 ms whether or not the response
                        // has arrived.
                        recyclerView.refreshComplete();
                    }
                }, 800);
            }

            @Override
            public void onLoadMore() {
                // With totalPages 3 and pageNumber 3, no request is sent and load-more is
                // disabled; with pageNumber 2, it moves to 3 and requests that page.
                if (pageNumber == totalPages) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    pageNumber++;
                    ((OrderPresenter) presenter).requestOrders(tag, pageNumber, AppConfig.DEFAULT_PAGE_SIZE);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The load-more footer is cleared after 800 ms, independent of the
                            // response.
                            recyclerView.loadMoreComplete();
                        }
                    }, 800);
                }
            }
        });
        // Only type 1 on tab 0 or 1 fetches data. Other types show the empty view at once, and
        // other tabs do neither.
        switch (tag) {
            case 0:
                if(type == 1){
                    ((OrderPresenter) presenter).requestOrders(tag, pageNumber, AppConfig.DEFAULT_PAGE_SIZE);
                }else if(type == 2){
                    setEmptyState(true);
                }else{
                    setEmptyState(true);
                }
                break;
            case 1:
                if(type == 1){
                    ((OrderPresenter) presenter).requestOrders(tag, pageNumber, AppConfig.DEFAULT_PAGE_SIZE);
                }else if(type == 2){
                    setEmptyState(true);
                }else{
                    setEmptyState(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public OrderPresenter newPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onOrderLoaded(int tabIndex, RpsOrderModel model) {
        // Only a response carrying a non-null list is applied; anything else leaves the screen
        // unchanged, and steps pageNumber back so the next load-more asks for that page again.
        if ((model == null || model.getList() == null) && pageNumber > 1) {
            // E.g. a failed request for page 3 sets pageNumber back to 2, so the next onLoadMore
            // increments it to 3 and retries.
            pageNumber--;
        }
        if (model != null) {
            if (model.getList() != null) {
                // The server's page number and total replace the local counters, so the next
                // load-more compares against the server's totals.
                pageNumber = model.getPage_number();
                totalPages = model.getTotal_page();
                List<RpsOrderPersonModel> list = model.getList();
                // An empty list shows the empty view whichever page was requested.
                if (list == null || list.size() == 0) {
                    setEmptyState(true);
                } else {
                    setEmptyState(false);
                    // Page 1 replaces the adapter data, as after a refresh; later pages append.
                    if (pageNumber == 1) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                }
            }
        }
    }

    private void setEmptyState(boolean isEmpty) {
        // Exactly one of the empty view and the list is visible at a time.
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
