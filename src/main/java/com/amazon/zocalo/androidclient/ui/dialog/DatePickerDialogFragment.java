package com.amazon.zocalo.androidclient.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Date;

/*
 * DatePickerDialogFragment
 * Shows the date picker widget
 */
public final class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public Date selectedDate;
    public String parentFragmentTag;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedDate = (Date) arguments.getSerializable("DateKey");
            parentFragmentTag = arguments.getString("ParentFragmentTagKey");
        }
    }

    /*
     * Create a new dialog instance
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar calendar = Calendar.getInstance();
        // selectedDate must come from the "DateKey" argument. Calendar.setTime throws on null.
        calendar.setTime(selectedDate);

        // Create a new instance of DatePickerDialog and return it
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is the current instant, so no past day can be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        return dialog;
    }


    /*
     * Notify the listener that the date has been picked.
     * The listener can be the parent fragment or the activity.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

        OnDateSelectedListener dateSelectedListener = null;
        Fragment parentFragment;

        // try to get the listening component
        if (parentFragmentTag != null) {
            parentFragment = getActivity().getSupportFragmentManager().findFragmentByTag(parentFragmentTag);
        } else {
            parentFragment = null;
        }

        // if we have a component register with this instance and it implements the required interface
        if (parentFragment != null && parentFragment instanceof OnDateSelectedListener) {
            dateSelectedListener = (OnDateSelectedListener)parentFragment;
        } else {
            if (getActivity() instanceof OnDateSelectedListener) {
                dateSelectedListener = (OnDateSelectedListener) getActivity();
            }
        }
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(year, month, dayOfMonth);
        }
    }

    /*
     * onDateSelectedListener Interface
     * Interface that needs to be implemented by components that wish to receive the date selection events.
     */
    public interface OnDateSelectedListener {
        /**
         * month is zero-based, as delivered by DatePickerDialog.
         */
        public void onDateSelected(int year, int month, int date);
    }
}
