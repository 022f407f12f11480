/*
 * Declares the typed handle for the panel_section layout. Callers get one through the inflate or
 * bind factories, which all route through ViewDataBinding with R.layout.panel_section. They then
 * set the section and hint strings, which a concrete subclass pushes into the two text views. The
 * getters return the stored strings, while the setters are abstract so the subclass can record
 * which value changed and schedule a rebind.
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
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;

public abstract class PanelSectionBinding extends ViewDataBinding {

    @NonNull
    public final TextView sectionHint;

    @NonNull
    public final TextView sectionTitle;

    @Bindable
    protected String mSection;

    @Bindable
    protected String mHint;

    /**
     * Receives views the subclass has already located; _localFieldCount is passed unchanged to
     * ViewDataBinding.
     */
    protected PanelSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView sectionHint, TextView sectionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionHint = sectionHint;
        this.sectionTitle = sectionTitle;
    }

    @Nullable
    public String getSection() {
        return mSection;
    }

    public abstract void setSection(@Nullable String section);

    @Nullable
    public String getHint() {
        return mHint;
    }

    public abstract void setHint(@Nullable String hint);

    @NonNull
    public static PanelSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience overload that fills in DataBindingUtil's default component and delegates to
        // the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PanelSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PanelSectionBinding>inflateInternal(inflater, R.layout.panel_section, root, attachToRoot, component);
    }
    @NonNull
    public static PanelSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PanelSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<PanelSectionBinding>inflateInternal(inflater, R.layout.panel_section, null, false, component);
    }
    public static PanelSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PanelSectionBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind for panel_section; the view passed should be
        // the root of that layout.
        return (PanelSectionBinding)bind(component, view, R.layout.panel_section);
    }
}
