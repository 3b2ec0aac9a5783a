/*
 * Builds a message dialog body with a JOptionPane-style icon at the upper left and subclass
 * content beside it. The message type is fixed at construction, and constructors without one
 * default to INFORMATION_MESSAGE. createInfoPanel picks the icon from that type and wraps the
 * content from the createInfoContent hook. createActionContent returns null, so this class adds
 * nothing there. init also matches the content pane background to the look and feel.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;

// A base options dialog. It will show an icon at upper left corner like JOptionPane
public abstract class BaseOptionsDialog extends BaseMsgDialog {
    /**
     * JOptionPane message type constant. ERROR, QUESTION and WARNING get their matching icons; any
     * other value, such as PLAIN_MESSAGE, falls through to the information icon.
     */
    protected int m_messageType;

    public BaseOptionsDialog(Component parent, String title) {
        this(parent, JOptionPane.INFORMATION_MESSAGE, title);
    }
    public BaseOptionsDialog(Component parent, String title, BaseDialog.OptionType type) {
        this(parent, JOptionPane.INFORMATION_MESSAGE, type, title);
    }
    public BaseOptionsDialog(Component parent, int messageType, String title) {
        super(parent, title);
        m_messageType = messageType;
    }
    public BaseOptionsDialog(Component parent, int messageType, BaseDialog.OptionType type, String title) {
        super(parent, title, type);
        m_messageType = messageType;
    }
    @Override
    protected void init() {
        super.init();
        // Runs after the base initialization, so the background adjustment applies to the content
        // pane as the base set it up.
        HLookAndFeelUtils.adjustPanelBackground(getContentPane());
    }
    @Override
    protected JPanel createInfoPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        Border border = SwingUtils.createEmptyBorder(25, 22, 15, 15);
        panel.setBorder(border);

        // Create a panel to contain the icon at up-left corner.
        Icon icon = null;
        switch (m_messageType) {
            case JOptionPane.ERROR_MESSAGE:
                icon = UIManager.getIcon("OptionPane.errorIcon");
                break;
            case JOptionPane.QUESTION_MESSAGE:
                icon = UIManager.getIcon("OptionPane.questionIcon");
                break;
            case JOptionPane.WARNING_MESSAGE:
                icon = UIManager.getIcon("OptionPane.warningIcon");
                break;
            default:
                icon = UIManager.getIcon("OptionPane.informationIcon");
                break;
        }
        // A BorderLayout WEST slot stretches its component to full height. Placing the label in
        // the NORTH of an inner panel keeps the icon pinned at the top instead of centred
        // vertically.
        JPanel iconPanel = new JPanel(new BorderLayout());
        iconPanel.add(new HLabel(icon), BorderLayout.NORTH);
        panel.add(iconPanel, BorderLayout.WEST);

        // Create a content panel.
        JPanel infoPanel = new JPanel(new BorderLayout());
        // Indent the content.
        border = SwingUtils.createEmptyBorder(5, 9, 0, 0);
        infoPanel.setBorder(border);
        // createInfoContent is the subclass hook that supplies the actual message component.
        infoPanel.add(createInfoContent());
        panel.add(infoPanel, BorderLayout.CENTER);

        // Adjust background colors to match with dialog's background.
        panel.setBackground(HColorUtils.getDialogPanelBackground());
        // All three nested panels share one background, so no inner panel shows a different color
        // from the dialog.
        iconPanel.setBackground(HColorUtils.getDialogPanelBackground());
        infoPanel.setBackground(HColorUtils.getDialogPanelBackground());
        return panel;
    }
    @Override
    protected Component createActionContent() {
        return null;
    }
}
