/*
 * Typed binding for the update layout. It exposes a FrameLayout container reached by id and a
 * bindable Version variable. Subclasses implement setVersion, which stores the value and schedules
 * a rebind; getVersion just returns what was stored. The static inflate and bind overloads build
 * an instance from R.layout.activity_update, and the shorter ones pass the default component on.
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
import android.widget.FrameLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Version;

public abstract class ActivityUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout updateButtonContainer;

  @Bindable
  protected Version mVersion;

  protected ActivityUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout updateButtonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.updateButtonContainer = updateButtonContainer;
  }

  /**
   * Implementations must store the value in mVersion and mark it dirty so the shown text is
   * refreshed.
   */
  public abstract void setVersion(@Nullable Version version);

  @Nullable
  public Version getVersion() {
    // May return null before any version is set, or after null was set.
    return mVersion;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters and, with attachToRoot true, the parent the tree joins.
    return ViewDataBinding.<ActivityUpdateBinding>inflateInternal(inflater, R.layout.activity_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent is used and nothing is attached.
    return ViewDataBinding.<ActivityUpdateBinding>inflateInternal(inflater, R.layout.activity_update, null, false, component);
  }

  public static ActivityUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view that is the root of this layout.
    return (ActivityUpdateBinding)bind(component, view, R.layout.activity_update);
  }
}
