/*
 * Shows one earlier photo in a RecyclerView cell with a blur hover overlay, then loads the photo's
 * location and rating from the Firebase Realtime Database. bind sets the cell and hides any hover
 * left from the previous item. It then starts two one-shot reads, and their callbacks write
 * results into the bound cell only if that cell still refers to the same id. Clicks on the hover's
 * view and options buttons reach onClick, which either opens a popup menu or forwards to the item
 * listener. Menu choices go to the menu listener with the adapter position, and performCleanup and
 * resetCleanup detach and reattach the click listeners.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.daimajia.androidviewhover.BlurLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PreviousPhotoCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.listener.BaseMenuItemClickListener;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.PreviousPhotoCellBinding;
import za.co.jalvenex.photoaday.databinding.PreviousPhotoHoverBinding;
import za.co.jalvenex.photoaday.listener.CleanupListener;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.PhotoRating;

public class PreviousPhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener, CleanupListener {

    private static final String TAG = PreviousPhotoViewHolder.class.getSimpleName();

    /**
     * Public so the adapter can read the bound cell; the database callbacks also read its current
     * cell to tell whether a result is still wanted.
     */
    public PreviousPhotoCellBinding mBinding;
    private PreviousPhotoHoverBinding mHoverBinding;

    private BaseItemClickListener mBaseItemClickListener;
    private BaseMenuItemClickListener mBaseMenuItemClickListener;

    /**
     * Both references are built once per holder from string resources, one database URL plus the
     * locations or photo ratings path. Each bind reads one child keyed by the photo's id.
     */
    private DatabaseReference mLocationReference;
    private DatabaseReference mPhotoRatingReference;

    public PreviousPhotoViewHolder(final PreviousPhotoCellBinding mBinding, final PreviousPhotoHoverBinding mHoverBinding, BaseItemClickListener baseItemClickListener, BaseMenuItemClickListener baseMenuItemClickListener) {
        super(mBinding.getRoot());
        this.mBinding = mBinding;
        this.mHoverBinding = mHoverBinding;
        this.mBaseItemClickListener = baseItemClickListener;
        this.mBaseMenuItemClickListener = baseMenuItemClickListener;

        // Attaches the hover layout to the blur container so the hover buttons appear over the
        // photo.
        this.mBinding.layoutPhotoBlur.setHoverView(mHoverBinding.getRoot());

        // Firebase Realtime Database stuff:
        mLocationReference = FirebaseDatabase.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_database_url)).getReference(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_locations));
        mPhotoRatingReference = FirebaseDatabase.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_database_url)).getReference(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_photo_ratings));
    }

    public void bind(final PreviousPhotoCell previousPhotoCell) {
        mBinding.setCell(previousPhotoCell);
        mBinding.executePendingBindings();

        // Holders are recycled, so a hover opened on the previous item would still show. Toggling
        // only when the status is not DISAPPEARED hides it without re-opening a closed one.
        if (mBinding.layoutPhotoBlur.getHoverStatus() != BlurLayout.HOVER_STATUS.DISAPPEARED) {
            mBinding.layoutPhotoBlur.toggleHover();
        }

        // Both lookups run after setCell, because their null-id branches and their callbacks act
        // on mBinding.getCell(), which must already be the new cell.
        getPhotoLocationDetails(previousPhotoCell.photo.locationId);

        getPhotoRatingDetails(previousPhotoCell.photo.ratingId);
        
        mHoverBinding.executePendingBindings();

        // The listeners stay across rebinds, so they are attached only the first time, or again
        // after performCleanup removed them.
        if (!mHoverBinding.view.hasOnClickListeners()) {
            mHoverBinding.view.setOnClickListener(this);
        }

        if (!mHoverBinding.options.hasOnClickListeners()) {
            mHoverBinding.options.setOnClickListener(this);
        }
    }

    /**
     * With an id, the location is fetched once, asynchronously; without one, the location button
     * is hidden and any location left on the cell is cleared.
     */
    private void getPhotoLocationDetails(final String locationId) {
        if (locationId != null) {
            // Get location details from Firebase
            mLocationReference.child(locationId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d(TAG, "getLocationFromDatabase:success");
                    PreviousPhotoCell previousPhotoCell = mBinding.getCell();
                    // Drops stale answers: if the holder was rebound from a photo with location id
                    // A to one with B before A's read returned, the ids differ and A's location is
                    // not written into B's cell.
                    if (previousPhotoCell != null && locationId.equals(previousPhotoCell.photo.locationId)) {
                        previousPhotoCell.location = dataSnapshot.getValue(Location.class);
                        mBinding.setCell(previousPhotoCell);
                        mBinding.executePendingBindings();
                        // The location button becomes visible and clickable only after a
                        // successful read for the current photo; a failed read leaves it as it
                        // was.
                        mHoverBinding.location.setVisibility(View.VISIBLE);
                        mHoverBinding.location.setOnClickListener(PreviousPhotoViewHolder.this);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // On failure only a warning is logged, and the cell keeps whatever location it
                    // had.
                    Log.w(TAG, "getLocationFromDatabase:failure " + databaseError.getMessage());
                }
            });
        } else {
            PreviousPhotoCell previousPhotoCell = mBinding.getCell();
            if (previousPhotoCell != null) {
                mHoverBinding.location.setVisibility(View.GONE);
                previousPhotoCell.location = null;
                mBinding.setCell(previousPhotoCell);
                mBinding.executePendingBindings();
            }
        }
    }

    /**
     * Same flow as the location lookup, but the rating is built from the whole snapshot by
     * PhotoRating's constructor, and no view visibility changes.
     */
    private void getPhotoRatingDetails(final String ratingId) {
        if (ratingId != null) {
            // Get photoRating details from Firebase
            mPhotoRatingReference.child(ratingId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d(TAG, "getPhotoRatingFromDatabase:success " + dataSnapshot.getValue());
                    PreviousPhotoCell previousPhotoCell = mBinding.getCell();
                    // Same staleness check as for locations, keyed on the rating id.
                    if (previousPhotoCell != null && ratingId.equals(previousPhotoCell.photo.ratingId)) {
                        previousPhotoCell.rating = new PhotoRating(dataSnapshot);
                        mBinding.setCell(previousPhotoCell);
                        mBinding.executePendingBindings();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.w(TAG, "getPhotoRatingFromDatabase:failure " + databaseError.getMessage());
                }
            });
        } else {
            PreviousPhotoCell previousPhotoCell = mBinding.getCell();
            if (previousPhotoCell != null) {
                previousPhotoCell.rating = null;
                mBinding.setCell(previousPhotoCell);
                mBinding.executePendingBindings();
            }
        }
    }

    /**
     * A new popup, anchored to the options button, is built on every call.
     */
    private void showOptionsPopup() {
        // Initialise the options popup menu
        PopupMenu optionsPopup = new PopupMenu(mBinding.getRoot().getContext(), mHoverBinding.options);
        optionsPopup.getMenuInflater().inflate(R.menu.options_menu, optionsPopup.getMenu());

        // With no bound cell the menu still shows, but without forced icons and with no item
        // listener, so choices are not passed on.
        if (mBinding.getCell() != null) {
            // Force the popup to show menu item icons
            try {
                // Menu icons are hidden by default. This reads PopupMenu's private mPopup field
                // and calls setForceShowIcon(true) on it through reflection. If the field or
                // method cannot be reached, the exception is logged to Crashlytics and the popup
                // shows without icons.
                Field mFieldPopup=PopupMenu.class.getDeclaredField("mPopup");
                mFieldPopup.setAccessible(true);
                Object mPopup = mFieldPopup.get(optionsPopup);
                mPopup.getClass()
                        .getDeclaredMethod("setForceShowIcon", boolean.class)
                        .invoke(mPopup, true);
            } catch (Exception exception) {
                Crashlytics.logException(exception);
            }
            optionsPopup.setOnMenuItemClickListener(PreviousPhotoViewHolder.this);
        }

        optionsPopup.show();
    }

    @Override
    public void onClick(final View v) {
        // Only the options button opens the menu. Any other view routed here, such as the hover
        // view, location or likes container, goes to the item listener along with the view, so the
        // listener can tell by id which one was tapped.
        if (v.getId() == R.id.options){
            showOptionsPopup();
        } else {
            if (mBaseItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the item is being
                // removed or before layout.
                mBaseItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        if (mBaseMenuItemClickListener != null) {
            mBaseMenuItemClickListener.onItemClick(item, getAdapterPosition());
        }
        // Returning false reports the menu click as not consumed, after the menu listener has
        // already been given the item and position.
        return false;
    }

    @Override
    public void performCleanup() {
        // Removes this holder as click listener from the likes container and both hover buttons.
        mBinding.layoutLikesCounterContainer.setOnClickListener(null);
        mHoverBinding.view.setOnClickListener(null);
        mHoverBinding.options.setOnClickListener(null);
    }

    @Override
    public void resetCleanup() {
        // Unlike bind, this also reattaches the likes counter container, which bind never wires
        // itself.
        mBinding.layoutLikesCounterContainer.setOnClickListener(this);
        mHoverBinding.view.setOnClickListener(this);
        mHoverBinding.options.setOnClickListener(this);
    }
}
