/*
 * Builds the Swing summary view for one SummaryReport: a status section with a highlighted status
 * label and a Log link, a list of source files, and the report's options shown as aligned HTML
 * text. The constructor calls init, registers the container on the summary file database, then
 * pushes the core's status into the status field. handleEvent reacts to status changes for this
 * core's log file, and to source or option changes fired by this container's own report. For those
 * changes it rebuilds the section and moves the new components into the panel instance already
 * placed in the grid. That panel instance must stay the same, because the grid itself is never
 * rebuilt.
 */
package ui.frank.report.build.aie.chess.summary;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javafx.util.Pair;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.text.html.HTMLDocument;

import org.apache.commons.lang.StringUtils;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.build.aie.chess.Core;
import ui.frank.report.build.aie.chess.log.LogReport;
import ui.frank.report.summary.helper.FrankSummaryContainer;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.file.HFileUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HEditorPane;

public class SummaryContainer extends FrankSummaryContainer implements HEventListener {
	
	/**
	 * The panels placed in the grid by createContent; the update methods reassign these fields
	 * while rebuilding and then restore them, so later updates target the panels the grid still
	 * holds.
	 */
	private JPanel sourcesPanel;
	private HPanel optionsPanel;
	
	public SummaryContainer(SummaryReport report) {
		super(report);
		
		init();
		
		installListeners();
		
		// Sets the text of the label registered under FieldType.STATUS, the same key handleEvent
		// updates when a status change arrives.
		updateField(FieldType.STATUS, report.getCore().getStatus().toString());
	}
	
	@Override
	public void installListeners() {
		super.installListeners();
		
		// Must stay paired with the removal in uninstallListeners so that the container stops
		// receiving database events once uninstalled.
		FrankUtils.getSummaryFileDatabase().addEventListener(this);
	}
	
	@Override
	public void uninstallListeners() {
		super.uninstallListeners();
		
		FrankUtils.getSummaryFileDatabase().removeEventListener(this);
	}
	
	@Override
	protected GridPanel createContent() {
		// Rows go down column 0 with gridy counting 0 to 5: status, separator, sources, separator,
		// options, separator.
		final GridPanel gridPanel = new GridPanel(false, new Insets(0, 0, 0, 0));
		
		int gridy = 0;
		
		gridPanel.addComponent(0, gridy++, createStatusPanel(), true);
		
		gridPanel.addSeparator(0, gridy++, 1);
		
		gridPanel.addComponent(0, gridy++, createSourcePanel(), true);
		
		gridPanel.addSeparator(0, gridy++, 1);
		
		gridPanel.addComponent(0, gridy++, createOptionsPanel(), true);
		
		gridPanel.addSeparator(0, gridy++, 1);
		
		return gridPanel;
	}
	
	private JPanel createStatusPanel() {
		final HPanel panel = new HPanel();
		panel.setLayout(new BorderLayout());
		// The bottom inset is 10 pixels larger than the top, which leaves room under the Log link.
		panel.setBorder(SwingUtils.createEmptyBorder(getVerticalGap(), 10, getVerticalGap() + 10, 10));
		panel.setOpaque(true);
		panel.setBackground(getBackgroundColor());
		
		final JLabel title = createTitleLabel("Status");
		title.setBorder(SwingUtils.createEmptyBorder(10, 1, 0, 0));
		panel.add(title, BorderLayout.NORTH);
		
		// m_statusLabelPanel and m_updatableLabels are inherited from the base container.
		m_statusLabelPanel = new HPanel();
		m_statusLabelPanel.setOpaque(false);
		m_statusLabelPanel.setLayout(new BorderLayout());
		
		final JLabel statusLabel = createLargeHighlightedLabel(((SummaryReport) getReport()).getState().toString());
		m_statusLabelPanel.add(statusLabel, BorderLayout.CENTER);
		
		// Registering the label under STATUS is what lets updateField replace its text later.
		m_updatableLabels.put(FieldType.STATUS, statusLabel);
		
		// The payload pairs the core's summary file with the report's log section name, so a
		// listener knows which file to open and where.
		final HHyperLinkButton link = createSourceHyperLinkButton(
			"Log",
			new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// 539: request to open the summary file at the log section
					FrankUtils.getSummaryFileDatabase()
							.fireEvent(
								new HEvent(
									539,
									this,
									new Pair<>(((SummaryReport) getReport()).getCore().getSummaryFile(),
											((SummaryReport) getReport()).getLogSectionName())));
				}
			},
			FrankResource.SummaryContainer_LOG
		);
		
		m_statusLabelPanel.add(link, BorderLayout.SOUTH);
		
		panel.add(m_statusLabelPanel, BorderLayout.WEST);
		
		assignSearchableTextToPanel(panel);
		
		return panel;
	}
	
	private JPanel createSourcePanel() {
		
		// The field is reassigned on every call; updateSourcesPanel depends on that to get hold of
		// the freshly built panel.
		sourcesPanel = new JPanel(new BorderLayout());
		
		final JPanel top = new JPanel(createFlowLayout());
		
		top.add(createTitleLabel("Source"));
		
		sourcesPanel.add(top, BorderLayout.NORTH);
		
		final GridPanel sourcesTable = createSourceTable();
		
		sourcesPanel.add(sourcesTable);
		
		return sourcesPanel;
	}
	
	private GridPanel createSourceTable() {
		final GridPanel panel = new GridPanel(false);
		
		int gridx = 0;
		int gridy = 0;
		
		// For each source, the code first tries the string as a path on its own, then resolves it
		// against the folder holding this report's file, and falls back to a plain label. For
		// example, "src/k.cc" with a report at /w/r/0_1.xml is tried as-is, then as /w/r/src/k.cc.
		for (final String source : ((SummaryReport) getReport()).getSources()) {
			JComponent component = null;
			
			if (HFileUtils.isReadable(Paths.get(source).toFile())) {
				// A null resource is passed for source links; only the Log link supplies one.
				component = createSourceHyperLinkButton(source, Paths.get(source), null);
			} else {
				
				final Path prxParent = getReport().getFile().getParentFile().toPath();
				final Path path = Paths.get(prxParent.toString(), source);
				
				if (HFileUtils.isReadable(path.toFile())) {
					component = createSourceHyperLinkButton(source, path, null);
				} else {
					component = createSourceLabel(source);
				}
				
			}
			
			// gridx stays 0, so each source takes its own row.
			panel.addComponent(gridx, gridy++, component, true);
		}
		
		return panel;
	}
	
	private HHyperLinkButton createSourceHyperLinkButton(final String text,
			final Path path,
			final HResource resource) {
		return createSourceHyperLinkButton(
			text,
			HIcon.VITIS_IDE_SOURCE.getSmallIcon(),
			new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens the file bound when the link was built, not the text shown on it.
					FrankUtils.openSourceFile(SummaryContainer.this, path.toFile(), 0);
				}
			},
			resource
		);
	}
	
	private HLabel createSourceLabel(final String text) {
		
		// Plain labels are added to the searchable text here, so sources that cannot be opened can
		// still be found.
		appendSearchableText(text);
		
		final HLabel label = new HLabel(text, HIcon.VITIS_IDE_SOURCE.getSmallIcon());
		label.setFont(HLookAndFeelUtils.createFont("Monospaced", 14));
		
		label.setBorder(new EmptyBorder(0, 5, 0, 0));
		return label;
	}
	
	private JPanel createOptionsPanel() {
		
		final HPanel topPanel = new HPanel(new BorderLayout(10, 10));
		
		topPanel.setBorder(SwingUtils.createEmptyBorder(getVerticalGap() + 10, 10, 0, 10));
		
		topPanel.add(createTitleLabel("Options"), BorderLayout.WEST);
		
		final HEditorPane commandLineEditorPane = createEditorPane(((SummaryReport) getReport()).getOptions());
		
		// Reassigns the field; updateOptionsPanel saves the previous instance before calling this.
		optionsPanel = new HPanel(new BorderLayout(10, 10));
		optionsPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, getVerticalGap(), 0));
		optionsPanel.add(topPanel, BorderLayout.NORTH);
		optionsPanel.add(commandLineEditorPane, BorderLayout.CENTER);
		
		assignSearchableTextToPanel(optionsPanel);
		
		return optionsPanel;
	}
	
	private HEditorPane createEditorPane(final List<Pair<String, String>> options) {
		final String tip = "Editor Pane";
		
		final HEditorPane editorPane = new HEditorPane(FrankResource.FrankSummaryContainer_EDITOR_PANE);
		editorPane.setBorder(SwingUtils.createEmptyBorder(0, 10, 0, 10));
		editorPane.setEditable(false);
		editorPane.setContentType("text/html"); // default is text/plain
		
		final Font font = new Font("Monospaced", Font.PLAIN, SwingUtils.scaleSize(12.0F));
		// The scaled monospaced size goes into an HTML body rule; monospacing is what makes the
		// padded keys line up in columns.
		final String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + font.getSize() + "pt; }";
		((HTMLDocument) editorPane.getDocument()).getStyleSheet().addRule(bodyRule);
		
		// Finds the longest key so every key can be padded to it; with no options the length stays
		// 0 and the pane is empty.
		int maxKeyLength = 0;
		
		for (final Pair<String, String> option : options) {
			if (option.getKey().length() > maxKeyLength) {
				maxKeyLength = option.getKey().length();
			}
		}
		
		final StringBuilder stringBuilder = new StringBuilder();
		
		for (final Pair<String, String> option : options) {
			// Each key is padded to the longest key plus 2, to cover the ": " suffix. Whitespace
			// becomes &nbsp; because HTML would collapse it. For example, with keys "O" and "opt",
			// "O" is padded to "O:&nbsp;&nbsp;&nbsp;", which is 5 characters, the same length as
			// "opt:&nbsp;".
			String key = StringUtils.rightPad(option.getKey() + ": ", maxKeyLength + 2).replaceAll("\\s", "&nbsp;");
			// Each option becomes one line ending in <br>, with the value placed after the padded
			// key.
			stringBuilder.append(key).append(option.getValue()).append("<br>");
		}
		
		editorPane.setText(stringBuilder.toString());
		
		return editorPane;
	}
	
	/**
	 * Update options panel
	 */
	private void updateOptionsPanel() {
		// A new panel is built, and its content is moved into the panel held by the grid
		// created by createContent.
		final HPanel current = optionsPanel;
		// This call overwrites optionsPanel, which is why the grid's instance is saved in current
		// first.
		createOptionsPanel();
		moveBorderContent(optionsPanel, current);
		// Restores the field to the panel the grid still holds, so the next update moves content
		// into it again.
		optionsPanel = current;
		
		// The children were changed after layout, so revalidate and repaint are needed for the new
		// rows to show.
		optionsPanel.revalidate();
		optionsPanel.repaint();
	}
	
	/**
	 * Update sources table panel
	 */
	private void updateSourcesPanel() {
		// This builds a new sourcesPanel in the same way and moves its content into the instance
		// held by the grid.
		final JPanel current = sourcesPanel;
		createSourcePanel();
		moveBorderContent(sourcesPanel, current);
		// Restores the grid's instance, as updateOptionsPanel does.
		sourcesPanel = current;
		
		sourcesPanel.revalidate();
		sourcesPanel.repaint();
	}
	
	/**
	 * Expects a BorderLayout on from with its NORTH and CENTER regions filled; both builders fill
	 * them, and sourcesPanel.add without a constraint counts as CENTER. Adding a component to to
	 * also takes it out of its old parent.
	 */
	private static void moveBorderContent(final JPanel from, final JPanel to) {
		final BorderLayout layout = (BorderLayout) from.getLayout();
		final Component north = layout.getLayoutComponent(BorderLayout.NORTH);
		final Component center = layout.getLayoutComponent(BorderLayout.CENTER);
		to.removeAll();
		to.add(north, BorderLayout.NORTH);
		to.add(center, BorderLayout.CENTER);
	}
	
	@Override
	public void handleEvent(HEvent event) {
		// Event types other than 536 to 538 are ignored.
		switch (event.getType()) {
			// 536: core summary file status changed
			case 536: {
				final LogReport logReport = ((SummaryReport) getReport()).getCore().getLogReport();
				// The payload is cast unchecked to a pair of the summary file and its new status.
				final Pair<File, ui.frank.report.build.aie.chess.Core.CoreStatus> pair = (Pair<File, Core.CoreStatus>) event
						.getObject();
				// Only a status for the file of this core's log report is applied; a null payload
				// or a missing log report leaves the label unchanged.
				if (pair != null && logReport != null && pair.getKey().equals(logReport.getFile())) {
					updateField(FieldType.STATUS, pair.getValue().toString());
				}
			}
				break;
			// 537: summary sources changed
			case 537: {
				// SummaryReport fires these events with itself as the source, so each container
				// rebuilds only for its own report.
				if (getReport().equals(event.getSource())) {
					updateSourcesPanel();
				}
			}
				break;
			// 538: summary options changed
			case 538: {
				if (getReport().equals(event.getSource())) {
					updateOptionsPanel();
				}
			}
				break;
		}
	}
	
}
