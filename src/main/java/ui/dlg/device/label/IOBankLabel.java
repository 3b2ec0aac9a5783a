/*
 * Labels an IOBank for a floorplan tab; init stores and passes on not the given bank but what
 * m_floorplan.getOneTrueSelectable returns for it, cast to IOBank.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.io.IOBank;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;

public class IOBankLabel extends SelectableLabel {

  private IOBank m_bank;

  public IOBankLabel(FloorplanTab fpTab, Component parent) {
    super(fpTab, parent);
  }

  @Override
  protected Selectable getSelectable() {
    return m_bank;
  }

  public void init(IOBank bank) {
    m_bank = (IOBank)m_floorplan.getOneTrueSelectable(bank);
    super.init(m_bank);
  }

}
