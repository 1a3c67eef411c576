/*
 * Moves user field values between PersonalTextFieldView inputs and a User, for the fields listed
 * as TextDataModel entries, and checks the required ones. The values map needs a view for each
 * listed field name.
 */
package com.norneno.domain.managers;

import com.norneno.data.db.dto.User;
import com.norneno.presentation.feature.personalinfo.model.TextDataModel;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;
import com.norneno.presentation.feature.personalinfo.view.PersonalTextFieldView;

import java.util.List;
import java.util.Map;

public class TextDataManager extends BaseManager {

    public boolean checkInputDataFields(List<TextDataModel> fields, Map<TextDataModelName, PersonalTextFieldView> values) {
        // Keeps checking after the first failure, so every empty required input shows its error at
        // once.
        boolean correct = true;
        for (TextDataModel field : fields) {
            PersonalTextFieldView view = values.get(field.getName());
            // Text made only of whitespace counts as empty.
            if (field.isRequired() && view.getText().trim().isEmpty()) {
                view.showError();
                correct = false;
            }
        }
        return correct;
    }

    public User saveDataInUser(User user, Map<TextDataModelName, PersonalTextFieldView> values, List<TextDataModel> fields) {
        for (TextDataModel field : fields) {
            // Writes every listed field, including empty text.
            user.setData(field.getName(), values.get(field.getName()).getText());
        }
        return user;
    }

    public void setDataInEditText(Map<TextDataModelName, PersonalTextFieldView> values, List<TextDataModel> fields, User user) {
        for (TextDataModel field : fields) {
            String value = user.getData(field.getName());
            // A field with no stored value leaves the view's current text unchanged.
            if (value != null) {
                values.get(field.getName()).setText(value);
            }
        }
    }
}
