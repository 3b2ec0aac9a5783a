/*
 * Lists the sections of a navigable profile report. Each section fixes a title, a file-name prefix
 * used to pick its files, the column its functions are sorted by, flags for showing text, a table
 * or a chart, and the columns drawn in its chart. The constructor falls back to the sort column
 * when no chart columns are passed, so single-metric sections chart only the column they sort by.
 * getChartColor turns a column's position in the chart array into green, red or orange. The
 * section name starts equal to the display name, but setSectionName can change it later while the
 * display name stays fixed.
 */
package ui.frank.report.run.aie.aieprofile.helper;

import java.awt.Color;

import ui.frank.report.run.aie.aieprofile.model.AieProfileColumn;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.navigablereport.ISection;

public enum AieProfileSection implements ISection
{
    /**
     * Passes a null sort column and no chart columns, so the constructor's fallback puts that null
     * into the chart column array.
     */
    SUMMARY("Summary",
            "profile_funct_",
            null,
            true,
            false,
            false),

    /**
     * Passes no chart columns, so the constructor's fallback makes the sort column the only
     * charted column.
     */
    TOTAL_FUNCTION_TIME("Total Function Time",
                        "profile_funct_",
                        AieProfileColumn.TOTAL_FUNCTION_TIME_COL,
                        true,
                        true,
                        true),
    TOTAL_FUNCTION_DESCENDANTS_TIME("Total Function + Descendants Time",
                                    "profile_funct_",
                                    AieProfileColumn.TOTAL_FUNCTION_DESCENDANTS_TIME_COL,
                                    true,
                                    true,
                                    true),
    NUMBER_OF_CALLS("Number of Calls",
                    "profile_funct_",
                    AieProfileColumn.NUM_CALLS_COL,
                    true,
                    true,
                    true),
    /**
     * Charts three columns and sorts by the first; in getChartColor min is drawn green, avg red
     * and max orange.
     */
    MIN_AVG_MAX_FUNCTION_TIME("Min/Avg/Max Function Time",
                              "profile_funct_",
                              AieProfileColumn.MIN_FUNCTION_TIME_COL,
                              true,
                              true,
                              true,
                              AieProfileColumn.MIN_FUNCTION_TIME_COL,
                              AieProfileColumn.AVG_FUNCTION_TIME_COL,
                              AieProfileColumn.MAX_FUNCTION_TIME_COL),
    MIN_AVG_MAX_FUNCTION_DESCENDANTS_TIME("Min/Avg/Max Function + Descendants Time",
                                          "profile_funct_",
                                          AieProfileColumn.MIN_FUNCTION_DESCENDANTS_TIME_COL,
                                          true,
                                          true,
                                          true,
                                          AieProfileColumn.MIN_FUNCTION_DESCENDANTS_TIME_COL,
                                          AieProfileColumn.AVG_FUNCTION_DESCENDANTS_TIME_COL,
                                          AieProfileColumn.MAX_FUNCTION_DESCENDANTS_TIME_COL),

    /**
     * Uses the "profile_instr_" prefix, unlike the "profile_funct_" prefix of every other section,
     * so it selects a different set of files.
     */
    PROFILING_DETAILS("Profile Details",
                      "profile_instr_",
                      null,
                      true,
                      false,
                      false);

    /**
     * Starts as the display name and is the only naming field setSectionName changes.
     */
    private String                  m_sectionName;
    private String                  m_displayName;
    /**
     * Prefix that AieProfileUtils matches against the start of a file name without its extension.
     */
    private String                  m_fileName;
    private AieProfileColumn        m_sortByCol;
    private boolean                 m_hasText;
    private boolean                 m_hasTable;
    private boolean                 m_hasChart;
    /**
     * Never null after construction: it holds either the passed varargs array or a new one-element
     * array with the sort column.
     */
    private AieProfileColumn[]      m_chartCols;
    
    // =========================================================================
    private AieProfileSection(String displayName,
                              String fileName,
                              AieProfileColumn sortByCol,
                              boolean hasText,
                              boolean hasTable,
                              boolean hasChart,
                              AieProfileColumn... chartCols)
    {
        m_displayName = displayName;
        m_sectionName = displayName;
        m_fileName = fileName;
        m_sortByCol = sortByCol;
        m_hasText = hasText;
        m_hasTable = hasTable;
        m_hasChart = hasChart;
        m_chartCols = chartCols;

        // When HCollectionUtils.isValid rejects the varargs array, a one-element array holding the
        // sort column replaces it.
        if(!HCollectionUtils.isValid(chartCols))
        {
            m_chartCols = new AieProfileColumn[1];
            m_chartCols[0] = sortByCol;
        }
    }
    
    // =========================================================================
    @Override
    public String getSectionName()
    {
        return(m_sectionName);
    }
    
    // =========================================================================
    @Override
    public String getDisplayName()
    {
        return(m_displayName);
    }

    // =========================================================================
    @Override
    public String getFileName()
    {
        return(m_fileName);
    }
    
    // =========================================================================
    @Override
    public Object getUserObject()
    {
        // Generic navigable-report code receives the sort column here, which is null for SUMMARY
        // and PROFILING_DETAILS.
        return(m_sortByCol);
    }

    // =========================================================================
    @Override
    public boolean hasText()
    {
        return(m_hasText);
    }

    // =========================================================================
    @Override
    public boolean hasTable()
    {
        return(m_hasTable);
    }

    // =========================================================================
    @Override
    public boolean hasChart()
    {
        return(m_hasChart);
    }

    // =========================================================================
    public AieProfileColumn getSortByColumn()
    {
        return(m_sortByCol);
    }
    
    // =========================================================================
    public boolean hasMultipleColumns()
    {
        // True for the two Min/Avg/Max sections, which pass three chart columns.
        return(m_chartCols.length > 1);
    }

    // =========================================================================
    public AieProfileColumn[] getChartColumns()
    {
        return(m_chartCols);
    }
    
    // =========================================================================
    public Color getChartColor(AieProfileColumn col)
    {
        // Columns are matched by position with ==, which works for enum constants; for
        // MIN_AVG_MAX_FUNCTION_TIME, AVG_FUNCTION_TIME_COL sits at index 1 and so gets red.
        if(col == m_chartCols[0])
        {
            return(HColorUtils.getGreenBackgroundColor());
        }
        else if(col == m_chartCols[1])
        {
            return(HColorUtils.getRedBackgroundColor());
        }
        else if(col == m_chartCols[2])
        {
            return(HColorUtils.getOrangeBackgroundColor());
        }
        
        // A column that is none of the first three chart columns also gets green.
        return(HColorUtils.getGreenBackgroundColor());
    }
    
    // =========================================================================
    public void setSectionName(String sectioName)
    {
        // Only the section name changes; getDisplayName still returns the constructor's title.
        m_sectionName = sectioName;
    }
}
