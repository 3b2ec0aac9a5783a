/*
 * Abstract panel that shows an EFuseRegTableModel in a sortable table. Subclasses supply the
 * model, table, checkbox and heading label through factory methods called from _init during
 * construction. When no label is supplied, the checkbox sits above the table and gates editing:
 * unchecking it clears the pending bits of a writable table and disables the table. A custom
 * renderer greys out rows whose bits cannot change. Accessors expose the register as binary and
 * hex strings, summary lines and a pre-programming warning.
 */
package ui.dlg.labtools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.chipscope.DebugProbe;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.vdp.HardwareEFuse;
import ui.data.labtools.vdp.HardwareEFuseRegDetailsVector;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public abstract class EFuseRegTablePanel   extends HPanel
{
    /**
     * Unlike the other column widths set in sizeAllColumns, this width is not passed through
     * scaleSize.
     */
    public static final int CHECKBOX_WIDTH = 35;
    private static final String LEFT_N_BIT = " (bit";
    private static final String RIGHT_N_DASH = ") - " ;
    private static final String DISABLED = "disabled";
    private static final String ENABLED = "enabled";
    protected HTable m_table;
    private EFuseRegTableModel m_model;
    private HCheckBox m_enableReg;
    private String          m_warning;
	protected HScrollPane          m_scrollPane;
    protected HDefaultOverlayable m_overlay = null;

    public EFuseRegTablePanel(LayoutManager layoutManager)
    {
        super(layoutManager);
        _init();
    }


    /**
     * Runs from the constructor, so the subclass factory overrides run before the subclass's own
     * field initializers and must not depend on them. The model has to exist before setModel and
     * before the checkbox listener uses it.
     */
    private void _init()
    {
      HLabel       tableLabel;

      tableLabel       = createTableLabel();
      m_enableReg      = createCheckBox();
      m_model          = createRegTableModel();
      m_table          = createTable();

      // Applies to every column whose class has no more specific renderer registered.
      m_table.setDefaultRenderer(Object.class, new CellEnabledRender());

      // Only one control goes above the table. When a label is supplied, the checkbox is neither
      // added nor wired, but it is still read when the table's enabled state is first set.
      if( tableLabel != null )
      {
          add(tableLabel, BorderLayout.NORTH);
      }
      else if( m_enableReg != null )
      {
        add(m_enableReg, BorderLayout.NORTH);
        m_enableReg.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              boolean bEnabled = m_enableReg.isSelected();
              // Pending bits are cleared before editing is switched off, so disabling never leaves
              // unseen checked bits behind.
              if(m_model.isTableWritable() && !bEnabled)
              {
                m_model.clearRegValue();
              }
              m_model.setEnableCheckBox(bEnabled);
              m_table.setEnabled(m_model.isTableWritable() && bEnabled );
              repaint();
            }
        });
      }

      m_table.setModel( m_model );
      // Without a checkbox the table starts disabled, whether or not the model is writable.
      m_table.setEnabled( m_model.isTableWritable() && (m_enableReg != null && m_enableReg.isSelected()) );
      m_table.setSortable(true);

      m_table.setReorderingAllowed( false );

      sizeAllColumns();

      m_scrollPane = new HScrollPane(m_table);
      // m_scrollPane is assigned just before this call, so an override can build its overlay
      // around it. The scroll pane itself is added only when no overlay is returned.
      m_overlay = initOverlay();
      if (m_overlay == null)
          add(m_scrollPane, BorderLayout.CENTER);
      else
    	  add(m_overlay, BorderLayout.CENTER);
    }

    public void updateDetailsData(HardwareEFuseRegDetailsVector vec)
    {
      m_model.updateRegDetails(vec);
    }

    protected HDefaultOverlayable initOverlay(){
        /** Override in subclass to provide an overlay, if required. */
        return m_overlay;
    }
    /**
     * Indexes 0 to 3 match the model's checkbox, name, bit position and description columns.
     */
    protected void sizeAllColumns()
    {
        TableColumn tc = HTableUtils.getTableColumn(m_table, 0);
        tc.setPreferredWidth(CHECKBOX_WIDTH);
        tc = HTableUtils.getTableColumn(m_table, 1);
        tc.setPreferredWidth(SwingUtils.scaleSize(155.0F));
        tc = HTableUtils.getTableColumn(m_table, 2);
        tc.setPreferredWidth(SwingUtils.scaleSize(50.0F));
        tc = HTableUtils.getTableColumn(m_table, 3);
        tc.setPreferredWidth(SwingUtils.scaleSize(540.0F));
   }

    abstract protected EFuseRegTableModel createRegTableModel();

    abstract protected HTable createTable();

    abstract protected HCheckBox createCheckBox();

    abstract protected HLabel createTableLabel();

    /** getTable() returns the table being displayed. */
    public HTable getTable()
    {
        return m_table;
    }

    /** getCheckBox returns the control to enable the table. */
    public HCheckBox getCheckBox()
    {
        return m_enableReg;
    }

    /**
     * Returns true if the indicated column is the value column of the table.
     * 
     * Parameters:
     * <ul>
     * <li>col - the column index to be verified
     * </ul>
     */
    public boolean isBitValColumn(int col)
    {
        return m_model.isBitValCol(col);
    }

    public boolean isProgrammingEnabled()
    {
        return m_enableReg.isSelected();
    }
    public boolean hasRegSetToEFuse()
    {
        return m_model.hasRegSetToEFuse();
    }

    public String getBinValue()
    {
        return m_model.getBitsValueString();
    }

    public String getFormattedBinValue()
    {
        return m_model.getFormattedBinValueString();
    }

    /**
     * Passes the most-significant-first string from getBinValue, together with the model's bit
     * count, to DebugProbe.bin2Hex and returns its result.
     */
    public String getHexValue()
    {
        String sHex = "    ";
        String sBits = getBinValue();

        sHex = DebugProbe.bin2Hex( sBits, m_model.getBitCount(), sHex) ;

        return sHex;
    }

    public int getRows()
    {
        return m_model.getRowCount();
    }

    public String getRegNameAt(int row)
    {
        // Row indexes here are model rows, not sorted view rows.
        return (String) m_model.getValueAt(row, EFuseRegTableModel.NAME_COL);
    }

    public int getBitPosAt(int row)
    {
        return (Integer) m_model.getValueAt(row, EFuseRegTableModel.BIT_POS_COL);
    }

    public boolean isValueOne(int row)
    {
        return (Boolean) m_model.getValueAt(row, EFuseRegTableModel.IS_VAL_1_COL);
    }

    /**
     * Adds one line for each row whose bit is 1, already programmed bits included, for example
     * "NAME (bit3) - enabled". Because only rows at 1 are listed, the suffix is always ENABLED.
     */
    public Collection<String> getSummaryText()
    {
        ArrayList<String> summaryText = new ArrayList<String>();
        for(int row = 0; row < getRows(); row++)
        {
        	boolean bEnabled = isValueOne(row);
        	if(bEnabled)
        	{
            StringBuilder sb = new StringBuilder();
            sb.append(getRegNameAt(row)).append(LEFT_N_BIT);
            sb.append(getBitPosAt(row)).append(RIGHT_N_DASH);
            sb.append(isValueOne(row) ? ENABLED : DISABLED);
            summaryText.add(sb.toString());
        	}
        }
        return summaryText;
    }

    public int getNumberBits()
      {
        return m_model.getNumberBits();
      }

    protected Collection<Integer> getChangedBits()
    {
      return m_model.getChangedBits();
    }

    /**
     * Resets m_warning, then checks each newly set bit with HardwareEFuse.getFusePrePgmCheckMsg
     * and stops at the first one that reports a warning. If that check returned no message text,
     * m_warning stays empty.
     */
    protected boolean needToWarn(HardwareDevice device, HardwareEFuse.eFuseRegType type)
    {
      m_warning = "";
      Collection<Integer> changedBits = getChangedBits();
      for(int i : changedBits)
         {
         StringVector msgVec = new StringVector();
         boolean hasWarning = HardwareEFuse.getFusePrePgmCheckMsg(device,
          type.getId(), i, msgVec);
         if (hasWarning)
            {
            if (msgVec.size() > 0)
               m_warning = msgVec.getFirstString();
            return true;
            }
         }
      return false;
    }

    /**
     * Runs 'needToWarn' and returns the warning it generated, or null if
     * there is no warning.
     * 
     * Parameters:
     * <ul>
     * <li>device - the hardware device containing the eFuse to be checked for
     * programming safety.
     * <li>type - the type of register to be checked.
     * </ul>
     */
    public String getWarningString(HardwareDevice device, HardwareEFuse.eFuseRegType type)
    {
    	// A warning that came with no message text yields an empty string, not null.
    	boolean bWarn = needToWarn(device, type);
    	String sWarn = bWarn ? m_warning : null;
        return sWarn;
    }

    /**
     * Empty hook for subclasses.
     */
    public void updateOverlayable(boolean b){};


    @SuppressWarnings("serial")
	private  class CellEnabledRender extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
         boolean isSelected, boolean hasFocus, int row, int column)
        {
            Component component = super.getTableCellRendererComponent(table, value,
             isSelected, hasFocus, row, column);
            // Sorting is enabled, so the view row is mapped back to a model row before asking
            // whether that row's bit can change.
            component.setEnabled(m_model.isRegCellEnabled(HTableUtils.getInnerModelRow(table, row)));
            return component;
        }
    }

}
