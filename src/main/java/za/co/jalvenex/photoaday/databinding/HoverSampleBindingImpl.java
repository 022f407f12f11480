/*
 * Keeps the hover_sample views in step with the liked and active values. Each setter stores its
 * value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and updates only the views that depend on them. Bit 0x1 marks liked, 0x2 marks
 * active, and 0x4 marks a full refresh, which invalidateAll sets and the constructor triggers so
 * that the first pass writes every view.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;

public class HoverSampleBindingImpl extends HoverSampleBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animation_area, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.location, 4);
        sViewsWithIds.put(R.id.options, 5);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with every bit set; the constructor replaces this with the full-refresh bit through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public HoverSampleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of six slots, one for each view this binding tracks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HoverSampleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[2],
                (ImageView) bindings[1],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[3]
        );
        this.heart.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because a full refresh already covers every field.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, the full-refresh bit included, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (17 == variableId) {
            setLiked((Boolean) variable);
        } else if (28 == variableId) {
            setActive((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLiked(@Nullable Boolean Liked) {
        this.mLiked = Liked;
        synchronized (this) {
            // Marked under the same lock that executeBindings uses to take the flags, so a call
            // made during a pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setActive(@Nullable Boolean Active) {
        this.mActive = Active;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so no observable is watched and no field change ever triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the pending bits and clears them in one locked step; a setter that runs during
            // the rest of this method sets fresh bits and schedules another pass rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean liked = mLiked;
        Boolean active = mActive;

        int heartTargetViewInt0HeartClrHeart = 0x0;
        boolean likedBoolean = false;

        // The mask 0x5 means liked or a full refresh. For example, setLiked(true) after the first
        // pass leaves dirtyFlags at 0x1: 0x1 & 0x5 is nonzero, so the like indicator updates,
        // while 0x1 & 0x6 is zero, so the tint is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null liked into false.
            likedBoolean = ViewDataBinding.safeUnbox(liked);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            boolean activeBoolean = ViewDataBinding.safeUnbox(active);
            if (activeBoolean) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            // Whenever active changes or a full refresh runs, the tint color is read from
            // R.color.clrHeart.
            heartTargetViewInt0HeartClrHeart = getColorFromResource(heart, R.color.clrHeart);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            DataBindingHelper.updateLikesIndicator(heart, likedBoolean);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // image tint lists need API 21
            if (getBuildSdkInt() >= 21) {
                heart.setImageTintList(Converters.convertColorToColorStateList(heartTargetViewInt0HeartClrHeart));
            }
        }
    }
}
