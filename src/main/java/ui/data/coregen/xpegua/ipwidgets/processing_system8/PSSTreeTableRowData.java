/*
 * Holds one tree-table row's cells keyed by column index and answers display, editing, enabled and
 * validation queries. It does so by looking up each cell's parameter in the customizer's IP view.
 * isEnabled, isValid and getInvalidCell upper-case the parameter id before the lookup; getValue,
 * isSelectValue and getParamRange pass the cell's "param" attribute unchanged. A row is enabled
 * when m_rowEnabled is set or any parameter cell has an enabled GUI parameter. It is valid only
 * when no parameter cell is in an invalid state or reports an error message. The "<Select>"
 * placeholder value is treated as having no value.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

/** This class represents the data of any given row  **/

public class PSSTreeTableRowData implements Selectable, PSSTreeData
{
  /**
   * Column index to cell; a missing key means the column is empty for this row.
   */
  private HashMap<Integer,PSSCellData> m_cellData;
  private String m_name;
  protected HACGCJModel m_model;
  /**
   * When true, isEnabled returns true without consulting any parameter.
   */
  public boolean m_rowEnabled;
  
  public PSSTreeTableRowData(HACGCJModel model, HashMap<Integer,PSSCellData> cellData, String name)
  {
    m_cellData = cellData;
    m_name = name;
    m_model = model;
    
  }
  
  public String getSelectableName(Object contextObj)
  {
    return this.getName();
  }
  
  @Override
  public SelectableType getObjectType()
  {
    return RDISelectableType.CORE_FOLDER;
    
  }

  @Override
  public String getTypeName()
  {
    return null;
  }

  @Override
  public String getInfo(boolean html)
  {
    return this.getName();
  }

  @Override
  public String getName()
  {
    return m_name;
  }
  
  public void setRowEnabled(boolean val)
  {
    m_rowEnabled = val;
  }

  public boolean getRowEnabled()
  {
    return m_rowEnabled;
  }
  
  /**
   * Returns the parameter's editor when the cell is editable and not showing "<Select>", or
   * whenever that editor is a JCheckBox. For example, a non-editable checkbox cell still gets its
   * editor, while an editable cell showing "<Select>" gets null.
   */
  public JComponent getEditor(int col)
  {
    
    PSSCellData cell = (PSSCellData)m_cellData.get(col);

    if(cell != null)
    {
      if((cell.hasParameter()) && ((cell.isEditable() && !isSelectValue(col)) || (cell.getParameter().getEditor() instanceof JCheckBox)))
      {
        return cell.getParameter().getEditor();
      }
    }
    return null;
  }
  
  public String getParamId(String paramId)
  {
    
    return null;
  }
  
  @Override
  public boolean isEnabled()
  {
    if(m_rowEnabled)
      return true;
    
    // Returns on the first cell whose GUI parameter is enabled; cells without a parameter are
    // skipped. An empty map gives false.
    for(PSSCellData cells : m_cellData.values())
    {
      if(cells.hasParameter() && cells.getParameter() != null)
      {
        String param = cells.getParameter().getParamId();
        param = param.toUpperCase();
        HACGCGuiParam guiParam = 
             (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(param, false));
        if(guiParam != null)
        {
          // The user-parameter data is looked up by the GUI parameter's own name, not by the
          // upper-cased id.
          HACGCUserParameter xmlparam = guiParam.getXmlData(guiParam.getName());
          if(xmlparam.getEnabled())
            return true;
        }
      }
    }
    return false;
  }

  @Override
  public String getValue(int col)
  {
    
    PSSCellData cell = m_cellData.get(col);
    if(cell != null)
    {
      // Range cells show "min : max" through getParamRange, parameter cells show the model's
      // current value, and plain cells show their stored text.
      if(cell.isRangeParam())
      {
        return getParamRange(cell.getParameter().getAttributeValue("param"));
      }
      else if(cell.hasParameter())
      {
        String val =  m_model.getParamValue(cell.getParameter().getAttributeValue("param"));
        // The placeholder is mapped to null so the cell shows as having no value.
        if(val != null && val.equals("<Select>"))
          return null;
        return val;
      }
      return cell.getValue();
    }
    return null;
  }
  
  public PSSCellData getCellAtColumn(int col)
  {
    return (PSSCellData)m_cellData.get(col);
  }

  /**
   * True only when the cell's parameter currently holds "<Select>". getEditor uses it to withhold
   * editors from such cells.
   */
  boolean isSelectValue(int col)
  {
    PSSCellData cell = (PSSCellData)m_cellData.get(col);
    if(cell != null)
    {
      String val =  m_model.getParamValue(cell.getParameter().getAttributeValue("param"));
      if(val != null && val.equals("<Select>"))
        return true;
    }
    return false;
  }
  
  @Override
  public String getToolTip()
  {
    // Shows the tooltip of the cell that getInvalidCell picks, or null when every cell is valid.
    PSSCellData invalidCell = getInvalidCell();
    
    if(invalidCell != null)
    {
      return invalidCell.getToolTip();
    }
    return null;
  }
  
  @Override
  public boolean isValid()
  {
    for(PSSCellData cells : m_cellData.values())
    {
      if(cells.hasParameter())
      {
        String param = cells.getParameter().getParamId();
        param = param.toUpperCase();
        HACGCGuiParam guiParam = 
             (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(param, false));
        if(guiParam != null)
        {
          HACGCUserParameter xmlparam = guiParam.getXmlData(guiParam.getName());
          // A cell fails on either check: an invalid state flag, or a non-empty error message from
          // its component.
          if(!xmlparam.isValidState())
            return false;
          else if(!(xmlparam.getComponent().getStringErrorMessage(xmlparam).isEmpty()))
            return false;
        }
      }
      
    }
    return true;
  }
  
  /**
   * Scans in HashMap iteration order, so the cell returned is not necessarily the lowest column.
   */
  public PSSCellData getInvalidCell()
  {
    for(PSSCellData cells : m_cellData.values())
    {
      if(cells.hasParameter())
      {
        String param = cells.getParameter().getParamId();
        param = param.toUpperCase();
        HACGCGuiParam guiParam = 
             (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(param, false));
        if(guiParam != null)
        {
          HACGCUserParameter xmlparam = guiParam.getXmlData(guiParam.getName());
          if(!xmlparam.isValidState())
            return cells;
          else if(!(xmlparam.getComponent().getStringErrorMessage(xmlparam).isEmpty()))
            return cells;
        }
      }
      
    }
    return null;
  }
  
  /**
   * For a parameter with minimum 1 and maximum 100 this yields "1 : 100". It yields an empty
   * string when the id is not found.
   */
  protected String getParamRange(String id)
  {
    String rangeStr = "";
    HACGCGuiParam guiParam = 
        (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(id, false));
    if(guiParam != null)
    {
      HACGCUserParameter xmlparam = guiParam.getXmlData(guiParam.getName());
      return xmlparam.getMinimumValue()+" : "+ xmlparam.getMaximumValue();
    }
    return rangeStr;
  }
}
