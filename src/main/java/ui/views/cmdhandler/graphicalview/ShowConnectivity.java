/*
 * Traces connectivity from the selected netlist objects in a project tab. canRun enables the
 * command when the selection holds an instance, net, instance terminal, terminal or port, and
 * canShow hides it in pin-planning mode or for an empty design. _run filters the selection to
 * those same five types and hands them, with the netlist, selection and project, to a Tracer.
 */
package ui.views.cmdhandler.graphicalview;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.netlist.Tracer;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ShowConnectivity extends ProjectCommandHandler {
	public ShowConnectivity(ProjectTab tab) {
		super(tab);
	}

	/**
	 * Returns at the first matching selectable; an empty selection yields false.
	 */
	public boolean canRun() {
		Iterator<Selectable> it = m_projTab.getSelection().iterator();
		while (it.hasNext()) {
			Selectable s = it.next();
			SelectableType type = s.getObjectType();
			if (type == RDISelectableType.INSTANCE || type == RDISelectableType.NET
					|| type == RDISelectableType.INST_TERM || type == RDISelectableType.TERMINAL
					|| type == RDISelectableType.PORT) {
				return true;
			}
		}
		return false;
	}

    public boolean canShow() {
        return !m_project.isPinPlanningMode() && !m_projTab.getDesign().isEmpty();
    }

    public String getHandlerName() {
      	return "ShowConnectivity";
    }

    public void run() {
      	// While a Tcl file is being sourced, the trace runs synchronously on the calling thread
      	// with no extra GUI update; otherwise it is queued on the Swing event thread and followed
      	// by one.
      	if (HSystem.isSourcingTclFile()) {
        	_run();
      	} else {
        	SwingUtilities.invokeLater(() -> {
          		_run();
          		HSystem.updateGui();
        	});
      	}
    }

    private void _run() {
		SelectionMgr selection = m_projTab.getSelection();
      	// The same type set that canRun accepts; any other selected objects are left out of the
      	// trace.
      	SelectableType[] types = new SelectableType[] { 
          	RDISelectableType.NET, RDISelectableType.INSTANCE, RDISelectableType.INST_TERM, RDISelectableType.TERMINAL,
          	RDISelectableType.PORT };
		ArrayList<Selectable> selectables = selection.findObjects(types);

		// The main window is passed to trace together with the iterator over the filtered objects.
		Tracer tracer = new Tracer(m_projTab.getNetlist(),selection, m_project);
		tracer.trace(selectables.iterator(), m_projTab.getMainWindow());
    }
}
