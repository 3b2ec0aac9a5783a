/*
 * Adds a hidden find bar below a JavaHelp content viewer's page and searches the page text for
 * what is typed in it. The find action only reveals the bar and focuses its field; Enter or Next
 * searches forward, Previous searches backward and Close hides the bar again. installUI places the
 * bar in the viewer's south region, and uninstallUI takes it out before the base teardown. Each
 * search finds the editor pane afresh by walking the viewer's component tree, matches without
 * regard to case, and wraps to the other end when nothing lies past the selection.
 */
package ui.utils.help;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.help.JHelpContentViewer;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import ui.resource.RDIResource;
import ui.utils.swing.text.HTextField;

/**
 * Help content viewer UI with a find bar under the page: the find action opens it, and the text
 * typed is searched (ignoring case) forward or backward from the current selection.
 */
public class HHelpContentViewerUI extends javax.help.plaf.basic.BasicContentViewerUI {

    /**
     * Built once for each UI instance and attached to the viewer only by installUI, so it exists
     * before installation.
     */
    private final JPanel m_findBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
    private final HTextField m_findField = new HTextField(20, RDIResource.HHelpContentViewerUI_FIND);
    /**
     * Handed out by getFindAction; it reveals the bar but does not search.
     */
    private final Action m_findAction = new AbstractAction("Find") {
        public void actionPerformed(ActionEvent e) {
            showFindBar();
        }
    };

    public HHelpContentViewerUI(JHelpContentViewer b) {
        super(b);
        JButton next = new JButton("Next");
        next.setName(RDIResource.HHelpContentViewerUI_FIND_NEXT.getKey());
        next.addActionListener(e -> find(true));
        JButton previous = new JButton("Previous");
        previous.setName(RDIResource.HHelpContentViewerUI_FIND_PREVIOUS.getKey());
        previous.addActionListener(e -> find(false));
        JButton close = new JButton("Close");
        close.setName(RDIResource.HHelpContentViewerUI_CLOSE_FIND.getKey());
        close.addActionListener(e -> m_findBar.setVisible(false));
        // Enter in the field searches forward, the same as Next.
        m_findField.addActionListener(e -> find(true));
        m_findBar.add(new JLabel("Find:"));
        m_findBar.add(m_findField);
        m_findBar.add(next);
        m_findBar.add(previous);
        m_findBar.add(close);
        // Starts hidden; only showFindBar makes it visible.
        m_findBar.setVisible(false);
    }

    public static ComponentUI createUI(JComponent x) {
        return new HHelpContentViewerUI((JHelpContentViewer) x);
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Added after the base installation so the bar sits under the viewer's content.
        c.add(m_findBar, BorderLayout.SOUTH);
        JEditorPane pane = getEditorPane();
        if (pane != null)
            pane.setName(RDIResource.HHelpContentViewerUI_EDITOR_PANE.getKey());
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Removed before the base teardown, so the viewer is not left holding this UI's bar.
        c.remove(m_findBar);
        super.uninstallUI(c);
    }

    public Action getFindAction() {
        return m_findAction;
    }

    private void showFindBar() {
        m_findBar.setVisible(true);
        // Lays the viewer out again so the page shrinks to make room for the bar that has just
        // become visible.
        theViewer.revalidate();
        // Selecting the old text lets new typing replace the previous search.
        m_findField.selectAll();
        m_findField.requestFocusInWindow();
    }

    /** Selects the next (or previous) match after (or before) the selection; wraps around. */
    private void find(boolean forward) {
        JEditorPane pane = getEditorPane();
        String what = m_findField.getText();
        // With no pane or an empty search text, nothing happens.
        if (pane == null || what == null || what.isEmpty())
            return;
        Document doc = pane.getDocument();
        String text;
        try {
            // Both the text and the key are lowercased, so matching ignores case; the indexes
            // found are then used as document offsets for the selection.
            text = doc.getText(0, doc.getLength()).toLowerCase();
        } catch (BadLocationException e) {
            return;
        }
        String key = what.toLowerCase();
        int at;
        if (forward) {
            // Starting at the selection end moves past the current match. For "abcabc" and key
            // "bc" with 1..3 selected, the search finds 4; from 6 it finds nothing and wraps to 1.
            at = text.indexOf(key, pane.getSelectionEnd());
            if (at < 0)
                at = text.indexOf(key);
        } else {
            // Only matches starting before the selection are taken: with 4..6 selected,
            // lastIndexOf("bc", 3) gives 1. With the selection at 0 there is nothing before, so
            // the search wraps to the last match.
            at = pane.getSelectionStart() > 0 ? text.lastIndexOf(key, pane.getSelectionStart() - 1) : -1;
            if (at < 0)
                at = text.lastIndexOf(key);
        }
        // When there is no match anywhere, the selection stays as it was.
        if (at >= 0) {
            pane.requestFocusInWindow();
            pane.select(at, at + key.length());
            // Forces the highlight to show even if the pane has not yet got focus.
            pane.getCaret().setSelectionVisible(true);
        }
    }

    private JEditorPane getEditorPane() {
        return findEditorPane(theViewer);
    }

    /**
     * Depth first, in component order, it returns the first editor pane found, or null if there is
     * none.
     */
    private static JEditorPane findEditorPane(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JEditorPane)
                return (JEditorPane) child;
            if (child instanceof Container) {
                JEditorPane p = findEditorPane((Container) child);
                if (p != null)
                    return p;
            }
        }
        return null;
    }
}
