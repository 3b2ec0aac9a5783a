/*
 * Collects everything connected to a group of traceable items and adds it to the selection.
 * trace() wraps the work in a LongTask run by a ProgressDialog. runTask gathers the traceAll
 * results into a set that endTask later reads, dropping nets the netlist reports as high fanout.
 * endTask acts only on a finished task, asks for confirmation above 50000 items, then hands the
 * set to the selection manager.
 */
package ui.data.netlist;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import ui.MainWindow;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.Traceable;
import ui.data.ahier.AHNet;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;

public class Tracer {
    /**
     * Keeps the netlist used for tracing, the selection manager that receives the results and the
     * source object passed with each addition.
     */
    public Tracer(Netlist n, SelectionMgr s, Object source) {
        m_netlist = n;
        m_selection = s;
        m_source = source;
    }

    /**
     * Every element the iterator yields must be a Traceable, or the cast in runTask throws; the
     * iterator is consumed inside the task, not in this method.
     */
    public void trace(final Iterator itr, MainWindow mw) {
        // A set, so an item reached from several starting points is selected once.
        final HashSet<Selectable> tracedItems = new HashSet<>();

        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {return "Show Connectivity";}
            @Override
            public String getTaskInitialMessage() {return "Finding connectivity of selected items";}
            @Override
            public boolean canCancelTask() { return false; }
            @Override
            public void runTask() throws CommandFailedException {

                while (itr.hasNext()) {
                    Traceable tr = (Traceable) itr.next();
                    Collection c = tr.traceAll(m_netlist);

                    Iterator trItr = c.iterator();
                    while (trItr.hasNext()) {
                        Traceable nextTr = (Traceable) trItr.next();

                        boolean isHighFanoutNet = false;
                        // Only AHNet results are checked for fanout; every other kind is kept.
                        if (nextTr instanceof AHNet) {
                            AHNet n = (AHNet)nextTr;
                            isHighFanoutNet = m_netlist.isHighFanoutNet(n);
                        }

                        // High fanout nets are left out of the traced items.
                        if (!isHighFanoutNet) {
                            tracedItems.add(nextTr);
                        }
                    }
                }
            }
            @Override
            public void endTask(int state) {
                if (state == TaskStatus.DONE) {

                    // With 60000 items the user is asked first, and any reply other than 0 leaves
                    // the selection unchanged.
                    if (tracedItems.size() > 50000) {
                        String msg = "Found '" + tracedItems.size() + "' connected objects. OK to select them?";
                        // option type 2 and message type 3; a reply of 0 confirms
                        int reply = HOptionPane.showConfirmDialog(mw, msg,
                                "High Connectivity",
                                2,
                                3);
                        if (reply != 0) {
                            return;
                        }
                    }


                    // Rules are switched off only for large sets but re-enabled below either way,
                    // so a 40000-item set is added with rules active.
                    if (tracedItems.size() > 50000) {
                        // Disable the selection rules while adding a large number of items.
                        m_selection.disableSelectionRules();
                    }

                    m_selection.addAll(tracedItems.iterator(), m_source);

                    m_selection.enableSelectionRules();
                }
            }
            @Override
            public boolean isIndeterminate() {return false;}
            @Override
            public boolean showProgressBarImmediately() {return false;}
        };

        ProgressDialog dlg = new ProgressDialog(mw, task);
        dlg.startLongTask();
    }

    private SelectionMgr    m_selection;
    private Object          m_source;
    private Netlist         m_netlist;
}
