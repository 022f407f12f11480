/*
 * Drives a search feed whose query is described by a Filter chosen in FilterSearchActivity and
 * kept across restarts under "FILTER_KEY". The filter screen is launched with request code 8, and
 * its result clears the list and stores the new filter. The following onResume then starts the
 * query for most filter types. CRITERIA_USER and CRITERIA_PHOTO filters wait instead for text
 * submitted in a search bar that setupSearchView shows and clearSearchView hides. Paging, refresh
 * and back handling mirror the other feed fragments and depend on mSearchFilter having a type.
 */
package za.co.jalvenex.photoaday.view.fragment.feed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.Objects;

import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.databinding.FragmentSearchBinding;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.FilterType;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.activity.filter.FilterSearchActivity;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.activity.profile.ViewProfileActivity;

public class SearchFragment extends BaseFeedFragment implements SwipeRefreshLayout.OnRefreshListener
{
    public static final String TAG = "SearchFragment";

    /**
     * Current search filter. It is null until one is restored or returned by the filter screen,
     * and most actions check both the filter and its type first.
     */
    private Filter mSearchFilter;

    /**
     * Hides the MainActivity views during any scroll and shows them again with the list reset to
     * full opacity once scrolling stops. The host must be a MainActivity, and it must be attached,
     * or the cast or requireNonNull throws.
     */
    RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
        {
            switch (newState)
            {
                // DRAGGING falls through into default, so every state except IDLE, including
                // SETTLING, hides the views.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                default:
                    ((MainActivity) Objects.requireNonNull(getActivity())).hideViews();
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    ((FragmentSearchBinding) mBinding).feedList.animate()
                            .alpha(1)
                            .translationY(0)
                            .setInterpolator(new DecelerateInterpolator(1.0f))
                            .start();
                    ((MainActivity) Objects.requireNonNull(getActivity())).showViews();
                    break;
            }
        }
    };

    /**
     * @return A new instance of fragment SearchFragment.
     */
    public static SearchFragment newInstance()
    {
        return new SearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Makes the fragment take part in the options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null)
        {
            // Only the filter is restored from saved state. The list contents are not.
            if (savedInstanceState.containsKey("FILTER_KEY"))
            {
                mSearchFilter = (Filter) savedInstanceState.getSerializable("FILTER_KEY");
            }
        }
        return mBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mSearchFilter != null)
            outState.putSerializable("FILTER_KEY", mSearchFilter);
    }

    @Override
    public int getFeedLayout()
    {
        return R.layout.fragment_search;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_search_feed));

        // An empty list shows the empty layout and starts a query only when a typed filter exists.
        // With no filter, refresh stays disabled because there is nothing to refresh.
        if (mAdapter.getItemCount() <= 0)
        {
            ((FragmentSearchBinding) mBinding).setVisible(true);
            //Only if a filter has been selected then perform a search action
            if (mSearchFilter != null && mSearchFilter.getType() != null)
            {
                ((FragmentSearchBinding) mBinding).refreshLayout.setEnabled(true);
                ((FragmentSearchBinding) mBinding).setFilter(mSearchFilter);
                // User and photo filters need search text, so they wait for a query submitted in
                // setupSearchView.
                if (!mSearchFilter.getType().equals(FilterType.CRITERIA_USER)
                        && !mSearchFilter.getType().equals(FilterType.CRITERIA_PHOTO))
                {
                    getFeedFromFilter(mSearchFilter);
                }
            } else
            {
                ((FragmentSearchBinding) mBinding).refreshLayout.setEnabled(false);
            }
        } else
        {
            //Enable refresh layout if we have data
            ((FragmentSearchBinding) mBinding).refreshLayout.setEnabled(true);
        }
        ((FragmentSearchBinding) mBinding).setFilter(mSearchFilter);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnMenuItemClickListener(this);
        ((FragmentSearchBinding) mBinding).refreshLayout.setOnRefreshListener(this);
        if (getActivity() != null && getActivity() instanceof MainActivity)
        {
            ((MainActivity) getActivity()).setOnBackPressedListener(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mAdapter.setOnItemClickListener(null);
        mAdapter.setOnMenuItemClickListener(null);
        ((FragmentSearchBinding) mBinding).refreshLayout.setOnRefreshListener(null);
        if (getActivity() != null && getActivity() instanceof MainActivity)
        {
            ((MainActivity) getActivity()).setOnBackPressedListener(null);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED)
            return;

        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // Request code 3 is accepted but ignored.
                case 3:
                    break;
                // Request code 8 matches startFilterActivity. Clearing the adapter and turning off
                // more-loading lets onResume's empty check start the query for the new filter.
                case 8:
                    if (data.getSerializableExtra("FILTER_KEY") != null)
                    {
                        mAdapter.clear();
                        mAdapter.setMore(false);
                        mSearchFilter = (Filter) data.getSerializableExtra("FILTER_KEY");
                        ((FragmentSearchBinding) mBinding).setFilter(mSearchFilter);
                        // The new filter must carry a type here, or the equals call throws.
                        if (mSearchFilter.getType().equals(FilterType.CRITERIA_USER)
                                || mSearchFilter.getType().equals(FilterType.CRITERIA_PHOTO))
                        {
                            setupSearchView();
                        } else
                        {
                            clearSearchView();
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void initView()
    {
        ((FragmentSearchBinding) mBinding).layoutFilterContainer.setOnClickListener(view ->
        {
            startFilterActivity();
        });

        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new BaseListAdapter(mData);

        ((FragmentSearchBinding) mBinding).feedList.setLayoutManager(mLayoutManager);
        ((FragmentSearchBinding) mBinding).feedList.setAdapter(mAdapter);

        mAdapter.setViewContract(this);

    }

    @Override
    public RecyclerView getRecyclerView()
    {
        return ((FragmentSearchBinding) mBinding).feedList;
    }

    @Override
    protected void showNoDataAvailable(String message)
    {
        // Either branch only changes the message, which defaults to the no-photos text when null
        // or empty. Refresh ends enabled in every case.
        if (TextUtils.isEmpty(message))
        {
            ((FragmentSearchBinding) mBinding).refreshLayout.setEnabled(false);
            ((FragmentSearchBinding) mBinding).includeNoDataLayout.setMessage(getString(R.string.str_lbl_no_photos));
        } else
        {
            ((FragmentSearchBinding) mBinding).refreshLayout.setEnabled(false);
            ((FragmentSearchBinding) mBinding).includeNoDataLayout.setMessage(message);
        }
        ((FragmentSearchBinding) mBinding).refreshLayout.setEnabled(true);
        ((FragmentSearchBinding) mBinding).setVisible(true);
    }

    @Override
    protected void hideNoDataAvailable()
    {
        ((FragmentSearchBinding) mBinding).setVisible(false);
    }

    @Override
    public void startFilterActivity()
    {
        if (getContext() != null)
        {
            Intent intent = new Intent(getContext(), FilterSearchActivity.class);
            // Passes the current filter so the filter screen can start from it. The result comes
            // back to onActivityResult under request code 8.
            if (mSearchFilter != null)
                intent.putExtra("FILTER_KEY", mSearchFilter);
            // Lollipop and later use the framework options. Older versions go through the compat
            // helpers, which start the activity from the host activity.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                startActivityForResult(intent, 8, ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
            } else
            {
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
                ActivityCompat.startActivityForResult(getActivity(), intent, 8, bundle);
            }
        }
    }

    @Override
    public void getNextPage()
    {
        // Without a typed filter there is nothing to page, so the call is ignored.
        if (mSearchFilter != null && mSearchFilter.getType() != null)
            getNextPageFromFilter(mSearchFilter);
    }

    @Override
    public void onRefresh()
    {
        if (mSearchFilter != null && mSearchFilter.getType() != null)
        {
            ((FragmentSearchBinding) mBinding).setFilter(mSearchFilter);
        }
        // The query runs with whatever filter is current, even when the check above did not rebind
        // it.
        getFeedFromFilter(mSearchFilter);
    }

    @Override
    public void showLoader()
    {
        ((FragmentSearchBinding) mBinding).setVisible(false);
        ((FragmentSearchBinding) mBinding).refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoader()
    {
        ((FragmentSearchBinding) mBinding).refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRetry()
    {
    }

    private void setupSearchView()
    {
        // When the bar is already showing, only the text is cleared, because the submit listener
        // is already in place. Otherwise the listener is installed and the bar is shown.
        if (((FragmentSearchBinding) mBinding).getShowSearchBar() != null &&
                ((FragmentSearchBinding) mBinding).getShowSearchBar())
        {
            ((FragmentSearchBinding) mBinding).simpleSearchView.setQuery("", false);
        } else
        {
            ((FragmentSearchBinding) mBinding).simpleSearchView.setQuery("", false);
            ((FragmentSearchBinding) mBinding).simpleSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    if (getActivity() != null)
                    {
                        ((AbstractActivity) getActivity()).hideKeyboard();
                    }
                    // The submitted text becomes the filter's criteria and the feed is queried
                    // again. Returning false leaves the SearchView's default submit handling in
                    // place.
                    mSearchFilter.setSearchCriteria(query);
                    AnaylticsHelper.logSearchEvent(query);
                    getFeedFromFilter(mSearchFilter);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    // No live search: typing alone triggers nothing.
                    return false;
                }
            });
            ((FragmentSearchBinding) mBinding).setShowSearchBar(true);
        }
    }

    private void clearSearchView()
    {
        // Does nothing unless the bar is showing. It clears the text, detaches the listener and
        // hides the bar in that order.
        if (((FragmentSearchBinding) mBinding).getShowSearchBar() != null &&
                ((FragmentSearchBinding) mBinding).getShowSearchBar())
        {

            ((FragmentSearchBinding) mBinding).simpleSearchView.setQuery("", false);
            ((FragmentSearchBinding) mBinding).simpleSearchView.setOnQueryTextListener(null);
            ((FragmentSearchBinding) mBinding).setShowSearchBar(false);
            removeSearchListeners();
        }
    }

    /*
     * Handle back press logic
     */
    @Override
    public void doBack()
    {
        // Same back rule as the other feeds. This version also releases the back listener when the
        // host is a ViewProfileActivity.
        if (ViewUtil.isRecyclerViewAtTop(((FragmentSearchBinding) mBinding).feedList))
        {
            if (getActivity() != null)
            {
                if (getActivity() instanceof MainActivity)
                {
                    Objects.requireNonNull((MainActivity) getActivity()).setOnBackPressedListener(null);
                } else if (getActivity() instanceof ViewProfileActivity)
                {
                    Objects.requireNonNull((ViewProfileActivity) getActivity()).setOnBackPressedListener(null);
                }
                getActivity().onBackPressed();
            }
        } else
        {
            // More than 10 items jump to the top instantly, while shorter lists smooth-scroll
            // there.
            if (mAdapter.getItemCount() > 10)
            {
                ((FragmentSearchBinding) mBinding).feedList.scrollToPosition(0);
            } else
            {
                ((FragmentSearchBinding) mBinding).feedList.smoothScrollToPosition(0);
            }
        }
    }
}
