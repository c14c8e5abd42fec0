/*
 * Holds a large and a small photo address plus an ordering key and an activity id, with plain
 * accessors.
 */
package com.braviro.platform.been;

public class PhotoBean {
	private String photo_urlB;
	private String photo_urlS;// 详情页的上部的导购商品的小图
	
	/**
	 * A String, so comparing two values as text puts "10" before "9"; parse it first for numeric
	 * order.
	 */
	private String sporder;// 排序
	private String activity_id;// 活动ID

	public String getPhoto_urlS() {
		return photo_urlS;
	}

	public void setPhoto_urlS(String photo_urlS) {
		this.photo_urlS = photo_urlS;
	}

	public String getPhoto_urlB() {
		return photo_urlB;
	}

	public void setPhoto_urlB(String photo_urlB) {
		this.photo_urlB = photo_urlB;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getSporder() {
		return sporder;
	}

	public void setSporder(String sporder) {
		this.sporder = sporder;
	}
}
