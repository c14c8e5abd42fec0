/*
 * Describes one draw result: a win flag, the prize type, id and name, the wheel stop angle, and
 * the resources left afterwards as a nested LotteryDummyBean.
 */
package com.braviro.platform.been;

/**
 * 一次抽奖结果的实体类，附带抽奖后用户拥有的资源
 */
public class LotteryInfoBean {
	private String status;// Y 代表中奖
	private String prod_type;// 中奖类型
	private String lottery_prod_id;// 中奖对应的奖品ID
	private String lottery_prod_name;// 奖品名称
	/**
	 * Text, so a caller turning it into a rotation must parse it as a number first.
	 */
	private String angle_location;// 转盘停止的角度
	/**
	 * Null until set, so chained calls such as getUserdummy().getGp() need a null check.
	 */
	private LotteryDummyBean userdummy;// 抽奖后拥有的资源

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getProd_type() {
		return prod_type;
	}
	public void setProd_type(String prod_type) {
		this.prod_type = prod_type;
	}
	public String getLottery_prod_id() {
		return lottery_prod_id;
	}
	public void setLottery_prod_id(String lottery_prod_id) {
		this.lottery_prod_id = lottery_prod_id;
	}
	public String getLottery_prod_name() {
		return lottery_prod_name;
	}
	public void setLottery_prod_name(String lottery_prod_name) {
		this.lottery_prod_name = lottery_prod_name;
	}
	public String getAngle_location() {
		return angle_location;
	}
	public void setAngle_location(String angle_location) {
		this.angle_location = angle_location;
	}
	public LotteryDummyBean getUserdummy() {
		return userdummy;
	}
	public void setUserdummy(LotteryDummyBean userdummy) {
		this.userdummy = userdummy;
	}
}
