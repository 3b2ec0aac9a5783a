/*
 * Builds the key-statistics section at the top of the timing summary report: buildPanel lays out
 * one bordered sub-grid each for setup, hold and pulse width, plus a bold constraints-met message,
 * all read from the metadata strings passed to the constructor. createSubPanel fetches each
 * statistic through TimingSummaryUtils, shows the worst slack as a link wired to the caller's
 * TimingResultSwitch, and shows the total slack and endpoint counts as labels, painting negative
 * or failing values red. While building, it latches m_isFailing, which isFailing() later reports
 * to the owner.
 */
package ui.frank.report.build.timing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.timing.TimingSumIctResult;
import ui.data.timing.constr.sdc.SetupHold;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.views.BaseTab;
import ui.views.timing.TimingReportUtils;

/** Panel to handle key summary statistics to be shown
 * at the top of the Timing Summary Report
 */
public class TimingSumStatsSectionPanel extends ReportSectionPanel
{
    protected HTitledPanel m_titledPanel;
    private TimingReportUtils.TimingResultSwitch m_callback;
    /**
     * Latched to true by createSubPanel when setup TNS, hold WHS or pulse-width WPWS is negative;
     * nothing resets it, so one failing section is enough to make the whole panel report failure.
     */
    private boolean m_isFailing = false;
    /**
     * Lines of the form key=value; TimingSummaryUtils scans them for the first entry that starts
     * with a statistic's key followed by '='.
     */
    private List<String> m_metadata;

    public TimingSumStatsSectionPanel(BaseTab base,
            List<String> metadata,
            String title,
            TimingReportUtils.TimingResultSwitch callback)
    {
        super(base, title, true);
        // Both fields are stored before finishLoading(), since buildPanel and createSubPanel read
        // m_callback and m_metadata.
        m_callback = callback;
        m_metadata = metadata;
        finishLoading();
    }

    @Override
    protected Component buildPanel() {
        ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();

        // A white viewport with no border lets the scroll area blend with the white, non-opaque
        // grid inside it.
        gridScrollPanel.getScrollPane().getViewport().setBackground(Color.white);
        gridScrollPanel.getScrollPane().setBorder(SwingUtils.createEmptyBorder());

        GridPanel panel = gridScrollPanel.getGridPanel();
        panel.setOpaque(false);
        panel.setBackground(Color.WHITE);

        // The sections are built in setup, hold, pulse-width order, and each call may set
        // m_isFailing as a side effect.
        JPanel subPanel = createSubPanel(SetupHold.SETUP);
        panel.addComponent(0, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 1.0, subPanel);

        subPanel = createSubPanel(SetupHold.HOLD);
        panel.addComponent(1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 1.0, subPanel);

        subPanel = createSubPanel(SetupHold.CSL);
        panel.addComponent(2, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 1.0, subPanel);

        // The message comes from the constraintsMetMsg entry, which has no units, so a missing
        // entry leaves the label blank.
        JLabel label = new HLabel(
            TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.CONSTRAINTS_MET_MESSAGE, m_metadata)
        );
        label.setFont(label.getFont().deriveFont(Font.BOLD));

        panel.addComponent(0, 1, 4, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, 0.0, label);

        return gridScrollPanel;
    }


    /**
     * Returns a grid with four rows for the given section: worst slack as a clickable link, total
     * slack, failing endpoint count and total endpoint count, with gridy advanced after every row
     * but the last. CSL selects the pulse-width statistics; any other SetupHold value returns a
     * grid with no border and no rows.
     */
    private JPanel createSubPanel(SetupHold type) {
        GridPanel gp = new GridPanel(null, new Insets(3, 3, 3, 3));
        gp.setOpaque(false);

        String value;
        HResource pr = null;
        boolean hasIt, showNA, showInf, isFailing;
        int intValue;
        JLabel label2;
        int gridy = 0;

        switch(type) {
            case SETUP:
                gp.setBorder(new HTitledBorder("Setup"));
                gp.createLabel(0, gridy, "Worst Negative Slack (WNS): ");
                value = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.SETUP_WORST_SLACK, m_metadata);
                hasIt = Strings.isValid(value);
                // getValue appends the unit, so an entry wns=-0.250 becomes "-0.250 ns" and its
                // leading minus marks the slack as failing; for setup this only colors the link,
                // while m_isFailing is taken from TNS below.
                isFailing = value.startsWith("-");
                showNA = false;
                showInf = false;
                // The link receives the section type, the displayed value and m_callback, so
                // clicking it reports back to the owner of this panel; pr is still null here and
                // showNA and showInf are false.
                gp.addComponent(1, gridy++, TimingReportUtils.createSlackLink(hasIt, showNA, showInf, isFailing, type, value, pr, m_callback, ""), false);

                gp.createLabel(0, gridy, "Total Negative Slack (TNS): ");
                value = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.SETUP_TOTAL_SLACK, m_metadata);
                isFailing = value.startsWith("-");
                if (isFailing) {
                    m_isFailing = true;
                }
                label2 = gp.createLabel(1, gridy++, value, false);
                setLabelColor(label2, isFailing);

                // The count entry must hold a plain integer: a missing key yields an empty string
                // from getValue, and Integer.valueOf then throws NumberFormatException out of
                // panel building. For example setupErrCnt=3 gives 3, which createEndpointsLabels
                // shows in red.
                intValue = Integer.valueOf(TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.SETUP_FAILING_ENDPOINTS, m_metadata));
                createEndpointsLabels(gp, gridy++, hasIt, showNA, showInf, intValue);

                intValue = Integer.valueOf(TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.SETUP_TOTAL_ENDPOINTS, m_metadata));
                // Last row, so gridy is not advanced.
                createTotalEndpointsLabels(gp, gridy, hasIt, showNA, showInf, intValue);
            break;

            case HOLD:
                gp.setBorder(new HTitledBorder("Hold"));

                gp.createLabel(0, gridy, "Worst Hold Slack (WHS): ");
                value = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.HOLD_WORST_SLACK, m_metadata);
                hasIt = Strings.isValid(value);
                // For hold the failing flag comes from the worst slack (WHS), not from the total
                // as in the setup section.
                isFailing = value.startsWith("-");
                if (isFailing) {
                    m_isFailing = true;
                }
                showNA = false;
                showInf = false;
                gp.addComponent(1, gridy++, TimingReportUtils.createSlackLink(hasIt, showNA, showInf, isFailing, type, value, pr, m_callback, ""), false);

                gp.createLabel(0, gridy, "Total Hold Slack (THS): ");
                value = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.HOLD_TOTAL_SLACK, m_metadata);
                isFailing = value.startsWith("-");
                label2 = gp.createLabel(1, gridy++, value, false);
                setLabelColor(label2, isFailing);

                intValue = Integer.valueOf(TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.HOLD_FAILING_ENDPOINTS, m_metadata));
                createEndpointsLabels(gp, gridy++, hasIt, showNA, showInf, intValue);

                intValue = Integer.valueOf(TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.HOLD_TOTAL_ENDPOINTS, m_metadata));
                createTotalEndpointsLabels(gp, gridy, hasIt, showNA, showInf, intValue);
            break;

            case CSL:
                gp.setBorder(new HTitledBorder("Pulse Width"));

                gp.createLabel(0, gridy, "Worst Pulse Width Slack (WPWS): ");
                value = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.PULSEWIDTH_WORST_SLACK, m_metadata);
                hasIt = Strings.isValid(value);
                isFailing = value.startsWith("-");
                if (isFailing) {
                    m_isFailing = true;
                }
                showNA = false;
                showInf = false;
                gp.addComponent(1, gridy++, TimingReportUtils.createSlackLink(hasIt, showNA, showInf, isFailing, type, value, pr, m_callback, ""), false);

                gp.createLabel(0, gridy, "Total Pulse Width Negative Slack (TPWS): ");
                value = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.PULSEWIDTH_TOTAL_SLACK, m_metadata);
                isFailing = value.startsWith("-");
                label2 = gp.createLabel(1, gridy++, value, false);
                setLabelColor(label2, isFailing);

                intValue = Integer.valueOf(TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.PULSEWIDTH_FAILING_ENDPOINTS, m_metadata));
                createEndpointsLabels(gp, gridy++, hasIt, showNA, showInf, intValue);

                intValue = Integer.valueOf(TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.PULSEWIDTH_TOTAL_ENDPOINTS, m_metadata));
                createTotalEndpointsLabels(gp, gridy, hasIt, showNA, showInf, intValue);
            break;

            default:
        }

        return gp;
    }

    /**
     * Only ever sets red; a passing value keeps the label's default color.
     */
    private static void setLabelColor(JLabel label, boolean isFailing) {
        if (isFailing) {
            label.setForeground(Color.red);
        }
    }

    /**
     * Adds the failing-endpoint row at gridy. The count is replaced by VALUE_NA only when the
     * statistic was not analyzed and showNA is set. It turns red only for an analyzed statistic
     * with at least one failing endpoint, so a count of 0 keeps the default color.
     */
    private static void createEndpointsLabels(GridPanel gp, int gridy, boolean wasAnalyzed, boolean showNA, boolean showInf, int errorCount) {
        gp.createLabel(0, gridy, "Number of Failing Endpoints: ");
        String count = String.valueOf(errorCount);
        if (!wasAnalyzed && showNA) {
            count = TimingSumIctResult.VALUE_NA;
        }

        JLabel label1 = gp.createLabel(1, gridy, count, false);
        setLabelColor(label1, wasAnalyzed && errorCount > 0);
    }

    /**
     * Works like createEndpointsLabels but for the total endpoint count, and the value is never
     * colored.
     */
    private static void createTotalEndpointsLabels(GridPanel gp, int gridy, boolean wasAnalyzed, boolean showNA, boolean showInf, int totalCount) {
        gp.createLabel(0, gridy, "Total Number of Endpoints: ");
        String count = String.valueOf(totalCount);
        if (!wasAnalyzed && showNA) {
            count = TimingSumIctResult.VALUE_NA;
        }
        gp.createLabel(1, gridy, count, false);
    }

    /**
     * Meaningful only after the sections are built, since m_isFailing is set only inside
     * createSubPanel.
     */
    public boolean isFailing() {
        return m_isFailing;
    }

    @Override
    public void cleanup() {
        // Drops the callback reference before the superclass cleanup so the panel no longer holds
        // its owner's TimingResultSwitch.
        m_callback = null;
        m_titledPanel = null;
        super.cleanup();
    }
}
