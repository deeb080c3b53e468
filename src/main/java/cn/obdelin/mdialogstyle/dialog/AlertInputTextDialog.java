/*
 * Shows a text-input dialog at 80% of the display width, with an optional title and cancel button.
 * builder() must run before any setter, because the setters write to views or the Dialog that it
 * creates; show() then applies the title and cancel flags to visibility. On confirm, the input is
 * trimmed. Non-empty text goes to PostClickListener; empty input only shows a "请输入" toast. The
 * dialog is dismissed in both cases.
 */
package cn.obdelin.mdialogstyle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelin.mdialogstyle.R;

public class AlertInputTextDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout bg;
    private TextView title;
    private EditText msg;
    private TextView cancel, sure;
    private ImageView line;

    private boolean isShowTitle = false;
    private boolean isShowCancelBtn = false;

    public AlertInputTextDialog(Context context) {
        this.context = context;
    }

    public AlertInputTextDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_input, null);

        // 获取自定义Dialog布局中的控件
        bg = view.findViewById(R.id.ll_bg);
        title = view.findViewById(R.id.tv_title);
        // The content view here is an EditText, so setMsgHint sets its hint, and confirm reads its
        // text.
        msg = view.findViewById(R.id.ed_content);
        cancel = view.findViewById(R.id.btn_cancel);
        line = view.findViewById(R.id.img_line);
        sure = view.findViewById(R.id.btn_sure);
        // 隐藏标题
        title.setVisibility(View.GONE);
        // 隐藏取消按钮
        cancel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The background is 80% of the display width, for example 864 pixels on a 1080-pixel
        // display.
        bg.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }
    public void show() {
        setLayoutShow();
        dialog.show();

    }
    /**
     * 设置布局是否隐藏
     */
    private void setLayoutShow() {
        // Visibility follows the flags that setCancelBtn and setTitle set; changes after show()
        // appear only on the next show().
        if (isShowCancelBtn) {
            cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (isShowTitle) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    public AlertInputTextDialog setCancelBtn(String cancelStr, final View.OnClickListener listener) {
        isShowCancelBtn = true;
        if (null != cancelStr && !("").equals(cancelStr)) {
            cancel.setText(cancelStr);
        } else
            cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null and runs before dismissal.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertInputTextDialog setPostBtn(String postStr, final PostClickListener listener) {
        if (null != postStr && !("").equals(postStr)) {
            sure.setText(postStr);
        } else
            sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty.
                String content = msg.getText().toString().trim();
                if (null != content && !"".equals(content)) {
                    listener.onClick(content);
                } else {
                    // With empty input the listener is not called, yet the dialog below is still
                    // dismissed.
                    Toast.makeText(context, "请输入", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertInputTextDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertInputTextDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Only the hint changes; null or empty text becomes "请输入".
     */
    public AlertInputTextDialog setMsgHint(String msgStr) {
        if (null != msgStr && !("").equals(msgStr)) {
            msg.setHint(msgStr);
        } else
            msg.setHint("请输入");
        return this;
    }

    /**
     * Raises the flag so show() reveals the title; null or empty text becomes "标题".
     */
    public AlertInputTextDialog setTitle(String titleStr) {
        isShowTitle = true;
        if (null != titleStr && !("").equals(titleStr)) {
            title.setText(titleStr);
        } else
            title.setText("标题");
        return this;
    }

    /**
     * 确定按钮回调
     */
    public interface PostClickListener {
        /**
         * content 输入的内容
         */
        void onClick(String content);
    }
}
