/*
 * Feeds the month list view. Each ListCal becomes a row with the day number and weekday colored as
 * in the grid, an optional holiday label, and a nested list of that day's schedules drawn by a
 * RecyclerMemoAdapter. Two listeners are kept apart: a tap on the row reports the day with mode
 * list, and a tap on a nested schedule reports its id and the row's date as yyyy/MM/dd.
 */
package a201707.appli.a8bit.jp.checkcarender.Adapter;

import a201707.appli.a8bit.jp.checkcarender.Common.DateManager;
import a201707.appli.a8bit.jp.checkcarender.Common.ListCal;
import a201707.appli.a8bit.jp.checkcarender.databinding.RowListSchedule3Binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 月表示リスト（1日1行、その日のスケジュール一覧付き）のアダプター
 */
public class RecyclerCalenderListAdapter extends RecyclerView.Adapter<RecyclerCalenderListAdapter.ViewHolder> {

    /** 日付タップ */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int id, Date date, String strMethod);
    }

    /** スケジュールタップ id=スケジュールID date=yyyy/MM/dd */
    public interface OnItemScheduleClickListener {
        void onItemScheduleClick(View view, int id, int position, String date);
    }

    private final Context mContext;
    private final DateManager mDateManager = new DateManager();
    private List<ListCal> mItemList = new ArrayList<>();
    private OnItemClickListener mListener;
    private OnItemScheduleClickListener mScheduleListener;

    public RecyclerCalenderListAdapter(Context context) {
        mContext = context;
    }

    public void setItemList(List<ListCal> itemList) {
        mItemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemScheduleClickListener(OnItemScheduleClickListener listener) {
        mScheduleListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowListSchedule3Binding binding;

        ViewHolder(RowListSchedule3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowListSchedule3Binding binding = RowListSchedule3Binding.inflate(LayoutInflater.from(mContext), parent, false);
        // The nested list's layout manager is set once per created row, while its adapter is
        // replaced on every bind.
        binding.listSchedule.setLayoutManager(new LinearLayoutManager(mContext));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListCal item = mItemList.get(position);
        RowListSchedule3Binding b = holder.binding;
        Date date = item.getDate();
        // The schedule listener receives this string, not the schedule's own date.
        String strDate = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(date);

        int color = RecyclerCalenderAdapter.getDayColor(mContext, mDateManager, item);
        b.date.setText(new SimpleDateFormat("d", Locale.JAPAN).format(date));
        b.date.setTextColor(color);
        // The weekday name follows the device locale while the day number uses a fixed Japanese
        // format. With an English locale, a Monday shows Mon.
        b.week.setText(new SimpleDateFormat("E", Locale.getDefault()).format(date));
        b.week.setTextColor(color);

        // 祝日
        if (item.getHoliday().equals("none")) {
            b.layoutHoliday.setVisibility(View.GONE);
        } else {
            b.layoutHoliday.setVisibility(View.VISIBLE);
            b.textHoliday.setText(item.getHoliday());
        }

        // その日のスケジュール
        RecyclerMemoAdapter memoAdapter = new RecyclerMemoAdapter(mContext);
        memoAdapter.setItemList(item.getLists());
        // The memo adapter's title and contents are dropped. Only the view, the id and the
        // position inside the day's list are passed on.
        memoAdapter.setOnItemClickListener((view, id, intPosition, strTitle, strContents) -> {
            if (mScheduleListener != null) {
                mScheduleListener.onItemScheduleClick(view, id, intPosition, strDate);
            }
        });
        b.listSchedule.setAdapter(memoAdapter);

        b.row.setOnClickListener(v -> {
            if (mListener != null) {
                // position here is the row index in the month list.
                mListener.onItemClick(v, position, item.getId(), date, "list");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
