/*
 * Holds direct references to the views of the main screen's layout, found once when the binding is
 * built from an inflated root. The constructor maps the views into a five-slot array, keeps the
 * typed ones as fields and marks the binding dirty. No variables exist, so each rebind only clears
 * the dirty flag. The bind methods check the root's layout tag before building.
 */
package net.brireno.clienbrowser.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import net.brireno.clienbrowser.R;

/**
 * Binding for layout activity_main: the tab pager, its indicator and the two containers that the
 * post overlay and full-screen video are put into. No variables are bound.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry sends a view id to its slot in the bindings array; slot 0 is left to the
        // root, which is found without an id.
        sViewsWithIds.put(R.id.main_tab_indicator, 1);
        sViewsWithIds.put(R.id.main_tab, 2);
        sViewsWithIds.put(R.id.contents_web_container, 3);
        sViewsWithIds.put(R.id.custom_layout, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout contentsWebContainer;
    @NonNull
    public final android.widget.RelativeLayout customLayout;
    @NonNull
    public final android.support.v4.view.ViewPager mainTab;
    @NonNull
    public final net.brireno.clienbrowser.base.widget.PagePointIndicator mainTabIndicator;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentsWebContainer = (android.widget.RelativeLayout) bindings[3];
        this.customLayout = (android.widget.RelativeLayout) bindings[4];
        this.mainTab = (android.support.v4.view.ViewPager) bindings[2];
        this.mainTabIndicator = (net.brireno.clienbrowser.base.widget.PagePointIndicator) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain layout tag, so a later bind on this same root fails the tag
        // check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so a full invalidation sets just that bit; the all-ones
                // starting value also counts as pending.
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id is refused.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so executing only consumes the dirty flags, after which
        // hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent)
    {
        // The tag is written on the root by layout processing. A view from another layout, or one
        // already bound, is rejected.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
