/*
 * Holds the home screen topic: a link, a title and an image address, all text with plain
 * accessors.
 */
package com.braviro.platform.been;

/**
 * 首页专题的实体类
 */
public class HomePlusBean {
	/**
	 * A link target, distinct from subject_photo_url, which is the image shown for the topic.
	 */
	private String subject_url;// 专题链接
	private String title_name;// 专题标题
	private String subject_photo_url;// 专题图片地址

	public String getSubject_url() {
		return subject_url;
	}
	public void setSubject_url(String subject_url) {
		this.subject_url = subject_url;
	}
	public String getTitle_name() {
		return title_name;
	}
	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
	public String getSubject_photo_url() {
		return subject_photo_url;
	}
	public void setSubject_photo_url(String subject_photo_url) {
		this.subject_photo_url = subject_photo_url;
	}
}
