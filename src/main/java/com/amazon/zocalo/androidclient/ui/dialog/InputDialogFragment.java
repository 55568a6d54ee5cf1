/*
 * Base class for dialogs with one text field and one check box. It finds both widgets in the
 * layout and carries their values across fragment recreation. The positive button and the keyboard
 * Done action both go through the same SubmitClickListener. Subclasses decide what counts as valid
 * input: valid text reaches onValidInput and the dialog closes, while invalid text reaches
 * onInvalidInput and the dialog stays open.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.zocalo.R;

import lombok.RequiredArgsConstructor;

public abstract class InputDialogFragment extends AlertDialogFragment
{
    private static final String InputCheckBoxKey = "InputCheckBoxKey";
    private static final String InputValueKey = "InputValueKey";

    public final int titleResId;
    public EditText inputField;
    public CheckBox inputCheckBox;
    public SubmitClickListener submitListener;

    public InputDialogFragment(@NonNull int titleResId, @NonNull int layoutResId)
    {
        super(layoutResId);
        this.titleResId = titleResId;
    }

    /**
     * Saves the live widget values so that onViewCreated can put them back when the fragment is
     * recreated.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(InputCheckBoxKey, this.inputCheckBox.isChecked());
        outState.putString(InputValueKey, this.inputField.getText().toString());
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // These are the defaults for a fresh dialog: the box is unchecked and the text is null,
        // which setText shows as an empty field.
        boolean inputCheckBoxValue = false;
        String inputFieldValue = null;
        if (savedInstanceState != null) {
            inputCheckBoxValue = savedInstanceState.getBoolean(InputCheckBoxKey);
            inputFieldValue = savedInstanceState.getString(InputValueKey);
        }
        this.inputField = view.findViewById(R.id.input_value_field);
        this.inputCheckBox = view.findViewById(R.id.input_check_box_field);
        this.inputField.setText(inputFieldValue);
        this.inputCheckBox.setChecked(inputCheckBoxValue);
        this.submitListener = new SubmitClickListener(this.inputField);
        this.inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done on the keyboard submits exactly as the positive button does. Returning
                    // true consumes the action, and any other IME action falls through to the
                    // default handling.
                    InputDialogFragment.this.submitListener.onClick(InputDialogFragment.this.inputField);
                    return true;
                }
                return false;
            }});
        this.inputCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Nothing to do.
            }
        });
        this.titleView.setText(this.titleResId);
        this.positiveButton.setOnClickListener(submitListener);
    }

    public abstract boolean validate(String input);
    public abstract void onInvalidInput(String input);
    public abstract void onValidInput(String input);

    /**
     * Lombok generates a constructor that takes the final inputField. Because this is an inner
     * class, it calls validate and the input callbacks on the enclosing fragment.
     */
    @RequiredArgsConstructor
    public final class SubmitClickListener implements View.OnClickListener
    {
        public final EditText inputField;

        @Override
        public final void onClick(View view)
        {
            String submittedText = inputField.getText().toString();
            if (validate(submittedText)) {
                onValidInput(submittedText);
                // Dismissal comes after onValidInput, so the callback still runs while the dialog
                // is open. On invalid input the dialog stays up so the user can correct the text.
                InputDialogFragment.this.dismiss();
            } else {
                onInvalidInput(submittedText);
            }
        }
    }
}
