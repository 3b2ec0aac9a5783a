/*
 * Builds the static overlay shown on a gadget: a hyperlink label whose link runs the action
 * carried by the given overlay message. The constructor stores the message, sets the dashboard
 * background only when HSystem.upgradeLookAndFeel() returns false, builds the layout, then fixes
 * the preferred height. The label overrides its link-state handling so that only anchor text fires
 * the action and changes the cursor and link colour.
 */
package ui.views.summary.dashboard;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.HHyperlinkLabel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;

/**
 * @class ProjectDashboardOverlayPanel
 * Class used to create the overlay panel to show the static message for each gadget. 
 */
public class ProjectDashboardOverlayPanel extends HPanel {

  private ProjectDashboardGadget.OverlayMessage m_messages;

  /**
   * Constructor
   * @param messages <T> The overlay message with its caption and action
   */
  public ProjectDashboardOverlayPanel(ProjectDashboardGadget.OverlayMessage messages) {
    m_messages = messages;
    if (!HSystem.upgradeLookAndFeel()) {
      setBackground(ProjectDashboard.getBackgroundColor());
    }
    initOverlaysPanel();
    // Read after initOverlaysPanel so the measured height includes the label; 10 is added before
    // scaling, so a 40-pixel height becomes scaleSize(50).
    setPreferredHeight(SwingUtils.scaleSize(getPreferredSize().height + 10));
  }

  /**
   * Method initOverlaysPanel
   * Initializes a panel to show all the overlays
   */
  private void initOverlaysPanel() {
    GridPanel gp = new GridPanel(false);
    JPanel container = HDefaultOverlayable.createContainer();
    String tip = "Generate to view complete results.";
    HHyperlinkLabel label =
        new HHyperlinkLabel("<html>" + m_messages.getMessage() + " to view complete results.</html>", PAResourceOtoP.ProjectDashboardOverlayPanel_GENERATE_TO_VIEW_COMPLETE_RESULTS, m_messages.getAction()) {
          @Override
          protected void setLinkState(MouseEvent e) {
            boolean rollover = false;
            // viewToModel returns a negative position when the point maps to no text, which leaves
            // rollover false.
            int pos = viewToModel(e.getPoint());
            if (pos >= 0) {
              HTMLDocument hdoc = (HTMLDocument) this.getDocument();
              Element elem = hdoc.getCharacterElement(pos);
              // Only characters inside an A tag count as the link, so pointing at plain message
              // text keeps the default cursor and colour.
              if (elem.getAttributes().getAttribute(HTML.Tag.A) != null) {
                rollover = true;
              }
            }
            if (rollover) {
              // A press on the link runs the action only if the event is not consumed, then resets
              // the colour; any other event over the link shows the hand cursor and rollover
              // colour.
              if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                ActionEvent event = new ActionEvent(e, e.getID(), e.paramString());
                if (!e.isConsumed()) {
                  this.getLinkAction().actionPerformed(event);
                }
                this.setLinkColor(HColorUtils.getHyperlinkDefaultColor());
              } else {
                this.setCursor(new Cursor(Cursor.HAND_CURSOR));
                this.setLinkColor(HColorUtils.getHyperlinkRolloverColor());
              }
            } else {
              this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
              this.setLinkColor(HColorUtils.getHyperlinkDefaultColor());
            }

          }
        };
    container.setToolTipText(m_messages.getCaption());
    container.add(label);
    gp.addComponent(0, 0, container, true);
    JPanel jp = new JPanel();
    jp.add(gp);
    // Both wrapper panels are made non-opaque so the overlay's own background shows around the
    // grid.
    gp.setOpaque(false);
    jp.setOpaque(false);
    this.add(jp, BorderLayout.CENTER);
  }
}
