/*
 * Binds the calendar_app_widget layout, whose root is a RelativeLayout, to final typed fields for
 * its date, icon, header, schedule, stamp, memo and no-data views. Both inflate overloads produce
 * the root and hand it to bind, which finds each child by id in turn and builds the binding only
 * if all of them exist. If any child is missing, no binding is created and an exception names that
 * view's resource id.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarAppWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object that bind stores in rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final RelativeLayout layoutDatas;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutNone;

  @NonNull
  public final LinearLayout layoutSchedule;

  @NonNull
  public final LinearLayout layuotStamp;

  @NonNull
  public final TextView memo;

  /**
   * Taken from the root by a cast, not found by id, so it is always identical to getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final TextView textNoData;

  @NonNull
  public final TextView title;

  /**
   * Reachable only through bind, which guarantees every argument is non-null before calling it.
   */
  private CalendarAppWidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull ImageView imageIcon, @NonNull RelativeLayout layoutDatas,
      @NonNull RelativeLayout layoutHeader, @NonNull RelativeLayout layoutNone,
      @NonNull LinearLayout layoutSchedule, @NonNull LinearLayout layuotStamp,
      @NonNull TextView memo, @NonNull RelativeLayout rootLayout,
      @NonNull TextView textHeaderTitle, @NonNull TextView textNoData, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.imageIcon = imageIcon;
    this.layoutDatas = layoutDatas;
    this.layoutHeader = layoutHeader;
    this.layoutNone = layoutNone;
    this.layoutSchedule = layoutSchedule;
    this.layuotStamp = layuotStamp;
    this.memo = memo;
    this.rootLayout = rootLayout;
    this.textHeaderTitle = textHeaderTitle;
    this.textNoData = textNoData;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because a true value would make inflate return
    // the parent and bind would look for the children under it; the manual addView keeps the
    // returned root correct.
    View root = inflater.inflate(R.layout.calendar_app_widget, parent, false);
    // A true attachToParent requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarAppWidgetBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the error message can name whichever view was missing.
    int id;
    // Breaking out of this block skips the return and falls through to the exception; only a run
    // in which all lookups succeed returns normally.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layout_datas;
      RelativeLayout layoutDatas = ViewBindings.findChildViewById(rootView, id);
      if (layoutDatas == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_none;
      RelativeLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.layout_schedule;
      LinearLayout layoutSchedule = ViewBindings.findChildViewById(rootView, id);
      if (layoutSchedule == null) {
        break missingId;
      }

      id = R.id.layuot_stamp;
      LinearLayout layuotStamp = ViewBindings.findChildViewById(rootView, id);
      if (layuotStamp == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      // No id lookup here and id keeps its previous value; a root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.text_header_title;
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      TextView textNoData = ViewBindings.findChildViewById(rootView, id);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CalendarAppWidgetBinding((RelativeLayout) rootView, date, imageIcon, layoutDatas,
          layoutHeader, layoutNone, layoutSchedule, layuotStamp, memo, rootLayout, textHeaderTitle,
          textNoData, title);
    }
    // Resolves the last id tried to its package:type/entry name, so for a missing memo view the
    // message ends in id/memo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
