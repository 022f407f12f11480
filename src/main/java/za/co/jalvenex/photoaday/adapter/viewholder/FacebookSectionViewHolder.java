/*
 * Binds the Facebook sharing switch row. Turning the switch on without a valid access token asks
 * the item listener to start a login; with a token, it fills the cell's user name from the current
 * profile. Every change stores the switch state on the cell as a new ObservableBoolean. bind
 * refreshes the profile name whenever a token already exists, without touching the switch state.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.databinding.ObservableBoolean;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.facebook.AccessToken;
import com.facebook.Profile;

import za.co.jalvenex.photoaday.adapter.cell.FacebookSectionCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.databinding.FacebookSectionCellBinding;

public class FacebookSectionViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

    private FacebookSectionCellBinding mBinding;
    private BaseItemClickListener mBaseItemClickListener;

    public FacebookSectionViewHolder(FacebookSectionCellBinding binding, BaseItemClickListener baseItemClickListener) {
        super(binding.getRoot());
        mBinding = binding;
        mBaseItemClickListener = baseItemClickListener;
        mBinding.facebookSwitch.setOnCheckedChangeListener(this);
    }

    public void bind(FacebookSectionCell sectionCell) {
        mBinding.setCell(sectionCell);
        if (AccessToken.getCurrentAccessToken() != null) {
            updateFacebookUI(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // A null or expired token means a login is needed first; the listener receives the
            // switch view and adapter position so it can tell which row asked.
            if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
                if (mBaseItemClickListener != null) {
                    mBaseItemClickListener.onItemClick(compoundButton, getAdapterPosition());
                }
            } else {
                updateFacebookUI(true);
            }
        }
        // Runs for both directions, so switching off records false on the cell.
        mBinding.getCell().isSelected = new ObservableBoolean(isChecked);
    }

    /**
     * With onCheckChange true, the switch state follows whether a profile exists; with false, only
     * the name is refreshed. setCell is called again so the binding redraws the changed fields.
     */
    private void updateFacebookUI(boolean onCheckChange) {
        Profile profile = Profile.getCurrentProfile();
        FacebookSectionCell cell = mBinding.getCell();
        if (profile != null) {
            if (onCheckChange)
                cell.isSelected = new ObservableBoolean(true);

            cell.facebookUserName = profile.getName();
        } else {
            if (onCheckChange)
                cell.isSelected = new ObservableBoolean(false);

            cell.facebookUserName = null;
        }
        mBinding.setCell(cell);
    }
}
