/*
 * Shows a bottom tab bar whose tabs each host a fragment inside a FragmentTabHost, and recolors
 * the tab indicators whenever the selection changes. onCreate sets up the host against the content
 * layout and registers this activity as the change listener. It then builds one tab per label from
 * TabDb's parallel arrays of labels, fragments and icons, and selects the tab index passed in the
 * launching Intent. While the screen is open the floating-ball service is stopped, and onDestroy
 * starts it again. The instance is published through a static field, which onDestroy clears only
 * if it still points at this instance.
 */
package com.tordarex.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.tab.TabDb;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

/**
 * 个人中心主Activity
 */
public class PersonalCentraMainActivity extends FragmentActivity implements
        TabHost.OnTabChangeListener {

    private FragmentTabHost tabHost;
    /**
     * Set in onCreate and cleared in onDestroy only when it still refers to this activity, so a
     * newer instance created before an older one is destroyed keeps its reference.
     */
    public static PersonalCentraMainActivity personalCentraMainActivity;
    /**
     * Intent extra holding the tab index to open first; when it is absent the default 0 selects
     * the first tab.
     */
    private static final String FRAGMENT_FLAG = "fragment_flag";

    private int intoIndex;

    /**
     * Fully opaque ARGB colour with red 0, green 177, blue 252, used as the selected-tab text
     * colour in updateTab.
     */
    private static final int JOLO_THEME_BLUE = 0xff00b1fc;//蓝色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_personal_centra_main"));
        tabHost = (FragmentTabHost) super.findViewById(android.R.id.tabhost);
        // setup has to run before any addTab; the third argument is the container in which the
        // selected tab's fragment is shown.
        tabHost.setup(this, // 哪个Activity
                super.getSupportFragmentManager(), // 支持FragmentManager
                ResourceUtil.getIdResIDByName(this, "contentLayout"));

        tabHost.getTabWidget().setDividerDrawable(null);// 去掉tab之间的默认分割线

        // Registered before the tabs are added, so later selection changes recolor the indicators
        // through updateTab, for example the change below when the requested index differs from
        // the current one.
        tabHost.setOnTabChangedListener(this);
        initTab();

        personalCentraMainActivity = this;
        intoIndex = getIntent().getIntExtra(FRAGMENT_FLAG, 0);
        // TabHost ignores an index below 0 or at least the tab count, so a bad extra leaves the
        // first tab selected.
        tabHost.setCurrentTab(intoIndex);
        DronwStateBarUtil.setDronwStateBar(this);
        // The floating ball is stopped while this screen is visible; showFloatView in onDestroy
        // restores it.
        hideFloatView();
    }

    /**
     * 隐藏浮窗
     */
    private void hideFloatView() {
        Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
        // Stopping a service that is not running has no effect, so repeated opens are harmless.
        getApplicationContext().stopService(intent);
    }

    /**
     * 展示浮窗
     */
    private void showFloatView() {
        Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
        getApplicationContext().startService(intent);
    }

    /**
     * 初始化设置tab
     */
    private void initTab() {
        String[] tabTxt = TabDb.getTabsTxt();

        // TabDb.getFragments() must hold at least as many entries as there are labels, because the
        // same index i reads both arrays; the label doubles as the tab id.
        for (int i = 0; i < tabTxt.length; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTxt[i])
                    .setIndicator(getTabView(i));
            tabHost.addTab(tabSpec, TabDb.getFragments()[i], null);

            tabHost.setTag(i);// Tag可以设置为任意对象
        }
    }

    /**
     * 返回View 用于tab
     */
    private View getTabView(int i) {
        // Each call inflates a fresh indicator with no parent view, because every tab needs its
        // own view.
        View view = LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutResIDByName(this, "footer_tabs"), null);

        TextView tab = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(this, "tvTab"));
        tab.setText(TabDb.getTabsTxt()[i]);

        // Only index 0 starts highlighted, matching the tab that TabHost selects when the first
        // tab is added; updateTab takes over once the selection moves.
        if (i == 0) {
            tab.setTextColor(this.getResources().getColor(
                    ResourceUtil.getColorResIDByName(this, "jolo_theme_blue")));

            ImageView imageView = (ImageView) view.findViewById(ResourceUtil.getIdResIDByName(this, "ivImg"));
            // getTabsImgLight and getTabsImg are indexed by tab position and give the highlighted
            // and the normal icon for each tab.
            imageView.setImageResource(TabDb.getTabsImgLight(this)[i]);
        } else {
            ImageView imageView = (ImageView) view.findViewById(ResourceUtil.getIdResIDByName(this, "ivImg"));
            imageView.setImageResource(TabDb.getTabsImg(this)[i]);
        }

        return view;
    }

    @Override
    public void onTabChanged(String tabId) {
        // tabId is not used, because updateTab recolors every indicator by position.
        updateTab();
    }

    private void updateTab() {
        TabWidget tabWidget = tabHost.getTabWidget();
        // Compares each indicator's position with getCurrentTab, so only one tab is highlighted;
        // with three tabs and current tab 1, index 1 gets blue text and its light icon, while 0
        // and 2 get gray text and their normal icons.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View view = tabWidget.getChildAt(i);
            ImageView img = (ImageView) view
                    .findViewById(ResourceUtil.getIdResIDByName(this, "ivImg"));
            if (i == tabHost.getCurrentTab()) {
                //选中状态的颜色
                TextView textView = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(this, "tvTab"));
                textView.setTextColor(JOLO_THEME_BLUE);
                img.setImageResource(TabDb.getTabsImgLight(this)[i]);
            } else {
                //未选中状态的颜色
                TextView textView = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(this, "tvTab"));
                textView.setTextColor(this.getResources().getColor(
                        ResourceUtil.getColorResIDByName(this, "foot_txt_gray")));
                img.setImageResource(TabDb.getTabsImg(this)[i]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (personalCentraMainActivity == this) {
            personalCentraMainActivity = null;
        }
        // Restarts the floating-ball service that hideFloatView stopped in onCreate.
        showFloatView();
    }
}
