package com.ansca.corona;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Corona engine's environment: keeps the runtime listeners. */
public final class CoronaEnvironment {
    static final List<CoronaRuntimeListener> listeners = new ArrayList<>();

    public static void addRuntimeListener(CoronaRuntimeListener listener) {
        listeners.add(listener);
    }
}
