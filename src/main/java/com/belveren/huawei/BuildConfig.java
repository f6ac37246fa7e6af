package com.belveren.huawei;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
