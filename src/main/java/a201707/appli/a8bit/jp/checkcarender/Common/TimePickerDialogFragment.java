/*
 * Shows a 24-hour time picker and returns the chosen time to its target fragment through
 * onActivityResult, as the extras hour, minute and text "HH:mm". The starting time comes from the
 * "hour" and "minute" arguments; newInstance installs an empty Bundle, so both read as 0 (00:00)
 * unless the caller adds them before showing. The caller must also set a target fragment and
 * request code, because without a target the chosen time is only logged.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * ログ用タグ。
     */
    private static final String TAG = "TimePicker";

    private static final String ARG_PARAM1 = "hour";
    private static final String ARG_PARAM2 = "minute";

    /**
     * コンストラクタ。
     */
    public TimePickerDialogFragment() {
        // Required empty public constructor
    }

    /**
     * FG作成。
     *
     * @return インスタンス。
     */
    public static TimePickerDialogFragment newInstance() {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * onCreateDialog。
     *
     * @param savedInstanceState Bundle
     * @return Dialog ダイアログ。
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the arguments Bundle that newInstance sets; a fragment made with the bare
        // constructor has no arguments, so getArguments returns null here.
        int iHour = getArguments().getInt(ARG_PARAM1);
        int iMinute = getArguments().getInt(ARG_PARAM2);
        Log.d(TAG, "onCreateDialog:" + iHour + ":" + iMinute);

        // true selects the 24-hour view, matching hours 0 to 23 in the arguments and the result.
        return new TimePickerDialog(getActivity(), this, iHour, iMinute, true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Log.d(TAG, "onTimeSet:" + hourOfDay + ":" + minute);

        final Fragment fragment = getTargetFragment();
        if (fragment == null) {
            Log.d(TAG, "Fragment is null");
            return;
        }

        String strTime = Common.zeroPadding(String.valueOf(hourOfDay), 2) + ":" +
                Common.zeroPadding(String.valueOf(minute), 2);

        // 戻し用インテントを作成
        final Intent intent = new Intent();
        // The raw ints and the formatted text are both returned, so receivers can use either
        // without formatting again; the request code is the one given with setTargetFragment.
        intent.putExtra("hour", hourOfDay);
        intent.putExtra("minute", minute);
        intent.putExtra("text", strTime);

        // 結果をセットする
        fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }
}
