/*
 * A message dialog that asks whether generated HDL wrapper files are copied into the project or
 * added and kept managed. It overrides the info text and the action content of BaseMsgDialog.
 * Afterwards the caller reads isImport, which reports the state of the copy radio button.
 */
package ui.dlg.design.source;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProjectTab;

/**
 * The dialog for choosing whether the HDL wrapper file is copied or added.
 */
@SuppressWarnings("serial")
public class AddHDLWrapperDialog extends BaseMsgDialog {

  /**
   * Only the size of this list is used, to pick singular or plural wording.
   */
  private ArrayList<SrcFile> m_files;
  private HRadioButton m_importFileRB;

  /**
   * @param projTab the project tab whose main window is the parent
   * @param files the wrapper files
   */
  public AddHDLWrapperDialog(ProjectTab projTab, ArrayList<SrcFile> files) {
    super(projTab.getMainWindow(), "Create HDL Wrapper");
    m_files = files;
    // m_files is assigned before init() runs, so the overrides below can read it if init reaches
    // them.
    init();

    // Fixes the content width at 500, passed through SwingUtils.scaleSize.
    SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(500.0F));
  }

  @Override
  protected String getInfoText() {
    String tip =
        "You can either add or copy the HDL wrapper file to the project. "
            + "Use copy option if you would like to modify this file.";

    String str = "";
    // One file gives "the HDL wrapper file" and two or more give "HDL wrapper files". The second
    // sentence is appended the same way in both cases. A null list throws here.
    if (m_files.size() == 1) {
      str += "You can either add or copy the HDL wrapper file to the project.";
    } else {
      str += "You can either add or copy HDL wrapper files to the project.";
    }
    str += " Use copy option if you would like to modify this file.";

    return str;
  }

  @Override
  protected Component createActionContent() {
    JPanel panel = new JPanel(new BorderLayout(5, 5));

    GridPanel gp = new GridPanel(false, new Insets(10, 20, 0, 0));
    gp.setBorder(new HTitledBorder("Options"));

    int gridy = 0;
    // The shared group makes the two radio buttons mutually exclusive.
    ButtonGroup grp = new ButtonGroup();

    String tip =
        "This option will make a copy of the generated file. "
            + "This file will not be overwritten during HDL generation.";

    // Only the copy button is kept in a field, so isImport is derived from this button alone.
    m_importFileRB =
        gp.createRadioButton(0, gridy++,
            "Copy generated wrapper to allow user edits", PAResourceAtoD.AddHDLWrapperDialog_THIS_OPTION_WILL_MAKE_COPY, grp, true, false,
            true);

    tip = "Added file would automatically be updated during HDL generation.";
    // The label names the running application through HSystem.getAppName.
    gp.createRadioButton(0, gridy++, "Let " + HSystem.getAppName() + " manage wrapper and auto-update",
        PAResourceAtoD.AddHDLWrapperDialog_ADDED_FILE_WOULD_AUTOMATICALLY_BE_UPDATED, grp, true, true, true);

    panel.add(gp, BorderLayout.CENTER);

    return panel;
  }

  public boolean isImport() {
    // True when the copy option is chosen. It needs createActionContent to have run first, or the
    // field is still null.
    return m_importFileRB.isSelected();
  }
}
