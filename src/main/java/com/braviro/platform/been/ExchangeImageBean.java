/*
 * Wraps one image address for an exchange product's detail view, with a plain getter and setter.
 */
package com.braviro.platform.been;

/**
 * 兑换商品详情中一张图片的实体类
 */
public class ExchangeImageBean {
	private String photo_url;// 图片地址

	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
}
