/*
 * Gives typed access to the parts_icon_tab layout: a LinearLayout root that contains a RadioGroup
 * and six RadioButtons. Inflation goes through inflate into bind, which resolves all seven views
 * by id and builds the binding only if each one exists. Otherwise bind throws a
 * NullPointerException carrying the resource name of the first missing id. The binding holds no
 * state beyond these final references.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartsIconTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton buttonBusiness;

  @NonNull
  public final RadioButton buttonEvent;

  @NonNull
  public final RadioButton buttonFavorite;

  @NonNull
  public final RadioButton buttonLife;

  @NonNull
  public final RadioButton buttonSchool;

  @NonNull
  public final RadioButton buttonSymbol;

  /**
   * Found by its own id like the buttons, so bind does not check that the buttons sit inside this
   * group, only that each id exists somewhere below the root.
   */
  @NonNull
  public final RadioGroup groupCategory;

  private PartsIconTabBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton buttonBusiness, @NonNull RadioButton buttonEvent,
      @NonNull RadioButton buttonFavorite, @NonNull RadioButton buttonLife,
      @NonNull RadioButton buttonSchool, @NonNull RadioButton buttonSymbol,
      @NonNull RadioGroup groupCategory) {
    this.rootView = rootView;
    this.buttonBusiness = buttonBusiness;
    this.buttonEvent = buttonEvent;
    this.buttonFavorite = buttonFavorite;
    this.buttonLife = buttonLife;
    this.buttonSchool = buttonSchool;
    this.buttonSymbol = buttonSymbol;
    this.groupCategory = groupCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsIconTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so it has no parent-derived layout params until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsIconTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that attachment follows the flag alone; addView runs only for true
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.parts_icon_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsIconTabBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups run business, event, favorite, life, school, symbol and then group_category;
    // reordering them changes which id is reported when several are missing. For example, with
    // button_life and group_category both absent, the message names button_life.
    missingId: {
      id = R.id.button_business;
      RadioButton buttonBusiness = ViewBindings.findChildViewById(rootView, id);
      if (buttonBusiness == null) {
        break missingId;
      }

      id = R.id.button_event;
      RadioButton buttonEvent = ViewBindings.findChildViewById(rootView, id);
      if (buttonEvent == null) {
        break missingId;
      }

      id = R.id.button_favorite;
      RadioButton buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = R.id.button_life;
      RadioButton buttonLife = ViewBindings.findChildViewById(rootView, id);
      if (buttonLife == null) {
        break missingId;
      }

      id = R.id.button_school;
      RadioButton buttonSchool = ViewBindings.findChildViewById(rootView, id);
      if (buttonSchool == null) {
        break missingId;
      }

      id = R.id.button_symbol;
      RadioButton buttonSymbol = ViewBindings.findChildViewById(rootView, id);
      if (buttonSymbol == null) {
        break missingId;
      }

      id = R.id.group_category;
      RadioGroup groupCategory = ViewBindings.findChildViewById(rootView, id);
      if (groupCategory == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the LinearLayout cast throws
      // ClassCastException if the layout root has another type.
      return new PartsIconTabBinding((LinearLayout) rootView, buttonBusiness, buttonEvent,
          buttonFavorite, buttonLife, buttonSchool, buttonSymbol, groupCategory);
    }
    // Runs only after a break, so id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
