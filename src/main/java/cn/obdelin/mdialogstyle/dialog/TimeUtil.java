/*
 * Turns a date-time string labelled with 年月日时分秒 into epoch milliseconds, written as decimal text.
 */
package cn.obdelin.mdialogstyle.dialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeUtil {

    /**
     * Reads a time written as yyyy年MM月dd日HH时mm分ss秒 in the default time zone and returns that
     * moment in epoch milliseconds, the unit that AlertDateATimeDialog's setMaxDate and setMinDate
     * take.
     */
    public static String data(String time) {
        try {
            return new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒").parse(time).getTime() + "";
        } catch (ParseException e) {
            // Text that does not match becomes an unchecked exception carrying the rejected
            // string, so callers need no checked-exception handling.
            throw new IllegalArgumentException(time, e);
        }
    }
}
