package a201707.appli.a8bit.jp.checkcarender.Common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * ログ用タグ。
     */
    private static final String TAG = "DatePicker";

    /**
     * These are static, so they are shared by every instance and carry over from one dialog to the
     * next.
     */
    private static int iYear;
    private static int iMonth;
    private static int iDay;

    /** テキストビュータグ。 */
    private static String sTag;

    private static final String ARG_PARAM1 = "year";
    private static final String ARG_PARAM2 = "month";
    private static final String ARG_PARAM3 = "day";

    /** activity*/
    private Activity activity;



    /**
     *
     *
     * コンストラクタ。
     *
     */
    public DatePickerDialogFragment() {
        // Required empty public constructor
    }

    /**
     *
     *
     * FG作成。
     * 
     * @return インスタンス。
     */
    public static DatePickerDialogFragment newInstance() {

        Log.d(TAG,"DatePickerDialogFragment newInstance");

        DatePickerDialogFragment fragment = new DatePickerDialogFragment();

        // An empty bundle makes onCreate read 0 for year, month and day unless the caller supplies
        // its own arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     *
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG,"onCreate");

        if (getArguments() != null) {
            // The month is held 1-based. onCreateDialog subtracts 1 for DatePickerDialog, and
            // onDateSet adds 1 back.
            iYear = getArguments().getInt(ARG_PARAM1);
            iMonth = getArguments().getInt(ARG_PARAM2);
            iDay = getArguments().getInt(ARG_PARAM3);

        }

        Log.d(TAG,"iYear:" + iYear);
        Log.d(TAG,"iMonth:" + iMonth);
        Log.d(TAG,"iDay:" + iDay);


    }

    /**
     * onCreateDialog。
     * 
     * @param savedInstanceState Bundle
     * @return Dialog ダイアログ。
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Log.d(TAG,"onCreateDialog:"+iYear+"/"+iMonth+"/"+iDay);


        // This is null when the arguments have no "tag" entry.
        sTag = getArguments().getString("tag");

        // インスタンス化
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), this, iYear, iMonth - 1, iDay);

        activity = getActivity();

        return datePicker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Log.d(TAG,"onDateSet:"+year+"/"+ (month + 1) +"/"+dayOfMonth);

        try {
            // The picker's 0-based month becomes 1-based. Example: 2 becomes 3, which is padded to
            // "03" in the text.
            month++;

            // The result goes only to the target fragment. Without one, the chosen date is
            // dropped.
            final Fragment fragment = getTargetFragment();

            if(fragment == null) {
                Log.d(TAG,"Fragment is null");
                return;
            }

            // 戻し用インテントを作成
            String strDate = year + "/" +
                    Common.zeroPadding(String.valueOf(month), 2) + "/" +
                    Common.zeroPadding(String.valueOf(dayOfMonth),2);

            // インテントに保存
            final Intent intent = new Intent();
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            intent.putExtra("day", dayOfMonth);
            intent.putExtra("text", strDate);

            // 結果をセットする
            fragment.onActivityResult(getTargetRequestCode(),Activity.RESULT_OK,intent);



        } catch (java.lang.Exception e) {
            // Errors are logged and swallowed, so the target receives nothing.
            e.printStackTrace();
            Log.e(TAG, "textView Error:" + e.getMessage());
        }

    }
}
