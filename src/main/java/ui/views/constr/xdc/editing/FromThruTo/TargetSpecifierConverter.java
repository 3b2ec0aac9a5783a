package ui.views.constr.xdc.editing.FromThruTo;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

import ui.data.timing.constr.sdc.RiseFall;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/**
 * TargetSpecifierConverter - object converter for the TargetSpecifier object type
 *  Implements toString(), supportToString(), fromString(), and supportFromString().
 */
public class TargetSpecifierConverter implements ObjectConverter
{
    /*
     * (non-Javadoc)
     * @see com.jidesoft.converter.ObjectConverter#toString(java.lang.Object, com.jidesoft.converter.ConverterContext)
     */
    @Override
    public String toString(Object object, ConverterContext context)
    {
        // A null value gives null rather than an empty string; any other value uses its own
        // toString.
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
        // Text that does not parse gives null here, and the branches below make sure a non-null
        // specifier is always returned.
        TargetSpecifier specifier = TargetSpecifier.fromString(string);
        if (specifier == null)
        {
            // string could not be parsed; create a TargetSpecifier with an empty target and both transitions
            specifier = new TargetSpecifier(null, RiseFall.BOTH);
        }
        else if (specifier.getTransition() == RiseFall.UNSPECIFIED)
        {
            // if transition is not specified, assume both transitions
            specifier.setTransition(RiseFall.BOTH);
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
