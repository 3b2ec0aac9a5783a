/*
 * Builds a check box list of the pin-compatible FPGA names from the wizard data, checks the ones
 * already in the stored selection, and shows a live count under the list. The wizard data is read
 * when the components are built and written only in onNext, so checks made here reach the wizard
 * only when the user moves forward.
 */
package ui.dlg.mig.mig7.pages;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigIpDataMgr;
import ui.resource.PAResourceItoN;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Wizard page listing the FPGAs that are pin compatible with the target part; the checked ones
 * are stored as the selected FPGAs of the design when going to the next page.
 */
public class MigCompatibleFPGAPage extends AbstractMigPage {

  private HCheckBoxList<String> m_fpgaList;
  private HLabel m_countLabel;

  public MigCompatibleFPGAPage(MigWizard wiz, String title) {
    super(wiz, title);
  }

  @Override
  protected void addComponents() {
    MigIpDataMgr data = m_migWizard.getData();
    addText("Pin compatible FPGAs: the design is made to fit every checked part, so the same "
        + "pinout can be used on all of them.");

    DefaultListModel<String> model = new DefaultListModel<String>();
    for (String fpga : data.getFPGACompatibleList()) {
      model.addElement(fpga);
    }
    m_fpgaList = new HCheckBoxList<String>(model, PAResourceItoN.MigCompatibleFPGAPage_PIN_COMPATIBLE_FPGAS);
    List<String> selected = data.getSelectedFPGAs();
    // Pre-checking matches by name and checks each match by its index. Stored names that are not
    // in the compatible list get no entry, so the list sent on in onNext cannot hold them.
    for (int i = 0; i < model.size(); i++) {
      if (selected.contains(model.get(i))) {
        m_fpgaList.addCheckBoxListSelectedIndex(i);
      }
    }
    m_countLabel = new HLabel("");
    // Runs once before the listener is attached, so the label is correct from the start. For
    // example, with two of five entries pre-checked it reads "2 of 5 compatible FPGAs selected".
    updateCount();
    m_fpgaList.getCheckBoxListSelectionModel().addListSelectionListener(e -> updateCount());

    HScrollPane scrollPane = new HScrollPane(m_fpgaList);
    scrollPane.setPreferredSize(new Dimension(300, 250));
    addComponent(scrollPane);
    addComponent(m_countLabel);
  }

  private void updateCount() {
    m_countLabel.setText(m_fpgaList.getCheckBoxListSelectedIndices().length + " of "
        + m_fpgaList.getModel().getSize() + " compatible FPGAs selected");
  }

  @Override
  protected void onNext() {
    List<String> selected = new ArrayList<String>();
    // The selected values come back as Object and are cast to String. The cast holds because the
    // model only ever receives String elements.
    for (Object value : m_fpgaList.getCheckBoxListSelectedValues()) {
      selected.add((String) value);
    }
    m_migWizard.getData().setSelectedFPGAs(selected);
    super.onNext();
  }
}
