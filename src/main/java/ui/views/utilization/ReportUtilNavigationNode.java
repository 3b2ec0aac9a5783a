/*
 * Navigation tree node that carries a section's used and available counts for display and for
 * filtering; toString gives the section display name.
 */
package ui.views.utilization;

import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.views.estimation.EstimationUtils;

class ReportUtilNavigationNode extends ReportNavigationTreeNode {
    /**
     * -1 marks counts never supplied, as with the one-argument constructor; such a node is never
     * hidden by the used-is-zero filter in ReportUtilTab.
     */
    private int m_available = -1;
    private float m_used = -1;

    public ReportUtilNavigationNode(ReportSectionInfo info) {
        super(info, true);
    }

    public ReportUtilNavigationNode(ReportSectionInfo info, float used, int available) {
        super(info, true);

        m_available = available;
        m_used = used;
    }

    public int getAvailable() {
        return m_available;
    }

    public float getUsed() {
        return m_used;
    }

    public float getPercentUsed() {
        return EstimationUtils.getAvailableRatio(getUsed(), getAvailable());
    }

    @Override
    public String toString() {
        return getSectionDisplayName();
    }
}
