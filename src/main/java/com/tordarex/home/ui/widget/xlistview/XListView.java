package com.tordarex.home.ui.widget.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 头部下拉超过其高度后松手回调onRefresh；底部上拉超过一定距离后松手或点击底部，在hasMoreData时回调onLoadMore。
 * 适配器数据变化时（或超时后）自动结束刷新/加载状态。
 */
public class XListView extends ListView {
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** 上拉超过这个距离(dp)松手加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** 手指移动距离与头/尾拉伸距离之比 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 没有数据返回时，最多保持刷新/加载状态的时间 */
	private static final int STOP_TIMEOUT = 3000;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int STATE_NOMORE = 3;

	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private IXListViewListener mListViewListener;
	private int mType;
	/** 正在回调监听，这期间的数据变化不结束刷新 */
	private boolean mNotifying;
	private ListAdapter mAdapter;

	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private View mHeaderViewContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private Animation mRotateUp;
	private Animation mRotateDown;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;

	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady;
	private int mPullLoadDelta;

	public interface IXListViewListener {
		void onRefresh(int type);

		void onLoadMore(int type);

		boolean hasMoreData(int type);
	}

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context);
		mPullLoadDelta = (int) (PULL_LOAD_MORE_DELTA * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderContainer = inflater.inflate(ResourceUtil.getLayoutResIDByName(context, "xlistview_header"),
				mHeaderView, false);
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderViewContent = mHeaderContainer.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_header_content"));
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_header_arrow"));
		mHeaderProgress = (ProgressBar) mHeaderContainer.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_header_progressbar"));
		mHeaderHint = (TextView) mHeaderContainer.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_header_hint_textview"));
		mHeaderTime = (TextView) mHeaderContainer.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_header_time"));
		mHeaderProgress.setVisibility(View.INVISIBLE);
		mHeaderHint.setText(ResourceUtil.getStringResIDByName(context, "xlistview_header_hint_normal"));
		mRotateUp = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUp.setDuration(180);
		mRotateUp.setFillAfter(true);
		mRotateDown = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDown.setDuration(180);
		mRotateDown.setFillAfter(true);
		addHeaderView(mHeaderView);

		mFooterView = new LinearLayout(context);
		View footer = inflater.inflate(ResourceUtil.getLayoutResIDByName(context, "xlistview_footer"), mFooterView, false);
		mFooterView.addView(footer);
		mFooterContent = footer.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_footer_content"));
		mFooterProgress = (ProgressBar) footer.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_footer_progressbar"));
		mFooterHint = (TextView) footer.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_footer_hint_textview"));
		setFooterState(STATE_NORMAL);
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataObserver);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener, int type) {
		mListViewListener = listener;
		mType = type;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		}
	}

	/** 头部显示的最后刷新时间设为现在 */
	public void setRefreshTime() {
		mHeaderTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	public View getFooterView() {
		return mFooterView;
	}

	/** 结束下拉刷新，头部收起 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			setRefreshTime();
			resetHeaderHeight();
		}
	}

	/** 结束加载更多，底部按是否还有数据显示提示 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(hasMoreData() ? STATE_NORMAL : STATE_NOMORE);
		}
	}

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			if (!mNotifying) {
				stopRefresh();
				stopLoadMore();
			}
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final Runnable mStopRunnable = new Runnable() {
		@Override
		public void run() {
			stopRefresh();
			stopLoadMore();
		}
	};

	private boolean hasMoreData() {
		return mListViewListener != null && mListViewListener.hasMoreData(mType);
	}

	private void startRefresh() {
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mNotifying = true;
			mListViewListener.onRefresh(mType);
			mNotifying = false;
		}
		removeCallbacks(mStopRunnable);
		postDelayed(mStopRunnable, STOP_TIMEOUT);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		if (!hasMoreData()) {
			setFooterState(STATE_NOMORE);
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		mNotifying = true;
		mListViewListener.onLoadMore(mType);
		mNotifying = false;
		removeCallbacks(mStopRunnable);
		postDelayed(mStopRunnable, STOP_TIMEOUT);
	}

	private void setHeaderState(int state) {
		if (state == mHeaderState) {
			return;
		}
		Context context = getContext();
		if (state == STATE_LOADING) {
			mHeaderArrow.clearAnimation();
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(ResourceUtil.getStringResIDByName(context, "xlistview_header_hint_loading"));
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderArrow.clearAnimation();
			if (state == STATE_READY) {
				mHeaderArrow.startAnimation(mRotateUp);
				mHeaderHint.setText(ResourceUtil.getStringResIDByName(context, "xlistview_header_hint_ready"));
			} else {
				if (mHeaderState == STATE_READY) {
					mHeaderArrow.startAnimation(mRotateDown);
				}
				mHeaderHint.setText(ResourceUtil.getStringResIDByName(context, "xlistview_header_hint_normal"));
			}
		}
		mHeaderState = state;
	}

	private void setFooterState(int state) {
		Context context = getContext();
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		if (state == STATE_READY) {
			mFooterHint.setText(ResourceUtil.getStringResIDByName(context, "xlistview_footer_hint_ready"));
		} else if (state == STATE_NOMORE) {
			mFooterHint.setText(ResourceUtil.getStringResIDByName(context, "xlistview_footer_hint_nomore"));
		} else if (state == STATE_NORMAL) {
			mFooterHint.setText(ResourceUtil.getStringResIDByName(context, "xlistview_footer_hint_normal"));
		}
	}

	private int getVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderContainer.setLayoutParams(lp);
	}

	private int getBottomMargin() {
		return ((ViewGroup.MarginLayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setBottomMargin(int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setVisibleHeight((int) delta + getVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(getVisibleHeight() > mHeaderViewContent.getHeight() ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	/** 头部回弹：刷新中停在头部高度，否则收起 */
	private void resetHeaderHeight() {
		int height = getVisibleHeight();
		int contentHeight = mHeaderViewContent.getHeight();
		if (height == 0 || (mPullRefreshing && height <= contentHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? contentHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (!hasMoreData()) {
				setFooterState(STATE_NOMORE);
			} else {
				setFooterState(height > mPullLoadDelta ? STATE_READY : STATE_NORMAL);
			}
		}
		setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1 && (getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && getVisibleHeight() > 0) {
				if (mEnablePullRefresh && getVisibleHeight() > mHeaderViewContent.getHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == getCount() - 1 && getBottomMargin() > 0) {
				if (getBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setVisibleHeight(mScroller.getCurrY());
			} else {
				setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
