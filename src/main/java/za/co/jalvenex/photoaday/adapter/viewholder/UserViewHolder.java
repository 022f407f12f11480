/*
 * Shows one user row and passes clicks, wired through the binding's click listener, to the item
 * listener with the adapter position.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.UserCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.UserCellBinding;

public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = UserViewHolder.class.getSimpleName();

    public UserCellBinding mBinding;

    private BaseItemClickListener mBaseItemClickListener;

    private DatabaseReference mUserReference;

    public UserViewHolder(final UserCellBinding mBinding, final BaseItemClickListener baseItemClickListener) {
        super(mBinding.getRoot());
        this.mBinding = mBinding;
        this.mBaseItemClickListener = baseItemClickListener;

        // Firebase Realtime Database stuff:
        mUserReference = FirebaseDatabase.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_database_url)).getReference(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_users));
        // The listener is given to the binding once, at construction, so a recycled holder keeps
        // it across rebinds.
        mBinding.setClickListener(this);
    }

    public void bind(final UserCell userCell) {
        // Without executePendingBindings here, the new cell is applied on the binding's next
        // scheduled pass rather than immediately.
        mBinding.setCell(userCell);
    }

    @Override
    public void onClick(final View view) {
        if (mBaseItemClickListener != null) {
            // The clicked view is passed on so the listener can tell views in the row apart by id.
            // The position may be RecyclerView.NO_POSITION while the item is being removed.
            mBaseItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
