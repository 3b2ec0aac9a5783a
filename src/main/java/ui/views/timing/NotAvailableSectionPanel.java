/*
 * Builds the placeholder shown in a report section whose results cannot be displayed, choosing its
 * message from the stored reason. For ELEMENTS_NOT_FOUND with a non-empty command line, it adds a
 * "View warnings" link that switches to the Messages view and expands the message node keyed by
 * that command line. With an empty command line, the text points the user to the Messages window
 * instead. Any other reason asks the user to generate a new report.
 */
package ui.views.timing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.views.FloorplanTab;
import ui.views.message.msg.MsgView;
import ui.views.task.PlanAheadTab;

/** 
 * Simple panel which displays a 'not available' message that the content is not available.
 */
public class NotAvailableSectionPanel extends ReportSectionPanel {
	public enum Reason { ELEMENTS_NOT_FOUND, UNKNOWN }
	Reason m_reason;
	String m_cmdLine;
	
	/**
	 * cmdLine must be non-null when the reason is ELEMENTS_NOT_FOUND, because buildPanel calls
	 * isEmpty on it; both fields are assigned before finishLoading is called.
	 */
	public NotAvailableSectionPanel(
			FloorplanTab tab,
			String sectionName,
			Reason reason,
			String cmdLine) {
		super(tab, sectionName, true);
		m_reason = reason;
		m_cmdLine = cmdLine;
		finishLoading();
	}
	/**
	 * Builds the screen panel.
	 */
	@Override
	protected Component buildPanel() {
		JPanel panel;
		String tip;
		String msg;
		Color c;
		switch(m_reason){
		case ELEMENTS_NOT_FOUND:
			// An empty command line leaves no message node to jump to, so only text is shown, and
			// it mentions the Messages window itself.
			if(m_cmdLine.isEmpty()){	
				msg = "<html><p><b>Results are not available.</b><p>One or more netlist elements was not found in the design. See the Messages window for details.</html>";
				c = Color.WHITE;
				// Under the upgraded look and feel a null color is passed instead of white, so the
				// panel keeps the default background.
				if (HSystem.upgradeLookAndFeel()) {
					c = null;
				}
				panel = new HMultilinePanel(msg, c);				
			} else {
				msg = "<html><p><b>Results are not available.</b><p>One or more netlist elements was not found in the design.</html>";
				c = Color.WHITE;
				if (HSystem.upgradeLookAndFeel()) {
					c = null;
				}
				HMultilinePanel msgPanel = new HMultilinePanel(msg, c);
				// The message and the link are stacked vertically, and the link sits at the WEST
				// edge of its own row so it stays left-aligned instead of stretching across the
				// width.
				panel = new JPanel(new VerticalFlowLayout(0));
				panel.add(msgPanel);
				final HHyperLinkButton button = new HHyperLinkButton("View warnings", PAResourceItoN.NotAvailableSectionPanel_VIEW_WARNINGS);
				button.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						xprobeToMessages();
					}
				});
				JPanel panel2 = new JPanel(new BorderLayout());
				if(!HSystem.upgradeLookAndFeel()){
					panel2.setBackground(Color.WHITE);
				}
				panel2.add(button, BorderLayout.WEST);
				panel.add(panel2);
			}
			break;
		default:
			tip = "Results are not available. To view results please generate a new report.";
			msg = "<html><p><b>Results are not available.</b><p>To view results please generate a new report.</html>";
			c = Color.WHITE;
			if (HSystem.upgradeLookAndFeel()) {
				c = null;
			}
			panel = new HMultilinePanel(msg, c);			
		}
		
		panel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
		if(!HSystem.upgradeLookAndFeel()){
			panel.setBackground(Color.WHITE);
		}
		return panel;
	}

	/**
	 * Does nothing unless the base tab is a FloorplanTab that has a Messages view.
	 */
	private void xprobeToMessages() {
        if (!(m_baseTab instanceof FloorplanTab)) {
            return;
        }

        PlanAheadTab paTab = ((FloorplanTab)m_baseTab).getPlanAheadTab();
        MsgView mw = paTab.getMsgView();
        if (mw != null) {
        	mw.toggleMessages(true, true, true, false, false, false);
			// Expanding the node and showing the view are deferred to a later event-dispatch pass,
			// after the toggleMessages call above has run.
			SwingUtilities.invokeLater(()->{
				mw.expandNodeRecursive(m_cmdLine);
				paTab.showMessagesView();
			});
        }
	}
}
