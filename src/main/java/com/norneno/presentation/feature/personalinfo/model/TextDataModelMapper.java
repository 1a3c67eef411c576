package com.norneno.presentation.feature.personalinfo.model;

import android.content.Context;

import com.norneno.data.dto.TextData;

import java.util.Locale;

public class TextDataModelMapper {

    public static TextDataModel map(Context context, TextData textData) {
        // Upper-casing with Locale.US maps "phone" to PHONE whatever the device locale; a name
        // with no matching constant makes valueOf throw.
        TextDataModelName name = TextDataModelName.valueOf(textData.getName().toUpperCase(Locale.US));
        return new TextDataModel(name, context.getString(name.getTitleResId()), textData.isRequired());
    }
}
