/*
 * Holds typed references into the row_list_schedule layout. inflate builds the tree and hands its
 * root to bind, which resolves each required child by ID into a final field. The row exposes a
 * date, title, memo, icon image, footer line and stamp container, and callers fill them through
 * these fields. bind throws if any required child is absent, so every field of a returned binding
 * is set.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowListScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout footerLine;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout layoutSchedule;

  /**
   * Looked up by R.id.layuot_stamp, spelled as the layout declares it; the ID in the layout and
   * the one used in bind must stay identical.
   */
  @NonNull
  public final LinearLayout layuotStamp;

  @NonNull
  public final TextView memo;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView title;

  private RowListScheduleBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull FrameLayout footerLine, @NonNull ImageView imageIcon,
      @NonNull LinearLayout layoutSchedule, @NonNull LinearLayout layuotStamp,
      @NonNull TextView memo, @NonNull RelativeLayout row, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.footerLine = footerLine;
    this.imageIcon = imageIcon;
    this.layoutSchedule = layoutSchedule;
    this.layuotStamp = layuotStamp;
    this.memo = memo;
    this.row = row;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and uses parent only for layout params; with attachToRoot false the
    // inflater returns the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.row_list_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; on the first null, the break leaves id holding that view's ID
    // for the error message below.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.footer_line;
      FrameLayout footerLine = ViewBindings.findChildViewById(rootView, id);
      if (footerLine == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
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

      // row and rootView refer to the same RelativeLayout; the cast throws ClassCastException if
      // the layout root is another type.
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowListScheduleBinding((RelativeLayout) rootView, date, footerLine, imageIcon,
          layoutSchedule, layuotStamp, memo, row, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException that carries its resource name, never as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
