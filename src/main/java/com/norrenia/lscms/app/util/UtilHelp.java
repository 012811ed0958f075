package com.norrenia.lscms.app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilHelp {

    /** time (seconds) in the pattern. */
    public static String getTimeString(String pattern, long time) {
        return getTimeFormatText(pattern, time * 1000L);
    }

    /** millis in the pattern. */
    public static String getTimeFormatText(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** An amount in yuan with thousands separators, e.g. "1234567" gives "1,234,567元". */
    public static String numberFormatMoney(String money) {
        return new DecimalFormat("#,##0").format(new BigDecimal(money)) + "元";
    }
}
