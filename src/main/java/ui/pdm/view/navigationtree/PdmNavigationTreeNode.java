/*
 * Tree node for a PDM report section that carries a tooltip, a text suffix and a severity. The
 * suffix and severity setters call the model's nodeChanged, so views update. The node's text is
 * the section display name.
 */
package ui.pdm.view.navigationtree;

import ui.pdm.protobuf.PDM;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;

@SuppressWarnings("serial")
public class PdmNavigationTreeNode extends ReportNavigationTreeNode {

    /**
     * Must be non-null, because the constructor's setSuffix and setSeverity calls already use it.
     */
    private ReportNavigationTreeModel       m_model;
    private String                          m_suffix;
    private String                          m_toolTip;
    private PDM.PdmSeverity                 m_severity;

    public PdmNavigationTreeNode(
            final ReportSectionInfo info,
            final boolean isAllowsChildren, 
            final ReportNavigationTreeModel model,
            final String toolTip,
            final String suffix,
            final PDM.PdmSeverity severity) {
        
        super(info, isAllowsChildren);
        
        m_model = model;
        m_toolTip = toolTip;
        setSuffix(suffix);
        setSeverity(severity);
    }
    
    public String getSuffix() {
        return m_suffix;
    }

    public String getToolTip() {
        return m_toolTip;
    }

    public void setSuffix(final String suffix) {
        m_suffix = suffix;
        // The model is notified even when the suffix has not changed.
        m_model.nodeChanged(this);
    }

    public PDM.PdmSeverity getSeverity() {
        return m_severity;
    }

    public void setSeverity(final PDM.PdmSeverity severity) {
        // Because && binds before ||, this returns early when going from null to NONE or when the
        // value is unchanged. A node built with NONE therefore keeps a null severity, so the
        // renderer gives it the dummy icon and the failing filter hides it.
        if (m_severity == null && severity == PDM.PdmSeverity.NONE || m_severity == severity) {
            return;
        }
        m_severity = severity;
        m_model.nodeChanged(this);
    }

    @Override
    public String toString() {
        return getSectionDisplayName();
    }
    
}
