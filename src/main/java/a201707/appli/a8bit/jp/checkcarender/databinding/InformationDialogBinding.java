/*
 * Holds typed references to the views of the information_dialog layout so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree and passes its root to
 * bind, which finds the five child views by id and constructs the binding. bind can also be called
 * directly on a tree that was inflated elsewhere. Every field is final and set once in the private
 * constructor, so a binding exists only when all five views were found.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InformationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxNever;

  @NonNull
  public final LinearLayout layoutNever;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final TextView title;

  private InformationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkboxNever, @NonNull LinearLayout layoutNever,
      @NonNull TextView message, @NonNull Button positiveBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkboxNever = checkboxNever;
    this.layoutNever = layoutNever;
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
  public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no parent-derived layout params and
    // stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, so attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.information_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Views are checked in the order checkbox_never, layout_never, message, positiveBtn, title; if
    // both message and title are missing, the exception names message.
    missingId: {
      id = R.id.checkbox_never;
      AppCompatCheckBox checkboxNever = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNever == null) {
        break missingId;
      }

      id = R.id.layout_never;
      LinearLayout layoutNever = ViewBindings.findChildViewById(rootView, id);
      if (layoutNever == null) {
        break missingId;
      }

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

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new InformationDialogBinding((LinearLayout) rootView, checkboxNever, layoutNever,
          message, positiveBtn, title);
    }
    // getResourceName yields the package:id/name form, so a missing title gives a message ending
    // in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
