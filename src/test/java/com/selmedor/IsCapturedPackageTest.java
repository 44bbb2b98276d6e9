/*
 * Checks that IsCapturedPackage registers one module named IsCaptured whose getIsCaptured both
 * returns false and resolves the given promise with false.
 */
package com.selmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IsCapturedPackageTest {
  @Test
  public void registersIsCapturedWhichResolvesFalse() {
    List<NativeModule> modules = new IsCapturedPackage()
        .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    assertEquals("IsCaptured", modules.get(0).getName());

    List<Object> resolved = new ArrayList<>();
    // resolved::add can serve as the promise because the stub Promise has a single method; the
    // list records every resolve.
    assertFalse(((IsCapturedModule) modules.get(0)).getIsCaptured(resolved::add));
    assertEquals(List.of(false), resolved);
  }
}
