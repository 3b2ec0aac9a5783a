/*
 * Offers a list of .xgd names from a fixed data directory plus a chooser for a .data solution
 * file, then opens a math-engine view with the chosen xgd and loads the file into it. openDefault
 * skips the dialog and opens a fixed xgd and file pair on the event thread.
 */
package ui.views.me;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.PAEnvUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.combobox.HComboBox;

public class OpenMathEngineDialog extends BaseMsgDialog {
	private HFileChooserPanel m_chooserPanel;
	private MainWindow m_mainWindow;
	private HComboBox m_xgdListCB;

	public OpenMathEngineDialog(MainWindow parent) {
		super(parent, "Open Math Engine Solution");

		m_mainWindow = parent;
		createPanels();
	}

	@Override
	protected String getInfoText() {
		return "Please choose Math Engine Solution file";
	}

	@Override
	protected Component createActionContent() {
		GridPanel gp = getGridPanel();
		String[] ext = { "data" };
		int gridy = 0;
		String xgdFile = "parts/xilinx/common/cardano/";
		ArrayList<String> arr = new ArrayList<String>();
		File dir = new File(PAEnvUtils.sharedInstance().getRDIDataDir(xgdFile) + "/" + xgdFile);
		if (dir.exists() && dir.isDirectory()) {
			try {
				ArrayList<File> files = HFileUtils.getAllFiles(dir, null, false, Integer.MAX_VALUE);
				for (File f : files) {
					if (f.getName().endsWith(".xgd")) {
						arr.add(f.getName());
					}
				}
				Collections.sort(arr);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		m_xgdListCB = gp.createComboBox(0, gridy++, "Xgd:", RDIResource.OpenMathEngineDialog_XGD, arr.iterator(), false,
				true);
		m_xgdListCB.setSelectedItem("S50.MEPL.xgd");
		HResourceUtils.ms_tipUseCaption = "Select file name";
		m_chooserPanel = new HFileChooserPanel(this,
				"Specify file", "Math Engine Solution Files", false, RDIResource.OpenMathEngineDialog_SPECIFY_FILE,
				ext);
		gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
		gp.addComponent(1, gridy, m_chooserPanel, true);
		return gp;
	}

	@Override
	public void onOK() {
		MathEngineView view = m_mainWindow.getActiveProjectTab().getWorkspace().openMathEngineView(true,
				m_xgdListCB.getSelectedValue());
		String fileName = m_chooserPanel.getFileName(false);
		if (fileName != null) {
			if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".data")) {
				fileName += ".data";
			}
			if (Strings.isValid(fileName)) {
				view.loadFile(fileName);
			}
			super.onOK();
		}
	}

	public static void openDefault() {
		SwingUtilities.invokeLater(() -> {
			MathEngineView view = PlanAhead.sharedInstance().getActiveProjectTab().getWorkspace()
					.openMathEngineView(true, "S50.MEPL.xgd");
			view.loadFile(HSystem.getRdiRootDir() + "/projectFrank/nbprojects/reports/proto1.data");
		});
	}
}
