// Stand-in for Firebase Cloud Messaging (not served): a message as the system hands it to the messaging service;
// tests build one with the public constructor.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final String from;

    public RemoteMessage(Map<String, String> data, String from) {
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
        this.from = from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + from + ", data=" + data + "}";
    }
}
