/*
 * Provides the IsCaptured React Native module. Its only query always answers false, and its
 * listener methods for the event emitter do nothing.
 */
package com.selmedor;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = IsCapturedModule.NAME)
public class IsCapturedModule extends ReactContextBaseJavaModule {
  public static final String NAME = "IsCaptured";

  public IsCapturedModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public boolean getIsCaptured(Promise promise) {
    // The promise carries the answer to JavaScript, and the method also returns false, the same as
    // the resolved value.
    promise.resolve(false);
    return false;
  }

  @SuppressWarnings("unused")
  @ReactMethod
  public void addListener(String eventName) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

  @SuppressWarnings("unused")
  @ReactMethod
  public void removeListeners(Integer count) {
    // Keep: Required for RN built in Event Emitter Calls.
  }
}
