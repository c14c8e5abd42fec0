package com.braviro.platform;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
