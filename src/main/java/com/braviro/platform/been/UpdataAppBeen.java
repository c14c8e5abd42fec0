/*
 * Carries the result of an app version check: the two yes/no flags, the current version and a
 * download address, each with a plain getter and setter.
 */
package com.braviro.platform.been;

public class UpdataAppBeen {
	/**
	 * The flags are plain strings with no parsing here, so callers decide what counts as yes; null
	 * means the value was never set.
	 */
	private String is_version_newest;// 是否最新版本
	private String current_version ; // 當前版本
	private String app_download_url;// 下载地址
	private String is_force_update;//是否强制升级

	public String getIs_version_newest() {
		return is_version_newest;
	}

	public void setIs_version_newest(String is_version_newest) {
		this.is_version_newest = is_version_newest;
	}

	public String getCurrent_version() {
		return current_version;
	}

	public void setCurrent_version(String current_version) {
		this.current_version = current_version;
	}

	public String getApp_download_url() {
		return app_download_url;
	}

	public void setApp_download_url(String app_download_url) {
		this.app_download_url = app_download_url;
	}

	public String getIs_force_update() {
		return is_force_update;
	}

	public void setIs_force_update(String is_force_update) {
		this.is_force_update = is_force_update;
	}

}
