/*
 * Serializable row model for an Instagram sharing option, where isSelected is an observable flag
 * so bound views follow its changes.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import android.databinding.ObservableBoolean;

import java.io.Serializable;

public class InstagramSectionCell implements Serializable {
    public ObservableBoolean isSelected;
    public String instagramUserName;
    public boolean isEnabled;

    /**
     * This form leaves isEnabled false and instagramUserName null until they are set directly.
     */
    public InstagramSectionCell(ObservableBoolean isSelected) {
        this.isSelected = isSelected;
    }

    public InstagramSectionCell(ObservableBoolean isSelected, boolean isEnabled) {
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
    }
}
