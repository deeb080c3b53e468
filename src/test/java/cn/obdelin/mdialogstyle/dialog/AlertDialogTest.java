/*
 * Checks AlertDialog's builder. Setters store the title, message, button texts and listeners, and
 * show() decides which views appear. A button tap runs its listener and then dismisses. One test
 * sets everything; the other leaves parts out or passes null or empty text to reach the defaults.
 */
package cn.obdelin.mdialogstyle.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.obdelin.mdialogstyle.R;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    private TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void confirmShowsTextsAndRunsListenerBeforeClosing() {
        // A one-slot array lets the lambda read the dialog, which is only known after show()
        // returns.
        final Dialog[] shown = new Dialog[1];
        new AlertDialog(activity).builder()
                .setTitle("删除")
                .setMsg("删除这条记录?")
                .setCancelBtn("不删", v -> clicks.add("cancel"))
                .setPostBtn("删除", v -> clicks.add("sure " + shown[0].isShowing()))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
        shown[0] = ShadowDialog.getLatestDialog();

        assertTrue(shown[0].isShowing());
        assertFalse(shadowOf(shown[0]).isCancelable());
        assertFalse(shadowOf(shown[0]).isCancelableOnTouchOutside());
        assertEquals("删除", text(shown[0], R.id.tv_title).getText().toString());
        assertEquals("删除这条记录?", text(shown[0], R.id.tv_msg).getText().toString());
        assertEquals("不删", text(shown[0], R.id.btn_cancel).getText().toString());
        assertEquals(View.VISIBLE, text(shown[0], R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, text(shown[0], R.id.btn_cancel).getVisibility());
        // img_line is shown along with the cancel button; the next test finds both hidden when no
        // cancel button is set.
        assertEquals(View.VISIBLE, shown[0].findViewById(R.id.img_line).getVisibility());

        text(shown[0], R.id.btn_sure).performClick();
        // "true" proves the listener ran while the dialog was still showing, so dismissal comes
        // after it.
        assertEquals("[sure true]", clicks.toString());
        assertFalse(shown[0].isShowing());
    }

    @Test
    public void titleAndCancelStayHiddenUnlessSetAndTextsFallBack() {
        // A null message and empty confirm text fall back to 内容 and 确定. With no setTitle or
        // setCancelBtn, the title, cancel button and img_line stay hidden.
        new AlertDialog(activity).builder().setMsg(null).setPostBtn("", v -> clicks.add("sure")).show();
        Dialog plain = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, text(plain, R.id.tv_title).getVisibility());
        assertEquals(View.GONE, text(plain, R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.img_line).getVisibility());
        assertEquals("内容", text(plain, R.id.tv_msg).getText().toString());
        assertEquals("确定", text(plain, R.id.btn_sure).getText().toString());

        // Setters called in the other order from the job's still decide visibility at show().
        new AlertDialog(activity).builder().setCancelBtn(null, v -> clicks.add("cancel")).setTitle("")
                .show();
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, text(full, R.id.tv_title).getVisibility());
        // Calling setTitle makes the title visible even with empty text, which falls back to 标题; a
        // null cancel text likewise becomes 取消.
        assertEquals("标题", text(full, R.id.tv_title).getText().toString());
        assertEquals("取消", text(full, R.id.btn_cancel).getText().toString());

        text(full, R.id.btn_cancel).performClick();
        // The cancel listener runs and the dialog closes, just as with confirm.
        assertEquals("[cancel]", clicks.toString());
        assertFalse(full.isShowing());
    }
}
