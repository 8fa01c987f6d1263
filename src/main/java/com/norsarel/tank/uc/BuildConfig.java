package com.norsarel.tank.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
