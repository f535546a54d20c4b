package com.pelterel.fd.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.UserAgent;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.bean.resp.GetSdkConfigResp;
import com.tordarex.home.net.SdkConfigNetSrc;
import com.tordarex.stub.StubServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TLVCodecTest {

	public static class ListReq extends BaseReq {
		@TLVAttribute(tag = 1)
		public List<UserAgent> agents;
		@TLVAttribute(tag = 2)
		public List<String> names;
		@TLVAttribute(tag = 3)
		public Long time;
		@TLVAttribute(tag = 4)
		public Short count;
		@TLVAttribute(tag = 5)
		public Boolean flag;
		@TLVAttribute(tag = 6)
		public byte[] raw;
		@TLVAttribute(tag = 7, charset = "GBK")
		public String title;
	}

	private static UserAgent agent(String imei, int ver) {
		UserAgent ua = new UserAgent();
		ua.setImei(imei);
		ua.setApkverInt(ver);
		ua.setNetworkType((byte) 2);
		return ua;
	}

	private static byte[] encode(Object bean) {
		BeanTLVEncoder encoder = new BeanTLVEncoder();
		return ByteUtils.union(encoder.encode(bean, encoder.getEncodeContextFactory().createEncodeContext(bean.getClass(), null)));
	}

	private static Object decode(byte[] bytes, int length, Class<?> type) {
		BeanTLVDecoder decoder = new BeanTLVDecoder();
		return decoder.decode(length, bytes, decoder.getDecodeContextFactory().createDecodeContext(type, null));
	}

	@Test
	public void requestWithNestedBeanAndListsDecodesBackFieldByField() {
		ListReq req = new ListReq();
		req.setUserAgent(agent("860001", 6300001));
		req.setUsercode("u1");
		req.agents = Arrays.asList(agent("a", 1), agent("b", 2));
		req.names = Arrays.asList("甲", "");
		req.time = 1700000000000L;
		req.count = (short) -3;
		req.flag = Boolean.TRUE;
		req.raw = new byte[] { 0, -1, 7 };
		req.title = "礼包";

		byte[] bytes = encode(req);
		ListReq back = (ListReq) decode(bytes, bytes.length, ListReq.class);

		assertEquals("860001", back.getUserAgent().getImei());
		assertEquals(Integer.valueOf(6300001), back.getUserAgent().getApkverInt());
		assertEquals(Byte.valueOf((byte) 2), back.getUserAgent().getNetworkType());
		assertNull(back.getUserAgent().getImsi());
		assertEquals("u1", back.getUsercode());
		assertNull(back.getSessionid());
		assertEquals(2, back.agents.size());
		assertEquals("b", back.agents.get(1).getImei());
		assertEquals(Integer.valueOf(2), back.agents.get(1).getApkverInt());
		assertEquals(Arrays.asList("甲", ""), back.names);
		assertEquals(Long.valueOf(1700000000000L), back.time);
		assertEquals(Short.valueOf((short) -3), back.count);
		assertEquals(Boolean.TRUE, back.flag);
		assertArrayEquals(new byte[] { 0, -1, 7 }, back.raw);
		assertEquals("礼包", back.title);
	}

	@Test
	public void unknownTagsAreSkipped() {
		ListReq req = new ListReq();
		req.setUsercode("u2");
		req.title = "x";
		byte[] bytes = encode(req);
		BaseReq back = (BaseReq) decode(bytes, bytes.length, BaseReq.class);
		assertEquals("u2", back.getUsercode());
	}

	@Test
	public void cutShortOrNonTlvBodyEndsAsAFailedRequest() throws Exception {
		GetSdkConfigResp resp = new GetSdkConfigResp();
		resp.setResponseCode(200);
		StubServer.set(resp, "sdkConfig", new SdkConfig());
		byte[] bytes = encode(resp);
		List<Integer> answers = new ArrayList<Integer>();
		SdkConfigNetSrc netSrc = new SdkConfigNetSrc();
		netSrc.setListener((what, obj) -> answers.add(what));

		netSrc.onSucess(bytes);
		netSrc.onSucess(Arrays.copyOf(bytes, bytes.length - 1));
		netSrc.onSucess("<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8));

		assertEquals(Arrays.asList(100, 110, 110), answers);
	}
}
