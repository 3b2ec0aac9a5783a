package ui.utils.swing.panel.titled;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * A panel with a title bar (painted by the title painter) above its content; the title can be
 * bold, centered, and have decorations on its left and right.
 */
public class HTitledPanel extends JXTitledPanel {

    /** Extra room on the left of a centered title, so that it looks centered beside right decorations. */
    protected int m_centeredTitleMarginFudge = 0;

    private boolean m_isTitleCentered;
    private int m_preferredHeight = -1;

    public HTitledPanel(String title) {
        this(title, new JPanel(new BorderLayout()), true, false);
    }

    public HTitledPanel(String title, JComponent content) {
        this(title, content, true, false);
    }

    public HTitledPanel(String title, boolean isAddBorder, boolean isBold) {
        this(title, new JPanel(new BorderLayout()), isAddBorder, isBold);
    }

    /** The title bar over the content; a line around it if asked; the title bold if asked. */
    public HTitledPanel(String title, JComponent content, boolean isAddBorder, boolean isBold) {
        super(title, content);
        // initUI and updatePainter run inside this constructor, before subclass fields are set;
        // overrides must not depend on them.
        initUI(isAddBorder, isBold);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                processMousePressedEvent(e);
            }
        });
    }

    /** Painter, font and border of the title; subclasses may change them. */
    protected void initUI(boolean isAddBorder, boolean isBold) {
        updatePainter();
        Font font = getTitleFont();
        // With no title font, the font is left as it is.
        if (font != null) {
            setTitleFont(font.deriveFont(isBold ? Font.BOLD : Font.PLAIN));
        }
        setTitleForeground(HColorUtils.getLabelForeground());
        // Without a line border, the panel's border is removed.
        setBorder(isAddBorder ? HBorderUtils.createLineBorder(false) : null);
    }

    /** The title bar's painter for the look and feel. */
    protected void updatePainter() {
        setTitlePainter(HColorUtils.createGrayGradientPainter());
    }

    /** A press on the panel (its title bar); nothing by default. */
    protected void processMousePressedEvent(MouseEvent e) {
    }

    /** The content (a panel with a border layout when none was given). */
    public void setComponent(Component c) {
        // A Container becomes the content itself; any other component is wrapped in a
        // border-layout panel.
        if (c instanceof Container) {
            setContentContainer((Container) c);
        } else {
            JPanel p = new JPanel(new BorderLayout());
            p.add(c, BorderLayout.CENTER);
            setContentContainer(p);
        }
    }

    public String getText() {
        return getTitle();
    }

    /** Centers the title (with the margin fudge on its left). */
    public void setTitleCentered(boolean centered) {
        m_isTitleCentered = centered;
        applyTitleAlignment();
    }

    private void applyTitleAlignment() {
        // The title label is found by its text; labels inside the content container are skipped,
        // even when their text matches the title.
        for (JLabel label : java.util.Collections.list(SwingUtils.getDescendantEnum(JLabel.class, this))) {
            if (label.getText() != null && label.getText().equals(getTitle())
                && !SwingUtils.getAllAncestors(label).contains(getContentContainer())) {
                // When not centered, alignment goes back to leading and the margin border is
                // removed.
                label.setHorizontalAlignment(m_isTitleCentered ? SwingConstants.CENTER : SwingConstants.LEADING);
                label.setBorder(m_isTitleCentered ? SwingUtils.createEmptyBorder(0, m_centeredTitleMarginFudge, 0, 0) : null);
            }
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // The centering is applied again after the look and feel has updated the components.
        if (m_isTitleCentered) {
            applyTitleAlignment();
        }
    }

    /** A fixed preferred height (-1: the layout's). */
    public void setPreferredHeight(int height) {
        m_preferredHeight = height;
        revalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // Only the height is fixed and the width stays the layout's; any negative height uses the
        // layout's size.
        return (m_preferredHeight >= 0) ? new Dimension(d.width, m_preferredHeight) : d;
    }
}
