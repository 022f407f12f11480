/*
 * Declares the typed handle for the layout_no_connection screen. It holds the screen's container,
 * progress view, login button container, placeholder image, retry button and message text, plus
 * the binding of the toolbar_single layout included inside it. It also holds one nullable Boolean,
 * visible, whose setter a subclass implements. Instances come from inflate, which creates the
 * views from R.layout.layout_no_connection, or from bind, which wraps views already inflated from
 * it. The shorter overloads pass the default binding component.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class LayoutNoConnectionBinding extends ViewDataBinding {

    @Bindable
    protected Boolean mVisible;
    @NonNull
    public final RelativeLayout layoutNoConnection;
    @NonNull
    public final GeometricProgressView ldrProgress;
    @NonNull
    public final FrameLayout loginButtonContainer;
    @NonNull
    public final ImageView photoPlaceholder;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final FontTextView textConnectionMessage;
    /**
     * A nested binding rather than a view: the toolbar layout keeps its own variables and
     * bindings.
     */
    @NonNull
    public final ToolbarSingleBinding toolbarInclude;

    protected LayoutNoConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout layoutNoConnection, GeometricProgressView ldrProgress, FrameLayout loginButtonContainer,
            ImageView photoPlaceholder, Button retryButton, FontTextView textConnectionMessage,
            ToolbarSingleBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutNoConnection = layoutNoConnection;
        this.ldrProgress = ldrProgress;
        this.loginButtonContainer = loginButtonContainer;
        this.photoPlaceholder = photoPlaceholder;
        this.retryButton = retryButton;
        this.textConnectionMessage = textConnectionMessage;
        this.toolbarInclude = toolbarInclude;
        // Registers the toolbar binding as a child of this one, so a rebind requested by the
        // toolbar is routed through this binding.
        setContainedBinding(this.toolbarInclude);
    }

    public abstract void setVisible(@Nullable Boolean visible);

    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }

    /**
     * attachToRoot decides whether the new views are added to root or whether root only supplies
     * layout parameters.
     */
    @NonNull
    public static LayoutNoConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutNoConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_no_connection, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutNoConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_no_connection, null, false, component);
    }

    /**
     * For a view hierarchy that already exists, so nothing is inflated.
     */
    public static LayoutNoConnectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutNoConnectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutNoConnectionBinding) bind(component, view, R.layout.layout_no_connection);
    }
}
