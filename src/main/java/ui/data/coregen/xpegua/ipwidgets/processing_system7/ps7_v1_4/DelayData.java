package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;

/**
 * One table row per DDR pin group, holding up to five parameters. The DQS-to-clock and board delay
 * parameters are null on rows that lack them.
 */
public class DelayData extends AbstractData 
{
    Parameter m_length;
    Parameter m_pkgLength;
    Parameter m_propDelay;
    Parameter m_dqs2clk;
    Parameter m_boardDelay;
    
    /**
     * Create a new DelayData for the given pin group and its delay parameters.
     * @param model The params model
     * @param mioParamMap parameter map
     * @param name pin group name
     * @param length length parameter name
     * @param pkgLength package length parameter name
     * @param propDelay propagation delay parameter name
     * @param dqs2clk DQS to clock delay parameter name, may be null
     * @param boardDelay board delay parameter name, may be null
     */
    public DelayData(HACGCJModel model,
            HashMap<String, Parameter> mioParamMap,
            String name,
            String length,
            String pkgLength,
            String propDelay,
            String dqs2clk,
            String boardDelay)
    {
        super(model, mioParamMap);
        m_length = getParameter(length);
        m_pkgLength = getParameter(pkgLength);
        m_propDelay = getParameter(propDelay);
        // These names are null for rows that don't use them, so what getParameter does with null
        // decides these fields.
        m_dqs2clk = getParameter(dqs2clk);
        m_boardDelay = getParameter(boardDelay);
        m_name = name;
    }
    
   public JComponent getEditor(int col)
   {
       DDRConfigTreeModel.DelayColumn column = (DDRConfigTreeModel.DelayColumn) DDRConfigTreeModel.DelayColumn.getColumns().get(col);

       // Only length, package length and propagation delay are editable. The DQS-to-clock and
       // board delay columns show values but return no editor.
       switch (column)
       {
           case LENGTH:
               return getParamEditor(m_length);
           case PKG_LENGTH:
               return getParamEditor(m_pkgLength);
           case PROP_DELAY:
               return getParamEditor(m_propDelay);
           
           default:
           break;
       }
      
       return null;
   }

   public Object getValue(int col)
   {
       DDRConfigTreeModel.DelayColumn column = (DDRConfigTreeModel.DelayColumn) DDRConfigTreeModel.DelayColumn.getColumns().get(col);
       
       switch (column)
       {
           case LENGTH:
               return getParamValue(m_length);
           case PKG_LENGTH:
               return getParamValue(m_pkgLength);
           case PROP_DELAY:
               return getParamValue(m_propDelay);
           case PINGRP:
               // Returning the row itself lets the pin-group renderer draw it from the object
               // rather than from a plain string.
               return this;
           case DQS2CLK_DELAY:
               return getParamValue(m_dqs2clk);
           case BOARD_DELAY:
               return getParamValue(m_boardDelay);
           default:
               break;
       }
       return null;
   }
   
   public String getParamId(String paramId)
   {
       return null;
   }
   
    public boolean isEnabled()
    {
        return true;
    }
    
   public String getToolTip()
   {        
       // Every row shows the same tooltip: the model's full error list as text, which is "[]" when
       // there are no errors.
       return m_model.getParamErrorMessages().toString();        
   }
}
