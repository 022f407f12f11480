/*
 * Serializable row model for a Facebook sharing option, where isSelected is an observable flag so
 * bound views follow its changes.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import android.databinding.ObservableBoolean;

import java.io.Serializable;

public class FacebookSectionCell implements Serializable {
    public ObservableBoolean isSelected;
    public String facebookUserName;
    public boolean isEnabled;

    /**
     * This form leaves isEnabled false and facebookUserName null until they are set directly.
     */
    public FacebookSectionCell(ObservableBoolean isSelected) {
        this.isSelected = isSelected;
    }

    public FacebookSectionCell(ObservableBoolean isSelected, boolean isEnabled) {
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
    }
}
