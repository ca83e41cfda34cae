package app.util;

/**
 * Filter for text the user typed (comments, posts, titles): null becomes empty and blanks at
 * both ends, full-width ones included, are removed. Text that is only blanks comes back empty.
 */
public class TextTrimmer {

    private TextTrimmer() {
    }

    public static String trim(String text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && isBlank(text.charAt(start))) {
            start++;
        }
        while (end > start && isBlank(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    private static boolean isBlank(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
