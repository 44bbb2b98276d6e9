/*
 * Keeps effect factories in a static map by name; getProcessor builds a new processor, or null for
 * unregistered names.
 */
package com.oney.WebRTCModule.videoEffects;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for react-native-webrtc's ProcessorProvider: the registry of effect factories by name. */
public class ProcessorProvider {
    private static final Map<String, VideoFrameProcessorFactoryInterface> factories = new HashMap<>();

    public static void addProcessor(String name, VideoFrameProcessorFactoryInterface factory) {
        factories.put(name, factory);
    }

    public static VideoFrameProcessor getProcessor(String name) {
        VideoFrameProcessorFactoryInterface factory = factories.get(name);
        return factory == null ? null : factory.build();
    }
}
