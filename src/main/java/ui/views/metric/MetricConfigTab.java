/*
 * Displays a metric spec's configuration as a read-only grid, with an Edit button that opens
 * EditMetricConfigDialog. set rebuilds the layout from scratch: properties are bucketed by group
 * with ungrouped ones first, the Direction and Type groups each become one summary text field, and
 * other named groups get a titled header with their properties in two columns. The tab registers
 * with MetricMgr when constructed and rebuilds itself when event 131 arrives; cleanup must be
 * called to unregister it.
 */
package ui.views.metric;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricProperty;
import ui.data.metrics.MetricSpec;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

public class MetricConfigTab extends JPanel implements HEventListener
{
	/**
	 * The spec last passed to set; handleEvent redraws from it.
	 */
	private MetricSpec							m_spec;
	
	
	public MetricConfigTab()
	{
		super(new BorderLayout());
		
		MetricMgr.sharedInstance().addEventListener(this);
	}
	
	
	public void set(MetricSpec spec)
	{
		m_spec = spec;
		
		List<MetricProperty> properties = m_spec.getProperties();
		
		// Old content is removed so each call replaces the whole layout.
		removeAll();
		
		if(properties.isEmpty())
		{
			JPanel panel = new JPanel(new BorderLayout());
			JLabel msg = new JLabel("Nothing to configure");
			msg.setHorizontalAlignment(JLabel.CENTER);
			panel.add(msg);
			add(panel);
		}
		else
		{
			List<String> groupOrder = m_spec.getGroups();
			groupOrder.add(0, null);  // first group is the one with just properties
			// HashMap accepts the null key, so all ungrouped properties share one bucket that the
			// leading null in groupOrder picks up.
			Map<String, LinkedHashSet<MetricProperty>> groups = new HashMap<String, LinkedHashSet<MetricProperty>>();
			for(MetricProperty property : properties)
			{
				String group = m_spec.getGroup(property);
				// LinkedHashSet keeps properties in spec order and drops duplicates within a
				// group.
				LinkedHashSet<MetricProperty> props = groups.computeIfAbsent(group, k -> new LinkedHashSet<MetricProperty>());
				props.add(property);
			}

			ScrollableGridPanel panel = new ScrollableGridPanel();
			panel.getScrollPane().setBorder(null);

			// Starts at -1 because each row is claimed by incrementing first, making the first row
			// 0.
			int gridy = -1;
			GridPanel grid = panel.getGridPanel();
			
			for(String groupName : groupOrder)
			{
				// A name in groupOrder with no properties in groups gets an empty list.
				List<MetricProperty> props = new ArrayList<MetricProperty>(groups.getOrDefault(groupName, new LinkedHashSet<MetricProperty>()));
				// Direction and Type always take a row, even with no properties, in which case
				// their text field is empty.
				if(groupName != null &&
					(groupName.equals("Direction") ||
					 groupName.equals("Type")))
				{
					gridy++;
					if(groupName.equals("Direction"))
					{
						createDirectionFieldWidget(groupName, props, grid, 0, gridy);
					}
					else
					{
						createFieldWidget(groupName, props, grid, 0, gridy);
					}
				}
				else
				{
					if(!props.isEmpty() && groupName != null)
					{
						gridy++;
						HLabel title = grid.createLabel(0, gridy, null, null, true);
						title.setFont(title.getFont().deriveFont(Font.BOLD));
						title.setBorder(SwingUtils.createTitledBorder(groupName));
					}
					
					// Trace: two ungrouped properties land at rows 0 and 1 in column 0; a named
					// group of three then puts its title at row 2, its first two properties side
					// by side in row 3 and the third at row 4.
					for(int i = 0; i < props.size(); i++)
					{
						int gridx = (groupName != null ? i % 2 : 0);  // named groups use two columns
						gridy += (gridx == 0 ? 1 : 0);
						// Widgets are built non-editable; changes go through the Edit dialog.
						createEditorWidget(grid, gridx, gridy, props.get(i), false);
					}
				}
			}

			JPanel buttons = new JPanel();
			HButton defaultButton = new HButton("Edit", PAResourceItoN.MetricConfigTab_EDIT);
			defaultButton.addActionListener(
					new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent e)
						{
							// The dialog opens only when HSystem.checkLongTaskRunning returns
							// false for the tab's top-level window.
							if(!HSystem.checkLongTaskRunning(getTopLevelAncestor()))
							{
								EditMetricConfigDialog dialog = new EditMetricConfigDialog(getTopLevelAncestor(), m_spec);
								dialog.showDialog();
							}
						}
					});
			buttons.add(defaultButton);
			
			panel.add(buttons, BorderLayout.SOUTH);

			add(panel);
		}

		revalidate();
		repaint();
	}
	
	
	@Override
	public void handleEvent(HEvent event)
	{
		// Any event of type 131 rebuilds the tab from m_spec without comparing the event's spec,
		// so set must have run before such an event arrives.
		int type = event.getType();
		switch(type)
		{
			case 131 :
			{
				set(m_spec);
				break;
			}
		}
	}

	
	/**
	 * Picks the widget by property type: String, Integer and Float become text fields, enumerated
	 * ones through the multivalued path, Booleans a check box, and any other type yields null with
	 * nothing added.
	 */
	private Component createEditorWidget(GridPanel grid, int x, int y, MetricProperty property, boolean isEditable)
	{
		Component c = null;
		
		if(property.getType() == MetricProperty.Type.String)
		{
			String val = (String)MetricProperty.getDisplayValue(property);
			if(property.isEnumerated())
			{
				c = addTextFieldMultivaluedLabel(val, grid, x, y, property, isEditable);
			}
			else
			{
				c = addTextFieldLabel(val, grid, x, y, property, isEditable);
			}
		}
		else if(property.getType() == MetricProperty.Type.Integer)
		{
			Integer val = (Integer)MetricProperty.getDisplayValue(property);
			if(property.isEnumerated())
			{
				c = addTextFieldMultivaluedLabel(val, grid, x, y, property, isEditable);
			}
			else
			{
				c = addTextFieldLabel(String.valueOf(val), grid, x, y, property, isEditable);
			}
		}
		else if(property.getType() == MetricProperty.Type.Float)
		{
			Float val = (Float)MetricProperty.getDisplayValue(property);
			if(property.isEnumerated())
			{
				c = addTextFieldMultivaluedLabel(val, grid, x, y, property, isEditable);
			}
			else
			{
				c = addTextFieldLabel(String.valueOf(val), grid, x, y, property, isEditable);
			}
		}
		else if(property.getType() == MetricProperty.Type.Boolean)
		{
			Boolean val = (Boolean)MetricProperty.getDisplayValue(property);
			c = addCheckBoxEditor(val, grid, x, y, property, isEditable);
		}
		
		return c;
	}
	
	
	/**
	 * Summarises the group as the names of its Boolean properties whose display value is true,
	 * joined with ", ": A true, B false, C true gives "A, C".
	 */
	private Component createFieldWidget(String groupName, List<MetricProperty> props, GridPanel grid, int x, int y)
	{
		String tip = "File widget text field";
		ArrayList<String> values = new ArrayList<String>();
		for(MetricProperty property : props)
		{
			if(property.getType() == MetricProperty.Type.Boolean)
			{
				Boolean val = (Boolean)MetricProperty.getDisplayValue(property);
				if(val)
				{
					values.add(property.getName());
				}
			}
		}
		Component c = grid.createTextField(x, y, groupName + ":", Strings.join(values, ", "), PAResourceItoN.MetricConfigTab_FILE_WIDGET_TEXT_FIELD, false, false);
		return c;
	}
	
	
	private Component createDirectionFieldWidget(String groupName, List<MetricProperty> props, GridPanel grid, int x, int y)
	{
		Component c = null;
		String tip = "Direction File widget text field";
		ArrayList<String> values = new ArrayList<String>();
		for(MetricProperty property : props)
		{
			// The All, Horizontal and Vertical entries are left out of the summary; otherwise this
			// matches createFieldWidget.
			if(!"All".equals(property.getName()) && !"Horizontal".equals(property.getName()) && !"Vertical".equals(property.getName()))
			{
				if(property.getType() == MetricProperty.Type.Boolean)
				{
					Boolean val = (Boolean)MetricProperty.getDisplayValue(property);
					if(val)
					{
						values.add(property.getName());
					}
				}
			}
		}
		c = grid.createTextField(x, y, groupName + ":", Strings.join(values, ", "), PAResourceItoN.MetricConfigTab_DIRECTION_FILE_WIDGET_TEXT_FIELD, false, false);
		return c;
	}
	
	
	private Component addTextFieldMultivaluedLabel(Object val, GridPanel grid, int x, int y, MetricProperty property, boolean isEditable)
	{
		// Always passes false for isEditable, so enumerated values are shown as read-only text.
		return addTextFieldLabel(String.valueOf(val), grid, x, y, property, false);
	}
	
	
	private HTextField addTextFieldLabel(String val, GridPanel grid, int x, int y, MetricProperty property, boolean isEditable)
	{
		String tip = "Text field label";
		// An editable field gets the first character of the property name as its mnemonic;
		// otherwise none is set.
		HTextField textField = grid.createTextField(x, y, property.getName() + ":", val, (isEditable ? property.getName().charAt(0) : null), PAResourceItoN.MetricConfigTab_TEXT_FIELD_LABEL, false, false);
		return textField;
	}
	
	
	private HCheckBox addCheckBoxEditor(Boolean val, GridPanel grid, int x, int y, MetricProperty property, boolean isEditable)
	{
		String tip = "Checkbox editor";
		// Boolean.TRUE.equals makes a null value show as unchecked.
		HCheckBox checkBox = grid.createCheckBox(x, y, property.getName(), Boolean.TRUE.equals(val), PAResourceItoN.MetricConfigTab_CHECKBOX_EDITOR, isEditable, false);
		return checkBox;
	}
	
	
	public void cleanup()
	{
		// Removes the registration made in the constructor; until then the shared MetricMgr keeps
		// delivering events to this tab.
		MetricMgr.sharedInstance().removeEventListener(this);
	}
}
