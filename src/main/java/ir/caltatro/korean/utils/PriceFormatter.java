package ir.caltatro.korean.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceFormatter {
    /**
     * Matches only runs of four or more ASCII digits. Without UNICODE_CHARACTER_CLASS, \d matches
     * no Persian digits.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d{4,}");

    /**
     * Groups the digits of every number in the text by thousands: "Gold - 25000 $" gives
     * "Gold - 25,000 $".
     */
    public static CharSequence format(String text) {
        Matcher matcher = NUMBER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // Locale.US keeps the comma whatever the device locale. A run over 19 digits overflows
            // long and throws.
            matcher.appendReplacement(result, String.format(Locale.US, "%,d", Long.parseLong(matcher.group())));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
