package com.braviro.platform.been;

/**
 * 都市堂/高校盟活动列表中一项的实体类
 * No caller in the code reads a member yet; the list only reaches UrbanAdapter and CollegesAdapter.
 */
public class UrbanBean {
}
