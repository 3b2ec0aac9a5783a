/*
 * Builds the scrollable summary view of a build run out of Swing panels, labels and hyperlinks. A
 * subclass supplies the top-level grid through createContent, which rebuild places in the scroll
 * pane that init creates; createContent is expected to assemble that grid from the protected panel
 * builders here. Every label helper appends its text to a shared buffer, and each panel builder
 * ends by copying that buffer onto its panel and clearing it, so the buffer holds only text
 * created since the last panel was finished. Labels that must change later are registered by
 * FieldType and rewritten through updateField, and updateTimePanel drives a one-second refresh of
 * the time fields while a target runs.
 */
package ui.frank.report.summary.helper;

import com.xilinx.frank.frameworks.BuildStep;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.TextAttribute;
import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;

import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.systemdiagram.Clock;
import ui.frank.report.build.deviceMap.DeviceMapReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.build.operationtrace.OperationTraceReport;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.build.timing.TimingSummaryReport;
import ui.frank.report.guidance.GuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.report.summary.build.BuildSummaryReport;
import ui.frank.report.summary.platform.OpenPlatformInfoLongTask;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.LinkStrategy;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.TimeHelper;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;

/**
 * Subclasses implement createContent and call init once; rebuild needs init to have run first
 * because it clears and fills the holder that init creates.
 */
abstract public class FrankSummaryContainer extends FrankReportContainer {

    /**
     * Point size of the monospaced one-line command line field; the expanded editor pane sets its
     * own 12-point body rule, scaled through SwingUtils.scaleSize.
     */
    protected static final int COMMAND_LINE_FONT_SIZE = 12;

    /**
     * Matches a --config option with its value once _processCmdLine has put a <br> after each
     * option; group 1 captures the value up to that <br>. For " --config a.ini<br>" the whole text
     * matches and group 1 is "a.ini", because the greedy \S+ backs off until <br> can match.
     */
    private static final Pattern CONFIG_INI_PATTERN = Pattern.compile("\\s+--config\\s+(\\S+)<br>");

    /**
     * Collects the text of every label and link made since the last assignSearchableTextToPanel
     * call, each followed by two spaces; it is cleared after every panel, so text lands on the
     * panel whose builder was running when the label was made.
     */
    protected StringBuilder m_searchableTxtSB = new StringBuilder(50);
    /**
     * Non-null only while a running target's time fields are being refreshed; the runnables the
     * timer posts read it on the event thread and drop updates that were queued before a cancel.
     */
    private Timer m_timePanelUpdateTimer;

    /**
     * Scrollable holder created by init; rebuild empties it and adds the grid returned by
     * createContent in its center.
     */
    private HScrollablePanel m_topComponent;

    /**
     * Panel holding the large status label and its report link; it stays null until
     * createStatusBox runs, and the resize listener in init checks for that before setting its
     * width.
     */
    protected HPanel m_statusLabelPanel;

    /**
     * Current HTML pane for the command line; updateCommandLineEditorPane swaps in a new one, and
     * the expand button reads this field on every click so it always toggles the pane on screen.
     */
    private HEditorPane m_commandLineEditorPane;
    /**
     * Outer command line panel whose center holds m_commandLineEditorPane; while it is null,
     * updateCommandLineEditorPane does nothing.
     */
    private HPanel m_commandLinePanel;

    /**
     * Title and value of the completed time, kept so updateTimePanel can hide both while a target
     * is running and show them again once it stops.
     */
    private HLabel m_completedTitle;
    private HLabel m_completedLabel;

    /**
     * Labels that updateField may rewrite, keyed by the field they show. Builders register their
     * labels with put, so when a panel is built again the newest label replaces the older one
     * under that key and only it receives updates.
     */
    protected Map<FieldType, JLabel> m_updatableLabels = new HashMap<>();

    /**
     * Keys for the labels in m_updatableLabels; updateField also uses the key to decide whether
     * new text recolors or restyles the label.
     */
    protected enum FieldType {
        COMPLETED_TIME,
        ELAPSED_TIME,
        GUIDANCE,
        INFO_MESSAGE,
        STARTED_TIME,
        CORE_RUNNING_STATUS,
        CORE_COMPLETED_STATUS,
        CORE_ERROR_STATUS,
        CORE_WARNING_STATUS,
        CORE_USAGE,
        STATUS,
        REQUIRED_DATA,
    }

    public FrankSummaryContainer(FrankReport report) {
        super(report);
    }

    /**
     * Last step of every panel builder: the panel gets the trimmed text of all labels created for
     * it, and the buffer is emptied so the next panel starts with none. Calling it before a
     * panel's labels are created would hand their text to the following panel instead.
     */
    protected void assignSearchableTextToPanel(HPanel panel) {
        panel.setText(m_searchableTxtSB.toString().trim());
        resetSearchableText();
    }

    @Override
    public void cleanup() {
        super.cleanup();

        // Stops the refresh timer after the base cleanup so no more time updates are posted for a
        // disposed summary.
        _killTimePanelUpdateTimer();
    }

    /**
     * Row showing where the results were archived from; with a null file only the title is shown.
     * The path link opens the same location menu on a left click, through its action, and on a
     * right click, through the mouse listener.
     */
    protected HPanel createArchivePanel(final File file) {
        HPanel panel = new HPanel(new FlowLayout(FlowLayout.LEADING, 10, getVerticalGap() + 10));

        HLabel l = createTitleLabel("ARCHIVED FROM");
        panel.add(l);

        if (file != null) {
            HHyperLinkButton location = createSmallHyperLink(file.getAbsolutePath(), new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    _popLocationMenu(file);
                }
            }, null);
            location.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (SwingUtilities.isRightMouseButton(e)) {
                        _popLocationMenu(file);
                    }
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }
            });
            panel.add(location);
        }

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Places the build time and version pairs on one line; the glue after each pair takes up spare
     * width so the pairs spread as the panel widens, while the rigid areas keep a fixed scaled gap
     * between each title and its value.
     */
    protected HPanel createBuildPanel(String buildTime, String version) {
        HPanel panel = new HPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.setBorder(SwingUtils.createEmptyBorder(getVerticalGap() + 10, 10, getVerticalGap() + 10, 10));

        JLabel l = createTitleLabel("Build");
        panel.add(l);
        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20f), 10)));
        l = createLabel(buildTime);
        panel.add(l);

        panel.add(Box.createHorizontalGlue());

        l = createTitleLabel("Version");
        panel.add(l);
        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20f), 10)));
        l = createLabel(version);
        panel.add(l);

        panel.add(Box.createHorizontalGlue());

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Clock table built from name and frequency text pairs; an optional timing report link sits in
     * the title row, and the table fills the BorderLayout center below it.
     */
    protected HPanel createClockFrequenciesPanel(List<Pair<String, String>> clkFreq, TimingSummaryReport report) {
        HPanel panel = new HPanel(new BorderLayout());

        JPanel top = new JPanel(createFlowLayout());
        top.add(createTitleLabel("Clock Frequencies"));

        if (report != null) {
            top.add(createReportHyperLink(report, FrankResource.FrankSummaryContainer_CLOCK_FREQUENCIES));
        }

        panel.add(top, BorderLayout.NORTH);

        GridPanel kernelsPanel = _createClockFrequenciesGridPanelTable(clkFreq);

        panel.add(kernelsPanel);

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Same layout as the pair-based overload, but the table is built from Clock objects and can
     * gain requested and achieved columns.
     */
    protected HPanel createClockFrequenciesPanel(Collection<Clock> clockList, TimingSummaryReport report) {
        HPanel panel = new HPanel(new BorderLayout());

        JPanel top = new JPanel(createFlowLayout());
        top.add(createTitleLabel("Clock Frequencies"));

        if (report != null) {
            top.add(createReportHyperLink(report, FrankResource.FrankSummaryContainer_CLOCK_FREQUENCIES));
        }

        panel.add(top, BorderLayout.NORTH);

        GridPanel clocksPanel = _createClockFrequenciesGridPanelTable(clockList);

        panel.add(clocksPanel);

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Builds the command line area: a title row with a one-line read-only field and an expand
     * button, and below it an HTML pane with one option per line and config file links. Only the
     * field's raw text is appended to the searchable text; the pane adds none.
     */
    protected HPanel createCommandLinePanel(final String cmdLine, final List<BuildStep.IniFile> iniFiles) {
        HPanel titlePanel = new HPanel(new BorderLayout(10, 10));
        titlePanel.setBorder(SwingUtils.createEmptyBorder(getVerticalGap() + 10, 10, 0, 10));

        JLabel l = createTitleLabel("Command line");
        titlePanel.add(l, BorderLayout.WEST);

        final HTextField textField = _createCmdLineTextField(cmdLine);
        titlePanel.add(textField, BorderLayout.CENTER);

        // _processCmdLine has to run before the pane is built, because the config link pattern
        // looks for the <br> it inserts after each option.
        m_commandLineEditorPane = _createCmdLineEditorPane(_processCmdLine(cmdLine), iniFiles);
        final String tooltip = "Show command line arguments";
        final HToolBarButton expand = new HToolBarButton(HIcon.FRANK_EXPAND_FIELD.getIcon(), tooltip,
                FrankResource.FrankSummaryContainer_SHOW_COMMAND_LINE_ARGUMENTS);
        expand.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The direction comes from the pane's current visibility, so each click flips
                // between the expanded pane and the one-line field.
                boolean expanding = !m_commandLineEditorPane.isVisible();
                _toggleCommandLine(expanding, textField, m_commandLineEditorPane, expand, tooltip);
            }
        });
        titlePanel.add(expand, BorderLayout.EAST);
        // Starts in the expanded state: pane visible, field hidden, close icon and the "Hide"
        // tooltip.
        _toggleCommandLine(true, textField, m_commandLineEditorPane, expand, tooltip);

        m_commandLinePanel = new HPanel(new BorderLayout(10, 10));
        m_commandLinePanel.setBorder(SwingUtils.createEmptyBorder(0, 0, getVerticalGap(), 0));

        m_commandLinePanel.add(titlePanel, BorderLayout.NORTH);
        m_commandLinePanel.add(m_commandLineEditorPane, BorderLayout.CENTER);

        appendSearchableText(textField.getText());

        assignSearchableTextToPanel(m_commandLinePanel);

        return m_commandLinePanel;
    }

    /**
     * One-line row holding the compiler version title and its value.
     */
    protected HPanel createCompilerVersionPanel(String compilerVersion) {

        HPanel panel = new HPanel(new FlowLayout(FlowLayout.LEADING, 10, getVerticalGap() + 10));

        JLabel l = createTitleLabel("Version");
        panel.add(l);
        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20f), 10)));
        JLabel startedLabel = createLabel(compilerVersion);
        panel.add(startedLabel);

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Returns the whole summary grid; rebuild calls it on every rebuild after emptying the holder,
     * and the returned grid replaces the previous one.
     */
    abstract protected GridPanel createContent();

    /**
     * Left-aligned flow with 10 pixels between items and the theme's vertical gap, shared by title
     * rows and table cells.
     */
    protected FlowLayout createFlowLayout() {
        return new FlowLayout(FlowLayout.LEADING, 10, getVerticalGap());
    }

    /**
     * Guidance row; the label is colored from its text by getHighlightedLabelColor and registered
     * under GUIDANCE so updateField can change text and color later. The guidance report link is
     * added only when a report is given.
     */
    protected HPanel createGuidanceBox(String guidance, GuidanceReport report) {

        HPanel panel = new HPanel(new FlowLayout(FlowLayout.LEADING, 10, getVerticalGap() + 10));

        HLabel title = createTitleLabel("Guidance");
        panel.add(title);

        JLabel guidanceLabel = createHighlightedLabel(guidance);
        m_updatableLabels.put(FieldType.GUIDANCE, guidanceLabel);
        panel.add(guidanceLabel);

        if (report != null) {
            JComponent link = _createReportHyperLink(report, false, FrankResource.FrankSummaryContainer_GUIDANCE);
            panel.add(link);
        }

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Implementations table with no title row of its own; its heading is the first header cell
     * inside the grid.
     */
    protected HPanel createStrategiesPanel(List<LinkStrategy> strategies) {
        HPanel panel = new HPanel(new BorderLayout());

        GridPanel kernelsPanel = _createStrategyGridPanelTable(strategies);

        panel.add(kernelsPanel);

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Kernel table whose title row holds a link for each report given, the system diagram first
     * and the device map second.
     */
    protected HPanel createKernelsPanel(List<BuildTargetSelectable> kernels, SystemDiagramReport systemDiagramReport,
            DeviceMapReport deviceMapReport) {
        HPanel panel = new HPanel(new BorderLayout());

        JPanel top = new JPanel(createFlowLayout());
        top.add(createTitleLabel("Kernels"));

        if (systemDiagramReport != null) {
            top.add(createReportHyperLink(systemDiagramReport, FrankResource.FrankSummaryContainer_KERNELS));
        }

        if (deviceMapReport != null) {
            top.add(createReportHyperLink(deviceMapReport, FrankResource.FrankSummaryContainer_KERNELS));
        }

        panel.add(top, BorderLayout.NORTH);

        GridPanel kernelsPanel = _createKernelsGridPanelTable(kernels);

        panel.add(kernelsPanel);

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Fixes the preferred width to size while keeping the natural height, so cells of equal size
     * line up as columns; createLeftLabel does the same with left alignment.
     */
    protected HLabel createCenteredLabel(String text, int size) {
        HLabel l = createAlignedLabel(text, SwingConstants.CENTER);
        l.setPreferredSize(new Dimension(size, l.getPreferredSize().height));
        return l;
    }

    protected HLabel createLeftLabel(String text, int size) {
        HLabel l = createAlignedLabel(text, SwingConstants.LEFT);
        l.setPreferredSize(new Dimension(size, l.getPreferredSize().height));
        return l;
    }

    /**
     * Sets both text position and alignment to position, so the text sits on that side relative to
     * any icon and within the label's bounds.
     */
    protected HLabel createAlignedLabel(String text, int position) {
        HLabel label = new HLabel(text);
        label.setHorizontalTextPosition(position);
        label.setHorizontalAlignment(position);
        label.setFont(HLookAndFeelUtils.deriveDefaultFont(getRegularFontSize()));
        appendSearchableText(text);

        return label;
    }

    protected HLabel createLabel(String text) {
        HLabel label = new HLabel(text);
        label.setFont(HLookAndFeelUtils.deriveDefaultFont(getRegularFontSize()));
        appendSearchableText(text);

        return label;
    }

    /**
     * Like createLabel with an icon; the HIcon must not be null, since its icon is read directly.
     */
    protected HLabel createLabel(String text, HIcon icon) {
        HLabel label = new HLabel(text, icon.getIcon());
        label.setFont(HLookAndFeelUtils.deriveDefaultFont(getRegularFontSize()));
        appendSearchableText(text);

        return label;
    }

    /**
     * Reuses createLabel for font and searchable text and only changes the foreground.
     */
    protected HLabel createColoredLabel(String text, Color color) {
        HLabel label = createLabel(text);
        label.setForeground(color);

        return label;
    }

    /**
     * Regular 14-point default font made bold.
     */
    protected HLabel createBoldLabel(String text) {
        HLabel label = new HLabel(text);
        label.setFont(HLookAndFeelUtils.deriveDefaultFont(getRegularFontSize()).deriveFont(Font.BOLD));
        appendSearchableText(text);

        return label;
    }

    /**
     * Applies underline to the given label
     *
     */
    protected void underlineLabel(JLabel label) {
        // Starts from the default font at the regular size, so any font set earlier on the label
        // is replaced, then derives a font with the underline attribute added.
        Font font = HLookAndFeelUtils.deriveDefaultFont(getRegularFontSize());
        Map fontAttributes = font.getAttributes();
        fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        label.setFont(font.deriveFont(fontAttributes));
    }

    /**
     * 24-point centered status label with side padding, styled by applyStyles so words after the
     * first appear smaller. Example: "Completed with warnings" shows "Completed" at full size and
     * "with warnings" at 75 percent.
     */
    protected HStyledLabel createLargeHighlightedLabel(String text) {
        HStyledLabel label = createHighlightedLabel(text, 24);
        label.setBorder(SwingUtils.createEmptyBorder(0, 20, 7, 20));
        applyStyles(label);
        appendSearchableText(text);

        return label;
    }

    /**
     * Header row: name and optional icon on the west, the file's canonical path as a small link in
     * the BorderLayout center when a file is given, and the flow text on the east. Name and flow
     * use plain HLabels, so their text is appended here rather than by a label helper.
     */
    protected HPanel createNamePanel(String name, final File file, HIcon icon, String flow, HResource helpTopic) {

        HPanel panel = new HPanel(new BorderLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(5, 0, 5, 10));

        appendSearchableText(name);

        Icon i = icon != null ? icon.getIcon() : null;
        HLabel nameLabel = new HLabel(name, i);
        JPanel namePanel = new JPanel(createFlowLayout());
        namePanel.add(nameLabel);
        panel.add(namePanel, BorderLayout.WEST);

        if (file != null) {
            // A left click on the path opens the Show in Folder and Copy Name menu for this file.
            HHyperLinkButton location = createSmallHyperLink(HFileUtils.getCanonicalPath(file), e -> _popLocationMenu(file),
                    helpTopic);
            location.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (SwingUtilities.isRightMouseButton(e)) {
                    }
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }
            });
            panel.add(location);
        }

       final HLabel flowLabel = new HLabel(flow);
        appendSearchableText(flow);
        panel.add(flowLabel, BorderLayout.EAST);

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Platform row; the platform name is a link that opens platform information, and a system
     * diagram link follows when a report is given.
     */
    protected HPanel createPlatformPanel(String platform, SystemDiagramReport report) {
        HPanel panel = new HPanel(new FlowLayout(FlowLayout.LEADING, 10, getVerticalGap() + 10));

        HLabel l = createTitleLabel("PLATFORM");
        panel.add(l);
        JComponent platformLink = _createPlatformHyperLink(platform, FrankResource.FrankSummaryContainer_PLATFORM);
        panel.add(platformLink);

        if (report != null) {
            JComponent link = _createReportHyperLink(report, false, FrankResource.FrankSummaryContainer_PLATFORM);
            panel.add(link);
        }

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Report link wrapped in a panel, as used in title rows; the status, time, guidance and
     * platform rows call _createReportHyperLink with inPanel false to get the bare link.
     */
    protected JComponent createReportHyperLink(FrankReport report, HResource helpTopic) {
        return _createReportHyperLink(report, true, helpTopic);
    }

    /**
     * Fixed 11-point label, independent of getRegularFontSize, used for side notes such as compute
     * unit counts and the promoted marker.
     */
    protected JLabel createSmallLabel(String text) {
        HLabel label = new HLabel(text);
        label.setFont(HLookAndFeelUtils.deriveDefaultFont(11f));
        appendSearchableText(text);

        return label;
    }

    protected HPanel createStatusBox(String state, LogReport report) {
        // Empty info text and tooltip, so the info label starts blank until updateField fills
        // INFO_MESSAGE.
        Pair<String, String> infoMessageAndText = new Pair("", "");
        return createStatusBox(state, report, infoMessageAndText);
    }

    /**
     * Status box: title on top, the large colored status label with an optional log link beneath
     * it on the west, and an underlined info message on the east whose tooltip is the pair's
     * second value. Both labels are registered, so updateField can recolor and restyle STATUS and
     * rewrite INFO_MESSAGE.
     */
    protected HPanel createStatusBox(String state, LogReport report, Pair<String, String> infoMessageAndText) {
        HPanel panel = new HPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(getVerticalGap(), 10, getVerticalGap() + 10, 10));
        panel.setOpaque(true);
        panel.setBackground(getBackgroundColor());

        JLabel title = createTitleLabel("Status");
        title.setBorder(SwingUtils.createEmptyBorder(10, 1, 0, 0));
        panel.add(title, BorderLayout.NORTH);

        // Kept in a field so the resize listener from init can widen it to the viewport.
        m_statusLabelPanel = new HPanel();
        m_statusLabelPanel.setOpaque(false);
        m_statusLabelPanel.setLayout(new BorderLayout());

        JLabel statusLabel = createLargeHighlightedLabel(state);
        m_statusLabelPanel.add(statusLabel);
        m_updatableLabels.put(FieldType.STATUS, statusLabel);

        // Built directly rather than through a label helper, so the info text is not added to the
        // searchable text.
        HStyledLabel infoMessageLabel = new HStyledLabel(infoMessageAndText.getFirst());
        underlineLabel(infoMessageLabel);
        infoMessageLabel.setToolTipText(infoMessageAndText.getSecond());
        infoMessageLabel.setShowTooltip(true);
        m_updatableLabels.put(FieldType.INFO_MESSAGE, infoMessageLabel);
        panel.add(infoMessageLabel, BorderLayout.EAST);

        if (report != null) {
            JComponent link = _createReportHyperLink(report, false, null);
            m_statusLabelPanel.add(link, BorderLayout.SOUTH);
        }

        panel.add(m_statusLabelPanel, BorderLayout.WEST);

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Started, completed and elapsed pairs on one line, each value registered for updateField; the
     * completed pair is also kept in fields so updateTimePanel can hide it while running. An
     * operation trace link follows the elapsed value when a report is given.
     */
    protected HPanel createTimePanel(String startedTime, String completedTime, String elapsedTime,
            OperationTraceReport report) {

        HPanel panel = new HPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.setBorder(SwingUtils.createEmptyBorder(getVerticalGap() + 10, 10, getVerticalGap() + 10, 10));

        JLabel l = createTitleLabel("Started");
        panel.add(l);
        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20f), 10)));
        JLabel startedLabel = createLabel(startedTime);
        panel.add(startedLabel);
        m_updatableLabels.put(FieldType.STARTED_TIME, startedLabel);
        panel.add(Box.createHorizontalGlue());

        m_completedTitle = createTitleLabel("Completed");
        panel.add(m_completedTitle);
        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20f), 10)));
        m_completedLabel = createLabel(completedTime);
        panel.add(m_completedLabel);
        m_updatableLabels.put(FieldType.COMPLETED_TIME, m_completedLabel);
        panel.add(Box.createHorizontalGlue());

        l = createTitleLabel("Elapsed");
        panel.add(l);
        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20f), 10)));
        JLabel elapsedLabel = createLabel(elapsedTime);
        panel.add(elapsedLabel);
        m_updatableLabels.put(FieldType.ELAPSED_TIME, elapsedLabel);

        if (report != null) {
            panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20f), 10)));
            panel.add(_createReportHyperLink(report, false, null));
        }

        panel.add(Box.createHorizontalGlue());

        assignSearchableTextToPanel(panel);

        return panel;
    }

    protected HLabel createTitleLabel(String text) {
        // Titles are upper-cased before display and before joining the searchable text, so "Clock
        // Frequencies" is shown and searched as "CLOCK FREQUENCIES".
        text = text.toUpperCase();
        HLabel label = new HLabel(text);
        label.setFont(HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, getRegularFontSize()));
        label.setBorder(SwingUtils.createEmptyBorder(12, 1, 12, 0));
        appendSearchableText(text);

        return label;
    }

    /**
     * UIDefaults.getColor returns null when the theme holds no Color under this key.
     */
    protected Color getBackgroundColor() {
        return UIManager.getDefaults().getColor("HDockingContainer.background");
    }

    /**
     * Picks the color by lowercase substring, first match wins: "error" gives the error color,
     * "critical" or "warning" the warning color, the exact text "Not available" also the warning
     * color, "demoted" or "abandoned" gray, anything else the pass color. Example: "Completed with
     * errors and warnings" gets the error color because "error" is checked first.
     */
    protected Color getHighlightedLabelColor(String text) {
        Color color = getPassColor();
        if (text.toLowerCase().contains("error")) {
            color = getErrorColor();
        } else if (text.toLowerCase().contains("critical")) {
            color = getWarningColor();
        } else if (text.toLowerCase().contains("warning") || text.equals("Not available")) {
            color = getWarningColor();
        } else if (text.toLowerCase().contains("demoted") || text.toLowerCase().contains("abandoned")) {
            color = getGrayColor();
        }
        return color;
    }

    protected Color getPassColor() {
        // Theme color from UIManager; null when the key holds no Color.
        return UIManager.getDefaults().getColor("HNavigator.groupNode.foreground");
    }

    protected Color getWarningColor() {
        return new Color(255, 165, 0);
    }

    protected Color getErrorColor() {
        return new Color(255, 0, 0);
    }

    private Color getGrayColor() {
        return Color.gray;
    }

    protected int getVerticalGap() {
        // UIDefaults.getInt returns 0 when the key holds no Integer, leaving only the fixed
        // amounts that callers add to the gap.
        return UIManager.getDefaults().getInt("HFrankSummary.verticalGap");
    }

    /**
     * Must run once before rebuild or any update: it creates the holder, wraps it in a scroll pane
     * whose bars appear only as needed, builds the content, then resets the scroll position.
     */
    protected void init() {
        m_topComponent = new HScrollablePanel();
        m_topComponent.setLayout(new BorderLayout());

        final HScrollPane scrollPane = new HScrollPane(m_topComponent, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBorder(SwingUtils.createEmptyBorder());

        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);

        rebuild();

        // Posted to the event queue so it runs after the events already queued, leaving the view
        // at its top-left corner once the new content is in place.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                scrollPane.getVerticalScrollBar().setValue(0);
                scrollPane.getHorizontalScrollBar().setValue(0);
            }
        });

        // Keeps the status panel as wide as the viewport minus a scaled 20-pixel margin. Example:
        // an 800-pixel viewport with no scaling gives a preferred width of 780; a result that is
        // not positive leaves the width alone, though both are still revalidated.
        scrollPane.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                // Nothing to resize until createStatusBox has created the status panel.
                if (m_statusLabelPanel == null) {
                    return;
                }
                if (e.getComponent() instanceof HScrollPane) {
                    HScrollPane sp = (HScrollPane) e.getComponent();

                    int width = sp.getViewport().getSize().width - SwingUtils.scaleSize(20f);
                    if (width > 0) {
                        SwingUtils.setPreferredWidth(m_statusLabelPanel, width);
                    }

                    m_statusLabelPanel.revalidate();
                    sp.revalidate();
                }
            }
        });
    }

    @Override
    public void rebuild() {
        // Removing all children first lets rebuild run repeatedly without stacking old grids.
        m_topComponent.removeAll();

        GridPanel panel = createContent();
        panel.setPreferredWidth(m_topComponent.getPreferredScrollableViewportSize().width); // make sure columns fill the
                                                                                            // width
        panel.setMinWidth(_calculateMinWidth(panel)); // when resizing scrollpane, components cannot be smaller than this
                                                      // size
        m_topComponent.add(panel, BorderLayout.CENTER);
    }

    protected void resetSearchableText() {
        // remove all
        Strings.clear(m_searchableTxtSB);

    }

    /**
     * Replaces only the HTML pane; the one-line field keeps its earlier text. Command lines
     * rejected by Strings.isValid, and calls before createCommandLinePanel, are ignored. The field
     * reference is updated too, so later expand clicks act on the new pane.
     */
    protected void updateCommandLineEditorPane(String cmdLine, List<BuildStep.IniFile> iniFiles) {
        if (!Strings.isValid(cmdLine) || m_commandLinePanel == null || m_commandLineEditorPane == null) {
            return;
        }

        HEditorPane cmdLineEditorPane = _createCmdLineEditorPane(_processCmdLine(cmdLine), iniFiles);
        m_commandLinePanel.remove(m_commandLineEditorPane);
        m_commandLinePanel.add(cmdLineEditorPane, BorderLayout.CENTER);
        m_commandLineEditorPane = cmdLineEditorPane;

        m_commandLinePanel.revalidate();
        m_commandLinePanel.repaint();
    }

    protected void updateField(FieldType fieldType, String text) {
        // An empty tooltip means the label keeps its current tooltip.
        updateField(fieldType, text, "");
    }

    /**
     * Updates the field provided if it is one of the time, status and build side info field with the given
     * string
     *
     */
    protected void updateField(FieldType fieldType, String text, String tooltip) {
        // Types with no registered label, such as those whose panel has not been built, are
        // ignored.
        JLabel label = m_updatableLabels.get(fieldType);

        if (label == null) {
            return;
        }

        label.setText(text);
        // An empty tooltip keeps the current one, so a tooltip can be replaced but never cleared
        // through this method.
        if (!tooltip.isEmpty()) {
            label.setToolTipText(tooltip);
        }

        // GUIDANCE and REQUIRED_DATA are only recolored; STATUS and CORE_RUNNING_STATUS are also
        // restyled when they are HStyledLabels, since applyStyles rebuilds the HTML from the new
        // plain text. All other types just take the text.
        switch (fieldType) {
            case GUIDANCE:
            case REQUIRED_DATA:
                label.setForeground(getHighlightedLabelColor(text));
                break;
            case CORE_RUNNING_STATUS:
            case STATUS:
                label.setForeground(getHighlightedLabelColor(text));
                if (label instanceof HStyledLabel) {
                    applyStyles((HStyledLabel) label);
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Two spaces separate entries; assignSearchableTextToPanel trims the trailing ones.
     */
    protected void appendSearchableText(String newTxt) {
        m_searchableTxtSB.append(newTxt);
        m_searchableTxtSB.append("  ");
    }

    /**
     * Updates the time panel from the given target, starting a refresh timer while it is running.
     *
     */
    public void updateTimePanel(FrankTarget frankTarget) {
        // Null target: every time field reads "Not available" and the completed pair is shown.
        // Relies on createTimePanel having run, because the completed title and label are used
        // directly.
        if (frankTarget == null) {
            updateField(FieldType.STARTED_TIME, "Not available");
            updateField(FieldType.COMPLETED_TIME, "Not available");
            updateField(FieldType.ELAPSED_TIME, "Not available");

            m_completedLabel.setVisible(true);
            m_completedTitle.setVisible(true);
            _killTimePanelUpdateTimer();
        } else if (frankTarget.isRunning()) {
            // While running, the timer fills started and elapsed every second and the completed
            // pair is hidden. The target finishing does not stop the timer by itself; the next
            // call with a finished or null target, cleanup, or the timer's own null checks stop
            // it.
            _initTimePanelUpdateTimer(frankTarget);

            m_completedTitle.setVisible(false);
            m_completedLabel.setVisible(false);
        } else {
            // Finished target: values come straight from the target, and the timer is stopped so
            // it cannot overwrite them.
            updateField(FieldType.STARTED_TIME, frankTarget.getStartedTime());
            updateField(FieldType.COMPLETED_TIME, frankTarget.getCompletedTime());
            updateField(FieldType.ELAPSED_TIME, frankTarget.getElapsedTime());

            m_completedLabel.setVisible(true);
            m_completedTitle.setVisible(true);
            _killTimePanelUpdateTimer();
        }
    }

    /**
     * Given a HStyledLabel, update styles using the label text.
     * Words from the break index on are shown in a smaller font.
     *
     */
    protected static void applyStyles(HStyledLabel label) {
        // The text is split on single spaces; a one-word status stays as plain text.
        String text = label.getText();
        String[] s = text.split(" ");
        if (s.length == 1) {
            return; // no styles to be applied
        }

        // Words before breakIdx keep full size and the smaller paragraph opens at breakIdx, so
        // with the usual index 1 only the first word stays large. Example: "Completed with
        // warnings" becomes "Completed " followed by a 75 percent paragraph holding "with warnings
        // ". With -1 the paragraph never opens and every word keeps the same size.
        int breakIdx = _getBreakIdx(text);

        StringBuilder styledText = new StringBuilder();
        for (int ii = 0; ii < s.length; ii++) {
            String str = s[ii];
            if (ii == breakIdx) {
                // remaining words in smaller font
                styledText.append("<p style=\"font-size:75%\">");
            }

            styledText.append(str + " ");

            if (ii > breakIdx && ii == (s.length - 1)) {
                styledText.append("</p>");
            }
        }

        // Because the new text starts with "<html>", the label renders it as HTML, centered by the
        // body style.
        label.setText("<html><body style=\"text-align:center;\">" + styledText.toString() + "</body></html>");
    }

    /**
     * Returns the index of the word to break on. Following words appear in smaller font.
     * Returns -1 (no break) when the text contains "partially".
     */
    private static int _getBreakIdx(String str) {
        // Index 1 keeps only the first word at full size.
        int idx = 1;
        if (str.toLowerCase().contains("partially")) {
            idx = -1;
        }
        return idx;
    }

    /**
     * Turn ini files in the command line into links.
     *
     */
    private void _addIniFileHyperLinks(final String cmdLine, final List<BuildStep.IniFile> iniFiles,
            final HEditorPane editorPane) {
        if (iniFiles == null) {
            return;
        }
        // A working copy is consumed from the front, so the first --config match gets the first
        // file, the second match the second, and matches beyond the list's length stay plain text.
        final ArrayList<BuildStep.IniFile> iniFileList = new ArrayList<>(iniFiles);
        final StringBuffer stringBuffer = new StringBuffer();
        // The command line here is the output of _processCmdLine, which supplies the <br> the
        // pattern requires.
        final Matcher matcher = CONFIG_INI_PATTERN.matcher(cmdLine);
        while (matcher.find()) {
            if (!iniFileList.isEmpty()) {
                BuildStep.IniFile iniFile = iniFileList.remove(0);
                String canonicalPath = HFileUtils.getTrueCanonicalPath(iniFile.m_file.toFile());
                // appendReplacement treats backslash as an escape, so \" yields a plain quote, and
                // quoteReplacement keeps any backslash or $ in the path literal; $1 puts the
                // matched value back as link text. Example: " --config a.ini<br>" becomes "
                // --config <a href="/abs/a.ini">a.ini</a><br>", with the file's canonical path as
                // href.
                matcher.appendReplacement(stringBuffer,
                        " --config <a href=\\\"" + Matcher.quoteReplacement(canonicalPath) + "\\\">$1</a><br>");
            }
        }

        // The buffer holds text only once a match has been replaced; appendTail then adds the rest
        // of the command line after the last replacement, and the result becomes the pane text.
        if (Strings.isValid(stringBuffer.toString())) {
            matcher.appendTail(stringBuffer);
            editorPane.setText(stringBuffer.toString());
            // An activated link is matched to the config file whose canonical path equals its
            // href, and that file's contents are shown in a popup.
            editorPane.addHyperlinkListener(e -> {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    // The input event is cast to MouseEvent to read the click's screen position.
                    MouseEvent mouseEvent = (MouseEvent) e.getInputEvent();
                    Point clickLocation = mouseEvent.getLocationOnScreen();
                    for (BuildStep.IniFile iniFile : iniFiles) {
                        if (HFileUtils.getTrueCanonicalPath(iniFile.m_file.toFile()).equals(e.getDescription())) {
                            IniFileContentsPanel iniFileContentsPanel = new IniFileContentsPanel(iniFile);
                            SwingUtilities.invokeLater(() -> {
                                HPopup popup = new HPopup("Config File", FrankUtils.getTopLevelFrame(), iniFileContentsPanel);
                                // The popup's top is placed its preferred height above the click,
                                // so it opens above the link. Example: a click at y 600 with a
                                // 200-pixel panel shows it at y 400.
                                popup.show((int) clickLocation.getX(), (int) (clickLocation.getY() - iniFileContentsPanel.getPreferredSize().getHeight()));
                            });
                        }
                    }
                }
            });
        } else {
            // With no match replaced, the processed command line is shown without links.
            editorPane.setText(cmdLine);
        }
    }

    /**
     * Widest preferred width among the grid's content components, skipping the first one; fewer
     * than two components give 0. Example: widths 900, 300 and 450 give 450.
     */
    private int _calculateMinWidth(GridPanel panel) {
        int min = 0;
        Component[] components = panel.getContentPanel().getComponents();
        if (components.length > 1) {
            for (int i = 1; i < components.length; i++) {
                if (min < components[i].getPreferredSize().width) {
                    min = components[i].getPreferredSize().width;
                }
            }
        }
        return min;
    }

    /**
     * One row per pair: the first value with a placeholder icon in column 0, the second in column
     * 1 after a scaled 50-pixel strut. An empty list gives an empty grid.
     */
    private GridPanel _createClockFrequenciesGridPanelTable(List<Pair<String, String>> clkFreq) {

        GridPanel clksPanel = new GridPanel(false);

        int gridx = 0;
        int gridy = 0;

        for (int ii = 0; ii < clkFreq.size(); ii++) {
            Pair<String, String> clkInfo = clkFreq.get(ii);
            JPanel panel = new JPanel(createFlowLayout());
            panel.add(createLabel(clkInfo.getFirst(), HIcon.DUMMY));
            clksPanel.addComponent(gridx++, gridy, panel, false);

            JPanel linkPanel = new JPanel();
            linkPanel.setLayout(new BoxLayout(linkPanel, BoxLayout.LINE_AXIS));
            linkPanel.add(Box.createHorizontalStrut(SwingUtils.scaleSize(50f)));
            linkPanel.add(createLabel(clkInfo.getSecond()));
            linkPanel.add(Box.createHorizontalGlue());
            // The value cell takes column 1 and gridy++ moves on to the next row before gridx is
            // reset.
            clksPanel.addComponent(gridx, gridy++, linkPanel, true);

            // reset
            gridx = 0;
        }

        return clksPanel;
    }

    /**
     * The header row starts at column 1, leaving column 0 above the clock names empty; requested
     * and achieved columns appear only when canShowRA finds a clock with a positive value.
     */
    private GridPanel _createClockFrequenciesGridPanelTable(Collection<Clock> clockList) {

        GridPanel clksPanel = new GridPanel(false, new Insets(3, 3, 3, 50));

        int gridx = 1;
        int gridy = 0;

        boolean showRA = canShowRA(clockList);

        // The header's last cell is marked true: Default when it stands alone, Achieved when the
        // extra columns are shown.
        clksPanel.addComponent(gridx++, gridy, createLabel("Default"), !showRA);
        if (showRA) {
            clksPanel.addComponent(gridx++, gridy, createLabel("Requested"), false);
            clksPanel.addComponent(gridx++, gridy, createLabel("Achieved"), true);
        }

        gridy++;
        gridx = 0;

        for (Clock clock : clockList) {
            JPanel panel = new JPanel(createFlowLayout());

            // The type name is added in parentheses only when valid, so name "clk0" with type "T"
            // gives "clk0 (T)".
            String clkType = Strings.isValid(clock.getTypeName()) ? " (" + clock.getTypeName() + ")" : "";
            String clkName = clock.getName() + clkType;

            panel.add(createLabel(clkName, HIcon.CLOCK));
            clksPanel.addComponent(gridx++, gridy, panel, false);

            // One decimal through String.format, which uses the default locale's decimal
            // separator; 300 gives "300.0 Mhz".
            clksPanel.addComponent(gridx++, gridy, createLabel(String.format("%.1f", clock.getDefaultFreq()) + " Mhz"), false);

            if (showRA) {

                // Clocks that are not scalable show N/A in both extra columns whatever their
                // stored values.
                String reqFreq = (clock.isScalable()) ? String.format("%.1f", clock.getRequestedFreq()) + " Mhz" : "N/A";
                clksPanel.addComponent(gridx++, gridy, createLabel(reqFreq), false);

                String achFreq = (clock.isScalable()) ? String.format("%.1f", clock.getAchievedFreq()) + " Mhz" : "N/A";
                clksPanel.addComponent(gridx++, gridy, createLabel(achFreq), false);
            }

            gridy++;
            gridx = 0;
        }

        return clksPanel;
    }

    /**
     * Stops at the first clock with a positive requested or achieved frequency; an empty
     * collection, or values all at or below zero, give false.
     */
    private boolean canShowRA(Collection<Clock> clockList) {
        boolean show = false;
        for (Clock c : clockList) {
            if (c.getRequestedFreq() > 0 || c.getAchievedFreq() > 0) {
                show = true;
                break;
            }
        }
        return show;
    }

    /**
     * Read-only HTML pane whose body rule sets a monospaced font at a scaled 12 points. With no
     * config files the processed text is set as is; otherwise _addIniFileHyperLinks sets it with
     * links.
     */
    private HEditorPane _createCmdLineEditorPane(String cmdLine, List<BuildStep.IniFile> iniFiles) {
        String tip = "Editor Pane";
        HEditorPane editorPane = new HEditorPane(FrankResource.FrankSummaryContainer_EDITOR_PANE);
        editorPane.setBorder(SwingUtils.createEmptyBorder(0, 10, 0, 10));
        editorPane.setEditable(false);
        editorPane.setContentType("text/html");
        Font font = new Font(Font.MONOSPACED, Font.PLAIN, SwingUtils.scaleSize(12f));
        String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + font.getSize() + "pt; }";
        ((HTMLDocument) editorPane.getDocument()).getStyleSheet().addRule(bodyRule);

        if (iniFiles == null || iniFiles.isEmpty()) {
            editorPane.setText(cmdLine);
        } else {
            _addIniFileHyperLinks(cmdLine, iniFiles, editorPane);
        }

        return editorPane;
    }

    /**
     * One-line, read-only monospaced field with the raw command line, visible while the area is
     * collapsed.
     */
    private HTextField _createCmdLineTextField(String cmdLine) {
        String tip = "Text Field";

        HTextField textField = new HTextField(cmdLine, FrankResource.FrankSummaryContainer_TEXT_FIELD);
        textField.setEditable(false);
        textField.setFont(HLookAndFeelUtils.createFont(Font.MONOSPACED, COMMAND_LINE_FONT_SIZE));

        return textField;
    }

    protected JLabel createHighlightedLabel(String text) {
        // The color is chosen from the text by getHighlightedLabelColor.
        return createHighlightedLabel(text, getHighlightedLabelColor(text));
    }

    /**
     * Regular size, bold, padded 30 pixels on each side; used for table state and timing cells and
     * the guidance label.
     */
    protected JLabel createHighlightedLabel(String text, Color color) {
        HStyledLabel label = createHighlightedLabel(text, color, getRegularFontSize());
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setBorder(SwingUtils.createEmptyBorder(5, 30, 5, 30));

        return label;
    }

    private static int getRegularFontSize() {
        return 14;
    }

    protected HStyledLabel createHighlightedLabel(String text, int fontsize) {
        return createHighlightedLabel(text, getHighlightedLabelColor(text), fontsize);
    }

    /**
     * Centered label at the given size and color; like the other helpers it appends its text to
     * the searchable text.
     */
    private HStyledLabel createHighlightedLabel(String text, Color color, int fontsize) {
        HStyledLabel label = new HStyledLabel(text);
        label.setFont(HLookAndFeelUtils.deriveDefaultFont(fontsize));
        label.setForeground(color);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        appendSearchableText(text);

        return label;
    }

    /**
     * Default and rollover colors are both the label foreground, so the link does not change color
     * on hover. This overload adds nothing to the searchable text, so report captions are not
     * searchable and _createPlatformHyperLink appends its text itself.
     */
    protected HHyperLinkButton createSourceHyperLinkButton(String text, ActionListener al, HResource helpTopic) {
        HHyperLinkButton link = new HHyperLinkButton(text, al, helpTopic) {
            @Override
            protected Color getDefaultColor() {
                return HColorUtils.getLabelForeground();
            }

            @Override
            protected Color getRolloverColor() {
                return getDefaultColor();
            }
        };

        link.setFont(HLookAndFeelUtils.deriveDefaultFont(getRegularFontSize()));
        link.setAlwaysShowHyperlink(true);

        return link;
    }

    /**
     * Icon variant, left aligned with the theme's icon-text gap; unlike the other overload it
     * appends its text to the searchable text.
     */
    protected HHyperLinkButton createSourceHyperLinkButton(String text, Icon icon, ActionListener al, HResource helpTopic) {
        HHyperLinkButton link = new HHyperLinkButton(text, icon, al, helpTopic) {
            @Override
            protected Color getDefaultColor() {
                return HColorUtils.getLabelForeground();
            }

            @Override
            protected Color getRolloverColor() {
                return getDefaultColor();
            }
        };

        link.setFont(HLookAndFeelUtils.deriveDefaultFont(getRegularFontSize()));
        link.setAlwaysShowHyperlink(true);
        link.setHorizontalAlignment(SwingConstants.LEADING);
        link.setAlignmentX(Component.LEFT_ALIGNMENT);
        link.setIconTextGap(UIManager.getInt("HLabel.iconTextGap"));
        appendSearchableText(text);

        return link;
    }

    /**
     * Header row, then one row per strategy: name, state, timing verdict, TNS, WNS, THS, build
     * time, an optional Timing Summary link and a closing empty cell.
     */
    private GridPanel _createStrategyGridPanelTable(List<LinkStrategy> strategies) {

        GridPanel strPanel = new GridPanel(false, new Insets(3, 14, 3, 14));

        int gridx = 0;
        int gridy = 0;

        // Add header
        JLabel l = createTitleLabel("Implementations");
        l.setBorder(SwingUtils.createEmptyBorder(15, 0, 12, 0));
        strPanel.addComponent(gridx++, gridy, l, false);
        // Columns 1 and 2, state and timing verdict, have no header; the two increments put the
        // TNS header in column 3 to line up with the row cells.
        gridx++;
        gridx++;

        // add column header
        HLabel btLabel = createLabel("Build Time");
        // All numeric columns share the width of the "Build Time" header plus a scaled 25 pixels,
        // so headers and values align.
        int size = btLabel.getPreferredSize().width + SwingUtils.scaleSize(25f);
        strPanel.addComponent(gridx++,
                gridy,
                createCenteredLabel("TNS", size),
                false);
        strPanel.addComponent(gridx++,
                gridy,
                createCenteredLabel("WNS", size),
                false);
        strPanel.addComponent(gridx++,
                gridy,
                createCenteredLabel("THS", size),
                false);
        strPanel.addComponent(gridx++,
                gridy++,
                btLabel,
                false);

        // An empty list leaves only the header row.
        for (int ii = 0; ii < strategies.size(); ii++) {
            LinkStrategy strategy = strategies.get(ii);
            gridx = 0; // reset

            HLabel nameLabel = createLabel(strategy.getName(), strategy.getIcon());
            // Promoted strategies get a small " (promoted)" marker after the name; others get an
            // empty small label.
            String promoted = strategy.isPromoted() ? " (promoted)" : "";
            JLabel l2 = createSmallLabel(promoted);
            JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            namePanel.add(nameLabel);
            namePanel.add(l2);
            strPanel.addComponent(gridx++, gridy, namePanel, false);

            String state = strategy.getState();
            JLabel statusLabel = createHighlightedLabel(state);
            strPanel.addComponent(gridx++, gridy, statusLabel, false);

            boolean metTiming = strategy.metTiming();
            // Available and met gives "Timing met" in the pass color, available and not met
            // "Timing not met" in the warning color, unavailable "Timing not available" in gray.
            String timingMsg = strategy.isTimingAvailable() ? (metTiming ? "Timing met" : "Timing not met") : "Timing not available";
            Color color = strategy.isTimingAvailable() ? (metTiming ? getPassColor() : getWarningColor()) : getGrayColor();
            strPanel.addComponent(gridx++, gridy, createHighlightedLabel(timingMsg, color), false);

            // A TNS starting with "-" becomes a bold error-colored label, any other a centered
            // plain one; either way the width is then forced to size so the column stays aligned.
            JLabel tnsLabel = strategy.getTNS().startsWith("-")
                    ? createHighlightedLabel(strategy.getTNS(), getErrorColor(), getRegularFontSize())
                    : createCenteredLabel(strategy.getTNS(), size);
            tnsLabel.setPreferredSize(new Dimension(size, tnsLabel.getPreferredSize().height));
            strPanel.addComponent(gridx++, gridy, tnsLabel, false);
            strPanel.addComponent(gridx++, gridy, createCenteredLabel(strategy.getWNS(), size), false);
            strPanel.addComponent(gridx++, gridy, createCenteredLabel(strategy.getTHS(), size), false);
            strPanel.addComponent(gridx++, gridy, createCenteredLabel(strategy.getBuildingTime(), size), false);

            // The reports are filtered once when the table is built, and the link opens every
            // timing summary report found then.
            final List<FrankReport> reports = strategy.getReports().stream().filter(r -> r instanceof TimingSummaryReport)
                    .collect(Collectors.toList());

            if (reports.size() > 0) {
                HHyperLinkButton compSum = createSourceHyperLinkButton("Timing Summary", new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        reports.stream().forEach(r -> r.open());
                    }
                }, FrankResource.FrankSummaryContainer_TIMING_SUMMARY);
                strPanel.addComponent(gridx++, gridy, compSum, false);
            }

            // Ends the row with an empty cell marked true at the next free column, whether or not
            // the link was added, then moves to the next row.
            strPanel.createLabel(gridx, gridy++, "", null, true);
        }
        return strPanel;
    }

    /**
     * Two cells per kernel: name with kernel icon and compute unit count, then a Compile Summary
     * link indented by a scaled 70-pixel strut.
     */
    private GridPanel _createKernelsGridPanelTable(List<BuildTargetSelectable> kernels) {
        GridPanel kernelsPanel = new GridPanel(false);

        int gridx = 0;
        int gridy = 0;

        for (int ii = 0; ii < kernels.size(); ii++) {

            final BuildTargetSelectable kernel = kernels.get(ii);
            JPanel kernelPanel = new JPanel(createFlowLayout());
            kernelPanel.add(createLabel(kernel.getName(), HIcon.FRANK_KERNEL));
            // The count is printed as is before "compute unit", so 2 gives "2 compute unit".
            kernelPanel.add(createSmallLabel(kernel.getComputeUnitCount() + " compute unit"));
            kernelsPanel.addComponent(gridx++, gridy, kernelPanel, false);

            // Compile summary link; the kernel's build summary reports are looked up when it is clicked
            HHyperLinkButton compSum = createSourceHyperLinkButton("Compile Summary", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final List<FrankReport> reports = kernel.getReports().stream().filter(r -> r instanceof BuildSummaryReport)
                            .collect(Collectors.toList());
                    reports.stream().forEach(r -> r.open());
                }
            }, FrankResource.FrankSummaryContainer_COMPILE_SUMMARY);

            JPanel linkPanel = new JPanel();
            linkPanel.setLayout(new BoxLayout(linkPanel, BoxLayout.LINE_AXIS));
            linkPanel.add(Box.createHorizontalStrut(SwingUtils.scaleSize(70f)));
            linkPanel.add(compSum);
            linkPanel.add(Box.createHorizontalGlue());
            kernelsPanel.addComponent(gridx, gridy++, linkPanel, true);

            // reset
            gridx = 0;
        }
        return kernelsPanel;
    }

    /**
     * Link that opens platform information through a progress dialog on the top-level frame.
     */
    private JComponent _createPlatformHyperLink(final String platform, HResource helpTopic) {
        HHyperLinkButton link = createSourceHyperLinkButton(platform, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Target type and file existence are checked on each click, so a file created or
                // removed after the summary was built is taken into account.
                OpenPlatformInfoLongTask task = null;
                // Prefer the target's xpfm file when it exists, otherwise fall back to the platform name
                if (getReport().getFrankTarget() instanceof BuildTargetSelectable) {
                    File xpfmFile = ((BuildTargetSelectable) getReport().getFrankTarget()).getXpfmFile();
                    if (xpfmFile != null && xpfmFile.exists()) {
                        task = new OpenPlatformInfoLongTask(xpfmFile);
                    }

                }

                if (task == null) {
                    task = new OpenPlatformInfoLongTask(platform);
                }

                ProgressDialog progressDialog = new ProgressDialog(FrankUtils.getTopLevelFrame(), task, false, false);
                progressDialog.startLongTask();

            }
        }, helpTopic);

        appendSearchableText(platform);
        link.setBorder(SwingUtils.createEmptyBorder(5, 20, 5, 20));

        return link;
    }

    /**
     * The caption comes from getCaption(false). With inPanel true the link sits on the west of a
     * BorderLayout panel; otherwise the bare button is returned.
     */
    private JComponent _createReportHyperLink(FrankReport report, boolean inPanel, HResource helpTopic) {
        HHyperLinkButton link = createSourceHyperLinkButton(report.getCaption(false), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (report != null) {
                    report.open();
                }
            }
        }, helpTopic);

        if (inPanel) {
            JPanel linkPanel = new JPanel(new BorderLayout());
            linkPanel.add(link, BorderLayout.WEST);
            return linkPanel;
        }
        return link;
    }

    private JComponent _createMissingReportHyperLink(String caption, boolean inPanel, HResource helpTopic) {
        HHyperLinkButton link = createSourceHyperLinkButton(caption, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        }, helpTopic);

        if (inPanel) {
            JPanel linkPanel = new JPanel(new BorderLayout());
            linkPanel.add(link, BorderLayout.WEST);
            return linkPanel;
        }
        return link;
    }

    /**
     * Same gray link as createHyperLink at a fixed 12 points; used for file paths.
     */
    protected HHyperLinkButton createSmallHyperLink(String text, ActionListener al, HResource helpTopic) {
        HHyperLinkButton link = createHyperLink(text, al, helpTopic);
        link.setFont(HLookAndFeelUtils.deriveDefaultFont(12f));
        return link;
    }

    /**
     * Fixed gray link whose rollover color equals its default color; appends its text to the
     * searchable text.
     */
    protected HHyperLinkButton createHyperLink(String text, ActionListener al, HResource helpTopic) {
        HHyperLinkButton link = new HHyperLinkButton(text, al, helpTopic) {
            @Override
            protected Color getDefaultColor() {
                return new Color(132, 132, 132);
            }

            @Override
            protected Color getRolloverColor() {
                return getDefaultColor();
            }
        };

        link.setFont(HLookAndFeelUtils.deriveDefaultFont(getRegularFontSize()));
        link.setAlwaysShowHyperlink(true);

        appendSearchableText(text);

        return link;
    }

    /**
     * Only one timer can exist at a time. A second call while it runs keeps the first target's
     * task. The task fires at once and then every second on the timer's own thread, and hands its
     * updates to the Swing event thread.
     */
    private void _initTimePanelUpdateTimer(final FrankTarget frankTarget) {
        if (m_timePanelUpdateTimer == null) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    SwingUtilities.invokeLater(() -> {
                        // Runnables already queued when the timer is cancelled find the field null
                        // and do nothing, so no update lands after _killTimePanelUpdateTimer.
                        if (m_timePanelUpdateTimer == null) {
                            return;
                        }
                        // A target without a start instant ends the refresh and resets the panel
                        // to "Not available" through updateTimePanel(null).
                        if (frankTarget == null || frankTarget.getStartedTimeInstant() == null) {
                            _killTimePanelUpdateTimer();
                            updateTimePanel(null);
                            return;
                        }
                        updateField(FieldType.STARTED_TIME, frankTarget.getStartedTime());
                        // Elapsed time is measured from the start instant to now on every tick; a
                        // start 90 seconds ago passes 90000 milliseconds to TimeHelper.
                        Duration between = Duration.between(frankTarget.getStartedTimeInstant(), Instant.now());
                        updateField(FieldType.ELAPSED_TIME, TimeHelper.getElapsedTimeString(between.toMillis()));
                    });
                }
            };
            // The timer thread is named after the target and, as created by Timer(String), is not
            // a daemon, so it lives until cancelled.
            m_timePanelUpdateTimer = new Timer(frankTarget.getName() + " run status timer");
            m_timePanelUpdateTimer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Does nothing without a timer; cancel stops future runs, purge drops the cancelled task, and
     * clearing the field lets the next running target start a new timer.
     */
    private void _killTimePanelUpdateTimer() {
        if (m_timePanelUpdateTimer != null) {
            m_timePanelUpdateTimer.cancel();
            m_timePanelUpdateTimer.purge();
            m_timePanelUpdateTimer = null;
        }
    }

    /**
     * Context menu for a file path with two actions, shown at the pointer's current position
     * converted to the container's coordinates.
     */
    private void _popLocationMenu(final File file) {
        HPopupMenu popupMenu = new HPopupMenu("label");
        HMenuItem menuItem = new HMenuItem("Show in Folder...", FrankResource.FrankSummaryContainer_SHOW_IN_FOLDER);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Both actions use the absolute path, while createNamePanel's link shows the
                // canonical path.
                FrankUtils.openDirectory(new File(file.getAbsolutePath()));
            }
        });
        popupMenu.add(menuItem);

        menuItem = new HMenuItem("Copy Name", FrankResource.FrankSummaryContainer_COPY_NAME);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                HUtils.copyToClipboard(file.getAbsolutePath());
            }
        });
        popupMenu.add(menuItem);

        Point cursorPoint = MouseInfo.getPointerInfo().getLocation();
        SwingUtilities.convertPointFromScreen(cursorPoint, getContainer());
        SwingUtils.showPopup(popupMenu, getContainer(), cursorPoint);
    }

    /**
     * Breaks the given cmd into lines for pretty printing
     */
    private String _processCmdLine(String cmdLine) {
        // Text rejected by Strings.isValid gives an empty string rather than a lone "<br>".
        if (!Strings.isValid(cmdLine)) {
            return "";
        }
        // Every " -" starts a new line and the text ends with <br>, so each option ends in the
        // <br> that CONFIG_INI_PATTERN needs. Example: "v++ --config a.ini -o x" becomes "v++<br>
        // --config a.ini<br> -o x<br>".
        return cmdLine.replace(" -", "<br> -") + "<br>";
    }

    /**
     * Exactly one of field and pane is visible: expanding shows the pane with the close icon,
     * collapsing shows the field with the expand icon.
     */
    private void _toggleCommandLine(boolean expanding, HTextField textField, HEditorPane editorPane, HToolBarButton expand,
            String tooltip) {
        textField.setVisible(!expanding);
        editorPane.setVisible(expanding);
        expand.setIcon(expanding ? HIcon.FRANK_CLOSE_WORKSPACE.getIcon() : HIcon.FRANK_EXPAND_FIELD.getIcon());
        // The expanded tooltip is derived from the "Show" wording, so "Show command line
        // arguments" becomes "Hide command line arguments".
        expand.setToolTipText(expanding ? tooltip.replace("Show", "Hide") : tooltip);
    }

}
