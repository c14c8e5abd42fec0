/*
 * Holds the single string status returned for deleting or editing a delivery address.
 */
package com.braviro.platform.been;

/**
 * 删除或修改收货地址返回结果的实体类
 */
public class DeleteAlterAddressBean {
	private String status;// 状态，Y 表示成功

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
