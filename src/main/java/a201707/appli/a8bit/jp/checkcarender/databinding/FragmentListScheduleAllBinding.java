/*
 * Binds the views of the all-schedules list layout so callers can use typed fields instead of
 * repeated id lookups. Callers either inflate the layout here or pass an already inflated root to
 * bind. bind checks that each required child exists, builds the immutable binding, and throws with
 * the resource name of the first absent view.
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

public final class FragmentListScheduleAllBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores this same object as baseLayoutList, so the two fields
   * are one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLayoutList;

  @NonNull
  public final RelativeLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutNodata;

  @NonNull
  public final RecyclerView listSchedule;

  @NonNull
  public final TextView textNoData;

  /**
   * Only bind calls this private constructor, so each field is set from a lookup that returned
   * non-null.
   */
  private FragmentListScheduleAllBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLayoutList, @NonNull RelativeLayout layoutFooter,
      @NonNull LinearLayout layoutNodata, @NonNull RecyclerView listSchedule,
      @NonNull TextView textNoData) {
    this.rootView = rootView;
    this.baseLayoutList = baseLayoutList;
    this.layoutFooter = layoutFooter;
    this.layoutNodata = layoutNodata;
    this.listSchedule = listSchedule;
    this.textNoData = textNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListScheduleAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListScheduleAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so it returns the layout's own root rather than parent,
    // then attaches by hand below. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_list_schedule_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListScheduleAllBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is the base list layout, so it is cast, not looked up; a root of another
      // type throws ClassCastException before any child is checked.
      LinearLayout baseLayoutList = (LinearLayout) rootView;

      // Lookups run in a fixed order, so if layout_footer and list_schedule were both absent only
      // layout_footer would be named.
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

      return new FragmentListScheduleAllBinding((LinearLayout) rootView, baseLayoutList,
          layoutFooter, layoutNodata, listSchedule, textNoData);
    }
    // id still holds the failed lookup's id; getResourceName gives it in package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
