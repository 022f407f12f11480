/*
 * Declares the view handles and bindable state for the caption_section_cell layout: an
 * ErrorEditText for the caption, a TextInputLayout and a CaptionSectionCell model. Subclasses must
 * implement setCell so that it stores the cell and requests a rebind, while getCell only reads the
 * stored field. Every inflate and bind overload passes R.layout.caption_section_cell to
 * ViewDataBinding and uses DataBindingUtil's default component unless one is supplied.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.CaptionSectionCell;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public abstract class CaptionSectionCellBinding extends ViewDataBinding {
  @NonNull
  public final ErrorEditText editCaption;

  /**
   * Exposed for callers. CaptionSectionCellBindingImpl finds it by id and binds no value into it.
   */
  @NonNull
  public final TextInputLayout inputLayoutInspiration;

  /**
   * Only this cell's caption is copied into editCaption, and a null cell empties the field.
   */
  @Bindable
  protected CaptionSectionCell mCell;

  protected CaptionSectionCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorEditText editCaption, TextInputLayout inputLayoutInspiration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editCaption = editCaption;
    this.inputLayoutInspiration = inputLayoutInspiration;
  }

  public abstract void setCell(@Nullable CaptionSectionCell cell);

  @Nullable
  public CaptionSectionCell getCell() {
    return mCell;
  }

  @NonNull
  public static CaptionSectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CaptionSectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CaptionSectionCellBinding>inflateInternal(inflater, R.layout.caption_section_cell, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionSectionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CaptionSectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root must be attached by the caller.
    return ViewDataBinding.<CaptionSectionCellBinding>inflateInternal(inflater, R.layout.caption_section_cell, null, false, component);
  }

  public static CaptionSectionCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionSectionCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from caption_section_cell.
    return (CaptionSectionCellBinding)bind(component, view, R.layout.caption_section_cell);
  }
}
