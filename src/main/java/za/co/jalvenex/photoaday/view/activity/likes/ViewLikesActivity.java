/*
 * Shows the list of likes for one photo, whose id arrives in the intent extra "PHOTO_KEY", read
 * from a Firebase Realtime Database node of user likes. Two listeners share the same prefix query
 * on the photo-id child. A value listener only decides when the loader hides and whether the
 * empty-state message shows. A child listener adds, updates and removes rows one at a time.
 * Listeners are built in onCreate, attached in onStart and detached in onStop, and onStart
 * rebuilds either one only if it is missing; tapping a row opens the liker's profile.
 */
package za.co.jalvenex.photoaday.view.activity.likes;

import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Objects;

import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.UserLikeCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.model.SectionPanel;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.databinding.ActivityViewLikesBinding;
import za.co.jalvenex.photoaday.model.UserLike;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.activity.profile.ViewProfileActivity;
import za.co.jalvenex.photoaday.view.contract.LikesContract;

public class ViewLikesActivity extends AbstractActivity implements LikesContract.View, BaseItemClickListener
{
	public static final String TAG = ViewLikesActivity.class.getSimpleName();

	/**
	 * Key of the photo whose likes are listed; it is the prefix bound in every query and is saved
	 * across instance-state restores. If the intent has no extras it stays null.
	 */
	private String photoId;
	/**
	 * Points at the user-likes node; it is set once in initFirebaseReferences, which must run
	 * before onStart builds queries on it.
	 */
	private DatabaseReference mLikeReference;
	private ValueEventListener mLikesListener;
	private ChildEventListener mPhotoLikeListener;
	private ActivityViewLikesBinding mBinding;
	private BaseListAdapter mAdapter;
	/**
	 * Rows backing the list; each is expected to wrap a UserLikeCell, since the click, change and
	 * remove handlers cast every panel to that type.
	 */
	private ArrayList<SectionPanel> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The binding must exist before initView and the listeners run, because they all reach
		// views through it.
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_likes);

		if(getIntent().getExtras() != null)
		{
			photoId = getIntent().getStringExtra("PHOTO_KEY");
		}

		// Order matters here: the reference and the adapter are created before onStart attaches
		// listeners that read and write them.
		initFirebaseReferences();
		initView();

		setupLikesListener();
		setupPhotoLikesListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("PHOTO_KEY", photoId);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		photoId = savedInstanceState.getString("PHOTO_KEY");
	}

	@Override
	public void onBackPressed()
	{
		// Back first scrolls the list to the top, so only a back press made at the top leaves the
		// screen.
		if( ViewUtil.isRecyclerViewAtTop(mBinding.likesList))
		{
			super.onBackPressed();
		}
		else
		{
			mBinding.likesList.smoothScrollToPosition(0);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if(mLikesListener == null)
		{
			setupLikesListener();
		}

		// The loader stays up until the value listener's first onDataChange or onCancelled calls
		// hideLoader.
		showLoader();

		// Prefix query: all likes whose photo id starts with photoId
		mLikeReference
				.orderByChild(getString(R.string.str_fb_ref_photo_id))
				.startAt(photoId)
				.endAt(photoId +"\uf8ff")
				.addValueEventListener(mLikesListener);

		if(mPhotoLikeListener == null)
		{
			setupPhotoLikesListener();
		}

		// The child listener is attached here only when online; otherwise onRetry is the path that
		// attaches it later.
		if (isConnected())
		{
			mLikeReference
					.orderByChild(getString(R.string.str_fb_ref_photo_id))
					.startAt(photoId)
					.endAt(photoId +"\uf8ff")
					.addChildEventListener(mPhotoLikeListener);
		}

		// The adapter is cleared on each start because an attached child listener reports every
		// existing child again through onChildAdded.
		if(mAdapter != null)
		{
			mData.clear();
			mAdapter.clear();
			mAdapter.setOnItemClickListener(this);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		if(mLikesListener != null)
		{
			mLikeReference.removeEventListener(mLikesListener);
		}

		if(mPhotoLikeListener != null)
		{
			mLikeReference.removeEventListener(mPhotoLikeListener);
		}

		// Clearing the click listener while stopped means no taps are routed to this activity
		// until onStart sets it again.
		if(mAdapter != null)
		{
			mAdapter.setOnItemClickListener(null);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_view_likes));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
			case android.R.id.home:
			{
				onBackPressed();
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRetry()
	{
		// Attaches the same child listener with the same query as onStart, and only when the
		// device is connected.
		if (isConnected())
		{
			mLikeReference
					.orderByChild(getString(R.string.str_fb_ref_photo_id))
					.startAt(photoId)
					.endAt(photoId +"\uf8ff")
					.addChildEventListener(mPhotoLikeListener);
		}
	}

	@Override
	public void showLoader()
	{
		disableActivity();
		mBinding.layoutLikesListContainer.setVisibility(View.GONE);
		mBinding.ldrProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoader()
	{
		enableActivity();
		mBinding.layoutLikesListContainer.setVisibility(View.VISIBLE);
		mBinding.ldrProgress.setVisibility(View.GONE);
	}

	@Override
	public void startProfileViewActivity(String userId)
	{
		Intent intent = new Intent(this, ViewProfileActivity.class);
		intent.putExtra("USER_ID", userId);
		// Lollipop and later use the platform ActivityOptions, and older versions use the compat
		// helper, with the same slide-in and fade-out animations in both cases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
		}
		else
		{
			ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
		}
	}

	@Override
	public void onItemClick(View v, int position)
	{
		// The position indexes mData, so mData and the adapter's rows must keep the same order for
		// the right user's profile to open.
		startProfileViewActivity(((UserLikeCell)mData.get(position).getPanel()).userLike.userId);
	}

	private void initView()
	{
		setSupportActionBar(mBinding.toolbarInclude.toolbar);
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		mData = new ArrayList<>();
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mAdapter = new BaseListAdapter(mData);
		mAdapter.setOnItemClickListener(this);
		mBinding.likesList.setLayoutManager(manager);
		mBinding.likesList.setAdapter(mAdapter);
	}

	private void setupPhotoLikesListener()
	{
		mPhotoLikeListener = new ChildEventListener()
		{
			@Override
			public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildKey)
			{
				Log.d(TAG, "getLikeFromDatabase - onChildAdded:success");
				if(dataSnapshot.exists())
				{
					UserLike userLike = dataSnapshot.getValue(UserLike.class);
					if(userLike != null)
					{
						// Each row carries the signed-in user's uid; requireNonNull throws if no
						// user is signed in.
						SectionPanel row = SectionPanel.createRow(new UserLikeCell(userLike, Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()));
						mData.add(row);
						mAdapter.addItem(row);

						// The new row's position is taken as mData's last index after the add.
						mAdapter.notifyItemInserted(mData.size() - 1);
					}
				}
			}

			@Override
			public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String previousChildKey)
			{
				Log.d(TAG, "getLikeFromDatabase - onChildChanged:success");

				UserLike userLike = dataSnapshot.getValue(UserLike.class);
				String userLikeKey = dataSnapshot.getKey();

				// position stays -1 and userLikeCell stays null when no row's userLikeId matches
				// the snapshot key.
				int position = -1;
				UserLikeCell userLikeCell = null;
				for (int i = 0; i < mData.size(); i++)
				{
					String likeKey = ((UserLikeCell) mData.get(i).getPanel()).userLike.userLikeId;
					if (likeKey.equals(userLikeKey))
					{
						position = i;
						userLikeCell = ((UserLikeCell) mData.get(i).getPanel());
						break;
					}
				}

				if(userLikeCell != null)
				{
					// The cell's like is replaced in place with the new snapshot value, and then
					// only that row is redrawn.
					userLikeCell.userLike = userLike;
					mAdapter.notifyItemChanged(position);
				}
				else
				{
					Log.w(TAG, "onChildChanged:unknown_child:" + userLikeKey);
				}
			}

			@Override
			public void onChildRemoved(@NonNull DataSnapshot dataSnapshot)
			{
				Log.d(TAG, "getLikeFromDatabase - onChildRemoved:success");
				String userLikeKey = dataSnapshot.getKey();
				int position = -1;

				for (int i = 0; i < mData.size(); i++)
				{
					String likeKey = ((UserLikeCell) mData.get(i).getPanel()).userLike.userLikeId;
					if (likeKey.equals(userLikeKey))
					{
						position = i;
						break;
					}
				}

				// For example, with three rows where the second matches, position is 1, so that
				// row is removed from mData and the adapter is told to drop row 1.
				if(position > -1)
				{
					mData.remove(position);
					mAdapter.removeItem(position);
				}
				else
				{
					Log.w(TAG, "onChildRemoved:unknown_child:" + userLikeKey);
				}
			}

			@Override
			public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String previousChildKey)
			{
				// Moves are only logged; the row order is left unchanged.
				Log.d(TAG, "getLikeFromDatabase - onChildMoved:success");
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError)
			{
				Log.w(TAG, "getLikeFromDatabase - onCancelled:failure");
			}
		};
	}

	private void initFirebaseReferences()
	{
		// The database instance is chosen by a URL kept in string resources, and the likes node by
		// another resource name.
		FirebaseDatabase database = FirebaseDatabase.getInstance(getString(R.string.str_database_url));
		mLikeReference = database.getReference().child(getString(R.string.str_fb_ref_user_likes));
	}

	private void setupLikesListener()
	{
		mLikesListener = new ValueEventListener()
		{
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot)
			{
				Log.d(TAG, "getUserLikes:success");
				// Runs on the first load and on each later change. It only toggles the loader and
				// the empty state, leaving the rows to the child listener; no children means no
				// likes matched the prefix.
				hideLoader();

				if(dataSnapshot.hasChildren())
				{
					hideNoDataAvailable();
				}
				else
				{
					showNoDataAvailable();
				}
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError)
			{
				Log.w(TAG, "getUserLikes:failure " + databaseError.getMessage());
				hideLoader();
				showNoDataAvailable();
			}
		};
	}

	private void showNoDataAvailable()
	{
		mBinding.includeNoDataLayout.setMessage(getString(R.string.str_lbl_no_likes));
		// setVisible on the binding drives the no-data layout's visibility through the layout's
		// bound variable.
		mBinding.setVisible(true);
	}

	private void hideNoDataAvailable()
	{
		mBinding.setVisible(false);
	}
}
