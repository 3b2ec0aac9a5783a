package ui.data.timing.constr.sdc.wrapper;

import ui.data.timing.constr.sdc.SdcUnsupportedConstrI;

/*
** <PRE>
**  The following is a wrapper for connecting the java object SdcUnsupportedConstrI with its' equivalent native one.
** </PRE>
**
*/
public class SdcUnsupportedWrapperConstr extends SdcWrapperConstrBase implements SdcUnsupportedConstrI
{
    /**
     * Keeps the native pointer so the base-class source, line and command-string queries still
     * work.
     */
    protected SdcUnsupportedWrapperConstr( long cPtr )
    {
        super( cPtr );
    }

    @Override
    public String getCmdName()
    {
        // An unsupported command has no command name of its own, so an empty string is returned.
        return "";
    }
}
