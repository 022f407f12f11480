/*
 * Provides the base screen that every activity extends, sharing lifecycle handling, user messages,
 * navigation and Firebase account upkeep. onCreate builds a local broadcast receiver and copies
 * any launching notification intent. onResume registers the receiver for four push actions and
 * replays that copy, and onPause unregisters it, so pushes are handled only while the screen is in
 * the foreground. Both paths end in handleIntentAction, which either writes the messaging token to
 * the user record or shows a push popup. isConnected gates each network operation and toggles a
 * no-connection overlay, whose retry path calls the subclass's onRetry.
 */
package za.co.jalvenex.photoaday.core.view.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.ConnectionHelper;
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences;
import za.co.jalvenex.photoaday.databinding.LayoutNoConnectionBinding;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.util.NotificationUtil;
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;

/**
 * Subclasses must implement onRetry and, to use showFragment, must provide a container with the id
 * contentFrame in their layout.
 */
public abstract class AbstractActivity extends AppCompatActivity implements AbstractActivityContract, GoogleApiClient.OnConnectionFailedListener {

	private static String TAG = AbstractActivity.class.getSimpleName();

	/**
	 * At most one bottom sheet is tracked; showBottomSheet replaces it only when the current one
	 * is not showing.
	 */
	protected BottomSheetDialog mBottomSheet;

	/**
	 * Created once in onCreate, registered in onResume under four separate filters and
	 * unregistered in onPause.
	 */
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	/**
	 * Non-null exactly while the no-connection overlay is attached: showNoConnection inflates it
	 * only when null, and hideNoConnection removes it and resets it to null.
	 */
	private LayoutNoConnectionBinding mBinding;

	/**
	 * Holds only the most recent popup, because each showPopupMessage overwrites it; onStop can
	 * therefore dismiss just that last one.
	 */
	private MaterialDialog dialog;
	/**
	 * Created with the activity, so its delayed tasks run on the main thread and may touch views.
	 */
	private Handler handler = new Handler();
	/**
	 * At most one push popup exists at a time; each new one dismisses the previous before
	 * replacing this reference.
	 */
	private Dialog pushDialog;
	/**
	 * Holds the notification intent from launch until the first onResume consumes it and sets it
	 * back to null.
	 */
	private Intent pushNotificaitonIntent = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
		// The keyboard stays hidden when the screen opens; requestFocus and showKeyboard later
		// switch the window to always visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must run before onResume registers the receiver, otherwise the receiver field would
		// still be null at registration.
		initBroadcastReceiver();
		handleNotificationIntent();
	}

	/**
	 * Copies the intent only when it carries both extras and an action, then empties the original
	 * so getIntent no longer holds the push action or its extras and cannot trigger the popup a
	 * second time.
	 */
	private void handleNotificationIntent() {
		// keep a copy of the launching notification intent and reset the original
		if (getIntent().getExtras() != null && getIntent().getAction() != null) {
			pushNotificaitonIntent = new Intent(getIntent());
			pushNotificaitonIntent.setAction(getIntent().getAction());
			getIntent().replaceExtras(new Bundle());
			getIntent().setAction(null);
			getIntent().setData(null);
			getIntent().setFlags(0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Register for push notifications
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("REGISTRATION_COMPLETE"));
		// The same receiver is registered once per action;
		// LocalBroadcastManager.unregisterReceiver in onPause drops all four registrations at
		// once.
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("PUSH_NOTIFICATION"));
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("REWARD_PUSH_NOTIFICATION"));
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("LIKE_PUSH_NOTIFICATION"));
		// Opening any screen clears the app's posted notifications, since their content is about
		// to be shown in-app.
		NotificationUtil.clearNotifications(getApplicationContext());

		// The launch notification is replayed here rather than in onCreate so the popup appears on
		// a resumed window; nulling it keeps a later resume from showing it again.
		if (pushNotificaitonIntent != null) {
			handleIntentAction(pushNotificaitonIntent);
			pushNotificaitonIntent = null;
		}
	}

	@Override
	protected void onPause() {
		// Unregistering before super.onPause stops broadcasts from creating popups while the
		// screen goes to the background.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing in onStop keeps dialogs from outliving the visible window; popups replaced
		// earlier are no longer referenced and are not dismissed here.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (pushDialog != null) {
			pushDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar home or up button behaves exactly like the back key.
		case android.R.id.home:
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a touch down, the raw screen coordinates are compared with the focused field's global
		// visible rectangle. A tap outside it clears focus and hides the keyboard, and the event
		// is still dispatched normally below.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (view instanceof EditText) {
				Rect outRect = new Rect();
				view.getGlobalVisibleRect(outRect);
				if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					view.clearFocus();
					hideKeyboard();
				}
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void showNotificationBarMessage(String message) {
		// Anchored to the content root, so it works on any subclass layout without a coordinator
		// view.
		final Snackbar snackbar = Snackbar.make((ViewGroup) this.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
		snackbar.show();
	}

	@Override
	public void showNotificationBarMessage(String message, String title, View.OnClickListener listener) {
		// The indefinite duration keeps the bar up until the action is pressed or another snackbar
		// replaces it.
		final Snackbar snackbar = Snackbar.make((ViewGroup) this.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE).setAction(title, listener).setActionTextColor(ContextCompat.getColor(this, R.color.white));
		snackbar.show();
	}

	@Override
	public void showNotificationMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showPopupMessage(String title, String contentText) {
		// The dialog is always built but shown only if the activity is not finishing, since adding
		// a window to a finishing activity can fail.
		dialog = new MaterialDialog.Builder(this).title(title).content(contentText).positiveText(getString(R.string.str_button_ok)).build();
		if (!isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public void showPopupMessage(String title, String contentText, String positiveButtonText, MaterialDialog.SingleButtonCallback positiveCallback, String negativeButtonText, MaterialDialog.SingleButtonCallback negativeCallback) {
		// Not cancelable, so the user must choose one of the two buttons to close it.
		dialog = new MaterialDialog.Builder(this).title(title).content(contentText).positiveText(positiveButtonText).onPositive(positiveCallback).negativeText(negativeButtonText).onNegative(negativeCallback).cancelable(false).build();
		if (!isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public void showPopupMessage(String title, String contentText, String positiveButtonText, MaterialDialog.SingleButtonCallback positiveCallback) {
		// Single-button, non-cancelable variant; the callback runs when the positive button is
		// pressed.
		dialog = new MaterialDialog.Builder(this).title(title).content(contentText).positiveText(positiveButtonText).onPositive(positiveCallback).cancelable(false).build();
		if (!isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public void showPopupMessage(String title, Spanned contentText, String positiveButtonText, MaterialDialog.SingleButtonCallback positiveCallback) {
		// Same as the String variant but takes Spanned content, so styled or HTML-derived text
		// keeps its formatting.
		dialog = new MaterialDialog.Builder(this).title(title).content(contentText).positiveText(positiveButtonText).onPositive(positiveCallback).cancelable(false).build();
		if (!isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public void exitApplication() {
		// Launches the home screen, finishes this activity and then ends the process with
		// System.exit(0); no code after this call runs, so callers must treat it as terminal.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startActivity(startMain, null);
		} else {
			ActivityCompat.startActivity(this, startMain, null);
		}
		finish();
		System.exit(0);
	}

	@Override
	public void showNoConnection() {
		// Inflates the overlay only on the first call; repeat calls while it is shown skip
		// straight to scheduling the delayed label reset.
		if (mBinding == null) {
			ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
			// Inflated with attachToRoot false so it can be added to the content root explicitly
			// after the transition is set.
			mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_no_connection, root, false);

			// A freshly inflated root has no parent, so isShown is false and this branch runs.
			if (!mBinding.getRoot().isShown()) {
				// Runs before the overlay is added, so only the existing views are disabled and
				// the overlay's own retry button stays enabled.
				disableActivity();

				// APPEARING animates the overlay in; the transition stays set on the content root
				// afterward.
				LayoutTransition transition = new LayoutTransition();
				transition.enableTransitionType(LayoutTransition.APPEARING);

				root.setLayoutTransition(transition);

				if (mBinding.getRoot().getParent() != null) {
					((ViewGroup) mBinding.getRoot()).removeView(mBinding.getRoot());
				}

				root.addView(mBinding.getRoot());
			}

			mBinding.setVisible(true);
			// The retry label is blanked and the spinner shown for 2000 ms, then the delayed task
			// below restores the label and hides the spinner.
			mBinding.retryButton.setText("");
			mBinding.ldrProgress.setVisibility(View.VISIBLE);
		}

		// Each call posts another task, even when the overlay already exists, so several quick
		// calls each reset the label after their own delay.
		handler.postDelayed(() -> {
			// the no connection view may have been removed in the meantime
			if (mBinding != null) {
				mBinding.retryButton.setText(getString(R.string.str_button_retry));
				mBinding.ldrProgress.setVisibility(View.GONE);
			}
		}, 2000);
	}

	@Override
	public void hideNoConnection() {
		ViewGroup root = (ViewGroup) findViewById(android.R.id.content);

		// A no-op when no overlay is attached, which lets isConnected call this on every
		// successful check.
		if (mBinding != null) {
			LayoutTransition transition = new LayoutTransition();
			// Disabling DISAPPEARING makes the removal immediate instead of animated.
			transition.disableTransitionType(LayoutTransition.DISAPPEARING);

			root.setLayoutTransition(transition);
			root.removeView(mBinding.getRoot());

			// Reset so the next showNoConnection inflates and attaches a fresh overlay.
			mBinding = null;

			// Sets every leaf view back to enabled, including any a subclass had disabled before
			// the overlay appeared.
			enableActivity();
		}
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		// Google API client connection failures are logged and reported to the user in a snackbar.
		Log.d(TAG, "onConnectionFailed:" + connectionResult);
		showNotificationBarMessage(getString(R.string.google_play_services_error));
	}

	@Override
	public void startCropActivity(Uri imageUri) {
		// Opens the image cropper with guidelines shown, a locked aspect ratio and a minimum
		// result of 1024 by 1024 pixels; the result is delivered back to this activity.
		CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMinCropResultSize(1024, 1024).setFixAspectRatio(true).start(this);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The Calligraphy wrapper must be applied here, before any layout is inflated, for custom
		// fonts to reach the inflated views.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public Activity getInstance() {
		// Gives contract callers the activity itself for use as a Context or for launching.
		return this;
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Takes a View so it can serve as a click handler; it removes the overlay and re-enables the
	 * views first, then hands control to the subclass.
	 */
	public void onRetry(View view) {
		hideNoConnection();
		onRetry();
	}

	/**
	 * Subclasses rerun the operation that failed; if the device is still offline, their next
	 * isConnected call shows the overlay again.
	 */
	public abstract void onRetry();

	@Override
	public boolean isConnected() {
		Log.d(TAG, "isConnected: " + ConnectionHelper.isNetworkConnectionAvailable());
		// Besides returning the state, this shows or hides the overlay, so every caller also
		// changes the UI.
		if (ConnectionHelper.isNetworkConnectionAvailable()) {
			hideNoConnection();
			return true;
		} else {
			showNoConnection();
			return false;
		}
	}

	private void initBroadcastReceiver() {
		// Forwards every received broadcast to handleIntentAction, the same path used for the
		// replayed launch intent.
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handleIntentAction(intent);
			}
		};
	}

	protected void handleIntentAction(Intent intent) {
		// java.util.Objects exists from API 19, so older devices compare with String.equals, which
		// requires a non-null action.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// A completed registration subscribes to the GLOBAL topic and writes the current
			// instance token into the user's database record.
			if (Objects.equals(intent.getAction(), "REGISTRATION_COMPLETE")) {
				// subscribe to the global notification topic
				FirebaseMessaging.getInstance().subscribeToTopic("GLOBAL");

				// update the token in the database
				updateUserToken(FirebaseInstanceId.getInstance().getToken());
			} else if (Objects.equals(intent.getAction(), "PUSH_NOTIFICATION")) {
				// A plain push shows a popup built from the TITLE_KEY and MESSAGE_KEY extras.
				createPushNotificationPopupDialog(intent.getStringExtra("TITLE_KEY"), intent.getStringExtra("MESSAGE_KEY"));
			} else if (Objects.equals(intent.getAction(), "REWARD_PUSH_NOTIFICATION")) {
				// A reward push also passes RATING_KEY, which picks the badge image in the popup
				// header.
				createPushNotificationPopupDialog(intent.getStringExtra("TITLE_KEY"), intent.getStringExtra("MESSAGE_KEY"), intent.getStringExtra("RATING_KEY"));
			} else if (Objects.equals(intent.getAction(), "LIKE_PUSH_NOTIFICATION")) {
				intent.getStringExtra("TITLE_KEY");
				intent.getStringExtra("MESSAGE_KEY");
				intent.getStringExtra("PHOTO_KEY");
			}
		} else {
			if (intent.getAction().equals("REGISTRATION_COMPLETE")) {
				// subscribe to the global notification topic
				FirebaseMessaging.getInstance().subscribeToTopic("GLOBAL");

				// update the token in the database
				updateUserToken(FirebaseInstanceId.getInstance().getToken());
			} else if (intent.getAction().equals("PUSH_NOTIFICATION")) {
				createPushNotificationPopupDialog(intent.getStringExtra("TITLE_KEY"), intent.getStringExtra("MESSAGE_KEY"));
			} else if (intent.getAction().equals("REWARD_PUSH_NOTIFICATION")) {
				createPushNotificationPopupDialog(intent.getStringExtra("TITLE_KEY"), intent.getStringExtra("MESSAGE_KEY"), intent.getStringExtra("RATING_KEY"));
			} else if (intent.getAction().equals("LIKE_PUSH_NOTIFICATION")) {
				intent.getStringExtra("TITLE_KEY");
				intent.getStringExtra("MESSAGE_KEY");
				intent.getStringExtra("PHOTO_KEY");
			}
		}
	}

	/**
	 * The rating must be non-null because equalsIgnoreCase is called on it; a rating matching none
	 * of the four labels leaves the header image as the layout defines it.
	 */
	private void createPushNotificationPopupDialog(String title, String body, String rating) {
		// Dismissing the previous popup first ensures only one push popup is on screen.
		if (pushDialog != null) {
			pushDialog.dismiss();
		}
		this.pushDialog = new Dialog(this);
		this.pushDialog.setCanceledOnTouchOutside(false);
		// requestWindowFeature must be called before setContentView, or the platform throws.
		pushDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.pushDialog.setContentView(R.layout.layout_push_notification_popup);
		ImageView image = (ImageView) pushDialog.findViewById(R.id.image_header);
		// Ratings are compared with localized string resources, ignoring case, so a rating of
		// "GOLD" matches a "Gold" label in the current locale.
		if (rating.equalsIgnoreCase(getString(R.string.str_lbl_diamond))) {
			image.setImageResource(R.drawable.ic_diamond_badge);
		} else if (rating.equalsIgnoreCase(getString(R.string.str_lbl_gold))) {
			image.setImageResource(R.drawable.ic_gold_badge);
		} else if (rating.equalsIgnoreCase(getString(R.string.str_lbl_silver))) {
			image.setImageResource(R.drawable.ic_silver_badge);
		} else if (rating.equalsIgnoreCase(getString(R.string.str_lbl_bronze))) {
			image.setImageResource(R.drawable.ic_bronze_badge);
		}
		TextView titleTextView = (TextView) pushDialog.findViewById(R.id.push_title);
		titleTextView.setText(title);
		TextView messageTextView = (TextView) pushDialog.findViewById(R.id.push_message);
		messageTextView.setText(body);

		TextView okTextView = (TextView) pushDialog.findViewById(R.id.button_ok);
		// OK clears the posted notification with id 100 and closes the popup; tapping outside does
		// not close it.
		okTextView.setOnClickListener(v -> { 
				NotificationUtil.clearNotification(AbstractActivity.this, 100);
				pushDialog.dismiss(); });
		
		// Shown only while the activity is not finishing, matching the popup message methods.
		if (!isFinishing()) {
			pushDialog.show();
		}
	}

	/**
	 * Same popup without a rating, so the header image stays as the layout defines it.
	 */
	private void createPushNotificationPopupDialog(String title, String body) {
		if (pushDialog != null) {
			pushDialog.dismiss();
		}
		this.pushDialog = new Dialog(this);
		this.pushDialog.setCanceledOnTouchOutside(false);
		pushDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.pushDialog.setContentView(R.layout.layout_push_notification_popup);

		TextView titleTextView = (TextView) pushDialog.findViewById(R.id.push_title);
		titleTextView.setText(title);
		TextView messageTextView = (TextView) pushDialog.findViewById(R.id.push_message);
		messageTextView.setText(body);

		TextView okTextView = (TextView) pushDialog.findViewById(R.id.button_ok);
		okTextView.setOnClickListener(v -> { 
				NotificationUtil.clearNotification(this, 100);
				pushDialog.dismiss(); }
		);
		
		if (!isFinishing()) {
			pushDialog.show();
		}
	}

	/**
	 * Disable all views in the Activity
	 */
	protected void disableActivity() {
		// Works on the content root, so the whole subclass layout and any view added to it are
		// affected.
		ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);

		recursiveLoopChildren(rootView, false);
	}

	/**
	 * Enable all views in the Activity
	 */
	protected void enableActivity() {
		ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);

		recursiveLoopChildren(rootView, true);
	}

	/**
	 * Only leaf views are toggled; ViewGroups keep their own enabled state and are only descended
	 * into.
	 */
	private void recursiveLoopChildren(ViewGroup parent, boolean enable) {
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			final View child = parent.getChildAt(i);

			if (child instanceof ViewGroup) {
				recursiveLoopChildren((ViewGroup) child, enable);
			} else if (child != null) {
				child.setEnabled(enable);
			}
		}
	}

	protected void requestFocus(View view) {
		// The soft input mode changes only if the view actually took focus; the mode stays in
		// effect for later focus changes on this window.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	public void showKeyboard() {
		// Without a focused view there is nothing to type into, so the window mode is left
		// unchanged.
		if (getCurrentFocus() == null) {
			return;
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	public void hideKeyboard() {
		// A focused view is required because hiding needs its window token.
		if (getCurrentFocus() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * Navigates to an activity and to add two animations top create a
	 * transition effect when the other activity opens and the current activity
	 * closes.
	 */
	public void navigateToActivity(Class<?> activity) {
		// On Lollipop and later the animations are set with overridePendingTransition right after
		// starting; older versions pass them as activity options. The current activity stays on
		// the back stack.
		Intent intent = new Intent(this, activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
		} else {
			ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
		}
	}

	/**
	 * Same as the default variant, but with caller-supplied enter and exit animation resources.
	 */
	protected void navigateToActivity(Class<?> activity, int startAnimation, int endAnimation) {
		Intent intent = new Intent(this, activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startActivity(intent);
			overridePendingTransition(startAnimation, endAnimation);
		} else {
			ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, startAnimation, endAnimation).toBundle());
		}
	}

	protected void navigateToTaskActivityAndClearTask(Class<?> activity) {

		Intent intent = new Intent(this, activity);
		// NEW_TASK with CLEAR_TASK finishes every activity in the task, leaving the target as its
		// only one; onLogout uses this to land on the login screen with no way back.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
		} else {
			ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
		}
	}

	protected void navigateToTaskActivityAndClearTask(Class<?> activity, int startAnimation, int endAnimation) {

		Intent intent = new Intent(this, activity);
		// Same task clearing as above, with caller-supplied animations.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startActivity(intent);
			overridePendingTransition(startAnimation, endAnimation);
		} else {
			ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, startAnimation, endAnimation).toBundle());
		}
	}

	/**
	 * Starts a new Activity and add the new Activity on a new task stack.
	 */
	protected void navigateToTaskActivity(Class<?> activity) {
		Intent intent = new Intent(this, activity);
		// MULTIPLE_TASK with NEW_TASK starts a separate task even when one for the target already
		// exists.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
		} else {
			ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
		}
	}

	/**
	 * Starts the activity with the activities above it cleared from the back
	 * stack. Finishes the current activity that called this method when
	 * finishCallingClass is true.
	 *
	 * @param recreatedActivity   The activity class to recreate
	 * @param finishCallingClass: true - finish the calling activity, false -
	 *                            keep calling acitivty as background activity
	 */
	protected void recreateActivityAndFinishCurrentActivity(Class<?> recreatedActivity, boolean finishCallingClass) {
		Intent intent = new Intent(this, recreatedActivity);
		// With CLEAR_TOP, if the target is already in the stack, everything above it is finished;
		// no transition options are passed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startActivity(intent, null);
		} else {
			ActivityCompat.startActivity(this, intent, null);
		}

		if (finishCallingClass) {
			finish();
		}
	}

	public boolean hasPermission(String permission) {
		// Returns true for any result other than PERMISSION_DENIED.
		return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_DENIED;
	}

	protected void showBottomSheet(View view) {

		// A sheet that is already showing is left in place and the new view is ignored.
		if (mBottomSheet != null && mBottomSheet.isShowing()) {
			return;
		}

		// Create the dialog
		mBottomSheet = new BottomSheetDialog(this);

		// Set the content view of the dialog
		mBottomSheet.setContentView(view);

		// Show the dialog
		if (!isFinishing()) {
			mBottomSheet.show();
		}
	}

	protected void hideBottomSheet() {
		// Safe to call when no sheet was ever shown.
		if (mBottomSheet != null) {
			mBottomSheet.dismiss();
		}
	}

	protected void showFragment(Fragment fragment, String tag, boolean addToBackStack, int transitionType) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Replaces whatever fragment is in contentFrame; the transaction is added to the back
		// stack without a name when requested.
		transaction.replace(R.id.contentFrame, fragment, tag);
		transaction.setTransition(transitionType);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		// Allowing state loss lets the commit succeed after onSaveInstanceState, but such a
		// transaction may be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	public void onShareClick() {
		List<Intent> targetShareIntents = new ArrayList<>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Finds the text sharing targets and keeps only those whose package name contains one of
		// three fixed substrings, building an explicit intent for each. With three matches, the
		// first becomes the chooser's main target and the other two are passed as initial intents.
		// With no matches, nothing is shown.
		List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
		if (!resInfos.isEmpty()) {
			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				Log.i("Package Name", packageName);
				if (packageName.contains("com.google.android.gm") || packageName.contains("com.google.android.apps.messaging") || packageName.contains("com.whatsapp")) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, "Share message");
					intent.setPackage(packageName);
					targetShareIntents.add(intent);
				}
			}
			if (!targetShareIntents.isEmpty()) {
				Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Dialog Title");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {}));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					startActivity(chooserIntent, null);
				} else {
					ActivityCompat.startActivity(this, chooserIntent, null);
				}
			}
		}
	}

	public void onLogout(final boolean clearDatabaseUserData) {
		// The loader is shown before the connection check; offline, it is hidden again and the
		// user stays signed in.
		showLoader();

		if (isConnected()) {
			if (FirebaseAuth.getInstance().getCurrentUser() != null) {
				// A single read of users/<uid> decides what to clear before signing out.
				FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_users)).child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {

					@Override
					public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
						Log.d(TAG, "validateFirebaseToken-getUserFromDatabase:success");
						hideLoader();
						if (dataSnapshot.exists()) {
							User user = dataSnapshot.getValue(User.class);
							if (user != null) {
								// The token and device id are removed first and the record is
								// rewritten, so the server stops targeting this device. This write
								// must be issued before clearAppData signs out, because
								// updateUserInDatabase does nothing without a current user.
								if (clearDatabaseUserData) {
									// remove the token and device id from the
									// database
									user.token = null;
									user.deviceId = null;

									HashMap<String, Object> dataValues = user.toMap();
									updateUserInDatabase(dataValues, null);
								}

								// clear the persisted data and navigate to the
								// login activity
								clearAppData();
								navigateToTaskActivityAndClearTask(LoginActivity.class);
							} else {
								clearAppData();
								navigateToTaskActivityAndClearTask(LoginActivity.class);
							}
						} else {
							// With no record in the database, local data is still cleared, and
							// navigation is skipped when this is already the login screen.
							Log.w(TAG, "validateFirebaseToken-getUserFromDatabase:failure no user was found");
							clearAppData();
							if (!(AbstractActivity.this instanceof LoginActivity)) {
								navigateToTaskActivityAndClearTask(LoginActivity.class);
							}
						}
					}

					@Override
					public void onCancelled(@NonNull DatabaseError databaseError) {
						Log.w(TAG, "validateFirebaseToken-getUserFromDatabase:failure no user was found " + databaseError.getMessage());
						hideLoader();
						clearAppData();
						if (!(AbstractActivity.this instanceof LoginActivity)) {
							navigateToTaskActivityAndClearTask(LoginActivity.class);
						}
					}
				});
			} else {
				hideLoader();
				clearAppData();
				if (!(AbstractActivity.this instanceof LoginActivity)) {
					navigateToTaskActivityAndClearTask(LoginActivity.class);
				}
			}
		} else {
			hideLoader();
		}
	}

	protected void clearAppData() {
		// Signs out of Firebase, clears stored preferences and the messaging token, and logs out
		// of Facebook only when an access token exists.
		FirebaseAuth.getInstance().signOut();
		PhotoADayPreferences.clearAppData(this);
		clearFirebaseToken();
		
		// Logout from facebook
		if (AccessToken.getCurrentAccessToken() != null) {
			LoginManager.getInstance().logOut();
		}
	}

	protected boolean checkPlayServices() {
		GoogleApiAvailability playServices = GoogleApiAvailability.getInstance();
		// On failure this returns false in both cases: a user-resolvable error shows the Play
		// services dialog with request code 15; otherwise the activity finishes.
		int result = playServices.isGooglePlayServicesAvailable(this);
		if (result != ConnectionResult.SUCCESS) {
			if (playServices.isUserResolvableError(result)) {
				playServices.getErrorDialog(this, result, 15).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	protected void clearFirebaseToken() {
		new Thread(() -> {
			try {
				// The instance id is deleted only when a token exists. If deletion throws, the stored
				// registration token is left unchanged because the next line is skipped.
				if (FirebaseInstanceId.getInstance().getToken() != null) {
					FirebaseInstanceId.getInstance().deleteInstanceId();
				}
				PhotoADayPreferences.setRegistrationToken(this, null);
			} catch (IOException e) {
				e.printStackTrace();
				Crashlytics.log(e.getMessage());
			}
		}).start();
	}

	/**
	 * A caller-supplied listener replaces the default one, so that listener must hide the loader
	 * itself; the default hides it and logs the outcome. Offline, only the loader is hidden.
	 */
	protected void updateUserProfile(@NonNull FirebaseUser firebaseUser, @NonNull String displayName, @Nullable String imagePath, final OnCompleteListener<Void> onCompleteListener) {
		Log.d(TAG, "updateUserProfile");
		if (isConnected()) {

			UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder().setDisplayName(displayName).setPhotoUri(imagePath != null ? Uri.parse(imagePath) : null).build();
			if (onCompleteListener != null) {
				firebaseUser.updateProfile(profileUpdates).addOnCompleteListener(onCompleteListener);
			} else {
				firebaseUser.updateProfile(profileUpdates).addOnCompleteListener(task -> {
					hideLoader();
					if (task.isSuccessful()) {
						Log.d(TAG, "updateUserProfile:success");
					} else {
						Log.w(TAG, "updateUserProfile:failure");
					}
				});
			}
		} else {
			hideLoader();
		}
	}

	/**
	 * Same listener rule as updateUserProfile: a supplied listener replaces the default that hides
	 * the loader.
	 */
	protected void sendEmailVerification(FirebaseUser firebaseUser, final OnCompleteListener<Void> onCompleteListener) {
		Log.d(TAG, "sendEmailVerification");
		if (isConnected()) {
			if (onCompleteListener != null) {
				firebaseUser.sendEmailVerification().addOnCompleteListener(onCompleteListener);
			} else {
				firebaseUser.sendEmailVerification().addOnCompleteListener(task -> {
					hideLoader();
					if (task.isSuccessful()) {
						Log.d(TAG, "sendEmailVerification:success");
					} else {
						Log.w(TAG, "sendEmailVerification:failure");
					}
				});
			}
		} else {
			hideLoader();
		}
	}

	private void getUserDetails(FirebaseAuth firebaseAuth) {
		Log.d(TAG, "getUserDetails");

		if (isConnected()) {
			showLoader();
			try {
				// Firebase calls this listener once when it is added and again on every sign-in
				// change; it is never removed here.
				firebaseAuth.addAuthStateListener(auth -> {
					hideLoader();

					FirebaseUser user = auth.getCurrentUser();
					if (user != null) {
						// User is signed in
						Log.d(TAG, "getUserDetails:success - User is signed in with uid " + user.getUid());

						String name = user.getDisplayName();
						String email = user.getEmail();
						Uri photoUrl = user.getPhotoUrl();
						user.isEmailVerified();

						Log.e("user", name + email + photoUrl);
					} else {
						// User is signed out
						Log.w(TAG, "getUserDetails:failure - No user is signed in.");
						hideLoader();
					}
				});

			} catch (Exception e) {
				Log.w(TAG, "getUserDetails:failure");
				hideLoader();
				showPopupMessage("Error", e.getMessage());
				Crashlytics.log(e.getMessage());
			}
		} else {
			hideLoader();
		}
	}

	private void updateUserToken(final String token) {

		// Reads the user's record once, sets its token and writes the whole record back; nothing
		// is written when no record exists or no user is signed in.
		if (isConnected()) {
			if (FirebaseAuth.getInstance().getCurrentUser() != null) {
				FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_users)).child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {

					@Override
					public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
						Log.d(TAG, "updateUserToken-getUserFromDatabase:success");
						hideLoader();
						User user = dataSnapshot.getValue(User.class);
						if (user != null) {
							user.token = token;
							HashMap<String, Object> dataValues = user.toMap();
							updateUserInDatabase(dataValues, null);
						} else {
							Log.w(TAG, "updateUserToken-getUserFromDatabase:failure no user was found");
						}
					}

					@Override
					public void onCancelled(@NonNull DatabaseError databaseError) {
						Log.w(TAG, "updateUserToken-getUserFromDatabase:failure no user was found " + databaseError.getMessage());

					}
				});
			}
		} else {
			hideLoader();
		}
	}

	protected void updateUserInDatabase(Map<String, Object> dataValues, DatabaseReference.CompletionListener completionListener) {

		// setValue replaces the entire users/<uid> node, so dataValues must be the complete
		// record, and any field missing from the map is deleted. Without a signed-in user nothing
		// is written and no listener is called.
		if (isConnected()) {
			if (FirebaseAuth.getInstance().getCurrentUser() != null) {
				if (completionListener != null) {
					FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_users)).child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).setValue(dataValues, completionListener);
				} else {
					// Without a caller listener, the result of the write is only logged.
					FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_users)).child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).setValue(dataValues, (databaseError, databaseReference) -> {
						if (databaseError == null) {
							Log.d(TAG, "updateUserInDatabase:success");
						} else {
							Log.w(TAG, "updateUserInDatabase:failure no user was found " + databaseError.getMessage());
						}
					});
				}
			}
		} else {
			hideLoader();
		}
	}
}
