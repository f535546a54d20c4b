/*
 * Base for network calls: a subclass supplies the address, builds the request and turns the
 * decoded response into result data. doRequest stamps the request with a shared user agent and the
 * current user code, then runs a NetSourceTask on a shared pool with this object as the callback.
 * onSucess decodes the bytes as the subclass's response class and tells the listener 100 with
 * parsed data, 90030000 for two special codes, or 110 with the server message on any failure.
 */
package com.pelterel.account.net;

import android.text.TextUtils;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.threads.DataSourceThreadPool;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.UserAgent;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;

public abstract class AbstractNetSource<T extends AbstractNetData, V extends BaseReq, Q extends BaseResp> implements
		NetSourceTask.OnReslutListener {
	/**
	 * Shared by every source. It is fetched again on each doRequest and cleared by onStop.
	 */
	private static DataSourceThreadPool threadPool;
	protected T data = null;
	protected Q resp = null;
	private NetSourceListener<T> listener = null;
	/**
	 * Built once and reused for every request. Later calls only refresh the network type.
	 */
	private static UserAgent ua;

	@Override
	public final void onSucess(byte[] instream) {
		// Without a listener the bytes are not decoded and nothing is stored in data.
		if (listener != null) {
			BeanTLVDecoder decoder = new BeanTLVDecoder();
			TLVDecodeContextFactory decodeContextFactory =  new BeanTLVDecoder().getDecodeContextFactory();
			TLVDecodeContext decodeCxt = decodeContextFactory.createDecodeContext(getRespClass(), null);
			BaseResp baseResp = null;
			try {
				baseResp = (BaseResp) decoder.decode(instream.length, instream, decodeCxt);
				System.err.println("原始response响应码："+ baseResp.getResponseCode());
				System.err.println("原始responseMsg："+ baseResp.getResponseMsg());
				System.err.println("原始responseClass："+ baseResp.getClass());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null == baseResp) {
				onFailed(baseResp);
				return;
			}
			
			// A missing response code counts as 0 and goes on to normal parsing.
			int respCode = 0;
			if(null != baseResp.getResponseCode()){
				respCode = baseResp.getResponseCode();
			}
			// Both codes are reported to the listener as 90030000 with the server message, and
			// parseResp is skipped.
			if(90030000 == respCode || 90030007 == respCode){
				System.err.println("NetSourceListener"+listener.getClass());
				listener.sendMessage(90030000, baseResp!=null?baseResp.getResponseMsg():null);
				return;
			}
			
			// A null result or any exception from parseResp is sent as 110 with the server's
			// message.
			try {
				data = parseResp((Q) baseResp);
				if (data == null) {
					onFailed(baseResp);
					return;
				} else {
					data.reponseCode = baseResp.getResponseCode();
					data.responseMsg = baseResp.getResponseMsg();
				}
			} catch (Exception e) {
				onFailed(baseResp);
				return;
			}
			if (listener != null) {
				listener.sendMessage(100, data);
			}
		}
	}

	@Override
	public final void onFailed(BaseResp baseResp) {
		if (listener != null) {
			// The message is null when decoding produced no response.
			listener.sendMessage(110, baseResp!=null?baseResp.getResponseMsg():null);
		}
	}
	
	public void setListener(NetSourceListener<T> listener) {
		this.listener = listener;
	}

	public abstract String getUrl();

	protected abstract V getRequest();

	protected abstract Class<? extends BaseResp> getRespClass();

	/**
	 * 解析response包内容
	 */
	protected abstract T parseResp(Q resp);

	/**
	 * getRequest runs first so the subclass reads fields set by its public wrapper, and the UA and
	 * user code are added afterwards. An empty user code leaves whatever getRequest set.
	 */
	public final void doRequest() {
		threadPool = DataSourceThreadPool.getInstance();
		V req = getRequest();
		req.setUserAgent(getUA());//添加公共参数UA
		String userCode = JoloAccoutUtil.getUserCode();
		if(!TextUtils.isEmpty(userCode)){
			req.setUsercode(userCode);
		}
		NetSourceTask<V, Q> task = new NetSourceTask<V, Q>(getUrl(), this, req);
		threadPool.execute(task);
	}

	public final T getData() {
		return data;
	}

	private final UserAgent getUA() {
		if(ua == null){
			ua = new UserAgent();
			ClientInfo info = JoloAccoutUtil.getClentInfo();
			// If client info is null, the UA is cached empty and is not filled later, because
			// later calls only set the network type.
			if(info!=null){
				ua.setAndroidSystemVer(ClientInfo.androidVer);
				ua.setApkVer(ClientInfo.apkVerName);
				ua.setApkverInt(ClientInfo.apkVerCode);
				ua.setCpu(info.cpu);
				ua.setHsman(info.hsman);
				ua.setHstype(info.hstype);
				ua.setImei(ClientInfo.imei);
				ua.setImsi(ClientInfo.imsi);
				ua.setNetworkType(ClientInfo.networkType);
				ua.setPackegeName(ClientInfo.packageName);
				ua.setProvider(info.provider);
				ua.setChannelCode(ClientInfo.channelCode);
				ua.setRamSize(info.ramSize);
				ua.setRomSize(info.romSize);
				ua.setScreenSize(info.screenSize);
				ua.setDpi(info.dpi);
				ua.setMac(ClientInfo.mac);
			}
		}else{
			ua.setNetworkType(ClientInfo.networkType);
		}
		return ua;
	}

	/**
	 * Stops the shared pool. The next doRequest gets one again from getInstance.
	 */
	public static void onStop() {
		if (null != threadPool) {
			threadPool.stop();
			threadPool = null;
		}
	}
}
