/*
 * Holds one personal-info text field's name, its display title and whether it must be filled, all
 * fixed at construction.
 */
package com.norneno.presentation.feature.personalinfo.model;

public class TextDataModel {

    private final TextDataModelName name;
    private final String title;
    private final boolean required;

    public TextDataModel(TextDataModelName name, String title, boolean required) {
        this.name = name;
        this.title = title;
        this.required = required;
    }

    public TextDataModelName getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }
}
