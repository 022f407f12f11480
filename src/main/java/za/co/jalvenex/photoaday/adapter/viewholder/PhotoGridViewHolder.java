/*
 * Binds a row that embeds an AdapterView grid of photos. Each bind builds a new PhotoAdapter over
 * the cell's photo list and forwards grid item taps to the item listener.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import za.co.jalvenex.photoaday.adapter.PhotoAdapter;
import za.co.jalvenex.photoaday.adapter.cell.PhotoGridCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.databinding.PhotoGridCellBinding;

public class PhotoGridViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemClickListener {

    private static final String TAG = PhotoGridViewHolder.class.getSimpleName();

    public PhotoGridCellBinding mBinding;
    private PhotoAdapter mAdapter;

    private BaseItemClickListener mBaseItemClickListener;

    public PhotoGridViewHolder(PhotoGridCellBinding binding, BaseItemClickListener baseItemClickListener) {
        super(binding.getRoot());
        mBinding = binding;
        mBaseItemClickListener = baseItemClickListener;
    }

    public void bind(PhotoGridCell photoItemCell) {
        mBinding.setCell(photoItemCell);
        // The cell's photos must be an ArrayList at runtime for this cast to succeed.
        mAdapter = new PhotoAdapter(mBinding.getRoot().getContext(), (ArrayList) photoItemCell.photos);

        mBinding.gridview.setAdapter(mAdapter);
        mBinding.gridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (mBaseItemClickListener != null) {
            // Passes the position inside the inner grid, not this row's RecyclerView adapter
            // position.
            mBaseItemClickListener.onItemClick(v, position);
        }
    }
}
