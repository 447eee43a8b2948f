/*
 * Holds typed references to the views of the calendar_app_new_cal_widget layout, so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind, or a caller passes bind a root that is already inflated. bind looks up each
 * required child by id and calls the private constructor only after every lookup succeeds, so an
 * instance never holds a null view. The root must be a LinearLayout, and a missing child makes
 * bind throw rather than return a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarAppNewCalWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object that bind also stores in rootMainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateArea;

  @NonNull
  public final RelativeLayout layoutCal;

  @NonNull
  public final LinearLayout layoutCalBody;

  @NonNull
  public final LinearLayout layoutCalHeader0;

  @NonNull
  public final LinearLayout layoutCalHeader1;

  @NonNull
  public final RelativeLayout layoutCalendar;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final LinearLayout progresBar;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Not found by id: bind fills this by casting the root, so it is always the same view as
   * getRoot().
   */
  @NonNull
  public final LinearLayout rootMainLayout;

  @NonNull
  public final TextView textDot;

  @NonNull
  public final TextView textMonth;

  @NonNull
  public final TextView textYear;

  /**
   * Private, so instances come only from bind after each lookup has returned a non-null view; it
   * just stores the references.
   */
  private CalendarAppNewCalWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateArea, @NonNull RelativeLayout layoutCal,
      @NonNull LinearLayout layoutCalBody, @NonNull LinearLayout layoutCalHeader0,
      @NonNull LinearLayout layoutCalHeader1, @NonNull RelativeLayout layoutCalendar,
      @NonNull RelativeLayout layoutHeader, @NonNull LinearLayout linearMain,
      @NonNull LinearLayout progresBar, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout rootMainLayout, @NonNull TextView textDot, @NonNull TextView textMonth,
      @NonNull TextView textYear) {
    this.rootView = rootView;
    this.dateArea = dateArea;
    this.layoutCal = layoutCal;
    this.layoutCalBody = layoutCalBody;
    this.layoutCalHeader0 = layoutCalHeader0;
    this.layoutCalHeader1 = layoutCalHeader1;
    this.layoutCalendar = layoutCalendar;
    this.layoutHeader = layoutHeader;
    this.linearMain = linearMain;
    this.progresBar = progresBar;
    this.rootLayout = rootLayout;
    this.rootMainLayout = rootMainLayout;
    this.textDot = textDot;
    this.textMonth = textMonth;
    this.textYear = textYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarAppNewCalWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarAppNewCalWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, because with true LayoutInflater
    // returns the parent instead of the inflated root, and bind would then search the wrong view.
    // The parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.calendar_app_new_cal_widget, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarAppNewCalWidgetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // The labeled block has a single success exit, the return at its end; any failed lookup breaks
    // out to the error code below.
    missingId: {
      id = R.id.date_area;
      // Lookups run in a fixed order and stop at the first null; if both text_month and text_year
      // were absent, only text_month would be reported.
      LinearLayout dateArea = ViewBindings.findChildViewById(rootView, id);
      if (dateArea == null) {
        break missingId;
      }

      id = R.id.layout_cal;
      RelativeLayout layoutCal = ViewBindings.findChildViewById(rootView, id);
      if (layoutCal == null) {
        break missingId;
      }

      id = R.id.layout_cal_body;
      LinearLayout layoutCalBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalBody == null) {
        break missingId;
      }

      id = R.id.layout_cal_header0;
      LinearLayout layoutCalHeader0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalHeader0 == null) {
        break missingId;
      }

      id = R.id.layout_cal_header1;
      LinearLayout layoutCalHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalHeader1 == null) {
        break missingId;
      }

      id = R.id.layout_calendar;
      RelativeLayout layoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.linearMain;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      id = R.id.progresBar;
      LinearLayout progresBar = ViewBindings.findChildViewById(rootView, id);
      if (progresBar == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root itself serves as rootMainLayout, so there is no lookup and id is not updated
      // here; a root that is not a LinearLayout fails this cast with ClassCastException, not with
      // the missing-view error.
      LinearLayout rootMainLayout = (LinearLayout) rootView;

      id = R.id.text_dot;
      TextView textDot = ViewBindings.findChildViewById(rootView, id);
      if (textDot == null) {
        break missingId;
      }

      id = R.id.text_month;
      TextView textMonth = ViewBindings.findChildViewById(rootView, id);
      if (textMonth == null) {
        break missingId;
      }

      id = R.id.text_year;
      TextView textYear = ViewBindings.findChildViewById(rootView, id);
      if (textYear == null) {
        break missingId;
      }

      return new CalendarAppNewCalWidgetBinding((LinearLayout) rootView, dateArea, layoutCal,
          layoutCalBody, layoutCalHeader0, layoutCalHeader1, layoutCalendar, layoutHeader,
          linearMain, progresBar, rootLayout, rootMainLayout, textDot, textMonth, textYear);
    }
    // getResourceName gives the full package:type/entry name of the last id tried, e.g. ending in
    // id/text_year when that view was missing; the failure is then raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
