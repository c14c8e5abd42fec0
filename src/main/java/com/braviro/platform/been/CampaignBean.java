/*
 * Carries one activity entry as plain strings: image path, start and end time, place, title and an
 * apply status code. Nothing here parses the dates or checks the status against its listed codes.
 */
package com.braviro.platform.been;

/**
 * 我的活动列表中一条活动的实体类
 */
public class CampaignBean {
	private String photo_url;// 活动图片地址
	/**
	 * Start and end times stay in the text form they were set with, so any comparison or
	 * formatting is left to the caller.
	 */
	private String start_date;// 开始时间
	private String end_date;// 结束时间
	private String activity_place;// 活动地点
	private String apply_status;// 报名状态 1：参加 2：未参加 3：审核 4：未通过 5：审核通过
	private String active_title;// 活动标题

	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getActivity_place() {
		return activity_place;
	}
	public void setActivity_place(String activity_place) {
		this.activity_place = activity_place;
	}
	public String getApply_status() {
		return apply_status;
	}
	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}
	public String getActive_title() {
		return active_title;
	}
	public void setActive_title(String active_title) {
		this.active_title = active_title;
	}
}
