package ui.utils.help;

import javax.help.JHelpContentViewer;
import javax.help.TextHelpModel;
import javax.help.plaf.HelpContentViewerUI;

/**
 * Swaps in HHelpContentViewerUI through updateUI; getUI casts to that type.
 */
public class HHelpContentViewer extends JHelpContentViewer {
    /**
     * Creates a HelpContentViewer.
     */
    public HHelpContentViewer(TextHelpModel model) {
        super(model);
    }


    @Override
    public HelpContentViewerUI getUI() {
        // return our new HHelpContentViewerUI directly.
        return (HHelpContentViewerUI) ui;
    }

    @Override
    public void updateUI() {
        // ensure our HHelpContentViewerUI gets installed (not Sun's!)
        setUI(HHelpContentViewerUI.createUI(this));
        invalidate();
    }
}
