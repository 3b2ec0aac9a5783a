/*
 * Lays out a graph panel supplied by a subclass above a property table for FlexmlData, in a
 * vertical split pane. The view can also show the graph alone. Whether the table is shown is kept
 * in a user preference that every instance shares. The constructor builds the split layout first
 * and then applies the stored preference through showInfoPanel.
 */
package ui.frank.report.flexml.helper;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ui.frank.model.flexml.FlexmlData;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankReportView;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public abstract class FlexmlView extends FrankReportView
                implements ZoomSupport,
                        SelectAreaSupport,
                        FitSelectionSupport,
                        FitHighlightSupport {
    
    /**
     * The data shown by the property table in the lower pane.
     */
    private final FlexmlData m_data;
    private HSplitPane m_splitPane;
    /**
     * Wraps the graph with a one-pixel bottom border and forms the upper pane of the split.
     */
    private JPanel m_diagPanel;
    
    public FlexmlView(FrankReport report, FlexmlData data){
        super(report);
        m_data = data;
        createPanel();
        // The preference defaults to false, so the table stays hidden until a user turns it on.
        showInfoPanel(getShowTablePreference());
    }
    
    protected void createPanel() {
        // Flexml table can be displayed below the graph (orientation is vertical swing JSplitPane)
        m_splitPane = new HSplitPane(JSplitPane.VERTICAL_SPLIT);
        m_diagPanel = new JPanel(new BorderLayout());
        m_diagPanel.setBorder(SwingUtils.createMatteBorder(0, 0, 1, 0, HColorUtils.getSyntheticaThinBorderColor()));
        JPanel graphView = getGraphView();
        m_diagPanel.add(graphView, BorderLayout.CENTER);
        m_splitPane.add(m_diagPanel);
        m_splitPane.add(createTableView());
        m_splitPane.setShowGripper(true);
        m_splitPane.setProportionalLayout(true);
        // 0.7 gives the graph 70% of the split height and the table the other 30%.
        double[] proportions = {0.7};
        m_splitPane.setProportions(proportions);        
        add(m_splitPane, BorderLayout.CENTER);
    }
    
    private JComponent createTableView() {
        return new FlexmlPropertyView(m_data);
    }
    
    public abstract ZoomSupport getGraphZoomSupport();
        
    protected abstract JPanel getGraphView();
    
    // Shows the graph with the property table below it, or the graph alone
    public void showInfoPanel(boolean enable) {
        // The preference is written before the layout changes, so isShowingInfoPanel and views
        // opened later follow this choice.
        setShowTablePreference(enable);
        if(enable) {
            // The graph is put back into the upper pane because the hide branch placed it directly
            // in this view, and Swing allows a component only one parent.
            m_diagPanel.add(getGraphView());
            add(m_splitPane);
        } else {
            remove(m_splitPane);
            add(getGraphView());
        }
        m_splitPane.repaint();
        // Adding and removing children needs a revalidate before the new layout takes effect.
        revalidate();
    }
    
    private boolean getShowTablePreference() {
        return UserPreferences.sharedInstance().getPreference("FLEXML_GRAPH_REPORT_SHOW_TABLE", false);
    }
    
    private void setShowTablePreference(boolean enable) {
        UserPreferences.sharedInstance().setPreference("FLEXML_GRAPH_REPORT_SHOW_TABLE", enable);
    }
    
    /**
     * This reads the shared preference rather than this view's current layout.
     */
    public boolean isShowingInfoPanel() {
        return getShowTablePreference();
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
    }
}
