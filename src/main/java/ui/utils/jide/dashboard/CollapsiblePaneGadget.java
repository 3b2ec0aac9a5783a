/*
 * Shows a JIDE dashboard gadget in a collapsible pane whose title bar is a label with a row of
 * buttons on the right. The row begins with Edit, Maximize, Restore and Close, and buttons added
 * by addButton go before those four by default. Of the four, only Close has behavior here: it
 * disposes the gadget's component when the gadget has a manager, then hides the pane. setMaximized
 * swaps which of Maximize and Restore is shown.
 */
package ui.utils.jide.dashboard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jidesoft.dashboard.Gadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.swing.JideButton;

import ui.utils.swing.button.HToolBarButton;

/**
 * The component of a dashboard gadget: a collapsible pane whose title bar has the gadget's own
 * buttons and Edit, Maximize/Restore and Close buttons.
 */
public class CollapsiblePaneGadget extends CollapsiblePane implements GadgetComponent {

    private final Gadget m_gadget;
    private final JLabel m_titleLabel = new JLabel();
    private final JPanel m_buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    private final HToolBarButton m_editButton = new HToolBarButton("Edit", null);
    private final JideButton m_maximizeButton = new JideButton("\u25a1");
    private final JideButton m_restoreButton = new JideButton("\u2750");
    private final JideButton m_closeButton = new JideButton("\u00d7");

    public CollapsiblePaneGadget(Gadget gadget) {
        super(gadget.getName());
        m_gadget = gadget;
        m_titleLabel.setText(gadget.getName());
        m_editButton.setText("Edit");
        m_maximizeButton.setToolTipText("Maximize");
        m_restoreButton.setToolTipText("Restore");
        m_closeButton.setToolTipText("Close");
        // Restore stays hidden until setMaximized(true).
        m_restoreButton.setVisible(false);
        m_closeButton.addActionListener(e -> {
            // Disposal happens only with a manager, but the pane is hidden either way.
            if (m_gadget.getGadgetManager() != null) {
                m_gadget.disposeGadgetComponent(this);
            }
            setVisible(false);
        });
        m_buttonPanel.setOpaque(false);
        m_buttonPanel.add(m_editButton);
        m_buttonPanel.add(m_maximizeButton);
        m_buttonPanel.add(m_restoreButton);
        m_buttonPanel.add(m_closeButton);
        JPanel title = new JPanel(new BorderLayout());
        title.setOpaque(false);
        title.add(m_titleLabel, BorderLayout.CENTER);
        title.add(m_buttonPanel, BorderLayout.EAST);
        setTitleComponent(title);
    }

    @Override
    public Gadget getGadget() {
        return m_gadget;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // If the superclass constructor calls setTitle, this class's field initializers have not
        // run yet, so the label would still be null.
        if (m_titleLabel != null) {
            m_titleLabel.setText(title);
        }
    }

    /** A button of the gadget, before the standard ones. */
    public void addButton(AbstractButton button) {
        // Counting back four from the end places the button before the standard buttons. With no
        // extra buttons the count is 4, giving index 0; after one extra button it is 5, giving
        // index 1.
        addButton(button, m_buttonPanel.getComponentCount() - 4);
    }

    /** A button of the gadget at the index among the title buttons. */
    public void addButton(AbstractButton button, int index) {
        // The index is clamped to 0..count, so an out-of-range index puts the button at one end.
        m_buttonPanel.add(button, Math.max(0, Math.min(index, m_buttonPanel.getComponentCount())));
        m_buttonPanel.revalidate();
    }

    public HToolBarButton getEditButton() {
        return m_editButton;
    }

    public AbstractButton getMaximizeButton() {
        return m_maximizeButton;
    }

    public AbstractButton getRestoreButton() {
        return m_restoreButton;
    }

    public void setShowCloseButton(boolean show) {
        // Only visibility changes; the close listener stays attached.
        m_closeButton.setVisible(show);
    }

    /** Shows Restore instead of Maximize while maximized. */
    public void setMaximized(boolean maximized) {
        m_maximizeButton.setVisible(!maximized);
        m_restoreButton.setVisible(maximized);
    }
}
