package com.teldatec.software.tfmviu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
