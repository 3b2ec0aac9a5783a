/*
 * Tree node for a static text item in the customization tree. It shows a lock icon for board text
 * and a text icon otherwise, and it sets the menu and toolbar so that only text edit and remove
 * are offered, and only for non-board text. editAction opens a TextDialog seeded with the current
 * text and checks each changed key/value pair with MiscUtils.isLegalIPCompName, allowing spaces
 * for text and tooltip. It then writes the pairs to the model through MiscCommands.setProperty
 * before confirming the dialog.
 */
package ui.views.packager.content.customization;

import javax.swing.JOptionPane;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiText;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.Selectable;
import ui.data.coregen.MiscCommands;
import ui.dlg.packager.utils.MiscUtils;
import ui.icon.HIcon;
import ui.utils.swing.HOptionPane;
import ui.views.packager.content.GUICustomizationTreePanel;

/**
 * Class for static text node in the GUI Customization Panel TreeModel
 */
public class StaticTextTreeNode extends GuiCommonTreeNode{

		public StaticTextTreeNode(GUICustomizationTreePanel guiCustomizationTreePanel, HACGCGuiCommon text, boolean partOfBoard) {
			super(guiCustomizationTreePanel, text, partOfBoard);
		}

		/**
		 * Sets the icon for the m_icon.
		 */
		@Override
		protected void setIcon() {
			if(m_partOfBoard)
				m_icon = HIcon.LOCK.getSmallIcon();
			else
				m_icon = HIcon.TEXT.getSmallIcon();
		}


		@Override
		public void setUserObject(Object userObject) {
			// Assigns the inherited userObject field directly instead of calling the superclass
			// version.
			this.userObject = userObject;
		}

		@Override
		public void updateMenuItems() {
			//Set menu items visibility
	        m_guiCustomizationTreePanel.getEditParamMenuItem().setVisible(false);
	        m_guiCustomizationTreePanel.getRemoveParamMenuItem().setVisible(false);
	        m_guiCustomizationTreePanel.getAddParamMenuItem().setVisible(false);
	        m_guiCustomizationTreePanel.getRemoveTextMenuItem().setVisible(!m_partOfBoard);
	        m_guiCustomizationTreePanel.getEditTextMenuItem().setVisible(!m_partOfBoard);
	        m_guiCustomizationTreePanel.getAddTextMenuItem().setVisible(false);
	        m_guiCustomizationTreePanel.getRemoveGroupMenuItem().setVisible(false);
	        m_guiCustomizationTreePanel.getEditGroupMenuItem().setVisible(false);
	        m_guiCustomizationTreePanel.getAddGroupMenuItem().setVisible(false);
	        m_guiCustomizationTreePanel.getRemovePageMenuItem().setVisible(false);
	        m_guiCustomizationTreePanel.getEditPageMenuItem().setVisible(false);
	        m_guiCustomizationTreePanel.getAddPageMenuItem().setVisible(false);

	        //Right click or Iconbar buttons settings for text node
	        m_guiCustomizationTreePanel.getAddControlsToolBarButton().setEnabled(false);
	        m_guiCustomizationTreePanel.getRemoveControlToolBarButton().setEnabled(!m_partOfBoard);
		}

		@Override
		public void editAction() {
			// invoked when Edit Static Text is selected from the Menu Items
			Selectable selectable = m_guiCustomizationTreePanel.getProjectTab().getSelection().getActiveSelectedObject();
			// The edit works on the panel's active selection rather than on this node, and it does
			// nothing unless that selection is a GUI common object.
			if ((selectable == null) || !(selectable instanceof HACGCGuiCommon)) {
				return;
			}

			if (m_partOfBoard) {
			    HOptionPane.showMessageDialog(m_guiCustomizationTreePanel, "Editing the properties of BoardComponents is not allowed", "Non-editable component", JOptionPane.INFORMATION_MESSAGE);
	            return;
			}


			// Get GuiText that is to be edited
			HACGCGuiCommon guiCommon = (HACGCGuiCommon)selectable;
			// The cast assumes the active selection is a text object.
			HACGCGuiText guiText = (HACGCGuiText) guiCommon;

			TextDialog dialog = new TextDialog(m_guiCustomizationTreePanel, "Edit Static Text");
			dialog.setInfoContent("Edit properties of text '" + guiText.getName() + "'");
			dialog.setMode(false);
			dialog.setTextAreaContent(guiText.getText());
			dialog.showDialog();

			if(dialog.isCancel()) {
				dialog.onCancel();
			}
			else {
				HACGCVectorPairStrStr vector = dialog.getKeyValueVectorForEditDialog(guiText);

	            // Validate the entered values
			    HACGCVectorPairStrStrItr iter = vector.createIter();
			    // The first illegal value shows an error and returns, so no pair is written and
			    // the dialog is not confirmed.
			    while(iter.hasNext()) {
			        HACGCPairStrStr keyValue = iter.next();
			        boolean ignoreSpaces = false;
			        if(keyValue.getFirst().equalsIgnoreCase("text") || keyValue.getFirst().equalsIgnoreCase("tooltip")){
			            ignoreSpaces = true;
			        }
					if(!MiscUtils.isLegalIPCompName(keyValue.getSecond(), ignoreSpaces)) {
						HOptionPane.showMessageDialog(m_guiCustomizationTreePanel.getTree(),
								"Invalid value specified for " + keyValue.getFirst() + " on GUI Text", "Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
			    }

			    //Else push them to the model for edit
			    if (vector.size() > 0)
			        MiscCommands.setProperty(guiText, vector);

			    // Confirms the dialog only after the properties are written, or when nothing
			    // changed.
			    dialog.onOK();
			}
		}
	}
