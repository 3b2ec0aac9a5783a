/*
 * Gives keyboard mnemonics to the Swing components under a container without two of them sharing a
 * character. It collects every descendant, records the mnemonics already set on buttons, labels
 * and tabs in one shared list of upper-case characters, then assigns new ones to tabs, then
 * buttons, then labels. Each new pick comes from _findBestMnemonic, which adds the character to
 * the shared list so that no later component can reuse it. The list overloads do the work; the
 * Container overloads walk the tree by recursion instead of using a flattened list. The work runs
 * once per instance, from the constructor, either at once or queued on the Swing event thread.
 */
package ui.utils.swing.mnemonic;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import ui.utils.Strings;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.button.HHyperLinkButton;

/**
 Ensure that JLabels referencing text fields that are not editable are no longer linked to those fields; having
 mnemonics on them is no longer practical. Also, ensure that each component that can have a
 mnemonic does have a mnemonic assigned to it. None of the mnemonics can conflict with another mnemonic that is already
 assigned.

 * The mnemonics are assigned by the constructor.
 */
public class HMnemonicsGenerator {
   /**
    * Holds reserved mnemonics as upper-case characters; duplicates can occur when several
    * components share one, which is harmless because only contains is used.
    */
   private List<Character> m_mnemonicsList = new ArrayList<>(15);

   /**
    * Assigns everything before the constructor returns, on the calling thread.
    */
   public HMnemonicsGenerator(Container container) {
      _doit(container);
   }

   /**
    * With true, the constructor returns before any change is made, and the queued run scans the
    * container as it stands when the event thread reaches it.
    */
   public HMnemonicsGenerator(Container container, boolean isInvokeLater) {
      if ( ! isInvokeLater) {
         _doit(container);
      }
      else {
         SwingUtilities.invokeLater(() -> _doit(container));
      }
   }

   /**
    * Reservation must come first so that existing mnemonics are never handed out again; then tabs,
    * buttons and labels pick in that order, so tabs get the first choice of letters.
    */
   private void _doit(Container container) {
      List<Component> components = ComponentFinder.getAllDescendants(container);
      // An empty container changes nothing.
      if (components.isEmpty()) {
         return;
      }
      _reserveAssignedMnemonics(components);
      _assignMnemonicsToTabs(components);
      _assignMnemonicsToButtons(components);
      _assignMnemonics(components);

      // Clean up immediately.
      m_mnemonicsList.clear();
      // The list is nulled here, so an instance can run only once; _doit is called only from the
      // constructors.
      m_mnemonicsList = null;
      components.clear();
   }

   /**
    * Walks direct children depth-first; every Swing component is a Container, so this reaches
    * nested panels too.
    */
   private void _reserveAssignedMnemonics(Container parent) {
      for (int ii = 0; ii < parent.getComponentCount(); ++ii) {
         Component comp = parent.getComponent(ii);

         if (comp instanceof AbstractButton) {
            int mnemonic = ((AbstractButton) comp).getMnemonic();
            if (mnemonic > 0) {
               // Upper-casing makes 'a' and 'A' reserve the same slot, matching the upper-case
               // characters that _findBestMnemonic compares.
               m_mnemonicsList.add(Character.toUpperCase((char) mnemonic));
            }
         }
         else if (comp instanceof JLabel) {
            int mnemonic = ((JLabel) comp).getDisplayedMnemonic();
            if (mnemonic > 0) {
               m_mnemonicsList.add(Character.toUpperCase((char) mnemonic));
            }
         }
         else if (comp instanceof JTabbedPane tp) {
            for (int jj = 0; jj < tp.getTabCount(); jj++) {
               int mnemonic = tp.getMnemonicAt(jj);
               // A tab with no mnemonic reports -1, so the > 0 test skips it just as it skips a
               // button's 0.
               if (mnemonic > 0) {
                  m_mnemonicsList.add(Character.toUpperCase((char) mnemonic));
               }
            }
         }

         if (comp instanceof Container) {
            _reserveAssignedMnemonics((Container) comp);
         }
      }
   }

   /**
    * Same checks as the recursive overload, but with no recursion, because the caller passes an
    * already flattened list.
    */
   private void _reserveAssignedMnemonics(List<Component> components) {
      for (Component comp : components) {
         if (comp instanceof AbstractButton) {
            int mnemonic = ((AbstractButton) comp).getMnemonic();
            if (mnemonic > 0) {
               m_mnemonicsList.add(Character.toUpperCase((char) mnemonic));
            }
         }
         else if (comp instanceof JLabel) {
            int mnemonic = ((JLabel) comp).getDisplayedMnemonic();
            if (mnemonic > 0) {
               m_mnemonicsList.add(Character.toUpperCase((char) mnemonic));
            }
         }
         else if (comp instanceof JTabbedPane tp) {
            for (int jj = 0; jj < tp.getTabCount(); jj++) {
               int mnemonic = tp.getMnemonicAt(jj);
               if (mnemonic > 0) {
                  m_mnemonicsList.add(Character.toUpperCase((char) mnemonic));
               }
            }
         }
      }
   }

   /**
    * Unlike the list overload, this one does not exclude HHyperLinkButton.
    */
   private void _assignMnemonicsToButtons(Container parent) {
      for (int ii = 0; ii < parent.getComponentCount(); ++ii) {
         Component comp = parent.getComponent(ii);

         if (comp instanceof AbstractButton) {
            int mnemonic = ((AbstractButton) comp).getMnemonic();
            String text = ((AbstractButton) comp).getText();
            
            // This test runs before the existing mnemonic is checked, so any text containing "OK"
            // or "Cancel" (case-sensitive substrings, so "LOOK" matches too) gets the backtick
            // even if a mnemonic was already set.
            if ((text != null) && ( ! text.isEmpty()) && 
                (text.contains("OK") || text.contains("Cancel"))) {
               // These are special cases. We don't assign any mnemonic.
               ((AbstractButton) comp).setMnemonic((int) '`');
            }
            else if ((mnemonic == 0) && (text != null) && ( ! text.isEmpty())) {
               // Only a button with no mnemonic (0) and non-empty text gets a generated one;
               // existing mnemonics are kept.
               mnemonic = _findBestMnemonic(text);
               if (mnemonic > 0) {
                  ((AbstractButton) comp).setMnemonic(mnemonic);
               }
            }
         }
         if (comp instanceof Container) {
            _assignMnemonicsToButtons((Container) comp);
         }
      }
   }

   private void _assignMnemonicsToButtons(List<Component> components) {
      //noinspection DuplicatedCode
      for (Component comp : components) {
         // Hyperlink buttons are left without generated mnemonics.
         if ((comp instanceof AbstractButton) &&
             ( ! (comp instanceof HHyperLinkButton))) {

            int mnemonic = ((AbstractButton) comp).getMnemonic();
            String text = ((AbstractButton) comp).getText();

            if ((text != null) && ( ! text.isEmpty()) &&
                (text.contains("OK") || text.contains("Cancel"))) {
               // These are special cases. We don't assign any mnemonic.
               ((AbstractButton) comp).setMnemonic((int) '`');
            }
            else if ((mnemonic == 0) && (text != null) && ( ! text.isEmpty())) {
               mnemonic = _findBestMnemonic(text);
               if (mnemonic > 0) {
                  ((AbstractButton) comp).setMnemonic(mnemonic);
               }
            }
         }
      }
   }

   private void _assignMnemonicsToTabs(Container parent) {
      for (int ii = 0; ii < parent.getComponentCount(); ++ii) {
         Component comp = parent.getComponent(ii);

         if (comp instanceof JTabbedPane tp) {
            for (int jj = 0; jj < tp.getTabCount(); jj++) {
               // Only tabs that still report -1 (no mnemonic) and have a non-empty title are given
               // one.
               if ((tp.getMnemonicAt(jj) == -1) &&
                   ( ! tp.getTitleAt(jj).isEmpty())) {

                  int mnemonic = _findBestMnemonic(tp.getTitleAt(jj));
                  if (mnemonic > 0) {
                     // The binding is registered under WHEN_IN_FOCUSED_WINDOW, so Alt plus the key
                     // selects the tab from anywhere in the window, not only while the tab strip
                     // has focus.
                     int ke = Strings.convertCharToKeyCode((char) mnemonic);
                     KeyStroke altKeyEvent = KeyStroke.getKeyStroke(ke, InputEvent.ALT_DOWN_MASK, false);

                     // A copy of jj is needed because the anonymous action can capture only an
                     // effectively final variable.
                     int index = jj;
                     Action altAction = new AbstractAction() {
                        @Override public void actionPerformed(ActionEvent e) {
                           tp.setSelectedIndex(index);
                           tp.requestFocusInWindow();
                        }
                     };

                     // The action key embeds the mnemonic's numeric value, so 'G' gives "ALT_71";
                     // since picks are unique, tabs in one pane do not overwrite each other's
                     // bindings.
                     tp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(altKeyEvent, "ALT_" + mnemonic);
                     tp.getActionMap().put("ALT_" + mnemonic, altAction);
                     tp.setMnemonicAt(jj, mnemonic);
                  }
               }
            }
         }
         if (comp instanceof Container) {
            _assignMnemonicsToTabs((Container) comp);
         }
      }
   }

   private void _assignMnemonicsToTabs(List<Component> components) {
      //noinspection DuplicatedCode
      for (Component comp : components) {
         // Binds tp for the rest of the loop body; other component types are skipped.
         if ( ! (comp instanceof JTabbedPane tp)) {
            continue;
         }

         for (int jj = 0; jj < tp.getTabCount(); jj++) {
            if ((tp.getMnemonicAt(jj) == -1) &&
                ( ! tp.getTitleAt(jj).isEmpty())) {

               int mnemonic = _findBestMnemonic(tp.getTitleAt(jj));
               if (mnemonic > 0) {
                  int ke = Strings.convertCharToKeyCode((char) mnemonic);
                  KeyStroke altKeyEvent = KeyStroke.getKeyStroke(ke, InputEvent.ALT_DOWN_MASK, false);

                  int index = jj;
                  Action altAction = new AbstractAction() {
                     @Override public void actionPerformed(ActionEvent e) {
                        tp.setSelectedIndex(index);
                        tp.requestFocusInWindow();
                     }
                  };

                  tp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(altKeyEvent, "ALT_" + mnemonic);
                  tp.getActionMap().put("ALT_" + mnemonic, altAction);
                  tp.setMnemonicAt(jj, mnemonic);
               }
            }
         }
      }
   }

   /**
    * Only labels linked to a component through labelFor are considered; free-standing labels keep
    * whatever they have.
    */
   private void _assignMnemonics(Container parent) {
      for (int ii = 0; ii < parent.getComponentCount(); ++ii) {
         Component comp = parent.getComponent(ii);

         if ((comp instanceof JLabel) &&
             (((JLabel) comp).getLabelFor() != null)) {

            final Component labelForComp = ((JLabel) comp).getLabelFor();

            // A disabled target leaves the label completely untouched, neither unlinked nor given
            // a mnemonic.
            if (labelForComp.isEnabled() == false) {
               // Skip JLabels that reference a component that is not enabled.
               continue;
            }
            else if ((labelForComp instanceof JTextField) && 
                     ( ! ((JTextComponent) labelForComp).isEditable())) {
               // Non editable fields are not something the user can interact with.
               ((JLabel) comp).setLabelFor(null); // Unlinks this JLabel from the text field.
               ((JLabel) comp).setDisplayedMnemonic((int) '`'); // We have no mnemonic.
               continue;
            }

            // A label that already shows a non-zero mnemonic keeps it; that mnemonic was reserved
            // in the first pass.
            int mnemonic = ((JLabel) comp).getDisplayedMnemonic();
            String text = ((JLabel) comp).getText();

            if ((mnemonic == 0) && (text != null) && ( ! text.isEmpty())) {
               mnemonic = _findBestMnemonic(text);
               if (mnemonic > 0) {
                  ((JLabel) comp).setDisplayedMnemonic(mnemonic);
               }
            }
         }

         if (comp instanceof Container) {
            _assignMnemonics((Container) comp);
         }
      }
   }

   private void _assignMnemonics(List<Component> components) {
      for (Component comp : components) {
         if ((comp instanceof JLabel) && 
             (((JLabel) comp).getLabelFor() != null)) {

            final Component labelForComp = ((JLabel) comp).getLabelFor();

            // Only JTextField targets are checked for editability; other non-editable text
            // components keep their link.
            if ( ! labelForComp.isEnabled()) {
               // Skip JLabels that reference a component that is not enabled.
               continue;
            }
            else if ((labelForComp instanceof JTextField) && 
                     ( ! ((JTextComponent) labelForComp).isEditable())) {
               // Non editable fields are not something the user can interact with.
               ((JLabel) comp).setLabelFor(null); // Unlinks this JLabel from the text field.
               ((JLabel) comp).setDisplayedMnemonic((int) '`'); // We have no mnemonic.
               continue;
            }

            int mnemonic = ((JLabel) comp).getDisplayedMnemonic();
            String text = ((JLabel) comp).getText();

            if ((mnemonic == 0) && (text != null) && ( ! text.isEmpty())) {
               mnemonic = _findBestMnemonic(text);
               if (mnemonic > 0) {
                  ((JLabel) comp).setDisplayedMnemonic(mnemonic);
               }
            }
         }
      }
   }

   /**
    * Picks the first unreserved upper-case character in the text, otherwise the first letter or
    * digit whose upper-case form is unreserved, and reserves it. For "Save as" with 'S' taken, the
    * first pass finds no free capital, and the second skips 's' (as 'S') and returns 'A'.
    */
   private int _findBestMnemonic(String text) {
      // First pass, looking for upper case character in the text.
      for (int ii = 0; ii < text.length(); ii++) {
         char ch = text.charAt(ii);
         // No conversion is needed here, since the character is already upper case.
         if (Character.isUpperCase(ch) && 
             ( ! m_mnemonicsList.contains(ch))) {
            m_mnemonicsList.add(ch);
            return ch;
         }
      }

      // Second pass, looking for alpha numeric character in the text.
      for (int ii = 0; ii < text.length(); ii++) {
         char ch = text.charAt(ii);
         if (Character.isLetterOrDigit(ch)) {
            ch = Character.toUpperCase(ch);

            if ( ! m_mnemonicsList.contains(ch)) {
               m_mnemonicsList.add(ch);
               return ch;
            }
         }
      }

      // Reached for empty text or when every letter and digit is already reserved; callers treat 0
      // as no change.
      return 0; // No mnemonic available.
   }
}
