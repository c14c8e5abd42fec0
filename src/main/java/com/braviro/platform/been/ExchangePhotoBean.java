/*
 * Holds one product in a product list: id, name, cost and image address, with plain accessors.
 * Unlike ExchangeFirstListBean it has no title field.
 */
package com.braviro.platform.been;

/**
 * 商品列表中一个商品的实体类
 */
public class ExchangePhotoBean {
	private String prod_id;// 商品id
	private String prod_name;// 商品名称
	/**
	 * An int, so an unset cost reads as 0 rather than null.
	 */
	private int view_amt;// 所需牛币
	private String photo_url;// 图片地址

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
	public int getView_amt() {
		return view_amt;
	}
	public void setView_amt(int view_amt) {
		this.view_amt = view_amt;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
}
