/*
 * Describes one shop product's detail page: a name, a price, an icon image address and a list of
 * detail images.
 */
package com.braviro.platform.been;

import java.util.List;

/**
 * 商城商品详情的实体类
 */
public class GoodsDetailsBean {
	private String prod_name;// 商品名称
	/**
	 * Held as text here, unlike the int cost in ExchangePhotoBean, so any arithmetic needs a parse
	 * first.
	 */
	private String view_amt;// 价格
	private String icon_photo_url;// 图标图片地址
	/**
	 * Typed as ExchangePhotoBean, so each entry also exposes id, name and cost fields beside its
	 * image address; the list is null until set.
	 */
	private List<ExchangePhotoBean> prod_photos_detail;// 详情图片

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
	public String getIcon_photo_url() {
		return icon_photo_url;
	}
	public void setIcon_photo_url(String icon_photo_url) {
		this.icon_photo_url = icon_photo_url;
	}
	public List<ExchangePhotoBean> getProd_photos_detail() {
		return prod_photos_detail;
	}
	public void setProd_photos_detail(List<ExchangePhotoBean> prod_photos_detail) {
		this.prod_photos_detail = prod_photos_detail;
	}
}
