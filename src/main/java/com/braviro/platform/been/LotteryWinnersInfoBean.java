/*
 * Holds one prize detail: a type code, the prize name and its release date, all as text.
 */
package com.braviro.platform.been;

/**
 * 中奖详情的实体类
 */
public class LotteryWinnersInfoBean {
	/**
	 * A String code; a value outside the listed codes is stored as is, since the setter does no
	 * checking.
	 */
	private String prod_type;// C 券，E 实物，B
	private String lottery_prod_name;// 奖品名称
	private String release_date;// 发放日期

	public String getProd_type() {
		return prod_type;
	}
	public void setProd_type(String prod_type) {
		this.prod_type = prod_type;
	}
	public String getLottery_prod_name() {
		return lottery_prod_name;
	}
	public void setLottery_prod_name(String lottery_prod_name) {
		this.lottery_prod_name = lottery_prod_name;
	}
	public String getRelease_date() {
		return release_date;
	}
	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}
}
