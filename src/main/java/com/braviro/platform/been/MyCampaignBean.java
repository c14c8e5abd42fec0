/*
 * Holds one page of the user's activities as CampaignBean items plus a page count.
 */
package com.braviro.platform.been;

import java.util.List;

/**
 * 我的活动页一页数据的实体类
 */
public class MyCampaignBean {
	private List<CampaignBean> activity;// 活动列表
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int pageNum;// 总页数

	public List<CampaignBean> getActivity() {
		return activity;
	}
	public void setActivity(List<CampaignBean> activity) {
		this.activity = activity;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}
