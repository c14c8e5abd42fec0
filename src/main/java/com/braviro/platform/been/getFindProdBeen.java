/*
 * Holds one product in a search result: id, name, cost and image address, all as text.
 */
package com.braviro.platform.been;

/**
 * 商品列表中一项的实体类
 */
public class getFindProdBeen {
	private String prod_id;
	private String prod_name;
	/**
	 * Text here, unlike the int cost in ExchangePhotoBean, so sums or comparisons need a parse
	 * first.
	 */
	private String view_amt;
	private String photo_url;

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
	public String getView_amt() {
		return view_amt;
	}
	public void setView_amt(String view_amt) {
		this.view_amt = view_amt;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
}
