/*
 * Holds what the scratch-card page shows: the activity name and a background image path, both
 * plain text.
 */
package com.braviro.platform.been;

/**
 * 刮刮乐页面信息的实体类
 */
public class LotteryScratchBean {
	private String lottery_name;// 抽奖活动名字
	private String gglbj;// 刮刮乐背景图路径

	public String getLottery_name() {
		return lottery_name;
	}
	public void setLottery_name(String lottery_name) {
		this.lottery_name = lottery_name;
	}
	public String getGglbj() {
		return gglbj;
	}
	public void setGglbj(String gglbj) {
		this.gglbj = gglbj;
	}
}
