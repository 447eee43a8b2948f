/*
 * Binds the content_parent_main layout, whose only bound view is the root LinearLayout. inflate
 * builds the view and hands it to bind, which casts the root once and exposes the result both
 * through getRoot and through contentParentMain.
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

public final class ContentParentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns both from a single cast.
   */
  @NonNull
  public final LinearLayout contentParentMain;

  private ContentParentMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentParentMain) {
    this.rootView = rootView;
    this.contentParentMain = contentParentMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentParentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentParentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the root itself for bind; with attachToParent true it is then
    // added to the parent, which must not be null.
    View root = inflater.inflate(R.layout.content_parent_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentParentMainBinding bind(@NonNull View rootView) {
    // Fails with NullPointerException("rootView") before the cast when no root is given.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout contentParentMain = (LinearLayout) rootView;

    return new ContentParentMainBinding((LinearLayout) rootView, contentParentMain);
  }
}
