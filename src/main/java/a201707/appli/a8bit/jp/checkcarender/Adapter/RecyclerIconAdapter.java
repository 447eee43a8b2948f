/*
 * Feeds the stamp grid with single selection. Each ListIcon shows its icon, and the selected one
 * gets a light gray background. A tap moves the selection to the tapped stamp before the listener
 * is told. Selection is stored in the ListIcon objects themselves, so it persists in the list
 * passed to setItemList.
 */
package a201707.appli.a8bit.jp.checkcarender.Adapter;

import a201707.appli.a8bit.jp.checkcarender.Common.ListIcon;
import a201707.appli.a8bit.jp.checkcarender.R;
import a201707.appli.a8bit.jp.checkcarender.databinding.RowGridIconBinding;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * スタンプ一覧のアダプター
 */
public class RecyclerIconAdapter extends RecyclerView.Adapter<RecyclerIconAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int id, String title, boolean status);
    }

    private final Context mContext;
    private List<ListIcon> mItemList = new ArrayList<>();
    private OnItemClickListener mListener;

    public RecyclerIconAdapter(Context context) {
        mContext = context;
    }

    public void setItemList(List<ListIcon> itemList) {
        mItemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowGridIconBinding binding;

        ViewHolder(RowGridIconBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowGridIconBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListIcon item = mItemList.get(position);
        RowGridIconBinding b = holder.binding;

        b.imageIcon.setImageResource(item.getIconResId());
        // 選択中のスタンプは背景色を付ける
        b.row.setBackgroundColor(item.isSelect() ? ContextCompat.getColor(mContext, R.color.colorLightGray01) : Color.TRANSPARENT);

        b.row.setOnClickListener(v -> {
            // Clearing every item first keeps at most one stamp selected. Tapping the already
            // selected stamp leaves it selected.
            for (ListIcon icon : mItemList) {
                icon.setSelect(false);
            }
            item.setSelect(true);
            // The whole list is redrawn because both the old and the new selection change
            // background.
            notifyDataSetChanged();
            if (mListener != null) {
                // status is always true at this point, since the item was just selected.
                mListener.onItemClick(v, item.getId(), item.getTitle(), item.isSelect());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
