// Stand-in for the Umeng share SDK: lets the app's code run; shares nothing.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
