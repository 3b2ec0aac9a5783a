/*
 * Gives the editor one entry point for manual assign-routing work by forwarding almost every call
 * to a single FedAssignRouting helper. The helper is built in the constructor with a
 * back-reference to this object, and it reaches the editor through it. processEvent is the one
 * place with its own logic: it routes node selections to the helper, but only while a net is in
 * assign-routing mode. After cleanup both fields are null, so no other method may be called on the
 * instance.
 */
package ui.views.device.view.fed.editing;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.device.collection.RouteSolderVectorVector;
import ui.data.device.node.Node;
import ui.data.netlist.InstTerm;
import ui.data.physdb.RouteSolder;
import ui.frmwork.event.HEvent;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.views.device.view.fed.editing.assignrouting.FedAssignRouting;
import ui.views.device.view.fed.editor.FedEditor;

public class FedManualEditing {

    /**
     * Editor this object serves; processEvent compares event sources against its assign-routing
     * cockpit table.
     */
    public FedEditor m_editor;
    public FedAssignRouting m_assignRouting;

    public FedManualEditing(FedEditor editor) {
        m_editor = editor;
        _init();
    }

    private void _init() {
        // Runs after m_editor is assigned in the constructor, because the helper gets this object
        // and can reach the editor through it.
        m_assignRouting = new FedAssignRouting(this);
    }

    public boolean hasAssignRoutingNet() {
        return m_assignRouting.hasNet();
    }

    public Pair<RouteSolder, Selectable> processSelection(Point logPt) {
        return m_assignRouting.processSelection(logPt);
    }

    public Pair<RouteSolder, Selectable> findNeighborRouteSolder(Point logPt) {
        return m_assignRouting.findNeighborRouteSolder(logPt);
    }

    public Pair<RouteSolder, Selectable> findAssignedRouteSolder(Point logPt) {
        return m_assignRouting.findAssignedRouteSolder(logPt);
    }

    public RouteSolder processSelectables(ArrayList<? extends Selectable> selsA) {
        return m_assignRouting.processSelectables(selsA);
    }

    public void drawAssignedRouting(Graphics2D g2D) {
        m_assignRouting.drawAllAssignedRouteSolders(g2D);
    }

    public void drawAllNeighborRouteSolders(Graphics2D g2D) {
        m_assignRouting.drawAllNeighborRouteSolders(g2D);
    }

    public void enterAssignedRoutingMode(AHNet net) {
        m_assignRouting.enterAssignRoutingMode(net);
    }

    public void exitAssignedRoutingMode() {
        // Exits using the net the helper already holds, so callers need not keep track of which
        // net is active.
        m_assignRouting.exitAssignRoutingMode(m_assignRouting.getNet());
    }

    public Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> getInfo(boolean isClone) {
        return m_assignRouting.getInfo(isClone);
    }

    public AHNet getAssignRoutingNet() {
        return m_assignRouting.getNet();
    }

    public void removeNodes(int startPosition, int endPosition) {
        m_assignRouting.removeNodes(startPosition, endPosition);
    }

    public void processEvent(HEvent event) {
        // While no net is in assign-routing mode, every event is ignored and the helper is never
        // consulted.
        if (!hasAssignRoutingNet()) {
            return;
        }
        switch (event.getType()) {
            case 1:
                // For type 1 the event object must be a non-empty collection of selectables; only
                // its first element is examined, and anything other than a NODE is ignored.
                Collection<Selectable> selsA = (Collection<Selectable>) event.getObject();
                Selectable sel = selsA.iterator().next();
                if (sel.getObjectType() != RDISelectableType.NODE) {
                    break;
                }
                Node node = (Node) sel;

                Object source = event.getSource();

                // A node picked on the editor itself is added only when the helper has an active
                // route solder that still has a net gap to fill.
                if (source instanceof FedEditor) {
                    RouteSolder rs = m_assignRouting.getActiveRouteSolder();
                    if (rs == null || !rs.hasNetGap()) {
                        break;
                    }
                    m_assignRouting.addNode((Node) sel);
                } else if (m_assignRouting.containsAssignedNode(node) && source == m_editor.getAssignRoutingCockpit().m_assignedTablePanel.getTable()) {
                    m_assignRouting.updateNeighbors(node, -1);
                }
                break;
        }
    }

    public final void cleanup() {
        // The helper is cleaned up while its reference is still held, and both references are
        // cleared afterwards.
        m_assignRouting.cleanup();
        m_assignRouting = null;
        m_editor = null;
    }
}
