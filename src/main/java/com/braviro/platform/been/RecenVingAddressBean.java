/*
 * Pairs a sequence id with a status string, both settable after construction.
 */
package com.braviro.platform.been;

import android.content.Context;

public class RecenVingAddressBean {
	private String seq_id;
	private String status;

	/**
	 * Leaves both fields null until they are set.
	 */
	public RecenVingAddressBean() {
	}

	/**
	 * Stores seq_id and status exactly as passed.
	 */
	public RecenVingAddressBean(Context context, String seq_id, String status) {
		this.seq_id = seq_id;
		this.status = status;

	}

	public String getSeq_id() {
		return seq_id;
	}
	public void setSeq_id(String seq_id) {
		this.seq_id = seq_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
