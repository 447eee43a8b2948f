/*
 * Binds the content_preference layout, exposing only its root LinearLayout. inflate produces the
 * view and passes it to bind, which casts the root and stores it both as getRoot and as
 * contentMain, without any lookups by id.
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

public final class ContentPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView; bind sets both from one cast.
   */
  @NonNull
  public final LinearLayout contentMain;

  private ContentPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentMain) {
    this.rootView = rootView;
    this.contentMain = contentMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view; attachToParent true then adds it by
    // hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.content_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPreferenceBinding bind(@NonNull View rootView) {
    // A null root raises NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contentMain = (LinearLayout) rootView;

    return new ContentPreferenceBinding((LinearLayout) rootView, contentMain);
  }
}
