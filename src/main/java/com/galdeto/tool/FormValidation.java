/*
 * Static checks for form input: phone, email, password, pay password, identity card, name, capital
 * letters and digits, each false for null. The mobile, email, card and name checks trim
 * surrounding spaces before matching. The password, pay password, capital-letter and digit checks
 * match the text as given, so a stray space makes them fail. count and containsEmoji scan
 * characters one at a time, for length limits and for rejecting emoji.
 */
package com.galdeto.tool;

import java.util.regex.Pattern;

/**
 * Checks of what users type into forms.
 */
public class FormValidation {

    /**
     * Eleven digits in all: a 1, then a digit from 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The local part allows letters, digits and _.+-, and the domain is dot-separated labels
     * ending in a label of at least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 6-16 characters of letters and digits, with at least one of each. */
    private static final Pattern PWD = Pattern.compile("^(?![0-9]+$)(?![A-Za-z]+$)[0-9A-Za-z]{6,16}$");
    /** The pay password is six digits. */
    private static final Pattern PAY_PWD = Pattern.compile("^\\d{6}$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");
    private static final Pattern UPPER_LETTERS = Pattern.compile("^[A-Z]+$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    /**
     * Weights are applied in order to the first 17 digits of an 18-character number, and
     * ID_CHECK_CODES maps the weighted sum modulo 11 to the expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * For example, abc123 passes, while 123456 fails for being all digits and abcdef fails for
     * being all letters.
     */
    public static boolean isPwd(String password) {
        return password != null && PWD.matcher(password).matches();
    }

    public static boolean payPassword(String password) {
        return password != null && PAY_PWD.matcher(password).matches();
    }

    /**
     * Format of a mainland identity card number: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isCardID(String cardId) {
        return cardId != null && ID_CARD.matcher(cardId.trim()).matches();
    }

    /**
     * Identity card number; an 18-character number must also carry the right check character.
     */
    public static boolean isShenfenzheng(String idNumber) {
        if (!isCardID(idNumber)) {
            return false;
        }
        String id = idNumber.trim().toUpperCase();
        // The 15-digit form has no check character, so passing the format check is enough.
        if (id.length() == 15) {
            return true;
        }
        // For example, a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X;
        // the earlier toUpperCase lets a lowercase x match.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return id.charAt(17) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * Chinese characters, letters and digits only.
     */
    public static boolean isName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }

    /**
     * Capital letters only, as in a passport name ("ZHANG").
     */
    public static boolean isDx(String text) {
        return text != null && UPPER_LETTERS.matcher(text).matches();
    }

    public static boolean isNum(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * Display length of the text: a Chinese character counts two, any other character one.
     */
    public static int count(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // For example, two Latin letters followed by one Chinese character count 1 + 1 + 2 =
            // 4, and digits and punctuation count one each.
            length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return length;
    }

    /**
     * True when the text holds an emoji or another character outside the basic plane.
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Either half of a surrogate pair marks a character outside the basic plane, and the
            // U+2600 to U+27BF range adds symbols that lie inside it. The loop returns at the
            // first hit, and empty text gives false.
            if (Character.isSurrogate(c) || (c >= '\u2600' && c <= '\u27bf')) {
                return true;
            }
        }
        return false;
    }
}
