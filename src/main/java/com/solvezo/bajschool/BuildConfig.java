package com.solvezo.bajschool;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
