/*
 * Builds and fills the property tabs for one selected timing Path: a general summary, TCL
 * properties from the superclass, a report table, tables of cells, nets and net segments, and the
 * options of the run that produced the path. createPropertyPanels builds the widgets once with no
 * path data. initPropertyPanels then stores the path and fills each tab, and skips the options tab
 * when the path has no TimingResults. The getPanel, getPanelTitle, getPanelResource and
 * getNumOfPanels overrides map the index constants to those tabs. The Targets group recovers the
 * -from, -through and -to values by parsing the stored report command string with parseException.
 */
package ui.views.properties.timingpath;

import com.jidesoft.grid.HierarchicalTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.timing.Path;
import ui.data.timing.PathElement;
import ui.data.timing.ReportTimingParams;
import ui.data.timing.TimingResults;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.dlg.device.view.floorplan.table.NetSegmentTablePanel;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.dlg.timing.ReportTimingDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.floorplan.NetSegment;

/**
 * The class that holds a property panels for one 
 * selected path.
 */
public class PathPropPanels extends PAPropertyPanels {
    
    // The implicit indexes of panels
    private static final int GENERAL_PANEL      = 0;
    /**
     * Index 1 has no case in getPanel, getPanelTitle or getPanelResource in this class, so those
     * calls fall through to the superclass versions for this index.
     */
    private static final int TCL_PROPERTIES_PANEL   = 1;
    private static final int REPORT_PANEL       = 2;
    private static final int INSTANCES_PANEL    = 3;
    private static final int NETS_PANEL         = 4;
    private static final int NET_SEGMENTS_PANEL = 5;
    /**
     * This must stay the highest index, because getNumOfPanels hides the options tab by returning
     * NUM_OF_PANELS - 1, and that only removes this index while it is last.
     */
    private static final int OPTIONS_PANEL      = 6;

    /**
     * Must equal the count of indexes above, 0 to 6; getNumOfPanels returns it when the path has
     * timing results.
     */
    private static final int NUM_OF_PANELS = 7;
    
    // Number of fields to allow for showing of -through points
    private static final int NUM_THRU_FIELDS = 20;
    
    // Format to show Numbers
    private static final DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("0.000");
    // The timing path shown
    private Path m_path;
    
    // Format to show Numbers
    private DecimalFormat m_delayFormatter = new DecimalFormat();
    
    // Panels for the different parts of the ui
    private ScrollableGridPanel m_generalPanel;
    private PathReportTableView m_reportView;
    private InstanceTablePanel m_instancesPanel;
    private NetSegmentTablePanel m_netSegementsPanel;
    private NetTablePanel m_netsPanel;
    private JPanel m_optionsPanel;

    // Fields for general panel
    private HTextField m_numInstancesTF;
    private HTextField m_numNetsTF;
    private HTextField m_numNetSegmentsTF;
    private HTextField m_nameTF;
    private JLabel m_constrLabel;
    private HTextField m_constrField;
    /**
     * The source and the destination each get a label and a field in the same grid cell;
     * initGeneralPanel shows the label when the path element has a selectable object, and
     * otherwise shows the grey field with the textual proxy name.
     */
    private PathElementLabel m_srcNameLabel;
    private PathElementLabel m_destNameLabel;
    private HTextField m_srcNameField;
    private HTextField m_destNameField;
    private HTextField m_srcClkNameField;
    private HTextField m_destClkNameField;
    private HTextField m_slackField;
    private HTextField m_delayField;
    private HTextField m_logicDelayField;
    private HTextField m_netDelayPercentField;
    
    
    // Fields for options panel
    private HTextField m_resNameField;
    private DelayOptionsGroupPanel m_delayOptionsGrpPanel;
    private GridPanel m_reportOptionsGrpPanel;
    private HTextField m_reportFormatField;
    private HTextField m_unconstrainedField;
    private HTextField m_sortByField;
    private HTextField m_pathDelayTypeField;
    private HTextField m_numPathsField;
    private HTextField m_numWorstField;
    /**
     * Kept as a field so initReportOptionsGroupPanel can retitle this row to "Number of paths per
     * group" when the sort code is 1.
     */
    private HLabel m_numPathsLabel;
    private HTextField m_numDigitsField;
    /**
     * The slack threshold labels are kept along with their fields so that both can be hidden when
     * the threshold equals its default.
     */
    private HLabel m_slackGreaterThanLabel;
    private HTextField m_slackGreaterThanField;
    private HLabel m_slackLessThanLabel;
    private HTextField m_slackLessThanField;
    private GridPanel m_advancedGrpPanel;
    private HTextField m_inputPinsField;
    private GridPanel m_targetsGrpPanel;
    private HTextField m_fromField;
    /**
     * These are parallel lists of NUM_THRU_FIELDS entries; the label and the field at the same
     * index form one Through row of the Targets group.
     */
    private ArrayList<HLabel> m_thruLabels;
    private ArrayList<HTextField> m_thruFields;
    private HTextField m_toField;
    
    /**
     * Create the path property panels
     */
    public PathPropPanels(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
        // The formatter starts at three fraction digits; initGeneralPanel later resets the digit
        // count for each path from the report's significant digits.
        m_delayFormatter.setMinimumFractionDigits(3);
        m_delayFormatter.setMaximumFractionDigits(3);
    }
   
    /**
     * Parse the command line of a report_timing command for the options:
     *  -from  "the source of the run"
     *  -through (one or more)  "the through point or points"
     *  -to  "the destination point"
     * An example input is:
     *  "instance/pin -through pin -through [net,blah] -to inst/pin"
     *  type: 0 => -from, 1 => -through, 2 => -to
     */
    public static ArrayList<String> parseException(String cmdStr, int type) {
        // Collects every value that follows the chosen option, in command order, and never returns
        // an empty list.
        ArrayList<String> values = new ArrayList<String>();
        String option = "";
        // Any type other than 0, 1 or 2 leaves option empty, so no scan happens and only the
        // default value is returned.
        switch (type) {
            case 0:
                option = "-from";
                break;
            case 1:
                option = "-through";
                break;
            case 2:
                option = "-to";
                break;
         }
        if (!option.isEmpty()) {
            // Each pass cuts cmdStr so it starts just after the option it found, so the next pass
            // finds the next occurrence and the loop ends once none remain; repeated -through
            // options therefore yield one value each.
            while (cmdStr.contains(option)) {
                String endOption = " -";
                // The +1 skips the single space expected between the option name and its value.
                int start = cmdStr.indexOf(option) + option.length() + 1;
                String optValue = cmdStr.substring(start);
                // A bracketed value such as [net,blah] may contain spaces, so it ends only at "]
                // -" and not at the first " -".
                if (optValue.charAt(0) == '[') {
                    endOption = "]" + endOption;
                }
                // Trace for "-through [net,blah] -to inst/pin": optValue is "[net,blah] -to
                // inst/pin", endOption is "] -", end is 9 and substring(0, 10) gives "[net,blah]".
                // When no later option follows, end is -1 and the whole remainder is kept, as with
                // "inst/pin" after -to.
                int end = optValue.indexOf(endOption);
                if (end >= 0) {
                    optValue = optValue.substring(0, end + 1);
                }
                values.add(optValue);
                cmdStr = cmdStr.substring(start);
            }
        }
        
        // With no match, the single default from ReportTimingDialog.defaultException() is
        // returned, so callers can use get(0) without checking the size.
        if (values.isEmpty()) {
            values.add(ReportTimingDialog.defaultException());
        }
        
        return values;
    }
    
    /**
     * Get index of default panel
     */
    public static int getDefaultPanel( ) {
        // Returns the Report tab index, 2, rather than the General tab.
        return REPORT_PANEL;
    }

    /**
     * Create the property panels
     */
    @Override
    public void createPropertyPanels() {
        
        // Builds every widget once with no path data; the init methods fill them for each selected
        // path, so each create method must run before its matching init method.
        createGeneralPanel();
        // The value 1 is passed unchanged to the inherited createTclPropertiesPanel.
        int TCLNameDisable = 1;
        createTclPropertiesPanel(TCLNameDisable);
        // Simple panels that just display a table
        createReportPanel();
        createInstancesPanel();
        createNetsPanel();
        createNetSegmentsPanel();
        
        // The options panel
        createOptionsPanel();
       }


    /**
     * Initialize all the property panels for the selected timing path
     */

    @Override
    public void initPropertyPanels(Selectable object) {
        // The cast throws ClassCastException for any Selectable that is not a Path. The path is
        // stored first because every init method below reads m_path.
        m_path = (Path)object;
        initNetlist(m_path);

        createPanels(); 
        
        initGeneralPanel();
        initTclPropertiesPanel(m_path);
        initReportPanel();
        initInstancesPanel();
        initNetsPanel();
        initNetSegmentsPanel();
            // The options tab is filled only when the path carries TimingResults; getNumOfPanels
            // leaves that tab out of the count in the same case.
            if (m_path.getResults() != null) {
                initOptionsPanel();
            }
    }
    
    
    /////////////////////////////////////////////////////////////////////////
    //
    // General Panel
    //
    /////////////////////////////////////////////////////////////////////////
    /**
     * Create the panel that displays the general information for the
     * selected Timing Path.
     * 
     */
    private void createGeneralPanel() {
        
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        int gridy = 0;
        String tip = "";
        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
        // The constraint label is created on its own so initGeneralPanel can hide it together with
        // the field when the path has no valid constraint name.
        m_constrLabel = gp.createLabel(0, gridy, "Constraint: ");
        tip = "Constraint";
        m_constrField = gp.createPropertyField(1, gridy++, null, "", false);
        //=== Source Name field ===
        gp.createLabel(0, gridy, "Source: ");
        m_srcNameLabel = new  PathElementLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_srcNameLabel, false);
        tip = "Source";
        // This field takes column 1 of the same row as m_srcNameLabel; only one of the two is
        // visible at a time.
        m_srcNameField = gp.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_SOURCE, false, false);
        // Only shown when the source has no selectable element
        m_srcNameField.setVisible(false);

        // Grey sets the textual fallback name apart from the selectable element label that
        // normally takes this cell.
        m_srcNameField.setForeground(Color.GRAY);
        
        //=== Destination Name field ===
        gp.createLabel(0, gridy, "Destination: ");
        m_destNameLabel = new  PathElementLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_destNameLabel, false);
        tip = "Destination";
        m_destNameField = gp.createTextField(1, gridy++, null, "", 
                                             PAResourceOtoP.PathPropPanels_DESTINATION, false, false);
        // Only shown when the destination has no selectable element
        m_destNameField.setVisible(false);
        m_destNameField.setForeground(Color.GRAY);
        
        m_srcClkNameField = gp.createPropertyField(0, gridy++, "Source clock: ", "", false);
        m_destClkNameField = gp.createPropertyField(0, gridy++, "Destination clock: ", "", false);
        m_slackField = gp.createPropertyField(0, gridy++, "Slack: ", "", false);
        m_delayField = gp.createPropertyField(0, gridy++, "Total delay: ", "", false);
        m_logicDelayField = gp.createPropertyField(0, gridy++, "Logic delay: ", "", false);
        m_netDelayPercentField = gp.createPropertyField(0, gridy++, "Net %: ", "", false);

        m_numInstancesTF = gp.createPropertyField(0, gridy++, "Number of cells: ", "", false);
        m_numNetsTF = gp.createPropertyField(0, gridy++, "Number of nets: ", "", false);
        // The last row leaves gridy unchanged because nothing follows it.
        m_numNetSegmentsTF = gp.createPropertyField(0, gridy, "Number of net segments: ", "", false);

    }
    
    /**
     * Initialize all fields in the General Panel with appropriate values
     */
    private void initGeneralPanel() {
        
        // With no path, the method returns early and leaves every field as it was.
        if (m_path == null) {
            return;
        }
        
        m_nameTF.setText(m_path.getSelectableName(null));
        
        String constr = m_path.getConstraintName();
        boolean constrValid = Strings.isValid(constr);
        // When the constraint name fails Strings.isValid, the field text is left unchanged and
        // both the label and the field are hidden.
        if (constrValid) {
            m_constrField.setText(constr);
        }
        m_constrLabel.setVisible(constrValid);
        m_constrField.setVisible(constrValid);

        PathElement sourceElement = m_path.getSourceElement();
        PathElement destElement = m_path.getDestElement();
        // The element label is used only when the element exists and has a selectable object;
        // otherwise the path's textual proxy name fills the plain field, so a missing endpoint
        // still shows a name.
        if (sourceElement != null && sourceElement.getSelectable() != null) {
            m_srcNameLabel.setVisible(true);
            m_srcNameField.setVisible(false);
            m_srcNameLabel.init(sourceElement);
        } else {
            // Use the textual name
            m_srcNameLabel.setVisible(false);
            m_srcNameField.setVisible(true);
            m_srcNameField.setText(m_path.getSourceTextualProxyName());
        }
        if (destElement != null && destElement.getSelectable() != null) {
            m_destNameLabel.setVisible(true);
            m_destNameField.setVisible(false);
            m_destNameLabel.init(destElement);
        } else {
            // Use the textual name
            m_destNameLabel.setVisible(false);
            m_destNameField.setVisible(true);
            m_destNameField.setText(m_path.getDestTextualProxyName());
        }
        String srcClockName = m_path.getSrcClockName();
        // The transition is appended in parentheses only when both the clock name and the
        // transition are non-empty, e.g. clock "clk" with transition "rise" shows "clk (rise)". A
        // null clock name is passed to setText as it is.
        if (srcClockName != null && srcClockName.length() > 0) {
            String tr = m_path.getSrcClockTransition();
            if (tr != null && tr.length() > 0) {
                srcClockName = srcClockName + " (" + tr + ")";
            }
        }
        m_srcClkNameField.setText(srcClockName);
        String destClockName = m_path.getDestClockName();
        if (destClockName != null && destClockName.length() > 0) {
            String tr = m_path.getDestClockTransition();
            if (tr != null && tr.length() > 0) {
                destClockName = destClockName + " (" + tr + ")";
            }
        }
        m_destClkNameField.setText(destClockName);
        // Defaults to three fraction digits when the path has no TimingResults; otherwise the
        // report's significant digits are used, so the delays match the report's precision.
        int sigDigits = 3;
        if (m_path.getResults() != null) {
          sigDigits = m_path.getResults().getReportParams().getSignificantDigits();         
        }
        m_delayFormatter.setMinimumFractionDigits(sigDigits);
        m_delayFormatter.setMaximumFractionDigits(sigDigits);
        // Minimum and maximum digits are equal, so values are both rounded and padded; with 3
        // digits, 1.23456 shows as "1.235" and 2 shows as "2.000".
        String value = m_delayFormatter.format(m_path.getDataPathDelay());
        m_delayField.setText(value);     
        /////////////////
        value = m_delayFormatter.format(m_path.getLogicDelay());
        m_logicDelayField.setText(value);
        /////////////////
        m_delayFormatter.setMinimumFractionDigits(1);
        m_delayFormatter.setMaximumFractionDigits(1);
        value = m_delayFormatter.format(m_path.getNetDelayPercent());
        m_netDelayPercentField.setText(value);
        m_delayFormatter.setMinimumFractionDigits(sigDigits);
        m_delayFormatter.setMaximumFractionDigits(sigDigits);
        
        // The slack passes through floatValue, so it is formatted at float precision.
        double slack = m_path.getSlack().floatValue();
        value = m_delayFormatter.format(slack);
        m_slackField.setText(value);
        
        // Negative slack is shown in red; otherwise the delay field's colour is copied back, which
        // clears any red left by a path shown earlier in these reused widgets.
        if (slack < 0) {
            m_slackField.setForeground(Color.red);
        } else {
          m_slackField.setForeground(m_delayField.getForeground());
        }
        
    }
    
    
    /**
     * Create the panel for viewing the instances of the path
     */
    private void createInstancesPanel() {
        m_instancesPanel = new InstanceTablePanel(m_projTab, true, false, false, true);
        m_instancesPanel.setParentComponent(m_parent);
    }
    
    /**
     * Initialize the instances panel
     */
    private void initInstancesPanel() {
        ArrayList<Instance> instances = m_path.getAllInstances();
        // Cells come from the project netlist, while the nets below use m_ahNetlist and the net
        // segments use getNetlist(). Each General count is the size of the same list its table
        // shows.
        m_instancesPanel.initTable(m_projTab.getNetlist(), null, instances.iterator());
        m_numInstancesTF.setText(Integer.valueOf(instances.size()), true);
    }
    
    
    /**
     * Create the panel for viewing the nets of the path
     */
    private void createNetsPanel() {
        m_netsPanel = new NetTablePanel(m_projTab, true, false, true, true);
        m_netsPanel.setParentComponent(m_parent);
    }
    
    /**
     * Initialize the nets panel
     */
    private void initNetsPanel() {
        ArrayList<AHNet> nets = m_path.getAllNets();
        m_netsPanel.initTable(m_ahNetlist, null, nets.iterator());
        m_numNetsTF.setText(Integer.valueOf(nets.size()), true);
    }
    
    
    /**
     * Create the panel for viewing the net segments of the path
     */
    private void createNetSegmentsPanel() {
        m_netSegementsPanel = new NetSegmentTablePanel(m_projTab);
        m_netSegementsPanel.setParentComponent(m_parent);
    }
    
    /**
     * Initialize the net segments panel
     */
    private void initNetSegmentsPanel() {
        // The netlist from getNetlist() is passed to the path to get its segments, and the General
        // tab shows the size of that list.
        ArrayList<NetSegment> netSegments = m_path.getAllNetSegments(getNetlist());
        m_netSegementsPanel.initTable(netSegments.iterator());
        m_numNetSegmentsTF.setText(Integer.valueOf(netSegments.size()), true);
    }
    

    /**
     * Create the panel for the report
     */
    private void createReportPanel() {
        m_reportView = new PathReportTableView(m_projTab);
        // showPath runs here with whatever m_path holds at creation, and runs again in
        // initReportPanel for each newly selected path.
        m_reportView.showPath(m_path);
        m_reportView.setParentComponent(m_parent);
    }
    
    /**
     * Initialize the report panel
     */
    private void initReportPanel() {
        m_reportView.showPath(m_path);
    }
 
    /**
     * Create the options panel to show all the options set by the 
     * report path command
     */
    private void createOptionsPanel() {
        // The grid is added to a BorderLayout panel with no constraint, so it goes to the centre
        // and fills the tab.
        ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();
        GridPanel gp = gridScrollPanel.getGridPanel();
        m_optionsPanel = new JPanel(new BorderLayout());
        m_optionsPanel.add(gridScrollPanel);
        
        int gridy = 0;

        // The results name text field
        m_resNameField = gp.createPropertyField(0, gridy, "Results name: ", "", false);
        // A gap in column 2 pads the first row. Each group panel below spans two columns, anchored
        // at the line start with no fill and zero weight, so groups keep their natural width.
        gp.addGap(2, gridy++);
        
        // Top-to-bottom order of the groups: report options, advanced, delay options, targets.
        createReportOptionsGroupPanel();
        gp.addComponent(0, gridy++, 2, GridBagConstraints.LINE_START, 
                                     GridBagConstraints.NONE, 0.0, m_reportOptionsGrpPanel);        
        createAdvancedGroupPanel();
        gp.addComponent(0, gridy++, 2, GridBagConstraints.LINE_START, 
                                     GridBagConstraints.NONE, 0.0, m_advancedGrpPanel);  
        createDelayOptionsGroupPanel();
        gp.addComponent(0, gridy++, 2, GridBagConstraints.LINE_START, 
                        GridBagConstraints.NONE, 0.0, m_delayOptionsGrpPanel);
        createTargetsGroupPanel();
        gp.addComponent(0, gridy, 2, GridBagConstraints.LINE_START, 
                GridBagConstraints.NONE, 0.0, m_targetsGrpPanel);
        
    }

    /**
     * Create delay options panel.
     */
    private void createDelayOptionsGroupPanel() {
        m_delayOptionsGrpPanel = new DelayOptionsGroupPanel();
    }

    /**
     * Create group panel displaying targets (from, through, to) of 
     * report_timing, report_timing TCL command.
     */
    private void createTargetsGroupPanel() {
        m_targetsGrpPanel = new GridPanel();
        m_targetsGrpPanel.setBorder(new HTitledBorder("Targets"));
        int gridy = 0;
        m_targetsGrpPanel.createLabel(0, gridy, "From: ");
        String tip = "From";
        m_fromField = m_targetsGrpPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_FROM, false, false);
        
        m_thruLabels = new ArrayList<HLabel>();
        m_thruFields = new ArrayList<HTextField>();
        // All NUM_THRU_FIELDS Through rows are built up front, one grid row each, because a
        // command may carry several -through options; initTargetsGroupPanel hides the unused ones.
        for (int i = 0; i < NUM_THRU_FIELDS; i++) {
            m_thruLabels.add(m_targetsGrpPanel.createLabel(0, gridy, "Through: "));
            tip = "Through";
            m_thruFields.add(m_targetsGrpPanel.createTextField(1, gridy++, null, "", 
                    PAResourceOtoP.PathPropPanels_THROUGH, false, false));
        }
        m_targetsGrpPanel.createLabel(0, gridy, "To: ");
        tip = "To";
        // From takes row 0 and the Through rows take rows 1 to 20, so To lands on row
        // NUM_THRU_FIELDS + 1, which is 21.
        m_toField = m_targetsGrpPanel.createTextField(1, gridy, null, "", PAResourceOtoP.PathPropPanels_TO, false, false);
        
    }
    /**
     * Create the report options group panel
     */
    private void createReportOptionsGroupPanel() {
        
        m_reportOptionsGrpPanel = new GridPanel();
        m_reportOptionsGrpPanel.setBorder(SwingUtils.createTitledBorder("Report Options"));

        int gridy = 0;
        
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Path delay type: ");
        String tip = "Path delay type";
        m_pathDelayTypeField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_PATH_DELAY_TYPE, false, false);
        
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Path report format: ");
        tip = "Path report format";
        m_reportFormatField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_PATH_REPORT_FORMAT, false, false);
        
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Report unconstrained paths: ",
                null, null);
        tip = "Report unconstrained paths";
        m_unconstrainedField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_REPORT_UNCONSTRAINED_PATHS, false, false);
            
        m_numPathsLabel = m_reportOptionsGrpPanel.createLabel(0, gridy, "Maximum number of paths: ");
        tip = "Maximum number of paths";
        m_numPathsField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_MAXIMUM_NUMBER_OF_PATHS, false, false);

        m_reportOptionsGrpPanel.createLabel(0, gridy, "Number of paths per endpoint: ");
        tip = "Number of paths per endpoint";
        m_numWorstField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_NUMBER_OF_PATHS_PER_ENDPOINT, false, false);
        
        tip = "Display paths with slack greater than the specified value.";
        m_slackGreaterThanLabel = m_reportOptionsGrpPanel.createLabel(0, gridy, "Display paths with slack greater than: ");
        m_slackGreaterThanField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_DISPLAY_PATHS_WITH_SLACK_GREATER_THAN, false, false);
            
        tip = "Display paths with slack less than the specified value.";
        m_slackLessThanLabel = m_reportOptionsGrpPanel.createLabel(0, gridy, "Display paths with slack less than: ");
        m_slackLessThanField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_DISPLAY_PATHS_WITH_SLACK_LESS_THAN, false, false);
        
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Number of significant digits: ");
        tip = "Number of significant digits";
        m_numDigitsField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PathPropPanels_NUMBER_OF_SIGNIFICANT_DIGITS, false, false);
        
        tip = "Sort paths by";
        // The sort-by field goes in column 1 of the last row with no label beside it;
        // initReportOptionsGroupPanel hides it when the sort name is not valid.
        m_sortByField = m_reportOptionsGrpPanel.createTextField(1, gridy, null, "", PAResourceOtoP.PathPropPanels_SORT_PATHS_BY, false, false);
        
    }
    
    /**
     * Create the advanced options group panel
     */
    private void createAdvancedGroupPanel() {
        
        m_advancedGrpPanel = new GridPanel();
        m_advancedGrpPanel.setBorder(new HTitledBorder("Advanced"));

        int gridy = 0;

        m_advancedGrpPanel.createLabel(0, gridy, "Show input pins in path: ");
        String tip = "Show input pins in path";
        m_inputPinsField = m_advancedGrpPanel.createTextField(1, gridy, null, "", PAResourceOtoP.PathPropPanels_SHOW_INPUT_PINS_IN_PATH, false, false);
    }

    /**
     * Init the options panel for the set of TCL timing options that are used for 
     * generating the report
     */
    private void initOptionsPanel() {

        // This method runs only when the path has results, so res is non-null here.
        TimingResults res = m_path.getResults();
        TimingResults.Type resType = res.getType();
        m_resNameField.setText(res.getName());
        
        // The delay options group gets the floorplan, the result type and the update parameters.
        // The other groups read the report parameters and set their own visibility from the result
        // type.
        m_delayOptionsGrpPanel.init(m_floorplan, resType, 
                                          m_path.getResults().getUpdateParams());

        initReportOptionsGroupPanel(resType);
        initAdvancedGroupPanel(resType);
        initTargetsGroupPanel(resType);
    }
    
    /**
     * Init the report options group panel
     */
    private void initReportOptionsGroupPanel(TimingResults.Type resType) {
        
        // Returns early if createOptionsPanel has not built this group.
        if (m_reportOptionsGrpPanel == null) {
            return;
        }

        // Report options apply only to report-timing-path and timing-summary results. For any
        // other type the whole group is hidden and its fields are left untouched.
        if ((resType != TimingResults.Type.REPORT_TIMING_PATH_RESULTS) && 
            (resType != TimingResults.Type.TIMING_SUMMARY_RESULTS)) {
            m_reportOptionsGrpPanel.setVisible(false);
            return;
        }

        m_reportOptionsGrpPanel.setVisible(true);
        m_resNameField.setText(m_path.getResults().getName());
        
        ReportTimingParams reportParams = m_path.getResults().getReportParams();

        // Path report format
        m_reportFormatField.setText(reportParams.getPathReportFormat());
        // Sort by
        String text = reportParams.getSortByName();
        m_sortByField.setText(text);
        m_sortByField.setVisible(Strings.isValid(text));
        // Path delay type = minmax and transition
        text = reportParams.getMinMaxName() + " " + reportParams.getTransitionName();
        m_pathDelayTypeField.setText(text);
        // Unconstrained
        m_unconstrainedField.setText(reportParams.reportUnconstrained() ? "Yes" : "No");
        // Sorted by group
        if (reportParams.getSortBy() == 1) {
            m_numPathsLabel.setText("Number of paths per group: ");
        }
        // Maximum paths
        Integer maxPaths = reportParams.getMaxPaths();
        text = maxPaths.toString();
        m_numPathsField.setText(text);
        m_numPathsField.setVisible(Strings.isValid(text));
        Integer nWorst = reportParams.getNumWorst();
        text = nWorst.toString();
        m_numWorstField.setText(text);
        m_numWorstField.setVisible(Strings.isValid(text));
        Integer nDigits = reportParams.getSignificantDigits();
        text = nDigits.toString();
        m_numDigitsField.setText(text);
        m_numDigitsField.setVisible(Strings.isValid(text));
        
        Float slackGreaterThan = reportParams.getSlackGreaterThan();
        Float slackGreaterThanDefault = ReportTimingParams.getSlackGreaterThanDefault();
        // A threshold is shown only when it differs from the ReportTimingParams default, with
        // three fixed digits, e.g. -0.5 as "-0.500". Float.equals compares bit patterns, so 0.0
        // and -0.0 count as different.
        if (!slackGreaterThan.equals(slackGreaterThanDefault)) {
            m_slackGreaterThanField.setText(DECIMAL_FORMATTER.format(slackGreaterThan));
        } else {
            m_slackGreaterThanLabel.setVisible(false);
            m_slackGreaterThanField.setVisible(false);
        }
        
        Float slackLessThan = reportParams.getSlackLessThan();
        Float slackLessThanDefault = ReportTimingParams.getSlackLessThanDefault();
        // The less-than threshold follows the same show-or-hide rule as the greater-than
        // threshold.
        if (!slackLessThan.equals(slackLessThanDefault)) {
            m_slackLessThanField.setText(DECIMAL_FORMATTER.format(slackLessThan));
        } else {
            m_slackLessThanLabel.setVisible(false);
            m_slackLessThanField.setVisible(false);
        }
        
    }
    
    /**
     * Init the advanced options group panel
     */
    private void initAdvancedGroupPanel(TimingResults.Type resType) {
        
        if (m_advancedGrpPanel == null) {
            return;
        }

        // Follows the same visibility rule as the report options group: shown only for
        // report-timing-path and timing-summary results.
        if ((resType != TimingResults.Type.REPORT_TIMING_PATH_RESULTS) && 
            (resType != TimingResults.Type.TIMING_SUMMARY_RESULTS)) {
            m_advancedGrpPanel.setVisible(false);
            return;
        }

        m_advancedGrpPanel.setVisible(true);
        
        ReportTimingParams reportParams = m_path.getResults().getReportParams();
        m_inputPinsField.setText(reportParams.inputPins() ? "Yes" : "No");
    }
    
    /**
     * Init the targets options group panel
     */
    private void initTargetsGroupPanel(TimingResults.Type resType) {
    
        if (m_targetsGrpPanel == null) {
            return;
        }

        // Targets are parsed from a report_timing command string, so timing-summary results hide
        // this group, unlike the two groups above.
        if (resType != TimingResults.Type.REPORT_TIMING_PATH_RESULTS) {
            m_targetsGrpPanel.setVisible(false);
            return;
        }

        m_targetsGrpPanel.setVisible(true);
        
        // Get the cmd string of report timing that generated 
        // the repoert being shown
        ReportTimingParams reportParams = m_path.getResults().getReportParams();
        // parseException always returns at least one element, so get(0) yields either the -from
        // value or the default text. The field is hidden when that text fails Strings.isValid.
        String text = parseException(reportParams.getCmdString(), 0).get(0);
        m_fromField.setText(text);
        m_fromField.setVisible(Strings.isValid(text));
        
        ArrayList<String> thruPoints = parseException(reportParams.getCmdString(), 1);
        // All Through rows are hidden first, so rows filled for an earlier path with more -through
        // values do not stay visible.
        for (int thruPointIndex = 0; thruPointIndex < NUM_THRU_FIELDS; thruPointIndex++) {
            m_thruLabels.get(thruPointIndex).setVisible(false);
            m_thruFields.get(thruPointIndex).setVisible(false);
        }
        int thruPointIndex = 0;
        // Rows fill in command order; e.g. three -through values show rows 0 to 2 and leave rows 3
        // to 19 hidden. A label stays visible even when its field is hidden for an invalid value.
        // Values beyond NUM_THRU_FIELDS are dropped at the break.
        for (String thruPoint : thruPoints) {
            m_thruFields.get(thruPointIndex).setText(thruPoint);
            // Show the used fields
            m_thruLabels.get(thruPointIndex).setVisible(true);
            m_thruFields.get(thruPointIndex).setVisible(Strings.isValid(thruPoint));
            if (++thruPointIndex >= NUM_THRU_FIELDS) {
                break;
            }
        }
        
        // The -to value is handled the same way as -from, including the default when the option is
        // absent.
        text = parseException(reportParams.getCmdString(), 2).get(0);
        m_toField.setText(text);
        m_toField.setVisible(Strings.isValid(text));
        
    }
    
    /**
     * Get the number of panels 
     */
    @Override
    public int getNumOfPanels() {
        // With no path selected, no tabs are reported.
        if (m_path == null) {
            return 0;
        }
        
        // The options panel
        if (m_path.getResults() != null) {     
             // A path with results has all seven tabs; without results there are six, because
             // OPTIONS_PANEL is the last index and is cut off.
             return NUM_OF_PANELS;   
        }
        
        // There is one less if there are no report options
       return (NUM_OF_PANELS - 1);  
    }

    /**
     * Get the indexed panel.
     */
    @Override
    public JPanel getPanel(int panelIdx) {

        // Index 1, TCL properties, and any unknown index fall through to the superclass.
        switch (panelIdx) {
            case GENERAL_PANEL:
                return m_generalPanel;
            case REPORT_PANEL:
                return m_reportView;
            case INSTANCES_PANEL:
                return m_instancesPanel;
            case NETS_PANEL:
                return m_netsPanel;
            case NET_SEGMENTS_PANEL:
                return m_netSegementsPanel;
            case OPTIONS_PANEL:
                return m_optionsPanel;
        }
        return super.getPanel(panelIdx);
    }

    /**
     * Get the title of the indexed panel.
     */
    @Override
    public String getPanelTitle(int panelIdx) {
        
        switch (panelIdx) {
            case GENERAL_PANEL:
                return "General";
            case REPORT_PANEL:
                return "Report";
            case INSTANCES_PANEL:
                return "Cells";
            case NETS_PANEL:
                return "Nets";
            case NET_SEGMENTS_PANEL:
                return "Net Segments";
            case OPTIONS_PANEL:
                return "Options";
        }
        return super.getPanelTitle(panelIdx);
    }

    /**
     * Get the resource and tip of the indexed panel.
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
    
        // A null resource, which includes the TCL properties index, defers to the superclass.
        HResource resource = null;
        String tip = "";
        if (panelIdx == GENERAL_PANEL) {
            tip = "General";
            resource = PAResourceOtoP.PathPropPanels_GENERAL;
        } else if (panelIdx == INSTANCES_PANEL) {
            tip = "Cells";
            resource = PAResourceOtoP.PathPropPanels_CELLS;
        } else if (panelIdx == NETS_PANEL) {
            tip = "Nets";
            resource = PAResourceOtoP.PathPropPanels_NETS;
        } else if (panelIdx == NET_SEGMENTS_PANEL) {
            tip = "Net Segments";
            resource = PAResourceOtoP.PathPropPanels_NET_SEGMENTS;
        } else if (panelIdx == REPORT_PANEL) {
            tip = "Report";
            resource = PAResourceOtoP.PathPropPanels_REPORT;
        } else if (panelIdx == OPTIONS_PANEL) {
            tip = "Options";
            resource = PAResourceOtoP.PathPropPanels_OPTIONS;
        }

        return (resource == null) ? super.getPanelResource(panelIdx) : resource;  
        
    }
    
    /**
     * Is this object a design object type?
     */
    @Override
    protected boolean isDesignObject() {
        return true;
    }
     
    /**
     * The action for expanding or collapsing the tree rows.
     */
    private class ExpandCollapseAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The assert is checked only when assertions are enabled; without them, a null report
            // view throws at getRootTable instead.
            assert m_reportView != null;
            
            HierarchicalTable table = m_reportView.getRootTable();
            
            // Nothing happens when there is no root table, and action commands other than
            // expand_all and collapse_all are ignored.
            if (table != null) {
                if ("expand_all".equals(e.getActionCommand())) {
                    table.expandAllRows();
                } else if ("collapse_all".equals(e.getActionCommand())) {
                    table.collapseAllRows();
                }
            }
        }
    }
}
