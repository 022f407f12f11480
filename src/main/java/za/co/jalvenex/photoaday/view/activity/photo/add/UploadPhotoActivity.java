/*
 * Posts one photo while a polaroid-style overlay slides in. On a new photo it uploads the image to
 * Firebase Storage, writes the photo record, adds the photo id to the signed-in user's record and
 * writes a location record; on an edit it writes the photo record and then adds or removes a
 * location. After that it can share the rendered overlay to Facebook or Instagram, and then it
 * opens MainActivity. Each step marks its ServiceProcesses key true or false in serviceMap, and
 * getLastFailedService returns the first false step, so retry and cancel both start from that
 * point. The database steps run only while mIsActive is set; if one is reached while the activity
 * is paused, it marks itself failed and sets mStepSkipped, and onResume runs it again.
 */
package za.co.jalvenex.photoaday.view.activity.photo.add;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.app.helper.ImageHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.databinding.ActivityUploadPhotoBinding;
import za.co.jalvenex.photoaday.model.FacebookPendingAction;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.ServiceProcesses;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.util.GlideApp;
import za.co.jalvenex.photoaday.util.ImageUtil;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;

/**
 * Several helpers used here are not declared in this class and so come from AbstractActivity:
 * showPopupMessage, showNotificationMessage, isConnected, enableActivity, disableActivity and
 * recreateActivityAndFinishCurrentActivity. State read from the intent on first creation is
 * written to the saved-instance bundle, so a recreated activity carries on from the step it had
 * reached.
 */
public class UploadPhotoActivity extends AbstractActivity {
    /**
     * Log tag for every Log.d and Log.w call in this class.
     */
    private static String TAG = "UploadPhotoActivity";

    // Model
    private Photo mPhoto;
    /**
     * Location written under the locations node after the photo step (edit) or the user step
     * (add); null means no location is written.
     */
    private Location mLocation;
    /**
     * Id of a location record to delete during an edit; when set, addPhotoToDatabase removes it
     * instead of writing mLocation.
     */
    private String mLocationIdToRemove;
    /**
     * Encoded image bytes from PHOTO_DATA_KEY; only the edit branch of fadeInImage decodes them.
     */
    private byte[] mPhotoData;

    // Firebase
    private DatabaseReference mUserReference;
    private DatabaseReference mPhotoReference;
    private DatabaseReference mLocationReference;
    /**
     * Holds the photos root after initFirebaseReferences; setupPhotoUpload narrows it to one photo
     * and deleteUploadedPhotos to one file. Its URL string is saved under "reference" so it
     * survives recreation.
     */
    private StorageReference mPhotoStorageReference;

    // Edit model
    private boolean isEditing;
    /**
     * Set while a Facebook or Instagram share is open, so that onResume and fadeInImage do not
     * start a second one; the share results clear it.
     */
    private boolean isSharing;
    /**
     * Set by onAddPhotoError and by every onPause. While the upload is not complete, it makes
     * onResume retry from the first false entry in serviceMap instead of starting the flow again.
     */
    private boolean serviceFailed;

    // Data binder
    private ActivityUploadPhotoBinding mBinding;

    // Animation
    private boolean isUploadComplete;
    /**
     * Animates layoutSelection in and out. It stays null until the runnable posted by showPolaroid
     * runs, and hidePolaroid sets it back to null when the slide-out ends. onResume and
     * retryAddingPhotoProcess read null as "overlay not shown".
     */
    private ObjectAnimator polaroidAnimator;
    /**
     * True while the slide-out built by hidePolaroid is running; retryAddingPhotoProcess ends that
     * animation early so it can show the overlay again.
     */
    private boolean isPolaroidHiding;
    /**
     * True from onResume until onPause, and forced true by retryAddingPhotoProcess; each network
     * step checks it before it starts.
     */
    private boolean mIsActive;
    /**
     * Set when a database step is reached while the activity is paused; onResume clears it and
     * runs the flow again from the first false step.
     */
    private boolean mStepSkipped;
    /**
     * Path of the captured image on disk. setupPhotoUpload reads it for the upload, fadeInImage
     * displays it, and cancelAddPhoto returns it to the caller.
     */
    private String photoPath;
    /**
     * Set when the fade-in of the processed photo ends, so a later onResume skips the fade and
     * goes straight to the final step.
     */
    private boolean mPhotoLoaded;

    // Facebook
    private boolean shareFacebook;
    /**
     * Created by initFacebookSharing, or later on demand by onActivityResult. It passes login and
     * share-dialog results to their callbacks and is unregistered in onDestroy.
     */
    private CallbackManager callbackManager;
    /**
     * While true, onPhotoAdded opens Instagram instead of finishing; onActivityResult clears it
     * when Instagram returns.
     */
    private boolean shareInstagram;
    /**
     * Facebook action to run once login completes. handlePendingAction reads it and resets it to
     * NONE, and it is saved by enum name across recreation.
     */
    private FacebookPendingAction pendingAction = FacebookPendingAction.NONE;
    /**
     * When true, a successful login clears pendingAction instead of setting POST_PHOTO, and a
     * login error does not mark the Facebook step failed.
     */
    private boolean attemptCheckedLogin;

    // Services
    private HashMap<Integer, Boolean> serviceMap;

    /**
     * Resets the flags, binds the layout and keeps the screen on while the photo posts. Extras are
     * read only on first creation. After recreation, onRestoreInstanceState fills the fields after
     * onCreate and before onResume, so initView then sees a null mPhoto and skips the arc colour
     * and the inspiration text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPhotoLoaded = false;
        shareFacebook = false;
        shareInstagram = false;
        attemptCheckedLogin = false;
        serviceFailed = false;
        pendingAction = FacebookPendingAction.NONE;

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_upload_photo);
        // Stops the screen from turning off; a screen-off would pause the activity, and the next
        // database step would then skip itself.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (savedInstanceState == null) {
            if (getIntent().hasExtra("PHOTO_KEY")) {
                mPhoto = (Photo) getIntent().getSerializableExtra("PHOTO_KEY");
            }

            if (getIntent().hasExtra("LOCATION_KEY")) {
                mLocation = (Location) getIntent().getSerializableExtra("LOCATION_KEY");
            }

            if (getIntent().hasExtra("REMOVE_LOCATION_KEY")) {
                mLocationIdToRemove = getIntent().getStringExtra("REMOVE_LOCATION_KEY");
            }

            if (getIntent().hasExtra("EDITING_KEY")) {
                isEditing = getIntent().getBooleanExtra("EDITING_KEY", false);
            }

            if (getIntent().hasExtra("FACEBOOK_KEY")) {
                shareFacebook = getIntent().getBooleanExtra("FACEBOOK_KEY", false);
            }

            if (getIntent().hasExtra("INSTAGRAM_KEY")) {
                shareInstagram = getIntent().getBooleanExtra("INSTAGRAM_KEY", false);
            }

            // Tested for null rather than with hasExtra, so an extra that is present but holds
            // null leaves photoPath unchanged.
            if (getIntent().getStringExtra("FILE_PATH_KEY") != null) {
                photoPath = getIntent().getStringExtra("FILE_PATH_KEY");
            }

            if (getIntent().hasExtra("PHOTO_DATA_KEY")) {
                mPhotoData = getIntent().getByteArrayExtra("PHOTO_DATA_KEY");
            }

            if (getIntent().hasExtra("SERVICE_MAP_KEY")) {
                // Unchecked cast: the map must hold ServiceProcesses keys and Boolean values.
                // Every step writes into it, so the caller has to pass it, and its size sets the
                // slide-in duration.
                serviceMap = (HashMap<Integer, Boolean>) getIntent().getSerializableExtra("SERVICE_MAP_KEY");
            }
        }

        // initView reads mPhoto, so the extras must be read before this call.
        initView();
        initFirebaseReferences();

        // Registers the Facebook login callback only when sharing was requested; onActivityResult
        // creates it on demand otherwise.
        if (shareFacebook) {
            initFacebookSharing();
        }
    }

    /**
     * Saves the flags and models the flow needs in order to resume after recreation. Nullable
     * values are stored only when set, so the containsKey checks in onRestoreInstanceState leave
     * those fields null. mStepSkipped, isPolaroidHiding, shareInstagram and the animator are not
     * written here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as the enum name and rebuilt with valueOf on restore.
        outState.putString("PENDING_ACTION_BUNDLE_KEY", pendingAction.name());
        outState.putBoolean("FACEBOOK_KEY", shareFacebook);
        outState.putBoolean("IS_SHARING_KEY", isSharing);
        outState.putBoolean("IS_ACTIVE_KEY", mIsActive);
        outState.putBoolean("ATTEMPT_CHECKED_LOGIN_KEY", attemptCheckedLogin);
        outState.putBoolean("IS_UPLOAD_COMPLETE_KEY", isUploadComplete);
        outState.putBoolean("EDITING_KEY", isEditing);
        outState.putBoolean("SERVICE_FAILED_KEY", serviceFailed);
        outState.putBoolean("PHOTO_LOADED_KEY", mPhotoLoaded);

        if (photoPath != null) {
            outState.putString("FILE_PATH_KEY", photoPath);
        }

        if (mLocationIdToRemove != null) {
            outState.putString("REMOVE_LOCATION_KEY", mLocationIdToRemove);
        }

        if (mLocation != null) {
            outState.putSerializable("LOCATION_KEY", mLocation);
        }

        if (mPhoto != null) {
            outState.putSerializable("PHOTO_KEY", mPhoto);
        }

        if (mPhotoData != null) {
            outState.putSerializable("PHOTO_DATA_KEY", mPhotoData);
        }

        if (serviceMap != null) {
            outState.putSerializable("SERVICE_MAP_KEY", serviceMap);
        }

        if (mPhotoStorageReference != null) {
            outState.putString("reference", mPhotoStorageReference.toString());
        }
    }

    /**
     * Runs after onCreate and before onResume, so the restored flags decide which branch onResume
     * takes. The boolean defaults never apply, because each read is inside a containsKey check.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("PENDING_ACTION_BUNDLE_KEY")) {
            pendingAction = FacebookPendingAction.valueOf(savedInstanceState.getString("PENDING_ACTION_BUNDLE_KEY"));
        }

        if (savedInstanceState.containsKey("FACEBOOK_KEY")) {
            shareFacebook = savedInstanceState.getBoolean("FACEBOOK_KEY", true);
        }

        if (savedInstanceState.containsKey("IS_ACTIVE_KEY")) {
            mIsActive = savedInstanceState.getBoolean("IS_ACTIVE_KEY", true);
        }

        if (savedInstanceState.containsKey("IS_SHARING_KEY")) {
            isSharing = savedInstanceState.getBoolean("IS_SHARING_KEY", false);
        }

        if (savedInstanceState.containsKey("ATTEMPT_CHECKED_LOGIN_KEY")) {
            attemptCheckedLogin = savedInstanceState.getBoolean("ATTEMPT_CHECKED_LOGIN_KEY", false);
        }

        if (savedInstanceState.containsKey("SERVICE_FAILED_KEY")) {
            serviceFailed = savedInstanceState.getBoolean("SERVICE_FAILED_KEY", false);
        }

        if (savedInstanceState.containsKey("EDITING_KEY")) {
            isEditing = savedInstanceState.getBoolean("EDITING_KEY", false);
        }

        if (savedInstanceState.containsKey("IS_UPLOAD_COMPLETE_KEY")) {
            isUploadComplete = savedInstanceState.getBoolean("IS_UPLOAD_COMPLETE_KEY", false);
        }

        if (savedInstanceState.containsKey("LOCATION_KEY")) {
            mLocation = (Location) savedInstanceState.getSerializable("LOCATION_KEY");
        }

        if (savedInstanceState.containsKey("REMOVE_LOCATION_KEY")) {
            mLocationIdToRemove = savedInstanceState.getString("REMOVE_LOCATION_KEY");
        }

        if (savedInstanceState.containsKey("PHOTO_KEY")) {
            mPhoto = (Photo) savedInstanceState.getSerializable("PHOTO_KEY");
        }

        if (savedInstanceState.containsKey("PHOTO_DATA_KEY")) {
            mPhotoData = savedInstanceState.getByteArray("PHOTO_DATA_KEY");
        }

        if (savedInstanceState.containsKey("FILE_PATH_KEY")) {
            photoPath = savedInstanceState.getString("FILE_PATH_KEY");
        }

        if (savedInstanceState.containsKey("SERVICE_MAP_KEY")) {
            serviceMap = (HashMap<Integer, Boolean>) savedInstanceState.getSerializable("SERVICE_MAP_KEY");
        }

        // Read without a containsKey check; a missing key gives false.
        mPhotoLoaded = savedInstanceState.getBoolean("PHOTO_LOADED_KEY");

        String loadedImagePath = savedInstanceState.getString("reference");

        // With no saved reference, the photos-root reference set by initFirebaseReferences in
        // onCreate stays in place.
        if (loadedImagePath == null) {
            return;
        }

        // Uses the default FirebaseStorage instance; the bucket comes from the saved URL itself.
        mPhotoStorageReference = FirebaseStorage.getInstance().getReferenceFromUrl(loadedImagePath);
    }

    /**
     * Runs the flow each time the activity comes back to the foreground. It first shows the
     * overlay if no animator exists, or resumes a paused one. It then takes one action: run a
     * skipped step again, retry from the first failed step, write the record for an edit, or start
     * the upload for a new add. If the upload is already complete and the slide-in has stopped, it
     * fades the photo in or goes straight to the final step.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsActive = true;
        if (polaroidAnimator == null) {
            disableActivity();
            showPolaroid(mBinding.includeOverlayLoader.rootPhotoLayout);
        } else {
            if (polaroidAnimator.isPaused()) {
                polaroidAnimator.resume();
            }
        }
        // Checked before isUploadComplete because uploadPhotoFromFile sets isUploadComplete before
        // the database steps run. Without this check, a database step skipped after the upload
        // would fall into the last branch and never run again.
        if (mStepSkipped) {
            mStepSkipped = false;
            retryAddingPhotoProcess(mPhoto);
        } else if (!isUploadComplete) {
            // onPause always sets serviceFailed, so any resume after a pause that happens before
            // the upload completes comes here. If serviceMap has no false entry, nothing is
            // restarted.
            if (serviceFailed) {
                if (getLastFailedService() != -1) {
                    retryAddingPhotoProcess(mPhoto);
                }
            } else if (isEditing) {
                addPhotoToDatabase(mPhoto);
            } else {
                setupPhotoUpload(mPhoto);
            }
        } else {
            // Waits for the slide-in to stop; while it is still running, its onAnimationEnd calls
            // completeAnimation, which starts the fade instead.
            if (polaroidAnimator != null && !polaroidAnimator.isRunning()) {
                // Once the fade has run, a return from a Facebook share ends up here and goes on
                // to the final step.
                if (!mPhotoLoaded) {
                    fadeInImage(mBinding.includeOverlayLoader.processedPhoto);
                } else {
                    if (isEditing) {
                        onPhotoUpdated();
                    } else {
                        onPhotoAdded();
                    }
                }
            }
        }
    }

    /**
     * Pauses a running slide-in so onResume can resume it, and marks the run as failed so that
     * onResume, while the upload is not complete, goes through the retry branch.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsActive = false;
        if (polaroidAnimator != null && polaroidAnimator.isRunning()) {
            polaroidAnimator.pause();
        }
        serviceFailed = true;
    }

    /**
     * Removes the login callback that initFacebookSharing registered on the shared LoginManager
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
    }

    /**
     * Request code 16 is the one createInstagramIntent uses, so that result is handled here. Every
     * other result goes to the CallbackManager, which passes Facebook login and share-dialog
     * results to their callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16) {
            shareInstagram = false;
            isSharing = false;
            updateProgressText(getString(R.string.str_lbl_finalising_upload));

            if (resultCode == RESULT_CANCELED) {
                showNotificationMessage(getString(R.string.str_msg_share_photo_instagram_cancelled));
            }
            // Marked done even on cancel, so getLastFailedService no longer returns the Instagram
            // step. shareInstagram was cleared above, so the next onPhotoAdded finishes the flow
            // instead of sharing again.
            serviceMap.put(ServiceProcesses.UPLOAD_INSTAGRAM, true);
            // onResume, which follows every result, goes on with onPhotoAdded.
        } else {
            // After recreation, onCreate ran with shareFacebook reset to false and created no
            // manager, so one is made here before the result is passed on.
            if (callbackManager == null) {
                initFacebookSharing();
            }
            isSharing = false;
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every step calls this and hideLoader, but here both do nothing; progress shows through the
     * overlay's text and arc.
     */
    @Override
    public void showLoader() {
        // Empty implementation
    }

    @Override
    public void hideLoader() {
        // Empty implementation
    }

    /**
     * Does nothing without a photo; otherwise it resumes from the first false entry in serviceMap.
     */
    @Override
    public void onRetry() {
        if (mPhoto == null) {
            return;
        }
        retryAddingPhotoProcess(mPhoto);
    }

    /**
     * Back is ignored while a photo posts. The activity ends through cancelAddPhoto or through the
     * final step's move to MainActivity.
     */
    @Override
    public void onBackPressed() {
        // Disable
    }

    /**
     * Colours the progress arc by the photo's category and sets the inspiration text.
     * requireNonNull throws if CategoryHelper has no category for categoryId. The fab's click
     * listener shows the arc, and showPolaroid triggers that click when the slide-in starts.
     */
    private void initView() {
        if (mPhoto != null) {
            mBinding.includeOverlayLoader.fabProgressCircle.setArcColor((ContextCompat.getColor(UploadPhotoActivity.this, Objects.requireNonNull(CategoryHelper.getCategoryById(mPhoto.categoryId)).getColour())));
            mBinding.includeOverlayLoader.setInspiration(mPhoto.inspiration);
        }

        mBinding.includeOverlayLoader.setVisible(true);

        mBinding.includeOverlayLoader.fab.setOnClickListener(view -> mBinding.includeOverlayLoader.fabProgressCircle.show());
    }

    /**
     * Scales to exactly 720×720 without filtering, whatever the source shape, and encodes it as
     * JPEG at quality 100; a 3000×4000 capture becomes a square 720×720 image. The caller turns
     * the stream into bytes with toByteArray.
     */
    private ByteArrayOutputStream getBitmapByteData(Bitmap thumb720) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap tmpBitmap = Bitmap.createScaledBitmap(thumb720, 720, 720, false);
        tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return outputStream;
    }

    /**
     * The database URL and storage bucket come from string resources. The storage reference set
     * here is the photos root; setupPhotoUpload narrows it to one photo before any upload.
     */
    private void initFirebaseReferences() {
        mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_users));
        mPhotoReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_photos));
        mLocationReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_locations));
        mPhotoStorageReference = FirebaseStorage.getInstance(getString(R.string.str_storage_bucket)).getReference(getString(R.string.str_fb_ref_photos));
    }

    // Add Photo Methods

    private void onPermissionDenied(Photo photo) {
        // A permission error is not retried. A running slide-in is cancelled and its listeners
        // removed, and the only dialog button leads to cancel.
        if (polaroidAnimator != null && polaroidAnimator.isRunning()) {
            polaroidAnimator.cancel();
            polaroidAnimator.removeAllListeners();
        }
        showPermissionDeniedDialog(photo.photoId);
    }

    private void showPermissionDeniedDialog(String photoId) {
        // OK goes to cancelAddingPhotoProcess, which undoes work according to the first false
        // entry in serviceMap.
        showPopupMessage(null, getString(R.string.str_msg_permission_denied_error), getString(R.string.str_button_ok), (dialog, which) -> {
            dialog.dismiss();
            cancelAddingPhotoProcess(photoId);
        });
    }

    /**
     * Final step of a new add. The overlay is captured as a bitmap first. If Instagram sharing is
     * on, ImageHelper saves that bitmap, the path it returns is sent to Instagram, and the flow
     * continues when onActivityResult returns. Otherwise the arc's final animation runs; when it
     * ends, the image is saved, MainActivity is opened and this activity finished, and add and
     * category events are logged.
     */
    public void onPhotoAdded() {
        Bitmap thumb720 = ImageUtil.getBitmapFromView(mBinding.includeOverlayLoader.rootPhotoLayout);
        if (shareInstagram) {
            // onResume can call this again before the Instagram result arrives; isSharing stops a
            // second intent from being sent.
            if (!isSharing) {
                isSharing = true;
                updateProgressText(getString(R.string.str_lbl_conntecting_to_instagram));
                String path = ImageHelper.postImageAndGetPath(thumb720, UploadPhotoActivity.this);
                createInstagramIntent("image/*", path);
            }
        } else {
            // Posted to the arc view's queue, so it runs after any pending layout of that view.
            mBinding.includeOverlayLoader.fabProgressCircle.post(() -> {
                mBinding.includeOverlayLoader.fabProgressCircle.beginFinalAnimation();
                mBinding.includeOverlayLoader.fabProgressCircle.attachListener(() -> {
                    updateProgressText(getString(R.string.str_lbl_post_complete));
                    ImageHelper.savePostedImage(thumb720, UploadPhotoActivity.this);
                    recreateActivityAndFinishCurrentActivity(MainActivity.class, true);
                    AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_add), getString(R.string.str_fb_value_photo), mPhoto.photoId);
                    // The category value is category_prefix followed by the id, so categoryId 3
                    // gives the prefix string followed by 3.
                    AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_category), getString(R.string.category_prefix) + mPhoto.categoryId, mPhoto.photoId);
                });
            });
        }
    }

    /**
     * Final step of an edit. It captures the overlay, runs the arc animation and saves the image
     * as onPhotoAdded does, but offers no sharing, logs an update event and does not post to the
     * view queue.
     */
    public void onPhotoUpdated() {
        Bitmap thumb720 = ImageUtil.getBitmapFromView(mBinding.includeOverlayLoader.rootPhotoLayout);
        mBinding.includeOverlayLoader.fabProgressCircle.beginFinalAnimation();
        mBinding.includeOverlayLoader.fabProgressCircle.attachListener(() -> {
            updateProgressText(getString(R.string.str_lbl_post_complete));
            ImageHelper.savePostedImage(thumb720, UploadPhotoActivity.this);
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_update), getString(R.string.str_fb_value_photo), mPhoto.photoId);
            recreateActivityAndFinishCurrentActivity(MainActivity.class, true);
        });
    }

    /**
     * Shared failure handler. It stops the animator, slides the overlay away, replaces the fab
     * icon with a close mark and disables the fab, re-enables the activity and offers retry or
     * cancel. Step methods set their own serviceMap entry to false before calling it, so the
     * dialog knows which step to resume from.
     */
    private void onAddPhotoError(Photo photo) {
        // Listeners are removed before cancel, so the cancel's end callback cannot reach
        // completeAnimation.
        if (polaroidAnimator != null) {
            polaroidAnimator.removeAllListeners();
            polaroidAnimator.cancel();
        }
        // After the cancel above the animator is not running, so hidePolaroid goes ahead unless no
        // overlay was ever built.
        hidePolaroid(mBinding.includeOverlayLoader.rootPhotoLayout);
        // The arc is made on the first measure, which an error in onResume comes before.
        mBinding.includeOverlayLoader.fabProgressCircle.post(() -> mBinding.includeOverlayLoader.fabProgressCircle.hide());
        Drawable errorDrawable = ContextCompat.getDrawable(this, R.drawable.ic_close_24dp);
        ViewUtil.setColourFilter(errorDrawable, R.color.white);
        mBinding.includeOverlayLoader.fab.setImageDrawable(errorDrawable);
        updateProgressText(getString(R.string.str_lbl_post_failed));
        mBinding.includeOverlayLoader.fab.setEnabled(false);
        enableActivity();
        // Makes the next onResume take the retry branch, for example after a pause while the
        // dialog is open.
        serviceFailed = true;
        showAddPhotoRetryDialog(photo);
    }

    /**
     * Returns RESULT_CANCELED. For a new photo the result also carries ADD_PHOTO_KEY = 2 and the
     * original file path, so the caller can find the image again.
     */
    private void cancelAddPhoto() {
        Intent intent = new Intent();
        if (isEditing) {
            setResult(Activity.RESULT_CANCELED, intent);
        } else {
            intent.putExtra("ADD_PHOTO_KEY", 2);
            intent.putExtra("FILE_PATH_KEY", photoPath);
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    /**
     * Retry resumes at the first false entry in serviceMap; cancel undoes the earlier steps that
     * entry implies.
     */
    private void showAddPhotoRetryDialog(Photo photo) {
        showPopupMessage(null, getString(R.string.str_msg_add_photo_failed), getString(R.string.str_button_retry), (dialog, which) -> {
            dialog.dismiss();
            retryAddingPhotoProcess(photo);
        }, getString(R.string.str_button_cancel), (dialog, which) -> {
            dialog.dismiss();
            cancelAddingPhotoProcess(photo.photoId);
        });
    }

    /**
     * Slides layoutSelection up from an offset equal to its own height to 0 and clicks the fab as
     * it starts, so the progress arc appears. The work is posted because the height is 0 until
     * layout. polaroidAnimator is assigned only when the posted runnable runs, so the null check
     * guards only against building a second animator after that.
     */
    private void showPolaroid(final View viewToShow) {
        if (polaroidAnimator == null) {
            Drawable uploadDrawable = ContextCompat.getDrawable(this, R.drawable.ic_upload_24dp);
            ViewUtil.setColourFilter(uploadDrawable, R.color.white);
            mBinding.includeOverlayLoader.fab.setImageDrawable(uploadDrawable);
            updateProgressText(getString(R.string.str_lbl_posting_photo));
            viewToShow.setVisibility(View.VISIBLE);
            mBinding.includeOverlayLoader.layoutSelection.setVisibility(View.VISIBLE);
            mBinding.includeOverlayLoader.layoutSelection.post(new Runnable() {
                @Override
                public void run() {
                    final float height = mBinding.includeOverlayLoader.layoutSelection.getHeight();
                    polaroidAnimator = ObjectAnimator.ofFloat(mBinding.includeOverlayLoader.layoutSelection, "translationY", height, 0);
                    // Longer when there are more services: 3, 4 or 5 entries give 11, 12 or 13
                    // seconds, and any other count gives 10 seconds.
                    polaroidAnimator.setDuration(getStandardAnimationDuration());
                    polaroidAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            viewToShow.setVisibility(View.VISIBLE);
                            mBinding.includeOverlayLoader.layoutSelection.setVisibility(View.VISIBLE);
                            // Triggers the click listener set in initView, which shows the
                            // progress arc.
                            mBinding.includeOverlayLoader.fab.performClick();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // If the upload has already finished, the fade starts now; otherwise
                            // the step that finishes later calls completeAnimation itself.
                            completeAnimation();
                        }
                    });
                    polaroidAnimator.start();
                }
            });
        }
    }

    /**
     * Called both when the slide-in ends and when a step succeeds. It starts the fade only once
     * isUploadComplete is set, the slide-in has stopped and the activity is in the foreground, so
     * whichever of these happens last starts it. A call made while paused is picked up by the last
     * branch of onResume.
     */
    private void completeAnimation() {
        if (isUploadComplete && polaroidAnimator != null && !polaroidAnimator.isRunning() && mIsActive) {
            fadeInImage(mBinding.includeOverlayLoader.processedPhoto);
        }
    }

    /**
     * Slides layoutSelection back down, then hides it and the given view, and sets
     * polaroidAnimator to null so the next showPolaroid builds a new animator. Does nothing while
     * the slide-in is still running or when no animator exists.
     */
    private void hidePolaroid(final View viewToHide) {
        if (polaroidAnimator == null || polaroidAnimator.isRunning()) {
            return;
        }
        mBinding.includeOverlayLoader.layoutSelection.post(new Runnable() {
            @Override
            public void run() {
                float height = mBinding.includeOverlayLoader.layoutSelection.getHeight();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenHeight = displayMetrics.heightPixels;
                Point locationOnScreen = ViewUtil.getLocationOnScreen(mBinding.includeOverlayLoader.layoutSelection);
                // Start offset is the panel height minus the screen space below the panel's top.
                // For a height of 800, a screen 1920 tall and a top at y 1400: 800 − (1920 − 1400)
                // = 280, so translationY goes from 280 to 800.
                float overlayHeight = height - (screenHeight - locationOnScreen.y);
                polaroidAnimator.removeAllListeners();
                isPolaroidHiding = true;
                polaroidAnimator = ObjectAnimator.ofFloat(mBinding.includeOverlayLoader.layoutSelection, "translationY", overlayHeight, height);
                // Half the slide-in duration, for example 6000 ms when the map holds four entries.
                polaroidAnimator.setDuration(getStandardAnimationDuration() / 2);
                polaroidAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mBinding.includeOverlayLoader.layoutSelection.setY(locationOnScreen.y);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        viewToHide.setVisibility(View.GONE);
                        mBinding.includeOverlayLoader.layoutSelection.setVisibility(View.GONE);
                        polaroidAnimator = null;
                        isPolaroidHiding = false;
                    }
                });
                polaroidAnimator.start();
            }
        });
    }

    /**
     * Works out a duration from how far the flow got. A null map gives 10 s, a failed run gives
     * the standard duration, and otherwise the first false step picks a case that subtracts time
     * for the later steps. serviceCount subtracts that step's ServiceProcesses value from the map
     * size. With no false entry, getLastFailedService returns −1, serviceCount becomes size + 1,
     * and the default case returns 10000.
     */
    private int getAnimationDuration() {
        if (serviceMap == null) {
            return 10000;
        }

        if (serviceFailed) {
            return getStandardAnimationDuration();
        }

        int lastFailedService = getLastFailedService();

        int serviceCount = serviceMap.size() - lastFailedService;

        switch (lastFailedService) {
            case ServiceProcesses.ADD_PHOTO:
                return getStandardAnimationDuration();
            case ServiceProcesses.UPDATE_PHOTO:
                return getStandardAnimationDuration();
            case ServiceProcesses.UPDATE_USER_WITH_PHOTO:
                return getStandardAnimationDuration() - 1000;
            case ServiceProcesses.ADD_PHOTO_LOCATION:
                return getStandardAnimationDuration() - 2000;
            case ServiceProcesses.UPLOAD_PHOTO:
                return getStandardAnimationDuration() - (1000 * serviceCount);
            case ServiceProcesses.UPLOAD_FACEBOOK:
                return getStandardAnimationDuration() - (9000 + (1000 * serviceCount));
            case ServiceProcesses.UPLOAD_INSTAGRAM:
                return getStandardAnimationDuration() - (10000 + (1000 * serviceCount));
            case ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE:
                return getStandardAnimationDuration();
            default:
                return 10000;
        }
    }

    /**
     * Needs a non-null serviceMap. Sizes 3, 4 and 5 give 11000, 12000 and 13000 ms; any other
     * size, including 0 or 6, gives 10000 ms.
     */
    private int getStandardAnimationDuration() {
        switch (serviceMap.size()) {
            case 3:
                return 11000;
            case 4:
                return 12000;
            case 5:
                return 13000;
        }
        return 10000;
    }

    /**
     * Fades in the processed photo and sets its content as the fade starts: the decoded mPhotoData
     * for an edit, or the file at photoPath loaded by Glide with 20 px rounded corners for an add.
     * When the fade ends it sets mPhotoLoaded and either starts Facebook publishing or goes to the
     * final step.
     */
    private void fadeInImage(final ImageView imageView) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isEditing) {
                    if (mPhotoData != null) {
                        // decodeByteArray returns null for bytes it cannot decode, and the view is
                        // then left empty.
                        Bitmap photo = BitmapFactory.decodeByteArray(mPhotoData, 0, mPhotoData.length);
                        mBinding.includeOverlayLoader.processedPhoto.setImageBitmap(photo);
                    }
                } else {
                    if (photoPath != null) {
                        Uri uri = Uri.parse(photoPath);
                        GlideApp
                                .with(UploadPhotoActivity.this)
                                .load(new File(uri.getPath()))
                                .transform(new RoundedCorners(20))
                                .into(imageView);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPhotoLoaded = true;
                // With Facebook on, the final step waits for the share. Its result brings the
                // activity back through onResume, whose last branch then calls the final step
                // because mPhotoLoaded is now set.
                if (shareFacebook) {
                    if (!isSharing) {
                        updateProgressText(getString(R.string.str_lbl_post_complete));
                        performPublish(FacebookPendingAction.POST_PHOTO);
                    }
                } else {
                    animation.cancel();
                    if (isEditing) {
                        onPhotoUpdated();
                    } else {
                        onPhotoAdded();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Unimplemented
            }
        });
        imageView.startAnimation(fadeInAnimation);
    }

    private void updateProgressText(String text) {
        mBinding.includeOverlayLoader.progressText.setText(text);
    }

    /**
     * Resumes the flow at the first step whose serviceMap entry is false, after making the
     * activity active again and showing the overlay if needed. A slide-out in progress is ended at
     * once; its end listener sets polaroidAnimator to null, so the check below rebuilds the
     * overlay. Does nothing when no entry is false.
     */
    private void retryAddingPhotoProcess(Photo photo) {
        int lastFailedService = getLastFailedService();
        if (lastFailedService == -1) {
            return;
        }
        // Forced true so a step called from a dialog button does not skip itself.
        mIsActive = true;
        if (isPolaroidHiding) {
            polaroidAnimator.end();
        }
        if (polaroidAnimator == null) {
            disableActivity();
            showPolaroid(mBinding.includeOverlayLoader.rootPhotoLayout);
        }
        switch (lastFailedService) {
            case ServiceProcesses.UPDATE_PHOTO:
                addPhotoToDatabase(photo);
                break;
            case ServiceProcesses.ADD_PHOTO:
                addPhotoToDatabase(photo);
                break;
            case ServiceProcesses.UPDATE_USER_WITH_PHOTO:
                updateUserWithPhoto(photo);
                break;
            case ServiceProcesses.ADD_PHOTO_LOCATION:
                addLocationToDatabase(mLocation, photo);
                break;
            case ServiceProcesses.UPLOAD_PHOTO:
                setupPhotoUpload(photo);
                break;
            case ServiceProcesses.UPLOAD_FACEBOOK:
                // Cleared so postFacebookPolaroidPhoto does not return early; pendingAction must
                // still hold POST_PHOTO for anything to run.
                isSharing = false;
                handlePendingAction();
                break;
            case ServiceProcesses.UPLOAD_INSTAGRAM:
                // Set again so onPhotoAdded opens Instagram instead of finishing.
                shareInstagram = true;
                onPhotoAdded();
                break;
            case ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE:
                removeLocationFromDatabase(mLocationIdToRemove);
                break;
        }
    }

    /**
     * Joins four string resources around the id: original-format marker, image prefix, photoId,
     * then the jpg suffix. uploadPhotoFromFile and deleteUploadedPhotos both use it, so they agree
     * on the name.
     */
    private String getFilename(String photoId) {
        return getString(R.string.str_image_format_original) + getString(R.string.str_image_prefix) + photoId + getString(R.string.str_image_type_jpg);
    }

    /**
     * Undoes, according to the first false step, whatever the earlier steps wrote (storage file,
     * photo record, location record), then finishes with RESULT_CANCELED. For the Facebook and
     * Instagram steps the activity is not finished; the flow goes on towards the final step.
     */
    private void cancelAddingPhotoProcess(String photoId) {
        int lastFailedService = getLastFailedService();
        if (lastFailedService == -1) {
            return;
        }
        switch (lastFailedService) {
            case ServiceProcesses.UPDATE_PHOTO:
                cancelAddPhoto();
                break;
            case ServiceProcesses.ADD_PHOTO:
                deleteUploadedPhotos(photoId);
                cancelAddPhoto();
                break;
            case ServiceProcesses.UPDATE_USER_WITH_PHOTO:
                // resetServiceMap sets every entry false before cleanup, so any later
                // getLastFailedService call returns the first step present in its order.
                resetServiceMap();
                deleteUploadedPhotos(photoId);
                removePhotoFromDatabase(photoId);
                cancelAddPhoto();
                break;
            case ServiceProcesses.ADD_PHOTO_LOCATION:
                resetServiceMap();
                deleteUploadedPhotos(photoId);
                removeLocationFromDatabaseHelper(mLocation.locationId);
                removePhotoFromDatabase(photoId);
                cancelAddPhoto();
                break;
            case ServiceProcesses.UPLOAD_PHOTO:
                resetServiceMap();
                deleteUploadedPhotos(photoId);
                if (mLocation != null) {
                    removeLocationFromDatabaseHelper(mLocation.locationId);
                }
                removePhotoFromDatabase(photoId);
                cancelAddPhoto();
                break;
            case ServiceProcesses.UPLOAD_FACEBOOK:
                // With Facebook dropped, running the fade again makes its end call the final step
                // directly.
                shareFacebook = false;
                fadeInImage(mBinding.includeOverlayLoader.processedPhoto);
                break;
            case ServiceProcesses.UPLOAD_INSTAGRAM:
                shareInstagram = true;
                onPhotoAdded();
                break;
            case ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE:
                resetServiceMap();
                removePhotoFromDatabase(photoId);
                cancelAddPhoto();
                break;
        }

    }

    /**
     * Returns the first service, in run order, whose entry is explicitly false, or −1 if there is
     * none; missing keys and true entries are skipped. With UPLOAD_PHOTO true and ADD_PHOTO false
     * it returns ADD_PHOTO, even if later entries are also false.
     */
    private int getLastFailedService() {
        // The services in the order they run (upload, photo, user, location, shares), not the map's order.
        for (int service : new int[]{ServiceProcesses.UPLOAD_PHOTO, ServiceProcesses.ADD_PHOTO, ServiceProcesses.UPDATE_PHOTO, ServiceProcesses.UPDATE_USER_WITH_PHOTO, ServiceProcesses.ADD_PHOTO_LOCATION, ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, ServiceProcesses.UPLOAD_FACEBOOK, ServiceProcesses.UPLOAD_INSTAGRAM}) {
            if (Boolean.FALSE.equals(serviceMap.get(service))) {
                return service;
            }
        }
        return -1;
    }

    /**
     * Sets every entry false through the entry view, which writes straight into the map.
     */
    private void resetServiceMap() {
        for (Map.Entry<Integer, Boolean> entry : serviceMap.entrySet()) {
            entry.setValue(false);
        }
    }

    // Photo DB

    private void addPhotoToDatabase(final Photo photo) {
        // Writes the photo under photos/<photoId> with updatedAt set to the current time in ms, so
        // each retry stamps it again. After success, an add goes on to updateUserWithPhoto. An
        // edit removes the old location, writes the new one, or, if there is neither, sets
        // isUploadComplete. While paused the step only marks itself failed, so onResume runs it
        // again.
        if (!mIsActive) {
            serviceMap.put(ServiceProcesses.ADD_PHOTO, false);
            mStepSkipped = true;
            return;
        }
        showLoader();
        if (isConnected()) {
            photo.updatedAt = new Date().getTime();
            HashMap<String, Object> photoValues = photo.toMap();
            mPhotoReference.child(photo.photoId).setValue(photoValues, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Log.d(TAG, "addPhotoToDatabase:success");
                    serviceMap.put(ServiceProcesses.ADD_PHOTO, true);
                    if (!isEditing) {
                        updateUserWithPhoto(photo);
                    } else {
                        if (mLocationIdToRemove != null) {
                            removeLocationFromDatabase(mLocationIdToRemove);
                        } else {
                            if (mLocation != null) {
                                addLocationToDatabase(mLocation, photo);
                            } else {
                                isUploadComplete = true;
                                completeAnimation();
                            }
                        }
                    }
                } else {
                    Log.w(TAG, "addPhotoToDatabase:failure " + databaseError.getMessage());
                    hideLoader();
                    // Permission errors are recognised by a substring, taken from a string
                    // resource, in the error message; they lead to the cancel-only dialog instead
                    // of retry.
                    if (databaseError.getMessage().contains(getString(R.string.str_msg_permission_denied))) {
                        onPermissionDenied(photo);
                    } else {
                        serviceMap.put(ServiceProcesses.ADD_PHOTO, false);
                        onAddPhotoError(photo);
                    }
                }
            });
        } else {
            hideLoader();
            serviceMap.put(ServiceProcesses.ADD_PHOTO, false);
            onAddPhotoError(photo);
        }
    }

    /**
     * The parameter shadows the field of the same name, so mPhoto below is the argument. Reads the
     * signed-in user's record once, adds photoId → true to photosPosted and writes the whole user
     * map back. It then writes the location if there is one; otherwise it completes, and on an add
     * it relies on isUploadComplete having been set by the storage upload.
     */
    private void updateUserWithPhoto(final Photo mPhoto) {
        if (!mIsActive) {
            serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_PHOTO, false);
            mStepSkipped = true;
            return;
        }
        showLoader();
        if (isConnected()) {
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                return;
            }
            mUserReference.child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d(TAG, "updateUserWithPhoto-getUserFromDatabase:success");
                    final User mUser = dataSnapshot.getValue(User.class);
                    if (mUser != null) {
                        // A user with no posted photos yet has a null map, so one is created
                        // before the put.
                        if (mUser.photosPosted == null) {
                            mUser.photosPosted = new HashMap<>();
                        }
                        mUser.photosPosted.put(mPhoto.photoId, true);
                        HashMap<String, Object> userValues = mUser.toMap();
                        // setValue replaces the whole user node with toMap's output.
                        mUserReference.child(mUser.userId).setValue(userValues, (databaseError, databaseReference) -> {
                            if (databaseError == null) {
                                Log.d(TAG, "updateUserWithPhoto-updateUserFromDatabase:success");
                                serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_PHOTO, true);
                                if (mLocation != null) {
                                    addLocationToDatabase(mLocation, mPhoto);
                                } else {
                                    if (isEditing) {
                                        isUploadComplete = true;
                                        completeAnimation();
                                    } else {
                                        completeAnimation();
                                    }
                                }
                            } else {
                                Log.w(TAG, "updateUserWithPhoto-updateUserFromDatabase:failure no user was found");
                                hideLoader();
                                serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_PHOTO, false);
                                onAddPhotoError(mPhoto);
                            }
                        });
                    } else {
                        Log.w(TAG, "updateUserWithPhoto-getUserFromDatabase:failure no user was found");
                        hideLoader();
                        serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_PHOTO, false);
                        onAddPhotoError(mPhoto);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.w(TAG, "updateUserWithPhoto-getUserFromDatabase:failure " + databaseError.getMessage());
                    hideLoader();
                    serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_PHOTO, false);
                    onAddPhotoError(mPhoto);
                }
            });
        } else {
            hideLoader();
            serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_PHOTO, false);
            onAddPhotoError(mPhoto);
        }
    }

    /**
     * Deletes locations/<id> by writing null. Only the edit path sets isUploadComplete afterwards;
     * it is called from the edit branch of addPhotoToDatabase and from a retry. Errors pass the
     * mPhoto field to onAddPhotoError.
     */
    private void removeLocationFromDatabase(String locationIdToRemove) {
        if (!mIsActive) {
            serviceMap.put(ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, false);
            mStepSkipped = true;
            return;
        }
        showLoader();
        if (isConnected()) {
            mLocationReference.child(locationIdToRemove).setValue(null, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Log.d(TAG, "removeLocationFromDatabase:success");
                    serviceMap.put(ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, true);
                    if (isEditing) {
                        isUploadComplete = true;
                        completeAnimation();
                    }
                } else {
                    Log.w(TAG, "removeLocationFromDatabase:failure " + databaseError.getMessage());
                    hideLoader();
                    serviceMap.put(ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, false);
                    onAddPhotoError(mPhoto);
                }
            });
        } else {
            hideLoader();
            serviceMap.put(ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, false);
            onAddPhotoError(mPhoto);
        }
    }

    /**
     * Both parameters shadow the fields of the same names. Writes the location under its own id;
     * on success an edit sets isUploadComplete before completeAnimation, while an add relies on
     * the flag set by the upload.
     */
    private void addLocationToDatabase(final Location mLocation, final Photo mPhoto) {
        if (!mIsActive) {
            serviceMap.put(ServiceProcesses.ADD_PHOTO_LOCATION, false);
            mStepSkipped = true;
            return;
        }
        showLoader();
        if (isConnected()) {
            HashMap<String, Object> locationValues = mLocation.toMap();
            mLocationReference.child(mLocation.locationId).setValue(locationValues, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Log.d(TAG, "addLocationToDatabase:success");
                    serviceMap.put(ServiceProcesses.ADD_PHOTO_LOCATION, true);
                    if (isEditing) {
                        isUploadComplete = true;
                        completeAnimation();
                    } else {
                        completeAnimation();
                    }
                } else {
                    Log.w(TAG, "addLocationToDatabase:failure " + databaseError.getMessage());
                    hideLoader();
                    serviceMap.put(ServiceProcesses.ADD_PHOTO_LOCATION, false);
                    onAddPhotoError(mPhoto);
                }
            });
        } else {
            hideLoader();
            serviceMap.put(ServiceProcesses.ADD_PHOTO_LOCATION, false);
            onAddPhotoError(mPhoto);
        }
    }

    // Photo Storage

    private void setupPhotoUpload(Photo photo) {
        // Unlike the database steps, this returns without marking anything while paused. Otherwise
        // it reads the full bitmap through the content resolver, points the storage reference at
        // photos/<photoId> and uploads; a read failure marks UPLOAD_PHOTO failed.
        if (!mIsActive) {
            return;
        }
        Uri uri = Uri.fromFile(new File(photoPath));
        try {
            Bitmap thumb720 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            mPhotoStorageReference = FirebaseStorage.getInstance(getString(R.string.str_storage_bucket)).getReference(getString(R.string.str_fb_ref_photos)).child(photo.photoId);
            uploadPhotoFromFile(thumb720, photo);
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.log(e.getMessage());
            serviceMap.put(ServiceProcesses.UPLOAD_PHOTO, false);
            onAddPhotoError(photo);
        }
    }

    /**
     * Uploads the 720×720 JPEG to photos/<photoId>/<filename>. Success needs a non-null upload
     * session URI in the snapshot; then UPLOAD_PHOTO is marked done, isUploadComplete is set so
     * completeAnimation can fade in, and the photo record is written.
     */
    private void uploadPhotoFromFile(Bitmap thumb, Photo photo) {
        if (!mIsActive) {
            return;
        }
        showLoader();
        if (isConnected()) {
            mPhotoStorageReference.child(getFilename(photo.photoId)).putBytes(getBitmapByteData(thumb).toByteArray()).addOnSuccessListener(taskSnapshot -> {
                Uri downloadUri = taskSnapshot.getUploadSessionUri();
                if (downloadUri != null) {
                    Log.d(TAG, "uploadPhotosComplete:success");
                    serviceMap.put(ServiceProcesses.UPLOAD_PHOTO, true);
                    isUploadComplete = true;
                    addPhotoToDatabase(photo);
                } else {
                    Log.w(TAG, "uploadPhotoFromFile:failure");
                    hideLoader();
                    serviceMap.put(ServiceProcesses.UPLOAD_PHOTO, false);
                    onAddPhotoError(photo);
                }
            }).addOnFailureListener(exception -> {
                Log.w(TAG, "uploadPhotoFromFile:failure");
                hideLoader();
                serviceMap.put(ServiceProcesses.UPLOAD_PHOTO, false);
                onAddPhotoError(photo);
            }).addOnProgressListener(taskSnapshot -> {
                // 150000 of 600000 bytes gives 25.0. The value is only printed and never shown in
                // the UI.
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                System.out.println("Upload is " + progress + "% done");
            }).addOnPausedListener(taskSnapshot -> Log.d(TAG, "uploadPhotoFromFile:paused"));
        } else {
            hideLoader();
            serviceMap.put(ServiceProcesses.UPLOAD_PHOTO, false);
            onAddPhotoError(photo);
        }
    }

    // Clean up photo

    private void removePhotoFromDatabase(String photoId) {
        // Cleanup used by cancel: without a connection it does nothing, and the outcome is only
        // logged.
        if (!isConnected()) {
            return;
        }
        mPhotoReference.child(photoId).setValue(null, (databaseError, databaseReference) -> {
            if (databaseError == null) {
                Log.d(TAG, "removePhotoFromDatabase:success");
            } else {
                Log.w(TAG, "removePhotoFromDatabase:failure");
            }
        });
    }

    /**
     * Same delete as removeLocationFromDatabase, but it touches no serviceMap entry and no UI, and
     * it only logs the result.
     */
    private void removeLocationFromDatabaseHelper(String locationId) {
        if (!isConnected()) {
            return;
        }
        mLocationReference.child(locationId).setValue(null, (databaseError, databaseReference) -> {
            if (databaseError == null) {
                Log.d(TAG, "removeLocationFromDatabaseHelper:success");
            } else {
                Log.w(TAG, "removeLocationFromDatabaseHelper:failure " + databaseError.getMessage());
            }
        });
    }

    /**
     * Rebuilds the file reference photos/<photoId>/<filename> used by uploadPhotoFromFile and
     * deletes that file, replacing mPhotoStorageReference with the file reference. Failures are
     * logged and sent to Crashlytics.
     */
    private void deleteUploadedPhotos(String photoId) {
        String filename = getFilename(photoId);
        mPhotoStorageReference = FirebaseStorage.getInstance(getString(R.string.str_storage_bucket)).getReference(getString(R.string.str_fb_ref_photos)).child(photoId).child(filename);
        mPhotoStorageReference.delete().addOnSuccessListener(aVoid -> Log.d(TAG, "deleteUploadedPhotos:success")).addOnFailureListener(exception -> {
            Log.w(TAG, "deleteUploadedPhotos:failure");
            Crashlytics.logException(exception);
        });
    }

    // Facebook

    private void initFacebookSharing() {
        // Creates the CallbackManager and registers the login callback on the shared LoginManager.
        // After a successful login, a checked login clears the pending action and an ordinary
        // login sets POST_PHOTO. If no profile is loaded yet, a ProfileTracker waits for it and
        // then calls handlePendingAction.
        Log.d(TAG, "Facebook : initFacebookSharing");

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "Facebook login:success");

                if (Profile.getCurrentProfile() == null) {
                    ProfileTracker mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            // Stops after the first change, so the callback runs only once.
                            this.stopTracking();
                            Profile.setCurrentProfile(currentProfile);
                            if (attemptCheckedLogin) {
                                attemptCheckedLogin = false;
                                if (pendingAction != FacebookPendingAction.NONE) {
                                    pendingAction = FacebookPendingAction.NONE;
                                }
                            } else {
                                if (pendingAction != FacebookPendingAction.POST_PHOTO) {
                                    pendingAction = FacebookPendingAction.POST_PHOTO;
                                }
                            }
                            handlePendingAction();
                        }
                    };
                    mProfileTracker.startTracking();
                } else {
                    Log.v("facebook - profile", Profile.getCurrentProfile().getFirstName());

                    if (attemptCheckedLogin) {
                        attemptCheckedLogin = false;
                        if (pendingAction != FacebookPendingAction.NONE) {
                            pendingAction = FacebookPendingAction.NONE;
                        }
                    } else {
                        if (pendingAction != FacebookPendingAction.POST_PHOTO) {
                            pendingAction = FacebookPendingAction.POST_PHOTO;
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                Log.w(TAG, "Facebook login:cancelled");
                if (pendingAction != FacebookPendingAction.NONE) {
                    pendingAction = FacebookPendingAction.NONE;
                }
                // Cancelling login turns Facebook sharing off without marking a failed step.
                shareFacebook = false;
            }

            @Override
            public void onError(FacebookException error) {
                Log.w(TAG, "Facebook login:failure " + error.getMessage());
                shareFacebook = false;

                // For a checked login, an error only logs out on an authorization failure. For an
                // ordinary login, the Facebook step is marked failed and the retry dialog opens.
                // Either way the message is shown.
                if (attemptCheckedLogin) {
                    if (error instanceof FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                    }
                } else {
                    if (pendingAction != FacebookPendingAction.NONE && error instanceof FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                        pendingAction = FacebookPendingAction.NONE;
                    }
                    serviceMap.put(ServiceProcesses.UPLOAD_FACEBOOK, false);
                    onAddPhotoError(mPhoto);
                }
                showNotificationMessage(error.getMessage());
            }
        });
    }

    /**
     * Clears pendingAction before acting, so a later call cannot run the same action twice.
     */
    private void handlePendingAction() {
        FacebookPendingAction previousPendingAction = pendingAction;
        pendingAction = FacebookPendingAction.NONE;
        switch (previousPendingAction) {
            case NONE:
                break;
            case POST_PHOTO:
                postFacebookPolaroidPhoto();
                break;
        }
    }

    /**
     * With a current token the action runs at once; otherwise login starts, and the login callback
     * sets POST_PHOTO when it succeeds.
     */
    private void performPublish(FacebookPendingAction pendingPublishAction) {
        if (AccessToken.getCurrentAccessToken() != null) {
            pendingAction = pendingPublishAction;
            handlePendingAction();
        } else {
            LoginManager.getInstance().logInWithPublishPermissions(this, Collections.singletonList("public_profile"));
        }
    }

    // The share dialog answers through onActivityResult; onResume, which follows, goes on with onPhotoAdded.
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d(TAG, "Photo has successfully been shared to Facebook");
            updateProgressText(getString(R.string.str_lbl_finalising_upload));
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_share), getString(R.string.str_fb_value_facebook), mPhoto.photoId);
            // Only success marks UPLOAD_FACEBOOK done; cancel and error leave that entry unchanged
            // and only clear isSharing.
            serviceMap.put(ServiceProcesses.UPLOAD_FACEBOOK, true);
            isSharing = false;
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "Photo sharing to Facebook has been cancelled");
            updateProgressText(getString(R.string.str_lbl_finalising_upload));
            showNotificationMessage(getString(R.string.str_msg_share_photo_cancelled));
            isSharing = false;
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(TAG, String.format("Error: %s", error.toString()));
            updateProgressText(getString(R.string.str_lbl_finalising_upload));
            showNotificationMessage(getString(R.string.str_msg_share_photo_failed));
            isSharing = false;
        }
    };

    /**
     * Shares the rendered overlay, not the raw file, through a ShareDialog, registering
     * shareCallback on the CallbackManager that onActivityResult feeds. If the dialog cannot show,
     * the flow goes straight to onPhotoAdded. Without a token it records POST_PHOTO and starts
     * login, whose callback returns here through handlePendingAction. Any exception opens the
     * error dialog.
     */
    private void postFacebookPolaroidPhoto() {
        if (isSharing) {
            return;
        }
        isSharing = true;
        showLoader();
        try {
            if (AccessToken.getCurrentAccessToken() != null) {
                updateProgressText(getString(R.string.str_lbl_conntecting_to_facebook));
                Bitmap fullBitmap = ImageUtil.getBitmapFromView(mBinding.includeOverlayLoader.rootPhotoLayout);
                SharePhoto fbPhoto = new SharePhoto.Builder().setBitmap(fullBitmap).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(fbPhoto).build();
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.registerCallback(callbackManager, shareCallback);
                if (shareDialog.canShow(content)) {
                    shareDialog.show(content);
                } else {
                    showNotificationMessage(getString(R.string.str_msg_share_photo_failed));
                    onPhotoAdded();
                }
            } else {
                pendingAction = FacebookPendingAction.POST_PHOTO;
                LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
            }
        } catch (Exception e) {
            Crashlytics.log(e.getMessage());
            System.gc();
            onAddPhotoError(mPhoto);
        }
    }

    /**
     * Shares the original image file instead of the overlay, using the same dialog and callback.
     * Without the public_profile permission it records POST_PHOTO and starts login; a failure to
     * read the image is only logged.
     */
    private void postFacebookStandardPhoto() {
        showLoader();
        Uri uri = Uri.fromFile(new File(photoPath));
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (hasPublishPermission()) {
                SharePhoto fbPhoto = new SharePhoto.Builder().setBitmap(bitmap).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(fbPhoto).build();
                ShareDialog shareDialog = new ShareDialog(UploadPhotoActivity.this);
                shareDialog.registerCallback(callbackManager, shareCallback);
                shareDialog.show(content);
            } else {
                pendingAction = FacebookPendingAction.POST_PHOTO;
                LoginManager.getInstance().logInWithReadPermissions(UploadPhotoActivity.this, Collections.singletonList("public_profile"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * True only when a token exists and its granted permissions include public_profile.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("public_profile");
    }

    // Instagram

    private void createInstagramIntent(String type, String mediaPath) {
        // Sends the saved image to the Instagram package with ACTION_SEND and a file URI. It
        // starts for result with code 16 so onActivityResult can tell this result apart from
        // Facebook's.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.instagram.android");
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mediaPath)));
        try {
            startActivityForResult(shareIntent, 16);
        } catch (ActivityNotFoundException e) {
        }
    }
}
