/*
 * The base of the week, month and year picker dialogs. It holds the time the user joined, which
 * bounds the choices, and the listener the chosen date is reported to, in the date picker's
 * (year, month, day) form.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.support.v4.app.DialogFragment;
import android.widget.NumberPicker;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.List;

public abstract class AbstractPickerDialog extends DialogFragment
{
    /** The time the user joined, in milliseconds. */
    protected long dateUserJoined;

    protected DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener)
    {
        this.listener = listener;
    }

    /**
     * Limits the picker to values min to max, shown as the names at positions value - 1, and
     * selects defaultValue. For example min 3 and max 7 over the month names offer March to July.
     */
    protected void configurePicker(NumberPicker picker, List<String> names, int min, int max, int defaultValue)
    {
        // Cleared first, as the picker checks the names against the range each time it changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names.subList(min - 1, max).toArray(new String[0]));
        picker.setValue(defaultValue);
    }
}
