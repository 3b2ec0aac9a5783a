package ui.dlg.simulation.compxlib;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.common.collection.StringVector;
import ui.dlg.common.BaseDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.HTristateCheckBox;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.xpeguajni.VectorPairstrstr;
import ui.xpeguajni.VectorPairstrstrItr;

/**
 * FamilyOptionsDialog.java
 * 
 * The class creates a dialog displaying check boxes that contain the family
 * names given to it. Above them an "All" check box appears; if selected then
 * all others will be selected and vice versa. If all items in the list are
 * unselected then the "All" box will be clear, if all items are selected then
 * it will be selected, otherwise it will be in its intermediate state. The
 * user may cancel or select "ok"; on "ok" the selected items are returned to
 * the FamilyChooserPanel panel.
 */

public class FamilyOptionsDialog extends BaseDialog {
	
	private static final String TITLE = "Options";

	
	public FamilyOptionsDialog(FamilyChooserPanel parentPanel, Dialog parent, VectorPairstrstr items, String title) {
		super (parent, title);
		/***************************************************************************
		 * Data members
		 ***************************************************************************/
        m_actionListener 		= new checkBoxActionListener();
        m_AllactionListener 	= new allCheckBoxActionListener(); 
        m_items 		 		= items;
        m_parentPanel			= parentPanel;
        
        // There is one check box per item, in the same order as m_items. The listeners below rely
        // on this array being fully filled.
        m_itemCheckBoxes	= new HCheckBox[m_items.size()]; 
        m_itemSelectedVector = new StringVector();
        
        createPanels();
	}
	
	private void createPanels() {

		HPanel famPanel = new HPanel((LayoutManager) null);
		famPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		
		VectorPairstrstrItr iter = m_items.createIter();
		// If there is no iterator the dialog is left without content and without an "All" box.
		// onOK then returns early as well, so no selection is stored.
		if (iter == null)
			return;
		m_allCheckBox	= new HTristateCheckBox("All", 1, PAResourceEtoH.FamilyOptionsDialog_ALL);
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0.5;
		famPanel.add(m_allCheckBox, c);
			
			// Create a horizontal line.
			JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
			sep.setVisible(true);
			c.gridy++;
			famPanel.add(sep, c);
				
			int length = m_items.size();
			for (int i = 0; i < length; i++) {
				c.gridy++;
				m_itemCheckBoxes[i]	= new HCheckBox(iter.next().getFirst(), false, (HResource) null);
				famPanel.add(m_itemCheckBoxes[i], c);
			}
		
			m_allCheckBox.addChangeListener(m_AllactionListener);
			for (int i = 0; i < length; i++) {
				m_itemCheckBoxes[i].addChangeListener(m_actionListener);
			}
		String checkbox = m_parentPanel.getSelectedFamilyString();
		// A stored "All" checks only the All box. Its listener then checks every item. Names that
		// match no item are ignored.
		if (checkbox.equals("All")) {
			m_allCheckBox.setSelected(true);
		} else {
			String[] list = checkbox.split(",");
			for (String aList : list) {
				for (int i = 0; i < length; i++)
					if (aList.equals(m_itemCheckBoxes[i].getText()))
						m_itemCheckBoxes[i].setSelected(true);	
			}
		}
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(SwingUtils.createEmptyBorder(7, 10, 10, 10));
		
		content.add(famPanel, BorderLayout.CENTER);
		
		JPanel replyPanel = createReplyPanel();
		content.add(replyPanel, BorderLayout.SOUTH);
		
		setContentPane(content);
	}
	
	@Override
	public void onOK(){
		m_itemSelectedVector.clear();
		VectorPairstrstrItr iter = m_items.createIter();
		if (iter == null)
			return;
		
		int length = m_items.size();
		// State 1 means every item is selected, so only "All" is stored instead of the list of
		// names.
		if(m_allCheckBox.getState() == 1) {
			m_itemSelectedVector.pushBack("All");
		} else {
			for (int i = 0; i < length; i++) {
				if (m_itemCheckBoxes[i].isSelected()) {
					m_itemSelectedVector.pushBack(m_itemCheckBoxes[i].getText());
				} 
			}
		}
		m_parentPanel.setSelectedItems(m_itemSelectedVector);
		super.onOK();
	}
	
	/***************************************************************************
	 * Action Listener
	 ***************************************************************************/
		class checkBoxActionListener implements ChangeListener {
			@Override
			public void stateChanged(ChangeEvent e) {
		    	    		
				// Index 0 is read without a check, so this needs at least one item. The "All" box
				// shows state 1 when every item is checked, state 2 when some are, and state 0
				// when none are.
				boolean OrItem = m_itemCheckBoxes[0].isSelected();
				boolean AndItem = m_itemCheckBoxes[0].isSelected();
				int length = m_items.size();
				for (int i = 1; i < length; i++) {
					OrItem = OrItem || m_itemCheckBoxes[i].isSelected();
					AndItem = AndItem && m_itemCheckBoxes[i].isSelected();
				}
				
				// The All listener is detached while the state is set, so it does not echo the
				// change back into the item boxes.
				m_allCheckBox.removeChangeListener(m_AllactionListener);
				if (AndItem)
					m_allCheckBox.setState(1);
				else if (OrItem)
					m_allCheckBox.setState(2);
				else
					m_allCheckBox.setState(0);
				m_allCheckBox.addChangeListener(m_AllactionListener);
			}
		}
		
		class allCheckBoxActionListener implements ChangeListener {
			@Override
			public void stateChanged(ChangeEvent e) {
				//if user clicked on it in the "All" state then go to "AllItemsSelected" state
				if (m_allCheckBox.getState() == 1) {
					m_allCheckBox.setState(1);
					setCheckBox();
				} else if (m_allCheckBox.getState() == 0) {
					//if user clicked on it in unselected state then go to "AllItemsUnselected" state
					m_allCheckBox.setState(0);
					unsetCheckBox();
				} else {
					//if user  clicked in it when it was in intermediate state
					boolean OrItem = m_itemCheckBoxes[0].isSelected();
					boolean AndItem = m_itemCheckBoxes[0].isSelected();
					int length = m_items.size();
					for (int i = 1; i < length; i++) {
						OrItem = OrItem || m_itemCheckBoxes[i].isSelected();
						AndItem = AndItem && m_itemCheckBoxes[i].isSelected();
					}
					// When the box is clicked from the partial state, it clears all items if they
					// were all checked and checks all if none were. A mixed selection is left as
					// it is.
					if (AndItem) {
						unsetCheckBox();
						m_allCheckBox.setState(0);
					} else if (!OrItem) {
						setCheckBox();
						m_allCheckBox.setState(1);
					}
				}
			}
			
				private void setCheckBox() {
					int length = m_items.size();
					for (int i = 0; i < length; i++) {
						// The item listener is removed around each change, so setting N boxes does
						// not recompute the All state N times.
						m_itemCheckBoxes[i].removeChangeListener(m_actionListener);
						m_itemCheckBoxes[i].setSelected(true);
						m_itemCheckBoxes[i].addChangeListener(m_actionListener);
					}
				}
				
				private void unsetCheckBox() {
					int length = m_items.size();
					for (int i = 0; i < length; i++) {
						m_itemCheckBoxes[i].removeChangeListener(m_actionListener);
						m_itemCheckBoxes[i].setSelected(false);
						m_itemCheckBoxes[i].addChangeListener(m_actionListener);
					}
				}
		}
		
		
		private checkBoxActionListener m_actionListener;
		private allCheckBoxActionListener m_AllactionListener;
		private HCheckBox[] m_itemCheckBoxes;
		private HTristateCheckBox m_allCheckBox;
		private StringVector m_itemSelectedVector;
		private FamilyChooserPanel m_parentPanel;
		private UserPreferences m_prefs = UserPreferences.sharedInstance();
		private VectorPairstrstr m_items;

}
