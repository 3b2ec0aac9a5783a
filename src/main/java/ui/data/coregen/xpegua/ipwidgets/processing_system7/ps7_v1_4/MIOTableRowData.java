/*
 * Holds the cells of one MIO table row built from an XML element, plus its child rows. Cells are
 * created from XML nodes, stored in order, and indexed by column key: pin numbers, 54 for EMIO and
 * 55 for the select cell. Missing e_param and io_param values are inherited from the row's top
 * element before each cell's editor state is updated.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComponent;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import ui.customizerjni.HACGCJModel;

public class MIOTableRowData {
    boolean [] unusedPins;
    Vector<MIOCellData> rowData;
    HashMap<Integer,MIOCellData> m_cellMap;
    boolean m_hasEMIO =false;
    Element m_topNode;
    Vector<MIOTableRowData> children;
    public MIOTableRowData(Element el) {
        m_topNode=el;
        rowData=new Vector<MIOCellData>();
        m_cellMap=new HashMap<Integer, MIOCellData>();
        // One flag per column slot, all starting as unused; the same array is handed to every cell
        // this row creates.
        unusedPins=new boolean[56];
        Arrays.fill(unusedPins, Boolean.TRUE);
       
        String emio=m_topNode.getAttribute("emio");
        // Only the exact text "true" turns on the EMIO mapping.
        if(emio!=null && emio.equals("true")) {
            m_hasEMIO=true;
        }
        children=new Vector<MIOTableRowData>();
    }
    
   
    private void addCell(MIOCellData s) {
    	 rowData.add(s);
    }
    public boolean isUnUsedPin(int pin) {
        // Pins at or beyond the array's 56 entries report as unused.
        if (pin < unusedPins.length) 
            return unusedPins[pin];
        
        return true;
    }
    public void addChild(MIOTableRowData ch) {
        children.add(ch);
    }
    public int getRowNumber() {
    	 // Uses the start of the first added cell's row span, or -1 when the row has no cells.
    	 if(rowData.isEmpty())
    		 return -1;
    	 
         MIOCellData data= rowData.get(0);
         int [] range=data.getRowSpan();
         return range[0];
    }
    public Vector<MIOTableRowData> getChildren() {
        return children;
    }
    public Vector<MIOCellData> getRowSignals() {
        return rowData;
    }
    
    public void createCellData(HACGCJModel _model, String col, int row, Node n, String peri_name) {
		// Nodes that are not elements add nothing.
		if(!(n instanceof Element))
			return;
		String name=((Element)n).getAttribute("name");
		 MIOCellData cell =null;
		// A name of "NA" makes one cell per comma-separated entry, each turned into a single-pin
		// range. Example: col "3,7" gives cells for "3-3" and "7-7" under keys 3 and 7. A
		// non-numeric entry throws NumberFormatException.
		if(!name.equals("NA")) {
			cell=prepareCellData(_model, (Element)n, col, row, unusedPins, peri_name);
			addCell(cell);
			addToMap(col, cell);
		}else {
			String []list=col.split(",");
			for(int i=0;i<list.length;i++) {
				String range=getValidRange(list[i],list[i]);
				cell= prepareCellData(_model, (Element)n, range, row, unusedPins, peri_name);
				addCell(cell);
				addToMap(range, cell);
			}
		}
	}
    private MIOCellData prepareCellData(HACGCJModel _model, Element el, String col, int row, boolean [] unusedPins, String peri_name) {
        MIOCellData cell= new MIOCellData(_model, el, col, row, unusedPins, peri_name);
        String eparam=el.getAttribute("e_param");
        // The setter is called only for values inherited from the top element; when the element
        // has its own value, no setter is called here.
        if(eparam.isEmpty()) {
            eparam=m_topNode.getAttribute("e_param");
            cell.setEParam(eparam);
        } 
        String ioparam=el.getAttribute("io_param");
        if(ioparam.isEmpty()) {
        	ioparam=m_topNode.getAttribute("io_param");
        	cell.setIOParam(ioparam);
        } 
        cell.updateEditorState();
        return cell;
    }
    /**
     * Integer parsing normalizes the text, so "07" becomes "7-7".
     */
    private String getValidRange(String first, String last) {
        return Integer.valueOf(first)+"-"+Integer.valueOf(last);
    }
    private void addToMap(String col, MIOCellData cell) {
        // A key already present is overwritten. "select" goes to 55, and "emio" goes to 54 only
        // when the row has EMIO; otherwise the cell stays in the ordered list with no key. Any
        // other text is keyed on its range start, so "10-12" gives 10.
        if(col.equals("select")) {
            m_cellMap.put(55, cell);
        } else if(col.equals("emio")) {
            if(m_hasEMIO) {
            	m_cellMap.put(54, cell);
            }
        } else {
            String []list=col.split("-");
            m_cellMap.put(Integer.valueOf(list[0]), cell);
        }
    }
    public JComponent getEditor(int col) {
        MIOCellData cell=m_cellMap.get(col);
        if (cell != null) 
            return cell.getEditor();
        return null;
    }
    
    /**
     * Method used to return mio cell object for the given column number, this returns null if no cell is present at the given column.
     * @param col
     * @return MIOCellData object.
     */
    public MIOCellData getCellData(int col) {
    	return m_cellMap.get(col);
    }
}
