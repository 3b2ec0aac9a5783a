/*
 * Static helpers shared by the main windows: a one-time setup registering a global exception
 * listener and a repeating timer that refreshes the screen area in GUI mode, the handling of
 * caught exceptions, lookup of the active frame, and a holder for the WindowLayoutsMgr. In
 * regression or robot mode an exception sets a failing exit code and, outside robot runs, ends the
 * application; otherwise it is passed to the event thread, where _handleException filters it,
 * shows a message, memory or exception dialog, and may exit through the MainWindowHelpers of the
 * top-level window.
 */
package ui.toplevel;

import com.jidesoft.utils.PortingUtils;

import de.concept.nlview.NlviewException;

import java.awt.Frame;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.dlg.common.HExceptionDialog;
import ui.dlg.common.HMemoryErrorDialog;
import ui.frmwork.COutOfMemoryException;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.time.HSwingTimer;
import ui.views.WindowLayoutsMgr;

public class MainWindowUtils {
	
	private static boolean ms_initialized;
	private static boolean ms_handlingException = false;
	private static int ms_numHandledExceptions = 0;
	/**
	 * A dialog appears when the count reaches the threshold, which then doubles: starting at 1,
	 * the 1st, 2nd, 4th and 8th exceptions show a dialog and the others are only counted.
	 */
	private static int ms_exceptionThreshold = 1;
	
	private static WindowLayoutsMgr ms_layoutsMgr;
	
	// installs the exception listener and the screen area timer, only once
	public static void staticInit() {
		// Later calls return here, so the listener and timer are installed only once per class
		// load.
		if (ms_initialized) {
			return;
		}
		ms_initialized = true;
		
		_listenForExceptions();
		// periodically refresh the screen area
		new HSwingTimer(10000, true, true, "MainWindowUtils Timer") {
			@Override
			public void timerActionPerformed() {
				if (HSystem.isGuiMode()) {
					PortingUtils.initializeScreenArea();
				}
			}
		};
	}
	
	private static void _listenForExceptions() {
		HDebugUtils.registerExceptionListener(
				new HDebugUtils.ExceptionListener() {
					@Override
					public void exceptionCaught(Exception eee) {
						// in regression or robot mode an exception fails the run
						if (HSystem.isRegressionOrRobotMode()) {
							if (HSystem.isRobotRunningMode()) {
								// Exceptions the robot marks as ignorable leave the exit code
								// untouched.
								if (!HRobotUtils.isIgnoreException(eee)) {
									HSystem.setExitCompletionCode(-1);
								}
							} else {
								// As a fallback the timer calls HSystem.exit after its delay; the
								// exit code is set to -1 before tclExit is asked to end the run.
								new HSwingTimer(5000, true, "MainWindowUtils Exception Caught Regression Timer") {
										@Override
										public void timerActionPerformed() {
											stop();
											setRepeats(false);
											HSystem.exit(-1, false);
										}
								};
								HSystem.setExitCompletionCode(-1);
								HSystem.tclExit(-1, true, false, false);
							}
						} else {
							// Dialogs must be shown on the event thread, so handling is deferred
							// there, which also keeps the counters below on that one thread.
							SwingUtilities.invokeLater(() -> {
								_handleException(eee);
							});
						}
					}
				}
			);
	}
	
	private static void _handleException(Exception e) {
		// With assertion exceptions enabled and Java assertions on for this class, the exception
		// is rethrown as an AssertionError instead of being shown.
		if (HSystem.isAssertExceptions() && !assertionsOff) {
			throw new AssertionError(e);
		}
		if ((e instanceof NlviewException) && !HSystem.isGuiDeveloperMode()) {
			return;
		}
		if (HDebugUtils.isSluggishGuiIE(e)) {
			return;
		}
		// Command failures only show an error message titled with the product version and are
		// never counted toward the exception dialog.
		if (e instanceof CommandFailedException) {
			String tip = "Error";
			try {
				// this could throw NPE if full initialization is not done
				HOptionPane.showMessageDialog(getActiveFrame(), e, HSystem.getEnvUtils().getFullProductVersionStr(), JOptionPane.ERROR_MESSAGE);
			} catch (NullPointerException ex) {
				System.err.println("Exception handler threw an exception");
				HSystem.log("Exception handler threw an exception");
				ex.printStackTrace(System.err);
			}
			return;
		}
		if (e instanceof COutOfMemoryException) {
			// The memory dialog is shown before the application exits with -1.
			HMemoryErrorDialog dlg = new HMemoryErrorDialog(getActiveFrame(), false, false);
			dlg.showDialog();
			HSystem.exit(-1, true);
		}
		// if another exception is caught while an exception dialog is active, no further dialog is shown
		if (!ms_handlingException) {
			ms_handlingException = true;
			// if the number of exceptions has reached a certain value, pop up the dialog
			if (++ms_numHandledExceptions >= ms_exceptionThreshold) {
				ms_exceptionThreshold *= 2;
				boolean needToSave = false;
				Frame frame = getActiveFrame();
				// needToSave tells the dialog whether projects are unsaved; it stays false when
				// the top-level window does not implement MainWindowHelpers.
				if (HSystem.getTopLevelWindow(frame) instanceof MainWindowHelpers helper) {
					needToSave = helper.needToSaveProjects();
				}
				HExceptionDialog dlg = new HExceptionDialog(getActiveFrame(), e, ms_numHandledExceptions, needToSave);
				dlg.pack();
				dlg.setLocationRelativeTo(null);
				dlg.setVisible(true);
				int reply = dlg.getDialogResult();
				if (reply == HExceptionDialog.RESULT_EXIT) {
					// try to exit
					frame = getActiveFrame();
					HTopLevelWindow topLevel = HSystem.getTopLevelWindow(frame);
						MainWindowHelpers helpers = null;
						if (topLevel instanceof MainWindowHelpers) {
							helpers = (MainWindowHelpers) topLevel;
						}
						if (helpers != null) {
							helpers.exitApp();
						}
				}
				ms_handlingException = false;
			} else {
				ms_handlingException = false;
			}
		}
		// Recording mode shows this warning for every exception that gets this far, whether or not
		// a dialog appeared.
		if (HSystem.isRobotRecordingMode()) {
			HSystem.showErrorMessage("Robot Error", "Robot will fail this test due to errors. Please re-record.", true);
		}
	}
	
	/**
	 * Returns the frame of the first active top-level window, else the frame of whichever entry
	 * the HashMap yields first, in no defined order, or null when there are no top-level windows.
	 */
	public static Frame getActiveFrame() {
		// get active top level window
		HashMap<Window, HTopLevelWindow> windows = HSystem.getTopLevelWindowsHM();
		for (Window window : windows.keySet()) {
			if (window.isActive()) {
				return windows.get(window).getFrame();
			}
		}
		if (windows.size() > 0) {
			return windows.values().iterator().next().getFrame();
		}
		return null;
	}
	
	/**
	 * Implemented by top-level windows that can exit the application and report unsaved projects;
	 * _handleException finds it with instanceof.
	 */
	public interface MainWindowHelpers {
		void exitApp();
		boolean needToSaveProjects();
	}
	
	public static WindowLayoutsMgr getWindowLayoutsMgr() {
		return ms_layoutsMgr;
	}
	
	public static void setWindowLayoutsMgr(WindowLayoutsMgr mgr) {
		ms_layoutsMgr = mgr;
	}
	
	/**
	 * Computed at class initialization from the assertion setting for this class.
	 */
	private static final boolean assertionsOff = !MainWindowUtils.class.desiredAssertionStatus();
	
}
