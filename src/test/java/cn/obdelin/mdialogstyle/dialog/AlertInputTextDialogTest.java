/*
 * Exercises AlertInputTextDialog by typing into its field after it is shown. The confirm tap then
 * passes the trimmed text to the listener, or for blank input shows a toast instead. The dialog
 * closes either way.
 */
package cn.obdelin.mdialogstyle.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.obdelin.mdialogstyle.R;

@RunWith(RobolectricTestRunner.class)
public class AlertInputTextDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> contents = new ArrayList<>();

    /**
     * The field is looked up on the shown dialog, so typing has to follow show().
     */
    private Dialog showWithInput(String hint, String typed) {
        new AlertInputTextDialog(activity).builder()
                .setTitle("昵称")
                .setMsgHint(hint)
                .setPostBtn("保存", contents::add)
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_content)).setText(typed);
        return dialog;
    }

    @Test
    public void typedTextReachesListenerTrimmedAndDialogCloses() {
        Dialog dialog = showWithInput("你的昵称", "  小明 ");
        assertEquals("你的昵称",
                ((EditText) dialog.findViewById(R.id.ed_content)).getHint().toString());

        dialog.findViewById(R.id.btn_sure).performClick();
        // Leading and trailing spaces are stripped before the listener sees the text.
        assertEquals("[小明]", contents.toString());
        assertFalse(dialog.isShowing());
        // No toast appears when the input is not blank.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankInputToastsSkipsListenerAndClosesWithDefaultHint() {
        Dialog dialog = showWithInput("", "   ");
        // An empty hint falls back to 请输入.
        assertEquals("请输入", ((EditText) dialog.findViewById(R.id.ed_content)).getHint().toString());

        dialog.findViewById(R.id.btn_sure).performClick();
        // Text of only spaces counts as blank: the toast repeats 请输入 and the listener is skipped.
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertEquals(0, contents.size());
        assertFalse(dialog.isShowing());
    }
}
