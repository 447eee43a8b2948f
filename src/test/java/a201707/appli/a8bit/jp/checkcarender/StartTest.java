/*
 * Checks what the splash screen does at start: building the database and icon table, fetching
 * holidays, running the ads and billing callbacks, and choosing the next screen. firstStart in
 * TestApp does the first start; later starts build a new SplashActivity and poll next() for the
 * screen it opens. The stamp test checks that the icon table is seeded only when its version
 * changes.
 */
package a201707.appli.a8bit.jp.checkcarender;

import static a201707.appli.a8bit.jp.checkcarender.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.PassCodeActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.SplashActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.CommonIcon;

import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: first start, later starts, holidays and the billing check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartBuildsTheDatabaseAndOpensTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows the app version in text_version.
        assertEquals("2.0.31", text(splash, R.id.text_version));

        // Returns once the splash has started its next screen and holiday_tbl holds three distinct
        // years.
        Intent next = firstStart();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pref("8bitMemo").getBoolean("initKbn", false));
        // The icon table is seeded with 21 rows, one of which has id 99999.
        assertEquals(21, count("SELECT id FROM icon_mst"));
        assertEquals(1, count("SELECT id FROM icon_mst WHERE id = '99999'"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Covers the three seeded years: last year, this year and next year each have their New
        // Year's Day.
        for (int y = year - 1; y <= year + 1; y++) {
            assertEquals("元日", Common.checkHoliday(db(), y + "-01-01"));
        }
        // A date with no holiday gives "none", not null.
        assertEquals("none", Common.checkHoliday(db(), year + "-01-02"));
        // the ads SDK's callback ran, then the billing check, which finds no Play Store: the user stays unpaid
        String log = ShadowLog.getLogsForTag("SplashActivity").toString();
        assertTrue(log.contains("Ads 広告の初期化完了"));
        assertTrue(log.contains("アプリ内課金 接続可能"));
        // admob_kbn stays false, so stamps above the released version stay locked.
        assertFalse(pref("8bitPref").getBoolean("admob_kbn", false));
    }

    @Test
    public void laterStartOpensThePasscodeScreenWhenTheLockIsOn() throws Exception {
        firstStart();
        // With passcode on, the splash's next screen is PassCodeActivity instead of the main
        // screen.
        pref("8bitPref").edit().putBoolean("passcode", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-slot array lets the lambda store the intent it polled.
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = next()) != null);
        assertEquals(PassCodeActivity.class.getName(), next[0].getComponent().getClassName());

        pref("8bitPref").edit().putBoolean("passcode", false).commit();
        // left and come back to within its two seconds: the splash opens the main screen once
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        runUntil(() -> (next[0] = next()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Three more seconds with no new activity show that the pause and resume did not start the
        // main screen a second time.
        run(3000);
        assertNull(next());
    }

    @Test
    public void stampsAreReseededOnlyWhenTheirVersionChanged() {
        // Returns true when it seeds the table, as on this fresh app with no first start.
        assertTrue(CommonIcon.IconVersionCheck(app()));
        assertEquals(21, count("SELECT id FROM icon_mst"));
        db().delete("icon_mst", "id = 1", null);
        // With the version unchanged it returns false and does not reseed, so the deleted row
        // stays gone: 20 rows.
        assertFalse(CommonIcon.IconVersionCheck(app()));
        assertEquals(20, count("SELECT id FROM icon_mst"));
    }
}
