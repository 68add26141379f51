package com.fentavo.meeting.manager.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A map that keeps its entries in insertion order, so a room's user list reads back in the order
 * the users arrived.
 */
public class OrderArrayMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Returns a new list of the values in insertion order; callers may reorder it freely.
     */
    public List<V> getSortValues() {
        return new ArrayList<>(values());
    }
}
