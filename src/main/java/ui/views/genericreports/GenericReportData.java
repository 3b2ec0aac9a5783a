/*
 * Reads a report rendering that lives in native code through static rptgeni calls; only the
 * rendering handle is stored here. A caller starts at getRoot, walks the tree with getNumChildren
 * and getChild, and tests each element with isHtmlType or isTableType. It then reads the HTML, or
 * the table's columns, cells and footnotes. For a cross-probable table, the row's target type is
 * compared with the getTargetType values to choose the matching getTableTarget call. Null strings
 * from native code mostly come back as empty strings, and a 0 target handle comes back as null.
 */
package ui.views.genericreports;

import ui.data.ahier.AHBus;
import ui.data.ahier.AHFactory;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.frmwork.rptgeni;

/**
 * One generic report as the Tcl command rendered it for the GUI: a tree of sections under a
 * root, each an HTML text or a table whose rows may point at design objects. Element arguments
 * are the native handles of the report's elements, as getRoot and getChild return them.
 */
public class GenericReportData
{
    private final String m_resultName;
    /** Native handle of the rendering; 0 after cleanup. */
    private long m_renderingCPtr;

    public GenericReportData(String resultName, long renderingCPtr)
    {
        m_resultName = resultName;
        // Kept as given; no method here frees it, and cleanup only sets the field to 0.
        m_renderingCPtr = renderingCPtr;
    }

    public String getResultName()
    {
        return m_resultName;
    }

    /** The root element, as an element handle; 0 after cleanup. */
    public long getRoot()
    {
        if (m_renderingCPtr == 0)
        {
            return 0;
        }
        long root = rptgeni.HAPRRptGuiRendering_getRoot(m_renderingCPtr);
        // The root handle is upcast to an element handle so it can be passed to getNumChildren,
        // getChild and the type checks; a 0 root stays 0.
        return root != 0 ? rptgeni.HAPRRptGuiRoot_SWIGUpcast(root) : 0;
    }

    /** The title of the section shown first, or an empty string. */
    public String getDefaultSectionTitle()
    {
        String title = m_renderingCPtr != 0 ? rptgeni.HAPRRptGuiRendering_getDefaultSectionTitle(m_renderingCPtr) : null;
        return title != null ? title : "";
    }

    public long getNumChildren(long element)
    {
        // A 0 element has no children, so a walk started from a 0 root ends at once.
        return element != 0 ? rptgeni.HAPRRptGuiElement_getNumChildren(element) : 0;
    }

    public long getChild(long element, long index)
    {
        // Unlike getNumChildren, the element and index go to native code unchecked.
        return rptgeni.HAPRRptGuiElement_getChild(element, index);
    }

    public String getSectionName(long element)
    {
        String name = rptgeni.HAPRRptGuiElement_getSectionName(element);
        return name != null ? name : "";
    }

    public boolean isHtmlType(long element)
    {
        // A 0 element gives false without a native call; otherwise the type is compared with the
        // HTML constant.
        return element != 0 && rptgeni.HAPRRptGuiHtml_getType(element) == rptgeni.get_HAPRRptGuiElement_HTML();
    }

    public boolean isTableType(long element)
    {
        // Same check as isHtmlType, through the table accessor and the TABLE constant.
        return element != 0 && rptgeni.HAPRRptGuiTable_getType(element) == rptgeni.get_HAPRRptGuiElement_TABLE();
    }

    public String getHtmlContents(long element)
    {
        String html = rptgeni.HAPRRptGuiHtml_getHtml(element);
        return html != null ? html : "";
    }

    /** Whether the table's rows point at design objects. */
    public boolean isTableCrossProbable(long table)
    {
        return rptgeni.HAPRRptGuiTable_isCrossProbable(table);
    }

    public int getTableRowCount(long table)
    {
        return rptgeni.HAPRRptGuiTable_getRowCount(table);
    }

    public int getTableColumnCount(long table)
    {
        return rptgeni.HAPRRptGuiTable_getColumnCount(table);
    }

    public String getTableColumnName(long table, int column)
    {
        return rptgeni.HAPRRptGuiTable_getColumnName(table, column);
    }

    /** The column's alignment as a SwingConstants value (LEFT, CENTER, RIGHT; LEADING if unset). */
    public int getTableColumnHorizontalAlignment(long table, int column)
    {
        int alignment = rptgeni.HAPRRptGuiTable_getColumnHorizontalAlignment(table, column);
        // Only the three named native values are mapped; any other value becomes LEADING. For
        // example, CENTER gives SwingConstants.CENTER.
        if (alignment == rptgeni.get_HAPRRptGuiTable_LEFT())
        {
            return javax.swing.SwingConstants.LEFT;
        }
        if (alignment == rptgeni.get_HAPRRptGuiTable_CENTER())
        {
            return javax.swing.SwingConstants.CENTER;
        }
        if (alignment == rptgeni.get_HAPRRptGuiTable_RIGHT())
        {
            return javax.swing.SwingConstants.RIGHT;
        }
        return javax.swing.SwingConstants.LEADING;
    }

    public String getTableCellValue(long table, int row, int column)
    {
        String value = rptgeni.HAPRRptGuiTable_getValueAt(table, row, column);
        return value != null ? value : "";
    }

    /** The footnotes of the table, one a line; empty when it has none. */
    public String getNotes(long table)
    {
        // The type check keeps footnote calls away from HTML elements; both 0 and non-table
        // handles give an empty string.
        if (table == 0 || !isTableType(table))
        {
            return "";
        }
        StringBuilder notes = new StringBuilder();
        long count = rptgeni.HAPRRptGuiTable_getNumberOfFootnotes(table);
        for (long i = 0; i < count; i++)
        {
            // A newline goes only between notes: footnotes a, b and c give "a\nb\nc", with no
            // trailing newline, and a count of 0 gives an empty string.
            if (notes.length() > 0)
            {
                notes.append('\n');
            }
            notes.append(rptgeni.HAPRRptGuiTable_getFootnote(table, i));
        }
        return notes.toString();
    }

    /** The kind of design object a row points at; compare with the getTargetType methods. */
    public int getTableCrossProbeTargetType(long table, int row)
    {
        // For example, when the result equals getTargetTypeNet, getTableTargetNet gives the row's
        // net.
        return rptgeni.HAPRRptGuiTable_getGuiTargetType(table, row);
    }

    public int getTargetTypeUnset()
    {
        // Each of these constants is fetched from native code on every call rather than cached.
        return rptgeni.get_HAPRRptGuiElement_TARGET_UNSET();
    }

    public int getTargetTypeNet()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_HDLHNet();
    }

    public int getTargetTypeBusNet()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_HDLHBusNet();
    }

    public int getTargetTypeInstance()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_HDLHInstance();
    }

    public int getTargetTypeInstTerm()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_HDLHInstTerm();
    }

    public int getTargetTypeBusInstTerm()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_HDLHBusInstTerm();
    }

    public int getTargetTypeSite()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_HDDMSite();
    }

    public int getTargetTypeSignal()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_HDSGSignal();
    }

    public int getTargetTypeSigBus()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_HDSGSigBus();
    }

    public int getTargetTypePackagePin()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_HDARPkgPin();
    }

    public int getTargetTypeFile()
    {
        return rptgeni.get_HAPRRptGuiElement_TARGET_FILE();
    }

    public Object getTableTargetNet(long table, int row)
    {
        long cPtr = rptgeni.HAPRRptGuiTable_getTargetNet(table, row);
        // A 0 handle means the row has no such target and gives null; any other handle is wrapped
        // in a Java object.
        return cPtr != 0 ? AHFactory.newAHNet(cPtr) : null;
    }

    public Object getTableTargetBusNet(long table, int row)
    {
        long cPtr = rptgeni.HAPRRptGuiTable_getTargetBusNet(table, row);
        return cPtr != 0 ? new AHBus(cPtr) : null;
    }

    public Object getTableTargetInstance(long table, int row)
    {
        long cPtr = rptgeni.HAPRRptGuiTable_getTargetInstance(table, row);
        return cPtr != 0 ? AHFactory.newAHInstance(cPtr) : null;
    }

    public Object getTableTargetInstTerm(long table, int row)
    {
        long cPtr = rptgeni.HAPRRptGuiTable_getTargetInstTerm(table, row);
        return cPtr != 0 ? AHFactory.newAHInstTerm(cPtr) : null;
    }

    public Object getTableTargetSite(long table, int row)
    {
        long cPtr = rptgeni.HAPRRptGuiTable_getTargetSite(table, row);
        return cPtr != 0 ? new Site(cPtr) : null;
    }

    public Object getTableTargetPackagePin(long table, int row)
    {
        long cPtr = rptgeni.HAPRRptGuiTable_getTargetPkgPin(table, row);
        return cPtr != 0 ? new PackagePin(cPtr) : null;
    }

    public Object getTableTargetSignal(long table, int row)
    {
        long cPtr = rptgeni.HAPRRptGuiTable_getTargetSignal(table, row);
        return cPtr != 0 ? new Signal(cPtr) : null;
    }

    public Object getTableTargetBus(long table, int row)
    {
        long cPtr = rptgeni.HAPRRptGuiTable_getTargetBus(table, row);
        return cPtr != 0 ? new SignalBus(cPtr) : null;
    }

    /** The file a row points at, as a path. */
    public Object getTableTargetFile(long table, int row)
    {
        // The native result is returned as it is, with no null-to-empty conversion as in
        // getTableCellValue.
        return rptgeni.HAPRRptGuiTable_getTargetFile(table, row);
    }

    /**
     * Forgets the rendering; the view deletes the native data of its window itself.
     */
    public void cleanup()
    {
        // Afterwards getRoot returns 0 and getDefaultSectionTitle returns an empty string.
        m_renderingCPtr = 0;
    }
}
