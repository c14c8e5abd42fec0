/*
 * Parses a password-change reply with Gson and returns its status text. The same value is also
 * left in the static status field for later reads.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.ChangePasswordBeen;

public class GsonChangePassword {


	public static String status;
	/**
	 * 修改密码
	 */
	public static String getChangePassword(String result) {
			
		//实例化  Gson
		Gson gson = new Gson();
		//解析 Json 串
		ChangePasswordBeen changePasswordBeen = gson.fromJson(result, ChangePasswordBeen.class);
		status = changePasswordBeen.getStatus();
		return status;
	}

}
