package ui.utils.jide.popup;

import java.awt.BorderLayout;
import java.awt.Dimension;

import com.jidesoft.popup.JidePopup;

/**
 * The program's popup window: a title bar (see {@link HPopupTitle}) over its content, with a
 * preferred width and height, packing itself to its content if asked, hiding on outside clicks
 * if asked.
 */
public class HJidePopup extends JidePopup {

    private HPopupTitle m_titleComponent;
    private boolean m_isAutoHide = true;
    private boolean m_isAutoPack;
    /**
     * A value of -1 (or any value of 0 or less) means not set, and the popup's own preferred size
     * is used.
     */
    private int m_preferredWidth = -1;
    private int m_preferredHeight = -1;

    /** The title bar (made by {@link #createTitleComponent()} when first asked for). */
    public HPopupTitle getTitleComponent() {
        if (m_titleComponent == null) {
            // Made on first use, so a title bar set earlier is kept.
            setTitleComponent(createTitleComponent());
        }
        return m_titleComponent;
    }

    /** A title bar whose close button hides the popup. */
    protected HPopupTitle createTitleComponent() {
        return new HPopupTitle("", e -> hidePopup());
    }

    /** Background of the popup's content. */
    public void setBackgroundColor(java.awt.Color color) {
        setBackground(color);
        getContentPane().setBackground(color);
    }

    /** The title bar above the content (replacing the one before). */
    public void setTitleComponent(HPopupTitle title) {
        if (m_titleComponent != null) {
            // The old title bar is removed first, so only one sits in the north.
            getContentPane().remove(m_titleComponent);
        }
        m_titleComponent = title;
        if (title != null) {
            getContentPane().add(title, BorderLayout.NORTH);
        }
        revalidate();
    }

    public boolean isAutoHide() {
        return m_isAutoHide;
    }

    /** Whether a click outside the popup hides it. */
    public void setAutoHide(boolean autoHide) {
        m_isAutoHide = autoHide;
        // Kept both in the field, which isAutoHide reads, and in the popup's transient setting.
        setTransient(autoHide);
    }

    /** Whether the popup fits its content each time it is shown. */
    public void setAutoPack(boolean autoPack) {
        m_isAutoPack = autoPack;
    }

    public void setPreferredWidth(int width) {
        m_preferredWidth = width;
        updatePreferredPopupSize();
    }

    public void setPreferredHeight(int height) {
        m_preferredHeight = height;
        updatePreferredPopupSize();
    }

    private void updatePreferredPopupSize() {
        // A dimension that is not set is read from the preferred size at the time of this call.
        // Width 300 with no height and a preferred height of 200 gives 300 by 200; later changes
        // to the content do not update it.
        Dimension d = getPreferredSize();
        setPreferredPopupSize(new Dimension(m_preferredWidth > 0 ? m_preferredWidth : d.width,
            m_preferredHeight > 0 ? m_preferredHeight : d.height));
    }

    @Override
    protected void showPopupImmediately() {
        if (m_isAutoPack) {
            // The popup is packed before each show, so its size fits the content it has then.
            packPopup();
        }
        super.showPopupImmediately();
    }
}
