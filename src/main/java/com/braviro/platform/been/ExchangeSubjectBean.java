/*
 * Groups a themed set of products: one theme image address plus a list of ExchangePhotoBean items.
 */
package com.braviro.platform.been;

import java.util.List;

/**
 * 兑换专题的实体类
 */
public class ExchangeSubjectBean {
	private String theme_photo_url;// 专题图片地址
	/**
	 * Null until set; the getter returns the stored list itself, so changes made through it change
	 * this bean.
	 */
	private List<ExchangePhotoBean> exechanges;// 专题下的商品

	public String getTheme_photo_url() {
		return theme_photo_url;
	}
	public void setTheme_photo_url(String theme_photo_url) {
		this.theme_photo_url = theme_photo_url;
	}
	public List<ExchangePhotoBean> getExechanges() {
		return exechanges;
	}
	public void setExechanges(List<ExchangePhotoBean> exechanges) {
		this.exechanges = exechanges;
	}
}
