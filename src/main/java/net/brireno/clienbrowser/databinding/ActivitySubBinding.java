/*
 * Binds the views of the activity_sub layout, which adds a bottom toolbar of write, previous,
 * page, next and top controls to the web view, refresh layout and containers, to typed final
 * fields. Every static inflate and bind path ends in the constructor, after bind checks that the
 * root carries the activity_sub layout tag. The constructor copies the tagged views out of the
 * array from mapBindings by their index in sViewsWithIds, then invalidates. The layout has no
 * variables or observed fields, so the single dirty flag only tells whether a pass is pending, and
 * executeBindings does nothing but clear it.
 */
package net.brireno.clienbrowser.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import net.brireno.clienbrowser.R;

public class ActivitySubBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id a slot index. Slot 0 is the root, so there are ten ids at 1 to 10, and
     * the constructor requests 11 slots. For example, toolbar_page has slot 6, and the constructor
     * reads bindings[6] into toolbarPage. A new view needs a new index, a larger slot count and a
     * cast.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbar_write, 4);
        sViewsWithIds.put(R.id.toolbar_prev, 5);
        sViewsWithIds.put(R.id.toolbar_page, 6);
        sViewsWithIds.put(R.id.toolbar_next, 7);
        sViewsWithIds.put(R.id.toolbar_top, 8);
        sViewsWithIds.put(R.id.contents_web_container, 9);
        sViewsWithIds.put(R.id.custom_layout, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout contentsWebContainer;
    @NonNull
    public final android.widget.RelativeLayout customLayout;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.LinearLayout toolbar;
    @NonNull
    public final android.widget.ImageView toolbarNext;
    @NonNull
    public final android.widget.TextView toolbarPage;
    @NonNull
    public final android.widget.ImageView toolbarPrev;
    @NonNull
    public final android.widget.ImageView toolbarTop;
    @NonNull
    public final android.widget.ImageView toolbarWrite;
    @NonNull
    public final android.webkit.WebView webview;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passes 0 observed local fields to the base class. The casts below must agree with the
     * layout's view types, or construction fails with ClassCastException.
     */
    public ActivitySubBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.contentsWebContainer = (android.widget.RelativeLayout) bindings[9];
        this.customLayout = (android.widget.RelativeLayout) bindings[10];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapping has used it, and setRootTag then ties this binding to
        // the root.
        this.mboundView0.setTag(null);
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.toolbar = (android.widget.LinearLayout) bindings[3];
        this.toolbarNext = (android.widget.ImageView) bindings[7];
        this.toolbarPage = (android.widget.TextView) bindings[6];
        this.toolbarPrev = (android.widget.ImageView) bindings[5];
        this.toolbarTop = (android.widget.ImageView) bindings[8];
        this.toolbarWrite = (android.widget.ImageView) bindings[4];
        this.webview = (android.webkit.WebView) bindings[2];
        setRootTag(root);
        // Starts dirty, so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is shared with hasPendingBindings and executeBindings, and each of them
        // touches it only under this lock.
        synchronized(this) {
                // Only bit 0 is defined (see the flag mapping at the end), so this replaces the
                // all-ones starting value with 1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any bit set. This stays true from construction until executeBindings
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any variableId is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An empty switch, because no fields are observed, so changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags atomically. The copy is unused because this layout has
            // nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySubBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Without a component argument, DataBindingUtil's default component is used.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_sub into root, honouring attachToRoot, and builds the
        // binding.
        return (ActivitySubBinding)android.databinding.DataBindingUtil.<ActivitySubBinding>inflate(inflater, net.brireno.clienbrowser.R.layout.activity_sub, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySubBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then relies on bind for the tag check.
        return bind(inflater.inflate(net.brireno.clienbrowser.R.layout.activity_sub, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySubBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent)
    {
        // A view not inflated from activity_sub lacks the "layout/activity_sub_0" tag, and binding
        // it throws a RuntimeException that shows the tag it did find.
        if (!"layout/activity_sub_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
