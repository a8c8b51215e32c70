/*
 * Shows one paged list of order persons for a given order status and type, and lets the user call
 * a person from that list. The status and type go into the fragment arguments in newInstance and
 * are read back in initListener. initView builds the empty view and the vertical recycler;
 * parseArguments then attaches the adapter and the refresh and load-more listeners, and sends the
 * first page request through OrderPresenter. Results come back in onOrderLoaded, which keeps
 * pageNumber and totalPage in step with the server and then replaces the rows, appends them or
 * shows the empty view. Tapping a row child opens a confirm dialog that dials that row's mobile
 * number.
 */
package com.zenmero.leque.order.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseFragment;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.common.views.dialog.ConfirmDialog;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.xrecyclerview.XRecyclerView;
import com.zenmero.leque.config.AppConfig;
import com.zenmero.leque.order.adapter.OrderPersonAdapter;
import com.zenmero.leque.order.presenter.OrderPresenter;
import com.zenmero.leque.order.listener.OrderLoadListener;
import com.zenmero.leque.order.model.response.RpsOrderModel;
import com.zenmero.leque.order.model.response.RpsOrderPersonModel;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment implements OrderLoadListener {

    /**
     * Changing either key value breaks the round trip of the arguments between newInstance and
     * initListener.
     */
    private static String STATUS_KEY = "PARAM_TAG";
    private static String TYPE_KEY = "PARAM_TYPE";
    private OrderPersonAdapter adapter;
    private View emptyView;
    private TextView emptyText;
    private List<RpsOrderPersonModel> personList = null;
    private XRecyclerView recyclerView;
    /**
     * This is the 1-based page last requested or confirmed by the server; onLoadMore stops once it
     * equals totalPage.
     */
    private int pageNumber = 1;
    /**
     * Starts at 1, so before any response pageNumber equals totalPage and load-more does nothing.
     */
    private int totalPage = 1;
    private int orderStatus = 0;
    /**
     * Both values are defaults only; initListener overwrites them from the arguments.
     */
    private int orderType = 1;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The status is stored under STATUS_KEY and the type under TYPE_KEY. initListener reads them back
     * under the same keys.
     */
    public static OrderListFragment newInstance(int status, int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(STATUS_KEY, status);
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_item_detail;
    }

    @Override
    public void initListener() {
        orderStatus = getArguments().getInt(STATUS_KEY);
        orderType = getArguments().getInt(TYPE_KEY);
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        emptyView = root.findViewById(R.id.view_no_blank);
        emptyText = root.findViewById(R.id.tv_no_blank);
        emptyText.setText(R.string.mine_order_no_blank);

        recyclerView = root.findViewById(R.id.rv_distance_lesson);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Both gestures start enabled. onLoadMore switches load-more off on the last page, and
        // onRefresh switches it back on.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void parseArguments(Bundle arguments) {

        // Uses recyclerView, so initView must have run first. The adapter wraps personList.
        // OrderFragmentCache may hand this page to a new Home, so a new list starts at page 1.
        pageNumber = 1;
        personList = new ArrayList<>();
        adapter = new OrderPersonAdapter(personList);
        adapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The adapter position is lowered by one before the lookup. A null item opens no
                // dialog.
                RpsOrderPersonModel data = (RpsOrderPersonModel) adapter.getItem(position - 1);
                if (data != null) {
                    showCallDialog(data.getMobile());
                }
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so onOrderLoaded later sees page 1 and
                // replaces the list instead of appending to it.
                pageNumber = 1;
                ((OrderPresenter) presenter).requestOrders(orderStatus, pageNumber, AppConfig.DEFAULT_PAGE_SIZE);
                recyclerView.setLoadingMoreEnabled(true);
                // The spinner stops after 800 ms whether or not the response has arrived.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.refreshComplete();
                    }
                }, 800);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, pageNumber is 3 once pages 1, 2 and 3 are loaded. The
                // next pull then only closes the footer and turns load-more off until a refresh.
                if (pageNumber == totalPage) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                // Advanced before the request is sent. onOrderLoaded then replaces it with the
                // page number the server returns, or steps it back when the page fails.
                pageNumber++;
                ((OrderPresenter) presenter).requestOrders(orderStatus, pageNumber, AppConfig.DEFAULT_PAGE_SIZE);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.loadMoreComplete();
                    }
                }, 800);
            }
        });

        // Only order type 1 is requested from the server; other types show the empty view
        switch (orderStatus) {
            case 0:
                if (orderType == 1) {
                    ((OrderPresenter) presenter).requestOrders(orderStatus, pageNumber, AppConfig.DEFAULT_PAGE_SIZE);
                } else if (orderType == 2) {
                    showEmptyView(true);
                } else {
                    showEmptyView(true);
                }
                break;
            case 1:
                if (orderType == 1) {
                    ((OrderPresenter) presenter).requestOrders(orderStatus, pageNumber, AppConfig.DEFAULT_PAGE_SIZE);
                } else if (orderType == 2) {
                    showEmptyView(true);
                } else {
                    showEmptyView(true);
                }
                break;
            // Statuses other than 0 and 1 neither send a request nor show the empty view, so the
            // list stays blank.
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

    }

    @Override
    public void onOrderLoaded(int tabIndex, RpsOrderModel orderModel) {
        // A failed page steps pageNumber back, so the next load-more asks for it again.
        if (orderModel == null || orderModel.getList() == null) {
            // pageNumber never steps below 1, so a failed first page keeps page 1.
            if (pageNumber > 1) {
                pageNumber--;
            }
            return;
        }
        // The server's page number overrides the local count, so the choice between replace and
        // append follows what was actually returned.
        pageNumber = orderModel.getPage_number();
        totalPage = orderModel.getTotal_page();
        List<RpsOrderPersonModel> list = orderModel.getList();
        // An empty page hides the recycler even when earlier pages are on screen, for example when
        // page 2 comes back empty after page 1 was shown.
        if (list == null || list.size() == 0) {
            showEmptyView(true);
            return;
        }
        showEmptyView(false);
        // Page 1 replaces the data so that a refresh drops old rows; later pages are appended
        // after them.
        if (pageNumber == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    /**
     * Exactly one of the empty view and the recycler is visible after each call.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the one confirm dialog this fragment currently owns; showCallDialog replaces it on
     * each tap.
     */
    private ConfirmDialog dialog;

    private void showCallDialog(final String phone) {

        // Any earlier dialog is dismissed first so that two call prompts never stack.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // A null or empty number only shows a toast and leaves dialog null.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.order_person_list_phone_tip);
            return;
        }

        dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(phone);
        dialog.setConfirmButton(ContextUtil.getString(R.string.mine_suggest_phone_sure), new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The call URI comes from a string resource formatted with the number. ACTION_CALL
                // dials directly, which Android allows only when the CALL_PHONE permission has
                // been granted.
                String uriString = ContextUtil.getString(R.string.order_phone_call, phone);
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uriString));
                startActivity(intent);
            }
        });
        // The cancel button gets an empty label, and its listener only closes the dialog.
        dialog.setCancelButton("", new ConfirmDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

}
