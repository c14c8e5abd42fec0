package com.braviro.platform.been;

/**
 * 商品图片的实体类
 */
public class PhotoUrlBeen {
}
