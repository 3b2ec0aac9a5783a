/*
 * Presents the given NoC components as a checkbox list inside a message dialog and lets the caller
 * read back the checked ones afterwards. The constructor stores the full list and the earlier
 * selection before calling createPanels, so both are in place when createActionContent builds the
 * list.
 */
package ui.dlg.noc;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import ui.data.noc.NocComponent;
import ui.dlg.common.BaseMsgDialog;
import ui.resource.PAResourceItoN;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.scroll.HScrollPane;

public class NocComponentChooserDialog extends BaseMsgDialog {

	private HCheckBoxList<NocComponent> m_nocComponentList = null;
	private ArrayList<NocComponent> m_list = null;
	private ArrayList<NocComponent> m_prevSelection = null;
	
	public NocComponentChooserDialog(Component parent, String title, ArrayList<NocComponent> list, ArrayList<NocComponent> select) {
		super(parent, title);
		m_list = list;
		m_prevSelection = select;
		createPanels();
	}
	
	protected String getInfoText() {
		return "Select NOC Sites";
	}

	protected Component createActionContent() {
		String tip = "Noc Component Chooser CheckBox List";		
		m_nocComponentList = new HCheckBoxList<>(m_list.toArray(new NocComponent[m_list.size()]), PAResourceItoN.NocComponentChooserDialog_NOC_COMPONENT_CHOOSER_CHECKBOX_LIST);
		// The earlier selection must be non-null because size() is called on it; when it is empty,
		// every box starts unchecked.
		if (m_prevSelection.size() > 0)
			m_nocComponentList.setSelectedObjects(m_prevSelection.toArray(new NocComponent[m_prevSelection.size()]));
		
		return new HScrollPane(m_nocComponentList);
	}
	
	/**
	 * Reads the checked values from the list widget, which exists only once createActionContent
	 * has run.
	 */
	public List<NocComponent> getSelected() {
		return m_nocComponentList.getSelectedCheckBoxValues();
	}

}
