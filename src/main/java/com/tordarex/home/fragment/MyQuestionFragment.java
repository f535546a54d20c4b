/*
 * Lists the user's submitted feedback questions with their replies, times and up to four attached
 * images, in a pull-to-refresh XListView. Requests go through a lazily built GetGameQuestionMgr
 * that reports to the shared callback. Becoming visible, pull-up and the reload button fetch a
 * page, and pull-down calls reloadGameQuestion with the accumulated list. The callback appends
 * each page to gameQuestionList, hands that list to the adapter, and switches between the list,
 * the no-more text, the progress bar and the network-error panel.
 */
package com.tordarex.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.GameQuestionData;
import com.tordarex.home.datamgr.GetGameQuestionMgr;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

/**
 * 展示用户反馈的问题的列表.
 */
public class MyQuestionFragment extends Fragment implements XListView.IXListViewListener {
    private View rootView; // 整个Fragment 的根布局对象

    private XListView myQuestionLv; // 展示反馈的问题的ListView
    private CommonBaseAdapter<GameQuestion> myQuestionAdapter; // 反馈的问题列表的适配器

    private GetGameQuestionMgr getGameQuestionMgr; // 获取反馈的问题列表的数据管理器

    private TextView noMoreTv; // 无更多数据  在加载数据时显示
    private ProgressBar loadingViewPb; // 加载数据时提示的ProgressBar

    private View netErrorRl;//网络错误 在加载数据时显示
    private Button reloadBtn;//网络错误後点击后的重新加载按钮

    /**
     * Number of image slots in each row; it also caps how many image URLs are loaded for one
     * question.
     */
    private static final int QUESTION_IMGS_COUNT = 4; // 反馈的问题的示例图片的数量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "fragment_myquestion"), null);
        myQuestionLv = (XListView) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "my_question_lv"));
        loadingViewPb = (ProgressBar) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
        noMoreTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "no_more_tv"));
        netErrorRl = rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "net_error_rl"));
        reloadBtn = (Button) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
        initView();
        return rootView;
    }

    /**
     * 初始化页面的UI
     * */
    private void initView() {
        myQuestionLv.setPullLoadEnable(true);
        myQuestionLv.setPullRefreshEnable(true);
        myQuestionLv.setXListViewListener(this,0);
        myQuestionLv.setRefreshTime();
        myQuestionLv.setPullRefreshEnable(true);
        // Built with null items, so rows appear only after the callback calls setItems.
        myQuestionAdapter = new CommonBaseAdapter<GameQuestion>(null, getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CommonViewHolder commonViewHolder = CommonViewHolder.getCommonViewHolder(
                        convertView,
                        mConText,
                        ResourceUtil.getLayoutResIDByName(getActivity(), "my_question_lv_item"));
                TextView questionTv = commonViewHolder.getView(ResourceUtil.getIdResIDByName(getActivity(), "question_tv"), TextView.class);
                TextView answerTv = commonViewHolder.getView(ResourceUtil.getIdResIDByName(getActivity(), "answer_tv"), TextView.class);
                TextView timeTv = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mConText, "time_tv"), TextView.class);
                ImageView[] imgArray = new ImageView[QUESTION_IMGS_COUNT];
                imgArray[0] = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mConText, "question_iv1"), ImageView.class);
                imgArray[1] = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mConText, "question_iv2"), ImageView.class);
                imgArray[2] = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mConText, "question_iv3"), ImageView.class);
                imgArray[3] = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mConText, "question_iv4"), ImageView.class);
                // items is the list the callback last passed to setItems.
                GameQuestion gameQuestion = items.get(position);
                if (gameQuestion != null) {
                    questionTv.setText(gameQuestion.getQuestionContent());
                    answerTv.setText(gameQuestion.getFeedbackContent());
                    timeTv.setText(JoloDateUtils.getTimeYMDHMS(gameQuestion.getQuestionTime()));

                    // Clears every slot first so a recycled row does not keep the pictures of the
                    // question it showed before; slots without a URL stay empty.
                    for (ImageView img : imgArray) {
                        Glide.clear(img);
                    }
                    if (gameQuestion.getQuestionImgs() != null) {
                        // Image URLs arrive as one string separated by ';'. Example: "a;b" loads a
                        // and b into the first two slots and leaves the last two cleared, and six
                        // URLs load only the first four.
                        String[] imgsArray = gameQuestion.getQuestionImgs().split(";");
                        for (int i = 0; i < imgsArray.length && i < QUESTION_IMGS_COUNT; i++) {
                            Glide.with(mConText).load(imgsArray[i]).centerCrop().fitCenter().into(imgArray[i]);
                        }
                    }
                }

                return commonViewHolder.convertView;
            }
        };
        myQuestionLv.setAdapter(myQuestionAdapter);
        // Retry control on the error panel; the UI switches to loading only when getGameQuestion
        // reports that the request was issued.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (getGameQuestion()) {
                    loadingViewPb.setVisibility(View.VISIBLE);
                    netErrorRl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Accumulates questions across pages and is what the adapter shows. Its size decides whether a
     * failure shows the error panel or only a toast.
     */
    private ArrayList<GameQuestion> gameQuestionList = new ArrayList<GameQuestion>();

    /**
     * Requests a page each time the fragment becomes visible. onCreateView sends nothing, so this
     * is normally where the manager is first created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.getGameQuestion();
        }
    }

    /**
     * 获取游戏反馈问题信息列表
     *
     * @return boolean
     */
    private boolean getGameQuestion() {
        if (getGameQuestionMgr == null) {
            getGameQuestionMgr = new GetGameQuestionMgr(callback);
        }
        return getGameQuestionMgr.getGameQuestion();
    }

    /**
     * True until the accumulated list holds a question; while it is true, an empty reply shows the
     * no-more text.
     */
    private boolean isFirstReq = true;

    /**
     * Code 100 carries a GameQuestionData. With reponseCode 200 the page is appended, and because
     * the check is on the accumulated list, an empty later page still leaves earlier rows
     * displayed. Any other reponseCode hides loading, shows the error panel if nothing is listed,
     * and toasts responseMsg. Code 110 hides loading and the no-more text, then shows the error
     * panel or, with rows present, a connection toast.
     */
    private DataManagerCallBack callback = new DataManagerCallBack() {
        @Override
        public void onBack(int CMDType, int responseCode, int arg2, Object obj) {
            if (CMDType == 100) {
                if (null != obj && obj instanceof GameQuestionData) {
                    GameQuestionData result = (GameQuestionData) obj;
                    if (result.reponseCode == 200) {
                        loadingViewPb.setVisibility(View.GONE);
                        netErrorRl.setVisibility(View.GONE);
                        if (result.items != null) {
                            gameQuestionList.addAll(result.items);
                        }
                        // Example: a first reply with 0 items leaves isFirstReq true, hides the
                        // list and shows the no-more text. A next reply with 2 items makes the
                        // size 2, shows the list and sets isFirstReq to false.
                        if (null != gameQuestionList && 0 != gameQuestionList.size()) {
                            isFirstReq = false;
                            myQuestionLv.setVisibility(View.VISIBLE);
                            myQuestionLv.getFooterView().setVisibility(View.VISIBLE);
                            myQuestionLv.getHeaderView().setVisibility(View.VISIBLE);
                            noMoreTv.setVisibility(View.INVISIBLE);
                            myQuestionAdapter.setItems(gameQuestionList);
                            myQuestionAdapter.notifyDataSetChanged();
                        } else if (isFirstReq) {
                            myQuestionLv.setVisibility(View.INVISIBLE);
                            myQuestionLv.getFooterView().setVisibility(View.INVISIBLE);
                            myQuestionLv.getHeaderView().setVisibility(View.INVISIBLE);
                            noMoreTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingViewPb.setVisibility(View.GONE);
                        if (gameQuestionList.size() == 0) {
                            netErrorRl.setVisibility(View.VISIBLE);
                        }
                        CommonUtils.showSingleToast(getActivity(), result.responseMsg);
                    }
                }

            } else if (CMDType == 110) {
                loadingViewPb.setVisibility(View.GONE);
                noMoreTv.setVisibility(View.GONE);
                if (gameQuestionList.size() == 0) {
                    netErrorRl.setVisibility(View.VISIBLE);
                } else {
                    CommonUtils.showSingleToast(
                            getActivity(),
                            ResourceUtil.getStringResIDByName(getActivity(), "net_error_connect"));
                }
            }
        }
    };

    /**
     * Pull-down passes the accumulated list to reloadGameQuestion.
     */
    @Override
    public void onRefresh(int flag) {
        getGameQuestionMgr.reloadGameQuestion(gameQuestionList);
    }

    @Override
    public boolean hasMoreData(int flag) {
        return getGameQuestionMgr.hasMoreData();
    }

    /**
     * Pull-up takes the same path as the first load, so its reply is appended through callback.
     */
    @Override
    public void onLoadMore(int flag) {
        getGameQuestion();
    }
}
