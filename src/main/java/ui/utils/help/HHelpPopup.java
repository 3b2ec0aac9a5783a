/*
 * Shows help content in a movable, non-transient popup and tracks where it was last placed and
 * whether the user dismissed it. A show call resets the user-dismissed flag, packs and opens the
 * popup, and records its screen location. installListeners then hooks the owner's top-level window
 * and binds Escape, and hidePopupImmediately undoes both and records the location again. The close
 * button and Escape set the user-dismissed flag, while closing the owner's window hides the popup
 * without setting it.
 */
package ui.utils.help;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.JHelp;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.jide.popup.HJidePopup;
import ui.utils.jide.popup.HPopupTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;

/**
 * Help popup is the popup component that shows help content.
 */
class HHelpPopup extends HJidePopup {
    /**
     * The popup starts this far left of the owner's right edge, and the same amount is added as a
     * margin in the screen-fit check.
     */
    private static final int ADJWIDTH = 10;
    private static final int ADJHEIGHT = 10;
    private final JHelp m_help;
    private String m_title;
    private final HResource m_resource;
    /**
     * Created once in init, then added to and removed from the owner's top-level window on each
     * show/hide cycle, so the same instance must be used for both.
     */
    private WindowAdapter m_windowListener;
    /**
     * Null until the popup is first shown; updated on show, after a drag, and on hide while
     * showing.
     */
    private Point m_location;
    private boolean m_hideByUser;
    /**
     * Non-null only between installListeners and hidePopupImmediately; the null check there keeps
     * the Escape binding from being removed twice.
     */
    private ActionListener m_escapeActionListener;

    /**
     * Instantiates a new Help popup.
     *
     * @param help     the help control
     * @param resource the resource
     */
    public HHelpPopup(final JHelp help, final HResource resource) {
        this("Quick Help", help, resource);
    }

    /**
     * Instantiates a new Help popup.
     *
     * @param title    the title
     * @param help     the help control
     * @param resource the resource
     */
    public HHelpPopup(final String title,
            final JHelp help,
            final HResource resource) {
        m_title = title;
        m_help = help;
        m_resource = resource;
        init();
    }

    private void init() {
        // The white background and plain border apply only with the older look and feel; the
        // upgraded one gets its border in updateUI instead.
        if (!HSystem.upgradeLookAndFeel()) {
            setBackgroundColor(Color.WHITE);
            setPopupBorder(BorderFactory.createCompoundBorder(
                    SwingUtils.createMatteBorder(1, 1, 1, 1, HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER),
                    SwingUtils.createEmptyBorder(1, 1, 1, 1)));
        }
        setTransient(false);
        setAutoPack(false);
        setMovable(true);
        setAttachable(false);
        setFocusable(true);

        final HPopupTitle titleComponent = getTitleComponent();
        final HJideButton closeButton = titleComponent.getCloseButton();
        if (closeButton != null) {
            addExcludedComponent(closeButton);
            closeButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Marks a user dismissal so isHideByUser reports it; show resets it.
                    m_hideByUser = true;
                }
            });
        }

        final JPanel body = createBody();
        add(body);
        setDefaultFocusComponent(body);
        setReturnFocusToOwner(false);
        m_windowListener = new WindowAdapter() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void windowClosed(final WindowEvent e) {
                // Hides the popup when the owner's window is closed, without marking it as a user
                // dismissal.
                hidePopupImmediately();
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateUI() {
        super.updateUI();
        if (HSystem.upgradeLookAndFeel()) {
          setPopupBorder(SwingUtils.createMatteBorder(1, 1, 1, 1, HColorUtils.getRootPaneBorder()));
        }
        invalidate();
    }

    private JPanel createBody() {
        final JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.add(m_help, BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected HPopupTitle createTitleComponent() {
        final HPopupTitle popupTitle = new HPopupTitle("Quick Help",
                new ActionListener() {

                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        hidePopup();
                    }
                });
        return popupTitle;
    }

    /**
     * Sets a new title.
     *
     * @param title the new title
     */
    public void setTitle(final String title) {
        m_title = title;
    }

    /**
     * Shows this help popup at the given location.
     */
    public void show(final int x, final int y, final Component owner) {
        m_hideByUser = false;
        packPopup();
        showPopup(x, y, owner);
        // Read after showPopup, since getLocationOnScreen needs the component to be showing.
        m_location = getLocationOnScreen();
    }

    @Override
    protected void showPopupImmediately() {
        // popup type 2: keep the window location across showing
        Point p = null;
        // The location is read before and written after the superclass call because that call may
        // reposition the window.
        if (getPopupType() == 2) {
            p = _window.getLocation();
        }

        super.showPopupImmediately();

        if (getPopupType() == 2) {
            _window.setLocation(p);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installListeners() {
        super.installListeners();

        final Component owner = getActualOwner();
        if (owner != null) {
            // The listener goes on the owner's top-level Window when there is one, otherwise on
            // its Frame; hidePopupImmediately repeats the same choice so it removes the listener
            // from the same place.
            final Component topLevelAncestor = getTopLevelAncestor(owner);
            if (topLevelAncestor instanceof Window) {
                final Window topWindow = (Window) topLevelAncestor;
                topWindow.addWindowListener(m_windowListener);
            }
            else {
                final Frame topFrame = getFrame(owner);
                topFrame.addWindowListener(m_windowListener);
            }
        }
        m_escapeActionListener = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                m_hideByUser = true;
                hidePopupImmediately(true);
            }
        };
        // Escape is bound twice, once for any focus in the window and once for focus on the popup
        // itself; both paths mark a user dismissal and hide immediately.
        registerKeyboardAction(
                m_escapeActionListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        registerKeyboardAction(m_escapeActionListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_FOCUSED);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hidePopupImmediately(final boolean cancelled) {
        if (isShowing()) {
            // we only need to capture the location if the popup is showing,
            // otherwise the last tracked location is used.
            m_location = getLocationOnScreen();
        }

        final Component owner = getActualOwner();
        if (owner != null) {
            final Component topLevelAncestor = getTopLevelAncestor(owner);
            if (topLevelAncestor instanceof Window) {
                final Window topWindow = (Window) topLevelAncestor;
                topWindow.removeWindowListener(m_windowListener);
            }
            else {
                final Frame topFrame = getFrame(owner);
                topFrame.removeWindowListener(m_windowListener);
            }
        }

        if (m_escapeActionListener != null) {
            unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            m_escapeActionListener = null;
        }
        super.hidePopupImmediately(cancelled);
    }

    /**
     * Shows this help popup relatively to owner component.
     *
     * @param owner the owner component
     */
    public void show(final Component owner) {
        final Dimension scrnsize = SwingUtils.getMultiMonitorMaxScreenSize();
        final int scrnWidth = SwingUtils.getMultiMonitorTotalScreenWidth();
        final Dimension popupDim = getPreferredSize();
        final Dimension paddingDim = new Dimension(30, 60);
        final Insets insets = new Insets(3, 5, 3, 5);
        final Point loc = owner.getLocationOnScreen();
        // Starts just left of the owner's right edge, level with its top.
        int x = loc.x + owner.getWidth() - ADJWIDTH;
        int y = loc.y;

        // If the popup plus the 10 margin, 10 inset and 30 padding would pass the total width of
        // all monitors, x moves left by the overflow and is clamped at 0. For example, owner at x
        // 1800, width 100, popup width 300, screen 1920: x is 1890, 1890+350 is 2240, so x becomes
        // 1890-320=1570.
        if (x + popupDim.width + ADJWIDTH + insets.left + insets.right + paddingDim.width > scrnWidth) {
            x -= x + popupDim.width + ADJWIDTH + insets.left + insets.right + paddingDim.width - scrnWidth;
            x = Math.max(0, x);
        }

        // Same fit for height, but against the largest single monitor height, with 10 margin, 6
        // inset and 60 padding. For example, y 900, popup height 400, screen 1080: 900+476 is
        // 1376, so y becomes 900-296=604.
        if (y + popupDim.height + ADJHEIGHT + insets.top + insets.bottom + paddingDim.height > scrnsize.height) {
            y -= y + popupDim.height + ADJHEIGHT + insets.top + insets.bottom + paddingDim.height - scrnsize.height;
            y = Math.max(0, y);
        }

        show(x, y, owner);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void endDragging() {
        super.endDragging();
        // Records where the user dropped the popup so getLastLocation reflects the drag.
        m_location = getLocationOnScreen();
    }

    /**
     * Gets last location.
     *
     * @return the last location
     */
    public Point getLastLocation() {
        return m_location;
    }

    /**
     * Whether the pop-up has been hidden by user or not.
     *
     * @return the flag that indicates the pop-up status.
     */
    public boolean isHideByUser() {
        return m_hideByUser;
    }

}
