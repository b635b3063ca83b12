package com.zalvomex.moola;

/** The build's constants, as Gradle's BuildConfig would give them: the fields the code reads. */
public final class BuildConfig {
    public static final String FLAVOR = "dev";
    public static final String BUILD_TYPE = "debug";
}
