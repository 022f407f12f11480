/*
 * A dialog fragment that lets the user pick a year from the one they joined in up to the current
 * year, defaulting to the current year. The join time comes from the arguments set by newInstance,
 * and OK reports the year through the inherited listener.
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

import java.util.Calendar;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.util.DateUtil;

public class YearPickerDialog extends AbstractPickerDialog
{
    public static final String TAG = "YearPickerDialog";

    public static YearPickerDialog newInstance(Long userJoinedDate)
    {
        YearPickerDialog fragment = new YearPickerDialog();
        Bundle args = new Bundle();
        args.putLong("DATE_JOINED_KEY", userJoinedDate);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();

        if (getArguments() != null)
        {
            // Without arguments, dateUserJoined keeps whatever value it already had.
            dateUserJoined = getArguments().getLong("DATE_JOINED_KEY");
        }

        Calendar joinedCal = Calendar.getInstance();
        joinedCal.setTime(DateUtil.convertMillisecondsToDate(dateUserJoined));

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.year_picker_dialog, null);
        NumberPicker weekPicker = view.findViewById(R.id.picker_year);

        // A join in year Y seen in year Y plus 2 offers three years and starts on the latest. A
        // join date in a later year than today would make min exceed max.
        int min = joinedCal.get(Calendar.YEAR);
        int max = Calendar.getInstance().get(Calendar.YEAR);
        int defaultValue = max;

        weekPicker.setMinValue(min);
        weekPicker.setMaxValue(max);
        weekPicker.setValue(defaultValue);

        builder.setView(view)
                .setPositiveButton(R.string.str_button_ok, (dialog, id) ->
                {
                    // Only the year carries meaning; month and day are passed as 0.
                    listener.onDateSet(null, weekPicker.getValue(), 0, 0);
                })
                .setNegativeButton(R.string.str_button_cancel, (dialog, id) ->
                        YearPickerDialog.this.getDialog().cancel());
        return builder.create();
    }
}
