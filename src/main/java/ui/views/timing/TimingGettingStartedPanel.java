/*
 * Shows a scrollable list of hyperlinks, each starting one timing report command, with a grey
 * description beside each link; it is meant for when no timing report is open. init lays out one
 * grid row per link below an info label on row 0. Each link's listener first calls
 * isLongTaskRunning, which shows a warning dialog and blocks the command while a background task
 * is busy. Otherwise the listener looks the command up on the floorplan tab by name and runs it
 * only if the handler has the expected class.
 */
package ui.views.timing;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HXLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.timing.CheckTiming;
import ui.views.cmdhandler.timing.ReportCDC;
import ui.views.cmdhandler.timing.ReportDatasheet;
import ui.views.cmdhandler.timing.ReportPulseWidth;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.cmdhandler.timing.ReportTimingSummary;

public class TimingGettingStartedPanel extends JPanel {
	private FloorplanTab m_fpTab;
	private HScrollPane m_scrollPane;
	
	/**
	 * setLayout repeats the BorderLayout already passed to super; init is called last because it
	 * adds the scroll pane to the CENTER region.
	 */
	public TimingGettingStartedPanel(FloorplanTab fpTab) {
	    super(new BorderLayout());
	    m_fpTab = fpTab;
	    setOpaque(false);
        setLayout(new BorderLayout());
        init();
    }	
	
	/**
	 * 
	 * @param ps preferred size
	 */
    public void updateSize(Dimension ps) {
    	// Adds a 10-pixel margin in each direction, so a preferred size of 300x200 becomes
    	// 310x210; the scroll pane and this panel are then revalidated and invalidated so the next
    	// layout pass picks up the new size.
    	this.setPreferredSize(new Dimension(ps.width+10, ps.height+10));
    	m_scrollPane.revalidate();
    	invalidate();
    }
    
	public void init() {
		GridPanel linkPanel = new GridPanel(false, new Insets(3,3,3,3));
        linkPanel.setOpaque(false);
        linkPanel.setBorder(SwingUtils.createEmptyBorder(7,5,5,5));
        // y counts grid rows: the info label takes row 0, and each link with its description takes
        // the next row, so rows 1 to 6 hold the six links.
        int y = 0;
        HXLabel infoLabel = new HXLabel("No timing reports are available for display. To report timing click one of the following links:");
        infoLabel.setForeground(Color.gray);
        
		linkPanel.addComponent(0, y++, 4, 17, 3, 1.0, infoLabel);

		String txt = "Check the design for possible timing problems.";
		// The static caption is assigned immediately before each createLink call, so it holds this
		// row's text while the link is built; the CDC row assigns its description without the
		// trailing period.
		HResourceUtils.ms_tipUseCaption = txt;
        JideButton link = createLink("Check Timing",PAResourceTtoZ.TimingGettingStartedPanel_CHECK_TIMING);
        // Each link goes in column 0, and createLabel puts its description in column 1 of the same
        // row before y is advanced.
        linkPanel.addComponent(0, y, 1, 17, 3, 1.0, link);
        createLabel(linkPanel, y++, txt);
        addCheckTimingAction(link);
        
        txt = "Generate a timing summary to understand if the design met timing.";
		HResourceUtils.ms_tipUseCaption = txt;
        link = createLink("Report Timing Summary",PAResourceTtoZ.TimingGettingStartedPanel_REPORT_TIMING_SUMMARY);
        linkPanel.addComponent(0, y, 1, 17, 3, 1.0, link);
        createLabel(linkPanel, y++, txt);
        addReportTimingSummaryAction(link);
                
        txt = "Generate a timing report.";
		HResourceUtils.ms_tipUseCaption = txt;
        link = createLink("Report Timing",PAResourceTtoZ.TimingGettingStartedPanel_REPORT_TIMING);
        linkPanel.addComponent(0, y, 1, 17, 3, 1.0, link);
        createLabel(linkPanel, y++, txt);
        addReportTimingAction(link);

        txt = "Generate a clock domain crossings report.";
		HResourceUtils.ms_tipUseCaption = "Generate a clock domain crossings report";
        link = createLink("Report CDC",PAResourceTtoZ.TimingGettingStartedPanel_REPORT_CDC);
        linkPanel.addComponent(0, y, 1, 17, 3, 1.0, link);
        createLabel(linkPanel, y++, txt);
        addReportCDCAction(link);
        
        txt = "Reports the pulse width of the specified clock signals in the clock network and upon reaching the flip-flop.";
		HResourceUtils.ms_tipUseCaption = txt;

		link = createLink("Report Pulse Width",PAResourceTtoZ.TimingGettingStartedPanel_REPORT_PULSE_WIDTH);
        linkPanel.addComponent(0, y, 1, 17, 3, 1.0, link);
        createLabel(linkPanel, y++, txt);
        addReportPulseWidthAction(link);

        txt = "Create a datasheet report for the current design, providing the timing characteristics at the I/O pads.";
		HResourceUtils.ms_tipUseCaption = txt;
        link = createLink("Report Datasheet",PAResourceTtoZ.TimingGettingStartedPanel_REPORT_DATASHEET);
        linkPanel.addComponent(0, y, 1, 17, 3, 1.0, link);
        // The last row uses y without incrementing it, because no row follows.
        createLabel(linkPanel, y, txt);
        addReportDatasheetAction(link);

        m_scrollPane = new HScrollPane(linkPanel);       
        // The viewport is painted white only under the older look and feel; the upgraded one keeps
        // its default background.
        if(!HSystem.upgradeLookAndFeel()){
        	m_scrollPane.getViewport().setBackground(Color.WHITE);
        }
        m_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        m_scrollPane.setBorder(SwingUtils.createEmptyBorder());
		add(m_scrollPane, BorderLayout.CENTER);
	}

	/**
	 * create a label for the link
	 * @param linkPanel
	 * @param y
	 * @param txt
	 */
	private void createLabel(GridPanel linkPanel, int y, String txt) {
		// The label is placed in column 1 at row y and greyed to match the info label above the
		// links.
		HLabel label =  linkPanel.createLabel(1, y, txt, false);
		label.setForeground(Color.gray);
	}
	
 	/**
 	 * Returns a left-aligned hyperlink button with its text to the left of any icon; focus
 	 * requests are disabled so a click does not take keyboard focus.
 	 */
 	private JideButton createLink(String caption, HResource resource) {
        HHyperLinkButton button = new HHyperLinkButton(caption, resource);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.LEFT);
        button.setRequestFocusEnabled(false);
        return button;
	}
  	
  	/**
  	 * All six add...Action methods follow the same pattern: abort while a long task runs, look the
  	 * handler up by command name, and run it only if it is the expected subclass.
  	 */
  	private void addCheckTimingAction(JideButton button) {
  		button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isLongTaskRunning()) {
							return;
						}
						// The lookup may return null or a handler of another type; the instanceof
						// check covers both cases, and in either one the click does nothing.
						CommandHandler cmdHandler = m_fpTab.findCommand(PACommandNames.CHECK_TIMING);
						if (cmdHandler != null   && cmdHandler instanceof CheckTiming) {
							((CheckTiming)cmdHandler).run();
						}
					}
				});
  	}
  	
  	private void addReportTimingSummaryAction(JideButton button) {
  		button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isLongTaskRunning()) {
							return;
						}
						CommandHandler cmdHandler = m_fpTab.findCommand(PACommandNames.REPORT_TIMING_SUMMARY);  
						if (cmdHandler != null   && cmdHandler instanceof ReportTimingSummary) {
							((ReportTimingSummary)cmdHandler).run();
						}
					}
				});
  	}
  	
  	private void addReportTimingAction(JideButton button) {
  		button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isLongTaskRunning()) {
							return;
						}
						CommandHandler cmdHandler = m_fpTab.findCommand(PACommandNames.REPORT_TIMING);
						if (cmdHandler != null   && cmdHandler instanceof ReportTiming) {
							((ReportTiming)cmdHandler).run();
						}
					}
				});
  	}
  	
  	private void addReportPulseWidthAction(JideButton button) {
  		button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isLongTaskRunning()) {
							return;
						}
						CommandHandler cmdHandler = m_fpTab.findCommand(PACommandNames.REPORT_PULSE_WIDTH);
						if (cmdHandler != null   && cmdHandler instanceof ReportPulseWidth) {
							((ReportPulseWidth)cmdHandler).run();
						}
					}
				});
  	}
  
  	private void addReportDatasheetAction(JideButton button) {
  		button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isLongTaskRunning()) {
							return;
						}
						CommandHandler cmdHandler = m_fpTab.findCommand(PACommandNames.REPORT_DATASHEET);
						if (cmdHandler != null   && cmdHandler instanceof ReportDatasheet) {
							((ReportDatasheet)cmdHandler).run();
						}
					}
				});
	}
  	
  	private void addReportCDCAction(JideButton button) {
  		button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isLongTaskRunning()) {
							return;
						}
						CommandHandler cmdHandler = m_fpTab.findCommand(PACommandNames.REPORT_CDC);
						if (cmdHandler != null   && cmdHandler instanceof ReportCDC) {
							((ReportCDC)cmdHandler).run();
						}
  					}
  				});
	}
  	
    /**
     * Returns false at once when no long task is running; otherwise it warns the user and returns
     * true so the calling listener returns without running its command.
     */
    private boolean isLongTaskRunning() {
      	if (HSystem.isLongTaskRunning() == false) {
      		return false;
      	}

      	String msg = "Timing reports can not be run because ";
      	// When a task is really running the reason is reported as UNKNOWN; otherwise the reason
      	// the GUI is busy is appended to the message.
      	if (HSystem.isLongTaskReallyRunning()) {
      		msg += HSystem.ReasonGuiIsBusy.UNKNOWN;
      	} else {
      		msg += HSystem.getReasonGuiIsBusy();
      		HSystem.getReasonGuiIsBusyStr();
      	}

		// The warning dialog is owned by this panel, so it appears over the panel's window.
		HOptionPane.showMessageDialog(this, msg,
				"Background Task is Running", JOptionPane.WARNING_MESSAGE);
		return true;
	}
}
