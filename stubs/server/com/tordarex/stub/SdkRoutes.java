/*
 * STAND-IN, for tests only: the SDK-start paths of the vendor's stand-in server (see StubServer).
 */
package com.tordarex.stub;

import static com.tordarex.stub.StubServer.SEED;
import static com.tordarex.stub.StubServer.error;
import static com.tordarex.stub.StubServer.get;
import static com.tordarex.stub.StubServer.ok;
import static com.tordarex.stub.StubServer.route;
import static com.tordarex.stub.StubServer.seeded;
import static com.tordarex.stub.StubServer.set;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.bean.req.GetContactConfigReq;
import com.tordarex.home.bean.req.GetSdkConfigReq;
import com.tordarex.home.bean.req.GetSdkForceUpdateConfigReq;
import com.tordarex.home.bean.resp.GetContactConfigResp;
import com.tordarex.home.bean.resp.GetSdkConfigResp;
import com.tordarex.home.bean.resp.GetSdkForceUpdateConfigResp;

import java.util.Arrays;

final class SdkRoutes {

	private SdkRoutes() {
	}

	/** The configs are per game: a game code the seed does not list is answered with 404. */
	private static BaseResp config(Object req, Class<? extends BaseResp> respClass, String field, Class<?> type,
			String prefix) throws Exception {
		if (!Arrays.asList(SEED.getProperty("games").split(",")).contains(get(req, "gameCode"))) {
			return error(respClass, 404, "游戏不存在");
		}
		return set(ok(respClass), field, seeded(type, prefix));
	}

	static void register() {
		route("getsdkconfig", GetSdkConfigReq.class,
				req -> config(req, GetSdkConfigResp.class, "sdkConfig", SdkConfig.class, "sdkconfig"));
		route("getcontactconfig", GetContactConfigReq.class,
				req -> config(req, GetContactConfigResp.class, "contactConfig", ContactConfig.class, "contactconfig"));
		route("getsdkforceupdateconfig", GetSdkForceUpdateConfigReq.class, req -> config(req,
				GetSdkForceUpdateConfigResp.class, "sdkForceUpdateConfig", SdkForceUpdateConfig.class, "update"));
	}
}
