package com.facebook.react.bridge;

/** Stand-in for React Native's ReactContextBaseJavaModule: the base of a module made over the app's context. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    /**
     * The context is dropped; React Native's base keeps it for getReactApplicationContext.
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
