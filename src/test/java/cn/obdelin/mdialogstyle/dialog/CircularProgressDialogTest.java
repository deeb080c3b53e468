/*
 * Checks CircularProgressDialog. It shows a ProgressBar above a hint whose text can change or be
 * hidden. It also has a cancel view that appears only when a listener is passed to the
 * constructor.
 */
package cn.obdelin.mdialogstyle.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.obdelin.mdialogstyle.R;

@RunWith(RobolectricTestRunner.class)
public class CircularProgressDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsSpinnerAndHintThatCanChangeOrHide() {
        CircularProgressDialog dialog = new CircularProgressDialog(activity);
        dialog.show();
        TextView hint = (TextView) dialog.findViewById(R.id.tv_hint);
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);

        // The layout root is the content view's first child, and its own first child must be the
        // spinner.
        assertEquals(ProgressBar.class, ((ViewGroup) content.getChildAt(0)).getChildAt(0).getClass());
        assertEquals("加载中...", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // With no listener the cancel view stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        dialog.setHintText("上传中");
        assertEquals("上传中", hint.getText().toString());
        dialog.setHintText("");
        // Empty hint text hides the hint instead of leaving a blank line.
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void cancelButtonShowsForListenerAndClosesBeforeCallingIt() {
        final List<Boolean> showingWhenCalled = new ArrayList<>();
        // A one-slot array lets the listener query the dialog built on the same line.
        final CircularProgressDialog[] dialog = new CircularProgressDialog[1];
        dialog[0] = new CircularProgressDialog(activity, () -> showingWhenCalled.add(dialog[0].isShowing()));
        dialog[0].show();
        View cancel = dialog[0].findViewById(R.id.tv_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        // false shows the dialog was already dismissed when the listener ran.
        assertEquals("[false]", showingWhenCalled.toString());
        assertFalse(dialog[0].isShowing());
    }
}
