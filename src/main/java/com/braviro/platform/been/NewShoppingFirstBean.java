/*
 * Groups a status code, a banner image address and a list of ExchangePhotoBean items, each with a
 * plain getter and setter.
 */
package com.braviro.platform.been;

import java.util.List;

public class NewShoppingFirstBean {
	/**
	 * An int, so an unset status reads as 0.
	 */
	private int status;
	private String banner_photo_url;
	/**
	 * The setter stores and the getter returns the same list reference.
	 */
	private List<ExchangePhotoBean> data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBanner_photo_url() {
		return banner_photo_url;
	}

	public void setBanner_photo_url(String banner_photo_url) {
		this.banner_photo_url = banner_photo_url;
	}

	public List<ExchangePhotoBean> getData() {
		return data;
	}

	public void setData(List<ExchangePhotoBean> data) {
		this.data = data;
	}


}
