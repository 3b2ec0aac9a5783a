/*
 * Base Swing action for navigator popup items that act on the tree node under the mouse event that
 * opened the menu. The node is resolved again from the stored event coordinates each time it is
 * needed. The action is enabled only while a FrankNavigatorNode lies at that point, and
 * actionPerformed hands that node to the subclass's doAction. The name and long description are
 * fixed once, at construction.
 */
package ui.frank.navigator.helper;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.tree.HXTree;

public abstract class FrankReportAction extends AbstractAction
        implements iResourceComponent {

	private final MouseEvent m_mouseEvent;
    private HXTree m_tree;


    private HResource m_resource;

    public FrankReportAction(MouseEvent e, HXTree tree) {
        // getActionName is abstract and runs inside this constructor, so it executes before any
        // subclass field initialisers.
        putValue(AbstractAction.NAME, getActionName());
        m_tree = tree;
		m_mouseEvent = e;
        // This runs after m_tree and m_mouseEvent are assigned, because getDescription resolves
        // the node through both. With no node at the point, the action name doubles as the
        // description.
        putValue(AbstractAction.LONG_DESCRIPTION, getDescription());
    }

    public abstract String getActionName();
    public abstract String getDescription(FrankNavigatorNode node);
    public abstract void doAction(FrankNavigatorNode node);

    private String getDescription() {
        return (getNode() != null) ? getDescription(getNode()) :
                getActionName();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FrankNavigatorNode node = getNode();
        if(node == null)
            return;
        doAction(node);
    }

    protected FrankNavigatorNode getNode() {
    	// The location is taken from the mouse event stored at construction, not from the current
    	// pointer position.
    	Object node = m_tree.getTreeNodeForLocation(m_mouseEvent.getX(), m_mouseEvent.getY());
        // A tree node of any other class at that point yields null, just like an empty spot.
        return (node != null && node instanceof FrankNavigatorNode) ? (FrankNavigatorNode)node : null;
    }

    protected HXTree getTree() {
        return m_tree;
    }

    @Override
    public boolean isEnabled() {
        return getNode() != null;
    }

    public boolean isRunnable() {
        return true;
    }

    public void setResource(HResource resource) {
        m_resource = resource;
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }
}
