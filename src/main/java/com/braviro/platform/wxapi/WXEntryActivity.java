package com.braviro.platform.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 用于微信授权、分享等回调
 */
public class WXEntryActivity extends WXCallbackActivity
{
}
