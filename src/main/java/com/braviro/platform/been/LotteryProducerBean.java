/*
 * Holds one entry of the draw activity list: its id, a type code and an image path.
 */
package com.braviro.platform.been;

/**
 * 抽奖活动列表中一项的实体类
 */
public class LotteryProducerBean {
	private String lottery_id;// 抽奖活动ID
	/**
	 * A String code; compare with equals, since == on strings tests identity.
	 */
	private String lottery_type;// 抽奖类型：A 大转盘，D 刮刮乐
	private String photo_sjgg;// 活动图片路径

	public String getLottery_id() {
		return lottery_id;
	}
	public void setLottery_id(String lottery_id) {
		this.lottery_id = lottery_id;
	}
	public String getLottery_type() {
		return lottery_type;
	}
	public void setLottery_type(String lottery_type) {
		this.lottery_type = lottery_type;
	}

	public String getPhoto_sjgg() {
		return photo_sjgg;
	}
	public void setPhoto_sjgg(String photo_sjgg) {
		this.photo_sjgg = photo_sjgg;
	}
}
