// Stand-in for Firebase Realtime Database (not served): the in-memory tree (copied on write, so snapshots stay as they were)
// and the registry of listeners, each told on the main looper about what changed since it last heard.
package com.google.firebase.database;

import com.google.firebase.MainThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class Store {

    /** Integer-like keys first, numerically, then the other keys as strings. */
    static final Comparator<String> KEYS = (a, b) -> {
        Integer x = asInteger(a);
        Integer y = asInteger(b);
        if (x != null && y != null) {
            return Integer.compare(x, y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private static final Object UNSET = new Object();
    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();

    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object last = UNSET;
        boolean removed;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    private Store() {
    }

    private static Integer asInteger(String key) {
        if (!key.matches("-?[0-9]{1,10}")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    /** Firebase's order of values: null, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int byType = Integer.compare(rank(a), rank(b));
        if (byType != 0) {
            return byType;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        return value instanceof Number ? 3 : value instanceof String ? 4 : 5;
    }

    /** The value under a slash-separated path inside a node. */
    static Object at(Object node, String path) {
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
            }
        }
        return node;
    }

    static synchronized Object get(List<String> path) {
        return at(root, String.join("/", path));
    }

    static void set(List<String> path, Object value) {
        synchronized (Store.class) {
            root = put(root, path, 0, value);
        }
        MainThread.post(Store::notifyListeners);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEYS);
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        String key = path.get(depth);
        Object child = put(copy.get(key), path, depth + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    static synchronized void register(Registration registration) {
        registrations.add(registration);
        MainThread.post(() -> deliver(registration));
    }

    /** Removes the listener from every registration at this path, whatever query it was added through. */
    static synchronized void unregister(List<String> path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.query.path.equals(path)
                    && (registration.valueListener == listener || registration.childListener == listener)) {
                registration.removed = true;
                it.remove();
            }
        }
    }

    static synchronized void reset() {
        root = null;
        for (Registration registration : registrations) {
            registration.removed = true;
        }
        registrations.clear();
    }

    private static void notifyListeners() {
        List<Registration> current;
        synchronized (Store.class) {
            current = new ArrayList<>(registrations);
        }
        for (Registration registration : current) {
            deliver(registration);
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Registration registration) {
        if (registration.removed) {
            return;
        }
        Object now = registration.query.view();
        Object before = registration.last;
        DatabaseReference ref = registration.query.ref();
        if (registration.valueListener != null) {
            if (before == UNSET || !Objects.equals(before, now)) {
                registration.last = now;
                registration.valueListener.onDataChange(new DataSnapshot(ref, now));
            }
            return;
        }
        Map<String, Object> children = now instanceof Map ? (Map<String, Object>) now : Collections.emptyMap();
        Map<String, Object> previous = before instanceof Map ? (Map<String, Object>) before : Collections.emptyMap();
        registration.last = children;
        // Firebase also calls onChildMoved when a child's place in the query order changes; this
        // stub never does, and sends only removals, then additions and changes in the new order.
        ChildEventListener listener = registration.childListener;
        for (Map.Entry<String, Object> child : previous.entrySet()) {
            if (!registration.removed && !children.containsKey(child.getKey())) {
                listener.onChildRemoved(new DataSnapshot(ref.child(child.getKey()), child.getValue()));
            }
        }
        String previousKey = null;
        for (Map.Entry<String, Object> child : children.entrySet()) {
            Object was = previous.get(child.getKey());
            DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
            if (registration.removed) {
                return;
            } else if (was == null) {
                listener.onChildAdded(snapshot, previousKey);
            } else if (!was.equals(child.getValue())) {
                listener.onChildChanged(snapshot, previousKey);
            }
            previousKey = child.getKey();
        }
    }
}
