package ui.views.summary.dashboard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import ui.PABaseTab;
import ui.data.experiment.ExpRun;
import ui.data.summary.DashboardData;
import ui.dlg.design.launch.LaunchRunsDialog;
import ui.frmwork.event.HEventListener;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.views.summary.ProjectDashboardView;

/**
 * Base for dashboard gadget bodies. Subclasses implement update() and record in m_usedReports and
 * m_usedStats what they showed, which getDescription() reads back.
 */
public abstract class ProjectDashboardContentPanel extends HPanel implements HEventListener {
    protected final int MINIMUM_WIDTH = 300;
    protected final int MINIMUM_HEIGHT = 400;
    protected final int DEFAULT_HEIGHT = 60;
    protected ProjectDashboardView m_owner;
    protected String m_key;
    protected ProjectDashboardGadgetConfiguration m_gadgetConfiguration;
    protected DashboardData m_dashboardData;
    protected HashSet<ProjectDashboardGadgetConfiguration.ReportConfig> m_usedReports;
    protected HashSet<String> m_usedStats;
    
    /**
     * Constructor 
     */
    public ProjectDashboardContentPanel(ProjectDashboardView owner, String key, DashboardData dashboardData, ProjectDashboardGadgetConfiguration gadgetConfiguration) {
        m_owner = owner;
        m_key = key;
        m_dashboardData = dashboardData;
        m_gadgetConfiguration = gadgetConfiguration;
        setLayout(new BorderLayout());
        m_usedReports = new HashSet<>();
        m_usedStats = new HashSet<>();
    }
    
    /**
     * Method update
     * Updates the gadget w.r.t. updated data/gadgetConfiguration
     */
    protected abstract void update();
    
    /**
     * Method getTitle
     * @return <T> A String (gadget type) to show as the title of gadget
     */
    public String getTitle() {
        return m_gadgetConfiguration.getGadgetType().getName();
    }
    
    /**
     * Method update
     * @param dashboardData <T> The updated dashboard data
     */
    public void update(DashboardData dashboardData) {
        m_dashboardData = dashboardData;
        //Perform usual update
        update();
    }
    
    /**
     * Method update
     * @param gadgetConfiguration <T> A ProjectDashboardGadgetConfiguration object
     */
    public void update(ProjectDashboardGadgetConfiguration gadgetConfiguration) {
        m_gadgetConfiguration = gadgetConfiguration;
        //Perform usual update
        update();
    }
    
    /**
     * Method getDescription
     * @return A String (gadget description) to show as a description of gadget
     */
    public String getDescription() {
        // Joins run, stage and statistic with ", " and leaves out any that are not uniform. With
        // one run "impl_1", mixed stages and one stat "WNS" the result is "impl_1, WNS". With no
        // used reports it is "" or only the stat.
        String desc = "";        
        String runTag = getRunsTag();
        if (Strings.isValid(runTag)) {
            desc += runTag;            
        }
        String stageTag = getStagesTag();
        if (Strings.isValid(stageTag)) {
            desc += ((Strings.isValid(desc)) ? ", " : "") + stageTag;            
        }         
        // A statistic is named only when exactly one was used. Two or more give no stat tag.
        if (m_usedStats.size() == 1) {
            desc += ((Strings.isValid(desc)) ? ", " : "") + m_usedStats.iterator().next();            
        }      
        return desc;
    }
    
    /**
     * Method getRunsTag
     * Generate tag for the run names
     * @return Uniform run names if any  else blank string
     */
    private String getRunsTag() {
        // Returns early once a second distinct run name shows up, because the tag only exists when
        // every used report shares one run.
        HashSet<String> runs = new HashSet<>();
        for (ProjectDashboardGadgetConfiguration.ReportConfig reportConfig : m_usedReports) {
            runs.add(reportConfig.getRunName());
            if (runs.size() > 1) {
                return "";
            }
        }
        if (runs.size() == 1) {
            return runs.iterator().next();
        }
        return "";
    }
    
    /**
     * Method getStagesTag
     * Generate tag for the stage names
     * @return Uniform stage names if any else puts a blank string
     */
    private String getStagesTag() {
        //Do not add stage tag for the active synthesis run
        HashSet<String> stages = new HashSet<>();
        // The active synthesis run gets no stage tag even when all its reports share one stage.
        // This check comes before the loop, so m_usedReports is not read in that case.
        if (m_gadgetConfiguration.getRunInfo().isActiveRun() && m_gadgetConfiguration.getRunInfo().getRunType().equals(ProjectDashboard.RunType.SYNTH)) {
            return "";
        }
        for (ProjectDashboardGadgetConfiguration.ReportConfig reportConfig : m_usedReports) {
            stages.add(reportConfig.getStageName());
            if (stages.size() > 1) {
                return "";
            }
        } 
        if (stages.size() == 1) {
            return ProjectDashboard.RunStep.getPrettyName(stages.iterator().next());
        }        
        return "";
    }
    
    /**
     * Method refresh
     * Refreshes the display data
     */
    public void refresh() {
        update();
    }
    
    /**
     * Method getBaseTab
     * @return <T> Base tab
     */
    public PABaseTab getBaseTab() {
        // The cast assumes the owner view always sits in a PABaseTab. Any other tab type throws
        // ClassCastException here.
        return (PABaseTab)m_owner.getBaseTab();
    }
    
    /**
     * Method getProject
     * @return <T> Project 
     */
    public Project getProject() {
        return getBaseTab().getProject();
    }
    
    /**
     * Creates an overlay container with the "data unavailable" message
     * @return
     */
    protected JPanel createOverlayPanel() {
        JPanel container = HDefaultOverlayable.createContainer();          
        HMultilinePanel label = HDefaultOverlayable.createLabel("Data for selected statistics unavailable/hidden");    
        container.add(label, BorderLayout.CENTER);
        return container;
    }  
    
    /**
     * Method getAction
     * Returns an action which launches a run dialog for the given project tab
     * @param runs <T> Selected runs
     * @return
     */
    protected Action getAction(final ProjectTab projectTab, final ArrayList<ExpRun> runs) {
        // The tab and run list are captured when the action is built. Later changes to the same
        // list object are seen when the dialog opens.
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                LaunchRunsDialog dlg = new LaunchRunsDialog(projectTab, runs);
                dlg.showDialog();
            }
        };
    }
    
    /**
     * Hands wheel scrolling on to the enclosing scroll pane once the inner pane sits at its top or
     * bottom, so a nested gadget does not trap the wheel.
     */
    public static class ProjectDashboardMouseWheelListener implements MouseWheelListener {
        private JScrollBar m_bar;
        private int m_previousValue = 0;
        private JScrollPane m_parentScrollPane;
        private JScrollPane m_scrollPane;
        
        /**
         * Method getParentScrollPane
         * @return Parent JScrollPane
         */
        private JScrollPane getParentScrollPane() {
            // Searched once and cached. If no JScrollPane ancestor exists, the loop stops on null
            // and the null is cached too, so the search runs again on the next call.
            if (m_parentScrollPane == null) {
                Component parent = m_scrollPane.getParent();
                for (; !(parent instanceof JScrollPane); parent = parent.getParent()) {
                    if (parent == null) {
                        break;
                    }
                }
                m_parentScrollPane = (JScrollPane)parent;
            }
            return m_parentScrollPane;
        }
        
        /**
         * Constructor 
         */
        public ProjectDashboardMouseWheelListener(JScrollPane scrollPane) {
            m_scrollPane = scrollPane;
            m_bar = m_scrollPane.getVerticalScrollBar();
        }
        
        /**
         * Method mouseWheelMoved
         * Invoked when the mouse wheel is rotated.
         * @param e <T> The event to be processed
         */
        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            //Get the parent scroll pane of the scrollPane
            JScrollPane parent = getParentScrollPane();
            //If the parent scrollpane exists then
            if (parent != null) {
                // A negative rotation scrolls up. The event is passed on only if the bar was
                // already at the edge on the previous event as well. So the wheel tick that first
                // reaches the edge stops there, and only the next tick moves the parent.
                if (e.getWheelRotation() < 0) {
                    //If the scroll is on the first track
                    if (m_bar.getValue() == 0 && m_previousValue == 0) {
                        //Scroll up for parent panel            
                        parent.dispatchEvent(cloneEvent(e));
                    }        
                } else {
                    //If the scroll is on the last track
                    if (m_bar.getValue() == getMax() && m_previousValue == getMax()) {
                        //Scroll down for parent panel            
                        parent.dispatchEvent(cloneEvent(e));
                    }
                } 
                //Update last value
                m_previousValue = m_bar.getValue();
            } else {
                // With no parent scroll pane there is nothing to hand off to, so the listener
                // removes itself. Later wheel events are never handled here again.
                m_scrollPane.removeMouseWheelListener(this);
            }
        }  
        
        /**
         * Method getMax
         * Calculated the actual max value
         * @return
         */
        private int getMax() {
            // The highest reachable value is maximum minus the thumb extent. For example, maximum
            // 500 with visible 200 gives 300, the value at the bottom.
            return m_bar.getMaximum() - m_bar.getVisibleAmount();
        }
        
        /**
         * Private method to clone mouse wheel event
         * @param e
         * @return <T> A cloned MouseWheelEvent
         */
        private MouseWheelEvent cloneEvent(MouseWheelEvent e) {
            // Resends the event with the parent as its source and fixed coordinates (1,1), so the
            // parent scrolls no matter where the pointer is over the child.
            return new MouseWheelEvent(getParentScrollPane(),
                e.getID(),
                e.getWhen(),
                e.getModifiers(),
                1, // Fixed x position
                1, // Fixed y position
                e.getClickCount(),
                false, // Never toggle the popup
                e.getScrollType(),
                e.getScrollAmount(),
                e.getWheelRotation());
        }
    }
}
