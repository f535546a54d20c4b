package com.tordarex.home.bean;

/**
 * 客户端分页状态：记录已取到的页号，与服务器的Page互转
 */
public class PageBean {
	private static final int DEFAULT_PAGE_SIZE = 10;

	/** 已取到的页号，0表示还未取过 */
	public int pageIndex = 0;
	private int pageSize = DEFAULT_PAGE_SIZE;
	/** 服务器返回的总条数 */
	private int pageItemCount = 0;

	/**
	 * 生成请求用的Page，页号为已取到的页号，调用方再加一取下一页
	 */
	public static Page convertToNetPage(PageBean pageBean) {
		Page page = new Page();
		page.setPageIndex(pageBean.pageIndex);
		page.setPageSize(pageBean.pageSize);
		return page;
	}

	/**
	 * 记录服务器返回的分页信息
	 */
	public void setPage(Page page) {
		if (page.getPageIndex() != null) {
			pageIndex = page.getPageIndex();
		}
		if (page.getPageSize() != null) {
			pageSize = page.getPageSize();
		}
		if (page.getPageItemCount() != null) {
			pageItemCount = page.getPageItemCount();
		}
	}

	/**
	 * 是否还有下一页
	 */
	public boolean hasNext() {
		return pageIndex * pageSize < pageItemCount;
	}

	/**
	 * 回到第一页之前
	 */
	public void reset() {
		pageIndex = 0;
		pageItemCount = 0;
	}
}
