/*
 * Sorts a login string into an email, mobile number or plain account label, and checks username
 * length, first letter and password strength with regular expressions. classify tests the email
 * pattern before the mobile pattern, so each value gets exactly one of the three labels.
 */
package app.util;

import java.util.regex.Pattern;

public class AccountValidator {

    public static String classify(String value) {
        // A null value is caught inside isEmail and gives false there, but isMobile then throws a
        // NullPointerException.
        if (isEmail(value)) {
            return "user_email";
        } else if (isMobile(value)) {
            return "user_mobile";
        } else {
            return "user_account";
        }
    }

    public static boolean isEmail(String input) {
        boolean result = false;
        try {
            result = Pattern.compile("\\w+@\\w+(\\.\\w{2,3})*\\.\\w{2,3}")
                    .matcher(input).matches();
        } catch (Exception e) {
        }
        return result;

    }

    public static boolean isUsernameLengthValid(String email) {
        String[] names = email.split("@");
        return (names != null && names.length >= 2 && names[0].length() >= 6
                && names[0].length() <= 18);
    }

    public static boolean isMobile(String input) {
        // Exactly 11 digits: 1, then one of 3/4/5/7/8/9, then nine more, as in "13812345678".
        return input.matches("1[345789]\\d{9}");
    }

    public static boolean startsWithLetter(String uname) {
        boolean result;
        try {
            // Only ASCII letters count; an empty or null name throws inside the try and yields
            // false.
            result = Pattern.compile("[a-zA-Z]").matcher("" + uname.charAt(0))
                    .matches();
        } catch (Exception e) {
            return false;
        }
        if (!result) {
            return false;
        }
        return true;

    }

    public static boolean isStrongPassword(String password) {
        // Needs 8 to 20 characters with no whitespace and at least one uppercase letter, one
        // lowercase letter, one digit, and one underscore or non-word character.
        return password
                .matches("^(?=.*?[A-Z])(?=(.*[a-z]){1,})(?=(.*[\\d]){1,})(?=(.*[_\\W]){1,})(?!.*\\s).{8,20}$");
    }

}
