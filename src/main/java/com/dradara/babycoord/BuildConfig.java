package com.dradara.babycoord;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
