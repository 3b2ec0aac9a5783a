/*
 * Shows a dialog that lists the given part names, sorted and searchable, and lets the user pick
 * exactly one. The OK button is enabled only while a part is selected. OK, or a double-click on a
 * selected entry, runs a long task behind a progress dialog. That task creates an SVF device with
 * the chosen name on the view's target. When the task finishes DONE, the last device of the target
 * becomes the tab's selection.
 */
package ui.views.labtools.svf;

import com.jidesoft.list.SortableListModel;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.cmd.LabtoolsCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareDevice;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.SelectableListPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.ProgramDebugTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * This dialog is shown to browse and add a device part from server devices.
 */
public class AddDeviceFromServerDialog extends BaseMsgDialog {

	/**
	 * Built in createActionContent during createPanels; updateButton and addDevice both read its
	 * selection, so it must exist before either runs.
	 */
	private SelectableListPanel m_partsList;
	private SvfTargetView m_targetView;
	/**
	 * Part names supplied by the caller; each one becomes an HFolder entry in the list.
	 */
	private ArrayList<String> m_parts;
	/**
	 * Plain model that receives the entries; the list displays it through a sorting wrapper.
	 */
	private DefaultListModel m_listModel;

	/**
	 * createPanels must run before updateButton, because updateButton dereferences m_partsList.
	 */
	public AddDeviceFromServerDialog(SvfTargetView targetView, ArrayList<String> parts) {
		super(targetView, "Add AMD Device");
		m_targetView = targetView;
		m_parts = parts;
		createPanels();
		updateButton();
	}

	protected String getInfoText() {
		String txt = "Please choose a Xilinx part to add to the device chain.";
		return txt;
	}

	private void updateButton() {
		// Runs once at construction and again on every selection change, so OK is never enabled
		// with nothing selected.
		getOKButton().setEnabled(m_partsList.getSelectedObject() != null);
	}
	
	protected Component createActionContent() {
		String tip = "Selectable List Panel";
		// Anonymous subclass that supplies the list entries; it draws no icons and leaves popup
		// and makeVisible empty.
		m_partsList = new SelectableListPanel(PAResourceAtoD.AddDeviceFromServerDialog_SELECTABLE_LIST_PANEL) {
			public Selectable getObject(int index) {
				return (Selectable)m_listModel.get(index);
			}

			protected void makeVisible(Selectable object) {
			}

			// The iterator argument is never read; entries are built from m_parts instead.
			protected void initSelectableList(Iterator objIter) {
				m_listModel = new DefaultListModel();

				for (String part : m_parts) {
					Selectable sel = new HFolder(RDISelectableType.NONE, part);
					m_listModel.addElement(sel);
				}
		        // Wraps the plain model so the displayed order always follows the comparator from
		        // Strings.getNaturalComparator, with sort order 1.
		        SortableListModel model = new SortableListModel(m_listModel);
		        model.setComparator(Strings.getNaturalComparator());
		        model.setAlwaysUseComparators(true);
		        model.setSortOrder(1);
				
				setModel(model); 
				// Single selection guarantees that getSelectedObject yields at most one part for
				// addDevice.
				m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
						
				m_list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent evt) {
						updateButton();
					}
				});
			}

			protected void initPopup(JPopupMenu pop) {
			}

			public Icon getIconForObject(Selectable obj) {
				return null;
			}
		};
		
		m_partsList.initList(m_parts.iterator());
		// The null check keeps a double-click on empty space from reaching addDevice with no
		// selection.
		m_partsList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtils.isDoubleClick(e) && m_partsList.getSelectedObject() != null) {
					onOK();
				}
			}
		});
		m_partsList.setSearchPanelShowing(true); 
		
		return m_partsList;
	}
	
	public void onOK() {
		super.onOK();
		// The cast assumes the view's base tab is a ProgramDebugTab; any other tab type throws
		// ClassCastException.
		final ProgramDebugTab tab = (ProgramDebugTab)m_targetView.getBaseTab();
		MsgLongTask task = new MsgLongTask(tab.getPlanAheadTab()) {
			
			public String getTaskTitle() {
				return "Add Xilinx Part";
			}
			
			public String getTaskInitialMessage() {
				return "Adding part";
			}
			
			public void runTask() throws CommandFailedException {
				super.runTask();
				addDevice();
			}
			
			public void endTask(int state) {
				super.endTask(state);
				// Only a DONE state moves the selection, to the last entry of the target's device
				// list; an empty list leaves the selection unchanged.
				if (state == TaskStatus.DONE) {
					ArrayList<HardwareDevice> arr = m_targetView.getTarget().getDevices();
					if (arr.size() > 0) {
						tab.getSelection().replace(arr.get(arr.size()-1), this);
					}
				}
			}
		};
		ProgressDialog pdlg = new ProgressDialog(tab.getMainWindow(), task);
		pdlg.startLongTask();
	}

	/**
	 * Reads the list selection when the task runs, not when OK was pressed.
	 */
	private void addDevice() {
		LabtoolsCommands.createSvfDevice(m_targetView.getTarget(), m_partsList.getSelectedObject().getName());
	}
}
