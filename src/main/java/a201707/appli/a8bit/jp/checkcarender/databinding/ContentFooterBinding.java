/*
 * Binds the content_footer layout, whose only bound view is its root LinearLayout. inflate creates
 * the view and passes it to bind, which casts the root and stores it under both getRoot and
 * contentFooter.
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

public final class ContentFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind fills both from one cast.
   */
  @NonNull
  public final LinearLayout contentFooter;

  private ContentFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentFooter) {
    this.rootView = rootView;
    this.contentFooter = contentFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root itself rather than the parent; attaching is then
    // done with addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFooterBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contentFooter = (LinearLayout) rootView;

    return new ContentFooterBinding((LinearLayout) rootView, contentFooter);
  }
}
