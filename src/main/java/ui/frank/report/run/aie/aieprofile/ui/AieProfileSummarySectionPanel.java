package ui.frank.report.run.aie.aieprofile.ui;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.report.helper.sectionpanel.FrankSummarySectionPanel;
import ui.frank.report.run.aie.aieprofile.AieProfileReport;
import ui.frank.report.run.aie.aieprofile.helper.AieProfileSection;
import ui.frank.report.run.aie.aieprofile.helper.AieProfileUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.tree.xml.HXmlTreeModel;

/**
 *
 * Represents a section within the Debugger report panel for summary panel views such as the Aie Config or Memory summary.
 *
 */
public class AieProfileSummarySectionPanel extends FrankSummarySectionPanel
{
    /**
     * Set only when the section has an XML file; _createGui() and the value lookups depend on it
     * being non-null.
     */
    private HXmlTreeModel m_xmlModel;
    /**
     * Stays null when there is no text file or reading it fails; it is only used for the program
     * memory size row.
     */
    private String        m_textContent;

    // @formatter:off
    private static final String TOTAL_CYCLE_COUNT_KEY          = "total_cycle_count";
    private static final String TOTAL_INSTRUCCTION_COUNT_KEY   = "total_instruction_count"; 
    private static final String REPORT_CYCLE_COUNT_KEY         = "report_cycle_count"; 
    private static final String REPORT_COMMAND_KEY             = "report_command";
    /**
     * Text searched for in the section text file, not an XML key.
     */
    private static final String TOTAL_SIZE_IN_MEMORY_PROGRAM_STRING = "Total size in program memory";

    //@formatter:on

    /**
     * Constructor.
     *
     * @param report    The report that this section panel belongs to
     * @param section   The section this panel represents
     * @param processor The processor this panel represents
     */
    public AieProfileSummarySectionPanel(AieProfileReport report, AieProfileSection section, String processor)
    {
        super(report, section, processor, null);
    }

    /** @return an Aie profile configuration summary panel */
    @Override
    protected JPanel createSummaryPanel()
    {
        final File xmlFile = AieProfileUtils.getXmlFileForSection((AieProfileReport) m_report,
            (AieProfileSection) m_section, m_processor);

        final File txtFile = AieProfileUtils.getTextFileForSection((AieProfileReport) m_report,
            (AieProfileSection) m_section, m_processor);

        final HPanel panel = new HPanel(new BorderLayout());
        if (xmlFile != null)
        {
            m_xmlModel = AieProfileUtils.getXmlModel((AieProfileReport) m_report, xmlFile);

            // A failure to read the text file is ignored so the summary still shows the XML
            // values; only the program memory row is lost.
            if (txtFile != null)
                try
                {
                    m_textContent = AieProfileUtils.getTextFileContent((AieProfileReport) m_report, txtFile);
                }
                catch (final Exception e)
                {
                }

            // Without an XML file the summary stays empty, since every row except the memory size
            // comes from the XML model.
            panel.add(_createGui());
        }

        return panel;
    }

    /** @return an AIE profile config summary panel */
    private ScrollableGridPanel _createGui()
    {
        final ScrollableGridPanel panel = new ScrollableGridPanel();
        SwingUtils.setEmptyBorder(panel);

        final GridPanel gp = panel.getGridPanel();

        int gridy = 0;

        _createPropertyFieldFromValue(gp, "Processor:", AieProfileUtils.getTileValue(m_report.getAieCompileSolution(),
            _getValue("processor")), gridy);

        gridy++;

        // A cycle count from the total function time text report takes precedence over the XML
        // value; any error there falls back to the XML key.
        String overrideTotalCycleCount = null;
        try
        {
            overrideTotalCycleCount = _overrideTotalCycleCount();
        }
        catch (final Exception e)
        {
        }

        if (Strings.isValid(overrideTotalCycleCount))
            _createPropertyFieldFromValue(gp, "Total cycle count:", overrideTotalCycleCount, gridy++);
        else
            _createPropertyFieldFromKey(gp, "Total cycle count:", TOTAL_CYCLE_COUNT_KEY, gridy++);

        _createPropertyFieldFromKey(gp, "Report cycle count:", REPORT_CYCLE_COUNT_KEY, gridy++);
        _createPropertyFieldFromKey(gp, "Total instruction count:", TOTAL_INSTRUCCTION_COUNT_KEY, gridy++);

        // The row is shown only when the label is found and a number can be pulled from that line;
        // -1 is taken to mean no number.
        if (Strings.isValid(m_textContent) && m_textContent.contains(TOTAL_SIZE_IN_MEMORY_PROGRAM_STRING))
        {
            final int index = m_textContent.indexOf(TOTAL_SIZE_IN_MEMORY_PROGRAM_STRING);
            // The search is limited to the single line that holds the label, so numbers on later
            // lines are not picked up.
            final int newLineIndex = m_textContent.substring(index).indexOf('\n');
            // the line may be the last one in the file, without a trailing newline
            final String line = newLineIndex == -1 ? m_textContent.substring(index)
                : m_textContent.substring(index, index + newLineIndex);
            final int val = Strings.extractNumberFromString(line);

            if (val != -1)
                _createPropertyFieldFromValue(gp, "Total size in program memory:",
                    Strings.commafyNumber(Strings.toString(val)), gridy++);
        }

        // some spacing
        gridy++;

        // report command
        _createPropertyFieldFromKey(gp, "Command:", REPORT_COMMAND_KEY, gridy++);

        return panel;
    }

    @Override
    protected JPanel getSummaryPanel()
    {
        return null;
    }

    /**
     * @param key the xml element to search for
     * @return the corresponding value
     */
    private String _getValue(String key)
    {
        String value = m_xmlModel.getValue(null, key);
        // Newlines are turned into spaces and repeated spaces collapsed so that multi-line XML
        // text fits a single-line field.
        value = Strings.removeDuplicateSpaces(Strings.replaceChar(value, '\n', ' '));

        return Strings.commafyNumber(value);
    }

    /**
     * @param key       the xml element to search for
     * @return the corresponding value
     */
    private String _getValueFrom(String key)
    {
        String value = m_xmlModel.getValue(null, key);
        value = Strings.removeDuplicateSpaces(Strings.replaceChar(value, '\n', ' '));

        return Strings.commafyNumber(value);
    }

    /**
     * @param gp    grid panel where you want to add the property field
     * @param name  the title 
     * @param key   the xml element to search for
     * @param gridy the grid y
     * @return the text field 
     */
    private HTextField _createPropertyFieldFromKey(GridPanel gp, String name, String key, int gridy)
    {
        return _createPropertyFieldFromValue(gp, name, _getValue(key), gridy);
    }

    /**
     * creates and adds a property field to specified grid panel
     *
     * @param gp    grid panel where you want to add the property field
     * @param name  the title 
     * @param value the value of the attribute / or property
     * @param gridy the grid y
     * @return the text field created and added to the grid panel
     */
    private HTextField _createPropertyFieldFromValue(GridPanel gp, String name, String value, int gridy)
    {
        // Incrementing the local gridy has no effect on the caller; callers advance the row
        // themselves.
        final HTextField tf = gp.createPropertyField(0, gridy++, name, value, false);

        // bold the label...
        SwingUtils.boldifyComponent(tf.getLabelForComponent());

        // increase the the font size
        SwingUtils.increaseFontSize(tf, 2);

        return tf;
    }

    /** 
     * Reads the total cycle count from the total function time txt report
     *
     * @return the total cycle count from that txt file, or null if it cannot be found
     **/
    private String _overrideTotalCycleCount()
    {
        final File txtFile = AieProfileUtils.getTextFileForSection((AieProfileReport) m_report,
            AieProfileSection.TOTAL_FUNCTION_TIME, m_processor);

        if (txtFile == null) return null;

        final String contents = HFileUtils.readFileToStringIgnoreException(txtFile);

        if (!Strings.isValid(contents)) return null;

        final int index = contents.indexOf("Total cycle count");
        if (index == -1) return null;

        final int newLineIndex = contents.substring(index).indexOf('\n');
        // Unlike the memory size lookup, a label on the last line with no trailing newline is
        // treated as not found.
        if (newLineIndex == -1) return null;

        final String line = contents.substring(index, index + newLineIndex);

        // Only digits are kept, so every digit on the line is joined together and commafied, e.g.
        // "Total cycle count: 12345" becomes "12,345".
        final String digits = Strings.extractDigitsFromString(line);

        if (!Strings.isValid(digits)) return null;

        return Strings.commafyNumber(digits);
    }

}
