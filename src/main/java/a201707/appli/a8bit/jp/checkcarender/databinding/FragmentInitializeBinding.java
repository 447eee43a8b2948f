/*
 * Binds the fragment_initialize layout. The inflate overloads inflate it and hand the root to
 * bind, which finds four required children by id in a fixed order and wraps them, with the
 * FrameLayout root, in an instance whose fields never change. A missing child ends bind with a
 * NullPointerException naming the first absent id.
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

/**
 * Fragment_initializeのView要素。　A class for binding Fragment_initialize
 */
public final class FragmentInitializeBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to FrameLayout, so any other root type throws
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button buttonBackup;

    @NonNull
    public final LinearLayout layoutMain;

    @NonNull
    public final LinearLayout layoutProgress;

    @NonNull
    public final ProgressBar progresBar;

    /**
     * Private, so every instance comes from bind after all four children are found non-null.
     */
    private FragmentInitializeBinding(@NonNull FrameLayout rootView, @NonNull Button buttonBackup,
            @NonNull LinearLayout layoutMain, @NonNull LinearLayout layoutProgress,
            @NonNull ProgressBar progresBar) {
        this.rootView = rootView;
        this.buttonBackup = buttonBackup;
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
    public static FragmentInitializeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInitializeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation; attaching is done by addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_initialize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInitializeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so after a break the exception below names exactly
        // the view that was absent, e.g. R.id.layout_progress when only that child is missing.
        missingId: {
            id = R.id.button_backup;
            Button buttonBackup = ViewBindings.findChildViewById(rootView, id);
            if (buttonBackup == null) {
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

            // Reached only after all four lookups return non-null, which matches the @NonNull
            // fields.
            return new FragmentInitializeBinding((FrameLayout) rootView, buttonBackup, layoutMain,
                    layoutProgress, progresBar);
        }
        // Turns the numeric id into its resource name for the message; an id the resources do not
        // know would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
