/*
 * Table panel for set-case-analysis constraints; canCreateConstr returns true and rows are edited
 * through XdcEditSetCaseAnalysisDialog. Its table swaps in a port/pin chooser editor for the
 * Objects column. It builds one chooser on first use and reuses it until cleanup disposes of it.
 * The static createPortPinChooser can also be called on its own, and it fills a shared static list
 * of object kinds on its first call.
 */
package ui.views.constr.xdc.editing;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dlg.common.ChooserPanel;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetCaseAnalysisDialog;
import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class EditSetCaseAnalysisTablePanel extends EditXdcSelectableTablePanel {
	
	private SdcGetObjectsPanel m_portPinChooser;
	/**
	 * Shared by every chooser this class builds; createPortPinChooser fills it with PORT and
	 * INSTANCE_PIN.
	 */
	private static ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
	
	public EditSetCaseAnalysisTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel) {
		super(editorPanel, tableModel, PAResourceEtoH.EditSetCaseAnalysisTablePanel_EDIT_SET_CASE_ANALYSIS_TABLE);
		final String tip = "Edit Set Case Analysis Table";
	}
	
	@Override
	public boolean canCreateConstr() {
		return true;
	}
	
	@Override
	protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
		return new XdcEditSetCaseAnalysisDialog(floorplanTab);
	}

	@Override
	protected HTable createTable() {
		m_table = new EditXdcTable(this, getResource()) {

			@Override
			public JTextComponent getTextComponentForEditorComponent(Component component) {
				// Chooser editors are panels, so the table is handed their inner text field as the
				// text component being edited.
				if (component instanceof GetObjectsPanel) {
					return ((GetObjectsPanel)component).getTextField();
				} else {
					return super.getTextComponentForEditorComponent(component);
				}
			}

			@Override
			public TableCellEditor getCellEditor(int row, int column) {
				// The visual column is first mapped to a model column id, so the switch compares
				// against column ids rather than view positions.
				switch (EditSetCaseAnalysisTablePanel.this.getModelColumnForVisualColumn(column)) {
				case EditSetCaseAnalysisTableModel.OBJECTS_COLUMN_ID:
					// The chooser is built once and reused; each call wraps that same chooser in a
					// new cell editor.
					if (m_portPinChooser == null) {
						// This panel is passed as the chooser's selection listener.
						m_portPinChooser = createPortPinChooser(m_projTab, m_projTab.getTopLevelFrame(), EditSetCaseAnalysisTablePanel.this);
					}
					return new SdcChooserPanelTableCellEditor(m_portPinChooser);
				default:
					return super.getCellEditor(row, column);
				}
			}
			
		};
		return m_table;
	}
	
	public static SdcGetObjectsPanel createPortPinChooser(ProjectTab projTab, Component parent, ChooserPanel.SelectionListener listener) {
		// The list is filled only while it is empty, so repeated calls do not add duplicate kinds.
		if (objTypes.isEmpty()) {
			objTypes.add(TclFindType.PORT);
			objTypes.add(TclFindType.INSTANCE_PIN);
		}
		final String tip = "Specify the ports or pins on which to apply the value";
		final HResource chooserInfoResource = PAResourceEtoH.EditSetCaseAnalysisTablePanel_SPECIFY_PORTS_OR_PINS_ON;
		HResourceUtils.ms_tipUseCaption = tip;
		// The chooser starts on INSTANCE_PIN.
		final SdcGetObjectsPanel chooser = new SdcGetObjectsPanel(
				projTab, 
				objTypes, 
				TclFindType.INSTANCE_PIN, 
				false,
				"Specify Case Analysis Objects", // dialog caption
				parent,
				PAResourceEtoH.EditSetCaseAnalysisTablePanel_SPECIFY_CASE_ANALYSIS_OBJECTS, // resource
				tip, 
				chooserInfoResource,
				true);
		// A null listener is accepted and simply registers nothing.
		if (listener != null) {
			chooser.addSelectionListener(listener);
		}
		return chooser;
	}
	
	@Override
	public void cleanup() {
		// The chooser is cleaned up and cleared before the base cleanup, so a later getCellEditor
		// call would build a fresh one.
		if (m_portPinChooser != null) {
			m_portPinChooser.cleanup();
			m_portPinChooser = null;
		}
		super.cleanup();
	}
}
