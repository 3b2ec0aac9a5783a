/*
 * Saves designs from the UI by running a chain of checks and user prompts before any file is
 * written. saveDesigns finds each design's project tab and hands it to saveDesign, stopping at the
 * first false result. saveDesign either writes constraints straight through the no-target flow or
 * runs SaveDesignsTask under a progress dialog, whose listener does the post-save prompts and the
 * constraint order check. saveDesignAs checks for a target constraints file, then opens the
 * save-as dialog. In all three methods, false means a check or the user stopped the save.
 */
package ui.data.design;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

import ui.data.common.TaskStatus;
import ui.data.experiment.ExpRun;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.SaveDesignAsDialog;
import ui.dlg.design.constraints.AddedConstraintsWithoutTargetDialog;
import ui.dlg.design.constraints.ConstraintUtils;
import ui.dlg.design.constraints.ModifiedConstraintsWithoutTargetDialog;
import ui.frmwork.LongTask;
import ui.project.Design;
import ui.project.Project;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.design.SaveDesignsTask;
import ui.views.task.OverwriteConstraintsDialog;
import ui.views.task.PlanAheadTab;
import ui.views.task.SaveProjectUtils;

public class DesignUtils {
	/**
	 * Designs are saved in iteration order, and a false from any one ends the loop, so later
	 * designs are left unsaved.
	 */
	public static boolean saveDesigns(final Collection<Design> designs, final PlanAheadTab paTab) {
		Set<ProjectTab> projTabs = new HashSet<ProjectTab>(paTab.getAllProjectTabs());

		for (final Design design : designs) {
			try {
				// Guava's Iterables.find throws NoSuchElementException when no tab matches, which
				// sends control to the catch block below; if that fallback lookup also returns
				// null, the design is skipped and the loop goes on.
				ProjectTab tab = Iterables.find(projTabs, new Predicate<ProjectTab>() {
					@Override
					public boolean apply(ProjectTab projectTab) {
						return design.equals(projectTab.getDesign());
					}
				});

				if (tab == null)
					throw new IllegalStateException(design.getName() + " has no project tab");

				if (!saveDesign(design, tab, null))
					return false;
			} catch (Exception e) {
				// Fall back to the project tab registered for the design, if any
				if (paTab.getProjectTab(design) != null) {
					if (!saveDesign(design, paTab.getProjectTab(design), null))
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * The afterSave callback runs only from the task listener after a non-failed save, so no path
	 * that returns early ever invokes it.
	 */
	public static boolean saveDesign(final Design design, final ProjectTab projTab, final Runnable afterSave) {
		// Nothing to do when a non-dummy design has no unsaved changes, or when an RSB design's
		// system needs no block design save; in that case this returns true, so the saveDesigns
		// loop goes on.
		if ((!design.isDummy() && !design.needToSaveDesign()) || (design.isRSB() && !design.getSystem().needToSaveBlockDesign()))
			return true;

		if (!projTab.checkReadOnlyProject())
			return false;

		// For a floorplan tab, constraint migration must succeed before saving; a refusal there
		// aborts the save.
		if (projTab.isFloorplan()) {
			if (!ConstraintUtils.migrateConstraints(projTab))
				return false;
		}

		ConstraintUtils.checkForFalseStale(projTab);

		projTab.assertProjectIsOpen(null);

		// Deferred so the order check can run after a successful save or after a reload is
		// declined, and only while the design still has a floorplan.
		final Runnable checkOutputOrder = new Runnable() {
			@Override
			public void run() {
				if (projTab.getDesign().getFloorplan() != null) {
					ConstraintUtils.checkForOutOfOrderTargetConstraints(projTab);
				}
			}
		};

		final Project project = design.getProject();

		if (design.needToSaveDesign() && project != null)
		{
			design.setHasReadOnlyConstraintChange();

			FileSet constrSet = null;
			if (project.getCurrentDesign() != null) // Just a safety measure (the design calling save should have constraints)
				constrSet = project.getCurrentDesign().getConstrSet();

			// No target constraints file: constraints are saved through the no-target flow, and
			// the design save task below is never launched.
			if (constrSet != null && constrSet.getTargetCnsFile() == null) {
				boolean doSaveConstrsAs = false;

				// ===================================================
				// Case 1: Modified constraints, no target constraints
				// ===================================================
				if (design.hasModifiedConstraints()) {
					ModifiedConstraintsWithoutTargetDialog dlg = new ModifiedConstraintsWithoutTargetDialog(projTab);

					// A stored answer skips the dialog; only "always_create" selects save-as, and
					// any other stored value updates the existing file.
					String preferredAction = dlg.askToUpdateOrCreateConstrsFile();
					if (preferredAction != null) {
						doSaveConstrsAs = preferredAction.equals("always_create");
					} else {
						dlg.showDialog();

						if (dlg.isCancel()) {
							return false;
						}
						dlg.setAskToUpdateOrCreateConstrsFile(); // Persist user's radio selection for next time
						doSaveConstrsAs = dlg.shouldCreateNewFile();
					}
				}

				// ===================================================
				// Case 2: Added constraints, no target constraints
				// ===================================================
				if (!doSaveConstrsAs && design.hasAddedConstraints()) {
					AddedConstraintsWithoutTargetDialog dlg = new AddedConstraintsWithoutTargetDialog(projTab);

					dlg.showDialog();
					if (!dlg.isOK()) {
						return false;
					}

					ConstraintUtils.setTargetConstraintsFile(projTab, dlg.getFile(), dlg.isLocalToProject());
				}

				// ===================================================
				// Handle constraints if no target constraints
				// ===================================================
				if (doSaveConstrsAs) {
					ConstraintUtils.saveConstraintsAsForNoTargetFlow(projTab);
				} else {
					ConstraintUtils.saveConstraintsForNoTargetFlow(projTab);
				}

				// The result says whether the no-target save cleared the design's unsaved state.
				return !design.needToSaveDesign();
			}

			// Handle target constraints case here, before the stale check
			if (design.isImplementedOrigin()) {
				ExpRun implRun = design.getSpec().getImplRun();
				// Asks before overwriting when the design cannot be saved, or when the
				// implementation run has stale constraints and overwrite was not approved;
				// choosing save-as returns true without saving.
				if (!design.canSave() || (implRun != null && implRun.hasStaleConstraints() && !design.isOKToOverwrite())) {
					OverwriteConstraintsDialog dlg = new OverwriteConstraintsDialog(projTab, true);
					dlg.showDialog();

					if (!dlg.isOK()) {
						return false;
					} else if (dlg.m_saveAs) {
						// give up save
						return true;
					}
				}
			}

			// A read-only constraints file will not be modified, warn here to choose a different file from Constrs Table
			if (projTab.getProject() != null && projTab.getProject().getActiveCnsSet() != null && projTab.getProject().getActiveCnsSet().getTargetCnsFile() != null) {
				SrcFile srcFile = projTab.getProject().getActiveCnsSet().getTargetCnsFile();
				if (!srcFile.isEnabled()) {
					String fileName = srcFile.getName();
					String msg = "The target constraints file '" + fileName + "' is disabled. Enable the file or choose another target file.";
					HOptionPane.showMessageDialog(projTab.getTopLevelFrame(), msg, "Save Constraints Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}

				// Use the File object for read-only checks
				File cnsFile = srcFile.getFile();
				// Only a file that exists and is not writable blocks the save; a missing file
				// passes this check.
				if (cnsFile.exists() && !HFileUtils.isWritable(cnsFile)) {
					String errorMsg = "<html>Constraints cannot be saved due to read-only file:" + "<br>" + HFileUtils.getAbsolutePath(cnsFile) + "<br><br>" + "1. Change the file's permissions on disk and retry 'Save Constraints'" + "<br>" + "2. Import the file into the project and retry 'Save Constraints'" + "<br>"
							+ "3. Save an entirely new constraints set using 'Save Constraints As...";
					HOptionPane.showMessageDialog(projTab.getTopLevelFrame(), errorMsg, "Save Constraints Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}

			if (!SaveProjectUtils.checkSaveProperties(projTab.getPlanAheadTab(), design)) {
				return false;
			}

			// Stale constraints need a reload decision: cancelling returns false, and OK with no
			// designs returned runs the order check and also returns false. Only OK with designs
			// continues to the save task.
			if (design.isStaleCnsSet()) {
				SaveProjectUtils.ReloadStaleDialog dlg = new SaveProjectUtils.ReloadStaleDialog(projTab.getPlanAheadTab(), project, Collections.singletonList(design), false);

				dlg.showDialog();
				if (dlg.isOK()) {
					if (dlg.getDesigns() == null) {
						checkOutputOrder.run();
						return false;
					}
				} else {
					return false;
				}
			}
		}

		SaveDesignsTask saveDesign = new SaveDesignsTask(projTab.getPlanAheadTab().getActiveProjectTab(), Collections.singletonList(design));
		saveDesign.addTaskListener(new LongTask.TaskListener() {
			@Override
			public void taskEnded(int state) {
				// Any end state other than FAILED triggers the follow-ups; prompting to save to a
				// run is skipped for RSB and checkpoint designs.
				if (state != TaskStatus.FAILED) {
					if (!design.isRSB() && !design.isCheckpoint()) {
						SaveProjectUtils.promptForSavingToRun(projTab.getPlanAheadTab(), project, design);
					}

					// Make sure stale check does not happen on RSB
					if (!design.isRSB()) {
						checkOutputOrder.run();
					}

					if (afterSave != null) {
						afterSave.run();
					}
				}
			}
		});

		// The name is captured so the design can be looked up again after the task, through the
		// project, rather than reusing this reference.
		String dname = design.getName();

		// Launch the progress dialog
		ProgressDialog dialog = new ProgressDialog(projTab.getPlanAheadTab().getTopLevelFrame(), saveDesign, true, false);
		dialog.startLongTask();

		// The result repeats the early-exit test of the first check on the design found by name:
		// true only when nothing is left to save. A missing design yields true.
		Design d = project.findDesign(dname);

		if (d != null) {
			return (!d.isDummy() && !d.needToSaveDesign()) || (d.isRSB() && !d.getSystem().needToSaveBlockDesign());
		}

		return true;
	}

	public static boolean saveDesignAs(Design design, ProjectTab projTab) {
		ConstraintUtils.checkForFalseStale(projTab);

		projTab.assertProjectIsOpen(null);

		// When the read-only check returns false, no dialog is shown and the method still returns
		// true.
		if (projTab.checkReadOnlyProject()) {
			design.setHasReadOnlyConstraintChange();

			File targetFile = null;
			boolean isTargetLocalToProject = true;
			Project project = design.getProject();

			FileSet constrSet = project.getCurrentDesign().getConstrSet();
			// With no target constraints file, the user picks one first; targetFile stays null and
			// isTargetLocalToProject stays true when a target already exists.
			if (constrSet.getTargetCnsFile() == null) {
				AddedConstraintsWithoutTargetDialog dlg = new AddedConstraintsWithoutTargetDialog(projTab);
				dlg.showDialog();

				if (!dlg.isOK()) {
					return false;
				} else {
					targetFile = dlg.getFile();
					isTargetLocalToProject = dlg.isLocalToProject();
				}
			}

			SaveDesignAsDialog dlg = new SaveDesignAsDialog(projTab, targetFile, isTargetLocalToProject);
			dlg.showDialog();

			// Runs once the save-as dialog closes, whatever the user chose in it.
			ConstraintUtils.checkForOutOfOrderTargetConstraints(projTab);
		}

		return true;
	}

	private DesignUtils() { /* utility class */
	}
}
