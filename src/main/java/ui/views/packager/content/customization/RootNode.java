package ui.views.packager.content.customization;

import javax.swing.Icon;

import ui.data.Selectable;
import ui.icon.HIcon;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.packager.content.GUICustomizationTreePanel;

/**
 * RootNode to be added in the GuiCustomizationTreeModel
 */
@SuppressWarnings("serial")
public class RootNode extends HTreeNode{

	/**
	 * Set by setIcon, which the constructor calls, so subclasses can pick another icon by
	 * overriding it.
	 */
	Icon m_icon;
	String m_name;
	GUICustomizationTreePanel m_guiCustomizationTreePanel;

	/**
	 * Creates a root node without a user object.
	 */
	public RootNode(GUICustomizationTreePanel guiCustomizationTreePanel, String rootName) {
		this(guiCustomizationTreePanel, rootName, null);
	}

	/**
	 * Creates a root node with the given name and user object.
	 */
	public RootNode(GUICustomizationTreePanel guiCustomizationTreePanel, String name, Selectable userObject) {
	    super(userObject);
		m_name = name;
		m_guiCustomizationTreePanel = guiCustomizationTreePanel;
		// Set again after the super call so that setUserObject overrides in subclasses run for
		// this node as well.
		setUserObject(userObject);
		setIcon();
	}

	/**
	 * Returns the icon.
	 */
	public Icon getIcon() {
		return m_icon;
	}

	/**
	 * Sets the icon for the m_icon.
	 */
	protected void  setIcon() {
		m_icon = HIcon.WINDOW.getSmallIcon();
	}

	/**
	 * At the root, only add actions are offered; adding a parameter also depends on whether the
	 * panel allows it.
	 */
	public void updateMenuItems() {
	    //Set menu items visibility
        m_guiCustomizationTreePanel.getRemoveParamMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getEditParamMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddParamMenuItem().setVisible(true);
        m_guiCustomizationTreePanel.getAddParamMenuItem().setEnabled(m_guiCustomizationTreePanel.enableAddParamOption());

        m_guiCustomizationTreePanel.getRemoveTextMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getEditTextMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddTextMenuItem().setVisible(true);

        m_guiCustomizationTreePanel.getRemoveGroupMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getEditGroupMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddGroupMenuItem().setVisible(true);


        m_guiCustomizationTreePanel.getRemovePageMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getEditPageMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddPageMenuItem().setVisible(true);

        //Right click or Iconbar buttons settings for root node
        m_guiCustomizationTreePanel.getAddControlsToolBarButton().setEnabled(true);
        m_guiCustomizationTreePanel.getRemoveControlToolBarButton().setEnabled(false);

	}


	/**
	 * The root has no properties to edit, so this does nothing.
	 */
	public void editAction() {
	}

	@Override
	public String toString() {
		return m_name;
	}
}
