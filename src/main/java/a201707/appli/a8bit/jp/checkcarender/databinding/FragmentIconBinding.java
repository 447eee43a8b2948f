/*
 * Holds typed references to the views of the fragment_icon layout, so callers look each view up
 * only once. Either inflate overload inflates R.layout.fragment_icon and passes the result to
 * bind. bind checks each required child by id in a fixed order and then builds the instance
 * through the private constructor; it can also be called directly on a view inflated elsewhere.
 * All fields are final and set only in that constructor, so a binding stays tied to one view tree,
 * and a missing child stops bind with a NullPointerException naming the first absent id.
 */
package a201707.appli.a8bit.jp.checkcarender.databinding;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fragment_iconのView要素。　A class for binding Fragment_icon
 */
public final class FragmentIconBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind casts it to LinearLayout, so a root of any
     * other type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView buttonSearch;

    /**
     * Same object as rootView: bind takes it from the root by cast instead of searching the
     * children for it.
     */
    @NonNull
    public final LinearLayout iconLayout;

    @NonNull
    public final ImageView imageArrowNext;

    @NonNull
    public final ImageView imageArrowPrev;

    @NonNull
    public final LinearLayout layoutCategory;

    @NonNull
    public final LinearLayout layoutIcon;

    @NonNull
    public final RelativeLayout layoutInScroll;

    @NonNull
    public final LinearLayout layoutNodata;

    @NonNull
    public final LinearLayout layoutSearch;

    @NonNull
    public final RecyclerView listIcon;

    @NonNull
    public final ScrollView scrollview1;

    @NonNull
    public final TextView textNoData;

    private FragmentIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonSearch,
            @NonNull LinearLayout iconLayout, @NonNull ImageView imageArrowNext,
            @NonNull ImageView imageArrowPrev, @NonNull LinearLayout layoutCategory,
            @NonNull LinearLayout layoutIcon, @NonNull RelativeLayout layoutInScroll,
            @NonNull LinearLayout layoutNodata, @NonNull LinearLayout layoutSearch,
            @NonNull RecyclerView listIcon, @NonNull ScrollView scrollview1,
            @NonNull TextView textNoData) {
        this.rootView = rootView;
        this.buttonSearch = buttonSearch;
        this.iconLayout = iconLayout;
        this.imageArrowNext = imageArrowNext;
        this.imageArrowPrev = imageArrowPrev;
        this.layoutCategory = layoutCategory;
        this.layoutIcon = layoutIcon;
        this.layoutInScroll = layoutInScroll;
        this.layoutNodata = layoutNodata;
        this.layoutSearch = layoutSearch;
        this.listIcon = listIcon;
        this.scrollview1 = scrollview1;
        this.textNoData = textNoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
     * container and stays detached.
     */
    @NonNull
    public static FragmentIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params; attaching is
        // left to addView below, so the returned root is the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.fragment_icon, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a view is missing the exception is thrown while
        // the root is already inside parent.
        return bind(root);
    }

    @NonNull
    public static FragmentIconBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The labelled block sends every failed lookup to the shared error path below, and id
        // keeps the last id tried. For example, if image_arrow_prev is absent, id still holds
        // R.id.image_arrow_prev when the break happens.
        missingId: {
            // Lookups run in this order and stop at the first absent view, so when several are
            // missing only the earliest in this sequence is reported.
            id = R.id.button_search;
            ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
            if (buttonSearch == null) {
                break missingId;
            }

            // The root doubles as iconLayout, so it is not among the descendants that
            // findChildViewById searches.
            LinearLayout iconLayout = (LinearLayout) rootView;

            id = R.id.image_arrow_next;
            ImageView imageArrowNext = ViewBindings.findChildViewById(rootView, id);
            if (imageArrowNext == null) {
                break missingId;
            }

            id = R.id.image_arrow_prev;
            ImageView imageArrowPrev = ViewBindings.findChildViewById(rootView, id);
            if (imageArrowPrev == null) {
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

            id = R.id.layout_in_scroll;
            RelativeLayout layoutInScroll = ViewBindings.findChildViewById(rootView, id);
            if (layoutInScroll == null) {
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

            id = R.id.scrollview1;
            ScrollView scrollview1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollview1 == null) {
                break missingId;
            }

            id = R.id.text_no_data;
            TextView textNoData = ViewBindings.findChildViewById(rootView, id);
            if (textNoData == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root cast matches the one used for
            // iconLayout.
            return new FragmentIconBinding((LinearLayout) rootView, buttonSearch, iconLayout,
                    imageArrowNext, imageArrowPrev, layoutCategory, layoutIcon, layoutInScroll,
                    layoutNodata, layoutSearch, listIcon, scrollview1, textNoData);
        }
        // getResourceName turns the numeric id into a readable package:id/name string; an id
        // unknown to the resources would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces where the binding is created, not later at some field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
