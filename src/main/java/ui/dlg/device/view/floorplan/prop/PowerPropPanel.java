/*
 * Shows and edits the switching activity (toggle rate, static probability, clock frequency) of the
 * netlist object picked in a floorplan view. Values are read from a PowerApi estimator, and edits
 * are written back as SdcCommands calls. setObject is the central entry: it replaces the
 * estimator, checks whether power data is current, fills the main rows, then rebuilds the IOB,
 * BRAM, GT and clock sub-panels and the colour legend. In read-only mode values appear as coloured
 * labels, and an Edit button opens a dialog holding a second, editable instance of this panel
 * whose onApply runs SetSwitchingActivity. Loading, resetting and applying each run as long tasks
 * behind a ProgressDialog, and m_isApplying blocks setObject while an apply is in flight.
 */
package ui.dlg.device.view.floorplan.prop;

import com.jidesoft.action.CommandBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.synth.SynthSpinnerUI;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.ahier.AHBusTerminal;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.netlist.Net;
import ui.data.netlist.collection.BusTerminalVector;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.NetVector;
import ui.data.netlist.collection.TerminalVector;
import ui.data.power.PowerApi;
import ui.data.power.PowerApi.XPowerActivitySrcType;
import ui.data.power.PowerBRAMInfoIter;
import ui.data.power.PowerIOBitInfo;
import ui.data.power.PowerIOBitInfoIter;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcCommands;
import ui.utils.HMathUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HJideTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Content goes into BorderLayout regions of this panel rather than into getGridPanel, which only
 * gets an empty border: the load/refresh overlay goes in CENTER, the property grid in NORTH and,
 * in read-only mode, the Edit/Reset buttons in SOUTH.
 */
public class PowerPropPanel extends ScrollableGridPanel {

    private HFloatSpinner m_signalRate;
    private HFloatSpinner m_toggleRate;
    private HLabel m_signalRateLabel;
    private HLabel m_toggleRateText;
    private HLabel m_toggleRateLabel;
    private GridPanel m_outputLabel;
    private HFloatSpinner m_staticProb;
    private HFloatSpinner m_togglestaticProb;
    private HLabel m_togglestaticProbText;
    private HLabel m_togglestaticProbLabel;
    private HCheckBox m_hierCB;
    /**
     * The object whose activity is shown. It is set by setObject only after canShowPower accepts
     * it, and every task and modified check reads it. It may be an Instance, Net, Signal or
     * SignalBus; for any other kind the getters fall back to 0 for values and -1 for source codes.
     */
    private Object m_obj;
    private ProjectTab m_projTab;
    private HToolBar m_toolBar;
    private ChangeListener m_changeListener;
    /**
     * Replaced with a fresh PowerApi at the start of every setObject call, even one that returns
     * early, so later readers such as tasks and modified checks use the newest instance.
     */
    private PowerApi m_estimate;
    /**
     * One entry per IO bit row built by updateIOBPanel. Each entry pairs the row's probability
     * spinner with the bit info whose net is compared and written on apply.
     */
    private ArrayList<Pair<HFloatSpinner, PowerIOBitInfo>> m_IOBList = new ArrayList<>();
    private GridPanel m_IOBPanel;
    private Dimension m_spinnerPreferredSize;
    private Dimension m_labelPreferredSize;
    /**
     * True from onApply until SetSwitchingActivity.endTask. While it is set, setObject returns
     * right after replacing the estimator, so the panel is not refilled mid-apply.
     */
    private boolean m_isApplying;
    private GridPanel m_BRAMPanel;
	private GridPanel m_GTPanel;
    /**
     * Keyed by activity type ("bram_enable", "bram_wr_enable"). Every list holds the toggle-rate
     * spinner at index 0 and the static-probability spinner at index 1, and isBRAMModified and
     * SetSwitchingActivity read those indexes directly.
     */
    private HashMap<String, ArrayList<HFloatSpinner>> m_BRAMList = new HashMap<>();
	/**
	 * Keyed by "gt_rxdata" only, with the same layout as m_BRAMList: toggle-rate spinner at index
	 * 0, probability spinner at index 1.
	 */
	private HashMap<String, ArrayList<HFloatSpinner>> m_GTList = new HashMap<>();
    /**
     * Flags which activity source types appear in the current display, indexed by the estimator's
     * source code. setSrcType marks them and getSrcTypes turns them into legend entries.
     */
    private boolean[] m_srcTypes;
    private HToolBar m_legendPanel;
    private boolean m_displayReadOnly;
    private HButton m_edit;
    private HButton m_reset;
    private JPanel m_loadPowerPanel;
    private GridPanel m_propGridPanel;
    private GridPanel m_sigRateGridPanel;
    private GridPanel m_togRateGridPanel;
    private GridPanel m_clockPanel;
    /**
     * Records which variant of the toggle/probability rows is currently built; true means the
     * label-only variant from buildInstMainPanel(true). setObject rebuilds the rows only when the
     * wanted variant differs from this.
     */
    private boolean m_invalidValue;

    /**
     * Order matters here: both preferred sizes are measured from sample labels before buildPanel,
     * because every row builder sizes its labels and spinners from them. The spinner width is that
     * of twelve X characters, and the label width is the width of "Static probability: " plus 10
     * pixels.
     */
    public PowerPropPanel(ProjectTab tab, HToolBar toolBar, boolean displayReadOnly){
        
        m_projTab = tab;
		m_toolBar = toolBar;
        m_displayReadOnly = displayReadOnly;
        m_estimate = new PowerApi(m_projTab.getDesign().getFloorplan());
        JLabel l = new HLabel("XXXXXXXXXXXX");
        m_spinnerPreferredSize = new Dimension(l.getPreferredSize().width, l.getPreferredSize().height);
        l = new HLabel("Static probability: ");
        m_labelPreferredSize = new Dimension(l.getPreferredSize().width + 10, l.getPreferredSize().height);
        clearSrcTypes();
        buildPanel();
    }
    
    /**
     * Allocates one slot more than XPowerActivitySrcType has constants, so codes 0 through
     * values().length can be flagged. A new array drops every flag left from the previous object.
     */
    private void clearSrcTypes() {
        m_srcTypes = new boolean[XPowerActivitySrcType.values().length + 1];
    }
    
    /**
     * All four checks must pass: the design is synthesized or implemented, PowerApi supports the
     * part's family, the object kind is supported, and, for instances, the cell is a leaf accepted
     * by canShowPowerTab. setObject, onApply, isModified and the edit dialog's apply all gate on
     * this.
     */
    public boolean canShowPower(Object obj){
       return (m_projTab.getDesign().isSynthesized() || m_projTab.getDesign().isImplemented()) && m_estimate.isSupportedFamily(m_projTab.getDesign().getPart()) && isObjectSupported(obj)&&isLeaf(obj);
    }
    
    public String getName(){
        return "Power";
    }
    
    private boolean isConstantType(Instance inst, String type) {
        return m_estimate.isConstantType(inst, type);
    }
    
    /**
     * To build the base panel, this method is called only once for the first time
     */
    private void buildFrequencyPanel(){
        // Only the read-only label is placed in column 1. The m_signalRate spinner is created and
        // configured but stays off the grid, while setObject still assigns its value.
        m_sigRateGridPanel = new GridPanel(false);
        int gridy = 0;
		String propName = "Clock Frequency: ";
		String tip = "Signal rate is the number of times an element changes state (high-to-low and low-to-high) per second. "
				+ "Xilinx tools express this as millions of transitions per seconds (Mtr/s)";
        HLabel label = m_sigRateGridPanel.createLabel(0, gridy, propName, false);
		label.setPreferredSize(m_labelPreferredSize);
        // The spinner is bounded from 0 to Float.MAX_VALUE with step 1, and the column-2 label
        // marks the shown value as MHz.
        m_signalRate = new PowerFloatSpinner(0, 0, Float.MAX_VALUE, 1, PAResourceOtoP.PowerPropPanel_SIGNAL_RATE_NUMBER_OF_TIMES_AN);
        m_signalRate.setEditor(getSpinnerEditor(m_signalRate));
        m_signalRate.setPreferredSize(m_spinnerPreferredSize);
        m_signalRate.setEnabled(!m_displayReadOnly);
		m_signalRateLabel = new HLabel("", SwingConstants.CENTER);
		//make spinner uneditable
        m_signalRate.setUI(new ReadOnlySpinnerUI());
        m_sigRateGridPanel.addComponent(1, gridy, m_signalRateLabel, false);
		m_sigRateGridPanel.createLabel(2, gridy, "MHz", true);
    }


	/**
	 * Builds the toggle rate and static probability rows; with invalidValue the values are shown as read-only labels
	 */
	private void buildInstMainPanel(boolean invalidValue){
		// Creates new components on every call and reassigns m_toggleRate, m_togglestaticProb and
		// their label fields. The caller must therefore place the new m_togRateGridPanel itself,
		// and setObject removes the old one from m_outputLabel first. Toggle rate ranges from 0 to
		// 100 with step 1 (a percentage); static probability ranges from 0 to 1 with step 0.01.
		m_togRateGridPanel = new GridPanel(false);
		int gridy = 0;
		String propName = "  Toggle rate: ";
		String tip = "Toggle rate";
		m_toggleRateText = new HLabel(propName);
		m_toggleRateText.setPreferredSize(m_labelPreferredSize);
		m_togRateGridPanel.addComponent(0, gridy, m_toggleRateText, false);
		m_toggleRate = new PowerFloatSpinner(0f, 0f, 100f, 1f, PAResourceOtoP.PowerPropPanel_TOGGLE_RATE);
		m_toggleRate.setEditor(getSpinnerEditor(m_toggleRate));
		m_toggleRate.setPreferredSize(m_spinnerPreferredSize);
		m_toggleRate.setEnabled(!m_displayReadOnly);
		m_toggleRateLabel = new HLabel("", SwingConstants.CENTER);
		// An editable spinner appears only in an editable panel showing real values. Otherwise the
		// centred label fills column 1, while the spinner, still held by the field, stays off the
		// grid.
		if(!m_displayReadOnly && !invalidValue){
			m_togRateGridPanel.addComponent(1, gridy, m_toggleRate, false);
		} else {
			//make spinner uneditable
			m_toggleRate.setUI(new ReadOnlySpinnerUI());
			m_togRateGridPanel.addComponent(1, gridy, m_toggleRateLabel, false);
		}
		if(invalidValue){
			m_togRateGridPanel.createLabel(2, gridy++, "", true);
		}else{
			m_togRateGridPanel.createLabel(2, gridy++, "%", true);
		}

		propName = "  Static probability: ";
		tip = "Static probability";
		m_togglestaticProbText = new HLabel(propName);
		m_togglestaticProbText.setPreferredSize(m_labelPreferredSize);
		m_togRateGridPanel.addComponent(0, gridy, m_togglestaticProbText, false);
		m_togglestaticProb = new PowerFloatSpinner(0f, 0f, 1f, 0.01f, PAResourceOtoP.PowerPropPanel_STATIC_PROBABILITY);
		m_togglestaticProb.setEditor(getSpinnerEditor(m_togglestaticProb));
		m_togglestaticProb.setPreferredSize(m_spinnerPreferredSize);
		m_togglestaticProb.setEnabled(!m_displayReadOnly);
		m_togglestaticProbLabel = new HLabel("", SwingConstants.CENTER);
		// The 0–1 range hint goes only beside the editable spinner; the label variant leaves
		// column 2 of this row empty.
		if(!m_displayReadOnly && !invalidValue){
			m_togRateGridPanel.addComponent(1, gridy, m_togglestaticProb, false);
			JLabel lb = SwingUtils.createRangeLabel(0, 1);
			m_togRateGridPanel.addComponent(2, gridy, lb, true);
		}else{
			m_togRateGridPanel.addComponent(1, gridy, m_togglestaticProbLabel, false);
		}

	}

    
    /**
     * Rows of m_propGridPanel are, in order: the frequency panel and the Output box (both in row
     * 0, with setObject showing one of them), then the IOB, BRAM and GT panels, the Hierarchy
     * checkbox, the clock panel and, in read-only mode, the legend. The dynamic panels start
     * hidden, and their update methods show them.
     */
    private void buildPanel() {
        GridPanel gp = getGridPanel();
		gp.setBorder(SwingUtils.createEmptyBorder());
		int gridy = 0;
        m_loadPowerPanel = new HDefaultOverlayable(new JPanel());
        add(m_loadPowerPanel, BorderLayout.CENTER);
        // Sets the load/refresh overlay for the staleness code reported now. The overlay panel and
        // the property grid are then shown alternately, depending on powerUpToDate.
        updatePanel(m_estimate.getNeedRefreshDesign());
        m_loadPowerPanel.setVisible(!m_estimate.powerUpToDate());
        m_propGridPanel = new GridPanel(false);
        buildFrequencyPanel();
		buildInstMainPanel(false);
		m_propGridPanel.addComponent(0,gridy,m_sigRateGridPanel, true);

		m_outputLabel = new GridPanel("Output");
		m_outputLabel.addComponent(0,gridy,m_togRateGridPanel,true);
		// gridy++ yields 0 here, so the Output box shares row 0 with the frequency panel. The
		// following gridy++ skips row 1, which puts the IOB panel in row 2.
		m_propGridPanel.addComponent(0,gridy++,m_outputLabel,true);
		gridy++;
		m_IOBPanel = new GridPanel(false, new Insets(3, 0, 3, 3));
        m_propGridPanel.addComponent(0, gridy++, m_IOBPanel, true);
        m_IOBPanel.setVisible(false);
        m_BRAMPanel = new GridPanel(false);
        m_propGridPanel.addComponent(0, gridy++, m_BRAMPanel, true);
        m_BRAMPanel.setVisible(false);
		m_GTPanel = new GridPanel(false);
		m_propGridPanel.addComponent(0,gridy++,m_GTPanel,true);
		m_GTPanel.setVisible(false);
        // Assigned to a static field of HResourceUtils immediately before createCheckBox builds
        // the Hierarchy checkbox.
        HResourceUtils.ms_tipUseCaption = "Specifies that switching activity should be applied to signals at all levels of a hierarchical cell. "  
            + "Without -hier, the switching activity is applied to the specified <objects> at the current level of the hierarchy."; 
        m_hierCB = m_propGridPanel.createCheckBox(0, gridy++,"Hierarchy", false, PAResourceOtoP.PowerPropPanel_HIERARCHY, true, false);
		// The checkbox is disabled and hidden in read-only mode; setObject later narrows its
		// visibility to non-primitive instances.
		m_hierCB.setEnabled(!m_displayReadOnly);
        m_hierCB.setVisible(!m_displayReadOnly);
        m_clockPanel = new GridPanel(false, new Insets(3, 0, 3, 3));
        m_propGridPanel.addComponent(0, gridy++, m_clockPanel, true);
        m_clockPanel.setVisible(false);
        // Shared by the main spinners, the IOB spinners and the Hierarchy checkbox. setObject
        // detaches it before writing values in code and reattaches it afterwards, so only user
        // edits reach updateToolbar.
        m_changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                updateToolbar();
            }
        };
        int gridx = 0;
        // Only read-only panels get Edit and Reset. The Edit dialog builds its own editable
        // PowerPropPanel around the current m_obj.
        if(m_displayReadOnly){
            ActionListener actionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EditPowerPropertiesDialog dlg = new EditPowerPropertiesDialog(m_projTab.getTopLevelFrame(), m_obj);
                    dlg.showDialog();
                }
            };
            m_edit = new HButton("Edit Properties...", PAResourceOtoP.PowerPropPanel_EDIT_PROPERTIES);
            // Disabled for read-only projects. Its visibility follows power freshness, set here
            // and again in setObject.
            m_edit.setEnabled(!m_projTab.getProject().isReadOnly());
            m_edit.addActionListener(actionListener);
            JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
            flowPanel.add(m_edit);
            m_reset = new HButton("Reset", PAResourceOtoP.PowerPropPanel_RESET);
            m_reset.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The button is disabled while the question is open and while the task runs.
                    // It is re-enabled either when the user declines, here, or in
                    // ResetSwitchingActivity.endTask.
                    m_reset.setEnabled(false);
                    // Stays NO_OPTION when m_obj is neither an Instance nor a Net. In that case no
                    // dialog appears and the else branch re-enables the button.
                    int value = JOptionPane.NO_OPTION;
                    if (m_obj instanceof Instance) value = HOptionPane.showConfirmDialog(PowerPropPanel.this, "Are you sure you want to reset the switching activity on this cell?",
                        "Confirm Reset", JOptionPane.OK_CANCEL_OPTION);
                    else if (m_obj instanceof Net) value = HOptionPane.showConfirmDialog(PowerPropPanel.this, "Are you sure you want to reset the switching activity on this net?",
                        "Confirm Reset", JOptionPane.OK_CANCEL_OPTION);
                    // The dialogs are asked with OK_CANCEL_OPTION; in JOptionPane, OK_OPTION and
                    // YES_OPTION are both 0, so an OK result passes this check.
                    if (value == JOptionPane.YES_OPTION) {
                        ResetSwitchingActivity task = new ResetSwitchingActivity(m_projTab);
                        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
                        dlg.startLongTask();
                    } else {
                        m_reset.setEnabled(true);
                    }
                }
            });
            m_reset.setEnabled(true);
            flowPanel.add(m_reset);
            add(flowPanel, BorderLayout.SOUTH);
            // Reset and Edit are hidden until power data is current. setObject refreshes m_edit's
            // visibility later, but m_reset's only here.
            m_reset.setVisible(m_estimate.powerUpToDate());
            m_edit.setVisible(m_estimate.powerUpToDate());

        }

        // The legend exists only in read-only panels, so updateLegend returns early on editable
        // ones.
        if (m_displayReadOnly) m_propGridPanel.addComponent(gridx, gridy, createLegend(), true);
        m_propGridPanel.setVisible(m_estimate.powerUpToDate());
        add(m_propGridPanel, BorderLayout.NORTH);
    }
    
    
    /**
     * Negative codes, such as the -1 a source getter returns when no object kind matched, are
     * ignored instead of indexing the array.
     */
    private void setSrcType(int type) {
        if (type < 0) return;
        m_srcTypes[type] = true;
    }
    
    /**
     * Flags are read in index order, so legend entries follow source-code order rather than the
     * order in which rows were filled. For example, flags set at 2 and then 0 yield types 0 then
     * 2.
     */
    public ArrayList<XPowerActivitySrcType> getSrcTypes() {
        ArrayList<XPowerActivitySrcType> types = new ArrayList<>();
        for (int i = 0; i < m_srcTypes.length; i ++) {
            if (m_srcTypes[i]) types.add(XPowerActivitySrcType.getType(i));
        }
        return types;
    }
    
    /**
     * The HToolBar is kept in m_legendPanel so that updateLegend can refill its first command bar;
     * it is wrapped in a BorderLayout panel before going into the grid.
     */
    private Component createLegend() {
        JPanel top = new HPanel(new BorderLayout());
        m_legendPanel = new HToolBar("power_property_legend", null, m_projTab);
        m_legendPanel.setBorder(SwingUtils.createEmptyBorder(3, 4, 3, 4));
        m_legendPanel.setOpaque(false);
        m_legendPanel.setPaintBackground(false);
        top.add(m_legendPanel);
        return top;
    }
    
    /**
     * Rebuilds the bar from scratch on every setObject. It removes everything, adds the "Legend: "
     * caption, then adds one coloured-icon label per source type, skipping a label whose text is
     * already present.
     */
    private void updateLegend(ArrayList<XPowerActivitySrcType> srcTypes) {
        if (m_legendPanel == null) return;
        CommandBar commandBar = m_legendPanel.getCommandBar(0);
        commandBar.removeAll();
        HLabel legend = new HLabel("Legend: ");
        legend.setBorder(SwingUtils.createEmptyBorder(5, 0, 3, 0));
        commandBar.add(legend);
        for (XPowerActivitySrcType type : srcTypes) {
            HLabel label = new HLabel(type.getName(), HIcon.createLegendIcon(type.getColor()), SwingConstants.LEADING);
            if (isLabelInCommandBar(label, commandBar)) continue;
            label.setBorder(SwingUtils.createEmptyBorder(5, 7, 3, 10));
            commandBar.add(label);
        }
    }
    
    /**
     * Matches by label text only, against every HLabel already in the bar including the caption;
     * icons and colours are not compared.
     */
    private boolean isLabelInCommandBar(HLabel label, CommandBar commandBar) {
        int count = commandBar.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component component = commandBar.getComponent(i);
            if (component instanceof HLabel && ((HLabel) component).getText().equals(label.getText())) return true;
        }
        return false;
    }
    
    /**
     * Maps the cell name to an activity type by substring, and the first match wins, so the order
     * of tests decides overlaps. A name containing "RAMB18" gives "bram" before the later "RAM"
     * test, while a name containing "RAM" but not "RAMB" or any earlier key gives "lut_ram". No
     * match returns the empty string, which makes setObject read source types through
     * getStaticProbSrc instead of by type.
     */
    private String getTypeOfInstance(Instance obj) {
        String type = "";
        if (obj.getCellName().contains("RAMB")) type = "bram";
        else if (obj.getCellName().contains("DSP")) type = "dsp";
        else if (obj.getCellName().contains("FD")) type = "register";
        else if (obj.getCellName().contains("SRL")) type = "shift_register";
        else if (obj.getCellName().contains("LUT")) type = "lut";
        else if (obj.getCellName().contains("OBUF")) type = "io_output";
        else if (obj.getCellName().contains("IOBUF")) type = "io_bidir_enable";
        else if (obj.getCellName().contains("GT")) type = "gt_txdata";
        else if (obj.getCellName().contains("RAM")) type = "lut_ram";
        return type;
    }
    
    /**
     * Retitles the Output box only when its border is an HJideTitledBorder. The tests run in
     * order, so any cell name containing "RAM", whether block or LUT RAM, gets "Read Data Outputs"
     * before the DSP and GT tests.
     */
    private void setOutPutlabel(Instance obj){
        if (m_outputLabel.getBorder() instanceof HJideTitledBorder) {
            HJideTitledBorder titledBorder = (HJideTitledBorder) m_outputLabel.getBorder(); 
            if (obj.getCellName().contains("RAM")) titledBorder.setTitle("Read Data Outputs", PAResourceOtoP.PowerPropPanel_READ_DATA_OUTPUTS);
            else if (obj.getCellName().contains("DSP")) titledBorder.setTitle("Data Outputs", PAResourceOtoP.PowerPropPanel_DATA_OUTPUTS);
            else if (obj.getCellName().contains("GT"))  titledBorder.setTitle("TX Data Out", PAResourceOtoP.PowerPropPanel_TX_DATA_OUT);
            else titledBorder.setTitle("Outputs", PAResourceOtoP.PowerPropPanel_OUTPUTS);
        }
    }
    
    /**
     * Main refresh path, called on selection, after LoadPower and after an apply. It returns
     * early, leaving the previous display and m_obj unchanged, when an apply is in progress or the
     * object is not showable. It also returns after showing the overlay when power data is not
     * current; staleness code 2 means current.
     */
    public void setObject(Object obj) {
		m_estimate = new PowerApi(m_projTab.getDesign().getFloorplan());
        if (m_isApplying || !canShowPower(obj)) return;
        m_obj = obj;
        int powerStale = m_estimate.getNeedRefreshDesign();
        boolean isPowerUptoDate = powerStale == 2;
        updatePanel(powerStale);
        m_loadPowerPanel.setVisible(!isPowerUptoDate);
        m_propGridPanel.setVisible(isPowerUptoDate);
		if (!isPowerUptoDate) return;
        // Source flags are cleared only once the display is actually refilled, so the legend
        // reflects just this object's rows.
        clearSrcTypes();
		String type = "";
        // Instance captions are indented by two spaces to sit inside the Output box; net captions
        // are not. These texts are carried across a rebuild further down.
        if (obj instanceof Instance) {
            setOutPutlabel((Instance)m_obj);
            type = getTypeOfInstance((Instance)m_obj);
            m_toggleRateText.setText("  Toggle rate: ");
            m_togglestaticProbText.setText("  Static probability: ");
        } else if (obj instanceof Net) { 
            m_toggleRateText.setText("Toggle rate: ");
            m_togglestaticProbText.setText("Static probability: ");
		}
        boolean isClockNet = false;
        // Only a Net can count as a clock net; for an Instance the frequency row stays hidden.
        if (m_obj instanceof Net) {
            Net net = (Net)m_obj;
            if (m_estimate.isClockNet(net)) isClockNet = true;
        }
        // A clock net shows its signal rate halved as the clock frequency, because a clock changes
        // state twice per cycle. For example, a signal rate of 200 is displayed as 100.0 MHz. The
        // Output box and toggle rows are hidden instead.
        if (isClockNet) {
            m_sigRateGridPanel.setVisible(true);
            m_outputLabel.setVisible(false);
            m_togRateGridPanel.setVisible(false);
            int srcType = getSignalRateSrc(m_obj);
            m_signalRateLabel.setText(" " + HMathUtils.round(getSignalRate(m_obj) / 2, 3) + " ");
            setSrcColor(m_signalRateLabel, srcType);
            m_signalRate.setValue(getSignalRate(m_obj) / 2);
            setSrcColor(m_signalRate, srcType);
            setSrcType(srcType);
        } else {
            m_outputLabel.setVisible(true);
            m_togRateGridPanel.setVisible(true);
            // Sentinel values are checked only for instances; nets keep the spinner variant.
            boolean invalidValue = false;
            if (obj instanceof Instance) {

                float tRate = getToggleRate(m_obj);
                float sProb = getStaticProb(m_obj);
                // -1 and Float.MIN_VALUE are sentinel values from the estimator, not real rates.
                // When either rate hits one, the toggle and probability rows are shown as
                // read-only labels and the percent sign is dropped.
                invalidValue = isNoValue(tRate) || isNoValue(sProb);
            }
            // Rebuilds only when the variant changes. buildInstMainPanel resets both captions to
            // the indented defaults, so the current captions are saved first and written back
            // afterwards; otherwise a net's unindented captions would be lost.
            if (invalidValue != m_invalidValue) {
                    String rateText = m_toggleRateText.getText();
                    String probText = m_togglestaticProbText.getText();
                    m_outputLabel.removeComponent(m_togRateGridPanel);
                    buildInstMainPanel(invalidValue);
                    m_invalidValue = invalidValue;
                    m_toggleRateText.setText(rateText);
                    m_togglestaticProbText.setText(probText);
                    // The rebuilt panel takes the old panel's place inside m_outputLabel.
                    m_outputLabel.addComponent(0, 0, m_togRateGridPanel, true);
                    m_outputLabel.revalidate();
            }
            m_sigRateGridPanel.setVisible(false);
        }

        // Detached while values are written, so that setValue does not count as a user edit; it is
        // reattached after all branches.
        m_toggleRate.removeChangeListener(m_changeListener);
        int srcType;
        // Typed instances ask the estimator for the source of that activity type. Untyped
        // instances and all other objects use the static-probability source, for the toggle row
        // too.
        if (obj instanceof Instance && !type.isEmpty()) {
            srcType = getInstanceSrcType((Instance)m_obj, type, false);
	} else {
            srcType = getStaticProbSrc(m_obj);
		}
        float tRate = getToggleRate(m_obj);
        float sProb = getStaticProb(m_obj);
        // A value of -1 shows "Not connected" and Float.MIN_VALUE shows an empty label. In both
        // cases the spinner keeps its previous value, and no colour or legend flag is set.
        // Otherwise the label shows the value passed through HMathUtils.round with 3, and the
        // spinner gets the unrounded value.
        if (tRate == -1) {
            m_toggleRateLabel.setText("Not connected");
        } else if (tRate == Float.MIN_VALUE) {
            m_toggleRateLabel.setText("");
        } else {
            m_toggleRateLabel.setText(" " + HMathUtils.round(getToggleRate(m_obj), 3) + " ");
            m_toggleRate.setValue(getToggleRate(m_obj));
            setSrcColor(m_toggleRateLabel, srcType);
            setSrcColor(m_toggleRate, srcType);
            setSrcType(srcType);
        }
		m_toggleRate.addChangeListener(m_changeListener);

        // Same pattern as the toggle row, except that the label prints Float.toString of the value
        // without rounding; for example, 0.5 shows as " 0.5 ".
        m_togglestaticProb.removeChangeListener(m_changeListener);
        if (obj instanceof Instance && !type.isEmpty()) {
            srcType = getInstanceSrcType((Instance)m_obj, type, true);
        } else {
            srcType = getStaticProbSrc(m_obj);
        }
        if (sProb == -1) {
            m_togglestaticProbLabel.setText("Not connected");
        } else if (sProb == Float.MIN_VALUE) {
            m_togglestaticProbLabel.setText("");
        } else {
            m_togglestaticProbLabel.setText(" " + Float.toString(getStaticProb(m_obj)) + " ");
            m_togglestaticProb.setValue(getStaticProb(m_obj));
            setSrcColor(m_togglestaticProbLabel, srcType);
            setSrcColor(m_togglestaticProb, srcType);
            setSrcType(srcType);
        }
		m_togglestaticProb.addChangeListener(m_changeListener);

        // The sub-panels are refilled after the main rows. The IOB panel fills only for Signal
        // objects, and its spinners are disabled on read-only panels. The BRAM and GT panels are
        // refilled here only for instances.
        updateIOBPanel(!m_displayReadOnly);
        long ms = HTimeUtils.now();
        if (obj instanceof Instance) {
            // Only cell names containing "RAMB36" or "RAMB18" get the port-enable rows; any other
            // instance clears the BRAM panel.
            if (((Instance)m_obj).getCellName().contains("RAMB36") ||((Instance)m_obj).getCellName().contains("RAMB18"))
                updateBRAMPanel(!m_displayReadOnly, true);
                else updateBRAMPanel(!m_displayReadOnly, false);
            if(((Instance)m_obj).getCellName().contains("GT"))
                updateGTPanel(!m_displayReadOnly,true);
                else updateGTPanel(!m_displayReadOnly, false);
        }
        // The elapsed time since ms covers both the BRAM and GT rebuilds, though the log entry is
        // named after the BRAM one.
        HProfiler.log("PowerPropPanel.updateBRAMPanel", ms, 1);
        updateClockPanel(!m_displayReadOnly);
        m_hierCB.removeChangeListener(m_changeListener);
        // Visible only in an editable panel showing a non-primitive instance. isHier returns
        // false, so the box starts unchecked, and checking it counts as a modification.
        m_hierCB.setVisible(obj instanceof Instance && !((Instance)obj).isPrimitiveOrInternalAndEmpty() && !m_displayReadOnly);
        m_hierCB.setSelected(isHier(m_obj));
        m_hierCB.addChangeListener(m_changeListener);
        if (m_edit != null) m_edit.setVisible(isPowerUptoDate);
        updateToolbar();
        // The legend is built last, after every setSrcType call for this object has run.
        updateLegend(getSrcTypes());
	}
    
    /**
     * isStaticProbability selects the source of the probability value (true) or of the toggle rate
     * (false) for the given activity type.
     */
    private int getInstanceSrcType(Instance obj, String type, boolean isStaticProbability) {
        return m_estimate.getRateSrc(obj, type, isStaticProbability);
    }
    
    private void setSrcColor(HFloatSpinner spinner, int srcType) {
    }
    
    /**
     * Paints the label in its source type's colour, as both background and a one-colour line
     * border. setOpaque(true) is needed, or Swing would not fill the label's background.
     */
    private void setSrcColor(HLabel label, int srcType) {
        XPowerActivitySrcType type = XPowerActivitySrcType.getType(srcType);
        label.setBackground(type.getColor());
        label.setBorder(SwingUtils.createLineBorder(type.getColor()));
        label.setOpaque(true);
    }
    
    /**
     * Rebuilds one probability row per IO bit of a Signal's terminal; other objects get a null
     * iterator, and the panel stays hidden. The panel is cleared first, so an earlier object's
     * rows never remain. Bits without a net are skipped without using a row, so rows stay
     * contiguous. Each spinner starts at its net's current static probability, reports changes to
     * the shared listener, and is recorded in m_IOBList for the modified check and apply.
     */
    private void updateIOBPanel(boolean enable) {
        m_IOBPanel.setVisible(false);
        m_IOBPanel.clearAll();
        m_IOBList.clear();
        PowerIOBitInfoIter iter = getIOBInfo(m_obj); 
		if (iter == null || !iter.hasNext()) return;
		int i = 0;
		while (iter.hasNext()) {
            PowerIOBitInfo info = iter.next();
            String name = info.getName();
            Net net = info.getNet();
            if (net == null) continue;
            HLabel label = m_IOBPanel.createLabel(0, i, name + ": ", false);
            label.setPreferredSize(m_labelPreferredSize);
            float staticProb = getStaticProb(net);
            String tip = "Float Spinner";
            HFloatSpinner spinner = new PowerFloatSpinner(0, 0, 1, 0.01f, PAResourceOtoP.PowerPropPanel_FLOAT_SPINNER);
            spinner.setEditor(getSpinnerEditor(spinner));
            spinner.setValue(staticProb);
            spinner.setPreferredSize(m_spinnerPreferredSize);
            spinner.addChangeListener(m_changeListener);
        	spinner.setEnabled(enable);	
            int srcType = getStaticProbSrc(net);
            setSrcColor(spinner, srcType);
            setSrcType(srcType);
            m_IOBPanel.addComponent(1, i, spinner, false);
            m_IOBPanel.createLabel(2, i++, "", true);
            m_IOBList.add(new Pair<HFloatSpinner, PowerIOBitInfo>(spinner, info));
		}
		m_IOBPanel.setVisible(true);
	}
    
	/**
	 * Builds two sections, port enable ("bram_enable") and write enable ("bram_wr_enable"), each
	 * with a toggle-rate row and a static-probability row read through getToggleRateForLeaf and
	 * getProbabilityRateForLeaf. With isBram false it only clears the panel and m_BRAMList, after
	 * which isBRAMModified returns false. m_obj is cast to Instance without a check, so it must be
	 * an instance.
	 */
	private void updateBRAMPanel(boolean enable, boolean isBram) {
        m_BRAMPanel.setVisible(false);
        m_BRAMPanel.clearAll();
        m_BRAMList.clear();
        if (isBram){
            int gridy = 0;
                    // Both spinners go into the list even when a label is shown instead. Their
                    // values are set from the estimator, so the modified checks see them as equal
                    // unless they are edited.
                    ArrayList<HFloatSpinner> portEnableList = new ArrayList<>();
                    HLabel PortEnableLabel = new HLabel("BRAM Port Enable");
                    m_BRAMPanel.addComponent(0, gridy++, PortEnableLabel, true);
                    String propName = "  Toggle rate: ";
                    String tip = "Toggle rate";
                    HLabel label = m_BRAMPanel.createLabel(0, gridy, propName, false);
                    label.setPreferredSize(m_labelPreferredSize);
                    HFloatSpinner toggleRate = new PowerFloatSpinner(0f, 0f, 100f, 1f, PAResourceOtoP.PowerPropPanel_TOGGLE_RATE);
                    portEnableList.add(toggleRate);
                    toggleRate.setEditor(getSpinnerEditor(toggleRate));
                    toggleRate.setPreferredSize(m_spinnerPreferredSize);
                    toggleRate.setEnabled(!m_displayReadOnly);
                    HLabel toggleRateLabel = new HLabel("", SwingConstants.CENTER);
                    toggleRateLabel.setText(" " + HMathUtils.round(m_estimate.getToggleRateForLeaf((Instance)m_obj, "bram_enable"), 3) + " ");
                    toggleRate.setValue(m_estimate.getToggleRateForLeaf((Instance)m_obj, "bram_enable"));
                    int srcType;
                    if (m_obj instanceof Instance) {
                        srcType = getInstanceSrcType((Instance)m_obj, "bram_enable", false);
                    } else {
                        srcType = getStaticProbSrc(m_obj);
		}
                    setSrcColor(toggleRateLabel, srcType);
                    setSrcColor(toggleRate, srcType);
                    setSrcType(srcType);
            // A type the estimator reports as constant is shown as a label even in an editable
            // panel, so its value cannot be edited there.
            if(!m_displayReadOnly && !isConstantType((Instance)m_obj, "bram_enable")){
                        m_BRAMPanel.addComponent(1, gridy, toggleRate, false);
                    } else {
                        //make spinner uneditable
                        toggleRate.setUI(new ReadOnlySpinnerUI());
                        m_BRAMPanel.addComponent(1, gridy, toggleRateLabel, false);
                    }
                    m_BRAMPanel.createLabel(2, gridy++, "%", true);

                    propName = "  Static probability: ";
                    tip = "Static probability";
                    label = m_BRAMPanel.createLabel(0, gridy, propName, false);
                    label.setPreferredSize(m_labelPreferredSize);
                    HFloatSpinner togglestaticProb = new PowerFloatSpinner(0, 0, 1, 0.01f, PAResourceOtoP.PowerPropPanel_STATIC_PROBABILITY);
                    portEnableList.add(togglestaticProb);
                    togglestaticProb.setEditor(getSpinnerEditor(togglestaticProb));
                    togglestaticProb.setPreferredSize(m_spinnerPreferredSize);
                    togglestaticProb.setEnabled(!m_displayReadOnly);
                    HLabel togglestaticProbLabel = new HLabel("", SwingConstants.CENTER);
                    togglestaticProbLabel.setText(" " + Float.toString(m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "bram_enable")) + " ");
                    togglestaticProb.setValue(m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "bram_enable"));
                    if (m_obj instanceof Instance) {
                        srcType = getInstanceSrcType((Instance)m_obj, "bram_enable", true);
            } else {
                        srcType = getStaticProbSrc(m_obj);
		}
                    setSrcColor(togglestaticProbLabel, srcType);
                    setSrcColor(togglestaticProb, srcType);
                    setSrcType(srcType);
            if(!m_displayReadOnly && !isConstantType((Instance)m_obj, "bram_enable")){
                        m_BRAMPanel.addComponent(1, gridy, togglestaticProb, false);
                        JLabel lb = SwingUtils.createRangeLabel(0, 1);
                        m_BRAMPanel.addComponent(2, gridy, lb, true);
                    } else {
                        m_BRAMPanel.addComponent(1, gridy, togglestaticProbLabel, false);
                    }
                    m_BRAMList.put("bram_enable", portEnableList);
                    gridy++;
            // The write-enable section repeats the port-enable layout row for row, under the
            // "bram_wr_enable" type.
            ArrayList<HFloatSpinner> writeEnableList = new ArrayList<>();
                    PortEnableLabel = new HLabel("BRAM Write Enable");
                    m_BRAMPanel.addComponent(0, gridy++, PortEnableLabel, true);
                    propName = "  Toggle rate: ";
                    tip = "Toggle rate";
                    label = m_BRAMPanel.createLabel(0, gridy, propName, false);
                    label.setPreferredSize(m_labelPreferredSize);
                    HFloatSpinner toggleRate1 = new PowerFloatSpinner(0f, 0f, 100f, 1f, PAResourceOtoP.PowerPropPanel_TOGGLE_RATE);
                    writeEnableList.add(toggleRate1);
                    toggleRate1.setEditor(getSpinnerEditor(toggleRate1));
                    toggleRate1.setPreferredSize(m_spinnerPreferredSize);
                    toggleRate1.setEnabled(!m_displayReadOnly);
                    toggleRateLabel = new HLabel("", SwingConstants.CENTER);
                    toggleRateLabel.setText(" " + HMathUtils.round(m_estimate.getToggleRateForLeaf((Instance)m_obj, "bram_wr_enable"), 3) + " ");
                    toggleRate1.setValue(m_estimate.getToggleRateForLeaf((Instance)m_obj, "bram_wr_enable"));
                    if (m_obj instanceof Instance) {
                        srcType = getInstanceSrcType((Instance)m_obj, "bram_wr_enable", false);
            } else {
                        srcType = getStaticProbSrc(m_obj);
		}
                    setSrcColor(toggleRateLabel, srcType);
                    setSrcColor(toggleRate1, srcType);
                    setSrcType(srcType);
            if(!m_displayReadOnly && !isConstantType((Instance)m_obj, "bram_wr_enable")){
                        m_BRAMPanel.addComponent(1, gridy, toggleRate1, false);
                    } else {
                        //make spinner uneditable
                        toggleRate1.setUI(new ReadOnlySpinnerUI());
                        m_BRAMPanel.addComponent(1, gridy, toggleRateLabel, false);
                    }
                    m_BRAMPanel.createLabel(2, gridy++, "%", true);

                    propName = "  Static probability: ";
                    tip = "Static probability";
                    label = m_BRAMPanel.createLabel(0, gridy, propName, false);
                    label.setPreferredSize(m_labelPreferredSize);
                    HFloatSpinner togglestaticProb1 = new PowerFloatSpinner(0, 0, 1, 0.01f, PAResourceOtoP.PowerPropPanel_STATIC_PROBABILITY);
                    writeEnableList.add(togglestaticProb1);
                    togglestaticProb1.setEditor(getSpinnerEditor(togglestaticProb1));
                    togglestaticProb1.setPreferredSize(m_spinnerPreferredSize);
                    togglestaticProb1.setEnabled(!m_displayReadOnly);
                    togglestaticProbLabel = new HLabel("", SwingConstants.CENTER);
                    togglestaticProbLabel.setText(" " + Float.toString(m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "bram_wr_enable")) + " ");
                    togglestaticProb1.setValue(m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "bram_wr_enable"));
                    if (m_obj instanceof Instance) {
                        srcType = getInstanceSrcType((Instance)m_obj, "bram_wr_enable", true);
            } else {
                        srcType = getStaticProbSrc(m_obj);
		}
                    setSrcColor(togglestaticProbLabel, srcType);
                    setSrcColor(togglestaticProb1, srcType);
                    setSrcType(srcType);
            if(!m_displayReadOnly && !isConstantType((Instance)m_obj, "bram_wr_enable")){
                        m_BRAMPanel.addComponent(1, gridy, togglestaticProb1, false);
                        JLabel lb = SwingUtils.createRangeLabel(0, 1);
                        m_BRAMPanel.addComponent(2, gridy, lb, true);
                    } else {
                        m_BRAMPanel.addComponent(1, gridy, togglestaticProbLabel, false);
                    }

                    // Both BRAM keys are stored on every isBram call, so whenever the map is
                    // non-empty, isBRAMModified can fetch both lists.
                    m_BRAMList.put("bram_wr_enable", writeEnableList);

            m_BRAMPanel.setVisible(true);
        }
	}

	/**
	 * Same layout as one BRAM section, for the "gt_rxdata" type under the caption "RX Data Out".
	 * There is no constant-type test here; only read-only mode switches to labels. The TX side
	 * uses the main rows, whose type getTypeOfInstance gives as "gt_txdata".
	 */
	private void updateGTPanel(boolean enable, boolean isGT) {
		m_GTPanel.setVisible(false);
		m_GTPanel.clearAll();
		m_GTList.clear();
		if (isGT){
			int gridy = 0;
			int srcType;
            srcType = getStaticProbSrc(m_obj);
			ArrayList<HFloatSpinner> portEnableList = new ArrayList<>();
			HLabel PortEnableLabel = new HLabel("RX Data Out");
			m_GTPanel.addComponent(0, gridy++, PortEnableLabel, true);
			String propName = "  Toggle rate: ";
			String tip = "Toggle rate";
			HLabel label = m_GTPanel.createLabel(0, gridy, propName, false);
			label.setPreferredSize(m_labelPreferredSize);
			HFloatSpinner toggleRate = new PowerFloatSpinner(0f, 0f, 100f, 1f, PAResourceOtoP.PowerPropPanel_TOGGLE_RATE);
			portEnableList.add(toggleRate);
			toggleRate.setEditor(getSpinnerEditor(toggleRate));
			toggleRate.setPreferredSize(m_spinnerPreferredSize);
			toggleRate.setEnabled(!m_displayReadOnly);
			HLabel toggleRateLabel = new HLabel("", SwingConstants.CENTER);
			toggleRateLabel.setText(" " + HMathUtils.round(m_estimate.getToggleRateForLeaf((Instance)m_obj, "gt_rxdata"), 3) + " ");
			toggleRate.setValue(m_estimate.getToggleRateForLeaf((Instance)m_obj, "gt_rxdata"));
			if (m_obj instanceof Instance) {
				srcType = getInstanceSrcType((Instance)m_obj, "gt_rxdata", false);
			} else {
				srcType = getStaticProbSrc(m_obj);
			}
			setSrcColor(toggleRateLabel, srcType);
			setSrcColor(toggleRate, srcType);
			setSrcType(srcType);
			if(m_displayReadOnly){
				toggleRate.setUI(new ReadOnlySpinnerUI());
				m_GTPanel.addComponent(1, gridy, toggleRateLabel, false);
			} else{
				m_GTPanel.addComponent(1, gridy, toggleRate, false);
			}

			m_GTPanel.createLabel(2, gridy++, "%", true);

			propName = "  Static probability: ";
			tip = "Static probability";
			label = m_GTPanel.createLabel(0, gridy, propName, false);
            label.setPreferredSize(m_labelPreferredSize);
			HFloatSpinner togglestaticProb = new PowerFloatSpinner(0, 0, 1, 0.01f, PAResourceOtoP.PowerPropPanel_STATIC_PROBABILITY);
			portEnableList.add(togglestaticProb);
			togglestaticProb.setEditor(getSpinnerEditor(togglestaticProb));
			togglestaticProb.setPreferredSize(m_spinnerPreferredSize);
			togglestaticProb.setEnabled(!m_displayReadOnly);
		HLabel togglestaticProbLabel = new HLabel("", SwingConstants.CENTER);

		togglestaticProbLabel.setText(" " + Float.toString(m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "gt_rxdata")) + " ");
		togglestaticProb.setValue(m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "gt_rxdata"));
		if (m_obj instanceof Instance) {
			srcType = getInstanceSrcType((Instance)m_obj, "gt_rxdata", false);
		} else {
			srcType = getStaticProbSrc(m_obj);
		}
		setSrcColor(togglestaticProbLabel, srcType);
		setSrcColor(togglestaticProb, srcType);
		setSrcType(srcType);
		if(m_displayReadOnly){
			m_GTPanel.addComponent(1, gridy, togglestaticProbLabel, false);
		} else {
			m_GTPanel.addComponent(1, gridy, togglestaticProb, false);
			JLabel lb = SwingUtils.createRangeLabel(0, 1);
			m_GTPanel.addComponent(2, gridy, lb, true);
		}
		m_GTList.put("gt_rxdata", portEnableList);
            m_GTPanel.setVisible(true);
		}
	}

    /**
     * Shown only when the parameter "power.enableClockDisplay" is true and the object is a Net.
     * The estimator's two info lists are laid out one after the other through createNetPanel, and
     * the panel becomes visible only if at least one row was added.
     */
    private void updateClockPanel(boolean enable) {
        m_clockPanel.setVisible(false);
        m_clockPanel.clearAll();
        if (!ParamMgr.sharedInstance().getValueAsBool("power.enableClockDisplay")) return; 
        if (!(m_obj instanceof Net)) return; 
        Net net = (Net)m_obj; 
        int gridy = 0;
        ArrayList<String> netInfoList1 = m_estimate.getNetInfoList1(net).toList();
        gridy = createNetPanel(netInfoList1, gridy);
        ArrayList<String> netInfoList2 = m_estimate.getNetInfoList2(net).toList();
        gridy = createNetPanel(netInfoList2, gridy);
        if (gridy > 0) m_clockPanel.setVisible(true);
    }
    
    /**
     * The first list entry is a title. With more entries, the title plus ": " labels the first
     * value, and later values get an empty label; a title alone becomes a plain label, and an
     * empty list adds nothing. Example: ["Clock", "a", "b"] at gridy 0 adds rows "Clock: " a and
     * "" b, then returns 2.
     */
    private int createNetPanel(ArrayList<String> list, int gridy) {
        if (list.size() > 0) {
            String label = list.get(0);
            if (list.size() > 1) {
                for (int i = 1; i < list.size(); i ++) {
                    label = i == 1? label + ": " : "";
                    m_clockPanel.createPropertyField(0, gridy++, label, list.get(i), true);
                }
            } else {
                m_clockPanel.createLabel(0, gridy++, label, true);
            }
        }
        return gridy;
    }
    
    /**
     * The DecimalFormat pattern "0.000" shows exactly three decimals, so 0.5 displays as 0.500 and
     * 12 as 12.000.
     */
    private JSpinner.NumberEditor getSpinnerEditor(HFloatSpinner spinner){
    	return new JSpinner.NumberEditor(spinner, "0.000");
    }
    
    /**
     * Rereads everything by replaying setObject on the current object, which discards unapplied
     * spinner edits. onCancel and LoadPower.endTask use it.
     */
    private void reset() {
        setObject(m_obj);
    }
    
    /**
     * Objects that are neither Instance nor Net, such as Signal or SignalBus, count as supported.
     */
    private boolean isObjectSupported(Object obj){
        boolean supported = true;
        if(obj instanceof Instance){
            supported = m_estimate.isPowerSupportedInst((Instance)obj);
        } else if(obj instanceof Net){
            supported = m_estimate.isPowerSupportedNet((Net)obj);
        }
        return supported;
    }
    
    /**
     * Non-instances count as leaves. Instances must be architecture leaves whose cell name
     * canShowPowerTab accepts.
     */
    private boolean isLeaf(Object obj){
        boolean isLeaf = true;
        if(obj instanceof Instance){
            Instance inst = (Instance)obj;
            isLeaf = inst.isArchLeaf() && canShowPowerTab(inst);
        }
        return isLeaf;
    }
    
    /**
     * Substring tests on the cell name are case-sensitive, which is why both "Ram" and "RAM" are
     * listed. A name matching none of them returns false.
     */
    private boolean canShowPowerTab(Instance obj){
        boolean canShow = false;
        if(obj.getCellName().contains("FD")){
            canShow = true;
        } else if(obj.getCellName().contains("LUT")){
            canShow = true;
        } else if(obj.getCellName().contains("SRL")){
            canShow = true;
        } else if(obj.getCellName().contains("Ram")){
            canShow = true;
        } else if(obj.getCellName().contains("RAM")){
            canShow = true;
        } else if(obj.getCellName().contains("SRL")){
            canShow = true;
        } else if(obj.getCellName().contains("DSP")){
            canShow = true;
        } else if(obj.getCellName().contains("GT")){
            canShow = true;
        }

	// URAM cells are excluded even though they also match "RAM" above
        if(obj.getCellName().contains("URAM")){
            canShow = false;
        }
        
        
        return canShow;
    }

    /**
     * Dispatches on object kind: a Signal uses its terminal, and a SignalBus is looked up by name
     * as a bus terminal in the netlist's top view. A bus not found there, or an unknown kind,
     * yields 0. The other value and source getters below use the same dispatch.
     */
    private float getSignalRate(Object obj){
		float value = 0;
        if (obj instanceof Instance) {
            value = m_estimate.getSignalRate((Instance)obj);
        } else if(obj instanceof Net) {
            value = m_estimate.getSignalRate((Net)obj);
        } else if(obj instanceof Signal) {
        	value = m_estimate.getSignalRate(((Signal)obj).getTerminal());
        } else if(obj instanceof SignalBus) {
        	Netlist netlist = m_projTab.getNetlist();
        	AHBusTerminal busTerminal = netlist.findBusTerminal(((SignalBus)obj).getName(), netlist.getTopView());
        	if(busTerminal != null){
        		value = m_estimate.getSignalRate(busTerminal);
        	}        	
        }
		return value;
	}

    /**
     * The estimator's sentinels -1 and Float.MIN_VALUE pass through unchanged; the callers test
     * for them.
     */
    private float getToggleRate(Object obj){
		float value = 0;
        if (obj instanceof Instance) {
            value = m_estimate.getToggleRate((Instance)obj);
        } else if(obj instanceof Net) {
            value = m_estimate.getToggleRate((Net)obj);
        } else if(obj instanceof Signal) {
            value = m_estimate.getToggleRate(((Signal)obj).getTerminal());
        } else if(obj instanceof SignalBus) {
            Netlist netlist = m_projTab.getNetlist();
            AHBusTerminal busTerminal = netlist.findBusTerminal(((SignalBus)obj).getName(), netlist.getTopView());
            if(busTerminal != null){
                value = m_estimate.getToggleRate(busTerminal);
            }        	
        }
		return value;
	}

    /**
     * The Instance branch returns at once; every other branch falls through to the shared return,
     * with 0 when nothing matched.
     */
    private float getStaticProb(Object obj){
		float value = 0;
        if (obj instanceof Instance) {
            value = m_estimate.getProbabilityRate((Instance)obj);
            return value;
        } else if(obj instanceof Net) {
            value = m_estimate.getProbabilityRate((Net)obj);
        } else if(obj instanceof Signal) {
        	value = m_estimate.getProbabilityRate(((Signal)obj).getTerminal());
        } else if(obj instanceof SignalBus) {
        	Netlist netlist = m_projTab.getNetlist();
        	AHBusTerminal busTerminal = netlist.findBusTerminal(((SignalBus)obj).getName(), netlist.getTopView());
        	if(busTerminal != null){
        		value = m_estimate.getProbabilityRate(busTerminal);
        	}        	
        }
		return value;
	}
    
    /**
     * Source codes default to -1 when no object kind matches or the bus is missing, and setSrcType
     * ignores that value.
     */
    private int getSignalRateSrc(Object obj){
		int value = -1;
        if (obj instanceof Instance) {
            value = m_estimate.getSignalRateSrc((Instance)obj);
        } else if(obj instanceof Net) {
            value = m_estimate.getSignalRateSrc((Net)obj);
        } else if(obj instanceof Signal) {
        	value = m_estimate.getSignalRateSrc(((Signal)obj).getTerminal());
        } else if(obj instanceof SignalBus) {
        	Netlist netlist = m_projTab.getNetlist();
        	AHBusTerminal busTerminal = netlist.findBusTerminal(((SignalBus)obj).getName(), netlist.getTopView());
        	if(busTerminal != null){
        		value = m_estimate.getSignalRateSrc(busTerminal);
        	}        	
        }
		return value;	
	}
    
    /**
     * Used for IO bit nets and as the fallback source for main rows of untyped objects.
     */
    private int getStaticProbSrc(Object obj){
		int value = -1;
        if (obj instanceof Instance) {
            value = m_estimate.getProbabilityRateSrc((Instance)obj);
        } else if(obj instanceof Net) {
            value = m_estimate.getProbabilityRateSrc((Net)obj);
        } else if(obj instanceof Signal) {
        	value = m_estimate.getProbabilityRateSrc(((Signal)obj).getTerminal());
        } else if(obj instanceof SignalBus) {
        	Netlist netlist = m_projTab.getNetlist();
        	AHBusTerminal busTerminal = netlist.findBusTerminal(((SignalBus)obj).getName(), netlist.getTopView());
        	if(busTerminal != null){
        		value = m_estimate.getProbabilityRateSrc(busTerminal);
        	}        	
        }
		return value;
    }
    
    /**
     * Gives hierarchical names for instances and nets and toString for anything else; only the
     * by-name fallback in setSwitchingActivity uses it.
     */
    private String getObjectName(Object obj) {
        return obj instanceof Instance?((Instance)obj).getHierName(m_projTab.getNetlist()): obj instanceof Net?((Net)obj).getHierName(m_projTab.getNetlist()) : obj.toString();
    }
    
    /**
     * Only a Signal has IO bit info; every other kind returns null, which updateIOBPanel treats as
     * "no rows".
     */
    private PowerIOBitInfoIter getIOBInfo(Object obj) {
    	if(obj instanceof Signal){
    		return m_estimate.getIOBitInfo(((Signal)obj).getTerminal());
    	}
        return null; 
    }
    
    private PowerBRAMInfoIter getBRAMInfo(Object obj) {
        if(obj instanceof Instance){
            return m_estimate.getBRAMInfo((Instance)obj);
        }
    	return null;
    }
    
    /**
     * Returns false for every object, so isHierModified reduces to "checkbox visible and checked".
     */
    private boolean isHier(Object obj) {
        return false;
    }
    
    /**
     * Returns false while power data is not current. Otherwise it returns true when the object is
     * still showable and any of these differ from the estimator: the main toggle rate or
     * probability (checked only when neither is a sentinel), the Hierarchy box, an IOB
     * probability, a BRAM value or a GT value. The signal-rate spinner is not part of the check.
     */
    public boolean isModified() {
        if(!m_estimate.powerUpToDate()){
            return false;
        }
        return canShowPower(m_obj) && ((!isNoValue(getToggleRate(m_obj)) && !isNoValue(getStaticProb(m_obj)) && (isToggleRateModified() || isStaticProbModified(m_togglestaticProb.getValue(), m_obj))) || isHierModified() || isIOBModified() || isBRAMModified()||isGTModified()) ;
    }
    
    /**
     * Matches exactly the two sentinels. Float.MIN_VALUE is the smallest positive float, not the
     * most negative, so a real rate of 0 is not treated as missing.
     */
    private static boolean isNoValue(float value) {
        return value == -1 || value == Float.MIN_VALUE;
    }
    
    /**
     * Stops at the first IO bit whose spinner differs from its net's current static probability.
     */
    private boolean isIOBModified(){
        for(Pair<HFloatSpinner, PowerIOBitInfo> pair: m_IOBList){
            Float value = pair.getFirst().getValue();
            Net net = pair.getSecond().getNet();
            if(isStaticProbModified(value, net)){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Checks the four BRAM spinners in a fixed order (enable toggle, enable probability,
     * write-enable toggle, write-enable probability) and stops at the first difference.
     */
    private boolean isBRAMModified(){
        if (!m_BRAMList.isEmpty()) {
                ArrayList<HFloatSpinner> list = m_BRAMList.get("bram_enable");
                HFloatSpinner spinner = list.get(0);
                Float value = spinner.getValue();

                if (HMathUtils.safeCompare(value, m_estimate.getToggleRateForLeaf((Instance)m_obj, "bram_enable")) != 0) return true;

                spinner = list.get(1);
                value = spinner.getValue();

                if (HMathUtils.safeCompare(value, m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "bram_enable")) != 0) return true;

		list = m_BRAMList.get("bram_wr_enable");
                spinner = list.get(0);
                value = spinner.getValue();

                if (HMathUtils.safeCompare(value, m_estimate.getToggleRateForLeaf((Instance)m_obj, "bram_wr_enable")) != 0) return true;

                spinner = list.get(1);
                value = spinner.getValue();

                if (HMathUtils.safeCompare(value, m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "bram_wr_enable")) != 0) return true;
        }
        return false;
    }

	/**
	 * Checks the GT toggle spinner, then the probability spinner, against the estimator's
	 * "gt_rxdata" values.
	 */
	private boolean isGTModified(){
		if (!m_GTList.isEmpty()) {
			ArrayList<HFloatSpinner> list = m_GTList.get("gt_rxdata");
			HFloatSpinner spinner = list.get(0);
			Float value = spinner.getValue();

			if (HMathUtils.safeCompare(value, m_estimate.getToggleRateForLeaf((Instance)m_obj, "gt_rxdata")) != 0) return true;

			spinner = list.get(1);
			value = spinner.getValue();

			if (HMathUtils.safeCompare(value, m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "gt_rxdata")) != 0) return true;

				}
		return false;
	}

    private boolean isHierModified() {
        // The checkbox counts only while visible, so a hidden box never reports a change.
        return m_hierCB.isVisible() && m_hierCB.isSelected() != isHier(m_obj);
    }
    
    /**
     * A null object never counts as modified. Values are compared through HMathUtils.safeCompare,
     * and a non-zero result means they differ.
     */
    private boolean isStaticProbModified(Float value, Object obj) {
        return obj != null && HMathUtils.safeCompare(value, getStaticProb(obj)) != 0;
    }
    
    private boolean isSignalRateModified(){
        return HMathUtils.safeCompare(m_signalRate.getValue(), getSignalRate(m_obj)) != 0;
    }
    
    private boolean isToggleRateModified(){
        return HMathUtils.safeCompare(m_toggleRate.getValue(), getToggleRate(m_obj)) != 0;
    }

    /**
     * Cancelling rereads the estimator's values, overwriting any unapplied edits.
     */
    public void onCancel() {
        reset();
    }

    /**
     * Starts SetSwitchingActivity only when checkReadOnlyProject returns true and the object is
     * showable. m_isApplying is set before the task starts, so selection changes during the apply
     * do not refill the panel.
     */
    public void onApply(){
        if(m_projTab.checkReadOnlyProject() && canShowPower(m_obj)){
            m_isApplying = true;
            SetSwitchingActivity task = new SetSwitchingActivity(m_projTab);
            ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
            dlg.startLongTask();
        }
    }
	
	/**
	 * Every change reported through m_changeListener arrives here; the body is empty, so values
	 * reach the design only through onApply.
	 */
	public void updateToolbar(){
	}
        
    /**
     * Nulls all three collections. After this, anything that walks them, such as setObject through
     * updateIOBPanel or isModified, cannot be called again.
     */
    public void cleanup(){
        m_IOBList.clear();
        m_IOBList = null;
        m_BRAMList.clear();
        m_BRAMList = null;
        m_GTList.clear();
        m_GTList = null;
    }

    /**
     * Editor opened from a read-only panel. It hosts a second PowerPropPanel built with
     * displayReadOnly false, so edits and their apply task run in that inner panel, not in the
     * outer one.
     */
    private class EditPowerPropertiesDialog extends BaseMsgDialog {
        private static final String TITLE = "Edit Power Properties";
        PowerPropPanel m_powerPropPanel;

        /**
         * m_powerPropPanel is used right after init(), so createActionContent must have created it
         * by then.
         */
        public EditPowerPropertiesDialog(Component parent, Object obj) {
            super(parent, TITLE);
            init();
            m_powerPropPanel.setObject(obj);
        }

        protected String getInfoText() {
            // Reads m_obj from the outer panel, which is the object the dialog was opened for.
            return "Set power properties for " + m_obj.toString() + ".";
        }

        protected Component createActionContent() {
            m_powerPropPanel = new PowerPropPanel(m_projTab, m_toolBar, false);
            return m_powerPropPanel;
        }

        /**
         * OK first passes the inner panel's values to onApply, then closes the dialog through
         * super.onOK.
         */
        public void onOK() {
            m_powerPropPanel.onApply();
            super.onOK();
        }

        /**
         * The inner panel is reset to the estimator's values before the dialog closes.
         */
        public void onCancel() {
            m_powerPropPanel.onCancel();
            super.onCancel();
        }
    }

    /**
     * Keeps its own copy of the bounds, so that typed text can be checked on every text change.
     */
    private class PowerFloatSpinner extends HFloatSpinner {

        private float m_minValue;
        private float m_maxValue;

        public PowerFloatSpinner(float value, float minimum, float maximum, float stepSize, HResource resource) {
            super(value, minimum, maximum, stepSize, resource);
            m_minValue = minimum;
            m_maxValue = maximum;
            addTextValueChangeListener(new HSpinner.TextValueChangeListener() {
                public void textValueChanged() {
                    validateValue();
                }
            });
        }

        /**
         * Turns the spinner red with a range hint when the text is not a float or lies outside the
         * bounds, and white otherwise. Example: typing 150 on a toggle-rate spinner (0 to 100)
         * turns it red with "Please enter a value between 0.0 and 100.0", because float bounds
         * print with one decimal.
         */
        private void validateValue() {
            boolean valid = true;

            Float value;
            try {
                value = Float.valueOf(getTextField().getText());
            } catch (NumberFormatException e) {
                valid = false;
                value = null;
            }

            if (value != null) {
                if (value > m_maxValue || value < m_minValue) {
                    valid = false;
                }
            }

            if (!valid) {
                setBackground(Color.RED);
                setToolTipText("Please enter a value between " + m_minValue + " and " + m_maxValue);
            } else {
                setBackground(Color.WHITE);
                setToolTipText(null);
            }
        }

        /**
         * Walks up the component parents to the enclosing EditPowerPropertiesDialog and sets its
         * OK button's enabled state to isValid. Outside such a dialog no button is found and
         * nothing changes.
         */
        private void validateOkButton(PowerFloatSpinner spinner, boolean isValid) {
            HButton okButton = null;

            Component parent = spinner.getParent();
            while (parent != null) {
                if (parent instanceof EditPowerPropertiesDialog) {
                    EditPowerPropertiesDialog dialog = (EditPowerPropertiesDialog) parent;
                    okButton = dialog.getOkButton();                    
                    break;
                }
                parent = parent.getParent();
            }
            if (okButton != null) {
                if (isValid) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Returning null for both arrow buttons leaves the spinner with its editor only;
     * BasicSpinnerUI, which SynthSpinnerUI extends, skips null buttons when installing.
     */
    private static class ReadOnlySpinnerUI extends SynthSpinnerUI {

        protected Component createNextButton() {
            return null;
        }

        protected Component createPreviousButton() {
            return null;
        }
    }
    
    /**
     * Removes user-set activity from the current Instance or Net through SdcCommands, then
     * refreshes the estimator. Other object kinds reach only the refresh. The task cannot be
     * cancelled once started.
     */
    private class ResetSwitchingActivity extends MsgLongTask {

        ResetSwitchingActivity(ProjectTab projectTab) {
            super(projectTab);
        }

        public boolean canCancelTask() {
            return false;
        }

        public String getTaskInitialMessage() {
            return "Resetting Switching Activity...";
        }

        public String getTaskTitle() {
            return "Power Properties";
        }

        /**
         * The object is wrapped in a one-element vector, because the SdcCommands reset calls take
         * vectors.
         */
        public void runTask() throws CommandFailedException {
            super.runTask();
            if (m_obj instanceof Instance) {
                InstanceVector v = new InstanceVector();
                v.pushBack((Instance)m_obj);
                SdcCommands.resetSwitchingActivityInstances(m_projTab.getProject(), m_projTab.getFloorplan(), v);
            } else if (m_obj instanceof Net) {
                NetVector v = new NetVector();
                v.pushBack((Net)m_obj);
                SdcCommands.resetSwitchingActivityNets(m_projTab.getProject(), m_projTab.getFloorplan(), v);
            }
            m_estimate.refreshDesign();
        }

        /**
         * Re-enables Reset for any outcome; only a DONE state unblocks the properties view
         * redisplay.
         */
        public void endTask(int state) {
            super.endTask(state);
            m_reset.setEnabled(true);
            if (state == TaskStatus.DONE) m_projTab.getPropertiesView().setBlockRedisplay(false);
        }
    }
    
    /**
     * Writes every changed value of the current object to the design, then refreshes the
     * estimator. It compares the spinners with the estimator at run time, so only the differences
     * are sent.
     */
    private class SetSwitchingActivity extends MsgLongTask {

        SetSwitchingActivity(ProjectTab projectTab) {
            super(projectTab);
        }

        public boolean canCancelTask() {
            return false;
        }

        public String getTaskInitialMessage() {
            return "Setting Switching Activity...";
        }

        public String getTaskTitle() {
            return "Power Properties";
        }

        public void runTask() throws CommandFailedException {
            super.runTask();
            boolean wasSet = false;
            // The main rows are written only when neither value is a sentinel, which matches the
            // label-only display for such objects.
            if (m_obj != null && getToggleRate(m_obj) != -1 && getToggleRate(m_obj) != Float.MIN_VALUE && getStaticProb(m_obj) != -1 && getStaticProb(m_obj) != Float.MIN_VALUE) {
                boolean toggleRateModified = isToggleRateModified();
                boolean staticProbModified = isStaticProbModified(m_togglestaticProb.getValue(), m_obj);
                // Toggle rate and probability are always sent together, so changing one re-sends
                // the other at its current spinner value.
                if (toggleRateModified || staticProbModified || isHierModified()) {
                    Float toggleRate = m_toggleRate.getValue();
                    Float prob = m_togglestaticProb.getValue();
                    boolean hier = m_hierCB.isVisible() && m_hierCB.isSelected();
                    setSwitchingActivity(toggleRate, prob, hier);
                    wasSet = true;
                }
            }
            // IO bits are written one net at a time. Each write pairs the net's current toggle
            // rate with the edited probability, with hier false.
            if (isIOBModified()) {
                for(Pair<HFloatSpinner, PowerIOBitInfo> pair: m_IOBList){
                    Float value = pair.getFirst().getValue();
                    Net net = pair.getSecond().getNet();
                    if (isStaticProbModified(value, net)) {
                        NetVector objVector = new NetVector();
                        objVector.pushBack(net);
                        SdcCommands.setSwitchingActivityNets(m_projTab.getProject(), m_projTab.getFloorplan(), getToggleRate(net), value, false, objVector);
                        wasSet = true;
                    }

                }
            }
            // Each BRAM port type is sent only if its toggle rate or probability changed, again as
            // a pair, to the same one-instance vector with the Hierarchy setting.
            if (isBRAMModified()) {

                    InstanceVector v = new InstanceVector();
                    v.pushBack((Instance)m_obj);
                    boolean hier = m_hierCB.isVisible() && m_hierCB.isSelected();
                    ArrayList<HFloatSpinner> list = m_BRAMList.get("bram_enable");
                    HFloatSpinner spinner = list.get(0);
                    Float enabletoggleRate = spinner.getValue();
                    boolean isEnableToggleChanged = false;
                    boolean isEnableProbChanged = false;
                    boolean isWrEnableToggleChanged = false;
                    boolean isWrEnableProbChanged = false;

                    if (HMathUtils.safeCompare(enabletoggleRate, m_estimate.getToggleRateForLeaf((Instance)m_obj, "bram_enable")) != 0) isEnableToggleChanged = true;

                    spinner = list.get(1);
                    Float enableProb = spinner.getValue();

                    if (HMathUtils.safeCompare(enableProb, m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "bram_enable")) != 0) isEnableProbChanged = true;

		    list = m_BRAMList.get("bram_wr_enable");
                    spinner = list.get(0);
                    Float wrEnabletoggleRate = spinner.getValue();

                    if (HMathUtils.safeCompare(wrEnabletoggleRate, m_estimate.getToggleRateForLeaf((Instance)m_obj, "bram_wr_enable")) != 0) isWrEnableToggleChanged = true;

                    spinner = list.get(1);
                    Float wrEnableprob = spinner.getValue();

                    if (HMathUtils.safeCompare(wrEnableprob, m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "bram_wr_enable")) != 0) isWrEnableProbChanged = true;

                if (isEnableToggleChanged || isEnableProbChanged) {
                SdcCommands.setSwitchingActivityInstances(m_projTab.getProject(), m_projTab.getFloorplan(), enabletoggleRate, enableProb, hier, "bram_enable", v);
                wasSet = true;
                }
                if(isWrEnableToggleChanged || isWrEnableProbChanged)
                {
                    SdcCommands.setSwitchingActivityInstances(m_projTab.getProject(), m_projTab.getFloorplan(), wrEnabletoggleRate, wrEnableprob, hier, "bram_wr_enable", v);
                    wasSet = true;
                }
            }
            // GT rows follow the BRAM rule: the "gt_rxdata" pair is sent when either spinner
            // differs from the estimator.
            if (isGTModified()) {
                InstanceVector v = new InstanceVector();
                v.pushBack((Instance)m_obj);
				boolean hier = m_hierCB.isVisible() && m_hierCB.isSelected();
				ArrayList<HFloatSpinner> list = m_GTList.get("gt_rxdata");
				HFloatSpinner spinner = list.get(0);
                Float toggleRate = spinner.getValue();
				boolean ischanged = false;
				if (HMathUtils.safeCompare(toggleRate, m_estimate.getToggleRateForLeaf((Instance)m_obj, "gt_rxdata")) != 0) ischanged = true;
				spinner = list.get(1);
				Float prob = spinner.getValue();
				if (ischanged||(HMathUtils.safeCompare(prob, m_estimate.getProbabilityRateForLeaf((Instance)m_obj, "gt_rxdata")) != 0)){
					SdcCommands.setSwitchingActivityInstances(m_projTab.getProject(), m_projTab.getFloorplan(), toggleRate, prob, hier, "gt_rxdata", v);
					wasSet = true;
				}
			}
            // This runs only after a write. setObject runs while m_isApplying is still true, since
            // endTask clears it later, so setObject only replaces m_estimate and returns;
            // refreshDesign then runs on that new estimator.
            if (wasSet) {
                setObject(m_obj);
                m_estimate.refreshDesign();
            }
        }

        /**
         * Clearing the flag here lets setObject refill the panel again. A DONE state also unblocks
         * the properties view redisplay.
         */
        public void endTask(int state) {
            super.endTask(state);
            m_isApplying = false;
            if (state == TaskStatus.DONE) m_projTab.getPropertiesView().setBlockRedisplay(false);
        }

        /**
         * Returns the activity type for the main rows, matching cell-name substrings with the
         * first match winning. Its order differs from getTypeOfInstance: registers come first,
         * "RAMB36"/"RAMB18" replace "RAMB", and there are no IO types. Unmatched names give "".
         */
        String getRateName(Instance inst) { 
            if (inst.getCellName().contains("FD")) return "register";
            else if (inst.getCellName().contains("LUT")) return "lut";
            else if (inst.getCellName().contains("SRL")) return "shift_register";
            else if (inst.getCellName().contains("RAMB36") || inst.getCellName().contains("RAMB18")) return "bram";
            else if (inst.getCellName().contains("RAM")) return "lut_ram";
            else if (inst.getCellName().contains("DSP")) return "dsp";
            else if (inst.getCellName().contains("GT")) return "gt_txdata";
            else return "";
        }
       
        
        /**
         * Routes the write by object kind to the matching SdcCommands call, each with a
         * one-element vector. A SignalBus not found in the top view is skipped without a call; any
         * other kind falls back to a by-name call using getObjectName.
         */
        private void setSwitchingActivity(Float toggleRate, Float prob, boolean hier) throws CommandFailedException {
            if (m_obj instanceof Instance) {
            InstanceVector v = new InstanceVector();
                v.pushBack((Instance)m_obj);
                SdcCommands.setSwitchingActivityInstances(m_projTab.getProject(), m_projTab.getFloorplan(), toggleRate, prob, hier, getRateName((Instance)m_obj), v);
            } else if (m_obj instanceof Net) {
            NetVector v = new NetVector();
                v.pushBack((Net)m_obj);
                SdcCommands.setSwitchingActivityNets(m_projTab.getProject(), m_projTab.getFloorplan(), toggleRate, prob, hier, v);
            } else if (m_obj instanceof Signal) {
            TerminalVector v = new TerminalVector();
                v.pushBack(((Signal)m_obj).getTerminal());
                SdcCommands.setSwitchingActivityTerminals(m_projTab.getProject(), m_projTab.getFloorplan(), toggleRate, prob, hier, v);
            } else if (m_obj instanceof SignalBus) {
            Netlist netlist = m_projTab.getNetlist();
            AHBusTerminal busTerminal = netlist.findBusTerminal(((SignalBus)m_obj).getName(), netlist.getTopView());
                if (busTerminal != null) {
                BusTerminalVector v = new BusTerminalVector();
                    v.pushBack(busTerminal);
                    SdcCommands.setSwitchingActivityBusTerminals(m_projTab.getProject(), m_projTab.getFloorplan(), toggleRate, prob, hier, v);
                }
            } else {
            StringVector objVector = new StringVector();
            String name = getObjectName(m_obj);
                objVector.pushBack(name);
                SdcCommands.setSwitchingActivity(m_projTab.getProject(), m_projTab.getFloorplan(), toggleRate, prob, hier, objVector);
            }
        }
        
    }

    /**
     * Sets the overlay for staleness code 0 (no power data, "Load") or 1 (stale data, "Refresh");
     * any other code leaves the overlay as it was. Both links run the same LoadPower task, unless
     * checkBackgroundProgressBar returns true.
     */
    public void updatePanel(int powerStale) {
        ActionListener loadAction = new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (m_projTab.checkBackgroundProgressBar()) return;
                LoadPower task = new LoadPower(m_projTab);
                ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
                dlg.startLongTask();
            }
        };
        
        if (powerStale == 0) {
            String str = "Power information is unavailable.";
            JPanel container = HDefaultOverlayable.createContainer();
            container.add(HDefaultOverlayable.createLabel(str));
            container.add(HDefaultOverlayable.createLink("Load Power Properties", PAResourceOtoP.PowerPropPanel_LOAD_POWER_PROPERTIES, loadAction));
            ((HDefaultOverlayable)m_loadPowerPanel).setOverlayComponent(container);
            ((HDefaultOverlayable)m_loadPowerPanel).setOverlayVisible(true);
        } else if (powerStale == 1) {
            String str = "Power information is out-of-date.";
            JPanel container = HDefaultOverlayable.createContainer();
            container.add(HDefaultOverlayable.createLabel(str));
            container.add(HDefaultOverlayable.createLink("Refresh Power Properties", PAResourceOtoP.PowerPropPanel_REFRESH_POWER_PROPERTIES, loadAction));
            ((HDefaultOverlayable)m_loadPowerPanel).setOverlayComponent(container);
            ((HDefaultOverlayable)m_loadPowerPanel).setOverlayVisible(true);
        }
    }

    /**
     * Refreshes the estimator's design data, then on DONE replays setObject through reset(), so
     * the panel switches from the overlay to the property rows once the data is current.
     */
    private class LoadPower extends MsgLongTask {

        LoadPower(ProjectTab projectTab) {
            super(projectTab);
        }

        public boolean canCancelTask() {
            return false;
        }

        public String getTaskInitialMessage() {
            return "Loading power properties...";
        }

        public String getTaskTitle() {
            return "Power Properties";
        }

        public void runTask() throws CommandFailedException {
            super.runTask();
            m_estimate.refreshDesign();
        }

        public void endTask(int state) {
            super.endTask(state);
            if (state == TaskStatus.DONE) reset();
        }
    }
}
