/*
 * Wraps a status and the user's delivery addresses as UserAddressInfoBeen items.
 */
package com.braviro.platform.been;

import java.util.List;

/**
 * 用户收货地址列表的实体类
 */
public class LotteryUserAddressInfoBeen {
	private String status;
	/**
	 * Null until set; a null list and an empty one are different states for a caller.
	 */
	private List<UserAddressInfoBeen> address_list;// 收货地址列表

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<UserAddressInfoBeen> getAddress_list() {
		return address_list;
	}
	public void setAddress_list(List<UserAddressInfoBeen> address_list) {
		this.address_list = address_list;
	}
}
