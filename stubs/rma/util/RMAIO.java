package rma.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Stand-in for the host program's text formatting helpers, with the two members this library calls.
 */
public class RMAIO
{
    /**
     * The time in the given zone (the default zone when none is given), in the given pattern.
     */
    public static String formatDate(long millis, String pattern, TimeZone tz)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (tz != null)
        {
            format.setTimeZone(tz);
        }
        return format.format(new Date(millis));
    }

    /**
     * The number as text for a report.
     */
    public static String toTable(int value)
    {
        return Integer.toString(value);
    }
}
