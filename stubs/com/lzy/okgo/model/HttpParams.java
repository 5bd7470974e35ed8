package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for OkGo's request parameters: keys in insertion order, each with its values.
 */
public class HttpParams {

    final Map<String, List<String>> values = new LinkedHashMap<>();

    /**
     * Sets {@code key} to {@code value}; with {@code isReplace} given as false the value is added
     * beside the ones already there.
     */
    public void put(String key, String value, boolean... isReplace) {
        List<String> list = values.get(key);
        if (list == null || isReplace.length == 0 || isReplace[0]) {
            list = new ArrayList<>();
            values.put(key, list);
        }
        list.add(value);
    }

    public Map<String, List<String>> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
