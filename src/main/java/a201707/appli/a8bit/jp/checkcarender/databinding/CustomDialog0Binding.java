/*
 * Binds the custom_dialog0 layout: a LinearLayout root holding a title, a message and a single
 * positive button. inflate builds the tree and passes the root to bind, which looks up the three
 * children in the order message, positiveBtn, title. Construction happens only when all three are
 * found; otherwise bind throws with the missing view's resource name.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomDialog0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after every view has been found.
   */
  private CustomDialog0Binding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull Button positiveBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.positiveBtn = positiveBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialog0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialog0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root rather than the parent; attaching is done afterwards, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_dialog0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialog0Binding bind(@NonNull View rootView) {
    // Holds the id being looked up, so on failure it names the view that was not found.
    int id;
    // Any null lookup breaks out of this block to the exception; only the full success path
    // reaches the return.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomDialog0Binding((LinearLayout) rootView, message, positiveBtn, title);
    }
    // For a missing button, the name ends in id/positiveBtn; later lookups are not attempted, so
    // only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
