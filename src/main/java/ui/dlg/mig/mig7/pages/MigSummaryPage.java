/*
 * Shows the wizard's summary text in a read-only fixed-width text area inside a scroll pane, with
 * a Print button below it. The button calls print, which uses getPrintable; that method reads the
 * area created in addComponents. The scroll pane is reset to the top once pending UI events have
 * run, so the page opens at the start of the summary.
 */
package ui.dlg.mig.mig7.pages;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import ui.dlg.mig.mig7.MigWizard;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextArea;

/**
 * Summary page
 *
 */
public class MigSummaryPage extends AbstractMigPage {
	private JTextArea m_summaryArea; // text area that shows the summary

	public MigSummaryPage(MigWizard wiz, String title) {
		super(wiz, title);
	}

	@Override
	protected void addComponents() {
		HScrollPane centerPanel = new HScrollPane(getSummaryPanel());

		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		JButton print = new HButton("Print ", PAResourceItoN.MigSummaryPage_PRINT);
		print.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				print();
			}
		});

		print.setMnemonic('P');
		bottomPanel.add(print);

		m_gridContent.addToCenter(centerPanel);
		m_gridContent.addToBottom(bottomPanel);
		// display the top of the page
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Deferred through invokeLater so it runs after the pending layout and caret
				// updates caused by setting the text, which could otherwise leave the view
				// scrolled down.
				centerPanel.getVerticalScrollBar().setValue(0);
			}
		});
	}

	private JComponent getSummaryPanel() {
		String tip = "Summary Text";
		m_summaryArea = new HTextArea(false, false,
			PAResourceItoN.MigSummaryPage_SUMMARY_TEXT);
		m_summaryArea.setEditable(false);
		if (!HSystem.upgradeLookAndFeel()) {
			m_summaryArea.setBackground(Color.WHITE);
		}
		m_summaryArea.setOpaque(true);
		// A monospaced font keeps columns in the summary text lined up.
		Font font = HLookAndFeelUtils.createFont("Courier New", Font.PLAIN, 14);
		m_summaryArea.setFont(font);
		m_summaryArea.setText(m_migWizard.getData().getSummaryInfo());
		return m_summaryArea;
	}

	/**
	 * Returns the printable
	 */
	@Override
	public Printable getPrintable() {
		// Prints the whole summary text with no header or footer, since both formats are null.
		return m_summaryArea.getPrintable(null, null);
	}
}
