package ui.frank.archive;

import com.xilinx.frank.frameworks.ArchiveOptions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;

/**
 * Modal dialog that picks a summary file, an archive path and include options, then runs the
 * archive as a progress task.
 */
public class ArchiveSummaryFileDialog extends BaseMsgDialog {

	/**
	 * Width of the archive path text field, in character columns.
	 */
	private static final int NUM_TEXT_FIELD_COLUMNS = 40;
	private static final String INCLUDE_XCLBIN_TOOL_TIP = "Include .xclbin files";
	private static final String INCLUDE_KERNEL_TOOL_TIP = "Include .o and .xo files";
	private static final String INCLUDE_SOURCE_TOOL_TIP = "Include .c, .cpp, and .cl source files";

	private SummaryFile summaryFile;
	private boolean openArchive;
	private SummaryFileComboBox summaryFileComboBox;
	private HFileChooserPanel archiveFileChooserPanel;
	private final ArchiveOptions archiveOptions;
	private ArchiveOptions childArchiveOptions;
	private JPanel centerPanel;

	private ArchiveSummaryFileDialog(SummaryFile summaryFile) {
		super(FrankUtils.getTopLevelFrame(), "Archive Summary", true, BaseDialog.OptionType.OK_CANCEL_OPTION);
		this.summaryFile = summaryFile;
		// Child options come from the top-level options, so edits through childArchiveOptions
		// affect what the top level carries.
		this.archiveOptions = new ArchiveOptions(true);
		this.childArchiveOptions = this.archiveOptions.getChildOptions();
		// Defaults must be set before init() builds the checkboxes, which read these values.
		bootstrapArchiveOptions();
		init();
	}

	@Override
	protected String getInfoText() {
		return "Create a summary file archive that contains report, log, binary container, kernel, and source files.";
	}

	private GridPanel createNorthPanel() {
		int gridy = 0;

		GridPanel gp = getGridPanel();
		summaryFileComboBox = new SummaryFileComboBox(new SummaryFileComboModel());
		// A null summary file leaves the combo on its model's first item.
		if (summaryFile != null) {
			summaryFileComboBox.setSelectedItem(new SummaryFileItem(summaryFile));
		}

		requestFocusOn(summaryFileComboBox);

		// Summary file combo box
		gp.createLabel(0, gridy, "Summary file:", false);
		gp.addComponent(1, gridy++, summaryFileComboBox, true);
		gp.addGap(0, gridy++);

		// Archive file chooser panel
		archiveFileChooserPanel = new HFileChooserPanel(gp, "Specify Archive File", "", "Archive File", true, new ArrayList<>(), FrankResource.ArchiveSummaryFileDialog_SPECIFY_ARCHIVE_FILE);
		archiveFileChooserPanel.setColumns(NUM_TEXT_FIELD_COLUMNS);
		archiveFileChooserPanel.setToolTipText("Specify the archive summary file path");

		// With the summary file already chosen, focus moves to the path field, which is the next
		// thing to fill in.
		if (summaryFile != null || summaryFileComboBox.getItemCount() == 1) {
			requestFocusOn(archiveFileChooserPanel.getTextField());
		}

		// The summary file is re-read from the combo so it matches the shown selection even when
		// the argument was null.
		setArchiveFilePath(getSelectedSummaryFile());
		this.summaryFile = getSelectedSummaryFile();

		gp.createLabel(0, gridy, "Archive file:", archiveFileChooserPanel.getTextField(), null);
		gp.addComponent(1, gridy++, archiveFileChooserPanel, true);
		gp.addGap(0, gridy++);

		// Is open archive flag
		HCheckBox openArchiveCheckBox = new HCheckBox("Open archive after creation", openArchive, FrankResource.ArchiveSummaryFileDialog_OPEN_ARCHIVE_AFTER_CREATION);
		openArchiveCheckBox.addActionListener(e -> {
			openArchive = openArchiveCheckBox.isSelected();
		});
		openArchiveCheckBox.setToolTipText("Open the newly archived summary in Vitis Analyzer");
		gp.addComponent(0, gridy++, openArchiveCheckBox, true);
		gp.addGap(0, gridy++);

		return gp;
	}

	private void setArchiveFilePath(SummaryFile summaryFile) {
		if (summaryFile == null) {
			return;
		}

		// The default archive path is the summary path plus ".archive", e.g. "run.summary" gives
		// "run.summary.archive".
		Path path = Paths.get(String.format("%s.%s", summaryFile.getPath(), "archive"));
		archiveFileChooserPanel.setPath(HFileUtils.getCanonicalPath(path));
	}

	@Override
	protected Component createActionContent() {
		JPanel panel = new JPanel( new BorderLayout());

		// Summary and archive files chooser panel.
		JPanel northPanel = createNorthPanel();
		panel.add(northPanel, BorderLayout.NORTH);

		// Child archive options panel.
		centerPanel = new JPanel(new BorderLayout() );
		centerPanel.setOpaque(false);
		panel.add(centerPanel, BorderLayout.CENTER);
		// The include panel is built after the north panel, because it reads the combo's
		// selection.
		GridPanel includePanel = createIncludePanel();

		if (includePanel != null) {
			centerPanel.add(includePanel);
		}

		return panel;
	}

	/**
	 * Rebuilds the include checkboxes for the current selection and resizes the dialog to fit.
	 */
	private void updateCenterPanel() {
		GridPanel includePanel = createIncludePanel();
		centerPanel.removeAll();

		if (includePanel != null) {
			centerPanel.add(includePanel, BorderLayout.CENTER);
		}

		centerPanel.revalidate();
		centerPanel.repaint();

		pack();
	}

	// May be null when there is nothing to include for the selected summary file.
	private GridPanel createIncludePanel() {
		GridPanel gp = getGridPanel();
		gp.setBorder(new HTitledBorder(createIncludesBorderTitle()));
		gp.setOpaque(false);

		SummaryFile summaryFile = getSelectedSummaryFile();

		// Throws if nothing is selected, for example when the combo model is empty.
		if (summaryFile.isLinkSummary()) {
			// Binary container options
			HCheckBox binaryContainerCheckBox = new HCheckBox("Binary containers", archiveOptions.includeOutputs(), null);
			binaryContainerCheckBox.addActionListener(e -> archiveOptions.setIncludeOutputs(binaryContainerCheckBox.isSelected()));
			binaryContainerCheckBox.setToolTipText(INCLUDE_XCLBIN_TOOL_TIP);
			gp.addComponent(0, 0, 1, 17, 2, 2.0, binaryContainerCheckBox);

			// Kernel options
			HCheckBox kernelsCheckBox = new HCheckBox("Kernels", archiveOptions.includeInputs(), null);
			kernelsCheckBox.addActionListener(e -> archiveOptions.setIncludeInputs(kernelsCheckBox.isSelected()));
			kernelsCheckBox.setToolTipText(INCLUDE_KERNEL_TOOL_TIP);
			gp.addComponent(1, 0, 1, 17, 2, 2.0, kernelsCheckBox);

			// Source options
			HCheckBox sourcesCheckBox = new HCheckBox("Sources", childArchiveOptions.includeInputs(), null);
			sourcesCheckBox.addActionListener(e -> childArchiveOptions.setIncludeInputs(sourcesCheckBox.isSelected()));
			sourcesCheckBox.setToolTipText(INCLUDE_SOURCE_TOOL_TIP);
			gp.addComponent(2, 0, 1, 17, 2, 2.0, sourcesCheckBox);
		} else if (summaryFile.isCompileSummary()) {
			// Kernel options
			HCheckBox kernelsCheckBox = new HCheckBox("Kernels", archiveOptions.includeOutputs(), null);
			kernelsCheckBox.addActionListener(e -> archiveOptions.setIncludeOutputs(kernelsCheckBox.isSelected()));
			kernelsCheckBox.setToolTipText(INCLUDE_KERNEL_TOOL_TIP);
			gp.addComponent(0, 0, 1, 17, 2, 2.0, kernelsCheckBox);

			// Source options
			HCheckBox sourcesCheckBox = new HCheckBox("Sources", archiveOptions.includeInputs(), null);
			sourcesCheckBox.addActionListener(e -> archiveOptions.setIncludeInputs(sourcesCheckBox.isSelected()));
			sourcesCheckBox.setToolTipText(INCLUDE_SOURCE_TOOL_TIP);
			gp.addComponent(1, 0, 1, 17, 2, 2.0, sourcesCheckBox);
		} else if (summaryFile.isRunSummary() || summaryFile.isAieSummary()) {
			return null; // Nothing to include
		}

		gp.addGap(0, 1);
		return gp;
	}

	/**
	 * Return the border title according to the selected summary file type.
	 *
	 * @return the border title according to the selected summary file type.
	 */
	private String createIncludesBorderTitle() {
		// Uses the field, which the combo listener keeps in step with the selection.
		if (summaryFile.isCompileSummary()) {
			return "Compile summary include";
		} else if (summaryFile.isLinkSummary()) {
			return "Link summary include";
		}

		return "Include";
	}

	/**
	 * Validates the archive path and keeps the dialog open with an error message until it is
	 * usable.
	 */
	@Override
	public void onOK() {
		// Child options do not apply to compile summaries.
		if (getSelectedSummaryFile().isCompileSummary()) {
			archiveOptions.setChildOptions(null);
		}

		if (getArchiveFile() == null) {
			String message = "The archive file must be specified.";
			HOptionPane.showMessageDialog(this, message, "Archive Summary", 0);
			return;
		} else if (getArchiveFile().getParentFile() != null && !getArchiveFile().getParentFile().exists()) {
			String message = String.format("The directory %s does not exist.", getArchiveFile().getParentFile());
			HOptionPane.showMessageDialog(this, message, "Archive Summary", 0);
			return;
		} else if (getArchiveFile().getParentFile() != null && !HFileUtils.isWritable(getArchiveFile().getParentFile())) {
			String message = String.format("The directory %s is not writable.", getArchiveFile().getParentFile());
			HOptionPane.showMessageDialog(this, message, "Archive Summary", 0);
			return;
		}

		super.onOK();
	}

	/**
	 * Resets both option objects to their defaults, overwriting the report, directory and log
	 * settings.
	 */
	private void bootstrapArchiveOptions() {
		bootstrapArchiveOptions(archiveOptions);
		bootstrapArchiveOptions(childArchiveOptions);
	}

	/**
	 * Set default values for the given archive options.
	 *
	 * @param archiveOptions the archive options object to initialize the default values.
	 */
	private void bootstrapArchiveOptions(ArchiveOptions archiveOptions) {
		archiveOptions.setReportInclusion(ArchiveOptions.ReportInclusion.ALL);
		archiveOptions.setIncludeDirectories(true);
		archiveOptions.setIncludeLogs(true);
	}

	/**
	 * Return the selected summary file.
	 *
	 * @return the selected summary file.
	 */
	private SummaryFile getSelectedSummaryFile() {
		// Casting and dereferencing throw if the combo has no selection.
		return ((SummaryFileItem) summaryFileComboBox.getSelectedItem()).getSummaryFile();
	}

	@Override
	protected void addReplyPanelButtons(JPanel replyPanel) {
		super.addReplyPanelButtons(replyPanel);
		m_okButton.setText("Archive", FrankResource.ArchiveSummaryFileDialog_ARCHIVE);
	}

	private File getSummaryFile() {
		return summaryFile.getFile();
	}

	/**
	 * Returns null for blank or otherwise invalid text, which onOK rejects.
	 */
	private File getArchiveFile() {
		String fileName = archiveFileChooserPanel.getFileNameText();
		return Strings.isValid(fileName) ? new File(fileName) : null;
	}

	private ArchiveOptions getArchiveOptions() {
		return archiveOptions;
	}

	private boolean getIsOpenArchive() {
		return openArchive;
	}

	/**
	 * Launch the archive summary file dialog. This launch the dialog, and if selected; choose the file to archive;
	 * and execute the long task to achive the selected summary file. Set the given summary file for the dialog if not null.
	 *
	 * @param summaryFile the summary file to archive.
	 */
	public static void archive(SummaryFile summaryFile) {
		ArchiveSummaryFileDialog dialog = new ArchiveSummaryFileDialog(summaryFile);
		dialog.showDialog();

		// If the reply was OK, proceed to archive the summary file.
		if (dialog.isOK()) {
			archiveLongTask(dialog.getSummaryFile(), dialog.getArchiveFile(), dialog.getArchiveOptions(), dialog.getIsOpenArchive());
		}
	}

	/**
	 * Execute the archive summary long task. Launch the long task in a progress dialog window.
	 *
	 * @param summaryFile the summary file to archive.
	 * @param archiveFile the resulting archived file.
	 * @param archiveOptions the archive options.
	 * @param openArchive flag indicating if the archived will be open in Analyzer, or just a success message will be informed.
	 */
	private static void archiveLongTask(File summaryFile, File archiveFile, ArchiveOptions archiveOptions, boolean openArchive) {
		ArchiveSummaryFileTask archiveSummaryFileLongTask = new ArchiveSummaryFileTask(summaryFile, archiveFile, archiveOptions, openArchive);

		ProgressDialog progressDialog = new ProgressDialog(archiveSummaryFileLongTask);
		progressDialog.startLongTask();
	}

	/**
	 * Combo box displaying top-level summary files in the database.
	 */
	private class SummaryFileComboBox extends HComboBox {

		private SummaryFileComboBox(SummaryFileComboModel model) {
			super(FrankResource.ArchiveSummaryFileDialog_SUMMARY_FILE_COMBO_BOX);
			String tip = "Summary File Combo Box";
			setModel(model);

			addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Keeps the field in step so the border title, the default path and the OK
					// result all follow the new choice.
					summaryFile = ((SummaryFileItem) getSelectedItem()).getSummaryFile();

					// Change the archive options object to bootstrap for the selected SF.
					bootstrapArchiveOptions();

					// Deferred so the panel rebuild and path change run after the combo finishes
					// handling its selection event.
					SwingUtilities.invokeLater(() -> {
						// Change the center panel to account for any new archive SF selection.
						updateCenterPanel();
						setArchiveFilePath(summaryFile);
						archiveFileChooserPanel.getTextField().requestFocusInWindow();
					});
				}

			});

			setRenderer(new SummaryFileComboRenderer());
			setToolTipText("Specify the summary file to archive");
		}

        private class SummaryFileComboRenderer extends HComboRenderer {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean isCellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
                if (value instanceof SummaryFileItem) {
                    setText(((SummaryFileItem) value).getCaption());
                    setIcon(((SummaryFileItem) value).getSmallIcon());
                }

                return this;
            }
        }
	}

	/**
	 * Combo box model of top-level, non-archive summary files.
	 */
	private class SummaryFileComboModel extends DefaultComboBoxModel {
		private SummaryFileComboModel() {
			buildModel();
		}

		private void buildModel() {
			FrankUtils.getSummaryFileDatabase()
			.getSummaryFiles()
			.stream()
			.filter(sf -> !sf.isArchive() && !sf.hasParent())
			.forEach(sf -> addElement(new SummaryFileItem(sf)));
		}
	}

	/**
	 * Item in the summary file combo box.
	 */
	private static class SummaryFileItem {
		private final SummaryFile summaryFile;

		SummaryFileItem(SummaryFile summaryFile) {
			this.summaryFile = summaryFile;
		}

		ImageIcon getSmallIcon() {
			return summaryFile.getIcon().getSmallIcon();
		}

		String getCaption() {
			return summaryFile.getCaption();
		}

		SummaryFile getSummaryFile() {
			return summaryFile;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			SummaryFileItem that = (SummaryFileItem) o;
			return Objects.equals(summaryFile, that.summaryFile);
		}

		@Override
		public int hashCode() {
			return Objects.hash(summaryFile);
		}
	}
}
