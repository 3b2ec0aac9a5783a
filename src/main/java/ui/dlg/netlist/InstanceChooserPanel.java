package ui.dlg.netlist;

import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;

import ui.data.Floorplan;
import ui.data.Netlist;
import ui.data.ahier.AHInstance;
import ui.dlg.common.ChooserPanel;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;

/**
 * Allows user to choose an instance (listed in SelectInstanceDialog).
 *
 */
public class InstanceChooserPanel extends ChooserPanel {
	/** the selected instance */
	private transient AHInstance m_instance;
	/** whether the top cell is selected */
	private boolean m_topCellSelected;
	/** the Netlist object */
	private transient Netlist m_netlist;
	/** the Floorplan object */
	private transient Floorplan m_floorplan;
	/** if allows user to select top cell */
	private boolean m_allowTop;
	/** if display physical hierarchy */
	private boolean m_physicalHier;
	/** the project tab */
	private transient ProjectTab m_projTab;
	/** indicates the item has been changed */
	private Runnable m_itemChanged;
	/** the instances that should not be allowed to select */
	private transient ArrayList<AHInstance> m_invalidInstances;

	/**
	 * @param projTab - the ProjectTab object
	 * @param parent the Dialog parent
	 * @param resource the HResource object associated with this panel
	 * @param inst the initial selection
	 * @param allowTop allows user to select top cell
	 * @param physicalHier display physical hierarchy or not
	 */
	public InstanceChooserPanel(ProjectTab projTab, Dialog parent, HResource resource, AHInstance inst, boolean allowTop,
			boolean physicalHier) {
		super(parent, resource, false);

		m_floorplan = projTab.getFloorplan();
		m_projTab = projTab;
		m_netlist = projTab.getNetlist();
		m_instance = inst;
		m_allowTop = allowTop;
		m_physicalHier = physicalHier;
		// No instances are excluded until setInvalidInstances is called.
		m_invalidInstances = null;

		init();
	}

	/**
	 * @param projTab - the ProjectTab object
	 * @param parent the Component parent
	 * @param resource the HResource object associated with this panel
	 * @param inst the initial selection
	 * @param allowTop allows user to select top cell
	 * @param physicalHier display physical hierarchy or not
	 */
	public InstanceChooserPanel(ProjectTab projTab, Component parent, HResource resource, AHInstance inst, boolean allowTop,
			boolean physicalHier) {
		super(parent, resource, false);

		m_floorplan = projTab.getFloorplan();
		m_projTab = projTab;
		m_netlist = projTab.getNetlist();
		m_instance = inst;
		m_allowTop = allowTop;
		m_physicalHier = physicalHier;
		m_invalidInstances = null;
		
		init();
	}

	/** Reinitializes the panel with the given project tab. */
	public void initProjTab(ProjectTab projTab) {
		m_floorplan = projTab.getFloorplan();
		m_projTab = projTab;
		m_netlist = projTab.getNetlist();
		
		init();
	}
	
	/** Register a listener to be notified if the item changes. */
	public void notifyItemChanged(Runnable itemChanged) {
		m_itemChanged = itemChanged;
	}

	/** Set the instances that should not be allowed to select. */
	public void setInvalidInstances(ArrayList<AHInstance> invalidInstances) {
		m_invalidInstances = invalidInstances;
	}

	/** Sets the new instance and initialize. */
	public void init(AHInstance inst) {
		m_instance = inst;
		init();
	}

	/**
	 * A null instance stands for the top cell only when the top cell is allowed, otherwise nothing
	 * is selected and the name shows empty.
	 */
	private void init() {
		// If the initial selection is null, then select top module.
		m_topCellSelected = m_instance == null && m_allowTop;

		loadObject();

		// The mnemonic is set again on each init, so it holds after a reinit.
		getOpenButton().setMnemonic('P');
	}

	protected String getObjectName() {
		if (m_topCellSelected)
			return getTopInstanceName();
		else if (m_instance != null)
			return getInstanceName(m_instance);
		else
			return "";
	}

	/**
	 * Returns whether the dialog was accepted, even if the selection did not change.
	 */
	protected boolean selectObject() {
		SelectInstanceDialog dlg;

		// The selection dialog is parented to the owning dialog when there is one, and to the
		// frame otherwise.
		if (m_parentDialog != null)
			dlg = new SelectInstanceDialog(m_parentDialog, m_projTab, m_instance, m_allowTop, m_physicalHier, false, false, false,
					m_invalidInstances);
		else
			dlg = new SelectInstanceDialog(m_parentFrame, m_projTab, m_instance, m_allowTop, m_physicalHier, false, false, false,
					m_invalidInstances);
		dlg.showDialog();
		if (dlg.isOK()) {
			AHInstance i = dlg.getInstance();
			// A non-null instance wins over the top cell flag, and the two selections are kept
			// exclusive.
			if (i != null) {
				m_instance = i;
				m_topCellSelected = false;
			} else if (dlg.isTopCellSelected()) {
				m_instance = null;
				m_topCellSelected = true;
			}

			// The listener runs on every accepted dialog, even when neither branch changed the
			// selection.
			if (m_itemChanged != null)
				m_itemChanged.run();
		}
		return dlg.isOK();
	}

	/** Gets whether the top cell is selected. */
	public boolean isTopCellSelected() {
		return m_topCellSelected;
	}
	
	/** Gets the selected instance. */
	public AHInstance getSelectedInstance() {
		return m_instance;
	}

	private String getTopInstanceName() {
		// Without a netlist the top name is empty; the floorplan is not checked here.
		if (m_netlist == null)
			return "";

		String name;
		if (m_physicalHier)
			name = m_floorplan.getRootPblock().getName();
		else
			name = m_netlist.getTopView().getName();
		return name;
	}

	private String getInstanceName(AHInstance instance) {
		String name;
		if (m_physicalHier)
			name = m_floorplan.getHierName(instance);
		else
			name = m_netlist.getHierName(instance);
		return name;
	}
}
