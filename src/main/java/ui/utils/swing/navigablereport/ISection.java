package ui.utils.swing.navigablereport;

/**
 * A section of a navigable report.
 */
public interface ISection
{
    /**
     * Key used to find the section panel; the display name may differ.
     */
    public String getSectionName();      

    public String getDisplayName();      // ie. tree node display name
    
    /**
     * @return the name of the report file for this section panel, without the extension.
     */
    public String getFileName();

    public Object getUserObject();       // ie. tree node user object

    /**
     * These flags tell which kinds of content the section panel shows.
     */
    public boolean hasText();

    public boolean hasTable();

    public boolean hasChart();
}
