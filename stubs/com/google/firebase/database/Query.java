// Stand-in for Firebase Realtime Database (not served): queries over the in-memory tree, ordered as Firebase orders them.
package com.google.firebase.database;

import com.google.firebase.MainThread;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    private static final int BY_KEY = 1;
    private static final int BY_CHILD = 2;
    private static final Object NONE = new Object();

    final List<String> path;
    private final int order;
    private final String orderChild;
    private final Object start;
    private final Object end;
    private final int limitLast;
    /** With an end value: the last key among children that hold that value. */
    private final String endKey;

    Query(List<String> path) {
        this(path, 0, null, NONE, NONE, 0, null);
    }

    private Query(List<String> path, int order, String orderChild, Object start, Object end, int limitLast, String endKey) {
        this.path = path;
        this.order = order;
        this.orderChild = orderChild;
        this.start = start;
        this.end = end;
        this.limitLast = limitLast;
        this.endKey = endKey;
    }

    /**
     * Firebase throws when a second orderBy call is chained on a query; here the later order
     * simply replaces the earlier one and keeps any bounds already set.
     */
    public Query orderByChild(String child) {
        return new Query(path, BY_CHILD, child, start, end, limitLast, endKey);
    }

    public Query orderByKey() {
        return new Query(path, BY_KEY, null, start, end, limitLast, endKey);
    }

    public Query startAt(String value) {
        return new Query(path, order, orderChild, value, end, limitLast, endKey);
    }

    public Query startAt(double value) {
        return new Query(path, order, orderChild, value, end, limitLast, endKey);
    }

    public Query endAt(String value) {
        return new Query(path, order, orderChild, start, value, limitLast, null);
    }

    public Query endAt(String value, String key) {
        return new Query(path, order, orderChild, start, value, limitLast, key);
    }

    public Query endAt(double value) {
        return new Query(path, order, orderChild, start, value, limitLast, null);
    }

    public Query equalTo(String value) {
        return new Query(path, order, orderChild, value, value, limitLast, null);
    }

    /**
     * Firebase throws IllegalArgumentException for a limit of zero or less, or for a second limit
     * call; this stub keeps the latest limit, and view() treats zero or a negative value as no
     * limit.
     */
    public Query limitToLast(int limit) {
        return new Query(path, order, orderChild, start, end, limit, endKey);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        MainThread.post(() -> listener.onDataChange(new DataSnapshot(ref(), view())));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Store.register(new Store.Registration(this, listener, null));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Store.register(new Store.Registration(this, null, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        Store.unregister(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        Store.unregister(path, listener);
    }

    DatabaseReference ref() {
        return new DatabaseReference(path);
    }

    /** The node at the path, or for a query the selected children in query order (null when none). */
    @SuppressWarnings("unchecked")
    Object view() {
        Object node = Store.get(path);
        if (order == 0 && start == NONE && end == NONE && limitLast == 0) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            if ((start == NONE || compareToBound(child, start) >= 0) && (end == NONE || beforeEnd(child))) {
                children.add(child);
            }
        }
        if (order == BY_CHILD) {
            children.sort((a, b) -> {
                int byValue = Store.compareValues(index(a), index(b));
                return byValue != 0 ? byValue : Store.KEYS.compare(a.getKey(), b.getKey());
            });
        }
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.subList(limitLast > 0 ? Math.max(0, children.size() - limitLast) : 0, children.size())) {
            result.put(child.getKey(), child.getValue());
        }
        return result.isEmpty() ? null : result;
    }

    private Object index(Map.Entry<String, Object> child) {
        return Store.at(child.getValue(), orderChild);
    }

    private boolean beforeEnd(Map.Entry<String, Object> child) {
        int byValue = compareToBound(child, end);
        return byValue < 0 || byValue == 0 && (endKey == null || Store.KEYS.compare(child.getKey(), endKey) <= 0);
    }

    private int compareToBound(Map.Entry<String, Object> child, Object bound) {
        return order == BY_CHILD ? Store.compareValues(index(child), bound) : Store.KEYS.compare(child.getKey(), String.valueOf(bound));
    }
}
