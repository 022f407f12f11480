/*
 * A dialog fragment that lets the user pick a week of the current month, numbered as week of month
 * with weeks starting on Sunday. On OK it reports the current year, the current month and the
 * chosen week. The join date read from the arguments raises the lowest week only when the join
 * falls in the same month and year as today.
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

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.util.DateUtil;

public class WeekPickerDialog extends AbstractPickerDialog
{
    public static final String TAG = "WeekPickerDialog";

    public static WeekPickerDialog newInstance(Long userJoinedDate)
    {
        WeekPickerDialog fragment = new WeekPickerDialog();
        Bundle args = new Bundle();
        args.putLong("DATE_JOINED_KEY", userJoinedDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setListener(DatePickerDialog.OnDateSetListener listener)
    {
        // Stores the callback in the inherited listener field that the OK button calls.
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (getArguments() != null)
        {
            dateUserJoined = getArguments().getLong("DATE_JOINED_KEY");
        }

        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();

        Calendar joinedCal = Calendar.getInstance();
        joinedCal.setTime(DateUtil.convertMillisecondsToDate(dateUserJoined));
        // Both calendars start weeks on Sunday, so their WEEK_OF_MONTH values are counted the same
        // way.
        joinedCal.setFirstDayOfWeek(Calendar.SUNDAY);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.week_picker_dialog, null);
        NumberPicker weekPicker = view.findViewById(R.id.picker_week);

        Calendar todaysCal = Calendar.getInstance();
        todaysCal.setFirstDayOfWeek(Calendar.SUNDAY);

        int min = 1;

        // A join in a later month or a later year than today's lets every week from 1 be picked.
        // For example, a join in December of last year seen in January passes on the year test, so
        // min is 1. A join on the 10th of a month whose 1st is a Sunday, seen in that same month,
        // gives min 2.
        if (todaysCal.get(Calendar.MONTH) > joinedCal.get(Calendar.MONTH) ||
                todaysCal.get(Calendar.YEAR) > joinedCal.get(Calendar.YEAR))
        {
            min = 1;
        }
        else
        {
            min = joinedCal.get(Calendar.WEEK_OF_MONTH);
        }
        // The highest week is today's week, which is also the default.
        int max = todaysCal.get(Calendar.WEEK_OF_MONTH);
        int defaultValue = max;

        weekPicker.setMinValue(min);
        weekPicker.setMaxValue(max);
        weekPicker.setValue(defaultValue);

        builder.setView(view)
                .setPositiveButton(R.string.str_button_ok,
                        (dialog, id) ->
                        {
                            // The week number travels in the day parameter, alongside the current
                            // year and the 0-based current month.
                            listener.onDateSet(
                                    null,
                                    todaysCal.get(Calendar.YEAR),
                                    todaysCal.get(Calendar.MONTH),
                                    weekPicker.getValue());
                        })
                .setNegativeButton(R.string.str_button_cancel, (dialog, id) ->
                        WeekPickerDialog.this.getDialog().cancel());

        return builder.create();
    }
}
