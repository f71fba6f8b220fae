/*
 * Both checks return false for null. Otherwise the whole string must match, because
 * Pattern.matches tests the full input.
 */
package com.rennorix.qingtingmeeting.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、邮箱
 */
public class ValidationUtils {

    //11位手机号，1开头，第二位3-9
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    private static final String REGEX_EMAIL = "^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    public static boolean checkMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean checkEmail(String email) {
        return email != null && Pattern.matches(REGEX_EMAIL, email);
    }
}
