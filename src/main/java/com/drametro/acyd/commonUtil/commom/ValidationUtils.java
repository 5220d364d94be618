package com.drametro.acyd.commonUtil.commom;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidationUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    /** Null, blank, or the text "null" (what org.json gives for a JSON null). */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    /** A price of 0 counts as not entered. */
    public static boolean isEmpty(double d) {
        return d == 0;
    }

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /** An 18-digit resident ID number with a valid check digit. */
    public static boolean isIDCard(String s) {
        if (s == null || !ID_CARD.matcher(s).matches()) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        return Character.toUpperCase(s.charAt(17)) == ID_CHECKS.charAt(sum % 11);
    }
}
