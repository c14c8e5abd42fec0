/*
 * Describes one product: its name, details, counters, links, a banner image and two lists of
 * PhotoUrlBeen entries. Every field is stored and returned unchanged by its accessor pair, with no
 * validation or conversion, so unset fields are null.
 */
package com.braviro.platform.been;

import java.util.List;

public class getProdBeen {
	private String prod_id;// 商品id
	private String prod_name;// 商品名称
	private String prod_details;// 商品简介
	/**
	 * Counts arrive and leave as strings; to compare stock, such as surplus "3" of sale "10",
	 * parse both first, because as text "3" sorts after "10".
	 */
	private String view_amt;// 浏览量
	private String lucky_value;// 幸运值
	private String sale_inventory;// 总量
	private String surplus_inventory;// 剩余数量
	/**
	 * prod_url and prod_jump_url are separate fields; setting one leaves the other untouched.
	 */
	private String prod_url;
	private String prod_jump_url;
	/**
	 * Same field name as in NewShoppingFirstBean, but the two objects are set independently.
	 */
	private String banner_photo_url;
	/**
	 * Both photo lists keep the reference the setter received, so later changes made through that
	 * list are seen by later getters.
	 */
	private List<PhotoUrlBeen> prod_photos;
	private List<PhotoUrlBeen> prod_photos_detail;

	public String getBanner_photo_url() {
		return banner_photo_url;
	}

	public void setBanner_photo_url(String banner_photo_url) {
		this.banner_photo_url = banner_photo_url;
	}

	public String getProd_id() {
		return prod_id;
	}

	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}

	public String getProd_name() {
		return prod_name;
	}

	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}

	public String getProd_details() {
		return prod_details;
	}

	public void setProd_details(String prod_details) {
		this.prod_details = prod_details;
	}

	public String getView_amt() {
		return view_amt;
	}

	public void setView_amt(String view_amt) {
		this.view_amt = view_amt;
	}

	public String getLucky_value() {
		return lucky_value;
	}

	public void setLucky_value(String lucky_value) {
		this.lucky_value = lucky_value;
	}

	public String getSale_inventory() {
		return sale_inventory;
	}

	public void setSale_inventory(String sale_inventory) {
		this.sale_inventory = sale_inventory;
	}

	public String getSurplus_inventory() {
		return surplus_inventory;
	}

	public void setSurplus_inventory(String surplus_inventory) {
		this.surplus_inventory = surplus_inventory;
	}

	public String getProd_url() {
		return prod_url;
	}

	public void setProd_url(String prod_url) {
		this.prod_url = prod_url;
	}

	public String getProd_jump_url() {
		return prod_jump_url;
	}

	public void setProd_jump_url(String prod_jump_url) {
		this.prod_jump_url = prod_jump_url;
	}

	public List<PhotoUrlBeen> getProd_photos() {
		return prod_photos;
	}

	public void setProd_photos(List<PhotoUrlBeen> prod_photos) {
		this.prod_photos = prod_photos;
	}

	public List<PhotoUrlBeen> getProd_photos_detail() {
		return prod_photos_detail;
	}

	public void setProd_photos_detail(List<PhotoUrlBeen> prod_photos_detail) {
		this.prod_photos_detail = prod_photos_detail;
	}

}
