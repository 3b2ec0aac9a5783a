/*
 * Turns a clocks report into Clock objects once, in the constructor. init reads the definition
 * table and builds a map from attribute symbols to full names. For each row it then formats the
 * waveform to the chosen significant digits, collects the sources and expands the row's attribute
 * symbols into a comma-separated list. The clocks are kept both in table order and by name. When
 * the table is missing or has no rows, the collections stay null, and the accessors report zero
 * clocks or null.
 */
package ui.data.timing;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

import ui.data.ahier.AHElement;
import ui.data.common.ThinWrapper;

public class ReportClocksResults extends ThinWrapper
{
    private Vector<Clock> m_clocks;
    
    /**
     * Keyed by clock name, so when names repeat, the last row wins here while m_clocks keeps every
     * row.
     */
    private HashMap<String, Clock> m_nameToClockMap;
    
    /**
     * Maps an abbreviated attribute symbol to its full name, filled from the report-wide attribute
     * list.
     */
    private TreeMap<String, String> m_attrSymbolToFullName;
    
    private int m_sigDigits;
    
    /**
     * Defaults to three significant digits.
     */
    public ReportClocksResults(long cPtr) {this(cPtr, 3);}
    
    public ReportClocksResults(long cPtr, int sigDigits)
    {
        super(cPtr);
        
        m_sigDigits = sigDigits;
        init();
    }
    
    private void init()
    {
        ReportClocksDefTableResult defs = clockDefinitionTableResult();
        if(defs != null)
        {
            int clockCount = defs.definitionElemCount();
            if(clockCount > 0)
            {
                m_clocks = new Vector<Clock>(clockCount);
                m_nameToClockMap = new HashMap<String, Clock>();
                m_attrSymbolToFullName = new TreeMap<String, String>(); 
                                
                // The attribute list comes from the results object, not from each row, so every
                // row's symbols resolve through one shared map.
                int attrCount = attributeCount();
                for(int i = 0; i < attrCount;  i++)
                {
                    String attrSymbol = attributeName(i, true);
                    String attrName = attributeName(i, false);
                    m_attrSymbolToFullName.put(attrSymbol, attrName);
                }
                
                for(int i = 0; i < clockCount;  i++)
                {
                    ReportClocksDefTableElement elem = defs.getDefinitionElem(i);
                    
                    int waveFormSize = elem.waveFormSize();
                    // A row without edges passes null to Clock.waveFormToString.
                    Vector<Double> waveForms = waveFormSize > 0 ? new Vector<Double>(waveFormSize) : null;
                    for(int j = 0; j < waveFormSize; j++)
                    	waveForms.add(elem.waveFormValue(j));
                                            
                    String waveFormStr = Clock.waveFormToString(waveForms, m_sigDigits);
                    
                    int sourceCount = elem.sourceCount();
                    // Null when the row has no sources; sources that resolve to null are dropped.
                    Vector<AHElement> sources =  sourceCount > 0 ? new Vector<AHElement>(sourceCount): null;
                    for(int k = 0; k < sourceCount;  k++)
                    {
                    	AHElement src = elem.getSourceAHElement(k);
                        if(src != null)
                            sources.add(src);
                    }
                    
                    
                    StringBuilder builder = new StringBuilder();
                    // attrCount is reused here for the row's own attribute count, after the map
                    // has been built.
                    attrCount = elem.attributeCount();
                    for(int l = 0; l < attrCount; l++)
                    {
                        // Separators go only between names, so full names X and Y give "X, Y".
                        if(l !=0) 
                            builder.append(", ");
                        builder.append(m_attrSymbolToFullName.get(elem.abbrevAttrName(l)));
                    }
                    
                    Clock clock = new Clock(elem.clockName(), elem.period(), waveFormStr, sources, builder.toString());	

                    m_clocks.add(clock);
                    m_nameToClockMap.put(clock.getName(), clock);
                }                
            }
        }
    }
    
    public boolean hasHeader() {return timingi.RClocks_hasHeader(m_cPtr);}
    
    public boolean isEmpty() {return timingi.RClocks_empty(m_cPtr);}
    
    public int attributeCount() {return timingi.RClocks_attrCnt(m_cPtr);}
    
    public String attributeName(int attrIndex, boolean abbreviated)
    {
        if(abbreviated) return timingi.RClocks_attr(m_cPtr, attrIndex);
        
        return timingi.RClocks_attrName(m_cPtr, attrIndex);
    }

    private ReportClocksDefTableResult clockDefinitionTableResult()
    {
    	long c = timingi.RClocks_clockDefTable(m_cPtr);
        return c == 0 ? null : new ReportClocksDefTableResult(c);
    }    
    
    public Vector<Clock> getClocks() {return m_clocks;}
    
    public int getNumOfClocks() {return m_clocks == null ? 0 : m_clocks.size();}
    
    /**
     * When clocks exist, an index out of range makes Vector.elementAt throw
     * ArrayIndexOutOfBoundsException.
     */
    public Clock getClockAt(int index) {return m_clocks == null ? null : m_clocks.elementAt(index);}
    
    public Clock getClockByName(String clockName) {return m_nameToClockMap == null ? null : m_nameToClockMap.get(clockName);}
}
