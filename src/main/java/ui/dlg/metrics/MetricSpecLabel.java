package ui.dlg.metrics;

import java.awt.Component;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.metrics.MetricSpec;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.menu.MetricSpecMenu;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.view.DeviceView;

/**
 * Label for a MetricSpec in the floorplan, with a popup for properties, hiding it from a device
 * view, and restoring defaults.
 */
public class MetricSpecLabel extends SelectableLabel {
  private MetricSpec m_spec;
  private DeviceView m_deviceView;
  private FloorplanTab m_fpTab;

  /**
   *  Constructor.
   */
  public MetricSpecLabel(FloorplanTab fpTab, DeviceView dv, Component parent) {
    super(fpTab, parent);
    m_fpTab = fpTab;
    m_deviceView = dv;
  }
  
  /**
   * Gets the selectable object that this label wraps.
   * It will always be a MetricSpec.
   */
  protected Selectable getSelectable() {
    return m_spec;
  }

  /**
   * Inits the given popup menu.
   */
  protected void initPopup(JPopupMenu p) {
    // The menu is built from the current spec each time, so init() must have run before the popup
    // opens.
    MetricSpecMenu pm = new MetricSpecMenu(m_fpTab, m_spec);
    p.add(pm.getProperties());
    p.addSeparator();

    p.add(pm.getHide(m_spec, m_deviceView));

    p.add(pm.getRestoreDefaults());
  }

  /**
   * Init this label for a new MetricSpec.
   */
  public void init(MetricSpec spec) {
     // The spec is stored before super.init so getSelectable already returns it during the
     // parent's setup.
     m_spec = spec;
    super.init(spec);
  }
}
