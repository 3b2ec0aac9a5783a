/*
 * Shows one list of NoC interfaces (AXI slave or master, INI, or clocks) in an editable table, and
 * keeps that list in step with the customizer model's parameters. The table is built from the
 * model: updateTable reads the port count, the comma-separated name, DestID, sideband and
 * interrupt lists, and the bus interfaces, and turns them into Entry rows held in m_entries.
 * MyTableModel shares that list, shows it through fixed column constants, and writes each cell
 * edit straight back through the set*Param methods. Add, remove and reorder change m_entries and
 * then call updateParams, which sends the count and all lists to the model in one batch. The
 * m_*ParamValue fields cache the last list values so that unchanged values are not written again.
 */
package ui.data.coregen.xpegua.ipwidgets.noc;

import com.jidesoft.action.CommandBar;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.common.ParamMgr;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.noc.NocComponentTypeDef;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.spinner.HSpinner;
import ui.views.propeditor.CellHelpers;

/**
 * A table panel shown while customizing an AXI NoC.
 */
@SuppressWarnings("serial")
public class AxiNocBifTable extends HTablePanel
{
	/**
	 * Picks which columns and which dropdown choices the constructor builds; whether a table is
	 * streaming comes from the format string, not from this value.
	 */
	public enum STYLE {
		AXI_SI_TABLE,	//!< Table displays slave (master) interfaces
		AXI_MI_TABLE,	//!< Table displays master (slave) interfaces
		INI_TABLE,		//!< Table displays INI interfaces
		CLOCK_TABLE	//!< Displays clocks
	};
	
	/*!
	 * Convenience class to store all the interface's information in.
	 */
	public static class Entry {
		/**
		 * Shown name of the row; for an unnamed row it equals m_defName, and setModelNamesParam
		 * renumbers both to the row's position whenever rows move.
		 */
		String m_name;
		String m_defName;
		/**
		 * Decides whether the name is written into the names parameter and whether the name cell
		 * is drawn in light gray.
		 */
		boolean m_userNamed;
		String m_clkName;
		String m_category;
		/**
		 * Key into m_destIdChoices, one of "", "r", "w" or "rw"; "" is the default that
		 * setDestidParam trims from the end of the list.
		 */
		String m_destID;
		boolean m_hasInterrupt;
		BusInterface m_bif;
		boolean m_isINI;
		String m_iniStrategy;
		/**
		 * Key into m_parityChoices ("0", "a", "d" or "1"); "0" means no parity and is the value
		 * trimmed from the end of the sideband list.
		 */
		String m_parityType;
		/**
		 * Current TDATA width in bytes as text; m_tdatat_original keeps the value read from the
		 * bus parameter so that choosing "Auto" can restore it, and m_tdata_valueSrc is null when
		 * the interface has no such parameter.
		 */
		String m_tdata_num_bytes;
		String m_tdatat_original;
		String m_tdata_valueSrc;
		
		/**
		 * When old is non-null its category, clock, strategy, DestID, parity, interrupt and TDATA
		 * values replace what was passed in, so the passed DestID, parity and interrupt only apply
		 * to rows whose name is new after a rebuild.
		 */
		Entry(String name, boolean isINI, String defName, boolean userNamed, String defaultClk, 
				String destID, String parityType, boolean inter, BusInterface bif, Entry old)
		{
			m_name = name;
			m_isINI = isINI;
			m_defName = defName;
			m_userNamed = userNamed;
			m_destID = destID;
			m_parityType = parityType;
			m_hasInterrupt= inter;
			m_bif = bif;
			if (old != null) {
				m_category = old.m_category;
				m_clkName = old.m_clkName;
				m_iniStrategy = old.m_iniStrategy;
				m_destID = old.m_destID;
				m_parityType = old.m_parityType;
				m_hasInterrupt = old.m_hasInterrupt;
				m_tdata_num_bytes = old.m_tdata_num_bytes;
				m_tdatat_original=old.m_tdatat_original;
				m_tdata_valueSrc=old.m_tdata_valueSrc;
			}
			else {
				// Reads clock, category or strategy, and TDATA from the bus interface first, so
				// the defaults below fill only what the interface left empty.
				updateFromBif();
				if (!Strings.isValid(m_clkName)) {
					// no associated clock yet, fall back to the default clock
					m_clkName = defaultClk;
				}
				if (!Strings.isValid(m_category)) {
					m_category = "";
				}
				if (!Strings.isValid(m_iniStrategy)) {
					// "auto" matches the key that the INI table registers with _addStrat, so the
					// strategy cell shows the Auto choice.
					m_iniStrategy = "auto";
				}
			}
		}
		
		/**
		 * Does nothing when m_bif is null, which is the case for placeholder rows inserted by
		 * onAddButton.
		 */
		void updateFromBif()
		{
			if (m_bif != null) {
				BusInterface assocClk = m_bif.getAssociatedClockInterface();
				if (assocClk != null) {
					// For "noc_0.aclk1" t is 5 and the result is "aclk1"; a name with no dot gives
					// t = -1, so substring(0) keeps the whole name.
					int t = assocClk.getName().indexOf('.', 0);
					// The clk name should be <blockinstancename> '.' 'aclkX'.
					// Our clk enum is just aclkX so cut off blockinstancename to conform to enum.
					m_clkName = assocClk.getName().substring(t + 1);
				}

				if (m_isINI) {
					// INI entries read their connection strategy
					BusParameter param = m_bif.getBusParameter("INI_STRATEGY");
					if (param != null) {
						m_iniStrategy =param.getValue();
					}
				}
				else {
					// Lowercased so that it matches the keys of m_categories, which _addCat also
					// lowercases; an invalid value becomes "".
					m_category = m_bif.getBusParameter("CATEGORY").getValue();
					m_category = Strings.isValid(m_category) ? m_category.toLowerCase() : "";
					BusParameter param = m_bif.getBusParameter("TDATA_NUM_BYTES");
					if (param != null) {
						// Sets both the current and the original width, so a later "Auto" choice
						// returns to this bus parameter value.
						m_tdatat_original = m_tdata_num_bytes = param.getValue();
						m_tdata_valueSrc = param.getValueSource();
					}
				}
			}
		}

		public String getName() { return m_name; }
		public boolean userNamed() { return m_userNamed; }
		public String getCat() { return m_category; }
		public String getClockName() { return m_clkName; }
	}
	
	/**
	 * The same list instance is handed to MyTableModel, so a row index in the table is the index
	 * into this list.
	 */
	protected ArrayList<Entry> m_entries = new ArrayList<>();

	private HACGCJModel m_model;
	/**
	 * Prefix for the model parameter names NUM_<p>, <p>_NAMES, <p>_SIDEBAND_PINS and
	 * <p>_USR_INTR_PINS; "CLKS" is the one exception and maps to CLK_NAMES.
	 */
	private String m_paramStr;
	/**
	 * Format with one integer argument that gives a row's default name; a format ending in "S"
	 * marks a streaming table.
	 */
	private String m_formatStr;
	/**
	 * Last names list read from the model; setModelNamesParam writes only when the list it builds
	 * differs from this.
	 */
	private String m_namesParamValue;	// current name parameter value

	// Destination ID
	private String m_destidParamValue;
	/**
	 * True only for AXI_SI_TABLE when the "show_noc_destid" test key is set.
	 */
	private boolean m_showDestID = false;

	// Include INI strategy column?
	private boolean m_isINI = false;

	private String m_parityParamValue;
	private boolean m_showParity = false;

	private String m_interruptParamValue;
	private boolean m_showInterrupt = false;
	
	// column constants since columns may be added/removed.
	// model-relative
	private final int NAME_COL = 0;
	private final int CONN_TO_COL = 1;
	private final int INI_STRAT_COL = 2;
	private final int CLOCKS_COL = 3;
	private final int TDATA_NUM_BYTES_COL = 4;
	private final int DESTID_COL = 5;
	private final int PARITY_COL = 6;
	private final int INTERRUPT_COL = 7;

	private DefaultTableModel m_tableModel;

	// Available clocks for our coupled interfaces. Includes all potential
	// candidates, so a superset of the actual couplings.
	protected ArrayList<String> m_availableClocks = new ArrayList<>();

	// categories represented as HPairs so the propeditor can render them
	// properly, along with INI and parity categories.
	private HashMap<String, HACGCPairStrStrWrapper> m_categories = new HashMap<>();

	/**
	 * Ordered list that the Connected To combo editor shows, while m_categories is keyed by
	 * lowercase code so getValueAt can find a row's current choice.
	 */
	private ArrayList<HACGCPairStrStrWrapper> m_categoriesDropdown = new ArrayList<>();
	private HashMap<String, HACGCPairStrStrWrapper> m_strategies = new HashMap<>();
	/**
	 * A LinkedHashMap, so the parity combo lists choices in the order they were added; the
	 * strategy and DestID maps are HashMaps, so their combo order follows hashing.
	 */
	private HashMap<String, HACGCPairStrStrWrapper> m_parityChoices = new LinkedHashMap<>();

	private HashMap<String, HACGCPairStrStrWrapper> m_destIdChoices = new HashMap<>();

	// column indices that this tablepanel deems to be advancd now and
	// in the default case, and will hide/show accordingly
	// if an "advanced" checkbox is added
	private ArrayList<Integer> m_advancedCols = new ArrayList<>();

	// can rows' name cells be changed?
	protected boolean m_canEditName = ParamMgr.sharedInstance().
											getValueAsBool("bd.renameNocPins");

	/**
	 * Shows the port count; its listener writes NUM_<p> and updateTable sets it from the model.
	 */
	protected HSpinner m_spinner;
	private AxiNocWidget m_nocWidget;

	SpinnerModel m_spinnerModel;

	/**
	 * Choice maps and column identifiers are set before init() runs, because init removes the
	 * header when the model has only one column.
	 */
	public AxiNocBifTable(AxiNocWidget nocWidget, String title, HACGCJModel model,
			String paramStr, String formatStr, STYLE style, HResource resource,
			boolean isRSBInst)
	{
		super(title, resource);
		m_nocWidget = nocWidget;
		m_model = model;
		m_paramStr = paramStr;
		m_formatStr = formatStr;
		// DestID needs both the slave style and the test key.
		m_showDestID = style == STYLE.AXI_SI_TABLE && HSystem.isTestKey("show_noc_destid");
		// A format string ending in "S" marks streaming, which removes the read-based DestID and
		// address parity choices below.
		boolean isStreaming = formatStr.endsWith("S");

		if (m_showDestID) {
			// The "" key is shown as "none" and is the default that an entry with no DestID maps
			// to.
			_addDestID("none", "");
			if (!isStreaming) {
				_addDestID("Read", "r");
			}
			_addDestID("Write", "w");
			if (!isStreaming) {
				_addDestID("Read/Write", "rw");
			}
		}

		// Parity is offered only on memory-mapped AXI tables; interrupts go on both AXI tables
		// here but are turned off further down unless a test key is set.
		m_showParity = !isStreaming && 
							(style == STYLE.AXI_MI_TABLE || style == STYLE.AXI_SI_TABLE);
		m_showInterrupt = (style == STYLE.AXI_MI_TABLE || style == STYLE.AXI_SI_TABLE);

		m_tableModel = new MyTableModel(m_entries);

		// Slave/Master tables
		if (style == STYLE.AXI_SI_TABLE || style == STYLE.AXI_MI_TABLE) {
			boolean isMaster = style == STYLE.AXI_MI_TABLE;
			initCategories(isMaster, isStreaming);
			// Streaming tables offer only None and Data parity.
			_addParityType("None", "0");
			if (!isStreaming) {
				_addParityType("Address","a");
			}
			_addParityType("Data","d");
			if (!isStreaming) {
				_addParityType("Address and Data","1");			}

			// Eight headers in the order of the *_COL constants.
			m_tableModel.setColumnIdentifiers( new String[] {"Name" , "Connected To", "INI Connection Strategy",
					"Clock", "TDATA Width (bytes)", "Enable DestID Pins", "Parity", "Interrupt"});

		} // INI table
		else if (style == STYLE.INI_TABLE) {
			m_isINI = true;
			_addStrat("Auto", "auto");
			_addStrat("driver: Single Driver (NMU). Load (NSU/MC) owns DFX path and has QoS.", "driver");
			_addStrat("load: Single Load (NSU/MC). Driver (NMU) owns DFX path and has QoS.", "load");
			// INI tables get only name, connection and strategy columns, plus the three strategy
			// choices keyed "auto", "driver" and "load".
			m_tableModel.setColumnIdentifiers( new String[] {"Name", "Connected To", "INI Connection Strategy"});
		}
		else {
			// The clock table has a single column, which also makes init drop the header.
			m_tableModel.setColumnIdentifiers( new String[] {"Name"});
		} // CLOCK TABLE

		init();
		
		// clock associations are set by validate
		if (!HSystem.isTestKey("noc_clock_column")) {
			// Clock associations are filled in by validate, so the column is shown only under the
			// "noc_clock_column" test key.
			getTable().hideColumn(CLOCKS_COL);
		} 
		// Connected To is shown only on AXI tables of an RSB instance; INI strategy is shown only
		// on INI tables of an RSB instance.
		if (!isRSBInst || m_isINI) {
			getTable().hideColumn(CONN_TO_COL);
		}
		if (!isRSBInst || !m_isINI) {
			getTable().hideColumn(INI_STRAT_COL);
		}
		// TDATA width is visible only on streaming AXI tables and is registered as advanced so
		// setAdvanced can hide it.
		if (isStreaming && !m_isINI) {
			m_advancedCols.add(TDATA_NUM_BYTES_COL);
		} else {
			getTable().hideColumn(TDATA_NUM_BYTES_COL);
		}
		if (!m_showDestID) {
			getTable().hideColumn(DESTID_COL);
		}
		else {
			m_advancedCols.add(DESTID_COL);
		}
		if (!m_showParity) {
			getTable().hideColumn(PARITY_COL);
		}
		else {
			m_advancedCols.add(PARITY_COL);
		}
		// Interrupts need both an AXI style and the "show_noc_interrupts" test key.
		if (m_showInterrupt && !HSystem.isTestKey("show_noc_interrupts")) {
			m_showInterrupt = false;
		}
		if (!m_showInterrupt) {
			getTable().hideColumn(INTERRUPT_COL);
		}

		setPreferredHeight(SwingUtils.scaleSize(260));
	}

	@Override
	protected void init()
	{
		super.init();
		// table operations don't require TCL
		getAddButton().setRequiresTcl(false);
		getRemoveButton().setRequiresTcl(false);
		getUpButton().setRequiresTcl(false);
		getDownButton().setRequiresTcl(false);
		getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		getTable().setRowHeight(SwingUtils.scaleSize(22));
		getTable().setIntercellSpacing(new Dimension(SwingUtils.scaleSize(3), SwingUtils.scaleSize(3)));
		// Only the clock table has a single column, so it is shown without a header.
		if (m_tableModel.getColumnCount() == 1) {
			getTable().setTableHeader(null);
		}

		// Port count runs from 0 to 96 in steps of 1; the initial 1 is replaced when updateTable
		// pushes the model's count.
		m_spinnerModel = new SpinnerNumberModel(1, // initial value
				0, // min
				96, // max
				1);
		String tip = "Spinner";
		m_spinner = new HSpinner(m_spinnerModel, PAResourceAtoD.AxiNocBifTable_SPINNER);
		CommandBar bar = getCommandBar();
		bar.add(m_spinner);
		JComponent edit = m_spinner.getEditor();
		((JSpinner.DefaultEditor)edit).getTextField().setColumns(3);
		// Writes NUM_<p> only when the spinner differs from the model, so when updateTable sets
		// the spinner from the model the strings match and nothing is written back.
		m_spinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				Object value = m_spinnerModel.getValue();
				String sValue = value.toString();
				String current = m_model.getParamValue("NUM_" + m_paramStr);
				if (!sValue.equals(current)) {
					m_model.setParamValue("NUM_" + m_paramStr, sValue);
				}
			}
		});

		if (!m_isINI & false) {
			JCheckBox cb = new HCheckBox("Advanced", PAResourceAtoD.AxiNocBifTable_ADVANCED);
			bar.add(cb);
			cb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setAdvanced(((JCheckBox)(e.getSource())).isSelected());
				}
			});
			bar.revalidate();
		}
	}

	/**
	 * Finds the row by bus interface name and returns its lowercase category, or "" when no row
	 * matches.
	 */
	public String getCategory(BusInterface bif) {
		for (Entry e : m_entries) {
			if (e.m_bif.getName().equals(bif.getName())) {
				return e.m_category;
			}
		}
		return "";
	}

	/**
	 * Affects only columns registered in m_advancedCols during construction.
	 */
	public void setAdvanced(boolean advanced) {
		for (Integer col : m_advancedCols) {
			if (advanced) {
				getTable().showColumn(col);
			} else {
				getTable().hideColumn(col);
			}
		}
		revalidate();
	}

	/**
	 * Rebuild the table because a model has changed.
	 * Do not lose existing connecting properties on the entries, if possible.
	 * 
	 * @param bifs All BusInterfaces on the model, keyed by name.
	 */
	public void updateTable(Map<String, BusInterface> bifs)
	{
		// Old rows are keyed by name, so a row keeps its edited settings across a rebuild only if
		// its name is unchanged.
		Map<String, Entry> oldEntries = new HashMap<>();
		for (Entry e : m_entries) {
			oldEntries.put(e.m_name, e);
		}
		m_entries.clear();
		
		// Update the table according to the NoC's current params.
		// get # elements
		int nports = 0;
		// A missing or non-numeric count leaves nports at 0, which gives an empty table.
		try {
			String sPorts = m_model.getParamValue("NUM_" + m_paramStr);
			nports = Integer.parseInt(sPorts);		
		}
		catch(Exception e) {};
		m_spinnerModel.setValue(nports);
		
		// Clock tables read CLK_NAMES rather than CLKS_NAMES, matching setModelNamesParam.
		m_namesParamValue = m_model.getParamValue(m_paramStr.equals("CLKS")?"CLK_NAMES":m_paramStr+"_NAMES");
		// split drops trailing empty strings, so "a,,c" with four ports gives three names; ports 1
		// and 3 get default names.
		String[] names = m_namesParamValue.split(",");

		// Features that are hidden read "", whose split gives one empty element, so every row
		// falls back to the defaults below.
		m_destidParamValue = m_showDestID ? m_model.getParamValue("SI_DESTID_PINS") : "";
		String[] destids = m_destidParamValue.split(",");
		
		m_parityParamValue = m_showParity ? 
							m_model.getParamValue(m_paramStr + "_SIDEBAND_PINS") : "";
		String[] parityList = m_parityParamValue.split(",");

		m_interruptParamValue = m_showInterrupt ? 
						m_model.getParamValue(m_paramStr + "_USR_INTR_PINS") : "";
		String[] interList = m_interruptParamValue.split(",");

		for (int n=0; n < nports; n++) {
			boolean userNamed = names.length > n && !names[n].trim().isEmpty();
			// With a format like "S%d", port 2 gets the default name "S2".
			String defName = String.format(m_formatStr, n);
			String name = userNamed ? names[n].trim() : defName;
			BusInterface bif = bifs.get(name);
			String destid = destids.length > n ? destids[n] : "";
			// A missing or empty sideband element becomes "0", no parity.
			String parityType = !(parityList.length > n && !parityList[n].isEmpty()) ? "0" : parityList[n];
			// Only the element "1" turns the interrupt on; missing elements mean off.
			boolean hasIntr = ((interList.length > n) ? interList[n].equals("1") : false);
			// Ports whose name has no bus interface in bifs get no row, so the table can have
			// fewer rows than nports.
			if (null != bif) {
				m_entries.add(new Entry(name, m_isINI, defName, userNamed, getDefaultClk(), destid, parityType, hasIntr, bif, oldEntries.get(name)));
			}
		}

		// only after all entries have performed setup from bif 
		// will the parameter names and clk associations be valid.
		// So now that we're set up, get our available clk names.
		m_availableClocks.clear();
		// Clock choices follow NUM_CLKS; with NUM_CLKS 2 and CLK_NAMES "clkA" the list is "clkA",
		// "aclk1".
		int nclk = Integer.parseInt(m_model.getParamValue("NUM_CLKS"));
		names = m_model.getParamValue("CLK_NAMES").split(",");
		for (int n=0; n < nclk; n++) {
			boolean userNamed = names.length > n && !names[n].isEmpty();
			String name = userNamed ? names[n] : String.format("aclk%d", n);
			m_availableClocks.add(name);
		}

		// Only fire a tableDataChanged to update our rendering.
		m_tableModel.fireTableDataChanged();
	}

	// use the first clock's name if named, else aclk0
	String getDefaultClk()
	{
		// With NUM_CLKS 0 the result is "", and with an empty first name it is "aclk0".
		int nclk = Integer.parseInt(m_model.getParamValue("NUM_CLKS"));
		String[] names = m_model.getParamValue("CLK_NAMES").split(",");
		String name;
		if (nclk > 0) {
			boolean userNamed = names.length > 0 && !names[0].isEmpty();
			name = userNamed ? names[0] : String.format("aclk%d", 0);
			return name;
		}
		return "";
	}
	
	/*
	 * Abstract overrides
	 */
	
	@Override
	protected HTable createTable()
	{
		final boolean NEW_RENDER = true; 
		return new HTable(m_tableModel, getResource()) {
			public TableCellRenderer getCellRenderer(int row, int column) {
				
				// Turns the view column into the underlying model column, so the switch matches
				// the *_COL constants even when other columns are hidden.
				int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(column));
				switch (modelCol) {
				case NAME_COL:
					CellHelpers.StringRendererWithIcon r = new CellHelpers.StringRendererWithIcon();
					// Rows with a default name are drawn in light gray.
					if (!m_entries.get(row).userNamed()) {
						r.setForeground(Color.lightGray);
					}
					return r;
				case CONN_TO_COL:
				case INI_STRAT_COL:
				case CLOCKS_COL:
				case TDATA_NUM_BYTES_COL:
					return new CellHelpers.ComboRenderer();
				case DESTID_COL:
				case PARITY_COL:
					return new CellHelpers.ComboRenderer();
				case INTERRUPT_COL:
					return new CellHelpers.BooleanRenderer();
				default:
					return super.getCellRenderer(row, column);
				}
			}

			public TableCellEditor getCellEditor(int row, int column) {
				// Same view-to-model mapping as the renderer; each call builds a new editor, so
				// the combos always list the current choices.
				column = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(column));
				CellHelpers.ComboEditor e;

				switch (column) {
				case NAME_COL:
					return new CellHelpers.StringEditorWithIcon();
				case CONN_TO_COL:
					e = new CellHelpers.ComboEditor();
					e.setModel(new DefaultComboBoxModel(m_categoriesDropdown.toArray()));
					return e;
				case INI_STRAT_COL:
					e = new CellHelpers.ComboEditor();
					e.setModel(new DefaultComboBoxModel(m_strategies.values().toArray()));
					return e;
				case CLOCKS_COL:
					e = new CellHelpers.ComboEditor();
					e.setModel(new DefaultComboBoxModel(m_availableClocks.toArray()));
					return e;
				case TDATA_NUM_BYTES_COL:
					return new MyTdataWidthEditor();
				case DESTID_COL:
					e = new CellHelpers.ComboEditor();
					e.setModel(new DefaultComboBoxModel(m_destIdChoices.values().toArray()));
					return e;
				case PARITY_COL:
					e = new CellHelpers.ComboEditor();
					e.setModel(new DefaultComboBoxModel(m_parityChoices.values().toArray()));
					return e;
				case INTERRUPT_COL:
					return new CellHelpers.BooleanEditor();
				default:
					return super.getCellEditor();
				}
			}

			// Header tooltip explaining that the clock column is filled in during validate.
			public String getTableHeaderToolTipText(int col) {
				if (CLOCKS_COL == col)
				{
					return "NoC clock associations are set automatically during validate.";
				}
				return null;
			}

		}; 
	}
	
	@Override
	protected void removeElements()
	{
		// With no selection the last row is removed; with an empty list nothing happens.
		if (m_entries.size() == 0)
			return;
		
		int[] selectedRows = getTable().getSelectedRows();
		if (selectedRows.length == 0) {
			m_entries.remove(m_entries.size() - 1);
		}
		else {
			// Goes from the last selection to the first so that earlier removals don't shift rows
			// still to be removed; for selected rows 1 and 3, row 3 goes first, then row 1.
			for (int sel = selectedRows.length - 1; sel >= 0; sel--) {
				int selectedRow = selectedRows[sel];
				m_entries.remove(selectedRow);
			}
		}
		// Writes the new count and the rebuilt name, DestID, parity and interrupt lists in one
		// batch.
		updateParams();
	}
	
	@Override
	protected void onAddButton()
	{
		// With no selection only the count parameter grows by one; with a selection a placeholder
		// row with no bus interface is inserted above it and the params are rewritten.
		int sel = getTable().getSelectedRow();
		if (sel == -1) {
			// adding is just increasing the port count
			String value = Integer.toString(m_entries.size() + 1);
			m_model.setParamValue("NUM_" + m_paramStr, value);
		}
		else {
			// The placeholder is not user-named, so setModelNamesParam renames it to the default
			// name for its position.
			m_entries.add(sel, new Entry("new", m_isINI, "new", false, getDefaultClk(), "", "0", false, null, null));
			updateParams();
		}
	}

	@Override
	protected void updateButtons()
	{
		super.updateButtons();
	}
	
	/**
	 * If updateParams returns false the swap is undone and row b is selected.
	 */
	protected void swapElements(int a, int b)
	{
		Collections.swap(m_entries, a, b);
		if (!updateParams()) {
			// not accepted, so swap back
			Collections.swap(m_entries, a, b);
			getTable().setSelectedRow(b);
		}
	}
	
	@Override
	protected void upElements()
	{
		int start = getTable().getSelectedRow();
		swapElements(start, start-1);
	}
	
	@Override
	protected void downElements()
	{
		int start = getTable().getSelectedRow();
		swapElements(start, start+1);
	}
	
	@Override
	protected boolean showAddButton()
	{
		return true;
	}
	
	/***************
	 * Param setting
	 ***************/
	
	private boolean updateParams()
	{
		// Collects the count and every list into one map, so the model gets them all in one
		// setParamValues call.
		Map<String,String> toSet = new HashMap<>();
		toSet.put("NUM_" + m_paramStr, Integer.toString(m_entries.size()));
		// Update connector names
		setModelNamesParam(toSet);
		// update destids
		setDestidParam(toSet);
		setParityParam(toSet);
		setInterruptParam(toSet);
		// False is returned only when the map is empty.
		if (toSet.isEmpty()) {
			return false;
		}
		batchSetModelParams(toSet);
		return true;
	}

	/**
	 * Turns the map into a vector of key/value pairs for the model's batch setter; an empty map
	 * sends nothing.
	 */
	private void batchSetModelParams(Map<String, String> batch)
	{
		if (batch.size() == 0) {
			return;
		}

		HACGCVectorPairStrStr pairs = new HACGCVectorPairStrStr();
		for (String key : batch.keySet()) {
			HACGCPairStrStr p = new HACGCPairStrStr();
			p.setFirst(key);
			p.setSecond(batch.get(key));
			pairs.push_back(p);
		}
		m_model.setParamValues(pairs,true);

	}

	// names param
	private void setModelNamesParam(Map<String,String> batch)
	{
		// The first pass renumbers the default names by position; the second writes names only up
		// to the last user-named row, leaving default rows as empty slots.
		int lastNamed = -1;
		for (int i=0; i < m_entries.size(); i++) {
			Entry e = m_entries.get(i);
			if (e.userNamed()) {
				lastNamed = i;
			}
			else {
				e.m_name = e.m_defName = String.format(m_formatStr, i);
			}
		}

		StringBuilder sb = new StringBuilder();
		// For rows [default, "foo", default] lastNamed is 1 and the value is ",foo"; with no named
		// rows it is "", which updateTable reads back as all defaults.
		for (int i=0; i <= lastNamed; i++) {
			if (i != 0) {
				sb.append(',');
			}
			Entry e = m_entries.get(i);
			if (e.userNamed()) {
				sb.append(e.getName());
			}
		}

		String value = sb.toString();
		String paramName = m_paramStr.equals("CLKS") ? "CLK_NAMES" : m_paramStr + "_NAMES";

		if (!value.equals(m_namesParamValue)) {
			// A null batch, as used by cell edits, writes at once; otherwise the value joins the
			// caller's batch.
			if (batch == null) {
				m_model.setParamValue(paramName, value);
			}
			else {
				batch.put(paramName, value);
			}
		}
	}

	// dest id

	private void setDestidParam(Map<String,String>batch)
	{
		if (!m_showDestID) {
			return;
		}

		// trim at last index with value being non-default
		int lastSet = -1;
		for (int i=0; i < m_entries.size(); i++) {
			if (!m_entries.get(i).m_destID.isEmpty()) {
				lastSet = i;
			}
		}

		StringBuilder sb = new StringBuilder();
		for (int i=0; i <= lastSet; i++) {
			if (i != 0) {
				sb.append(',');
			}
			Entry e = m_entries.get(i);
			sb.append(e.m_destID);
		}

		String value = sb.toString();

		// The cache is updated in both branches, so a second call with the same rows writes
		// nothing.
		if (!value.equals(m_destidParamValue)) {
			if (batch == null) {
				m_destidParamValue = value;
				m_model.setParamValue("SI_DESTID_PINS", value);
			}
			else {
				m_destidParamValue = value;
				batch.put("SI_DESTID_PINS", value);
			}
		}
	}

	// parity

	private void setParityParam(Map<String,String>batch)
	{
		if (!m_showParity) {
			return;
		}

		// trim at last index with value being non-default
		int lastSet = -1;
		for (int i = 0; i < m_entries.size(); i++) {
			if (!"0".equals(m_entries.get(i).m_parityType)) {
				lastSet = i;
			}
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i=0; i <= lastSet; i++) {
			if (i != 0) {
				sb.append(',');
			}
			Entry e = m_entries.get(i);
			sb.append(e.m_parityType);
		}
		
		String value = sb.toString();

		if (!value.equals(m_parityParamValue)) {
			if (batch == null) {
				m_parityParamValue = value;
				m_model.setParamValue(m_paramStr + "_SIDEBAND_PINS", value);
			}
			else {
				m_parityParamValue = value;
				batch.put(m_paramStr + "_SIDEBAND_PINS", value);
			}
		}
	}

	// interrupt

	private void setInterruptParam(Map<String,String>batch)
	{
		if (!m_showInterrupt) {
			return;
		}

		// trim at last index with value being non-default
		int lastSet = -1;
		for (int i=0; i < m_entries.size(); i++) {
			if (m_entries.get(i).m_hasInterrupt) {
				lastSet = i;
			}
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i=0; i <= lastSet; i++) {
			if (i != 0) {
				sb.append(',');
			}
			Entry e = m_entries.get(i);
			sb.append(e.m_hasInterrupt?"1":"0");
		}
		
		String value = sb.toString();

		if (!value.equals(m_interruptParamValue)) {
			if (batch == null) {
				m_interruptParamValue = value;
				m_model.setParamValue(m_paramStr + "_USR_INTR_PINS", value);
			}
			else {
				m_interruptParamValue = value;
				batch.put(m_paramStr + "_USR_INTR_PINS", value);
			}
		}
	}
	
	/*************
	 * Categories
	 *************/
	
	// store strings as HPairs for editor/renderer
	private void _addDestID(String display, String cat)
	{
		// first holds the stored key and second the display text; keying the map by the stored
		// value lets getValueAt return the wrapper for an entry's current value.
		HACGCPairStrStr pairElem = new HACGCPairStrStr();
		pairElem.setFirst(cat);
		pairElem.setSecond(display);
		m_destIdChoices.put(cat, new HACGCPairStrStrWrapper(pairElem));
	}

	private void _addCat(String display, String cat)
	{
		HACGCPairStrStr pairElem = new HACGCPairStrStr();
		pairElem.setFirst(cat);
		pairElem.setSecond(display);
		// The map key is lowercased to match categories read from the bus interface, and the
		// dropdown keeps the order of the calls.
		m_categories.put(cat.toLowerCase(), new HACGCPairStrStrWrapper(pairElem));
		m_categoriesDropdown.add(new HACGCPairStrStrWrapper(pairElem));
	}
	
	private void _addStrat(String display, String strat)
	{
		HACGCPairStrStr pairElem = new HACGCPairStrStr();
		pairElem.setFirst(strat);
		pairElem.setSecond(display);
		m_strategies.put(strat, new HACGCPairStrStrWrapper(pairElem));
	}
	
	private void _addParityType(String display, String parityType)
	{
		HACGCPairStrStr pairElem = new HACGCPairStrStr();
		pairElem.setFirst(parityType);
		pairElem.setSecond(display);
		m_parityChoices.put(parityType, new HACGCPairStrStrWrapper(pairElem));
	}

	/**
	 * PL is always offered; other targets are added only when the widget has matching NoC
	 * components, checking NSU types for master tables and NMU types for slave tables.
	 */
	private void initCategories(boolean isMaster, boolean isStreaming)
	{
		_addCat("PL", "pl");
		if (m_nocWidget.hasNocComponents(
				isMaster ? NocComponentTypeDef.AIE_NSU : NocComponentTypeDef.AIE_NMU)
				||
				m_nocWidget.hasNocComponents(
						isMaster ? NocComponentTypeDef.AIE_NSU_2 : NocComponentTypeDef.AIE_NMU_2)) {
			_addCat("AIE", "aie");
		}
		if (m_nocWidget.hasNocComponents(NocComponentTypeDef.HNIC_NMU)) {
			_addCat("HNIC", "hnic");
		}

		if (!isStreaming) {
			if (isMaster) {
				// Master tables split PS coherent targets into virtual and physical choices.
				_addCat("PS Cache Coherent Virtual", "ps_cci");
				_addCat("PS Cache Coherent Physical", "ps_cci_phy");
				if (m_nocWidget.hasNocComponents(NocComponentTypeDef.PS_NCI_NSU) ||
						m_nocWidget.hasNocComponents(NocComponentTypeDef.PS_NCI_NSU_2)) {
					_addCat("PS Non-Coherent Virtual", "ps_nci");
					_addCat("PS Non-Coherent Physical", "ps_nci_phy");
				}
			}
			else {
				_addCat("PS Cache Coherent", "ps_cci");
				if (m_nocWidget.hasNocComponents(NocComponentTypeDef.PS_NCI_NMU) ||
						m_nocWidget.hasNocComponents(NocComponentTypeDef.PS_NCI_NMU_2)) {
					_addCat("PS Non-Coherent", "ps_nci");
				}
			}
			if (m_nocWidget.hasNocComponents(
					isMaster ? NocComponentTypeDef.PCIE_NSU : NocComponentTypeDef.PCIE_NMU)
					||
					m_nocWidget.hasNocComponents(
							isMaster ? NocComponentTypeDef.PCIE_NSU_2 : NocComponentTypeDef.PCIE_NMU_2)) {
				_addCat("PS PCIe", "ps_pcie");
			}

			_addCat("PS PMC", "ps_pmc");
			if (!isMaster) {
				// LPD, isochronous and MMI choices are offered only on slave tables.
				_addCat("PS LPD", "ps_rpu");
				
				if (m_nocWidget.hasNocComponents(NocComponentTypeDef.ISOC_NMU_2)) {
					_addCat("PS Isochronous", "ps_isoc");
				}
				if (m_nocWidget.hasNocComponents(NocComponentTypeDef.MMI_NMU_2)) {
					_addCat("PS MMI", "ps_mmi");
				}
			}

			if (m_nocWidget.hasNocComponents(NocComponentTypeDef.CPM5_XBAR_NMU)) {
				_addCat("CPM5N", "cpm5n");
			}

			if (m_nocWidget.hasNocComponents(
					isMaster ? NocComponentTypeDef.ISP_NSU_2 : NocComponentTypeDef.ISP_NMU_2)) {
				_addCat("ISP", "isp");
			}
			if (m_nocWidget.hasNocComponents(
					isMaster ? NocComponentTypeDef.VCU_NSU_2 : NocComponentTypeDef.VCU_NMU_2)) {
				_addCat("VCU", "vcu");
			}
			if (m_nocWidget.hasNocComponents(
					isMaster ? NocComponentTypeDef.VPP_NSU_2 : NocComponentTypeDef.VPP_NMU_2)) {
				_addCat("VPP", "vpp");
			}
		} else {
			// Streaming tables add only DPU and CDX, after PL, AIE and HNIC.
			if (m_nocWidget.hasNocComponents(NocComponentTypeDef.DPU_NMU)) {
				_addCat("DPU", "dpu");
			}
			if (m_nocWidget.hasNocComponents(NocComponentTypeDef.CPM5_NMU)) {
				_addCat("CDX", "cdx");
			}
		}
	}
	
	/**
	 * Commits the cell being edited, if any, so its value reaches setValueAt.
	 */
	private void stopTableEditing()
	{
		if (getTable().isEditing()) {
			getTable().getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Rows come from the shared entry list rather than the DefaultTableModel data vector; the
	 * column count comes from the identifiers set in the constructor.
	 */
	private class MyTableModel extends DefaultTableModel
	{
		// entries
		private ArrayList<Entry> m_entries;

		public MyTableModel(ArrayList<Entry> entries) {
			m_entries = entries;;
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			// parity and interrupt are editable only for PL connections
			if (col == PARITY_COL || col == INTERRUPT_COL)
			{
				Entry e = m_entries.get(row);
				return e.m_category.equals("pl");
			}
			return col > 0 || m_canEditName;
		}

		@Override
		public int getRowCount() {
			return m_entries != null ? m_entries.size() : 0;
		}
		
		@Override
		public Object getValueAt(int row, int column) {
			Entry e = m_entries.get(row);
			if (column == NAME_COL) {
				return e.getName();
			}
			else if (column == CONN_TO_COL) {
				// Looked up in lowercase; a category with no registered choice gives null.
				return m_categories.get(e.getCat().toLowerCase());
			}
			else if (column == INI_STRAT_COL) {
				return m_strategies.get(e.m_iniStrategy);
			}
			else if (column == CLOCKS_COL) {
				return e.getClockName();
			} 
			else if (column == TDATA_NUM_BYTES_COL) {
				// A null source means the interface has no TDATA parameter, so the cell is blank.
				if (e.m_tdata_valueSrc == null) {
					return "";
				}
				else if ((e.m_tdata_valueSrc.equalsIgnoreCase("user")) && 
						(e.m_tdata_num_bytes.equals("16") || e.m_tdata_num_bytes.equals("32") || 
								e.m_tdata_num_bytes.equals("64"))) {
					return e.m_tdata_num_bytes;
				}
				else
				{
					return "Auto (" + e.m_tdata_num_bytes + ")";
				}
			}
			else if (column == DESTID_COL) {
				return m_destIdChoices.get(e.m_destID);
			}
			else if (column == PARITY_COL) {
				return m_parityChoices.get(e.m_parityType);
			}
			else if (column == INTERRUPT_COL) {
				return e.m_hasInterrupt;
			}
			return super.getValueAt(row, column);
		}
	
		@Override
		public void setValueAt(Object aValue, int row, int column) {
			Entry e = m_entries.get(row);
			if (column == NAME_COL) {
				String newName = (String)aValue;
				// An empty name falls back to the default, and typing the default name makes the
				// row unnamed again.
				if (newName.isEmpty()) {
					newName = e.m_defName;
				}
				if (!newName.equals(e.m_name)) {
					e.m_userNamed = !newName.equals(e.m_defName);
					e.m_name = newName;
					setModelNamesParam(null);
				}
			}
			else if (column == CONN_TO_COL) {
				if (aValue instanceof HACGCPairStrStrWrapper) {
					String val = ((HACGCPairStrStrWrapper)aValue).getPair().getFirst();
					if (!val.equals(e.getCat())) {
						e.m_category = val;
						// Leaving PL resets parity and interrupt, which can only be edited on PL
						// rows, and writes both lists in one batch.
						if (!val.equals("pl"))
						{
							// Clear parity
							Map<String,String> toSet = new HashMap<>();
							if (!"0".equals(e.m_parityType))
							{
								e.m_parityType = "0";
								setParityParam(toSet);
							}
							// Clear interrupt
							if (e.m_hasInterrupt)
							{
								e.m_hasInterrupt = false;
								setInterruptParam(toSet);
							}
							if (!toSet.isEmpty())
							{
								batchSetModelParams(toSet);
							}
						}
						// For master tables the connection panel's table gets a structure change
						// and its columns are resized.
						if (m_paramStr.equals("MI")) {
							// Refresh the connection table
							AbstractTableModel tm = (AbstractTableModel) m_nocWidget.m_connPanel.m_table.getModel();
							if (tm != null) {
								tm.fireTableStructureChanged();
								m_nocWidget.m_connPanel.m_table.sizeAllColumns();
							}
						}
					}
				}				   
			}
			else if (column == INI_STRAT_COL) {
				if (aValue instanceof HACGCPairStrStrWrapper) {
					String val = ((HACGCPairStrStrWrapper)aValue).getPair().getFirst();
					if (!val.equals(e.m_iniStrategy)) {
						e.m_iniStrategy = val;
						// The widget is told about the new strategy for this row's bus interface.
						m_nocWidget.iniStrategyChanged(e.m_bif, val);
					}
				}				   
			}
			else if (column == CLOCKS_COL) {
				// Clock and TDATA edits change only the entry; no model parameter is written here.
				e.m_clkName = (String)aValue;
			}
			else if (column == TDATA_NUM_BYTES_COL) {
				String sValue = aValue.toString();
				// "Auto" restores the width read from the bus parameter and marks it PROPAGATED;
				// any other choice is stored as a USER value.
				if (sValue.equals("Auto")) {
					e.m_tdata_num_bytes = e.m_tdatat_original;
					e.m_tdata_valueSrc="PROPAGATED";
				}
				else {
					e.m_tdata_num_bytes = sValue;
					e.m_tdata_valueSrc="USER";
				}
			}
			else if (column == DESTID_COL) {
				if (aValue instanceof HACGCPairStrStrWrapper) {
				String val = ((HACGCPairStrStrWrapper)aValue).getPair().getFirst();
				if (!val.equals(e.m_destID)) {
					e.m_destID = val;
					setDestidParam(null);					
				}
				}
			}
			else if (column == PARITY_COL) {
				if (aValue instanceof HACGCPairStrStrWrapper) {
					e.m_parityType = ((HACGCPairStrStrWrapper)aValue).getPair().getFirst();
					setParityParam(null);					
				}
			}			
			else if (column == INTERRUPT_COL) {
				// Only the Boolean.TRUE instance counts as on.
				e.m_hasInterrupt = aValue == Boolean.TRUE;
				setInterruptParam(null);					
			}
		}
	}

	/**
	 * Refills the combo with Auto, 16, 32 and 64 on each edit and preselects the row's user value
	 * when it is one of them, else Auto, following the same rule getValueAt uses for display.
	 */
	private class MyTdataWidthEditor extends CellHelpers.ComboEditor
	{
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			JComboBox combo = (JComboBox)editorComponent;
			Object orig = table.getModel().getValueAt(row, column);
			DefaultComboBoxModel boxModel = new DefaultComboBoxModel();
			boxModel.addElement("Auto");
			boxModel.addElement("16");
			boxModel.addElement("32");
			boxModel.addElement("64");
			combo.setModel(boxModel);
			
			Entry e = m_entries.get(row);
			if (e.m_tdata_valueSrc != null && (e.m_tdata_valueSrc.equalsIgnoreCase("user")) && 
					(e.m_tdata_num_bytes.equals("16") || e.m_tdata_num_bytes.equals("32") || 
							e.m_tdata_num_bytes.equals("64"))) {
				combo.setSelectedItem(e.m_tdata_num_bytes);			
			}
			else
			{
				combo.setSelectedItem("Auto");
			}
			return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
	}
}
