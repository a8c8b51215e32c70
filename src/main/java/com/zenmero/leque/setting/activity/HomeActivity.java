/*
 * Hosts three fragments in one container and switches between them from a bottom navigation bar.
 * Menu items map to the indices 0, 1 and 2 of the fragments array, and currentIndex records the
 * visible one. That index is saved under "curIndex" and restored in initView, so a recreated
 * screen reopens the same tab. initData starts an update check that shows a dialog instead of a
 * toast, and its listener callbacks take no action.
 */
package com.zenmero.leque.setting.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.module.update.UpdateHelper;
import com.zenmero.leque.common.module.update.listener.DialogListener;
import com.zenmero.leque.common.module.update.model.DialogItem;
import com.zenmero.leque.common.util.FragmentUtils;
import com.zenmero.leque.distance.fragment.DistanceFragment;
import com.zenmero.leque.mine.fragment.MineFragment;
import com.zenmero.leque.mine.presenter.EmptyPresenter;
import com.zenmero.leque.order.fragment.OrderFragment;

public class HomeActivity extends BaseActivity {

    private BottomNavigationView bottomNavigation;
    //当前fragment
    private int currentIndex;
    /**
     * Slot order must match the indices in navigationListener: 0 distance, 1 order, 2 mine.
     */
    private Fragment[] fragments = new Fragment[3];
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            boolean result = true;
            switch (item.getItemId()) {
                case R.id.navigation_fragment_distance:
                    switchFragment(0);
                    break;
                case R.id.navigation_fragment_order:
                    switchFragment(1);
                    break;
                case R.id.navigation_fragment_mine:
                    switchFragment(2);
                    break;
                // An unknown item returns false, so the navigation view does not mark it as
                // selected.
                default:
                    result = false;
                    break;
            }

            return result;
        }
    };

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void parseExtras(Bundle extras) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without saved state, currentIndex keeps its default of 0, which opens the first
        // fragment.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("curIndex", 0);
        }
        bottomNavigation = findViewById(R.id.navigation_fragment);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // New fragment instances are created on every initView, including after recreation.
        // initFragments then receives the restored index.
        fragments[0] = DistanceFragment.newInstance();
        fragments[1] = OrderFragment.newInstance();
        fragments[2] = MineFragment.newInstance();
        FragmentUtils.initFragments(getSupportFragmentManager(), fragments, R.id.fragment_container, currentIndex);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The builder shows the update dialog but suppresses toasts. Each callback in the listener
        // below is empty, so the check itself does not change this screen.
        new UpdateHelper.Builder(this)
                .setKey("www.updates.example")
                .setShowDialog(true)
                .setShowToast(false)
                .build().startUpdate(new DialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDownload(DialogItem item) {

                    }

                    @Override
                    public void onInstall() {

                    }

                    @Override
                    public void onIgnore() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    public EmptyPresenter newPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * switch fragment
     */
    private void switchFragment(int index) {
        //保存当前索引
        this.currentIndex = index;
        //切换
        FragmentUtils.switchTo(index, fragments);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the same key that initView reads, so the index written by switchFragment
        // survives recreation.
        outState.putInt("curIndex", currentIndex);
    }


}
