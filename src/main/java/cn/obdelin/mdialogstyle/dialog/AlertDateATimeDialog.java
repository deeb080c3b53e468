/*
 * Builds a bottom-anchored dialog with a DatePicker and an optional 24-hour TimePicker, then hands
 * the picked value to a PostClickListener as text. builder() inflates the views and must run
 * before setTitle, setMaxDate, setMinDate and show, because those touch views and the Dialog that
 * only builder() creates. The delimiter setters and the listener are only stored and are read when
 * the confirm button is clicked, so they can be called before or after builder(). On confirm, each
 * field is zero-padded, joined with the chosen delimiters, passed to the listener together with a
 * TimeUtil.data result, and the dialog is dismissed.
 */
package cn.obdelin.mdialogstyle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.obdelin.mdialogstyle.R;

import java.util.ArrayList;
import java.util.List;

public class AlertDateATimeDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private PostClickListener listener;
    private TextView titleText;
    /**
     * Overwritten by the constructor; it decides whether the TimePicker is visible, which output
     * format confirm builds, and how wide each NumberPicker column is.
     */
    private boolean isShowTime = true;
    private boolean isWhite = false;
    private DatePicker datePicker;

    /**
     * titleText only exists after builder(). A null or empty title leaves the layout's own text in
     * place.
     */
    public AlertDateATimeDialog setTitle(String title) {
        this.title = title;
        if (null != title && !"".equals(title)) {
            titleText.setText(title);
        }
        return this;
    }

    private TimePicker timePicker;
    private String title;

    /**
     * @param context
     * @param isShowTime 是否显示时间
     */
    public AlertDateATimeDialog(Context context, boolean isShowTime, boolean isWhite) {
        this.isShowTime = isShowTime;
        this.context = context;
        this.isWhite = isWhite;
    }

    public AlertDateATimeDialog builder() {

        // The display is kept in a field because resizeNumberPicker later reads its width for the
        // column sizes.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();

        // 获取自定义Dialog布局
        View view;
        // Both layouts must provide tv_cancel, tv_title, tv_sure, dp_date and dp_time, because the
        // lookups below use the same ids for either layout.
        if (isWhite) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_date_time_white, null);
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_date_time, null);
        }

        TextView cancel = view.findViewById(R.id.tv_cancel);
        titleText = view.findViewById(R.id.tv_title);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the listener is not called.
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        TextView sure = view.findViewById(R.id.tv_sure);
        datePicker = view.findViewById(R.id.dp_date);
        timePicker = view.findViewById(R.id.dp_time);
        // 选择时间是否为24小时模式
        timePicker.setIs24HourView(true);
        datePicker.setCalendarViewShown(false);
        // FOCUS_BLOCK_DESCENDANTS stops the pickers' inner text fields from taking focus.
        datePicker
                .setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker
                .setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // A hidden TimePicker is still read on confirm, but its values go into the output only
        // when isShowTime is true.
        if (!isShowTime) {
            timePicker.setVisibility(View.GONE);
        } else {
            timePicker.setVisibility(View.VISIBLE);
        }
        /**
         * 设置宽度
         */
        resizePicker(datePicker);
        // Must run after isShowTime is fixed, because the column width depends on it.
        resizePicker(timePicker);
        // 定义Dialog布局和参数
        view.setMinimumWidth(display.getWidth());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with x and y set to 0 puts the window flush against the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // timeStamp stays "" when the time is not shown, so the listener gets an empty
                // string, not null, in date-only mode.
                String dAt = "";
                String timeStamp = "";
                String year = datePicker.getYear() + "";
                String month = "";
                // getMonth is 0-based, so 1 is added. For example, a month index of 2 becomes 3
                // and is padded to "03", while an index of 11 gives "12".
                if ((datePicker.getMonth() + 1) < 10) {
                    month = "0" + (datePicker.getMonth() + 1);
                } else
                    month = (datePicker.getMonth() + 1) + "";
                String dayOfMonth = "";
                if (datePicker.getDayOfMonth() < 10) {
                    dayOfMonth = "0" + datePicker.getDayOfMonth();
                } else
                    dayOfMonth = datePicker.getDayOfMonth() + "";

                String hour = "";
                // Hour and minute are padded the same way: hour 7 becomes "07", hour 15 stays
                // "15".
                if (timePicker.getCurrentHour() < 10) {
                    hour = "0" + timePicker.getCurrentHour();
                } else
                    hour = timePicker.getCurrentHour() + "";

                String minute = "";
                if (timePicker.getCurrentMinute() < 10) {
                    minute = "0" + timePicker.getCurrentMinute();
                } else
                    minute = timePicker.getCurrentMinute() + "";

                if (isShowTime) {
                    // The text passed to TimeUtil.data has the shape yyyy年MM月dd日HH时mm分00秒, with
                    // the seconds always 00.
                    timeStamp = TimeUtil.data(year + "年" + month + "月"
                            + dayOfMonth + "日" + hour + "时" + minute + "分00秒");
                    // A non-empty delimiter array takes priority over the single delimiter. With
                    // the time shown it is indexed 0 to 4, so it needs at least five entries; for
                    // example {"/","/"," ",":",""} gives yyyy/MM/dd HH:mm.
                    if (delimiter.length > 0) {
                        dAt = year + delimiter[0] + month + delimiter[1]
                                + dayOfMonth + delimiter[2] + hour
                                + delimiter[3] + minute + delimiter[4];
                    } else if (null != delimiterStr && !"".equals(delimiterStr)) {
                        // The single delimiter goes between every field, so "." gives
                        // yyyy.MM.dd.HH.mm. With neither delimiter set, the default is yyyy-MM-dd
                        // HH:mm.
                        dAt = year + delimiterStr + month + delimiterStr
                                + dayOfMonth + delimiterStr + hour
                                + delimiterStr + minute;
                    } else
                        dAt = year + "-" + month + "-" + dayOfMonth + " "
                                + hour + ":" + minute;
                } else {
                    // In date-only mode the array is indexed 0 to 2, so three entries are enough;
                    // {"年","月","日"} gives yyyy年MM月dd日.
                    if (delimiter.length > 0) {
                        dAt = year + delimiter[0] + month + delimiter[1]
                                + dayOfMonth + delimiter[2];
                    } else if (null != delimiterStr && !"".equals(delimiterStr)) {
                        dAt = year + delimiterStr + month + delimiterStr
                                + dayOfMonth;
                    } else
                        dAt = year + "-" + month + "-" + dayOfMonth;
                }

                // The dialog is dismissed whether or not a listener was set.
                if (null != listener) {
                    System.out.println("====>" + timeStamp);
                    listener.onClick(dAt, timeStamp);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * DatePicker and TimePicker both extend FrameLayout. Every NumberPicker found inside gets a
     * fixed width.
     */
    private void resizePicker(FrameLayout picker) {
        List<NumberPicker> npList = findNumberPicker(picker);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    private String[] delimiter = new String[0];
    private String delimiterStr;
    /**
     * 0 means no bound: the setters below skip the picker call for 0, and any bound already
     * applied stays in place.
     */
    private long maxDate = 0;
    private long minDate = 0;

    /**
     * Takes epoch milliseconds, as DatePicker.setMaxDate does; it must be called after builder()
     * because it reads datePicker.
     */
    public AlertDateATimeDialog setMaxDate(long timeStamp) {
        this.maxDate = timeStamp;
        if (maxDate != 0) {
            datePicker.setMaxDate(maxDate);
        }
        return this;
    }

    public AlertDateATimeDialog setMinDate(long timeStamp) {
        this.minDate = timeStamp;
        if (minDate != 0) {
            datePicker.setMinDate(timeStamp);
        }
        return this;
    }

    /**
     * Both delimiter setters only store their value; the confirm click reads them, and the array
     * form wins whenever it is non-empty.
     */
    public AlertDateATimeDialog setDelimiter(String[] delimiter) {
        this.delimiter = delimiter;
        return this;
    }

    public AlertDateATimeDialog setDelimiter(String delimiter) {
        this.delimiterStr = delimiter;
        return this;
    }

    public AlertDateATimeDialog setPostClickListener(PostClickListener listener) {
        this.listener = listener;
        return this;
    }

    /*
     * 改变NumberPicker样式
     */
    private void setNumberPickerTextSize(ViewGroup viewGroup) {
        List<NumberPicker> npList = findNumberPicker(viewGroup);
        if (null != npList) {
            for (NumberPicker np : npList) {
                EditText et = findEditText(np);
                et.setFocusable(false);
                et.setGravity(Gravity.CENTER);
                et.setTextSize(10);
            }
        }
    }

    /**
     * Checks only the direct children and returns the first EditText, or null if np is null or has
     * no EditText child.
     */
    private EditText findEditText(NumberPicker np) {
        if (null != np) {
            for (int i = 0; i < np.getChildCount(); i++) {
                View child = np.getChildAt(i);
                if (child instanceof EditText)
                    return (EditText) child;
            }
        }
        return null;
    }

    private void resizeNumberPicker(NumberPicker np) {
        LinearLayout.LayoutParams params;
        // Date-only uses a quarter of the display width per column and date-and-time uses a
        // seventh. On a 1080-pixel display that is 270 or 154 pixels, plus 10-pixel side margins.
        if (!isShowTime) {
            params = new LinearLayout.LayoutParams(display.getWidth() / 4,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else
            params = new LinearLayout.LayoutParams(display.getWidth() / 7,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        np.setLayoutParams(params);
    }

    /*
     * 找到numberpicker
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Scans direct children and collects NumberPickers. The first LinearLayout child whose
        // recursive search finds any picker returns that result at once, dropping pickers already
        // collected at this level. Other ViewGroup types are not searched.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /**
     * Requires builder() to have created the dialog.
     */
    public void show() {
        dialog.show();
    }

    /**
     * 确定按钮回调
     */
    public interface PostClickListener {
        /**
         * date_at is the delimiter-formatted text; timeStamp is the TimeUtil.data result, or ""
         * when the time is not shown.
         */
        void onClick(String date_at, @Nullable String timeStamp);
    }
}
