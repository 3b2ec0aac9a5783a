package ui.views.genericreports;

import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Base of a section of a generic report: the section shows one element of the report (its HTML
 * text or its table) in a titled pane; subclasses build the element's component.
 */
public abstract class GenericReportBasePanel extends ReportSectionPanel
{
    protected ProjectTab m_projectTab;
    /** The titled pane holding the element's component. */
    protected HTitledPanel m_topPane;

    private GenericReportData m_genericReportData;
    /**
     * Native handle of the report element; 0 means none, and hasContent is then false.
     */
    private long m_rptGuiElement;

    public GenericReportBasePanel(ProjectTab projectTab, String sectionName, String displayName, GenericReportData grd, long rptGuiElement)
    {
        // Built lazily, so buildPanel can read the fields set below.
        super(projectTab, sectionName, displayName, true);
        m_projectTab = projectTab;
        m_genericReportData = grd;
        m_rptGuiElement = rptGuiElement;
        // Made before the panel is built, so the table panels can merge their commands into it.
        m_toolBar = createToolbar();
        // Builds the panel now that the fields are set; buildPanel must return an HTitledPanel or
        // the cast below throws ClassCastException.
        finishLoading();
        m_topPane = (HTitledPanel) m_mainComp;
    }

    @Override
    protected HToolBar createToolbar()
    {
        // Returns the toolbar already made, so the one built in the constructor is kept when the
        // base class asks again.
        return m_toolBar != null ? m_toolBar : new HToolBar(PAViews.GENERIC_REPORTS_RESULTS, m_baseTab);
    }

    protected GenericReportData getGenericReportData()
    {
        return m_genericReportData;
    }

    protected long getRptGuiElement()
    {
        return m_rptGuiElement;
    }

    /**
     * Whether the element has something to show: HTML text, or a table with columns.
     */
    public boolean hasContent()
    {
        if (m_genericReportData == null || m_rptGuiElement == 0)
        {
            return false;
        }
        if (m_genericReportData.isHtmlType(m_rptGuiElement))
        {
            // Empty HTML text counts as no content.
            return !m_genericReportData.getHtmlContents(m_rptGuiElement).isEmpty();
        }
        if (m_genericReportData.isTableType(m_rptGuiElement))
        {
            // A table without columns counts as no content.
            return m_genericReportData.getTableColumnCount(m_rptGuiElement) > 0;
        }
        return false;
    }

    @Override
    public void cleanup()
    {
        // The base class is cleaned first; the element is then dropped so hasContent returns false
        // afterwards.
        super.cleanup();
        m_genericReportData = null;
        m_rptGuiElement = 0;
    }
}
