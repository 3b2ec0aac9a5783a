/*
 * Builds a Swing panel of editors for a MetricSpec's properties and writes the edited values back
 * into that spec. set() rebuilds the whole panel, laying out one text field, combo box or check
 * box per property by group, except the "Direction" group, which becomes a check-box tree. Each
 * widget listener converts and range-checks its value through setTypedValue and keeps accepted
 * values in m_updatedPropsMap; a rejected value is rolled back and the panel is rebuilt.
 * setProperties() later turns the tree's check state into the seven direction properties and
 * pushes every pending value into the spec. The panel registers with the shared MetricMgr on
 * construction, so cleanup() should be called when it is discarded.
 */
package ui.views.metric;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricProperty;
import ui.data.metrics.MetricSpec;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HJideCheckBoxTree;
import ui.utils.swing.tree.model.HTreeNode;

public class MetricPropertyEditor extends JPanel implements HEventListener {
	
	private MetricSpec m_spec;
	/**
	 * Pending edits that passed validation, keyed by property and holding the typed value; set()
	 * clears it, and setProperties() writes every entry into the spec.
	 */
	public HashMap<MetricProperty, Object> m_updatedPropsMap;
	private HJideCheckBoxTree m_checkBoxTree;
	/**
	 * Stays null until a "Direction" group is laid out, and setProperties() uses that null to skip
	 * all direction handling.
	 */
	DirectionModel m_model;
	
	public MetricPropertyEditor() {
		super(new BorderLayout());
		// Registration here is undone only by cleanup(); until then handleEvent can rebuild this
		// panel.
		MetricMgr.sharedInstance().addEventListener(this);
		m_updatedPropsMap = new HashMap<MetricProperty, Object>();
	}

	/**
	 * Rebuilds every widget from the spec's current values and drops pending edits, so any edit
	 * not yet applied through setProperties() is lost.
	 */
	public void set(MetricSpec spec) {
		m_spec = spec;
		m_updatedPropsMap.clear();
		List<MetricProperty> properties = m_spec.getProperties();
		removeAll();
		// if nothing, just show message
		if (properties.isEmpty()) {
			JPanel panel = new JPanel(new BorderLayout());
			JLabel msg = new JLabel("Nothing to configure");
			msg.setHorizontalAlignment(JLabel.CENTER);
			panel.add(msg);
			add(panel);
		}
		else {
			List<String> groupOrder = m_spec.getGroups();
			// A null group placed first makes properties with no group come first and without a
			// title, since null is a valid HashMap key for them.
			groupOrder.add(0, null);
			
			// cluster property by group name
			Map<String,LinkedHashSet<MetricProperty>> groups = new HashMap<String,LinkedHashSet<MetricProperty>>();
			for (MetricProperty property : properties) {
				String group = m_spec.getGroup(property);
				// LinkedHashSet keeps each group's properties in the spec's order, which the
				// two-column layout below follows.
				LinkedHashSet<MetricProperty> props = groups.computeIfAbsent(group, k->new LinkedHashSet<MetricProperty>());
				props.add(property);
			}

			// add group panels into central properties panel
			int gridy = -1;
			// gridy starts at -1 and is raised before each row is used, so the first row placed is
			// row 0.
			GridPanel grid = new GridPanel(false);
			for (String groupName : groupOrder) {
				List<MetricProperty> props = new ArrayList<MetricProperty>(groups.getOrDefault(groupName, new LinkedHashSet<MetricProperty>()));
				// A titled label row is added only for named groups that have properties; empty
				// groups take no rows.
				if (!props.isEmpty() && groupName != null) {
					gridy++;
					HLabel title = grid.createLabel(0, gridy, null, null, true);
					title.setFont(title.getFont().deriveFont(Font.BOLD));
					title.setBorder(SwingUtils.createTitledBorder(groupName));
				}
				
				// The Direction group's properties are shown only as the check-box tree spanning
				// one row, never as separate widgets.
				if (groupName != null && groupName.equals("Direction")) {
					gridy++;
					createDirectionTree(grid, 0, gridy, props, true);
				}
				else {
				
					for (int i = 0; i < props.size(); i++) {
						// Named groups use two columns and a new row starts at each even index;
						// for three properties after row 4 they land at (0,5), (1,5) and (0,6).
						// Ungrouped properties always take column 0, one row each.
						int gridx = groupName != null ? i%2 : 0;
						gridy += (gridx == 0 ? 1 : 0);
						createEditorWidget(grid, gridx, gridy, props.get(i), true);
					}
				}
			}
			add(grid);
		}
		revalidate();
	}
	
	/**
	 * Does nothing while HSystem reports a long task running; otherwise resets every property to
	 * its default, stores the list without notifying listeners, and rebuilds the panel to show the
	 * defaults.
	 */
	public void setDefaults() {
		if (!HSystem.checkLongTaskRunning(this)) {
			List<MetricProperty> props = m_spec.getProperties();
			for (MetricProperty property : props) {
				MetricProperty.resetValue(property);
			}
			m_spec.setPropertiesWithoutNotifying(props);
			set(m_spec);
		}
	}
	
	@Override
	public void handleEvent(HEvent event) {
		// Only event type 131 is acted on, by rebuilding the panel from the current spec; all
		// other types are ignored.
		int type = event.getType();
		switch (type) {
   	   	case 131: {
   	   		set(m_spec);
   	   		break;
   	    }	
    	default:
    		break;
    	}
	}

	/**
	 * Puts the Direction tree into a scroll pane at the given grid cell and checks the boxes that
	 * match the properties' current values; isEditable is not read.
	 */
	private void createDirectionTree(GridPanel grid, int x, int y, List<MetricProperty> props, boolean isEditable) {
		String tip = "CheckBox Tree";
		m_checkBoxTree = new HJideCheckBoxTree(PAResourceItoN.MetricPropertyEditor_CHECKBOX_TREE);
		m_checkBoxTree.setCellRenderer(new HTreeUtils.CellRenderer() {
			@Override
		    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, 
		          boolean leaf, int row, boolean hasFocus) {
				Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
				// hide the node icon; the tree's own check boxes are shown instead
				setIcon(null);
				return c;
			}
		});
		// With false, clicking anywhere on a row toggles its check box, not only clicking the box
		// itself.
		m_checkBoxTree.setClickInCheckBoxOnly(false);
		m_checkBoxTree.setCheckBoxEnabled(true);
		JideScrollPane scrollPanel = new JideScrollPane();
		scrollPanel.setViewportView(m_checkBoxTree);
		scrollPanel.setBorder(SwingUtils.createLineBorder());
		grid.addComponent(x, y, scrollPanel, true);
		// fixed height for the tree's scroll pane
		scrollPanel.setPreferredSize(new Dimension(scrollPanel.getPreferredSize().width, 200));
		// The root node passed here is replaced by initModel, which builds the real tree from the
		// properties.
		m_model = new DirectionModel(new DefaultMutableTreeNode("All"), props);
		m_checkBoxTree.setModel(m_model);
		// Expanding before restoring is needed because getActualTreePath searches only visible
		// rows; collapsed leaves would not be found, and their boxes would stay unchecked.
		m_checkBoxTree.expandAll();
		// restore our TreeModel selection with the CheckBoxing Selection model
		restoreSelection(m_model);
	}

	/**
	 * Checks the leaf for each true direction property, with North and South under Vertical and
	 * East and West under Horizontal; false ones are left unchecked.
	 */
	private void restoreSelection(DirectionModel model) {
		List<TreePath> pathList = new ArrayList();

		addPaths(pathList, model.m_north, false);
		addPaths(pathList, model.m_south, false);
		
		addPaths(pathList, model.m_east, true);
		addPaths(pathList, model.m_west, true);

		m_checkBoxTree.getCheckBoxTreeSelectionModel().addSelectionPaths(pathList.toArray(new TreePath[pathList.size()]));
	}

	/**
	 * Builds a throwaway path such as All/Horizontal/East for a true property and maps it to the
	 * real tree row by comparing string forms; the scratch nodes never enter the tree, and a false
	 * value or a path with no matching row adds nothing.
	 */
	private void addPaths(List<TreePath> pathList, MetricProperty property, boolean isHorizontal) {
		boolean val = (boolean)MetricProperty.getDisplayValue(property);
		HTreeNode root = new HTreeNode("All");
		if (val) {
			HTreeNode v;
			if (isHorizontal) {
				v = new HTreeNode("Horizontal");
			}
			else {
				v = new HTreeNode("Vertical");
			}
			root.insert(v, root.getChildCount()); 
			HTreeNode n = new HTreeNode(property.getName()); 
			v.insert(n, v.getChildCount());
			TreePath actualPath = getActualTreePath(n.getTreePath());
			if (actualPath != null) {
				pathList.add(actualPath); 
			}
		}
	}

	/**
	 * Chooses the editor by property type and by whether the property has a value list; a type
	 * other than String, Integer, Float or Boolean gets no widget and returns null.
	 */
	private Component createEditorWidget(GridPanel grid, int x, int y, MetricProperty property, boolean isEditable) {
		Component c = null;
		if (property.getType() == MetricProperty.Type.String) {
			String val = (String)MetricProperty.getDisplayValue(property);
			if (property.isEnumerated()) {
				c = addComboBoxEditor(val, grid, x, y, property, isEditable);	
			}
			else {
				c = addTextFieldEditor(val, grid, x, y, property, isEditable);	
			}
		}
		else if (property.getType() == MetricProperty.Type.Integer) {
			Integer val = (Integer)MetricProperty.getDisplayValue(property);
			if (property.isEnumerated()) {
				c = addComboBoxEditor(val, grid, x, y, property, isEditable);	
			}
			else {
				c = addTextFieldEditor(String.valueOf(val), grid, x, y, property, isEditable);	
			}
		}
		else if (property.getType() == MetricProperty.Type.Float) {
			Float val = (Float)MetricProperty.getDisplayValue(property);
			if (property.isEnumerated()) {
				c = addComboBoxEditor(val, grid, x, y, property, isEditable);	
			}
			else {
				c = addTextFieldEditor(String.valueOf(val), grid, x, y, property, isEditable);	
			}
		}
		else if (property.getType() == MetricProperty.Type.Boolean) {
			Boolean val = (Boolean)MetricProperty.getDisplayValue(property);
			c = addCheckBoxEditor(val, grid, x, y, property, isEditable);	
		}
		return c;
	}
	
	/**
	 * Lists the property's allowed values and preselects the current one; a read-only property
	 * instead falls back to a text field showing String.valueOf(val), so a null value shows as
	 * "null".
	 */
	private Component addComboBoxEditor(Object val, GridPanel grid, int x, int y, MetricProperty property, boolean isEditable) {
		String tip = "Combo box editor";
		if (isEditable) {
			HComboBox comboBox = grid.createComboBox(x, y, property.getName()+":", PAResourceItoN.MetricPropertyEditor_COMBO_BOX_EDITOR, Arrays.asList(property.getValueList()).iterator(), false, false);
			comboBox.setSelectedItem(val);
			addChangeListener(comboBox, property);
			return comboBox;
		}
		else {
			return addTextFieldEditor(String.valueOf(val), grid, x, y, property, false);
		}
	}
	
	private HTextField addTextFieldEditor(String val, GridPanel grid, int x, int y, MetricProperty property, boolean isEditable) {
		String tip = "Textfield editor";
		// The first character of the name is passed only for editable fields, and read-only fields
		// get no change listener.
		HTextField textField = grid.createTextField(x, y, property.getName()+":", val, 
				isEditable ? property.getName().charAt(0) : null, 
				PAResourceItoN.MetricPropertyEditor_TEXTFIELD_EDITOR, isEditable, false);
		if (isEditable) {
			addChangeListener(textField, property);
		}
		return textField;
	}
	
	private HCheckBox addCheckBoxEditor(Boolean val, GridPanel grid, int x, int y, MetricProperty property, boolean isEditable) {
		String tip = "Check box editor";
		// Boolean.TRUE.equals makes a null value show as unchecked rather than failing to unbox.
		HCheckBox checkBox = grid.createCheckBox(x, y, property.getName(), Boolean.TRUE.equals(val), PAResourceItoN.MetricPropertyEditor_CHECK_BOX_EDITOR, isEditable, false);
		if (isEditable) {
			addChangeListener(checkBox, property);
		}
		return checkBox;
	}
   
    /**
     * Ties a widget to its property so each commit goes through setTypedValue; text fields commit
     * on focus loss and on Enter, check boxes on each state change, combo boxes on each selection.
     */
    private void addChangeListener(Component c, MetricProperty property) {
    	if (c instanceof HTextField) {
    		c.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// A focus loss while a long task runs is ignored, but Enter still commits.
					if (!HSystem.isLongTaskRunning()) {
						setTypedValue(property, ((HTextField)c).getText());
					}
				}
	    	});
    		
    		c.addKeyListener(new KeyAdapter(){
    			public void keyPressed(KeyEvent e) {
    				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
    					setTypedValue(property, ((HTextField)c).getText());
    				}
    			}
    		});
    	}
    	else if (c instanceof HCheckBox) {
    		((HCheckBox)c).addItemListener(new ItemListener() {			
				@Override
				public void itemStateChanged(ItemEvent e) {
					setTypedValue(property, ((HCheckBox)c).isSelected());					
				}
			});
    	}
    	else if (c instanceof HComboBox) {
    		((HComboBox)c).addActionListener(new ActionListener() {			
				@Override
				public void actionPerformed(ActionEvent e) {
					setTypedValue(property, ((HComboBox)c).getSelectedValue());	
					// The cast assumes String items; a combo box of Integer or Float values would
					// fail here with ClassCastException after its value was already set.
					String val = (String)((HComboBox)c).getSelectedValue();
					String mix = "Mixed";
					if (Strings.isEqual(val, mix)) {
						((HComboBox)c).setToolTipText("Use Mixed for partially routed designs." +  
								"Congestion is based on routing where possible and estimated where no routing exists.");
					}
					else {
						((HComboBox)c).setToolTipText(null);
					}
				}
			});
    		// change tool tip
    		((HComboBox)c).setRenderer(new DefaultListCellRenderer() {
	    		// Gives each drop-down entry equal to "Mixed" the same explanatory tooltip that
	    		// the closed combo box gets once that value is selected.
	    		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	    			Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					if (value instanceof String) {
						String selVal = (String) value;
						String reqMode = "Mixed";
						if (Strings.isEqual(selVal, reqMode)) {
							setToolTipText("Use Mixed for partially routed designs." + 
									"Congestion is based on routing where possible and estimated where no routing exists.");
						}
						else {
							setToolTipText(null);
						}
					}
					return comp;
	    		}
	    	});
    	}
    	else {
    		// Any other component type is reported through HDebugUtils with its class name.
    		HDebugUtils.throwIllegalArgumentException("don't know how to handle " + c.getClass().getName(), true);
    	}
    }
    
    /**
     * Converts the raw widget value, applies it, then validates; an accepted value is queued in
     * m_updatedPropsMap, while a rejected one restores the previous value, or the default if none
     * was defined, and rebuilds the panel so the widget shows it again.
     */
    private void setTypedValue(MetricProperty property, Object value) {
    	boolean wasDefined = property.isDefined();
    	Object oldValue = property.getValue();
    	Object typedValue = MetricProperty.getTypedValue(property, value);
    	MetricProperty.setValue(property, typedValue);
    	// Validation reads the value just applied, so the property must be updated before this
    	// check and rolled back after a failure.
    	if (validateProperty(property)) {
    		m_updatedPropsMap.put(property, typedValue);
    	}
    	else {
    		if (wasDefined) {
    			MetricProperty.setValue(property, oldValue);
    		} else {
    			MetricProperty.resetValue(property);
    		}
    		set(m_spec);
    	}
    }
    
    /**
     * Applies the converted value and stores a list in which the same-named entry is swapped for
     * this property, without notifying listeners.
     */
    private void setProperty(MetricProperty property, Object value) {
    	Object typedValue = MetricProperty.getTypedValue(property, value);
    	MetricProperty.setValue(property, typedValue);
    	m_spec.setPropertiesWithoutNotifying(setProperty(property));
    }
   
    /**
     * Applies all pending edits to the spec; when a Direction tree exists it first turns the
     * tree's check state into the seven direction properties.
     */
    public void setProperties() {
    	if (m_model != null) {
    		// Each checked leaf is set true first, so the containsKey checks below set false only
    		// the directions that are not checked.
    		storeDirectionProperties();

    		if (!m_updatedPropsMap.containsKey(m_model.m_north)) {
    			setTypedValue(m_model.m_north, false);
    		}
    		if (!m_updatedPropsMap.containsKey(m_model.m_south)) {
    			setTypedValue(m_model.m_south, false);
    		}
    		if (!m_updatedPropsMap.containsKey(m_model.m_east)) {
    			setTypedValue(m_model.m_east, false);
    		}
    		if (!m_updatedPropsMap.containsKey(m_model.m_west)) {
    			setTypedValue(m_model.m_west, false);
    		}
         
            // A group is true only when both of its leaves are; East checked and West unchecked
            // makes Horizontal false, which then makes All false. Each is set only when it differs
            // from the shown value.
            boolean isHorizontal = (boolean)MetricProperty.getDisplayValue(m_model.m_east) &&  
            		(boolean)MetricProperty.getDisplayValue(m_model.m_west);
            if (isHorizontal != (boolean)MetricProperty.getDisplayValue(m_model.m_horizontal)) {
            	setTypedValue(m_model.m_horizontal, isHorizontal);
            }
            
            boolean isVertical = (boolean)MetricProperty.getDisplayValue(m_model.m_north) &&  
            		(boolean)MetricProperty.getDisplayValue(m_model.m_south);  
            if (isVertical != (boolean)MetricProperty.getDisplayValue(m_model.m_vertical)) {
            	 setTypedValue(m_model.m_vertical, isVertical);
            }
            
            boolean isAll = isHorizontal && isVertical;
            if (isAll != (boolean)MetricProperty.getDisplayValue(m_model.m_all)) {
            	setTypedValue(m_model.m_all, isAll);
            }
        }

    	// Properties are matched by name when each one is written into the spec's list.
    	for (MetricProperty property : m_updatedPropsMap.keySet()) {
    		setProperty(property, m_updatedPropsMap.get(property));	
    	}
    	m_spec.setPropertiesWithoutNotifying(m_spec.getProperties());
    }
   
    // returns a new list in which the property with the same name is replaced
    public List<MetricProperty> setProperty(MetricProperty property) {
    	// Names are compared with equals, so every entry whose name matches is replaced, and the
    	// list order is kept.
    	return m_spec.getProperties().stream()
                .map(p -> p.getName().equals(property.getName()) ? property: p)
                .collect(Collectors.toList());
    }
    
    /**
     * Returns true when no range is set or the type is neither Float nor Integer; otherwise a null
     * value or one outside min..max shows a dialog and returns false. With min 0 and max 10, a
     * value of 12 shows "<name> value must be between 0 and 10".
     */
    private boolean validateProperty(MetricProperty property) {
    	// sometimes we do not set range
        if(!property.isRangeSet()) {
        	return true;
        }	
        else if (property.getType() == MetricProperty.Type.Float) {
        	Object displayVal = MetricProperty.getDisplayValue(property);
        	if (displayVal == null) {
        		String msg = "value is undefined";
        		HOptionPane.showMessageDialog(this, msg);
        		return false;
        	}
        	float val = (Float)MetricProperty.getTypedValue(property, displayVal);
        	float max = (Float) property.getMaxValue();
        	float min = (Float) property.getMinValue(); 
        	
        	// Both bounds are inclusive, so values equal to min or max pass.
        	if (val < min || val > max) {
        		String msg = property.getName() + " value must be between " + min + " and " + max;
        		HOptionPane.showMessageDialog(this, msg);  
        		return false;
        	} 
        }
        else if (property.getType() == MetricProperty.Type.Integer) {
        	Object displayVal = MetricProperty.getDisplayValue(property);
        	if (displayVal == null) {
        		String msg = "value is undefined";
        		HOptionPane.showMessageDialog(this, msg);
        		return false;
        	}
        	int val = (Integer)MetricProperty.getTypedValue(property, displayVal);
        	int max = (int) property.getMaxValue();
        	int min = (int) property.getMinValue();
        	
        	if (val < min || val > max) {
        		String msg = property.getName() + " value must be between " + min + " and " + max;
        		HOptionPane.showMessageDialog(this, msg); 
        		return false;
        	} 
        }
        return true;
    }
    
    public void cleanup() {
		MetricMgr.sharedInstance().removeEventListener(this);
	}
	
	/**
	 * Tree model holding the seven direction properties, laid out as All over Vertical (North,
	 * South) and Horizontal (East, West).
	 */
	private class DirectionModel extends DefaultTreeModel {
	
		private List<MetricProperty> m_properties;
		private MetricProperty m_all;  
		private MetricProperty m_vertical;
		private MetricProperty m_horizontal;
		
		private MetricProperty m_east;
		private MetricProperty m_west;
		private MetricProperty m_north;
		private MetricProperty m_south;
		
		public DirectionModel(TreeNode root, List<MetricProperty> properties) {
			super(root);
			m_properties = properties;
			initModel();
		}
		
		/**
		 * Properties are found by exact name; all seven must be present, since DirectionTreeNode
		 * reads the name of each and a missing one would be null. With duplicate names, the last
		 * one in the list wins.
		 */
		private void initModel() {
			
			for (MetricProperty property : m_properties) {
				if ("All".equals(property.getName())) {
					m_all = property;
				}
				if ("Vertical".equals(property.getName())) {
					m_vertical = property;
				}
				if ("Horizontal".equals(property.getName())) {
					m_horizontal = property;
				}
				if ("East".equals(property.getName())) {
					m_east = property;
				}
				if ("West".equals(property.getName())) {
					m_west = property;
				}
				if ("North".equals(property.getName())) {
					m_north = property;
				}
				if ("South".equals(property.getName())) {
					m_south = property;
				}
			}
			
        	DirectionTreeNode all = new DirectionTreeNode(m_all);
        	setRoot(all);
        	// Add subnodes to root for Vertical and Horizontal
        	DirectionTreeNode vertical = new DirectionTreeNode(m_vertical);
        	DirectionTreeNode north = new DirectionTreeNode(m_north);
        	DirectionTreeNode south = new DirectionTreeNode(m_south);
        	// insertNodeInto adds each child and notifies the model's listeners, and North before
        	// South and East before West sets the row order.
        	insertNodeInto(vertical, all, all.getChildCount());
        	insertNodeInto(north, vertical, vertical.getChildCount());
        	insertNodeInto(south, vertical, vertical.getChildCount());
        	           	
        	DirectionTreeNode horizontal = new DirectionTreeNode(m_horizontal);
        	DirectionTreeNode east = new DirectionTreeNode(m_east);
        	DirectionTreeNode west = new DirectionTreeNode(m_west);
        	insertNodeInto(horizontal, all, all.getChildCount());
        	insertNodeInto(east, horizontal, horizontal.getChildCount());
        	insertNodeInto(west, horizontal, horizontal.getChildCount());		
		}
	}

	// Returns the tree's row path whose string form matches the given path, or null if none does.
	private TreePath getActualTreePath(TreePath findPath) {
		// getRowCount and getPathForRow cover only visible rows, so the match depends on the tree
		// being expanded.
		for (int i = 0; i < m_checkBoxTree.getRowCount(); i++) {
			TreePath path = m_checkBoxTree.getPathForRow(i);
			if (path.toString().equals(findPath.toString())) {
				return path;
			}
		}
		return null;			
	}
	
	/**
	 * Tree node whose user object is the property's name, which lets its path print the same as
	 * the name-based scratch paths built in addPaths, and which keeps the property for
	 * storeDirectionProperties.
	 */
	private class DirectionTreeNode extends DefaultMutableTreeNode {
		MetricProperty m_metricProperty;

		public DirectionTreeNode(MetricProperty property) {
			super(property.getName());
			m_metricProperty = property;
		}

		public MetricProperty getMetricProperty() {
			return m_metricProperty;
		}
	}
	
	/**
	 * Sets every checked direction leaf to true through setTypedValue, which also queues it in
	 * m_updatedPropsMap; unchecked leaves are left for setProperties to set false.
	 */
	private void storeDirectionProperties() {
		HashSet<TreeNode> directionSet = getSelectedDirections();
		for (TreeNode node : directionSet) {
			if (node instanceof DirectionTreeNode) {
				setTypedValue(((DirectionTreeNode)node).getMetricProperty(), true);
			}
		}   
	}
	
	/**
	 * A selected path can be an inner node such as Vertical or All, so each one is expanded to its
	 * leaves; the HashSet keeps each leaf only once.
	 */
	private HashSet<TreeNode> getSelectedDirections() {
		HashSet<TreeNode> directionSet = new HashSet<TreeNode>();
		TreePath[] paths = m_checkBoxTree.getCheckBoxTreeSelectionModel().getSelectionPaths();
		for (TreePath path : paths) {
			getAllLeafPaths(m_checkBoxTree, path, directionSet);
		}
		return directionSet;
	}

	private void getAllLeafPaths(JTree tree, TreePath parent, HashSet<TreeNode> list) {
			TreeModel model = tree.getModel();
			Object root = model.getRoot();
			// A null path means the walk starts from the model's root.
			if (parent == null) {
				parent = new TreePath(root);
			}
			TreeNode node = (TreeNode)parent.getLastPathComponent();
			if (node.isLeaf()) {
				list.add(node);
				return;
			}
			// Traverse children
			Enumeration e = node.children();
			while (e.hasMoreElements()) {
				TreeNode n = (TreeNode)e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				// Leaf children are added here and again by the recursive call's leaf check; the
				// set keeps only one copy.
				if (n.isLeaf()){
					list.add(n);
				}
				getAllLeafPaths(tree, path, list);
		    }
	}
}
