/*
 * Lets the user pick a package pin by name in a single text field with a completion popup, listing
 * only pins whose LOC may be changed. The constructor builds the field and attaches the hints. It
 * fills the completion list once from the tab's floorplan, sorted by name. Pressing the mouse on
 * the arrow painted at the field's right end saves the current text in m_packagePinName, clears
 * the field and opens the full hint list. When the popup closes with a blank field, that saved
 * name is written back, so dismissing the list without a choice keeps the previous pin.
 */
package ui.views.eco;

import com.jidesoft.hints.ListDataIntelliHints;
import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

import ui.data.Floorplan;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.SignalTree;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.lnf.SyntheticaCustomLookAndFeel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

//=========================================================================================================
public class LocChooser extends JPanel {
  private FloorplanTab    m_fpTab;
  private String          m_packagePinName;
  private ListDataIntelliHints m_hints;
  private TextField       m_textField;

  public LocChooser(FloorplanTab fpTab) {
    super(new BorderLayout());
    
    m_fpTab = fpTab;
    if (m_fpTab == null) {
      // The return stops the rest of the constructor from running on a null tab if this call comes
      // back without throwing.
      HDebugUtils.throwIllegalArgumentException("LocChooser needs a FloorplanTab", true);
      return;
    }
    
    String tip =
      "Loc chooser text field";
    m_textField = new TextField(PAResourceItoN.LocChooser_LOC_CHOOSER_TEXT_FIELD);
    
    m_hints = new Hints(m_textField);
    m_textField.addHierarchyListener(new HierarchyListener() {
      @Override
      public void hierarchyChanged(HierarchyEvent e) {
        // Runs when the field becomes displayable, for example when the panel is first shown.
        // Focus is requested, and once pending events have run, an already-open popup is reset.
        // The text is saved and then cleared so the popup lists every pin rather than only the
        // matches.
        if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) > 0 && m_hints.getTextComponent().isDisplayable()) {
          m_hints.getTextComponent().requestFocusInWindow();
          SwingUtilities.invokeLater(() -> {
            if (m_hints.isHintsPopupVisible()) {
              // Saved so the popup-close listener in Hints can restore it if no hint is accepted.
              m_packagePinName = m_hints.getTextComponent().getText();

              // Clear the text so that the full hint list is shown.
              m_hints.getTextComponent().setText(null);

              m_hints.showHints(true);
            }
          });
        }
      }
    });
    
    // Computed only here, so the list reflects the floorplan as it was when this chooser was
    // built.
    m_hints.setCompletionList(getPackagePins());

    add(m_textField);
    
    Handler handler = new Handler();
    m_textField.addKeyListener(handler);
    m_textField.addMouseListener(handler);
  }

  public String getLoc() {
    return m_textField.getText();
  }

  public void setLoc(PackagePin packagePin) {
    // A null pin clears both the field and the saved name.
    m_packagePinName = (packagePin != null ? packagePin.getName() : null);
    m_textField.setText(m_packagePinName);
  }

  @Override
  public void setEnabled(boolean b) {
    // Disables the field, the hints and the hints' text component, which is the same field since
    // Hints was built on it. The panel's own enabled flag is left as it is, so isEnabled reports
    // the field's state instead.
    m_textField.setEnabled(b);
    m_hints.setHintsEnabled(b);
    m_hints.getTextComponent().setEnabled(b);
  }
  
  @Override
  public boolean isEnabled() {
    return m_textField.isEnabled();
  }
  
  /**
   * Keeps a pin only if it has a site, is not read-only, is not prohibited by the constraints
   * handler and carries no signal. Any one of these excludes it.
   */
  private List getPackagePins() {
    Floorplan fp = m_fpTab.getFloorplan();
    SignalTree sigTree = fp.getNetlist().getSignalTree();

    Set<PackagePin> packagePins = new HashSet<PackagePin>();
    DevicePackage pkg = fp.getDevicePackage();
    for (PackagePin pp : pkg.createPackagePinIter()) {
      if (pp.getSite() == null) {
        // No site; LOC changes not allowed on these.
        continue;
      }

      if (PackagePin.isReadOnly(fp, pp)) {
        continue;
      }

      if (fp.getConstraintsHandler().isProhibited(pp)) {
        // Prohibited; LOC changes not allowed.
        continue;
      }

      if (sigTree.getSignals(fp, pp).size() > 0) {
        // Occupied; LOC change disallowed.
        continue;
      }

      packagePins.add(pp);
    }
    // The HashSet has no defined order, so sorting by name with the natural comparator gives the
    // popup a stable order.
    List<PackagePin> orderedList = new ArrayList<PackagePin>(packagePins);
    Collections.sort(orderedList, new Comparator<PackagePin>() {
      public int compare(PackagePin o1, PackagePin o2) {
        return Strings.getNaturalComparator().compare(o1.getName(), o2.getName());
      }
    });
    return orderedList;
  }

  //-------------------------------------------------------------------------------------------------------
  class Hints extends ListDataIntelliHints {

    public Hints(JTextComponent comp) {
      // Starts with an empty list; the constructor supplies the real pins through
      // setCompletionList.
      super(comp, new ArrayList());
    }

    @Override
    public void acceptHint(
      Object o) {
      // Records the accepted name so that a later popup close does not put back an older one.
      m_packagePinName = (o != null ? o.toString() : null);
      super.acceptHint(o);
    }

    @Override
    protected JidePopup createPopup() {
      JidePopup popup = super.createPopup();
      
      popup.addPopupMenuListener(new PopupMenuListener() {
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }
        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
          // A blank field at close means the list was opened by clearing the text and nothing was
          // picked, so the name saved before clearing is restored.
          if (!Strings.isValid(m_textField.getText())) {
            m_textField.setText(m_packagePinName);
          }
        }
        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
        }
      });
      
      return popup;
    }
  }

  //-------------------------------------------------------------------------------------------------------
  private static class TextField extends HTextField {

    //-------------------------------------------------------------------------------------------------------
    public TextField(HResource resource) {
      super(resource);
      setClearable(false);
    }

    //-------------------------------------------------------------------------------------------------------
    @Override
    public Insets getInsets() {
      Insets insets = super.getInsets();
      
      // Widens the right inset by the inner height to reserve a square for the arrow, so the text
      // never runs under it. For example, a height of 24 with top and bottom insets of 3 adds 18
      // pixels on the right.
      int rightOffset = getHeight() - insets.top - insets.bottom;
      Insets newInsets =
        new Insets(insets.top, insets.left, insets.bottom, insets.right + rightOffset);
      return newInsets;
    }

    //-------------------------------------------------------------------------------------------------------
    @Override   
    public void paintComponent(Graphics graphics) {
      super.paintComponent(graphics);

      Graphics2D g = (Graphics2D) graphics;

      // Draw the arrow button on the right.
      Insets insets = super.getInsets();

      // Determine size and location of button.
      Dimension size = getSize();
      // Uses the unwidened insets from super, so the square of side len sits in the area that
      // getInsets reserved, just inside the original right border.
      int len = (size.height - insets.top - insets.bottom);
      Dimension buttonSize = new Dimension(len, len);
      int x = size.width - insets.right - buttonSize.width;
      int yOffset = ((size.height - insets.top - insets.bottom) - buttonSize.height) / 2;
      int y = insets.top + yOffset;
      Rectangle2D r = new Rectangle(x, y, buttonSize.width, buttonSize.height);

      // Draw arrow button.
      g.translate(x, y);
      SyntheticaCustomLookAndFeel.drawArrow(g, r, SwingUtilities.SOUTH);
      // Restores the graphics origin that the translate above shifted.
      g.translate(-x, -y);
    }
  }

  //-------------------------------------------------------------------------------------------------------
  private class Handler implements KeyListener, MouseListener {

    //-------------------------------------------------------------------------------------------------------
    public void mouseClicked(MouseEvent e) { handleEvent(e); }
    public void mousePressed(MouseEvent e) { handleEvent(e); }
    public void mouseReleased(MouseEvent e) { handleEvent(e); }
    public void mouseEntered(MouseEvent e) { handleEvent(e); }
    public void mouseExited(MouseEvent e) { handleEvent(e); }
    public void keyTyped(KeyEvent e) { handleEvent(e); }
    public void keyPressed(KeyEvent e) { handleEvent(e); }
    public void keyReleased(KeyEvent e) { handleEvent(e); }

    //-------------------------------------------------------------------------------------------------------
    private void handleEvent(EventObject anEvent) {

      // Only MOUSE_PRESSED acts; every other key and mouse event is ignored. The hit square is the
      // panel's height wide at its right edge. Because the field fills the panel, the panel and
      // field coordinates line up. Example: a 200x24 panel gives a square covering x 176 to 199.
      if (anEvent instanceof MouseEvent me && me.getID() == MouseEvent.MOUSE_PRESSED) {
        Point p = me.getPoint();

        // Check if mouse button was pressed on the arrow button.
        Rectangle r = LocChooser.this.getBounds();
        int len = r.height;
        Rectangle innerR = new Rectangle(r.width - len, 0, len, len);
        if (innerR.contains(p)) {
          showHints();
        }
      }
    }

    //-------------------------------------------------------------------------------------------------------
    private void showHints() {
        // A disabled chooser ignores presses on the arrow.
        if (LocChooser.this.isEnabled()) {
          SwingUtilities.invokeLater(() -> {
            m_packagePinName = m_textField.getText();

            // Clear the text so that the full hint list is shown.
            m_textField.setText("");

            // Deferred a second time so the popup opens only after the events queued by clearing
            // the text have run, and it then shows the full list.
            SwingUtilities.invokeLater(() -> {
              m_hints.showHints(true);
            });
          });
        }
    }
  }
}
