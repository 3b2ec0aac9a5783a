/*
 * Fits the active view to the current selection, but only when that view's own auto-fit preference
 * is on. canRun accepts six view kinds. _run reads the boolean preference for that view kind,
 * using false as the default, and calls the view's processAutoFitSelection. The work runs at once
 * while a Tcl file is sourced and is otherwise posted to the Swing event thread.
 */
package ui.views.cmdhandler.graphicalview.selection;

import javax.swing.SwingUtilities;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.insttree.InstanceTreeView;
import ui.views.noc.NocView;
import ui.views.pkge.PackageView;
import ui.views.schematic.SchematicView;
import ui.views.systembuilder.SystemBuilderView;

/**
 * ToggleAutoFitSelection . a command handler that fits the active view to the selection
 * when auto-fit is enabled for that view.
 */
public class ToggleAutoFitSelection extends ProjectCommandHandler {

	public ToggleAutoFitSelection(ProjectTab projTab) {
		super(projTab);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ui.views.cmdhandler.project.ProjectCommandHandler#canRun()
	 */
	@Override
	public boolean canRun() {

		// Any other view type disables the command, and so does having no active view, since
		// instanceof is false for null.
		HInternalFrame activeView = getActiveView();

		return (activeView instanceof SystemBuilderView
				|| activeView instanceof DeviceView
				|| activeView instanceof PackageView
				|| activeView instanceof InstanceTreeView
				|| activeView instanceof NocView
				|| activeView instanceof SchematicView
		      );

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ui.views.cmdhandler.project.ProjectCommandHandler#run()
	 */
	@Override
	public void run() {
        // Through invokeLater, the view lookup and the fit happen only after pending GUI events
        // have been processed, and updateGui then refreshes the display.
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
        // The active view is looked up when _run executes, not when run was called, so in the
        // deferred case it is the view active at that later moment.
        HInternalFrame activeView = this.getActiveView();

		UserPreferences prefs = UserPreferences.sharedInstance();

		// Each branch reads its own preference key, and the false default means a view with no
		// saved setting is left unchanged.
		if (activeView instanceof DeviceView) {

			boolean isAutoFit = prefs.getPreference(
					"AUTO_FIT_SELECTION_DEVICE_VIEW", false);

			// Only a true preference triggers the fit; otherwise the command does nothing for this
			// view.
			if (isAutoFit)
				((DeviceView) activeView).processAutoFitSelection();

		} else if (activeView instanceof PackageView) {

			boolean isAutoFit = prefs.getPreference(
					"AUTO_FIT_SELECTION_PACKAGE_VIEW", false);

			if (isAutoFit)
				((PackageView) activeView).processAutoFitSelection();

		} else if (activeView instanceof InstanceTreeView) {

			boolean isAutoFit = prefs.getPreference(
					"AUTO_FIT_SELECTION_INSTANCETREE_VIEW", false);

			if (isAutoFit)
				((InstanceTreeView) activeView).processAutoFitSelection();

        } else if (activeView instanceof SchematicView) {

			boolean isAutoFit = prefs.getPreference(
					"AUTO_FIT_SELECTION_SCHEMATIC_VIEW", false);

			if (isAutoFit)
				((SchematicView) activeView).processAutoFitSelection();
        } else if (activeView instanceof SystemBuilderView) {
            boolean isAutoFit = prefs.getPreference(
                    "AUTO_FIT_SELECTION_SYSTEM_VIEW", false);

            if (isAutoFit)
                ((SystemBuilderView) activeView).processAutoFitSelection();

        } else if (activeView instanceof NocView) {
            boolean isAutoFit = prefs.getPreference(
                    "AUTO_FIT_SELECTION_NOC_VIEW", false);

            if (isAutoFit)
                ((NocView) activeView).processAutoFitSelection();
        }

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ui.views.cmdhandler.project.ProjectCommandHandler#requiresTcl()
	 */
	@Override
	public boolean requiresTcl() { return false; }

	/*
	 * (non-Javadoc)
	 * 
	 * @see ui.views.cmdhandler.project.ProjectCommandHandler#getHandlerName()
	 */
	@Override
	public String getHandlerName() {

		return "ToggleAutoFitSelection";
	}

}
