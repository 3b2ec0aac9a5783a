/*
 * Builds a resizable, movable JIDE alert popup with a logo title bar whose button hides it, a line
 * border and custom show and hide animations. The caller's component sits in the content pane and
 * can be swapped later with setComponent. The popup UI asks the alert for its title component, so
 * installing a new title rebuilds the UI through updateUI. A mouse press outside the popup hides
 * it unless it lands on an excluded component such as the close button.
 */
package ui.utils.jide.popup;

import com.jidesoft.alert.Alert;
import com.jidesoft.animation.CustomAnimation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public class HAlert extends Alert
{

    private Component m_component;
    private HPopupTitle m_titleComponent;

    public HAlert()
    {
        super();
        init();
        updateUI();
    }

    public HAlert(Component component)
    {
        super();

        m_component = component;
        init();
        updateUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateUI()
    {
        // The anonymous HPopupUI reads the title from this alert whenever it asks, which is why
        // setTitleComponent reinstalls the UI.
        this.setUI
            (
            new HPopupUI(this)
            {
                @Override
                protected HPopupTitle getTitleComponent() {
                    return HAlert.this.getTitleComponent();
                }
            }
            );
        invalidate();
    }

    private void init()
    {
        getContentPane().setLayout(new BorderLayout());
        if (m_component != null) {
            // Added with no constraint, so BorderLayout places it in the center region.
            getContentPane().add(m_component);
        }
        setResizable(true);
        setMovable(true);
        setTimeout(4000); // 4 seconds
        setTransient(false);
        setAttachable(false);

        HPopupTitle titleComponent = new HPopupTitle(
                HIcon.LOGO_WITH_TEXT,
                "",
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        hidePopupImmediately();
                    }
                });
        titleComponent.setTitlePainter(HColorUtils.createWhitePainter());
        // setTitleComponent already calls updateUI, so the UI is installed here and again by the
        // constructor.
        this.setTitleComponent(titleComponent);

        setPopupBorder(SwingUtils.createLineBorder(HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER));
        if (titleComponent.getCloseButton() != null) {
            // Excluding the close button keeps handleMousePressed from treating a click on it as
            // an ordinary or outside click.
            addExcludedComponent(titleComponent.getCloseButton());
        }

        // 0 = show animation, 1 = hide animation
        CustomAnimation showAnimation = new NotificationAnimation(0);
        this.setShowAnimation(showAnimation);

        CustomAnimation hideAnimation = new NotificationAnimation(1);
        this.setHideAnimation(hideAnimation);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleMousePressed(MouseEvent e) {

        Component c = e.getComponent();

        if (c == null) {

            return;

        }

        Component component = SwingUtilities.getDeepestComponentAt(

            c, e.getX(), e.getY());


        // A press delivered directly to an excluded component inside the popup, such as the close
        // button, skips the default handling entirely.
        if (isClickOnPopup(e) && isExcludedComponent(component) && component.equals(e.getComponent())) {

            return;

        }


        super.handleMousePressed(e);


        // After the default handling, a press outside the popup hides it at once unless it landed
        // on an excluded component.
        if (!isClickOnPopup(e)) {

            if (isExcludedComponent(component)) {

                return;

            }


            hidePopupImmediately(false);

        }

    }

    /**
     * Sets a new component to be displayed in this popup.
     */
    public void setComponent(JComponent component)
    {
        // Removes the previous component first so only one sits in the center region. Revalidate
        // and repaint then lay out and show the new one.
        if (m_component != null) {
            getContentPane().remove(m_component);
        }
        m_component = component;
        getContentPane().add(m_component);
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    public void setTitleComponent(HPopupTitle titleComponent)
    {
        // Storing the title before updateUI lets the new HPopupUI pick it up through
        // getTitleComponent.
        m_titleComponent = titleComponent;
        this.updateUI();
    }

    public HPopupTitle getTitleComponent()
    {
        return m_titleComponent;
    }

    /**
     * Shows this window.
     */
    public void showPopup()
    {
        super.showPopup(4);
    }

    private static class NotificationAnimation extends CustomAnimation
    {
        /**
         * Only the show animation (type 0) gets an initial delay. Both directions share the same
         * effect, speed, smoothness and fade function.
         */
        NotificationAnimation(int type) {
            setType(type);
            if (type == 0) {
                setInitDelay(100);
            }
            setEffect(201);
            setSpeed(50);
            setSmoothness(20);
            setFunctionFade(FUNC_POW_HALF);
        }
    }

}
