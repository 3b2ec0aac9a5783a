/*
 * A non-editable search field that only launches search. A mouse press, or a request for its
 * context menu, opens a GlobalSearchResultsPopup just above and left of it, and focus is then
 * steered into the popup's own search field. The popup is created lazily and reused, and it is not
 * reopened while visible. Focus handoff waits for a 300 ms timer. On the first opening a Robot
 * click on the popup field forces focus, and m_hasPopupInitialized records that it succeeded.
 */
package ui.frank.globalsearch;

import com.jidesoft.swing.JidePopupMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HSearchTextField;
import ui.utils.time.HSwingTimer;

public class GlobalSearchLauncherComponent extends HSearchTextField {

    /**
     * A fixed width of 250 scaled by SwingUtils.scaleSize; getPreferredSize keeps only the height
     * from the superclass.
     */
    private static final int PREFERRED_WIDTH = SwingUtils.scaleSize(250.0F);

    // --------------------------------------------------------------------------------------------
    // Data
    // --------------------------------------------------------------------------------------------

    private GlobalSearchResultsPopup m_popup;

    /**
     * Stays false until the first Robot click completes; if Robot throws, it stays false and the
     * click is tried again on the next opening.
     */
    private boolean m_hasPopupInitialized = false;

    // --------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------

    public GlobalSearchLauncherComponent() {
        super("Search Vitis Analyzer", true, FrankResource.GlobalSearchLauncherComponent_SEARCH_VITIS_ANALYZER_FIELD);
        String tip = "Search Vitis Analyzer Field";
        // _init must run after super() has built the text field, because it changes that field and
        // adds the mouse listener.
        _init();
    }

    // --------------------------------------------------------------------------------------------
    // Process event handlers
    // --------------------------------------------------------------------------------------------

    @Override
    public void processMousePressedEvent() {
        // Disabling the field on the first press makes every later press return here for as long
        // as it stays disabled.
        if(!getTextField().isEnabled()) {
            return;
        }

        getTextField().setEnabled(false);

        // Deferred to a later event-dispatch turn, so the popup opens after the current press has
        // been fully handled.
        SwingUtilities.invokeLater(() -> {
            _showSearchResultsPopup();
        });
    }

    // --------------------------------------------------------------------------------------------
    // Initialization
    // --------------------------------------------------------------------------------------------

    private void _init() {
        setOpaque(false);
        // The launcher never takes typed text; updateSearchResults reads only the popup's own
        // field.
        getTextField().setEditable(false);

        // A second route to the same popup, besides processMousePressedEvent; both end in
        // _showSearchResultsPopup.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
                SwingUtilities.invokeLater(() -> {
                    _showSearchResultsPopup();
                });
            }
        });
    }

    // --------------------------------------------------------------------------------------------
    // UI
    // --------------------------------------------------------------------------------------------

    private void _showSearchResultsPopup() {

        // Built on first use and kept, so pin state and search text survive between openings.
        if(m_popup == null) {
            m_popup = new GlobalSearchResultsPopup(this);
        }

        // A popup that is already visible is left as it is, so repeated presses do not rerun the
        // show and focus sequence.
        if(m_popup.isVisible()) {
            return;
        }

        Point loc = getLocationOnScreen();

        // Offsets 10 px up and left; a launcher at (400, 30) puts the popup at (390, 20).
        int x = loc.x - 10;
        int y = loc.y - 10;

        SwingUtilities.invokeLater(() -> {
            m_popup.show(x, y);

            // The pin button and auto-hide follow one setting: when pinned, the popup does not
            // hide by itself.
            m_popup.getPinToggleButton().setSelected(GlobalSearchUtils.isPinResultsPopup());

            m_popup.getJidePopup().setAutoHide(!GlobalSearchUtils.isPinResultsPopup());

            final JTextField tf = m_popup.getSearchTextField();

            // Disable the text field now; the timer below enables it and grabs focus after 300 ms.
            tf.setEnabled(false);

            FocusTraversalPolicy policy = m_popup.getJidePopup().getFocusTraversalPolicy();
            // Every traversal query returns the popup's search field, so Tab, Shift+Tab and
            // initial focus all stay on it while the popup is shown.
            m_popup.getJidePopup().setFocusTraversalPolicy(new FocusTraversalPolicy() {

                @Override
                public Component getLastComponent(Container aContainer) {
                    return tf;
                }

                @Override
                public Component getFirstComponent(Container aContainer) {
                    return tf;
                }

                @Override
                public Component getDefaultComponent(Container aContainer) {
                    return tf;
                }

                @Override
                public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
                    // Always return the text field, when the popup is displayed, in order to focus on it.
                    return m_hasPopupInitialized ? tf : tf;
                }

                @Override
                public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
                    return m_hasPopupInitialized ? tf : tf;
                }
            });

            new HSwingTimer(300, true, false, "Global Search Focus Timer") {
                @Override
                public void timerActionPerformed() {
                    // Posted with invokeLater so these Swing calls run on the event dispatch
                    // thread, whatever thread the timer fires on.
                    SwingUtilities.invokeLater(() -> {
                        tf.setEnabled(true);
                        // Three focus requests in a row, each a different Swing route to the same
                        // field.
                        tf.grabFocus();
                        tf.requestFocusInWindow();
                        tf.requestFocus();

                        // When Strings.isValid accepts the old text, it is selected so typing
                        // replaces it, and results are refreshed for it right away.
                        if(Strings.isValid(tf.getText())) {
                            tf.selectAll();
                            m_popup.updateSearchResults();
                        }

                        if(!m_hasPopupInitialized) {
                            /*
                             * The first time, simulate a mouse click on the text field so that it takes the focus.
                             */
                            try {
                                Robot robot = new Robot();
                                int x2, y2;
                                // Aims 10 px inside the field's top-left corner so the click lands
                                // inside the field.
                                x2 = tf.getLocationOnScreen().x + 10;
                                y2 = tf.getLocationOnScreen().y + 10;

                                // Robot click here...
                                robot.mouseMove(x2, y2);
                                // A press followed by a release of button 1 makes one full click.
                                robot.mousePress(InputEvent.BUTTON1_MASK);
                                robot.mouseRelease(InputEvent.BUTTON1_MASK);

                                m_hasPopupInitialized = true;
                            } catch(Exception e) {
                            }
                        }
                        // Resets the text colour to black on each opening, after focus handling.
                        tf.setForeground(Color.BLACK);
                    });
                }
            };
        });
    }

    // --------------------------------------------------------------------------------------------
    // Inherited methods
    // --------------------------------------------------------------------------------------------

    @Override
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        return new Dimension(PREFERRED_WIDTH, dim.height);
    }

    @Override
    protected JidePopupMenu createOverrideContextMenu() {
        // Asking for a context menu also opens the search popup; the menu returned is empty.
        processMousePressedEvent();
        JidePopupMenu menu = new JidePopupMenu();
        return menu;
    }

}
