package com.braviro.platform.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的Map包装，用于通过Bundle传递订单｜Serializable holder of a Map, used to pass an order
 * through a Bundle.
 */
public class SerializableMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
