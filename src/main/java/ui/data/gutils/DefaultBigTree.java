/*
 * Builds and draws a tree of a design hierarchy. createModel wraps a new Model in a BigTreeModel
 * and fills it inside a long task started through a progress dialog: runTask adds a root string
 * node and calls addNode on the top cellview, and endTask fires updateTree so the tree shows the
 * loaded nodes. addNode recurses through non-primitive instances, and the nested renderer picks
 * icon and text from each wrapper's payload.
 */
package ui.data.gutils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.netlist.Cellview;
import ui.data.netlist.Net;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

public class DefaultBigTree extends BigTree {

    private FloorplanTab m_fpTab;

    public DefaultBigTree(FloorplanTab fpTab, HResource res) {
        super(res);
        m_fpTab = fpTab;

        setCellRenderer(new DefaultRenderer());
    }

    public class DefaultRenderer extends DefaultTreeCellRenderer {

        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                Object value,
                boolean selected,
                boolean expanded,
                boolean leaf,
                int row,
                boolean hasFocus) {
            // DefaultTreeCellRenderer returns itself, so the setIcon and setText calls below
            // change the returned component c.
            Component c = super.getTreeCellRendererComponent(tree,
                    value,
                    selected,
                    expanded,
                    leaf,
                    row,
                    hasFocus);

            assert value instanceof ObjectWrapper;
            Object o = ((ObjectWrapper)value).get();
            // Selectable payloads get the floorplan tab's icon and their name; string payloads are
            // labels, with an open or closed folder icon only on non-leaf nodes.
            if (o instanceof Selectable) {
                Icon icon = m_fpTab.getIconForObject((Selectable)o, true);
                setIcon(icon);
                setText(((Selectable)o).getName());
            } else if (o instanceof String) {
                if (!leaf) {
                    HIcon hi = expanded ? HIcon.OPENED_FOLDER : HIcon.CLOSED_FOLDER;
                    setIcon(hi.getIcon());
                }
                setText((String)o);
            }

            return c;
        }
    }

    public static BigTreeModel createModel(FloorplanTab fpTab) {
        Model m = new Model();
        BigTreeModel dataModel = new BigTreeModel(m);

        final MsgLongTask task = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return "load tree";
            }

            @Override
            public String getTaskInitialMessage() {
                return "loading tree...";
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();

                ObjectWrapper root = m.addString(null, "root");

                // NOTE set max to the number of times the top cellview is added
                AHCellview cv = fpTab.getFloorplan().getTopViewLH();
                int max = 1;
                int num = 0;
                // num++ < max compares before incrementing, so with max = 1 the body runs once.
                // The interim update applies only when max is above 10: with max = 100, max / 10
                // is 10 and 100 % 10 is 0, so each pass queues an updateTree on the event thread.
                while (num++ < max) {
                    addNode(m, cv, root);
                    if (max > 10 && ((max % (max / 10)) == 0))
                        SwingUtilities.invokeLater(() -> {
                            dataModel.updateTree();
                        });
                }
            }

            @Override
            public void endTask(int state) {
                super.endTask(state);

                // Fires a structure change once loading ends so the tree's layout is rebuilt over
                // the full model.
                dataModel.updateTree();

                HSystem.yak("model node count: " + m.size());
            }
        };
        new ProgressDialog(task).startLongTask();

        return dataModel;
    }

    /**
     * Adds o under parent, then lists its cellview's contents under the new node: a "nets"
     * container holding each bus with its bit nets followed by the plain nets, a "leaf cells"
     * container for primitive instances, and a recursive call for each non-primitive instance. A
     * container is created only when it would have children.
     */
    private static void addNode(Model m, Object o, ObjectWrapper parent) {
        if (o instanceof Cellview) {
            // parent now refers to the new node, so everything added below hangs under it.
            parent = m.addCellview(parent, (Cellview)o);
        } else if (o instanceof Instance) {
            parent = m.addInstance(parent, (Instance)o);
        } else {
            assert false : "must be cellview or instance";
        }

        // An instance node shows the contents of the cellview it instantiates, so each
        // non-primitive instance opens into its own cellview's nets and instances.
        Cellview cv = o instanceof Cellview ? (Cellview)o : ((Instance)o).getCellview();

        // add net containers
        // create bus and net iterator and add all the resources as children
        // create instance iterator and determine non primitive instances
        // then call addNode recursively (primitive instances are added as leaf cells)
        List<AHBus> buses = new ArrayList<>();
        Iterator<AHBus> busIter = cv.createSortedBusNetIter();
        while (busIter.hasNext())
            buses.add(busIter.next());
        List<Net> nets = new ArrayList<>();
        AHNetIter netIter = cv.createNetIter();
        while (netIter.hasNext())
            nets.add((Net)netIter.next());
        if (!buses.isEmpty() || !nets.isEmpty()) {
            ObjectWrapper netContainer = m.addString(parent, "nets");
            for (AHBus bus : buses) {
                ObjectWrapper busParent = m.addBus(netContainer, bus);
                Iterator<AHNet> netBitIter = bus.createSortedNetBitIter();
                while (netBitIter.hasNext())
                    m.addNet(busParent, (Net)netBitIter.next());
            }
            for (Net net : nets) {
                m.addNet(netContainer, net);
            }
        }

        // Instances are split first so the leaf cells container is added before any non-primitive
        // instance subtree.
        List<Instance> prims = new ArrayList<>();
        List<Instance> nonprims = new ArrayList<>();
        Iterator<AHInstance> instIter = cv.createSortedInstanceIter(null);
        while (instIter.hasNext()) {
            Instance inst = (Instance)instIter.next();
            if (inst.isPrimitive())
                prims.add(inst);
            else
                nonprims.add(inst);
        }
        if (!prims.isEmpty()) {
            ObjectWrapper primContainer = m.addString(parent, "leaf cells");
            for (Instance primInst : prims) {
                m.addInstance(primContainer, primInst);
            }
        }
        for (Instance nonPrimInst : nonprims) {
            addNode(m, nonPrimInst, parent);
        }
    }
}
