/*
 * Shows a loading spinner dialog. Its layout, hint text and optional cancel text are set up in
 * onCreate, which runs when the dialog is first created for display. The cancel text appears only
 * when the two-argument constructor supplied a listener.
 */
package cn.obdelin.mdialogstyle.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.obdelin.mdialogstyle.R;

public class CircularProgressDialog extends ProgressDialog {

    private String hintStr="加载中...";

    private TextView cancel;
    private TextView hintText;


    public CircularProgressDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    public void setHintText(String str){
        // An empty or null string hides the hint. Before onCreate, hintText is null and the call
        // returns with nothing kept.
        if (null==str || "".equals(str)){
            if (null == hintText) {
                return;
            }
            hintText.setText(str);
            hintText.setVisibility(View.GONE);
            return;
        }else {
            if (null == hintText) {
                return;
            }
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(str);
        }
    }

    private CancelOnClickListener cancelOnClickListener;

    public CircularProgressDialog(Context context,CancelOnClickListener listener) {
        super(context, R.style.loadingDialogStyle);
        this.cancelOnClickListener=listener;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);
        cancel=findViewById(R.id.tv_cancel);

        // Without a listener, the cancel view keeps its layout visibility. When tapped, it
        // dismisses first and then notifies the listener.
        if (null!=cancelOnClickListener&&null!=cancel){
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    cancelOnClickListener.cancel();
                }
            });
        }

        hintText=findViewById(R.id.tv_hint);
        // onCreate always resets the hint to hintStr, so a custom hint must be set through
        // setHintText after showing.
        hintText.setText(hintStr);
        hintText.setVisibility(View.VISIBLE);
        // Each time onCreate runs, this overrides any earlier setCanceledOnTouchOutside call.
        setCanceledOnTouchOutside(false);
    }

    public interface CancelOnClickListener{
        void cancel();
    }
}
