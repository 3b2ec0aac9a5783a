/*
 * A table-of-contents view whose navigator is an HHelpTOCNavigator; both constructors pass their
 * arguments straight to TOCView.
 */
package ui.utils.help;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Locale;

import javax.help.HelpModel;
import javax.help.HelpSet;
import javax.help.TOCView;

public class HTOCView extends TOCView
{

    public HTOCView(HelpSet helpSet, String s, String s1, Hashtable hashtable)
    {
        super(helpSet, s, s1, hashtable);
    }

    public HTOCView(HelpSet helpSet, String s, String s1, Locale locale, Hashtable hashtable)
    {
        super(helpSet, s, s1, locale, hashtable);
    }

    /**
     * Each call builds a new navigator bound to this view and the given model.
     */
    public Component createNavigator(HelpModel helpModel)
    {
        return new HHelpTOCNavigator(this, helpModel);
    }    

}
