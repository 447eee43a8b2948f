/*
 * Feeds a schedule list. Each ListMemo row shows its stamp icon, title, memo text and date, plus a
 * footer line when the item is flagged as a footer. A tap passes the schedule id, position, title
 * and memo to the listener. RecyclerCalenderListAdapter nests one of these per day.
 */
package a201707.appli.a8bit.jp.checkcarender.Adapter;

import a201707.appli.a8bit.jp.checkcarender.Common.ListMemo;
import a201707.appli.a8bit.jp.checkcarender.databinding.RowListScheduleBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * スケジュール一覧のアダプター
 */
public class RecyclerMemoAdapter extends RecyclerView.Adapter<RecyclerMemoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int id, int position, String title, String contents);
    }

    private final Context mContext;
    private List<ListMemo> mItemList = new ArrayList<>();
    private OnItemClickListener mListener;

    public RecyclerMemoAdapter(Context context) {
        mContext = context;
    }

    public void setItemList(List<ListMemo> itemList) {
        // The list reference is swapped without notifying the RecyclerView.
        mItemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowListScheduleBinding binding;

        ViewHolder(RowListScheduleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowListScheduleBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListMemo item = mItemList.get(position);
        RowListScheduleBinding b = holder.binding;

        b.imageIcon.setImageResource(item.getIconResId());
        b.title.setText(item.getTitle());
        b.memo.setText(item.getMemo());
        b.date.setText(item.getDate());
        // GONE rather than INVISIBLE, so rows without a footer reserve no space for it.
        b.footerLine.setVisibility(item.isFooter() ? View.VISIBLE : View.GONE);

        b.row.setOnClickListener(v -> {
            if (mListener != null) {
                // position is the index in this adapter's own list, not in any outer list.
                mListener.onItemClick(v, item.getId(), position, item.getTitle(), item.getMemo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
