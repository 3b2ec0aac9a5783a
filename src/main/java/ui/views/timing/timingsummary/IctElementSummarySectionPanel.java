/*
 * Builds one scrollable report section summarising the timing of a single clock-interaction
 * element: an HTML table naming its group and clocks, then a titled "Statistics" grid with a
 * header row, a separator line and one row per check kind. The constructor stores the result,
 * element, clock data and slack-link callback, then calls finishLoading(); buildPanel reads those
 * fields to lay everything out. The result type decides which rows and columns appear:
 * unconstrained or ignored results get only delay endpoint counts, others get setup and hold slack
 * rows, and intra-clock results also get a pulse-width row. cleanup drops the result and top panel
 * references before deferring to the superclass.
 */
package ui.views.timing.timingsummary;

import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.PartialEtchedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.data.timing.TimingSumClockFreqResult;
import ui.data.timing.TimingSumIctElement;
import ui.data.timing.TimingSumIctResult;
import ui.data.timing.constr.sdc.SetupHold;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.timing.TimingReportUtils;

/**
 * All panel content comes from the constructor arguments. The result supplies the type and the
 * significant-digit count, and the element supplies every displayed name, slack and count.
 */
public class IctElementSummarySectionPanel extends ReportSectionPanel {
	/**
	 * Source of the result type, which picks the layout, and of numSigDigits, which formats every
	 * slack string. cleanup sets it to null.
	 */
	private TimingSumIctResult m_res;
	/**
	 * Element whose names, slacks and counts fill the panel. When it is null, buildPanel adds
	 * nothing and returns null.
	 */
	private TimingSumIctElement m_elem;
	private TimingSumClockFreqResult m_clocks;

	/**
	 * Grid-bag panel inside the scroll pane. buildPanel clears and refills it, and cleanup sets it
	 * to null.
	 */
	private HScrollablePanel m_topPanel;
	/**
	 * Handed unchanged to every slack link the statistics grid creates, together with the trimmed
	 * section name.
	 */
	private TimingReportUtils.TimingResultSwitch m_callback;
	
	public IctElementSummarySectionPanel(FloorplanTab tab, String sectionName, 
			TimingSumIctResult res, 
			TimingSumIctElement elem, TimingSumClockFreqResult clocks,
			TimingReportUtils.TimingResultSwitch callback){
		super(tab, sectionName, true);
		// Fields are assigned before finishLoading so that any panel building it triggers already
		// sees the result, element and callback.
		m_res = res;
		m_elem = elem;
		m_clocks = clocks;
		m_callback = callback;
		
		finishLoading();
	}

	/**
	 * Casts the superclass's base tab back to its concrete type. The constructor only accepts a
	 * FloorplanTab, which it hands to super.
	 */
	public FloorplanTab getFloorplanTab(){
		return (FloorplanTab) m_baseTab;
	}
	
	@Override
	protected Component buildPanel() {
		m_topPanel = new HScrollablePanel();
		m_topPanel.setLayout(new GridBagLayout());
		m_topPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
		// The scroll pane's name is the section name plus "_scrollPane", worked out on each call
		// so it follows getSectionName().
		JideScrollPane scrollPane = new JideScrollPane(m_topPanel, JideScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JideScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
			@Override
			public String getName() {
				return getSectionName() + "_scrollPane";
			}
		};
		
		// A white background is set only when the upgraded look and feel is off. Otherwise the
		// look and feel's own background stays.
		if (!HSystem.upgradeLookAndFeel()) {
			m_topPanel.setBackground(Color.WHITE);
		}
		
		// Clearing first means a repeated build replaces the rows rather than adding a second copy
		// below them.
		m_topPanel.removeAll();
		
		// With no element, nothing is added and null is returned in place of the scroll pane.
		if (m_elem == null) {
			return null;
		}
		
		GridBagConstraints c = new GridBagConstraints();
		
		int y = 0; // reset the cursor position
		int x = 0;
		
		// The header is one HTML table of label/value rows rendered by HMultilinePanel. Names are
		// appended as they come from the element.
		StringBuilder builder = new StringBuilder("<table>");
		String groupName;
		String clockName;

		groupName = m_elem.getGroupName();
		// The group row appears only when Strings.isValid accepts the name.
		if(Strings.isValid(groupName)){
			builder.append("<tr>");
			builder.append("<td><b>Group Name: </b></td>");
			builder.append("<td>").append(groupName).append("</td>");
			builder.append("</tr>");
		}

		// An intra-clock element has one clock, so a single Clock row shows its destination clock.
		// Any other type shows a From Clock row with the source clock and a To Clock row with the
		// destination clock.
		if(m_res.getType() == TimingSumIctResult.Type.INTRA_CLOCK){
			clockName = m_elem.destClockName();
			builder.append("<tr>");
			builder.append("<td><b>Clock: </b></td>");
			builder.append("<td>").append(clockName).append("</td>");
			builder.append("</tr>");
		}else{
			clockName = m_elem.srcClockName();
			builder.append("<tr>");
			builder.append("<td><b>From Clock: </b></td>");
			builder.append("<td>").append(clockName).append("</td>");
			builder.append("</tr>");
			clockName = m_elem.destClockName();
			builder.append("<tr>");
			builder.append("<td><b>To Clock: </b></td>");
			builder.append("<td>").append(clockName).append("</td>");
			builder.append("</tr>");
		}
		builder.append("</table>");
		String text = builder.toString();
		HMultilinePanel textPanel = new HMultilinePanel(text);
		SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING / 2, 0, 0); // ignore top and bottom
		c.weightx = 1.0;
		m_topPanel.add(textPanel, c);
		
		y++;
		// Row 1 places the statistics panel in column 0 beside horizontal glue in column 1.
		// Columns share spare width in proportion to their largest weightx: 1 for column 0 and 2
		// for the glue. With 300 extra pixels, column 0 gets 100 and the glue gets 200, so the
		// grid does not stretch across the whole view.
		SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1.0;
		m_topPanel.add(createStatisticsPanel(), c);

		SwingUtils.resetGridBagConstraints(c, x+1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 2.0;
		m_topPanel.add(Box.createHorizontalGlue(), c);
		
		y++;

		// Row 2 holds only vertical glue with weighty 1. It absorbs all spare height, so the
		// header and statistics stay at the top.
		SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weighty = 1.0;
		m_topPanel.add(Box.createVerticalGlue(), c);
		
		return scrollPane;

	}

	/**
	 * Builds a new titled border on each call. createStatisticsPanel uses it for the Statistics
	 * frame.
	 */
	protected HTitledBorder getTitledBorder(String title){
		return new HTitledBorder(title);
	}

	/**
	 * Returns the part of the section name after the first " - ". For example, "Group - clk_a"
	 * gives indexOf 5 and start 8, so the result is "clk_a". Without that separator, indexOf gives
	 * -1 and the result starts at index 2, dropping two characters. A name shorter than two
	 * characters throws StringIndexOutOfBoundsException.
	 */
	private String getCallbackSectionName(){
		return m_sectionName.substring(m_sectionName.indexOf(" - ") + 3, m_sectionName.length());
	}

	/**
	 * Builds the Statistics grid in three parts: a bold header row placed with a moving x cursor,
	 * a separator line, and data rows placed at fixed columns 0, 2, 4, 5 and 6. The fixed columns
	 * line up with the header only because the header's x++ steps land on the same positions.
	 * Constrained types give Type 0, strut 1, Worst Slack 2, strut 3, Total Violation 4, Failing
	 * Endpoints 5 and Total Endpoints 6. Unconstrained or ignored types give Type 0, strut 1 and
	 * Total Endpoints 2. Adding a header cell means updating those fixed columns too.
	 */
	private JPanel createStatisticsPanel(){

		JPanel panel = new JPanel();
		// Non-opaque so the top panel's background shows through the grid.
		panel.setOpaque(false);
		panel.setBorder(getTitledBorder("Statistics"));
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		int y = 0; // reset the cursor position
		int x = 0;  // reset the cursor to the base column position
		
		String tip;
		HTextField label;
		
		
		// Read once here; it decides both the header columns and which data rows follow.
		TimingSumIctResult.Type resType = m_res.getType();
		
		label = new HTextField("Type", PAResourceItoN.IctElementSummarySectionPanel_TYPE);
		label.setHorizontalAlignment(JTextField.CENTER);
		label.setEditable(false);
		label.setFont(label.getFont().deriveFont(Font.BOLD)); // bold header
		SwingUtils.resetGridBagConstraints(c, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1;
		panel.add(label, c);
		
		SwingUtils.resetGridBagConstraints(c, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING/2, 0, 0);
		// Four-pixel strut columns keep a gap after Type and after Worst Slack. Data rows leave
		// columns 1 and 3 empty to match.
		panel.add(Box.createHorizontalStrut(4), c);

		if(!TimingSumIctResult.isUnconstrainedOrIgnored(resType)){
			label = new HTextField("Worst Slack", PAResourceItoN.IctElementSummarySectionPanel_WORST_SLACK);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			label.setFont(label.getFont().deriveFont(Font.BOLD)); // bold header
			SwingUtils.resetGridBagConstraints(c, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);
			
			SwingUtils.resetGridBagConstraints(c, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING/2, 0, 0);
			panel.add(Box.createHorizontalStrut(4), c);
			
			label = new HTextField("Total Violation", PAResourceItoN.IctElementSummarySectionPanel_TOTAL_VIOLATION);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			label.setFont(label.getFont().deriveFont(Font.BOLD)); // bold header
			SwingUtils.resetGridBagConstraints(c, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, SwingUtils.LAYOUT_HORIZONTAL_SPACING);
			c.weightx = 1;
			panel.add(label, c);

			label = new HTextField("Failing Endpoints", PAResourceItoN.IctElementSummarySectionPanel_FAILING_ENDPOINTS);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			label.setFont(label.getFont().deriveFont(Font.BOLD)); // bold header
			SwingUtils.resetGridBagConstraints(c, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, SwingUtils.LAYOUT_HORIZONTAL_SPACING);
			c.weightx = 1;
			panel.add(label, c);
			
		}
		
		label = new HTextField("Total Endpoints", PAResourceItoN.IctElementSummarySectionPanel_TOTAL_ENDPOINTS);
		label.setHorizontalAlignment(JTextField.CENTER);
		label.setEditable(false);
		label.setFont(label.getFont().deriveFont(Font.BOLD)); // bold header
		// Placed at x without incrementing, since it is the last header cell. It lands in column 6
		// or column 2, depending on the branch above.
		SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, SwingUtils.LAYOUT_HORIZONTAL_SPACING);
		c.weightx = 1;
		panel.add(label, c);

		
		y++;
		
		JPanel hLine = new JPanel(new BorderLayout());
		hLine.setBorder(new PartialEtchedBorder(0, 1));
		
		// A grid width of 0 is GridBagConstraints.REMAINDER, so the etched line runs from column 0
		// to the end of the row whatever the column count.
		SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, SwingUtils.LAYOUT_HORIZONTAL_SPACING);
		c.weightx = 1;
		panel.add(hLine, c);

		y++;

		// Unconstrained or ignored results show no slack figures. Each row pairs a delay label
		// with only an endpoint count in column 2, under Total Endpoints: setup counts for Max
		// Delay and hold counts for Min Delay.
		if (TimingSumIctResult.isUnconstrainedOrIgnored(resType)) {
			label = new HTextField("Max Delay", PAResourceItoN.IctElementSummarySectionPanel_MAX_DELAY);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);

			tip = "Total end point count";
			label = new HTextField(String.valueOf(m_elem.setupTotalEndpointCount()), PAResourceItoN.IctElementSummarySectionPanel_TOTAL_END_POINT_COUNT);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);

			y++;
			
			label = new HTextField("Min Delay", PAResourceItoN.IctElementSummarySectionPanel_MIN_DELAY);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);
			
			tip = "Hold Total end point count";
			label = new HTextField(String.valueOf(m_elem.holdTotalEndpointCount()), PAResourceItoN.IctElementSummarySectionPanel_HOLD_TOTAL_END_POINT_COUNT);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);

		} else {
			
			label = new HTextField("Setup", PAResourceItoN.IctElementSummarySectionPanel_SETUP);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);
			
			// The slack cell is built from the presence flag, its negation, the sign of wns, the
			// SETUP kind, the text to show, the callback and the trimmed section name. Without a
			// wns the text is VALUE_NA. Otherwise it is formatted with the result's
			// significant-digit count.
			Component comp = TimingReportUtils.createSlackLink(
	        		m_elem.hasWns(), 
	        		!m_elem.hasWns(), 
	        		false,
	        		m_elem.wns()<0.0,
	        		SetupHold.SETUP, 
	        		m_elem.hasWns() ? m_elem.wnsAsString(m_res.numSigDigits()) : TimingSumIctResult.VALUE_NA, 
	        		PAResourceItoN.IctElementSummarySectionPanel_SETUP, 
	        		m_callback, 
	        		getCallbackSectionName());
			SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(comp, c);
			
			// Total setup violation shows VALUE_NA without a wns. It turns red only when a wns
			// exists and tns is negative.
			tip = "Timing sum ict result 1";
			label = new HTextField(
					m_elem.hasWns() ? m_elem.tnsAsString(m_res.numSigDigits()) : TimingSumIctResult.VALUE_NA, 
					PAResourceItoN.IctElementSummarySectionPanel_TIMING_SUM_ICT_RESULT_1);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			if(m_elem.hasWns() && m_elem.tns()<0.0) {
				label.setForeground(Color.red);
			}
			
			SwingUtils.resetGridBagConstraints(c, 4, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);
			
			// The count shows VALUE_NA without a wns, but its red colour tests only
			// setupErrorCount() > 0.
			tip = "Timing sum ict result 2";
			label = new HTextField(
					m_elem.hasWns() ? String.valueOf(m_elem.setupErrorCount()) : TimingSumIctResult.VALUE_NA,
					PAResourceItoN.IctElementSummarySectionPanel_TIMING_SUM_ICT_RESULT_2);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			if(m_elem.setupErrorCount()>0) {
				label.setForeground(Color.red);
			}
			SwingUtils.resetGridBagConstraints(c, 5, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);

			// The setup endpoint total also turns red when there are setup errors, so both counts
			// in this row follow one colour rule.
			tip = "Timing sum ict result 3";
			label = new HTextField(
					m_elem.hasWns() ? String.valueOf(m_elem.setupTotalEndpointCount()) : TimingSumIctResult.VALUE_NA,
					PAResourceItoN.IctElementSummarySectionPanel_TIMING_SUM_ICT_RESULT_3);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			if(m_elem.setupErrorCount()>0) {
				label.setForeground(Color.red);
			}
			SwingUtils.resetGridBagConstraints(c, 6, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);

			y++;

			// The hold row mirrors the setup row, using whs, ths and the hold counts. Its endpoint
			// total is never coloured.
			label = new HTextField("Hold", PAResourceItoN.IctElementSummarySectionPanel_HOLD);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);
			
			// Same argument order as the setup link, with the HOLD kind and the whs values.
			comp = TimingReportUtils.createSlackLink(
	        		m_elem.hasWhs(), 
	        		!m_elem.hasWhs(), 
	        		false,
	        		m_elem.whs()<0.0,
	        		SetupHold.HOLD, 
	        		m_elem.hasWhs() ? m_elem.whsAsString(m_res.numSigDigits()) : TimingSumIctResult.VALUE_NA, 
	        		PAResourceItoN.IctElementSummarySectionPanel_HOLD, 
	        		m_callback, 
	        		getCallbackSectionName());
			SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(comp, c);
			
			tip = "Timing sum ict result 4";
			label = new HTextField(
					m_elem.hasWhs() ? m_elem.thsAsString(m_res.numSigDigits()) : TimingSumIctResult.VALUE_NA,
					PAResourceItoN.IctElementSummarySectionPanel_TIMING_SUM_ICT_RESULT_4);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			if(m_elem.hasWhs() && m_elem.ths()<0.0) {
				label.setForeground(Color.red);
			}
			SwingUtils.resetGridBagConstraints(c, 4, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);

			tip = "Timing sum ict result 5";
			label = new HTextField(
					m_elem.hasWhs() ? String.valueOf(m_elem.holdErrorCount()) : TimingSumIctResult.VALUE_NA,
					PAResourceItoN.IctElementSummarySectionPanel_TIMING_SUM_ICT_RESULT_5);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			if(m_elem.holdErrorCount()>0) {
				label.setForeground(Color.red);
			}
			SwingUtils.resetGridBagConstraints(c, 5, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);

			tip = "Timing sum ict result 6";
			label = new HTextField(
					m_elem.hasWhs() ? String.valueOf(m_elem.holdTotalEndpointCount()) : TimingSumIctResult.VALUE_NA,
					PAResourceItoN.IctElementSummarySectionPanel_TIMING_SUM_ICT_RESULT_5);
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setEditable(false);
			SwingUtils.resetGridBagConstraints(c, 6, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1;
			panel.add(label, c);
			
			y++;

			// Only intra-clock results get a pulse-width row. Other constrained types end after
			// the hold row.
			if (resType == TimingSumIctResult.Type.INTRA_CLOCK) {

				label = new HTextField("Pulse Width", PAResourceItoN.IctElementSummarySectionPanel_PULSE_WIDTH);
				label.setHorizontalAlignment(JTextField.CENTER);
				label.setEditable(false);
				SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
				c.weightx = 1;
				panel.add(label, c);

				// Uses the CSL kind and the cslWns values, following the same pattern as setup and
				// hold.
				comp = TimingReportUtils.createSlackLink(
		        		m_elem.hasCslWns(), 
		        		!m_elem.hasCslWns(), 
		        		false,
		        		m_elem.cslWns()<0.0,
		        		SetupHold.CSL, 
		        		m_elem.hasCslWns() ? m_elem.cslWnsAsString(m_res.numSigDigits()) : TimingSumIctResult.VALUE_NA, 
		        		PAResourceItoN.IctElementSummarySectionPanel_PULSE_WIDTH, 
		        		m_callback, 
		        		getCallbackSectionName());
				SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
				c.weightx = 1;
				panel.add(comp, c);
				
				tip = "Timing sum ict result 7";
				label = new HTextField(
						m_elem.hasCslWns() ? m_elem.cslTnsAsString(m_res.numSigDigits()) : TimingSumIctResult.VALUE_NA,
						PAResourceItoN.IctElementSummarySectionPanel_TIMING_SUM_ICT_RESULT_7);
				label.setHorizontalAlignment(JTextField.CENTER);
				label.setEditable(false);
				if(m_elem.hasCslWns() && m_elem.cslTns()<0.0) {
					label.setForeground(Color.red);
				}
				SwingUtils.resetGridBagConstraints(c, 4, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
				c.weightx = 1;
				panel.add(label, c);
				
				tip = "Timing sum ict result 8";
				label = new HTextField(
						m_elem.hasCslWns() ? String.valueOf(m_elem.cslErrorCount()) : TimingSumIctResult.VALUE_NA,
						PAResourceItoN.IctElementSummarySectionPanel_TIMING_SUM_ICT_RESULT_8);
				label.setHorizontalAlignment(JTextField.CENTER);
				label.setEditable(false);
				// Unlike the setup and hold counts, this count turns red only when a cslWns exists
				// as well as a positive error count.
				if(m_elem.hasCslWns() && m_elem.cslErrorCount()>0) {
					label.setForeground(Color.red);
				}
				SwingUtils.resetGridBagConstraints(c, 5, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
				c.weightx = 1;
				panel.add(label, c);

				tip = "Timing sum ict result 9";
				// The endpoint total is uncoloured, like the hold total.
				label = new HTextField(
						m_elem.hasCslWns() ? String.valueOf(m_elem.cslTotalEndpointCount()) : TimingSumIctResult.VALUE_NA,
						PAResourceItoN.IctElementSummarySectionPanel_TIMING_SUM_ICT_RESULT_9);
				label.setHorizontalAlignment(JTextField.CENTER);
				label.setEditable(false);
				SwingUtils.resetGridBagConstraints(c, 6, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
				c.weightx = 1;
				panel.add(label, c);
			} 
		}

		return panel;
	}
	
	@Override
	public void cleanup(){
		m_res = null;
		m_topPanel = null;
		
		super.cleanup();
	}
	
}
