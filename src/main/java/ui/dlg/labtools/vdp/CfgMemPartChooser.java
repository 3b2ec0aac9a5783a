/*
 * Builds a Swing panel for picking one configuration memory part for a hardware device from a
 * filterable, sortable table. Parts are loaded once per device from HardwareManager, and their
 * distinct manufacturer, type, density and width values fill four combo boxes whose ALL entry
 * turns that filter off. The combo boxes, the text quick-filter panel and the table all implement
 * Updatable, so update() and reset() walk them in registration order: choosers first, then the
 * search panel, then the table, whose model rebuilds its rows from the choosers' current values.
 * Selection changes in the table reach outside listeners as a PartSelectionChange property event,
 * fired only when the chosen part differs from the last one reported.
 */
package ui.dlg.labtools.vdp;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.data.labtools.vdp.HardwareCfgMemPartIter;
import ui.data.labtools.vdp.HardwareCfgMemPartVector;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.HUtils.Functor;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableQuickFilterField;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.time.HTimeUtils;
import ui.views.ProjectTab;

/**
 * The panel is also the ItemListener for its four chooser combo boxes, so a new chooser value
 * triggers a full update().
 */
public class CfgMemPartChooser extends JPanel implements ItemListener {
	/**
	 * Sentinel first entry of every chooser list; getFilteredParts treats it as no filter for that
	 * attribute.
	 */
	private static final String ALL = "All";
	private static final String ALL_REMAINING = "All Remaining";
	private static final Icon PART_ICON = HIcon.MEMORY_DEVICE.getSmallIcon();

	private ProjectTab m_prjTab;
	private HardwareDevice m_device;
	private CfgMemPartTable m_partTable;
	/**
	 * Components refreshed by update() and reset(), in the order _init adds them; the table must
	 * come last because its model reads the choosers' selections.
	 */
	private List<Updatable> m_updatables;
	private PartChangeHandler m_partChangeHandler;
	private FilterPanel m_partSearchablePane;
	private ManufacturerChooser m_manufacturerChooser;
	private TypeChooser m_typeChooser;
	private DensityChooser m_densityChooser;
	private WidthChooser m_widthChooser;
	/**
	 * The same four choosers as the fields above, kept as an array so listeners can be installed
	 * and removed in a loop.
	 */
	private ChooserComboBox[] m_choosers;
	/**
	 * Every part for the current device, unfiltered; rebuilt by getAllParts and narrowed by
	 * getFilteredParts.
	 */
	private List<HardwareCfgMemPart> m_allParts;

	/**
	 * Distinct values seen in m_allParts, sorted, each with ALL at index 0; they back the combo
	 * box models.
	 */
	private List<String> m_manufacturers;
	private List<String> m_types;
	private List<String> m_densityList;
	private List<String> m_widthList;
	
	/**
	 * Only the device-name constructor sets this false, which makes getAllParts look up write
	 * parts by m_deviceName instead of by the device's arch name.
	 */
	private boolean m_hasTargetConnected = true;
	private String m_deviceName;
	/**
	 * Selects the write part list over the plain part list in getAllParts.
	 */
	private boolean m_isFrWrite = false;

	/**
	 * Labels for the four filter attributes; toString returns the caption so an instance can be
	 * shown directly.
	 */
	private enum ComboChooserType {
		MANUFACTURER("Manufacturer"),
		TYPE("Type"),
		DENSITY("Density (MB)"),
		WIDTH("Width");

		private String m_caption;
		private ComboChooserType(String s){ m_caption = s; }
		public String getCaption(){ return m_caption; }
		@Override
		public String toString(){ return getCaption(); }
	}

	/**
	 * Contract shared by the choosers, search panel and table: update refreshes from the current
	 * state, reset returns to the unfiltered state.
	 */
	protected interface Updatable {
		public void update();
		public void reset();
	}

	/**
	 * Constructor with HardwareDevice
	 */
	public CfgMemPartChooser(ProjectTab tab, HardwareDevice device, boolean frWriteFile)
	{
		m_prjTab = tab;
		m_device = device;
		m_isFrWrite = frWriteFile;
		init();
	}

	public CfgMemPartChooser(ProjectTab tab, HardwareDevice device, boolean frWriteFile,
			int hgap, int vgap)
	{
		m_prjTab = tab;
		m_device = device;
		m_isFrWrite = frWriteFile;
		init(hgap, vgap);
	}
	
	/**
	 * Constructor for writing without a connected target; parts are looked up by device name.
	 */
	public CfgMemPartChooser(ProjectTab tab, String deviceName) 
	{
		m_prjTab = tab;
		m_device = null;
		m_isFrWrite = true;
		m_hasTargetConnected = false;
		m_deviceName = deviceName;
		// Without a valid name no layout or child components are built here.
		if (Strings.isValid(m_deviceName)) {
			init();
		}
	}
	
	/**
	 * Returns the value in the first column of the selected row, or of row 0 when no row yields a
	 * value.
	 */
	public Object getSelectedCfgMemPart() {
		return m_partTable.getSelectedObject();
	}

	public void setHardwareDevice(HardwareDevice device) {
		// Ignores null and the same instance (identity check); otherwise reloads the part and
		// filter lists, puts every chooser back to ALL and rebuilds the table.
		if(device != null && device != m_device) {
			m_device = device;
			getAllParts();
			reset();
			m_partTable.update();
		}
	}

	public void setSelectedCfgMemPart(Object part)
	{
		// Rows are matched by the part's toString against the first column, so any object with the
		// same name as a visible part is found.
		int rowIndex = m_partTable.getRowIndex(part);

		if(rowIndex < 0) {
			// the part may be hidden by a filter; reset the filters and try again
			reset();
			rowIndex = m_partTable.getRowIndex(part);
		}

		// Checked only when assertions are enabled.
		assert(rowIndex >= 0) : part + " is not visible in the gui";

		// The table uses single selection, so this selects exactly one row; the table update below
		// finds it again by name.
		m_partTable.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);

		m_partTable.update();
	}

	/**
	 * Listeners receive the old and new part as a PartSelectionChange event.
	 */
	public void addPartChangeListener(PropertyChangeListener l) {
		m_partChangeHandler.addListener(l);
	}

	public void removePartChangeListener(PropertyChangeListener l) {
		m_partChangeHandler.removeListener(l);
	}

	public void addKeyListenerToTables(KeyListener l) {
		m_partTable.addKeyListener(l);
	}

	public void removeKeyListenerFromTables(KeyListener l) {
		m_partTable.removeKeyListener(l);
	}

	public void addMouseListenerToTables(MouseListener l) {
		m_partTable.addMouseListener(l);
	}

	public void removeMouseListenerFromTables(MouseListener l) {
		m_partTable.removeMouseListener(l);
	}


	@Override
	public void addNotify() {
		// Listeners go in before the peer is created; installListeners removes them first, so
		// repeated add and remove cycles do not register them twice.
		installListeners();
		super.addNotify();	// has listeners before doing any layout stuff ...
		// Deferred until after layout so the table holds its rows; getSelectedCfgMemPart falls
		// back to row 0 when nothing is selected, and selecting that part marks the row visibly
		// and fires a selection event.
		SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
						update(); // Force pick on first row in table
						Object part = getSelectedCfgMemPart();
						if (part != null) {
							setSelectedCfgMemPart(part);
						}
					}
				});

	}

	@Override
	public void removeNotify() {
		// Mirrors addNotify so a detached panel no longer reacts to chooser or table events.
		uninstallListeners();
		super.removeNotify();
	}

	protected void init()
	{
		setLayout(new BorderLayout());
		_init();
	}

	protected void init(int hgap, int vgap)
	{
		setLayout(new BorderLayout(hgap, vgap));
		_init();
	}
	
	private JPanel createFilterPanel() {
		
		// The label text is passed to the combo box that builds the label; setLabelFor makes the
		// mnemonic move focus to that combo box.
		HLabel manufacturerLabel = createLabel("Manufacturer  ", 'm', m_manufacturerChooser);
		HLabel typeLabel         = createLabel("Type  ", 'm', m_typeChooser);
		HLabel densityLabel      = createLabel("Density (Mb) ", 'm', m_densityChooser);
		HLabel widthLabel        = createLabel("Width  ", 'm', m_widthChooser);
		
		
		// Every combo box takes the manufacturer box's preferred size so the two columns line up;
		// the 1x1 minimum lets them shrink.
		Dimension prefSize = m_manufacturerChooser.getPreferredSize();
		setDimensions(prefSize, new Dimension(1, 1), new ChooserComboBox[]
				{m_manufacturerChooser, m_typeChooser, m_densityChooser, m_widthChooser});
				
		// Two label and chooser column pairs: manufacturer over density on the left, type over
		// width on the right, separated by 20-pixel struts.
		JPanel labelPanelLeft = createPanel(new HLabel[]
				{manufacturerLabel, densityLabel});
		labelPanelLeft.setMaximumSize(new Dimension(prefSize.width, Integer.MAX_VALUE));
		JPanel chooserPanelLeft = createPanel(new ChooserComboBox[]
				{m_manufacturerChooser, m_densityChooser});
		
		JPanel labelPanelRight = createPanel(new HLabel[]
				{typeLabel, widthLabel});
		JPanel chooserPanelRight = createPanel(new ChooserComboBox[]
				{m_typeChooser, m_widthChooser});
							
		JPanel filterChooserComboBoxes = createPanel(new Component[]{
				Box.createHorizontalStrut(20),
				labelPanelLeft,
				chooserPanelLeft,
				Box.createHorizontalStrut(20), 
				labelPanelRight,
				chooserPanelRight,
				Box.createHorizontalStrut(20)});
		// Replaces the GridLayout set by createPanel so the columns sit side by side.
		filterChooserComboBoxes.setLayout(new BoxLayout(filterChooserComboBoxes, BoxLayout.LINE_AXIS));

		// The filter rows sit above the reset button, stacked vertically.
		JPanel filterPanel = createPanel(new Component[]{filterChooserComboBoxes, 
				createResetPanel(false)
				});
		filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.PAGE_AXIS));		
		filterPanel.setBorder(new HTitledBorder("Filter"));

		return filterPanel;
	}
	
	/**
	 * Rebuilds m_allParts and the four distinct-value lists from scratch, so calling it again for
	 * a new device drops the old values.
	 */
	private void getAllParts() {
		m_allParts = new ArrayList<HardwareCfgMemPart>();
		m_manufacturers = new ArrayList<String>();
		m_types = new ArrayList<String>();
		m_densityList = new ArrayList<String>();
		m_widthList = new ArrayList<String>();
		List<String> tmpDensityList = new ArrayList<String>();

		// Write mode uses the write part list, looked up by arch name when a device is present and
		// by m_deviceName when not; otherwise the plain part list for the device's arch name is
		// used.
		HardwareCfgMemPartVector vector = (m_isFrWrite)? 
				((m_hasTargetConnected)? HardwareManager.getCfgMemPartsWrite(m_device.getArchName()) 
				: HardwareManager.getCfgMemPartsWrite(m_deviceName)) 
				: HardwareManager.getCfgMemParts(m_device.getArchName());
		

		HardwareCfgMemPartIter iter = vector.createIter();
		while(iter.hasNext())
		{
			HardwareCfgMemPart part = iter.next();
			m_allParts.add(part);

			String manufacturer = part.getMemManufacturer();
			// The contains check keeps each value once, in first-seen order until the sort below.
			if(!m_manufacturers.contains(manufacturer)) {
				m_manufacturers.add(manufacturer);
			}

			String type = part.getMemType();
			if(!m_types.contains(type)) {
				m_types.add(type);
			}

			// Densities are collected in a temporary list because ALL is placed first and the
			// sorted values are copied in after it.
			String density = part.getMemDensity();
			if (!tmpDensityList.contains(density)) {
				tmpDensityList.add(density);
			}

			String width = part.getDataWidth();
			if (!m_widthList.contains(width)) {
				m_widthList.add(width);
			}
		}
		// These three lists use the Strings natural comparator, while densities below use plain
		// String order.
		Collections.sort(m_manufacturers, Strings.getNaturalComparator());
		Collections.sort(m_types, Strings.getNaturalComparator());
		Collections.sort(m_widthList, Strings.getNaturalComparator());

		//Add the ALL option to the beginning of the list
		m_manufacturers.add(0, ALL);

		m_types.add(0, ALL);

		m_widthList.add(0, ALL);

		// Plain String order is lexicographic: densities "8", "16" and "128" sort as "128", "16",
		// "8".
		Collections.sort(tmpDensityList);
		m_densityList.add(ALL); // initially
		for ( String d : tmpDensityList){
			m_densityList.add(d);
		}


	}

	/**
	 * Order matters: the value lists must exist before the choosers' reset reads them, the
	 * choosers before createFilterPanel lays them out, and the table last in m_updatables so reset
	 * clears the choosers before the model filters with them.
	 */
	protected void _init()
	{
		getAllParts();
		m_updatables = new ArrayList<Updatable>();

		m_choosers = new ChooserComboBox[]
				{
				m_manufacturerChooser = new ManufacturerChooser(),
				m_typeChooser         = new TypeChooser(),
				m_densityChooser 	  = new DensityChooser(),
				m_widthChooser 	      = new WidthChooser()
		};

		m_updatables.addAll(Arrays.asList(m_choosers));


		add(createFilterPanel(), BorderLayout.NORTH);

		String tip = "Table";
		// The table is created inline so m_partTable is set before the search panel wraps it in a
		// scroll pane.
		m_partSearchablePane = createSearchPanel(m_partTable = new CfgMemPartTable(new PartTableModel(), PAResourceAtoD.CfgMemPartChooser_TABLE));
		m_partSearchablePane.setBorder(new HTitledBorder("Select Configuration Memory Part"));
		m_updatables.add(m_partSearchablePane);
		m_updatables.add(m_partTable);

		add(m_partSearchablePane, BorderLayout.CENTER);

		// Puts every chooser on ALL, clears the quick filter and fills the table with all parts.
		reset();

		// m_selection starts null in the new handler, so the first event with any part selected is
		// reported as a change.
		m_partChangeHandler = new PartChangeHandler();
	}

	/**
	 * Runs each Updatable's reset in registration order; the Reset All Filters button calls this
	 * too.
	 */
	public void reset() {
		for(Updatable updatable : m_updatables) {
			updatable.reset();
		}
	}

	public FilterPanel getPartSearchablePane(){
		return m_partSearchablePane;
	}

	public JTextField getPartSearchablePaneTextField(){
		return m_partSearchablePane.getFilterField().getTextField();
	}

	public JTable getPartTable(){
		return m_partTable;
	}

	protected void update() {
		// The quick-filter text is cleared while the components refresh and restored afterwards,
		// so the saved text filter is applied again to the rebuilt table.
		setFiltersAdjusting(true);

		for(Updatable updatable : m_updatables) {
			updatable.update();
		}

		setFiltersAdjusting(false);
	}

	/**
	 * Only FilterPanel entries react; the choosers and the table are skipped.
	 */
	private void setFiltersAdjusting(boolean adjusting) {
		for(Updatable updatable : m_updatables) {
			if(updatable instanceof FilterPanel) {
				((FilterPanel)updatable).setAdjusting(adjusting);
			}
		}
	}

	/**
	 * A part is kept only if it matches every chooser that is not on ALL. Example: manufacturer on
	 * ALL, type "NOR" and density "128" keep a NOR part of density "128" from any manufacturer but
	 * drop one of density "64".
	 */
	protected List<HardwareCfgMemPart> getFilteredParts( )
	{
		List<HardwareCfgMemPart> filteredParts = new ArrayList<HardwareCfgMemPart>();

		// Filter the List based on the current selections of the choosers
		String selectedManufacturer = m_manufacturerChooser.getSelectedValue();
		// compareTo returning 0 means exact, case-sensitive equality.
		boolean bSkipManufacturer = (selectedManufacturer.compareTo(ALL) == 0);

		String selectedType = m_typeChooser.getSelectedValue();
		boolean bSkipType = (selectedType.compareTo(ALL) == 0);

		String selectedWidth = m_widthChooser.getSelectedValue();
		boolean bSkipWidth = (selectedWidth.compareTo(ALL) == 0);

		String selectedDensity = m_densityChooser.getSelectedValue();
		boolean bSkipDensity = (selectedDensity.compareTo(ALL) == 0);

		for (HardwareCfgMemPart part : m_allParts)
		{
			String sDensity = part.getMemDensity();
			if((bSkipManufacturer || (part.getMemManufacturer().compareTo(selectedManufacturer) == 0)) &&
					(bSkipType         || (part.getMemType().compareTo(selectedType)                 == 0)) &&
					(bSkipDensity         || (sDensity.compareTo(selectedDensity)                 == 0)) &&
					(bSkipWidth        || (part.getDataWidth().compareTo(selectedWidth)              == 0)))
			{
				filteredParts.add(part);
			}
		}

		return filteredParts;
	}

	/**
	 * Turns table model and selection changes into one PartSelectionChange property event on the
	 * outer panel; installListeners registers it on the table model and the selection model.
	 */
	private class PartChangeHandler implements ListSelectionListener, ItemListener, TableModelListener, ActionListener
	{
		private static final String PROPERTY = "PartSelectionChange";
		private Object m_selection;

		public void addListener(PropertyChangeListener l) {
			addPropertyChangeListener(PROPERTY, l);
		}

		public void removeListener(PropertyChangeListener l) {
			removePropertyChangeListener(PROPERTY, l);
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			fireEvent();
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			fireEvent();
		}

		@Override
		public void tableChanged(TableModelEvent e) {
			fireEvent();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			fireEvent();
		}

		/**
		 * Compares with equals, treating two nulls as equal, and fires only on a real change;
		 * m_selection remembers the last value reported. Because getSelectedCfgMemPart falls back
		 * to row 0, clearing the selection over a non-empty table reports row 0's part.
		 */
		private void fireEvent() {
			Object oldSelection = m_selection;
			Object newSelection = getSelectedCfgMemPart();
			if(!(oldSelection != null ? oldSelection.equals(newSelection) : newSelection == null)) {
				m_selection = newSelection;
				firePropertyChange(PROPERTY, oldSelection, newSelection);
			}
		}
	}

	private void installListeners() {
		uninstallListeners();
		for(ChooserComboBox cb : m_choosers) {
			cb.addItemListener(this);
		}
		m_partTable.getModel().addTableModelListener(m_partChangeHandler);
		m_partTable.getSelectionModel().addListSelectionListener(m_partChangeHandler);
	}

	private void uninstallListeners() {
		for(ChooserComboBox cb : m_choosers) {
			cb.removeItemListener(this);
		}
		m_partTable.getModel().removeTableModelListener(m_partChangeHandler);
		m_partTable.getSelectionModel().removeListSelectionListener(m_partChangeHandler);
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		// A combo box fires DESELECTED for the old item and SELECTED for the new one; reacting
		// only to SELECTED refreshes once per change.
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			update();
		}
	}

	/**
	 * Search panel that can clear its quick-filter text while the other components refresh, then
	 * put it back.
	 */
	private abstract static class FilterPanel extends AbstractSearchablePanel implements Updatable {

		/**
		 * Text saved by setAdjusting(true) and restored by setAdjusting(false); null when not
		 * adjusting.
		 */
		private String m_text;

		private FilterPanel(HResource resource) {
			super(resource);
			setLayout(new BorderLayout());
		}

		@Override
		public void update() {}

		@Override
		public void reset() {
			getFilterField().setText("");
			getFilterField().applyFilter();
		}

		public void setAdjusting(boolean adjusting) {

			// The modes must alternate: true while text is already saved, or false while nothing
			// is saved, throws IllegalStateException.
			if(adjusting ? m_text != null : m_text == null) {
				throw new java.lang.IllegalStateException("can only set one filter panel mode at a time");
			}

			// Example: with "S25" typed, setAdjusting(true) stores "S25" and applies an empty
			// filter; setAdjusting(false) puts "S25" back, applies it and sets m_text to null.
			String s = adjusting ?
					(getFilterField().getText() != null ? getFilterField().getText() : "")
					: null;
					getFilterField().setText(adjusting ? "" : m_text);
					getFilterField().applyFilter();
					m_text = s;
		}
	}

	/**
	 * Part table that keeps its selection and column widths across model rebuilds and builds its
	 * own quick-filter field.
	 */
	private class CfgMemPartTable extends HTable implements Updatable {

		/**
		 * Preferred column widths keyed by header value, captured before each rebuild.
		 */
		private Map<Object, Integer> m_columnWidths = new HashMap<Object, Integer>();
		private QuickTableFilterField m_filterField;

		public CfgMemPartTable(TableModel model, HResource resource)
		{
			super(model, resource);

			setSortable();
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Registered by class with JIDE's CellRendererManager, so the Name column, whose class
			// is HardwareCfgMemPart, shows the part's text with the memory device icon.
			CellRendererManager.registerRenderer(HardwareCfgMemPart.class, new DefaultTableCellRenderer() {
				@Override
				public void setValue(Object value) {
					super.setValue(value);
					setIcon(PART_ICON);
				}
			});
		}

		@Override
		protected void processRightMouseEvent(MouseEvent e)
		{
			if(SwingUtilities.isRightMouseButton(e)) {
				adjustActiveSelection(e);
				JPopupMenu popup = new HPopupMenu();
				String tip = "Export to Spreadsheet...";
				HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(m_prjTab.getTopLevelFrame(), this), PAResourceAtoD.CfgMemPartChooser_EXPORT_TO_SPREADSHEET);
				popup.add(item);
				SwingUtils.showPopup(popup, e);
			}
		}

		@Override
		public void update() {
			// The selection is read before the rebuild because the structure change recreates the
			// columns and loses both the selection and the widths.
			Object selection = getSelectedObject();
			// Unwraps the JIDE sorting and filtering wrappers to reach the PartTableModel
			// underneath.
			Updatable model = (Updatable)TableModelWrapperUtils.getActualTableModel(getModel());
			storeColumnWidths();
			model.update();
			loadOrAutoAdjustColumnWidths();
			// The old selection is found again by name; if the filters now hide it, nothing stays
			// selected.
			int rowIndex = selection != null ? getRowIndex(selection) : -1;
			if(rowIndex >= 0) {
				getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
				scrollRowToVisible(rowIndex);
			} else {
				clearSelection();
			}
		}

		@Override
		public void reset() {
			update();
		}

		public Object getSelectedObject() {
			// When the selected row gives no value, as when no row is selected, and the table has
			// rows, the first row's first-column value is used instead.
			Object selection = getValueAt(getSelectedRow(), 0);
			if(selection == null && getRowCount() >= 1) {
				selection = getValueAt(0, 0);
			}
			return selection;
		}

		private void storeColumnWidths() {
			m_columnWidths.clear();
			Enumeration<TableColumn> e = getColumnModel().getColumns();
			while(e.hasMoreElements()) {
				TableColumn column = e.nextElement();
				m_columnWidths.put(column.getHeaderValue(), column.getPreferredWidth());
			}
		}

		/**
		 * Saved widths are restored by header; a column without one is sized to the widest of its
		 * header and every cell, plus 3 pixels, and is never narrowed. Example: header 60, widest
		 * cell 85, current width 75 gives 88; a current width of 90 is left as is.
		 */
		private void loadOrAutoAdjustColumnWidths() {
			long startTime = HTimeUtils.getWallClockTime();
			Enumeration<TableColumn> e = getColumnModel().getColumns();
			while(e.hasMoreElements()) {
				TableColumn column = e.nextElement();
				Integer width = m_columnWidths.get(column.getHeaderValue());
				if(width != null) {
					column.setPreferredWidth(width);
				} else {
					// auto adjust
					int colIndex = column.getModelIndex();
					String columnName = getModel().getColumnName(colIndex);
					TableCellRenderer headerRenderer = getTableHeader().getDefaultRenderer();
					Component headerComp =
							headerRenderer.getTableCellRendererComponent(this, columnName, false, false, 0, colIndex);
					int w = headerComp.getPreferredSize().width;
					int rowCount = getRowCount();
					for(int row = 0; row < rowCount; row++) {
						Component cellComp =
								super.prepareRenderer(getCellRenderer(row, colIndex), row, colIndex);
						w = Math.max(cellComp.getPreferredSize().width, w);
					}
					// add 1 extra padding on the left, because there is at least 1 left inset of a tableCell
					// add 2 extra padding on the right,
					// because we can expect a left inset on the next columns header
					if(column.getPreferredWidth() < w) {
						column.setPreferredWidth(w + 3);
					}
				}
			}
			// Logs how long the sizing took, in the units HTimeUtils returns.
			HSystem.yak("loadOrAutoAdjustColumnWidths: " + (HTimeUtils.getWallClockTime() - startTime));
		}

		private int convertColumnZeroModelIndexToVisualIndex() {
			return convertColumnIndexToView(TableModelWrapperUtils.getColumnAt(getModel(), 0));
		}


		/**
		 * Linear scan over the visible rows comparing first-column text with o.toString(); the
		 * first match wins, so parts sharing a name resolve to the topmost row. Returns -1 for
		 * null or no match.
		 */
		public int getRowIndex(Object o)
		{
			if (o == null) {
				return -1;
			}
			else {
				String name = o.toString();
				int rowCount = getRowCount();
				for(int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
					if(getValueAt(rowIndex, 0).toString().equals(name)) {
						return rowIndex;
					}
				}
			}

			return -1;
		}

		@Override
		public QuickTableFilterField getFilterField() {
			// Created lazily and cached, so each table has one filter field and one popup
			// customization.
			if(m_filterField == null) {
				m_filterField = new HTableQuickFilterField(this, new DefaultTableModel()) {
					protected void customizePopupMenu(JPopupMenu menu) {
						MenuElement[] elements = menu.getSubElements();
						// indexOf returns -1 when no item is named TableColumnChooser.more, and
						// then the test below removes nothing.
						int moreMenuIndex = Iterables.indexOf(Arrays.asList(elements), new Predicate<MenuElement>() {
							@Override
							public boolean apply(MenuElement menuElement) {
								return menuElement instanceof JMenuItem
										&& "TableColumnChooser.more".equals(((JMenuItem)menuElement).getName());
							}
						});
						// Keeps menu entries 0 to 5 and removes those from index 6 up to just
						// before the "more" item. Example: "more" at index 10 removes entries 9,
						// 8, 7 and 6.
						int maxColMenuCount = 6;
						if(maxColMenuCount < moreMenuIndex) {
							for(int i = moreMenuIndex - 1; i >= maxColMenuCount; i-- ) {
								if(elements[i] instanceof JMenuItem) {
									menu.remove((JMenuItem)elements[i]);
								}
							}
						}
					}
				};
			}
			return m_filterField;
		}
	}

	/**
	 * Model over the filtered parts with a fixed set of eight columns; update re-filters and
	 * signals a structure change so the table rebuilds its columns and rows.
	 */
	private class PartTableModel extends AbstractTableModel implements Updatable {

		private List<HardwareCfgMemPart> m_parts;
		private List<Column> m_columns;

		@Override
		public void update()
		{
			m_parts   = getFilteredParts();
			m_columns = getColumns();

			// A structure change rather than a data change, so the view rebuilds its columns;
			// CfgMemPartTable.update saves and restores widths around this call.
			fireTableStructureChanged();
		}

		@Override
		public void reset() {
			update();
		}


		@Override
		public int getColumnCount() {
			// Before the first update both lists are null and the model reports an empty table
			// with no columns.
			return m_columns != null ? m_columns.size() : 0;
		}

		@Override
		public int getRowCount() {
			return m_parts != null ? m_parts.size() : 0;
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// Out-of-range indexes, such as -1, return null instead of throwing.
			if(rowIndex >= 0 && rowIndex < getRowCount() &&
					columnIndex >= 0 && columnIndex < getColumnCount()
					)
			{
				assert(m_parts != null && m_columns != null);
				HardwareCfgMemPart part = m_parts.get(rowIndex);
				Column column = m_columns.get(columnIndex);
				// Dispatch is by column subclass because each value(part) method is declared on
				// the subclass, not on Column.
				if(column instanceof PartNameColumn) {
					return ((PartNameColumn)column).value(part);
				} else if(column instanceof PartColumn) {
					return ((PartColumn)column).value(part);
				} else if(column instanceof ManuafactureColumn) {
					return ((ManuafactureColumn)column).value(part);
				} else if(column instanceof AliasColumn) {
					return ((AliasColumn)column).value(part);
				} else if(column instanceof FamilyColumn) {
					return ((FamilyColumn)column).value(part);
				} else if(column instanceof TypeColumn) {
					return ((TypeColumn)column).value(part);
				}	else if(column instanceof DensityColumn) {
					return ((DensityColumn)column).value(part);
				} else if(column instanceof WidthColumn) {
					return ((WidthColumn)column).value(part);
				}
			}

			return null;
		}

		@Override
		public String getColumnName(int columnIndex)
		{
			String columnName = columnIndex >= 0 && columnIndex < getColumnCount() ?
					m_columns.get(columnIndex).name() : null;

					return columnName;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex){
			boolean inRange = columnIndex >= 0 && columnIndex < getColumnCount();
			if(inRange) {
				Column column = m_columns.get(columnIndex);
				// Name reports HardwareCfgMemPart so the icon renderer registered in
				// CfgMemPartTable applies; the other columns fall back to Object via
				// AbstractTableModel.
				if(column instanceof PartNameColumn) {
					return HardwareCfgMemPart.class;
				}
				else if(column instanceof TypeColumn) {
					return String.class;
				}
				else if(column instanceof WidthColumn) {
					return String.class;
				}
				else if(column instanceof DensityColumn) {
					return String.class;
				}
			}

			return super.getColumnClass(columnIndex);
		}

		/**
		 * A new column list is built on each update; this is the default left-to-right order, with
		 * the Name column, which holds the part itself, first.
		 */
		private List<Column> getColumns()
		{
			ArrayList<Column> columns = new ArrayList<Column>();

			columns.add(new PartNameColumn("Name"));
			columns.add(new PartColumn("Part"));
			columns.add(new ManuafactureColumn("Manufacturer"));
			columns.add(new AliasColumn("Alias"));
			columns.add(new FamilyColumn("Family"));
			columns.add(new TypeColumn("Type"));
			columns.add(new DensityColumn("Density (Mb)"));
			columns.add(new WidthColumn("Width"));

			return columns;
		}
	}

	/**
	 * Base of the table columns: holds the header text, and each subclass adds its own value(part)
	 * accessor.
	 */
	private class Column<Func extends Functor> {
		private String m_name;
		private Func m_func;
		Column(String name, Func func) {
			m_name = name;
			m_func = func;
		}
		String name() {
			return m_name;
		}
		Func getFunctor() {
			return m_func;
		}
	}


	private class PartNameColumn extends Column<Functor> {
		PartNameColumn(String name) {
			super(name, new Functor(){});
		}
		/**
		 * Returns the part object itself, so the cell renders through the part's toString and
		 * getRowIndex can match rows by that text.
		 */
		HardwareCfgMemPart value(HardwareCfgMemPart part) {
			return part;
		}
	}

	private class DensityColumn extends Column<Functor> {
		DensityColumn(String name) {
			super(name, new Functor(){});
		}
		String value(HardwareCfgMemPart part) {
			return part.getMemDensity();
		}
	}

	private class TypeColumn extends Column<Functor> {
		TypeColumn(String name) {
			super(name, new Functor(){});
		}
		String value(HardwareCfgMemPart part) {
			return part.getMemType();
		}
	}

	private class PartColumn extends Column<Functor> {
		PartColumn(String name) {
			super(name, new Functor(){});
		}
		String value(HardwareCfgMemPart part) {
			return part.getMemDevice();
		}
	}

	private class ManuafactureColumn extends Column<Functor> {
		ManuafactureColumn(String name) {
			super(name, new Functor(){});
		}
		String value(HardwareCfgMemPart part) {
			return part.getMemManufacturer();
		}
	}

	private class WidthColumn extends Column<Functor> {
		WidthColumn(String name) {
			super(name, new  Functor(){});
		}
		String value(HardwareCfgMemPart part) {
			return part.getDataWidth();
		}
	}


	private class AliasColumn extends Column<Functor> {
		AliasColumn(String name) {
			super(name, new  Functor(){});
		}
		String value(HardwareCfgMemPart part) {
			return part.getMemDeviceAlias();
		}
	}

	private class FamilyColumn extends Column<Functor> {
		FamilyColumn(String name) {
			super(name, new Functor(){});
		}
		String value(HardwareCfgMemPart part) {
			return part.getMemFamily();
		}
	}

	private HLabel createLabel(String s, char c,HComboBox comboBox) {
		HLabel label = comboBox.getLabelForComboBox(s, 11);
		label.setDisplayedMnemonic(c);
		label.setLabelFor(comboBox);
		return label;
	}

	private void setDimensions(Dimension prefSize, Dimension minSize, Component[] comps) {
		for(Component c : comps) {
			c.setMinimumSize(minSize);
			c.setPreferredSize(prefSize);
		}
	}

	/**
	 * One component per row in a single-column grid; callers may replace the layout afterwards.
	 */
	private JPanel createPanel(Component[] comps) {
		JPanel p = new JPanel();
		p.setLayout(new GridLayout(comps.length, 1));
		for(Component c : comps) p.add(c);
		return p;
	}

	private JPanel createResetPanel(boolean rightmostItem) {
		String tip = "Reset All Filters";
		// The button calls the panel's reset, returning every chooser to ALL, clearing the quick
		// filter and refilling the table.
		Action action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				reset();
			}
		};

		action.putValue(Action.NAME, "Reset All Filters");
		action.putValue(Action.SHORT_DESCRIPTION, "Reset All Filters");
		action.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.CfgMemPartChooser_RESET_ALL_FILTERS));
		JButton button = new HButton(action, PAResourceAtoD.CfgMemPartChooser_RESET_ALL_FILTERS);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(button);
		return buttonPanel;
	}

	/**
	 * The anonymous subclass hands the table to the search panel as its Filterable, so typed text
	 * filters that table, which sits in a scroll pane in the panel's center.
	 */
	private FilterPanel createSearchPanel(HTable table) {
		FilterPanel p = new FilterPanel(table.getResource()) {
			@Override
			public Filterable getFilterable() {
				return table;
			}
		};
		p.setSearchPanelShowing(true);
		HScrollPane sp = new HScrollPane(table);
		sp.setAutoscrolls(true);
		sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		p.add(sp, BorderLayout.CENTER);

		return p;
	}

	/**
	 * Filter combo box whose items come from getAllPossibleObjects; reset reloads them from the
	 * current lists.
	 */
	private abstract static class ChooserComboBox extends HComboBox implements Updatable {

		public ChooserComboBox(String name, HResource resource) {
			super(name, resource);
		}

		public boolean isAll() {
			return ALL.equals(getSelectedItem());
		}

		public boolean isAllRemaining() {
			return ALL_REMAINING.equals(getSelectedItem());
		}

		public abstract Object[] getAllPossibleObjects();

		@Override
		public abstract void update();

		@Override
		public void reset() {
			// don't send any events when resetting the combo box
			blockItemEvents(true);
			// A new DefaultComboBoxModel selects its first item, ALL, so a reset leaves this
			// attribute unfiltered.
			setModel(new DefaultComboBoxModel(getAllPossibleObjects()));
			blockItemEvents(false);

		}
	}

	private class ManufacturerChooser extends ChooserComboBox {
		public ManufacturerChooser() {
			super("manufacturerChooser", PAResourceAtoD.CfgMemPartChooser_MANUFACTURER_CHOOSER);
			String tip = "Manufacturer chooser";
		}

		@Override
		public Object[] getAllPossibleObjects() {
			return m_manufacturers.toArray();
		}

		@Override
		public void update() {
			blockItemEvents(true);
			blockItemEvents(false);
		}
	}

	private class TypeChooser extends ChooserComboBox {
		public TypeChooser() {
			super("typeChooser", PAResourceAtoD.CfgMemPartChooser_TYPE_CHOOSER);
			String tip = "Type chooser";
		}

		@Override
		public Object[] getAllPossibleObjects() {
			return m_types.toArray();
		}

		@Override
		public void update()
		{
			blockItemEvents(true);
			blockItemEvents(false);
		}
	}

	private class DensityChooser extends ChooserComboBox {
		public DensityChooser() {
			super("densityChooser", PAResourceAtoD.CfgMemPartChooser_DENSITY_CHOOSER);
			String tip = "Density chooser";
		}

		@Override
		public Object[] getAllPossibleObjects() {
			return m_densityList.toArray();
		}

		@Override
		public void update()
		{
			blockItemEvents(true);
			blockItemEvents(false);
		}
	}

	private class WidthChooser extends ChooserComboBox {
		public WidthChooser() {
			super("widthChooser", PAResourceAtoD.CfgMemPartChooser_WIDTH_CHOOSER);
			String tip = "Width chooser";
		}

		@Override
		public Object[] getAllPossibleObjects() {
			return m_widthList.toArray();
		}

		@Override
		public void update()
		{
			blockItemEvents(true);
			blockItemEvents(false);
		}
	}

}
