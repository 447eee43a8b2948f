/*
 * Drives a form for creating or changing one row of the SQLite table schedule_tbl. onCreate seeds
 * the date from the strDate argument, onCreateView finds the views and calls init to fill them
 * (defaults for "add", the stored row for "edit"), and then attaches listeners; picker dialogs and
 * IconActivity hand their choices back through onActivityResult. Much of the form state sits in
 * public static fields that init, the pickers, validation and post all read and write. The post
 * menu item runs validation, which also copies the spinner positions into iRepeat and iNotice, and
 * then post writes the rows, splitting a repeating series with copySchedule and a capped repeat
 * end when one occurrence is edited. After writing, post schedules notifications, refreshes both
 * widgets, may show an interstitial ad and finishes the activity with the new row id.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment;

import a201707.appli.a8bit.jp.checkcarender.Activity.IconActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.CommonNoticication;
import a201707.appli.a8bit.jp.checkcarender.Common.DatePickerDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.Define;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialogListFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.Common.Sites;
import a201707.appli.a8bit.jp.checkcarender.Common.TimePickerDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.R;
import a201707.appli.a8bit.jp.checkcarender.Widget.CalendarAppWidget;
import a201707.appli.a8bit.jp.checkcarender.Widget.NewCalendarAppWidget;
import a201707.appli.a8bit.jp.checkcarender.kotlin.common.GoogleCalendar;
import a201707.appli.a8bit.jp.checkcarender.kotlin.model.GoogleCalendars;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Because the form fields are static, they outlive any single instance: a value that the current
 * path through onCreate and init does not assign keeps whatever an earlier use of this class left
 * in it.
 */
public class InputFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate; ARG_PARAM1 carries the mode string, which
     * init, onOptionsItemSelected and post compare against "add" and "edit".
     */
    private static final String ARG_PARAM1 = "method";
    private static final String ARG_PARAM2 = "id";
    private static final String ARG_PARAM3 = "strDate";
    private static final String ARG_PARAM4 = "stampId";

    //request codes
    private static final int REQUEST_CODE_INPUT = 200;
    /**
     * Request codes tell onActivityResult where a result came from: the picker dialogs receive
     * them through setTargetFragment and IconActivity through startActivityForResult.
     * REQUEST_CODE_INPUT is only logged there.
     */
    private static final int REQUEST_CODE_DATE = 201;
    private static final int REQUEST_CODE_STAMP = 202;
    private static final int REQUEST_CODE_TIME_START = 203;
    private static final int REQUEST_CODE_TIME_END = 204;
    private static final int REQUEST_CODE_REPEAT_TIME_END = 205;

    /**
     * Id of the schedule_tbl row being edited, read from the arguments with 0 as default; post's
     * edit branch writes only when it is above 0.
     */
    private int iScheduleId;
    private String strMethod;

    ImageView image_icon;

    TextView textview_date,textview_time_start,textview_time_end,textview_repeat_end_date;
    /**
     * Shared form values. iMonth and iRepeatEndMonth are 1-based, since onCreate adds 1 to
     * Calendar.MONTH. iAllday is 0 or 1, and iRepeat is the repeat spinner position (0 none, 1
     * daily, 2 weekly, 3 monthly, 4 yearly, per post's switch). iMasterRepeat keeps the repeat
     * value loaded from the database, so later spinner changes do not hide whether the stored row
     * repeats.
     */
    public static int iYear,iMonth,iDay,iHourStart,iMinuteStart,iHourEnd,iMinuteEnd,iAllday,iNotice,iRepeat,iRepeatEnd,iRepeatEndYear,iRepeatEndMonth,iRepeatEndDay,iMasterRepeat,iMasterRepeatEnd;
    /**
     * The date the form was opened for, set only when strDate parses in onCreate; post and
     * copySchedule use it, not the picked date, as the occurrence from which previous and next
     * repeat dates are computed.
     */
    public static int iCurrentYear,iCurrentMonth,iCurrentDay;
    /**
     * Raw millisecond columns of the loaded row (data_date_time, start_date, end_date); post and
     * the split logic take their time of day from these.
     */
    public static long lMasterDate,lMasterStartDate;
    public static long lMasterEndDate;
    private static long lNoticeDate;

    LinearLayout layout_repeat2;

    SwitchCompat switch_allday,switch_notice,switch_repeat_end,switch_google;

    Spinner spinnerRepeat,spinnerNoticeTimes;

    /**
     * boolMaster is true when the edited row does not repeat or the opened date equals its stored
     * start date, meaning the first occurrence of the series is being edited.
     */
    public static boolean boolAllday,boolNotice,boolRepeatEnd,boolMaster;

    private Activity mActivity;
    private Resources mRes;
    private Context mContext;

    EditText editTextTitle,editTextMemo;

    public static final String TAG = "InputFragment";
    private String strDate;
    /**
     * Chosen stamp. The initial 1 is replaced by the argument (default 0), by the stored stamp_id
     * in edit mode or by the IconActivity result, and post stores 0 as 99999.
     */
    private int iStampId = 1;

    /**
     * Id of the row post ends up writing; it is passed to setNotification and returned to the
     * activity as "id".
     */
    private int iNewResId;

    Button button_change;

    private static final String[] CALENDAR_PROJECTION=new String[]{
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.NAME,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CALENDAR_TIME_ZONE,
            CalendarContract.Calendars.VISIBLE,
            CalendarContract.Calendars.SYNC_EVENTS,
            CalendarContract.Calendars.OWNER_ACCOUNT,
    };


    /**
     * Both calendar permissions must be granted before getCalenders runs; grants are counted in
     * iPermissionCount.
     */
    private static final String[] permissions = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };
    Calendar mCal;




    /**
     * getCalenders sets these to the first calendar's id and time zone, and an id of 0 means no
     * calendar was found. iGoogleEventId is read from the edited row.
     */
    public static long iGoogleCalendarId =0;
    public static String sGoogleTimeZone ="";
    public static long iGoogleEventId =0;
    /**
     * Count of granted calendar permissions, reset to 0 in init and incremented both by the check
     * loop there and by the launcher callback.
     */
    public static int iPermissionCount =0;
    /**
     * Bound of the random ad check in post: nextInt(3) returns 0, 1 or 2, and only 0 shows the ad,
     * so about one post in three shows it.
     */
    private int Interval = 3;
    /**
     * Null until the load callback succeeds, and set back to null on load failure or once shown,
     * so post shows each loaded ad at most once.
     */
    private InterstitialAd mInterstitialAd;





    /**
     * Root of the inflated layout; validation looks up the error text view through it.
     */
    private View rootView;

    public InputFragment() {
        // Required empty public constructor
    }


    /**
     * strMethod should be "add" or "edit". strDate is used as the form date only if it is ten
     * characters in yyyy/MM/dd form; otherwise onCreate keeps today.
     */
    public static InputFragment newInstance(String strMethod,int iEditScheduleId,String strDate,int stampId) {
        InputFragment fragment = new InputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, strMethod);
        args.putInt(ARG_PARAM2, iEditScheduleId);
        args.putString(ARG_PARAM3, strDate);
        args.putInt(ARG_PARAM4, stampId);
        fragment.setArguments(args);
        return fragment;
    }


    // Loads the calendars once every calendar permission has been granted
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // Each granted permission advances the shared counter, and the calendars load
                    // once it reaches permissions.length. For example, if init found one
                    // permission already granted (count 1), granting the other here makes it 2 and
                    // getCalenders runs. A denial leaves the count short, so nothing loads.
                    if (permissions.length == ++iPermissionCount ){
                        getCalenders();
                    }
                }
            });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallbacks for missing id and stamp arguments.
        int iScheduleId_init=0;
        int iStampId_tmp = 0;
        Log.d(TAG,"onCreate");
        // mCal holds the creation time; init in add mode moves it one hour ahead to get the
        // default end time.
        mCal = Calendar.getInstance();

        if (getArguments() != null) {
            strMethod = getArguments().getString(ARG_PARAM1);
            iScheduleId = getArguments().getInt(ARG_PARAM2,iScheduleId_init);
            strDate = getArguments().getString(ARG_PARAM3);
            iStampId = getArguments().getInt(ARG_PARAM4,iStampId_tmp);
        }

        // Start from today, so a strDate that is not ten characters, or that fails to parse,
        // leaves the form on today's date.
        iYear = mCal.get(Calendar.YEAR);
        iMonth = mCal.get(Calendar.MONTH) + 1;
        iDay = mCal.get(Calendar.DAY_OF_MONTH);

        // The string is split on "/" into year, month and day. If a part fails to parse, the
        // fields assigned before it keep their new values, and iCurrentYear, iCurrentMonth and
        // iCurrentDay are set only when all three succeed.
        if (strDate.length() == 10){
            String[] arrDates = strDate.split("/", 0);

            try {
                iYear = Integer.parseInt(arrDates[0]);
                iMonth = Integer.parseInt(arrDates[1]);
                iDay = Integer.parseInt(arrDates[2]);

                iCurrentYear = iYear;
                iCurrentMonth = iMonth;
                iCurrentDay = iDay;
            }catch (Exception e){
                e.printStackTrace();
                Log.e(TAG,strDate + " length:" + arrDates.length +" arrDates Error:"+e.getMessage() );
            }

        }
        // The repeat end date starts equal to the form date; init replaces it with the stored
        // value or with one month after today.
        iRepeatEndYear = iYear;
        iRepeatEndMonth =iMonth;
        iRepeatEndDay =iDay;

        // Enables onCreateOptionsMenu. The activity and resources are kept for callbacks that may
        // run while the fragment is detached, and the ad load starts here so it has time to finish
        // before post.
        setHasOptionsMenu(true);
        mActivity = getActivity();
        mRes = getResources();
        initInterstitialAd();


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.fragment_input, container, false);
        Log.d(TAG,"iStampId:" + iStampId);

        textview_date = (TextView)rootView.findViewById(R.id.textview_date);

        textview_time_start = (TextView)rootView.findViewById(R.id.textview_time_start);
        textview_time_end = (TextView)rootView.findViewById(R.id.textview_time_end);
        textview_repeat_end_date = (TextView)rootView.findViewById(R.id.textview_repeat_end_date);


        layout_repeat2 = (LinearLayout)rootView.findViewById(R.id.layout_repeat2);
        image_icon =  (ImageView)rootView.findViewById(R.id.image_icon);

        switch_allday =  (SwitchCompat) rootView.findViewById(R.id.switch_allday);

        switch_notice =  (SwitchCompat) rootView.findViewById(R.id.switch_notice);
        switch_repeat_end =  (SwitchCompat) rootView.findViewById(R.id.switch_repeat_end);

        spinnerRepeat = (Spinner)rootView.findViewById(R.id.spinnerRepeat);
        spinnerNoticeTimes = (Spinner)rootView.findViewById(R.id.spinnerNoticeTimes);

        editTextTitle = (EditText)rootView.findViewById(R.id.editTextTitle);
        editTextMemo = (EditText)rootView.findViewById(R.id.editTextMemo);

        button_change = (Button)rootView.findViewById(R.id.button_change);

        // init writes into these views, so it must run after all lookups. It also runs before the
        // listeners below are attached, so its setChecked calls on the switches do not trigger
        // those handlers.
        init();

        // Opens the stamp chooser; the picked stampId comes back under REQUEST_CODE_STAMP.
        button_change.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity.getApplication(), IconActivity.class);
            intent.putExtra("method","edit");
            intent.putExtra("stampId",0);
            startActivityForResult(intent,REQUEST_CODE_STAMP);
        });

        // One fragment manager serves all three pickers. The date dialog gets the current 1-based
        // date and this fragment as its target, so its choice returns through onActivityResult
        // under REQUEST_CODE_DATE.
        FragmentManager fragmentManager = getFragmentManager();
        textview_date.setOnClickListener(v -> {
            hideSoftKeyboard();
            DatePickerDialogFragment datePickerDialog;

            datePickerDialog = DatePickerDialogFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("year",iYear);
            args.putInt("month",iMonth);
            args.putInt("day",iDay);
            args.putString("tag",TAG);
            datePickerDialog.setArguments(args);
            datePickerDialog.setTargetFragment(this, REQUEST_CODE_DATE);
            datePickerDialog.show(fragmentManager, TAG);
        });


        // Time pickers are seeded with the current start or end values and report back under their
        // own request codes.
        textview_time_start.setOnClickListener(v -> {
            hideSoftKeyboard();
            TimePickerDialogFragment timePickerDialog = TimePickerDialogFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("hour",iHourStart);
            args.putInt("minute",iMinuteStart);
            timePickerDialog.setArguments(args);
            timePickerDialog.setTargetFragment(this, REQUEST_CODE_TIME_START);
            timePickerDialog.show(fragmentManager, TAG);
        });


        textview_time_end.setOnClickListener(v -> {
            hideSoftKeyboard();
            TimePickerDialogFragment timePickerDialog = TimePickerDialogFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("hour",iHourEnd);
            args.putInt("minute",iMinuteEnd);
            timePickerDialog.setArguments(args);
            timePickerDialog.setTargetFragment(this, REQUEST_CODE_TIME_END);

            timePickerDialog.show(fragmentManager, TAG);

        });


        textview_repeat_end_date.setOnClickListener(v -> setRepeatEndDatePicker());

        // Records the state in boolAllday and lets checkAllday overwrite the times and lock or
        // unlock the time fields.
        switch_allday.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hideSoftKeyboard();
            boolAllday = isChecked;
            checkAllday(isChecked);


        });

        switch_notice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hideSoftKeyboard();
            boolNotice = isChecked;
            // checkNotice only toggles the spinner's visibility; boolNotice is what post uses to
            // decide whether the notice values are stored.
            checkNotice(isChecked);
        });

        // Turning the repeat end on opens the date picker at once; checkRepeatEnd then mirrors the
        // state into iRepeatEnd and into the date field's visibility.
        switch_repeat_end.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hideSoftKeyboard();
            boolRepeatEnd = isChecked;

            if (isChecked) {
                setRepeatEndDatePicker();
            }

            checkRepeatEnd(isChecked);
        });


        spinnerRepeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard();
                // Position 0 is no repeat, so the repeat-end row is hidden; the position itself
                // reaches iRepeat only in validation.
                if (position == 0){
                    layout_repeat2.setVisibility(View.GONE);
                }else {
                    layout_repeat2.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG,"onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the keyboard when the fragment leaves the screen.
        hideSoftKeyboard();
    }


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
        Log.d(TAG,"onActivityCreated");

        // The title is set here, after the activity exists.
        mActivity.setTitle(getString(R.string.title_input));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    /**
     * Context kept for the database helper, icon lookup, widget refresh broadcasts and
     * notifications.
     */
    private void onAttachContext(Context context) {

        mContext = context;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        Log.d(TAG,"onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_input, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG,"onOptionsItemSelected");
        // Only the post item is handled. validation must run first because it also copies the
        // spinner positions into iRepeat and iNotice, which post stores.
        if( item.getItemId() == R.id.action_post ) {
            hideSoftKeyboard();

            boolean validaitionResult = validation();
            if (validaitionResult){
                AlertDialog.Builder alertDlg = new AlertDialog.Builder(getActivity());
                alertDlg.setMessage(getString(R.string.alert_post_message));

                // The choice is offered whenever the stored row repeats (iMasterRepeat), whatever
                // the repeat spinner now shows.
                if(strMethod.equals("edit") && iMasterRepeat > 0) {
                    // Ask whether to edit only this occurrence or this and the following ones

                    CustomDialogListFragment cdf = new CustomDialogListFragment();
                    cdf.setTitle(getString(R.string.alert_post_title));
                    cdf.setMessage(getString(R.string.alert_post_message));

                    // First button calls post(0, 1), the this-occurrence-only path; errors are
                    // logged and the activity stays open.
                    cdf.setOnPositiveClickListener(v -> {

                        try {
                            int postFalg = 0;
                            int copyFlag = 1;
                            post(postFalg,copyFlag);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "post error:" + e.getMessage());
                        }

                    });

                    // Second button calls post(1, 0), the this-and-following path.
                    cdf.setOnPositive2ClickListener(v -> {

                        try {
                            int postFalg = 1;
                            int copyFlag = 0;
                            post(postFalg,copyFlag);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "post error:" + e.getMessage());
                        }

                    });

                    // The dialog is shown only while an activity is attached.
                    if (getActivity() != null) {
                        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();

                        cdf.show(supportFragmentManager, TAG);
                    }
                }else {
                    // Adds, and edits of rows that did not repeat, go straight to post(0, 0).
                    int copyFlag = 0;
                    int postFalg = 0;
                    post(postFalg,copyFlag);
                }


            }


        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult");
        // Defaults used when an extra is missing from the result.
        int iYear_tmp = 0,iMonth_tmp =0,iDay_tmp=0,iHour=0,iMinute=0;
        int iStampId_tmp = 1;

        // Each case acts only on RESULT_OK, so cancelling a picker leaves the form values
        // unchanged.
        switch (requestCode) {
            case REQUEST_CODE_INPUT:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d(TAG,"インプットから戻ってきたよ");
                }
                break;

            case REQUEST_CODE_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    iYear = data.getIntExtra("year",iYear_tmp);
                    iMonth = data.getIntExtra("month",iMonth_tmp);
                    iDay = data.getIntExtra("day",iDay_tmp);


                    // The picked date's display text also replaces strDate, which post returns to
                    // the activity; iCurrentYear, iCurrentMonth and iCurrentDay stay on the opened
                    // date.
                    String strDay = data.getStringExtra("text");
                    textview_date.setText(strDay);
                    strDate = strDay;

                }
                break;
            case REQUEST_CODE_STAMP:
                if (resultCode == Activity.RESULT_OK) {
                    // setStamp redraws the icon for the newly chosen stamp.
                    iStampId = data.getIntExtra("stampId",iStampId_tmp);
                    setStamp(iStampId);

                }
                break;

            case REQUEST_CODE_TIME_START:
                if (resultCode == Activity.RESULT_OK) {


                    iHourStart = data.getIntExtra("hour",iHour);
                    iMinuteStart = data.getIntExtra("minute",iMinute);

                    String strTime = data.getStringExtra("text");
                    textview_time_start.setText(strTime);


                }
                break;

            case REQUEST_CODE_TIME_END:
                if (resultCode == Activity.RESULT_OK) {
                    iHourEnd = data.getIntExtra("hour",iHour);
                    iMinuteEnd = data.getIntExtra("minute",iMinute);
                    String strTime = data.getStringExtra("text");
                    textview_time_end.setText(strTime);
                }
                break;

            case REQUEST_CODE_REPEAT_TIME_END:
                if (resultCode == Activity.RESULT_OK) {
                    // The repeat end picker's date goes into the iRepeatEnd fields, kept separate
                    // from the event date.
                    iRepeatEndYear = data.getIntExtra("year",iYear_tmp);
                    iRepeatEndMonth = data.getIntExtra("month",iMonth_tmp);
                    iRepeatEndDay = data.getIntExtra("day",iDay_tmp);
                    String strDay = data.getStringExtra("text");
                    textview_repeat_end_date.setText(strDay);
                }
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Starts an asynchronous interstitial load. The callback fills in mInterstitialAd, and post
     * checks it for null before showing.
     */
    private void initInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Sites.DEVELOP_MODE selects the test unit id from Define; otherwise the literal unit id
        // is used.
        String adUnitId = Sites.DEVELOP_MODE ? Define.ADMOB_TEST_INTER_UNIT_ID : "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        InterstitialAd.load(mActivity,
                adUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        }
    }


    /**
     * Fills the views from the shared fields and, in edit mode, from the stored row; it expects
     * strMethod and every view field to be set already.
     */
    private void init() {
        Log.d(TAG,"init");
        Calendar calendar = Calendar.getInstance();


        // The notice spinner starts hidden, and checkNotice shows it when notice is on; INVISIBLE
        // keeps its space in the layout.
        spinnerNoticeTimes.setVisibility(View.INVISIBLE);



        // Add mode: notice and repeat end are off, the start time is now and the end time is one
        // hour later.
        if (strMethod.equals("add")){
            //new entry
            boolRepeatEnd=false;
            boolNotice=false;


            textview_date.setText(strDate);
            checkRepeatEnd(boolRepeatEnd);
            // Formatting as HH/mm and splitting on "/" yields the hour and minute as separate
            // numbers.
            SimpleDateFormat objSdf = new SimpleDateFormat("HH/mm", Locale.JAPAN);
            String[] timeNow = objSdf.format(calendar.getTime()).split("/");

            iHourStart = Integer.parseInt(timeNow[0]);
            iMinuteStart = Integer.parseInt(timeNow[1]);

            // The hour wraps while the form date stays, so at 23:30 the end becomes 00:30 on the
            // same date, and validation reports start after end until a time is changed.
            mCal.add(Calendar.HOUR,1);

            String[] timeAfter = objSdf.format(mCal.getTime()).split("/");
            iHourEnd = Integer.parseInt(timeAfter[0]);
            iMinuteEnd = Integer.parseInt(timeAfter[1]);

            iAllday = 0;

        }else if (strMethod.equals("edit")){
            Log.d(TAG,"編集・修正");
            //load the schedule being edited

            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext, "");
            SQLiteDatabase db = helper.getReadableDatabase();

            // Joining icon_mst on stamp_id means a row whose stamp has no icon_mst entry returns
            // nothing, and the form keeps its defaults.
            String sql  = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date , s.end_date, s.allday, s.contents, s.repeat, s.notice,s.notice_kbn, s.notification_date , s.repeat_end ,s.repeat_end_date, s.original_id  " +
                    ", c.title as icon_title, c.icon_name " +
                    ", s.is_google_calendar, s.google_calendar_cal_id, s.google_calendar_event_id " +
                    "FROM schedule_tbl s ,icon_mst c " +
                    "WHERE s.id='" + iScheduleId +"'" ;


            sql = sql + "AND s.stamp_id = c.id ";

            sql = sql + "ORDER BY s.start_date ASC " ;

            Cursor cursor = db.rawQuery(sql, null);

            // Every row read overwrites the same fields, so when more than one row matches, the
            // last row's values win.
            cursor.moveToFirst();

            int len = cursor.getCount();
            if(len == 0) {
                Log.d(TAG,"no data");
            } else {



                for (int i = 0; i < len; i++) {
                    int idx = cursor.getColumnIndex("data_date_time");
                    int idx2 = cursor.getColumnIndex("notification_date");
                    int idx3 = cursor.getColumnIndex("start_date");
                    int idx4 = cursor.getColumnIndex("end_date");
                    int idx5 = cursor.getColumnIndex("title");

                    int idx6 = cursor.getColumnIndex("contents");
                    int idx7 = cursor.getColumnIndex("allday");

                    int idx8 = cursor.getColumnIndex("repeat");
                    int idx9 = cursor.getColumnIndex("repeat_end");
                    int idx10 = cursor.getColumnIndex("repeat_end_date");
                    int idx11 = cursor.getColumnIndex("notice_kbn");
                    int idx12 = cursor.getColumnIndex("notice");



                    int idx13 = cursor.getColumnIndex("stamp_id");

                    int idx14 = cursor.getColumnIndex("is_google_calendar");
                    int idx15 = cursor.getColumnIndex("google_calendar_cal_id");
                    int idx16 = cursor.getColumnIndex("google_calendar_event_id");

                    lMasterDate = cursor.getLong(idx);

                    lNoticeDate = cursor.getLong(idx2);
                    lMasterStartDate = cursor.getLong(idx3);
                    lMasterEndDate = cursor.getLong(idx4);
                    String title = cursor.getString(idx5);
                    String contents = cursor.getString(idx6);
                    iAllday = cursor.getInt(idx7);

                    iRepeat = cursor.getInt(idx8);
                    iRepeatEnd = cursor.getInt(idx9);
                    // A repeat_end of 1 turns the repeat end switch on.
                    boolRepeatEnd = iRepeatEnd == 1;

                    long lRepeatEndDate = cursor.getLong(idx10);
                    // The repeat end millis are formatted as yyyy/MM/dd and split into the three
                    // iRepeatEnd fields that the picker is seeded with.
                    String strRepeatEndDate = Common.convertLongToYyyymmdd(lRepeatEndDate);

                    String[] tmpRepeatEndDays;
                    tmpRepeatEndDays = strRepeatEndDate.split("/", 0);

                    iRepeatEndYear = Integer.parseInt(tmpRepeatEndDays[0]);
                    iRepeatEndMonth = Integer.parseInt(tmpRepeatEndDays[1]);
                    iRepeatEndDay = Integer.parseInt(tmpRepeatEndDays[2]);


                    // iMasterRepeat keeps the stored repeat kind; validation later overwrites
                    // iRepeat from the spinner.
                    iMasterRepeat = iRepeat;

                    iNotice = cursor.getInt(idx12);

                    // notice_kbn flags whether a notice is set, and notice is the notice spinner
                    // position, which is selected only when the flag is on.
                    if (cursor.getInt(idx11) == 0) {
                        boolNotice=false;

                    }else {
                        boolNotice=true;
                        spinnerNoticeTimes.setSelection(iNotice);
                    }

                    checkNotice(boolNotice);

                    iStampId = cursor.getInt(idx13);

                    // Only logged. The ...mi2 format splits on "/" into year, month, day, hour and
                    // minute, and post also reads seconds from index 5.
                    String strNoticeDate = Common.convertLongToYyyymmddhhmmmi2(lNoticeDate);
                    String[] tmpDays2;
                    tmpDays2 = strNoticeDate.split("/", 0);
                    Log.d(TAG,"iNotice:"+iNotice + " " + tmpDays2[0] + "/" + tmpDays2[1] + "/" + tmpDays2[2] +" " + tmpDays2[3]+ ": " + tmpDays2[4]);


                    String strStartDate = Common.convertLongToYyyymmddhhmmmi2(lMasterStartDate);
                    String strEndDate = Common.convertLongToYyyymmddhhmmmi2(lMasterEndDate);

                    String[] tmpDays;
                    tmpDays = strStartDate.split("/", 0);
                    int tmpYear = Integer.parseInt(tmpDays[0]);
                    int tmpMonth = Integer.parseInt(tmpDays[1]);
                    int tmpDay = Integer.parseInt(tmpDays[2]);

                    // A row that does not repeat takes its own start date. A repeating row keeps
                    // the opened date and is the master only when that date equals its stored
                    // start: for a weekly series starting on the 1st and opened on the 8th,
                    // boolMaster is false.
                    if (iRepeat ==0){
                        iYear = tmpYear;
                        iMonth = tmpMonth;
                        iDay = tmpDay;
                        boolMaster=true;
                    }else {
                        spinnerRepeat.setSelection(iRepeat);

                        if (tmpYear == iYear && tmpMonth==iMonth && tmpDay ==iDay ){
                            //the original (first) occurrence
                            boolMaster=true;

                        }else {
                            //a repeated occurrence
                            boolMaster=false;
                        }
                    }
                    // strDate is rebuilt zero-padded, so month 3 and day 5 give yyyy/03/05.
                    strDate = String.format(Locale.JAPAN, "%04d/%02d/%02d", iYear,iMonth,iDay);



                    // Times of day come from the stored start and end millis, at indexes 3 and 4
                    // of the split.
                    iHourStart = Integer.parseInt(tmpDays[3]);
                    iMinuteStart = Integer.parseInt(tmpDays[4]);


                    String[] tmpDays3;
                    tmpDays3 = strEndDate.split("/", 0);
                    iHourEnd = Integer.parseInt(tmpDays3[3]);
                    iMinuteEnd = Integer.parseInt(tmpDays3[4]);

                    editTextTitle.setText(title);
                    textview_date.setText(strDate);
                    editTextMemo.setText(contents);
                    textview_repeat_end_date.setText(strRepeatEndDate);



                    // For a row flagged as a Google calendar row, each permission already granted
                    // counts and the others are requested. When both are already granted, the
                    // count reaches 2 inside the loop and getCalenders runs at once.
                    if (cursor.getInt(idx14) == 1){


                        //request calendar permissions
                        iPermissionCount =0;
                        if (getContext() != null) {
                            for( String permission : permissions ) {
                                if( ContextCompat.checkSelfPermission(getContext(),permission) == PackageManager.PERMISSION_GRANTED ){
                                    if (permissions.length == ++iPermissionCount ){
                                        getCalenders();
                                    }
                                }else{
                                    requestPermissionLauncher.launch(permission);
                                }
                            }
                        }
                    }

                    iGoogleEventId = cursor.getLong(idx16);
                    iGoogleCalendarId = cursor.getLong(idx15);


                    cursor.moveToNext();
                }


            }

            // The database is released before the switches are updated.
            cursor.close();
            db.close();
            helper.close();


            // Setting the switches here does not fire their listeners, which are attached after
            // init. The all-day switch is set again from iAllday below, and that call decides its
            // final state.
            switch_allday.setChecked(boolAllday);
            switch_notice.setChecked(boolNotice);
            switch_repeat_end.setChecked(boolRepeatEnd);


        }else {
            Log.d(TAG,"init Error:"+strMethod);
        }


        // Runs for both modes, so the date text and the repeat-end visibility match the fields
        // after either branch.
        textview_date.setText(strDate);
        checkRepeatEnd(boolRepeatEnd);

        // With repeat end off, the end date defaults to one month after today, not after the form
        // date, and replaces any loaded value. Calendar.add clamps the day, so the 31st of a month
        // followed by a 30-day month gives the 30th.
        if(iRepeatEnd==0){
            // default repeat end date: one month from today
            SimpleDateFormat objSdf = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);
            calendar.add(Calendar.MONTH, 1);
            String strRepeatEndDate = objSdf.format(calendar.getTime());
            String[] tmpRepeatEndDates2;
            tmpRepeatEndDates2 = strRepeatEndDate.split("/", 0);

            iRepeatEndYear = Integer.parseInt(tmpRepeatEndDates2[0]);
            iRepeatEndMonth = Integer.parseInt(tmpRepeatEndDates2[1]);
            iRepeatEndDay = Integer.parseInt(tmpRepeatEndDates2[2]);

            textview_repeat_end_date.setText(strRepeatEndDate);
        }

        // Draws the stamp icon; a stamp id of 0 leaves the image as laid out.
        setStamp(iStampId);

        // Same visibility rule as the repeat spinner's listener, driven by the value iRepeat holds
        // at this point.
        if (iRepeat ==0){
            layout_repeat2.setVisibility(View.GONE);
        }else {
            layout_repeat2.setVisibility(View.VISIBLE);
        }



        Log.d(TAG,"終日設定:"+iAllday);

        // iAllday decides the switch and, through checkAllday, either forces 00:00 to 23:59 or
        // shows the current times.
        if (iAllday ==1){
            switch_allday.setChecked(true);
            checkAllday(true);

        }else {
            switch_allday.setChecked(false);
            checkAllday(false);


        }

    }

    /**
     * Resolves the icon name through Common.getIconName, then the drawable of that name in this
     * package; a stamp id of 0 or below changes nothing. Resources come from getResources while
     * the fragment is attached, otherwise from the copy saved in onCreate.
     */
    private void setStamp(int stampId) {
        Log.d(TAG,"setStamp:" + stampId);
        Resources res = mRes;
        if( isAdded() ) res = getResources();

        if (stampId > 0) {

            String iconName = Common.getIconName(mContext,stampId);

            int imageResId = res.getIdentifier(iconName, "drawable", mActivity.getPackageName());

            image_icon.setImageResource(imageResId);

            //animation
            Animation anim = new ScaleAnimation(0.8f,1.0f,0.8f,1.0f);
            Animation anim2 = new AlphaAnimation(0.1f,1.0f);
            anim2.setDuration(600);
            anim.setDuration(600);

            image_icon.startAnimation(anim2);
            image_icon.startAnimation(anim);

        }

    }

    /**
     * Turning all-day on sets the start and end to 00:00 and 23:59 and disables both time fields.
     * Turning it off re-enables them with whatever times are held, so toggling on and then off
     * shows 00:00 and 23:59, not the earlier times.
     */
    private void checkAllday(boolean isChecked) {
        Log.d(TAG,"checkAllday:" + isChecked);

        Resources res = mRes;
        if( isAdded() ) res = getResources();


        if (isChecked){
            iAllday = 1;
            iHourStart=0;
            iMinuteStart=0;
            iHourEnd=23;
            iMinuteEnd=59;

            // Times are shown as a two-digit hour and minute followed by a space, so 9 and 5 give
            // "09:05 ".
            String strStartTime = String.format(Locale.JAPANESE, "%02d:%02d ", iHourStart,iMinuteStart);
            textview_time_start.setText(strStartTime);


            String strEndTime = String.format(Locale.JAPANESE, "%02d:%02d ", iHourEnd,iMinuteEnd);
            textview_time_end.setText(strEndTime);

            textview_time_start.setTextColor(res.getColor(R.color.colorGray));
            textview_time_end.setTextColor(res.getColor(R.color.colorGray));
            textview_time_start.setEnabled(false);
            textview_time_end.setEnabled(false);

        }else {
            iAllday = 0;
            String strStartTime = String.format(Locale.JAPANESE, "%02d:%02d ", iHourStart,iMinuteStart);
            textview_time_start.setText(strStartTime);


            String strEndTime = String.format(Locale.JAPANESE, "%02d:%02d ", iHourEnd,iMinuteEnd);
            textview_time_end.setText(strEndTime);

            textview_time_start.setEnabled(true);
            textview_time_end.setEnabled(true);

            textview_time_start.setTextColor(res.getColor(R.color.memotextColor));
            textview_time_end.setTextColor(res.getColor(R.color.memotextColor));
        }


    }

    /**
     * Only visibility changes; the spinner keeps its selection, and validation reads the position
     * either way.
     */
    private void checkNotice(boolean isChecked) {
        if (isChecked){
            spinnerNoticeTimes.setVisibility(View.VISIBLE);
        }else {
            spinnerNoticeTimes.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * iRepeatEnd mirrors the switch; post stores repeat_end_date only when it is 1.
     */
    private void checkRepeatEnd(boolean isChecked) {
        if (isChecked) {
            iRepeatEnd = 1;
            textview_repeat_end_date.setVisibility(View.VISIBLE);
        } else {
            iRepeatEnd = 0;
            textview_repeat_end_date.setVisibility(View.INVISIBLE);
        }
    }

    private void dispDebug() {
        long snmli = System.currentTimeMillis();
        long millis1 = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,iHourStart,iMinuteStart,0);
        long millis2 = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,iHourEnd,iMinuteEnd,0);
        long millis3 = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,23,59,59);

        if (boolRepeatEnd){
            millis3 = Common.convertStrToMilliDateTime(iRepeatEndYear,iRepeatEndMonth,iRepeatEndDay,23,59,59);
        }



        String strTitle = editTextTitle.getText().toString();
        String strContents = editTextMemo.getText().toString();
    }

    /**
     * Returns false only when the start time is later than the end time on the form date, and
     * shows the error text in that case; equal times such as 10:00 to 10:00 pass. It also copies
     * both spinner positions into iRepeat and iNotice, which post relies on.
     */
    private boolean validation() {
        Log.d(TAG,"validation");

        long millisNow = Common.getLongYmmmmmddhhmmmi();
        String strNow = Common.convertLongToYyyymmddhhmmmi(System.currentTimeMillis());

        long millis1 = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,iHourStart,iMinuteStart,0);
        long millis2 = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,iHourEnd,iMinuteEnd,0);
        long millis3 = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,23,59,59);
        long millis4 = 0;

        if (boolRepeatEnd){
            millis4 = Common.convertStrToMilliDateTime(iRepeatEndYear,iRepeatEndMonth,iRepeatEndDay,23,59,59);
        }

        boolean result = true;

        TextView textView = (TextView)rootView.findViewById(R.id.textview_error);
        //start time must not be after end time
        if (millis1  >millis2 ){
            result=false;
            textView.setText(getString(R.string.text_validate_time_error));
            textView.setVisibility(View.VISIBLE);
        }else {
            // The error view is hidden again once the times are valid.
            result=true;
            textView.setVisibility(View.GONE);

        }



        // The spinner position is the repeat code, from 0 (none) to 4 (yearly).
        int itemSpinnerRepeat = spinnerRepeat.getSelectedItemPosition();
        String strSpinnerRepeat = (String) spinnerRepeat.getSelectedItem();
        Log.d(TAG,"spinnerRepeat item:"+itemSpinnerRepeat + " title:"+strSpinnerRepeat);
        iRepeat = itemSpinnerRepeat;


        int itemspinnerNoticeTimes = spinnerNoticeTimes.getSelectedItemPosition();
        String strSpinnerNoticeTimes = (String) spinnerNoticeTimes.getSelectedItem();
        Log.d(TAG,"spinnerNoticeTimes item:"+itemspinnerNoticeTimes + " title:"+strSpinnerNoticeTimes);
        iNotice = itemspinnerNoticeTimes;

        Log.d(TAG,"memo:"+editTextMemo.getText());


        return result;
    }

    // postFalg: 0 = this occurrence only, 1 = this and following; copyFlag: 1 when "this occurrence only" was chosen
    private void post(int postFalg,int copyFlag) {
        // Builds one set of values from the form, then inserts, updates or splits rows depending
        // on the mode and the stored row's repeat state. The branches set iNewResId, which the
        // tail uses for the notification and the activity result.
        Log.d(TAG,"post iCheck:" + postFalg + " iCheck2:" + copyFlag);

        String strTitle = editTextTitle.getText().toString();
        String strContents = editTextMemo.getText().toString();


        long millisNow = Common.getLongYmmmmmddhhmmmi();
        String strNow = Common.convertLongToYyyymmddhhmmmi(System.currentTimeMillis());


        // millis4 is the end of the form date unless repeat end is on, in which case it is
        // 23:59:59 of the repeat end date; it is stored only when iRepeatEnd is 1.
        long millis4 = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,23,59,59);


        long millis1 = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,iHourStart,iMinuteStart,0);
        long millis2 = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,iHourEnd,iMinuteEnd,0);



        if (boolRepeatEnd){
            //repeat end date
            millis4 = Common.convertStrToMilliDateTime(iRepeatEndYear,iRepeatEndMonth,iRepeatEndDay,23,59,59);
        }

        // A stamp id of 0 is stored as 99999.
        if (iStampId ==0){
            iStampId =99999;
        }

        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext,"");
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues insertValues = new ContentValues();

        dispDebug();

        // data_date_time and start_date both get the start time on the form date, and end_date
        // gets the end time on the same date.
        insertValues.put("data_date_time", millis1);
        insertValues.put("title", strTitle);
        insertValues.put("contents", strContents);

        insertValues.put("stamp_id", iStampId);

        insertValues.put("start_date", millis1);
        insertValues.put("end_date", millis2);
        insertValues.put("allday", iAllday);

        insertValues.put("repeat", iRepeat);
        // Rows written by this form are stored with is_google_calendar 0.
        insertValues.put("is_google_calendar", 0);

        // 1: daily, 2: weekly, 3: monthly, 4: yearly
        switch (iRepeat) {
            case 1:
                insertValues.put("repeat_day", 1);
                insertValues.put("repeat_week", "");
                insertValues.put("repeat_month", "");
                insertValues.put("repeat_year", "");
                break;
            case 2:
                // Weekly stores the weekday number from Common.convertIntDayOfWeek for the form
                // date. Monthly stores the day of the month, and yearly stores month and day as
                // "MM/dd", so month 3 and day 5 give "03/05".
                int day_of_week = Common.convertIntDayOfWeek(iYear, iMonth, iDay);
                insertValues.put("repeat_day", 0);

                insertValues.put("repeat_week", day_of_week);
                insertValues.put("repeat_month", "");
                insertValues.put("repeat_year", "");
                break;
            case 3:
                insertValues.put("repeat_day", 0);
                insertValues.put("repeat_week", "");
                insertValues.put("repeat_month", iDay);
                insertValues.put("repeat_year", "");
                break;

            case 4:
                insertValues.put("repeat_day", 0);
                insertValues.put("repeat_week", "");
                insertValues.put("repeat_month", "");

                String strIktsuki = String.format(Locale.JAPAN, "%02d/%02d", iMonth, iDay);
                insertValues.put("repeat_year", strIktsuki);

                break;
            default:
                // With no repeat, repeat_month and repeat_year get 0, while the other cases use
                // empty strings for unused columns.
                insertValues.put("repeat_day", 0);
                insertValues.put("repeat_week", "");
                insertValues.put("repeat_month", 0);
                insertValues.put("repeat_year", 0);
                break;

        }

        insertValues.put("repeat_end", iRepeatEnd);
        if (iRepeatEnd == 1) {
            insertValues.put("repeat_end_date", millis4);
        } else {

            insertValues.put("repeat_end_date", 0);
        }


        // With notice off, notification_date is cleared. With notice on, it is left out of the
        // values, so an update keeps the stored value.
        if (boolNotice) {
            insertValues.put("notice", iNotice);
            insertValues.put("notice_kbn", 1);
        } else {
            insertValues.put("notice", 0);
            insertValues.put("notice_kbn", 0);
            insertValues.put("notification_date", 0);
        }

        insertValues.put("update_date", strNow);


        if (strMethod.equals("add")) {
            //add

            insertValues.put("regist_date", strNow);
            // A new row is inserted, then updated so that original_id holds its own id, which
            // makes it the root of its own series.
            long id = db.insert("schedule_tbl", null, insertValues);
            insertValues.clear();
            insertValues.put("original_id", id);
            insertValues.put("update_date", strNow);

            db.update("schedule_tbl", insertValues, "id = " + id, null);
            Log.d(TAG, "insert id:" + id);
            iNewResId = (int) id;

        } else {
            //update
            if (strMethod.equals("edit") && iScheduleId > 0) {
                // Edit writes nothing unless the id is positive; post still goes on to the
                // notification and result steps with the current iNewResId.
                Log.d(TAG, "更新");

                String strStartDate4 = Common.convertLongToYyyymmddhhmmmi2(lMasterDate);
                String[] tmpDays4;
                tmpDays4 = strStartDate4.split("/", 0);

                // The time of day of the stored data_date_time, joined with the opened date,
                // rebuilds the opened occurrence's timestamp for getPostDate.
                int tmpHH = Integer.parseInt(tmpDays4[3]);
                int tmpMM = Integer.parseInt(tmpDays4[4]);
                int tmpSS = Integer.parseInt(tmpDays4[5]);


                // A row that did not repeat is overwritten in place.
                if (iMasterRepeat == 0) {
                    Log.d(TAG, "元データが繰り返しをしていない場合は通常のアップデート");

                    db.update("schedule_tbl", insertValues, "id = " + iScheduleId, null);
                    Log.d(TAG, "update 成功");
                    iNewResId = iScheduleId;
                } else {
                    Log.d(TAG, "元データが繰り返し設定している");
                    ContentValues updateValues = new ContentValues();

                    // The edit keeps a repeat.
                    if (iRepeat > 0) {
                        Log.d(TAG, "繰り返し設定変更しました");


                        if (boolMaster) {
                            Log.d(TAG, "これはオリジナルデータです");
                            // Only-this on the first occurrence: copySchedule inserts the series
                            // restarted at its next occurrence, then this row becomes a single
                            // event with the form values.
                            if (postFalg == 0 && copyFlag == 1) {
                                //copy the series forward, then turn this record into a single event
                                copySchedule(iScheduleId);

                                insertValues.put("repeat_day", 0);
                                insertValues.put("repeat_week", "");
                                insertValues.put("repeat_month", 0);
                                insertValues.put("repeat_year", "");
                                insertValues.put("repeat", 0);
                                insertValues.put("repeat_end", 0);
                                insertValues.put("repeat_end_date", 0);
                                insertValues.put("regist_date", strNow);

                                int intRes = db.update("schedule_tbl", insertValues, "id = " + iScheduleId, null);

                                iNewResId = iScheduleId;


                                Log.d(TAG, "update 成功");

                            } else {
                                // Otherwise the whole series is edited, since it starts here, and
                                // the row is overwritten.
                                Log.d(TAG, "これ以降全てのデータを編集します");
                                Log.d(TAG, "　通常のアップデートです");


                                int intRes = db.update("schedule_tbl", insertValues, "id = " + iScheduleId, null);
                                Log.d(TAG, "update 成功");
                                iNewResId = iScheduleId;

                                CommonNoticication.setNotification(getContext(), iNewResId);

                            }
                        } else {
                            // A later occurrence: the stored row is capped, and a new row holds
                            // the edit.
                            Log.d(TAG, "繰り返しされているデータ");
                            // For only-this, the series first continues after the opened date
                            // through a copy.
                            if (postFalg == 0) {
                                copySchedule(iScheduleId);
                            }

                            //end the original series on the occurrence before this one
                            long prevDate = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay, tmpHH, tmpMM, tmpSS), iMasterRepeat, "prev");
                            Log.d(TAG, "オリジナルデータのリピート終了日 iRepeat:" + iRepeat + " millis1:" + millisNow + " prev::" + Common.convertLongToYyyymmddhhmmmiss(prevDate));

                            // prevDate, the occurrence before the opened date as computed by
                            // getPostDate, becomes the stored row's repeat end date.
                            String where = "id = " + iScheduleId;
                            updateValues.put("repeat_end", 1);
                            updateValues.put("repeat_end_date", prevDate);
                            updateValues.put("update_date", strNow);

                            db.update("schedule_tbl", updateValues, where, null);
                            Log.d(TAG, "update 大元のアップデート 完了");

                            CommonNoticication.setNotification(getContext(), iScheduleId);


                            if (postFalg == 0) {
                                Log.d(TAG, "自分だけ編集を編集します");

                                // The inserted row is a single event whose original_id points at
                                // the stored series row rather than at itself.
                                insertValues.put("repeat", 0);
                                insertValues.put("repeat_day", 0);
                                insertValues.put("repeat_week", "");
                                insertValues.put("repeat_month", 0);
                                insertValues.put("repeat_year", "");
                                insertValues.put("regist_date", strNow);


                                long lastId = db.insert("schedule_tbl", null, insertValues);

                                insertValues.clear();
                                insertValues.put("original_id", iScheduleId);
                                insertValues.put("update_date", strNow);

                                db.update("schedule_tbl", insertValues, "id = " + lastId, null);


                                iNewResId = (int) lastId;



                                CommonNoticication.setNotification(getContext(), iNewResId);


                            } else if (postFalg == 1) {
                                // This-and-following: the form values, still repeating, become a
                                // new series that starts at the form date and is its own root.
                                Log.d(TAG, "これ以降を編集");


                                insertValues.put("regist_date", strNow);
                                long lastId = db.insert("schedule_tbl", null, insertValues);


                                insertValues.clear();
                                insertValues.put("original_id", lastId);
                                insertValues.put("update_date", strNow);

                                int intRes = db.update("schedule_tbl", insertValues, "id = " + lastId, null);
                                iNewResId = (int) lastId;


                                CommonNoticication.setNotification(getContext(), iNewResId);


                            }

                        }


                    } else {
                        //repeat is being turned off

                        Log.d(TAG, "繰り返し設定を止める");

                        if (boolMaster) {
                            Log.d(TAG, "オリジナルデータ");
                            // Repeat turned off while editing the first occurrence only.
                            if (postFalg == 0 && copyFlag == 1) {
                                Log.d(TAG, "自分だけ編集");

                                String strMasterStartDate = Common.convertLongToYyyymmddhhmmmi2(lMasterStartDate);
                                String strMasterEndDate = Common.convertLongToYyyymmddhhmmmi2(lMasterEndDate);
                                String[] tmpStartDays = strMasterStartDate.split("/", 0);
                                int startHour = Integer.parseInt(tmpStartDays[3]);
                                int startMin = Integer.parseInt(tmpStartDays[4]);
                                int startSec = Integer.parseInt(tmpStartDays[5]);
                                String[] tmpEndDays = strMasterEndDate.split("/", 0);
                                int endHour = Integer.parseInt(tmpEndDays[3]);
                                int endMin = Integer.parseInt(tmpEndDays[4]);
                                int endSec = Integer.parseInt(tmpEndDays[5]);

                                //move the original series to start at the next occurrence
                                long copyDate = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay, tmpHH, tmpMM, tmpSS), iMasterRepeat, "next");


                                // The stored series is moved forward one step: start, end and
                                // data_date_time each become their next occurrence after the
                                // opened date, keeping their own times of day.
                                long startDate2 = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay, startHour, startMin, startSec), iMasterRepeat, "next");

                                long endDate2 = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay, endHour, endMin, endSec), iMasterRepeat, "next");




                                Log.d(TAG, "この日から始まるように修正:" + Common.convertLongToYyyymmddhhmmmi2(copyDate));

                                updateValues.put("start_date", startDate2);
                                updateValues.put("end_date", endDate2);
                                updateValues.put("update_date", strNow);
                                updateValues.put("data_date_time", copyDate);

                                int intRes = db.update("schedule_tbl", updateValues, "id = " + iScheduleId, null);
                                Log.d(TAG, "update intRes:" + intRes);

                                updateValues.clear();


                                CommonNoticication.setNotification(mContext, iScheduleId);


                                // The form values then become a separate row that does not repeat
                                // and is its own root.
                                insertValues.put("regist_date", strNow);
                                long lastId = db.insert("schedule_tbl", null, insertValues);


                                insertValues.clear();
                                insertValues.put("original_id", lastId);

                                insertValues.put("update_date", strNow);

                                String where = "id = " + lastId;
                                intRes = db.update("schedule_tbl", insertValues,  where, null);
                                iNewResId = (int) lastId;


                            } else if (postFalg == 0 && copyFlag == 0) {
                                // Copies the series forward, caps the stored row at the occurrence
                                // before, then inserts the form values as a single event pointing
                                // at the stored row.
                                Log.d(TAG, "この日のデータを新規登録し、今までのデータを翌繰り返し日で更新する");


                                copySchedule(iScheduleId);

                                long prevDate = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay, tmpHH, tmpMM, tmpSS), iMasterRepeat, "prev");
                                Log.d(TAG, "オリジナルデータのリピート終了日 iRepeat:" + iRepeat + " millis1:" + millisNow + " prev::" + Common.convertLongToYyyymmddhhmmmiss(prevDate));

                                String where = "id = " + iScheduleId;
                                updateValues.put("repeat_end", 1);
                                updateValues.put("repeat_end_date", prevDate);
                                updateValues.put("update_date", strNow);

                                db.update("schedule_tbl", updateValues, where, null);
                                Log.d(TAG, "update 大元のアップデート 完了");


                                CommonNoticication.setNotification(getContext(), iScheduleId);


                                Log.d(TAG, "自分だけ編集を編集します");


                                insertValues.put("regist_date", strNow);
                                long lastId = db.insert("schedule_tbl", null, insertValues);

                                insertValues.clear();
                                insertValues.put("original_id", iScheduleId);
                                insertValues.put("update_date", strNow);

                                String where2 = "id = " + lastId;
                                int intRes = db.update("schedule_tbl", insertValues,  where2, null);
                                iNewResId = (int) lastId;
                                CommonNoticication.setNotification(getContext(), iNewResId);

                            } else {
                                // The whole series is replaced by the form values, which do not
                                // repeat.
                                Log.d(TAG, "これ以降を編集");
                                Log.d(TAG, "update intRes:" + db.update("schedule_tbl", insertValues, "id = " + iScheduleId, null));
                                iNewResId = iScheduleId;
                            }

                        } else {
                            Log.d(TAG, "繰り返しのデータ");
                            // Later occurrence, repeat turned off, only this: the same steps as
                            // the repeating case above, and the inserted row does not repeat
                            // because iRepeat is 0 here.
                            if (postFalg == 0) {
                                Log.d(TAG, "自分だけ編集");

                                copySchedule(iScheduleId);

                                long prevDate = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay, tmpHH, tmpMM, tmpSS), iMasterRepeat, "prev");
                                Log.d(TAG, "オリジナルデータのリピート終了日 iRepeat:" + iRepeat + " millis1:" + millisNow + " prev::" + Common.convertLongToYyyymmddhhmmmiss(prevDate));

                                String where = "id = " + iScheduleId;
                                updateValues.put("repeat_end", 1);
                                updateValues.put("repeat_end_date", prevDate);
                                updateValues.put("update_date", strNow);

                                db.update("schedule_tbl", updateValues, where, null);
                                Log.d(TAG, "update 大元のアップデート 完了");

                                CommonNoticication.setNotification(getContext(), iScheduleId);

                                Log.d(TAG, "自分だけ編集を編集します");

                                insertValues.put("regist_date", strNow);
                                long lastId = db.insert("schedule_tbl", null, insertValues);

                                insertValues.clear();
                                insertValues.put("original_id", iScheduleId);
                                insertValues.put("update_date", strNow);

                                String where2 = "id = " + lastId;
                                db.update("schedule_tbl", insertValues,  where2, null);
                                iNewResId = (int) lastId;
                                CommonNoticication.setNotification(getContext(), iNewResId);

                            } else {
                                Log.d(TAG, "これ以降を編集");

                                // This-and-following: the stored row is capped at the occurrence
                                // before, and the form values are inserted as a single event whose
                                // data_date_time is the form date at the stored time of day.
                                long newP2EndDate = Common.convertStrToMilliDateTime(iYear, iMonth, iDay, tmpHH, tmpMM, tmpSS);
                                long prevDate = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay, tmpHH, tmpMM, tmpSS), iMasterRepeat, "prev");
                                Log.d(TAG, "リピート終了日 iRepeat:iRepeat+ millis1:" + millisNow + " prev::" + Common.convertLongToYyyymmddhhmmmiss(prevDate));

                                updateValues.put("update_date", strNow);
                                updateValues.put("repeat_end", 1);
                                updateValues.put("repeat_end_date", prevDate);

                                int intRes = db.update("schedule_tbl", updateValues, "id = " + iScheduleId, null);


                                Log.d(TAG, "update intRes:" + intRes);
                                updateValues.clear();

                                CommonNoticication.setNotification(getContext(), iScheduleId);



                                insertValues.put("data_date_time", newP2EndDate);
                                insertValues.put("regist_date", strNow);
                                long lastId = db.insert("schedule_tbl", null, insertValues);


                                insertValues.clear();
                                insertValues.put("original_id", lastId);
                                insertValues.put("update_date", strNow);

                                String where2 = "id = " + lastId;
                                intRes = db.update("schedule_tbl", insertValues,  where2, null);

                                iNewResId = (int) lastId;


                                CommonNoticication.setNotification(getContext(), iNewResId);



                            }

                        }
                    }
                }

            }
        }

        // The database is closed before the notification, widget refresh and ad steps.
        insertValues.clear();
        db.close();
        helper.close();


        // Notification for the final row, run after every branch.
        CommonNoticication.setNotification(getContext(), iNewResId);

        //refresh the home screen widgets
        CalendarAppWidget.sendRefreshBroadcast(mContext);
        NewCalendarAppWidget.sendRefreshBroadcast(mContext);


        // The ad is skipped when the admob_kbn preference is true or no ad is loaded; otherwise it
        // shows when the random draw is 0.
        boolean admob_results = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE).getBoolean("admob_kbn",false);
        if (!admob_results){
            if (mInterstitialAd != null) {
                int rand = new Random().nextInt(Interval);
                if (rand == 0) {
                    Log.d(TAG,"インタースティシャル広告表示");
                    mInterstitialAd.show(mActivity);
                }
            }

        }





        Log.d(TAG,"全て登録終了");


        // The caller receives module "post", the written row id and strDate, then the activity is
        // finished.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("module", "post");

        bundle.putInt("id", iNewResId);
        bundle.putString("strDate", strDate);

        intent.putExtras(bundle);

        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();




    }


    /**
     * Clears focus from both text fields, then hides the keyboard. getView is null before
     * onCreateView and after the view is destroyed, and in that case only the focus is cleared.
     */
    private void hideSoftKeyboard() {
        editTextTitle.clearFocus();
        editTextMemo.clearFocus();
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getView().clearFocus();
        }
    }

    // Inserts a copy of the schedule moved to its next occurrence
    private void copySchedule(int iScheduleId) {
        // Reads the stored row and computes its next occurrence after the opened date. It inserts
        // a copy there with the same repeat, notice and stamp settings, sets original_id to the
        // copy's own id and schedules its notification. It opens its own database connection,
        // separate from the one post holds.
        Log.d(TAG,"copySchedule:" + iScheduleId);
        String strToday = Common.convertLongToYyyymmddhhmmmi(System.currentTimeMillis());

        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext, "");
        SQLiteDatabase db = helper.getWritableDatabase();

        String sql  = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date , s.end_date, s.allday, s.contents, s.repeat, s.notice,s.notice_kbn, s.notification_date , s.repeat_end ,s.repeat_end_date, s.original_id " +
                ", s.repeat_day, s.repeat_month, s.repeat_week , s.repeat_year " +
                ", c.title as icon_title, c.icon_name " +
                "FROM schedule_tbl s ,icon_mst c " +
                "WHERE s.id='"+ iScheduleId +"' " ;

        sql = sql + "AND s.stamp_id = c.id ";
        // Ordering by regist_date with LIMIT 0, 1 reads at most one row.
        sql = sql + "ORDER BY s.regist_date DESC LIMIT 0, 1" ;
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int len = cursor.getCount();
        if(len == 0) {
            Log.d(TAG,"no data");
        } else {


            for (int i = 0; i < len; i++) {
                int idx = cursor.getColumnIndex("data_date_time");
                int idx2 = cursor.getColumnIndex("notification_date");
                int idx3 = cursor.getColumnIndex("start_date");
                int idx4 = cursor.getColumnIndex("end_date");
                int idx5 = cursor.getColumnIndex("title");
                int idx6 = cursor.getColumnIndex("contents");
                int idx7 = cursor.getColumnIndex("allday");
                int idx8 = cursor.getColumnIndex("repeat");
                int idx9 = cursor.getColumnIndex("repeat_end");
                int idx10 = cursor.getColumnIndex("repeat_end_date");
                int idx11 = cursor.getColumnIndex("notice_kbn");
                int idx12 = cursor.getColumnIndex("notice");



                int idx13 = cursor.getColumnIndex("stamp_id");

                int idx17 = cursor.getColumnIndex("repeat_day");
                int idx18 = cursor.getColumnIndex("repeat_month");
                int idx19 = cursor.getColumnIndex("repeat_week");
                int idx20 = cursor.getColumnIndex("repeat_year");

                int idx14 = cursor.getColumnIndex("is_google_calendar");
                int idx15 = cursor.getColumnIndex("google_calendar_cal_id");
                int idx16 = cursor.getColumnIndex("google_calendar_event_id");



                long lDate = cursor.getLong(idx);

                long lNoticeDate2 = cursor.getLong(idx2);
                long lStartDate2 = cursor.getLong(idx3);
                long lEndDate2 = cursor.getLong(idx4);
                String title = cursor.getString(idx5);
                String contents = cursor.getString(idx6);
                int iAllDay2 = cursor.getInt(idx7);

                int iRepeat2 = cursor.getInt(idx8);
                int iRepeatEnd2 = cursor.getInt(idx9);
                long lRepeatEndDate2 = cursor.getLong(idx10);


                int iNoticKbn2 = cursor.getInt(idx11);
                int iNotice2 = cursor.getInt(idx12);

                int iStampId = cursor.getInt(idx13);

                int iRepeatDay = cursor.getInt(idx17);
                int iRepeatMonth = cursor.getInt(idx18);
                int iRepeatWeek = cursor.getInt(idx19);
                String strRepeatYear = cursor.getString(idx20);



                String strStartDate = Common.convertLongToYyyymmddhhmmmi2(lDate);
                String strStartDate2 = Common.convertLongToYyyymmddhhmmmi2(lStartDate2);
                String strEndDate2 = Common.convertLongToYyyymmddhhmmmi2(lEndDate2);

                String[] tmpDays;
                tmpDays = strStartDate.split("/", 0);
                int HH2 = Integer.parseInt(tmpDays[3]);
                int MM2 = Integer.parseInt(tmpDays[4]);
                int SS2 = Integer.parseInt(tmpDays[5]);

                String[] tmpDays2;
                tmpDays2 = strStartDate2.split("/", 0);
                int startHH2 = Integer.parseInt(tmpDays2[3]);
                int startMM2 = Integer.parseInt(tmpDays2[4]);
                int startSS2 = Integer.parseInt(tmpDays2[5]);

                String[] tmpDays3;
                tmpDays3 = strEndDate2.split("/", 0);
                int endHH2 = Integer.parseInt(tmpDays3[3]);
                int endMM2 = Integer.parseInt(tmpDays3[4]);
                int endSS2 = Integer.parseInt(tmpDays3[5]);


                if (iRepeatEnd2 ==1){

                    Calendar myCal = Calendar.getInstance();
                    Calendar myCal2 = Calendar.getInstance();
                    // clear() zeroes every field, so compareTo compares dates only; both sides
                    // pass a 1-based month to set, so the shared offset does not change equality.
                    myCal.clear();
                    myCal2.clear();

                    String strRepeatEndDate = Common.convertLongToYyyymmddhhmmmi2(lRepeatEndDate2);

                    String[] tmpRepeatEndDates2;
                    tmpRepeatEndDates2 = strRepeatEndDate.split("/", 0);


                    int tmpYYYY = Integer.parseInt(tmpRepeatEndDates2[0]);
                    int tmpMM = Integer.parseInt(tmpRepeatEndDates2[1]);
                    int tmpDD = Integer.parseInt(tmpRepeatEndDates2[2]);

                    myCal.set(iCurrentYear,iCurrentMonth,iCurrentDay);
                    myCal2.set(tmpYYYY,tmpMM,tmpDD);
                    int dateDiff = myCal.compareTo(myCal2);

                    // nothing to copy when this is the last repeat day
                    if (dateDiff ==0){
                        // When the opened date is the repeat end date there is no later
                        // occurrence, so nothing is inserted.
                        Log.d(TAG,"繰り返し最終日なのでコピーしない");
                        break;
                    }
                }


                Log.d(TAG,"コピーします");
                // data_date_time, start and end each move to the next occurrence after the opened
                // date, computed by getPostDate for the stored repeat kind, and each keeps its own
                // time of day.
                long millis1 = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay,HH2,MM2,SS2), iRepeat2, "next");
                long lStartDate21 = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay,startHH2,startMM2,startSS2), iRepeat2, "next");
                long lEndDate21 = CommonNoticication.getPostDate(Common.convertStrToMilliDateTime(iCurrentYear, iCurrentMonth, iCurrentDay,endHH2,endMM2,endSS2), iRepeat2, "next");



                Log.d(TAG,"copy data_date_time2:" + Common.convertLongToYyyymmddhhmmmiss(millis1));
                Log.d(TAG,"copy start_date2:" + Common.convertLongToYyyymmddhhmmmiss(lStartDate21));
                Log.d(TAG,"copy end_date2:" + Common.convertLongToYyyymmddhhmmmiss(lEndDate21));

                ContentValues values = new ContentValues();

                values.put("data_date_time", millis1);

                values.put("title", title);
                values.put("contents", contents);
                values.put("stamp_id", iStampId);
                values.put("start_date", lStartDate21);
                values.put("end_date", lEndDate21);
                values.put("allday", iAllDay2);

                Log.d(TAG,"COPY  repeat:" + iRepeat2);
                values.put("repeat", iRepeat2);
                values.put("repeat_day", iRepeatDay);
                // repeat_week was read with getInt, so the copy stores it as a number.
                values.put("repeat_week", iRepeatWeek);

                values.put("repeat_month", iRepeatMonth);
                values.put("repeat_year", strRepeatYear);
                values.put("repeat_end", iRepeatEnd2);

                values.put("repeat_end_date", lRepeatEndDate2);


                Log.d(TAG,"COPY  repeat_day:" + iRepeatDay);
                Log.d(TAG,"COPY  repeat_week:" + iRepeatWeek);
                Log.d(TAG,"COPY  repeat_month:" + iRepeatMonth);
                Log.d(TAG,"COPY  repeat_year:" + strRepeatYear);
                Log.d(TAG,"COPY  repeat_end:" + iRepeatEnd2);
                Log.d(TAG,"COPY  repeat_end_date:" + lRepeatEndDate2);

                values.put("notice", iNotice2);
                values.put("notice_kbn", iNoticKbn2);
                values.put("notification_date", lNoticeDate2);

                values.put("update_date", strToday);
                values.put("regist_date", strToday);

                // As with a new add, the copy is inserted and then made its own root through
                // original_id.
                long lastId = db.insert("schedule_tbl", null, values);

                values.clear();
                values.put("original_id", lastId);
                values.put("update_date", strToday);

                String where2 = "id = " + lastId;
                int intRes = db.update("schedule_tbl", values,  where2, null);

                CommonNoticication.setNotification(getContext(), (int)lastId);



                Log.d(TAG,"copy success ::"+ lastId);
                cursor.moveToNext();
            }

        }



        cursor.close();
        db.close();
        helper.close();

    }


    /**
     * Opens the date picker on the repeat end date; its result returns under
     * REQUEST_CODE_REPEAT_TIME_END.
     */
    private void setRepeatEndDatePicker() {
        Log.d(TAG,"setRepeatEndDatePicker");

        hideSoftKeyboard();
        DatePickerDialogFragment datePickerDialog;
        datePickerDialog = DatePickerDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("year",iRepeatEndYear);
        args.putInt("month",iRepeatEndMonth);
        args.putInt("day",iRepeatEndDay);
        args.putString("tag",TAG);
        datePickerDialog.setArguments(args);
        datePickerDialog.setTargetFragment(this, REQUEST_CODE_REPEAT_TIME_END);
        FragmentManager fragmentManager = getFragmentManager();
        datePickerDialog.show(fragmentManager, TAG);

    }


    /**
     * Takes the first calendar returned by GoogleCalendar.getGoogleCalendar and logs each one. The
     * static id is not cleared first, so an empty list keeps its previous value, and the warning
     * fires only if that value is 0.
     */
    private void getCalenders() {
        Boolean firstFlag = true;

        ArrayList<GoogleCalendars> calenders = GoogleCalendar.getGoogleCalendar(requireActivity());

        for (GoogleCalendars calender : calenders) {
            Log.d(TAG, "カレンダーのID:" + calender.getId());
            Log.d(TAG, "カレンダーの名前:" + calender.getDisplay_name());
            Log.d(TAG, "カレンダーのアカウントタイプ:" + calender.getCalendar_type());
            Log.d(TAG, "カレンダーのタイムゾーン:" + calender.getCalendar_timezone());

            // use the first calendar found
            if (firstFlag){
                // Only the first calendar's id and time zone are kept.
                iGoogleCalendarId = calender.getId();

                sGoogleTimeZone = calender.getCalendar_timezone();
                firstFlag = false;
            }

        }

        if (iGoogleCalendarId == 0L){
            Log.w(TAG,"カレンダーが取得できません");
        }


    }


}
