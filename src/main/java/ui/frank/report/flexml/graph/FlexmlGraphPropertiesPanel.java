/*
 * Side panel listing the name and properties of the first selected flexml object. For a connection
 * it also appends the properties of its from and to ports, looked up through the DataCallBack's
 * FlexmlData. Property names are dot-separated paths. orderForNesting sorts them by depth and
 * groups names that share a prefix. buildProps then places each nested property inside titled
 * GridPanels, one per prefix, and reuses a panel when its prefix repeats.
 */
package ui.frank.report.flexml.graph;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.model.flexml.FlexmlConnection;
import ui.frank.model.flexml.FlexmlData;
import ui.frank.model.flexml.FlexmlObject;
import ui.frank.model.flexml.FlexmlPort;
import ui.frank.model.flexml.FlexmlProperty;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;

public class FlexmlGraphPropertiesPanel extends HPanel
{
	private final DataCallBack m_dataCallBack;
	private GridPanel m_panel;

	public FlexmlGraphPropertiesPanel(DataCallBack callBack)
	{
		m_dataCallBack = callBack;
		init();
	}

	private void init()
	{
		setLayout(new BorderLayout());
		JPanel titlePanel = createTitle();
		add(titlePanel, BorderLayout.NORTH);
		HScrollablePanel panel = new HScrollablePanel();
		panel.setLayout(new BorderLayout());
		m_panel = new GridPanel();
		panel.add(m_panel);
		HScrollPane sp = new HScrollPane(panel);
		sp.setBorder(SwingUtils.createEmptyBorder());
		add(sp);
		setBorder(HBorderUtils.createSlideoutBorder());
	}

	private JPanel createTitle()
	{
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 7));
		titlePanel.setBorder(HBorderUtils.createLineBorder(false));
		JLabel label = new JLabel("Properties");
		label.setFont(HLookAndFeelUtils.createDefaultFont(Font.BOLD));
		titlePanel.add(label);
		return titlePanel;
	}

	public void update(ArrayList<Selectable> selectables)
	{
		// Cleared on every call, so an empty or non-flexml selection leaves only the title
		// visible.
		m_panel.clearAll();
		if (selectables.size() > 0 && selectables.get(0) instanceof FlexmlObject)
		{
			FlexmlObject obj = (FlexmlObject) selectables.get(0);
			int gridy = 0;
			m_panel.createPropertyField(0, gridy++, "Name:", obj.getName(), true);
			// Copies the properties into a new list, so the sort and the port additions below work
			// on this list only.
			ArrayList<FlexmlProperty> list = new ArrayList<>(obj.getProperties());
			if (obj instanceof FlexmlConnection && m_dataCallBack != null && m_dataCallBack.getData() != null)
			{
				FlexmlPort fromPort = m_dataCallBack.getData().getPort(((FlexmlConnection) obj).getFromPortId());
				if (fromPort != null)
					list.addAll(fromPort.getProperties());
				FlexmlPort toPort = m_dataCallBack.getData().getPort(((FlexmlConnection) obj).getToPortId());
				if (toPort != null)
					list.addAll(toPort.getProperties());
			}
			orderForNesting(list);
			buildProps(gridy, list);
		}
		repaint();
	}

	/**
	 * Example for "a.b.c": level 0 takes prefix "a", then creates or reuses a panel titled "a" and
	 * adds it to m_panel. Level 1 takes prefix "a.b" and creates a panel titled "b" inside "a".
	 * Level 2 adds the field "c:" to that panel and resets parent to m_panel for the next
	 * property.
	 */
	private void buildProps(int gridy, ArrayList<FlexmlProperty> list)
	{
		HashMap<String, Pair<GridPanel, Integer>> panels = new HashMap<>();
		GridPanel parent = m_panel;
		int parentGridy = gridy;
		for (FlexmlProperty prop : list)
		{
			// Hidden properties are shown only when flexml debug output is on.
			if (prop.isHidden() && !HSystem.showFlexmlDebug())
				continue;

			String propName = prop.getName();
			int levelCount = getLevel(propName);
			// A null value is shown as an empty field.
			String value = prop.getValue() != null ? prop.getValue().toString() : "";
			if (levelCount > 1)
			{
				for (int level = 0; level < levelCount; level++)
				{
					String prefix = getLevelPrefix(level, propName);
					if (level == levelCount - 1)
					{
						parent.createPropertyField(0, parentGridy++, getName(propName) +  ":", value, true);
						parent = m_panel;
					}
					else
					{
						Pair<GridPanel, Integer> pair = panels.get(prefix);
						GridPanel panel = null;
						if (pair == null)
						{
							panel = new GridPanel(getName(prefix));
							panels.put(prefix,new Pair(panel, 0));
							parent.addComponent(0, parentGridy++, panel, true);
						}
						else
						{
							panel = pair.getFirst();
						}
						parent = panel;
					}
				}
			}
			else
			{
				// Names without a dot go straight into the top-level grid.
				m_panel.createPropertyField(0, parentGridy++, propName + ":", value, true);
			}
		}
	}

	/**
	 * Sorts by dot depth with a stable sort, so shallower names come first and names of equal
	 * depth keep their order. Then, for each proper prefix of a nested name, later names starting
	 * with that prefix and a dot are moved up next to it. Example: [x.a, y.b, x.c] becomes [x.a,
	 * x.c, y.b] and the method returns true; it returns false when nothing moved.
	 */
	public static boolean orderForNesting(List<FlexmlProperty> list)
	{
		boolean modified = false;
		/* sort, so that "a" < "a.b" <... and so on */
		list.sort((o1, o2) -> getLevel(o1.getName()) > getLevel(o2.getName()) ? 1 : getLevel(o1.getName()) == getLevel(o2.getName()) ? 0 : -1);

		for (int colIndex = 0; colIndex < list.size(); colIndex++)
		{
			String colName = list.get(colIndex).getName();
			int levelCount = getLevel(colName);
			if (levelCount > 1)
			{
				for (int level =0; level < levelCount - 1; level++)
				{
					String prefix = getLevelPrefix(level, colName);
					int endIndex = colIndex;
					// The prefix is matched with its dot, so prefix "a" does not pull "ab.x" into
					// the group.
					for (int i = colIndex + 1 ; i < list.size(); i++)
					{
						if (list.get(i).getName().startsWith(prefix + '.'))
						{
							if (++endIndex != i)
							{
								list.add(endIndex, list.remove(i));
								if (!modified)
									modified = true;
								endIndex++;
							}
						}
					}
				}
			}
		}
		return modified;
	}

	/**
	 * Counts dot-separated segments: "a.b.c" gives 3 and "a" gives 1. String.split drops trailing
	 * empty segments, so "a." also gives 1.
	 */
	public static int getLevel(String colName)
	{
		return colName.split("\\.").length;
	}

	/**
	 * Text before dot number level + 1, so level 1 of "a.b.c" gives "a.b". Returns null when the
	 * name has too few dots, as for the last level of any name.
	 */
	public static String getLevelPrefix(int level, String name)
	{
		int index = Strings.indexOfNthOccurrence(name, '.', level + 1);
		return index != -1 ? name.substring(0, index) : null;
	}

	/**
	 * Last segment after the final dot, so "a.b.c" gives "c"; a name without a dot is returned
	 * whole.
	 */
	public static String getName(String propName)
	{
		int i = propName.lastIndexOf(".");
		return i != -1 ? propName.substring(i+1) : propName;
	}

	/**
	 * Supplies the current model for port lookups; update() skips the port properties when the
	 * callback or its data is null.
	 */
	interface DataCallBack
	{
		FlexmlData getData();
	}
}
