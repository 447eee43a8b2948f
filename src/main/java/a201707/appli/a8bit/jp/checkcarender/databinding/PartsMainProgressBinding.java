/*
 * Binds the parts_main_progress layout, whose LinearLayout root is exposed both as rootView and as
 * layoutMainProgress, together with the progress bar found inside it. The inflate overloads create
 * the tree and pass it to bind. bind fails with a NullPointerException naming the id when the
 * progress bar is absent.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartsMainProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMainProgress;

  /**
   * The lookup uses R.id.progresBar, so the layout's id must keep exactly that spelling, and this
   * field mirrors it.
   */
  @NonNull
  public final ProgressBar progresBar;

  private PartsMainProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMainProgress, @NonNull ProgressBar progresBar) {
    this.rootView = rootView;
    this.layoutMainProgress = layoutMainProgress;
    this.progresBar = progresBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsMainProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsMainProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below only when the flag is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.parts_main_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsMainProgressBinding bind(@NonNull View rootView) {
    // Casting the root gives layoutMainProgress, the same object as rootView, because
    // findChildViewById never returns the root itself.
    LinearLayout layoutMainProgress = (LinearLayout) rootView;

    int id = R.id.progresBar;
    ProgressBar progresBar = ViewBindings.findChildViewById(rootView, id);
    if (progresBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView
          .getResources().getResourceName(id)));
    }

    return new PartsMainProgressBinding((LinearLayout) rootView, layoutMainProgress, progresBar);
  }
}
