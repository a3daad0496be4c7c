package net.brireno.clienbrowser.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.brireno.clienbrowser.base.context.AppContext;

/**
 * A row of points, one a page, with the selected page's point drawn differently.
 */
public class PagePointIndicator extends LinearLayout {
    private int mPointWidth = 5;
    private int mSelectedDrawable;
    private int mOtherDrawable;

    public PagePointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Width and height of each point in dp, used by the next resetPoint.
     */
    public void setPointWidth(int pointWidth) {
        mPointWidth = pointWidth;
    }

    /**
     * Replaces the points with count new ones and selects the given one.
     */
    public void resetPoint(int selected, int count, int selectedDrawable, int otherDrawable) {
        mSelectedDrawable = selectedDrawable;
        mOtherDrawable = otherDrawable;
        removeAllViews();
        int size = AppContext.get().getAppEnvInfo().dp2px(mPointWidth);

        for (int i = 0; i < count; i++) {
            addView(new ImageView(getContext()), new LayoutParams(size, size));
        }
        setSelection(selected);
    }

    /**
     * Margins in px on the left and right of every point.
     */
    public void setPointMargin(int left, int right) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.leftMargin = left;
            lp.rightMargin = right;
            getChildAt(i).setLayoutParams(lp);
        }
    }

    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? mSelectedDrawable : mOtherDrawable);
        }
    }
}
