/*
 * Lets the user choose between picking banks for a new design and using a fixed, known pin-out,
 * with two radio buttons in one group. For two listed part names the bank option is disabled and
 * forced off. onNext stores the choice in the wizard data, picks the bank-selection or
 * pin-selection page, refreshes the data from the controllers, and resets and re-initializes that
 * page before showing it. When data dumping is on, it also schedules a dump of both options.
 */
package ui.dlg.mig.mig7.pages;

import com.google.common.collect.Lists;
import com.jidesoft.dialog.AbstractDialogPage;

import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.radiobutton.HRadioButton;

public class MigIOPlanningOptionsPage extends AbstractMigPage {
  /**
   * Only the bank button is kept; the fixed pin-out state is read as its negation because the two
   * buttons share one ButtonGroup.
   */
  private HRadioButton m_bankSelectionButton;

  public MigIOPlanningOptionsPage(MigWizard wiz, String title) {
    super(wiz, title);
  }

  @Override
  protected void addComponents() {
    // Part names that cannot use bank selection; the wizard's part must equal one of them exactly.
    ArrayList<String> unsupportedBankSelection = Lists.newArrayList(new String[]{"xc7z010-clg225", "xa7z010-clg225"});

    GridPanel gp = new GridPanel("Pin/Bank Selection Mode");

    ButtonGroup buttonGroup = new ButtonGroup();

    boolean enableBankSelection = true;
    boolean isBankSelection = m_migWizard.getData().isBankSelection();
    // For these parts the stored flag is overridden on screen: fixed pin-out shows as selected,
    // and onNext later writes false back to the data.
    if (unsupportedBankSelection.contains(m_migWizard.getData().getPart())) {
      isBankSelection = false;
      enableBankSelection = false;
    }

    String tip = "New Design: Pick the optimum banks for a new design";
    m_bankSelectionButton =
        gp.createRadioButton(0, 0, tip, PAResourceItoN.MigIOPlanningOptionsPage_NEW_DESIGN_PICK_OPTIMUM_BANKS, buttonGroup, enableBankSelection,
            isBankSelection, true);

    tip = "Fixed Pin Out: Pre-existing pin out is known and fixed";
    // Fixed pin-out is always enabled and starts selected exactly when bank selection does not, so
    // one of the two always starts selected.
    gp.createRadioButton(0, 1, tip, PAResourceItoN.MigIOPlanningOptionsPage_FIXED_PIN_OUT_PRE_EXISTING_PIN_OUT, buttonGroup, true,
        !isBankSelection, true);

    addComponent(gp);
  }

  @Override
  protected void onNext() {
    m_migWizard.getData().setBankSelectionFlag(m_bankSelectionButton.isSelected());
    AbstractDialogPage next = m_migWizard.getPageList().getPageByFullTitle("Bank Selection0");
    if (!m_bankSelectionButton.isSelected()) {
      next = m_migWizard.getPageList().getPageByFullTitle("Pin Selection0");
    }
    if (next != null) {
      // The data is refreshed first, then the target page is reset and initialized so it rebuilds
      // from the updated controller data before it is shown.
      m_migWizard.getData().updateBasedonControllerData();
      next.reset();
      next.initialize();
      m_migWizard.setCurrentPage(next);
    }

    if (HSystem.dumpMig7SeriesData()) {
      // invokeLater runs the dump after the current event, once the page switch above has been
      // handled.
      SwingUtilities.invokeLater(() -> dump());
    }
  }

  @Override
  protected void dump() {
    // Writes one fixed-format block per radio option between separator lines; the values are the
    // bank button's state and its negation, and Enabled and Visibility are written as the constant
    // 1.
    String fileName = getDumpFileName(0);
    PrintWriter pw = createFileWriter(fileName);
    if (pw != null) {
      pw.println("------------------------------------------------------------");
      String appendStr = "Name:New Design: Pick the optimum banks for a new design";
      pw.println(appendStr);
      appendStr = "DispalyName:New Design: Pick the optimum banks for a new design";
      pw.println(appendStr);
      appendStr = "DetailedNotes:";
      pw.println(appendStr);
      appendStr = "WidgetType:Radio Button";
      pw.println(appendStr);
      appendStr = "Value:" + m_bankSelectionButton.isSelected();
      pw.println(appendStr);
      appendStr = "RangeOfValues:NA";
      pw.println(appendStr);
      appendStr = "Enabled:1";
      pw.println(appendStr);
      appendStr = "Visibility:1";
      pw.println(appendStr);
      appendStr = "Tooltip:";
      pw.println(appendStr);
      pw.println("------------------------------------------------------------");
      pw.println("------------------------------------------------------------");
      appendStr = "Name:Fixed Pin Out : Pre - existing pin out is known and fixed";
      pw.println(appendStr);
      appendStr = "DispalyName:Fixed Pin Out : Pre - existing pin out is known and fixed";
      pw.println(appendStr);
      appendStr = "DetailedNotes:";
      pw.println(appendStr);
      appendStr = "WidgetType:Radio Button";
      pw.println(appendStr);
      appendStr = "Value:" + !m_bankSelectionButton.isSelected();
      pw.println(appendStr);
      appendStr = "RangeOfValues:NA";
      pw.println(appendStr);
      appendStr = "Enabled:1";
      pw.println(appendStr);
      appendStr = "Visibility:1";
      pw.println(appendStr);
      appendStr = "Tooltip:";
      pw.println(appendStr);
      pw.println("------------------------------------------------------------");
      pw.close();
    }
  }
}
