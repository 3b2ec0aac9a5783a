/*
 * Builds and drives a Swing panel for one hardware ILA core's trigger, capture and refresh
 * settings. It shows them on a CONNECTED card, or a "No content" DISCONNECTED card when no core is
 * held. The constructor builds the controls, fills them from the ILA through _init, and subscribes
 * to HW_ILA_CHANGE events so that a change to this core refills them. User edits reach doApply
 * through the shared combo action listener, focus loss or the Enter key. doApply runs updateMe to
 * reconcile dependent limits, then sends only the changed values to LabtoolsCommands.configIla as
 * name/value pairs. m_ila is null while disconnected or after cleanup, and the methods reached
 * from user events check for that before touching the core.
 */
package ui.views.labtools.dashboard.ila;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import ui.cmd.LabtoolsCommands;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HFieldWithMetricsAndRange;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HIntegerFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.labtools.utils.LabtoolsUtils;

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
/**
 * Trigger/Capture Control Settings Panel
 * 
 * This panel configures the Trigger/Capture settings for an individual 
 * hardware ILA.
 *
 */
public class TriggerCaptureControlPanel extends ScrollableGridPanel
                                        implements HTclEventListener {

    // External references
    private ProjectTab m_projTab;
    /**
     * The core being edited. setConnected replaces it and cleanup clears it, so code reached from
     * events checks it for null before use. Dialogs shown in updateMe can run while it is
     * released.
     */
    private HardwareIla m_ila;
    /**
     * Kept apart from m_ila so that setConnected can look the core up again by name after m_ila
     * has been set to null.
     */
    private String m_ilaName;

    // Internal references
    private ActionListener m_actionListener;
    /**
     * Created lazily by getBalloonTip and shared by every field's validation message. Its content
     * is an HLabel whose text is replaced for each message.
     */
    private HBalloonTip m_balloonTip;  

    /**
     * Holds the two cards keyed by CONNECTED and DISCONNECTED. showPanel picks one from whether
     * m_ila is null.
     */
    protected JPanel m_cardsPanel;

    /**
     * Card names for m_cardsPanel. The strings serve only as keys passed to CardLayout add and
     * show, so both uses must keep the same constants.
     */
    static final String CONNECTED = "Connected";
    static final String DISCONNECTED = "Disconnected";

    private HComboBox m_trigModeCB;
    private HComboBox m_trigOutModeCB;
    /**
     * Label kept as a field so that updateMe can hide it together with m_trigOutModeCB when the
     * core has no trigger output.
     */
    private HLabel m_trigOutLabel;
    private HComboBox m_captureModeCB;
    private HFileChooserPanel m_tsmFileChooser = null;
    private HLabel m_tsmFileLabel;
    private HIntegerFormattedTextField m_trigPositionTF;
    private HLabel m_triggerRangeLB;
    private HIntegerFormattedTextField m_windowCountTF;
    private HLabel m_windowRangeLB;
    /**
     * Item i always holds 2^i, starting at 1, because both fill loops start at 1 and double.
     * updateMe and captureDataDepthIsModified turn the selected index back into a depth with
     * Math.pow(2, index), so items must stay in that order with nothing inserted.
     */
    private HComboBox m_captureDataDepthCB;
    private HLabel m_captureDepthLB;
    private HIntegerFormattedTextField m_refreshRateTF;

    /**
     * The HTextField or HFormattedTextField that last gained focus, or null once any watched
     * component loses focus. checkTextFields uses it to apply a value the user is still typing.
     */
    private Object m_fieldWithFocus = null;
    
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
    
    public TriggerCaptureControlPanel(ProjectTab projTab, HardwareIla ila) {
        m_projTab = projTab;
        m_ila = ila;
        m_ilaName = ila.getIlaName();
        
        // Controls must exist before _init fills them. createContent also creates
        // m_actionListener, which _init detaches and reattaches on each combo, so this order
        // cannot be swapped.
        createContent();
        _init();

        // Register event so we can update panel data when ILA is changed
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // handleTclEvent reacts only when the event's C pointer matches this core's. cleanup
        // removes this registration.
        broker.addListener(RDITclEventType.HW_ILA_CHANGE, null, this);
    }    

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
   
    private void createContent() {
        // Create cards layout
        m_cardsPanel = new JPanel(new CardLayout());
        // The outer panel holds only the card container. Each card supplies its own layout, and
        // the CONNECTED card also supplies its own scrolling.
        add(m_cardsPanel, BorderLayout.CENTER);
        
        int gridy = 0;
        GridPanel gp;
        // Populate CONNECTED panel
        {
            ScrollableGridPanel connectedPanel = new ScrollableGridPanel();
            connectedPanel.getGridPanel().setBorder(SwingUtils.createEmptyBorder(0, 7, 3, 0));
            connectedPanel.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
            // gp is the grid of the CONNECTED card. gridy counts its rows, giving three titled
            // sections stacked top to bottom.
            gp = connectedPanel.getGridPanel();

            gridy = 0;

            {
                // Create and add Trigger Mode panel
                JPanel trigSettings = new JPanel(new BorderLayout(0,0));
                trigSettings.setBorder(SwingUtils.createTitledBorder("Trigger Mode Settings"));
                GridPanel triggerGP  = new GridPanel(false, new Insets(3, 3, 3, 3));

                int tpGridy = 0;
                String tip;
                
                // Trigger Mode  

                HResourceUtils.ms_tipUseCaption = 
                    "Trigger mode controls the detection of real-time hardware events that are represented"
                    + " by the trigger marker in the capture window."
                    + "  Use BASIC_ONLY to trigger when a basic AND/OR function of debug probe comparison results is satisfied."
                    + "  Use ADVANCED_ONLY to trigger as specified by a user-defined finite state machine."
                    + "  Use TRIG_IN_ONLY to trigger only when the TRIG_IN port transitions from low-to-high."
                    + "  Use BASIC_OR_TRIG_IN or ADVANCED_OR_TRIG_IN to use a logical OR-ed combination of"
                    + " the basic/advanced internal trigger and the TRIG_IN pin.";
                
                // The shared static HResourceUtils.ms_tipUseCaption is reassigned just before each
                // combo box is built, so each caption is kept next to the combo it precedes. The
                // trigger modes listed here are provisional; _init clears and refills them from
                // the ILA.
                m_trigModeCB =  triggerGP.createComboBox(0, tpGridy++, "Trigger mode:", 
                                                         PAResourceTtoZ.TriggerCaptureControlPanel_TRIGGER_MODE,
                                                         HardwareIla.getTriggerModes(m_ila).iterator(), false, false);
                // A single choice leaves nothing to pick, so the combo is disabled. _init and
                // updateMe reapply this rule after refilling or changing the list.
                m_trigModeCB.setEnabled(m_trigModeCB.getItemCount() > 1);
                
                // Trigger/Trig Out Mode  
                HResourceUtils.ms_tipUseCaption = 
                    "TRIG_OUT mode controls the propagation of the trigger event to the TRIG_OUT pin." 
                    + "  Use DISABLED to disable the TRIG_OUT port."
                    + "  Use TRIGGER_ONLY to enable the result of the basic/advanced trigger condition"
                    + " to propagate to the TRIG_OUT port."
                    + "  Use TRIG_IN_ONLY to propagate the TRIG_IN port to the TRIG_OUT port."
                    + "  Use TRIGGER_OR_TRIG_IN to enable the result of a logical OR-ing of the basic/advanced"
                    + " trigger condition and TRIG_IN port to propagate to the TRIG_OUT port."; 

                // Built as a standalone combo and placed with addComponent rather than
                // createComboBox, so its label is created separately as m_trigOutLabel. Both share
                // row tpGridy, and the row counter advances only after the label.
                m_trigOutModeCB =   new HComboBox("TRIG_OUT mode:",
                                                  HardwareIla.getTrigOutModes(m_ila).iterator(),
                                                  PAResourceTtoZ.TriggerCaptureControlPanel_TRIG_OUT_MODE);
                m_trigOutModeCB.setEnabled(m_trigOutModeCB.getItemCount() > 1);
                triggerGP.addComponent(1, tpGridy, m_trigOutModeCB, true);
                m_trigOutLabel = triggerGP.createLabel(0, tpGridy++, "TRIG_OUT mode:");
                
                // Trigger State Machine File
                tip = "Choose trigger state machine file";
                // Choosing a file through this chooser saves the path at once, outside doApply.
                // Typing a path is handled by the focus and key listeners added below.
                m_tsmFileChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), 
                                        tip,
                                        "Trigger State Machine Files", false, 
                                        HFileView.getTsmExtensions()  ,
                                        PAResourceTtoZ.TriggerCaptureControlPanel_CHOOSE_TRIGGER_STATE_MACHINE_FILE) {
                    @Override
                    public void actionPerformed(ActionEvent event){
                        // Captures the text before super.actionPerformed replaces it, so the
                        // before and after paths can be compared.
                        HTextField txtField = getTextField();
                        
                        // Get the previous file path
                        String previousPath = HFileUtils.getCanonicalPath(txtField.getText());
                        
                        // Call super to set the txt field w/ file path
                        super.actionPerformed(event);
                        
                        // Kick off the task to save the file path (if modified w/ real path)
                        String canonicalPath = HFileUtils.getCanonicalPath(txtField.getText());
                        // Canonical paths are compared so that picking the same file again, even
                        // written differently, sends no command.
                        if (!(HFileUtils.getCanonicalPath(txtField.getText()).equals(previousPath))) {
                            // Sent immediately through saveTsmFile, not through doApply's deferred
                            // batch of changes.
                            saveTsmFile(canonicalPath);
                        }
                    }
                };         
                // Label and chooser are visible only while an advanced trigger mode is selected;
                // updateMe toggles both.
                m_tsmFileLabel = triggerGP.createLabel(0, tpGridy, "Trigger state machine: ", false);
                triggerGP.addComponent(1, tpGridy, m_tsmFileChooser, false);
                triggerGP.addHorizontalGap(2, tpGridy, true);
                m_tsmFileChooser.getTextField().setColumns(20);
                // The path text is applied through doApply like the numeric fields. The button's
                // focus listener applies nothing, because its source is not a text field, but
                // losing focus still clears m_fieldWithFocus.
                m_tsmFileChooser.getTextField().addFocusListener(createFocusAdaptor());
                m_tsmFileChooser.getMoreButton().addFocusListener(createFocusAdaptor());
                m_tsmFileChooser.getTextField().addKeyListener(createKeyAdapter());
                // Only the width is fixed at 200; the preferred height is kept.
                m_tsmFileChooser.setPreferredSize(new Dimension(200,m_tsmFileChooser.getPreferredSize().height));

                trigSettings.add(triggerGP, BorderLayout.WEST);
                gp.addComponent(0, gridy++, trigSettings, true, false);      
            }

            {
                // Create and add Capture Mode panel
                JPanel captureSettings = new JPanel(new BorderLayout(0,0));
                captureSettings.setBorder(SwingUtils.createTitledBorder("Capture Mode Settings"));
                GridPanel captureGP  = new GridPanel(false, new Insets(3, 3, 3, 3));

                int cpGridy = 0;
                String tip;
                
                // Capture Mode
                HResourceUtils.ms_tipUseCaption = 
                    "Capture mode controls how data is captured by the ILA core."
                    + " Use ALWAYS to capture probe data on every clock cycle."
                    + " Use BASIC to capture probe data when a basic AND/OR function"
                    + " of debug probe comparison results is satisfied.";
                
                m_captureModeCB =  captureGP.createComboBox(0, cpGridy++, "Capture mode:", 
                                                            PAResourceTtoZ.TriggerCaptureControlPanel_CAPTURE_MODE,
                                                            m_ila.getCaptureModeChoices().iterator(), false, false);
                // Capture mode can be changed only when the core supports basic capture. _init and
                // updateMe recheck this.
                m_captureModeCB.setEnabled(m_ila.isBasicCaptureSupported());
        
                // Largest window data depth offered at build time. _init rebuilds the depth list,
                // where DDR cores get a lower limit.
                int maxDataDepth = (int) m_ila.getDataDepth();

                // Number  Of  Windows
                captureGP.createLabel(0, cpGridy, "Number of windows:");
                tip = "Number of windows";
                m_windowCountTF =new HIntegerFormattedTextField(6, PAResourceTtoZ.TriggerCaptureControlPanel_NUMBER_OF_WINDOWS);
                try {
                    // The mask "#####" accepts up to five digits, and PERSIST keeps the typed text
                    // on focus loss. The focus and key handlers therefore decide when a value is
                    // applied. If the mask fails to parse, the field is rebuilt without it, and
                    // the listeners below are added either way.
                    MaskFormatter format = new MaskFormatter("#####");
                    format.install(m_windowCountTF);
                    m_windowCountTF.setFocusLostBehavior(JFormattedTextField.PERSIST);
                } catch (ParseException e) {
                    m_windowCountTF = new HIntegerFormattedTextField(6, PAResourceTtoZ.TriggerCaptureControlPanel_NUMBER_OF_WINDOWS);
                }
                m_windowCountTF.addFocusListener(createFocusAdaptor());
                m_windowCountTF.addKeyListener(createKeyAdapter());
                // Lower bound of one window. The upper bound comes later from _init and updateMe,
                // based on the data depth.
                m_windowCountTF.setMin(1);

                // Metrics range showing window count current value and max value
                tip = "Comp Metrics and Range";
                // The range label starts as 1..1 and is rewritten by updateMe once the core's
                // limits are known.
                HFieldWithMetricsAndRange compMR = new HFieldWithMetricsAndRange(m_windowCountTF, "1", "1",
                            PAResourceTtoZ.TriggerCaptureControlPanel_COMP_METRICS_AND_RANGE);
                captureGP.addComponent(1, cpGridy++, compMR, false);
                m_windowRangeLB = compMR.getRangeLabel();
                // The verifier makes the field refuse to give up focus while invalid. updateMe and
                // verifyInput also call it directly, only to recolor the field.
                m_windowCountTF.setInputVerifier(new WindowInputVerifier());
                
                // Window Data Depth
                // List of powers of two starting at 1 ending at maxDataDepth
                Vector<Integer> intChoices = new Vector<Integer>();
                int intValue;
                int exp = 0;
                // Item i holds 2^i. intValue starts at 1, and after each add exp grows and
                // intValue becomes 2^exp, until it passes maxDataDepth. For a data depth of 1024
                // this gives 1, 2, 4 up to 1024, eleven items.
                for (intValue = 1; intValue <= maxDataDepth; intValue = (int) Math.pow(2,exp)) {
                    intChoices.add(intValue);
                    exp += 1;
                }

                HResourceUtils.ms_tipUseCaption = 
                    "The window data depth represents how many samples "
                    + "that are captured in each capture window.";
                
                m_captureDataDepthCB = captureGP.createComboBox(0, cpGridy, "Window data depth:", 
                                                                PAResourceTtoZ.TriggerCaptureControlPanel_WINDOW_DATA_DEPTH,
                                                                intChoices.iterator(), false, false);

                // Metrics range showing window data depth current value and max value
                HFieldWithMetricsAndRange captMR = new HFieldWithMetricsAndRange(m_captureDataDepthCB, "1", "1",
                                            PAResourceTtoZ.TriggerCaptureControlPanel_WINDOW_DATA_DEPTH);            
                captureGP.addComponent(1, cpGridy++, captMR, false);
                m_captureDepthLB = captMR.getRangeLabel();

                // Trigger  Position in  Window
                tip = "The position of the trigger marker within each capture window. "
                        + " Setting the trigger position to 0 places the trigger marker on the first (or left-most) data sample."
                        + "  Setting the trigger position to (window data depth) - 1 "
                        + "places the trigger marker on the last (or right-most) data sample."
                        + "  If the ILA core is a DDR ILA type, the trigger position is restricted to even numbers.";

                captureGP.createLabel(0, cpGridy, "Trigger position in window: ");
                m_trigPositionTF =new HIntegerFormattedTextField(6, PAResourceTtoZ.TriggerCaptureControlPanel_POSITION_OF_TRIGGER_MARKER_WITHIN);
                try {
                    // Same five-digit mask and PERSIST behavior as the window count field, with
                    // the same unmasked fallback.
                    MaskFormatter format = new MaskFormatter("#####");
                    format.install(m_trigPositionTF);
                    m_trigPositionTF.setFocusLostBehavior(JFormattedTextField.PERSIST);
                } catch (ParseException e) {
                    m_trigPositionTF = new HIntegerFormattedTextField(6, PAResourceTtoZ.TriggerCaptureControlPanel_POSITION_OF_TRIGGER_MARKER_WITHIN);
                }
                m_trigPositionTF.addFocusListener(createFocusAdaptor());
                m_trigPositionTF.addKeyListener(createKeyAdapter());
                // Position 0 is the first sample. The upper bound follows the selected window data
                // depth and is reset in updateMe.
                m_trigPositionTF.setMin(0);

                // Metrics range showing trigger position current value and max value
                tip = "Trig Metrics and Range";
                HFieldWithMetricsAndRange trigMR = new HFieldWithMetricsAndRange(m_trigPositionTF, "1", "1",
                                            PAResourceTtoZ.TriggerCaptureControlPanel_TRIG_METRICS_AND_RANGE);            
                captureGP.addComponent(1, cpGridy, trigMR, false);
                m_triggerRangeLB = trigMR.getRangeLabel();
                
                // Validation here depends on the depth combo's selected index and the DDR flag, as
                // checked in TriggerInputVerifier.
                m_trigPositionTF.setInputVerifier(new TriggerInputVerifier());
                
                // Add Captures Settings Panel
                captureSettings.add(captureGP, BorderLayout.WEST);
                gp.addComponent(0, gridy++, captureSettings, true, false);
            }

            {
                // Create and add General Settings panel
                JPanel generalSettings = new JPanel(new BorderLayout(0,0));
                generalSettings.setBorder(SwingUtils.createTitledBorder("General Settings"));
                GridPanel generalGP = new GridPanel(false, new Insets(3, 3, 3, 3));

                int genGridy = 0;
                String tip;
                
                // Refresh Rate
                generalGP.createLabel(0, genGridy, "Refresh rate:");
                
                tip = "The refresh rate specifies the amount of time between ILA core status polling events.";
                
                // Created with a 0..Integer.MAX_VALUE range, while the five-digit mask below
                // limits what can be typed to at most 99999.
                m_refreshRateTF =  new HIntegerFormattedTextField(8, 0, Integer.MAX_VALUE, PAResourceTtoZ.TriggerCaptureControlPanel_REFRESH_RATE_SPECIFIES_AMOUNT);
                try {
                    MaskFormatter format = new MaskFormatter("#####");
                    format.install(m_refreshRateTF);
                    m_refreshRateTF.setFocusLostBehavior(JFormattedTextField.PERSIST);
                } catch (ParseException e) {
                    m_refreshRateTF = new HIntegerFormattedTextField(8, PAResourceTtoZ.TriggerCaptureControlPanel_REFRESH_RATE_SPECIFIES_AMOUNT);
                }
                m_refreshRateTF.addFocusListener(createFocusAdaptor());
                m_refreshRateTF.addKeyListener(createKeyAdapter());

                tip = "Refresh Metrics and Range";
                // The "ms" unit matches the value sent as CORE_REFRESH_RATE_MS in doApply.
                HFieldWithMetricsAndRange refreshMR = new HFieldWithMetricsAndRange(m_refreshRateTF, "ms", PAResourceTtoZ.TriggerCaptureControlPanel_REFRESH_METRICS_AND_RANGE); 
                generalGP.addComponent(1, genGridy, refreshMR, false);
                
                // Add General Settings Panel
                generalSettings.add(generalGP, BorderLayout.WEST);
                gp.addComponent(0, gridy, generalSettings, true, false);                

            }
            m_cardsPanel.add(connectedPanel, CONNECTED);
        }  
        
        // Populate DISCONNECTED panel
        {
            JPanel disconnectedPanel = new JPanel(new BorderLayout());
            // With the upgraded look and feel the panel keeps its default background; otherwise it
            // is painted white.
            if (!HSystem.upgradeLookAndFeel()) {
                disconnectedPanel.setBackground(Color.WHITE);
            }

            // Double buffering is switched off for this label; the text is drawn in the disabled
            // foreground color, centered both ways.
            JLabel overlayLabel = new HLabel("No content");
            overlayLabel.setDoubleBuffered(false);  
            overlayLabel.setForeground(HColorUtils.getDisabledForeground());
            overlayLabel.setHorizontalAlignment(SwingConstants.CENTER);
            overlayLabel.setVerticalAlignment(SwingConstants.CENTER);
            disconnectedPanel.add(overlayLabel);
            
            m_cardsPanel.add(disconnectedPanel, DISCONNECTED);
        }  
        
        // Picks the first card from m_ila before any data is loaded. _init, called next from the
        // constructor, fills the CONNECTED controls.
        showPanel();
        // Shared by every combo box. doApply sends the changes after its own updateMe call, then
        // updateMe runs again with the same source, so the dependent ranges are recomputed once
        // more after the values are queued.
        m_actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doApply(e.getSource());
                updateMe(e.getSource());
            }
        };
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
    
    private void _init() {
        // Remove action listener to prevent feedback to controls
        m_trigModeCB.removeActionListener(m_actionListener);
        // The listener is detached so that clearing, adding and selecting items does not reach
        // doApply and send the ILA its own values back. It is reattached once the selection is
        // set.
        m_trigModeCB.removeAllItems();
        for (String triggerMode : HardwareIla.getTriggerModes(m_ila)) {
            m_trigModeCB.addItem(triggerMode);
        }
        m_trigModeCB.setEnabled(m_trigModeCB.getItemCount() > 1);
        // Selecting the ILA's current mode keeps trigModeIsModified false until the user picks
        // another item.
        m_trigModeCB.setSelectedItem(m_ila.getTriggerMode());
        m_trigModeCB.addActionListener(m_actionListener);
    
        // Remove action listener to prevent feedback to controls
        m_trigOutModeCB.removeActionListener(m_actionListener);
        m_trigOutModeCB.removeAllItems();
        for (String trigOutMode : HardwareIla.getTrigOutModes(m_ila)) {
            m_trigOutModeCB.addItem(trigOutMode);
        }
        m_trigOutModeCB.setEnabled(m_trigOutModeCB.getItemCount() > 1);
        m_trigOutModeCB.setSelectedItem(m_ila.getTrigOutMode());
        m_trigOutModeCB.addActionListener(m_actionListener);
        
        if (m_tsmFileChooser != null) {
            m_tsmFileChooser.setPath(m_ila.getTsmFile());
        }
             
        // Remove action listener to prevent feedback to controls
        m_captureModeCB.removeActionListener(m_actionListener);
        // Capture mode choices are not refilled here; only the selection follows the ILA.
        m_captureModeCB.setSelectedItem(m_ila.getCaptureMode());
        m_captureModeCB.addActionListener(m_actionListener);
        m_captureModeCB.setEnabled(m_ila.isBasicCaptureSupported());
        
        // Compute the depth and window count limits
        int maxDataDepth = (int) m_ila.getDataDepth() - 1;
        // maxDataDepth here is one less than the core depth and serves as the largest trigger
        // position. For DDR cores the window count is halved, maxDataDepth is rounded down to
        // even, and a capture depth of 1 becomes 2. With depth 1024, a non-DDR core gives 1023 and
        // 1024 windows; a DDR core gives 1022 and 512 windows.
        int captureDataDepth = (int) m_ila.getCaptureDataDepth();
        int maxWindowCount = (int) m_ila.getDataDepth();
        if (m_ila.isDDR()) {
            maxWindowCount = maxWindowCount/2;
            maxDataDepth -= (maxDataDepth % 2); // Make even
            if (captureDataDepth == 1) {
                captureDataDepth = 2;
            }
        }

        m_trigPositionTF.setValue(m_ila.getTriggerPosition());
        // A provisional bound. updateMe, called at the end of this method, narrows it to the
        // selected window data depth minus one.
        m_trigPositionTF.setMax(maxDataDepth); 

        m_windowCountTF.setValue(m_ila.getWindowCount());            
        m_windowCountTF.setMax(maxWindowCount); 

        // Remove action listener to prevent feedback to controls
        m_captureDataDepthCB.removeActionListener(m_actionListener);
        m_captureDataDepthCB.removeAllItems();

        {
            int intValue;
            int exp = 0;
            // The bound maxDataDepth+1 is the full depth for non-DDR cores, but one below it for
            // DDR cores. So depth 1024 yields 1..1024 normally but stops at 512 for DDR, since
            // 1022+1 = 1023. Items still start at 1, which keeps item i equal to 2^i.
            for (intValue = 1; intValue <= maxDataDepth+1; intValue = (int) Math.pow(2,exp)) {
                m_captureDataDepthCB.addItem(intValue);
                exp += 1;
            }
        }


        // Selects by value. For DDR cores captureDataDepth was already raised to 2, so the item 1
        // left at index 0 is not chosen here.
        m_captureDataDepthCB.setSelectedItem(captureDataDepth);
        m_captureDataDepthCB.addActionListener(m_actionListener);
        
        m_refreshRateTF.setValue(m_ila.getRefreshRateMillSec());
        // A null source means no control changed. updateMe then recomputes all ranges without
        // showing any dialog: the mode conflict branch and the window reduction offer both need a
        // specific source.
        updateMe(null);
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
    
    private void showPanel() {
        CardLayout cardLayout = (CardLayout)(m_cardsPanel.getLayout());
        // The card depends only on whether m_ila is null, so callers set m_ila before calling
        // this.
        cardLayout.show(m_cardsPanel, (m_ila != null) ? CONNECTED : DISCONNECTED);
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
    
    private void updateMe(Object sourceObject) {
        // Reconciles dependent controls after a change coming from sourceObject, which is null
        // when called from _init. With no core, nothing is checked or changed.
        if (m_ila == null) {
            return;
        }
        
        // A TRIG_OUT mode that uses TRIG_IN needs a trigger mode that also uses TRIG_IN. The combo
        // the user just changed is rolled back to the ILA's value, and the warning names the other
        // combo as the one to change first.
        if (HardwareIla.isTriggerIn(m_trigOutModeCB.getSelectedValue()) && 
            !HardwareIla.isTriggerIn(m_trigModeCB.getSelectedValue())) {
            // If invalid mode combination
            
            if (sourceObject == m_trigOutModeCB) {
                // Source is TRIG_OUT combo, so TRIGGER_MODE must change
                StringBuilder sb = new StringBuilder();
                // Joins the acceptable trigger modes with " or "; first suppresses the separator
                // before the first match, so two matches M1 and M2 give "M1 or M2".
                boolean first = true;
                for (String mode : HardwareIla.getTriggerModes(m_ila)) {
                    if (HardwareIla.isTriggerIn(mode)) {
                        sb.append(first ? "" : " or ").append(mode);
                        first = false;
                    }
                }
                String title = "TRIG_OUT Mode Requires Trigger Mode Change";
                String msg = "The selected TRIG_OUT mode '" + m_trigOutModeCB.getSelectedValue() +
                             "' requires a change to the Trigger mode '" + m_trigModeCB.getSelectedValue() +
                             "'. Please change the Trigger mode to " + sb.toString();
                // The modal dialog keeps dispatching other events while open, so
                // setConnected(false) or cleanup can run before it returns.
                HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);

                // Stop if the ILA was released while the dialog was open
                if (m_ila == null) {
                    return;
                }
                
                // Restore the TRIG_OUT mode to the ILA's current value
                m_trigOutModeCB.removeActionListener(m_actionListener);
                // With the listener detached, restoring the value does not re-enter doApply. The
                // return skips the range checks below for this call.
                m_trigOutModeCB.setSelectedItem(m_ila.getTrigOutMode());
                m_trigOutModeCB.addActionListener(m_actionListener);
                return;
            } else if (sourceObject == m_trigModeCB) {
                // Source is TRIGGER_MODE combo, so TRIG_OUT mode must change
                StringBuilder sb = new StringBuilder();
                boolean first = true;
                // Only TRIG_OUT modes that do not use TRIG_IN are listed, because those are the
                // ones that fit the current trigger mode.
                for (String mode : HardwareIla.getTrigOutModes(m_ila)) {
                    if (!HardwareIla.isTriggerIn(mode)) {
                        sb.append(first ? "" : " or ").append(mode);
                        first = false;
                    }
                }
                String title = "Trigger Mode Requires TRIG_OUT Mode Change";
                String msg = "The selected Trigger mode '" + m_trigModeCB.getSelectedValue() +
                             "' requires a change to the TRIG_OUT mode '" + m_trigOutModeCB.getSelectedValue() +
                             "'. Please change the TRIG_OUT mode to " + sb.toString();
                HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);

                // Stop if the ILA was released while the dialog was open
                if (m_ila == null) {
                    return;
                }
                
                // Restore the trigger mode to the ILA's current value
                m_trigModeCB.removeActionListener(m_actionListener);
                m_trigModeCB.setSelectedItem(m_ila.getTriggerMode());
                m_trigModeCB.addActionListener(m_actionListener);
                return;
            }
            
            // NOTE: we need control to fall through in case we get invoked by other event sources
        }
        
        // Check the window count and capture depth against the ILA data depth
        int maxDataDepth = (int) m_ila.getDataDepth();
        // DDR cores allow half as many windows; depth 1024 gives at most 512.
        int maxWindowCount = m_ila.isDDR() ? maxDataDepth/2 : maxDataDepth;
        int windowCount = m_windowCountTF.getIntValue(0);

        // Default the window count to 1 if it is empty or zero
        if (windowCount == 0) {
            // Writes 1 back into the field as text, so the value later read by doApply and the
            // verifier is also 1.
            m_windowCountTF.setText("1");
            windowCount = 1;
        }
        
        // Update window count range
        m_windowRangeLB.setText(SwingUtils.createRangeString("1", String.valueOf(maxWindowCount)));
        m_windowCountTF.setMax(maxWindowCount); 
        
        // When the count is read-only the field is disabled and its range label hidden. Its
        // maximum is still updated above.
        boolean windowCountReadOnly = LabtoolsUtils.isWindowCountReadOnly(m_projTab, m_ila);
        m_windowCountTF.setEnabled(!windowCountReadOnly);
        m_windowRangeLB.setVisible(!windowCountReadOnly);
        
        // Cap on the window data depth for the current window count, derived from
        // depth/windowCount. Depth 1024 with 4 windows passes 256.
        int maxCaptureDepth = LabtoolsUtils.maxPowerOfTwo(maxDataDepth/windowCount);

        // Relies on item i of the depth combo being 2^i, so index 3 means depth 8. Index 1 is
        // depth 2, which is why DDR forces index 1 below.
        int captureDepth = (int)Math.pow(2,m_captureDataDepthCB.getSelectedIndex());
        
        // For DDR ILA, force capture depth to be >= 2; all values >= 2 are already even so no need to check for odd
        if (m_ila.isDDR() && captureDepth == 1) {
            captureDepth = 2;
            m_captureDataDepthCB.setSelectedIndex(1);
        }

        // Example: depth 1024 with 4 windows caps the depth at 256. Picking 512 gives numWin =
        // 1024/512 = 2, and the user may drop to 2 windows to keep 512.
        if (captureDepth > maxCaptureDepth) {
            // Handle situation where the capture depth is too large for
            // the selected window count, user has an opportunity to reduce
            // the window count to keep the capture depth
            boolean changeCapture = true;
            int numWin = maxDataDepth/captureDepth;
            // The offer is made only when the depth combo caused this call and at least one window
            // would fit. Any other source lowers the depth without asking.
            if (sourceObject == m_captureDataDepthCB && numWin > 0) {
                String msg = "For " + m_windowCountTF.getText() + " windows, the maximum window data depth is " + Integer.toString(maxCaptureDepth) +
                    ". Do you want keep the window data depth '" + captureDepth + "' by reducing the number of windows to " + numWin + "?";
                int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg,
                                                         "Reduce Number of Windows", JOptionPane.YES_NO_OPTION);

                // Stop if the ILA was released while the dialog was open
                if (m_ila == null) {
                    return;
                }
                                                         
                // Only an explicit NO lowers the depth. YES, or closing the dialog, keeps the
                // chosen depth and reduces the window count instead.
                changeCapture = (reply == JOptionPane.NO_OPTION);
            }

            if (changeCapture) {
                captureDepth = maxCaptureDepth;
                // Selecting by value changes the selection only if maxCaptureDepth is one of the
                // listed items.
                m_captureDataDepthCB.setSelectedItem(maxCaptureDepth);
            } else {
                windowCount = maxDataDepth/captureDepth;
                m_windowCountTF.setValue(windowCount);
                // Recomputed so the range label below matches the new window count: 1024/2 = 512.
                maxCaptureDepth = LabtoolsUtils.maxPowerOfTwo(maxDataDepth/windowCount);
            }

        }
            
        // Update Capture Depth label
        m_captureDepthLB.setText(SwingUtils.createRangeString((m_ila.isDDR() ? "2" : "1"), String.valueOf(maxCaptureDepth)));

        // Update trigger position range label, and set properties
        int triggerMax = captureDepth-1;
        // Trigger position runs from 0 to depth-1, rounded down to even for DDR. Depth 512 gives
        // 511, or 510 on a DDR core.
        if (m_ila.isDDR()) 
            triggerMax -= (triggerMax % 2); // Make even
        m_triggerRangeLB.setText(SwingUtils.createRangeString("0", String.valueOf(triggerMax)));
        m_trigPositionTF.setMax(triggerMax);

        // Modify the trigger position if it now falls outside of the new valid range
        int triggerPosition = m_trigPositionTF.getIntValue(0);
        // An out-of-range position is clamped into 0..triggerMax rather than rejected, so
        // shrinking the depth moves the trigger to the last allowed sample.
        if (triggerPosition < 0) {
            m_trigPositionTF.setValue(0);
        } else if (triggerPosition > triggerMax) {
            m_trigPositionTF.setValue(triggerMax);
        }
        
        // Enable the trigger mode combo box if it has more than 1 option item
        m_trigModeCB.setEnabled(m_trigModeCB.getItemCount() > 1);

        // TRIG_OUT controls are hidden entirely when the core has no trigger output. The state
        // machine file controls appear only for an advanced trigger mode.
        m_trigOutModeCB.setVisible(m_ila.isTriggerOutputSupported());
        m_trigOutLabel.setVisible(m_ila.isTriggerOutputSupported());
        // Enable the TRIG_OUT mode combo box if it has more than 1 option item
        m_trigOutModeCB.setEnabled(m_trigOutModeCB.getItemCount() > 1);
        
        boolean isAdvancedTrigger = HardwareIla.isAdvanced(m_trigModeCB.getSelectedItem().toString());
        m_tsmFileLabel.setVisible(isAdvancedTrigger);
        if (m_tsmFileChooser != null) {
            m_tsmFileChooser.setVisible(isAdvancedTrigger);
        }
        
        // The capture mode combo is enabled from the core's basic capture support on every pass,
        // like in _init.
        m_captureModeCB.setEnabled(m_ila.isBasicCaptureSupported());
        
        // Update errors in the input controls
        m_windowCountTF.getInputVerifier().verify(m_windowCountTF);
        // These two verify calls only recolor the fields against the limits just set; their
        // results are ignored.
        m_trigPositionTF.getInputVerifier().verify(m_trigPositionTF);

    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
    
    private void saveTsmFile(String fileName) {
        // Sends a single name/value pair straight to configIla on the calling thread. doApply, by
        // contrast, batches its pairs and defers them.
        ArrayList<String> params = new ArrayList<String>();
        params.add("CONTROL.TSM_FILE");
        params.add(fileName);
        
        LabtoolsCommands.configIla(m_ila, params);
    }
    
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    
    private void doApply(Object sourceObject) {
        // Sends to the ILA every setting whose control differs from the ILA's current value.
        // updateMe runs first so that clamping and the user's answers to dialogs are in place
        // before values are read.
        if (m_ila == null) {
            return;
        }
        
        updateMe(sourceObject);
        
        // Stop if the ILA was released meanwhile
        if (m_ila == null) {
            return;
        }
        
        // Create a list of all params that have been modified
        ArrayList<String> params = new ArrayList<String>();
        
        // params alternates property name and value, for example "CONTROL.WINDOW_COUNT", "2", and
        // holds only the changed settings. The order of the checks below is the order sent.
        if (trigModeIsModified()) {
            params.add("CONTROL.TRIGGER_MODE");
            params.add(m_trigModeCB.getSelectedItem().toString());
        }  

        if (trigOutModeIsModified()) {
            params.add("CONTROL.TRIG_OUT_MODE");
            params.add(m_trigOutModeCB.getSelectedItem().toString());
        } 
        
        if (windowCountisModified()) {
            params.add("CONTROL.WINDOW_COUNT");
            params.add(Integer.toString(m_windowCountTF.getIntValue(0)));
        }
        
        if (captureDataDepthIsModified()) {
            params.add("CONTROL.DATA_DEPTH");
            // Depth combo items are Integers, so toString gives the decimal depth, such as "512".
            params.add(m_captureDataDepthCB.getSelectedItem().toString());
        }
        
        if (trigPositionIsModified()) {
            params.add("CONTROL.TRIGGER_POSITION");
            params.add(Integer.toString(m_trigPositionTF.getIntValue(0)));
        }
        
        if (captureModeIsModified()) {
            params.add("CONTROL.CAPTURE_MODE");
            params.add(m_captureModeCB.getSelectedItem().toString());
        }

        if (tsmIsModified()) {
            params.add("CONTROL.TSM_FILE");
            // tsmIsModified has already ruled out a null file name.
            params.add(m_tsmFileChooser.getFileNameText());
        }

        if (refreshRateIsModified()) {
            // This parameter has no CONTROL. prefix
            params.add("CORE_REFRESH_RATE_MS");
            // Both here and in refreshRateIsModified, 500 is passed as the fallback value, so the
            // two agree on the value for a field that holds no number.
            params.add(Integer.toString(m_refreshRateTF.getIntValue(500)));
        }
        
        if (!params.isEmpty()) {
            // Deferred to a later turn of the event queue, after the current listener or focus
            // handler has finished.
            SwingUtilities.invokeLater(
                () -> LabtoolsCommands.configIla(m_ila,params));
        }
    }
    
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

    boolean trigModeIsModified() {
        // Called from doApply. _init selects the ILA's value, so this stays false until the user
        // picks a different item.
        return !m_trigModeCB.getSelectedItem().equals(m_ila.getTriggerMode());
    }
    
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

    boolean trigOutModeIsModified() {
        return !m_trigOutModeCB.getSelectedItem().equals(m_ila.getTrigOutMode());
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

    private boolean trigPositionIsModified() {
        int newValue = m_trigPositionTF.getIntValue(0);
        // The ILA's trigger position is narrowed to int before the comparison; the field is read
        // with fallback 0.
        int curValue = (int) m_ila.getTriggerPosition();
        return (newValue != curValue);
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

    private boolean windowCountisModified() {
        int newValue = m_windowCountTF.getIntValue(0);
        int curValue = m_ila.getWindowCount();
        return (newValue != curValue);
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

    boolean captureModeIsModified() {
        return !m_captureModeCB.getSelectedItem().equals(m_ila.getCaptureMode());
    } 
    
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

    private boolean captureDataDepthIsModified() {
        // Converts the selected index back into a depth as 2^index, so this depends on the depth
        // combo's order.
        int newValue = (int)Math.pow(2, m_captureDataDepthCB.getSelectedIndex());
        int curValue = (int) m_ila.getCaptureDataDepth();
        return (newValue != curValue);
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

    private boolean tsmIsModified() {
        String newValue = m_tsmFileChooser.getFileNameText();
        String curValue = m_ila.getTsmFile();
        // A null file name counts as unchanged, so doApply never sends a null TSM_FILE value.
        return ((newValue != null) && !newValue.equals(curValue));
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

    boolean refreshRateIsModified() {
        int newValue = m_refreshRateTF.getIntValue(500);
        int curValue = (int) m_ila.getRefreshRateMillSec();
        return (newValue != curValue);
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
  
    @Override
    public void handleTclEvent(HTclEvent event) {
        // Only HW_ILA_CHANGE is acted on. The cast assumes every event delivered here carries an
        // RDITclEventType.
        RDITclEventType eventType = (RDITclEventType) event.getType();

        switch (eventType) {
        case HW_ILA_CHANGE:
            if (m_ila != null) {
                // Refills every control only when the event refers to this panel's core, matched
                // by C pointer. Events for other cores and events while disconnected are ignored.
                if (event.getDataCPtr() == m_ila.getCPtr())
                    _init();
            }
            break;
        default:
            break;
       }
    }    
    
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
    
    public void setConnected(boolean val) {
        // Connecting looks the core up again by the stored name. That lookup may yield null, which
        // leaves the DISCONNECTED card showing. Disconnecting drops the reference, so the guarded
        // methods do nothing.
        m_ila = val ? HardwareManager.getHardwareIla(m_ilaName) : null;
        if (m_ila != null) {
            _init();
        }
        showPanel();
    }   

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
    
    protected FocusAdapter createFocusAdaptor() {
        return new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Nothing is applied once the project tab has no main window.
                if (m_projTab.getMainWindow() == null)
                    return;

                Object source = e.getSource();
                // Leaving a text field verifies it, with a beep and balloon on failure, and
                // applies it when valid. Nothing is verified or applied while a long task runs.
                if ((source instanceof HTextField || source instanceof HFormattedTextField) && 
                    !HSystem.isLongTaskRunning()) {
                    boolean isValid = verifyInput(e.getSource(), true);
                    if (isValid) {
                        doApply(e.getSource());
                    }
                }
                
                // Cleared on any focus loss, including the chooser button's, so checkTextFields
                // only acts on a field that still has focus.
                m_fieldWithFocus = null;
            }
   
            @Override
            public void focusGained(FocusEvent e) {
                Object source = e.getSource();
                if ( (source instanceof HTextField) ||
                     (source instanceof HFormattedTextField)) {
                    // Only text fields are remembered; other components with this adapter leave
                    // the value as is.
                    m_fieldWithFocus = source;
                }
             }
        };
    }
    
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
    
    protected KeyAdapter createKeyAdapter() {
        return new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Enter verifies with feedback and applies. Any other key verifies quietly, which
                // only updates the field's background as the user types.
                if (SwingUtils.isEnterKeyEvent(e))  {
                    boolean isValid = verifyInput(e.getSource(), true);
                    if (isValid) {
                        doApply(e.getSource());
                    }
                } else { 
                    verifyInput(e.getSource(), false);
                }
            }
        };
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    public void checkTextFields() {
        // Apply the value of the text field that currently has the focus
        if (m_fieldWithFocus != null && !HSystem.isLongTaskRunning()) {
            // Lets callers commit a value typed into the focused field that has not yet lost focus
            // or seen Enter. An invalid value is reported with a beep and balloon and not sent.
            if (verifyInput(m_fieldWithFocus, true)) {
                doApply(m_fieldWithFocus);
            }
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    
    private class WindowInputVerifier extends InputVerifier {

        /**
         * Returning false keeps focus in the window count field after beeping and showing the
         * valid range in a balloon.
         */
        @Override
        public boolean shouldYieldFocus(JComponent input) {
            boolean inputOK = verify(input);
            if (inputOK) {
                return true;
            } else {
                beepAndShowBalloon(input);
                return false;
            }
        }
    
        @Override
        public boolean verify(JComponent input) {
            // With no core there are no limits to check, so any value is accepted.
            if (m_ila == null) 
                return true;
            
            if ((input instanceof HFormattedTextField) && input.equals(m_windowCountTF)) {
                // Example: a DDR core with depth 1024 allows 1..512; a non-DDR core allows
                // 1..1024.
                int windowCount = m_windowCountTF.getIntValue(0);
                // The bound is the full data depth, halved for DDR cores to match the field's
                // range.
                boolean ok = windowCount >= 1 && windowCount <= (m_ila.isDDR() ? m_ila.getDataDepth()/2 : m_ila.getDataDepth());
                // The background shows the result at once: the error color outside the range, the
                // normal form color inside it.
                m_windowCountTF.setBackground(ok ? HColorUtils.getFormFieldBackground() : BadStatusColor);
                return ok;
                
            }
            
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    private class TriggerInputVerifier extends InputVerifier {

        @Override
        public boolean shouldYieldFocus(JComponent input) {
            // Same focus rule as the window verifier: an invalid trigger position keeps focus and
            // shows its range in a balloon.
            boolean inputOK = verify(input);
            if (inputOK) {
                return true;
            } else {
                beepAndShowBalloon(input);
                return false;
            }
        }
    
        @Override
        public boolean verify(JComponent input) {
            // Unlike the window verifier, a missing core makes the position invalid.
            if (m_ila == null) 
                return false;
            
            if ((input instanceof HFormattedTextField) && input.equals(m_trigPositionTF)) {
                // Passes the depth combo's selected index, which is the exponent and not the
                // depth, together with the field value and the DDR flag.
                boolean ok = LabtoolsUtils.checkTriggerCondition(m_captureDataDepthCB.getSelectedIndex(), m_trigPositionTF.getIntValue(0), m_ila.isDDR());
                m_trigPositionTF.setBackground(ok ? HColorUtils.getFormFieldBackground() : BadStatusColor);
                return ok;
            }
            
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    public void cleanup() {
        // Unregisters events and listeners and clears m_ila. After that, the methods guarded by a
        // null check return early.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        SwingUtils.removeAllListeners(this);
        clearAll();
        m_ila = null;
    }

    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    private void beepAndShowBalloon(Object source) {
        if (m_ila == null) 
            return;
        
        // Beeps before the balloon is built, on every invalid input while a core is held.
        Toolkit.getDefaultToolkit().beep();

        // -9999 marks a source with no known range. Only the window count and trigger position
        // fields supply one.
        int NO_RANGE = -9999;
        int min = NO_RANGE;
        int max = NO_RANGE;
        String sValMsg = " a value ";
        if (source.equals(m_windowCountTF)) {
            min = m_windowCountTF.getMin();
            max = m_windowCountTF.getMax();
        } else if (source.equals(m_trigPositionTF)) {
            min = m_trigPositionTF.getMin();
            max = m_trigPositionTF.getMax();
            if (m_ila.isDDR()) {
                sValMsg = " an even value ";
            }
        }

        String tip = "Enter a valid value.";
        // Example: a window count with max 512 gives "Enter a value between 1 and 512 inclusive.";
        // on a DDR core the trigger position message says "an even value" instead.
        String msg = ((min == NO_RANGE) || (max == NO_RANGE)) ? "Enter a valid value." : 
            ("Enter" + sValMsg +"between " + min + " and " + max +" inclusive.");

        // Only components can anchor the balloon; any other source gets the beep alone.
        if (source instanceof JComponent) {
            showBalloon(msg, PAResourceTtoZ.TriggerCaptureControlPanel_ENTER_VALID_VALUE, (JComponent)source);
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    private void showBalloon(String msg, HResource resource, JComponent component) {
        // Display balloon tip (to be hidden via timer)
        new HSwingTimer(3000, true, false, "timer") {
            // The timer's action hides the shared tip and then stops the timer, so it acts once
            // per message.
            @Override
            public void timerActionPerformed() {
                getBalloonTip().hide();
                stop();
            }
        };
        
        // Show the balloon tip
        SwingUtilities.invokeLater(
            () -> {
                ((JLabel)getBalloonTip().getContent()).setText(msg);
                // Text and placement are applied later on the event thread. The content cast holds
                // because getBalloonTip builds the tip around an HLabel, which is a JLabel.
                HBalloonTip balloonTip = getBalloonTip();
                balloonTip.setPosition(HBalloonTip.Position.TOP);
                balloonTip.show(component);
            }
        );
    }
  
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    public HBalloonTip getBalloonTip() {
        // Created once and hidden straight away, so it appears only when showBalloon shows it.
        if (m_balloonTip == null) {
            m_balloonTip = new HBalloonTip(new HLabel(""));
            m_balloonTip.hide();
        }
        return m_balloonTip;
    }

    
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    private static Color BadStatusColor = HColorUtils.getErrorBackgroundColor();  
    
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    protected boolean verifyInput(Object source, boolean doBeep) {
        // Only the trigger position and window count fields are checked. Every other source,
        // including the refresh rate and TSM path, counts as valid.
        boolean isValid = true;
        if (source instanceof HFormattedTextField) {
            if (source.equals(m_trigPositionTF)) {
                isValid = m_trigPositionTF.getInputVerifier().verify(m_trigPositionTF);
                
            } else if (source.equals(m_windowCountTF)) {
                isValid = m_windowCountTF.getInputVerifier().verify(m_windowCountTF);
                
            }
        }
        // Feedback is shown only when the caller asks for it; the key handler verifies quietly
        // while typing.
        if (!isValid && doBeep) {
            beepAndShowBalloon(source);
        }
        
        return isValid;
    }

} // TriggerCaptureControlPanel

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
