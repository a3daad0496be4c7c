/*
 * Binds the views of the activity_simple layout to typed final fields, so callers reach the close
 * button, title, refresh layout, web view and containers without lookups. The static inflate and
 * bind methods all end in the constructor. bind first checks the root's layout tag. The
 * constructor maps the views listed in sViewsWithIds into an array by index, casts each slot into
 * its field, and marks the binding dirty. The layout declares no variables or observed fields, so
 * the dirty flag only records that a pass is pending, and executeBindings just clears it.
 */
package net.brireno.clienbrowser.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import net.brireno.clienbrowser.R;

public class ActivitySimpleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * ids start at 1, and the constructor asks for 7 slots, the highest index plus one. A new view
     * needs a new index here, a larger count, and a matching cast.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close_btn, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.webview, 4);
        sViewsWithIds.put(R.id.contents_web_container, 5);
        sViewsWithIds.put(R.id.custom_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView closeBtn;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.webkit.WebView webview;
    @NonNull
    public final android.widget.RelativeLayout contentsWebContainer;
    @NonNull
    public final android.widget.RelativeLayout customLayout;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 0 passed to the base constructor is the number of observed local fields, which matches
     * the empty onFieldChange. Each cast must match the view type in the layout, or it throws
     * ClassCastException.
     */
    public ActivitySimpleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.closeBtn = (android.widget.ImageView) bindings[1];
        this.contentsWebContainer = (android.widget.RelativeLayout) bindings[5];
        this.customLayout = (android.widget.RelativeLayout) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared once mapping has used it, and setRootTag then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
        this.title = (android.widget.TextView) bindings[2];
        this.webview = (android.webkit.WebView) bindings[4];
        setRootTag(root);
        // Leaves the binding dirty, so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // all read or write.
        synchronized(this) {
                // The flag mapping at the end lists a single flag, bit 0, so this replaces the
                // all-ones starting value with 1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value, counts as pending until
            // executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so every variableId gets false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there are no cases, and a field change never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, and the copy goes unused because
            // there is nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySimpleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimpleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and creates the binding from the result.
        return (ActivitySimpleBinding)android.databinding.DataBindingUtil.<ActivitySimpleBinding>inflate(inflater, net.brireno.clienbrowser.R.layout.activity_simple, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySimpleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimpleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(net.brireno.clienbrowser.R.layout.activity_simple, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySimpleBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimpleBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent)
    {
        // Only a root inflated from activity_simple carries the tag "layout/activity_simple_0".
        // Any other view, including one with no tag, fails with a RuntimeException that shows the
        // tag it found.
        if (!"layout/activity_simple_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySimpleBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
