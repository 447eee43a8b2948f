/*
 * Wraps the parts_admob layout, whose FrameLayout root holds one required container, and gives
 * callers a typed handle to both. The inflate overloads build the tree and pass its root to bind,
 * which looks up the container and fails at once with a NullPointerException naming the id if it
 * is absent.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartsAdmobBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  private PartsAdmobBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewContainer) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsAdmobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsAdmobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding afterwards keeps the parent-derived layout
    // params while leaving attachment to the flag; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.parts_admob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsAdmobBinding bind(@NonNull View rootView) {
    int id = R.id.ad_view_container;
    // findChildViewById searches only below the root, so ad_view_container must be a descendant
    // and cannot be the root itself.
    FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
    if (adViewContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView
          .getResources().getResourceName(id)));
    }

    // The FrameLayout cast throws ClassCastException if the layout root has a different type.
    return new PartsAdmobBinding((FrameLayout) rootView, adViewContainer);
  }
}
