/*
 * Holds shared string constants: two fully qualified activity class names used as action strings,
 * and a descriptor value.
 */
package com.braviro.platform.config;

public class HYConstant {
	
	public final static String GUAGUALE_LOTTERY_ACTION = "com.braviro.platform.activity.LotteryScratchActivity";
	public final static String CONFIRM_PAY_ACTION = "com.braviro.platform.activity.ConfrimPayActivity";
	public final static String DESCRIPTOR = "com.umeng.share";

}
