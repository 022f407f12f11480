/*
 * Shows a web page under a toolbar with a back arrow, titled and optionally showing buttons. The
 * title, URI and button flag arrive as intent extras under string keys and are kept in nullable
 * fields. onResume pushes them into the binding and the WebView, so the page is loaded again each
 * time the screen returns to the foreground. The loader and retry hooks required by
 * AbstractActivity do nothing here.
 */
package za.co.jalvenex.photoaday.view.activity.web

import android.databinding.DataBindingUtil
import android.os.Bundle

import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity
import za.co.jalvenex.photoaday.databinding.ActivityWebViewBinding

class WebViewActivity: AbstractActivity() {

    private var mBinding: ActivityWebViewBinding? = null
    private var mTitle: String? = null
    private var mWebUri: String? = null
    /**
     * Null means the caller passed no flag. In that case populateData leaves the binding's visible
     * value untouched, instead of forcing it to false.
     */
    private var mShowButtons: Boolean? = null

    /**
     *
     * OnCreate method is called by the activity has not been instantiated
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)

        // Get intent parameters
        if(intent.hasExtra("TITLE_KEY")) mTitle = intent.getStringExtra("TITLE_KEY")
        if(intent.hasExtra("WEB_URI_KEY")) mWebUri = intent.getStringExtra("WEB_URI_KEY")
        // hasExtra is checked first, so a missing key keeps the field null rather than picking up
        // the false default.
        if(intent.hasExtra("SHOW_BUTTONS_KEY")) mShowButtons = intent.getBooleanExtra("SHOW_BUTTONS_KEY", false)

        initView()
    }

    /**
     *
     * OnSaveInstanceState method is called to save the activity state
     * @param outState
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("TITLE_KEY", mTitle)
        outState.putString("WEB_URI_KEY", mWebUri)
        // putBoolean takes a non-null Boolean, so the flag is written only when it was supplied. A
        // null flag simply leaves the key absent.
        mShowButtons?.let { outState.putBoolean("SHOW_BUTTONS_KEY", it) }
    }

    /**
     *
     * OnRestoreInstanceState method is called when the activity state is restored
     * @param savedInstanceState
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The saved bundle only decides which keys are refreshed. Each value is then re-read from
        // the activity's intent under the same key.
        if (savedInstanceState.containsKey("TITLE_KEY")) mTitle = intent.getStringExtra("TITLE_KEY")
        if (savedInstanceState.containsKey("WEB_URI_KEY")) mWebUri = intent.getStringExtra("WEB_URI_KEY")
        if (savedInstanceState.containsKey("SHOW_BUTTONS_KEY")) mShowButtons = intent.getBooleanExtra("SHOW_BUTTONS_KEY", false)
    }

    /**
     *
     * OnResume method is called by the activity becomes foreground
     */
    override fun onResume() {
        super.onResume()
        // Running this in onResume rather than onCreate means state restored by
        // onRestoreInstanceState is applied before the view is filled.
        populateData()
    }

    /**
     *
     * OnDestroy method is called by the activity has been destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**************************************************************************************************
     * View override methods
    **************************************************************************************************/

    override fun showLoader() {}

    override fun hideLoader() {}

    override fun onRetry() {}

    /**************************************************************************************************
     * Helper methods
     **************************************************************************************************/

    /**
     * Initialise view elements
     */
    private fun initView() {
    	// Set toolbar
    	setSupportActionBar(mBinding!!.toolbarInclude.toolbar)
    	// The action bar is null-checked before use, so the home-as-up arrow is set only when a
    	// support action bar exists.
    	if (supportActionBar != null) {
    		// Setting to true will enable the back button
    		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    	}
    }

    /**
     * Populate data if passed in via navigation
     */
    private fun populateData() {
        if (mTitle != null) mBinding!!.title = mTitle
        // loadUrl is called on every resume, so returning to this screen reloads the page from the
        // stored URI.
        if (mWebUri != null) mBinding!!.webview.loadUrl(mWebUri)
        // The !! is safe only because of the null check just before it on the same line.
        if (mShowButtons != null) mBinding!!.visible = mShowButtons!!
    }

    companion object {

        private val TAG = WebViewActivity::class.java.simpleName

    }

}
