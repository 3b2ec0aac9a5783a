package ui.utils.help;

import java.awt.Graphics;
import java.util.Vector;

import javax.help.HelpHistoryModel;
import javax.help.HelpSet;
import javax.help.JHelp;
import javax.help.TextHelpModel;
import javax.help.plaf.HelpUI;

import ui.utils.swing.graphics.HGraphicsUtils;

class HHelp extends JHelp {

    public HHelp(TextHelpModel model,
            HelpHistoryModel history,
            HelpSet.Presentation hsPres) {
        super(model, history, hsPres);
        // re-initialise what the base constructor set up (content viewer
        // and navigators, see setupNavigators method).
        this.navigators = new Vector<>();
        this.navDisplayed = true;
        // Must be assigned before setModel and setupNavigators so those calls act on this viewer.
        contentViewer = new HHelpContentViewer(model);

        setModel(model);
        if (model != null) {
            setupNavigators();
        }
        // Installs HHelpUI; getUI casts to that type and would fail if another UI were in place.
        updateUI();
    }


    @Override
    public HelpUI getUI() {
        // return our new HHelpUI directly.
        return (HHelpUI) ui;
    }

    @Override
    public void updateUI() {
        setUI(HHelpUI.createUI(this));
        invalidate();
    }

    @Override
    public void paint(Graphics g) {
        // Turns on text anti-aliasing before the base class paints the help content.
        HGraphicsUtils.setTextAntiAliasing(g, true);
        super.paint(g);
    }

    /**
     * Set up the JHelpNavigator objects associated with this
     * HHelp object.
     */
    @Override
    protected void setupNavigators() {
        // only delegate to base class.
        super.setupNavigators();
    }

}
