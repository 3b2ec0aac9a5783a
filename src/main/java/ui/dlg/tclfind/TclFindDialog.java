/*
 * Builds a non-modal Swing dialog that assembles a Tcl find query from a type chooser, a per-type
 * property panel, option checkboxes and an -of_objects chooser, and shows the resulting
 * show_objects command as the user edits. The list of types is fixed at construction: block-design
 * types when the tab is a SystemTab, netlist and device types otherwise, or a list the caller
 * passes in. getOrCreateMainPanel builds the UI once, in the order top panel, filter cards,
 * command panel, and then calls showFilter. Each type gets one Finder, kept in m_finderMap and
 * shown as a card keyed by the type caption. getTclCommand pushes the checkbox states into the
 * selected finder and wraps its description, getFinalCommand adds show_objects, and onOK runs
 * TclFindTask under a ProgressDialog.
 */
package ui.dlg.tclfind;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.finder.BelFinder;
import ui.dlg.tclfind.finder.BelPinFinder;
import ui.dlg.tclfind.finder.CellFinder;
import ui.dlg.tclfind.finder.ClockFinder;
import ui.dlg.tclfind.finder.ClockRegionFinder;
import ui.dlg.tclfind.finder.DataflowPathFinder;
import ui.dlg.tclfind.finder.Finder;
import ui.dlg.tclfind.finder.IOBankFinder;
import ui.dlg.tclfind.finder.NetFinder;
import ui.dlg.tclfind.finder.NodeFinder;
import ui.dlg.tclfind.finder.PackagePinFinder;
import ui.dlg.tclfind.finder.PathGroupFinder;
import ui.dlg.tclfind.finder.PblockFinder;
import ui.dlg.tclfind.finder.PinFinder;
import ui.dlg.tclfind.finder.PipFinder;
import ui.dlg.tclfind.finder.PortFinder;
import ui.dlg.tclfind.finder.RSBCellFinder;
import ui.dlg.tclfind.finder.RSBIntfNetFinder;
import ui.dlg.tclfind.finder.RSBIntfPinFinder;
import ui.dlg.tclfind.finder.RSBIntfPortFinder;
import ui.dlg.tclfind.finder.RSBNetFinder;
import ui.dlg.tclfind.finder.RSBPinFinder;
import ui.dlg.tclfind.finder.RSBPortFinder;
import ui.dlg.tclfind.finder.SiteFinder;
import ui.dlg.tclfind.finder.SitePinFinder;
import ui.dlg.tclfind.finder.TileFinder;
import ui.dlg.tclfind.finder.TimingCellFinder;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.resource.PAResourceTtoZ;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.systembuilder.SystemTab;

public class TclFindDialog extends BaseMsgDialog implements HEventListener {
	protected ProjectTab m_projTab;
	protected static String TITLE = "Find";
    /**
     * Marker searched for in a finder's Tcl text; when it is present, shouldSimplify lets
     * simplifyTclCommand collapse the -filter clause into a bare name pattern.
     */
    private static String SIMPLE_PATTERN = " NAME =~";
    private static String OP_FILTER = "-filter";
    
	private JPanel m_mainPanel;
	protected JPanel m_filterPanel;
	protected JPanel m_typePanel;
	protected HComboBox m_typeCombo;
	protected CardLayout m_cardLayout;
	protected JPanel m_cardPanel;
	/**
	 * Holds one Finder per type, filled through createFinder; getTclCommand looks up the selected
	 * type here, so that type must already have an entry.
	 */
	protected HashMap<TclFindType, Finder> m_finderMap;
	protected HCheckBox m_newTabCheck;
	protected TclFindType m_findType;
	protected ArrayList<TclFindType> m_findTypes;
	/**
	 * Remembers the -of_objects text entered for each type, so that switching back to a type in
	 * showFilter restores it.
	 */
	protected HashMap<TclFindType, String> m_objs;

	protected HCheckBox m_regExpCheck;
	protected HCheckBox m_noCaseCheck;
	protected HCheckBox m_hierSearchCheck;
	protected HCheckBox m_uniqueNets;

	protected HTextField m_nameField;

	/**
	 * Result names checked by generateResultsName; it is created empty on the first call.
	 */
	protected HashMap<String,Integer> m_nameList;
	protected OfObjectsPanel m_ofCP;
	protected TclFindCommandLinePanel m_cmdPanel;
	private JPanel m_lowerPanel;
	/**
	 * False only for the constructor that takes a parent Dialog and a fixed type.
	 */
	protected boolean m_isRoot;
	protected boolean m_isBD;
	protected boolean m_allowCommands;
	private Component m_oldTab = null;
	/**
	 * Cleared by limitFindType; callers read it through isShowMsgDialogSet.
	 */
	private boolean m_showMsgDialog = true;

	/**
	 * Root dialog parented to the project's top-level frame. When isDeferInit is true, the caller
	 * must call init() itself before the panels exist.
	 */
	public TclFindDialog(ProjectTab projTab, boolean isDeferInit) {
		super(projTab.getTopLevelFrame(), TITLE, false);
		m_projTab = projTab;
		m_findType = null;
		m_isRoot = true;
		m_isBD = (m_projTab instanceof SystemTab);
  	  	// The initial capacity comes from the type-count constant for the current mode, block
  	  	// design or netlist.
  	  	m_objs = new HashMap<TclFindType, String>(m_isBD ? TclFindType.BD_TYPES_COUNT : TclFindType.FP_TYPES_COUNT);
		initTypes();
		if (!isDeferInit) {
			init();
		}
	}
	
	public TclFindDialog(Component parent, ProjectTab projTab, String title, boolean isDeferInit, List<TclFindType> findTypes, BaseDialog.OptionType singleSelectionOnly) {
		// A null parent falls back to the project frame, and the type list is copied from
		// findTypes instead of being derived from the tab.
		super((parent != null) ? parent : projTab.getTopLevelFrame(), title, false, singleSelectionOnly);
		m_projTab = projTab;
		m_findType = null;
		m_isRoot = true;
		m_isBD = (m_projTab instanceof SystemTab);
  	  	m_objs = new HashMap<TclFindType, String>(m_isBD ? TclFindType.BD_TYPES_COUNT : TclFindType.FP_TYPES_COUNT);
  	  	initTypes(findTypes);
		if (!isDeferInit) {
			init();
		}
	}
	
	//not root
	public TclFindDialog(ProjectTab projTab, TclFindType type, String title, Dialog parent) {
		// With a non-null type, the dialog is locked to that single type: createTopPanel adds only
		// it to the disabled combo, and the title is replaced. init runs at once here.
		super(parent, title, false);
		m_projTab = projTab;
		m_findType = type;
		if (type != null) {
			setTitle("Find " + type);
		}
		m_isRoot = false;
		m_isBD = (m_projTab instanceof SystemTab);
  	  	m_objs = new HashMap<TclFindType, String>(m_isBD ? TclFindType.BD_TYPES_COUNT : TclFindType.FP_TYPES_COUNT);
		initTypes();
		init();
	}
	
	public void init() {
		// Focus moves to the type combo through invokeLater, so the request runs after the pending
		// UI work from init has been processed.
		super.init();
		SwingUtilities.invokeLater(() -> m_typeCombo.requestFocus());
	}
	
	protected ArrayList<TclFindType> getTypes() {
		return m_findTypes;
	}
	
	protected void initTypes() {
		// A null design counts as not dataflow. The order of additions here becomes the combo
		// order.
		boolean isDfvDesign = ((m_projTab.getDesign() != null)?m_projTab.getDesign().isDataflowDesign():false);
		if (m_isBD) {
			initDBTypes();
		}
		else {
			m_findTypes = new ArrayList<TclFindType>();
			m_findTypes.add(TclFindType.INSTANCE);
			m_findTypes.add(TclFindType.NET);
			m_findTypes.add(TclFindType.PORT);
			m_findTypes.add(TclFindType.INSTANCE_PIN);
			// Device-level types are offered only when the design is not a dataflow design.
			if (!isDfvDesign) {
				m_findTypes.add(TclFindType.PBLOCK);
				m_findTypes.add(TclFindType.ARC);
				m_findTypes.add(TclFindType.NODE);
				m_findTypes.add(TclFindType.BEL_PIN);
				m_findTypes.add(TclFindType.BEL);
				m_findTypes.add(TclFindType.SITE);
				m_findTypes.add(TclFindType.SITE_PIN);
				m_findTypes.add(TclFindType.TILE);
				m_findTypes.add(TclFindType.IO_BANKS);
				m_findTypes.add(TclFindType.CLOCK_REGIONS);
				m_findTypes.add(TclFindType.PACKAGE_PINS);
			}
		}
	}

	/**
	 * Block-design types, used when the tab is a SystemTab.
	 */
	private void initDBTypes() {
		m_findTypes = new ArrayList<TclFindType>();
		m_findTypes.add(TclFindType.BD_CELL);
		m_findTypes.add(TclFindType.BD_PIN);
		m_findTypes.add(TclFindType.BD_INTF_PIN);
		m_findTypes.add(TclFindType.BD_PORT);
		m_findTypes.add(TclFindType.BD_INTF_PORT);
		m_findTypes.add(TclFindType.BD_NET);
		m_findTypes.add(TclFindType.BD_INTF_NET);
	}
	
	protected void initTypes(List<TclFindType> findTypes) {
		// Copies into a new list, so later changes to the caller's list do not alter the dialog's
		// types.
		m_findTypes = new ArrayList<TclFindType>();
		m_findTypes.addAll(findTypes);
	}

	protected String getInfoText() {
		return "Find objects by filtering Tcl properties and objects.";
	}

	protected Component createActionContent() {
		return getOrCreateMainPanel();
	}
	
	/**
	 * Locks the dialog to one type and one result name, using "LIMIT_TYPE" when resultName is
	 * empty, and hides the name, type, ignore-case and new-tab controls. It also clears the
	 * message-dialog flag and makes the dialog modal. It must run after the main panel is built,
	 * because it uses m_nameField, m_typeCombo and the checkboxes.
	 */
	public void limitFindType(TclFindType findType, String resultName) {
		m_findType = findType;
		m_showMsgDialog = false;
		if (Strings.isEmpty(resultName)) {
			m_nameField.setText("LIMIT_TYPE");
		} else {
			m_nameField.setText(resultName);
		}
		m_nameField.setEditable(false);
		m_nameField.setVisible(false);
		m_nameField.getLabelForComponent().setVisible(false);
		m_typeCombo.setSelectedItem(m_findType);
		m_typeCombo.setEnabled(false);
		m_typeCombo.setVisible(false);
		m_typeCombo.getLabelComponent().setVisible(false);
		m_noCaseCheck.setVisible(false);
		m_newTabCheck.setVisible(false);
		this.setModal(true);
	}
	
	@Override
	public void handleEvent(HEvent event) {
		// Only two event type codes rebuild the command text; every other event is ignored.
		int type = event.getType();
		switch (type) {
			case 7:
			case 270:
				updateCommand();
				break;
			default:
				break;
		}
	}

	/**
	 * Returns "find_1" when the map is null (creating it) or empty. Otherwise it returns the first
	 * find_N that is not a key; for example, with keys find_1 and find_2 it returns find_3.
	 */
	private String generateResultsName() {
		String prefix = "find_";
		int i = 1;
		for (;;) {
			String name = prefix + i;
			if (m_nameList == null) {
				m_nameList = new HashMap<String,Integer>();
				return name;
			}
			if (m_nameList.isEmpty()) {
	    		return name;
	    	}
			if (!m_nameList.containsKey(name)) {
				return name;
			}
			i++; //increment integer
		}
	}
	
	/**
	 * A new name is generated only while the field is editable, so a name fixed by limitFindType
	 * is kept.
	 */
	protected void updateTopPanel() {
		if (m_nameField.isEditable()) {
			String name = generateResultsName();
			m_nameField.setText(name);
		}
		if (m_cmdPanel != null) {
			m_cmdPanel.setCommand(getFinalCommand());
		}
	}

	protected void addTypeComboActionListener() {
		// On each type change, the option checkboxes are reconfigured for the new type and its
		// filter card is shown.
		m_typeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	if (m_hierSearchCheck!=null) {
            		boolean canSearchHier = canSearchHierarchically();
                	m_hierSearchCheck.setVisible(canSearchHier);
            		// Hierarchical search is enabled only while no -of_objects value is set.
            		m_hierSearchCheck.setEnabled(m_ofCP != null && !m_ofCP.hasOfObjects());
            	}
            	if (m_uniqueNets != null) {
            		m_uniqueNets.setVisible(canDisplayUniqueNets());
            	}
            	if (m_regExpCheck!=null) {
            		boolean canSearchRegExp = canSearchUsingRegExp();
                	m_regExpCheck.setVisible(canSearchRegExp);
                	m_noCaseCheck.setVisible(canSearchRegExp);
                	// For types that support regular expressions, the saved preferences are
                	// restored, and ignore-case follows the regexp checkbox. For other types, both
                	// checkboxes are cleared, because canSearchRegExp is false there.
                	if (canSearchRegExp) {
                		boolean useRegExp = UserPreferences.sharedInstance().getPreference("FindObjectsUseRegExp", false);
                    	boolean noCase = UserPreferences.sharedInstance().getPreference("FindObjectsNoCase", false);
                    	m_regExpCheck.setSelected(useRegExp);
                    	m_noCaseCheck.setEnabled(m_regExpCheck.isSelected());
                    	if (m_noCaseCheck.isEnabled()) {
                    		m_noCaseCheck.setSelected(noCase);
                    	}
            		} else {
            			m_regExpCheck.setSelected(canSearchRegExp);
                		m_noCaseCheck.setSelected(canSearchRegExp);
            		}
            	}
            	showFilter();
            }
		});
	}
	
	/**
	 * Lays out two grid rows, the result name and the type combo, and ends with a vertical spacer.
	 */
	protected JPanel createTopPanel() {	
	    JPanel contentPane = new JPanel(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    int gridy = 0;
	    
	    SwingUtils.resetGridBagConstraints(c, 0, gridy, 1, 1, 
			GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(3, 2, 3, 3);	
		// The first call here also creates m_nameList.
		String name = generateResultsName();
		JLabel label = new HLabel("Result name:", HLabel.LEADING);
		contentPane.add(label, c);
		
		String tip = "Result name";
		// Clearing the field or moving focus away from it refreshes the command text.
		m_nameField = new HTextField(name, PAResourceTtoZ.TclFindDialog_RESULT_NAME) {
			public void clearButtonSelectedEvent() {
				updateCommand();
			}
		};	
		m_nameField.setColumns(12); //make this longer than name
		m_nameField.addFocusListener(new FocusAdapter() {
		    public void focusLost(FocusEvent e) {
		    	updateCommand();
		    }
		});
	    SwingUtils.resetGridBagConstraints(c, 1, gridy, 1, 1, 
	    	GridBagConstraints.LINE_START, GridBagConstraints.NONE);
	    c.insets.set(3, 3, 3, 3);
	    c.weightx = 1.0;
	    label.setLabelFor(m_nameField);
	    contentPane.add(m_nameField, c);
	    gridy++;
	    
	    SwingUtils.resetGridBagConstraints(c, 0, gridy, 1, 1, 
			GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(3, 2, 3, 3);		
		JLabel typeLabel = new HLabel("Find:", HLabel.LEADING);
		contentPane.add(typeLabel, c);
		 
		m_typeCombo = new HComboBox("Find", PAResourceTtoZ.TclFindDialog_FIND);
	    m_typeCombo.setMaximumRowCount(15);
	    // Draws a separator after the item whose caption equals PBLOCK's, splitting the list into
	    // two groups.
	    m_typeCombo.setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(m_typeCombo.getRenderer()) {
	    	@Override
	    	protected boolean addSeparatorAfter(JList list, Object value, int index) {
	    		return m_typeCombo.getItemAt(index).toString().equals(TclFindType.PBLOCK.getCaption());
	    	}
	    });	    
	    // Only types that pass isValidType are listed. With a fixed type, only that type is added
	    // and the combo is disabled.
	    if (m_findType == null) {
		     for (TclFindType type : getTypes()) {
		    	 if (isValidType(type)) {
		    		 m_typeCombo.addItem(type);
		    	 }
		     }
	    } else {
		     m_typeCombo.addItem(m_findType);
		     m_typeCombo.setEnabled(false);
	    }
        typeLabel.setLabelFor(m_typeCombo);
	    // The listener is attached after the items are added, so filling the combo does not run
	    // showFilter before createFilterPanel has built the card panel and the finder map.
	    addTypeComboActionListener();
	    SwingUtils.resetGridBagConstraints(c, 1, gridy, 1, 1, 
			    GridBagConstraints.LINE_START, GridBagConstraints.NONE);
	    c.insets.set(3, 3, 3, 3);
	    c.weightx = 1.0;
	    contentPane.add(m_typeCombo, c);
	    typeLabel.setLabelFor(m_typeCombo);
	    gridy++;
	    
	    c.insets.set(3, 6, 6, 6);
		SwingUtils.addVerticalSpacer(contentPane, c, gridy);
	    return contentPane;
	}
	
	protected JPanel getTypePanel() {
		return m_typePanel;
	}
	
	public HComboBox getTypeCombo() {
		return m_typeCombo;
	}
	
	protected boolean canSearchUsingRegExp() {
		TclFindType type = getSelectedItemType();
		// Every type except DATAFLOW_PATH allows regular-expression matching.
		return (type != TclFindType.DATAFLOW_PATH);
	}
	
	protected void createRegExpCheck(int refHeight) {
    	m_regExpCheck = new HCheckBox("Regular expression", 
			false, PAResourceTtoZ.TclFindDialog_REGULAR_EXPRESSION);
    	m_regExpCheck.setVisible(canSearchUsingRegExp());
		SwingUtils.setFixedHeight(m_regExpCheck, refHeight);
	}
	
	protected void createNoCaseCheck(int refHeight) {
    	m_noCaseCheck = new HCheckBox("Ignore case", 
			false, PAResourceTtoZ.TclFindDialog_IGNORE_CASE);
		SwingUtils.setFixedHeight(m_noCaseCheck, refHeight);
    	// Ignore-case starts enabled only when the regexp checkbox is enabled and selected, so
    	// m_regExpCheck must be created first.
    	m_noCaseCheck.setEnabled(m_regExpCheck.isEnabledAndSelected());
	}
	
	protected boolean canSearchHierarchically() {
		TclFindType type = getSelectedItemType();
    	// In block-design mode, hierarchical search applies to nets, pins, cells, interface nets
    	// and interface pins. Otherwise it applies to nets, instances, timing cells and instance
    	// pins.
    	if (m_isBD) {
    		return (type == TclFindType.BD_NET) || (type == TclFindType.BD_PIN) || (type == TclFindType.BD_CELL) ||
    			(type == TclFindType.BD_INTF_NET) || (type == TclFindType.BD_INTF_PIN);
    	}
    	return (type == TclFindType.NET) || (type == TclFindType.INSTANCE) || (type == TclFindType.TIMING_CELL) || 
    		(type == TclFindType.INSTANCE_PIN);
	}
	
	protected void createHierCheck(int refHeight) {
    	m_hierSearchCheck = new HCheckBox("Search hierarchically", 
			false, PAResourceTtoZ.TclFindDialog_SEARCH_HIERARCHICALLY);
    	m_hierSearchCheck.setVisible(canSearchHierarchically());
		SwingUtils.setFixedHeight(m_hierSearchCheck, refHeight);
	}
	
	protected boolean canDisplayUniqueNets() {
		TclFindType type = getSelectedItemType();
		// The unique-nets option applies only to the NET type.
		return (type == TclFindType.NET);
	}
	 
	protected void createUniqueNets(int refHeight) {
    	// Starts selected, and is shown only while NET is selected.
    	m_uniqueNets = new HCheckBox("Display unique nets", 
			true, PAResourceTtoZ.TclFindDialog_DISPLAY_UNIQUE_NETS);
    	m_uniqueNets.setVisible(canDisplayUniqueNets());
		SwingUtils.setFixedHeight(m_uniqueNets, refHeight);
	}
	
	/**
	 * Builds the card panel with one Finder card per valid type, keyed by caption, then the option
	 * checkbox row and the -of_objects chooser below it. A locked dialog creates only the finder
	 * for m_findType.
	 */
	protected JPanel createFilterPanel() {
		JPanel container = new JPanel(new BorderLayout());
		m_cardPanel = new JPanel(m_cardLayout = new CardLayout());
	    m_cardPanel.setPreferredSize(SwingUtils.scaleSize(700,200));
	    Border b = SwingUtils.createTitledBorderNoIndent("Properties");
		m_cardPanel.setBorder(b);
		
		m_finderMap = new HashMap<TclFindType, Finder>(m_isBD ? TclFindType.BD_TYPES_COUNT : TclFindType.FP_TYPES_COUNT);
		if (m_findType == null) {
			ArrayList<TclFindType> types = getTypes();
			int idx0 = (m_isBD ? TclFindType.FP_TYPES_COUNT : 0); 
			if (isValidType(types.get(0))) {
				Finder finder = createFinder(types.get(0));
				if (finder != null) {
					m_cardPanel.add(finder.getPanel(), types.get(0).getCaption());
				}
			}
			for (int ii = 1; ii < types.size(); ii++) {
				if (isValidType(types.get(ii))) {
					Finder finder = createFinder(types.get(ii));
					if (finder != null) {
						m_cardPanel.add(finder.getPanel(), types.get(ii).getCaption());
					}
				}
			}
		} else {
			Finder finder = createFinder(m_findType);
			m_cardPanel.add(finder.getPanel(), m_findType.getCaption());
		}
		container.add(m_cardPanel, BorderLayout.CENTER);
		
		JPanel lowerPanel = new JPanel(new BorderLayout());

		String tip = "Regular Expression";
		// Every option checkbox gets the preferred height of a text field, so the row lines up
		// with the text inputs.
		int refHeight = new HTextField(PAResourceTtoZ.TclFindDialog_REGULAR_EXPRESSION).getPreferredSize().height;
		createRegExpCheck(refHeight);
		// The order matters: createNoCaseCheck reads m_regExpCheck, and createOptionPanel, called
		// next, needs all four checkboxes.
		createNoCaseCheck(refHeight);
		createHierCheck(refHeight);
		createUniqueNets(refHeight);
		lowerPanel.add(createOptionPanel(), BorderLayout.WEST);
		
		GridPanel objPanel = new GridPanel(false, new Insets(3, 3, 3, 3));
		tip = "Specify -of_objects option";
    	m_ofCP = new OfObjectsPanel(m_projTab, this,
				PAResourceTtoZ.TclFindDialog_SPECIFY_OF_OBJECTS_OPTION, false);
    	// Both selection callbacks are empty; other code updates the command when of-objects
    	// change.
    	m_ofCP.addSelectionListener(new ChooserPanel.SelectionListener() {
			  public void itemSelectionRequested(ChooserPanel chooserpanel) {}
			  public void itemSelected(ChooserPanel chooserpanel) {}
		});
		objPanel.addComponent(1, 0, m_ofCP, true);
		
		tip = "Click Browse button to open Find dialog to specify -of_objects option.";
		JLabel label = objPanel.createLabel(0, 0, "Of objects:");
		label.setLabelFor(m_ofCP.getOpenButton());

		lowerPanel.add(objPanel, BorderLayout.SOUTH);
		
		container.add(lowerPanel, BorderLayout.SOUTH);	
		return container;
	}
	
	protected JPanel getFilterPanel() {
		return m_filterPanel;
	}

	 /**
	  * Places the option checkboxes in one row from left to right. The last one placed gets
	  * gridwidth 0 (remainder) and horizontal fill, so it takes the leftover width. When all four
	  * exist, the order is regexp, ignore-case, hierarchical, unique nets.
	  */
	 protected JPanel createOptionPanel() {
		boolean useRegExp = UserPreferences.sharedInstance().getPreference("FindObjectsUseRegExp", false);
		boolean noCase = UserPreferences.sharedInstance().getPreference("FindObjectsNoCase", false);
		boolean hierSearch = UserPreferences.sharedInstance().getPreference("FindObjectsHierSearch", true);

		JPanel panel = new JPanel(new GridBagLayout());		
		GridBagConstraints c = new GridBagConstraints();
	    c.insets.set(4, 4, 0, 0);
	    c.weightx = 1;

	    int x = 0;
		// Restores the saved regexp state first, so that ignore-case can be enabled and restored
		// only when regexp is on.
		SwingUtils.resetGridBagConstraints(c, x, 0, 1, 1, GridBagConstraints.LINE_START);
	    c.ipadx = 3;c.ipady=3;
	    panel.add(m_regExpCheck, c);
		x++;
		m_regExpCheck.setSelected(useRegExp);
    	m_noCaseCheck.setEnabled(m_regExpCheck.isSelected());
    	if (m_noCaseCheck.isEnabled()) {
    		m_noCaseCheck.setSelected(noCase);
    	}
		if (m_hierSearchCheck == null) {
		    if (m_uniqueNets == null) {
			    SwingUtils.resetGridBagConstraints(c, x, 0, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
			    c.ipadx = 3;c.ipady=3;
			    panel.add(m_noCaseCheck, c);
		    } else {
			    SwingUtils.resetGridBagConstraints(c, x, 0, 1, 1, GridBagConstraints.LINE_START);
				c.ipadx = 3;c.ipady=3;
				panel.add(m_noCaseCheck, c);
				x++;				
		    	SwingUtils.resetGridBagConstraints(c, x, 0, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
				c.ipadx = 3;c.ipady=3;
				panel.add(m_uniqueNets, c);
		    }
		} else {
		    SwingUtils.resetGridBagConstraints(c, x, 0, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.ipadx = 3;c.ipady=3;
			panel.add(m_noCaseCheck, c);
			x++;
			if (m_uniqueNets == null) {
				SwingUtils.resetGridBagConstraints(c, x, 0, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
			    m_hierSearchCheck.setSelected(hierSearch);
				c.ipadx = 3;c.ipady=3;
				panel.add(m_hierSearchCheck, c);
			} else {
				SwingUtils.resetGridBagConstraints(c, x, 0, 1, 1, GridBagConstraints.LINE_START);
				c.ipadx = 3;c.ipady=3;
				panel.add(m_hierSearchCheck, c);
				x++;
		    	SwingUtils.resetGridBagConstraints(c, x, 0, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
				c.ipadx = 3;c.ipady=3;
				panel.add(m_uniqueNets, c);
			}
		}
	    if (m_hierSearchCheck != null) {
	    	// The hierarchical preference is saved only while the checkbox is enabled, so a forced
	    	// uncheck caused by -of_objects is not saved.
	    	m_hierSearchCheck.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
		    		if (m_hierSearchCheck.isEnabled()) {
		    			UserPreferences.sharedInstance().
    							setPreference("FindObjectsHierSearch", m_hierSearchCheck.isSelected());
		    		}
    				updateCommand();
    			}
    		});
	    }
	    if (m_uniqueNets != null) {
	    	m_uniqueNets.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
    				updateCommand();
    			}
    		});
	    }
	    m_regExpCheck.addActionListener(new ActionListener() {
    		// Turning regexp off also clears ignore-case and its saved preference, since
    		// ignore-case depends on regexp.
    		public void actionPerformed(ActionEvent e) {
    			boolean checked = m_regExpCheck.isSelected();
	    		UserPreferences.sharedInstance().setPreference( "FindObjectsUseRegExp", checked);
    			m_noCaseCheck.setEnabled(checked);
	    		if (!checked) {
	    			UserPreferences.sharedInstance().setPreference( "FindObjectsNoCase", false);
	    			m_noCaseCheck.setSelected(false);
	    		}
    			updateCommand();
	    	}
	    });	
	    
	    m_noCaseCheck.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		UserPreferences.sharedInstance().
			    		setPreference("FindObjectsNoCase", m_noCaseCheck.isSelected());
	    		updateCommand();
			}
    	});
	    return panel;
	}

	public boolean isRegExp() {
		// Returns true only when the checkbox exists, is enabled and is selected.
		return (m_regExpCheck != null && m_regExpCheck.isEnabledAndSelected());
	}
	
	public boolean isNoCase() {
		return (m_noCaseCheck != null && m_noCaseCheck.isEnabledAndSelected());
	}
	
	/**
	 * Records the current chooser text for the selected type (bAdd true) or forgets it (bAdd
	 * false). As a side effect it sets m_findType to the selection. It does nothing before the top
	 * panel exists or when nothing is selected.
	 */
	public void updateOfObjInfo(boolean bAdd) {
		if (m_typeCombo == null) return;
		
        m_findType = getSelectedItemType();
        
		if (m_findType == null) return;
		
		if (bAdd) { 
			m_objs.put(m_findType, m_ofCP.getText());
		} else {
			m_objs.remove(m_findType);
		}
	}

    /**
     * Does nothing until the command panel exists. Visibility of the hierarchical and unique-nets
     * checkboxes is rechecked only when the current command text contains their option, and the
     * hierarchical checkbox is disabled whenever -of_objects is set.
     */
    public void updateCommand() {
    	if (m_cmdPanel != null) {
    		if (m_cmdPanel.getCommand().contains("-hier")) {
    			m_hierSearchCheck.setVisible(canSearchHierarchically());
    		}
    		if (m_uniqueNets != null && m_cmdPanel.getCommand().contains("-top_net_of_hierarchical_group")) {
    			m_uniqueNets.setVisible(canDisplayUniqueNets());
    		}
    		m_hierSearchCheck.setEnabled(m_ofCP != null &&  !m_ofCP.hasOfObjects());
			m_cmdPanel.setCommand(getFinalCommand());
    	}
    }
	
	public void setHierCheckBox(boolean b) {
		m_hierSearchCheck.setEnabled(b);
	}

	protected void showFilter() {
		// Creates the finder on demand for a type that has none yet, then syncs the of-objects
		// chooser and the hierarchical checkbox, rebuilds the command, and finally switches the
		// card.
		TclFindType type = getSelectedItemType();
        if (type != null) {
     		Finder finder = m_finderMap.get(type);
     		if (finder == null) {
     			finder = createFinder(type);
     			m_cardPanel.add(finder.getPanel(), type.getCaption());
     		}

     		//-of_objects
    		if (m_ofCP != null) {
	     		// For finders that support -of_objects, the text saved for this type is restored,
	     		// or cleared when nothing is saved, and the chooser's type is derived from that
	     		// text. For other finders, the chooser is disabled and emptied.
	     		if (finder.doesSupportOfObj()) {
	    			m_ofCP.setEnabled(true);
	        		OfObjectsDialog dialog = m_ofCP.getOfObjectDialog();
	    			if (dialog != null) {
	    				dialog.setParentType(type);
	    				dialog.updateTypeCombo();
	    			}
	    			String sOf = m_objs.get(type);
	    			if (Strings.isEmpty(sOf)) {
	    				m_ofCP.setText("");
	    				m_ofCP.setHasOfObjects(false);
	    			} else {
	    				m_ofCP.setText(sOf);
	    				m_ofCP.setHasOfObjects(true);
	        			m_ofCP.setSelectedType(m_ofCP.getFinderType(sOf));
	    			}
	     		} else {
	     			m_ofCP.setEnabled(false);
	     			m_ofCP.setText("");
	     			m_ofCP.setHasOfObjects(false);
	     		}
	     	}

			setHierSearchCheck(finder);
     		
	        if (m_cmdPanel != null) {
	        	String sTcl = getFinalCommand();
	        	m_cmdPanel.setCommand(sTcl);
	        }
            m_cardLayout.show(m_cardPanel, type.getCaption());
        }
  	 }
	
	/**
	 * When -of_objects is in use, hierarchical search is unchecked and disabled. For hierarchical
	 * finder classes in the current mode it is checked. In every other case it is unchecked and
	 * hidden.
	 */
	protected void setHierSearchCheck(Finder finder) {
		if (m_ofCP.isEnabled() && m_ofCP.hasOfObjects()) {
			m_hierSearchCheck.setSelected(false);
			m_hierSearchCheck.setEnabled(false);
		} else if ((!m_isBD && (finder instanceof NetFinder || finder instanceof CellFinder || finder instanceof PinFinder)) ||
			(m_isBD && 
			(finder instanceof RSBNetFinder || 
			 finder instanceof RSBPinFinder || 
			 finder instanceof RSBCellFinder ||
			 finder instanceof RSBIntfNetFinder ||
			 finder instanceof RSBIntfPinFinder ||
			 finder instanceof RSBPinFinder))) {
			m_hierSearchCheck.setSelected(true);
		} else {
			m_hierSearchCheck.setSelected(false);
			m_hierSearchCheck.setVisible(false);
		}
	}
	
    protected TclFindCommandLinePanel createCommandPanel() {
   		TclFindCommandLinePanel panel = new TclFindCommandLinePanel();
   		// The command line is read-only; the options above generate its text.
   		panel.getCmdTextField().setEditable(false);
   		return panel;
    }
    
    /**
     * Removes the "-hier" token, up to and including the next space, only when it comes before
     * "-of". For example, with "get_cells -hier -of_objects x", idx0 is 10 and idx1 is 16, giving
     * "get_cells -of_objects x". When there is no "-of", idx1 is -1 and the string is returned
     * unchanged.
     */
    protected String stripHierOpt(String s) {
    	int idx0 = s.indexOf("-hier");
    	if (idx0 < 0) return s;
    	int idx1 = s.indexOf("-of");
    	StringBuilder sb = new StringBuilder();
    	if (idx0 < idx1) {
    		sb.append(s.substring(0, idx0));
    		int idx2 = s.substring(idx0).indexOf(" ");
        	sb.append(s.substring(idx0 + idx2 + 1));
        	return sb.toString();
    	}
    	return s;
    }
    
	public boolean checkBackgroundProgressBar() {
		// Returns false at once unless a long task is actually running; otherwise the base class
		// decides.
		if (!HSystem.isLongTaskReallyRunning()) return false;
		return super.checkBackgroundProgressBar();
	}
	
	public TclFindType getSelectedItemType() {
		return (TclFindType)m_typeCombo.getSelectedItem();
	}
	
	public void onOK() {
		// Sets the OK flag, saves the new-tab choice, updates the engine, and then runs the search
		// as TclFindTask behind a progress dialog.
		m_isOK = true;

		//store preference
		UserPreferences.sharedInstance().setPreference("TclFindObjectsOpenNewTab", m_newTabCheck.isSelected());

		m_projTab.getMainWindow().updateEngine(true);
		
		TclFindTask task = new TclFindTask(this);
		ProgressDialog progressDialog = new ProgressDialog(this, task);
		progressDialog.startLongTask();
	}

	/**
	 * Produces "show_objects [-name N] [inner]". For example, with the name find_1 and an inner
	 * command X, the result is "show_objects -name find_1 [X]". The -name part is left out when
	 * Strings.isValid rejects the name text.
	 */
	public String getFinalCommand() {
		String sTcl = "show_objects";
		if (Strings.isValid(m_nameField.getText())) {
			sTcl += " -name ";
			sTcl += m_nameField.getText();
		}
		sTcl += " [";
		sTcl += getTclCommand();
		sTcl += "]";
		return sTcl;
	}
	
    private boolean shouldSimplify(Finder finder, String sTcl) {
    	// No simplification while -of_objects is in use. Otherwise it requires non-empty text, a
    	// finder with exactly one filter line, and the name pattern in the text.
    	if (m_ofCP.isEnabled() && m_ofCP.hasOfObjects()) {
    		return false;
    	}
        return (Strings.isValid(sTcl) && finder.getLineCount() == 1 && sTcl.contains(SIMPLE_PATTERN));
    }
    
    /**
     * Keeps the text before the character that precedes "-filter", then appends the text from one
     * character past the end of the name pattern up to the first '}'. With regexp selected, the
     * first two double quotes in that piece become braces. The string is returned unchanged unless
     * the '}' comes after the pattern and the pattern comes after -filter.
     */
    private String simplifyTclCommand(String sTcl) {
        if (Strings.isValid(sTcl)) {
           int idxFilter = sTcl.indexOf(OP_FILTER) - 1;   
           int idxName = sTcl.indexOf(SIMPLE_PATTERN);
           int patternLen = SIMPLE_PATTERN.length()+1;  
           int idxEndQuote = sTcl.indexOf('}');
           
           if (idxEndQuote > idxName && idxName > idxFilter && sTcl.length() > idxEndQuote) {
              StringBuilder sb = new StringBuilder().append(sTcl.substring(0, idxFilter));
              String subString = sTcl.substring(idxName+patternLen,idxEndQuote);
              if (m_regExpCheck.isSelected()) {
                 subString =  subString.replaceFirst("\"", "{");
                 subString =  subString.replaceFirst("\"", "}");
              }
              sb.append(subString);
              return sb.toString();
           } 
        }
        return sTcl;
    }

	public String getTclCommand() {
		String sTcl = "";
		TclFindType type = getSelectedItemType();
 		Finder finder = m_finderMap.get(type);
 		
		// The option states are pushed into the finder before its description is read. The
		// hierarchical option counts only while enabled, and unique nets only while visible.
		finder.setHierOpt(m_hierSearchCheck.isEnabled() && m_hierSearchCheck.isSelected());
		finder.setRegExp(m_regExpCheck.isSelected());
		finder.setNoCase(m_noCaseCheck.isEnabled() && m_noCaseCheck.isSelected());
		finder.setDisplayUniqueNets(m_uniqueNets != null && m_uniqueNets.isVisible() && m_uniqueNets.isSelected());
		sTcl += finder.getTclDescription();
		
		//add optional -of_objects
		if (m_ofCP.isEnabled()) {
			if (m_ofCP.hasOfObjects()) m_ofCP.loadObject();
			String sOf = m_ofCP.getText();
			if (Strings.isValid(sOf)) {
				sTcl += " -of_objects ";
				sTcl += sOf;
			}
		}
		
		return shouldSimplify(finder, sTcl) ? simplifyTclCommand(sTcl) : sTcl;
	}
	
	public boolean isAllowCommands() {
		return m_allowCommands;
	}
	
	public CommandLinePanel getCommandPanel() {
		return m_cmdPanel;
	}
	
	/**
	 * Built once. It creates the command panel that updateCommand and showFilter need, and the
	 * new-tab checkbox, which defaults to true when no preference is saved.
	 */
	public JPanel getOrCreateLowerPanel() {
		if (m_lowerPanel == null) {
			m_cmdPanel = createCommandPanel();

			boolean openNewTab = UserPreferences.sharedInstance().getPreference("TclFindObjectsOpenNewTab", true);
			m_newTabCheck = new HCheckBox("Open in a new tab", openNewTab, PAResourceTtoZ.TclFindDialog_OPEN_IN_NEW_TAB);
			m_newTabCheck.setSelected(openNewTab);
			
			m_lowerPanel = new JPanel(new BorderLayout());
			m_lowerPanel.add(m_cmdPanel, BorderLayout.CENTER);
			m_lowerPanel.add(m_newTabCheck, BorderLayout.SOUTH);
		}
		return m_lowerPanel;
	}
	
	/**
	 * Built once, in an order that matters. The top panel creates the name field and the type
	 * combo. The filter panel creates the finders and checkboxes that getTclCommand reads. The
	 * lower panel creates m_cmdPanel. showFilter runs last, so the first card and the command
	 * match the initial selection.
	 */
	public JPanel getOrCreateMainPanel() {
		if (m_mainPanel == null) {
			m_mainPanel = new JPanel(new BorderLayout());
			m_mainPanel.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));
			m_typePanel = createTopPanel();
			m_mainPanel.add(m_typePanel, BorderLayout.NORTH);
			m_filterPanel = createFilterPanel();
			m_mainPanel.add(m_filterPanel, BorderLayout.CENTER);
			m_mainPanel.add(getOrCreateLowerPanel(), BorderLayout.SOUTH);
			showFilter();
		}
		return m_mainPanel;
	}
	
	protected boolean isValidType(TclFindType type) {
		// In block-design mode, the type's own BD flag decides. Otherwise, the five netlist types
		// need a non-empty design, and all other types need a floorplan tab.
		if (m_isBD) {
			return type.isBDType();
		}
		switch (type) {
		case INSTANCE:
		case NET:
		case INSTANCE_PIN:
		case PORT:
		case PBLOCK: {
			return !(m_projTab.getDesign().isEmpty());
		}
		default: return m_projTab.isFloorplan();
		}
	}
	
	/**
	 * Returns null while the selected type has no finder yet.
	 */
	protected Finder getFinder() {
		TclFindType type = getSelectedItemType();
 		return (Finder) m_finderMap.get(type);
	}
	
	public Finder find(TclFindType type) {
 		return (Finder) m_finderMap.get(type);
	}
	
	/**
	 * Registers the new finder under its type, replacing any earlier entry, and returns null for
	 * types with no finder.
	 */
	protected Finder createFinder(TclFindType type) {
		Finder finder = getFinder(type);
		if (finder != null) {
 			m_finderMap.put(type, finder);
		}
		return finder;
	}
			
	/**
	 * Factory that returns a new finder on each call, or null for an unmapped type. Each finder
	 * gets this dialog as its event listener, so finder events reach handleEvent and refresh the
	 * command.
	 */
	public Finder getFinder(TclFindType type) {
		Finder finder = null;
 		switch(type) {
	 		case INSTANCE: {
 				finder = new CellFinder(m_projTab, this);
 				break;
 			}
	 		case NET: {
 				finder = new NetFinder(m_projTab, this);
 				break;
 			}
	 		case INSTANCE_PIN: {
 				finder = new PinFinder(m_projTab, this);
 				break;
 			}
	 		case PORT: {
 				finder = new PortFinder(m_projTab, this);
 				break;
 			}
	 		case PBLOCK: {
 				finder = new PblockFinder(m_projTab, this);
 				break;
 			}
	 		case ARC: {
 				finder = new PipFinder(m_projTab, this);
 				break;
 			}
	 		case NODE: {
	 			finder = new NodeFinder(m_projTab, this);
	 			break;
	 		}
	 		case SITE_PIN: {
	 			finder = new SitePinFinder(m_projTab, this);
 				break;
 			}
    		case BEL_PIN: {
					finder = new BelPinFinder(m_projTab, this);
 				break;
 			}
    		case BEL: {
 				finder = new BelFinder(m_projTab, this);
 				break;
 			}
    		case SITE: {
    			finder = new SiteFinder(m_projTab, this);
 				break;
 			}
	 		case TILE: {
	 			finder = new TileFinder(m_projTab, this);
	 			break;
	 		}
	 		case TIMING_CELL: {
	 			finder = new TimingCellFinder(m_projTab, this);
	 			break;
	 		}
	 		case IO_BANKS: {
	 			finder = new IOBankFinder(m_projTab, this);
	 			break;
	 		}
	 		case CLOCK_REGIONS: {
	 			finder = new ClockRegionFinder(m_projTab, this);
	 			break;
	 		}
	 		case CLOCK: {
	 			finder = new ClockFinder(m_projTab, this);
	 			break;
	 		}
	 		case PATH_GROUP: {
	 			finder = new PathGroupFinder(m_projTab, this);
	 			break;
	 		}
	 		case DATAFLOW_PATH: {
	 			finder = new DataflowPathFinder(m_projTab,	this);
	 			break;
	 		}
	 		case PACKAGE_PINS: {
	 			finder = new PackagePinFinder(m_projTab, this);
	 			break;
	 		}
	 		case BD_NET: {
	 			finder = new RSBNetFinder(m_projTab, this);
	 			break;
	 		}
	 		case BD_PIN: {
	 			finder = new RSBPinFinder(m_projTab, this);
	 			break;
	 		}
	 		case BD_PORT: {
	 			finder = new RSBPortFinder(m_projTab, this);
	 			break;
	 		}
	 		case BD_CELL: {
	 			finder = new RSBCellFinder(m_projTab, this);
	 			break;
	 		}
	 		case BD_INTF_NET: {
	 			finder = new RSBIntfNetFinder(m_projTab, this);
	 			break;
	 		}
	 		case BD_INTF_PIN: {
	 			finder = new RSBIntfPinFinder(m_projTab, this);
	 			break;
	 		}
	 		case BD_INTF_PORT: {
	 			finder = new RSBIntfPortFinder(m_projTab, this);
	 			break;
	 		}
			default: {
				break;
			}
 		}
 		if (finder != null) {
 			finder.addEventListener(this);
 		}
 		return finder;
	}
	
	/**
	 * Refreshes the name and command, and adds types that have become valid. After pending events,
	 * it brings the window to the front with the focus on the default OK button.
	 */
	protected void updateDialog() {
		updateTopPanel();
		addValidTypes();
  	    m_okButton.getRootPane().setDefaultButton(m_okButton);
  	    SwingUtilities.invokeLater(() -> {
		  	  toFront();
		      requestFocusInWindow();
  	    	  m_okButton.grabFocus();
		  });
	}
  
	public void showDialog() {
		// Refreshes state before the base class shows the window.
		updateDialog();
		super.showDialog();
	}
	
	/**
	 * Runs later on the event thread and adds every type that is valid now but has no finder. An
	 * example is a device type that failed isValidType when the panels were built. Skipping types
	 * already in the map prevents duplicate combo items and cards.
	 */
	protected void addValidTypes() {
		SwingUtilities.invokeLater(() -> {
			ArrayList<TclFindType> types = getTypes();
 			for (TclFindType type : types) {
		    	if (isValidType(type) && !m_finderMap.containsKey(type)) {
		    		m_typeCombo.addItem(type);
		    		Finder finder = createFinder(type);
					m_cardPanel.add(finder.getPanel(), type.getCaption());
		    	}
		    }
		});
	}

	/**
	 * Collects every descendant of the given class inside the selected finder's panel.
	 */
	public ArrayList<Component> getFinderComponentsOfType(Class clazz) {
		ArrayList<Component> ret_components = new ArrayList<Component>(2);
		ComponentFinder.getAllDescendantsOfType(getFinder().getPanel(), clazz, ret_components);
		return ret_components;
	}
	
	/**
	 * Takes the first text field of the selected finder. When it contains a dot, the text before
	 * the first dot is returned, so "top.u1" gives "top", or null when Strings.isValid rejects
	 * that prefix. Text without a dot is returned whole. Returns null when the panel has no text
	 * field.
	 */
	public String getFinderParentName() {
		ArrayList<Component> fields = getFinderComponentsOfType(HTextField.class);
		if (fields.isEmpty())
		{
			return null;
		}
		HTextField field = (HTextField)fields.get(0);
		String name = field.getText();
		int index = name.indexOf('.');
		if (index != -1)
		{
			name = name.substring(0, index);
			if (!Strings.isValid(name))
			{
				name = null;
			}
		}
		return name;
	}
	
	public String getFinderTileTypeName()
	{
		// Returns the selection of the combo named "Tile Type" in the current finder, or null when
		// there is no such combo.
		for (Component comboBox : getFinderComponentsOfType(HComboBox.class))
		{
			HComboBox cb = (HComboBox)comboBox;
			if (cb.getName().equals("Tile Type"))
			{
				return cb.getSelectedItem().toString();
			}
		}
		return null;
	}
	
	public String getFinderSiteTypeName()
	{
		for (Component comboBox : getFinderComponentsOfType(HComboBox.class))
		{
			HComboBox cb = (HComboBox)comboBox;
			if (cb.getName().equals("Site Type"))
			{
				return cb.getSelectedItem().toString();
			}
		}
		return null;
	}
	
	public String getFinderBelTypeName()
	{
		// Either combo name, "Type" or "BEL Type", counts; the first match in component order
		// wins.
		for (Component comboBox : getFinderComponentsOfType(HComboBox.class))
		{
			HComboBox cb = (HComboBox)comboBox;
			if (cb.getName().equals("Type") || cb.getName().equals("BEL Type"))
			{
				return cb.getSelectedItem().toString();
			}
		}
		return null;
	}
	
	/**
	 * Stored here only; other code sets and reads it.
	 */
	public Component getOldTab() {
		return m_oldTab;
	}
	
	public void setOldTab(Component oldTab) {
		m_oldTab = oldTab;
	}
	
	public boolean isShowMsgDialogSet() {
		return m_showMsgDialog;
	}
	
	protected static class TclFindCommandLinePanel extends CommandLinePanel {
		
		public TclFindCommandLinePanel() {
			super();
		}
		
		/**
		 * Commands longer than 91 characters switch the field to a different resource. The tooltip
		 * always shows the label text followed by the full command, so long commands stay
		 * readable.
		 */
		public void setCommand(String command) {
			super.setCommand(command);
			String tip = "Set Command";
			if (command.length() > 91) {
			   getTextField().setResource(PAResourceTtoZ.TclFindDialog_SET_COMMAND);
			} else {
			   getTextField().setResource(RDIResource.CommandLinePanel_COMMAND);
			}
		   HLabel label = (HLabel)getTextField().getLabelForComponent();
		   getTextField().setToolTipText(label.getText() + ": " + command);
		}
	}
}
