/*
 * Builds a usage report of Vivado Tcl commands across a regression tree and shows it in a dialog.
 * regressionReport first shows a reusable RunDialog for the root folder and options, then loads
 * the prefix lists of skipped commands, then runs searchCommandFiles as a cancellable LongTask
 * behind a ProgressDialog. searchCommandFiles reads the dialog's checkboxes and the progress
 * dialog's TaskStatus. It fills the shared static hit maps and the summary and details builders,
 * which endTask hands to a ResultsDialog. Every piece of state is static, so a run depends on the
 * previous dialog settings and overwrites the previous run's results.
 */
package ui.frmwork.regression;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.dialog.StandardDialogPane;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.data.common.TaskStatus;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.TclCommandsInput;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.file.HFileFinder;
import ui.utils.file.HFileUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Utilities for the regression feature of tools.  This utility will scan a Vivado regression
 * tree and count the occurrence of Tcl commands and where they occur.
 */
public class HRegressionUtils {
	/**
	 * Set just before the task starts; searchCommandFiles reads its TaskStatus for progress and
	 * cancellation, so it must not be null when runTask executes.
	 */
	private static ProgressDialog ms_progressDialog = null;
	/**
	 * Total matching lines per command, keyed by command name; rebuilt by each searchCommandFiles
	 * call.
	 */
	private static HashMap<String, Integer> ms_commandHits = null;
	/**
	 * Absolute paths of the files in which each command matched; the set size gives the report's
	 * Files column.
	 */
	private static HashMap<String, HashSet<String>> ms_fileHits = null;
	private static StringBuilder m_details;
	private static StringBuilder m_summary;
	/**
	 * Created on the first call and kept, so the chosen root folder and checkbox states carry over
	 * to later runs.
	 */
	private static RunDialog ms_runDialog;
	/**
	 * Command prefixes to skip, read from the two list files; cleared and reloaded on each report
	 * run.
	 */
	private static ArrayList<String> ms_censoredCommands = new ArrayList<String>();

	/**
	 * Produce a regression report, which quantifies Vivado IDE Tcl commands
	 * appearing in regression tests.
	 */
	public static void regressionReport(final Frame parent) {
		HSystem.loadRegressionFeatures();

		// pack is done only once, when the dialog is first built, so later runs reuse its layout.
		if (ms_runDialog == null) {
			ms_runDialog = new RunDialog(parent);
			ms_runDialog.pack();
		}
		ms_runDialog.setLocationRelativeTo(parent);
		ms_runDialog.setVisible(true);
		// Returning here means no scan runs and the previous report is not shown again.
		if (!ms_runDialog.isOK()) {
			return;
		}

		// The list is loaded before the task starts because isCensored, called during the scan,
		// reads it. It is loaded whether or not the GUI-only box is ticked.
		ms_censoredCommands.clear();
		getCensoredStrings(ms_censoredCommands, "nongui.txt");
		getCensoredStrings(ms_censoredCommands, "nongui-limbo.txt");

		LongTask task = new LongTask() {
			@Override
			public String getTaskTitle() {
				return "Regression Report";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Searching Files";
			}

			@Override
			public boolean canCancelTask() {
				return true;
			}

			@Override
			public void runTask() throws CommandFailedException {
				searchCommandFiles(ms_runDialog.m_rootChooser
						.getDirectoryName(true));
			}

			@Override
			public void endTask(int state) {
				// A cancelled run shows no dialog, even though searchCommandFiles still builds the
				// report text after breaking out of its file loop.
				if (state == TaskStatus.CANCELED) {
					return;
				}
				ResultsDialog dlg = new ResultsDialog(parent, m_summary
						.toString(), m_details.toString());
				dlg.pack();
				dlg.setLocationRelativeTo(null);
				dlg.setVisible(true);
			}

			@Override
			public boolean isIndeterminate() {
				return false;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return true;
			}
		};

		// The field is assigned before startLongTask so that searchCommandFiles can reach the task
		// status through it.
		ms_progressDialog = new ProgressDialog(parent, task);
		ms_progressDialog.startLongTask();
	}

	/**
	 * Appends each line of a list file under the regression gui folder, which is resolved relative
	 * to the base root directory, to censoredStrings. Lines starting with # and empty lines are
	 * skipped, and other lines are kept untrimmed. Any exception, such as a missing file, is only
	 * logged, so the list keeps whatever lines were read before the failure.
	 */
	public static void getCensoredStrings(ArrayList<String> censoredStrings,
			String fileName) {
		FileInputStream fstream = null;
		InputStreamReader inStream = null;
		BufferedReader bufferedReader = null;
		try {
			String filePath = HSystem.getRdiBaseRootDir()
					+ "/../../regression/gui/" + fileName;
			File file = new File(filePath);
			fstream = new FileInputStream(file);
			inStream = new InputStreamReader(fstream, Charset.forName("UTF-8"));
			bufferedReader = new BufferedReader(inStream);

			String line = bufferedReader.readLine();
			while (line != null) {
				if (line.startsWith("#") || line.equals("")) {
					line = bufferedReader.readLine();
					continue;
				}
				censoredStrings.add(line);
				line = bufferedReader.readLine();
			}
			bufferedReader.close();
		} catch (Exception e) {
			HSystem.out("Error: " + e.getMessage());
		} finally {
			// All three layers are closed quietly in the finally block, so a failure partway
			// through construction still releases any stream that was opened.
			if (fstream != null) {
				HFileUtils.closeQuietly(fstream);
			}
			if (inStream != null) {
				HFileUtils.closeQuietly(inStream);
			}
			if (bufferedReader != null) {
				HFileUtils.closeQuietly(bufferedReader);
			}
		}
	}

	/**
	 * Search a directory recursively for Tcl command scripts (run.tcl) and
	 * report on the number and location of command occurrences.
	 */
	public static void searchCommandFiles(String dir) {
		// The bar is indeterminate while files are being found and becomes determinate once
		// counting begins.
		TaskStatus ts = ms_progressDialog.getTaskStatus();
		ts.setDeterminate(false);

		// Acquire the files to search. By default, search run.tcl, and .jou files are optional
		String pattern = "run.tcl";
		ArrayList<File> allFiles = HFileFinder.findFiles(dir, pattern);
		ArrayList<File> qualifiedFiles = new ArrayList<File>();
		for (File file : allFiles) {
			// Paths containing TEST_WORK are excluded only from the run.tcl set; journal files
			// found below are added without this filter.
			if (file.getAbsolutePath().contains("TEST_WORK")) {
				continue;
			}

			qualifiedFiles.add(file);
		}
		
		// Are journals also to be included?
		if (ms_runDialog.m_includeJournal.isSelected()) {
			pattern = "vivado.jou";
			allFiles = HFileFinder.findFiles(dir, pattern);
			for (File file : allFiles) {
				qualifiedFiles.add(file);
			}
		}

		// command as key, count matches as value
		ms_commandHits = new HashMap<String, Integer>();
		
		// command as key, files hit as value
		ms_fileHits = new HashMap<String, HashSet<String>>();

		// Commands that isCensored rejects get no map entries, so later lookups must stay within
		// qualifiedCommands.
		ArrayList<String> vivadoCommands = TclCommandsInput.getVivadoCommandList();
		ArrayList<String> qualifiedCommands = new ArrayList<String>();
		ts.setDeterminate(true);
		for (String cmd : vivadoCommands) {
			if (isCensored(cmd)) {
				continue;
			}

			ms_commandHits.put(cmd, 0);
			ms_fileHits.put(cmd, new HashSet<String>());
			qualifiedCommands.add(cmd);
		}

		int totalFiles = qualifiedFiles.size();
		int fileCounter = 0;
		// For each Tcl file, scan for the commands and count matches
		for (File tclFile : qualifiedFiles) {
			// Cancellation is checked once per file, so the file currently being read is finished
			// first; fileCounter then shows how many files were actually searched.
			if (ts.isCanceled()) {
				break;
			}
			fileCounter++;
			// For example, the 5th of 20 files gives 25.0 percent.
			double percentComplete = ((double) fileCounter / totalFiles) * 100;
			ts.changePercentComplete(percentComplete);

			ts.changeStatus("Parsing (" + fileCounter + " of " + totalFiles
					+ ") " + HFileUtils.getAbsolutePath(tclFile));

			FileInputStream fstream = null;
			InputStreamReader inStream = null;
			BufferedReader bufferedReader = null;
			try {				
				fstream = new FileInputStream(tclFile);
				inStream = new InputStreamReader(fstream, Charset.forName("UTF-8"));
				bufferedReader = new BufferedReader(inStream); 
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					for (String cmd : qualifiedCommands) {
						// This check repeats the filtering done when qualifiedCommands was built,
						// so it never skips anything that is left.
						if (isCensored(cmd)) {
							continue;
						}
						// A line counts at most once per command, however often the command
						// appears in it. Lines whose trimmed text starts with # are treated as
						// comments.
						if (line.contains(cmd) && !line.trim().startsWith("#")) {
							// The command must be followed by a space or ], or be the whole
							// trimmed line. So for report_timing, the line report_timing_summary
							// -file x is not a hit, while [report_timing] is.
							if (line.contains(cmd + " ") || line.contains(cmd + "]") || line.trim().equals(cmd)) {
								ms_commandHits.put(cmd, ms_commandHits.get(cmd) + 1);
								HashSet<String> fileHits = ms_fileHits.get(cmd);
								fileHits.add(tclFile.getAbsolutePath()); // link command to file where it occurs
							}
						}
					}
				}
				bufferedReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fstream != null) {
					HFileUtils.closeQuietly(fstream);
				}
				if (inStream != null) {
					HFileUtils.closeQuietly(inStream);
				}
				if (bufferedReader != null) {
					HFileUtils.closeQuietly(bufferedReader);
				}
			}
		}


		// Sort report by number of occurrences, if equal, sort alphabetically
		Collections.sort(qualifiedCommands, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				Integer i1 = ms_commandHits.get(o1);
				Integer i2 = ms_commandHits.get(o2);
				if (i1 == null || i2 == null || i1.intValue() == i2.intValue()) {
					return o1.compareTo(o2);
				}
				return Integer.compare(i2, i1);
			}
		});

		int cmdCounter = 0;
		for (String cmd : qualifiedCommands) {
			Integer matches = ms_commandHits.get(cmd);
			// Every qualified command has a map entry starting at 0, so the unboxing here does not
			// meet a null.
			if (matches > 0) {
				cmdCounter++;
			}
		}

		// Build the output report
		m_details = new StringBuilder();
		addLine(m_details, "Top Directory:    " + dir);
		String fileMsg = "Files Searched:   " + fileCounter;
		// The "of N" suffix appears only when cancellation stopped the scan early.
		if (fileCounter != totalFiles) {
			fileMsg += " of " + totalFiles;
		}
		fileMsg += " (run.tcl";
		if (ms_runDialog.m_includeJournal.isSelected()) {
			fileMsg += " and vivado.jou";
		}		
		fileMsg += ")";
		addLine(m_details, fileMsg);
		// The integer cast truncates, so 1 covered command out of 3 reports 33%.
		int percent = (int) (((double) cmdCounter / qualifiedCommands.size()) * 100);
		addLine(m_details, "Commands Covered: " + cmdCounter + " of "
				+ qualifiedCommands.size() + " (" + percent + "%)");
		addLine(m_details, "");

		String header = "Usages" + '\t' + "Files" + '\t' + "Command";
		addLine(m_details, header);
		addLine(m_details, "-------------------------------------------");
		// Now print out the results in order of number of occurrences
		for (String cmd : qualifiedCommands) {
			Integer matches = ms_commandHits.get(cmd);
			Integer fileHits = ms_fileHits.get(cmd).size();
			// Each row reads as usages, files and command, separated by tabs, for example 12, 4,
			// get_cells.
			addLine(m_details, "" + matches + '\t' + fileHits + '\t' + cmd);
		}

		// Skipped commands are listed only in GUI-only mode, which is the only mode in which the
		// list is applied.
		if (ms_runDialog.m_guiOnly.isSelected()) {
			addLine(m_details, "");
			addLine(m_details, "Skipped commands (from nongui.txt and nongui-limbo.txt)");
			addLine(m_details, "--------------------------------------------");
			for (String censoredCommand: ms_censoredCommands) {
				addLine(m_details, censoredCommand);
			}
		}
		
		m_summary = new StringBuilder();
		String msg = "The report below lists the Tcl commands found in all run.tcl ";
		if (ms_runDialog.m_includeJournal.isSelected()) {
			msg += "and vivado.jou ";
		}
		msg += "files under " + dir
				+ " sorted by number of total occurrences.";
		m_summary.append(msg);
	}

	private static void addLine(StringBuilder report, String s) {
		report.append(s).append('\n');
	}

	/*
	 * Some commands or command patterns should be ignored to more closely
	 * approximate the set of commands that properly run in Native GUI flows.
	 */
	private static boolean isCensored(String cmd) {
		if (cmd.contains("::"))
			return true;
		if (ms_runDialog.m_guiOnly.isSelected()) {
			for (String censoredCommand: ms_censoredCommands) {
				if (cmd.startsWith(censoredCommand)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Set the top level window to take up the entire window of the screen.
	 */
	public static void increaseWindowSizeToScreenBounds(Window window) {
		SwingUtils.increaseWindowSizeToScreenBounds(window);
	}

	/*
	 * Dialog used at the beginning of "regression report" to assist the user in
	 * running the feature.
	 */
	private static class RunDialog extends BaseMsgDialog {
		/**
		 * Its directory text is read by the task after the dialog closes, so the dialog instance
		 * must outlive the dialog window.
		 */
		private HFileChooserPanel m_rootChooser;
		private HCheckBox m_guiOnly, m_includeJournal;

		public RunDialog(Frame parent) {
			super(parent, "Run Regression Report");
			createPanels();

			// OK stays disabled until the directory field holds text; enableOK keeps it in step
			// with every edit.
			m_okButton.setEnabled(false);
		}

		@Override
		protected String getInfoText() {
			return "This utility will scan a regression tree and report on the Vivado Tcl commands that appear in them. ";
		}

		@Override
		protected Component createActionContent() {
			GridPanel gp = getBorderedPanel("Root Directory");

			m_rootChooser = new HFileChooserPanel(getParent(),
					"Root Directory", "", true, true, (HResource) null);
			gp.addComponent(0, 0, m_rootChooser, true);

			m_rootChooser.getTextField().getDocument()
					.addDocumentListener(new DocumentListener() {
						@Override
						public void removeUpdate(DocumentEvent e) {
							enableOK();
						}

						@Override
						public void insertUpdate(DocumentEvent e) {
							enableOK();
						}

						@Override
						public void changedUpdate(DocumentEvent e) {
							enableOK();
						}
					});

			int gridy = 0;
			GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
			panel.addComponent(0, gridy++, gp, true);
			
			// GUI only starts ticked and journals start unticked. The checkboxes keep their state
			// across runs because the dialog is reused.
			m_guiOnly = panel.createCheckBox(0, gridy++, "GUI only - only include commands that throw events to the GUI", true, (HResource) null, true, true);
			m_includeJournal = panel.createCheckBox(0, gridy, "Include vivado.jou - covers Tcl commands generated by Robot", false, (HResource) null, true, true);
			return panel;
		}

		private void enableOK() {
			// Only emptiness is checked; whether the text names an existing directory is not.
			m_okButton.setEnabled(!m_rootChooser.getTextField().getText().isEmpty());
		}
	}

	/**
	 * Dialog showing the regression report summary and details.
	 */
	private static class ResultsDialog extends StandardDialog implements
			ClipboardOwner {
		/**
		 * Assigned during layoutComponents. The Details action reads it, so it relies on the pane
		 * being laid out before the button can be pressed.
		 */
		public JComponent m_detailsPanel;

		private JTextArea m_textArea;
		private String m_details;
		private String m_summary;

		public ResultsDialog(Frame parent, String summary, String details)
				throws HeadlessException {
			super(parent, "Regression Report");
			m_summary = summary;
			m_details = details;
		}

		@Override
		public JComponent createBannerPanel() {
			return null;
		}

		public JComponent createDetailsPanel() {
			// Tracking the viewport width makes the text area take the scroll pane's width. Not
			// tracking the height lets the 100-row preferred height scroll vertically inside the
			// pane.
			m_textArea = new JTextArea(m_details) {
				@Override
				public boolean getScrollableTracksViewportWidth() {
					return true;
				}

				@Override
				public boolean getScrollableTracksViewportHeight() {
					return false;
				}
			};
			m_textArea.setRows(100);
			m_textArea.setFont(HLookAndFeelUtils.createFont("Monospaced"));
			m_textArea.setEditable(false);
			if (!HSystem.upgradeLookAndFeel()) {
				m_textArea.setBackground(Color.WHITE);
			}
			m_textArea.addMouseListener(new MouseAdapter() {
				// The menu is built again on each right press and offers a single item that copies
				// the whole report text.
				public void mousePressed(MouseEvent e) {
					if (SwingUtilities.isRightMouseButton(e)) {
						JPopupMenu p = new HPopupMenu();
						JMenuItem item = new HMenuItem("Copy Content",
								RDIResource.HExceptionDialog_COPY_CONTENT);
						item.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								copyContent();
							}
						});
						p.add(item);
						SwingUtils.showPopup(p, m_textArea, e);
					}
				}
			});
			HLabel label = new HLabel("Details:");
			JPanel panel = new JPanel(new BorderLayout(6, 6));

			JScrollPane sp = new HScrollPane(m_textArea);
			if (!HSystem.upgradeLookAndFeel()) {
				sp.getViewport().setBackground(Color.WHITE);
			}

			sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

			panel.add(sp);
			panel.add(label, BorderLayout.PAGE_START);
			label.setLabelFor(m_textArea);
			panel.setPreferredSize(new Dimension(650, 500));

			panel.setBorder(SwingUtils.createEmptyBorder(0, 10, 10, 10));

			return panel;
		}

		@Override
		protected StandardDialogPane createStandardDialogPane() {
			return new DefaultStandardDialogPane() {
				@Override
				protected void layoutComponents(Component bannerPanel,
						Component contentPanel, ButtonPanel buttonPanel) {
					// The details panel is added after the button panel, so it appears below the
					// OK button. The VARY constraint gives it the extra space when the dialog is
					// resized, while the buttons keep their fixed size.
					setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));

					if (bannerPanel != null) {
						add(bannerPanel);
					}
					if (contentPanel != null) {
						add(contentPanel);
					}

					add(buttonPanel, JideBoxLayout.FIX);

					m_detailsPanel = createDetailsPanel();
					add(m_detailsPanel, JideBoxLayout.VARY);

					// Details are shown from the start. With the toggle button hidden, they stay
					// visible.
					m_detailsPanel.setVisible(true);
				}
			};
		}

		@Override
		public JComponent createContentPanel() {
			JPanel panel = new JPanel(new BorderLayout(10, 10));
			panel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));

			HMultilineLabel label = new HMultilineLabel(m_summary);

			Icon icon = UIManager.getIcon("OptionPane.informationIcon");
			JLabel iconLabel = new HLabel(icon);
			panel.add(iconLabel, BorderLayout.WEST);

			panel.add(label, BorderLayout.CENTER);

			return panel;
		}

		@Override
		public ButtonPanel createButtonPanel() {
			ButtonPanel buttonPanel = new ButtonPanel();

			HButton okButton = new HButton("OK", (HResource) null);

			HButton detailButton = new HButton((HResource) null);
			buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
			buttonPanel.addButton(detailButton, ButtonPanel.OTHER_BUTTON);
			// The toggle button is added but hidden, so its action below is never triggered from
			// the dialog as laid out.
			detailButton.setVisible(false);

			okButton.setAction(new AbstractAction("Continue") {
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			}, RDIResource.HExceptionDialog_CONTINUE);

			String tip = "Details";
			detailButton.setAction(new AbstractAction("Details >>") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Flips the details panel and the button label between the two states, then
					// repacks so the window resizes to match.
					if (m_detailsPanel.isVisible()) {
						m_detailsPanel.setVisible(false);
						putValue(Action.NAME, "Details >>");
						putValue(Action.LONG_DESCRIPTION, "");
						putValue(Action.SHORT_DESCRIPTION, "");
						pack();
					} else {
						m_detailsPanel.setVisible(true);
						putValue(Action.NAME, "Details <<");
						putValue(Action.LONG_DESCRIPTION, "");
						putValue(Action.SHORT_DESCRIPTION, "");
						pack();
					}
				}
			});
			HToolTipUtils.setToolTipText(detailButton, "Show regression test m_details");

			// Escape, Enter and the OK button all run the same Continue action, which hides and
			// disposes the dialog.
			setDefaultCancelAction(okButton.getAction());
			setDefaultAction(okButton.getAction());
			getRootPane().setDefaultButton(okButton);

			buttonPanel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));

			buttonPanel.setSizeConstraint(1);

			return buttonPanel;
		}

		private void copyContent() {
			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
			// The whole text area content is copied, not just the current selection; the dialog
			// registers itself as the clipboard owner.
			StringSelection ss = new StringSelection(m_textArea.getText());
			cb.setContents(ss, this);
		}

		@Override
		public void lostOwnership(Clipboard clipboard, Transferable contents) {
		}
	}
}
