/*
 * Side panel of the AIE graph report holding one "Show Fifos" check box, backed by the
 * AIE_GRAPH_SHOW_FIFOS preference, which defaults to true. Ticking the box writes the preference
 * and later, on the Swing event thread, fires an event built from the report container and the
 * preference key. update copies the preference back into the box without reaching its listener,
 * and reset restores the value read when the content was built.
 */
package ui.frank.report.build.aie.aiegraph;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.util.FrankUtils;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;

public class AieGraphOptionsPanel extends OptionsView {
  private final AieGraphReportContainer m_view;
  /**
   * The preference value at build time; reset writes it back.
   */
  private boolean m_orgShowFifos = false;

  private HCheckBox m_showFifosCB;
  private ActionListener m_showFifoAction;

  AieGraphOptionsPanel(OptionsViewSplitPane parent, AieGraphReportContainer view) {
    super(parent, view.getView().getBaseTab(), "Aie Graph Options");
    this.m_view = view;
    this.init();
  }

  private void init() {
    removeAll();

    JPanel panel = new JPanel(new BorderLayout());
    JPanel content = createContent();
    panel.add(content, BorderLayout.NORTH);

    add(panel, BorderLayout.CENTER);
    add(createTitlePane(), BorderLayout.NORTH);

    setPreferredSize(SwingUtils.scaleSize(new Dimension(270, 300)));
  }

  private JPanel createContent() {
    GridPanel panel = new GridPanel();

    m_orgShowFifos = showFifos();
    m_showFifosCB = panel.createCheckBox(0, 0, "Show Fifos", m_orgShowFifos, (HResource) null, true, true);

    m_showFifoAction = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setShowFifos(m_showFifosCB.isSelected());
      }
    };
    m_showFifosCB.addActionListener(m_showFifoAction);

    return panel;
  }

  @Override
  protected HToolBar createToolBar() {
    m_toolBar = new HToolBar("Aie Metrics Bins", null, m_tab);
    m_toolBar.setPaintBackground(false);
    m_toolBar.updateSeparators();

    return m_toolBar;
  }

  private boolean showFifos() {
    return UserPreferences.sharedInstance().getPreference("AIE_GRAPH_SHOW_FIFOS", true);
  }

  /**
   * An unchanged value returns early, so no event is fired for it.
   */
  private void setShowFifos(boolean show) {
    if (showFifos() == show)
      return;

    UserPreferences.sharedInstance().setPreference("AIE_GRAPH_SHOW_FIFOS", show);
    // The event is posted to the Swing event queue, so it fires after the current action handling
    // ends.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        HEvent event = new HEvent(542, m_view, "AIE_GRAPH_SHOW_FIFOS");
        FrankUtils.fireEvent(event);
      }
    });
  }

  public void update() {
    // The listener is detached during the sync, so this programmatic change cannot reach
    // setShowFifos and fire another event.
    if (m_showFifosCB != null && m_showFifoAction != null && m_showFifosCB.isSelected() != showFifos()) {
      m_showFifosCB.removeActionListener(m_showFifoAction);
      m_showFifosCB.setSelected(showFifos());
      m_showFifosCB.addActionListener(m_showFifoAction);
    }
  }

  @Override
  protected void reset() {
    setShowFifos(m_orgShowFifos);
  }
}
