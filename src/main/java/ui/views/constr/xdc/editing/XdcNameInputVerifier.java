package ui.views.constr.xdc.editing;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import ui.data.common.ParamMgr;

/**
 * Accepts a name for a new constraint object (clock, group) that Tcl can take as it is: empty
 * (name left unset), or not starting with '-' and free of wildcards and Tcl special characters.
 * A refused name turns the field pink.
 */
public class XdcNameInputVerifier extends InputVerifier
{
    /**
     * Wildcards, quotes and characters Tcl treats specially. One occurrence anywhere refuses the
     * name.
     */
    private static final String ms_specialChars = "*?'\";#\\{}$";

    @Override
    public boolean verify(JComponent input)
    {
        if (!(input instanceof JTextComponent))
        {
            // A component that is not a text component is accepted and left unchanged.
            return true;
        }
        boolean isValid = isLegalName(((JTextComponent) input).getText());
        // Accepted names get plain white, not the look-and-feel colour.
        input.setBackground(isValid ? Color.WHITE : Color.pink);
        return isValid;
    }

    /**
     * Whether Tcl can take the name; every non-empty name passes when the parameter
     * netlist.allowTclCreateBadObjNames is set.
     */
    public static boolean isLegalName(String name)
    {
        if (name == null || name.isEmpty())
        {
            return true;
        }
        // The parameter is read on each call, so a change applies from the next check on.
        if (ParamMgr.sharedInstance().getValueAsBool("netlist.allowTclCreateBadObjNames"))
        {
            return true;
        }
        // Tcl would read a leading '-' as an option, e.g. "-clk".
        if (name.startsWith("-"))
        {
            return false;
        }
        for (char c : name.toCharArray())
        {
            if (ms_specialChars.indexOf(c) >= 0)
            {
                return false;
            }
        }
        return true;
    }
}
