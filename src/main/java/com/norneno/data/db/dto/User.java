/*
 * Holds user field values keyed by TextDataModelName in an EnumMap. A field never set reads back
 * as null, and setting it again overwrites the old value.
 */
package com.norneno.data.db.dto;

import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;

import java.util.EnumMap;
import java.util.Map;

public class User {

    private final Map<TextDataModelName, String> data = new EnumMap<>(TextDataModelName.class);

    public void setData(TextDataModelName name, String value) {
        data.put(name, value);
    }

    public String getData(TextDataModelName name) {
        return data.get(name);
    }
}
