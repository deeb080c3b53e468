/*
 * Tests AlertSheetDialog, rows in a RecyclerView under an optional title plus a cancel view.
 * show() opens a built sheet and idles the main looper so rows exist before they are read by child
 * index. Cases cover row text and separators, a click reporting its position, light and dark
 * colors, custom colors, replacing items and hiding an empty title.
 */
package cn.obdelin.mdialogstyle.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.obdelin.mdialogstyle.R;

@RunWith(RobolectricTestRunner.class)
public class AlertSheetDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> clicked = new ArrayList<>();

    private RecyclerView show(AlertSheetDialog sheet) {
        sheet.show();
        // Idling runs the pending layout, so the RecyclerView has row views to read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
    }

    private TextView row(RecyclerView rows, int position) {
        return (TextView) rows.getChildAt(position).findViewById(R.id.tv_content);
    }

    private int rowLine(RecyclerView rows, int position) {
        return rows.getChildAt(position).findViewById(R.id.img_line).getVisibility();
    }

    @Test
    public void rowsShowUnderTitleAndClickReportsPositionThenCloses() {
        RecyclerView rows = show(new AlertSheetDialog(activity).builder()
                .setTitle("上传头像")
                .addItem(Arrays.asList("拍照", "相册", "文件"))
                .setItemClickListener(clicked::add));
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_titleline).getVisibility());
        assertEquals(3, rows.getChildCount());
        assertEquals("相册", row(rows, 1).getText().toString());
        assertEquals(View.VISIBLE, rowLine(rows, 0));
        assertEquals(View.VISIBLE, rowLine(rows, 1));
        // The separator under each row is hidden on the last row only, so three items give
        // visible, visible, gone.
        assertEquals(View.GONE, rowLine(rows, 2));

        row(rows, 1).performClick();
        // The listener gets the zero-based position: 相册 is the second item, so 1.
        assertEquals("[1]", clicked.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void whiteAndDarkLayoutsAndTextColors() {
        RecyclerView white = show(new AlertSheetDialog(activity).builder().addItem(Arrays.asList("a")));
        RecyclerView dark = show(new AlertSheetDialog(activity, false).builder()
                .addItem(Arrays.asList("a")));
        // The one-argument constructor gives the white style's row color; passing false picks the
        // dark style's lighter color.
        assertEquals(0xFF1565C0, row(white, 0).getCurrentTextColor());
        assertEquals(0xFF90CAF9, row(dark, 0).getCurrentTextColor());

        // Explicit colors override the style defaults for the title and every row.
        RecyclerView colored = show(new AlertSheetDialog(activity).builder().setTitle("t")
                .setTitleTextColor(0xFFFF0000).setItemTextColor(0xFF00FF00)
                .addItem(Arrays.asList("a")));
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals(0xFFFF0000, title.getCurrentTextColor());
        assertEquals(0xFF00FF00, row(colored, 0).getCurrentTextColor());

        // No item listener was set: a tap still closes the sheet.
        row(colored, 0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addItemReplacesRowsAndEmptyTitleHidesTitleAndLine() {
        // A second addItem replaces the list instead of appending to it, and setTitle with empty
        // text keeps the title hidden.
        RecyclerView rows = show(new AlertSheetDialog(activity).builder()
                .setTitle("")
                .addItem(Arrays.asList("旧一", "旧二"))
                .addItem(Arrays.asList("新")));
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals(1, rows.getChildCount());
        assertEquals("新", row(rows, 0).getText().toString());
        // The lone row is also the last, so its separator is hidden.
        assertEquals(View.GONE, rowLine(rows, 0));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_titleline).getVisibility());

        // The cancel view closes the sheet without any row click.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
