/*
 * Sends a form-encoded POST with HttpURLConnection and reads the whole response body into a
 * string. Every failure, from encoding through connecting to reading, is caught and turned into a
 * null result, so callers only need to test for null. The call blocks, so on Android it has to run
 * off the main thread.
 */
package com.braviro.platform.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络请求：把参数以表单方式 POST 到服务端，返回响应内容
 */
public class NetWorkRequest {

	private static final String ENCODING = "UTF-8";

	/**
	 * POST the pairs form-encoded and return the body; null when the request fails or the
	 * server does not answer 200.
	 */
	public static String httpPost(String url, List<NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					// Pairs are joined with '&' in list order. For example, (a, "x y") and (b,
					// null) give "a=x+y&b=", because a null value leaves the name with an empty
					// value.
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(pair.getName(), ENCODING)).append('=');
					if (pair.getValue() != null) {
						form.append(URLEncoder.encode(pair.getValue(), ENCODING));
					}
				}
			}
			byte[] body = form.toString().getBytes(ENCODING);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + ENCODING);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200, including other 2xx codes, gives null without the body
			// being read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString(ENCODING);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
