/*
 * A dialog fragment that lets the user pick a month of the current year, limited so it never
 * offers a month before the one the user joined in. newInstance stores the join time in
 * milliseconds in the arguments. onCreateDialog reads that time into the inherited dateUserJoined,
 * sets the picker bounds, and on OK reports the choice through the inherited listener.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.util.DateUtil;

public class MonthPickerDialog extends AbstractPickerDialog
{
    public static final String TAG = "MonthPickerDialog";

    public static MonthPickerDialog newInstance(Long userJoinedDate)
    {
        MonthPickerDialog fragment = new MonthPickerDialog();
        Bundle args = new Bundle();
        // The Long is unboxed here, so a null join date throws a NullPointerException.
        args.putLong("DATE_JOINED_KEY", userJoinedDate);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (getArguments() != null)
        {
            // Without arguments, dateUserJoined keeps whatever value it already had.
            dateUserJoined = getArguments().getLong("DATE_JOINED_KEY");
        }

        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        Calendar joinedCal = Calendar.getInstance();
        joinedCal.setTime(DateUtil.convertMillisecondsToDate(dateUserJoined));

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.month_picker_dialog, null);

        NumberPicker monthPicker = view.findViewById(R.id.picker_month);

        // Month names shown by the picker
        String[] monthNames = new String[]
                {
                        "January", "February", "March", "April", "May", "June", "July", "August",
                        "September", "October", "November", "December"
                };

        ArrayList<String> monthArrList = new ArrayList<>(Arrays.asList(monthNames));

        int min = 1;
        // A join in an earlier year allows every month from January; a join this year starts at
        // the join month. For example, joining in March of this year gives Calendar.MONTH 2, so
        // min is 3, and in July both max and the default are 7.
        if (Calendar.getInstance().get(Calendar.YEAR) > joinedCal.get(Calendar.YEAR))
        {
            min = 1;
        }
        else
        {
            min = joinedCal.get(Calendar.MONTH) + 1;
        }
        int max = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int defaultValue = max;
        configurePicker(monthPicker, monthArrList, min, max, defaultValue);

        builder.setView(view)
                .setPositiveButton(R.string.str_button_ok, (dialog, id) ->
                {
                    // The months offered are the current year's, and the day is always 0.
                    listener.onDateSet(null,
                                       Calendar.getInstance().get(Calendar.YEAR),
                                       monthPicker.getValue() - 1, // Picker values are 1-based, months are 0-based
                                       0);
                })
                .setNegativeButton(R.string.str_button_cancel, (dialog, id) ->
                        MonthPickerDialog.this.getDialog().cancel());
        return builder.create();
    }
}
