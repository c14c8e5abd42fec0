package com.braviro.platform.been;

/**
 * 都市堂/高校盟活动：与精彩活动同样的字段
 */
public class UrbanBean extends WonderfulBean {
}
