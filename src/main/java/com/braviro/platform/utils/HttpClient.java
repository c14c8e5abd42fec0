package com.braviro.platform.utils;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取服务端数据
 */
public class HttpClient {

	/**
	 * POST the pairs to url and return the reply's body, or null when the request fails.
	 */
	public static String getDate(String url, List<NameValuePair> params) {
		return NetWorkRequest.httpPost(url, params);
	}
}
