/*
 * Binds the row_grid_icon layout, a RelativeLayout root that is exposed as both rootView and row,
 * with one required image view inside it. inflate builds the tree and passes it to bind. bind
 * finds image_icon below the root or throws a NullPointerException naming that id.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowGridIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final RelativeLayout row;

  private RowGridIconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageIcon,
      @NonNull RelativeLayout row) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.row = row;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGridIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGridIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below when the flag is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_grid_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGridIconBinding bind(@NonNull View rootView) {
    int id = R.id.image_icon;
    // image_icon is checked before the root cast, so a layout that lacks it reports the id even
    // when the root is also of the wrong type.
    ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
    if (imageIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView
          .getResources().getResourceName(id)));
    }

    // row is the root itself, obtained by cast, because findChildViewById searches only below the
    // root; a root of another type throws ClassCastException.
    RelativeLayout row = (RelativeLayout) rootView;

    return new RowGridIconBinding((RelativeLayout) rootView, imageIcon, row);
  }
}
