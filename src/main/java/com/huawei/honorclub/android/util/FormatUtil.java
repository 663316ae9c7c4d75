/*
 * Turns a numeric count string into a short display label. Values below 10000 are printed as
 * digits, and larger ones are given in units of w, where 1w is 10000, rounded down and followed by
 * a plus sign.
 */
package com.huawei.honorclub.android.util;

import android.text.TextUtils;

//格式化 数据
public class FormatUtil {
    public static String convertData(String data) {
        // The result starts empty and is returned unchanged for parse failures, for zero and for
        // any value no branch matches.
        String result = "";
        Integer dataInteger = 0;
        // Null or empty input counts as 0. Anything Integer.parseInt rejects returns an empty
        // string at once, such as "12.5", "abc" or a value beyond the int range like "3000000000".
        try {
            if (TextUtils.isEmpty(data)) {
                dataInteger = 0;
            } else {
                dataInteger = Integer.parseInt(data);
            }
        } catch (Exception e) {
            return result;
        }
        // Zero gives an empty string. Other values below 10000, negatives included, are shown as
        // plain digits, e.g. "9999" and "-3".
        if (dataInteger < 10000) {
            if (dataInteger != 0) {
                result = "" + dataInteger;
            }
        } else if (dataInteger >= 10000 && dataInteger < 100000) {
            // From 10000 to 99999 the label steps by 5000 and rounds down, e.g. 12345 gives "1w+",
            // 37000 gives "3.5w+" and 99999 gives "9.5w+".
            if (dataInteger >= 10000 && dataInteger < 15000) {
                result = "1w+";
            } else if (dataInteger >= 15000 && dataInteger < 20000) {
                result = "1.5w+";
            } else if (dataInteger >= 20000 && dataInteger < 25000) {
                result = "2w+";
            } else if (dataInteger >= 25000 && dataInteger < 30000) {
                result = "2.5w+";
            } else if (dataInteger >= 30000 && dataInteger < 35000) {
                result = "3w+";
            } else if (dataInteger >= 35000 && dataInteger < 40000) {
                result = "3.5w+";
            } else if (dataInteger >= 40000 && dataInteger < 45000) {
                result = "4w+";
            } else if (dataInteger >= 45000 && dataInteger < 50000) {
                result = "4.5w+";
            } else if (dataInteger >= 50000 && dataInteger < 55000) {
                result = "5w+";
            } else if (dataInteger >= 55000 && dataInteger < 60000) {
                result = "5.5w+";
            } else if (dataInteger >= 60000 && dataInteger < 65000) {
                result = "6w+";
            } else if (dataInteger >= 65000 && dataInteger < 70000) {
                result = "6.5w+";
            } else if (dataInteger >= 70000 && dataInteger < 75000) {
                result = "7w+";
            } else if (dataInteger >= 75000 && dataInteger < 80000) {
                result = "7.5w+";
            } else if (dataInteger >= 80000 && dataInteger < 85000) {
                result = "8w+";
            } else if (dataInteger >= 85000 && dataInteger < 90000) {
                result = "8.5w+";
            } else if (dataInteger >= 90000 && dataInteger < 95000) {
                result = "9w+";
            } else if (dataInteger >= 95000 && dataInteger < 100000) {
                result = "9.5w+";
            }

        } else if (dataInteger >= 100000 && dataInteger < 200000) {
            // From 100000 to 199999 the step is 10000, e.g. 156000 gives "15w+" and 199999 gives
            // "19w+".
            if (dataInteger >= 100000 && dataInteger < 110000) {
                result = "10w+";
            } else if (dataInteger >= 110000 && dataInteger < 120000) {
                result = "11w+";
            } else if (dataInteger >= 120000 && dataInteger < 130000) {
                result = "12w+";
            } else if (dataInteger >= 130000 && dataInteger < 140000) {
                result = "13w+";
            } else if (dataInteger >= 140000 && dataInteger < 150000) {
                result = "14w+";
            } else if (dataInteger >= 150000 && dataInteger < 160000) {
                result = "15w+";
            } else if (dataInteger >= 160000 && dataInteger < 170000) {
                result = "16w+";
            } else if (dataInteger >= 170000 && dataInteger < 180000) {
                result = "17w+";
            } else if (dataInteger >= 180000 && dataInteger < 190000) {
                result = "18w+";
            } else if (dataInteger >= 190000 && dataInteger < 200000) {
                result = "19w+";
            }
        } else if (dataInteger >= 200000 && dataInteger < 1000000) {
            // From 200000 to 999999 the step grows to 100000, e.g. 450000 gives "40w+" and 999999
            // gives "90w+".
            if (dataInteger >= 200000 && dataInteger < 300000) {
                result = "20w+";
            } else if (dataInteger >= 300000 && dataInteger < 400000) {
                result = "30w+";
            } else if (dataInteger >= 400000 && dataInteger < 500000) {
                result = "40w+";
            } else if (dataInteger >= 500000 && dataInteger < 600000) {
                result = "50w+";
            } else if (dataInteger >= 600000 && dataInteger < 700000) {
                result = "60w+";
            } else if (dataInteger >= 700000 && dataInteger < 800000) {
                result = "70w+";
            } else if (dataInteger >= 800000 && dataInteger < 900000) {
                result = "80w+";
            } else if (dataInteger >= 900000 && dataInteger < 1000000) {
                result = "90w+";
            }
        } else if (dataInteger >= 1000000) {
            // Every value of one million or more, up to the int limit, collapses to this same
            // label.
            result = "100w+";
        }
        return result;
    }
}
