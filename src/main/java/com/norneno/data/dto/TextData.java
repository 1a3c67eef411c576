/*
 * Input field description from the regional settings, filled by Gson: a name, a group and whether
 * input is required.
 */
package com.norneno.data.dto;

public class TextData {

    private String name;
    private String group;
    private boolean required;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup() {
        return group;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
