/*
 * Binds the row_widget_cal_day layout: a title inside titleArea, a holiday label, four icon images
 * and the containers around them. inflate builds the view tree and passes its root to bind, which
 * resolves each of the ten child views by ID. The row field is the root cast, not a lookup. A
 * binding is returned only when every lookup succeeds; otherwise bind throws with the first
 * missing ID.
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

public final class RowWidgetCalDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout iconArea1;

  @NonNull
  public final LinearLayout iconArea2;

  @NonNull
  public final ImageView imageIcon1;

  /**
   * The only single-icon container bound here; imageIcon2 to imageIcon4 have no matching area
   * field.
   */
  @NonNull
  public final RelativeLayout imageIcon1Area;

  @NonNull
  public final ImageView imageIcon2;

  @NonNull
  public final ImageView imageIcon3;

  @NonNull
  public final ImageView imageIcon4;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView textHoliday;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleArea;

  /**
   * Parameter order must match the call at the end of bind, since several arguments share a type
   * and a swap would still compile.
   */
  private RowWidgetCalDayBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout iconArea1,
      @NonNull LinearLayout iconArea2, @NonNull ImageView imageIcon1,
      @NonNull RelativeLayout imageIcon1Area, @NonNull ImageView imageIcon2,
      @NonNull ImageView imageIcon3, @NonNull ImageView imageIcon4, @NonNull RelativeLayout row,
      @NonNull TextView textHoliday, @NonNull TextView title, @NonNull RelativeLayout titleArea) {
    this.rootView = rootView;
    this.iconArea1 = iconArea1;
    this.iconArea2 = iconArea2;
    this.imageIcon1 = imageIcon1;
    this.imageIcon1Area = imageIcon1Area;
    this.imageIcon2 = imageIcon2;
    this.imageIcon3 = imageIcon3;
    this.imageIcon4 = imageIcon4;
    this.row = row;
    this.textHoliday = textHoliday;
    this.title = title;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWidgetCalDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWidgetCalDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; if attachment is asked for, addView does it, so the returned root
    // is this layout's own.
    View root = inflater.inflate(R.layout.row_widget_cal_day, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWidgetCalDayBinding bind(@NonNull View rootView) {
    int id;
    // Ten child lookups run in a fixed order, and id is set before each so a break reports the
    // first absent view. For example, if titleArea alone were missing, every earlier lookup
    // succeeds and the message names titleArea.
    missingId: {
      id = R.id.iconArea1;
      LinearLayout iconArea1 = ViewBindings.findChildViewById(rootView, id);
      if (iconArea1 == null) {
        break missingId;
      }

      id = R.id.iconArea2;
      LinearLayout iconArea2 = ViewBindings.findChildViewById(rootView, id);
      if (iconArea2 == null) {
        break missingId;
      }

      id = R.id.imageIcon1;
      ImageView imageIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1 == null) {
        break missingId;
      }

      id = R.id.imageIcon1Area;
      RelativeLayout imageIcon1Area = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1Area == null) {
        break missingId;
      }

      id = R.id.imageIcon2;
      ImageView imageIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon2 == null) {
        break missingId;
      }

      id = R.id.imageIcon3;
      ImageView imageIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon3 == null) {
        break missingId;
      }

      id = R.id.imageIcon4;
      ImageView imageIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon4 == null) {
        break missingId;
      }

      // Not looked up; row is the root cast to RelativeLayout, so a root of another type throws
      // ClassCastException before the remaining lookups run.
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.text_holiday;
      TextView textHoliday = ViewBindings.findChildViewById(rootView, id);
      if (textHoliday == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleArea;
      RelativeLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // iconArea1 and iconArea2 share a type, as do imageIcon1 to imageIcon4, so only argument
      // position keeps them apart.
      return new RowWidgetCalDayBinding((RelativeLayout) rootView, iconArea1, iconArea2,
          imageIcon1, imageIcon1Area, imageIcon2, imageIcon3, imageIcon4, row, textHoliday, title,
          titleArea);
    }
    // Resolves the stored numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
