/*
 * Base for handlers that open a dialog for one XDC timing constraint; subclasses supply the
 * constraint id through getConstrType and the dialog through createDialog. canShow and canRun
 * accept only the XDC constraint flow and, for elaborated RTL designs, only constraints whose
 * command is valid there. run checks for a stale design, then shows a dialog that getDialog caches
 * and rebuilds when its parent is no longer valid; cleanup disposes it.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.Floorplan;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseDialogUtils;
import ui.project.Design;
import ui.sdc.SdcCommands;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/** 
 * Handles creation of a timing constraint by showing the constraint's dialog.
 */
public abstract class XdcCreationCommandHandler extends FloorplanCommandHandler {
	/**
	 * Cached dialog; null until first use and again after cleanup.
	 */
	private BaseDialog m_dialog;
	
	public XdcCreationCommandHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}

	public abstract int getConstrType();

	@Override public boolean canShow() {
		if (getFloorplan().getConstrFlowType() == Floorplan.ConstrFlow.XDC_FLOW) {		
			Design design = m_projTab.getDesign();
			boolean ok =  !design.isEmpty() && (design.isElaborated() || design.isSynthesized() || design.isImplemented());
			// Only elaborated designs need the RTL check; an unknown constraint id skips it and
			// leaves the result true.
			if (ok && m_projTab.getDesign().isElaborated()) {
				XdcType type = XdcType.getXdcType(getConstrType());
				if (type != null) {				
					ok = SdcCommands.isValidTimingConstraintForRTLDesign(getFloorplan(), type.getCmdStr());
				}
			}
			return ok;
		}
		return false;
	}
	
	@Override public boolean canRun() {
		if (getFloorplan().getConstrFlowType() == Floorplan.ConstrFlow.XDC_FLOW) {		
			boolean ok = hasNonEmptyNetlist();
			if (ok && m_projTab.getDesign().isElaborated()) {
				XdcType type = XdcType.getXdcType(getConstrType());
				if (type != null) {
					ok = SdcCommands.isValidTimingConstraintForRTLDesign(getFloorplan(), type.getCmdStr());
				}
			}
			return ok;
		}
		// Outside the XDC flow the command can run, although canShow hides it there.
		return true;
	}

	@Override public void run() {
		if (!m_fpTab.checkStaleDesign()) return;
		super.run();
		getDialog().showDialog();
	}
	
	protected abstract BaseDialog createDialog();
	
	/** get the dialog of the command handler */
	protected BaseDialog getDialog() {
		// if the parent has been disposed then we need to create dialog again.
		if (!BaseDialogUtils.isValidParent(m_dialog)) {
			m_dialog = createDialog();
		}
		return m_dialog;
	}
	
	@Override public void cleanup() {
		if (m_dialog != null) {
			// Disposes and drops the dialog so the next getDialog builds a new one.
			m_dialog.cleanup();
			m_dialog = null;
		}
		super.cleanup();
	}
	
}
