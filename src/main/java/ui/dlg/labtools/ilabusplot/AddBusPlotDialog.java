/*
 * Builds a form for adding a bus plot to a plot panel: the user picks an X and a Y data column, a
 * signed or unsigned radix for each, a line or point graph, a size and a color. The constructor
 * loads the legend list and column headers from the panel's plot data before init() builds the
 * form, and createActionContent applies defaults through comboSettings before installing the
 * data-column listeners, so the defaults do not trigger them. The public getters read the current
 * combo selections. onOK keeps the form open when an existing legend already pairs the same X and
 * Y names, and subclasses extend the form through insertContentAt, initContentInfo, comboSettings
 * and isUniquePlot.
 */
package ui.dlg.labtools.ilabusplot;

import com.jidesoft.combobox.ColorExComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;

import ui.data.labtools.ilabusplot.IlaBusLegendData;
import ui.data.labtools.ilabusplot.IlaBusPlotData;
import ui.data.labtools.ilabusplot.IlaBusRawData;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.views.ProgramDebugTab;
import ui.views.labtools.ilabusplot.IlaBusPlotPanel;

/**
 * Dialog for adding Bus plot in plots view.
 */
public class AddBusPlotDialog extends LabtoolsMsgDialog
{
	private static final int DIALOG_WIDTH  = 600;
	private static final int DIALOG_HEIGHT = 500;
	
	/**
	 * Index 0 is signed and index 1 is unsigned; isSignedIntX, isSignedIntY and the data listeners
	 * all rely on this order.
	 */
	private static final String[] RADIX		= {"Signed Integer", "Unsigned Integer"};
	private static final String[] GRAPH_TYPE = { "Line", "Point" };
    /**
     * Size-label texts indexed like GRAPH_TYPE, so index 0 labels a line width and index 1 a point
     * size.
     */
    protected static final String[] CHART_STYLE_SIZE = { "Line Width:", "Point Size:" };
    
    /**
     * Exclusive upper bound for the size list, which therefore holds 1 through 5.
     */
    protected static final int MAX_CHART_STYLE_SIZE = 6; 
    
	protected ProgramDebugTab	m_debugTab;
	protected IlaBusPlotPanel 	m_plotsPanel;
	protected IlaBusPlotData 	m_busPlotData;
	
	protected HComboBox m_xRadixCB;
    protected HComboBox m_xDataCB;
    protected HComboBox m_yRadixCB;
    protected HComboBox m_yDataCB;
    protected HComboBox m_graphTypeCB;
    protected HComboBox m_sizeCB;
    protected HLabel    m_sizeLabel;
    protected ColorExComboBox m_colorCB;
    
    protected ArrayList<String> 		m_dataHeaders;
    protected ArrayList<IlaBusLegendData> m_legendData;    
    
	/**
	 * Stays null in this class, so getPlotIdx reports plot 0; a subclass may create it in
	 * insertContentAt.
	 */
	protected HComboBox m_plotCB = null;
	protected ArrayList<Integer> m_sizeList;
	
	public AddBusPlotDialog( ProgramDebugTab tab, IlaBusPlotPanel plotsPanel )
	{
		super( tab.getTopLevelFrame(), null, "Add Bus Plot" );
		m_debugTab      = tab;
		m_plotsPanel    = plotsPanel;
		m_busPlotData	= plotsPanel.getPlotData();		
		
		// Fills the header and size lists that the combo boxes are built from, so it must run
		// before init().
		initContentInfo();
		init();
		setPreferredSize( SwingUtils.scaleSize( DIALOG_WIDTH, DIALOG_HEIGHT ) );
	}
	
	protected void initContentInfo()
	{
		m_legendData  = m_busPlotData.getLegendData();
		m_dataHeaders = m_busPlotData.getHeaderStr();
		
		m_sizeList = new ArrayList<Integer>();
		for ( int i=1; i<MAX_CHART_STYLE_SIZE; ++i )
		{
			m_sizeList.add( i );
		}
	}
	
	@Override
	protected String getInfoText()
	{
		return "Add a new bus plot in current plots view.";
	}

	@Override
	protected Component createActionContent()
	{
		GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3) );

		int gridy = 0;
		// Subclasses may add rows at the top here; the returned value is the next free row for the
		// fixed rows below.
		gridy = insertContentAt( gp, gridy );
		
		m_xDataCB 	   = gp.createComboBox( 0, gridy++, "Data for X Axis: ", 
							PAResourceAtoD.AddBusPlotDialog_DATA_FOR_X_AXIS, m_dataHeaders.iterator(), false, true );
		m_xRadixCB 	   = gp.createComboBox( 0, gridy++, "X Axis Radix: ",    		
							PAResourceAtoD.AddBusPlotDialog_X_AXIS_RADIX, Arrays.asList( RADIX ).iterator(),    false, true );
		m_yDataCB 	   = gp.createComboBox( 0, gridy++, "Data for Y Axis: ", 
							PAResourceAtoD.AddBusPlotDialog_DATA_FOR_Y_AXIS, m_dataHeaders.iterator(), false, true );
		m_yRadixCB 	   = gp.createComboBox( 0, gridy++, "Y Axis Radix: ", 
							PAResourceAtoD.AddBusPlotDialog_Y_AXIS_RADIX, Arrays.asList( RADIX ).iterator(),    false, true );
		m_graphTypeCB  = gp.createComboBox( 0, gridy++, "Graph Type: ",  
							PAResourceAtoD.AddBusPlotDialog_GRAPH_TYPE, Arrays.asList( GRAPH_TYPE ).iterator(), false, true );
		m_sizeCB 	   = gp.createComboBox( 0, gridy++, "Line Width: ", 
							PAResourceAtoD.AddBusPlotDialog_LINE_WIDTH, m_sizeList.iterator(), false, true );
		// Kept so a subclass can relabel the size row when the graph type is a point graph.
		m_sizeLabel	   = (HLabel)m_sizeCB.getLabelComponent();
		m_colorCB	   = gp.createColorComboBox( 0, gridy++, "Plot Color: ", 
				PAResourceAtoD.AddBusPlotDialog_PLOT_COLOR, false, true, true );
		
		comboSettings();
		installChangeListeners();
		
		return gp;
	}

	protected void installChangeListeners()
	{
		//
		// Add item change listener; the first column is shown as unsigned
		//
		m_xDataCB.addItemListener( new ItemListener() 
        {
			@Override
			public void itemStateChanged( ItemEvent e ) 
			{
				int idx = m_xDataCB.getSelectedIndex();
				if ( idx == 0 )
				{
					m_xRadixCB.setSelectedIndex( 1 );
				}
				else
				{
					// For any later column, the raw data's radix type decides: only SIGNED
					// switches the radix to signed, and any other type leaves the current radix
					// choice unchanged.
					IlaBusRawData.RadixStringType rawStringValueRadix = m_busPlotData.getRawStringValueRadix( idx );
					if ( IlaBusRawData.RadixStringType.SIGNED == rawStringValueRadix )
					{
						m_xRadixCB.setSelectedIndex( 0 );
					}
				}
			}
		} );		
		// Same rule as the X listener, applied to the Y column and Y radix.
		m_yDataCB.addItemListener( new ItemListener()
		{
			@Override
			public void itemStateChanged( ItemEvent e ) 
			{
				int idx = m_yDataCB.getSelectedIndex();
				if ( idx == 0 )
				{
					m_yRadixCB.setSelectedIndex( 1 );
				}
				else
				{
					IlaBusRawData.RadixStringType rawStringValueRadix = m_busPlotData.getRawStringValueRadix( idx );
					if ( IlaBusRawData.RadixStringType.SIGNED == rawStringValueRadix )
					{
						m_yRadixCB.setSelectedIndex( 0 );
					}
				}
			}
		} );
	}
	
	protected void comboSettings()
	{
		m_xDataCB	  .setSelectedIndex( 0 );
		m_xRadixCB	  .setSelectedIndex( 1 );
 
		// Selects the fourth header by default, so this assumes the header list has at least four
		// entries.
		m_yDataCB	  .setSelectedIndex( 3 );	
		m_yRadixCB	  .setSelectedIndex( 0 );

		m_graphTypeCB .setSelectedIndex( 0 );
		// The int autoboxes to Integer 1, matching the Integer items of m_sizeList, so the first
		// size is chosen.
		m_sizeCB	  .setSelectedItem( 1 );		
		m_colorCB	  .setSelectedColor( Color.BLACK );
	}
	
	protected int insertContentAt( GridPanel gp, int gridy )
	{
		// for sub-class to override and insert other contents if needed
		return gridy;
	}
	
	public boolean isSignedIntX()
	{
		// True for RADIX index 0, "Signed Integer".
		return m_xRadixCB.getSelectedIndex() == 0;
	}
	
	public boolean isSignedIntY()
	{
		return m_yRadixCB.getSelectedIndex() == 0;
	}
	
	public String getDataX()
	{
		return m_xDataCB.getSelectedValue();
	}
	
	public String getDataY()
	{
		return m_yDataCB.getSelectedValue();		
	}
	
	public Color getPlotColor()
	{
		return (Color)m_colorCB.getSelectedItem();
	}
	
	public boolean isLineGraph()
	{
		return m_graphTypeCB.getSelectedIndex() == 0;
	}
	
	public int getGraphStyleSize()
	{
		// Unboxes the Integer items that were built from m_sizeList.
		return (Integer)m_sizeCB.getSelectedItem();
	}
	
	public int getPlotIdx()
	{
		if ( m_plotCB == null )
		{
			return 0;
		}
		return m_plotCB.getSelectedIndex();
	}
	
	protected boolean isUniquePlot()
	{
		// Names are compared without case, so a legend with X "ADDR" and Y "data" blocks a new
		// plot with X "addr" and Y "DATA".
		for ( int i=0; i<m_legendData.size(); i++ )
		{
			IlaBusLegendData lData = m_legendData.get( i );
			
			// X, Y data for a bus plot could be duplicated, but not both of them
			if ( lData.getX().equalsIgnoreCase( m_xDataCB.getSelectedValue() ) &&
				 lData.getY().equalsIgnoreCase( m_yDataCB.getSelectedValue() ) )
			{
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public void onOK()
	{
		// On a duplicate, super.onOK is skipped, so the form stays open for the user to change an
		// axis.
		if ( !isUniquePlot() )
		{
			HOptionPane.showMessageDialog( 
					this,
					"There is a same plot defined already.  Please either change 'Data for X Axis' or 'Data for Y Axis'.",
					"Add a new plot", 2);
		}
		else
		{
			super.onOK();
		}
	}
}
