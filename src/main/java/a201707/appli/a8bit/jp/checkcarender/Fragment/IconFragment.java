/*
 * Shows a grid of stamp icons read from the icon_mst SQLite table, filtered by a category radio
 * group and an optional keyword, in one of two modes passed through newInstance. In "footer" mode
 * the grid is horizontal with a row count sized to the screen and the ad setting, a search button
 * opens a keyword dialog, and tapping an icon hands its id to the parent fragment through
 * onActivityResult before popping the back stack. In "edit" mode the grid has five columns with an
 * inline SearchView, and the select button returns MainActivity.imStampId to the host activity.
 * Every category or keyword change goes through init, which rebuilds the list, adapter and click
 * handler from the database; the favorite category is built from stamp usage counts in
 * schedule_tbl. onAttach must set mContext before onCreateView reads preferences and init opens
 * the database.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment;

import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Adapter.RecyclerIconAdapter;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialogSearchFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.ListIcon;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the footer search button and the edit-mode select button itself through onClick.
 */
public class IconFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "IconFragment";
    /**
     * Category ids compared with the category_id column of icon_mst; the favorite id 99 is not
     * matched against that column but against usage counts in schedule_tbl.
     */
    private static final int ICON_CATEGORY_SYMBOL = 1;
    private static final int ICON_CATEGORY_EVENT = 2;
    private static final int ICON_CATEGORY_LIFE = 3;
    private static final int ICON_CATEGORY_SCHOOL = 4;
    private static final int ICON_CATEGORY_BUSINESS = 5;
    private static final int ICON_CATEGORY_FAVORITE = 99;


    RecyclerView recyclerViewIcon;

    private RecyclerIconAdapter mIconAdapter;

    RadioGroup group_category;
    RadioButton button_symbol, button_business, button_event, button_life, button_school, button_favorite;
    LinearLayout layout_icon, layout_nodata;

    /**
     * Keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "method";
    private static final String ARG_PARAM2 = "stampId";

    private View rootView;
    private Context mContext;
    private Activity mActivity;

    private ArrayList<ListIcon> listIcon;


    /**
     * Stays 1 when no argument is given; a tap on an icon overwrites it.
     */
    private int iStampId = 1;

    private String strMethod;
    /**
     * Set by every init call, so a later search reloads whichever category is shown; the initial 1
     * matches the symbol button that is checked first.
     */
    private int iCategoryId = 1;
    /**
     * Stamp version used by init to hide icons with a higher version_code when admob_kbn is false.
     */
    private int iReleaseVersionCode = 0;
    private Resources mRes;
    private List<String> favoriteList;
    /**
     * Last keyword, passed along by the category listener so that switching category keeps the
     * filter.
     */
    private String strKeywords;

    public IconFragment() {
        Log.d(TAG, "iconFragment");
    }


    /**
     * The method must be non-null, because onCreateView calls equals on it; "footer" and "edit"
     * select the two layouts, and any other value gets the footer layout without either mode's
     * extra setup.
     */
    public static IconFragment newInstance(String method, int stampId) {
        Log.d(TAG, "IconFragment newInstance");

        IconFragment fragment = new IconFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, method);
        args.putInt(ARG_PARAM2, stampId);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Without arguments strMethod stays null and iStampId keeps its default of 1.
        if (getArguments() != null) {
            strMethod = getArguments().getString(ARG_PARAM1);
            iStampId = getArguments().getInt(ARG_PARAM2, 1);
        }
        Log.d(TAG, "strMethod:" + strMethod);
        Log.d(TAG, "iStampId:" + iStampId);

        mActivity = getActivity();
        mRes = getResources();
        // Also read again by init each time the version filter is applied.
        iReleaseVersionCode = Common.getStampVersion(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // mContext is set in onAttach, which runs before this method.
        SharedPreferences pref = mContext.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);

        // When true, the footer grid gets one extra row and loses the icon layout margin, and init
        // skips the version filter.
        boolean boolAdCheck = pref.getBoolean("admob_kbn", false);
        Log.d(TAG, "boolAdCheck:" + boolAdCheck);

        rootView = inflater.inflate(R.layout.fragment_icon, container, false);
        recyclerViewIcon = (RecyclerView) rootView.findViewById(R.id.list_icon);
        recyclerViewIcon.setHasFixedSize(true);

        if (strMethod.equals("footer")) {
            LinearLayout layout_icon = (LinearLayout) rootView.findViewById(R.id.icon_layout);

            // スクリーンの解像度を取得する
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // 解像度を取得（横）
            float disp_width = (metrics.widthPixels / metrics.density);
            float disp_height = (metrics.heightPixels / metrics.density);
            // The height cancels out, so this is the width in dp divided by densityDpi: a
            // 1080x1920 screen at density 3 (480 dpi) gives 360 / 480 = 0.75, which is under 0.8
            // and keeps 2 rows.
            float disparea = (disp_width / disp_height * disp_height / metrics.densityDpi);
            int iHeight = metrics.heightPixels;
            // 画面の大きさに応じて行数を決める
            int ispanCount = 2;
            // Screens under 1280 pixels tall keep 2 rows whatever their area; for taller ones,
            // values over 1.1 give 4 rows and values between give 3.
            if (iHeight >= 1280) {
                if (disparea < 0.8) {
                    ispanCount = 2;
                } else if (disparea > 1.1) {
                    ispanCount = 4;
                } else {
                    ispanCount = 3;
                }
            }
            Log.d(TAG, "Displays ispanCount1:" + ispanCount);

            // The ad flag adds one row, so 3 becomes 4.
            if (boolAdCheck) {
                ispanCount++;

                // iconLayoutのmarginを0にする
                ViewGroup.MarginLayoutParams layoutparam = (ViewGroup.MarginLayoutParams) layout_icon.getLayoutParams();
                layoutparam.setMargins(0, 0, 0, 0);
                layout_icon.setLayoutParams(layoutparam);
            }

            Log.d(TAG, "Displays ispanCount2:" + ispanCount);


            // In a horizontal grid the span count is the number of rows, and the icons scroll
            // sideways.
            RecyclerView.LayoutManager layoutManager =
                    new GridLayoutManager(mActivity, ispanCount, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewIcon.setLayoutManager(layoutManager);

            // The arrow views are only looked up in footer mode.
            image_arrow_next = (ImageView) rootView.findViewById(R.id.image_arrow_next);
            image_arrow_prev = (ImageView) rootView.findViewById(R.id.image_arrow_prev);

            rootView.findViewById(R.id.button_search).setOnClickListener(this);

        } else if (strMethod.equals("edit")) {
            // rootview を inflaterにする
            rootView = inflater.inflate(R.layout.fragment_list_icon, container, false);
            recyclerViewIcon = (RecyclerView) rootView.findViewById(R.id.list_icon);
            recyclerViewIcon.setHasFixedSize(true);

            RecyclerView.LayoutManager layoutManager =
                    new GridLayoutManager(mActivity, 5, LinearLayoutManager.VERTICAL, false);
            recyclerViewIcon.setLayoutManager(layoutManager);

            mSearchView = (SearchView) rootView.findViewById(R.id.search);
            mSearchView.setSubmitButtonEnabled(true);
            mSearchView.clearFocus();
            mSearchView.setOnSearchClickListener(v -> {
                Log.d(TAG, "setOnSearchClickListener");
            });
            // Both submit and every text change rerun init with the current category, so the list
            // narrows as the user types; returning false leaves the SearchView's default handling
            // in place.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    strKeywords = s;

                    mSearchView.clearFocus();

                    init(iCategoryId, strKeywords);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    strKeywords = s;
                    init(iCategoryId, strKeywords);
                    return false;
                }
            });
        }

        // These views are looked up in whichever layout was inflated, so both layouts must contain
        // these ids.
        group_category = (RadioGroup) rootView.findViewById(R.id.group_category);
        button_symbol = (RadioButton) rootView.findViewById(R.id.button_symbol);
        button_business = (RadioButton) rootView.findViewById(R.id.button_business);
        button_event = (RadioButton) rootView.findViewById(R.id.button_event);
        button_life = (RadioButton) rootView.findViewById(R.id.button_life);
        button_school = (RadioButton) rootView.findViewById(R.id.button_school);
        button_favorite = (RadioButton) rootView.findViewById(R.id.button_favorite);

        layout_icon = (LinearLayout) rootView.findViewById(R.id.layout_icon);
        layout_nodata = (LinearLayout) rootView.findViewById(R.id.layout_nodata);


        // 配列の作成
        listIcon = new ArrayList<>();
        // 取得
        init(iCategoryId, null);

        // The change listener is attached only after this call, so checking the button here does
        // not trigger a second load.
        button_symbol.setChecked(true);


        // Each button reloads its own category and keeps the current keyword.
        group_category.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.button_symbol:
                    // アイコンを再設定
                    init(ICON_CATEGORY_SYMBOL, strKeywords);
                    break;
                case R.id.button_business:
                    // アイコンを再設定
                    init(ICON_CATEGORY_BUSINESS, strKeywords);
                    break;
                case R.id.button_event:
                    init(ICON_CATEGORY_EVENT, strKeywords);
                    break;
                case R.id.button_life:
                    init(ICON_CATEGORY_LIFE, strKeywords);
                    break;
                case R.id.button_school:
                    init(ICON_CATEGORY_SCHOOL, strKeywords);
                    break;
                case R.id.button_favorite:
                    init(ICON_CATEGORY_FAVORITE, strKeywords);
                    break;

                default:
                    break;
            }
        });

        // The select button and its layout exist only in the edit layout.
        if (strMethod.equals("edit")) {
            layout_button = (LinearLayout) rootView.findViewById(R.id.layout_button);
            rootView.findViewById(R.id.button_select).setOnClickListener(this);
        }
        return rootView;
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    // API 22以下の場合のみここでContextを保持する
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        onAttachContext(activity);
    }

    private void onAttachContext(Context context) {
        mContext = context;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onSaveInstanceState");
    }


    @Override
    public void onClick(View view) {

        if (null == view) return;

        switch (view.getId()) {
            case R.id.button_search:
                setIconSerachDialog();
                break;
            case R.id.button_select:
                select();
                break;
        }
    }

    SearchView mSearchView;

    /**
     * Returns the stamp ids used in schedules, most used first, excluding 99999 and 0, as strings
     * for an IN clause: stamp 3 used five times and stamp 7 used twice give ["3", "7"], and no
     * schedules give an empty list.
     */
    private List<String> getFavoriteIconId() {
        // お気に入りの取得
        List<String> favorite = new ArrayList<>();

        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext, "");

        SQLiteDatabase db = helper.getReadableDatabase();

        // 使用回数の多い順にstamp_idを取得
        String sql = "SELECT s.stamp_id, count(s.stamp_id) as count FROM schedule_tbl"
                + " s WHERE s.stamp_id <> '99999' AND s.stamp_id <> '0' "
                + "GROUP BY s.stamp_id ORDER BY count DESC ";


        Cursor c = db.rawQuery(sql, null);


        // The loop reads getCount rows, stepping with moveToNext after each one.
        c.moveToFirst();

        int iCount = c.getCount();
        Log.d(TAG, "iCount:" + iCount);
        if (iCount == 0) {
            Log.d(TAG, "no data");
        } else {
            for (int i = 0; i < iCount; ++i) {
                favorite.add(String.valueOf(c.getInt(c.getColumnIndex("stamp_id"))));
                c.moveToNext();
            }
        }


        // The cursor, database and helper are opened and closed on every call.
        c.close();
        db.close();
        helper.close();

        Log.d(TAG, sql);

        return favorite;
    }

    LinearLayout layout_button;

    /**
     * Rebuilds the list for a category and keyword: clears listIcon, builds the SQL, fills items
     * from the cursor, sets a fresh adapter and click listener, and toggles the icon and no-data
     * layouts. It needs the views from onCreateView.
     */
    private void init(int iCategory, String strKeyword) {

        String favoriteImplode = "";
        iCategoryId = iCategory;

        // mRes, taken in onCreate, is used when the fragment is no longer added.
        Resources resources = mRes;
        if (isAdded()) {
            resources = getResources();
        }


        // Favorite ids are joined with commas, for example "3,7", for the IN clause below.
        if (iCategory == ICON_CATEGORY_FAVORITE) {
            favoriteList = getFavoriteIconId();
            favoriteImplode = Common.implode(favoriteList, ",");

            Log.d(TAG, "in List: " + favoriteImplode);
        }


        Log.d(TAG, "init category_id:" + iCategory + " strKeyword:" + strKeyword);

        listIcon.clear();

        mIconAdapter = new RecyclerIconAdapter(mActivity);

        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext, "");


        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "SELECT c.id, c.title, c.icon_name, c.keywords, c.category_id  FROM icon_mst c " +
                " WHERE c.id <> '99999' ";

        // Category 0 never fills favoriteImplode, so it keeps the base query and lists every icon;
        // favorites with no usage also keep the base query, but their count is forced to 0 further
        // down.
        if (iCategoryId == 0 || iCategoryId == ICON_CATEGORY_FAVORITE) {
            if (!favoriteImplode.equals("")) {
                sql = "SELECT c.id, c.title, c.icon_name, c.keywords, c.category_id  FROM icon_mst c " +
                        " WHERE c.id <> '99999' "
                        + " AND c.id in (" + favoriteImplode + ")";
            }
        } else {
            // Any other category is matched on category_id, for example category_id = '5' for
            // business.
            sql = "SELECT c.id, c.title, c.icon_name, c.keywords, c.category_id  FROM icon_mst c " +
                    " WHERE c.id <> '99999' "
                    + " AND c.category_id = '" + String.valueOf(iCategoryId) + "'";
        }

        String[] selectionArgs = null;
        // The keyword is bound as a parameter and wrapped in wildcards, so "cake" becomes "%cake%"
        // and matches anywhere in keywords; null or empty skips the filter.
        if (strKeyword != null && strKeyword.length() > 0) {
            sql = sql + " AND c.keywords like ? ";
            selectionArgs = new String[]{"%" + strKeyword + "%"};
        }


        SharedPreferences pref = mActivity.getSharedPreferences("8bitPref", Activity.MODE_PRIVATE);

        boolean lock_setting = pref.getBoolean("admob_kbn", false);

        // Without the admob_kbn flag, icons whose version_code is above the current stamp version
        // are left out; the version is read again on every call.
        if (!lock_setting) {
            iReleaseVersionCode = Common.getStampVersion(mActivity);
            sql += " AND version_code <= '" + iReleaseVersionCode + "'";
        }


        // Icons are listed in sort_no order in every mode.
        sql = sql + " ORDER BY c.sort_no ASC ";

        Log.d(TAG, sql);


        Cursor c = db.rawQuery(sql, selectionArgs);


        c.moveToFirst();

        int iCount = c.getCount();

        // お気に入りが無い場合は0件として扱う
        if (favoriteImplode.equals("") && iCategoryId == ICON_CATEGORY_FAVORITE) {
            iCount = 0;
        }

        if (iCount == 0) {
            Log.d(TAG, "icon is null");
            layout_icon.setVisibility(View.GONE);
            layout_nodata.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "icon is :" + iCount);
            layout_icon.setVisibility(View.VISIBLE);
            layout_nodata.setVisibility(View.GONE);


            for (int i = 0; i < iCount; ++i) {
                int id = c.getInt(c.getColumnIndex("id"));
                String title = c.getString(c.getColumnIndex("title"));
                String strIconName = c.getString(c.getColumnIndex("icon_name"));
                // The drawable is found by its icon_name; getIdentifier returns 0 when no drawable
                // has that name.
                int resId = resources.getIdentifier(strIconName, "drawable", mActivity.getPackageName());

                ListIcon listitem = new ListIcon();

                listitem.setId(id);
                listitem.setTitle(title);
                listitem.setIconName(strIconName);
                listitem.setIconResId(resId);
                listitem.setSelect(false);

                listIcon.add(listitem);
                mIconAdapter.notifyDataSetChanged();

                c.moveToNext();
            }
        }


        c.close();
        db.close();
        helper.close();

        // リストビューの作成
        mIconAdapter.setItemList(listIcon);
        // Each init replaces the adapter, so any selection held by the old one is dropped.
        recyclerViewIcon.setAdapter(mIconAdapter);

        Log.d(TAG, "count:" + listIcon.size());
        // アイコンをクリックした
        mIconAdapter.setOnItemClickListener((view, id, title, status) -> {
            // アイテムがクリックされた際の処理
            Log.d(TAG, "onClick id:" + id + " title:" + title + " title:" + status);
            // Also stored in the static MainActivity.imStampId, which select() returns in edit
            // mode.
            iStampId = id;

            MainActivity.imStampId = id;

            // Only the footer mode returns a result on tap: the parent fragment gets the target
            // request code, RESULT_OK and a "stampId" extra, and the back stack is popped; with no
            // parent fragment nothing is sent.
            if (strMethod.equals("footer")) {
                Fragment fragment = getParentFragment();
                if (fragment == null) {
                    Log.d(TAG, "target null");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("stampId", id);

                fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                getFragmentManager().popBackStack();
            }
        });

    }


    /**
     * Opens a search dialog that shows the typed character count; OK with text stores the keyword,
     * reloads the current category and dismisses the dialog, while OK with empty text shows an
     * error and keeps it open.
     */
    private void setIconSerachDialog() {
        // インスタンスを作成
        CustomDialogSearchFragment mCustomDialogFragment = new CustomDialogSearchFragment();
        mCustomDialogFragment.setTitle(getString(R.string.alert_icon_search_message));

        mCustomDialogFragment.setPositiveBtnText(getString(R.string.button_ok));

        mCustomDialogFragment.addNameTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                Log.d(TAG, "onTextChanged:" + length);

                mCustomDialogFragment.setTextCount(String.valueOf(length));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


        mCustomDialogFragment.setOnPositiveClickListener(view -> {
            // Clears any earlier error before the text is checked again.
            mCustomDialogFragment.setEditError("");

            String strEdit = mCustomDialogFragment.getEditName();
            if( strEdit.length() > 0  ) {
                strKeywords = strEdit;
                init(iCategoryId, strKeywords);
                mCustomDialogFragment.dismiss();
            } else {
                mCustomDialogFragment.setEditError(getString(R.string.text_validate_null));
            }
        });

        if (getActivity().getSupportFragmentManager() != null)
            mCustomDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
    }

    /**
     * Returns the last tapped id held in MainActivity.imStampId to the calling activity as
     * RESULT_OK with a "stampId" extra, then finishes it.
     */
    private void select() {
        Log.d(TAG, "select imStampId:" + MainActivity.imStampId);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("stampId", MainActivity.imStampId);
        intent.putExtras(bundle);

        mActivity.setResult(Activity.RESULT_OK, intent);

        mActivity.finish();
    }

    ImageView image_arrow_next, image_arrow_prev;


    private OnFragmentInteractionListener mListener;

    /**
     * Callback that onButtonPressed forwards a Uri to when mListener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
