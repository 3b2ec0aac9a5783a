/*
 * Maps the HBM's enabled memory-controller numbers to fixed "MC<n>" slots and gives plot colours
 * by index, cycling through the shared palette from LabtoolsUtils.getPlotColors.
 */
package ui.views.labtools.utils;

import java.awt.Color;
import java.util.Iterator;

import ui.data.common.collection.StdStringVector;
import ui.data.labtools.hbm.HardwareHbm;

public class HbmUtils
{
  public static final String MC = "MC";
  public static final String PC = "PC";
  
  public static final int MAX_MC_COUNT = 8;
  /**
   * The selection constants are bit flags: PC_0_SELECTED is 1 and PC_1_SELECTED is 2, so
   * BOTH_SELECTED is 3, their sum.
   */
  public static final int NO_SELECTION = 0;
  public static final int PC_0_SELECTED = 1;
  public static final int PC_1_SELECTED = 2;
  public static final int BOTH_SELECTED = PC_0_SELECTED + PC_1_SELECTED;
  
  private static Color ms_chartColors[] = LabtoolsUtils.getPlotColors();
  
  public static String [] buildChannelList( HardwareHbm hbm )
  {
    // Slot i holds "MC"+i when controller i is enabled; every other slot stays "", e.g. enabled
    // "1" and "3" give ["", "MC1", "", "MC3", "", "", "", ""].
    String [] mcsList = new String[MAX_MC_COUNT];
    
    for( int i = 0; i < MAX_MC_COUNT; ++i )
      mcsList[i] = "";

    StdStringVector vecMC = hbm.getListMCEnabled();
    Iterator<String> iter = vecMC.iterator();
    
    while( iter.hasNext() )
    {
      String s = iter.next();
      
      // Entries that are not numbers parse to -1 and are skipped.
      int idxMC = getNumMC( s, false );
      if( idxMC < 0 )
        continue;
      
      String sMC = MC + s;
      mcsList[idxMC] = sMC;
    }
    
    return mcsList;
  }
  
  public static int getNumMC( String s, boolean hasMC )
  {
    try
    {
      // With hasMC true the "MC" prefix is removed first, so "MC5" gives 5; any failure, including
      // null input, returns -1.
      if( hasMC )
        s = s.substring( MC.length() );
      
      int numMc = Integer.parseInt( s );
      return numMc;
    }
    catch( Exception e )
    {
      return -1;
    }
  }
  
  public static Color getFixedPlotColorAt( int idx )
  {
    // Negative indices map to the first colour, and larger ones wrap, e.g. 30 with 27 colours
    // gives 3.
    if( idx < 0 )
      idx = 0;
    
    int i = idx % ms_chartColors.length;
    
    return ms_chartColors[i];
  }

  
}
