/*
 * Wraps one still's photo path, which the still adapters append to the movie image base URL.
 */
package com.braviro.platform.been;

/**
 * 电影剧照的实体类（dramaPhotoB 大图、dramaPhotoS 小图共用）
 */
public class DramaBean {
	private String photo_url;// 剧照地址

	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
}
