/*
 * Collects an output file, a content scope and an orientation, then exports the view as a PDF. The
 * export is one write_bd_layout Tcl command built in onOK and run through the shared
 * CommandsProcessor. The dialog closes only when a file name was given and the file passed
 * validation.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import ui.cmd.CommandsProcessor;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.combobox.HComboBox;

public class RSBSaveAsPDFDialog extends BaseMsgDialog {
	private HFileChooserPanel m_chooserPanel;
	private HComboBox m_orientationCB;
	private HComboBox m_contentCB;
	private Frame m_parent;
	private SystemBuilderView m_systemView;

	public RSBSaveAsPDFDialog(Component parent, SystemBuilderView nlview) {
		super(parent, "Save as PDF File");

		m_systemView = nlview;
		createPanels();
	}

	@Override
	protected String getInfoText() {
		return "Save contents as a PDF file.";
	}

	@Override
	protected Component createActionContent() {
		GridPanel gp = getBorderedPanel("Settings");
		String[] ext = { "pdf" };

		// This is a static field, so the caption set here stays in place for any later user of
		// HResourceUtils.
		HResourceUtils.ms_tipUseCaption = "Select file name for PDF file";

		int gridy = 0;
		m_chooserPanel = new HFileChooserPanel(this, "Specify output PDF file", "PDF Files", true, ext,
				PAResourceQtoS.RSBSaveAsPDFDialog_SPECIFY_OUTPUT_PDF_FILE);
		gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
		gp.addComponent(1, gridy, m_chooserPanel, true);

		String dir = HFileChooser.getUserDir();
		// The default path is the user directory, a "/" and the top design's parent name plus
		// ".pdf". For example, "/home/u" and "top" give "/home/u/top.pdf".
		String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + m_systemView.getTopDesign().getParent().getName() + ".pdf";
		m_chooserPanel.setPath(defName);
		gridy++;
		
		// The order matters: onOK maps index 1, the visible part, to "-scope visible".
		ArrayList<String> arr = new ArrayList<>();
		arr.add("Entire view");
		arr.add("Visible part the view");
		
		// Content
		m_contentCB = gp.createComboBox(0, gridy, "Content:", PAResourceQtoS.RSBSaveAsPDFDialog_CONTENT, arr.iterator(), false, false);
		gridy++;

		// Orientation
		ArrayList<String> orientation = new ArrayList<String>();
		// The chosen text is lowercased into the -orientation value, so "Landscape" becomes
		// "landscape".
		orientation.add("Portrait");
		orientation.add("Landscape");
		m_orientationCB = gp.createComboBox(0, gridy, "Orientation:", PAResourceQtoS.RSBSaveAsPDFDialog_ORIENTATION,
				orientation.iterator(), false, false);

		return gp;
	}

	@Override
	public void onOK() {
		String fileName = m_chooserPanel.getFileName(false);
		// A null name does nothing, and the dialog stays open.
		if (fileName != null) {
			// make sure it ends with '.pdf'
			if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".pdf")) {
				fileName += ".pdf";
			}

			File file = new File(fileName);
			// Read before the command runs, so "-force" is added only when an existing file will
			// be overwritten.
			boolean exists = file.exists();
			// If validation fails, nothing is run and the dialog stays open.
			if (HFileUtils.validateOKToCreateFile(this, "Save As PDF", file.getPath())) {
				String orient = (String) m_orientationCB.getSelectedItem();
				int content = m_contentCB.getSelectedIndex();
				// write logical layout as pdf
				String cmd = "write_bd_layout -format pdf -orientation " + orient.toLowerCase();
				if(content == 1) {
					cmd += " -scope visible";
				}
				if (exists) {
					cmd += " -force";
				}
				// A non-root top design limits the export to that cell via -hierarchy.
				if(!m_systemView.getTopDesign().isRoot()) {
					cmd += " -hierarchy [get_bd_cell " + RSBSystem.getRelativeName(m_systemView.getTopDesign().getParent()) + "]";
				}
				String fullPath = HFileUtils.getAbsolutePath(file);
				// Braces keep a path with spaces as one Tcl word. For example, "/a b/x.pdf"
				// becomes "{/a b/x.pdf}".
				if (fullPath.contains(" ")) {
					cmd += " {" + fullPath + "}";
				} else {
					cmd += " " + fullPath;
				}
				CommandsProcessor.sharedInstance().execTclCommand(cmd);

				// The dialog closes only after the command has been handed off.
				super.onOK();
			}
		}
	}
}
