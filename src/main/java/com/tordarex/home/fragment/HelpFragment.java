/*
 * Hosts a two-page help screen: a ViewPager showing AskQuestionFragment and MyQuestionFragment,
 * with two tab headers above it. onCreateView builds the view once and caches it, so later calls
 * return the same view without rebuilding the pages. The page-change listener and both header
 * click listeners apply the same highlight. The selected header gets blue text and a visible
 * indicator view, and the other gets gray text and an invisible one. Header clicks also move the
 * pager. A back area finishes the host activity.
 */
package com.tordarex.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

import java.util.ArrayList;

public class HelpFragment extends Fragment {
    private View view;
    /**
     * Pages in display order, filled once by init and read by MyAdapter: index 0 is
     * AskQuestionFragment and index 1 is MyQuestionFragment.
     */
    public ArrayList<Fragment> aList = new ArrayList<Fragment>();
    private ViewPager viewPager;
    private TextView storeTV, usableTV;
    private View storeView, usableView;
    private LinearLayout storeLL, usableLL;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        // On a repeat call, the cached view is detached from its old parent, since a view can have
        // only one parent, and returned as is. init is skipped, so aList is not filled a second
        // time.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();

            if (null != parent) {
                parent.removeView(view);
            }
            return view;
        } else {

            view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "help_fragment"), container, false);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "back_rl"));
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            viewPager = (ViewPager) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "help_pager"));
            storeTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "ticket_store_tv"));
            usableTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "ticket_usable_tv"));
            storeView = view.findViewById(ResourceUtil.getIdResIDByName(context, "ticket_store_view"));
            usableView = view.findViewById(ResourceUtil.getIdResIDByName(context, "ticket_usable_view"));
            storeLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(context, "ticket_store_ll"));
            usableLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(context, "ticket_usable_ll"));

            init();//初始化Fragemnt
            initTitleView();
            // Uses the child fragment manager, so the pages are managed by this fragment rather
            // than by the activity.
            MyAdapter adapter = new MyAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);

        }

        return view;
    }

    private void initTitleView() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, matching the two entries in aList.
                if (position == 0) {
                    // The next call sets the final color, rgb(0, 177, 252), the same value
                    // usableTV gets when its page is selected.
                    storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_blue")));
                    storeTV.setTextColor(Color.rgb(0, 177, 252));
                    storeView.setVisibility(View.VISIBLE);
                    usableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    usableView.setVisibility(View.INVISIBLE);
                } else if (1 == position) {
                    storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    storeView.setVisibility(View.INVISIBLE);
                    usableTV.setTextColor(Color.rgb(0, 177, 252));
                    usableView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        storeLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_blue")));
                storeTV.setTextColor(Color.rgb(0, 177, 252));
                storeView.setVisibility(View.VISIBLE);
                usableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                usableView.setVisibility(View.INVISIBLE);
                // When the page actually changes, setCurrentItem also triggers onPageSelected,
                // which applies the same highlight again.
                viewPager.setCurrentItem(0);
            }
        });
        usableLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                storeView.setVisibility(View.INVISIBLE);
                usableView.setVisibility(View.VISIBLE);
                usableTV.setTextColor(Color.rgb(0, 177, 252));
                viewPager.setCurrentItem(1);
            }
        });
    }

    private void init() {
        AskQuestionFragment askQuestionFragment = new AskQuestionFragment();
        MyQuestionFragment myQuestionFragment = new MyQuestionFragment();
        aList.add(askQuestionFragment);
        aList.add(myQuestionFragment);
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return aList.get(position);
        }

        @Override
        public int getCount() {
            return aList.size();
        }

        /**
         * Position 0 gets the ask_question text, and every other position gets my_question.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return getText(ResourceUtil.getStringResIDByName(context, "ask_question"));
            return getText(ResourceUtil.getStringResIDByName(context, "my_question"));
        }
    }


}
