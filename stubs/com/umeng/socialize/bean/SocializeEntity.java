// Stand-in for the Umeng share SDK: lets the app's code run; shares nothing.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
