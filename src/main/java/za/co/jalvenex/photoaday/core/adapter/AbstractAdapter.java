/*
 * Base for RecyclerView adapters that keep their items in a list and can show one extra row after
 * the data when the more flag is set. Subclasses create and bind rows. The nested ViewHolder sends
 * taps on its whole item view to a click listener, along with the row's adapter position.
 */
package za.co.jalvenex.photoaday.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import za.co.jalvenex.photoaday.listener.OnItemClickListener;

public abstract class AbstractAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> mData;
    protected OnItemClickListener mOnItemClickListener;
    /**
     * When true, one row past the last data item is counted, and getItem must not be called for
     * that position because it lies outside mData.
     */
    protected boolean mMore = false;

    public AbstractAdapter(Context context){
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * The given list is kept rather than copied, so later changes by the caller show up here, and
     * a null list makes getItemCount throw.
     */
    public AbstractAdapter(Context context, List<T> data){
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with mMore true gives 6 rows, with 0 to 4 as data and 5 as the extra
        // row.
        return mData.size() + (mMore ? 1 : 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    public boolean getMore() {
        return mMore;
    }

    public void setMore(boolean more) {
        // Only the flag changes here, with no notify call, so the caller must refresh the view for
        // the extra row to appear or disappear.
        mMore = more;
    }

    public void addAll(List<T> data){
        // Unlike clear, this does not notify the RecyclerView, so the caller must call a notify
        // method after adding.
        mData.addAll(data);
    }

    public T getItem(int position){ return mData.get(position);}

    public List<T> getData(){return mData;}

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;

        public ViewHolder(View itemView, OnItemClickListener listener){
            super(itemView);
            itemView.setOnClickListener(this);
            mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap is ignored; the position comes from getAdapterPosition at
            // tap time, so it follows later inserts and removals.
            if(mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
