package ui.views.packager.tables;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseWheelListener;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Scroll pane for a table nested in a row of a hierarchical table: it never scrolls but takes the
 * full height of its table, so the outer table does all the scrolling (wheel events go to it).
 */
public class FitScrollPane extends HScrollPane {

    public FitScrollPane(Component view) {
        super(view);
        setBorder(SwingUtils.createLineBorder(HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER));
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
        setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
        // Follows the view's size so the pane stretches to the full table height.
        view.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // The width is kept. The height comes from getPreferredSize, which tracks the
                // whole view.
                setSize(getSize().width, getPreferredSize().height);
            }
        });
        // With no wheel listener left, AWT passes wheel events to the nearest ancestor that has
        // one, which is the outer table.
        removeMouseWheelListeners();
        if (!HSystem.upgradeLookAndFeel()) {
            getViewport().setBackground(Color.WHITE);
        }
    }

    private void removeMouseWheelListeners() {
        for (MouseWheelListener listener : getMouseWheelListeners()) {
            removeMouseWheelListener(listener);
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // The look and feel installs the wheel listeners again.
        removeMouseWheelListeners();
    }

    @Override
    public Dimension getPreferredSize() {
        // This guards calls made before the viewport or its view exists.
        if (getViewport() != null && getViewport().getView() != null) {
            // The viewport asks for the view's full size, so the pane never needs to scroll.
            getViewport().setPreferredSize(getViewport().getView().getPreferredSize());
        }
        return super.getPreferredSize();
    }
}
