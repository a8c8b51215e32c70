/*
 * Hosts three order sections as child fragments and lets the user switch between them from a
 * drop-down opened by the toolbar title. initView builds the children and shows the one at
 * currentIndex. Tapping the title inflates a popup whose three options route back into onClick,
 * which dismisses the popup, copies the chosen option's text into the title and calls selectTab
 * when the index changes. currentIndex survives recreation through the saved-state key curIndex.
 */
package com.zenmero.leque.order.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseFragment;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.FragmentUtils;
import com.zenmero.leque.common.views.popup.CustomPopup;
import com.zenmero.leque.order.listener.OrderLoadListener;
import com.zenmero.leque.order.model.response.RpsOrderModel;
import com.zenmero.leque.order.presenter.OrderPresenter;

public class OrderFragment extends BaseFragment implements OrderLoadListener{
    private View divider;
    private TextView toolbarTitle;
    private TextView personalText, groupText, competitiveText;
    private CustomPopup popupWindow;
    /**
     * 0 is the person fragment, 1 the group fragment and 2 the competitive fragment; the value
     * must stay within 0 to 2 because it indexes both fragments and the title resource array.
     */
    private int currentIndex = 0;
    private int lastIndex = 0;
    private Fragment fragments[] = new Fragment[3];

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        if(savedInstanceState != null){
            // Restores the section shown before recreation; 0 when nothing was saved.
            currentIndex = savedInstanceState.getInt("curIndex", 0);
        }
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        // The resource array is indexed by currentIndex, so a restored value of 1 shows the group
        // title.
        toolbarTitle.setText(new int[]{R.string.order_personal_text, R.string.order_group_text, R.string.order_competitive_text}[currentIndex]);
        Drawable drawable = ContextUtil.getDrawable(R.mipmap.ic_nav_pulldown);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first to its
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toolbarTitle.setCompoundDrawables(null, null, drawable, null);
        toolbarTitle.setCompoundDrawablePadding(15);
        // Title clicks arrive in onClick under R.id.toolbar_title and open the popup.
        toolbarTitle.setOnClickListener(this);
        divider = rootView.findViewById(R.id.view_order_div);

        // New child instances are created on every view creation; initFragments then shows the
        // one at currentIndex.
        fragments[0] = OrderPersonFragment.newInstance();
        fragments[1] = OrderGroupFragment.newInstance();
        fragments[2] = OrderCompetiveFragment.newInstance();
        FragmentUtils.initFragments(getChildFragmentManager(), fragments, R.id.fragment_container, currentIndex);
    }

    @Override
    public void initData() {

    }

    @Override
    public void parseArguments(Bundle arguments) {

    }

    public OrderPresenter newPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title:
                showPopup();
                break;
            case R.id.tv_order_personal_text:
                // The option views exist only after showPopup, so these cases run only once a
                // popup has been built. The popup reference is cleared after dismissal, and the
                // next title tap builds a new one.
                if(popupWindow != null){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                toolbarTitle.setText(personalText.getText().toString());
                // Choosing the section already shown only updates the title text.
                if(currentIndex != 0){
                    selectTab(0);
                }
                break;
            case R.id.tv_order_group_text:
                if(popupWindow != null){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                toolbarTitle.setText(groupText.getText().toString());
                if(currentIndex != 1){
                    selectTab(1);
                }
                break;
            case R.id.tv_order_competitive_text:
                if(popupWindow != null){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                toolbarTitle.setText(competitiveText.getText().toString());
                if(currentIndex != 2){
                    selectTab(2);
                }
                break;
            default:
                break;
        }
    }

    private void showPopup(){
        // A new content view and popup are built on each call, and the three option fields are
        // repointed to the new views.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order_layout, null);
        personalText = contentView.findViewById(R.id.tv_order_personal_text);
        groupText = contentView.findViewById(R.id.tv_order_group_text);
        competitiveText = contentView.findViewById(R.id.tv_order_competitive_text);
        personalText.setOnClickListener(this);
        groupText.setOnClickListener(this);
        competitiveText.setOnClickListener(this);
        popupWindow = new CustomPopup.Builder(getActivity())
            .setContentView(contentView)//设置显示的布局
            .setFocusable(true)//是否获取焦点
            .setOutsideTouchable(true)//是否PopupWindow以外触摸dismiss
            .setTouchable(true) //是否PopupWindow 可以触摸
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
            .showAsDropDown(divider, 0, 0);//显示在分隔线下方
    }

    /**
     * 选择所点击的Tab
     *
     * @param position
     */
    private void selectTab(int position) {
        // currentIndex is updated here so onSaveInstanceState and the index checks in onClick see
        // the new section.
        currentIndex = position;
        FragmentUtils.switchTo(position, fragments);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under curIndex, the key initView reads back.
        outState.putInt("curIndex", currentIndex);
    }

    @Override
    public void onOrderLoaded(int tabIndex, RpsOrderModel model) {

    }
}
