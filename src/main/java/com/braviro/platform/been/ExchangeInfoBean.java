package com.braviro.platform.been;

/**
 * 兑换订单确认信息的实体类
 */
public class ExchangeInfoBean {
}
