/*
 * Binds the restore screen layout, with a restore button, a main content layout and a progress
 * area with its bar, into typed fields. The layout is inflated here or an existing root is passed
 * to bind. bind checks the four children in a fixed order and either returns the full binding or
 * throws naming the first absent id.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRestoreBinding implements ViewBinding {
  /**
   * FrameLayout root returned by getRoot; the root is not exposed under any other field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonRestore;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progresBar;

  /**
   * Private; only bind calls it, after all four lookups returned non-null.
   */
  private FragmentRestoreBinding(@NonNull FrameLayout rootView, @NonNull Button buttonRestore,
      @NonNull LinearLayout layoutMain, @NonNull LinearLayout layoutProgress,
      @NonNull ProgressBar progresBar) {
    this.rootView = rootView;
    this.buttonRestore = buttonRestore;
    this.layoutMain = layoutMain;
    this.layoutProgress = layoutProgress;
    this.progresBar = progresBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the restore layout root is returned and bound;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each search so the error path can name the first lookup that returned
      // null.
      id = R.id.button_restore;
      Button buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progresBar;
      ProgressBar progresBar = ViewBindings.findChildViewById(rootView, id);
      if (progresBar == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every lookup succeeds, so an absent child is
      // reported first.
      return new FragmentRestoreBinding((FrameLayout) rootView, buttonRestore, layoutMain,
          layoutProgress, progresBar);
    }
    // If button_restore and progresBar were both absent, only button_restore is named, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
