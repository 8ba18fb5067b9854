package com.zalralia.minuterie;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
