/*
 * Binds the views of the schedule list layout, with its header, title, all-items button, list,
 * footer and no-data area, into typed fields. Layouts are inflated here or bound from a ready
 * root. bind looks up every required child in a fixed order and either returns a binding holding
 * all of them or throws naming the first absent id.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentListScheduleBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind passes the same object as baseLayoutIcon, so both fields refer
   * to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLayoutIcon;

  @NonNull
  public final Button buttonAll;

  @NonNull
  public final RelativeLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutNodata;

  @NonNull
  public final LinearLayout layoutScheduleHeader;

  @NonNull
  public final RecyclerView listSchedule;

  @NonNull
  public final TextView textNoData;

  @NonNull
  public final TextView textViewScheduleTitle;

  /**
   * Private and called only from bind, after all seven child lookups have succeeded.
   */
  private FragmentListScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLayoutIcon, @NonNull Button buttonAll,
      @NonNull RelativeLayout layoutFooter, @NonNull LinearLayout layoutNodata,
      @NonNull LinearLayout layoutScheduleHeader, @NonNull RecyclerView listSchedule,
      @NonNull TextView textNoData, @NonNull TextView textViewScheduleTitle) {
    this.rootView = rootView;
    this.baseLayoutIcon = baseLayoutIcon;
    this.buttonAll = buttonAll;
    this.layoutFooter = layoutFooter;
    this.layoutNodata = layoutNodata;
    this.layoutScheduleHeader = layoutScheduleHeader;
    this.listSchedule = listSchedule;
    this.textNoData = textNoData;
    this.textViewScheduleTitle = textViewScheduleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root is detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than parent;
    // attachment happens below. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_list_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListScheduleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Casting the root happens before any lookup, so a root that is not a LinearLayout fails
      // with ClassCastException even when children are also absent.
      LinearLayout baseLayoutIcon = (LinearLayout) rootView;

      // Each lookup stores its id first; breaking out leaves that id for the error message. The
      // result's static type comes from the variable, so a view of another class throws
      // ClassCastException here.
      id = R.id.button_all;
      Button buttonAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAll == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      RelativeLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_nodata;
      LinearLayout layoutNodata = ViewBindings.findChildViewById(rootView, id);
      if (layoutNodata == null) {
        break missingId;
      }

      id = R.id.layout_schedule_header;
      LinearLayout layoutScheduleHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutScheduleHeader == null) {
        break missingId;
      }

      id = R.id.list_schedule;
      RecyclerView listSchedule = ViewBindings.findChildViewById(rootView, id);
      if (listSchedule == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      TextView textNoData = ViewBindings.findChildViewById(rootView, id);
      if (textNoData == null) {
        break missingId;
      }

      // Last of seven lookups; reaching the return below means none were null.
      id = R.id.textView_schedule_title;
      TextView textViewScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewScheduleTitle == null) {
        break missingId;
      }

      return new FragmentListScheduleBinding((LinearLayout) rootView, baseLayoutIcon, buttonAll,
          layoutFooter, layoutNodata, layoutScheduleHeader, listSchedule, textNoData,
          textViewScheduleTitle);
    }
    // Only the first absent view is reported, e.g. if button_all and text_no_data are both absent
    // the message names button_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
