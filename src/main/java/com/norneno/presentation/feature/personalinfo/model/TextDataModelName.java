/*
 * Lists the personal-info fields the mapper accepts, each paired with the string resource used as
 * its title. A constant's name must equal the upper-cased field name coming from data.
 */
package com.norneno.presentation.feature.personalinfo.model;

import com.norneno.R;

public enum TextDataModelName {
    NAME(R.string.personal_info_name),
    PHONE(R.string.personal_info_phone),
    STREET(R.string.personal_info_street),
    HOUSE(R.string.personal_info_house),
    FLAT(R.string.personal_info_flat),
    COMMENT(R.string.personal_info_comment),
    CHANGE(R.string.personal_info_change);

    private final int titleResId;

    TextDataModelName(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
