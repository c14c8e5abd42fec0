/*
 * Pairs an int topic id with the image path that represents that topic on the exchange home page.
 */
package com.braviro.platform.been;

/**
 * 兑换首页专题入口的实体类
 */
public class ExchangeFirstBean {
	private int group_id;// 专题id
	private String photo_url;// 图片地址

	public int getGroup_id() {
		return group_id;
	}
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
}
