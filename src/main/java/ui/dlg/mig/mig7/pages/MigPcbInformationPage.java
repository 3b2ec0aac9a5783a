/*
 * Shows the PCB information HTML from the wizard data in a scrolling read-only pane, with a Print
 * button below it. The button calls print, which uses getPrintable; that method reads the pane
 * created in addComponents, so it needs addComponents to have run first.
 */
package ui.dlg.mig.mig7.pages;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.dlg.mig.mig7.MigWizard;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.button.HButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;

/**
 * Pcb Information page
 * 
 */
public class MigPcbInformationPage extends AbstractMigPage {
	private HEditorPane m_pcbInfoText;

	public MigPcbInformationPage(MigWizard wiz, String title) {
		super(wiz, title);
	}

	@Override
	protected void addComponents() {
		HScrollPane centerPanel = new HScrollPane(getPcbInfoTextPanel());

		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		JButton print = new HButton("Print ", PAResourceItoN.MigPcbInformationPage_PRINT);
		print.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				print();
			}
		});
		print.setMnemonic('P');
		bottomPanel.add(print);

		m_gridContent.addToCenter(centerPanel);
		m_gridContent.addToBottom(bottomPanel);
	}

	private JComponent getPcbInfoTextPanel() {
		String htmlText = m_migWizard.getData().getPcbInfo();
		// The wizard data is shown unchanged in the HTML panel.
		m_pcbInfoText = getHTMLPanel(htmlText, null);
		// ignore the charset directive of the HTML text
		m_pcbInfoText.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		// A white background is forced only when the upgraded look and feel is off; otherwise the
		// look and feel's own colour stays.
		if (!HSystem.upgradeLookAndFeel()) {
			m_pcbInfoText.setBackground(Color.WHITE);
		}

		return m_pcbInfoText;
	}

	/**
	 * Returns the printable
	 */
	@Override
	public Printable getPrintable() {
		// Null header and footer formats mean the pages print with no header or footer text.
		return m_pcbInfoText.getPrintable(null, null);
	}
}
