/*
 * Presents one personal-info field as a title above an edit box, set up from a TextDataModel by
 * populate. Each text change is reported to a listener together with the field's name, so one
 * listener can serve several fields. Child views are looked up in onFinishInflate, so the view
 * works only when inflated from a layout that contains them.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.presentation.feature.personalinfo.model.TextDataModel;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;

public class PersonalTextFieldView extends LinearLayout {

    private TextView titleView;
    private EditText editText;

    public PersonalTextFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.pers_item_title);
        editText = findViewById(R.id.pers_item_text);
    }

    public void populate(TextDataModel model, boolean requestFocus, Listener listener) {
        // Required fields get a trailing asterisk, for example "Phone *".
        titleView.setText(model.isRequired() ? model.getTitle() + " *" : model.getTitle());
        if (requestFocus) {
            editText.requestFocus();
        }
        // Each populate call adds a new watcher, and watchers added earlier stay registered.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onChanged(model.getName(), s.toString());
            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        // setText also triggers afterTextChanged, so the listener hears changes made in code as
        // well as typing.
        editText.setText(text);
    }

    public void showError() {
        editText.setError(getContext().getString(R.string.error_wrong_info));
    }

    public interface Listener {
        void onChanged(TextDataModelName name, String value);
    }
}
