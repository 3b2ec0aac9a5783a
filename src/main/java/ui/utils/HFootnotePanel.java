package ui.utils;

import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * HFootnotePanel represents a panel used to display footnote information. The
 * component that to be display can a longer lines of label format or a
 * {@code MultilineLabel} component or just supply any {@code JComponent}.
 *
 */
public class HFootnotePanel extends JPanel
{
    /**
     * The note goes in a multiline label with 2/5-pixel padding, wrapped in a bordered scroll
     * pane.
     */
    public HFootnotePanel(String note)
    {
        super(new BorderLayout());
        MultilineLabel bottomArea = new HMultilineLabel();
        bottomArea.setText(note);
        bottomArea.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        init(bottomArea);
    }

    public HFootnotePanel(JComponent component)
    {
        super(new BorderLayout());
        init(component);
    }

    /**
     * Called once by each constructor, after BorderLayout is set, so the pane fills CENTER.
     */
    private void init(JComponent comp)
    {
        HScrollPane pane = new HScrollPane(comp);
        pane.setBorder(HBorderUtils.createLineBorder(true));
        add(pane, BorderLayout.CENTER);
    }
}
