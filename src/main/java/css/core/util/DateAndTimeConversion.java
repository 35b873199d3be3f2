package css.core.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts the device's date and time, seconds since 1970, to and from the date (yyyy-MM-dd)
 * and the time (HH:mm:ss) of the local time zone.
 */
public final class DateAndTimeConversion
{
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm:ss";

    private DateAndTimeConversion()
    {
    }

    /**
     * @param epoch seconds since 1970
     * @return its date, yyyy-MM-dd
     */
    public static String getDate(long epoch)
    {
        // Seconds times 1000 give the milliseconds Date takes. A new SimpleDateFormat per call
        // because the class is not thread-safe; it uses the default time zone.
        return new SimpleDateFormat(DATE_FORMAT).format(new Date(epoch * 1000));
    }

    /**
     * @param epoch seconds since 1970
     * @return its time of day, HH:mm:ss
     */
    public static String getTime(long epoch)
    {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(epoch * 1000));
    }

    /**
     * @param date a date, yyyy-MM-dd
     * @param time a time of day, HH:mm:ss
     * @return the seconds since 1970
     * @throws ParseException when the date or the time is not valid
     */
    public static long getEpoch(String date, String time) throws ParseException
    {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT);
        // Strict parsing rejects out-of-range fields such as month 13 or hour 25 instead of
        // rolling them over.
        format.setLenient(false);
        String text = date.trim() + " " + time.trim();
        ParsePosition position = new ParsePosition(0);
        Date parsed = format.parse(text, position);
        // Parsing with a ParsePosition returns null instead of throwing, and may stop early; the
        // index check rejects trailing text such as "12:00:00x".
        if (parsed == null || position.getIndex() != text.length())
        {
            // The error index is -1 when the parse succeeded but text was left over.
            throw new ParseException(text, position.getErrorIndex());
        }
        // Milliseconds are cut to whole seconds.
        return parsed.getTime() / 1000;
    }
}
