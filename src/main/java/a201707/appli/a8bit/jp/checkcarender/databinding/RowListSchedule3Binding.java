/*
 * Turns the row_list_schedule3 layout into a holder of typed view references. inflate builds the
 * view tree and passes its root to bind, which finds each required child by ID and stores it in a
 * final field. Callers then read date, week, the holiday views and the nested RecyclerView
 * directly instead of searching the tree again. Any absent child makes bind throw, so a returned
 * binding has every field set.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowListSchedule3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final RelativeLayout layoutHoliday;

  @NonNull
  public final LinearLayout layoutSchedule;

  /**
   * A list nested inside the row; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView listSchedule;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView textHoliday;

  @NonNull
  public final TextView week;

  private RowListSchedule3Binding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout layoutDate, @NonNull RelativeLayout layoutHoliday,
      @NonNull LinearLayout layoutSchedule, @NonNull RecyclerView listSchedule,
      @NonNull RelativeLayout main, @NonNull RelativeLayout row, @NonNull TextView textHoliday,
      @NonNull TextView week) {
    this.rootView = rootView;
    this.date = date;
    this.layoutDate = layoutDate;
    this.layoutHoliday = layoutHoliday;
    this.layoutSchedule = layoutSchedule;
    this.listSchedule = listSchedule;
    this.main = main;
    this.row = row;
    this.textHoliday = textHoliday;
    this.week = week;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListSchedule3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListSchedule3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the parent only supplies layout params
    // and the call returns the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.row_list_schedule3, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListSchedule3Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so when a lookup fails and breaks out of this
    // block, id still holds the missing view's ID; the first missing view in this order is the one
    // reported.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_holiday;
      RelativeLayout layoutHoliday = ViewBindings.findChildViewById(rootView, id);
      if (layoutHoliday == null) {
        break missingId;
      }

      id = R.id.layout_schedule;
      LinearLayout layoutSchedule = ViewBindings.findChildViewById(rootView, id);
      if (layoutSchedule == null) {
        break missingId;
      }

      id = R.id.list_schedule;
      RecyclerView listSchedule = ViewBindings.findChildViewById(rootView, id);
      if (listSchedule == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // row is the root itself rather than a child lookup; a root that is not a RelativeLayout
      // fails here with a ClassCastException.
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.text_holiday;
      TextView textHoliday = ViewBindings.findChildViewById(rootView, id);
      if (textHoliday == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      return new RowListSchedule3Binding((RelativeLayout) rootView, date, layoutDate,
          layoutHoliday, layoutSchedule, listSchedule, main, row, textHoliday, week);
    }
    // Turns the numeric ID into its resource name, such as <package>:id/week, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
