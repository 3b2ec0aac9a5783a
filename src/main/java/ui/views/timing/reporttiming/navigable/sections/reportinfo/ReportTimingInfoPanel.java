/*
 * Builds a read-only summary of the settings behind one timing result for a navigable report
 * section. createMainComponent lays out four group panels in a single row: report options,
 * advanced, delay options and targets. initPanel copies values from a TimingResults into their
 * fields and gives USER_COLOR to any field whose value differs from the ReportTimingDialog
 * defaults. initPanel skips any group panel that is still null, so fields are only filled once
 * createMainComponent has built them. The from, through and to strings are saved so that a resize
 * listener can re-wrap them through setFromThruToText to the width left beside the other three
 * panels.
 */
package ui.views.timing.reporttiming.navigable.sections.reportinfo;

import com.jidesoft.swing.JideButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;

import ui.data.PAFloorplan;
import ui.data.timing.ReportTimingParams;
import ui.data.timing.TimingResults;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.timing.ReportTimingDialog;
import ui.dlg.timing.TimingDialogUtils;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.titled.HFTitledPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.properties.timingpath.DelayOptionsGroupPanel;
import ui.views.properties.timingpath.PathPropPanels;

/**
 * The section content comes from createMainComponent, while buildPanel returns null and
 * registerSearchPanel does nothing.
 */
public class ReportTimingInfoPanel extends ReportSectionPanel {

    // Formatter for slack values
    private final static DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("0.000");

    // This is the number of thru fields (empty or otherwise) that will be created ahead of time
    // so the code doesn't need to create/remove subcomponents
    private final static int NUM_THRU_FIELDS = 20;
    
    // Color to use for settings set by user
    private static Color USER_COLOR = new Color(189, 219, 251);
    
    /**
     * Taken once in the constructor and handed to the delay options panel each time initPanel runs
     * with a result.
     */
    private PAFloorplan m_floorplan;
  
    /**
     * Holds all four group panels; its width is the starting figure in the resize calculation that
     * sizes the targets text.
     */
    private ScrollableGridPanel m_gridScrollPanel;
    
    private DelayOptionsGroupPanel m_delayOptionsGrpPanel;
    private GridPanel m_reportOptionsGrpPanel;
    private HTextField m_reportFormatField;
    private HTextField m_unconstrainedField;
    private HTextField m_resNameField;
    private HTextField m_sortByField;
    private HTextField m_pathDelayTypeField;
    private HTextField m_numPathsField;
    private HTextField m_numWorstField;
    /**
     * Kept as a field so initPanel can change this row's label text when the report is sorted by
     * group.
     */
    private HLabel m_numPathsLabel;
    private HTextField m_numDigitsField;
    /**
     * The slack labels are kept so initPanel can hide a whole row, label and value together, when
     * the slack bound is at its default.
     */
    private HLabel m_slackGreaterThanLabel;
    private HTextField m_slackGreaterThanField;
    private HLabel m_slackLessThanLabel;
    private HTextField m_slackLessThanField;
    private GridPanel m_advancedGrpPanel;
    private HTextField m_inputPinsField;
    private HTextField m_uniquePinsField;
    private HTextField m_userIgnoredField;
    
    private GridPanel m_targetsGrpPanel;
    private JLabel m_fromField;
    /**
     * Parallel lists of NUM_THRU_FIELDS entries, where index i in both lists is the label and
     * value of the same grid row.
     */
    private ArrayList<HLabel> m_thruLabels;  
    private ArrayList<JLabel> m_thruFields;
    private JLabel m_toField;
    /**
     * Unwrapped texts saved by initPanel so setFromThruToText can wrap them again at any width;
     * they stay null until initPanel fills the targets panel.
     */
    private ArrayList<String> m_thruPoints;  
    private String m_fromText, m_toText;
    
    // Average character width of this panel, used to convert pixel widths to character counts
    private double m_charWidth = 10.0;

    /**
     * initPanel runs before the formatter's digit limits are set and before the character width is
     * measured, so m_charWidth holds 10.0 until the last line.
     */
    public ReportTimingInfoPanel(FloorplanTab fpTab, String sectionName, TimingResults result) {

        super(fpTab, sectionName);
        
        m_floorplan = fpTab.getFloorplan();        

        initPanel(result);
        
        // Always show exactly three fraction digits
        DECIMAL_FORMATTER.setMinimumFractionDigits(3);
        // The formatter is static, so these settings apply to every instance; its "0.000" pattern
        // already yields three digits, for example 2.5 becomes "2.500".
        DECIMAL_FORMATTER.setMaximumFractionDigits(3);
        
        // Measured on this panel and used by the resize listener to turn a pixel width into a
        // character count for word wrapping.
        m_charWidth = Strings.getAveCharWidth(this);        
    }

    /**
     * Only ever turns highlighting on: passing false leaves the component as it is, so a field
     * highlighted by an earlier call keeps USER_COLOR.
     */
    public static void setUserColor(JComponent component, boolean isNonDefault) {
        if (isNonDefault) {
            component.setOpaque(true);
            component.setBackground(USER_COLOR);
        }
    }
    
    @Override
    protected Component createMainComponent() {
        // Add the options panels to the grid panel
        m_gridScrollPanel = new ScrollableGridPanel();
        // White backgrounds are forced only when the upgraded look and feel is off; otherwise the
        // look and feel's own colors stay.
        if (!HSystem.upgradeLookAndFeel()) {
            m_gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
        }
        SwingUtils.setEmptyBorder(m_gridScrollPanel.getScrollPane());
        GridPanel gridPanel = m_gridScrollPanel.getGridPanel();
        if (!HSystem.upgradeLookAndFeel()) {
            gridPanel.setBackground(Color.WHITE);
        }
        // Every panel goes in row 0 at gridx 0 to 3 with weight 0.0 and no fill, so they sit left
        // to right at their preferred sizes.
        int gridx = 0;
        int gridy = 0;
        // Report Options group panel
        createReportOptionsGroupPanel();
        gridPanel.addComponent(gridx, gridy, 1, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, 0.0, m_reportOptionsGrpPanel);
        gridx++;
        // Advanced group panel
        createAdvancedGroupPanel();
        gridPanel.addComponent(gridx, gridy, 1, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, 0.0, m_advancedGrpPanel);
        gridx++;
        // Delay Options group panel
        createDelayOptionsGroupPanel();
        gridPanel.addComponent(gridx, gridy, 1, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, 0.0, m_delayOptionsGrpPanel);
        gridx++;
        // Targets panel
        createTargetsGroupPanel();
        gridPanel.addComponent(gridx, gridy, 1, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, 0.0, m_targetsGrpPanel);

        // On resize, re-wrap the from/thru/to text to the width left for the targets panel
        addComponentListener(new ComponentListener() {

            @Override
            public void componentResized(ComponentEvent e) {
                // Platform-dependent fudge factor
                double fudgeFactor = HSystem.isLinux() ? 1.1 : 1.25;
                // Worked example: a 1200-pixel grid with panels of 300, 250 and 350 pixels leaves
                // 300 pixels for the targets text.
                int remainingWidth = m_gridScrollPanel.getWidth() - m_reportOptionsGrpPanel.getWidth() - m_advancedGrpPanel.getWidth() - m_delayOptionsGrpPanel.getWidth(); 
                // Never less than the report options panel's width, so a narrow window still gets
                // a usable wrap width rather than a negative one.
                int subPanelWidth = Math.max(remainingWidth, m_reportOptionsGrpPanel.getWidth());
                subPanelWidth -= 100;  // leave some margin
                // Continuing the example: 300 - 100 = 200 pixels, times 1.25 off Linux, divided by
                // a 10.0 character width, gives a wrap width of 25 characters.
                int width = (int) (subPanelWidth*fudgeFactor/m_charWidth);
                setFromThruToText(width);
            }
            @Override
            public void componentMoved(ComponentEvent e) { }
            @Override
            public void componentShown(ComponentEvent e) { }
            @Override
            public void componentHidden(ComponentEvent e) { }});
        // The grid is wrapped in a titled panel that carries the section name.
        return new HFTitledPanel(m_sectionName, m_gridScrollPanel, false, false);
    }

    private void createDelayOptionsGroupPanel() 
    {
        m_delayOptionsGrpPanel = new DelayOptionsGroupPanel();
    }

    private void createAdvancedGroupPanel() 
    {
        m_advancedGrpPanel = SwingUtils.createTitledGridPanel("Advanced");
        m_advancedGrpPanel.setOpaque(false);

        // Rows 0 to 2 hold input pins, unique pins and user-ignored paths, with the label in
        // column 0 and the value in column 1.
        int gridy = 0;

        // Is show input pins enabled?
        m_advancedGrpPanel.createLabel(0, gridy, "Show input pins in path: ");
        String tip = "Show input pins in path";
        m_inputPinsField = m_advancedGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_SHOW_INPUT_PINS_IN_PATH, false, false);
        
        tip = "Report unique pins";
        m_advancedGrpPanel.createLabel(0, gridy, "Report unique pins: ");
        m_uniquePinsField = m_advancedGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_REPORT_UNIQUE_PINS, false, false);

        tip = "Report user ignored paths";
        m_advancedGrpPanel.createLabel(0, gridy, "Report user ignored paths: ");
        // The last row does not advance gridy because nothing follows it.
        m_userIgnoredField = m_advancedGrpPanel.createTextField(1, gridy, null, "", PAResourceQtoS.ReportTimingInfoPanel_REPORT_USER_IGNORED_PATHS, false, false);
    }

    
    private void createReportOptionsGroupPanel() 
    {
        m_reportOptionsGrpPanel = SwingUtils.createTitledGridPanel("Report Options");
        m_reportOptionsGrpPanel.setOpaque(false);

        // Ten rows, 0 to 9, from results name down to sort by; each label goes in column 0 and its
        // value field in column 1 of the same row.
        int gridy = 0;

        // Results name
        String tip = "Results name";
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Results name: ");
        m_resNameField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_RESULTS_NAME, false, false);
        
        // Path delay type
        tip = "Path delay type";
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Path delay type: ");
        m_pathDelayTypeField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_PATH_DELAY_TYPE, false, false);
        
        // Path report format
        tip = "Path report format";
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Path report format: ");
        m_reportFormatField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_PATH_REPORT_FORMAT, false, false);
        
        // Report unconstrained paths
        tip = "Report unconstrained paths";
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Report unconstrained paths: ", null, null);
        m_unconstrainedField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_REPORT_UNCONSTRAINED_PATHS, false, false);
        
        // Maximum number of paths
        tip = "Maximum number of paths";
        // The row starts out labelled per path; initPanel may relabel it.
        m_numPathsLabel = m_reportOptionsGrpPanel.createLabel(0, gridy, "Maximum number of paths: ");
        m_numPathsField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_MAXIMUM_NUMBER_OF_PATHS, false, false);
        
        // Paths per endpoint
        tip = "Number of paths per endpoint";
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Number of paths per endpoint: ");
        m_numWorstField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_NUMBER_OF_PATHS_PER_ENDPOINT, false, false);
        
        // Slack larger than value
        tip = "Display paths with slack greater than";
        // Slack rows are built even though initPanel hides them when the value equals the default.
        m_slackGreaterThanLabel = m_reportOptionsGrpPanel.createLabel(0, gridy, "Display paths with slack greater than: ");
        m_slackGreaterThanField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_DISPLAY_PATHS_WITH_SLACK_GREATER_THAN, false, false);
        
        // Slack less than value
        tip = "Display paths with slack less than";
        m_slackLessThanLabel = m_reportOptionsGrpPanel.createLabel(0, gridy, "Display paths with slack less than: ");
        m_slackLessThanField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_DISPLAY_PATHS_WITH_SLACK_LESS_THAN, false, false);
        
        // Significant digits
        tip = "Number of significant digits";
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Number of significant digits: ");
        m_numDigitsField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "", PAResourceQtoS.ReportTimingInfoPanel_NUMBER_OF_SIGNIFICANT_DIGITS, false, false);
        
        // Sort by
        tip = "Sort paths by";
        m_reportOptionsGrpPanel.createLabel(0, gridy, "Sort paths by: ");

        // Row 9, the last row, so gridy is not advanced.
        m_sortByField = m_reportOptionsGrpPanel.createTextField(1, gridy, null, "", PAResourceQtoS.ReportTimingInfoPanel_SORT_PATHS_BY, false, false);
    }
    
    private void createTargetsGroupPanel()
    {
        m_targetsGrpPanel = SwingUtils.createTitledGridPanel("Targets");
        m_targetsGrpPanel.setOpaque(false);
        
        // Layout: From is row 0, the through rows are rows 1 to NUM_THRU_FIELDS (1 to 20), and To
        // is row 21, below them.
        int gridy = 0;
        
        // From
        m_targetsGrpPanel.createLabel(0, gridy, "From: ");
        m_fromField = m_targetsGrpPanel.createLabel(1, gridy++, "", 10, true);
        
        // Placeholder fields for the thru points.
        // We will just hide/display the relevant ones instead of
        // adding/removing fields dynamically.
        m_thruLabels = new ArrayList<HLabel>();
        m_thruFields = new ArrayList<JLabel>();
        // All through rows exist from the start so initPanel only has to set text and visibility,
        // never add or remove components.
        for(int i = 0; i < NUM_THRU_FIELDS; ++i)
        {
            m_thruLabels.add(m_targetsGrpPanel.createLabel(0, gridy, "Through: "));
            m_thruFields.add(m_targetsGrpPanel.createLabel(1, gridy++, "", 10, true));
        }
        
        // To, after all the thru fields
        m_targetsGrpPanel.createLabel(0, gridy, "To: ");
        m_toField = m_targetsGrpPanel.createLabel(1, gridy, "", 10, true);
    }
    
    /**
     * Word-wraps the saved from, to and through strings to the given character count and wraps
     * each one as HTML so the label shows the line breaks. It needs initPanel to have set
     * m_fromText, m_toText and m_thruPoints first, and it changes only text, not which rows are
     * visible.
     */
    public void setFromThruToText(int width) {

        String s = Strings.wordWrap(m_fromText, width);
        s = HtmlUtils.createHtmlString(s);
        m_fromField.setText(s);
        
        s = Strings.wordWrap(m_toText, width);
        s = HtmlUtils.createHtmlString(s);
        m_toField.setText(s);
        
        int thruPointIndex = 0;

        // Through points fill the value fields in order, one point per row starting at row 0.
        for(String thruPoint : m_thruPoints) {
            s = Strings.wordWrap(thruPoint, width);
            s = HtmlUtils.createHtmlString(s);
            m_thruFields.get(thruPointIndex).setText(s);
            
            // Points past NUM_THRU_FIELDS have no row and are dropped, for example only the first
            // 20 of 25 points are shown.
            if(++thruPointIndex >= NUM_THRU_FIELDS)
                break;
        }
    }

    /**
     * Initialize panel
     */
    public void initPanel(TimingResults result) {

        // A null result leaves every field as it was.
        if(result == null)
            return;
        
        // Each group is filled only if its panel exists; the checks guard against initPanel being
        // called before createMainComponent has built the fields.
        if(m_reportOptionsGrpPanel != null) {

            ReportTimingParams reportParams;
            
            // Display the top level parameters first
            reportParams = result.getReportParams();
           
            m_resNameField.setText(result.getName());
            
            String text = result.getReportParams().getPathReportFormat();
            m_reportFormatField.setText(text);
            // We will set the field in USER_COLOR if this project is set to a non-default format.
            // Otherwise just leave it as it was when creating the dialog. 
            setUserColor(m_reportFormatField, !text.equalsIgnoreCase(ReportTimingDialog.defaultPathReportFormat()));
            
            text = reportParams.getSortByName();
            m_sortByField.setText(text);
            // The sort field is hidden when the sort name is not valid according to
            // Strings.isValid.
            m_sortByField.setVisible(Strings.isValid(text));
            
            setUserColor(m_sortByField, !text.equalsIgnoreCase(ReportTimingDialog.defaultSortBy()));
            
            // The delay type is shown as the min/max name and the transition name joined by a
            // space, and that combined string is compared case-insensitively with the default
            // delay type.
            text = reportParams.getMinMaxName() + " " + reportParams.getTransitionName();
            
            m_pathDelayTypeField.setText(text);
            setUserColor(m_pathDelayTypeField, !text.equalsIgnoreCase(ReportTimingDialog.defaultDelayType()));
            
            m_unconstrainedField.setText(reportParams.reportUnconstrained() ? "Yes" : "No");
            if(reportParams.reportUnconstrained() != ReportTimingDialog.defaultReportUnconstrained()) {
                m_unconstrainedField.setOpaque(true);
                setUserColor(m_unconstrainedField, true);
            }
            
            // Changes the label text only; nothing here sets it back to the per-path wording on a
            // later call.
            if(reportParams.getSortBy() == 1) {
                // Sort by group
                
                m_numPathsLabel.setText("Number of paths per group: ");
            }
            
            // The count is shown as Integer.toString, and the highlight compares the int value
            // with the dialog default.
            Integer maxPaths = reportParams.getMaxPaths();
            text = maxPaths.toString();
            m_numPathsField.setText(text);
            m_numPathsField.setVisible(Strings.isValid(text));
            setUserColor(m_numPathsField, maxPaths.intValue() != ReportTimingDialog.defaultMaxPaths());
            
            Integer nWorst = reportParams.getNumWorst();
            text = nWorst.toString();
            m_numWorstField.setText(text);
            m_numWorstField.setVisible(Strings.isValid(text));
            setUserColor(m_numWorstField, nWorst.intValue() != ReportTimingDialog.defaultPathsPerEndpoint());
            
            Integer nDigits = reportParams.getSignificantDigits();
            text = nDigits.toString();
            m_numDigitsField.setText(text);
            m_numDigitsField.setVisible(Strings.isValid(text));
            setUserColor(m_numDigitsField, nDigits.intValue() != TimingDialogUtils.defaultSigDigits());
            
            // Slack greater than and less than the given numbers
            Float slackGreaterThan = result.getReportParams().getSlackGreaterThan();
            Float slackGreaterThanDefault = ReportTimingParams.getSlackGreaterThanDefault();
            // Float.equals compares the values' bit patterns; when they differ, the value is shown
            // with three decimals, for example -0.5 shows as "-0.500".
            if (!slackGreaterThan.equals(slackGreaterThanDefault)) {
                m_slackGreaterThanField.setText(DECIMAL_FORMATTER.format(slackGreaterThan));
                setUserColor(m_slackGreaterThanField, true);
            }
            else {
                // At the default, the whole row is hidden instead of showing the default value.
                m_slackGreaterThanLabel.setVisible(false);
                m_slackGreaterThanField.setVisible(false);
            }
            
            Float slackLessThan = result.getReportParams().getSlackLessThan();
            Float slackLessThanDefault = ReportTimingParams.getSlackLessThanDefault();
            if (!slackLessThan.equals(slackLessThanDefault)) {
                m_slackLessThanField.setText(DECIMAL_FORMATTER.format(slackLessThan));
                setUserColor(m_slackLessThanField, true);
            }
            else {
                m_slackLessThanLabel.setVisible(false);
                m_slackLessThanField.setVisible(false);
            }
        }
        
        if(m_advancedGrpPanel != null) {
            boolean showPins = result.getReportParams().inputPins();
            m_inputPinsField.setText(showPins ? "Yes" : "No");
            setUserColor(m_inputPinsField, (showPins != ReportTimingDialog.defaultShowPins()));
    
            boolean uniquePins = result.getReportParams().uniquePins();
            m_uniquePinsField.setText(uniquePins ? "Yes" : "No");
            setUserColor(m_uniquePinsField, uniquePins != ReportTimingDialog.defaultUniquePins());
    
            boolean userIgnored = result.getReportParams().userIgnored();
            m_userIgnoredField.setText(userIgnored ? "Yes" : "No");
            setUserColor(m_userIgnoredField, userIgnored != ReportTimingDialog.defaultUserIgnored());
        }
            
        if(m_delayOptionsGrpPanel != null) {
            m_delayOptionsGrpPanel.init(m_floorplan, result.getType(), result.getUpdateParams());
        }
        
        if(m_targetsGrpPanel != null) {

            ReportTimingParams reportParams = result.getReportParams();
            
            // Display the start points first
            m_fromText = (String) PathPropPanels.parseException(reportParams.getCmdString(), 0).get(0);
            m_fromField.setText(m_fromText);
            m_fromField.setVisible(Strings.isValid(m_fromText));

            setUserColor(m_fromField, !m_fromText.equalsIgnoreCase(ReportTimingDialog.defaultException()));
            // Now display the thru exceptions
            m_thruPoints = PathPropPanels.parseException(reportParams.getCmdString(), 1);
    
            // Reset/hide all the thru field since numThrus may be fewer
            for(int thru = 0; thru < NUM_THRU_FIELDS; ++thru) {
                m_thruLabels.get(thru).setVisible(false);
                m_thruFields.get(thru).setVisible(false);
            }
            
            // Fill in the thru fields that contain data
            int thruPointIndex = 0;
    
            // Text is set unwrapped here; setFromThruToText replaces it with wrapped HTML when the
            // panel is resized.
            for(String thruPoint : m_thruPoints) {
    
                m_thruFields.get(thruPointIndex).setText(thruPoint);
                m_thruLabels.get(thruPointIndex).setVisible(true);
                // The "Through: " label is shown for each point, while its value field is shown
                // only when the point text is valid.
                m_thruFields.get(thruPointIndex).setVisible(Strings.isValid(thruPoint));
                                    
                setUserColor(m_thruFields.get(thruPointIndex),
                        !thruPoint.equalsIgnoreCase(ReportTimingDialog.defaultException()));

                // Stops at NUM_THRU_FIELDS, so any extra through points are left out of the
                // display.
                if(++thruPointIndex >= NUM_THRU_FIELDS)
                    break;
            }
            
            // Display the end points
            m_toText = (String) PathPropPanels.parseException(reportParams.getCmdString(), 2).get(0);
            
            m_toField.setText(m_toText);
            m_toField.setVisible(Strings.isValid(m_toText));
            
            setUserColor(m_toField, !m_toText.equalsIgnoreCase(ReportTimingDialog.defaultException()));
        }
    }
    
    /**
     * Intentionally empty, so no search panel is linked to this section.
     */
    public void registerSearchPanel(JideButton searchButton) {
        // Do nothing
    }

    /**
     * Returns null; this section's content is built in createMainComponent.
     */
    @Override
    protected Component buildPanel() {
        return null;
    }
}
