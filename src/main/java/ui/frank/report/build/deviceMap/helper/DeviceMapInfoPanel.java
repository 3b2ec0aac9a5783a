/*
 * Builds a tabbed pane with a compute-unit table and, only when the model has memory info, a
 * memory table. Each table sits in its own BorderLayout panel with its toolbar on top, and that
 * panel is what the tab holds. switchTabs uses a selection made elsewhere to bring the matching
 * tab forward, and cleanup releases whichever tables were built.
 */
package ui.frank.report.build.deviceMap.helper;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.frank.model.FrankSelectableType;
import ui.frank.report.build.deviceMap.model.DeviceMapModel;
import ui.frank.report.build.deviceMap.model.DeviceMapObject;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class DeviceMapInfoPanel extends HTabbedPane {

  private final DeviceMapModel m_model;
  private DeviceMapComputeUnitTable m_cuTable;
  private DeviceMapMemoryTable m_memTable;
    
  public DeviceMapInfoPanel(DeviceMapModel model) {
    super((HResource) null);
    m_model = model;
    createPanel();
  }
    
  private void createPanel() {
    m_cuTable = new DeviceMapComputeUnitTable(m_model);

    JPanel panel = new JPanel(new BorderLayout());
    panel.add(m_cuTable.getToolbar(), BorderLayout.NORTH);
    panel.add(m_cuTable, BorderLayout.CENTER);
    addTab("Compute Units", panel, null);
    // The group name passed here is the same string as the tab title added just above.
    m_cuTable.getTable().setGroupingParent(this, "Compute Units");

    // When the model has no memory info, m_memTable stays null, so switchTabs and cleanup must
    // check it before use.
    if (m_model.hasMemoryInfo()) {
      JPanel memPanel = new JPanel(new BorderLayout());
      m_memTable = new DeviceMapMemoryTable(m_model);
      memPanel.add(m_memTable.getToolbar(), BorderLayout.NORTH);
      memPanel.add(m_memTable, BorderLayout.CENTER);
      addTab("Memories", memPanel, null);
      m_memTable.getTable().setGroupingParent(this, "Memories");
    }
  }

  /**
   * Events whose source is either table are ignored, so picking a row never changes the tab. When
   * there is no memory tab, the second test is true for every other source, so no switch happens
   * at all.
   */
  public void switchTabs(Selectable sel, HEvent e) {
    if (sel != null) {
      Object src = e.getSource();
      if (src == m_cuTable.getTable()) {
        // Current selection within the table; nothing to do
      } else if (m_memTable == null || src == m_memTable.getTable()) {
        // No memory tab, or selection within the memory table; nothing to do
      } else {
        // m_memTable is non-null here because the branch above has already filtered out null.
        if (sel.getObjectType().equals(FrankSelectableType.FRANK_MEMORY)) {
          setSelectedComponent(m_memTable.getParent());
        } else if (sel instanceof DeviceMapObject ||
                   sel.getObjectType().equals(FrankSelectableType.FRANK_COMPUTE_UNIT)) {
          // getParent returns the BorderLayout panel that was added as the tab, which is why it
          // can be passed to setSelectedComponent.
          setSelectedComponent(m_cuTable.getParent());
        }
      }
    }
  }
  
  public void cleanup() {
    if (m_cuTable != null) {
      m_cuTable.cleanup();
    }
    if (m_memTable != null) {
      m_memTable.cleanup();
    }
  }
}
