package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 服务器分页信息：页号从1开始，pageItemCount为总条数
 */
public class Page {
	/** 页号，从1开始 */
	@TLVAttribute(tag = 30000022)
	private Integer pageIndex;

	/** 每页条数 */
	@TLVAttribute(tag = 30000023)
	private Integer pageSize;

	/** 总条数 */
	@TLVAttribute(tag = 30000024)
	private Integer pageItemCount;

	public Integer getPageIndex() {
		return pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getPageItemCount() {
		return pageItemCount;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
