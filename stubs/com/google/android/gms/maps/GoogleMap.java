// Stand-in for Google Maps' GoogleMap (Maps SDK is a renderer, not served): keeps markers, camera, listeners and
// info-window adapter as state. Camera moves call the move and idle listeners (animateCamera on the main looper);
// the shown info window's view is added to the map fragment's view and a click on it calls the info-window
// listener. Test hooks: getMarkers() and clickMarker(Marker), a tap on a marker.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    private final Fragment mFragment;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private volatile CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private OnMarkerClickListener mMarkerClickListener;
    private OnInfoWindowClickListener mInfoWindowClickListener;
    private OnCameraMoveListener mCameraMoveListener;
    private OnCameraIdleListener mCameraIdleListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private Marker mInfoWindowMarker;
    private View mInfoWindow;

    GoogleMap(Fragment fragment) {
        mFragment = fragment;
    }

    public final UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Only checks that the JSON parses as an array; no style is drawn in this stub.
     */
    public final boolean setMapStyle(MapStyleOptions style) {
        try {
            if (style != null) {
                new JSONArray(style.getJson());
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public final void clear() {
        hideInfoWindow();
        mMarkers.clear();
    }

    public final CameraPosition getCameraPosition() {
        return mCamera;
    }

    /**
     * Fixed in this stub; in Maps the maximum depends on the camera's location and map type.
     */
    public final float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public final Projection getProjection() {
        return new Projection(mCamera);
    }

    public final void moveCamera(CameraUpdate update) {
        moveCamera(update.target, update.zoom);
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * The duration is ignored: the camera jumps in one step after a post to the main looper, and
     * onCancel is never called.
     */
    public final void animateCamera(final CameraUpdate update, int durationMs, final CancelableCallback callback) {
        mHandler.post(() -> {
            moveCamera(update);
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    /**
     * Zoom is clamped to 2..21, so 25 becomes 21; both listeners run synchronously inside this
     * call, once each.
     */
    private void moveCamera(LatLng target, float zoom) {
        mCamera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        if (mCameraMoveListener != null) {
            mCameraMoveListener.onCameraMove();
        }
        if (mCameraIdleListener != null) {
            mCameraIdleListener.onCameraIdle();
        }
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowClickListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mCameraMoveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mCameraIdleListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /** Test hook: the markers on the map, in the order they were added. */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** Test hook: a tap on the marker; unless the listener consumes it, the map shows its window and centres on it. */
    public final void clickMarker(Marker marker) {
        if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
            moveCamera(marker.getPosition(), mCamera.zoom);
        }
    }

    /** Used by Marker.remove(). */
    public final void removeMarker(Marker marker) {
        mMarkers.remove(marker);
        if (marker == mInfoWindowMarker) {
            hideInfoWindow();
        }
    }

    /** Used by Marker.isInfoWindowShown(). */
    public final boolean isInfoWindowShown(Marker marker) {
        return marker == mInfoWindowMarker;
    }

    /** Used by Marker.showInfoWindow(): the adapter's window, else its contents, else the title and snippet. */
    public final void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        View view = mInfoWindowAdapter != null ? mInfoWindowAdapter.getInfoWindow(marker) : null;
        if (view == null && mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoContents(marker);
        }
        if (view == null && marker.getTitle() != null && mFragment.getContext() != null) {
            TextView text = new TextView(mFragment.getContext());
            text.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
            view = text;
        }
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (mInfoWindowClickListener != null) {
                mInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        mInfoWindowMarker = marker;
        mInfoWindow = view;
        // Unlike Maps, which draws the window as an image above the marker, this stub adds the
        // live view centred on the fragment's view.
        if (mFragment.getView() instanceof ViewGroup) {
            ((ViewGroup) mFragment.getView()).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private void hideInfoWindow() {
        if (mInfoWindow != null && mInfoWindow.getParent() instanceof ViewGroup) {
            ((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
        }
        mInfoWindowMarker = null;
        mInfoWindow = null;
    }
}
