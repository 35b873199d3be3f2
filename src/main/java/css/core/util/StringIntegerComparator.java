package css.core.util;

import java.util.Comparator;

/**
 * Orders texts that hold whole numbers, e.g. the index column of a table, by their numbers:
 * "2" before "10".
 */
public class StringIntegerComparator implements Comparator<String>
{
    /**
     * @throws NumberFormatException when a text is not a whole number
     */
    @Override
    public int compare(String first, String second)
    {
        // Integer.compare cannot overflow the way subtracting can. Spaces around the digits are
        // ignored, and "007" equals "7".
        return Integer.compare(Integer.parseInt(first.trim()), Integer.parseInt(second.trim()));
    }
}
