/*
 * Holds only the string status returned for a password change.
 */
package com.braviro.platform.been;

/**
 * 修改密码返回结果的实体类
 */
public class ChangePasswordBeen {
	private String status;// 状态

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
