/*
 * Shows the prompt raised when an older project, an IP-only project or a project headed for the
 * advanced-flow migration is opened, and reports the user's choice back to the caller. The
 * constructor stores the three mode inputs and then builds the panels; the info and action
 * content, the OK label and the help key all branch on the same two flags. In advanced mode no
 * radio buttons are created, so the two query methods answer from the flag alone. The IP-only and
 * plain-older modes offer upgrade or read-only through a mutually exclusive radio pair.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HHyperlinkLabel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.radiobutton.HRadioButton;

public class UpgradeProjectDialog
  extends BaseOptionsDialog
{
  /**
   * Created only outside advanced mode; stays null otherwise, which is why the query methods test
   * m_isAdvUpgrade first.
   */
  private HRadioButton m_upgradeRB;
  private HRadioButton m_readOnlyRB;
  private boolean m_isIPOnlyProject;
  private String m_projFile;
  private boolean m_isAdvUpgrade = false;

  public UpgradeProjectDialog(Component parent, boolean isIPOnlyProject,
      String projFile, boolean isAdvUpgrade)
  {
    super(parent, 3, isAdvUpgrade ? "Versal Project Migration" :
     isIPOnlyProject ? "Older IP Project Version" : "Older Project Version");
    // The flags are assigned before createPanels() so the content built from it sees the right
    // mode.
    m_isIPOnlyProject = isIPOnlyProject;
    m_projFile = projFile;
    m_isAdvUpgrade = isAdvUpgrade;
    createPanels();
    SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(650f));
  }

  @Override
  protected String getInfoText()
  {
    return null;       // replaced with info label in the content region
  }

  @Override
  protected void addReplyPanelButtons(JPanel replyPanel)
  {
    super.addReplyPanelButtons(replyPanel);

    if(getOkButton() != null) {
      // In advanced mode there is no radio choice, so the OK button itself carries the action and
      // is relabelled to match.
      getOkButton().setText(m_isAdvUpgrade ? "Upgrade" : "OK");
    }

    // Only buttons still visible after the base class has added them take part in the size
    // adjustment.
    processReplyButtonsPreferredSize(getReplyPanelButtons(true));
  }

  // collects the reply buttons, optionally only the visible ones
  protected Collection<AbstractButton> getReplyPanelButtons(boolean visibleButtonsOnly)
  {
    // Capacity 2 matches the at most two buttons, OK and Cancel, this method can return.
    ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>(2);

    if(visibleButtonsOnly) {
      if(m_okButton.isVisible()) {
        buttons.add(m_okButton);
      }

      if(m_cancelButton.isVisible()) {
        buttons.add(m_cancelButton);
      }
    } else {
      buttons.add(m_okButton);
      buttons.add(m_cancelButton);
    }

    return buttons;
  }

  @Override
  public String getHelpKey()
  {
    // Uses the same three-way choice as the title passed to the constructor, with advanced mode
    // taking priority over the IP-only flag.
    return m_isAdvUpgrade ? "Versal Project Migration" : m_isIPOnlyProject ? "Older IP Project Version" :
      "Older Project Version";
  }

  @Override
  protected Component createInfoContent()
  {
    // IP-only projects get a plain text panel with no grid and no version lookup.
    if(m_isIPOnlyProject) {
      //
      // Display this prompt if we have an IP only project.
      //
      String msg =
"This IP project was created with an older version of Vivado. You can choose to either automatically upgrade to "+
"the current version or open it in read-only mode. You may wish to create a backup copy of the previous release "+
"version of the IP Location directory containing the IP output products and project. Upgrading IP to the current "+
"release will disable the use of the IP with the older version of Vivado.";

      HMultilinePanel ml = new HMultilinePanel(msg);
      ml.setBackground(HColorUtils.getDialogPanelBackground());
      return ml;

    } else {
      GridPanel gp = new GridPanel(false, SwingUtils.createEmptyInsets());
      gp.setBackground(HColorUtils.getDialogPanelBackground());

      String generalInfo = "";
      HHyperlinkLabel label = null;
      if (m_isAdvUpgrade) {
        generalInfo =
          "<html> This Versal project will be upgraded to the Advanced Implementation Flow." +
          " Implementation Runs will be reset and Intelligent Design Runs will be deleted." +
          " Once upgraded, the Versal project cannot be opened in older Vivado versions." +
          " Please choose Cancel if you do not want to continue." +
          " Refer to <a href>AR#000036830</a> for further details.</html>";

        // Action when you press AR#000036830
        AbstractAction action =
          new AbstractAction()
          {
            public void actionPerformed(ActionEvent e)
            {
              // The hyperlink action opens the support article in the environment's HTML viewer,
              // parented to this dialog.
              HSystem.getEnvUtils().openHTML(UpgradeProjectDialog.this,
                  "https://support.example/s/article/000036830?language=en_US");
            }
          };

        label = new HHyperlinkLabel(generalInfo, (HResource) null, action);
        label.setBackground(HColorUtils.getDialogPanelBackground());
      } else {
        // Reads the version recorded in the project file to quote it in the backup advice.
        String version =
            HFileUtils.getVivadoProjectVersion(m_projFile);
        // Null becomes an empty string so the sentence still reads; otherwise the value is wrapped
        // as "(value) ". When it starts with the tool's own name, that word is stripped and the
        // trim drops the trailing space, e.g. "(<name> abc) " becomes "(abc)".
        version = version == null ? "" : "(" + version.trim() + ") ";
        if (version.startsWith("(Vivado ")) {
          version = "(" + version.substring("(Vivado".length() + 1).trim();
        }

        generalInfo =
          "This project was created using an older version of Vivado. It is strongly recommended that you backup the "+
          "project prior to migration by opening the project in the older version of " +
          HSystem.getAppName() +" "+ version +
          " and running \"File->Archive Project\". This will ensure all sources, including any IPs used by the design, are preserved properly.\n\n"+
          " Choose to either automatically upgrade to the current version or open the project in read-only mode.";
      }

      HMultilinePanel ml = new HMultilinePanel(generalInfo);
      ml.setBackground(HColorUtils.getDialogPanelBackground());

      int gridY = 0;
      // Row 0 holds the text, the hyperlink label in advanced mode or the multiline panel
      // otherwise, and row 1 a vertical gap that absorbs spare height.
      gp.addComponent(0, gridY++, m_isAdvUpgrade ? label : ml, true);
      gp.addVerticalGap(0, gridY++);
      return gp;
    }
  }

  @Override
  protected Component createActionContent()
  {
    // Advanced mode has no choice to make, so the action area is an empty grid, at most holding
    // spacing.
    if (m_isAdvUpgrade) {

      GridPanel gp = new GridPanel();
      int gridY = 0;

      // add spacing unless the upgraded look and feel is in use
      if (!HSystem.upgradeLookAndFeel())
        gp.addVerticalGap(0, gridY++);
      return gp;
    } else {

    GridPanel gp = new GridPanel();
    gp.setBorder(new HTitledBorder("What do you want to do?"));
    int gridx = 0;
    int gridy = 0;
    // Adding both radio buttons to one ButtonGroup makes them mutually exclusive.
    ButtonGroup bg = new ButtonGroup();

    String tip = "Automatically upgrade to the current version";
    m_upgradeRB =
        gp.createRadioButton(
            gridx, gridy, tip, PAResourceTtoZ.UpgradeProjectDialog_AUTOMATICALLY_UPGRADE_TO_CURRENT, bg,
            true, true, true);

    gridy++;
    m_readOnlyRB = gp.createRadioButton(
            gridx, gridy, "Open project in read-only mode",
            PAResourceTtoZ.UpgradeProjectDialog_OPEN_PROJECT_IN_READ_ONLY_MODE, bg, true,
            false, true);

    return gp;

    }
  }

  public boolean isReadonlyMode()
  {
    // In advanced mode this is always false, and the radio button, which is null there, is never
    // read.
    return !m_isAdvUpgrade && m_readOnlyRB.isSelected();
  }

  public boolean isUpgradeProject()
  {
    // In advanced mode this is always true, since upgrading is the only path offered besides
    // Cancel.
    return (m_isAdvUpgrade || m_upgradeRB.isSelected());
  }

}
