/*
 * Draws a draggable floating ball in its own window and drives its idle look and its side menus.
 * Touch events move the window under the finger. On release the ball snaps to the nearer screen
 * edge through MOVE_SLOWLY frames on a main-looper handler, and its side and position are saved to
 * PreferebceManager. Two chained 2-second timers first dim the icon and then swap in an edge icon;
 * a press cancels them, and a release or a menu close restarts them. Tapping the icon opens the
 * menu on the side facing the screen, which closes by itself after 3 seconds; menu items open
 * account screens or stop FloatBallService.
 */
package com.tordarex.home.ui.widget.floatball;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A LinearLayout that is itself the window content: the constructor inflates the ball layout into
 * it, and this same instance is passed to WindowManager.updateViewLayout both while dragging and
 * during the snap frames.
 */
public class FloatWindowSmallView extends LinearLayout {

	/*
		悬浮球类
		控制悬浮球的手势移动
		悬浮球布局初始加载
	* */

	private static final String FRAGMENT_FLAG = "fragment_flag";
	protected static final String TAG = FloatWindowSmallView.class.getSimpleName();
	/**
	 * 记录小悬浮窗的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录小悬浮窗的高度
	 */
	public static int viewHeight;
	/**
	 * Static, so all instances share it; the constructor fills it from getStatusHeight, which
	 * leaves -1 on failure, and getStatusBarHeight retries the lookup only while it is 0.
	 */
	private static int statusBarHeight;

	/**
	 * 控制悬浮窗开启关闭的flag
	 */
	public static boolean isShowFloat = true;

	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager windowManager;

	/**
	 * 小悬浮窗的参数
	 */
	private WindowManager.LayoutParams mParams;

	/**
	 * 记录手指按下时在小悬浮窗内的横坐标
	 */
	private float mTouchX;

	/**
	 * 记录手指按下时在小悬浮窗内的纵坐标
	 */
	private float mTouchY;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float rawX;
	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float rawY;

	/**
	 * 记录小悬浮窗开始的位置X值
	 */
	private float xStart;

	/**
	 * 记录小悬浮窗移动的距离
	 */
	private float distance;
	/**
	 * 悬浮球图片
	 */
	/***
	 * 默认图标 亮色
	 */
	private String defaultResourceURL;
	/***
	 * 组件距离屏幕一定距离时的图标
	 */
	private String darkResourceURL;
	/***
	 * 组件调整到屏幕最左侧的图标
	 */
	private String leftResourceURL;
	/***
	 * 组件调整到屏幕最右侧的图标
	 */
	private String rightResourceURL;

	/**
	 * Drawable IDs looked up by name and passed to Glide as error images for the matching
	 * preference URL, so the icon still changes when that load fails.
	 */
	private int defaultResource;
	private int darkResource;
	private int leftResource;
	private int rightResource;
	/**
	 * 动画持续的帧数，根据实际值可以调整
	 */
	private int count;

	/**
	 * 动画移动的速度，根据实际值可以调整
	 */
	private int step;

	/**
	 * 记录屏幕的宽度
	 */
	private int screenWidth;

	/**
	 * Timer for the first idle stage; startTimerCount replaces it each time, so at most one is
	 * pending.
	 */
	private Timer timer;

	private TimerTask timerTask;

	/**
	 * Set by cancelTimerCount so that a task whose run has already begun does not post
	 * KEEP_TO_SIDE after a cancel.
	 */
	private boolean isCancel;

	//判断悬浮窗是否回退到半隐藏状态
	private boolean isHide;

	/**
	 * Same object as mCtx; the menu listeners start activities and show toasts through it.
	 */
	private Context context;

	/**
	 * Becomes true only in the HIDE step while the ball is on the right; nothing in this class
	 * sets it back to false.
	 */
	public boolean isHide() {
		return isHide;
	}

	//悬浮窗2s 没有操作就变暗
	private static final int KEEP_TO_SIDE = 0;

	//悬浮窗2s后 就会隐藏一部分在屏幕左右两侧
	private static final int HIDE = 1;

	/**
	 * Message that runs one frame of the edge snap after a drag; each frame posts the next one
	 * FREQUENCY ms later.
	 */
	private static final int MOVE_SLOWLY = 2;
	/**
	 * Delay in milliseconds between snap frames, about 62 frames per second.
	 */
	private static final int FREQUENCY = 16;

	/**
	 * Bound to the main looper because the Timer tasks call it from their own threads, so every
	 * icon swap and window update runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// First idle stage: the icon turns dark, then the second timer takes over and
				// brings the edge icon two seconds later.
				case KEEP_TO_SIDE:
					Glide.with(mCtx)
							.load(darkResourceURL)
							.error(darkResource)
							.into(iconIV);
					cancelTimerCount();
					startSecondTimerCount();
					break;
				// Second idle stage: the edge icon is picked by the side the ball was last
				// released on, and it is not swapped while either menu is open.
				case HIDE:
					cancelSecondTimerCount();
					if (isRight) {
						isHide = true;
						if (!isShowLeftMenu && !isShowRightMenu) {
							Glide.with(mCtx)
									.load(rightResourceURL)
									.error(rightResource)
									.into(iconIV);
						}

					} else {
						if (!isShowLeftMenu && !isShowRightMenu) {
							Glide.with(mCtx)
									.load(leftResourceURL)
									.error(leftResource)
									.into(iconIV);
						}
					}
					break;
				case MOVE_SLOWLY:
					// Checked against the count left by the previous message: once moveIndex is
					// one past it, the snap is over and taps are accepted again.
					if (moveIndex == count + 1) {
						canClick = true;
					}
					// The frame count grows with the drag distance as a share of screen width,
					// e.g. distance 540 on a 1080 screen gives step frames; it is recomputed on
					// each message, but distance stays fixed after release.
					count = (int) (step * 2 * Math.abs(distance) / screenWidth);
					if (moveIndex <= count) {
						// The side check below replaces this interpolated x, so every frame places
						// the window at screenWidth on the right or at 0 on the left.
						mParams.x = (int) (xStart - moveIndex * distance / count);
						if (isRight) {
							mParams.x = screenWidth;
						} else {
							mParams.x = 0;
						}
						windowManager.updateViewLayout(image,mParams);
						moveIndex  = moveIndex +1;

						// Chains the next frame; the chain ends at the first message whose
						// moveIndex exceeds count.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								handler.sendEmptyMessage(MOVE_SLOWLY);
							}
						},FREQUENCY);
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Index of the next snap frame; it is reset to 0 when a drag is released.
	 */
	private int moveIndex;
	private NoDuplicateClickListener mClickListener;
	/**
	 * True only on the ACTION_UP that ends a drag: it makes updateViewPosition start the snap and
	 * makes the touch listener consume that event.
	 */
	private boolean isUp;
	private float moveStartX;

	private View rootview;
	private ImageView iconIV;
	private LinearLayout leftMenuLL;
	private LinearLayout rightMenuLL;
	private Context mCtx;
	/**
	 * Alias of this view, used where an inner class needs the window's view.
	 */
	private View image;

	/**
	 * 小悬浮窗的构造函数，会在每次创建小悬浮窗的时候调用
	 */
	public FloatWindowSmallView(final Context mContext) {
		super(mContext);
		mCtx = mContext;
		context = mContext;
		image = this;
		windowManager = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
		// Inflates into this layout, so the icon and menus found below are children of the window
		// view.
		LayoutInflater.from(mCtx).inflate(ResourceUtil.getLayoutResIDByName(mCtx, "float_popup_window_left"), this);
		rootview = findViewById(ResourceUtil.getIdResIDByName(mCtx, "float_popup_window_left"));
		defaultResourceURL = (String) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LINGH_URL_KEY", "");
		darkResourceURL = (String) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_DARK_URL_KEY", "");
		leftResourceURL = (String) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LEFT_URL_KEY", "");
		rightResourceURL = (String) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_RIGHT_URL_KEY", "");
		defaultResource = ResourceUtil.getDrawableResIDByName(mCtx, "float_light");
		darkResource = ResourceUtil.getDrawableResIDByName(mCtx, "float_dark");
		leftResource = ResourceUtil.getDrawableResIDByName(mCtx, "float_dark_left");
		rightResource = ResourceUtil.getDrawableResIDByName(mCtx, "float_dark_right");
		// The sizes come from the inflated root's layout params and go into static fields that all
		// instances share.
		viewWidth = rootview.getLayoutParams().width;
		viewHeight = rootview.getLayoutParams().height;
		iconIV = (ImageView) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "icon_iv"));
		leftMenuLL = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_menu_left"));
		rightMenuLL = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_menu_right"));
		// startTimerCount runs before screenWidth is computed; this is harmless because its first
		// message arrives two seconds later and does not read screenWidth.
		init();
		initLRMenu();
		startTimerCount();
		statusBarHeight = getStatusHeight(mCtx);
		/**
		 * 横屏竖屏像素问题：取屏幕较长的一边作为宽度
		 */
        screenWidth = mCtx.getResources().getDisplayMetrics().widthPixels;
		// Example: in portrait at 1080x1920, screenWidth becomes 1920.
		int widthPixels = mCtx.getResources().getDisplayMetrics().widthPixels;
		int heightPixels = mCtx.getResources().getDisplayMetrics().heightPixels;
		if (widthPixels > heightPixels) {
			screenWidth = widthPixels;
		} else {
			screenWidth = heightPixels;
		}
		// A new ball starts on the left side in the saved preferences, matching isRight's initial
		// false.
		mPreferenceManager = PreferebceManager.getInstant(mCtx);
		mPreferenceManager.setDisplayRight(false);
	}

	/**
	 * 展开边栏的点击事件
	 */
	private void initLRMenu() {
		// Six personal-centre items share this one intent, so each click overwrites FRAGMENT_FLAG
		// with 0, 1 or 2 before starting it; NEW_TASK is what Android requires when startActivity
		// is called from a context that is not an Activity.
		final Intent intent = new Intent();
		intent.setClass(context, PersonalCentraMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final Intent ticketIntent = new Intent(context, TicketCenterActivity.class);
		ticketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Right menu items: each account item checks for a session id first and shows a
		// not-logged-in toast when it is null.
		LinearLayout ll_personalcetner_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_personalcenter_right"));
		ll_personalcetner_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//跳转个人中心
				if (JoloAccoutUtil.getSessionId() != null) {
					intent.putExtra(FRAGMENT_FLAG, 0);
					// Any running instance held in the static field is finished first, then a
					// fresh one is started with the new flag.
					if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
						PersonalCentraMainActivity.personalCentraMainActivity.finish();
					}
					context.startActivity(intent);
				} else {
					CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
				}
			}
		});
		LinearLayout ll_gift_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_gift_right"));
		ll_gift_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (JoloAccoutUtil.getSessionId() != null) {
					intent.putExtra(FRAGMENT_FLAG, 1);
					if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
						PersonalCentraMainActivity.personalCentraMainActivity.finish();
					}
					context.startActivity(intent);
				} else {
					CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
				}
			}
		});
		LinearLayout ll_strategies_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_strategies_right"));
		ll_strategies_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (JoloAccoutUtil.getSessionId() != null) {
					intent.putExtra(FRAGMENT_FLAG, 2);
					if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
						PersonalCentraMainActivity.personalCentraMainActivity.finish();
					}
					context.startActivity(intent);
				} else {
					CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
				}
			}
		});
		LinearLayout ll_float_ticket_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_ticket_right"));
		ll_float_ticket_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (JoloAccoutUtil.getSessionId() != null) {
					// Ticket items use their own intent and tag the source page instead of setting
					// a fragment flag.
					ticketIntent.putExtra("jump_from_page","jump_from_floatview");
					context.startActivity(ticketIntent);
				} else {
					CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
				}
			}
		});
		// The help item stops FloatBallService and does no login check.
		LinearLayout ll_help_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_help_right"));
		ll_help_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(), FloatBallService.class);
				getContext().stopService(intent);
			}
		});
		// The left menu repeats the same five handlers, using ids without the _right suffix.
		LinearLayout ll_personalcetner = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_personalcenter"));
		ll_personalcetner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//跳转个人中心
				if (JoloAccoutUtil.getSessionId() != null) {
					intent.putExtra(FRAGMENT_FLAG, 0);
					if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
						PersonalCentraMainActivity.personalCentraMainActivity.finish();
					}
					context.startActivity(intent);
				} else {
					CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
				}
			}
		});
		LinearLayout ll_gift = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_gift"));
		ll_gift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (JoloAccoutUtil.getSessionId() != null) {
					intent.putExtra(FRAGMENT_FLAG, 1);
					if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
						PersonalCentraMainActivity.personalCentraMainActivity.finish();
					}
					context.startActivity(intent);
				} else {
					CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
				}
			}
		});
		LinearLayout ll_strategies = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_strategies"));
		ll_strategies.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (JoloAccoutUtil.getSessionId() != null) {
					intent.putExtra(FRAGMENT_FLAG, 2);
					if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
						PersonalCentraMainActivity.personalCentraMainActivity.finish();
					}
					context.startActivity(intent);
				} else {
					CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
				}
			}
		});

		LinearLayout ll_float_ticket = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_ticket"));
		ll_float_ticket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (JoloAccoutUtil.getSessionId() != null) {
					ticketIntent.putExtra("jump_from_page","jump_from_floatview");
					context.startActivity(ticketIntent);
				} else {
					CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
				}
			}
		});

		LinearLayout ll_help = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx, "ll_float_help"));
		ll_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(), FloatBallService.class);
				getContext().stopService(intent);
			}
		});
	}

	/**
	 * 从左侧滑入的动画
	 *
	 * @return
	 */
	public static TranslateAnimation moveToViewLocation() {
		// Slides the view in from one of its own widths to the left back to its place over 300 ms;
		// it animates the right menu and the icon when that menu opens.
		TranslateAnimation showAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		showAction.setDuration(300);
		return showAction;
	}

	public static TranslateAnimation moveToViewLocation2() {
		// Same slide as moveToViewLocation, but over 500 ms.
		TranslateAnimation showAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		showAction.setDuration(500);
		return showAction;
	}

	/**
	 * Posted three seconds after the right menu opens; closing it restarts the whole dim-then-hide
	 * sequence.
	 */
	Runnable autoCloseRightMenuLLRunable = new Runnable() {
		@Override
		public void run() {
			rightMenuLL.setVisibility(View.GONE);
			isShowRightMenu = false;
			startTimerCount();
		}
	};
	/**
	 * Unlike the right menu, closing the left menu skips the dark stage and goes straight to the
	 * second timer, so the edge icon appears two seconds later.
	 */
	Runnable autoCloseLeftMenuLLRunable = new Runnable() {
		@Override
		public void run() {
			leftMenuLL.setVisibility(View.GONE);
			isShowLeftMenu = false;
			startSecondTimerCount();
		}
	};

	/**
	 * Which side menu is open; HIDE reads them so it leaves the icon alone while a menu shows, and
	 * the icon's click listener toggles them.
	 */
	private boolean isShowRightMenu = false;
	private boolean isShowLeftMenu = false;


	private void init() {
		// What a tap does depends on the side: a ball on the left opens rightMenuLL, a ball on the
		// right opens leftMenuLL, and a second tap closes the open one.
		iconIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isRight) {
					if (isShowRightMenu) {
						rightMenuLL.setVisibility(View.GONE);
						isShowRightMenu = false;
						isShowLeftMenu = false;
						// Closing by tap removes the pending auto-close so it cannot run later
						// against a menu that is already closed.
						handler.removeCallbacks(autoCloseRightMenuLLRunable);
						startTimerCount();
					} else {
						// Icon and menu are hidden and then shown again, so the slide animations
						// set in between play as they reappear.
						leftMenuLL.setVisibility(View.GONE);
						iconIV.setVisibility(View.GONE);
						rightMenuLL.setAnimation(moveToViewLocation());
						iconIV.setAnimation(moveToViewLocation());
						rightMenuLL.setVisibility(View.VISIBLE);
						iconIV.setVisibility(View.VISIBLE);
						isShowRightMenu = true;
						isShowLeftMenu = false;
						handler.postDelayed(autoCloseRightMenuLLRunable, 3 * 1000);
					}
				}
				// A separate if, not an else; the block above does not change isRight, so only one
				// of the two blocks runs.
				if (isRight) {
					if (isShowLeftMenu) {
						iconIV.setVisibility(View.GONE);
						// The exit animation is set on the whole window view; the icon is hidden
						// for it and shown again by a 1 ms post.
						image.setAnimation(AnimationUtils.makeOutAnimation(mCtx, true));
						leftMenuLL.setVisibility(View.GONE);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								iconIV.setVisibility(View.VISIBLE);
							}
						},1);
						isShowLeftMenu = false;
						isShowRightMenu = false;
						handler.removeCallbacks(autoCloseLeftMenuLLRunable);
						startTimerCount();
					} else {
						rightMenuLL.setVisibility(View.GONE);
						leftMenuLL.setVisibility(View.VISIBLE);
						isShowLeftMenu = true;
						isShowRightMenu = false;
						handler.postDelayed(autoCloseLeftMenuLLRunable, 3 * 1000);
					}

				}
			}
		});
		// The touch listener sees events first, and by returning isUp it consumes only the release
		// that ends a drag, so a plain tap still reaches the click listener above.
		iconIV.setOnTouchListener(touchListener);
	}

	/**
	 * updateViewPosition and the snap frames write into these params and pass them to
	 * updateViewLayout, so a drag before this call dereferences null.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

	/**
	 * 用于获取状态栏的高度。
	 *
	 * @return 返回状态栏高度的像素值。
	 */
	private int getStatusBarHeight() {
		// Cached in the static field; only a value of 0 triggers the reflective lookup, so a -1
		// failure value from getStatusHeight is kept.
		if (statusBarHeight == 0) {
			try {
				// Reads the platform's internal dimen id for status_bar_height by reflection; any
				// failure is printed and the cached value is returned unchanged.
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimen = dimenClass.newInstance();
				Field field = dimenClass.getField("status_bar_height");
				int resId = (Integer) field.get(dimen);
				statusBarHeight = getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	public void setNoDuplicateClickListener(NoDuplicateClickListener listener) {
		mClickListener = listener;
	}

	/**
	 * isUp picks one of two modes: follow the finger while dragging, or start the edge snap after
	 * release.
	 */
	private void updateViewPosition() {
		if (isUp) {
			canClick = false;
			// The touch listener has already set xStart and rawX for the release: the left side
			// gives a distance equal to the window's left edge, the right side gives 0.
			distance = xStart - rawX;
			moveIndex = 0;
			// Only y is fixed here; the MOVE_SLOWLY frames set x, and canClick stays false until
			// they finish.
			mParams.y = (int) (rawY - mTouchY);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(MOVE_SLOWLY);
				}
			},FREQUENCY);
		} else {
			// Subtracting the touch offset keeps the same point of the ball under the finger, e.g.
			// raw x 500 with a 30 px offset puts the window at x 470.
			mParams.x = (int) (rawX - mTouchX);
			mParams.y = (int) (rawY - mTouchY);
			windowManager.updateViewLayout(this, mParams);
		}
	}

	/**
	 * isMove marks a touch that passed the 10 px threshold; isRight is the side the ball last
	 * snapped to; isTouch holds off the first timer while a finger is down; canClick is false
	 * during a snap.
	 */
	private boolean isMove = false;
	private boolean isRight = false;
	private boolean isTouch = false;
	private boolean canClick = true;
	private PreferebceManager mPreferenceManager = null;
	private View.OnTouchListener touchListener = new OnTouchListener() {


		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Reset on every event; xStart only has meaning once ACTION_UP sets it below.
			isTouch = true;
			isUp = false;
			xStart = 0;
			rawX = event.getRawX();
			rawY = event.getRawY();

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isMove = false;
					mTouchX = event.getX();
					mTouchY = event.getY();
					// Any press stops both idle stages, so the icon is not dimmed or swapped
					// mid-gesture.
					cancelTimerCount();
					cancelSecondTimerCount();
					break;
				case MotionEvent.ACTION_MOVE:
					// Offsets are measured from the press point inside the view, so a move under
					// 10 px on both axes still counts as a tap and the window stays put.
					int dx = (int) Math.abs(event.getX() - mTouchX);
					int dy = (int) Math.abs(event.getY() - mTouchY);
					if (dx > 10 || dy > 10) {
						isMove = true;
						// Once dragging starts, the bright icon returns and both menus are hidden.
						Glide.with(mCtx)
								.load(defaultResourceURL)
								.error(defaultResource)
								.into(iconIV);
						leftMenuLL.setVisibility(GONE);
						rightMenuLL.setVisibility(GONE);
						updateViewPosition();
					}
					break;
				case MotionEvent.ACTION_UP:
					isTouch = false;
					// screenWidth / 2 is integer division done before the float conversion, e.g.
					// 1920 gives 960.
					float halfScreenWidth = screenWidth / 2;
					if (isMove) {
						isUp = true;
						moveStartX = mTouchX;
						isMove = false;
						// The release point decides the side: with halfScreenWidth 960, a release
						// at raw x 400 with a 30 px offset sets xStart to 370 and rawX to 0, so
						// distance becomes 370 and the left side is saved.
						if (rawX <= halfScreenWidth) {
							xStart = rawX - mTouchX;
							rawX = 0;
							isRight = false;
						} else {
							// On the right xStart equals rawX, so distance is 0 and the snap moves
							// straight to screenWidth.
							xStart = rawX;
							isRight = true;
						}
						updateViewPosition();
						// The saved x is 0 for the left side and the raw release x for the right
						// side; the saved y is the window top.
						mPreferenceManager.setFloatX(rawX);
						mPreferenceManager.setFloatY(rawY - mTouchY);
						mPreferenceManager.setDisplayRight(isRight);
						startTimerCount();
					} else {
						Glide.with(mCtx)
								.load(defaultResourceURL)
								.error(defaultResource)
								.into(iconIV);
						// Besides the icon's own OnClickListener, a tap also reaches
						// mClickListener here, unless a snap is still running.
						if (mClickListener != null && canClick) {
							mClickListener.onClick(image);
						}
						mPreferenceManager.setDisplayRight(isRight);
					}
					mTouchY = mTouchX = 0;
					break;
			}
			return isUp; // 拖动后松手时消费事件，不再触发点击
		}

	};


	/**
	 * Timer for the second idle stage, handled the same way as timer and isCancel.
	 */
	private Timer secondTimer;
	private TimerTask secondTask;
	private boolean isSecondCancel;

	/**
	 * 开启定时器倒计时
	 */
	public void startTimerCount() {
		// Cancelling first leaves at most one first-stage timer; after 2000 ms the task checks
		// isTouch and isCancel on the timer thread and posts KEEP_TO_SIDE.
		cancelTimerCount();
		isCancel = false;
		timer = new Timer();
		timerTask = new TimerTask() {
			public void run() {
				if (!isTouch && !isCancel) {
					handler.sendEmptyMessage(KEEP_TO_SIDE);
				}
			}
		};
		timer.schedule(timerTask, 2000);
	}

	/**
	 * 取消定时器
	 */
	public void cancelTimerCount() {
		// The flag is set before cancelling, so a task already past its schedule sees it and sends
		// nothing.
		isCancel = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Same pattern for the second stage: after 2000 ms it posts HIDE unless cancelled; it does not
	 * check isTouch, and a press cancels it through ACTION_DOWN instead.
	 */
	public void startSecondTimerCount() {
		cancelSecondTimerCount();
		isSecondCancel = false;
		secondTimer = new Timer();
		secondTask = new TimerTask() {
			public void run() {
				if (!isSecondCancel) {
					handler.sendEmptyMessage(HIDE);
				}
			}
		};
		secondTimer.schedule(secondTask, 2000);
	}

	/**
	 * 取消定时器
	 */
	public void cancelSecondTimerCount() {
		isSecondCancel = true;
		if (secondTimer != null) {
			secondTimer.cancel();
			secondTimer = null;
		}
		if (secondTask != null) {
			secondTask.cancel();
			secondTask = null;
		}
	}


	/**
	 * 获取状态栏高度
	 *
	 * @param context
	 * @return 状态栏高度，获取失败时返回-1
	 */
	public static int getStatusHeight(Context context) {

		// -1 is returned when the reflective lookup fails; the constructor stores it in
		// statusBarHeight as it is.
		int statusHeight = -1;
		try {
			// Same lookup as getStatusBarHeight, except the id is parsed from the string form of
			// the field value and nothing is cached.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}


}
