package com.facebook.react.module.annotations;

/** Stand-in for React Native's ReactModule annotation: the name JS looks the module up by. */
public @interface ReactModule {
    String name();
}
