/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, which no registry serves: a message's data
 * payload, the only part MessageListenerService reads (getData()). The public constructor lets a
 * test build the message the messaging host would deliver.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /** The key/value pairs of the message's data payload; empty when it has none. */
    public Map<String, String> getData() {
        return data;
    }
}
