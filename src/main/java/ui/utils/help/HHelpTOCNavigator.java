package ui.utils.help;

import java.net.URL;

import javax.help.HelpModel;
import javax.help.HelpSet;
import javax.help.InvalidNavigatorViewException;
import javax.help.JHelpTOCNavigator;
import javax.help.NavigatorView;
import javax.help.plaf.HelpNavigatorUI;

/**
 * The table of contents navigators.
 */
public class HHelpTOCNavigator extends JHelpTOCNavigator {


    /**
     * Instantiates a new table of content helper navigator.
     *
     * @param nav         {@link javax.help.NavigatorView} object
     */
    public HHelpTOCNavigator(final NavigatorView nav) {
        super(nav);
    }

    /**
     * Instantiates a new table of content helper navigator.
     *
     * @param nav         {@link javax.help.NavigatorView} object
     * @param helpModel   {@link HelpModel} object
     */
    public HHelpTOCNavigator(final NavigatorView nav, final HelpModel helpModel) {
        super(nav, helpModel);
    }


    /**
     * Instantiates a new table of content helper navigator.
     *
     * @param hs           {@link javax.help.HelpSet} contained in the navigator.
     * @param name         Name of the navigator
     * @param mergetype    Merge type
     * @param imageURL     Name of the icon
     * @throws InvalidNavigatorViewException Invalid navigator exception
     */
    public HHelpTOCNavigator(final HelpSet hs,
                             final String name,
                             final String mergetype,
                             final URL imageURL) throws InvalidNavigatorViewException {
        // Creates the navigator for the named view of the help set; the view data is invalid if
        // this throws InvalidNavigatorViewException.
        super(hs, name, mergetype, imageURL);
    }


    /**
     * Gets the UI object that renders this component.
     *
     * @return the HelpNavigatorUI
     */
    @Override
    public HelpNavigatorUI getUI() {
        // return our new HHelpTOCNavigatorUI directly.
        return (HHelpTOCNavigatorUI) ui;
    }

    /**
     * Reset the UI property to a new HHelpTOCNavigatorUI.
     */
    @Override
    public void updateUI() {
        // ensure our HHelpTOCNavigatorUI gets installed (not Sun's!)
        setUI(HHelpTOCNavigatorUI.createUI(this));
        // Invalidates after the UI swap so layout is redone for the new UI.
        invalidate();
    }
}
