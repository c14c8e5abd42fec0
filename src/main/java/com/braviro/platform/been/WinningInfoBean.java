package com.braviro.platform.been;

/**
 * 中奖信息列表中一项的实体类
 * No caller in the code reads a member yet; PublicService.getWinningInfo is never called.
 */
public class WinningInfoBean {
}
