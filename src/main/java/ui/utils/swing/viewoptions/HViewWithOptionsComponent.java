package ui.utils.swing.viewoptions;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;

/**
 * Hosts a view and a slide-out options frame side by side in one splitter; the options sit right
 * of the view when isToRight is true, otherwise left.
 */
public class HViewWithOptionsComponent extends JComponent {

    private JideSplitPane m_splitter;

    private Component m_view;
    private Component m_options;

    private Dimension m_optSize = new Dimension();
    private Dimension m_divSize = new Dimension();
    private Dimension m_viewSize = new Dimension();

    /**
     * Negative means not yet measured; getExpandedWidth fills it in on the first call once the
     * splitter has a width.
     */
    private int m_expandedWidth = -99;

    private boolean m_wantToShow;

    /**
     * Set by cleanup; after that showOption does nothing.
     */
    private boolean m_isDead;

    private boolean m_isToRight = false;

    public HViewWithOptionsComponent() {
        this(true);
    }

    public HViewWithOptionsComponent(LayoutManager lm) {
        this(true, lm);
    }

    public HViewWithOptionsComponent(boolean isToRight) {
        this(isToRight, new BorderLayout());
    }

    public HViewWithOptionsComponent(boolean isToRight, LayoutManager lm) {
        m_isToRight = isToRight;

        if (m_isToRight) {
            getSplitter().addPane(getViewPane());
            getSplitter().addPane(getViewWithOptionsDockableFrame());
        } else {
            getSplitter().addPane(getViewWithOptionsDockableFrame());
            getSplitter().addPane(getViewPane());
        }

        setLayout(lm);
        add(getSplitter());

        // Starts hidden, so the options frame is taken out of the splitter right after being
        // added.
        showOption(false);
    }

    public void showOption(boolean isShow) {
        showOption(isShow, true);
    }

    public void showOption(boolean isShow, boolean isRemoveOnHide) {
        if (m_isDead) {
            return;
        }

        if (getParent() != null) {
            getParent().requestFocusInWindow();
        }

        fireSlideOutPreEvent(isShow);

        if (!isShow && isOptionVisible()) {
            // The options frame is pane 1 when it sits on the right and pane 0 on the left.
            int newSize = getSplitter().getPaneAt(m_isToRight ? 1 : 0).getWidth();

            int diff;
            if (m_expandedWidth > newSize) {
                diff = m_expandedWidth - newSize;
            } else {
                diff = newSize - m_expandedWidth;
            }

            // Drifts of 3 pixels or less are ignored, so divider jitter does not change the
            // remembered width; with 250 stored and 252 measured, 250 stays.
            if (diff > 3) {
                m_expandedWidth = newSize;
            }
        }

        // Runs before the pane is added or removed, since it briefly inserts the options frame
        // itself when missing.
        updateSliderImage(m_optSize, m_divSize, m_viewSize);

        m_wantToShow = isShow;

        if (!m_wantToShow) {
            if (isRemoveOnHide) {
                getSplitter().removePane(getViewWithOptionsDockableFrame());
            } else {
                getViewWithOptionsDockableFrame().setVisible(false);
            }
        } else {
            if (m_isToRight) {
                // If an earlier hide left the frame in place, it is still a pane and just needs
                // showing; adding it again would duplicate it.
                if (getSplitter().getComponentCount() > 1) {
                    getViewWithOptionsDockableFrame().setVisible(true);
                } else {
                    getSplitter().addPane(getViewWithOptionsDockableFrame());
                }
            } else {
                // On the left side the frame is always inserted, even if a hide without removal
                // left it in place.
                getSplitter().insertPane(getViewWithOptionsDockableFrame(), 0);
                getViewWithOptionsDockableFrame().setVisible(true);
            }
        }

        // Layout must settle before listeners hear "opened" or "closed", so they see final sizes.
        validate();
        fireSlideOutPostEvent(m_wantToShow);

        repaint();
    }

    public boolean isOptionVisible() {
        //for some reason the options frame is not always valid,
        //even though it should be.
        //so validate it here
        if (!getViewWithOptionsDockableFrame().isValid() && getViewWithOptionsDockableFrame().getParent() != null) {
            getViewWithOptionsDockableFrame().getParent().validate();
        }

        return getViewWithOptionsDockableFrame().isValid() && getViewWithOptionsDockableFrame().isVisible();
    }

    public Component getViewWithOptionsDockableFrame() {
        if (m_options == null) {
            m_options = createViewWithOptionsDockableFrame();
        }

        return m_options;
    }

    public Component getViewPane() {
        if (m_view == null) {
            m_view = createViewPane();
        }

        return m_view;
    }

    public void addSlideOutListener(HSlideOutListener l) {
        listenerList.add(HSlideOutListener.class, l);
    }

    public void removeSlideOutListener(HSlideOutListener l) {
        listenerList.remove(HSlideOutListener.class, l);
    }

    /**
     * Listeners are told in reverse order of adding, as the pair loop walks the array from the
     * end.
     */
    public void fireSlideOutPreEvent(boolean opening) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == HSlideOutListener.class) {
                if (opening) {
                    ((HSlideOutListener) listeners[i + 1]).sliderOpening();
                } else {
                    ((HSlideOutListener) listeners[i + 1]).sliderClosing();
                }
            }
        }
    }

    public void fireSlideOutPostEvent(boolean opened) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == HSlideOutListener.class) {
                if (opened) {
                    ((HSlideOutListener) listeners[i + 1]).sliderOpened();
                } else {
                    ((HSlideOutListener) listeners[i + 1]).sliderClosed();
                }
            }
        }
    }

    public JideSplitPane getSplitter() {
        if (m_splitter == null) {
            m_splitter = new HSplitPane();
            m_splitter.setShowGripper(true);
        }
        return m_splitter;
    }

    protected Component createViewPane() {
        return new JPanel() {
            {
                this.setPreferredSize(SwingUtils.scaleSize(new Dimension(400, 200)));
            }
        };
    }

    protected Component createViewWithOptionsDockableFrame() {
        return new HViewWithOptionsDockableFrame("Options", this) {

            @Override
            protected HToolBarButton createFrameCloseButton() {
                return null;
            }

            @Override
            protected HToolBarButton createResetButton() {
                return null;
            }
        };
    }

    public boolean isToRight() {
        return m_isToRight;
    }

    /**
     * Current expanded width for the options panel.
     */
    private int getExpandedWidth() {
        // Measures once, using the real width when laid out, else the preferred width; before the
        // splitter has a width it stays negative.
        if (m_expandedWidth < 0 && getSplitter().getWidth() > 0) {
            m_expandedWidth = getViewWithOptionsDockableFrame().isValid() ?
                                    getViewWithOptionsDockableFrame().getSize().width :
                                    getViewWithOptionsDockableFrame().getPreferredSize().width;
        }

        if (!m_isToRight) {
            return m_expandedWidth;
        }

        // On the right the divider position is counted from the left edge, so the view gets the
        // rest: a 800 wide splitter, 250 options and a 6 divider puts it at 544.
        return getSplitter().getWidth() - m_expandedWidth - getSplitter().getDividerSize();
    }

    /**
     * Lays out the splitter with the options pane expanded and paints it into an image.
     *
     * @param optionSize - receives the size of the options pane
     * @param divSize    - receives the size of the divider
     * @param viewSize   - receives the size of the view
     */
    private void updateSliderImage(Dimension optionSize, Dimension divSize, Dimension viewSize) {
        //see if the dockable frame is already added, if not add it for the duration of the layout.
        boolean hasOption = getViewWithOptionsDockableFrame().equals(getSplitter().getPaneAt(m_isToRight ? 1 : 0));

        if (!hasOption) {
            if (m_isToRight) {
                getSplitter().addPane(getViewWithOptionsDockableFrame());
            } else {
                getSplitter().insertPane(getViewWithOptionsDockableFrame(), 0);
            }
        }

        // Set both before and after the forced layout, because doLayout can move the divider.
        getSplitter().setDividerLocation(0, getExpandedWidth());
        viewSize.setSize(getSize());
        // optionSize is set only on the left side; on the right it keeps its earlier value, which
        // is zero from the constructor.
        if (!m_isToRight) {
            optionSize.setSize(getExpandedWidth(), viewSize.height);
        }
        divSize.setSize(getSplitter().getDividerAt(0).getSize());
        Dimension d = new Dimension(viewSize.width + optionSize.width + divSize.width, viewSize.height);

        getSplitter().setBounds(0, 0, d.width, d.height);
        getSplitter().doLayout();
        getSplitter().setDividerLocation(0, getExpandedWidth());
        getSplitter().validate();

        // BufferedImage rejects zero sizes, so an unsized splitter gets a 1 by 1 image.
        int w = getSplitter().getWidth() > 0 ? getSplitter().getWidth() : 1;
        int h = getSplitter().getHeight() > 0 ? getSplitter().getHeight() : 1;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g2d = img.createGraphics();
        getSplitter().paint(g2d);
        g2d.dispose();

        // Takes the frame back out if it was added only for this layout, so the pane list is as
        // before.
        if (!hasOption) {
            getSplitter().removePane(getViewWithOptionsDockableFrame());
        }
    }

    /**
     * Does not remove the panes; it only stops later show and hide calls.
     */
    public void cleanup() {
        //mark as being dead so it doesnt specifically get shown
        m_isDead = true;
    }
}
