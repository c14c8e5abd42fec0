/*
 * Bundles the home screen data: a flag for whether a topic exists, the topic itself as
 * HomePlusBean, and the carousel films as HomePosterBean items.
 */
package com.braviro.platform.been;

import java.util.List;

/**
 * 首页数据的实体类
 */
public class HomeBean {
	private String subject_status;// Y 表示有专题
	/**
	 * May be null whatever subject_status holds, because nothing here ties the two fields
	 * together.
	 */
	private HomePlusBean subject;// 专题
	private List<HomePosterBean> list;// 轮播电影

	public String getSubject_status() {
		return subject_status;
	}
	public void setSubject_status(String subject_status) {
		this.subject_status = subject_status;
	}
	public HomePlusBean getSubject() {
		return subject;
	}
	public void setSubject(HomePlusBean subject) {
		this.subject = subject;
	}
	public List<HomePosterBean> getList() {
		return list;
	}
	public void setList(List<HomePosterBean> list) {
		this.list = list;
	}
}
