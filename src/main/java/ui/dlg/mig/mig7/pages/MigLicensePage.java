/*
 * Shows the memory license text in a scroll pane and, when any controller's memory model equals
 * one specific model string, adds an accept/decline pair and a Print button below it. The model
 * list is built separately in addComponents and in getLicenseTextPanel, from each controller's
 * memory model. The radio listeners keep the two buttons exclusive by hand, record acceptance in
 * the wizard data and fire the "NEXT" button event once either is selected. setupWizardButtons
 * fires it again with a code that depends on whether either button is selected.
 */
package ui.dlg.mig.mig7.pages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigControllerData;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;

public class MigLicensePage extends AbstractMigPage {

  private HRadioButton m_acceptButton;
  private HRadioButton m_declineButton;
  /**
   * Set in getLicenseTextPanel during addComponents; getPrintable reads it, so it stays null until
   * the page is built.
   */
  private HEditorPane m_licenseText;

  public MigLicensePage(MigWizard wiz, String title) {
    super(wiz, title);
  }

  @Override
  protected void addComponents() {
    ArrayList<String> modelList = new ArrayList<>();
    // One memory model is collected per controller; with zero controllers the list is empty and no
    // model matches.
    for (int ctrlNo = 0; ctrlNo < m_migWizard.getData().getNumOfCtrls(); ctrlNo++) {
      MigControllerData ctrlData = m_migWizard.getData().getControllerData(ctrlNo);
      modelList.add(ctrlData.getMemoryModel());
    }
    final boolean containMicron = modelList.contains("MICRON");

    JPanel bottomPanel = new JPanel(new BorderLayout());
    JPanel printPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    JButton print = new HButton("Print ", PAResourceItoN.MigLicensePage_PRINT);
    print.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        print();
      }
    });
    print.setMnemonic('P');

    printPanel.add(print);

    // accept-decline panel
    JPanel acceptPanel = new JPanel(new BorderLayout());

    m_acceptButton = new HRadioButton("Accept", false, PAResourceItoN.MigLicensePage_ACCEPT);
    // Accept always starts unselected, and decline starts selected only when that model is absent,
    // where the pair is never shown. With the model present, neither button starts selected and
    // the user must choose.
    m_declineButton = new HRadioButton("Decline", !containMicron, PAResourceItoN.MigLicensePage_DECLINE);

    // The buttons are not in a ButtonGroup, so each listener clears the other one itself. A
    // ChangeListener also fires on press and rollover changes, so these steps re-run often, giving
    // the same result each time.
    m_acceptButton.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        if (m_acceptButton.isSelected()) {
          m_declineButton.setSelected(false);
        }
        if (m_acceptButton.isSelected() || m_declineButton.isSelected()) {
          fireButtonEvent(3301, "NEXT");
        }
        // The acceptance flag is rewritten on every change and is false whenever accept is not
        // selected, including after decline.
        m_migWizard.getData().setLicenseAgreement(m_acceptButton.isSelected());
      }
    });

    m_declineButton.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        if (m_declineButton.isSelected()) {
          m_acceptButton.setSelected(false);
        }
        if (m_acceptButton.isSelected() || m_declineButton.isSelected()) {
          fireButtonEvent(3301, "NEXT");
        }
        m_migWizard.getData().setLicenseAgreement(m_acceptButton.isSelected());
      }
    });

    JPanel radioButtonsPanel = new JPanel();
    radioButtonsPanel.add(m_acceptButton);
    radioButtonsPanel.add(m_declineButton);
    radioButtonsPanel.setBorder(SwingUtils.createLineBorder(HColorUtils.getSyntheticaTitledBorderColor(), 2));

    acceptPanel.add(addText(m_migWizard.getData().getGuiCompName("LicenceConfirmationLabel")),
        BorderLayout.CENTER);
    acceptPanel.add(radioButtonsPanel, BorderLayout.EAST);

    bottomPanel.add(printPanel, BorderLayout.NORTH);
    bottomPanel.add(acceptPanel, BorderLayout.CENTER);

    m_gridContent.addToCenter(getLicenseTextPanel());
    // Without that model the accept/decline pair is never added, but decline was created selected,
    // so setupWizardButtons still fires 3301.
    if (containMicron) {
      m_gridContent.addToBottom(bottomPanel);
    }
  }

  /**
   * Two other model checks each add a label row, and the third check matches either of two
   * strings. The license text goes into the panel only when the same model tested in addComponents
   * is present.
   */
  private JComponent getLicenseTextPanel() {
    ArrayList<String> modelList = new ArrayList<>();
    for (int ctrlNo = 0; ctrlNo < m_migWizard.getData().getNumOfCtrls(); ctrlNo++) {
      MigControllerData ctrlData = m_migWizard.getData().getControllerData(ctrlNo);
      modelList.add(ctrlData.getMemoryModel());
    }
    boolean containMicron = modelList.contains("MICRON");
    boolean containCypress = modelList.contains("CYPRESS");
    boolean containSamsung = modelList.contains("SAMSUNG") || modelList.contains("ELPIDA");

    String tip = "Mig License text";
    String htmlText = m_migWizard.getData().getLicenseText();
    // replaceAll removes every literal "o:p" substring from the HTML before it is shown.
    m_licenseText = getHTMLPanel(htmlText.replaceAll("o:p", ""),
        PAResourceItoN.MigLicensePage_MIG_LICENSE_TEXT, true);
    // Putting the caret at position 0 makes the scroll pane open at the top of the text.
    m_licenseText.setCaretPosition(0);
    // The white background is set only when the upgraded look and feel is off.
    if (!HSystem.upgradeLookAndFeel()) {
      m_licenseText.setBackground(Color.WHITE);
    }
    HScrollPane centerPanel = new HScrollPane(m_licenseText);
    GridPanel licensePanel = new GridPanel(false);
    int gridY = 0;
    tip = "MemoryModelCypressLabel";
    tip = "MemoryModelSamsungLabel";
    // gridY advances after each label, so when both labels apply they stack in rows 0 and 1.
    if (containCypress) {
      licensePanel.addComponent(0, gridY++, getHTMLPanel(
          m_migWizard.getData().getGuiCompName("MemoryModelCypressLabel"),
          PAResourceItoN.MigLicensePage_MEMORYMODELCYPRESSLABEL), true);
    }
    if (containSamsung) {
      licensePanel.addComponent(0, gridY++, getHTMLPanel(
          m_migWizard.getData().getGuiCompName("MemoryModelSamsungLabel"),
          PAResourceItoN.MigLicensePage_MEMORYMODELSAMSUNGLABEL), true);
    }

    if (containMicron) {
      licensePanel.addToCenter(centerPanel);
    }

    return licensePanel;
  }

  @Override
  public void setupWizardButtons() {
    super.setupWizardButtons();
    // Runs after the base setup and fires 3301 when either button is selected, otherwise 3302.
    fireButtonEvent(m_acceptButton.isSelected() || m_declineButton.isSelected() ? 3301 : 3302, "NEXT");
  }

  @Override
  public Printable getPrintable() {
    // The editor pane is created even when its scroll pane is not added, so printing works
    // whenever addComponents has run.
    return m_licenseText.getPrintable(null, null);
  }
}
