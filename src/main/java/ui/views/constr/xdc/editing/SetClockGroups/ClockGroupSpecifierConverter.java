package ui.views.constr.xdc.editing.SetClockGroups;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

/**
 * ClockGroupSpecifierConverter - object converter for the ClockGroupSpecifier object type
 *  Implements toString(), supportToString(), fromString(), and supportFromString().
 */
public class ClockGroupSpecifierConverter implements ObjectConverter
{
    /*
     * (non-Javadoc)
     * @see com.jidesoft.converter.ObjectConverter#toString(java.lang.Object, com.jidesoft.converter.ConverterContext)
     */
    @Override
    public String toString(Object object, ConverterContext context)
    {
        // A null value gives null; otherwise the group's toString is used, which gives an empty
        // string for an invalid target.
        return object == null ? null : object.toString();
    }

    /*
     * supportToString - conversion to a string is always supported
     */
    public boolean supportToString(Object object, ConverterContext context)
    {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.jidesoft.converter.ObjectConverter#fromString(java.lang.String, com.jidesoft.converter.ConverterContext)
     */
    @Override
    public Object fromString(String string, ConverterContext context)
    {
        // Text that does not parse turns into a group with a null target, so the result is never
        // null.
        ClockGroupSpecifier specifier = ClockGroupSpecifier.fromString(string);
        if (specifier == null)
        {
            // string could not be parsed; create a ClockGroupSpecifier with an empty target
            specifier = new ClockGroupSpecifier(null);
        }

        return specifier;
    }

    /*
     * supportFromString - conversion from a string is always supported
     */
    public boolean supportFromString(String string, ConverterContext context)
    {
        return true;
    }

}
