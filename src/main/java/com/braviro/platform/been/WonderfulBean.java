/*
 * Describes one activity in the highlights list: its id, name, title, introduction, place, scope,
 * signup rules and window, the user's signup state, display flags, a cover image and a list of
 * photos. UrbanBean extends it without adding fields, so a change here changes both. Every value
 * apart from the photo list is text, including the dates and codes, so callers compare with equals
 * and parse dates themselves.
 */
package com.braviro.platform.been;

import java.util.List;

/**
 * 精彩活动列表中一项的实体类
 */
public class WonderfulBean {
	private String activity_id;// 活动ID
	private String activity_name;// 活动名称
	private String active_title;// 活动标题
	private String activity_introduction;// 活动简介
	private String activity_place;// 活动地址
	private String activity_scope;// 活动范围
	private String apply_claim;// 报名要求
	/**
	 * Both signup dates are plain text; nothing here checks that the start comes before the end.
	 */
	private String apply_start_date;// 报名开始时间
	private String apply_end_date;// 报名结束时间
	/**
	 * A String code; read it with equals against "1" to "5", since the setter accepts any text.
	 */
	private String apply_status;// 1：参加 2：未参加 3：审核 4：未通过 5：审核通过
	private String is_apply;// Y 显示报名区域
	/**
	 * Its accessors are getIsDated and setIsDated, camel-case unlike the underscore names around
	 * it.
	 */
	private String isDated;// N 代表报名未结束
	private String flag;// school 高校盟，tong 都市堂
	private String index_photo_url;// 活动图片
	/**
	 * Null until set; typed as PhotoBean and separate from index_photo_url, which holds the single
	 * cover image.
	 */
	private List<PhotoBean> photo;// 活动照片

	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public String getActivity_name() {
		return activity_name;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}
	public String getActive_title() {
		return active_title;
	}
	public void setActive_title(String active_title) {
		this.active_title = active_title;
	}
	public String getActivity_introduction() {
		return activity_introduction;
	}
	public void setActivity_introduction(String activity_introduction) {
		this.activity_introduction = activity_introduction;
	}
	public String getActivity_place() {
		return activity_place;
	}
	public void setActivity_place(String activity_place) {
		this.activity_place = activity_place;
	}
	public String getActivity_scope() {
		return activity_scope;
	}
	public void setActivity_scope(String activity_scope) {
		this.activity_scope = activity_scope;
	}
	public String getApply_claim() {
		return apply_claim;
	}
	public void setApply_claim(String apply_claim) {
		this.apply_claim = apply_claim;
	}
	public String getApply_start_date() {
		return apply_start_date;
	}
	public void setApply_start_date(String apply_start_date) {
		this.apply_start_date = apply_start_date;
	}
	public String getApply_end_date() {
		return apply_end_date;
	}
	public void setApply_end_date(String apply_end_date) {
		this.apply_end_date = apply_end_date;
	}
	public String getApply_status() {
		return apply_status;
	}
	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}
	public String getIs_apply() {
		return is_apply;
	}
	public void setIs_apply(String is_apply) {
		this.is_apply = is_apply;
	}
	public String getIsDated() {
		return isDated;
	}
	public void setIsDated(String isDated) {
		this.isDated = isDated;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getIndex_photo_url() {
		return index_photo_url;
	}
	public void setIndex_photo_url(String index_photo_url) {
		this.index_photo_url = index_photo_url;
	}
	public List<PhotoBean> getPhoto() {
		return photo;
	}
	public void setPhoto(List<PhotoBean> photo) {
		this.photo = photo;
	}
}
