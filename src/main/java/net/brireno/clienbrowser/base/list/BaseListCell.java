/*
 * Base FrameLayout for list rows: a subclass builds its content in onCreateView, and createView
 * inflates that content and then attaches the row's data. Click and message callbacks come from
 * the cell's own delegate if one is set, or else from the owning adapter, reached through a weak
 * reference. In parallax mode the cell fixes its size to the content's first measured size. It
 * then shifts and fades the content as the list scrolls. initializeView must run before
 * setParallaxCell or onParallaxScroll, because both use the content view.
 */
package net.brireno.clienbrowser.base.list;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public abstract class BaseListCell<T> extends FrameLayout {
	/**
	 * Held weakly, so the cell does not keep the adapter alive, and getAdapter returns null once
	 * the adapter is gone.
	 */
	protected WeakReference<BaseListAdapter<T>> parentListAdapter;
	public T data;
	public int position;
	/**
	 * Set by setData by comparing references: true only when a different object was passed in.
	 */
	private boolean isChangeData = false;

    //에니메이션 관련 변수
    private boolean isParallaxCell = false;
    private boolean isParallaxCellUseFadeAlpha = false;
    
    //델리게이트 관련 변수
    private BaseListAdapter.OnListCellClickDelegate mOnListCellClickDelegate = null;
    private BaseListAdapter.OnListCellMessageListener mOnListCellMessageListener = null;
    /**
     * One shared listener that looks up the delegate when the click happens, so changing the
     * delegate later also changes views wired earlier.
     */
    private View.OnClickListener onListCellClickDelegateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getOnListCellClickDelegate() != null) {
            	getOnListCellClickDelegate().onClick(v, BaseListCell.this);
            }
        }
    };

	private View contentsView;

	public BaseListCell(Context context) {
		super(context);
	}

	public BaseListCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    //Adapter 관련
	public void setAdapter(BaseListAdapter<T> adapter){
		this.parentListAdapter = new WeakReference<BaseListAdapter<T>>(adapter);
	}

	public BaseListAdapter getAdapter(){
		if(parentListAdapter != null && parentListAdapter.get() != null){
			return parentListAdapter.get();
		}
		return null;
	}

    //AdapterView가 아닌쪽에서 처리하기 위한 델리게이트
    /**
     * Cell 클릭 델리게이트
     * @param onClickDelegate
     */
    public void setOnListCellClickDelegate(BaseListAdapter.OnListCellClickDelegate onClickDelegate) {
    	mOnListCellClickDelegate = onClickDelegate;
    }

    public void setOnListCellMessageListener(BaseListAdapter.OnListCellMessageListener onMessageListener) {
    	mOnListCellMessageListener = onMessageListener;
    }

    /**
     * A delegate set on the cell wins over the adapter's. The result is null when neither is set
     * or the adapter has been collected.
     */
    public BaseListAdapter.OnListCellClickDelegate getOnListCellClickDelegate() {
        return (mOnListCellClickDelegate != null) ? mOnListCellClickDelegate : 
        		(getAdapter() != null && getAdapter().getOnListCellClickDelegate() != null) ? getAdapter().getOnListCellClickDelegate() : null;
    }

    public BaseListAdapter.OnListCellMessageListener getOnListCellMessageListener() {
        return (mOnListCellMessageListener != null) ? mOnListCellMessageListener : 
        		(getAdapter() != null && getAdapter().getOnListCellMessageListener() != null) ? getAdapter().getOnListCellMessageListener() : null;
    }
    
    /**
     * Throws unless a delegate is reachable at this moment, so a subclass calling this from
     * onCreateView needs the delegate set before initializeView.
     */
    protected void addOnListCellClickItem(View view) {
    	if (getOnListCellClickDelegate() == null) {
    		throw new IllegalStateException("Adapter나 Cell에 OnListCellClickDelegate 를 설정한 후에 사용할 수 있습니다.");
    	}
    	
        view.setOnClickListener(onListCellClickDelegateListener);
    }

    /**
     * Same rule as click items: a listener must be reachable from the cell or the adapter, or this
     * throws.
     */
    protected void sendOnListCellMessage(int widgetId, Object message) {
    	if (getOnListCellMessageListener() == null) {
    		throw new IllegalStateException("Adapter나 Cell에 OnListCellMessageListener 를 설정한 후에 사용할 수 있습니다.");
    	}
    	
    	getOnListCellMessageListener().onMessage(widgetId, message, this);
    }
    
	/* Contetns View 관련 */
	public abstract View onCreateView(Context context, LayoutInflater inflater);
	
	/**
	 * When onCreateView returns null, nothing is added and contentsView stays null, so the
	 * parallax methods cannot be used.
	 */
	public void initializeView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		contentsView = onCreateView(context, inflater);
		if(contentsView != null){
			this.addView(contentsView);
		}
	}
	
	public View createView(Context context, T data){
		initializeView(context);
		this.setData(data);
		return this;
	}
	
	
    /* Parallax 관련 */
    public void setParallaxCell(boolean isParallaxCell, boolean isParallaxCellUseFadeAlpha) {
    	this.isParallaxCell = isParallaxCell;
    	this.isParallaxCellUseFadeAlpha = isParallaxCellUseFadeAlpha;
    	setFixSizeCellViewIfParallaxCell();
    }

    /**
     * Waits for a layout pass in which the content has a non-zero width, removes itself, then
     * copies the measured size into the cell's layout params; the cell must already have layout
     * params by then.
     */
    private void setFixSizeCellViewIfParallaxCell() {
    	if(isParallaxCell){
    		contentsView.getViewTreeObserver().addOnGlobalLayoutListener(        			
    				new ViewTreeObserver.OnGlobalLayoutListener() {

    					@SuppressWarnings("deprecation")
					@Override
    					public void onGlobalLayout() {
    						if(contentsView.getMeasuredWidth() != 0 ){
    							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
    								contentsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    							} else {
    								contentsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    							}
    							// Setup height and width of the cell
    							getLayoutParams().width = contentsView.getMeasuredWidth();
    							getLayoutParams().height = contentsView.getMeasuredHeight();
    						}
    					}
    				}
    				);
    	}
    }
    
    /**
     * Moves the content down by half the scroll, capped at half the cell height. Example: cell
     * height 200, topMargin 20, scrollHeight 100 gives 20+50=70, which is under the cap of 100 and
     * so is kept; with fading on, alpha becomes 1-70/200=0.65. A zero percentage or a margin of
     * zero or less resets the margin to 0.
     */
    public void onParallaxScroll(float percentage, float scrollHeight) {
    	int maxMarginTop = getMeasuredHeight();
		if (maxMarginTop > 0) {
			FrameLayout.LayoutParams cellViewLayoutParams = (FrameLayout.LayoutParams) contentsView.getLayoutParams();
			int newTopMargin = (int) (cellViewLayoutParams.topMargin + (scrollHeight / 2));

			if ((newTopMargin > 0) && percentage != 0) {
				if (newTopMargin > (maxMarginTop / 2)) {
					newTopMargin = (maxMarginTop / 2);
				}
			} else {
				newTopMargin = 0;
			}

			if (isParallaxCellUseFadeAlpha) {
				final float alphaRate = ((float) newTopMargin / (float) maxMarginTop);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					contentsView.setAlpha(1 - alphaRate);
				}
			}

			cellViewLayoutParams.topMargin = newTopMargin;
			contentsView.setLayoutParams(cellViewLayoutParams);
		}
    }
    
    /* 데이터 관련 */
    
    public void setData(T data, int position){
    	setPosition(position);
    	setData(data);
    }

    /**
     * Compares by identity, so an equal but distinct object counts as a change, and passing the
     * same instance again clears the flag.
     */
    public void setData(T data) {
    	if (data != getData()) {
    		this.isChangeData = true;
    	} else {
    		this.isChangeData = false;
    	}
    	
        this.data = data;
    }
    
    public boolean isChangeData() {
    	return isChangeData;
    }

    public T getData() {
        return data;
    }

	/* 포지션 관련 */
	public void setPosition(int position) {
		this.position = position;
	}
	
	public int getPosition(){
		return position;
	}
}
