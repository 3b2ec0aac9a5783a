/*
 * Configures a split pane for reports that shows a gripper, lays out proportionally, offers
 * one-touch expand only without the upgraded look and feel, and uses the report divider.
 */
package ui.utils.swing.navigablereport;

import com.jidesoft.swing.JideSplitPaneDivider;

import ui.utils.HSystem;
import ui.utils.jide.HSplitPane;
import ui.utils.lnf.HSyntheticaReportSplitPaneDivider;
import ui.utils.swing.SwingUtils;

public class ReportSplitPane extends HSplitPane
{
    public ReportSplitPane() {
        this(HORIZONTAL_SPLIT);
    }

    public ReportSplitPane(int newOrientation) {
        super(newOrientation);
    }


    @Override
    protected void init() {
        super.init();

        // Setup default values for report split pane
        setShowGripper(true);
        setProportionalLayout(true);
        setOneTouchExpandable(!HSystem.upgradeLookAndFeel());

        // Increase the divider size to accommodate its margins.
        setDividerSize(getDividerSize() + SwingUtils.scaleSize(1.0F));
    }

    @Override
    protected JideSplitPaneDivider createSplitPaneDivider() {
        return new HSyntheticaReportSplitPaneDivider(this);
    }
}
