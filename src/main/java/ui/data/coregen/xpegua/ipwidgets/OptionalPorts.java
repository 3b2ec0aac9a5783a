/*
 * Builds a Swing panel where the user picks which optional ports of an IP core are enabled, and
 * writes the choice back to a model parameter as a space-separated, lower-case list of port names.
 * It reads several metadata parameters from the model: the full port list (text before the first
 * semicolon names the inputs), named port groups, required and illegal ports, and per-port
 * tooltips. Each port gets a checkbox in the "All Ports" tree table and one in each named group
 * that lists it. m_checkBoxes keeps all of them per port, so clickPort and selectAllNoneGroup can
 * keep them in step. update runs updatePorts, updateGroups, checkAllReqIll and updateParam in that
 * order. Two guard flags stop model callbacks and action events from re-entering each other.
 */
package ui.data.coregen.xpegua.ipwidgets;

import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.helper.ITableColumnPreferenceCompatible;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

public class OptionalPorts extends CustomWidget implements HACGCControl, ActionListener
{
	/**
	 * Maps each port name to every checkbox that shows it: one from the All Ports tree table and
	 * one from each named group containing it. updatePorts creates the keys, and later code calls
	 * get(name) with no null check, so each name in m_allPortNamesArr needs an entry here.
	 */
	private HashMap<String, ArrayList<PortGroupCheckBox>> m_checkBoxes;
	/**
	 * Holds the last value chosen for each port, shared by all its checkboxes; it stays null until
	 * checkAllReqIll or a click sets it. clickPort compares a checkbox's state against it to
	 * decide the port's new state.
	 */
	private HashMap<String, Boolean> m_checkBoxValues;
	/**
	 * Holds the lower-case port names, split on whitespace from the port list metadata. It is null
	 * before the first updatePorts and an empty array when that metadata is empty.
	 */
	private String[] m_allPortNamesArr;
	/**
	 * Holds the port list text last parsed; updatePorts compares against it before reparsing.
	 */
	private String m_allPortNamesStr;
	/**
	 * Names the model parameter that receives the selection. checkAllReqIll reads it, so
	 * updateParam relies on checkAllReqIll having run first.
	 */
	private String m_paramName;
	/**
	 * Is set while update runs, so model notifications caused by updateParam's write do not start
	 * a nested update.
	 */
	private boolean m_duringUpdate;
	/**
	 * Is set while actionPerformed runs; update returns at once while it is set, so the model
	 * write made by a click does not rebuild the checkboxes in the middle of the event.
	 */
	private boolean m_duringAction;
	/**
	 * Maps each group name to its port names; the All Ports group maps to null, which addGroup and
	 * selectAllNoneGroup treat as every port.
	 */
	private HashMap<String, String[]> m_groupPorts;
	/**
	 * Maps lower-case port names to tooltip text; populateRows also takes the Information column
	 * text from it.
	 */
	private HashMap<String, String> m_portToolTips;
	/**
	 * Keeps each group's pane so that updateGroups can carry the collapsed state across a rebuild.
	 */
	private HashMap<String, CollapsiblePane> m_groupPanes;
	/**
	 * Holds the lower-case names listed before the first semicolon of the port list. When it is
	 * non-empty, the tree table splits ports into Inputs and Outputs folders.
	 */
	private HashSet<String> m_inputNames;
	/**
	 * Holds the last group definition text; updateGroups rebuilds only when it changes.
	 */
	private String m_groupsDataStr;
	/**
	 * Is created once and reused; addGroup refreshes it and puts it in the All Ports pane on every
	 * rebuild.
	 */
	private MyTreePanel m_allPorts;

	private final String PNAME_PARAM = "GUI_OPT_PORTS_PARAM";
	private final String PNAME_GROUPS = "GUI_GROUP_PORTS";
	private final String PNAME_ALL = "GUI_ALL_PORTS";
	private final String PNAME_REQ = "GUI_REQ_PORTS";
	private final String PNAME_ILL = "GUI_ILL_PORTS";
	private final String PNAME_TOOLTIPS = "GUI_PORT_TOOLTIPS";
	/**
	 * Names the built-in group. It is also matched as the group name carried by Select All and
	 * Select None action commands.
	 */
	private final String GNAME_ALL = "All Ports";
	/**
	 * Each prefix below ends in a space, which separates it from the group or port part of the
	 * action command that actionPerformed parses.
	 */
	private final String ANAME_SELALL = "select all ";
	private final String ANAME_SELNONE = "select none ";
	private final String ANAME_CHECKBOX = "checkbox ";
	/**
	 * Sets how many checkboxes each row of a named group's pane holds before wrapping.
	 */
	private final int NUM_PORT_COLS = 3;

	/**
	 * Registers with the model and runs a first update, so the panes exist before the widget is
	 * shown. m_allPorts must exist before update, because addGroup refreshes it and adds it to the
	 * All Ports pane.
	 */
	public OptionalPorts(HACGCJModel model, HACGCGuiCustomWidget custwid)
	{
		super(model, custwid);
		m_checkBoxes = new HashMap<String, ArrayList<PortGroupCheckBox>>();
		m_checkBoxValues = new HashMap<String, Boolean>();
		m_groupPorts = new HashMap<String, String[]>();
		m_portToolTips = new HashMap<String, String>();
		m_groupPanes = new HashMap<String, CollapsiblePane>();
		m_allPortNamesArr = null;
		m_allPortNamesStr = "";
		m_duringUpdate = false;
		m_duringAction = false;
		m_groupsDataStr = "";
		m_inputNames = new HashSet<String>();
		m_allPorts = new MyTreePanel(this, true);

		setLayout(new MigLayout("hidemode 3,fillx,insets 0"));

		model.addListener(this);
		update(model);
	}

	/**
	 * Checkbox for one port inside one group. Its action command, "checkbox <port> <group>", lets
	 * actionPerformed route a click back to clickPort with both names; a null tooltip falls back
	 * to "Enable <port>".
	 */
	private class PortGroupCheckBox extends HCheckBox
	{
		private final String m_groupName;

		public PortGroupCheckBox(String portName, String groupName, String toolTip, HResource resource, ActionListener al)
		{
			super(resource);
			m_groupName = groupName;
			setText(portName);
			if (toolTip == null) toolTip = "Enable " + portName;
			setToolTipText(toolTip);
			// The port name comes first, and everything after the following space is the group
			// name. actionPerformed splits with a limit of 2, so group names may contain spaces;
			// port names are whitespace-split tokens and cannot.
			setActionCommand("checkbox " + portName + " " + groupName);
			addActionListener(al);
		}

		public String getGroupName()
		{
			return m_groupName;
		}
	}

	/**
	 * Called for every model change. The order matters: updatePorts rebuilds the per-port checkbox
	 * lists, updateGroups fills them with new checkboxes, checkAllReqIll sets their enabled and
	 * selected states from the model, and updateParam writes back the resulting value. The method
	 * returns at once during a click or a running update.
	 */
	public void update(HACGCJModel model)
	{
		if (m_duringAction || m_duringUpdate) return;
		m_duringUpdate = true;
		updatePorts();
		updateGroups();
		checkAllReqIll();
		updateParam();
		m_duringUpdate = false;
	}

	/**
	 * Sets every enabled checkbox of the group's ports to one state, then writes the parameter
	 * only if some checkbox actually changed. For the All Ports group, only ports whose rows pass
	 * the tree table's current search filter are affected. If getFilteredRows returns null,
	 * meaning there are no folders yet, every port is affected.
	 */
	private void selectAllNoneGroup(String groupName, boolean selectAll)
	{
		boolean changedSel = false;
		HashSet<String> selNames = null;
		boolean isAll = groupName.isEmpty() || groupName.trim().equals(GNAME_ALL);

		if (isAll)
		{
			ArrayList<MyTreeRowData> filtered = m_allPorts.getFilteredRows();

			if (filtered != null)
			{
				selNames = new HashSet<String>();
				for (MyTreeRowData rowData : filtered)
				{
					selNames.add(rowData.getName());
				}
			}
		}
		else
		{
			// An unknown group name does nothing.
			if (!m_groupPorts.containsKey(groupName)) return;
			String[] portNames = m_groupPorts.get(groupName);
			if (portNames != null) selNames = new HashSet<String>(Arrays.asList(portNames));
		}

		for (String name : m_allPortNamesArr)
		{
			// A null selNames means no restriction, so every port is visited.
			if (selNames != null && !selNames.contains(name)) continue;
			boolean first = true;
			for (PortGroupCheckBox checkbox : m_checkBoxes.get(name))
			{
				if (!checkbox.isEnabled()) continue;
				// The remembered value is recorded once per port, at its first enabled checkbox. A
				// port whose checkboxes are all disabled, such as a required or illegal port,
				// keeps its stored value. Example: with Select All, port din is shown in All Ports
				// and in group Data, both enabled, and only one is ticked. The stored value
				// becomes true, the other box is ticked, and changedSel triggers updateParam.
				if (first)
				{
					first = false;
					m_checkBoxValues.put(name, selectAll);
				}
				if (selectAll != checkbox.isSelected())
				{
					changedSel = true;
					checkbox.setSelected(selectAll);
				}
			}
		}

		if (changedSel) updateParam();
	}

	/**
	 * Rebuilds all group panes when the group definition text changes, and returns whether it
	 * rebuilt. The text has the form "Clocks=clk,rst;Data=din", which gives group Clocks with clk
	 * and rst and group Data with din. Entries without '=' are skipped. Because updatePorts resets
	 * m_groupsDataStr, a new port list always forces a rebuild here too.
	 */
	private boolean updateGroups()
	{
		String groupDataStr = getCustomizerIPModel().getMetaParamValue(PNAME_GROUPS, false).trim();
		if (m_groupsDataStr.equals(groupDataStr)) return false;
		m_groupsDataStr = groupDataStr;

		// Collapse states are captured before the panes are discarded, so a rebuild keeps what the
		// user expanded or collapsed.
		HashMap<String, Boolean> groupStates = new HashMap<String, Boolean>();
		for (String groupName : m_groupPanes.keySet())
		{
			CollapsiblePane pane = m_groupPanes.get(groupName);
			groupStates.put(groupName, pane.isCollapsed());
		}

		removeAll();
		m_groupPorts.clear();
		m_groupPanes.clear();
		// All Ports is added first, so it is always the top pane.
		addGroup(GNAME_ALL, null, groupStates);

		if (!groupDataStr.isEmpty())
		{
			String groupDataArr[] = groupDataStr.split(";");

			if (groupDataArr != null)
			{
				for (String groupData : groupDataArr)
				{
					String[] groupTokens = groupData.split("=", 2);
					if (groupTokens == null || groupTokens.length != 2) continue;
					String groupName = groupTokens[0].trim();
					// Port names are used as written, without trimming or lower-casing. addGroup
					// keeps only those equal to a name in the port list, so "clk, rst" yields "
					// rst", which matches nothing.
					String[] portNames = groupTokens[1].split(",");
					if (portNames != null) addGroup(groupName, portNames, groupStates);
				}
			}
		}
		return true;
	}

	/**
	 * Builds one collapsible pane with Select All and Select None buttons whose action commands
	 * carry the group name. The All Ports pane holds the tree table; any other pane holds a grid
	 * of the group's port checkboxes.
	 */
	private void addGroup(String groupName, String[] portNames, HashMap<String, Boolean> groupStates)
	{
		if (groupName.isEmpty()) return;
		m_groupPorts.put(groupName, portNames);
		// This shared static field is set again before each HButton is built, so each button is
		// constructed with its own caption value.
		HResourceUtils.ms_tipUseCaption = "Select all ports in this group";
		JButton selectAll = new HButton("Select All", PAResourceOtoP.OptionalPorts_SELECT_ALL );
		selectAll.setActionCommand(ANAME_SELALL + groupName);
		selectAll.addActionListener(this);
		HResourceUtils.ms_tipUseCaption = "De-select all ports in this group";
		JButton selectNone = new HButton("Select None", PAResourceOtoP.OptionalPorts_SELECT_NONE);
		selectNone.setActionCommand(ANAME_SELNONE + groupName);
		selectNone.addActionListener(this);
		CollapsiblePane pane;

		if (groupName.equals(GNAME_ALL))
		{
			pane = new CollapsiblePane("<html><b>" + groupName + "</b></html>");
		}
		else
		{
			pane = new CollapsiblePane(groupName);
		}
		m_groupPanes.put(groupName, pane);

		pane.setStyle(0);
		pane.setFocusable(true);
		pane.setRequestFocusEnabled(true);
		pane.setFocusPainted(false);
		pane.setShowExpandButton(true);
		pane.setCollapsible(true);

		if (groupName.equals(GNAME_ALL)) pane.setBackground(new Color(176, 196, 222));

		// A pane that existed before keeps its collapse state; a new group starts collapsed.
		if (groupStates.containsKey(groupName))
		{
			pane.collapse(groupStates.get(groupName).booleanValue());
		}
		else
		{
			pane.collapse(true);
		}

		pane.setContentPane(new HPanel(new MigLayout("fillx")));
		pane.getContentPane().add(selectAll, "growx 0");
		pane.getContentPane().add(selectNone, "growx 0,wrap");

		if (groupName.trim().equals(GNAME_ALL))
		{
			m_allPorts.update();
			pane.getContentPane().add(m_allPorts, "growx,span");
		}
		else
		{
			HashSet<String> selNames = null;
			if (portNames != null) selNames = new HashSet<String>(Arrays.asList(portNames));
			int portNum = 0;

			// Walking m_allPortNamesArr rather than portNames keeps the checkboxes in port-list
			// order and drops group entries that are not in the port list. A null portNames
			// includes every port.
			for (String name : m_allPortNamesArr)
			{
				if (selNames != null && !selNames.contains(name))
				{
					continue;
				}
				else
				{
					// The new checkbox is appended to the port's list, so clickPort, updateParam
					// and checkAllReqIll all reach it.
					PortGroupCheckBox checkbox = new PortGroupCheckBox(name, groupName, m_portToolTips.get(name), (HResource) null, this);
					m_checkBoxes.get(name).add(checkbox);
					// Every third checkbox ends its row. With seven ports, the 3rd and 6th wrap,
					// giving rows of 3, 3 and 1.
					if (++portNum % NUM_PORT_COLS == 0)
					{
						pane.getContentPane().add(checkbox, "wrap");
					}
					else
					{
						pane.getContentPane().add(checkbox);
					}
				}
			}
		}
		add(pane, "wrap,span,growx");
	}

	/**
	 * Handles a click on one port's checkbox in one group and applies the result to all of that
	 * port's checkboxes. It returns without change when the port's boxes up to the matching one
	 * include a disabled box. checkAllReqIll gives all of a port's boxes the same enabled state,
	 * so a required or illegal port ignores clicks.
	 */
	public void clickPort(String portName, String groupName)
	{
		boolean selected = false;
		PortGroupCheckBox foundCheckbox = null;
		String groupNames = "";

		for (PortGroupCheckBox checkbox : m_checkBoxes.get(portName))
		{
			groupNames = groupNames + "'" + checkbox.getGroupName() + "', ";
			if (!checkbox.isEnabled()) return;
			if (!checkbox.getGroupName().equals(groupName)) continue;
			if (!checkbox.isEnabled()) return; selected = checkbox.isSelected();
			foundCheckbox = checkbox; break;
		}

		if (foundCheckbox == null) return;
		// If the box still reads the stored value, the click did not toggle it, so the state is
		// flipped here. Example: stored false and box reads false, so the port becomes true.
		// Stored false and box reads true, so true is kept.
		Boolean prevValue = m_checkBoxValues.get(portName);

		if (prevValue != null && prevValue.booleanValue() == selected)
		{
			selected = !prevValue;
		}

		// The clicked box is set last, after the other boxes of the port are mirrored, and then
		// the parameter is rewritten.
		for (PortGroupCheckBox checkbox : m_checkBoxes.get(portName))
		{
			if (foundCheckbox != checkbox) checkbox.setSelected(selected);
		}

		m_checkBoxValues.put(portName, selected);
		foundCheckbox.setSelected(selected);
		updateParam();
	}

	/**
	 * Parses the port list metadata, lower-cased. The text before the first semicolon names the
	 * inputs, and the whole text is split on whitespace for the port names. Example: "din clk ;
	 * dout" gives inputs {din, clk} and tokens din, clk, ;, dout; populateRows skips the lone ";"
	 * token. Every per-port map is reset here, so all checkboxes must be recreated afterwards.
	 */
	private void updatePorts()
	{
		String all_str = getCustomizerIPModel().getMetaParamValue(PNAME_ALL, true).trim().toLowerCase();
		if (all_str == m_allPortNamesStr) return;
		m_checkBoxes.clear();
		m_checkBoxValues.clear();
		// The input set is empty until the list is parsed, and stays empty with an empty list.
		m_inputNames = new HashSet<String>();
		// Clearing the saved group text forces updateGroups to rebuild the panes, which refills
		// the freshly emptied checkbox lists.
		m_groupsDataStr = "";
		// An empty list leaves an empty name array, so later loops do nothing.
		if (all_str.isEmpty())
		{
			m_allPortNamesArr = new String[0];
			return;
		}

		String[] tokens = all_str.split(";");
		if (tokens != null)
		{
			m_inputNames = getPortNameSet(tokens[0]);
			all_str.replace(';', ' ');
		}

		// Tooltips have the form "port=text;port2=text". Names are lower-cased to match the
		// lower-cased port list, and entries without '=' are skipped.
		String tooltipStr = getCustomizerIPModel().getMetaParamValue(PNAME_TOOLTIPS, false).trim();
		m_portToolTips.clear();

		if (!tooltipStr.isEmpty())
		{
			String dataArr[] = tooltipStr.split(";");

			if (dataArr != null)
			{
				for (String strData : dataArr)
				{
					String[] dataTokens = strData.split("=", 2);
					if (dataTokens == null || dataTokens.length != 2) continue;
					String portName = dataTokens[0].trim().toLowerCase();
					String toolTip = dataTokens[1].trim();
					m_portToolTips.put(portName, toolTip);
				}
			}
		}

		m_allPortNamesArr = all_str.split("\\s+");
		if (m_allPortNamesArr != null)
		{
			for (String name : m_allPortNamesArr)
			{
				if (!name.trim().isEmpty())
				{
					m_checkBoxes.put(name, new ArrayList<PortGroupCheckBox>());
					m_checkBoxValues.put(name, null);
				}
			}
			m_allPortNamesStr = all_str;
		}
	}

	/**
	 * Returns the whitespace-separated, lower-cased names in the text. An empty or blank text
	 * gives a set holding one empty string, which matches no port.
	 */
	private HashSet<String> getPortNameSet(String rawStr)
	{
		String str = rawStr.trim().toLowerCase();
		String[] arr = str.split("\\s+");
		if (arr == null) return new HashSet<String>();
		return new HashSet<String>(Arrays.asList(arr));
	}

	/**
	 * Sets each port's checkboxes from the model. A required port is ticked and disabled, an
	 * illegal one is unticked and disabled, and any other port takes its state from the current
	 * parameter value. Example: required "clk", illegal "dbg" and parameter "din dbg" give clk
	 * ticked and locked, dbg unticked and locked, din ticked and editable, and the rest unticked.
	 */
	private void checkAllReqIll()
	{
		if (m_allPortNamesArr == null) return;
		// The parameter name is read here, before updateParam runs, so the write goes to the
		// parameter named by the current metadata.
		m_paramName = getCustomizerIPModel().getMetaParamValue(PNAME_PARAM, true);
		HashSet<String> userSet = getPortNameSet(getCustomizerIPModel().getParamValue(m_paramName));
		HashSet<String> reqSet = getPortNameSet(getCustomizerIPModel().getMetaParamValue(PNAME_REQ, true));
		HashSet<String> illSet = getPortNameSet(getCustomizerIPModel().getMetaParamValue(PNAME_ILL, true));

		for (String name : m_allPortNamesArr)
		{
			boolean selected = reqSet.contains(name);
			boolean disabled = selected || illSet.contains(name);
			if (!disabled) selected = userSet.contains(name);
			boolean enabled = !disabled;
			m_checkBoxValues.put(name, selected);

			for (PortGroupCheckBox checkbox : m_checkBoxes.get(name))
			{
				checkbox.setEnabled(enabled);
				checkbox.setSelected(selected);
			}
		}
	}

	/**
	 * Collects the ports that are both enabled and ticked, in port-list order, so disabled ports,
	 * including required ones, never appear in the written value. The new value is compared with
	 * the current one after trimming and lower-casing, and nothing is written when they match,
	 * which avoids a needless model round trip.
	 */
	private void updateParam()
	{
		if (m_allPortNamesArr == null) return;
		String newValue = "";

		for (String name : m_allPortNamesArr)
		{
			// all checkboxes of a port share one state, so the first one decides
			Iterator<PortGroupCheckBox> iterator = m_checkBoxes.get(name).iterator();
			if (iterator.hasNext())
			{
				PortGroupCheckBox checkbox = iterator.next();
				if (checkbox.isEnabled() && checkbox.isSelected())
				{
					newValue = newValue + name + " ";
				}
			}
		}

		newValue = newValue.trim().toLowerCase();
		String oldValue = getCustomizerIPModel().getParamValue(m_paramName).trim().toLowerCase();
		if (newValue.equals(oldValue)) return;

		getCustomizerIPModel().getCustomizer().setipSymbolUpdate(true);
		getCustomizerModel().setParamValue(m_paramName, newValue);
	}

	/**
	 * Dispatches on the action command prefix: the Select All and Select None buttons carry a
	 * group name, and the checkboxes carry port and group. Example: "checkbox din Data Bus" splits
	 * into din and "Data Bus". m_duringAction makes nested action events and model-driven updates
	 * return at once until the handling ends.
	 */
	public void actionPerformed(ActionEvent e)
	{
    if (m_duringAction) return;
		m_duringAction = true;
		String name = e.getActionCommand().trim();

		if (name.startsWith(ANAME_SELALL))
		{
			selectAllNoneGroup(name.substring(ANAME_SELALL.length()), true);
		}
		else if (name.startsWith(ANAME_SELNONE))
		{
			selectAllNoneGroup(name.substring(ANAME_SELNONE.length()), false);
		}
		else if (name.startsWith(ANAME_CHECKBOX))
		{
			String[] tokens = name.substring(ANAME_CHECKBOX.length()).split(" ", 2);
			if (tokens != null && tokens.length == 2) clickPort(tokens[0].trim(), tokens[1].trim());
		}

		m_duringAction = false;
	}

	@Override
	public void updateToolTip(HACGCJModel model)
	{
	}

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints, String szIndentConstraints)
	{

	}

	/**
	 * Tree table that lists every port with its checkbox in the Enable column. Ports sit under
	 * Inputs and Outputs folders when input names are known, otherwise under one Ports folder. Its
	 * search field's filter also limits what the All Ports group's Select All and Select None
	 * change.
	 */
	protected class MyTreePanel extends SelectableTreeTablePanel implements ActionListener
	{
		protected boolean m_implementSelection;
    /**
     * These flags belong to the panel and are separate from the outer widget's flags of the same
     * names.
     */
    protected volatile boolean m_duringAction = false;
		protected volatile boolean m_duringUpdate = false;
		private boolean m_showFlatView;
		private JComponent m_searchPanel;
		private OptionalPorts m_top;
		/**
		 * Stays true until the first update, which builds the model and columns; later updates
		 * only clear and refill the rows.
		 */
		private boolean m_init;
		private MyTreeTableRow m_inputFolder = null;
		private MyTreeTableRow m_outputFolder = null;

		public MyTreePanel(OptionalPorts top, boolean implementSelection)
		{
			super(null, PAResourceOtoP.OptionalPorts_GEN_SETTING_TREE_TABLE);
			String tip = "Gen Setting Tree Table";

			        m_top = top;
			m_implementSelection = implementSelection;
			m_selection = new SelectionMgr();

			        m_showFlatView = false;
			setDefaultTableProperty();
			initSelection();
			m_init = true;
		}

		    /**
		     * The tree's checkboxes use this panel as their listener, so clicks are forwarded to
		     * the outer handler. While forwarding, m_duringAction makes this panel's update return
		     * if the outer widget asks it to refresh.
		     */
		    @Override
		public void actionPerformed(ActionEvent e)
		    {
			m_duringAction = true;
				m_top.actionPerformed(e);
				m_duringAction = false;
		    }

		private void sizeColumns()
		{
			sizeColumn(Column.NAME.columnIndex(), 230);
			sizeColumn(Column.INFO.columnIndex(), 500);
		}

		/**
		 * Collects the data rows under both folders that pass the current search filter. It
		 * returns null when neither folder exists, which callers treat as no filter.
		 */
		public ArrayList<MyTreeRowData> getFilteredRows()
		{
			Collection<Selectable> allIns = (m_inputFolder == null) ? null : m_treeTable.filterChildren(m_inputFolder.getSelectable());
			Collection<Selectable> allOuts= (m_outputFolder== null) ? null : m_treeTable.filterChildren(m_outputFolder.getSelectable());

			if (allIns == null && allOuts == null) return null;
			ArrayList<MyTreeRowData> allRows = new ArrayList<MyTreeRowData>();
			if (allIns != null) for (Selectable sel : allIns)  if (sel instanceof MyTreeRowData) allRows.add((MyTreeRowData) sel);
			if (allOuts != null) for (Selectable sel : allOuts) if (sel instanceof MyTreeRowData) allRows.add((MyTreeRowData) sel);
			return allRows;
		}

		/**
		 * Rebuilds the folders and one row per port, each with its own checkbox registered under
		 * the All Ports group. The empty, non-null tooltip keeps the checkbox from getting the
		 * default "Enable" text.
		 */
		private void populateRows()
		{
			String groupName = GNAME_ALL;
			m_inputFolder = null;
			m_outputFolder = null;
			if (!m_inputNames.isEmpty())
			{
				m_inputFolder = new MyTreeTableRow(new MyTreeFolder("Inputs"), m_treeTableModel);
				addRow(null, m_inputFolder );
				m_outputFolder = new MyTreeTableRow(new MyTreeFolder("Outputs"), m_treeTableModel);
				addRow(null, m_outputFolder);
			}
			else
			{
				m_outputFolder = new MyTreeTableRow(new MyTreeFolder("Ports"), m_treeTableModel);
				addRow(null, m_outputFolder);
			}

			for (String name: m_allPortNamesArr)
			{
				name = name.trim();
				if (name.equals(";")) continue;
				boolean isInput = m_inputNames.contains(name);
				MyTreeTableRow folder = isInput ? m_inputFolder : m_outputFolder;

				PortGroupCheckBox checkbox = new PortGroupCheckBox(name, groupName, "", (HResource) null, this);
				// Registering the tree checkbox with the port keeps it in step with the group
				// panes through clickPort.
				m_checkBoxes.get(name).add(checkbox);

				String direction = "";

				if (!m_inputNames.isEmpty()) direction = isInput ? "input" : "output";

				String size = "";
				String info = m_portToolTips.get(name);
				// The Information column shows the tooltip text from just after the first '(' up
				// to, but not including, the last character. Example: "Clock enable (active high)"
				// shows "active high". A tooltip without '(', or one starting with '(', shows
				// nothing.
				int idx = (info == null) ? -1 : info.indexOf('(');
				if (idx < 1)
				{
					info = "";
				}
				else
				{
					info = info.substring(idx + 1, info.length() - 1);
				}

				MyTreeRowData rowData = new MyTreeRowData(checkbox, name, direction, size, info);

				MyTreeTableRow tableRow = new MyTreeTableRow(rowData, m_treeTableModel);
				addRow(folder, tableRow);
			}
		}

		/**
		 * The first call creates the model, which also fills the rows; later calls clear the rows
		 * and refill them from the current port data.
		 */
		public void update()
		{
			if (m_duringAction || m_duringUpdate) return;
			m_duringUpdate = true;
			if (m_init)
			{
				m_init = false;
				createModel();
			}
			else
			{
				clearTable();
				populateRows();
			}
			updateUI();
			m_duringUpdate = false;
		}

		/**
		 * Column identifiers are set to the display names because getTableColumn(Column) finds
		 * columns by identifier. The preference keeper ignores column changes while the default
		 * widths and rows are applied, so those are not saved as user settings; saved column
		 * preferences are then loaded over them.
		 */
		private void createModel()
		{
			        ArrayList<MyTreeTableRow> rows = new ArrayList<MyTreeTableRow>();

			        m_treeTableModel = new MyTreeModel(rows);
			        setModel(m_treeTableModel);

							for (Column col: Column.getColumns())
							{
								TableColumn tc = HTableUtils.getTableColumn(m_treeTable,col.columnIndex());
								tc.setIdentifier(col.getDispName());
								tc.setCellRenderer(new MyTableCellRenderer(this));
							}

			  sizeColumns();
			  HTableColumnPreferenceKeeper keeper = m_treeTable.getTableColumnPreferenceKeeper();
			  if (keeper != null)
				{
					keeper.ignoreColumnChanges(true);
				}

			        if (!isShowFlatView())
			        {
				        populateRows();
				        m_treeTableModel.expandFirstLevel();
			        }

			  if (keeper != null)
				{
					keeper.ignoreColumnChanges(false);
				}
			  if (m_treeTable instanceof ITableColumnPreferenceCompatible &&
			  	m_treeTable.hasTableColumnPreference())
				{
					m_treeTable.loadTableColumnPreference();
				}
		    }

		protected JComponent createLocalPanel()
		    {
			        return Box.createHorizontalBox();
		    }

		/**
		 * The table's Enable cells edit through the row's own port checkbox, so toggling a cell
		 * fires that checkbox's action and reaches clickPort.
		 */
		@Override
		protected SortableTable createTable()
		{
			        m_treeTable = new MyTreeTable(getResource())
			    {

					@Override
					public TableCellEditor createTableColumnCellEditor(int column)
			        {
						// Only the Enable column gets a column-wide checkbox editor.
						boolean inRange = (column >= 0) && (column < Column.getColumns().size());
						if (inRange)
				        {
							Column colEnum = (Column) Column.getColumns().get(column);
							if (colEnum == Column.ENABLE)
							{
								return new MyCellEditor(new HCheckBox(null));
							}
						}
						// if not listed above, the TreeTable handles it
						return null;
			        }

					@Override
					public TableCellEditor getCellEditor(int rowIndex, int columnIndex)
					{
						// get editor
						TableCellEditor tce = super.getCellEditor(rowIndex, columnIndex);
						// our extra handling
						Row row = getRowAt(rowIndex);
						assert(row instanceof MyTreeTableRow);
						JComponent comp = ((MyTreeTableRow)row).getMyEditor(columnIndex);
						Column colEnum = (Column) Column.getColumns().get(columnIndex);
						return getMyCellEditor(comp, colEnum);
					}

					// A disabled checkbox, such as a required or illegal port, makes its cell
					// read-only.
					@Override
					public boolean isCellEditable(int row, int column)
					{
						boolean b = true;
						Row rowObj = getRowAt(row);
						assert(rowObj instanceof MyTreeTableRow);
						JComponent comp = ((MyTreeTableRow)rowObj).getMyEditor(column);
						if (comp instanceof JCheckBox && !comp.isEnabled())
						{
							b = false;
						}
						else
						{
							b = (super.isCellEditable(row, column) );
						}
						return b;
					}
			    };
			        return m_treeTable;
		    }

		/**
		 * A fresh selection manager is made only when selection handling is not implemented;
		 * otherwise the one set in the constructor is kept.
		 */
		@Override
		protected void initSelection()
		{
			        if (!m_implementSelection)
			        {
				        m_selection = new SelectionMgr();
			        }
			        super.initSelection();
		    }

		@Override
		public Icon getIconForObject(Selectable obj)
		{
			return new ImageIcon();
		}

		@Override
		protected void initPopup(JPopupMenu p)
		{
		}

		@Override
		protected void addExportMenuItems(JPopupMenu p)
		{
		}

		protected String getToolTip(HTreeTable table, MouseEvent event)
		{
			return null;
		}

		/**
		 * Reordering and sorting are turned off because cell editing and rendering index
		 * Column.getColumns() by the column number they receive.
		 */
		private void setDefaultTableProperty()
		{
			if (m_treeTable != null)
			{
				m_treeTable.getTableHeader().setReorderingAllowed(false);
				m_treeTable.setSortingEnabled(false);
			}
		}

		    /**
		     * Expanded rows are saved before clearing, and nothing is done when the table is
		     * already empty.
		     */
		    @Override
		public void clearTable()
		    {
			        if (m_treeTableModel.getRowCount() > 0)
			        {
				        m_treeTableModel.saveExpandedRows();
				        m_treeTableModel.clear();
				        clearObjectMap();
			        }
		    }

		/**
		 * Only widens a column; a wider column keeps its width.
		 */
		protected void sizeColumn(int column, int minWidth)
		{
			  TableColumn col = getTableColumn(column);
			        if (col != null && col.getPreferredWidth() < minWidth)
			        {
				        col.setPreferredWidth(minWidth);
			        }
		    }

		protected void alignColumn(int column, int minWidth)
		{
			  TableColumn col = getTableColumn(column);
			        if (col != null && col.getPreferredWidth() < minWidth)
			        {
				        col.setPreferredWidth(minWidth);
			        }
		    }

		protected TableColumn getTableColumn(int col)
		{
			Column colEnum = (Column) Column.getColumns().get(col);

			return getTableColumn(colEnum);
		}

		/**
		 * Finds the column whose identifier equals the display name, then looks it up by model
		 * index; -1 is passed on when no identifier matches.
		 */
		protected TableColumn getTableColumn(Column colEnum)
		{
			TableColumnModel columnModel = m_treeTable.getColumnModel();
			int modelIdx = -1;

			Enumeration<TableColumn> i = columnModel.getColumns();
			while (i.hasMoreElements())
			{
				TableColumn column = i.nextElement();
				Object name = column.getIdentifier();
				if ((name instanceof String) && name.toString().equals(colEnum.getDispName()))
				{
					modelIdx = column.getModelIndex();
					break;
				}
			}
			return HTableUtils.getTableColumn(m_treeTable, modelIdx);
		}

		/**
		 * Wraps the existing header renderer so header text is aligned to the top.
		 */
		public void setDefaultHeaderRenderer(JTable table)
		{
			final TableCellRenderer origHeaderRenderer = table.getTableHeader().getDefaultRenderer();

			table.getTableHeader().setDefaultRenderer(new TableCellRenderer()
								      {
									      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
									      {
										      JLabel lb = (JLabel) origHeaderRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
										      lb.setVerticalAlignment(SwingConstants.TOP);
										      return lb;
									      }
								      });
		}

		public void updateToolTip(HACGCJModel model)
		{
			
		}

		public boolean isShowFlatView()
		{
			return m_showFlatView;
		}

		/**
		 * Switching view mode also resets any sort, and sorting is enabled only in flat view.
		 */
		public void setShowFlatView(boolean enable)
		{
			m_treeTable.setSortingEnabled(enable);
			m_treeTable.unsort();
			m_showFlatView = enable;
		}

		/**
		 * For data rows, the row's checkbox itself is returned as the renderer, with its text
		 * cleared because the name appears in the Name column. Its background is the table
		 * selection color on selected rows and transparent otherwise. Folder rows and columns
		 * without an editor use the default styled label.
		 */
		protected class MyTableCellRenderer extends AbstractSelectableTablePanel.CellRenderer
		{
			Color selectionColor = UIDefaultsLookup.getColor("Table.selectionBackground");

			public MyTableCellRenderer(AbstractSelectableTablePanel parent)
			{
				super(parent);
			}

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
					{
						Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
						Row rowItem = ((HTreeTable)table).getRowAt(row);
						assert(rowItem instanceof MyTreeTableRow);
						MyTreeTableRow obj = (MyTreeTableRow) rowItem;

			        Selectable sel = obj.getSelectable();
			        if (sel instanceof MyTreeRowData)
			        {
				        JComponent editor = obj.getMyEditor(column);
				        boolean isEnableCol = (column == Column.ENABLE.columnIndex());
				        if (editor != null && (editor.isEnabled() || isEnableCol))
				        {
					        if (isSelected)
					        {
						        setEditorBackground(editor, new Color(selectionColor.getRGB()));
					        }
					        else
					        {
						        setEditorBackground(editor, new Color(0, 0, 0, 0));
					        }
					        if (editor instanceof JCheckBox)
					        {
						        JCheckBox cb = (JCheckBox) editor;
						        cb.setText("");
						        if (isEnableCol) cb.setHorizontalAlignment(JCheckBox.CENTER);
					        }
					        return editor;
				        }
			        }
			        return this;
		    }

			/**
			 * Folder rows get a style range in the label foreground color derived from black. Data
			 * rows get it only in column 0, and only when they have children.
			 */
			@Override
			protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			        {
				Row rowItem = ((HTreeTable) table).getRowAt(row);
				assert(rowItem instanceof MyTreeTableRow);
				MyTreeTableRow obj = (MyTreeTableRow)rowItem;

			        Selectable sel = obj.getSelectable();

						super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

			        if (sel instanceof MyTreeRowData)
				        {
					        if (obj.getChildren() != null && obj.getChildren().isEmpty() == false)
					        {
						        if (column == 0)
						        {
							        addStyleRange(new StyleRange(0, HColorUtils.getLabelForegroundColor(Color.BLACK)));
						        }
					        }
				        }
				        else
				        {
					        addStyleRange(new StyleRange(0, HColorUtils.getLabelForegroundColor(Color.BLACK)));
				        }
			        }

			private void setEditorBackground(JComponent editor, java.awt.Color clr)
			        {
				        if (editor == null)
				        {
					        return;
				        }

				        editor.setBackground(clr);
			        }
		    }

		/**
		 * Builds the search row (label with mnemonic S, filter field and row count) into
		 * m_searchPanel, but returns an empty box; setSearchPanel later moves m_searchPanel into
		 * the panel it is given. When both names are valid, the widget's UUID is appended to the
		 * filter field's name.
		 */
		@Override
		protected JComponent createSearchPanel()
		    {
				QuickFilterField filterField = getFilterField();
				filterField.setMaximumSize(filterField.getPreferredSize());

			        HLabel label = new HLabel("Search:");
				label.setLabelFor(filterField);
			        String name = filterField.getName();
			        if (Strings.isValid(name) && Strings.isValid(OptionalPorts.this.getUUID()))
			        {
				        name += " (" + OptionalPorts.this.getUUID() + ")";
				        filterField.setName(name);
			        }

			        label.setDisplayedMnemonic('S');

			        m_rowCountLabel.setBorder(new HEmptyBorder(0, 5, 0, 0));

			        m_searchPanel = Box.createHorizontalBox();
			        m_searchPanel.setBorder(new HEmptyBorder(4, 5, 4, 0));
			        m_searchPanel.add(label);
			        m_searchPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			        m_searchPanel.add(filterField);
			        m_searchPanel.add(m_rowCountLabel);

			        Box mainBox = Box.createHorizontalBox();
			        mainBox.setBorder(new HEmptyBorder(4, 5, 4, 0));
			        mainBox.setVisible(true);
			        return mainBox;
		    }

		/**
		 * Places the prebuilt search row inside the given panel and adds that panel at the top. It
		 * returns early when createSearchPanel has not run yet.
		 */
		@Override
		public void setSearchPanel(JComponent searchPanel)
		{
			super.setSearchPanel(m_searchPanel);
			if (m_searchPanel == null)
			{
				return;
			}
			remove(m_searchPanel);
			searchPanel.add(m_searchPanel);
			m_searchPanel.setVisible(true);
			add(searchPanel, BorderLayout.NORTH);
		}

		/**
		 * Collapses the whole tree, then expands and selects the first row, searched at every
		 * depth, whose name equals id.
		 */
		public void expandNode(String id)
		{
			List<Row> allRows = m_treeTableModel.getRows(true); // true, children of children
			Iterator<Row> itr = allRows.iterator();
			m_treeTable.collapseAll();
			while (itr.hasNext())
			{
				Row r = itr.next();
				if (r instanceof MyTreeTableRow)
				{
					String nodeName = ((MyTreeTableRow)r).getName(true);
					if (nodeName.equals(id))
					{
						m_treeTable.expandRow((HTreeTableRow) r);
						m_treeTable.setSelectedRow(r);
						break;
					}
				}
			}
		}

		protected class MyTreeTable extends HTreeTable
		{
			public MyTreeTable(HResource resource)
			{
				super(resource);
			}

			public TableCellRenderer createTableColumnCellRenderer(int column)
			{
				MyTableCellRenderer cr = new MyTableCellRenderer(MyTreePanel.this);
				return cr;
			}

			/**
			 * Returns an editor only for a checkbox that is enabled or sits in the Enable column,
			 * and makes its background transparent first.
			 */
			protected MyCellEditor getMyCellEditor(JComponent comp, Column colEnum)
			{
				if (comp != null && (comp.isEnabled() || colEnum == Column.ENABLE))
				{
					if (comp instanceof JCheckBox)
					{
						comp.setBackground(new Color(0, 0, 0, 0));
						return new MyCellEditor((JCheckBox) comp);
					}
				}
				return null;
			}

			@Override
			public void searchTextChanged(PropertyChangeEvent evt)
			{
				super.searchTextChanged(evt);

				if (MyTreePanel.this.m_treeTable.getRowCount() == 1)
				{
					// If there is only one row, then select it.
					MyTreePanel.this.m_treeTable.setSelectedRow(MyTreePanel.this.m_treeTable.getRowAt(0));
				}
			}

			public String getToolTipText(MouseEvent event)
			{
				return null;
			}

			//
			// Starts editing the selected cell, then moves the focus on to the
			// next focusable component.
			//
			public void changeSelection(int row, int column, boolean toggle, boolean extend)
			{
				super.changeSelection(row, column, toggle, extend);
				editCellAt(row, column);
				transferFocus();
			}
		}
	}

	/**
	 * Returns the three columns the table shows.
	 */
	public static List<Column> getColumns()
	{
		return Column.getColumns();
	}

	/**
	 * Only ENABLE, NAME and INFO are given indices 0, 1 and 2 and are listed in getColumns.
	 * DIRECTION and SIZE keep index -1, so isValid is false for them and the table has three
	 * columns.
	 */
	public static enum Column
	{
		ENABLE("Enable"),
		NAME("Name"),
		DIRECTION("Direction"),
		SIZE("Size"),
		INFO("Information");

		private static final List<Column> ALL_COLS;
		private int m_columnIndex = -1;
		private String m_dispName;

		/**
		 * Enum constants exist before this static block runs, so it can assign each listed
		 * constant its index.
		 */
		static
		{
			int idx = 0;
			List<Column> columns = new ArrayList<Column>();
			for (Column col: OptionalPorts.Column.values())
			{
				if (col != Column.DIRECTION && col != Column.SIZE)
				{
					columns.add(col);
					col.m_columnIndex = idx++;
				}
			}
			ALL_COLS = columns;
		}

		Column(String dispName)
		{
			this.m_dispName = dispName;
		}

		public String getDispName()
		{
			return m_dispName;
		}

		public int columnIndex()
		{
			return m_columnIndex;
		}

		public boolean isValid()
		{
			return columnIndex() != -1;
		}

		public static List<Column> getColumns()
		{
			return ALL_COLS;
		}
	}

	/**
	 * Takes its column count and names from Column.getColumns(); names outside that range are
	 * empty.
	 */
	protected class MyTreeModel extends HTreeTableModel
	{
		public MyTreeModel(List<MyTreeTableRow> rows)
		{
			super(rows);
		}

		public int getColumnCount()
		{
			return Column.getColumns().size();
		}

		public String getColumnName(int col)
		{
			boolean inRange = (col >= 0) && (col < Column.getColumns().size());
			if (!inRange)
			{
				return "";
			}
			Column colEnum = (Column) Column.getColumns().get(col);
			return colEnum.getDispName();
		}

		public Class getColumnClass(int col)
		{
			return String.class;
		}
	}

	/**
	 * Each row wraps either a folder or a port's data, depending on which constructor built it;
	 * folder rows are header-only.
	 */
	protected class MyTreeTableRow extends HTreeTableRow
	{
			protected MyTreeFolder m_folder;
			protected MyTreeRowData m_data;

			public MyTreeTableRow(MyTreeFolder f, HTreeTableModel model)
			{
				super(model);
				m_folder = 	f;
			}

			public MyTreeTableRow(MyTreeRowData obj, HTreeTableModel model)
			{
				super(model);
				m_data = obj;
			}

			boolean isFolder()
			{
				return ( m_folder != null);
			}

			boolean isData()
			{
				return ( m_data != null);
			}

			public Selectable getSelectable()
			{
				if (isFolder())
					return m_folder;
				else
					return m_data;
			}

		/**
		 * The showCount argument is not used; the wrapped object's name is returned.
		 */
		public String getName(boolean showCount)
			{
			if (isData())
					return m_data.getName();
				else
					return m_folder.getName();
			}

		public JComponent getMyEditor(int col)
		{
			if (isData())
			{
				Column colEnum = (Column) Column.getColumns().get(col);
				return m_data.getMyColEditor(colEnum);
			}
			else
			{
				// don't return an editor
				return null;
			}
		}

		/**
		 * Folder rows return the folder for every column; data rows map the index through
		 * Column.getColumns().
		 */
		public Object getRowValueAt(int col)
		{
			boolean inRange = (col >= 0) && (col < Column.getColumns().size());
			if (inRange)
			{
				if (isFolder())
				{
					return m_folder;
				}
				else
				{
					return m_data.getValue(col);

				}
			}
			return null;
		}

		@Override
		public boolean isCellEditable(int columnIndex)
		{
			return true;
		}

		public boolean isHeaderOnly()
		{
			return isFolder();
		}
	}


	/**
	 * Selectable holding only a display name, used for the Inputs, Outputs and Ports folders.
	 */
	protected class MyTreeFolder implements Selectable
	{
		String m_name;
		MyTreeFolder(String name)
		{
				m_name = name;
			}

		    public String getName()
			{
				return m_name;
			}

		    public String toString()
			    {
					return getName();
				}

			public String getSelectableName(Object contextObj)
				{
						return getName();
					}

					public SelectableType getObjectType()
			{
				return RDISelectableType.CORE_FOLDER;
			}

			public String getTypeName()
		{
				return "MIO MIGBankBasedTreeFolder";
			}

			public String getInfo(boolean html)
			    {
				        return getName();
			    }
		}

	/**
	 * Selectable for one port row, holding its name, direction, size, Information text and the
	 * tree's checkbox for the port.
	 */
	protected class MyTreeRowData implements Selectable
	{
			String m_name;
		String m_info;
		String m_direction;
		String m_size;
			PortGroupCheckBox m_checkbox;

		MyTreeRowData(PortGroupCheckBox checkbox, String name, String direction, String size, String info)
			{
				m_name = name;
			m_info = info;
			m_direction = direction;
			m_size = size;
			m_checkbox = checkbox;
			}

		    public String getName()
			{
				return m_name;
			}

		    public String toString()
			    {
					return getName();
				}

			public String getSelectableName(Object contextObj)
				{
						return getName();
					}

					public SelectableType getObjectType()
			{
				return RDISelectableType.CORE_FOLDER;
			}

			public String getTypeName()
		{
				return "MIO MIGBankBasedTreeFolder";
			}

			public String getInfo(boolean html)
			    {
				        return getName();
			    }

			/**
			 * Only the Enable column has an editor, which is this port's checkbox.
			 */
			public JComponent getMyColEditor(Column colEnum)
			{
				boolean inRange = (colEnum.columnIndex() >= 0);
				if (inRange)
				{
					if (colEnum == Column.ENABLE) return m_checkbox;
				}
				return null;
			}

			/**
			 * For the Enable column this returns the checkbox, so the renderer and editor can show
			 * it; other columns return their text.
			 */
			public Object getValue(int colIdx)
			{
				Column colEnum = (Column) Column.getColumns().get(colIdx);
				if (colEnum == Column.NAME) return getName();
				if (colEnum == Column.SIZE) return m_size;
				if (colEnum == Column.DIRECTION) return m_direction;
				if (colEnum == Column.INFO) return m_info;
				JComponent editor = getMyColEditor(colEnum);
				if (editor != null)
				{
					if (editor.isEnabled() || colEnum == Column.ENABLE)
					{
						return editor;
					}
					else
					{
						return "";
					}
				}
				return this;
			}
		}

	/**
	 * Editing starts on the first click, so a single click toggles a port in the tree table.
	 */
	public class MyCellEditor extends DefaultCellEditor
	{
		public MyCellEditor(JCheckBox comp)
		{
			super( comp);
			this.setClickCountToStart(1);
		}
	}
}
