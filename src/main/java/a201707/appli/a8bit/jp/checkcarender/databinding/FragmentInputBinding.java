/*
 * Binds the fragment_input layout, which has twenty-nine required child views and a
 * ConstraintLayout root. The inflate overloads inflate R.layout.fragment_input and pass its root
 * to bind. bind looks up each child by id in a fixed order, stops at the first absent one, and
 * only then calls the private constructor, so every public field is non-null once the binding
 * exists. The fields are final: inflating again produces a new binding and never updates an
 * existing one.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Fragment_inputのView要素。　A class for binding Fragment_input
 */
public final class FragmentInputBinding implements ViewBinding {
    /**
     * Root returned by getRoot and otherwise kept private; bind casts it to ConstraintLayout, so a
     * layout whose root is another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonChange;

    /**
     * The memo EditText and the TextInputLayout textInputMemo are separate fields with separate
     * lookups, and both must exist for bind to succeed.
     */
    @NonNull
    public final EditText editTextMemo;

    /**
     * Paired with textInputTitle the same way as the memo fields: each is looked up on its own.
     */
    @NonNull
    public final EditText editTextTitle;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final LinearLayout layoutDate;

    @NonNull
    public final LinearLayout layoutMemo;

    @NonNull
    public final LinearLayout layoutNotice;

    @NonNull
    public final LinearLayout layoutRepeat;

    @NonNull
    public final LinearLayout layoutRepeat2;

    @NonNull
    public final LinearLayout layoutStamp;

    /**
     * The only RelativeLayout among the fields. findChildViewById's result is cast to this
     * declared type on assignment, so a view of another class under this id throws
     * ClassCastException in bind.
     */
    @NonNull
    public final RelativeLayout layoutTime;

    @NonNull
    public final LinearLayout layoutTimeAllday;

    @NonNull
    public final LinearLayout layoutTitle;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final Spinner spinnerNoticeTimes;

    @NonNull
    public final Spinner spinnerRepeat;

    /**
     * These three switches are the AppCompat SwitchCompat class, not the platform Switch; the
     * views under their ids must be that class or a subclass for the typed lookups in bind to
     * succeed.
     */
    @NonNull
    public final SwitchCompat switchAllday;

    @NonNull
    public final SwitchCompat switchNotice;

    @NonNull
    public final SwitchCompat switchRepeatEnd;

    @NonNull
    public final TextView textHyphen;

    @NonNull
    public final TextInputLayout textInputMemo;

    @NonNull
    public final TextInputLayout textInputTitle;

    @NonNull
    public final TextView textTitleTime;

    @NonNull
    public final TextView textviewDate;

    @NonNull
    public final TextView textviewError;

    @NonNull
    public final TextView textviewRepeatEndDate;

    @NonNull
    public final TextView textviewTimeEnd;

    @NonNull
    public final TextView textviewTimeStart;

    @NonNull
    public final TextView textviewTitleBetween;

    /**
     * Private, so only bind calls it, after checking all twenty-nine children. Its parameter order
     * must match the argument order at bind's return, because many parameters share a type and a
     * swap would still compile.
     */
    private FragmentInputBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonChange,
            @NonNull EditText editTextMemo, @NonNull EditText editTextTitle,
            @NonNull ImageView imageIcon, @NonNull LinearLayout layoutDate,
            @NonNull LinearLayout layoutMemo, @NonNull LinearLayout layoutNotice,
            @NonNull LinearLayout layoutRepeat, @NonNull LinearLayout layoutRepeat2,
            @NonNull LinearLayout layoutStamp, @NonNull RelativeLayout layoutTime,
            @NonNull LinearLayout layoutTimeAllday, @NonNull LinearLayout layoutTitle,
            @NonNull ScrollView scroll, @NonNull Spinner spinnerNoticeTimes,
            @NonNull Spinner spinnerRepeat, @NonNull SwitchCompat switchAllday,
            @NonNull SwitchCompat switchNotice, @NonNull SwitchCompat switchRepeatEnd,
            @NonNull TextView textHyphen, @NonNull TextInputLayout textInputMemo,
            @NonNull TextInputLayout textInputTitle, @NonNull TextView textTitleTime,
            @NonNull TextView textviewDate, @NonNull TextView textviewError,
            @NonNull TextView textviewRepeatEndDate, @NonNull TextView textviewTimeEnd,
            @NonNull TextView textviewTimeStart, @NonNull TextView textviewTitleBetween) {
        // Plain assignments with no checks, since bind has already rejected any null view.
        this.rootView = rootView;
        this.buttonChange = buttonChange;
        this.editTextMemo = editTextMemo;
        this.editTextTitle = editTextTitle;
        this.imageIcon = imageIcon;
        this.layoutDate = layoutDate;
        this.layoutMemo = layoutMemo;
        this.layoutNotice = layoutNotice;
        this.layoutRepeat = layoutRepeat;
        this.layoutRepeat2 = layoutRepeat2;
        this.layoutStamp = layoutStamp;
        this.layoutTime = layoutTime;
        this.layoutTimeAllday = layoutTimeAllday;
        this.layoutTitle = layoutTitle;
        this.scroll = scroll;
        this.spinnerNoticeTimes = spinnerNoticeTimes;
        this.spinnerRepeat = spinnerRepeat;
        this.switchAllday = switchAllday;
        this.switchNotice = switchNotice;
        this.switchRepeatEnd = switchRepeatEnd;
        this.textHyphen = textHyphen;
        this.textInputMemo = textInputMemo;
        this.textInputTitle = textInputTitle;
        this.textTitleTime = textTitleTime;
        this.textviewDate = textviewDate;
        this.textviewError = textviewError;
        this.textviewRepeatEndDate = textviewRepeatEndDate;
        this.textviewTimeEnd = textviewTimeEnd;
        this.textviewTimeStart = textviewTimeStart;
        this.textviewTitleBetween = textviewTitleBetween;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is inflated without a parent, so it gets no
     * layout params from a container and stays detached.
     */
    @NonNull
    public static FragmentInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets suitable layout params; attaching waits for
        // addView, so the method returns the layout's own ConstraintLayout root, not the parent.
        View root = inflater.inflate(R.layout.fragment_input, parent, false);
        // A true attachToParent with a null parent fails at addView with NullPointerException, so
        // a caller that wants attachment must pass a container.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing the exception comes while the root is
        // already attached to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentInputBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // A failed lookup breaks out of the block with id set to the id just searched, and the
        // return at the end is reached only if no lookup broke out. For example, if switch_notice
        // is absent, every lookup from button_change through switch_allday succeeds, id becomes
        // R.id.switch_notice, that lookup returns null, the message names switch_notice, and the
        // later lookups never run.
        missingId: {
            // The order of these lookups decides which id is reported when several views are
            // missing; button_change is checked first.
            id = R.id.button_change;
            Button buttonChange = ViewBindings.findChildViewById(rootView, id);
            if (buttonChange == null) {
                break missingId;
            }

            id = R.id.editTextMemo;
            EditText editTextMemo = ViewBindings.findChildViewById(rootView, id);
            if (editTextMemo == null) {
                break missingId;
            }

            id = R.id.editTextTitle;
            EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTextTitle == null) {
                break missingId;
            }

            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.layout_date;
            LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutDate == null) {
                break missingId;
            }

            id = R.id.layout_memo;
            LinearLayout layoutMemo = ViewBindings.findChildViewById(rootView, id);
            if (layoutMemo == null) {
                break missingId;
            }

            id = R.id.layout_notice;
            LinearLayout layoutNotice = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotice == null) {
                break missingId;
            }

            id = R.id.layout_repeat;
            LinearLayout layoutRepeat = ViewBindings.findChildViewById(rootView, id);
            if (layoutRepeat == null) {
                break missingId;
            }

            id = R.id.layout_repeat2;
            LinearLayout layoutRepeat2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutRepeat2 == null) {
                break missingId;
            }

            id = R.id.layout_stamp;
            LinearLayout layoutStamp = ViewBindings.findChildViewById(rootView, id);
            if (layoutStamp == null) {
                break missingId;
            }

            id = R.id.layout_time;
            RelativeLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutTime == null) {
                break missingId;
            }

            id = R.id.layout_time_allday;
            LinearLayout layoutTimeAllday = ViewBindings.findChildViewById(rootView, id);
            if (layoutTimeAllday == null) {
                break missingId;
            }

            id = R.id.layout_title;
            LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.scroll;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.spinnerNoticeTimes;
            Spinner spinnerNoticeTimes = ViewBindings.findChildViewById(rootView, id);
            if (spinnerNoticeTimes == null) {
                break missingId;
            }

            id = R.id.spinnerRepeat;
            Spinner spinnerRepeat = ViewBindings.findChildViewById(rootView, id);
            if (spinnerRepeat == null) {
                break missingId;
            }

            id = R.id.switch_allday;
            SwitchCompat switchAllday = ViewBindings.findChildViewById(rootView, id);
            if (switchAllday == null) {
                break missingId;
            }

            id = R.id.switch_notice;
            SwitchCompat switchNotice = ViewBindings.findChildViewById(rootView, id);
            if (switchNotice == null) {
                break missingId;
            }

            id = R.id.switch_repeat_end;
            SwitchCompat switchRepeatEnd = ViewBindings.findChildViewById(rootView, id);
            if (switchRepeatEnd == null) {
                break missingId;
            }

            id = R.id.textHyphen;
            TextView textHyphen = ViewBindings.findChildViewById(rootView, id);
            if (textHyphen == null) {
                break missingId;
            }

            // Looked up by its own id, separately from editTextMemo; finding one says nothing
            // about the other.
            id = R.id.textInputMemo;
            TextInputLayout textInputMemo = ViewBindings.findChildViewById(rootView, id);
            if (textInputMemo == null) {
                break missingId;
            }

            id = R.id.textInputTitle;
            TextInputLayout textInputTitle = ViewBindings.findChildViewById(rootView, id);
            if (textInputTitle == null) {
                break missingId;
            }

            id = R.id.text_title_time;
            TextView textTitleTime = ViewBindings.findChildViewById(rootView, id);
            if (textTitleTime == null) {
                break missingId;
            }

            id = R.id.textview_date;
            TextView textviewDate = ViewBindings.findChildViewById(rootView, id);
            if (textviewDate == null) {
                break missingId;
            }

            id = R.id.textview_error;
            TextView textviewError = ViewBindings.findChildViewById(rootView, id);
            if (textviewError == null) {
                break missingId;
            }

            id = R.id.textview_repeat_end_date;
            TextView textviewRepeatEndDate = ViewBindings.findChildViewById(rootView, id);
            if (textviewRepeatEndDate == null) {
                break missingId;
            }

            id = R.id.textview_time_end;
            TextView textviewTimeEnd = ViewBindings.findChildViewById(rootView, id);
            if (textviewTimeEnd == null) {
                break missingId;
            }

            id = R.id.textview_time_start;
            TextView textviewTimeStart = ViewBindings.findChildViewById(rootView, id);
            if (textviewTimeStart == null) {
                break missingId;
            }

            id = R.id.textview_title_between;
            TextView textviewTitleBetween = ViewBindings.findChildViewById(rootView, id);
            if (textviewTitleBetween == null) {
                break missingId;
            }

            // Reached only when all twenty-nine lookups succeeded; the arguments follow the
            // constructor's parameter order one for one.
            return new FragmentInputBinding((ConstraintLayout) rootView, buttonChange, editTextMemo,
                    editTextTitle, imageIcon, layoutDate, layoutMemo, layoutNotice, layoutRepeat,
                    layoutRepeat2, layoutStamp, layoutTime, layoutTimeAllday, layoutTitle, scroll,
                    spinnerNoticeTimes, spinnerRepeat, switchAllday, switchNotice,
                    switchRepeatEnd, textHyphen, textInputMemo, textInputTitle, textTitleTime,
                    textviewDate, textviewError, textviewRepeatEndDate, textviewTimeEnd,
                    textviewTimeStart, textviewTitleBetween);
        }
        // Turns the numeric id into a package:id/name string for the message; an id the resources
        // do not know would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the absent view's resource name, e.g. one ending in
        // id/textview_error when that view is the first one missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
