/*
 * Binds the preference screen layout into typed fields, including the scroll view, the row layouts
 * for settings such as backup, restore, passcode, start day and color, a passcode switch, a use
 * button and several text views. Callers inflate the layout here or hand an existing root to bind.
 * bind runs twenty-two child lookups in a fixed order, builds the binding only when all are
 * non-null, and otherwise throws with the resource name of the first absent view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentPreferenceBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is a ConstraintLayout, and scrollView below is a separate child
   * found by lookup, not the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonUse;

  @NonNull
  public final LinearLayout layoutAdmobVisible;

  @NonNull
  public final LinearLayout layoutBackup;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final LinearLayout layoutInappRestore;

  @NonNull
  public final LinearLayout layoutInitialize;

  @NonNull
  public final LinearLayout layoutPasscode;

  @NonNull
  public final LinearLayout layoutRestore;

  @NonNull
  public final LinearLayout layoutRewardStamp;

  @NonNull
  public final LinearLayout layoutStartDay;

  /**
   * Found as a child of the root, so it is one of the views inside the ConstraintLayout rather
   * than the layout's top level.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView startDayName;

  /**
   * Typed as the Material Components switch; a plain switch under this id would fail the lookup's
   * cast.
   */
  @NonNull
  public final SwitchMaterial switchPasscode;

  @NonNull
  public final TextView textAd;

  @NonNull
  public final TextView textPasscode;

  @NonNull
  public final TextView textPasscode2;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView textViewBillingSubTitle;

  @NonNull
  public final TextView textviewBackup;

  @NonNull
  public final TextView textviewInformationBackup;

  @NonNull
  public final TextView textviewRestore;

  @NonNull
  public final TextView themeName;

  /**
   * Private; bind is its only caller and passes each of the twenty-two views only after its null
   * check has passed.
   */
  private FragmentPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonUse, @NonNull LinearLayout layoutAdmobVisible,
      @NonNull LinearLayout layoutBackup, @NonNull LinearLayout layoutColor,
      @NonNull LinearLayout layoutInappRestore, @NonNull LinearLayout layoutInitialize,
      @NonNull LinearLayout layoutPasscode, @NonNull LinearLayout layoutRestore,
      @NonNull LinearLayout layoutRewardStamp, @NonNull LinearLayout layoutStartDay,
      @NonNull NestedScrollView scrollView, @NonNull TextView startDayName,
      @NonNull SwitchMaterial switchPasscode, @NonNull TextView textAd, @NonNull TextView textPasscode,
      @NonNull TextView textPasscode2, @NonNull TextView textVersion,
      @NonNull TextView textViewBillingSubTitle, @NonNull TextView textviewBackup,
      @NonNull TextView textviewInformationBackup, @NonNull TextView textviewRestore,
      @NonNull TextView themeName) {
    this.rootView = rootView;
    this.buttonUse = buttonUse;
    this.layoutAdmobVisible = layoutAdmobVisible;
    this.layoutBackup = layoutBackup;
    this.layoutColor = layoutColor;
    this.layoutInappRestore = layoutInappRestore;
    this.layoutInitialize = layoutInitialize;
    this.layoutPasscode = layoutPasscode;
    this.layoutRestore = layoutRestore;
    this.layoutRewardStamp = layoutRewardStamp;
    this.layoutStartDay = layoutStartDay;
    this.scrollView = scrollView;
    this.startDayName = startDayName;
    this.switchPasscode = switchPasscode;
    this.textAd = textAd;
    this.textPasscode = textPasscode;
    this.textPasscode2 = textPasscode2;
    this.textVersion = textVersion;
    this.textViewBillingSubTitle = textViewBillingSubTitle;
    this.textviewBackup = textviewBackup;
    this.textviewInformationBackup = textviewInformationBackup;
    this.textviewRestore = textviewRestore;
    this.themeName = themeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a root not yet attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the preference layout root rather than
    // parent; attachToParent is honoured by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every lookup follows one pattern: assign id, search below the root, break on null. The
    // labeled block lets one error path serve all twenty-two checks.
    missingId: {
      // The result's type is taken from the declared variable, so a view of another class under
      // this id throws ClassCastException here, not the missing-view error.
      id = R.id.buttonUse;
      Button buttonUse = ViewBindings.findChildViewById(rootView, id);
      if (buttonUse == null) {
        break missingId;
      }

      id = R.id.layout_admob_visible;
      LinearLayout layoutAdmobVisible = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdmobVisible == null) {
        break missingId;
      }

      id = R.id.layout_backup;
      LinearLayout layoutBackup = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackup == null) {
        break missingId;
      }

      id = R.id.layout_color;
      LinearLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.layout_inapp_restore;
      LinearLayout layoutInappRestore = ViewBindings.findChildViewById(rootView, id);
      if (layoutInappRestore == null) {
        break missingId;
      }

      id = R.id.layout_initialize;
      LinearLayout layoutInitialize = ViewBindings.findChildViewById(rootView, id);
      if (layoutInitialize == null) {
        break missingId;
      }

      id = R.id.layout_passcode;
      LinearLayout layoutPasscode = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasscode == null) {
        break missingId;
      }

      id = R.id.layout_restore;
      LinearLayout layoutRestore = ViewBindings.findChildViewById(rootView, id);
      if (layoutRestore == null) {
        break missingId;
      }

      id = R.id.layout_reward_stamp;
      LinearLayout layoutRewardStamp = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewardStamp == null) {
        break missingId;
      }

      id = R.id.layout_start_day;
      LinearLayout layoutStartDay = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartDay == null) {
        break missingId;
      }

      // The scroll view is looked up like any other child, so the search starts from the
      // ConstraintLayout root and not from inside the scroll view.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_day_name;
      TextView startDayName = ViewBindings.findChildViewById(rootView, id);
      if (startDayName == null) {
        break missingId;
      }

      // Declared as SwitchMaterial; the generic lookup casts to this type on assignment.
      id = R.id.switch_passcode;
      SwitchMaterial switchPasscode = ViewBindings.findChildViewById(rootView, id);
      if (switchPasscode == null) {
        break missingId;
      }

      id = R.id.text_ad;
      TextView textAd = ViewBindings.findChildViewById(rootView, id);
      if (textAd == null) {
        break missingId;
      }

      id = R.id.text_passcode;
      TextView textPasscode = ViewBindings.findChildViewById(rootView, id);
      if (textPasscode == null) {
        break missingId;
      }

      id = R.id.text_passcode2;
      TextView textPasscode2 = ViewBindings.findChildViewById(rootView, id);
      if (textPasscode2 == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // Ids mix naming styles (textView_, textview_, text_); each lookup must use the exact
      // generated name, and order here decides which absent id is reported.
      id = R.id.textView_billing_sub_title;
      TextView textViewBillingSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBillingSubTitle == null) {
        break missingId;
      }

      id = R.id.textview_backup;
      TextView textviewBackup = ViewBindings.findChildViewById(rootView, id);
      if (textviewBackup == null) {
        break missingId;
      }

      id = R.id.textview_information_backup;
      TextView textviewInformationBackup = ViewBindings.findChildViewById(rootView, id);
      if (textviewInformationBackup == null) {
        break missingId;
      }

      id = R.id.textview_restore;
      TextView textviewRestore = ViewBindings.findChildViewById(rootView, id);
      if (textviewRestore == null) {
        break missingId;
      }

      id = R.id.theme_name;
      TextView themeName = ViewBindings.findChildViewById(rootView, id);
      if (themeName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all lookups pass, so an absent child is reported
      // before a wrong root type would surface.
      return new FragmentPreferenceBinding((ConstraintLayout) rootView, buttonUse,
          layoutAdmobVisible, layoutBackup, layoutColor, layoutInappRestore, layoutInitialize,
          layoutPasscode, layoutRestore, layoutRewardStamp, layoutStartDay, scrollView, startDayName,
          switchPasscode, textAd, textPasscode, textPasscode2, textVersion, textViewBillingSubTitle,
          textviewBackup, textviewInformationBackup, textviewRestore, themeName);
    }
    // id holds the last id assigned, which is the one whose lookup returned null; e.g. if
    // layout_backup and theme_name were both absent, layout_backup is named since it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as NullPointerException with the full resource name, so no binding with
    // null fields is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
