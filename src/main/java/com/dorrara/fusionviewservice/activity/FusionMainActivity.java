/*
 * Runs the main bottom-tab screen. It reads the column list from DataPreference, builds a
 * ViewPager2 of fragments with FusionFragmentPagerAdapter, and links that pager to a TabLayout
 * whose tabs show each column's title and icon. onCreate prepares the status bar and then calls
 * initProperty, updateTopBar and initView in that order, because initView and the tab callbacks
 * index into bottomBtns. Selecting a page restyles the top bar from that column's bar image;
 * selecting a tab pauses video, shows or hides the top bar and logs a statistic. The back key goes
 * through a two-press exit that a Handler times.
 */
package com.dorrara.fusionviewservice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorrara.fusiondataservice.data.DataPreference;
import com.dorrara.fusiondataservice.helper.LogHelper;
import com.dorrara.fusiondataservice.model.ColumnModel;
import com.dorrara.fusiondataservice.model.STSTopicType;
import com.dorrara.fusionviewservice.R;
import com.dorrara.fusionviewservice.adpter.FusionFragmentPagerAdapter;
import com.dorrara.fusionviewservice.databinding.ActivityFusionMainBinding;
import com.dorrara.fusionviewservice.dialog.PermissionDialog;
import com.dorrara.fusionviewservice.type.OpenType;
import com.dorrara.kbbaselib.lifecircle.BaseActivity;
import com.dorrara.kbbaselib.util.StatusBarUtil;
import com.dorrara.kbbaselib.util.ToastUtil;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class FusionMainActivity extends BaseActivity {
    private final String TAG = FusionMainActivity.class.getSimpleName();
    public static final int PERMISSIONS_REQUEST_STORAGE = 1001;

    /**
     * Assigned in onCreate by setContentView; every view access goes through it, so view-touching
     * methods must run after that call.
     */
    public ActivityFusionMainBinding mBind;
    /**
     * True only during the two-second window after the first back press; exit() reads it and
     * mHandler clears it.
     */
    public boolean isExit = false;


    public FusionFragmentPagerAdapter pagerAdapter;
    public List<ColumnModel> bottomBtns;
    /**
     * Stays -1 when the platform status_bar_height dimension cannot be found.
     */
    int statusBarHeight = -1;

    /**
     * Any message clears isExit; exit() posts one with a 2000 ms delay to close the double-press
     * window.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };


    /**
     * A null stored list is replaced by an empty one so later size() checks and adapter calls have
     * a list to work on; the toast warns that no bottom columns were stored.
     */
    public void initProperty() {
        bottomBtns = DataPreference.readBottomBtn();
        if (null == bottomBtns) {
            bottomBtns = new ArrayList<>();
            ToastUtil.showLongToast(this, "底部栏目为空");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.translucentStatusBar(this, false);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        mBind = DataBindingUtil.setContentView(this, R.layout.activity_fusion_main);

        LogHelper.getInstance().initAuthentication();
        // getIdentifier returns 0 when no resource matches, which is why only a positive id is
        // used.
        int resourceId = getResources().getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        );
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // initProperty must come first, since initView passes bottomBtns to the adapter and the
        // tab callbacks read from it by position.
        initProperty();
        updateTopBar();
        initView();

    }

    /**
     * The top bar is tagged with the column before loading. A column without an image gets the
     * default colour at once. Otherwise Glide loads the image asynchronously, and the callback
     * applies it only if the tag is still that exact column object. For example, if the user moves
     * from page 0 to page 1 before page 0's image arrives, that late drawable is dropped.
     */
    public void setTabBarUI(ColumnModel column) {
        Log.e("main setTabBarUI ", column.getTitle());
        mBind.topBar.setTag(column);
        if (TextUtils.isEmpty(column.getBarImage())) {
            mBind.topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.top_bg));
            return;
        }

        Glide.with(this)
            .load(column.getBarImage())
            .fitCenter()
            .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,
                                            @Nullable Transition<? super Drawable> transition) {
                    if (mBind.topBar.getTag() == column) {
                        mBind.topBar.setBackground(resource);
                    }
                }
            });
    }


    @Override
    protected void onDestroy() {
        // Dropping the pending reset message keeps the handler from running after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.translucentStatusBar(this, true);
        // Styles the bar for the first column up front, before the page-change callback below is
        // registered.
        if (null != bottomBtns && bottomBtns.size() > 0) {
            Log.e("提示", "初始化 setTabBarUI");
            setTabBarUI(bottomBtns.get(0));
        }
        pagerAdapter = new FusionFragmentPagerAdapter(this, bottomBtns);
        mBind.mainPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive instead of recreating their
        // fragments.
        mBind.mainPager.setOffscreenPageLimit(5); //设置缓存fragment

        // With autoRefresh set to true, the tabs are rebuilt when the adapter's data changes;
        // onConfigureTab runs once per position.
        new TabLayoutMediator(mBind.tabLayout, mBind.mainPager, true,
            new TabLayoutMediator.TabConfigurationStrategy() {
                @SuppressLint("ResourceType")
                private TypedArray icons = getIcons();

                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                    // The icon falls back to the news selector when the array is null, holds no
                    // value at this position, or the lookup throws. For example, a fifth tab
                    // paired with a four-entry icon array ends up with the default icon by one of
                    // these paths.
                    tab.setCustomView(R.layout.item_fusion_column_bottom);
                    if (null != tab.getCustomView()) {
                        ColumnModel model = bottomBtns.get(position);
                        TextView tabText = tab.getCustomView().findViewById(R.id.tv_menu);
                        ImageView icon = tab.getCustomView().findViewById(R.id.iv_menu);
                        tabText.setText(model.getTitle());
                        setTabItemTextColor(tabText);
                        try {
                            if (null != icons) {
                                if (icons.hasValue(position)) {
                                    icon.setImageDrawable(icons.getDrawable(position));
                                } else {
                                    icon.setImageResource(R.drawable.selector_bottom_news);
                                }
                            } else {
                                icon.setImageResource(R.drawable.selector_bottom_news);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            icon.setImageResource(R.drawable.selector_bottom_news);
                        }

                    }
                }
            }).attach();

        mBind.mainPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Assumes bottomBtns matches the adapter's pages one for one, since the position
                // indexes straight into it.
                setTabBarUI(bottomBtns.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        mBind.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Pauses shared video playback so it does not keep running behind the newly
                // selected column.
                GSYVideoManager.onPause();
                onTabItemSelected(tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                onTabItemUnSelected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabItemReselected(tab);
            }
        });
    }

    /**
     * User-center columns hide the top bar and every other open type shows it; the click is
     * recorded afterwards in either case.
     */
    public void onTabItemSelected(TabLayout.Tab tab) {
        ColumnModel target = bottomBtns.get(tab.getPosition());
        if (target.getOpenType() == OpenType.USER_CENTER.getType()) {
            hideTopBar();
        } else {
            showTopBar();
        }
        onColumnActiveStats(target);

    }

    public void onTabItemUnSelected(TabLayout.Tab tab) {

    }

    public void onTabItemReselected(TabLayout.Tab tab) {

    }

    public void initTabItemCustomView(TabLayout.Tab tab, int pos, TypedArray icons) {
    }

    public TypedArray getIcons() {
        return getResources().obtainTypedArray(R.array.main_bottom_icon);
    }

    public void setTabItemTextColor(TextView tv) {
        // A colour state list lets the text colour follow the tab's selected state without extra
        // code.
        tv.setTextColor(ContextCompat.getColorStateList(getBaseContext(), R.color.selector_bottom_tab));
    }

    public void updateTopBar() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is skipped, so the default finish never runs and exit() alone
        // decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // The first press sets the flag, shows the toast and schedules the reset. A second press
        // inside that window sends a home intent, which moves the app to the background without
        // finishing it. Presses at 0 s and 1.5 s go home; presses at 0 s and 2.5 s just show the
        // toast again.
        if (!isExit) {
            isExit = true;
            ToastUtil.showLongToast(getApplicationContext(),
                "再按一次退出" + getString(R.string.app_name));
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    public void checkAppVersion() {
    }

    public void checkPermission() {
        // Runs only while the stored flag is unset; both callbacks below set it, so later calls do
        // nothing.
        if (!DataPreference.isPermissions()) {
            PermissionX.init(this).permissions(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    // The flag is set before the reason dialog appears, so the explanation is
                    // shown at most once.
                    if (!DataPreference.isPermissions()) {
                        DataPreference.setIsPermissions(true);
                        scope.showRequestReasonDialog(new PermissionDialog(FusionMainActivity.this,
                            "为了向您提供新闻咨询、账号信息配置及稿件撰写等服务，我们会在您使用期间获取必要的信息:\n" +
                                "1.我们需要在您使用期间获取您的地理位置信息用来提供合理的新闻资讯及服务。\n" +
                                "2.我们需要在您使用期间获取您的照片、媒体内容信息用来配置账号信息及稿件内容编写。\n" +
                                "3.我们需要在您使用期间获取您的设备信息，以便您在使用时收到消息通知。\n" + "4.未经您的同意，我们不会从第三方获取任何您的信息。", deniedList));
                    }
                }).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    // The flag is stored and permissionsSuccess runs whatever the outcome, even
                    // when some permissions were denied.
                    DataPreference.setIsPermissions(true);
                    permissionsSuccess();
                }
            });
        }
    }

    public void permissionsSuccess() {
    }


    /**
     * Records a column click, with the category id converted to a string.
     */
    public void onColumnActiveStats(ColumnModel columnModel) {
        LogHelper.getInstance().statistics(STSTopicType.COLUMN, "cat_click",
            String.valueOf(columnModel.getCatId()));
    }


    /**
     * The status bar is made translucent again whether the bar is hidden or shown, so both states
     * share the same status-bar look.
     */
    public void hideTopBar() {
        Log.e(TAG, "hideTopBar");
        StatusBarUtil.translucentStatusBar(this, true);
        mBind.topBar.setVisibility(View.GONE);
    }

    public void showTopBar() {
        Log.e(TAG, "showTopBar");
        StatusBarUtil.translucentStatusBar(this, true);
        mBind.topBar.setVisibility(View.VISIBLE);
    }


}
