package ui.dlg.ced.custom;

/**
 * Helpers of the platform clocks table of the custom example design pages.
 */
public class CEDPlatformClocksWidget
{
    /**
     * The clock id typed in a String cell as an int: a number (surrounding blanks ignored), an
     * Integer as is, and 0 for anything else.
     */
    public static int getInt(Object value)
    {
        // Numbers are checked before null. A Long or Double is cut by intValue, so 3.7 gives 3.
        if (value instanceof Number)
            return ((Number) value).intValue();
        if (value == null)
            return 0;
        try
        {
            // " 12 " gives 12. "12.5" or "abc" fail to parse and give 0 through the catch.
            return Integer.parseInt(value.toString().trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
