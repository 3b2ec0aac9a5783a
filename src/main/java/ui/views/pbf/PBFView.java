/*
 * Internal frame for the PBF partitions view of a floorplan tab. It builds one PBFContentPanel
 * inside an HPanel wrapper and listens for Tcl events, switching on each event's RDITclEventType.
 */
package ui.views.pbf;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.swing.panel.HPanel;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class PBFView extends HInternalFrame implements HTclEventListener {

  private FloorplanTab m_fpTab;
  private PBFContentPanel m_panel;

  public PBFView(FloorplanTab fpTab) {
    super(PAViews.PBF_PARTITIONS, fpTab);

    m_fpTab = fpTab;
    createPanels();

    HTclEventBroker.sharedInstance();
  }

  private void createPanels() {
    setLayout(new BorderLayout());

    // A white background is set only when HSystem.upgradeLookAndFeel returns false; otherwise the
    // look and feel keeps its own background.
    if (!HSystem.upgradeLookAndFeel())
      setBackground(Color.WHITE);

    m_panel = new PBFContentPanel(this);
    JPanel mainPanel = new HPanel(new BorderLayout());
    mainPanel.add(m_panel, BorderLayout.CENTER);

    add(mainPanel);
  }

  // ..........................................................................
  // HTclEventListener Methods
  // ..........................................................................
  @Override
  public void handleTclEvent(HTclEvent event) {
    // The event type must be an RDITclEventType, or the cast throws ClassCastException.
    switch ((RDITclEventType) event.getType()) {
    }

  }
}
