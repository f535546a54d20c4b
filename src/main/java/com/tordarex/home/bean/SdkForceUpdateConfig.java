package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 游戏强制更新配置：新版本号、下载地址、提示语、包大小
 */
public class SdkForceUpdateConfig extends AbstractNetData {
	/** 新版本号，大于本地游戏版本号时提示更新 */
	@TLVAttribute(tag = 30000014)
	private Integer gameVersionInt;

	@TLVAttribute(tag = 30000015, charset = "UTF-8")
	private String downloadUrl;

	/** 更新提示语 */
	@TLVAttribute(tag = 30000016, charset = "UTF-8")
	private String tooltip;

	/** 安装包大小描述 */
	@TLVAttribute(tag = 30000017, charset = "UTF-8")
	private String gameSize;

	public Integer getGameVersionInt() {
		return gameVersionInt;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getTooltip() {
		return tooltip;
	}

	public String getGameSize() {
		return gameSize;
	}
}
