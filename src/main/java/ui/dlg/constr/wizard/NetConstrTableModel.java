package ui.dlg.constr.wizard;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.CellEditorValueProvider;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.grid.ToolTipSupport;
import com.jidesoft.icons.CheckBoxIcon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.netlist.Net;
import ui.data.power.PowerAdvisory;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSwitchingActivityConstr;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HToolTipUtils;
import ui.views.FloorplanTab;

/**
 * The TableModel for the net switching activity constraints table.
 */
public class NetConstrTableModel extends AbstractTableModel implements ContextSensitiveTableModel, ToolTipSupport,
        CellEditorValueProvider, HeaderLineWrapModel, HeaderStyleModel, ColumnDraggableSupport {

	private ColumnInfoMgr m_colnInfoMgr;

	private LinkedHashMap<Net, SdcConstrI> m_netConstrMap;

	private PowerAdvisory m_powerAdvisory;

	private ArrayList<Net> m_nets;

	private Floorplan m_floorplan;

	private CellStyle m_iconStyle;

	//Columns orders
	public static final int CREATE_COLUMN_ID = 0;
	public static final int NET_NAME_COLUMN_ID = 1;
	public static final int NET_COFIDENCE_COLUMN_ID = 2;
	public static final int FANOUTS_COLUMN_ID = 3;
	public static final int FANOUT_TYPES_COLUMN_ID = 4;
	public static final int POLARITY_COLUMN_ID = 5;
	public static final int STATIC_PROBABILITY_COLUMN_ID = 6;
	public static final int TOGGLE_RATE_COLUMN_ID = 7;

	/**
	 * Constructor of NetConstrTableModel class.
	 *
	 * @param fpTab
	 * @param powerAdvisory
	 * @param constrMap
	 */
	public NetConstrTableModel(FloorplanTab fpTab, PowerAdvisory powerAdvisory,
					LinkedHashMap<Net, SdcConstrI> constrMap) {

		this(fpTab, powerAdvisory, constrMap, null);
	}
	
	public void doSomething() {
	}

	/**
	 * Constructor of NetConstrTableModel class.
	 *
	 * @param fpTab
	 * @param powerAdvisory
	 * @param constrMap
	 * @param nets
	 */
	public NetConstrTableModel(FloorplanTab fpTab, PowerAdvisory powerAdvisory,
			LinkedHashMap<Net, SdcConstrI> constrMap, ArrayList<Net> nets) {

		// fpTab must be non-null. Only its floorplan is kept, and net names are resolved against
		// that floorplan's netlist.
		m_floorplan = fpTab.getFloorplan();

		m_powerAdvisory = powerAdvisory;

		m_netConstrMap = constrMap;
		// Rows come from this list, not from the map keys, so a null list gives an empty table
		// even if the map has entries.
		m_nets = nets;

		initColumnInfo();

		createIconStyle();

		doSomething();
		
		// Must stay final because the anonymous comparator captures it.
		final String order = "LowMediumHigh";
		ObjectComparatorManager.registerComparator(String.class, new Comparator() {
			public int compare(Object o1, Object o2) {
				// Ranks "Low", "Medium" and "High" by their position in the string, so they sort
				// in severity order rather than alphabetically. A value not found in the string
				// gets -1 and sorts before "Low". The comparator is registered globally for String
				// under the confidence context each time a model is built; a later registration
				// replaces the earlier one.
				return order.indexOf(o1.toString()) - order.indexOf(o2.toString());
			}
		}, NetConstrTablePanel.NetConstrComparatorContextProvider.CONFIDENCE_ORDER_COMPARATOR_CONTEXT);
	}

	/**
	 * Initializes the column info of the table model.
	 */
	protected void initColumnInfo() {

		String tip = "";

		m_colnInfoMgr = new ColumnInfoMgr();
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(CREATE_COLUMN_ID, Boolean.class, "", createTooltip(CREATE_COLUMN_ID), false));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(NET_NAME_COLUMN_ID, String.class, "Net", createTooltip(NET_NAME_COLUMN_ID), false));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(NET_COFIDENCE_COLUMN_ID, String.class, "Confidence",
												   createTooltip(NET_COFIDENCE_COLUMN_ID), false));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(FANOUTS_COLUMN_ID, Float.class, "Fanout",
												   createTooltip(FANOUTS_COLUMN_ID), false));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(FANOUT_TYPES_COLUMN_ID, String.class, "Fanout Types",
												   createTooltip(FANOUT_TYPES_COLUMN_ID), false));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(POLARITY_COLUMN_ID, String.class, "Polarity",
												   createTooltip(POLARITY_COLUMN_ID), false));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(STATIC_PROBABILITY_COLUMN_ID, Float.class, "Static Probability \n [0.0 - 1.0]",
												   createTooltip(STATIC_PROBABILITY_COLUMN_ID), true));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(TOGGLE_RATE_COLUMN_ID, Float.class, "Toggle Rate %\n [0 - 100]",
												   createTooltip(TOGGLE_RATE_COLUMN_ID), true));
	}

	/**
	 * Creates the check box icon style used for the header of the create column.
	 */
	private void createIconStyle() {

		m_iconStyle = new CellStyle();
		m_iconStyle.setHorizontalAlignment(SwingConstants.CENTER);
		m_iconStyle.setVerticalAlignment(SwingConstants.CENTER);
		m_iconStyle.setIcon(new CheckBoxIcon());
		m_iconStyle.setText("");
	}

	/**
	 * create tooltip for header row of the table
	 *
	 * @param colID - column ID
	 * @return tool tip
	 */
	public String createTooltip(int colID) {

		String tip = "";

		HResource resource = null;

		switch (colID) {

			case CREATE_COLUMN_ID:
				tip = "Select All";
				resource = PAResourceItoN.NetConstrTableModel_SELECT_ALL;
				break;

			case NET_NAME_COLUMN_ID:
				tip = "Name of the net";
				resource = PAResourceItoN.NetConstrTableModel_NAME_OF_NET;
				break;

			case NET_COFIDENCE_COLUMN_ID:
				tip = "Estimated accuracy of switching activity";
				resource = PAResourceItoN.NetConstrTableModel_ESTIMATED_ACCURACY_OF_SWITCHING_ACTIVITY;
				break;

			case FANOUTS_COLUMN_ID:
				tip = "Fanout value of the net to be created.";
				resource = PAResourceItoN.NetConstrTableModel_FANOUT_VALUE_OF_NET_TOBE_CREATED;
				break;

			case FANOUT_TYPES_COLUMN_ID:
				tip = "Fanout types of the net to be created.";
				resource = PAResourceItoN.NetConstrTableModel_FANOUT_TYPES_OF_NET_TOBE_CREATED;
				break;

			case POLARITY_COLUMN_ID:
				tip = "Polarity of the net to be created.";
				resource = PAResourceItoN.NetConstrTableModel_POLARITY_OF_NET_TOBE_CREATED;
				break;

			case STATIC_PROBABILITY_COLUMN_ID:
				tip = "Probability of time during which the nets are driven at a high logic level.";
				resource = PAResourceItoN.NetConstrTableModel_PROBABILITY_OF_TIME_DURING;
				break;

			case TOGGLE_RATE_COLUMN_ID:
				tip = "Rate at which a net switches compared to a given clock input.";
				resource = PAResourceItoN.NetConstrTableModel_RATE_AT_WHICH_NET_SWITCHES_COMPARED;
				break;
		}

		return formatTooltip(resource);
	}

	/**
	 * Formats the description of the given resource to be displayed using HTML format.
	 *
	 * @param resource
	 * @return
	 */
	public static String formatTooltip(HResource resource) {

		// An unknown column ID leaves resource null, so that column gets an empty tooltip.
		return resource == null ? "" :
			HtmlUtils.createHtmlString(Strings.insertNewLines(HResourceUtils.getDescription(resource),
															  HToolTipUtils.TOOLTIP_LINE_LENGTH));
	}

	/**
	 * Gets the SDC constraint of the given row.
	 *
	 * @param row
	 * @return
	 */
	public SdcConstrI getConstrAtRow(int row) {

		SdcConstrI constr = null;

		Net net = (Net) getSelectableAtRow(row);

		if (net != null) {
			// The map is keyed by Net, so the lookup depends on Net's equals and hashCode.
			constr = m_netConstrMap.get(net);
		}
		return constr;
	}

	/**
	 * Gets the selectable at given row.
	 *
	 * @param row
	 * @return
	 */
	public Selectable getSelectableAtRow(int row) {

		Net net;

		try {
			// An index outside the list yields null instead of an exception. m_nets may be null,
			// and only the IndexOutOfBoundsException is caught here.
			net = (Net) m_nets.get(row);
		} catch (IndexOutOfBoundsException e) {
			net = null;
		}
		return net;
	}

	/**
	 * Gets count of the net constraints.
	 *
	 * @return
	 */
	public int getConstrCount() {

		return getRowCount();
	}

	/* (non-Javadoc)
	 * @see com.jidesoft.grid.CellEditorValueProvider#getPossibleValues(int, int)
	 */
	public Object[] getPossibleValues(int rowIndex, int columnIndex) {

		return new Object[] {};
	}

	/* (non-Javadoc)
	 * @see com.jidesoft.grid.CellEditorValueProvider#getConverter(int, int)
	 */
	public ObjectConverter getConverter(int rowIndex, int columnIndex) {

		return ObjectConverterManager.getConverter(getCellClassAt(rowIndex, columnIndex),
												   getConverterContextAt(rowIndex, columnIndex));
	}

	/* (non-Javadoc)
	 * @see com.jidesoft.grid.ContextSensitiveTableModel#getConverterContextAt(int, int)
	 */
	public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {

		return ConverterContext.DEFAULT_CONTEXT;
	}

	/* (non-Javadoc)
	 * @see com.jidesoft.grid.ContextSensitiveTableModel#getEditorContextAt(int, int)
	 */
	public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {

		return EditorContext.DEFAULT_CONTEXT;
	}

	/* (non-Javadoc)
	 * @see com.jidesoft.grid.ContextSensitiveTableModel#getCellClassAt(int, int)
	 */
	public Class<?> getCellClassAt(int rowIndex, int columnIndex) {

		return getColumnClass(columnIndex);
	}

	//
	// -- Table Model Interface --
	//

	public String getColumnName(int col) {

		return m_colnInfoMgr.getColumnName(col);
	}

	/**
	 * Return the number of items in the table.
	 *
	 * @return
	 */
	public int getRowCount() {

		return m_nets == null ? 0 : m_nets.size();
	}

	public int getColumnCount() {

		return m_colnInfoMgr.getColumnCount();
	}

	@Override
	public Class getColumnClass(int col) {
		return m_colnInfoMgr.getColumnClass(col);
	}

	/**
	 * Returns tool tip text for the give column index.
	 *
	 * @param columnIndex
	 * @return
	 */
	public String getToolTipText(int columnIndex) {

		return m_colnInfoMgr.getColumnTooltipText(columnIndex);
	}

	/**
	 * Returns a preferred row height for each non-visible row in the table.
	 *
	 * @param column column index of the table
	 * @return a negative value if the preferred row height is not defined
	 */
	public int getPreferredRows(int column) {

		return -1;
	}

	/**
	 * Returns maximum expand rows for each non-visible row in the table.
	 *
	 * @param column column index of the table
	 * @return a negative value if the maximum rows are not defined
	 */
	public int getMaximumRows(int column) {

		return 2;
	}

	/**
	 * Returns minimum collapse rows for each non-visible row in the table.
	 *
	 * @param column column index of the table
	 * @return a negative value if the minimum rows are not defined
	 */
	public int getMinimumRows(int column) {

		return -1;
	}

	/**
	 * Get preffered width of header.
	 *
	 * @param column
	 * @return
	 */
	public int getPreferredWidth(int column) {

		if (column == STATIC_PROBABILITY_COLUMN_ID) {
			// The label is never laid out, so its width is 0 here.
			return new JLabel("Static Probability").getWidth();
		}

		if (column == TOGGLE_RATE_COLUMN_ID) {
			return new JLabel("Toggle Rate%").getWidth();
		}
		return -1;
	}

	/**
	 * Check if the cell is editable.
	 *
	 * @param row
	 * @param col
	 * @return
	 */
	public boolean isCellEditable(int row, int col) {

		//The 'Create' field must always be editable
		if (col == CREATE_COLUMN_ID) {
			return true;
		}

		//if not enabled and if create is not checked
		if (!isEnabled(row))
			return false;

		//get the information coming from the column info manager
		try {
			ColumnInfo info = m_colnInfoMgr.getColumnInfo(col);
			if (info == null) {
				return false;
			}
			return info.isEditable();
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
	}

	/**
	 * Check if the row is enabled.
	 * @param row
	 * @return
	 */
	public boolean isEnabled(int row) {

		// A row counts as enabled only when its create value is exactly Boolean.TRUE; null or any
		// other type disables it.
		Object obj = getValueAt(row, CREATE_COLUMN_ID);
		return (obj instanceof Boolean && ((Boolean) obj).booleanValue());
	}

	/**
	 * Gets a list of new constraints created for nets.
	 *
	 * @return
	 */
	public ArrayList<SdcConstrI> getConstraints() {

		// Returns every mapped constraint, whether or not it is marked for creation or shown as a
		// row. The list is a copy, but its elements are the live constraint objects.
		return new ArrayList<SdcConstrI>(m_netConstrMap.values());
	}

	/**
	 * Returns the value for the cell at <code>columnIndex</code> and
	 * <code>rowIndex</code>.
	 *
	 * @param row the row whose value to be queried
	 * @param col the column whose value to be queried
	 *
	 * @see #setValueAt
	 */
	public Object getValueAt(int row, int col) {

		Object value = null;
		Net net = (Net) getSelectableAtRow(row);
		SdcSwitchingActivityConstr constr = (SdcSwitchingActivityConstr) getConstrAtRow(row);

		// With no advisory, every cell reads as null, including the create flag, so isEnabled
		// reports false for every row.
		if ((net != null) && (m_powerAdvisory != null)) {

			// The visible column index is mapped to its column ID, so cell values follow the ID
			// and not the position.
			switch (m_colnInfoMgr.getColumnId(col)) {
				case CREATE_COLUMN_ID:
					// Assumes every listed net has an SdcSwitchingActivityConstr in the map. A
					// missing entry makes the create, probability and toggle-rate columns throw
					// NullPointerException.
					value = constr.getCreate();
					break;

				case NET_NAME_COLUMN_ID:
					value = net.getHierName(m_floorplan.getNetlist());
					break;

				case NET_COFIDENCE_COLUMN_ID:
					value = m_powerAdvisory.getColorName(net);
					break;

				case FANOUTS_COLUMN_ID:
					value = m_powerAdvisory.getFanouts(net);
					break;

				case FANOUT_TYPES_COLUMN_ID:
					value = m_powerAdvisory.getControlTypes(net);
					break;

				case POLARITY_COLUMN_ID:
					value = m_powerAdvisory.getPolarity(net);
					break;

				case STATIC_PROBABILITY_COLUMN_ID:
					value = constr.getStaticProbability();
					break;

				case TOGGLE_RATE_COLUMN_ID:
					value = constr.getToggleRate();
					break;
			}
		}

		return value;
	}

	/**
	 * Sets the value to the cell at <code>columnIndex</code> and
	 * <code>rowIndex</code>.
	 *
	 * @param aValue the new value
	 * @param row the row whose value is to be changed
	 * @param col the column whose value is to be changed
	 *
	 * @see #getValueAt
	 */
	public void setValueAt(Object aValue, int row, int col) {

		boolean valChanged = false;
		SdcSwitchingActivityConstr constr = (SdcSwitchingActivityConstr) getConstrAtRow(row);

		switch (m_colnInfoMgr.getColumnId(col)) {

			case CREATE_COLUMN_ID:
				// constr is null when the row has no net or the net has no map entry, so an edit
				// on such a row throws NullPointerException.
				valChanged = constr.setCreate(aValue);
				break;

			case STATIC_PROBABILITY_COLUMN_ID:
				// Text equal to the current value is passed on unchanged. Other text is parsed as
				// a Float and reformatted, so unparsable text throws NumberFormatException here.
				if (!aValue.toString().equals(constr.getStaticProbability().toString())) // reformat the value when it differs from the current one
					aValue = new HMathUtils.HDecimalFormat().format(Float.valueOf(aValue.toString()));
				// Whatever the setter returns decides whether the error is recomputed and the cell
				// repainted.
				valChanged = constr.setStaticProbability(aValue, true);
				break;

			case TOGGLE_RATE_COLUMN_ID:
				if (!aValue.toString().equals(constr.getToggleRate().toString()))  // reformat the value when it differs from the current one
					aValue = new HMathUtils.HDecimalFormat().format(Float.valueOf(aValue.toString()));
				valChanged = constr.setToggleRate(aValue, true);
				break;
		}

		if (valChanged) {
			// This looks up the same row again, so it returns the same object as constr.
			SdcSwitchingActivityConstr cons = (SdcSwitchingActivityConstr) getConstrAtRow(row);

			// The range check runs only for rows marked to be created. Unchecking a row clears its
			// message, so the red text and the error tooltip disappear.
			if (constr.getCreate()) {
				cons.setErrorMsg(getConstrError(cons.getStaticProbability(), cons.getToggleRate()));
			} else {
				cons.setErrorMsg("");
			}

			fireTableCellUpdated(row, col);
		}
	}

	/**
	 * Calculate the range of static probability for checking the constraint error.
	 * @param staticProb
	 * @param toggleRate
	 * @return
	 */
	public String getConstrError(float staticProb, float toggleRate) {

		String error = "";

		// A net toggling at rate r percent must spend at least r/200 of the time high and at least
		// r/200 low. Example: toggle rate 40 gives the range [0.2, 0.8], so 0.1 or 0.9 is an
		// error. At toggle rate 100 only 0.5 is accepted, and above 100 no value passes.
		if (((staticProb < (toggleRate / 200)) || (staticProb > (1 - (toggleRate / 200))))) {
			error = "Static probability should be greater than or equal to toggle_rate/200, and less than or equal to 1 - toggle_rate/200.";
		}

		return error;
	}

	@Override
	public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) {

		// Only the create column header shows the check-box icon. The columnIndex is compared with
		// the ID directly, so this assumes the column is at position 0.
		return getColumnCount() > 0 && columnIndex == CREATE_COLUMN_ID ? m_iconStyle : null;
	}

	@Override
	public boolean isHeaderStyleOn() {

		return true;
	}

	@Override
	public boolean isColumnDraggable(int columnIndex) {

		// Keeps the create column fixed so the header icon stays over it.
		return columnIndex != CREATE_COLUMN_ID;
	}
}
