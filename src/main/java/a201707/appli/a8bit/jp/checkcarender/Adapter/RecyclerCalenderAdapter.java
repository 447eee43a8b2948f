/*
 * Feeds the month grid. Each ListCal becomes a cell with its day number, a text color chosen from
 * weekday, holiday and month, a theme-dependent highlight for today, and up to three stamp icons.
 * setItemList replaces the whole list. Taps go to the registered listener with the mode string
 * grid. getDayColor is package-visible so the list adapter colors dates the same way.
 */
package a201707.appli.a8bit.jp.checkcarender.Adapter;

import a201707.appli.a8bit.jp.checkcarender.Common.DateManager;
import a201707.appli.a8bit.jp.checkcarender.Common.ListCal;
import a201707.appli.a8bit.jp.checkcarender.R;
import a201707.appli.a8bit.jp.checkcarender.databinding.RowGridCalDayBinding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 月表示カレンダー（グリッド）のアダプター
 */
public class RecyclerCalenderAdapter extends RecyclerView.Adapter<RecyclerCalenderAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int id, Date date, String strMethod);
    }

    private final Context mContext;
    private final DateManager mDateManager = new DateManager();
    /**
     * Resolved once in the constructor, so a theme change takes effect only for a new adapter.
     */
    private final int mTodayColor;
    private List<ListCal> mItemList = new ArrayList<>();
    private OnItemClickListener mListener;

    public RecyclerCalenderAdapter(Context context) {
        mContext = context;
        // 今日の背景色（テーマ別）
        int theme = context.getSharedPreferences("8bitPref", Context.MODE_PRIVATE).getInt("theme", 0) + 1;
        // Saved theme indexes start at 0 while the color names start at 1. For example, a saved
        // theme 2 gives colorStyle3CalcBg, which is looked up by name among the color resources.
        mTodayColor = ContextCompat.getColor(context, context.getResources()
                .getIdentifier("colorStyle" + theme + "CalcBg", "color", context.getPackageName()));
    }

    public void setItemList(List<ListCal> itemList) {
        // This only swaps the reference and does not call notifyDataSetChanged.
        mItemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 日付の文字色: 日曜・祝日ピンク、土曜水色、他の月グレー
     */
    static int getDayColor(Context context, DateManager manager, ListCal item) {
        int color = R.color.colorBlack;
        int dayOfWeek = manager.getDayOfWeek(item.getDate());
        // Sunday and any day whose holiday is not none share the pink color. A Saturday holiday
        // therefore shows pink, not light blue.
        if (dayOfWeek == Calendar.SUNDAY || !item.getHoliday().equals("none")) {
            color = R.color.colorPink02;
        } else if (dayOfWeek == Calendar.SATURDAY) {
            color = R.color.colorLightblue02;
        }
        // This check runs last so it overrides the weekday color: a day that isCurrentMonth2
        // rejects is gray even when it is a Sunday or a holiday.
        if (!manager.isCurrentMonth2(item.getDate(), item.getMonthCount())) {
            color = R.color.colorLightGray01;
        }
        return ContextCompat.getColor(context, color);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowGridCalDayBinding binding;
        final Drawable background;

        ViewHolder(RowGridCalDayBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The layout's own background is saved once so a recycled cell that was today can be
            // reset to it.
            background = binding.row.getBackground();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowGridCalDayBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListCal item = mItemList.get(position);
        RowGridCalDayBinding b = holder.binding;

        b.title.setText(new SimpleDateFormat("d", Locale.JAPAN).format(item.getDate()));
        b.title.setTextColor(getDayColor(mContext, mDateManager, item));
        // The background is set on every bind because views are reused. Otherwise a recycled cell
        // would keep today's highlight.
        b.row.setBackground(mDateManager.isCurrentDay(item.getDate()) ? new ColorDrawable(mTodayColor) : holder.background);

        // スタンプ（最大3つ）
        ImageView[] images = {b.imageIcon1, b.imageIcon2, b.imageIcon3};
        int[] icons = item.getIcons();
        for (int i = 0; i < images.length; i++) {
            // Slots past the end of icons and slots holding 0 are both hidden. INVISIBLE keeps the
            // cell's layout the same whether or not stamps are present.
            if (i < icons.length && icons[i] != 0) {
                images[i].setImageResource(icons[i]);
                images[i].setVisibility(View.VISIBLE);
            } else {
                images[i].setVisibility(View.INVISIBLE);
            }
        }

        b.row.setOnClickListener(v -> {
            if (mListener != null) {
                // The position and item from this bind are captured, so the listener receives
                // those values.
                mListener.onItemClick(v, position, item.getId(), item.getDate(), "grid");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
