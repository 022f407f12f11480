/*
 * Lists the reasons a photo can be reported and, once the user picks one and confirms, writes a
 * report record to the Firebase Realtime Database and then raises that photo's reported count.
 * onCreate reads the photo and user keys from the intent, builds the database references and an
 * empty list, and onResume fills the list the first time. A tap opens a confirm dialog, then
 * attemptReportingPhoto, addReportedPhotoToDatabase, updatedPhotoReportedCount, and finally
 * onPhotoReported or onPhotoReportedError. The last attempted report stays in mReportPhoto and is
 * kept across saved state, so onRetry can send the same record again.
 */
package za.co.jalvenex.photoaday.view.activity.report

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MenuItem
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener

import za.co.jalvenex.photoaday.BaseListAdapter
import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.adapter.cell.ReportPhotoOptionCell
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener
import za.co.jalvenex.photoaday.adapter.model.SectionPanel
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity
import za.co.jalvenex.photoaday.databinding.ActivityReportPhotoBinding
import za.co.jalvenex.photoaday.model.ReportOption
import za.co.jalvenex.photoaday.model.ReportedPhoto
import za.co.jalvenex.photoaday.model.helper.ReportPhotoOptionsHelper

/**
 * Registers itself as the adapter's item click listener, so row taps arrive in onItemClick.
 */
class ReportPhotoActivity : AbstractActivity(), BaseItemClickListener {

    companion object {
        /**
         * Tag used for every Log call in this class.
         */
        val TAG = ReportPhotoActivity::class.java.simpleName
    }

    private var mBinding: ActivityReportPhotoBinding? = null
    private var mReportReference: DatabaseReference? = null
    private var mPhotoReference: DatabaseReference? = null
    /**
     * Built in initView around mData and refilled from it in initReportPhotoOptions.
     */
    private var mAdapter: BaseListAdapter? = null
    /**
     * Rows shown by the adapter; onItemClick indexes this list by adapter position, so it must
     * hold the same rows in the same order.
     */
    private var mData: ArrayList<SectionPanel>? = null
    private var photoId: String? = null
    private var userId: String? = null
    /**
     * Holds the last report built, including its push key, so a retry writes to the same child
     * instead of creating a second report.
     */
    private var mReportPhoto: ReportedPhoto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_report_photo)
        // getStringExtra gives null when the key is absent, so photoId and userId may stay null.
        if (intent.extras != null) {
            photoId = intent.getStringExtra("PHOTO_KEY")
        }
        if (intent.extras != null) {
            userId = intent.getStringExtra("USER_KEY")
        }

        // References and the adapter must exist before onResume, which reads mAdapter, and before
        // any database write.
        initFirebaseReferences()
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("PHOTO_KEY", photoId)
        outState.putString("USER_KEY", userId)
        // ArrayList is Serializable, but writing the bundle only succeeds if each SectionPanel
        // element is too.
        outState.putSerializable("DATA_KEY", mData)
        // Saved only once a report has been attempted; restore checks containsKey to match.
        if (mReportPhoto != null) {
            outState.putSerializable("REPORTED_PHOTO_KEY", mReportPhoto)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        photoId = savedInstanceState.getString("PHOTO_KEY")
        userId = savedInstanceState.getString("USER_KEY")
        mData = savedInstanceState.getSerializable("DATA_KEY") as ArrayList<SectionPanel>
        if (savedInstanceState.containsKey("REPORTED_PHOTO_KEY")) {
            mReportPhoto = savedInstanceState.getSerializable("REPORTED_PHOTO_KEY") as ReportedPhoto
        }
    }

    override fun onStart() {
        super.onStart()
        mAdapter?.setOnItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        mAdapter!!.setOnItemClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_photo_feed))

        // The adapter is empty only until the options are first loaded, so later resumes do not
        // rebuild the rows. A null adapter makes this comparison false.
        if (mAdapter?.itemCount == 0) {
            initReportPhotoOptions()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Resends the stored report with its original id; with no attempt yet, nothing happens.
     */
    override fun onRetry() {
        if (mReportPhoto != null) {
            addReportedPhotoToDatabase(mReportPhoto!!)
        }
    }

    override fun showLoader() {
        // Paired with enableActivity in hideLoader; every path that shows the loader must end by
        // hiding it.
        disableActivity()
        mBinding!!.includeOverlayLoader.setVisible(true)
    }

    override fun hideLoader() {
        enableActivity()
        mBinding!!.includeOverlayLoader.setVisible(false)
    }

    override fun onItemClick(view: View, position: Int) {
        // Each row holds a ReportPhotoOptionCell, so the cast yields the option tied to that row.
        val panel = mData!![position]
        val cell = panel.panel as ReportPhotoOptionCell
        val mOption = cell.option
        showReportPhotoDialog(mOption)
    }

    private fun showReportPhotoDialog(mOption: ReportOption) {
        showPopupMessage(null, getString(R.string.str_msg_report_photo),
                getString(R.string.str_button_report),
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    dialog.dismiss()
                    // The report is sent only on confirm; cancel just closes the dialog.
                    attemptReportingPhoto(mOption)
                },
                getString(R.string.str_button_cancel),
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    dialog.dismiss()
                })
    }

    private fun initView() {
        mBinding!!.apply {
            setSupportActionBar(toolbarInclude?.toolbar)
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }

            // Starts empty; the rows are added on resume by initReportPhotoOptions.
            mData = ArrayList()
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this@ReportPhotoActivity)
            mAdapter = BaseListAdapter(mData!!)
            reportOptionsListContainer?.layoutManager = layoutManager
            reportOptionsListContainer?.adapter = mAdapter
            val decoration = DividerItemDecoration(this@ReportPhotoActivity, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be loaded.
            decoration.setDrawable(ContextCompat.getDrawable(this@ReportPhotoActivity, R.drawable.default_list_divider)!!)
            reportOptionsListContainer?.addItemDecoration(decoration)
        }
    }

    private fun initFirebaseReferences() {
        // Both references come from the same database instance named by the URL resource.
        mReportReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url))
                .getReference(getString(R.string.str_fb_ref_reported_photos))
        mPhotoReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url))
                .getReference(getString(R.string.str_fb_ref_photos))

    }

    private fun initReportPhotoOptions() {
        // A new list is built and the adapter cleared before the refill, so the options never
        // appear twice.
        mData = ArrayList()
        addReportPhotoOptionsCards()
        mAdapter!!.clear()
        mAdapter!!.addAllData(mData!!)
        mAdapter!!.notifyDataSetChanged()
    }

    private fun addReportPhotoOptionsCards() {
        val options = ReportPhotoOptionsHelper.getReportOptions()
        options.forEach {
            // One row per option, in the order the helper returns them.
            mData!!.add(SectionPanel.createRow(ReportPhotoOptionCell(it)))
        }
    }

    private fun attemptReportingPhoto(mOption: ReportOption) {
        mReportPhoto = ReportedPhoto()
        val reportedPhoto = mReportPhoto!!

        // push() makes a unique key on the client without a network call; it becomes the report id
        // and the child name it is written under.
        val key = mReportReference!!.push()
        reportedPhoto.reportedPhotoId = key.key
        reportedPhoto.photoId = photoId
        reportedPhoto.userId = userId
        reportedPhoto.reportedOptionId = mOption.reportOptionId

        addReportedPhotoToDatabase(reportedPhoto)
    }

    private fun onPhotoReported() {
        // Greys the options before the message shows, and hideLoader then re-enables the activity.
        setViewDisabled()
        hideLoader()

        showNotificationBarMessage(
                getString(R.string.str_msg_photo_reported),
                getString(R.string.str_button_ok),
                View.OnClickListener {
                    // The analytics event is logged only when the user taps OK, and the screen
                    // closes right after.
                    AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_report),
                            getString(R.string.str_fb_value_photo),
                            photoId)
                    finish()
                })
    }

    private fun setViewDisabled() {
        mBinding!!.layoutReportOptionsListContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.clrTextDisabled))
        // Each cell's observable flag is set to false, which disables every option row.
        mData!!.forEach {
            (it.panel as ReportPhotoOptionCell).isEnabled.set(false)
        }
    }

    private fun onPhotoReportedError(mReportedPhoto: ReportedPhoto) {
        // mReportPhoto is left in place, so onRetry can resend the same record.
        hideLoader()
        showPopupMessage(null, getString(R.string.str_msg_report_photo_failed),
                getString(R.string.str_button_retry),
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    dialog.dismiss()
                    onRetry()
                },
                getString(R.string.str_button_cancel),
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    dialog.dismiss()
                })
    }

    private fun addReportedPhotoToDatabase(mReportedPhoto: ReportedPhoto) {
        showLoader()
        // When offline, nothing is written; the loader is hidden and the stored report stays
        // available for a retry.
        if (isConnected()) {
            val values = mReportedPhoto.toMap()
            // The record is stored as a map under its push key, and the completion callback picks
            // the next step.
            mReportReference!!.child(mReportedPhoto.reportedPhotoId)
                    .setValue(values, object : DatabaseReference.CompletionListener {
                        override fun onComplete(error: DatabaseError?, reference: DatabaseReference) {
                            if (error == null) {
                                Log.d(TAG, "addReportedPhotoToDatabase:success")
                                // The count is changed only after the report record has been
                                // written.
                                updatedPhotoReportedCount(mReportedPhoto)
                            } else {
                                Log.w(TAG, "addLocationToDatabase:failure ${error.message}")
                                onPhotoReportedError(mReportedPhoto)
                            }
                        }
                    })
        } else {
            hideLoader()
        }
    }

    private fun updatedPhotoReportedCount(mReportedPhoto: ReportedPhoto) {
        if (isConnected()) {
            // Reads the photo's count node once with a single-value listener instead of keeping a
            // live listener.
            mPhotoReference!!.child(mReportedPhoto.photoId)
                    .child(getString(R.string.str_fb_ref_reported_count))
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onCancelled(databaseError: DatabaseError) {
                            Log.d(TAG, "updatedPhotoReportedCount:cancelled ${databaseError.message}")
                            onPhotoReportedError(mReportedPhoto)
                        }

                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            Log.d(TAG, "updatedPhotoReportedCount:success")
                            // getValue returns null when the node is missing or empty, which takes
                            // the error branch, so the photo needs an existing count.
                            val reportedCount = dataSnapshot.getValue(Long::class.java)
                            if (reportedCount != null) {
                                // Store the incremented report count on the photo
                                // For example, a stored count of 3 is written back as 4.
                                // onPhotoReported runs right away, without waiting for this write
                                // to finish.
                                mPhotoReference!!
                                        .child(mReportedPhoto.photoId)
                                        .child(getString(R.string.str_fb_ref_reported_count))
                                        .runTransaction(object : Transaction.Handler {
                                            override fun doTransaction(mutableData: MutableData): Transaction.Result {
                                                val current = mutableData.getValue(Long::class.java)
                                                if (current != null) {
                                                    mutableData.value = current + 1
                                                }
                                                return Transaction.success(mutableData)
                                            }

                                            override fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
                                                if (error != null) {
                                                    Log.w(TAG, "updatedPhotoReportedCount:failure ${error.message}")
                                                }
                                            }
                                        })
                                onPhotoReported()
                            } else {
                                Log.w(TAG, "updatedPhotoReportedCount:failure")
                                onPhotoReportedError(mReportedPhoto)
                            }
                        }
                    })
        } else {
            // At this point the report record is already saved; only the count update is skipped.
            hideLoader()
        }
    }
}
