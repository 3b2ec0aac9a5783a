package ui.views.constr.xdc.editing;

/**
 * Text field of the shifts (in ns) applied to the three edges of a generated clock: three
 * numbers, possibly negative or fractional, separated by spaces or commas, or nothing.
 */
public class GeneratedClockEdgeShiftListTextField extends GeneratedClockEdgeListTextField
{
    public GeneratedClockEdgeShiftListTextField()
    {
        super();
    }

    @Override
    protected boolean isValidText(String text)
    {
        String[] values = splitValues(text != null ? text : "");
        if (values.length == 0)
        {
            return true;
        }
        if (values.length != ms_valueCount)
        {
            return false;
        }
        // Shifts need no order or sign: "0 -2.5 1.5" passes. Only the count and the number format
        // are checked.
        for (String value : values)
        {
            try
            {
                Double.parseDouble(value);
            }
            catch (NumberFormatException e)
            {
                return false;
            }
        }
        return true;
    }
}
