package com.zennotra;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zennotra.Valtorta.User.Topics.Topics_Fragment;

public class RangeTextWatcher implements TextWatcher {

    public final EditText valueEditText;
    public final EditText rangeEditText;

    public RangeTextWatcher(Topics_Fragment fragment, EditText valueEditText, EditText rangeEditText) {
        this.valueEditText = valueEditText;
        this.rangeEditText = rangeEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Empty text clears valueEditText. A number outside 1 to 50 resets rangeEditText to "1" and
     * leaves valueEditText alone, as does text that is no int, such as a run of digits too long.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.toString().isEmpty()) {
            valueEditText.setText("");
            return;
        }
        int value;
        try {
            value = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            value = 0;
        }
        if(value<1 || value>50) {
            rangeEditText.setText("1");
            return;
        }
        valueEditText.setText(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
