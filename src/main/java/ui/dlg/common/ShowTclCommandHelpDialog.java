/*
 * Shows a command's help text in a read-only, monospaced code editor inside a scroll pane, with
 * the base dialog's reply panel centered below it. Both constructors store the help text before
 * calling createPanels, which reads it, so that order must be kept.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JPanel;

import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Shows the help text for a TCL command.
 */
public class ShowTclCommandHelpDialog extends BaseDialog {
    
    //----------------------------------------------------------------------
    // Member variables
    //----------------------------------------------------------------------
	HCodeEditor m_textArea;
	String m_help;
    //----------------------------------------------------------------------
    // Constructor(s)
    //----------------------------------------------------------------------

    public ShowTclCommandHelpDialog(Component parent, String tcl, String help) {
        super(parent, "Command Reference: " + tcl, false, OptionType.CLOSE_OPTION);
        m_help = help;
        createPanels();
    }    
    
    public ShowTclCommandHelpDialog(Dialog parent, String tcl, String help) {
        super(parent, "Command Reference: " + tcl, false, OptionType.CLOSE_OPTION);
        m_help = help;
        createPanels();
    }

    private void createPanels() {
        JPanel content = new JPanel(new BorderLayout());
		content.setBorder(SwingUtils.createEmptyBorder(5,5,5,5));
        
        // The 600 by 500 preferred size is scaled through SwingUtils for the display.
        content.setPreferredSize(SwingUtils.scaleSize(new Dimension(600,500)));
        m_textArea = new HCodeEditor() {
			@Override
			public Font getFont() {
				return HLookAndFeelUtils.createFont("Monospaced");
			}
        };
        // Line numbers are hidden and editing is disabled, so the editor serves only as a viewer
        // for the text.
        m_textArea.setLineNumberVisible(false);
        m_textArea.setText(m_help);
        m_textArea.setEditable(false);
        
        HScrollPane scrollPane = new HScrollPane(m_textArea);
        SwingUtils.setEmptyBorder(scrollPane);
        content.add(scrollPane, BorderLayout.CENTER);
        
        JPanel replyPanel = createReplyPanel();
        // The reply panel from the base class gets its layout replaced so its buttons sit centered
        // under the text.
        replyPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        
        content.add(replyPanel, BorderLayout.SOUTH);
        
        setContentPane(content);
    }
}
