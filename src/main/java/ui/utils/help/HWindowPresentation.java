package ui.utils.help;

import java.awt.Window;

import javax.help.HelpSet;
import javax.help.WindowPresentation;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Help window presentation that can follow a change of look and feel. Its window holds an
 * {@link HHelp}, as the look and feel's help UI ({@link HHelpUI}) works on that one only.
 */
public class HWindowPresentation extends WindowPresentation {

    private JFrame m_frame;

    public HWindowPresentation(HelpSet hs) {
        super(hs);
    }

    @Override
    public synchronized void createHelpWindow() {
        // The frame is made once and reused, so its title and size are taken only at the first
        // creation.
        if (m_frame == null) {
            m_frame = new JFrame(getTitle());
            m_frame.getContentPane().add(new HHelp(getHelpModel(), null, getHelpSetPresentation()));
            m_frame.setSize(getSize());
        }
    }

    @Override
    public Window getHelpWindow() {
        return m_frame;
    }

    @Override
    public void setDisplayed(boolean b) {
        // Only showing creates the window; hiding before the first show does nothing.
        if (b) {
            createHelpWindow();
        }
        if (m_frame != null) {
            m_frame.setVisible(b);
        }
    }

    @Override
    public boolean isDisplayed() {
        return m_frame != null && m_frame.isVisible();
    }

    /** Updates the UI of the help window, when it exists, to the current look and feel. */
    public void updateUI() {
        // Before the first show there is no window, so this does nothing; the window made later
        // gets the current look and feel then.
        Window w = getHelpWindow();
        if (w != null) {
            SwingUtilities.updateComponentTreeUI(w);
        }
    }
}
