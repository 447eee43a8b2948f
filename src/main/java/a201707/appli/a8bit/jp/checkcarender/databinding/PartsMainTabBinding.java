/*
 * Exposes the three ImageButtons of the parts_main_tab layout beneath its LinearLayout root.
 * Callers get an instance from inflate, which inflates the layout and delegates to bind, or from
 * bind on an existing tree. bind resolves buttonAdd, buttonTabSche and buttonTabStamp in that
 * order and constructs the binding only when all three exist.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartsMainTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonAdd;

  @NonNull
  public final ImageButton buttonTabSche;

  @NonNull
  public final ImageButton buttonTabStamp;

  private PartsMainTabBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonAdd,
      @NonNull ImageButton buttonTabSche, @NonNull ImageButton buttonTabStamp) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonTabSche = buttonTabSche;
    this.buttonTabStamp = buttonTabStamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach the root; addView below does that for a true flag, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.parts_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsMainTabBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The first failure wins: if buttonTabSche and buttonTabStamp are both missing, the message
    // names buttonTabSche. A root that is not a ViewGroup has no children to search, so the first
    // id, buttonAdd, is reported.
    missingId: {
      id = R.id.buttonAdd;
      ImageButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonTabSche;
      ImageButton buttonTabSche = ViewBindings.findChildViewById(rootView, id);
      if (buttonTabSche == null) {
        break missingId;
      }

      id = R.id.buttonTabStamp;
      ImageButton buttonTabStamp = ViewBindings.findChildViewById(rootView, id);
      if (buttonTabStamp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PartsMainTabBinding((LinearLayout) rootView, buttonAdd, buttonTabSche,
          buttonTabStamp);
    }
    // getResourceName returns the package:id/name form, for example ending in id/buttonTabStamp
    // when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
