package com.facebook.react.uimanager;

/** Stand-in for React Native's ViewManager: the library makes none. */
public abstract class ViewManager {
}
