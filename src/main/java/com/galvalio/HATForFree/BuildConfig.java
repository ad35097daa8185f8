package com.galvalio.HATForFree;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
