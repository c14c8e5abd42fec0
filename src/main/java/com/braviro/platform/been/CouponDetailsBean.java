/*
 * Holds the full detail of one coupon: a status string, title, image path, seller name, validity
 * text, description and five numbered usage notes. Every field is a string with a plain getter and
 * setter, and nothing here checks or formats the values.
 */
package com.braviro.platform.been;

/**
 * 优惠券详情的实体类
 */
public class CouponDetailsBean {
	private String status;// 状态，Y 表示可以使用
	private String coupon_title;// 优惠券标题
	private String photo_url;// 图片地址
	private String seller_name;// 商家名称
	/**
	 * Validity is a single text value, not a start and end pair, so it cannot be compared without
	 * parsing.
	 */
	private String validity_date;// 有效期
	private String coupon_desc;// 优惠券描述
	/**
	 * The usage notes are five separate fields rather than a list, so a sixth note needs a new
	 * field with its own getter and setter. Any slot that is never set stays null.
	 */
	private String use_direction1;// 使用说明1
	private String use_direction2;// 使用说明2
	private String use_direction3;// 使用说明3
	private String use_direction4;// 使用说明4
	private String use_direction5;// 使用说明5

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCoupon_title() {
		return coupon_title;
	}
	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	public String getValidity_date() {
		return validity_date;
	}
	public void setValidity_date(String validity_date) {
		this.validity_date = validity_date;
	}
	public String getCoupon_desc() {
		return coupon_desc;
	}
	public void setCoupon_desc(String coupon_desc) {
		this.coupon_desc = coupon_desc;
	}
	public String getUse_direction1() {
		return use_direction1;
	}
	public void setUse_direction1(String use_direction1) {
		this.use_direction1 = use_direction1;
	}
	public String getUse_direction2() {
		return use_direction2;
	}
	public void setUse_direction2(String use_direction2) {
		this.use_direction2 = use_direction2;
	}
	public String getUse_direction3() {
		return use_direction3;
	}
	public void setUse_direction3(String use_direction3) {
		this.use_direction3 = use_direction3;
	}
	public String getUse_direction4() {
		return use_direction4;
	}
	public void setUse_direction4(String use_direction4) {
		this.use_direction4 = use_direction4;
	}
	public String getUse_direction5() {
		return use_direction5;
	}
	public void setUse_direction5(String use_direction5) {
		this.use_direction5 = use_direction5;
	}
}
