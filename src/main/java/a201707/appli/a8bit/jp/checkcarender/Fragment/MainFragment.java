/*
 * Runs the main screen: a calendar in the content_main child area and a footer that shows either
 * today's schedule list or an icon list. The prev and next buttons move a DateManager and the
 * iMonthCount offset together, then setYM rewrites the year and month labels and rebuilds the main
 * child fragment. The tab buttons swap the footer fragment, and setStampKbn pushes stamp mode into
 * static fields of MainActivityFragment. The add button opens InputActivity through a result
 * launcher, and on success the footer goes back to today's schedule list. rootView and mContext
 * must be set before any handler runs.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment;

import a201707.appli.a8bit.jp.checkcarender.Activity.InputActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.PreferenceActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.DateManager;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * メイン＞外枠
 */
public class MainFragment extends Fragment {
    public static final String TAG = "MainFragment";

    private Context mContext;  //画面コンテキスト
    private View rootView;

    MainActivityFragment.OnMainListener onMainListener; //リスナー宣言

    private static final int REQUEST_CODE_INPUT = 200;
    /**
     * Attached to the IconFragment through setTargetFragment and checked in onActivityResult to
     * tell an icon choice apart.
     */
    private static final int REQUEST_CODE_ICON = 201;
    private static final int REQUEST_CODE_PREFERENCE = 203;

    /**
     * Toggled by the month button and forced back to grid by setToday; the value is compared with
     * equals.
     */
    private String strMethod;           //表示モード,grid:月表示,list:週表示
    private DateManager mDateManager;   //日付を管理するオブジェクト
    /**
     * Moved in step with mDateManager: two prev clicks from this month give -2, and the today
     * button resets it to 0.
     */
    private int iMonthCount = 0;        //表示月の今月からの差分 今月は0、先月-1、来月+1
    /**
     * Stamp id passed to the main content; set through setStampKbn and icon results, and cleared
     * on a month/week toggle.
     */
    private int iStampId = 0;
    /**
     * Chooses which of the two tab images setTabButton shows as active: true highlights the icon
     * tab.
     */
    private boolean boolCStampKbn = false;   //スケジュール、スタンプの表示判定

    TextView text_month;
    TextView text_year;

    private String strDate;     //日付


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Log.d(TAG,"onCreate");

        // A newly created fragment therefore opens in month view.
        strMethod = "grid";

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");

        // attachToRoot is false because the fragment hands this view back to the framework.
        rootView = inflater.inflate(R.layout.fragment_parent_main, container, false);

        // A fresh DateManager is made each time the view is built; setYM formats its mCalendar.
        mDateManager = new DateManager();   //日付クラスの初期化とインスタンスの生成

        ImageView btnPrev = (ImageView) rootView.findViewById(R.id.buttonPrev);   //前月
        ImageView btnNext = (ImageView) rootView.findViewById(R.id.buttonNext);   //次月
        //前月

        btnPrev.setOnClickListener(v -> {
            // Offset and calendar move together, so the main content gets an offset that matches
            // the shown month, for example 0 to -1.
            iMonthCount = iMonthCount - 1;
            mDateManager.prevMonth();
            setYM();
        });

        //次月
        btnNext.setOnClickListener(v -> {
            iMonthCount = iMonthCount + 1;
            mDateManager.nextMonth();
            setYM();
        });

        ImageButton btnTabSche = (ImageButton) rootView.findViewById(R.id.buttonTabSche);   //記録表
        ImageButton btnTabStamp = (ImageButton) rootView.findViewById(R.id.buttonTabStamp);   //アイコン一覧

        // Sets the tab images before any click from boolCStampKbn, which starts false, so the
        // schedule tab shows as active.
        setTabButton();  //記録表タブとアイコンタブの表示設定

        // In list mode the schedule tab is hidden and the footer is switched to the icon list.
        if (strMethod.equals("grid")) {
            //月表示の場合、スケジュールタブは表示する
            btnTabSche.setVisibility(View.VISIBLE);
        }else{
            //週表示の場合、スケジュールタブは表示しない
            btnTabSche.setVisibility(View.GONE);

            //フッターをアイコンタブ表示に設定する
            replaceFooterIcon();
        }

        //記録表ボタン(スケジュールタブ)
        btnTabSche.setOnClickListener(v -> {
            Log.d(TAG, "スケジュールタブ");

            //スタンプ区分を判定（画面上）
            setStampKbn(false,0);
            // setStampKbn clears the static stamp state in MainActivityFragment, and this flag
            // drives the tab images.
            boolCStampKbn = false;

            setTabButton();  //タブの表示設定

            //現在日付を取得する
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
            String strDate = sdfDate.format(new GregorianCalendar().getTime());

            String strArea = "footer";
            // The fixed-width, zero-padded yyyy-MM-dd text is cut by position: 0-4 is the year,
            // 5-7 the month (1 to 12), 8-10 the day.
            int year = Integer.parseInt(strDate.substring(0,4));
            int month = Integer.parseInt(strDate.substring(5,7));
            int day = Integer.parseInt(strDate.substring(8,10));

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The footer is replaced with the schedule list for today's date.
            transaction.replace(R.id.content_footer, ScheduleListFragment.newInstance(year, month,
                    day, strArea));
            transaction.commit();

        });

        //アイコンタブ
        btnTabStamp.setOnClickListener(v -> {
            boolCStampKbn = true;
            // Turns stamp mode on with id 0 and highlights the icon tab before the footer shows
            // the icons.
            setStampKbn(true, 0);
            setTabButton();  //記録表タブとアイコンタブの表示設定

            replaceFooterIcon();
        });

        //追加ボタン
        ImageButton btnAdd = (ImageButton) rootView.findViewById(R.id.buttonAdd);
        btnAdd.setOnClickListener(v -> {

            //現在日付を取得する
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);
            String strDate = sdfDate.format(new GregorianCalendar().getTime());

            Intent intent = new Intent(mContext, InputActivity.class);
            // Opens the input screen in add mode with record id 0 and stamp id 1.
            intent.putExtra("method", "add");
            intent.putExtra("date", strDate);
            intent.putExtra("id", 0);
            intent.putExtra("stampId", 1);
            // The result comes back to the inputActivityResultLauncher callback, not to
            // onActivityResult.
            inputActivityResultLauncher.launch(intent);
        });

        //今日
        ImageButton btnToday = (ImageButton) rootView.findViewById(R.id.buttonToday);
        btnToday.setOnClickListener(v -> {
            Log.d(TAG, "buttonToday");
            // The offset is reset before setToday so that setYM passes 0 to the main content.
            iMonthCount = 0;
            setToday();
        });

        //月と週の切り替え
        ImageButton btnMonth = (ImageButton) rootView.findViewById(R.id.buttonMonth);
        btnMonth.setOnClickListener(v -> {
            Log.d(TAG, "月と週の切り替え:" + strMethod);
            // Switching views clears the chosen stamp; the calendar month stays the same.
            iStampId = 0;

            if (strMethod.equals("grid")) {
                //月表示の場合、週表示に切り替える
                Log.d(TAG,"月→週");
                // The button image follows the mode being switched to, and setToday sets it back
                // to the month image.
                btnMonth.setImageResource(R.drawable.text_week);
                strMethod = "list";
            }else{
                Log.d(TAG,"週→月");
                btnMonth.setImageResource(R.drawable.text_month);
                strMethod = "grid";
            }
            // Rebuilds the main content with the new mode and the current offset, with stamp id 0.
            replaceMainContent(strMethod, iMonthCount, 0, true);
        });

        //環境設定画面へ切り替え
        ImageButton btnPreference = (ImageButton) rootView.findViewById(R.id.buttonPreference);
        btnPreference.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PreferenceActivity.class);
            // onActivityResult below acts only on REQUEST_CODE_ICON, so this result only reaches
            // its log line there.
            startActivityForResult(intent, REQUEST_CODE_PREFERENCE);
        });

        //レイアウト表示後の処理
        try {
            // Any exception from the first labels, main content or footer is logged, and the view
            // is still returned.
            setYM(); //月のタイトルと表のデータを設定する
            replaceFooterContent();  //フッターを表示する

        } catch(Exception e) {
            Log.e(TAG, "211 " + e.toString());
        }

        return rootView;
    }

    //ポーズ後の再開処理
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume");
    }

    //表示処理
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG,"onStart");
    }

    //ポーズ(裏)処理
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG,"onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //フラグメントに関連づけられた時に呼ばれる。
    //APIレベル23以上はこのonAttachの使用を推奨
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    //Activity指定のonAttach。
    //APIレベル22以下の場合のみContextを保持する。
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Above API 22 the context is stored by onAttach(Context), so this overload returns early.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        onAttachContext(activity);
    }

    /**
     * フラグメントに渡ってくるContextを保持する
     */
    private void onAttachContext(Context context) {
        mContext = context;
    }

    // 起動させたActivityから結果を受け取る
    ActivityResultLauncher<Intent> inputActivityResultLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult data) {
                    // 結果を受け取るアクティビティが終了した際の処理を記述する。
                    if (data.getResultCode() == Activity.RESULT_OK) {
                        Intent pWork = data.getData();
                        Log.d(TAG, "インプットから戻ってきたよ");

                        // The module extra is only logged.
                        String strModule = pWork.getStringExtra("module");
                        Log.d(TAG, "module:" + strModule);

                        String txt = getString(R.string.snackbar_memo_post);

                        Common.showSnackbar(getResources(), getActivity(), getContext(),
                                getView(), "normal", txt);

                        //スタンプ区分を判定（画面上）
                        boolCStampKbn = false;
                        // Takes the same steps as the schedule tab: stamp mode off, schedule tab
                        // active, footer showing today's list.
                        setStampKbn(false,0);

                        setTabButton();  //記録表タブとアイコンタブの表示設定

                        //現在日付を取得する
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
                        String strDate = sdfDate.format(new GregorianCalendar().getTime());

                        String strArea = "footer";
                        int year = Integer.parseInt(strDate.substring(0,4));
                        int month = Integer.parseInt(strDate.substring(5,7));
                        int day = Integer.parseInt(strDate.substring(8,10));

                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_footer, ScheduleListFragment.newInstance(year, month,
                                day, strArea));
                        transaction.commit();

                    }
                }
            });


    //フラグメントが紐づくActivityから帰ってきた場合に呼ばれる
    //第一引数でだれから帰ってきたのかを判別する
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);

        if(requestCode == REQUEST_CODE_ICON    && resultCode == Activity.RESULT_OK){
            // If stampId is missing it defaults to 0. The id is stored in iStampId and in the
            // statics, so the next setYM passes it on; the main content is not rebuilt here.
            iStampId = data.getIntExtra("stampId",0);
            Log.d(TAG, "アイコンを選択された場合:" + iStampId);
            //スタンプ区分を判定（画面上）
            setStampKbn(true, iStampId);

            // Snackbarの表示
            String txt = getString(R.string.snackbar_select_date);
            Common.showSnackbar(getResources(), getActivity(), getContext(),
                    getView(), "normal", txt);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");

        // Drops the target fragment link while state is saved; super.onSaveInstanceState is not
        // called here.
        this.setTargetFragment(null, -1);
    }

    //表示エリア：主要コンテンツ
    //目的：メイン＞スケジュールor週データ
    private void replaceMainContent(String strMethod, int iMonthCount, int stampId, boolean firstRead) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, MainActivityFragment.newInstance(
                strMethod, iMonthCount, stampId, firstRead));
        // commitNow applies the replacement at once, so the new calendar is in place when this
        // method returns.
        transaction.commitNow();
    }

    //表示エリア：フッター
    //目的：メイン＞アイコン一覧
    private void replaceFooterIcon() {
        Log.d(TAG, "replaceFooterIcon");

        //ターゲットのフラグメント
        Fragment targetFragment = this.getParentFragment();

        // The icon list's target is this fragment's parent, paired with REQUEST_CODE_ICON, rather
        // than this fragment itself.
        Fragment fragment = IconFragment.newInstance("footer", 0);  //表示エリア:フッター
        fragment.setTargetFragment(targetFragment,REQUEST_CODE_ICON);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.replace(R.id.content_footer, fragment);
        transaction.commit();
    }

    //表示エリア：フッター
    //目的：メイン＞スケジュール一覧
    private void replaceFooterContent() {

        //現在日付を取得する
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
        String strDate = sdfDate.format(new GregorianCalendar().getTime());

        // Same fixed-position slicing as in the schedule tab handler, giving a 1-based month.
        int year = Integer.parseInt(strDate.substring(0,4));
        int month = Integer.parseInt(strDate.substring(5,7));
        int day = Integer.parseInt(strDate.substring(8,10));

        Log.d(TAG, "replaceFooterContent:" + strDate);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.content_footer, ScheduleListFragment.newInstance(year, month, day, "footer"));
        transaction.commit();
    }

    /**
     * 記録表アイコンのタブボタンの切り替え
     */
    private void setTabButton() {

        ImageButton btnTabSche = (ImageButton) rootView.findViewById(R.id.buttonTabSche);   //記録表
        ImageButton btnTabStamp = (ImageButton) rootView.findViewById(R.id.buttonTabStamp);   //アイコン一覧

        TypedValue outValue = new TypedValue();

        try {
            //テーマからタブの画像を取得
            mContext.getTheme().resolveAttribute(R.attr.tabscBtnoff, outValue, true);
            int resultTabSche = outValue.resourceId;

            mContext.getTheme().resolveAttribute(R.attr.tabscBtn, outValue, true);
            int resultTabScheOn = outValue.resourceId;

            mContext.getTheme().resolveAttribute(R.attr.tabstBtnoff, outValue, true);
            int resultTabStamp = outValue.resourceId;

            mContext.getTheme().resolveAttribute(R.attr.tabstBtn, outValue, true);
            int resultTabStampOn = outValue.resourceId;

            // In stamp mode the schedule tab is shown off and the icon tab on; otherwise the
            // reverse.
            if (boolCStampKbn) {
                btnTabSche.setImageResource(resultTabSche);
                btnTabStamp.setImageResource(resultTabStampOn);
            } else {
                btnTabSche.setImageResource(resultTabScheOn);
                btnTabStamp.setImageResource(resultTabStamp);
            }
        }catch(Exception e){
            // If the theme lookup fails, the error is logged and the tab images stay as they were.
            Log.e(TAG, "Error:" + e.toString());
        }
    }

    /**
     * 今日ボタン押下処理
     */
    private void setToday() {

        Log.d(TAG, "setToday");

        // A new DateManager returns the calendar to its starting month, which matches the offset
        // of 0 that the caller set.
        mDateManager = new DateManager();   //日付クラスの初期化とインスタンスの生成
        strMethod = "grid";
        ((ImageButton) rootView.findViewById(R.id.buttonMonth)).setImageResource(R.drawable.text_month);
        setYM();

        //フッター部分は現在日を表示させる
        replaceFooterContent();

    }

    /**
     * 年月表示
     */
    private void setYM() {

        text_month = (TextView) rootView.findViewById(R.id.text_month);
        text_year = (TextView) rootView.findViewById(R.id.text_year);

        // Year and a zero-padded month come from the current mCalendar, so they follow every prev,
        // next or today action.
        String strYear = new SimpleDateFormat("yyyy", Locale.JAPAN).format(mDateManager.mCalendar.getTime());
        String strMonth = new SimpleDateFormat("MM", Locale.JAPAN).format(mDateManager.mCalendar.getTime());
        text_year.setText(strYear);
        text_month.setText(strMonth);

        //メインエリアを表示する、iMonthCountは今月からの差分の月数を指定する
        replaceMainContent(strMethod,iMonthCount,iStampId,true);

    }

    /**
     * スタンプ表示のon/off処理
     * 主要コンテンツに渡す情報
     */
    private void setStampKbn(boolean mode, int id) {

        iStampId = id;
        // The statics are shared by every MainActivityFragment, including the one that the next
        // replaceMainContent creates.
        MainActivityFragment.iStampId = id;
        MainActivityFragment.boolCStampKbn = mode;  //スタンプ表示するかどうか

    }
}
