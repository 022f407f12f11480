/*
 * Shows one photo in a scrolling list and keeps it in step with the Firebase Realtime Database.
 * bind() first detaches the listeners from the previously shown photo, then attaches two
 * long-lived child listeners: one for the photo's likes count and one for the current user's
 * likes. It also starts one-shot reads for the owner, location and rating, and sets the hover
 * overlay's liked, active and visibility state. Clicks on the heart either animate a like or first
 * look up the existing like record before animating an unlike. Other clicks and menu picks are
 * forwarded, with the adapter position, to the two listener objects passed in. performCleanup()
 * and resetCleanup() undo and redo the click and database wiring, and both expect a bound cell.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.daimajia.androidviewhover.BlurLayout;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.listener.BaseMenuItemClickListener;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.HoverSampleBinding;
import za.co.jalvenex.photoaday.databinding.PhotoCellBinding;
import za.co.jalvenex.photoaday.firebase.rc.RemoteConfig;
import za.co.jalvenex.photoaday.listener.CleanupListener;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserLike;
import za.co.jalvenex.photoaday.util.DateUtil;

public class PhotoViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener,
        MenuItem.OnMenuItemClickListener,
        PopupMenu.OnMenuItemClickListener,
        CleanupListener {

	private static final String TAG = PhotoViewHolder.class.getSimpleName();

	/**
	 * Holds the cell currently shown. Each asynchronous callback reads it back to check that the
	 * holder has not been rebound to another photo in the meantime.
	 */
	public PhotoCellBinding mBinding;
	private BaseItemClickListener mBaseItemClickListener;
	private BaseMenuItemClickListener mBaseMenuItemClickListener;

	private DatabaseReference mPhotoReference;
	private DatabaseReference mUserReference;
	private DatabaseReference mLikeReference;
	private DatabaseReference mLocationReference;
	private DatabaseReference mPhotoRatingReference;
	/**
	 * Watches the children of the bound photo's node for the likes count. It is created once, so
	 * the same instance can be removed when the holder is rebound.
	 */
	private ChildEventListener mPhotoEventListener;
	/**
	 * Watches every like whose user id starts with the current user's id, to set the heart state
	 * of the bound photo.
	 */
	private ChildEventListener mPhotoLikeListener;
	/**
	 * One-shot lookup used only while unliking. It removes itself once it has handled an event.
	 */
	private ChildEventListener mPhotoLikeEventListener;

	private HoverSampleBinding mHoverBinding;

	/**
	 * Interpolators hold no per-animation state, so a single static instance is shared by every
	 * holder.
	 */
	private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
	/**
	 * A tension of 4 makes the heart scale past 1 before settling, which gives the visible bounce.
	 */
	private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

	public PhotoViewHolder(@NonNull PhotoCellBinding binding, HoverSampleBinding hoverSampleBinding,
	                       BaseItemClickListener baseItemClickListener,
	                       BaseMenuItemClickListener baseMenuItemClickListener) {
		super(binding.getRoot());

		mBinding = binding;
		mHoverBinding = hoverSampleBinding;
		mBaseItemClickListener = baseItemClickListener;
		mBaseMenuItemClickListener = baseMenuItemClickListener;

		// Registers the hover layout as the overlay that BlurLayout shows and hides over the
		// photo.
		mBinding.layoutPhotoBlur.setHoverView(mHoverBinding.getRoot());

		// Database configuration
		mPhotoReference = FirebaseDatabase.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_database_url))
				.getReference(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_photos));
		// All five references come from the same database URL resource and differ only in the root
		// path.
		mUserReference = FirebaseDatabase.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_database_url))
				.getReference(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_users));
		mLikeReference = FirebaseDatabase.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_database_url))
				.getReference(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_user_likes));
		mLocationReference = FirebaseDatabase.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_database_url))
				.getReference(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_locations));
		mPhotoRatingReference = FirebaseDatabase.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_database_url))
				.getReference(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_photo_ratings));

		// The listeners are created here but not attached. bind() attaches them, because the photo
		// id is only known then.
		setupPhotoEventListener();
		setupPhotoLikeListener();
	}

	/**
	 * Builds the listener that turns the current user's like records into the cell's isLiked flag
	 * and the hover binding's liked state.
	 */
	private void setupPhotoLikeListener() {
		if (mPhotoLikeListener == null) {
			mPhotoLikeListener = new ChildEventListener() {
				@Override
				public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
					Log.d(TAG, "getLikeFromDatabase - onChildAdded:success");

					if (dataSnapshot.exists()) {
						UserLike userLike = dataSnapshot.getValue(UserLike.class);

						if (userLike != null) {
							PhotoCell currentCell = mBinding.getCell();

							if (currentCell != null) {
								// Likes for other photos also arrive through the user-wide query,
								// so only a record whose photoId matches the bound photo is
								// applied.
								if (userLike.photoId.equals(currentCell.photo.photoId)) {
									if (userLike.userId.equals(currentCell.currentUserId)) {
										currentCell.isLiked = true;
										mHoverBinding.setLiked(true);
									} else {
										currentCell.isLiked = false;
										mHoverBinding.setLiked(false);
									}
									mHoverBinding.executePendingBindings();
									// The same cell object is set again so that data binding
									// re-reads isLiked, and the like image is then invalidated to
									// redraw it.
									mBinding.setCell(currentCell);
									mBinding.imageLike.invalidate();
								}
							}
						}
					}
				}

				@Override
				public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
					Log.d(TAG, "getLikeFromDatabase - onChildChanged:success");
				}

				@Override
				public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
					Log.d(TAG, "getLikeFromDatabase - onChildRemoved:success");

					// A removed like for this photo by the current user clears the liked state. A
					// removal by another user only refreshes the binding.
					UserLike userLike = dataSnapshot.getValue(UserLike.class);

					if (userLike != null) {
						PhotoCell currentCell = mBinding.getCell();

						if (userLike.photoId.equals(currentCell.photo.photoId)) {
							if (userLike.userId.equals(currentCell.currentUserId)) {
								currentCell.isLiked = false;
								mHoverBinding.setLiked(false);
							}
							mBinding.setCell(currentCell);
							mBinding.executePendingBindings();
						}
					}
				}

				@Override
				public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {
					Log.d(TAG, "getLikeFromDatabase - onChildMoved:success");
				}

				@Override
				public void onCancelled(@NonNull DatabaseError databaseError) {
					Log.w(TAG, "getLikeFromDatabase - onCancelled:failure");
				}
			};
		}
	}

	/**
	 * Builds the listener for the bound photo's node. Of its children, only the one whose key
	 * equals the likes-count resource string is acted on.
	 */
	private void setupPhotoEventListener() {
		if (mPhotoEventListener == null) {
			mPhotoEventListener = new ChildEventListener() {
				@Override
				public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
					Log.d(TAG, "getPhotoCountFromDatabase - onChildAdded:success");
					String key = dataSnapshot.getKey();

					// Firebase also reports existing children as added when the listener is
					// attached, so this branch shows the initial count right after bind().
					if (key.equals(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_likes_count))) {
						Long photoLikesCount = dataSnapshot.getValue(Long.class);

						if (photoLikesCount != null) {
							// Negative counts are ignored, so the displayed counter never drops
							// below zero from this path.
							if (photoLikesCount >= 0) {
								PhotoCell tmpPhotoCell = mBinding.getCell();
								tmpPhotoCell.photo.likesCount = photoLikesCount.intValue();
								updateLikesCounter(photoLikesCount.intValue(), false);
							}
						}
					}
				}

				@Override
				public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
					Log.d(TAG, "getPhotoCountFromDatabase - onChildChanged:success");
					String key = dataSnapshot.getKey();
					if (key.equals(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_likes_count))) {
						Long photoLikesCount = dataSnapshot.getValue(Long.class);
						PhotoCell tmpPhotoCell = mBinding.getCell();
						if (photoLikesCount != null) {
							// The Long is unboxed and compared numerically with the int field, so
							// the counter is only rewritten when the value really changed.
							if (photoLikesCount != tmpPhotoCell.photo.likesCount) {
								tmpPhotoCell.photo.likesCount = photoLikesCount.intValue();
								updateLikesCounter(photoLikesCount.intValue(), false);
							}
						}
					}
				}

				@Override
				public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
					Log.d(TAG, "getPhotoCountFromDatabase - onChildRemoved:success");
				}

				@Override
				public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {
					Log.d(TAG, "getPhotoCountFromDatabase - onChildMoved:success");
				}

				@Override
				public void onCancelled(@NonNull DatabaseError databaseError) {
					Log.w(TAG, "getPhotoCountFromDatabase - onCancelled:failure");
				}
			};
		}
	}

	/**
	 * Builds the one-shot listener for unliking. It finds the current user's like record for the
	 * bound photo, stores it in the cell, and only then forwards the heart click, so the receiver
	 * can see cell.userLike.
	 */
	private void setupLikeEventListener(Photo photo) {
		if (mPhotoLikeEventListener == null) {
			mPhotoLikeEventListener = new ChildEventListener() {
				@Override
				public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
					Log.d(TAG, "getLikeFromDatabase - onChildAdded:success");

					if (dataSnapshot.exists()) {
						UserLike userLike = dataSnapshot.getValue(UserLike.class);

						if (userLike != null) {
							if (mBinding.getCell() != null && userLike.photoId.equals(mBinding.getCell().photo.photoId)) {
								PhotoCell currentCell = mBinding.getCell();

								if (currentCell != null) {
									currentCell.userLike = userLike;

									if (mBaseItemClickListener != null) {
										mBaseItemClickListener.onItemClick(mHoverBinding.heart, getAdapterPosition());
									}

									// Removing itself after the first matching record keeps later
									// likes from forwarding the heart click a second time.
									mLikeReference.removeEventListener(mPhotoLikeEventListener);
								}
							}
						}
					} else {
						// When the snapshot has no data, the click is still forwarded, so an
						// unlike is never silently dropped.
						if (mBaseItemClickListener != null) {
							mBaseItemClickListener.onItemClick(mHoverBinding.heart, getAdapterPosition());
						}

						mLikeReference.removeEventListener(mPhotoLikeEventListener);
					}
				}

				@Override
				public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
					Log.d(TAG, "getLikeFromDatabase - onChildChanged:success");
				}

				@Override
				public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
					Log.d(TAG, "getLikeFromDatabase - onChildRemoved:success");
				}

				@Override
				public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {
					Log.d(TAG, "getLikeFromDatabase - onChildMoved:success");
				}

				@Override
				public void onCancelled(@NonNull DatabaseError databaseError) {
					Log.w(TAG, "getLikeFromDatabase - onCancelled:failure");
					// The listener is also detached on failure, so a failed lookup does not stay
					// registered until the next unlike.
					mLikeReference.removeEventListener(mPhotoLikeEventListener);
				}
			};
		}
	}

	/**
	 * Rebinds the holder to a new cell. The listeners are detached using the previous cell's photo
	 * id, so this must happen before setCell replaces it.
	 */
	public void bind(PhotoCell cell) {
		PhotoCell previousCell = mBinding.getCell();
		if (previousCell != null) {
			detachDatabaseListeners(previousCell);
		}
		mBinding.setCell(cell);
		mBinding.executePendingBindings();

		// A recycled holder may still hold the last photo's liked state or an open overlay, so
		// both are reset before the new data arrives.
		mHoverBinding.setLiked(false);
		if (mBinding.layoutPhotoBlur.getHoverStatus() != BlurLayout.HOVER_STATUS.DISAPPEARED) {
			mBinding.layoutPhotoBlur.toggleHover();
		}

		if (mPhotoEventListener != null) {
			mPhotoReference.child(cell.photo.photoId).addChildEventListener(mPhotoEventListener);
		}

		if (mPhotoLikeListener != null) {
			// The query orders by user id and ranges from the id to the id followed by U+F8FF, a
			// high private-use character. This matches every like whose user id begins with the
			// current user's id.
			mLikeReference
					.orderByChild(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_user_id))
					.startAt(cell.currentUserId)
					.endAt(cell.currentUserId + "\uf8ff")
					.addChildEventListener(mPhotoLikeListener);
		}

		// Retrieves the user, location and rating from firebase
		getPhotoUserDetails(cell.photo.userId);
		// Each of these reads is asynchronous. Its callback applies the result only if the holder
		// still shows a photo with the same id.
		getPhotoLocationDetails(cell.photo.locationId);
		getPhotoRatingDetails(cell.photo.ratingId);

		// Make photo grey scale or display it in colour (depending on how old the photo is)
		manageCurrentDateFunctionality();

		// Current user and user who owns photo
		manageCurrentUserAndPhotoUser(cell.photo.userId, cell.currentUserId);
		// Hover bindings changed by the date and owner checks are flushed together here rather
		// than after each change.
		mHoverBinding.executePendingBindings();

		// Set onClick listeners
		if (!mBinding.userPhoto.hasOnClickListeners()) {
			// The hasOnClickListeners checks keep rebinding from registering again a listener that
			// is already set. The heart is wired separately, by the date check.
			mBinding.userPhoto.setOnClickListener(this);
		}
		if (!mBinding.userUsername.hasOnClickListeners()) {
			mBinding.userUsername.setOnClickListener(this);
		}
		if (!mBinding.photoLocation.hasOnClickListeners()) {
			mBinding.photoLocation.setOnClickListener(this);
		}
		if (!mBinding.layoutLikesCounterContainer.hasOnClickListeners()) {
			mBinding.layoutLikesCounterContainer.setOnClickListener(this);
		}

		// Hover layout
		if (!mHoverBinding.view.hasOnClickListeners()) {
			mHoverBinding.view.setOnClickListener(this);
		}
		if (!mHoverBinding.options.hasOnClickListeners()) {
			mHoverBinding.options.setOnClickListener(this);
		}
	}

	/**
	 * Owners cannot like their own photo, so the heart is hidden. This runs after the date check,
	 * so hiding wins even when that check made the heart visible.
	 */
	private void manageCurrentUserAndPhotoUser(String photoUserId, String currentUserId) {
		if (photoUserId.equals(currentUserId)) {
			mHoverBinding.setLiked(false);
			mHoverBinding.heart.setVisibility(View.GONE);
		}
	}

	/**
	 * Decides whether the photo is still active. Each date is truncated to the start of its day,
	 * and the photo counts as active only if its day is strictly after the day that lies
	 * photo_validity days back. For example, with a validity of 2, a photo from yesterday is
	 * active, while one from two days ago falls on the cutoff day and is shown grey.
	 */
	private void manageCurrentDateFunctionality() {
		PhotoCell photoCell = mBinding.getCell();
		if (photoCell != null) {
			Calendar oCalendarYesterday = Calendar.getInstance();
			oCalendarYesterday.add(Calendar.DATE, -RemoteConfig.INSTANCE.getPhoto_validity());
			Calendar oCalendarPhotoCreated = Calendar.getInstance();
			oCalendarPhotoCreated.setTime(new Date(photoCell.photo.getCreatedAtLong()));

			if (DateUtil.atStartOfDay(oCalendarPhotoCreated.getTime()).after(DateUtil.atStartOfDay(oCalendarYesterday.getTime()))) {
				mBinding.imageLoaderView.resetImage();
				mHoverBinding.setActive(true);
				mHoverBinding.heart.setVisibility(View.VISIBLE);

				if (!mHoverBinding.heart.hasOnClickListeners()) {
					mHoverBinding.heart.setOnClickListener(this);
				}
			} else {
				mBinding.imageLoaderView.setGreyScale();
				mHoverBinding.heart.setVisibility(View.GONE);

				// The heart's click listener is removed as well as hidden, so an expired photo
				// cannot be liked through a stale listener.
				if (mHoverBinding.heart.hasOnClickListeners()) {
					mHoverBinding.heart.setOnClickListener(null);
				}
				mHoverBinding.setActive(false);
			}
		}
	}

	private void getPhotoUserDetails(String userId) {
		mUserReference.child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				Log.d(TAG, "getUserFromDatabase:success");
				PhotoCell tmpPhotoCell = mBinding.getCell();

				// Comparing with the userId captured when the request was made discards answers
				// that arrive after the holder has been rebound to another photo.
				if (tmpPhotoCell != null && userId.equals(tmpPhotoCell.photo.userId)) {
					tmpPhotoCell.user = dataSnapshot.getValue(User.class);
					mBinding.setCell(tmpPhotoCell);
					mBinding.executePendingBindings();
				}
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {
				Log.w(TAG, "getUserFromDatabase:failure " + databaseError.getMessage());
			}
		});
	}

	private void getPhotoLocationDetails(String locationId) {
		if (locationId != null) {
			// The hover location button gets its click listener and becomes visible only once the
			// location has loaded and still matches the bound photo.
			mLocationReference.child(locationId).addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
					Log.d(TAG, "getLocationFromDatabase:success");
					PhotoCell tmpPhotoCell = mBinding.getCell();

					if (tmpPhotoCell != null && locationId.equals(tmpPhotoCell.photo.locationId)) {
						tmpPhotoCell.location = dataSnapshot.getValue(Location.class);
						mBinding.setCell(tmpPhotoCell);
						mBinding.executePendingBindings();

						mHoverBinding.location.setOnClickListener(PhotoViewHolder.this);
						mHoverBinding.location.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onCancelled(@NonNull DatabaseError databaseError) {
					Log.w(TAG, "getLocationFromDatabase:failure " + databaseError.getMessage());
				}
			});
		} else {
			// Without a location id, any location left from an earlier photo is cleared and the
			// hover button is hidden.
			PhotoCell tmpPhotoCell = mBinding.getCell();

			if (tmpPhotoCell != null) {
				mHoverBinding.location.setVisibility(View.GONE);
				tmpPhotoCell.location = null;
				mBinding.setCell(tmpPhotoCell);
				mBinding.executePendingBindings();
			}
		}
	}

	private void getPhotoRatingDetails(String ratingId) {
		if (ratingId != null) {
			mPhotoRatingReference.child(ratingId).addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
					Log.d(TAG, "getPhotoRatingFromDatabase:success " + dataSnapshot.getValue());
					PhotoCell tmpPhotoCell = mBinding.getCell();

					if (tmpPhotoCell != null && ratingId.equals(tmpPhotoCell.photo.ratingId)) {
						// The rating object is built directly from the raw snapshot, not through
						// getValue.
						tmpPhotoCell.rating = new PhotoRating(dataSnapshot);
						mBinding.setCell(tmpPhotoCell);
						mBinding.executePendingBindings();
					}
				}

				@Override
				public void onCancelled(@NonNull DatabaseError databaseError) {
					Log.w(TAG, "getPhotoRatingFromDatabase:failure " + databaseError.getMessage());
				}
			});
		} else {
			// Without a rating id, any rating left from the previously bound photo is cleared.
			PhotoCell tmpPhotoCell = mBinding.getCell();

			if (tmpPhotoCell != null) {
				tmpPhotoCell.rating = null;
				mBinding.setCell(tmpPhotoCell);
				mBinding.executePendingBindings();
			}
		}
	}

	/**
	 * Formats the likes text and updates the switcher only when the text differs from what is
	 * shown. Counts from 1 to 999 use the plural resource. Zero and values of 1000 or more use the
	 * format string with locale grouping, so 1500 in an English locale becomes "1,500".
	 */
	private void updateLikesCounter(int likes, boolean immediateChange) {
		String currentLikes = ((TextView) mBinding.tsLikesCounter.getCurrentView()).getText().toString();
		String likesText;
		if (likes > 0 && likes < 1000) {
			likesText = PhotoADayApplication.getAppContext().getResources().getQuantityString(R.plurals.likes_count, likes, likes);
		} else {
			likesText = String.format(PhotoADayApplication.getAppContext().getString(R.string.str_format_likes),
					NumberFormat.getInstance(Locale.getDefault()).format(likes));
		}

		if (!currentLikes.equals(likesText)) {
			if (immediateChange) {
				// setText moves to the switcher's next view, while setCurrentText replaces the
				// visible text in place. Both database callbacks pass false.
				mBinding.tsLikesCounter.setText(likesText);
			} else {
				mBinding.tsLikesCounter.setCurrentText(likesText);
			}
		}
	}

	/**
	 * Plays a 300 ms rotation, then a 300 ms scale bounce from 0.2 to 1 on both axes. The liked
	 * flag in the cell and the hover binding is committed only when the whole set ends, about 600
	 * ms later.
	 */
	private void updateHeartButton(final boolean animated) {
		if (animated) {
			AnimatorSet animatorSet = new AnimatorSet();

			ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mHoverBinding.heart, "rotation", 0f, 360f);
			rotationAnim.setDuration(300);
			rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

			ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(mHoverBinding.heart, "scaleX", 0.2f, 1f);
			bounceAnimX.setDuration(300);
			bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

			ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(mHoverBinding.heart, "scaleY", 0.2f, 1f);
			bounceAnimY.setDuration(300);
			bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
			bounceAnimY.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					// The icon is swapped when the scale bounce starts, which is after the
					// rotation, so the change is hidden by the heart shrinking to 0.2.
					mHoverBinding.heart.setImageResource(R.drawable.ic_heart_full_24dp);
				}
			});

			animatorSet.play(rotationAnim);
			animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					PhotoCell currentCell = mBinding.getCell();

					if (currentCell != null) {
						currentCell.isLiked = true;
						mBinding.setCell(currentCell);
						mBinding.executePendingBindings();
					}
					mHoverBinding.setLiked(true);
				}
			});
			animatorSet.start();
		} else {
			AnimatorSet animatorSet = new AnimatorSet();

			// The unlike path spins in reverse, from 360 to 0, and then swaps in the empty heart
			// in the same way.
			ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mHoverBinding.heart, "rotation", 360f, 0f);
			rotationAnim.setDuration(300);
			rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

			ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(mHoverBinding.heart, "scaleX", 0.2f, 1f);
			bounceAnimX.setDuration(300);
			bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

			ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(mHoverBinding.heart, "scaleY", 0.2f, 1f);
			bounceAnimY.setDuration(300);
			bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
			bounceAnimY.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					mHoverBinding.heart.setImageResource(R.drawable.ic_heart_empty_24dp);
				}
			});

			animatorSet.play(rotationAnim);
			animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					PhotoCell currentCell = mBinding.getCell();

					mHoverBinding.setLiked(false);
					if (currentCell != null) {
						currentCell.isLiked = false;
						mBinding.setCell(currentCell);
						mBinding.executePendingBindings();
					}
				}
			});
			animatorSet.start();
		}
	}

	/**
	 * Shows the options menu anchored on the hover options button. Report is hidden on the user's
	 * own photos and shown in the error colour on other users' photos. Edit and delete appear only
	 * for the user's own photos created today.
	 */
	private void showOptionsPopup() {
		PopupMenu popupMenu = new PopupMenu(mBinding.getRoot().getContext(), mHoverBinding.options);
		popupMenu.getMenuInflater().inflate(R.menu.options_menu, popupMenu.getMenu());

		MenuItem editMenuItem = popupMenu.getMenu().findItem(R.id.edit);
		MenuItem deleteMenuItem = popupMenu.getMenu().findItem(R.id.delete);
		MenuItem reportMenuItem = popupMenu.getMenu().findItem(R.id.report);

		PhotoCell currentPhotoCell = mBinding.getCell();
		if (currentPhotoCell != null) {
			if (currentPhotoCell.photo.userId.equals(currentPhotoCell.currentUserId)) {
				reportMenuItem.setVisible(false);
			} else {
				SpannableString spannableString = new SpannableString(reportMenuItem.getTitle());
				spannableString.setSpan(new ForegroundColorSpan(
								ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrError)),
						0, spannableString.length(), 0);
				reportMenuItem.setTitle(spannableString);
				reportMenuItem.setVisible(true);
			}

			if (currentPhotoCell.photo.userId.equals(currentPhotoCell.currentUserId)) {
				if (DateUtils.isToday(currentPhotoCell.photo.getCreatedAtLong())) {
					editMenuItem.setVisible(true);
					deleteMenuItem.setVisible(true);
				} else {
					editMenuItem.setVisible(false);
					deleteMenuItem.setVisible(false);
				}
			} else {
				editMenuItem.setVisible(false);
				deleteMenuItem.setVisible(false);
			}
			// Force the popup to show menu icons through the hidden helper
			try {
				// If the reflective lookup fails, the exception is logged to Crashlytics and the
				// menu is still shown, only without icons.
				Field field = PopupMenu.class.getDeclaredField("mPopup");
				field.setAccessible(true);
				Object menuPopupHelper = field.get(popupMenu);
				menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
						.invoke(menuPopupHelper, true);
			} catch (Exception e) {
				Crashlytics.logException(e);
			}

			popupMenu.setOnMenuItemClickListener(this);
		}

		// With no bound cell, the menu is shown as inflated and no item click is routed back to
		// this holder.
		popupMenu.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.options) {
			showOptionsPopup();
		} else if (v.getId() == R.id.heart) {
			// A null liked value counts as not liked. The like animation starts at once and the
			// click is forwarded straight away.
			if (mHoverBinding.getLiked() == null || !mHoverBinding.getLiked()) {
				updateHeartButton(true);

				if (mBaseItemClickListener != null) {
					mBaseItemClickListener.onItemClick(v, getAdapterPosition());
				}
			} else {
				PhotoCell currentCell = mBinding.getCell();

				if (currentCell != null) {
					// For an unlike, the like record is looked up first. The click is forwarded
					// from the lookup listener, while the empty-heart animation runs meanwhile.
					setupLikeEventListener(currentCell.photo);
					mLikeReference
							.orderByChild(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_user_id))
							.startAt(currentCell.currentUserId)
							.endAt(currentCell.currentUserId + "\uf8ff")
							.addChildEventListener(mPhotoLikeEventListener);
					updateHeartButton(false);
				}
			}
		} else {
			// Avatar, username, location, likes counter and the hover view are all forwarded by
			// view, and the receiver tells them apart.
			if (mBaseItemClickListener != null) {
				mBaseItemClickListener.onItemClick(v, getAdapterPosition());
			}
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (mBaseMenuItemClickListener != null) {
			mBaseMenuItemClickListener.onItemClick(item, getAdapterPosition());
		}

		// Returns false, so the menu event is reported as not consumed here. The real handling is
		// left to the forwarded listener.
		return false;
	}

	/**
	 * Removes both long-lived listeners. The photo listener is removed from the child of the given
	 * cell's photo, so the caller must pass the cell they were attached for.
	 */
	private void detachDatabaseListeners(PhotoCell cell) {
		if (mPhotoEventListener != null) {
			mPhotoReference.child(cell.photo.photoId).removeEventListener(mPhotoEventListener);
		}
		if (mPhotoLikeListener != null) {
			mLikeReference.removeEventListener(mPhotoLikeListener);
		}
	}

	@Override
	public void performCleanup() {
		mBinding.userPhoto.setOnClickListener(null);
		mBinding.userUsername.setOnClickListener(null);
		mBinding.photoLocation.setOnClickListener(null);
		mBinding.layoutLikesCounterContainer.setOnClickListener(null);
		mHoverBinding.view.setOnClickListener(null);
		mHoverBinding.options.setOnClickListener(null);

		detachDatabaseListeners(mBinding.getCell());
	}

	@Override
	public void resetCleanup() {
		mBinding.userPhoto.setOnClickListener(this);
		mBinding.userUsername.setOnClickListener(this);
		mBinding.photoLocation.setOnClickListener(this);
		mBinding.layoutLikesCounterContainer.setOnClickListener(this);
		mHoverBinding.view.setOnClickListener(this);
		mHoverBinding.options.setOnClickListener(this);

		if (mPhotoEventListener == null) {
			setupPhotoEventListener();
		}
		mPhotoReference.child(mBinding.getCell().photo.photoId).addChildEventListener(mPhotoEventListener);

		if (mPhotoLikeListener == null) {
			setupPhotoLikeListener();
		}
		mLikeReference
				.orderByChild(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_user_id))
				.startAt(mBinding.getCell().currentUserId)
				.endAt(mBinding.getCell().currentUserId + "\uf8ff")
				.addChildEventListener(mPhotoLikeListener);
	}
}
