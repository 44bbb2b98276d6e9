package com.facebook.react.bridge;

/** Stand-in for React Native's Promise: how a module answers JS later. */
public interface Promise {
    /**
     * Only resolve; React Native's Promise also declares the reject methods.
     */
    void resolve(Object value);
}
