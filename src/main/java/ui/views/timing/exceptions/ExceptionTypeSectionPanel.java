/*
 * Builds one report section for a single exception type. buildPanel picks the row count from the
 * clock-group count, the ignored-object count or the exception count, depending on the type and
 * the ignored-objects flag. When that count is positive it returns an
 * ExceptionsConstraintTablePanel. Otherwise it returns an overlay panel that shows a message
 * instead of a table. buildPanel reads only the fields that the constructor stores.
 */
package ui.views.timing.exceptions;

import java.awt.Component;
import java.awt.GridBagLayout;

import ui.data.timing.ExceptionsResults;
import ui.data.timing.ExceptionsResults.ExceptionType;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.views.FloorplanTab;

public class ExceptionTypeSectionPanel extends ReportSectionPanel {
    private FloorplanTab m_fpTab;
    private ExceptionsConstraintTablePanel m_exceptionTypeTablePanel;
    private ExceptionsResults m_exceptionResults;
    private ExceptionType m_exceptionType;
    private boolean m_isIgnoredObjects;

    public ExceptionTypeSectionPanel(FloorplanTab tab, ExceptionsResults exceptionsResults,
                                     String sectionName, ExceptionType exceptionType, boolean isIgnoredObjects) {
        super(tab, sectionName, true);
        m_fpTab = tab;
        m_exceptionResults = exceptionsResults;
        m_exceptionType = exceptionType;
        m_isIgnoredObjects = isIgnoredObjects;
        finishLoading();
        setSectionDisplayName(m_exceptionType.getName());
    }

    @Override
    protected Component buildPanel() {
        int rowCount;
        // Clock groups take their count without regard to m_isIgnoredObjects; the same three-way
        // choice appears in ExceptionsConstraintTableModel.fetchRowCount, so the two stay in step.
        if(m_exceptionType.equals(ExceptionType.CLOCK_GROUPS)) {
            rowCount = m_exceptionResults.getClockGroupsNum();
        } else {
            if(m_isIgnoredObjects) {
                rowCount = m_exceptionResults.getIgnoredObjectNum(m_exceptionType);
            } else {
                rowCount = m_exceptionResults.getExceptionNum(m_exceptionType);
            }
        }
        // A count of zero or less falls through to the message overlay rather than building an
        // empty table.
        if (rowCount > 0) {
        	String tip = "Table";
            return new ExceptionsConstraintTablePanel(m_fpTab, m_exceptionResults, m_exceptionType,
                                                      m_isIgnoredObjects, PAResourceEtoH.ExceptionTypeSectionPanel_TABLE);
        }
        HPanel overlayPanel = new HPanel(new GridBagLayout());
        final HDefaultOverlayable overlay = new HDefaultOverlayable(overlayPanel, true);

        // The type name is lower-cased inside the sentence, and the ignored-objects clause is
        // added only for that variant of the section.
        String msg = "There are no " + m_exceptionType.getName().toLowerCase() + " constraints" +
                     (m_isIgnoredObjects ? " with ignored objects" : "") + " in this design. \n";
        overlay.setOverlayText(msg);
        overlay.setOverlayVisible(true);
        return overlay;
    }
}
