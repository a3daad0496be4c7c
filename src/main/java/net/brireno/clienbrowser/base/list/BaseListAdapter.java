/*
 * Turns a list of mixed data objects into ListView rows by pairing each data class with a cell
 * class, both registered by the subclass during construction. The index at which a pair is
 * registered is both the row's view type and the index of its cell class, so the two lists must
 * stay the same length. getView reuses a recycled cell of the right class or builds a new one by
 * reflection, then feeds it the row's data.
 */
package net.brireno.clienbrowser.base.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows are BaseListCells. Each data class registered in
 * initItemViewTypes is one view type, drawn by the cell class registered with it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Cell 클릭 델리게이트
     */
    public interface OnListCellClickDelegate {
        void onClick(View view, BaseListCell cell);
    }

    /**
     * Cell 메시지 리스너
     */
    public interface OnListCellMessageListener {
        void onMessage(int widgetId, Object message, BaseListCell cell);
    }

    private Context mContext;
    private List<T> mDataList = new ArrayList<T>();
    private ArrayList<Class> mDataClasses = new ArrayList<Class>();
    private ArrayList<Class> mCellClasses = new ArrayList<Class>();
    private OnListCellClickDelegate mOnListCellClickDelegate = null;
    private OnListCellMessageListener mOnListCellMessageListener = null;

    public BaseListAdapter(Context context) {
        mContext = context;
        // Runs from this constructor, before the subclass's own field initializers have run, so an
        // override must register its types without reading subclass fields.
        initItemViewTypes();
    }

    /**
     * Registers each data class with its cell class through addItemViewType.
     */
    protected abstract void initItemViewTypes();

    /**
     * The cell class needs a public constructor that takes a Context.
     */
    protected void addItemViewType(Class dataClass, Class cellClass) {
        mDataClasses.add(dataClass);
        mCellClasses.add(cellClass);
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, so an adapter with nothing registered still
        // reports 1.
        return Math.max(1, mDataClasses.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the exact runtime class, so a subclass of a registered data class is not found
        // and each row's own class must be registered. With two data classes registered, a row of
        // the second class gives type 1.
        return mDataClasses.indexOf(getItem(position).getClass());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        Class cellClass = mCellClasses.get(getItemViewType(position));
        BaseListCell<T> cell;

        // Reuse requires the exact cell class, because ListView may offer a recycled view of
        // another type. A reused cell skips createView and only receives the new data.
        if (convertView != null && convertView.getClass() == cellClass) {
            cell = (BaseListCell<T>) convertView;
        } else {
            try {
                // The cell class needs a public constructor that takes only a Context; any
                // reflection failure is rethrown as an unchecked exception.
                cell = (BaseListCell<T>) cellClass.getConstructor(Context.class).newInstance(mContext);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            cell.setAdapter(this);
            cell.createView(mContext, data);
        }

        // Runs for new and recycled cells alike, so setData must overwrite everything the previous
        // row set.
        cell.setData(data, position);
        return cell;
    }

    public void setOnListCellClickDelegate(OnListCellClickDelegate onClickDelegate) {
        mOnListCellClickDelegate = onClickDelegate;
    }

    public OnListCellClickDelegate getOnListCellClickDelegate() {
        return mOnListCellClickDelegate;
    }

    public void setOnListCellMessageListener(OnListCellMessageListener onMessageListener) {
        mOnListCellMessageListener = onMessageListener;
    }

    public OnListCellMessageListener getOnListCellMessageListener() {
        return mOnListCellMessageListener;
    }
}
