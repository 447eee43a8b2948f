/*
 * Binds the month header layout, with its month, today, preference, previous and next controls and
 * the year, dot and month texts, into typed fields. Views come either from inflating the layout
 * here or from a root passed to bind. bind runs nine child lookups in a fixed order and, on the
 * first null, throws with that view's resource name instead of returning a partial binding.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentParentMainBinding implements ViewBinding {
  /**
   * Root returned by getRoot; unlike the list bindings it is not also exposed as a named field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonMonth;

  /**
   * Bound as ImageView, not ImageButton like the other three buttons; the lookup's generic result
   * is cast to this declared type.
   */
  @NonNull
  public final ImageView buttonNext;

  @NonNull
  public final ImageButton buttonPreference;

  @NonNull
  public final ImageView buttonPrev;

  @NonNull
  public final ImageButton buttonToday;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView textDot;

  @NonNull
  public final TextView textMonth;

  @NonNull
  public final TextView textYear;

  /**
   * Private and reached only through bind once all nine views are found.
   */
  private FragmentParentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonMonth, @NonNull ImageView buttonNext,
      @NonNull ImageButton buttonPreference, @NonNull ImageView buttonPrev,
      @NonNull ImageButton buttonToday, @NonNull LinearLayout layoutHeader,
      @NonNull TextView textDot, @NonNull TextView textMonth, @NonNull TextView textYear) {
    this.rootView = rootView;
    this.buttonMonth = buttonMonth;
    this.buttonNext = buttonNext;
    this.buttonPreference = buttonPreference;
    this.buttonPrev = buttonPrev;
    this.buttonToday = buttonToday;
    this.layoutHeader = layoutHeader;
    this.textDot = textDot;
    this.textMonth = textMonth;
    this.textYear = textYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; the caller places getRoot into its hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never delegated to the inflater, so the inflated root, not parent, is what gets
    // bound. attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_parent_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step records id before searching so the error path below can name it; the first null
      // ends the block through break.
      id = R.id.buttonMonth;
      ImageButton buttonMonth = ViewBindings.findChildViewById(rootView, id);
      if (buttonMonth == null) {
        break missingId;
      }

      // Declared as ImageView; if the view with this id is of an unrelated class the assignment
      // throws ClassCastException.
      id = R.id.buttonNext;
      ImageView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPreference;
      ImageButton buttonPreference = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreference == null) {
        break missingId;
      }

      id = R.id.buttonPrev;
      ImageView buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.buttonToday;
      ImageButton buttonToday = ViewBindings.findChildViewById(rootView, id);
      if (buttonToday == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.text_dot;
      TextView textDot = ViewBindings.findChildViewById(rootView, id);
      if (textDot == null) {
        break missingId;
      }

      id = R.id.text_month;
      TextView textMonth = ViewBindings.findChildViewById(rootView, id);
      if (textMonth == null) {
        break missingId;
      }

      id = R.id.text_year;
      TextView textYear = ViewBindings.findChildViewById(rootView, id);
      if (textYear == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so an absent child
      // is reported before a wrong root type.
      return new FragmentParentMainBinding((ConstraintLayout) rootView, buttonMonth, buttonNext,
          buttonPreference, buttonPrev, buttonToday, layoutHeader, textDot, textMonth, textYear);
    }
    // id is the failing lookup's id, e.g. if buttonMonth and text_year are both absent,
    // buttonMonth is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
