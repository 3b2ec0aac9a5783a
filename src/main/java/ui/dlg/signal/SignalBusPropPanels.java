/*
 * Builds the tabbed property view for an I/O port bus. The General tab shows name, port count, bit
 * range, SLR and bank, and the I/O Ports tab is a table of the bus bits. A Magnify schematic and a
 * Power tab are added depending on project mode and design state. initPropertyPanels takes the
 * selected bus, fills each panel and decides which indices the optional tabs occupy. The title,
 * resource, panel, apply, cancel and modified lookups all dispatch on those same indices. Renames
 * run inside a command group on the shared commands processor, while bit range edits go through a
 * nested dialog that refreshes the General tab after a successful change.
 */
package ui.dlg.signal;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.chip.Chip;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceUtils;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.label.IOBankLabel;
import ui.dlg.device.view.floorplan.prop.PowerPropPanel;
import ui.frmwork.resource.HResource;
import ui.project.Design;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.schematic.NetlistSchematicView;
import ui.views.schematic.SchematicView;
import ui.views.signal.SignalTablePanel;

public class SignalBusPropPanels extends PAPropertyPanels{		
	
	/**
	 * Sentinel that getChip returns and that is shown as text when the bits span more than one
	 * chip. initGeneralPanel recognizes it by reference, so getChip must return this very
	 * constant.
	 */
	private static final String MULTIPLE_SLRS = "(Multiple SLRs)";
	
	// panel indices
	private static final int GENERAL_PANEL = 0;
	private static final int PORTS_PANEL = 1;
	/**
	 * Optional tab indices are -1 when the tab is absent. They are reassigned on each
	 * initPropertyPanels call, so they only hold meaningful values after it has run.
	 */
	private int MAGNIFY_PANEL = -1;
	private int POWER_PANEL = -1;
	//Total Number of Panels
	private int NUM_PANELS = 0;
	private SignalBus m_bus;
	
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	
	private JLabel m_readOnlyLabel;
	private HTextField m_portCountTF;
	private HLabel m_chipCaption;
	private ChipLabel m_chipLabel;
	private HLabel m_chipMultipleLabel;	
	
	private SignalTablePanel m_portsPanel;
	
	private HLabel m_bankCaption;
	private IOBankLabel m_bankLabel;
	
	private PowerPropPanel m_powerPanel;
	
	private BitRangeChooserPanel m_bitRangeChooserPanel;	
	
	private SchematicView m_magnifyView;
	/**
	 * False until the first bus is magnified. After that, later calls only move the magnified pin
	 * instead of building the view again.
	 */
	private boolean m_initMagnify = false;

	/**
	 * Constructs a new <code>SignalBusPropPanels</code>.
	 * @param projTab FloorplanTab component
	 * @param parent parent component
	 */
	public SignalBusPropPanels(ProjectTab projTab, Component parent){
		super(projTab, parent);
	}
	
	/*
	 * Creates and initializes the panels for the given bus.
	 */
	@Override
	public  void initPropertyPanels(Selectable object){
		
		//casting the object to a SignalBus
		m_bus = (SignalBus)object;

		createPanels();
		// The power panel receives the bus before the tab count is worked out. It stays null
		// unless the design is synthesized or implemented, and a null panel hides the Power tab.
		initPowerPanel();
		boolean showPower = (m_powerPanel != null && m_powerPanel.canShowPower(object)) ? true : false;
		
		// Example: a project outside scratch and pin planning mode with power shown gives General
		// 0, I/O Ports 1, Magnify 2, Power 3 and four panels. Pin planning without power gives
		// General 0, I/O Ports 1 and two panels.
		if(m_project.isScratchMode() || m_project.isPinPlanningMode()) {
			MAGNIFY_PANEL = -1;
			POWER_PANEL = (showPower) ? 2 : -1;
			NUM_PANELS = (showPower) ? 3 : 2;
		}
		else {
			MAGNIFY_PANEL = 2;
			POWER_PANEL = (showPower) ? 3 : -1;
			NUM_PANELS = (showPower) ? 4 : 3;
		}

		initGeneralPanel();
		
		initPortsPanel();	
		
		initMagnifyPanel();	

	}
	
	protected void setBus(SignalBus bus){
		m_bus = bus;
	}

	protected SignalBus getBus(){
		return m_bus;
	}
	
	/**
	 * Creates the property panels.
	 */
	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
		createPortsPanel();
		createMagnifyPanel();
		createPowerPanel();
	}
	
	/*
	 * Creates {@link #m_generalPanel}.
	 */
	private ScrollableGridPanel createGeneralPanel(){
		m_generalPanel = new ScrollableGridPanel();
		
		GridPanel gp = m_generalPanel.getGridPanel();

		int gridy = 0;
		//Bus name
		m_nameTF = createGridPanelTextField(gp, 0, 0, gridy, "Name: ", "",
			null, PAResourceQtoS.SignalBusPropPanels_NAME, false, false);
		
		gridy++;
		
		// gridy counts the grid rows so that the optional SLR and bank rows stack below the fixed
		// rows.
		m_readOnlyLabel = gp.createLabel(0, gridy++, "Contains read-only bits");
		
		String tip;
		
		//Number of ports in the bus 
		m_portCountTF = gp.createPropertyField(0, gridy++, "Number of ports: ", "", false);
		
		// User can change the bit range
		gp.createLabel(0, gridy, "Bit range: ");
		tip = "Bit range";
		m_bitRangeChooserPanel = new BitRangeChooserPanel(null, PAResourceQtoS.SignalBusPropPanels_BIT_RANGE, false);
		gp.addComponent( 1, gridy++, m_bitRangeChooserPanel,false);
		
		//Chip label m_chipLabel
		if (m_floorplan.getDeviceModel().hasVisibleChips()) {
			// The SLR row puts both the chip label and the multiple-SLRs text in the same cell.
			// initGeneralPanel makes at most one of them visible.
			m_chipCaption = gp.createLabel(0, gridy, "SLR: ");
			m_chipLabel = new ChipLabel(m_projTab, m_parent);
			gp.addComponent(1, gridy, m_chipLabel, false);
			
			m_chipMultipleLabel = new HLabel(MULTIPLE_SLRS);
			gp.addComponent(1, gridy++, m_chipMultipleLabel, false);
		}
		
		//Bank label m_bankLabel
		if (isFloorplanTab()) {
			// The bank row is the last row, so gridy is not advanced after it.
			m_bankCaption = gp.createLabel(0, gridy, "Bank: ");
			m_bankLabel= new IOBankLabel((FloorplanTab)m_projTab, m_parent);
			m_bankCaption.setLabelFor(m_bankLabel);
			gp.addComponent(1, gridy, m_bankLabel, false);
		}
	
		return m_generalPanel;
	}
	
	/*
	 * Initialize {@link #m_generalPanel}
	 */
	private void initGeneralPanel(){		
		boolean writeEnabled = !PackagePin.isReadOnly(m_floorplan, m_bus);
		
		//Name
		m_nameTF.setText(m_bus.getName());
		// The name is editable only for a bus that is not connected and has no read-only bits.
		// isNameModified uses the same connected check, so a connected bus never reports a rename.
		m_nameTF.setEditable(!m_bus.isConnected() && writeEnabled);
		
		m_readOnlyLabel.setVisible(PackagePin.isReadOnly(m_floorplan, m_bus));
		
		m_portCountTF.setText(m_bus.getBitCount(), true);
		
		// bit range
		String text = "From " + Integer.toString(m_bus.getFirstBitIndex()) + " To " + Integer.toString(m_bus.getLastBitIndex());
		m_bitRangeChooserPanel.setText(text);
		
		if (isFloorplanTab()) {
			
			// The bank caption and label are hidden together when the bus maps to no bank.
			IOBank bank = getNetlist().getSignalTree().getIOBank(m_bus, m_floorplan);
			m_bankLabel.init(bank);
			m_bankCaption.setVisible(bank != null);
			m_bankLabel.setVisible(bank != null);
		}
		
		if (m_chipLabel != null) {
			// getChip yields a Chip, null, or the multiple-SLRs string. For null, every SLR
			// component in the row is hidden.
			Object chip = getChip();
			boolean isChipObject = chip instanceof Chip;
			
			if (isChipObject) {
				m_chipLabel.init((Chip)chip);
			}
			
			m_chipLabel.setVisible(isChipObject);
			m_chipCaption.setVisible(isChipObject);
			m_chipMultipleLabel.setVisible(MULTIPLE_SLRS == chip);
		}
	}
	
	/**
	 * Gathers the distinct sites of the placed bits of the bus and asks for their common chip.
	 * Bits without a location or site are skipped, so a bus with no placed bits passes an empty
	 * set.
	 */
	private Object getChip() {
		Chip chip = null;
		ConstraintsHandler constr = m_floorplan.getConstraintsHandler();
		Set<Site> sitesHS = new HashSet<>();

		for (Signal s : m_bus.getBits()) {									
			PlaceLoc loc = constr.getLoc(s.getTerminal());

			if (loc == null)
				continue;
							
			Site site = loc.getSite();	

			if (site != null) {
				sitesHS.add(site);
			}
		}		
		
		try {
			chip = DeviceUtils.getCommonChip(sitesHS);
		} 
		catch (Exception e) {
			// Any exception from the common chip lookup is reported as the multiple-SLRs sentinel
			// rather than passed on.
			return MULTIPLE_SLRS;
		}
		
		return chip;
	}
	
	/*
	 * Creates the {@link #m_portsPanel}
	 */
	private void createPortsPanel(){
		// The ports table needs a FloorplanTab. Any other tab type stops panel creation with an
		// IllegalStateException.
		if (m_projTab instanceof FloorplanTab) {			
			m_portsPanel = new SignalTablePanel((FloorplanTab)m_projTab);
			m_portsPanel.setParentComponent(m_parent);
		}
		else {
			throw new IllegalStateException("need a FloorplanTab in SignalBusPropPanels");
		}
	}	
	
	/*
	 * Initializes the {@link #m_portsPanel}
	 */
	private void initPortsPanel(){
		m_portsPanel.initTable(m_bus.createBitIter());
	}
	
	/**
	 * Creates the Power panel.
	 */
	private void createPowerPanel(){
		// creates the power tab if the design is synthesized or implmented
		if(m_projTab.getDesign().isSynthesized() || m_projTab.getDesign().isImplemented()){
			m_powerPanel = new PowerPropPanel(m_projTab, m_propertiesViewToolbar, true);
		}
	}
	
	/*
	 * Creates the {@link #m_magnifyView}
	 */
	private void createMagnifyPanel() {		

		// Magnify Panel
		if(!m_project.isPinPlanningMode() && !m_project.isScratchMode()) {
			//create magnify panel
			m_magnifyView = new NetlistSchematicView(m_projTab, m_projTab.getNetlist(), new Dimension(0,0), true);
			m_magnifyView.setParentComponent(m_projTab.getPropertiesView());
		}

	}
	
	/**
	 * Initialize Power Panel
	 */
	private void initPowerPanel(){
		//Power Panel
		if(m_powerPanel != null){
			m_powerPanel.setObject(m_bus);
		}
	}
	
	/**
	 * Static so that the default tab can be chosen before any panels exist. Index 2 is where
	 * initPropertyPanels puts the Magnify tab in the same mode check, and an elaborated design
	 * falls back to General.
	 */
	public static int getDefaultPanel(Design d){
		// the magnify panel is at index 2 when it is shown
		if(!d.getProject().isPinPlanningMode() && !d.getProject().isScratchMode() && !d.isElaborated())
			return 2;
		return GENERAL_PANEL;
	}
	
	/**
	 * Initialize the magnify panel.
	 */
	private void initMagnifyPanel(){		
		// Magnify Panel
		if(!m_project.isPinPlanningMode() && !m_project.isScratchMode()) {
			// The first call builds the magnify view for the bus, creating the view if it is still
			// null. Later calls just move the magnified pin to the current bus.
			if(m_initMagnify){
				m_magnifyView.getTraceView().changeMagnifyPin(m_bus);
			}
			else{
				if(m_magnifyView == null)    		
					createMagnifyPanel();
			
				m_magnifyView.getTraceView().magnifyView(m_bus);
			}
			m_initMagnify = true;
		}
	}
	
	/*
	 * Returns the number of panels; only one in scratch mode.
	 */
	@Override
	public int getNumOfPanels(){
		// Scratch mode reports a single panel whatever NUM_PANELS holds, so only General is
		// offered.
		if(m_project.isScratchMode()){
			return 1;
		}
		return NUM_PANELS;
	}
	
	/**
	 * Updates the toolbar for the given panel.
	 */
	@Override
	public void updateToolbar(int panel){
		if(m_propertiesViewToolbar != null){
			if(panel == GENERAL_PANEL) {
				updateGeneralToolbar();
			}
			else if(panel == POWER_PANEL && m_powerPanel != null) {
				m_powerPanel.updateToolbar();
			}
		
		}
	}
	
	/*
	 * Determines whether this is a design object.
	 * @return <code>true</code> if this is a design object, <code>false</code> otherwise.
	 */
	@Override
	protected boolean isDesignObject() {
		return true;
	}
	
	/**
	 * Saves the modified properties.
	 */
	@Override
	public void onApply(final int panel){
		if(panel == GENERAL_PANEL) {
			saveGeneral();
		}
		else if(panel == POWER_PANEL && m_powerPanel != null) {
			m_powerPanel.onApply();
		}
		
		// The panel-specific save runs first, then the base class performs its own apply step.
		super.onApply(panel);
	}
	
	/**
	 * Resets any modified values back to their original values.
	 */
	@Override
	public void onCancel(final int panel){
		// The General fields are reloaded from the bus when any panel is cancelled, not only
		// General.
		initGeneralPanel();
		
		if(panel == POWER_PANEL && m_powerPanel != null) {
			m_powerPanel.onCancel();
		}
	}
	
	public void updateGeneralToolbar(){
	}
	
	/*
	 * Get the PA Property Panels
	 */
	@Override
	public JPanel getPanel(final int panelIdx){
		// Each optional tab index is -1 when that tab is absent, so its branch can only match -1.
		// Any other unmatched index goes to the base class.
		if(panelIdx == GENERAL_PANEL){
			return m_generalPanel;
		}
		else if(panelIdx == PORTS_PANEL){
			return m_portsPanel;
		}
		else if(panelIdx == POWER_PANEL){
			return m_powerPanel;
		}
		else if(panelIdx == MAGNIFY_PANEL) {
			return m_magnifyView;
		}
		
		return super.getPanel(panelIdx);
	}

	
	@Override
	public String getPanelTitle(final int panelIdx){
		if(panelIdx == GENERAL_PANEL){
			return "General";
		}
		else if(panelIdx == PORTS_PANEL){
			return "I/O Ports";
		}
		else if(panelIdx == POWER_PANEL){
			return "Power";
		}
		else if(panelIdx == MAGNIFY_PANEL) {
			return "Magnify";
		}		
		return super.getPanelTitle(panelIdx);
	}
	
	@Override
	public HResource getPanelResource(final int panelIdx){
		HResource resource = null;
		String tip = "";

		if(panelIdx == GENERAL_PANEL){
			tip = "General";
			resource = PAResourceQtoS.SignalBusPropPanels_GENERAL;
		}
		else if(panelIdx == PORTS_PANEL){
			tip = "I/O Ports";
			resource = PAResourceQtoS.SignalBusPropPanels_IO_PORTS;
		}
		else if(panelIdx == POWER_PANEL){
			tip = "Power";
			resource = PAResourceQtoS.SignalBusPropPanels_POWER;
		}
		else if(panelIdx == MAGNIFY_PANEL) {
			tip = "Magnify";
			resource = PAResourceQtoS.SignalBusPropPanels_MAGNIFY;
		}
		else{
			resource = super.getPanelResource(panelIdx);
		}
		
		return resource;
	}
	
	private boolean isNameModified() {
		// A connected bus never counts as renamed. The comparison uses the trimmed field text, so
		// leading or trailing spaces alone are not a change.
		if(!m_bus.isConnected()){
			String newName = m_nameTF.getText().trim();
			String oldName = m_bus.getName();
			return !oldName.equals(newName);
		}
		else {
			return false;
		}
	}
	
	private boolean isGeneralModified(){
		return isNameModified();
	}
		
	
	/*
	 * Saves the modifications made to {@link #m_generalPanel}
	 */
	private void saveGeneral(){
		boolean isNameChanged = isNameModified();
		
		PACommandsProcessor cp = (PACommandsProcessor)CommandsProcessor.sharedInstance();
		// A group is opened only for a rename and only when no group start is already pending.
		// Every return path below closes the group when this method opened it.
		boolean startgroup = (!cp.isStartGroupPending()) && isNameChanged;
		
		if (startgroup) {
			cp.startCommandGroup(m_floorplan);
		}
		
		PortSwigCommands cmds = new PortSwigCommands();
		
		if (isNameChanged) {
			String newName = m_nameTF.getText().trim();
			
			// The trimmed text is checked and stored, matching what isNameModified compared.
			if (!Strings.isValid(newName)) {
				// A name that Strings.isValid rejects stops the save with a message and leaves the
				// bus unchanged.
				HOptionPane.showMessageDialog(m_parent, "Please specify a name for the port bus",
					"Rename I/O Port Bus", 2);
				if (startgroup) {
					cp.finishCommandGroup();
				}
				return;
			}
			
			// Renaming to the name of a bus already in the signal tree is refused before any
			// command is issued.
			SignalBus existing = getNetlist().getSignalTree().getBus(newName);
			
			if (existing != null) {
				String msg = "An I/O port bus named '" + newName + "' already exists. Please choose another name";
				
				HOptionPane.showMessageDialog(m_parent, msg, "Rename I/O Port Bus",
					2);
				if (startgroup) {
					cp.finishCommandGroup();
				}
				return;
			}
			
			cmds.editPortBus(m_project, m_projTab.getDesign(), m_bus, newName);
		}
		
		if (startgroup) {
			cp.finishCommandGroup();
		}
		
		// Reloading makes the field show the name the bus now holds after the command.
		initGeneralPanel();
	}		
	
	@Override
	public boolean isModified(final int panelIdx){		
		if(panelIdx == GENERAL_PANEL){
			return isGeneralModified();
		}
		else if(panelIdx == POWER_PANEL && m_powerPanel != null){
			return m_powerPanel.isModified();
		}
		
		return super.isModified(panelIdx);
	}
	
	/**
	 * Restores this object back to its original state.
	 */
	@Override
	public void clear(){
		// Clearing drops the ports table rows and the magnify state. The schematic itself is
		// cleared only while the netlist is updating.
		if(m_portsPanel != null){
			m_portsPanel.clearTable();
		}
		
		if (m_magnifyView != null) {
			m_magnifyView.getTraceView().removeMagnify();
			if(m_magnifyView.getNetlist().isNetlistUpdating()){
				m_magnifyView.getTraceView().clearSchematic();
			}
		}
		
		super.clear();
	}
	
	/**
	 * Cleans up this object after it is no longer needed.
	 */
	@Override
	public void cleanup(){
		if(m_powerPanel != null){
			m_powerPanel.cleanup();
		}
		
		if (m_magnifyView != null) {
			m_magnifyView.cleanup();
		}
		
		super.cleanup();
	}
	

	/**
	 * Non-editable chooser whose button opens the bit range dialog for the current bus. It reports
	 * a selection only when that dialog ends with OK.
	 */
	private class BitRangeChooserPanel extends ChooserPanel{
	
		protected BitRangeChooserPanel(Component parent, HResource resource, boolean editable) {
			super(parent, resource, editable);
		}

		@Override
		protected boolean selectObject() {
			EditBitRangePropertiesDialog editBitRangePropertiesDialog = new EditBitRangePropertiesDialog(m_mainWindow, getBus());
			editBitRangePropertiesDialog.showDialog();
			return editBitRangePropertiesDialog.isOK();
		}

		@Override
		protected String getObjectName() {
			// Uses the same From/To text as initGeneralPanel, so the field reads the same after a
			// refresh.
			return "From " + Integer.toString(m_bus.getFirstBitIndex()) + " To " + Integer.toString(m_bus.getLastBitIndex());
		}
	}

	private class EditBitRangePropertiesDialog extends BaseMsgDialog {
		private static final String TITLE = "Edit Bit Range Properties";
		private HLabel m_fromLabel;
		private HLabel m_toLabel;
		private GridPanel m_bitRangePanel;
		private HSpinner m_firstBitIndex;
		private HSpinner m_lastBitIndex;
		/**
		 * Holds the bus that getBus returned when the dialog was built. Inside the dialog it hides
		 * the outer m_bus field.
		 */
		SignalBus m_bus;
		
		/**
		 * @param parent
		 * @param bus 
		 */
		public EditBitRangePropertiesDialog(Component parent, SignalBus bus) {
			super(parent, TITLE);
			m_bus = bus;
			init();
		}

		@Override
		protected String getInfoText() {		
			return "Set bit range properties for " + m_bus.getName() + '.';
		}

		@Override
		protected Component createActionContent() {
			createBitRangePanel();
			initBitRangePanel();	
			return m_bitRangePanel;
		}
		
		/*
		 * Creates the bit range panel
		 */
		private GridPanel createBitRangePanel() {
			m_bitRangePanel = new GridPanel("Bit Range");
			
			int gridx = 0;
			m_fromLabel = m_bitRangePanel.createLabel(gridx++, 0, "From ");

			{
				String tip = "From";
				// Both spinners accept -9999 to 9999 and start at 0 until initBitRangePanel loads
				// the bus indices.
				m_firstBitIndex = m_bitRangePanel.createSpinner(gridx++, 0, null, null, PAResourceQtoS.SignalBusPropPanels_FROM, -9999, 9999, 0, true, false);
			}
	
			{
				String tip = "To";
				m_toLabel = m_bitRangePanel.createLabel(gridx++, 0, "To ");
				m_lastBitIndex = m_bitRangePanel.createSpinner(gridx, 0, null, null, PAResourceQtoS.SignalBusPropPanels_TO, -9999, 9999, 0, true, false);
			}
			
			return m_bitRangePanel;
		}

		/*
		 * Initialize the bit range panel
		 */
		private void initBitRangePanel() {
			// Bit range
			m_firstBitIndex.setValue(m_bus.getFirstBitIndex());
			m_lastBitIndex.setValue(m_bus.getLastBitIndex());
		}
		
		private boolean isBitRangeModified(){
			// The int indices are boxed so that equals can compare them with the spinner values. A
			// change in the first index returns true without checking the last. Example: a bus
			// 7..0 with spinners 7..3 matches on 7, then compares 0 with 3 and reports a change.
			Object oldFirstBitIndex = m_bus.getFirstBitIndex();
			Object newFirstBitIndex = m_firstBitIndex.getValue();
			
			if(oldFirstBitIndex.equals(newFirstBitIndex)){
				Object oldLastBitIndex = m_bus.getLastBitIndex();
				Object newLastBitIndex = m_lastBitIndex.getValue();
				
				return !oldLastBitIndex.equals(newLastBitIndex);
			}
			
			return true;
		}
		
		private boolean saveBitRange(final PortSwigCommands cmds){
			// save bit range if it changed
			boolean rangeChanged = false;

			if(isBitRangeModified()){
				
				Object firstBitIndex = m_firstBitIndex.getValue();
				Object lastBitIndex = m_lastBitIndex.getValue();
				
				assert (firstBitIndex instanceof Integer && lastBitIndex instanceof Integer);
				
				// A message that Strings.isValid accepts means the new range is refused. The
				// message is shown and no edit is made.
				String msg = cmds.isBusRangeEditable(m_floorplan.getProject(), m_bus, (Integer)firstBitIndex, (Integer)lastBitIndex);
				
				if (Strings.isValid(msg)) {
					HOptionPane.showMessageDialog(SignalBusPropPanels.this.m_parent, msg, "Could not change bus", 2);
				}
				else {
					rangeChanged = cmds.editBusBitRange(m_floorplan, m_bus, (Integer)firstBitIndex, (Integer)lastBitIndex);
				}
			}
		
			return rangeChanged;
		}
		
		/**
		 * Handles the event when the OK button is clicked. 
		 */
		@Override
		public void onOK() {
			PortSwigCommands cmds = new PortSwigCommands();
			// The dialog closes only when the range was actually changed, and the General tab is
			// refreshed first so its bit range text shows the new indices. An unchanged, refused
			// or failed edit leaves the dialog open.
			if (saveBitRange(cmds)) {
				initGeneralPanel();
				super.onOK();
			}
		}
		
		/** 
		 * Handles the event when the Cancel button is clicked. 
		 */
		@Override
		public void onCancel() {
			// The spinners are reset to the bus indices before the dialog closes, so reopening it
			// starts from the stored range.
			initBitRangePanel();	
			super.onCancel();
		}
	}

}
