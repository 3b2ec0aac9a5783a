/*
 * Drives one cached report timing dialog from menu commands: each reportTiming method loads from,
 * through and to targets and a delay type into that dialog, then runs the command. getDialog
 * builds the dialog lazily, so setters and runs share one instance until cleanup drops it. The
 * class extends FloorplanCommandHandler directly but reuses TimingCommandHandler's static
 * non-timing-mode check.
 */
package ui.views.cmdhandler.timing;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.timing.ReportTimingParams;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.timing.ReportTimingDialog;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Design;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.task.DesignTask;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class ReportTiming extends FloorplanCommandHandler
{
	private ReportTimingDialog m_dialog = null;

	public ReportTiming(FloorplanTab floorplanTab)
	{
		super(floorplanTab);
	}

	@Override
	public boolean canRun()
	{
		return hasNonEmptyNetlist();
	}

	@Override
	public boolean canShow()
	{
		Design design = m_projTab.getDesign();
		return !design.isEmpty() && ( design.isSynthesized() || design.isImplemented() );
	}

	@Override
	public boolean canShowInTask(DesignTask task)
	{
		return task.equals(DesignTask.RESULTS_ANALYSIS);
	}

	@Override
	public void run()
	{
		// Stops before any base run work in non-timing-driven mode, after a warning has been
		// shown.
		if ( !TimingCommandHandler.checkForNonTimingMode(m_projTab.getMainWindow()) ) 
			return;			
		super.run();
		_run();
	}

	private void _run()
	{
		// In robot running mode the dialog is queued on the Swing event thread, so run returns
		// before it appears.
		if(HSystem.isRobotRunningMode())
		{
			SwingUtilities.invokeLater(() -> getDialog().showDialog());
		}
		else
		{
			getDialog().showDialog();
		}
	}

	private ReportTimingDialog getDialog()
	{
		// A new dialog is built whenever BaseDialogUtils.isValidParent rejects the cached one.
		if(!BaseDialogUtils.isValidParent(m_dialog))
		{
			m_dialog = new ReportTimingDialog(m_fpTab);
		}
		return m_dialog;
	}
	
	public void setTargets(final String from, final String to)
	{
		getDialog().setFromToTargets(from, to);
	}

	public void setFromThruToTargets(final String from, final String[] thru, final String to)
	{
		getDialog().setFromThruToTargets(from, thru, to);
	}

	public void setFromThruToTargetSpecifiers(TargetSpecifier fromTarget, 
				ArrayList<TargetSpecifier> thruTargets, TargetSpecifier toTarget)
	{
		getDialog().setFromThruToTargetSpecifiers(fromTarget, thruTargets, toTarget);
	}
	
	@Override
	public String getHandlerName()
	{
		return "ReportTiming";
	}
	
	
	/**
	 * Clears thru targets after the run so a later from/to report does not inherit through points
	 * from an earlier call.
	 */
	protected void runCommandAndResetThruTargets()
	{
		runCommand();
		getDialog().resetThruTargets();
	}

	// =========================================================================
	// MenuCommands
	// =========================================================================
	public void reportTimingTo(int selCount, String to_endpts, ReportTimingParams rtParams)
	{
		// A true result means the user declined a report with over 1000 endpoints, so nothing is
		// set or run.
		if(isLargeEndpointTimingReportOK(selCount))
			return;
		
		// The from target is always empty; to_endpoints accepted by Strings.isValid are passed
		// through TclTaskHelpers.brace, and anything else becomes an empty target.
		setTargets("",Strings.isValid(to_endpts) ? TclTaskHelpers.brace(to_endpts) : "");
		
		setReportTimingParams(rtParams);
		runCommandAndResetThruTargets();
	}
	
	public void reportTimingFromTo(boolean from_to_requires_desc_wildcard, String from_endpts, String to_endpts, 
			ReportTimingParams rtParams)
	{
		// Bracing happens only when the caller asks, and only for endpoints that Strings.isValid
		// accepts.
		if ( from_to_requires_desc_wildcard )
		{
			if ( Strings.isValid(from_endpts) )
			  from_endpts = TclTaskHelpers.brace(from_endpts);
			if (	Strings.isValid(to_endpts) )
			  to_endpts = TclTaskHelpers.brace(to_endpts);
		}
		
		setTargets( from_endpts, to_endpts );
		setReportTimingParams(rtParams);
		runCommandAndResetThruTargets();
	}

	public void reportTimingFromToDelayType(boolean from_to_requires_desc_wildcard, String from_endpts, String to_endpts, 
			String delayType)
	{
		if ( from_to_requires_desc_wildcard )
		{
			if ( Strings.isValid(from_endpts) )
			  from_endpts = TclTaskHelpers.brace(from_endpts);
			if (	Strings.isValid(to_endpts) )
			  to_endpts = TclTaskHelpers.brace(to_endpts);
		}
		
		setTargets( from_endpts, to_endpts );
		// The String overload is used, so a null delayType leaves the dialog's current delay type
		// in place.
		setReportTimingParams(delayType);
		runCommandAndResetThruTargets();
	}
	
	public void reportTimingFromTo(String from_endpts, String to_endpts, String path_group, 
			boolean user_ignored, boolean unconstrained,
			ReportTimingParams rtParams)
	{
		setTargets(from_endpts, to_endpts);
		setReportTimingParams(rtParams);
		// Each call overwrites the user-ignored, unconstrained and path group settings left by
		// earlier runs.
		getDialog().setUserIgnored(user_ignored);
		getDialog().setUnconstrained(unconstrained);
		getDialog().setPathGroupString(path_group);
		
		runCommandAndResetThruTargets();
	}

	public void reportTimingFromThruTo(String report_name, 
			TargetSpecifier fromTarget, ArrayList<TargetSpecifier> thruTargets, TargetSpecifier toTarget)
	{
		setFromThruToTargetSpecifiers(fromTarget,thruTargets,toTarget);
		getDialog().setResultsName(report_name);
		// Runs without resetting thru targets, so they stay in the dialog afterwards.
		runCommand();
	}

	public void reportTimingFromThruTo(String report_name, String from, String[] through, String to)
	{
		setFromThruToTargets(from, through, to);
		getDialog().setResultsName(report_name);
		runCommand();
	}
	
	public void setReportTimingParams(ReportTimingParams rtParams)
	{
		// A null params object leaves the delay type already in the dialog unchanged.
		if ( rtParams == null )
			return;
		String delayTypeName = rtParams.getMinMaxName();
		getDialog().setDelayType(delayTypeName);
	}
	
	public void setReportTimingParams(String delayTypeName)
	{
		if ( delayTypeName == null )
			return;
		getDialog().setDelayType(delayTypeName);
	}
	
	public boolean isLargeEndpointTimingReportOK(int eptCount)
	{
		// Counts of 1000 or fewer return false with no prompt; 1001 endpoints opens a Yes/No
		// warning, and any answer but Yes returns true.
		if(eptCount > 1000)
		{
			final String qDialogTitle = "Too Many Endpoints";
			final String qMsg = "There are " + eptCount
					+ " endpoints specified. This may result in a very large report_timing command"
					+ " and could take a long time to run.\n\nContinue anyway?";
			final Component parent = PAUtils.getActiveMainWindow();
			final int goAhead = HOptionPane.showConfirmDialog(   parent, qMsg,
																															 qDialogTitle,
																															 JOptionPane.YES_NO_OPTION,
																															 JOptionPane.WARNING_MESSAGE);
			return goAhead == JOptionPane.YES_OPTION ? false : true;
		}
		
		return false;
	}
	
	@Override
	public void cleanup()
	{
		// The dialog is released before base cleanup, so the next getDialog call builds a fresh
		// one.
		if(m_dialog != null)
		{
			m_dialog.cleanup();
			m_dialog = null;
		}
		super.cleanup();
	}
}
