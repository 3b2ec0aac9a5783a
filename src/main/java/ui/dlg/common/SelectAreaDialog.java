/*
 * Groups a collection of objects by type, shows one checkbox row per type that has objects, and on
 * OK replaces the tab's selection with the objects of every checked type. createObjectsPanel first
 * sorts the objects into the type map, then seeds each type's checked state from a static map
 * shared by all instances, so choices carry over to later dialogs. Every checkbox change updates
 * its label, the remembered state, the header count and the OK button. Types with no objects have
 * no row; a null checkbox entry marks them, and every reader skips those nulls.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.BaseTab;

/**
 * Lets the user choose, per object type, which objects of an area to select.
 */
public class SelectAreaDialog extends BaseMsgDialog {
	private final static String TITLE = "Select Area";
	
	//----------------------------------------------------------------------
    // Member variables
    //----------------------------------------------------------------------

	private ArrayList<Selectable> m_objects;
	/**
	 * Objects grouped by type; every RDISelectableType key is present even with an empty list,
	 * plus any other type found among the objects.
	 */
	private HashMap<SelectableType, ArrayList<Selectable>> m_objectMap;
	/**
	 * A null value marks a type with no objects and therefore no row.
	 */
	private HashMap<SelectableType, HCheckBox> m_checkBoxes;
	private HashMap<SelectableType, JLabel> m_labels;
	/**
	 * Static, so each type's checked state survives into later dialogs; a type seen for the first
	 * time defaults to checked.
	 */
	private static HashMap<SelectableType, Boolean> ms_selectTypes;
	private SelectionMgr m_selection;
	private Object m_source;
	private HTitledBorder m_titledBorder;
	private BaseTab m_baseTab;
	
	//----------------------------------------------------------------------
	// Constructor(s) and initialization
	//----------------------------------------------------------------------
	
    public SelectAreaDialog(Component toplevelWindow, BaseTab baseTab, Object source, Collection<Selectable> objects) {
        super(toplevelWindow, TITLE);
        
        // Copied into a new list, so the dialog keeps working from the objects given at
        // construction.
        m_objects = new ArrayList<Selectable>(objects);
        m_source = source;
        m_baseTab = baseTab;
        m_selection = baseTab.getSelection();
        setAutoProcessEnterEvent(true);
        init();
    }
    
    /**
	 * Sorts the objects by type.
	 */
	private void sortObjects() {
		m_objectMap = new HashMap<SelectableType, ArrayList<Selectable>>();
		
		for (RDISelectableType value : RDISelectableType.values()) {
			m_objectMap.put(value, new ArrayList<Selectable>());
		}

		for (Selectable obj : m_objects) {
			// Types outside RDISelectableType get their list the first time one of their objects
			// is seen.
			if (!m_objectMap.containsKey(obj.getObjectType())) {
				m_objectMap.put(obj.getObjectType(), new ArrayList<Selectable>());
			}
			
			ArrayList<Selectable> objs = m_objectMap.get(obj.getObjectType());
			
			objs.add(obj);
		}
	}

	private JPanel createObjectsPanel() {
		// Order matters: initSelectTypes reads the keys that sortObjects has just put in the map.
		sortObjects();
		initSelectTypes();
		
		// Placeholder title; updateHeader at the end of this method replaces it with the real
		// count.
		m_titledBorder = new HTitledBorder("Objects to select:  0");
		GridPanel gp = new GridPanel();
		gp.setBorder(m_titledBorder);
		int gridy = 0;
		
		Set<SelectableType> values = m_objectMap.keySet();
		m_checkBoxes = new HashMap<SelectableType, HCheckBox>();
		m_labels = new HashMap<SelectableType, JLabel>();
				
		for (SelectableType type : values) {
			int nObjs = getNumObjects(type);
			
			// Empty types get a null entry instead of a row, so they stay out of the active count,
			// Select All/None and the objects to select.
			if (nObjs == 0) {
				m_checkBoxes.put(type, null);
				continue;
			}
			
			String typeName = Strings.pluralize(type.getName());
			String caption = "<html>" + typeName + " <span style=\"color:gray\">(" + Strings.commafyNumber(nObjs) + ")</span></html>";
			
			// The initial checked state comes from the remembered static map.
			m_checkBoxes.put(type, gp.createCheckBox(0, gridy, null, ms_selectTypes.get(type), (HResource)null, true, false));
			JLabel label = gp.createLabel(1, gridy, caption, true);
			m_labels.put(type, label);
			
			int h = label.getPreferredSize().height;
			// A fixed scaled width keeps the label column equally wide on every row, while the
			// measured height is kept.
			label.setPreferredSize(new Dimension(SwingUtils.scaleSize(200.0f), h));
			m_labels.get(type).setIcon(getIcon(type));
			
			final SelectableType objType = type;
			
			
			m_checkBoxes.get(type).addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					updateCheckBox(objType);
					updateHeader();
					updateControlPanel();
				}
			});
			
			// Runs once for the restored state, because the listener only reacts to later changes;
			// this syncs the label's enabled look and the static map.
			updateCheckBox(type);
			
			gridy++;
		}
		
		// Select All and Select None appear only when two or more types have rows; with a single
		// type its own checkbox does the same job.
		if (getNumActiveObjects() > 1) {
			gp.addGap(0, gridy++);
			gp.addComponent(0, gridy, createButtonsPanel(), true);
		}
				
		updateHeader();
		updateControlPanel();

		return gp;
	}
	
	/**
	 * Counts types that have a row, i.e. non-null checkboxes; e.g. three types with objects and
	 * eight empty types give 3.
	 */
	private int getNumActiveObjects() {
		int num = 0;
		
		for (HCheckBox cb : m_checkBoxes.values()) {
			if (cb == null) {
				continue;
			}
			
			num++;
		}
		
		return num;
	}
	
	private JPanel createButtonsPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, SwingUtils.scaleSize(5.0f), 0));
		
		HButton selectAllButton = new HButton("Select All", RDIResource.SelectAreaDialog_SELECT_ALL);
		HButton selectNoneButton = new HButton("Select None", RDIResource.SelectAreaDialog_SELECT_NONE);
		// Select All takes Select None's preferred size so both buttons are the same width.
		selectAllButton.setPreferredSize(selectNoneButton.getPreferredSize());
		
		selectAllButton.addActionListener(new SelectDeselectButtonListener(true));
		selectNoneButton.addActionListener(new SelectDeselectButtonListener(false));
		
		panel.add(selectAllButton);
		panel.add(selectNoneButton);
		
		return panel;
	}
	
	/*************************************************************************
	 * PRIVATE CLASS:  SelectAreaDialog.SelectDeselectButtonListener
	 ************************************************************************/
	
	private class SelectDeselectButtonListener implements ActionListener {
		private boolean m_isSelect;
		
		private SelectDeselectButtonListener(boolean isSelect) {
			m_isSelect = isSelect;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Each box whose state changes reaches the listener added in createObjectsPanel, so
			// labels, remembered states, header and OK button follow.
			for (HCheckBox cb : m_checkBoxes.values()) {
				if (cb == null) {
					continue;
				}
				
				cb.setSelected(m_isSelect);
			}
			
		}
	}
	
	//----------------------------------------------------------------------
  	// Abstract UI implementation
  	//----------------------------------------------------------------------

	@Override
	protected String getInfoText() {
		return "Choose objects to select";
	}

	@Override
	protected Component createActionContent() {
		JPanel objectsPanel = createObjectsPanel();
		
		JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());

        contentPane.add(objectsPanel, BorderLayout.CENTER);
        
        return contentPane;
	}
	
	private void updateControlPanel() {
		// The OK button may not exist yet while the panel is being built; once it does, it is
		// disabled when no checked type has objects.
		if (m_okButton != null) {
			m_okButton.setEnabled(getObjectsToSelect().size() > 0);
		}
	}
	
	/**
	 * Only called for types that have a row, since the box is dereferenced without a null check;
	 * it copies the box state into the label's enabled state and the static map.
	 */
	private synchronized void updateCheckBox(SelectableType objType) {
		HCheckBox box = m_checkBoxes.get(objType);
		m_labels.get(objType).setEnabled(box.isSelected());
		ms_selectTypes.put(objType, box.isSelected());
	}
	
	/**
	 * Concatenates the lists of every checked type; e.g. type A with 10 objects checked and type B
	 * with 4 unchecked give 10 objects.
	 */
	private AbstractList<Selectable> getObjectsToSelect() {
		ArrayList<Selectable> objs = new ArrayList<Selectable>();
		
		for (SelectableType type : m_objectMap.keySet()) {
			HCheckBox box = m_checkBoxes.get(type);
			
			if (box != null && box.isSelected()) {
				objs.addAll(m_objectMap.get(type));
			}
		}
		
		return objs;
	}
	
	private void updateHeader() {
		int numToSelect = getObjectsToSelect().size();
		String msg = "Number of objects to select: " + Strings.commafyNumber(numToSelect);
		
		m_titledBorder.setTitle(msg);
		// Repaints so the border draws the new title.
		repaint();
	}
	
	private int getNumObjects(SelectableType type) {
		// Expects a key of m_objectMap; every caller passes one of its own keys.
		return m_objectMap.get(type).size();
	}
	
	private Icon getIcon(SelectableType type) {
		ArrayList<Selectable> list = m_objectMap.get(type);
		
		if (list.size() == 0) {
			return null;
		}
		
		// The first object of the type stands in for the whole type when the tab picks an icon.
		Selectable obj = list.get(0);
		
		return m_baseTab.getIconForObject(obj, false);
	}
	
	private synchronized void initSelectTypes() {
		// Created once and then kept for the life of the class, shared by all dialogs.
		if (ms_selectTypes == null) {
			ms_selectTypes = new HashMap<SelectableType, Boolean>();
		}
		
		for (SelectableType type : m_objectMap.keySet()) {
			if (!ms_selectTypes.containsKey(type)) {
				ms_selectTypes.put(type, true);
			}
		}
		
		if (ms_selectTypes == null) {
			ms_selectTypes = new HashMap<SelectableType, Boolean>();

			for (RDISelectableType value : RDISelectableType.values()) {
				ms_selectTypes.put(value, true);
			}
		}
	}
	
	@Override
    public void onOK() {
		AbstractList<Selectable> objectsToSelect = getObjectsToSelect();
		
		// Above 125,000 objects the user must confirm; e.g. 200,000 checked objects bring up the
		// confirmation, while exactly 125,000 do not.
		if (objectsToSelect.size() > 125000) {
			String tip = "Are you sure you want to select so many objects?";
			String msg = "Are you sure you want to select " + Strings.commafyNumber(objectsToSelect.size()) + " objects?";
			DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_baseTab.getTopLevelFrame(), 
					3, msg, "CONFIRM_SELECTION_TOO_MANY_OBJECTS", TITLE, true, 
							RDIResource.SelectAreaDialog_ARE_YOU_SURE_YOU_WANT_TO_SELECT_SO_MANY);
			
			dlg.showDialog();
			
			// Cancelling returns before the selection is replaced and before the dialog's own OK
			// handling runs.
			if (dlg.isCancel()) {
				return;
			}
		}
		
		// The source given to the constructor is passed along with the new selection.
		m_selection.replace(getObjectsToSelect().iterator(), m_source);
        super.onOK();
    }
}
