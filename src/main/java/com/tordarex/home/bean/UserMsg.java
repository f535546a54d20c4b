package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 用户消息，服务器下发后保存在本地数据库中
 */
public class UserMsg {
	@TLVAttribute(tag = 30000091)
	private Long msgId;

	@TLVAttribute(tag = 30000107, charset = "UTF-8")
	private String msgTitle;

	/** 消息内容 */
	@TLVAttribute(tag = 30000108, charset = "UTF-8")
	private String msgCntent;

	/** 消息时间描述 */
	@TLVAttribute(tag = 30000109, charset = "UTF-8")
	private String msgTimeNick;

	/** 是否已读 */
	private boolean read;

	/** 是否已删除 */
	private boolean delete;

	/** 列表中是否被勾选 */
	private boolean checked;

	public Long getMsgId() {
		return msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgCntent() {
		return msgCntent;
	}

	public String getMsgTimeNick() {
		return msgTimeNick;
	}

	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public void setMsgCntent(String msgCntent) {
		this.msgCntent = msgCntent;
	}

	public void setMsgTimeNick(String msgTimeNick) {
		this.msgTimeNick = msgTimeNick;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
