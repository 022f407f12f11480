/*
 * Maps the four views of the profile layout into binding slots, then uses a two-bit dirty mask to
 * decide when to push showLoader to them. Bit 0x1 marks a new showLoader value and 0x2 a full
 * invalidation, and either triggers an update in executeBindings. While showLoader is true, the
 * progress view is passed true and the page indicator and pager false; when it is false, the
 * reverse.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    // No included layouts and no views found by id, so every slot comes from tagged views.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * The root RelativeLayout, held so its mapping tag can be cleared.
   */
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1;

  public FragmentProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 root, 1 pager, 2 page indicator, 3 progress view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, so onFieldChange has no case to handle.
    super(bindingComponent, root, 0
        , (net.bohush.geometricprogressview.GeometricProgressView) bindings[3]
        , (com.rd.PageIndicatorView) bindings[2]
        , (android.support.v4.view.ViewPager) bindings[1]
        );
    this.ldrProgress.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.pageIndicatorView.setTag(null);
    this.profilePager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending bits with 0x2, which is inside the 0x3 mask, so the next pass
        // reapplies showLoader.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21 matches the id announced by setShowLoader. A null value throws NullPointerException when
    // the Boolean is unboxed for the primitive parameter.
    if (21 == variableId) {
      setShowLoader((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowLoader(boolean ShowLoader) {
    this.mShowLoader = ShowLoader;
    synchronized(this) {
      // Bit 0x1 tells executeBindings that showLoader changed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The mask is read and cleared under the lock, so a later setShowLoader call sets bits for
      // the next pass.
      mDirtyFlags = 0;
    }
    boolean showLoader = mShowLoader;
    boolean showLoaderSafeUnboxShowLoader = false;
    boolean showLoaderSafeUnboxShowLoaderNot = false;

    // With showLoader false, the loader gets false and the page indicator and pager both get true.
    if ((dirtyFlags & 0x3L) != 0) {
      showLoaderSafeUnboxShowLoader = safeUnbox(showLoader);
      showLoaderSafeUnboxShowLoaderNot = safeUnbox(!showLoader);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.ldrProgress, showLoaderSafeUnboxShowLoader);
      za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.pageIndicatorView, showLoaderSafeUnboxShowLoaderNot);
      za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.profilePager, showLoaderSafeUnboxShowLoaderNot);
    }
  }
}
