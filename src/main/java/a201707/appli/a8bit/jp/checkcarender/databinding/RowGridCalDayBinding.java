/*
 * Binds the row_grid_cal_day layout: a RelativeLayout root, exposed as both rootView and row, that
 * holds a title text view and three image views. inflate creates the tree and hands it to bind.
 * bind looks up imageIcon1 to imageIcon3 and title below the root and throws a
 * NullPointerException naming the first missing id. All fields are final, so each binding refers
 * to one inflated tree.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowGridCalDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon1;

  @NonNull
  public final ImageView imageIcon2;

  @NonNull
  public final ImageView imageIcon3;

  /**
   * The same object as rootView, because bind casts the root instead of looking it up by id.
   */
  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView title;

  private RowGridCalDayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageIcon1,
      @NonNull ImageView imageIcon2, @NonNull ImageView imageIcon3,
      @NonNull RelativeLayout row, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageIcon1 = imageIcon1;
    this.imageIcon2 = imageIcon2;
    this.imageIcon3 = imageIcon3;
    this.row = row;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGridCalDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGridCalDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when the flag asks for it; a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.row_grid_cal_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGridCalDayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups go imageIcon1, imageIcon2, imageIcon3 and then title; with imageIcon3 and title both
    // absent, the error names imageIcon3.
    missingId: {
      id = R.id.imageIcon1;
      ImageView imageIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1 == null) {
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

      // This cast sits between lookups but leaves id unchanged, and title is reassigned before its
      // lookup, so a missing title is still reported by its own id; a root that is not a
      // RelativeLayout throws ClassCastException here, before title is checked.
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowGridCalDayBinding((RelativeLayout) rootView, imageIcon1, imageIcon2, imageIcon3,
          row, title);
    }
    // id holds the failed lookup, resolved to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
