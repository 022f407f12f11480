/*
 * Lets the signed-in user add a photo for the day. It asks Firebase Realtime Database for the key
 * of the user's most recently posted photo, loads that photo, and compares its creation time with
 * today. Depending on the result it either shows a message or reveals a boom menu that offers
 * gallery or camera. Each menu choice passes runtime permission checks before it launches a picker
 * or camera intent. onActivityResult decodes the returned image to confirm it can be read, then
 * hands its URI to startCropActivity. The upload check runs again on resume, on retry and on pager
 * refresh.
 */
package za.co.jalvenex.photoaday.view.fragment.photo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.OnBoomListener;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.BaseStatePagerAdapter;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.app.helper.CameraHelper;
import za.co.jalvenex.photoaday.app.helper.ImageHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.FragmentPhotoBinding;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.util.BoomButtonBuilderManagerUtil;

import static android.app.Activity.RESULT_CANCELED;

/**
 * Implements RefreshData so the state pager adapter can trigger refresh, which reruns the same
 * upload check as onResume.
 */
public class PhotoFragment extends AbstractFragment implements BaseStatePagerAdapter.RefreshData {
    public static final String TAG = "PhotoFragment";

    /**
     * Activity request codes, compared only in onActivityResult to tell a gallery pick from a
     * camera capture.
     */
    private static final int  REQUEST_IMAGE_CAMERA                              = 6;
    private static final int  REQUEST_IMAGE_GALLERY                             = 5;
    /**
     * Permission request codes for onRequestPermissionsResult; the gallery and camera codes
     * re-enter their action once granted, while REQUEST_WRITE_STORAGE triggers nothing.
     */
    private static final int  REQUEST_WRITE_STORAGE                             = 98;
    private static final int  PERMISSION_TAKE_PHOTO_FROM_GALLERY                = 99;
    private static final int  PERMISSION_TAKE_PHOTO_FROM_CAMERA                 = 100;
    /**
     * Bundle key under which imageUri survives fragment recreation while the camera app is in
     * front.
     */
    private static final String IMAGE_URI_KEY = "IMAGE_URI_KEY";

    private FirebaseAuth mAuth;
    /**
     * Assigned in initFirebaseReferences during onCreateView, so they are set before onResume
     * calls checkIfPhotoUploaded.
     */
    private DatabaseReference mPhotoReference;
    private DatabaseReference mUserReference;

    private FragmentPhotoBinding mBinding;

    /**
     * Output location handed to the camera via EXTRA_OUTPUT; the camera result intent is not read
     * for it, so this field is the only link between launch and result.
     */
    private Uri imageUri;

    public PhotoFragment()
    { }

    public static PhotoFragment newInstance() {

        return new PhotoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated before initView, which adds builders to mBinding.bmb and so needs the binding.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo, container, false);
        initView();
        initFirebaseReferences();
        // Restores the camera output URI only when one was saved; otherwise the field keeps its
        // current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable(IMAGE_URI_KEY) != null) {
                imageUri = savedInstanceState.getParcelable(IMAGE_URI_KEY);
            }
        }
        return mBinding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_add_photo));
        // Rechecked on every resume so that returning from a completed upload hides the menu
        // without a manual refresh.
        checkIfPhotoUploaded();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Watches the fragment for leaks only when the resource flag is true; requireNonNull
        // throws if the application returns no watcher.
        if(getResources().getBoolean(R.bool.use_leak_canary)) {
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_TAKE_PHOTO_FROM_GALLERY: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission granted, open the gallery.
                    selectPhotoFromGallery();
                }
                break;
            }
            // Calling takePhotoFromCamera again after a camera grant may lead to a second request,
            // this time for storage, before the camera opens.
            case PERMISSION_TAKE_PHOTO_FROM_CAMERA:
            {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission granted, open the camera.
                    takePhotoFromCamera();
                }
                break;
            }
            // A storage grant relaunches nothing, so the camera flow continues only when the user
            // taps the camera button again.
            case REQUEST_WRITE_STORAGE:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0)
                {
                    int grantResult = grantResults[0];
                }
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        //Save imageUri
        outState.putParcelable(IMAGE_URI_KEY, imageUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only cancellation returns early; every other result code is processed as a success.
        if (resultCode == RESULT_CANCELED)
            return;

        if (requestCode == REQUEST_IMAGE_GALLERY) {
            if (data != null) {
                // The gallery URI comes from the result intent into a local that shadows the
                // field, leaving the camera URI untouched.
                Uri imageUri = data.getData();
                Bitmap imageBitmap;

                try {
                    // With no context attached, the result is dropped silently and no message is
                    // shown.
                    if(getContext() != null) {
                        // The full bitmap is decoded only to prove the image is readable; it is
                        // discarded and only the URI goes on to cropping.
                        imageBitmap = MediaStore.Images.Media
                                .getBitmap(getContext().getContentResolver(), imageUri);

                        if (imageBitmap != null) {
                            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_gallery), null);
                            startCropActivity(imageUri);
                        } else {
                            showNotificationMessage(getString(R.string.str_msg_gallery_failed));
                        }
                    }
                } catch (IOException ex) {
                    Log.w(TAG, ex);
                    Crashlytics.log(ex.getMessage());
                    showNotificationMessage(getString(R.string.str_msg_gallery_failed));
                }
            }
        } else {
            // Any request code other than gallery reaches this branch, but only the camera code
            // acts; any exception, not just IOException, ends in the camera-failed message.
            try {
                if (requestCode == REQUEST_IMAGE_CAMERA) {
                    Bitmap imageBitmap;

                    if(getContext() != null) {
                        // Reads the field set in takePhotoFromCamera or restored in onCreateView,
                        // because the camera wrote its image to that URI.
                        imageBitmap = MediaStore.Images.Media
                                .getBitmap(getContext().getContentResolver(), imageUri);

                        if (imageBitmap != null) {
                            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_camera), null);
                            startCropActivity(imageUri);
                        } else {
                            showNotificationMessage(getString(R.string.str_msg_camera_failed));
                        }
                    }
                }
            } catch (Exception ex) {
                Log.w(TAG, ex);
                Crashlytics.log(ex.getMessage());
                showNotificationMessage(getString(R.string.str_msg_camera_failed));
            }
        }
    }

    @Override
    public void showLoader() {
        // Hides the menu while loading; hideLoader does not restore it, so each completion branch
        // must set its visibility explicitly.
        mBinding.bmb.setVisibility(View.GONE);
        mBinding.setShowLoader(true);
    }

    @Override
    public void hideLoader() {
        mBinding.setShowLoader(false);
    }

    @Override
    public void onRetry() {
        // Retry simply repeats the full two-step database lookup, including the connectivity
        // check.
        checkIfPhotoUploaded();
    }

    @Override
    public void refresh() {
        checkIfPhotoUploaded();
    }


    private void initView()
    {
        // Adds one builder per piece of the current piece-place layout, so the button count always
        // matches the layout.
        for (int i = 0; i < mBinding.bmb.getPiecePlaceEnum().pieceNumber(); i++)
            mBinding.bmb.addBuilder(BoomButtonBuilderManagerUtil.getSquareSimpleCircleButtonBuilder());

        mBinding.bmb.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onClicked(int index, BoomButton boomButton) {
                // Button 0 opens the gallery and button 1 the camera; any further index does
                // nothing.
                switch (index) {
                    case 0:
                        selectPhotoFromGallery();
                        break;
                    case 1:
                        takePhotoFromCamera();
                        break;
                }
            }

            @Override
            public void onBackgroundClick() {

            }

            @Override
            public void onBoomWillShow() {

            }

            @Override
            public void onBoomDidShow() {

            }

            @Override
            public void onBoomWillHide() {

            }

            @Override
            public void onBoomDidHide() {

            }
        });
    }

    private void initFirebaseReferences() {
        mAuth = FirebaseAuth.getInstance();
        // Both references share one database URL resource and point at the photos and users nodes
        // respectively.
        mPhotoReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_photos));
        mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_users));
    }

    private void takePhotoFromCamera() {
        // Camera hardware is checked first; a missing context or missing camera shows the
        // unavailable popup instead.
        if (getContext() != null && CameraHelper.checkCameraHardware(getContext())) {
            // Permissions are requested one at a time, camera first and then storage; each request
            // ends this call, and the capture intent starts only once both are held.
            if ((getActivity() != null && !((AbstractActivity) getActivity()).hasPermission(android.Manifest.permission.CAMERA))) {
                requestPermissions(
                        new String[]{android.Manifest.permission.CAMERA},
                        PERMISSION_TAKE_PHOTO_FROM_CAMERA);
            } else if(!((AbstractActivity) getActivity()).hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_STORAGE);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The URI is assigned before launch so onActivityResult and onSaveInstanceState
                // can find the captured file.
                imageUri = ImageHelper.getOutputMediaFileUri(ImageHelper.MEDIA_TYPE_IMAGE, ImageHelper.POSTED_DIRECTORY);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_IMAGE_CAMERA);
            }
        } else {
            showPopupMessage(null, getString(R.string.str_msg_camera_unavailable));
        }
    }

    private void selectPhotoFromGallery() {
            // If no activity is attached, the permission check is skipped and the picker intent is
            // started directly.
            if (getActivity() != null && !((AbstractActivity)getActivity()).hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_TAKE_PHOTO_FROM_GALLERY);
            } else {
                // ACTION_PICK on the external images collection returns the chosen item's content
                // URI in the result data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_IMAGE_GALLERY);
            }
    }

    /*****************************************************************************
     * Get the key of the latest posted photo from the user's profile,
     * then get that photo from the photos table
     ****************************************************************************/
    private void checkIfPhotoUploaded() {

        showLoader();

        // When offline, the code shows the already-uploaded message and hides the menu, so no
        // upload can start.
        if (isConnected()) {
            if (mAuth.getCurrentUser() != null) {
                // limitToLast(1) on the user's posted-photos node returns only the entry with the
                // greatest key, which serves as the latest photo id.
                mUserReference.child(mAuth.getCurrentUser().getUid())
                        .child(getString(R.string.str_fb_ref_photos_posted))
                        .limitToLast(1)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                Log.d(TAG, "checkIfPhotoUploaded - getUserFromDatabase:success");

                                String latestKey = null;
                                if (dataSnapshot.exists()) {
                                    Map<String, Object> lastPhoto = (Map<String, Object>) dataSnapshot.getValue();

                                    if (lastPhoto != null) {
                                        // The map holds at most one entry, so the loop leaves
                                        // latestKey as that single key; for {k1: value} it becomes
                                        // k1, and the value itself is ignored.
                                        for (Map.Entry<String, Object> entry : lastPhoto.entrySet()) {
                                            latestKey = entry.getKey();
                                        }

                                        if (latestKey != null) {
                                            mPhotoReference.child(latestKey)
                                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                            Log.d(TAG, "checkIfPhotoUploaded - getPhotoFromDatabase:success");
                                                            // Guards against a callback arriving after the
                                                            // fragment is detached, when getString and the
                                                            // binding should not be used.
                                                            if (isAdded()) {
                                                                hideLoader();

                                                                Photo photo = snapshot.getValue(Photo.class);
                                                                if (photo != null) {
                                                                    mBinding.setVisible(true);

                                                                    // isToday compares the stored millisecond timestamp
                                                                    // with the device's current day; a photo posted
                                                                    // earlier today hides the menu, while one from
                                                                    // yesterday shows it with the take-photo message.
                                                                    if(DateUtils.isToday(photo.getCreatedAtLong())) {
                                                                        mBinding.includeNoDataLayout.setMessage(getString(R.string.str_lbl_photo_already_uploaded));
                                                                        mBinding.bmb.setVisibility(View.GONE);
                                                                    } else {
                                                                        mBinding.includeNoDataLayout.setMessage(getString(R.string.str_lbl_upload_take_photo));
                                                                        mBinding.bmb.setVisibility(View.VISIBLE);
                                                                    }
                                                                } else {
                                                                    // A key that points to no photo record is treated
                                                                    // the same as never having posted, so the menu is
                                                                    // offered.
                                                                    mBinding.setVisible(true);
                                                                    mBinding.includeNoDataLayout.setMessage(getString(R.string.str_lbl_upload_take_photo));
                                                                    mBinding.bmb.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError error) {
                                                            // A failed photo read is handled like an upload
                                                            // already made today, with the menu hidden.
                                                            Log.w(TAG, "checkIfPhotoUploaded - getPhotoFromDatabase:failure " + error.getMessage());
                                                            if (isAdded()) {
                                                                hideLoader();
                                                                mBinding.setVisible(true);
                                                                mBinding.includeNoDataLayout.setMessage(getString(R.string.str_lbl_photo_already_uploaded));
                                                                mBinding.bmb.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                } else {
                                    // A user with no posted photos gets the take-photo message and
                                    // a visible menu.
                                    if (isAdded()) {
                                        hideLoader();
                                        mBinding.setVisible(true);
                                        mBinding.includeNoDataLayout.setMessage(getString(R.string.str_lbl_upload_take_photo));
                                        mBinding.bmb.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                // A failed user read also shows the already-uploaded message and
                                // hides the menu, matching the offline branch.
                                Log.w(TAG, "checkIfPhotoUploaded - getUserFromDatabase:failure " + error.getMessage());

                                if (isAdded()) {
                                    hideLoader();
                                    mBinding.setVisible(true);
                                    mBinding.includeNoDataLayout.setMessage(getString(R.string.str_lbl_photo_already_uploaded));
                                    mBinding.bmb.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        } else {
            if (isAdded()) {
                hideLoader();
                mBinding.setVisible(true);
                mBinding.includeNoDataLayout.setMessage(getString(R.string.str_lbl_photo_already_uploaded));
                mBinding.bmb.setVisibility(View.GONE);
            }
        }
    }
}
