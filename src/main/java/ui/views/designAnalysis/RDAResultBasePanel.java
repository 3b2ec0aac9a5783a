package ui.views.designAnalysis;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.grid.SortableTableModel;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.model.DeviceInfo;
import ui.data.timing.Path;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Design;
import ui.utils.HMathUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * RDA report result base panel
 *
 */
public abstract class RDAResultBasePanel extends ReportSectionPanel implements ActionListener {
    //
    // Members
    //
    protected FloorplanTab m_fpTab;
    protected NumberFormat m_format = HMathUtils.DECIMAL_FORMAT_ONE_DIGIT;
    protected RDAData m_designAnalysisData;
    protected String m_infoMessage;
    
    private HPanel m_panel;
    
    /**
     * Shared by all panels because it is static, and it holds no state of its own.
     */
    public static RDAComparatorContextProvider rdaColumnComparator = new RDAComparatorContextProvider();

    /**
     * Creates a new instance of RDAResultBasePanel
     */
    public RDAResultBasePanel(FloorplanTab fpTab, String sectionName, String displayName, RDAData result) {
        this(fpTab, sectionName, displayName, result, "");
    }
    
    /**
     * Creates a new instance of RDAResultBasePanel
     */
    public RDAResultBasePanel(FloorplanTab fpTab, String sectionName, String displayName, RDAData result, String infoMessage) {
        super(fpTab, sectionName, true);        
        m_fpTab = fpTab;
        m_designAnalysisData = result;
        m_infoMessage = infoMessage;
        // Called last so the fields assigned above are set before loading reads them.
        finishLoading();
    }
    
    protected RDAData getDesignAnalysisData() {
        return m_designAnalysisData;
    }
    
    protected Design getDesign() {
        return m_fpTab.getDesign();
    }
   
    protected DeviceInfo getPart() {
        return m_fpTab.getDesign().getPart();
    }
    
    /**
     * Set the build panel
     * 
     * @param panel
     */
    protected void setBuildPanel(HPanel panel) {
        m_panel = panel;
    }
    
    /**
     * Get the build panel
     * @return 
     */
    protected HPanel getBuildPanel() {
        return m_panel;
    }
    
    /**
     * creates a non editable property field
     * @param panel
     * @param caption
     * @param value
     * @param gridy
     * @param lastComp
     * @return HTextField property panel for report
     */
     protected HTextField createPropertyField(GridPanel panel, String caption, String value, int gridy, boolean lastComp) {
        HTextField tf = panel.createPropertyField(0, gridy, caption, value, lastComp);
        tf.setBorder(SwingUtils.createEmptyBorder());
        tf.setOpaque(false);
        return tf;
     }
    
    /**
     * get the gridpanel for report mode
     * @return the gridpanel to be used for report.
     */
    protected GridPanel getPanel() {
       //create a gidpanel object and set the panel opaque to false 
       GridPanel panel = new GridPanel(null, new Insets(3, 3, 3, 3));
       panel.setOpaque(false);
       return panel; 
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if(cmd.equals("open_timing_report")) {    
            // A timing report opens only when the active selection is a path; any other selection
            // does nothing.
            Selectable s = m_fpTab.getFloorplan().getSelection().getActiveSelectedObject();
            if(s != null &&
               s.getObjectType() == RDISelectableType.PATH) {
                Path path = (Path)s;            
                m_fpTab.getFloorplanTab().getWorkspace().addPathReport(path);
            }
        }
        // Runs for every command, including ones this method does not recognize.
        updateToolbar();
    }
            
    @Override
    public void cleanup() {
        // call parent clean up
        super.cleanup(); // let parent cleanup
        
        // members cleanup
        m_designAnalysisData = null;
        // Data and format are cleared, so they must not be used after cleanup.
        m_format = null;
        
        //clean up the build panel
        if(m_panel != null)
            m_panel.cleanup();
    }
    
    /**
     * Context based comparator provider similar to the grid comparator provider
     * 
     */
    public static class RDAComparatorContextProvider implements SortableTableModel.ColumnComparatorContextProvider{
        // context comparator for columns containing string values
        private static ComparatorContext NATURAL_ORDER_COMPARATOR_CONTEXT = new ComparatorContext("ItemNaturalOrderCompare");
        // context comparator for slack columns
        private static ComparatorContext SLACK_ORDER_COMPARATOR_CONTEXT = new ComparatorContext("ItemSlackOrderCompare");
        
        /**
         * String columns sort in natural order even when the name contains "Slack", because the
         * class is checked first.
         */
        public ComparatorContext getColumnComparatorContext(SortableTableModel tableModel, int column) {
            if(tableModel != null) {
                // use the string natural order comparator  for string texts
                if(tableModel.getColumnClass(column) == String.class) {
                    return NATURAL_ORDER_COMPARATOR_CONTEXT;
                }
                else if(tableModel.getColumnName(column).contains(RDASelectableTableModel.SLACK_COLUMN_NAME)) {
                    return SLACK_ORDER_COMPARATOR_CONTEXT;
                }
            }
            // return the default context
            return ComparatorContext.DEFAULT_CONTEXT;
        }
    }
}
