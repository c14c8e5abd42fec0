package com.braviro.platform.been;

/**
 * 电影剧照的实体类
 */
public class DramaBean {
}
