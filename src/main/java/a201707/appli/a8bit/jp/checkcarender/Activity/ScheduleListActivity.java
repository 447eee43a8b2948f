/*
 * Screen listing one day's schedules. The year, month and day extras go to ScheduleListFragment
 * together with the fixed mode all_list.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Fragment.ScheduleListFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * 一日分のスケジュール一覧画面
 */
public class ScheduleListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.content_schedule_list, R.id.content_main);
    }

    @Override
    protected Fragment newFragment(Intent intent) {
        // Each missing extra becomes 0.
        return ScheduleListFragment.newInstance(intent.getIntExtra("year", 0),
                intent.getIntExtra("month", 0), intent.getIntExtra("day", 0), "all_list");
    }
}
