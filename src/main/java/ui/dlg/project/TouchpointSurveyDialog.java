package ui.dlg.project;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.help.HTouchpointSurvey;
import ui.views.task.PlanAheadTab;

/**
 * Offers the touchpoint survey after the n-th successful bitstream generation; it is shown when
 * made. Yes opens the survey; "Don't show again" stores the current product version in the
 * preference that the alerts settings page reads, which suppresses the offer for this version.
 */
public class TouchpointSurveyDialog
{
    /**
     * This preference stores a product version string, not a boolean; the offer is suppressed only
     * for the version stored.
     */
    private static final String SHOW_PREF = "SHOW_TOUCHPOINT_SURVEY_BITGEN";

    /**
     * The constructor shows a modal dialog and acts on the answer. With a null tab the box has no
     * parent and the survey is never opened.
     */
    public TouchpointSurveyDialog(PlanAheadTab tab, int numSuccessfulRuns)
    {
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.add(new JLabel("<html>You have generated " + numSuccessfulRuns + " bitstreams successfully.<br>"
            + "Would you like to take a short survey about your experience?</html>"), BorderLayout.CENTER);
        JCheckBox dontShow = new JCheckBox("Don't show this again");
        panel.add(dontShow, BorderLayout.SOUTH);

        // With no custom options, the box shows the standard Yes/No buttons. Any answer other than
        // Yes, including closing the window, skips the survey.
        int answer = HOptionPane.showOptionDialog(tab != null ? tab.getTopLevelFrame() : null, panel, "Touchpoint Survey",
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        // The preference is stored whatever the answer, as long as the box is checked.
        if (dontShow.isSelected())
            UserPreferences.sharedInstance().setPreference(SHOW_PREF, HSystem.getEnvUtils().getProductVersion());
        if (answer == JOptionPane.YES_OPTION && tab != null)
            new HTouchpointSurvey(tab).run();
    }
}
