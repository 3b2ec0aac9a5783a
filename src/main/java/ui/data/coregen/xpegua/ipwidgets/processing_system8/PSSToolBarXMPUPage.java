/*
 * Toolbar for the XMPU page with three buttons. Two open popup menus that the
 * PSSXMPUTreeTablePanel builds on each mouse press or release, and one shortcut is bound to that
 * panel's delete action. All three are registered on the panel's disable list, and the constructor
 * then calls disableComponent.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.button.HToolBarButton;
import ui.views.HInternalFrame;

public class PSSToolBarXMPUPage extends PSSToolBar {

	PSSTreeTablePanel m_table;

	public PSSToolBarXMPUPage(PSSTreeTablePanel table, HInternalFrame parent) {
		super(table, parent);
		m_table = table;
		// addActions runs first so that the buttons are registered with the panel before
		// disableComponent is called.
		addActions();
		updateToolbar();
		((PSSXMPUTreeTablePanel)m_table).disableComponent();
	}

	void addActions() {

		Icon addIcon = HIcon.createCornerArrowOverlayIcon(
				HIcon.ADD.getIcon());
		HToolBarButton add = createButton("new", addIcon, "Add to Subsystems", PAResourceOtoP.PSSToolBarXMPUPage_ADD_TO_SUBSYSTEMS, 0);
		add.addMouseListener(new PopupListener() {
			protected void showPopup(MouseEvent e) {
				// A fresh menu is built on every press and on every release; a null menu simply
				// shows nothing.
				JPopupMenu addSeg = ((PSSXMPUTreeTablePanel)m_table).createPopup(false, PSSToolBarXMPUPage.this);
				if (addSeg != null) {
					addSeg.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});

		add.setRequiresTcl(false);

		// This cast, like the others here, assumes the panel is a PSSXMPUTreeTablePanel; any other
		// panel type throws ClassCastException.
		HToolBarButton remove = createShortcutButton("remove", "Remove selected Subsystem, Segment or Master", PAResourceOtoP.PSSToolBarXMPUPage_REMOVE_SELECTED_SUBSYSTEM_SEGMENT, m_parent, ((PSSXMPUTreeTablePanel)m_treeTablePanel).getDeleteAction("Remove Segment"), "_browser_view");

		Icon presetIcon = HIcon.createCornerArrowOverlayIcon(
				HIcon.IMPORT.getIcon());

		HToolBarButton presetSS = createButton("new", presetIcon, "Preset", PAResourceOtoP.PSSToolBarXMPUPage_PRESET, 0);
		presetSS.addMouseListener(new PopupListener() {
			protected void showPopup(MouseEvent e) {
				JPopupMenu popupSS = ((PSSXMPUTreeTablePanel)m_table).getPresetSubsystemMenu("Preset");
				if (popupSS != null) {
					popupSS.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
		presetSS.setRequiresTcl(false);

		((PSSXMPUTreeTablePanel) m_treeTablePanel).addDisableComponent(add);
		((PSSXMPUTreeTablePanel) m_treeTablePanel).addDisableComponent(remove);
		((PSSXMPUTreeTablePanel) m_treeTablePanel).addDisableComponent(presetSS);
		addSeparator();
	}

	/**
	 * Base listener whose showPopup does nothing; both anonymous subclasses override it, and it
	 * fires on press and on release alike.
	 */
	class PopupListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			showPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		protected void showPopup(MouseEvent e) {
		}

	}

}
