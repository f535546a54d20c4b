package com.pelterel.account.ui.datamgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelterel.account.net.NetSourceListener;

/**
 * 数据管理基类：在主线程上把网络请求的结果交给子类的handleMessage，再交给DataManagerCallBack
 */
public abstract class AbstractDataManager extends Handler {
	private final DataManagerCallBack callBack;

	public AbstractDataManager() {
		this(null);
	}

	public AbstractDataManager(DataManagerCallBack callBack) {
		super(Looper.getMainLooper());
		this.callBack = callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
		if (callBack != null) {
			callBack.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	}

	protected abstract void handleMessage(int what, int arg1, int arg2, Object obj);

	/**
	 * 把网络请求结果发到主线程；子类可用onSuccess/onFailed换成自己的消息，返回null时原样发送
	 */
	public class DataManagerListener<T> implements NetSourceListener<T> {
		@SuppressWarnings("unchecked")
		@Override
		public void sendMessage(int what, Object obj) {
			Message msg = what == 100 ? onSuccess(what, (T) obj) : what == 110 ? onFailed(what) : null;
			AbstractDataManager.this.sendMessage(msg != null ? msg : obtainMessage(what, obj));
		}

		protected Message onSuccess(int type, T data) {
			return null;
		}

		protected Message onFailed(int type) {
			return null;
		}
	}
}
