/*
 * Holds one element of "expired_list". getYiguoqiCard parses it, and YiguoqiActivity lists it
 * through YiguoqiAdapter.
 */
package com.braviro.platform.moviecard.gsom;

public class YiguoqiCardBeen {

	/**
	 * Gson fills these private fields directly by their exact names, so renaming one stops it
	 * reading its key. An absent key leaves the field null and its getter returns null.
	 */
	private String seq_id; //礼品卡ID
	private String card_name; //电影卡名称
	private String expired_backimage; //已过期背景图
	private String app_expired_image; //app过期图片
	private String expired_explain; //已过期说明
	private String desc; //描述
	
	public String getSeq_id() {
		return seq_id;
	}
	public void setSeq_id(String seq_id) {
		this.seq_id = seq_id;
	}
	public String getCard_name() {
		return card_name;
	}
	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
	public String getExpired_backimage() {
		return expired_backimage;
	}
	public void setExpired_backimage(String expired_backimage) {
		this.expired_backimage = expired_backimage;
	}
	public String getApp_expired_image() {
		return app_expired_image;
	}
	public void setApp_expired_image(String app_expired_image) {
		this.app_expired_image = app_expired_image;
	}
	public String getExpired_explain() {
		return expired_explain;
	}
	public void setExpired_explain(String expired_explain) {
		this.expired_explain = expired_explain;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}
