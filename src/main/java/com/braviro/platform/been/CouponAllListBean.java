/*
 * Describes one seller in the coupon seller list. The id is an int while name, image path and
 * description are strings, so a caller that needs the id as text must convert it.
 */
package com.braviro.platform.been;

/**
 * 优惠券商家列表中一个商家的实体类
 */
public class CouponAllListBean {
	private int seller_id;// 商家id
	private String seller_name;// 商家名称
	private String photo_url;// 商家图片地址
	private String seller_desc;// 商家简介

	public int getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(int seller_id) {
		this.seller_id = seller_id;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public String getSeller_desc() {
		return seller_desc;
	}
	public void setSeller_desc(String seller_desc) {
		this.seller_desc = seller_desc;
	}
}
