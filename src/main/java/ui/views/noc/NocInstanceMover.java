package ui.views.noc;

import java.awt.Point;
import java.util.ArrayList;

import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.data.noc.NocComponent;
import ui.data.noc.NocHipConstrMgr;
import ui.data.noc.NocTrafficInst;
import ui.views.ProjectTab;

/**
 * Handles dragging NoC traffic instances onto NoC components in the NoC editor.
 *
 *
 */
public class NocInstanceMover {
	
	/**
	 * Editor that supplies the window hit-testing, the NoC view and the main window status line.
	 */
	private NocEditor m_editor;


	private NocTrafficInst m_nocInst;

	/***
	 * Connects instances to sites.
	 */
	private NocHipConstrMgr m_nocMgr;
	///< Component where the cell will be placed if dropped.
	private NocComponent m_canPlaceComp;
	private SelectionMgr m_selection;
	private NocComponent m_assignComp;
	private Point m_lastDragLocation;
	private String m_lastDragTooltip;
	private ProjectTab m_projTab;
	
	/**
	 * The constraint manager is only created in the implementation flow; outside it m_nocMgr stays
	 * null and every drag check below returns false before it is used.
	 */
	public NocInstanceMover(NocEditor editor) {
		m_editor = editor;
		m_projTab = (ProjectTab) editor.getBaseTab();
		m_selection = m_projTab.getSelection();
		if (m_projTab.getDesign().isImplementationFlow()) {
			m_nocMgr = m_projTab.getFloorplan().getConstraintsHandler().getNocHIPConstrMgr();
		}
	}
	
	public boolean okToDragInstance() {
		Selectable sel = m_selection.getActiveSelectedObject();
		return m_projTab.getDesign().isImplementationFlow() && sel != null &&
				(sel instanceof NocTrafficInst || sel instanceof Instance);
	}
	
	/**
	 * Begins a drag from inside the NoC view: only a traffic instance that is under the point and
	 * already selected may be dragged, and it becomes the dragged instance.
	 */
	public boolean okToDragInstance(Point winPt) {
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		
		if (!m_projTab.getDesign().isImplementationFlow()) {
			return false;
		}
		// The tooltip and location are reset before the hit test, so a rejected point still
		// records where the pointer was.
		m_lastDragTooltip = "";
		m_lastDragLocation = winPt;
		Selectable sel = m_editor.findObject(winPt, arr);
		
		if (sel instanceof NocTrafficInst && m_selection.contains(sel)) {
			m_nocInst = (NocTrafficInst) sel;
		} else {
			return false;
		}
		return true;
	}
	
	/***
	 * Starts dragging an instance from another source to the NoC level.
	 */
	public void startDragInstance() {
		Selectable sel = m_selection.getActiveSelectedObject();
		if (sel instanceof NocTrafficInst) {
			m_nocInst = (NocTrafficInst) sel;
		} else if (sel instanceof Instance) {
				// An instance dragged in from another view is mapped to its traffic instance; if
				// it has none, m_nocInst becomes null and canDrop rejects every location.
				m_nocInst = m_nocMgr.getTrafficInst(m_projTab, (Instance) sel);
		}
	}

	/**
	 * Checks if dropping a cell on the NoC view is valid.
	 * @param winPt Location in window coordinates of where the cell would be dropped.
	 * @return True if the cell can be dropped at the location.
	 */
	public boolean canDrop(Point winPt) {
		m_canPlaceComp = null;
		m_lastDragLocation = winPt;
		m_lastDragTooltip = "";
		if (m_nocInst == null) {
			return false;
		}
		m_lastDragTooltip = "Place cell '" + m_nocInst.getName() + "'";
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		Floorplan fp = m_editor.getNocView().getProjectTab().getFloorplan();
		Selectable sel = m_editor.findObject(winPt, arr);
		StringBuilder reason = new StringBuilder();
		
		m_editor.getView().getMainWindow().displayStatus("");
		
		// Only a NoC component can take the cell; empty space or other objects leave the plain
		// "Place cell" tooltip.
		if (sel != null && sel instanceof NocComponent) {
			NocComponent comp = (NocComponent) sel;
			if (fp != null) {
				m_nocInst.getType();
				Instance inst = m_nocMgr.getInstance(m_projTab, m_nocInst);
				Site site = m_nocMgr.getSite(m_projTab, comp);
				// The component must map to a site and the floorplan must accept the instance
				// there; either failure gives the "Invalid location" tooltip.
				if (site != null && fp.getConstraintsHandler().canPlace(inst, new PlaceLoc(site))) {
					m_canPlaceComp = comp;
					m_lastDragTooltip += " at '" + m_canPlaceComp.getName() + "'";
					return true;
				}
			}
			m_lastDragTooltip = comp.getName() + ": Invalid location for cell '" + m_nocInst.getName() + "'";
		}
		m_editor.getView().getMainWindow().displayStatus(reason.toString());
		return false;
	}
	
	/***
	 * Drops the dragged cell by creating a location constraint at the
	 * component under the given point.
	 * @param pt Location in window coordinates of where the cell is dropped.
	 * @return True if the cell could be dropped at the location.
	 */
	public boolean drop(Point pt) {
		// Revalidates at the drop point rather than trusting the last drag check, so
		// m_canPlaceComp is set for the component actually under the pointer.
		if (canDrop(pt)) {
			if (m_nocMgr != null) {
				Floorplan fp = m_editor.getNocView().getProjectTab().getFloorplan();
				Site site = m_nocMgr.getSite(m_projTab, m_canPlaceComp);
				
				PconstSwigCommands.createLocConstrain(fp, m_nocMgr.getInstance(m_projTab, m_nocInst), site, null, true);
			}
			// The drag state is cleared on both success and failure, so the next drag must start
			// again.
			clearDrag();
			return true;
		}
		clearDrag();
		return false;
	}
	
	public NocComponent getCanPlaceComp() {
		return m_canPlaceComp;
	}

	public Point getLastDragLocation() {
		return m_lastDragLocation;
	}
	

	public String geLastDragTooltip() {
		return m_lastDragTooltip;
	}	

	public NocTrafficInst getNocInst() {
		return m_nocInst;
	}	

	public void clearDrag() {
		m_canPlaceComp = null;
		m_nocInst = null;
	}
}
