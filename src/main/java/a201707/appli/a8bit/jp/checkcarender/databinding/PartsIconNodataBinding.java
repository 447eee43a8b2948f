/*
 * Binds the parts_icon_nodata layout and exposes its LinearLayout root twice, as rootView and as
 * layoutNodata, plus one text view found inside it. inflate builds the tree and delegates to bind.
 * When text_no_data is absent, bind throws a NullPointerException that names the id.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartsIconNodataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind takes it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final LinearLayout layoutNodata;

  @NonNull
  public final TextView textNoData;

  private PartsIconNodataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutNodata, @NonNull TextView textNoData) {
    this.rootView = rootView;
    this.layoutNodata = layoutNodata;
    this.textNoData = textNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsIconNodataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsIconNodataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.parts_icon_nodata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsIconNodataBinding bind(@NonNull View rootView) {
    // The root is cast instead of searched because findChildViewById looks only below the root; a
    // root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout layoutNodata = (LinearLayout) rootView;

    int id = R.id.text_no_data;
    TextView textNoData = ViewBindings.findChildViewById(rootView, id);
    if (textNoData == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView
          .getResources().getResourceName(id)));
    }

    return new PartsIconNodataBinding((LinearLayout) rootView, layoutNodata, textNoData);
  }
}
