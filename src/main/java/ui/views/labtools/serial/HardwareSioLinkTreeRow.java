/*
 * Adapts one tree-table row to a serial link group, a single serial link or a folder, and maps
 * column indices to cell values for it. For a group, getRowValueAt first merges the string columns
 * across member links, then a shared switch returns status objects, parsed numbers, action labels
 * or an on/off integer. setValueAt sends edits on parameter-backed columns through
 * LabtoolsCommands before handing them to the base row. linkSupportsParam and getListDFEenums
 * decide which columns a link offers, and whether column 16 is an enum choice or a two-value
 * toggle, using type and range data from the TclDataProvider.
 */
package ui.views.labtools.serial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.EnumRange;
import ui.data.common.HFolder;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioLinkIter;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioTx;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.properties.tcl.TclDataProvider;

public class HardwareSioLinkTreeRow extends HTreeTableRow {
	/**
	 * Shown in a group's string cell when its member links disagree; it is public, static and not
	 * final.
	 */
	public static String Multiple = "Multiple";

	//////////////////////////////////////////////////////////////////////
	// Private Data
	//////////////////////////////////////////////////////////////////////
	private Selectable m_selectable;
	/**
	 * m_selectable is set once by a constructor, and its runtime type picks every branch below;
	 * m_data is only used for parameter type and value-range lookups.
	 */
	private TclDataProvider m_data;

	//////////////////////////////////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////////////////////////////////
	public HardwareSioLinkTreeRow(TclDataProvider data, HardwareSioLinkGroup group, HTreeTableModel model) {
		super(model);
		m_data = data;
		m_selectable = group;
	}

	public HardwareSioLinkTreeRow(TclDataProvider data, HardwareSioLink link, HTreeTableModel model) {
		super(model);
		m_data = data;
		m_selectable = link;
	}

	public HardwareSioLinkTreeRow(TclDataProvider data, HFolder folder, HTreeTableModel model) {
		super(model);
		m_data = data;
		m_selectable = folder;
	}

	//////////////////////////////////////////////////////////////////////
	// Methods
	//////////////////////////////////////////////////////////////////////
	public boolean isLinkGroup() {
		return (m_selectable instanceof HardwareSioLinkGroup);
	}

	public boolean isLink() {
		return (m_selectable instanceof HardwareSioLink);
	}

	public boolean isFolder() {
		return (m_selectable instanceof HFolder);
	}

	/**
	 * Null for groups and folders, so columns 1, 2 and 20 show nothing for them.
	 */
	private HardwareSioRx getRx() {
		return isLink() ? ((HardwareSioLink) m_selectable).getRx() : null;
	}

	private HardwareSioTx getTx() {
		return isLink() ? ((HardwareSioLink) m_selectable).getTx() : null;
	}

	// This is used to determine whether or not to display a Tune button
	// in the Row
	private boolean hasRx()
	{
		if (m_selectable instanceof HardwareSioLink)
		{
			if (((HardwareSioLink)m_selectable).getRx() != null)
			{
				return true;
			}
		}
		else if (m_selectable instanceof HardwareSioLinkGroup)
		{
			HardwareSioLinkIter linkIter = ((HardwareSioLinkGroup) m_selectable).createHardwareSioLinkIter();
			while (linkIter.hasNext())
			{
				HardwareSioLink link = linkIter.next();
				if (link.getRx() != null)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Mirrors hasRx for transmitters: true for a link with a Tx, or a group where any member has
	 * one.
	 */
	private boolean hasTx()
	{
		if (m_selectable instanceof HardwareSioLink)
		{
			if (((HardwareSioLink)m_selectable).getTx() != null)
			{
				return true;
			}
		}
		else if (m_selectable instanceof HardwareSioLinkGroup)
		{
			HardwareSioLinkIter linkIter = ((HardwareSioLinkGroup) m_selectable).createHardwareSioLinkIter();
			while (linkIter.hasNext())
			{
				HardwareSioLink link = linkIter.next();
				if (link.getTx() != null)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A link returns itself when it supports the column. A group returns its last link only if
	 * every member supports the column, so an empty group, whose link stays null, returns null.
	 * Callers only test the result against null.
	 */
	public HardwareSioLink itemSupportsParam(int colIdx)
	{
		if(isFolder())
			return null;

		if (isLink())
		{
			if (linkSupportsParam(colIdx, (HardwareSioLink) m_selectable))
				return (HardwareSioLink) m_selectable;
		}
		else if (isLinkGroup())
		{
			HardwareSioLink link = null;
			HardwareSioLinkIter linkIter = ((HardwareSioLinkGroup) m_selectable).createHardwareSioLinkIter();
			while (linkIter.hasNext())
			{
				link = linkIter.next();
				if (!linkSupportsParam(colIdx, link))
					return null;
			}

			return link;
		}

		return null;
	}

	/**
	 * Columns fall into receiver-only, transmitter-only and either-side sets, and the parameter
	 * name is resolved for this link. For example, column 10 on a link without a Tx gives false
	 * even if the parameter exists. Any column not listed gives false.
	 */
	public static boolean linkSupportsParam(int colIdx, HardwareSioLink link)
	{
		String param = HardwareSioLinkTreeModel.getParamName(link, colIdx);

		switch (colIdx)
		{
			case 5:
			case 9:
			case 11:
			case 19:
			case 24:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 38:
				if (link.getRx() != null && link.paramExists(param)) { return true; }
				break;

			case 10:
			case 12:
			case 13:
			case 14:
			case 15:
			case 17:
			case 18:
			case 29:
			case 35:
			case 36:
			case 37:
				if (link.getTx() != null && link.paramExists(param)) { return true; }
				break;

			case 16:
			case 22:
			case 23:
				// column 16 is not supported on GTM links
				if (colIdx == 16 && link.isGTM())
					break;

				if(link.paramExists(param)) { return true; }
				break;

			default:
				break;
		}

		return false;
	}

	/**
	 * For groups, the first switch settles the string columns. Column 16 with exactly two enum
	 * values breaks out and carries on into the shared switch, so it ends up as an on/off integer.
	 */
	@Override
	public Object getRowValueAt(int col) {
		Object retval = null;

		if (isLinkGroup()) {
			switch (col) {
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 22:
				case 23:
				case 24:
				case 35:
				case 36:
				case 37:
				case 38:
					{
						HardwareSioLinkGroup group = (HardwareSioLinkGroup) m_selectable;
						// An empty string means no value has been taken yet, so a member whose
						// value is empty lets the next member's value take over. Values "", "A"
						// give "A"; values "A", "B" give Multiple and stop the loop; an empty
						// group gives "".
						String stringVal = "";
						HardwareSioLinkIter linkIter = group.createHardwareSioLinkIter();
						while (linkIter.hasNext()) {
							HardwareSioLink link = linkIter.next();
							String paramName = HardwareSioLinkTreeModel.getParamName(link, col);
							if (stringVal.isEmpty()){
								/* init */
								stringVal = link.getParam(paramName);
							} else if (!stringVal.equals(link.getParam(paramName))) {
								stringVal = Multiple;
								break;
							}
						}
						return stringVal;
					}
				case 16 : {
					List list = getListDFEenums(col);
					if (list == null || list.isEmpty())
						return null;
					if (list.size() == 2) {
						/* two values: handled as an on/off column below */
						break;
					}
					// Reached only when the range has more than two entries, so the group cell
					// shows the shared enum string or Multiple.
					HardwareSioLinkGroup group = (HardwareSioLinkGroup) m_selectable;
					String stringVal = "";
					HardwareSioLinkIter linkIter = group.createHardwareSioLinkIter();
					while (linkIter.hasNext()) {
						HardwareSioLink link = linkIter.next();
						String paramName = HardwareSioLinkTreeModel.getParamName(link, col);
						if (stringVal.isEmpty()) { // first element
							stringVal = link.getParam(paramName);
						} else if (!stringVal.equals(link.getParam(paramName))) {
							stringVal = Multiple;
							break;
						}
					}
					return stringVal;
				}
				default:
					break;
			}
		}
		switch (col) {
			case 0 :
				return this;
			case 1 :
				return getTx();
			case 2 :
				return getRx();
			case 3:
				return (isLink()) ? ((HardwareSioLink) m_selectable).getStatus() : null;
			case 4:
			case 6:
			case 7:
			case 8:
			case 25:
			case 26:
			case 27:
			case 28:
			{
				if (isLink()) {
					HardwareSioLink link = (HardwareSioLink) m_selectable;
					// Numeric columns are parsed as Double; an empty or unparsable value leaves
					// retval null.
					String val = link.getParam(HardwareSioLinkTreeModel.getParamName(link, col));
					if (!val.isEmpty()) {
						try {
							retval = Double.parseDouble(val);
						}
						catch (NumberFormatException e_) {
							// Problem with value retrieved. Silently ignore and return null.
						}
					}
					return retval;
				} else {
					return retval;
				}
			}
			case 5:
				// The error count appears only on a link that supports the column; groups and
				// folders get null.
				return (isLink() && (linkSupportsParam(col, (HardwareSioLink) m_selectable))) ? Long.valueOf(((HardwareSioLink) m_selectable).getErrorCount()) : null;

			case 9 :
			case 18 :
			case 19 :
				// For a group, the label appears only when every member supports the column.
				return (itemSupportsParam(col) != null ? "Reset" : null);
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 22:
			case 23:
			case 24:
			case 35:
			case 36:
			case 37:
			case 38: // entries that are strings have to be here
				if (isLink()) {
					HardwareSioLink link = (HardwareSioLink) m_selectable;
					return link.getParam(HardwareSioLinkTreeModel.getParamName(link, col));
				} else {
					return null;
				}
			case 16 : {
				// A link with more than two enum values shows the raw string. A range of one or
				// two values breaks to the on/off handling, and a null or empty range gives null.
				// Groups reach this case only with two values.
				List list = getListDFEenums(col);
				if (list != null && !list.isEmpty()) {
					if (list.size() > 2 && isLink()) {
						HardwareSioLink link = (HardwareSioLink) m_selectable;
						String param = HardwareSioLinkTreeModel.getParamName(link, col);
						return link.getParam(param);
						}
					else
						break;
				}
				else
					return null;

			}

			case 17:
				return  (itemSupportsParam(col) != null ? "Inject" : null);

			case 20:
				return null != getRx() ? (null != getRx().getPll() ? getRx().getPll().getStatus() : null ): null;
			case 21:
				return null != getTx() ? (null != getTx().getPll() ? getTx().getPll().getStatus() : null ): null;

			case 33:
			case 34:
			{
				// A group shows Reset when every member supports the column and at least one
				// member is GTM.
				if (isLinkGroup())
				{
					if (itemSupportsParam(col) != null)
					{
						HardwareSioLinkIter iter = ((HardwareSioLinkGroup)m_selectable).createHardwareSioLinkIter();
						while (iter.hasNext())
						{
							HardwareSioLink link = iter.next();
							if (link.isGTM())
							{
								return "Reset";
							}
						}

					}
				}
				else if (isLink())
				{
					HardwareSioLink link = (HardwareSioLink) m_selectable;
					if (itemSupportsParam(col) != null && link.isGTM() )
					{
						return "Reset";
					}
				}
				return null;
			}
			case 31:
			case 32:
			{
				// Tune needs a receiver somewhere on the row as well as column support.
				return hasRx() && itemSupportsParam(col) != null ? "Tune" : null;
			}

			// Columns 29 and 30, like the two-value column 16, fall through to the on/off
			// evaluation below.
			case 29 :
			case 30 :
				break;
			default :
				return retval;
		}

		// on/off columns
		if (isLink()) {
			// A link gives 1 only when the parameter exists and equals "1". A missing parameter
			// gives 0.
			HardwareSioLink link = (HardwareSioLink) m_selectable;
			String param = HardwareSioLinkTreeModel.getParamName(link, col);
			if (!link.paramExists(param))
				return Integer.valueOf(0);
			else if (link.getParam(param).equals("1"))
				return Integer.valueOf(1);
			else
				return Integer.valueOf(0);
		} else if (isLinkGroup()) {
			// 0 or 1 if all links agree, 2 if they differ, -1 if none has the param
			int val = -1;
			// Members without the parameter are skipped. For example, values "1", missing, "0"
			// give 1, then a skip, then 2.
			HardwareSioLinkIter linkIter = ((HardwareSioLinkGroup) m_selectable).createHardwareSioLinkIter();
			while (linkIter.hasNext()) {
				HardwareSioLink link = linkIter.next();
				String param = HardwareSioLinkTreeModel.getParamName(link, col);
				if (!link.paramExists(param))
					continue;
				int linkVal = link.getParam(param).equals("1") ? 1 : 0;
				if (val ==-1)
					val = linkVal;
				else if (val != linkVal) {
					val = 2;
					break;
				}
			} //while
			return Integer.valueOf(val);
		} else {
			// folder... don't support this
			return null;
		}
	}

	@Override
	public String getName(boolean showCount) {
		String name = "";
		// The child count is appended only when showCount is set and the count is non-negative;
		// links never show a count.
		if (isLinkGroup()) {
			HardwareSioLinkGroup group = (HardwareSioLinkGroup) m_selectable;
			name = group.getName();

			int count = getChildrenCount();
			if (showCount && count >= 0) {
				name += " (" + count + ")";
			}
		} else if (isLink()){
			// Link name
			HardwareSioLink link = (HardwareSioLink) m_selectable;
			name = link.getName();
		}
		else if (isFolder()) {
			name = m_selectable.getName();
			int count = getChildrenCount();
			if (showCount && count >= 0) {
				name += " (" + count + ")";
			}
		}
		return name;
	}

	@Override
	public Selectable getSelectable() {
		return m_selectable;
	}

	/**
	 * Columns backed by link parameters are also written to the link or group.
	 */
	@Override
	public void setValueAt(Object value, int columnIndex) {
		// These are the string columns plus column 16; any other column goes straight to the base
		// row.
		if(columnIndex == 10 ||
				columnIndex == 11 ||
				columnIndex == 16 ||
				columnIndex == 12 ||
				columnIndex == 13 ||
				columnIndex == 35 ||
				columnIndex == 14 ||
				columnIndex == 36 ||
				columnIndex == 15 ||
				columnIndex == 37 ||
				columnIndex == 22 ||
				columnIndex == 23 ||
				columnIndex == 24 ||
				columnIndex == 38 ) {
			if (columnIndex == 16) {
				List list = getListDFEenums(columnIndex);
				// A toggle-style column 16 (null, or at most two values) is not sent as a link
				// property and only updates the base row.
				if (list == null || list.size() <= 2) {
					super.setValueAt(value, columnIndex);
					return;
				}
			}
			if(isLink()){
				HardwareSioLink link = (HardwareSioLink) m_selectable;
				String pname = HardwareSioLinkTreeModel.getParamName(link, columnIndex) ;
				// A null value is sent as an empty string.
				LabtoolsCommands.setLinkProperty(link, pname, (value != null ? value.toString() : ""));
			}
			else if (isLinkGroup()) {
				HardwareSioLinkGroup group = (HardwareSioLinkGroup) m_selectable;
				// When all members share the parameter name, a single group command is issued
				// using the first link's name. Otherwise each link gets its own command under its
				// own name.
				if(HardwareSioLinkTreeModel.linksHaveSameParamName(group, columnIndex)){
					HardwareSioLink link = group.getFirstLink();
					// A group with no first link sends an empty parameter name.
					String paramName = link != null ? HardwareSioLinkTreeModel.getParamName(link, columnIndex) : "";
					LabtoolsCommands.setLinkGroupProperty(group, paramName, (value != null ? value.toString() : ""));
				} else {
					HardwareSioLinkIter linkIter = group.createHardwareSioLinkIter();
					while(linkIter.hasNext()){
						HardwareSioLink link = linkIter.next();
						String paramName = HardwareSioLinkTreeModel.getParamName(link, columnIndex);
						LabtoolsCommands.setLinkProperty(link, paramName, (value != null ? value.toString() : ""));
					}
				}
			}
		}
		// Runs after the property commands, so the base row sees every edit, including ones
		// already pushed to the links.
		super.setValueAt(value, columnIndex);
	}

	public List getListDFEenumsForLink(HardwareSioLink link, int modelIndex) {
		// Always returns a new list, never null. It is filled only when the parameter name is
		// valid and its type is assignable from EnumRange; a null link gives an empty list.
		List list = new ArrayList();
		if (link != null) {
			String pname = HardwareSioLinkTreeModel.getParamName(link, modelIndex);

			Class type = m_data.getType(link, pname);

			if ((Strings.isValid(pname)) && ((type != null) && (type.isAssignableFrom(EnumRange.class)))) {
				Collections.addAll(list, m_data.getValueRange(link, pname));
			}
		}
		return list;
	}

	// Returns null if the links of a group have value ranges of different sizes
	public List getListDFEenums(int modelIndex) {
		// Folders get an empty list. An empty group also gets an empty list, and otherwise the
		// result is the last member's range.
		List list = new ArrayList();
		if (isLink()) {
			list = getListDFEenumsForLink((HardwareSioLink) m_selectable, modelIndex);
		}
		else if (isLinkGroup()) {
			HardwareSioLinkIter itr = ((HardwareSioLinkGroup) m_selectable).createHardwareSioLinkIter();
			int idx = 0;
			List prev = new ArrayList();
			while(itr.hasNext()) {
				HardwareSioLink link = itr.next();
				// From the second member on, prev holds the previous member's list. On the first
				// pass the size test is skipped because idx++ is still 0.
				if (idx > 0)
					prev = list;
				list = getListDFEenumsForLink(link, modelIndex);
				if(idx++ > 0 && list.size() != prev.size())
						return null;
			}
		}
		return list;
	}

}
