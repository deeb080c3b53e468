/*
 * Drives AlertDateATimeDialog under Robolectric. Each test builds a dialog through builder(), sets
 * values on its real pickers and taps confirm. It then reads what the post-click listener added to
 * results, as "text|timestamp". The cases cover date with time, date only, the choice of
 * delimiter, a minimum date and cancelling.
 */
package cn.obdelin.mdialogstyle.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.obdelin.mdialogstyle.R;

@RunWith(RobolectricTestRunner.class)
public class AlertDateATimeDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by every dialog a test opens, so entries keep the order of confirmation and get()
     * indices match the order of pickAndConfirm calls.
     */
    private final List<String> results = new ArrayList<>();

    private AlertDateATimeDialog builder(boolean isShowTime, boolean isWhite) {
        return new AlertDateATimeDialog(activity, isShowTime, isWhite).builder()
                .setPostClickListener((date, timeStamp) -> results.add(date + "|" + timeStamp));
    }

    /** Shows the dialog, picks 2024-03-05 09:07 and confirms. */
    private Dialog pickAndConfirm(AlertDateATimeDialog picker) {
        picker.show();
        // The latest dialog is the one just shown; updateDate's month 2 is March because picker
        // months count from zero.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(2024, 2, 5);
        TimePicker time = (TimePicker) dialog.findViewById(R.id.dp_time);
        time.setHour(9);
        time.setMinute(7);
        dialog.findViewById(R.id.tv_sure).performClick();
        return dialog;
    }

    @Test
    public void dateAndTimeGiveTextAndTimestampThenClose() {
        Dialog dialog = pickAndConfirm(builder(true, true).setTitle("开始时间"));

        assertEquals("开始时间", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The expected stamp is 2024, month index 2, day 5, 09:07 in the default time zone, the
        // same moment the pickers hold.
        long moment = new GregorianCalendar(2024, 2, 5, 9, 7).getTimeInMillis();
        assertEquals("[2024-03-05 09:07|" + moment + "]", results.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dateOnlyHidesTimeAndGivesNoTimestamp() {
        Dialog dialog = pickAndConfirm(builder(false, false));

        assertEquals(View.GONE, dialog.findViewById(R.id.dp_time).getVisibility());
        // Without time the text stops at the day and nothing follows the bar, so the timestamp is
        // an empty string.
        assertEquals("[2024-03-05|]", results.toString());
    }

    @Test
    public void delimiterArrayWinsAndSingleDelimiterGoesBetweenFields() {
        // The array set last replaces the single delimiter; each element follows its field, giving
        // 年 after 2024 through 分 after 07.
        pickAndConfirm(builder(true, true).setDelimiter("/")
                .setDelimiter(new String[]{"年", "月", "日", "时", "分"}));
        pickAndConfirm(builder(true, true).setDelimiter("/"));
        pickAndConfirm(builder(false, true).setDelimiter("."));

        assertEquals("2024年03月05日09时07分", results.get(0).split("\\|")[0]);
        assertEquals("2024/03/05/09/07", results.get(1).split("\\|")[0]);
        // A date-only pick joins three fields with two dots and leaves the timestamp empty.
        assertEquals("2024.03.05|", results.get(2));
    }

    @Test
    public void minDateBoundsThePickAndCancelClosesWithoutResult() {
        long min = new GregorianCalendar(2024, 2, 10).getTimeInMillis();
        pickAndConfirm(builder(false, true).setMinDate(min));
        // March 5 lies before the March 10 minimum, so the picker holds March 10 and that date is
        // confirmed.
        assertEquals("[2024-03-10|]", results.toString());

        builder(false, true).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Only the earlier confirmation is recorded; cancelling calls no listener.
        assertEquals(1, results.size());
    }
}
