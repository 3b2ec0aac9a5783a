/*
 * Offers a text field with autocompletion over the I/O standards that the floorplan's signal tree
 * reports as valid for output terminals, sorted by name. An arrow painted at the right end of the
 * field acts as a drop-down: a mouse press in that square clears the text and opens the hint list.
 * When the field becomes displayable it takes focus, and if the hint popup is already showing, it
 * resets the text and reshows the hints. getIOStd returns whatever text the field holds, which
 * need not be one of the listed standards.
 */
package ui.views.eco;

import com.jidesoft.hints.ListDataIntelliHints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.device.io.IOStandard;
import ui.data.signal.SignalTree;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class IOStdChooser extends JPanel {
   private FloorplanTab m_fpTab;
   private ListDataIntelliHints m_hints;
   private TextField m_textField;

   public IOStdChooser(FloorplanTab fpTab) {
       super(new BorderLayout());
       m_fpTab = fpTab;
       if (m_fpTab == null) {
          HDebugUtils.throwIllegalArgumentException("IOStdChooser needs a FloorplanTab",true);
          // If the call above returns, construction stops here with m_textField and m_hints unset
          // and the panel left empty.
          return;
       }

       String tip = "Text field";
       m_textField = new TextField(PAResourceItoN.IOStdChooser_TEXT_FIELD);
       // The hints start with an empty list; the real completion list is supplied after the
       // hierarchy listener is attached.
       m_hints = new Hints(m_textField);

       m_textField.addHierarchyListener(new HierarchyListener() {
          @Override
          public void hierarchyChanged(HierarchyEvent e) {
             // Acts on any displayability change, but only while the field is displayable, which
             // is the case once it is part of a realized window.
             if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) > 0 && m_hints.getTextComponent().isDisplayable()){
                m_hints.getTextComponent().requestFocusInWindow();
                // Deferred so it runs after the current hierarchy change has finished being
                // processed.
                SwingUtilities.invokeLater(() -> {
                   if (m_hints.isHintsPopupVisible()) {
                      m_hints.getTextComponent().setText(null);
                      m_hints.showHints(true);
                   }
                });
             }
          }
       });
       m_hints.setCompletionList(getIOStandards());

       this.add(m_textField);

       Handler handler = new Handler();
       m_textField.addKeyListener(handler);
       m_textField.addMouseListener(handler);
   }

   public String getIOStd() {
       return m_textField.getText();
   }

   @SuppressWarnings("unchecked")
   private List getIOStandards() {
       Floorplan fp = m_fpTab.getFloorplan();
       SignalTree sigTree = fp.getNetlist().getSignalTree();
       Collection<AHTerminal.Directions> direction = Collections.singleton(AHTerminal.Directions.OUT);
       Collection<IOStandard> ioStandards = sigTree.getValidIOStandardsForDirection(fp, direction);
       List<IOStandard> orderedList = new ArrayList<IOStandard>(ioStandards);
       Collections.sort(orderedList, new Comparator<IOStandard>() {
          public int compare(IOStandard o1, IOStandard o2) {
             return Strings.getNaturalComparator().compare(o1.getName(), o2.getName());
          }} );
       return orderedList;
   }

   class Hints extends ListDataIntelliHints {
       public Hints(JTextComponent comp) {
           super(comp, new ArrayList());
       }

       @Override
       public void acceptHint(Object selected) {
           super.acceptHint(selected);
       }
   }

   private static class TextField extends HTextField {
       public TextField(HResource resource) {
           super(resource);
       }

       @Override
       public void paint(Graphics g) {
           // Paints the normal field first, then draws the arrow over it, and finally repaints the
           // border so the arrow cannot cover it.
           super.paint(g);
           Graphics2D g2 = (Graphics2D) g;
           AffineTransform tx = g2.getTransform();

           g2.setColor(this.getBackground());

           // Draw a small drop-down arrow in the square at the right end of the field
           int h = this.getHeight();
           // For a 100x20 field, the square spans x 80 to 100. The arrow is shifted by (20-7)/2 =
           // 6 and (20-4)/2 = 8, so it covers x 86 to 93 and y 8 to 12.
           int w = Math.min(this.getWidth(), h);
           g2.translate(this.getWidth() - w, 0);
           g2.translate( ( w - 7) / 2, (h - 4) / 2 );
           Path2D.Float arrow = new Path2D.Float();
           arrow.moveTo(0, 0);
           arrow.lineTo(7, 0);
           arrow.lineTo(3, 4);
           arrow.lineTo(0, 0);
           // The gradient coordinates are in the translated space, fading from black near the
           // arrow's top left to the field background near its tip.
           GradientPaint gp = new GradientPaint(1, 0, Color.BLACK, 6, 3, this.getBackground());
           g2.setPaint(gp);
           g2.fill(arrow);

           // Restores the saved transform so the border is painted at the field's own origin
           // rather than the arrow offset.
           g2.setTransform(tx);
           super.paintBorder(g);
       }
   }

   /**
    * Every mouse and key callback funnels into handleEvent, but only mouse presses have any
    * effect; key events are ignored.
    */
   private class Handler implements KeyListener, MouseListener {

       @Override
       public void mouseClicked(MouseEvent e) {
           handleEvent(e);
       }

       @Override
       public void mousePressed(MouseEvent e) {
           handleEvent(e);
       }

       @Override
       public void mouseReleased(MouseEvent e) {
           handleEvent(e);
       }

       @Override
       public void mouseEntered(MouseEvent e) {
           handleEvent(e);
       }

       @Override
       public void mouseExited(MouseEvent e) {
           handleEvent(e);
       }

       @Override
       public void keyTyped(KeyEvent e) {
           handleEvent(e);
       }

       @Override
       public void keyPressed(KeyEvent e) {
           handleEvent(e);
       }

       @Override
       public void keyReleased(KeyEvent e) {
           handleEvent(e);
       }

       private void handleEvent(EventObject anEvent) {
           if (anEvent instanceof MouseEvent) {
               MouseEvent me = (MouseEvent) anEvent;
               if ((me.getID() == MouseEvent.MOUSE_PRESSED)) {
                   Point p = me.getPoint();
                   // The hot square is the rightmost height-by-height area of this panel's bounds.
                   // For a 100x20 panel, a press at x 80 through 99 opens the hints.
                   Rectangle r = IOStdChooser.this.getBounds();
                   int len = r.height;
                   Rectangle innerR = new Rectangle(r.width - len, 0, len, len);
                   if (innerR.contains(p)) {
                       this.showHints();
                   }
               }
           }
       }

       /**
        * The nested invokeLater clears the text first and shows the hints on a later event cycle,
        * so the popup opens after the emptied text has been processed.
        */
       private void showHints() {
           SwingUtilities.invokeLater(() -> {
               m_textField.setText("");
               SwingUtilities.invokeLater(() -> m_hints.showHints(true));
           });
        }
   }
}
