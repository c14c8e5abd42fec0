package com.braviro.platform.been;

/**
 * 抽奖活动列表中一项的实体类
 */
public class LotteryProducerBean {
	private String photo_sjgg;// 活动图片路径

	public String getPhoto_sjgg() {
		return photo_sjgg;
	}
	public void setPhoto_sjgg(String photo_sjgg) {
		this.photo_sjgg = photo_sjgg;
	}
}
