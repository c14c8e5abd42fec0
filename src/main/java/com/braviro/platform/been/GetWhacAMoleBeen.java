/*
 * Holds the reply to a whack-a-mole round with the same three text fields as GetRockBeen: status,
 * description and gp.
 */
package com.braviro.platform.been;

/**
 * 打地鼠返回结果的实体类
 */
public class GetWhacAMoleBeen {
	private String status;// 状态
	private String desc;// 描述
	private String gp;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getGp() {
		return gp;
	}
	public void setGp(String gp) {
		this.gp = gp;
	}
}
