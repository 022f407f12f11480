/*
 * Binds a VersionUpdateCell to the update banner. The text view shows the version name, and the
 * container card is visible only when the banner is not hidden and the cell has a version. Setters
 * set a bit in mDirtyFlags (0x1 hideBanner, 0x2 cell, 0x4 full refresh) and request a rebind.
 * executeBindings then takes and clears the bits and updates just the views that depend on them.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.VersionUpdateCell;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.model.Version;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class VersionUpdateCellBindingImpl extends VersionUpdateCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // The close button has no binding expression, so it is found by its id and placed at index 2,
    // next to the tagged views at 0 and 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button_close, 2);
  }

  // views
  @NonNull
  private final FontTextView mboundView1;

  public VersionUpdateCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 the root card, 1 the version name text, 2 the close button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private VersionUpdateCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (CardView) bindings[0]
        );
    this.mboundView1 = (FontTextView) bindings[1];
    // Only the tagged views have their tag cleared; the close button, found by id, is left as it
    // is.
    this.mboundView1.setTag(null);
    this.versionUpdateContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // 19: hideBanner, 11: cell
    if (19 == variableId) {
      setHideBanner((Boolean) variable);
    }
    else if (11 == variableId) {
      setCell((VersionUpdateCell) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHideBanner(@Nullable Boolean HideBanner) {
    this.mHideBanner = HideBanner;
    synchronized(this) {
      // A hideBanner change affects only visibility, not the text, which checks 0x6.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }
  @Override
  public void setCell(@Nullable VersionUpdateCell Cell) {
    this.mCell = Cell;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean hideBanner = mHideBanner;
    VersionUpdateCell cell = mCell;
    boolean showBanner = false;
    boolean hideBannerNot;

    if ((dirtyFlags & 0x7L) != 0) {
        // read !hideBanner
        hideBannerNot = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(hideBanner)));
        if ((dirtyFlags & 0x7L) != 0) {
            if(hideBannerNot) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
    } else {
        hideBannerNot = false;
    }

    Version cellVersion;
    String cellVersionVersionName;
    // 0x6 means the cell changed or a full refresh is due; a hideBanner change alone keeps the
    // current text.
    if ((dirtyFlags & 0x6L) != 0) {
        if (cell != null) {
            // read cell.version
            cellVersion = cell.version;
        } else {
            cellVersion = null;
        }
        // read cell.version.versionName
        cellVersionVersionName = cellVersion != null ? cellVersion.versionName : null;
    } else {
        cellVersionVersionName = null;
        cellVersion = null;
    }

    boolean cellNotNull;
    // The cell is checked only under 0x10, when the banner may be shown; under 0x8 its presence
    // does not matter.
    if ((dirtyFlags & 0x10L) != 0) {
        cellNotNull = cell != null;
        if ((dirtyFlags & 0x10L) != 0) {
            if(cellNotNull) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
    } else {
        cellNotNull = false;
    }

    // read cell.version != null
    boolean cellVersionNotNull = (dirtyFlags & 0x40L) != 0 && (cell != null ? cell.version : cellVersion) != null;
    if ((dirtyFlags & 0x10L) == 0 || !cellNotNull) {
        cellVersionNotNull = false;
    }
    // visible only when not hidden and a version is available
    if ((dirtyFlags & 0x7L) != 0 && hideBannerNot) {
        // When the banner is hidden, showBanner keeps its initial false.
        showBanner = cellVersionNotNull;
    }

    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, cellVersionVersionName);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        DataBindingHelper.setVisibility(this.versionUpdateContainer, showBanner);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so there is nothing to rebind on a field change.
    return false;
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
