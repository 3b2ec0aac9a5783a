package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.event.RDITclEventType;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.SelectionSource;
import ui.views.workspace.SystemWorkspace;

/**
 * A graphics view of addr path.
 * 
 *
 */
public class RSBAddrPathGraphView extends HInternalFrame implements SelectionSource, RSBSystem.UpdateListener {
	//--------------------------------------------------------------
	// VARIABLES
	//--------------------------------------------------------------
	private RSBAddrPath m_rsbAddrPath;
	private String m_documentTitle;
	private RSBAddrPathGraphPanel m_rsbAddrPathGraphPanel;
	private Component m_parentComponent;

	private SystemTab m_systemTab;
	private SystemWorkspace m_systemWorkspace;

	//---------------------------------------------------------------
	// CONSTRUCTORS
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	// PUBLIC METHODS
	//---------------------------------------------------------------

	/**
	 * Constructs a graph view
	 * @param systemTab system tab this view is associated with
	 * @param rsbAddrPath associated address path to display
	 */
    public RSBAddrPathGraphView(SystemTab systemTab, RSBAddrPath rsbAddrPath) {
        // The view registers itself as a listener on the design's system here, so cleanup() must
        // remove it or the system keeps notifying a closed view.
        super(PAViews.RSB_ADDR_PATH_GRAPH, systemTab);
		m_systemTab = systemTab;
		m_rsbAddrPath = rsbAddrPath;
		m_systemWorkspace = systemTab.getWorkspace();
		setLayout(new BorderLayout());
		add(m_rsbAddrPathGraphPanel = new RSBAddrPathGraphPanel(systemTab, rsbAddrPath), BorderLayout.CENTER);
		// The assert runs after systemTab has already been dereferenced above, so a null tab fails
		// earlier with a NullPointerException; it still guards the selection that updateAddrPath()
		// reads later.
		assert systemTab != null && systemTab.getSelection() != null : "Neither system tab nor system tab's selection can be null";
		systemTab.getDesign().getSystem().addListener(this);
	}

	private void refreshGraph() {
		m_rsbAddrPathGraphPanel.refreshGraph();
	}

	/**
	 * Used for updating model object of selectable from the selection.
	 * Useful after the address path has been updated and is a new object.
	 */
	public void updateAddrPath() {
		// Only an active selection of type RSB_ADDR_PATH that equals the current path replaces it;
		// a different or empty selection leaves the stored path and the panel as they were.
		Selectable sel = m_systemTab.getSelection().getActiveSelectedObject();
		if (sel != null && sel.getObjectType() == PASelectableType.RSB_ADDR_PATH) {
			RSBAddrPath addrPath = (RSBAddrPath) sel;
			if (m_rsbAddrPath != null && m_rsbAddrPath.equals(addrPath)) {
				//even though, its just a different object referring to the same physical object we have to update the object
				//to the latest copy.
				m_rsbAddrPath = addrPath;
				//update our panel as well since its using the stale object
				m_rsbAddrPathGraphPanel.setAddrPath(addrPath);
			}
		}
	}
	
	/**
	 * Return title of this document.
	 * @return document's title
	 */
	public String getDocumentTitle() {
		return m_documentTitle;	
	}

	/**
	 * Sets the document's title to the new name.
	 * @param documentTitle new name for the document's title
	 */
	public void setDocumentTitle(String documentTitle) {
		m_documentTitle = documentTitle;
	}

	/**
	 * Returns this graph view's associated GUI representation of RSB model
	 * @return address path
	 */
	public RSBAddrPath getRSBAddrPath() {
		return m_rsbAddrPath;
	}

	@Override
	public Component getParentComponent() {
		return m_parentComponent;
	}
	
	public void setParentComponent(Component parentComponent) {
		m_parentComponent = parentComponent;
	}

	/* Method to handle address path graph view */
	@Override
	public void notifyRSBSystemChange(RDITclEventType eventType, boolean isBefore) {
		switch (eventType) {
		case RSB_CONNECTION_CHANGE:
		case RSB_PROPERTY_CHANGE:
		case RSB_UPDATE_ADDRASSIGN:
			if (!isBefore) {
				updateAddrPath();
				// This reads m_rsbAddrPath, which updateAddrPath() may have just replaced, so the
				// active check sees the latest copy.
				if (m_rsbAddrPath.isActive()) {
					refreshGraph();
				} else {
					closeAddrPathGraphView();
				}
			}
			break;
		default:
			closeAddrPathGraphView();
			break;
		}
	}

	@Override
	public void notifyRSBSystemChange(boolean isBefore) {
		/* If RSB has been reloaded close all addr path graph view */
		if (!isBefore) {
			// Closes every address path graph view in the workspace, not only this one.
			closeAddrPathGraphView();
		}
	}

	/**
	 * close all opened addr path graph view
	 */
	public void closeAddrPathGraphView() {
		if(m_systemWorkspace != null) {
			// The loop closes each view while iterating the list from getRSBAddrPathGraphViews();
			// if closing removes the view from that same list, iteration can fail.
			for (RSBAddrPathGraphView rsbAddrPathGraphView : m_systemWorkspace.getRSBAddrPathGraphViews()) {
				m_systemWorkspace.closeView(rsbAddrPathGraphView);
			}
		}
	}
	@Override
	public void cleanup() {
		((SystemTab)getBaseTab()).getDesign().getSystem().removeListener(this);
		m_rsbAddrPathGraphPanel.cleanup();
		super.cleanup();
	}

	/**
	 * Builds an HTML tooltip with one line per path part. A missing master or slave block shows
	 * "External", and a missing space, interface or segment shows an empty value.
	 */
	public String getToolTip() {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<b>Master: </b>").append((m_rsbAddrPath.getMasterReposBlk() != null ? RSBSystem.getRelativeName(m_rsbAddrPath.getMasterReposBlk()) : "External")).append("<br>");
		sb.append("<b>Address Space: </b>").append((m_rsbAddrPath.getMasterAddrSpace() != null ? RSBSystem.getRelativeName(m_rsbAddrPath.getMasterAddrSpace()) : "")).append("<br>");
		sb.append("<b>Master Interface: </b>").append((m_rsbAddrPath.getMasterInterface() != null ? RSBSystem.getRelativeName(m_rsbAddrPath.getMasterInterface()) : "")).append("<br>");
		sb.append("<b>Master Segment: </b>").append((m_rsbAddrPath.getMasterSegment() != null ? RSBSystem.getRelativeName(m_rsbAddrPath.getMasterSegment()) : "")).append("<br>");
		sb.append("<b>Slave Interface: </b>").append((m_rsbAddrPath.getSlaveInterface() != null ? RSBSystem.getRelativeName(m_rsbAddrPath.getSlaveInterface()) : "")).append("<br>");
		sb.append("<b>Slave Segment: </b>").append((m_rsbAddrPath.getSlaveSegment() != null ? RSBSystem.getRelativeName(m_rsbAddrPath.getSlaveSegment()) : "")).append("<br>");
		sb.append("<b>Slave: </b>").append((m_rsbAddrPath.getSlaveReposBlk() != null ? RSBSystem.getRelativeName(m_rsbAddrPath.getSlaveReposBlk()) : "External")).append("<br>");
		sb.append("</html>");
		return sb.toString();
	}
}
