/*
 * Shows a timing summary report as two cards, a graphical navigable view built from the .rpv file
 * and a text editor on the .rpt file, with a toolbar toggle between them. createCardPanel must run
 * before createToolBar because it fills the panel and button fields the toolbar needs, and the
 * toolbar is made only when both views exist. The text editor's own find and copy buttons are
 * moved into this toolbar and shown only while the text card is visible, which m_showText tracks.
 */
package ui.frank.report.build.timing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.util.FrankUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HCardPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.texteditor.HTextEditorPanel;

/**
 * Container that displays timing summary report.  Contains a toolbar to switch
 * between the report displayed in text mode (.rpt) to the GUI version (.rpv).
 */
public class TimingSummaryReportContainer extends FrankReportContainer implements ActionListener
{
    private TimingSummaryReport m_report;
    private HTextEditorPanel m_textEditorPanel;
    /**
     * Null when the report has no .rpv file.
     */
    TimingSumNavigableReport m_guiReportPanel;
    private HToggleButton m_viewAsTextButton;
    private AbstractButton m_findTextButton;
    private AbstractButton m_copyTextButton;
    private HToolBar m_toolBar;
    private HCardPanel m_cardPanel;
    private boolean m_showText = false; // i.e., show the GUI version by default
    private static final String TEXT_REPORT = "TEXT";
    private static final String GUI_REPORT = "GUI";


    /** Construct
     * @param report The report
     */
    public TimingSummaryReportContainer(TimingSummaryReport report) {
        super(report);
        m_report = report;
        init();
    }

    private void init() {
        setLayout(new BorderLayout());
        createCardPanel();
        createToolBar();
    }

    private void createCardPanel() {
        m_cardPanel = new HCardPanel();

        // The GUI card is added first, so it is the card shown initially, matching m_showText
        // starting as false.
        if (m_report.getProtobufFile() != null) {
            m_cardPanel.addCard(createNavigableViewPanel(), GUI_REPORT);
        }

        File txtFile = m_report.getTextFile();
        if (txtFile != null) {
            m_cardPanel.addCard(createTextViewPanel(txtFile), TEXT_REPORT);
        }

        add(m_cardPanel, BorderLayout.CENTER);
    }

    private void createToolBar() {
        // A report may come without a .rpv file. The toolbar is only created
        // when both the text and the GUI views exist.
        if (m_textEditorPanel == null || m_guiReportPanel == null) {
            return;
        }

        m_toolBar = new HToolBar(m_report.getViewType(), this, FrankUtils.getFrankTab());
        m_viewAsTextButton = FrankUtils.addViewAsTextToggleButton(m_toolBar);
        // The toggle is handled by this lambda rather than by actionPerformed.
        m_viewAsTextButton.addActionListener(e -> togglePanel());
        m_toolBar.addSeparator();
        // The find and copy buttons exist only if createTextViewPanel took them from the text
        // editor's toolbar.
        if (m_findTextButton != null) {
            m_toolBar.add(m_findTextButton);
        }
        if (m_copyTextButton != null) {
            m_toolBar.add(m_copyTextButton);
        }

        m_toolBar.updateToolbar();
        add(m_toolBar, BorderLayout.NORTH);
        // Sets the initial button and separator visibility for GUI mode.
        updateToolBar();
    }

    @Override
    public void actionPerformed(ActionEvent action) {
    }

    @Override
    public void installListeners() {
    }

    @Override
    public void uninstallListeners() {
    }

    @Override
    public Container getContainer() {
        return this;
    }

    @Override
    public void rebuild() {
    }

    @Override
    public FrankReport getReport() {
        return m_report;
    }

    @Override
    public HInternalFrame getView() {
        // Delegates to the report, which owns the frame.
        return getReport().getView();
    }

    private HPanel createTextViewPanel(File file) {
        final HPanel panel = new HPanel(new BorderLayout());
        m_textEditorPanel = FrankUtils.createTextView(m_report.getViewType(), file);
        // Only when a GUI view will also exist is the editor's own toolbar hidden and its find and
        // copy buttons borrowed; a text-only report keeps the editor toolbar as is.
        if (haveGuiReport()) {
            HToolBar tb = m_textEditorPanel.getToolBar();
            tb.hideSeparators();
            m_findTextButton = tb.getButton("find");
            m_copyTextButton = tb.getButton("copy");
            tb.setVisible(false);
        }
        panel.add(m_textEditorPanel, BorderLayout.CENTER);
        return panel;
    }

    private HPanel createNavigableViewPanel() {
        final HPanel panel = new HPanel(new BorderLayout());
        m_guiReportPanel = new TimingSumNavigableReport(m_report);
        panel.add(m_guiReportPanel, BorderLayout.CENTER);
        return panel;
    }

    private void togglePanel() {
        m_showText = !m_showText;
        // With exactly two cards, next() alternates between them, so the visible card stays in
        // step with m_showText.
        m_cardPanel.next();
        updateToolBar();
    }

    private void updateToolBar() {
        // No toolbar means only one view exists, so there is nothing to update.
        if (m_toolBar == null) {
            return;
        }
        if (m_findTextButton != null) {
            m_findTextButton.setVisible(m_showText);
        }
        if (m_copyTextButton != null) {
            m_copyTextButton.setVisible(m_showText);
        }
        if (m_showText) {
            m_toolBar.showSeparators();
        }
        else {
            m_toolBar.hideSeparators();
        }
    }

    private boolean haveGuiReport() {
        // Decided by whether the report has an .rpv file, the same test createCardPanel uses to
        // add the GUI card.
        return m_report.getProtobufFile() != null;
    }
}
