/*
 * Describes one coupon under a seller: an id, a title, a description and two separate image paths.
 * The class keeps both image paths as they are and does not choose between them.
 */
package com.braviro.platform.been;

/**
 * 某个商家的优惠券列表中一张优惠券的实体类
 */
public class CouponSellerBean {
	/**
	 * The coupon id is a string here, while the seller id in CouponAllListBean is an int.
	 */
	private String coupon_id;// 优惠券id
	private String main_photo_url;// 主图地址
	private String coupon_title;// 优惠券标题
	private String coupon_desc;// 优惠券描述
	private String photo_url;// 优惠券图片地址

	public String getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
	public String getMain_photo_url() {
		return main_photo_url;
	}
	public void setMain_photo_url(String main_photo_url) {
		this.main_photo_url = main_photo_url;
	}
	public String getCoupon_title() {
		return coupon_title;
	}
	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}
	public String getCoupon_desc() {
		return coupon_desc;
	}
	public void setCoupon_desc(String coupon_desc) {
		this.coupon_desc = coupon_desc;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
}
