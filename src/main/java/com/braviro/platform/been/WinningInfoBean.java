package com.braviro.platform.been;

/**
 * 中奖信息列表中一项的实体类
 */
public class WinningInfoBean {
}
