/*
 * Shows the name of a chosen abstraction definition in a chooser panel and opens an
 * InterfaceDefinitionChooserDialog to change it. The panel owns one dialog, created in the
 * constructor and released in cleanup. The current selection lives in that dialog, so the getters
 * read from it, and setSelectedDefinition pushes a value into the dialog and then refreshes the
 * panel text.
 */
package ui.dlg.packager.widgets;

import ui.data.coregen.AbstractionDefinition;
import ui.dlg.common.ChooserPanel;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

public class InterfaceDefinitionChooser extends ChooserPanel {

	protected InterfaceDefinitionChooserDialog m_dialog;

	public InterfaceDefinitionChooser(ProjectTab projectTab, AbstractionDefinition selectedDefinition) {
		super(projectTab.getTopLevelFrame(), PAResourceItoN.InterfaceDefinitionChooser_INTERFACE_DEFINITION_CHOOSER, false);
		String tip = "Interface Definition Chooser";
		m_dialog = new InterfaceDefinitionChooserDialog(projectTab);
		setIcon(HIcon.RSB_BLOCK_INTERFACE.getSmallIcon());
		// A null argument falls back to the default definition found for the project tab; if that
		// is also null, the panel text becomes empty.
		if (selectedDefinition != null)
			setSelectedDefinition(selectedDefinition);
		else
			setSelectedDefinition(BusInterfaceUtils.findDefaultAbstractionDefinition(projectTab));
	}

	@Override
	protected boolean selectObject() {
		if (m_dialog != null) {
			m_dialog.setPreferredWidth(SwingUtils.scaleSize(600f));
			m_dialog.showDialog();
			// True only when the dialog closed with OK and still holds a definition.
			return (m_dialog.getSelectedDefinition() != null && m_dialog.isOK());
		}
		return false;
	}

	@Override
	protected String getObjectName() {
		return (m_dialog != null) ? (m_dialog.getSelectedDefinition() != null) ? m_dialog.getSelectedDefinition().getName() : "" : "";
	}

	public AbstractionDefinition getSelectedDefinition() {
		return (m_dialog != null) ? (m_dialog.getSelectedDefinition() != null) ? m_dialog.getSelectedDefinition() : null : null;
	}

	public void setSelectedDefinition(AbstractionDefinition abstractionDefinition) {
		if (m_dialog != null) {
			m_dialog.setSelectedDefinition(abstractionDefinition);
			setText(getObjectName());
		}
	}

	@Override
	public void cleanup() {
		m_dialog.cleanup();
		super.cleanup();
	}

}
