/*
 * Shows one user who liked a photo. bind sets the like cell, then loads the liking user's record
 * from the Firebase users path by user id and rebinds when it arrives. Clicks go through the
 * binding's click listener to the item listener with the adapter position.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.UserLikeCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.UserLikeCellBinding;
import za.co.jalvenex.photoaday.model.User;

public class UserLikeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = UserLikeViewHolder.class.getSimpleName();

    public UserLikeCellBinding mBinding;

    private BaseItemClickListener mBaseItemClickListener;

    /**
     * Built once per holder from the database URL and users path resources; each bind reads one
     * child of it.
     */
    private DatabaseReference mUserReference;

    public UserLikeViewHolder(final UserLikeCellBinding mBinding, final BaseItemClickListener baseItemClickListener) {
        super(mBinding.getRoot());
        this.mBinding = mBinding;
        this.mBaseItemClickListener = baseItemClickListener;

        // Firebase Realtime Database stuff:
        mUserReference = FirebaseDatabase.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_database_url)).getReference(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_users));
    }

    public void bind(final UserLikeCell userLikeCell) {
        mBinding.setCell(userLikeCell);
        // A fresh one-shot read starts on every bind, even if the cell already holds a user from
        // an earlier read.
        mUserReference.child(userLikeCell.userLike.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(TAG, "getUserFromDatabase:success");
                // The user is stored on the cell before the check below, so the cell keeps it even
                // if this holder has since moved on to another item.
                userLikeCell.user = dataSnapshot.getValue(User.class);
                // The comparison is by identity. If the holder was rebound to a different cell
                // while the read was running, the view is left untouched.
                if (mBinding.getCell() != userLikeCell) {
                    return;
                }
                mBinding.setCell(userLikeCell);
                mBinding.executePendingBindings();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "getUserFromDatabase:failure " + databaseError.getMessage());
            }
        });
        // The click listener is handed to the binding on every bind, and executePendingBindings
        // applies it and the new cell at once, before the user arrives.
        mBinding.setClickListener(this);
        mBinding.executePendingBindings();
    }

    @Override
    public void onClick(final View v) {
        if (mBaseItemClickListener != null) {
            mBaseItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
