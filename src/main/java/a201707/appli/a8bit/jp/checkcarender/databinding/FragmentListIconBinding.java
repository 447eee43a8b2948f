/*
 * Binds the fragment_list_icon layout. The inflate overloads inflate it and pass the root to bind.
 * bind takes baseLayoutIcon from the root itself, then looks up nine children by id in a fixed
 * order before building an instance with final fields. A missing child stops bind with a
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
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fragment_list_iconのView要素。　A class for binding Fragment_list_icon
 */
public final class FragmentListIconBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same FrameLayout object as baseLayoutIcon.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Taken from the root by cast in bind, not by lookup, because findChildViewById searches only
     * below the root.
     */
    @NonNull
    public final FrameLayout baseLayoutIcon;

    @NonNull
    public final Button buttonSelect;

    @NonNull
    public final LinearLayout layoutButton;

    @NonNull
    public final LinearLayout layoutCategory;

    @NonNull
    public final LinearLayout layoutIcon;

    @NonNull
    public final LinearLayout layoutNodata;

    @NonNull
    public final LinearLayout layoutSearch;

    @NonNull
    public final RecyclerView listIcon;

    /**
     * This is the platform android.widget.SearchView; the view under the search id must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SearchView search;

    @NonNull
    public final TextView textNoData;

    /**
     * Private, so instances come only from bind, once every child has been found non-null.
     */
    private FragmentListIconBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout baseLayoutIcon, @NonNull Button buttonSelect,
            @NonNull LinearLayout layoutButton, @NonNull LinearLayout layoutCategory,
            @NonNull LinearLayout layoutIcon, @NonNull LinearLayout layoutNodata,
            @NonNull LinearLayout layoutSearch, @NonNull RecyclerView listIcon,
            @NonNull SearchView search, @NonNull TextView textNoData) {
        this.rootView = rootView;
        this.baseLayoutIcon = baseLayoutIcon;
        this.buttonSelect = buttonSelect;
        this.layoutButton = layoutButton;
        this.layoutCategory = layoutCategory;
        this.layoutIcon = layoutIcon;
        this.layoutNodata = layoutNodata;
        this.layoutSearch = layoutSearch;
        this.listIcon = listIcon;
        this.search = search;
        this.textNoData = textNoData;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListIconBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent, so the root stays detached and gets
        // no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done by addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_list_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child throws while the root is already in
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentListIconBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException before any missing-view check; this step never breaks out of the
            // block.
            FrameLayout baseLayoutIcon = (FrameLayout) rootView;

            // Lookups stop at the first absent view, so with several missing only the earliest in
            // this order, starting at button_select, is reported.
            id = R.id.button_select;
            Button buttonSelect = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelect == null) {
                break missingId;
            }

            id = R.id.layout_button;
            LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }

            id = R.id.layout_category;
            LinearLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
            if (layoutCategory == null) {
                break missingId;
            }

            id = R.id.layout_icon;
            LinearLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
            if (layoutIcon == null) {
                break missingId;
            }

            id = R.id.layout_nodata;
            LinearLayout layoutNodata = ViewBindings.findChildViewById(rootView, id);
            if (layoutNodata == null) {
                break missingId;
            }

            id = R.id.layout_search;
            LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.list_icon;
            RecyclerView listIcon = ViewBindings.findChildViewById(rootView, id);
            if (listIcon == null) {
                break missingId;
            }

            id = R.id.search;
            SearchView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.text_no_data;
            TextView textNoData = ViewBindings.findChildViewById(rootView, id);
            if (textNoData == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; rootView is cast again for the root
            // field, so root and baseLayoutIcon hold the same view.
            return new FragmentListIconBinding((FrameLayout) rootView, baseLayoutIcon, buttonSelect,
                    layoutButton, layoutCategory, layoutIcon, layoutNodata, layoutSearch, listIcon,
                    search, textNoData);
        }
        // Turns the numeric id of the absent view into its resource name for the message; an
        // unknown id would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a layout missing a required view fails at binding
        // time, not at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
