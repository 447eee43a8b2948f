/*
 * Wraps the row_widget_week layout, whose root LinearLayout is its only bound view. inflate builds
 * the tree, and bind exposes the root twice, through getRoot and as layoutWeeks, without any child
 * lookup.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class RowWidgetWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutWeeks;

  private RowWidgetWeekBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutWeeks) {
    this.rootView = rootView;
    this.layoutWeeks = layoutWeeks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWidgetWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWidgetWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the returned view is the layout root, then attaches it by
    // hand when asked; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.row_widget_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWidgetWeekBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so this check and the cast below are the only ways bind can
    // fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutWeeks and the root are the same object; a root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout layoutWeeks = (LinearLayout) rootView;

    return new RowWidgetWeekBinding((LinearLayout) rootView, layoutWeeks);
  }
}
