/*
 * Reuses the add-plot form to edit one existing legend entry. The entry is the selected bus plot
 * legend from the tab's selection, or the first legend if nothing is selected. With more than one
 * legend, a "Plot" combo lets the user switch entries, and each switch reloads every control from
 * that legend through comboSettings. The uniqueness check ignores the entry being edited. Three
 * query methods compare the final selections with the stored legend so callers can tell whether
 * the style, the axis columns or the radix changed.
 */
package ui.dlg.labtools.ilabusplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.labtools.ilabusplot.IlaBusLegendData;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceEtoH;
import ui.views.ProgramDebugTab;
import ui.views.labtools.ilabusplot.IlaBusPlotPanel;

/**
 * Dialog for editing a bus plot in plots view.
 */
@SuppressWarnings( "serial" )
public class EditBusPlotDialog extends AddBusPlotDialog
{
	/**
	 * These fields have no initializers on purpose: initContentInfo sets them while the superclass
	 * constructor runs, and an initializer would reset them after that.
	 */
	private ArrayList<String> m_plotList;
	private IlaBusLegendData  m_curLegendData;
	
	public EditBusPlotDialog( ProgramDebugTab tab, IlaBusPlotPanel plotsPanel )
	{
		// The superclass constructor already calls this class's initContentInfo, insertContentAt
		// and comboSettings before the title changes here.
		super( tab, plotsPanel );
		setTitle( "Edit a bus plot" );
	}
	
	@Override
	protected String getInfoText()
	{
		return "Edit a bus plot in current plots view.";
	}
	
	@Override
	protected void initContentInfo()
	{
		super.initContentInfo();
	
		// Entries are labeled by list position: with three legends, "Plot 0", "Plot 1" and "Plot
		// 2".
		m_plotList = getPlotList();
		
		PASelectionMgr selection = m_debugTab.getSelection();
		if ( selection != null )
		{			
			// set up m_curLegendData based on selection
			Selectable sel = selection.findObject( RDISelectableType.HW_ILA_BUS_PLOT_LEGEND );
			if ( sel != null )
			{
				m_curLegendData = (IlaBusLegendData)sel;				
			}
		}
		
		// Falls back to the first legend, so the legend list must not be empty here, or
		// ArrayList.get throws.
		if ( m_curLegendData == null )
		{
			m_curLegendData = m_legendData.get( 0 );
		}
	}

	private ArrayList<String> getPlotList()
	{
		ArrayList<String> list = new ArrayList<String>();
		int idx = 0;
		for ( IlaBusLegendData data : m_legendData )
		{
			String sPlot = "Plot " + idx++;
			list.add( sPlot );
		}		
		
		return list;
	}
	
	private int getInitPlotListSelectedIdx()
	{
		int idx = 0;
		
		// Finds the legend's position by identity (==), not equals; it stays 0 when there is a
		// single legend or no match.
		if ( m_curLegendData != null && m_legendData != null && m_legendData.size() > 1 )
		{
			int curIdx = 0;
			for ( IlaBusLegendData data : m_legendData )
			{
				if ( data == m_curLegendData )
				{
					idx = curIdx;
					break;
				}
				curIdx++;
			}
		}
		
		return idx;
	}
	
	@Override
	protected int insertContentAt( GridPanel gp, int gridy )
	{
		// The selectable combo appears only with two or more legends; otherwise fixed labels show
		// "Plot 0".
		if ( m_legendData != null && m_legendData.size() > 1 )
		{
			m_plotCB = gp.createComboBox( 0, gridy++, "Plot: ", 
					PAResourceEtoH.EditBusPlotDialog_PLOT, m_plotList.iterator(), false, true );
			m_plotCB.setSelectedIndex( getInitPlotListSelectedIdx() );
			m_plotCB.addActionListener( new ActionListener()
			{				
				@Override
				public void actionPerformed( ActionEvent e )
				{				
					// Switching plots replaces the legend being edited and reloads every control
					// from it.
					m_curLegendData = m_legendData.get( getSelectedPlotIdx() );
					comboSettings();
				}
			} );
		}
		else
		{
			gp.createLabel( 0, gridy, "Plot : " );
			gp.createLabel( 1, gridy++, "Plot 0" );
		}
		
		return gridy;
	}
	
	@Override
	protected void comboSettings()
	{
		// Columns are restored by their stored index, not by header name.
		m_xDataCB	  .setSelectedIndex( m_curLegendData.getColIdxX() );
		m_yDataCB	  .setSelectedIndex( m_curLegendData.getColIdxY() );
		// Radix is set after the data columns because changing a data column can fire a listener
		// that changes the radix; this order keeps the stored radix.
		m_xRadixCB	  .setSelectedIndex( m_curLegendData.isSignedIntX() ? 0 : 1 );
		m_yRadixCB	  .setSelectedIndex( m_curLegendData.isSignedIntY() ? 0 : 1 );
		
		if ( m_curLegendData.isLineGraphType() )
		{
			m_graphTypeCB.setSelectedIndex( 0 );
			m_sizeLabel  .setText( CHART_STYLE_SIZE[0] );
			m_sizeCB	 .setSelectedItem( m_curLegendData.getLineWidth() );
		}
		else
		{
			m_graphTypeCB.setSelectedIndex( 1 );
			m_sizeLabel  .setText( CHART_STYLE_SIZE[1] );
			m_sizeCB	 .setSelectedItem( m_curLegendData.getPointSize() );
		}
		m_colorCB	     .setSelectedColor( m_curLegendData.getColor() );
	}
	
	/**
	 * Returns 0 unless the plot combo exists and holds more than one entry.
	 */
	private int getSelectedPlotIdx()
	{
		if ( m_plotCB != null && m_plotCB.getItemCount() > 1 )
		{
			return m_plotCB.getSelectedIndex(); 
		}
		
		return 0;
	}
	
	@Override
	protected boolean isUniquePlot()
	{
		// The edited legend is skipped, so keeping its own X and Y passes, but taking Plot 0's
		// pair while editing Plot 1 fails.
		int selectedPlotIdx = getSelectedPlotIdx();
		for ( int i=0; i<m_legendData.size(); i++ )
		{
			if ( i != selectedPlotIdx )
			{
				IlaBusLegendData lData = (IlaBusLegendData)m_legendData.get( i );
				
				// X, Y data for a bus plot could be duplicated, but not both of them
				if ( lData.getX().equalsIgnoreCase( m_xDataCB.getSelectedValue() ) &&
					 lData.getY().equalsIgnoreCase( m_yDataCB.getSelectedValue() ) )
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Checks the color first, then the graph type, then only the size field that matches the
	 * chosen type; a line of width 2 switched to points of size 2 reports true because the type
	 * changed.
	 */
	public boolean hasStyleModified()
	{
		if ( m_curLegendData != null )
		{
			// color modified?
			if ( !m_curLegendData.getColor().equals( getPlotColor() ) )
			{
				return true;
			}
			
			// style: line or point?
			boolean bIsLine = isLineGraph();
			if ( m_curLegendData.isLineGraphType() != bIsLine )
			{
				return true;
			}
			
			if ( bIsLine )
			{// line size modified?
				if ( m_curLegendData.getLineWidth() != getGraphStyleSize() )
				{
					return true;
				}
			}
			else
			{// point size modified?
				if ( m_curLegendData.getPointSize() != getGraphStyleSize() )
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Compares axis names without case; radix changes are reported separately by isRadixModified.
	 */
	public boolean isAxisDataModified()
	{
		if ( m_curLegendData != null )
		{
			if ( !m_curLegendData.getX().equalsIgnoreCase( m_xDataCB.getSelectedValue() ) )
			{
				return true;
			}
			
			if ( !m_curLegendData.getY().equalsIgnoreCase( m_yDataCB.getSelectedValue() ) )
			{
				return true;
			}	
		}
		
		return false;		
	}
	
	public boolean isRadixModified()
	{
		if ( m_curLegendData != null )
		{
			if ( m_curLegendData.isSignedIntX() != isSignedIntX() )
			{
				return true;
			}
			
			if ( m_curLegendData.isSignedIntY() != isSignedIntY() )
			{
				return true;
			}
		}
		
		return false;
	}	
}
