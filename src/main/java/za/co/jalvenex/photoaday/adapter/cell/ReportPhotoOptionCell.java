/*
 * Serializable row model for one report option, with an observable flag that controls whether the
 * option is enabled.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import android.databinding.ObservableBoolean;

import java.io.Serializable;

import za.co.jalvenex.photoaday.model.ReportOption;

public class ReportPhotoOptionCell implements Serializable {

    public ReportOption option;
    public ObservableBoolean isEnabled;

    public ReportPhotoOptionCell(ReportOption option) {
        this.option = option;
        // Each option starts enabled, and the observable flag lets bound views update when it is
        // switched off.
        this.isEnabled = new ObservableBoolean(true);
    }
}
