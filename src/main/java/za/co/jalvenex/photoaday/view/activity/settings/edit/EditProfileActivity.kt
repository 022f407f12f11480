/*
 * Lets the signed-in user edit their full name, username, biography and profile photo. A username
 * edit is looked up once typing pauses (UsernameTextWatcher and UsernameCheckTask call
 * checkIfUsernameExists), against the usernameSearch of the other users. A photo picked from the
 * gallery is cropped and, on save, uploaded to storage beside the user's other images;
 * UploadSuccessListener then runs onUserPhotoUpdated and onUpdateUserFullDetails, which writes
 * users/<uid>. The caller gets RESULT_OK with IS_USER_UPDATE_REQUIRED_KEY and the edited user
 * under USER_KEY. Back offers to discard the changes, as in the other edit screens.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.common.base.Strings
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File
import java.util.Date
import java.util.Timer
import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity
import za.co.jalvenex.photoaday.databinding.ActivityEditProfileBinding
import za.co.jalvenex.photoaday.databinding.DiscardChangesSheetBinding
import za.co.jalvenex.photoaday.model.User
import za.co.jalvenex.photoaday.view.activity.register.FirebaseCharacterFilter

/**
 * Edit profile user interface activity class.
 */
class EditProfileActivity : AbstractActivity(), View.OnClickListener {

    internal var mBinding: ActivityEditProfileBinding? = null
    /**
     * The pending username lookup; UsernameTextWatcher cancels it and schedules a new one on
     * every edit.
     */
    internal var timer: Timer? = null
    /**
     * True until the binding has put the current username in the field, a change that is not
     * looked up.
     */
    internal var firstTime = true
    private var mUser: User? = null
    private var mUserReference: DatabaseReference? = null
    /**
     * The user's own username is valid; each lookup result sets it again.
     */
    private var usernameValid = true
    /**
     * The cropped picture, uploaded on save.
     */
    private var photoUri: Uri? = null

    private val username: String
        get() = mBinding!!.editUsername.text.toString().trim { it <= ' ' }

    /**
     * The profile image's file name, in the form ImageUtil.loadImage reads the user id from.
     */
    private val profileImageName: String
        get() = getString(R.string.str_image_prefix) + mUser!!.userId + getString(R.string.str_image_type_jpg)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)
        mUser = intent.getSerializableExtra("USER_KEY") as User?
        mBinding!!.user = mUser
        setSupportActionBar(mBinding!!.toolbarInclude.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Usernames are database keys elsewhere, so the characters Firebase refuses are refused here.
        mBinding!!.editUsername.filters = arrayOf<InputFilter>(FirebaseCharacterFilter(getString(R.string.str_format_firebase_chars)))
        mBinding!!.editUsername.addTextChangedListener(UsernameTextWatcher(this))
        mBinding!!.userPhoto.setOnClickListener { onChangePhoto(it) }
        mBinding!!.layoutSaveContainer.setOnClickListener { onSave(it) }
        mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_users))
    }

    override fun onBackPressed() {
        showChangesDialog()
    }

    override fun onClick(v: View) {
        hideKeyboard()
        hideBottomSheet()
        if (v.id == R.id.button_discard_changes) {
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
            overridePendingTransition(0, R.anim.slide_out_from_right)
        }
    }

    /**
     * A picked picture goes to the crop screen; the cropped one is shown and kept for the save.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            5 -> startCropActivity(data!!.data)
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                photoUri = CropImage.getActivityResult(data)?.uri
                mBinding!!.userPhoto.setImageURI(photoUri)
            }
        }
    }

    override fun onRetry() {
        if (validates()) {
            saveProfile()
        }
    }

    override fun showLoader() {
        if (!mBinding!!.ldrProgress.isShown) {
            mBinding!!.ldrProgress.visibility = View.VISIBLE
            disableActivity()
        }
    }

    override fun hideLoader() {
        if (mBinding!!.ldrProgress.isShown) {
            mBinding!!.ldrProgress.visibility = View.GONE
            enableActivity()
        }
    }

    fun onChangePhoto(view: View) {
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 5)
    }

    fun onSave(view: View) {
        hideKeyboard()
        if (validates()) {
            saveProfile()
        }
    }

    /**
     * Looks the username up among the other users' usernameSearch, the lowercased name register
     * writes. The user's own name and an empty field need no lookup; a result for a name no
     * longer in the field is dropped.
     */
    internal fun checkIfUsernameExists() {
        val name = username
        if (Strings.isNullOrEmpty(name) || name.equals(mUser!!.username, ignoreCase = true)) {
            usernameValid = true
            mBinding!!.editUsername.removeErrorValidation(mBinding!!.inputLayoutUsername)
            return
        }
        usernameValid = false
        if (!isConnected) {
            return
        }
        mBinding!!.usernameLoader.visibility = View.VISIBLE
        mUserReference!!.orderByChild(getString(R.string.str_fb_ref_username_search)).equalTo(name.lowercase())
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    mBinding!!.usernameLoader.visibility = View.GONE
                    if (name != username) {
                        return
                    }
                    usernameValid = !dataSnapshot.exists()
                    if (usernameValid) {
                        mBinding!!.editUsername.removeErrorValidation(mBinding!!.inputLayoutUsername)
                    } else {
                        mBinding!!.editUsername.addErrorValidation(mBinding!!.inputLayoutUsername, getString(R.string.str_val_invalid_username_in_use))
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.w(TAG, "checkIfUsernameExists:failure " + databaseError.message)
                    mBinding!!.usernameLoader.visibility = View.GONE
                    mBinding!!.editUsername.addErrorValidation(mBinding!!.inputLayoutUsername, databaseError.message)
                }
            })
    }

    /**
     * Run after the photo upload: the user record now names the uploaded image.
     */
    internal fun onUserPhotoUpdated() {
        mUser!!.profileImage = profileImageName
        photoUri = null
    }

    /**
     * Writes the edited details to users/<uid> and returns them to the caller.
     */
    internal fun onUpdateUserFullDetails() {
        showLoader()
        val user = mUser!!
        user.fullname = mBinding!!.editFullname.text.toString().trim { it <= ' ' }
        user.username = username
        user.usernameSearch = username.lowercase()
        user.biography = mBinding!!.editBio.text.toString().trim { it <= ' ' }
        // A new time also makes the profile image load again rather than come from the cache.
        user.updatedAt = Date().time
        updateUserInDatabase(user.toMap(), DatabaseReference.CompletionListener { databaseError, _ ->
            hideLoader()
            if (databaseError == null) {
                Log.d(TAG, "updateUserFullDetails:success")
                val resultIntent = Intent()
                resultIntent.putExtra("IS_USER_UPDATE_REQUIRED_KEY", true)
                resultIntent.putExtra("USER_KEY", user)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
                overridePendingTransition(0, R.anim.slide_out_from_right)
            } else {
                Log.w(TAG, "updateUserFullDetails:failure " + databaseError.message)
                showNotificationBarMessage(databaseError.message)
            }
        })
    }

    private fun validates(): Boolean {
        val error = when {
            Strings.isNullOrEmpty(username) -> getString(R.string.str_val_invalid_username)
            !usernameValid -> getString(R.string.str_val_invalid_username_in_use)
            else -> {
                mBinding!!.editUsername.removeErrorValidation(mBinding!!.inputLayoutUsername)
                return true
            }
        }
        requestFocus(mBinding!!.editUsername)
        mBinding!!.editUsername.addErrorValidation(mBinding!!.inputLayoutUsername, error)
        return false
    }

    private fun saveProfile() {
        val uri = photoUri
        if (uri != null) {
            uploadUserPhoto(uri)
        } else {
            onUpdateUserFullDetails()
        }
    }

    /**
     * Uploads the cropped picture to users/<uid>/ under the original-size name the image loader
     * falls back to.
     */
    private fun uploadUserPhoto(uri: Uri) {
        showLoader()
        if (isConnected) {
            val uploadTask = FirebaseStorage.getInstance(getString(R.string.str_storage_bucket))
                .getReference(getString(R.string.str_fb_ref_users)).child(mUser!!.userId)
                .child(getString(R.string.str_image_format_original) + profileImageName)
                .putBytes(File(uri.path!!).readBytes())
            uploadTask.addOnProgressListener(UploadProgressLogger)
            uploadTask.addOnPausedListener(UploadPausedLogger)
            uploadTask.addOnFailureListener { e ->
                Log.w(TAG, "uploadPhotoFromFile:failure", e)
                hideLoader()
                showNotificationBarMessage(e.message)
            }
            uploadTask.addOnSuccessListener(UploadSuccessListener(this))
        } else {
            hideLoader()
        }
    }

    private fun showChangesDialog() {
        val sheetBinding = DataBindingUtil.inflate<DiscardChangesSheetBinding>(
            layoutInflater, R.layout.discard_changes_sheet, findViewById<ViewGroup>(android.R.id.content), false
        )
        sheetBinding.buttonDiscardChanges.setOnClickListener(this)
        sheetBinding.buttonCancel.setOnClickListener(this)
        sheetBinding.executePendingBindings()
        showBottomSheet(sheetBinding.root)
    }

    companion object {
        internal val TAG = EditProfileActivity::class.java.simpleName
    }
}
