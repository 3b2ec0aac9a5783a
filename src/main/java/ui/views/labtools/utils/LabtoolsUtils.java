/*
 * Static helpers for the hardware debug views. They check ILA trigger position and capture depth
 * as powers of two and resolve session directories and archives, returning "." when no project or
 * session manager exists. They keep per-object GUI settings as one "key=value,key=value" string in
 * native storage: getGuiInfo reads and parseGuiInfo splits it, setGuiInfo or removeGuiInfoKey
 * edits the pair list, and formatGuiInfo joins it before it is written back. They also align the
 * selection between hardware cores and their probes, load bus-plot data from CSV files or .ila zip
 * archives, convert radix strings to signed values and supply the plot colour palette.
 */
package ui.views.labtools.utils;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.chipscope.DebugProbe;
import ui.data.common.AttrSpec;
import ui.data.common.TclObject;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareSessionMgr;
import ui.data.labtools.ilabusplot.IlaBusPlotData;
import ui.data.labtools.lthwdatai;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.VioDebugProbe;
import ui.dlg.labtools.RefreshDeviceDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.ProjectTab;
import ui.views.labtools.ilabusplot.IlaBusPlotsView;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;
import ui.views.workspace.ProgramDebugWorkspace;

public class LabtoolsUtils
{
  /**
   * Separators shared by parseGuiInfo and formatGuiInfo, so one's output reads back through the
   * other.
   */
  public static final String GUI_INFO_PAIR_SEPARATOR = ",";
  public static final String GUI_INFO_KEY_VALUE_SEPARATOR = "=";

  public static String EXPANDED_FLAG = "_exp";
  public static String PROBE_TAG = "Probe";
  public static String NAME_ATTR = "name" ;
  public static String CORE_ATTR = "core" ;
  public static String KEY_ATTR = "key" ;
  public static String OPTION_IS_HIDDEN_TAG = "OptionIsHidden" ;
  public static String PROPERTIES_TAG = "Properties" ;
  public static String PROPERTY_TAG = "Property" ;
  public static String OBJECTS_TAG = "Objects" ;
  public static String OBJECT_TAG = "Object" ;
  public static String TYPE_ATTR = "type" ;
  public static String SYSMON_TABLE_TAG = "SysMon_table" ;
  public static String SYSMON_PLOT_TAG = "SysMon_plot" ;
  public static String SYSMON_SENSOR_TAG = "SysMon_sensor" ;
  public static String SYSMON_ATTR = "SysMon_name" ;
  public static String SENSOR_COLOR  = "SysMon_sensor_color";
  public static String SYSMON_PLOT_RATE = "SysMon_plot_refresh_rate";
  public static String SYSMON_PLOT_TRACK_TIME = "SysMon_plot_track_time";
  /**
   * SAMPLE and RADIX are lowercase because they are matched against lines that were trimmed and
   * lowercased.
   */
  private static final String SAMPLE = "sample";
  public static final String RADIX = "radix -";
  
  /**
   * captureIndex is a power-of-two exponent, e.g. 10 gives depth 1024; with DDR only even
   * positions 0..1022 pass, otherwise any of 0..1023.
   */
  public static boolean checkTriggerCondition( int captureIndex, int trigPosition, boolean isDDR )
  {
    int captureDepth = (int) Math.pow( 2.0, captureIndex );
    if( isDDR )
    {
      return( ( trigPosition >= 0 ) && ( trigPosition % 2 == 0 ) && ( trigPosition < captureDepth ) );
    }
    
    // Non-DDR
    return( ( trigPosition >= 0 ) && ( trigPosition < captureDepth )  );      
  }
  
  /**
   * Each window gets maxDataDepth/windowCount samples, rounded down to a power of two: 4096 over 3
   * windows gives 1365, then 1024, so captureIndex 10 passes and 11 fails. windowCount must be
   * non-zero, or the division throws ArithmeticException.
   */
  public static boolean checkCaptureDepth( int maxDataDepth, int windowCount, int captureIndex )
  {
    int captureDepth = (int) Math.pow( 2.0, captureIndex );
    
    int maxCaptureDepth = maxPowerOfTwo( maxDataDepth / windowCount );
            
    return( ( captureDepth >= 0 ) && ( captureDepth <= maxCaptureDepth ) );
  }

  /**
   * Unlike the other path helpers, project is not checked for null here; only a missing session
   * manager falls back to ".".
   */
  public static String getDashboardDir( Project project, HardwareDevice device )
  {
    HardwareSessionMgr mgr = project.getHWSessionMgr();
    return (mgr != null) ? mgr.getDashboardDir( device ) : ".";
  }
  
  public static String getLastBackupDir( Project project )
  {
    if( project == null )
      return ".";

    HardwareSessionMgr mgr = project.getHWSessionMgr();
    return (mgr != null) ? mgr.getLabtoolsTopDir() : ".";
  }
  
  public static String getLastZipArchiveFile( Project project )
  {
    if( project == null )
      return ".";

    HardwareSessionMgr mgr = project.getHWSessionMgr();
    return (mgr != null) ? mgr.getLastZipArchiveFile() : ".";
  }
  
  public static String getZipArchivePathofIla( Project project, String ilaName )
  {
    if( project == null )
      return ".";

    HardwareSessionMgr mgr = project.getHWSessionMgr();
    return (mgr != null) ? mgr.getZipArchivePathofIla( ilaName ) : ".";
  }
  
  public static String getIbertDashboardFile( Project project, HardwareIbert ibert )
  {
    // Builds "<dashboard dir>/<IBERT name>.xml".
    String dashboardDir = getDashboardDir( project, ibert.getDevice() );
    return dashboardDir + "/" + ibert.getName() + ".xml";
  }

  /**
   * Returns the largest power of two not above n: 1024 gives 1024, 1000 gives 512, 1 gives 1.
   */
  public static int maxPowerOfTwo( int n )
  {
    assert( n > 0 );

    for( int i = 0; i < 100; i++ )
    {
      int pow = (int) Math.pow( 2.0, i );

      if( pow == n )
        return pow;

      if( pow > n )
        return (int) Math.pow( 2.0, i - 1 );
    }
    return 1;
  }

  public static boolean isDummyProject( Project project )
  {
    // Standalone lab mode counts as a dummy project; otherwise the project must be named "New
    // Project", have no source files in any file set and hold only designs named "Dummy" or
    // program-debug designs.
    if( HSystem.isLabtoolsStandaloneMode() )
      return true;

    if( !project.getName().equals( "New Project" ) )
      return false;

    for( FileSet fileSet : project.getFileMgr().getFileSetIter() )
    {
      if( !fileSet.getSrcFiles().isEmpty() )
        return false;
    }

    for( Design d : project.getDesigns() )
    {
      if( !d.getName().equals( "Dummy" ) && !d.isProgramDebug() )
        return false;
    }

    return true;
  }

  public static boolean isValidNkyFile( String name )
  {
    // The ".nky" suffix is matched case-sensitively, and the file must exist on disk.
    if( Strings.isValid( name ) && name.endsWith( ".nky" ) )
      try
      {
        File f = new File( name );
        return f.exists();  
      }
      catch( Exception e )
      {
        return false;
      }

    return false;
  }

  /**
   * Pads with zeros on the left up to actualLength, e.g. "1F" with 4 gives "001F". Keys already
   * that long or longer come back unchanged, and an invalid key is returned as given.
   */
  public static String fillLeadingZeros( String key, int actualLength )
  {
    String retStr = "";
    if( Strings.isValid( key ) )
    {
      for( int numZeros = actualLength - key.length(); numZeros > 0; numZeros-- )
        retStr += "0";

      retStr += key;
      return retStr;
    }

    return key;
  }

  public static void openDashboard( ProjectTab projTab )
  {
    CommandHandler ch = projTab.findCommand( PACommandNames.OPEN_HARDWARE_DASHBOARD );
    // Runs only when the command is registered and currently runnable; otherwise it does nothing.
    if( ch != null && ch.canRunCommand() )
      ch.runCommand();
  }
  
  /**
   * Compares as hex numbers, so "0a" equals "A" and "00FF" equals "ff". Invalid, empty or non-hex
   * input, or values outside int range, give false.
   */
  public static boolean equalHexValue( String s, String s2 )
  {
    if( Strings.isValid( s ) && Strings.isValid( s2 ) )
      try
      {
        int num = Integer.parseInt( s, 16 );
        int num2 = Integer.parseInt( s2, 16 );

        return num == num2;
      }
      catch( NumberFormatException e )
      {
        return false;
      }

    return false;
  }
  
  /**
   * Splits "k1=v1,k2=v2" into ordered pairs. Inputs shorter than 5 characters return an empty
   * list, so even "a=b" yields nothing.
   */
  public static ArrayList<Pair<String,String>> parseGuiInfo( String guiInfo )
  {
    ArrayList<Pair<String,String>> keyValuePairs = new ArrayList<Pair<String,String>>();
    if( guiInfo.length() < 5 )
      return keyValuePairs;

    // A leading ",=" is skipped before tokenizing.
    int startPos = guiInfo.startsWith( GUI_INFO_PAIR_SEPARATOR + GUI_INFO_KEY_VALUE_SEPARATOR ) ? 2 : 0;
    
    StringTokenizer token = new StringTokenizer( guiInfo.substring( startPos, guiInfo.length() ), 
                                                 GUI_INFO_PAIR_SEPARATOR );
    while( token.hasMoreTokens() )
    {
      String keyValue = token.nextToken();

      // Tokens without "=" are dropped; since only the first "=" splits, "a=b=c" gives key "a" and
      // value "b=c".
      int separatorPos = keyValue.indexOf( GUI_INFO_KEY_VALUE_SEPARATOR );
      if( separatorPos < 0 )
        continue;

      keyValuePairs.add( new Pair<String,String>( keyValue.substring( 0, separatorPos ), 
                                                  keyValue.substring( separatorPos + 1, keyValue.length() ) ) );
    }
    return keyValuePairs;
  }
  
  /**
   * A HardwareDevice is looked up with an empty class and object name. Any other selection needs a
   * CLASS value, and without one the list is empty.
   */
  public static ArrayList<Pair<String,String>> getGuiInfo( IDataProvider data, HardwareDevice device, Selectable sel )
  {
    ArrayList<Pair<String,String>> keyValuePairs = new ArrayList<Pair<String,String>>();

    String className = "";
    if( !(sel instanceof HardwareDevice) )
    { 
      className = getClassName( data, sel );
      if( className.isEmpty() )
        return keyValuePairs;
    }

    StringVector guiInfoVector = new StringVector();
    // Only the first returned string is parsed; a failed lookup or empty result gives an empty
    // list.
    if( lthwdatai.getGuiInfo( device.getName(), className, 
                              (sel instanceof HardwareDevice) ? "" : sel.getName(), guiInfoVector.getCPtr() ) && 
        guiInfoVector.size() > 0 )
      return parseGuiInfo( guiInfoVector.getFirstString() );

    return keyValuePairs;
  }
  
  /**
   * Inverse of parseGuiInfo; the trailing separator is cut, so [(a,1),(b,2)] gives "a=1,b=2" and
   * an empty list gives "".
   */
  public static String formatGuiInfo( ArrayList<Pair<String,String>> keyValuePairs )
  {
    StringBuilder sb = new StringBuilder();
    for( Pair<String,String> pair : keyValuePairs )
    {
      sb.append( pair.getFirst() ).append( GUI_INFO_KEY_VALUE_SEPARATOR );
      sb.append( pair.getSecond() ).append( GUI_INFO_PAIR_SEPARATOR );
    }
    
    String guiInfo = sb.toString();
    if( guiInfo.endsWith( GUI_INFO_PAIR_SEPARATOR ) )
      guiInfo = guiInfo.substring( 0, guiInfo.length() - 1 );

    return guiInfo;
  }
  
  /**
   * Unlike getGuiInfo, this returns without writing when no CLASS value is found, including for a
   * device selection; otherwise it stores an empty string.
   */
  public static void clearGuiInfo( IDataProvider data, HardwareDevice device, Selectable sel )
  {
    String className = getClassName( data, sel );
    if( className.isEmpty() )
      return;

    lthwdatai.setGuiInfo( device.getName(), 
                          (sel instanceof HardwareDevice) ? "" : className, 
                          (sel instanceof HardwareDevice) ? "" : sel.getName(), 
                          "" );
  }

  /**
   * Removes only the first pair with this key. The remaining list is written back even when the
   * key was not present.
   */
  public static void removeGuiInfoKey( IDataProvider data, String key, HardwareDevice device, Selectable sel )
  {
    String className = getClassName( data, sel );
    if( className.isEmpty() )
      return;
    
    int keyIndex = -1;
    int index = 0;
    ArrayList<Pair<String,String>> keyValuePairs = getGuiInfo( data, device, sel );

    for( Pair<String,String> pair : keyValuePairs )
    {
      if( pair.getFirst().equals( key ) )
      {
        keyIndex = index;
        break;
      }
      ++index;
    }
    
    if( keyIndex != -1 )
      keyValuePairs.remove( keyIndex );
    
    lthwdatai.setGuiInfo( device.getName(), 
               (sel instanceof HardwareDevice) ? "" : className, 
               (sel instanceof HardwareDevice) ? "" : sel.getName(), 
               formatGuiInfo( keyValuePairs ) );
  }

  /**
   * An existing key keeps its position and gets the new value; a new key is appended at the end.
   * An unchanged value returns before anything is written.
   */
  public static void setGuiInfo( IDataProvider data, String key, String value, HardwareDevice device, Selectable sel )
  {
    String className = getClassName( data, sel );
    if( className.isEmpty() )
      return;
    
    int keyIndex = -1;
    int index = 0;
    ArrayList<Pair<String,String>> keyValuePairs = getGuiInfo( data, device, sel );

    for( Pair<String,String> pair : keyValuePairs )
    {
      if( pair.getFirst().equals( key ) )
      {
        keyIndex = index;
        if( pair.getSecond().equals( value ) )
          return;

        break;
      }
      ++index;
    }
    if( keyIndex == -1 )
      keyValuePairs.add( new Pair<String,String>( key, value ) );
    else
      keyValuePairs.set( keyIndex, new Pair<String,String>( key, value ) );

    lthwdatai.setGuiInfo( device.getName(), 
                          (sel instanceof HardwareDevice) ? "" : className, 
                          (sel instanceof HardwareDevice) ? "" : sel.getName(), 
                          formatGuiInfo( keyValuePairs ) );
  }

  /**
   * Only a TclObject with a non-null Tcl handle is asked for its CLASS property; everything else
   * gets "".
   */
  private static String getClassName( IDataProvider data, Selectable sel )
  {
    Object value = null;
    if( sel instanceof TclObject && ((TclObject)sel).getTclAny() != null )
      value = data.getValue( sel, "CLASS" );
    
    return value != null ? value.toString() : "";
  }  
  
  public static void syncSelection( ProjectTab projTab, Selectable hardwareSel )
  {
    // Nothing changes while the dashboard is activating or a command is adjusting the selection.
    if( projTab.getProbesView().isActivatingDashboad() || CommandHandler.isAdjusting() )
      return;

    SelectionMgr selection = projTab.getSelection();
    ArrayList<Selectable> newSelection = new ArrayList<Selectable>();
    newSelection.add( hardwareSel );

    // For an ILA or VIO core: if the core is already selected, the selection stays. Otherwise the
    // core replaces it, and any selected probes that belong to that core stay selected alongside
    // it.
    if( hardwareSel instanceof HardwareIla )
    {
      for( Selectable sel : selection.getAllSelectedObjects() )
      {
        if( hardwareSel.equals( sel ) )
          return;

        if( sel instanceof DebugProbe && ((DebugProbe)sel).isIlaType() )
        {
          if( hardwareSel.equals( HardwareManager.getHardwareIla( ((DebugProbe) sel) ) ) )
            newSelection.add( sel );
        }
      }

      selection.replace( newSelection.iterator(), projTab );
    }
    else if( hardwareSel instanceof HardwareVio )
    {
      for( Selectable sel : selection.getAllSelectedObjects() )
      {
        if( hardwareSel.equals( sel ) )
          return;

        if( sel instanceof VioDebugProbe )
          if( hardwareSel.equals( HardwareManager.getHardwareVio( ((VioDebugProbe) sel) ) ) )
            newSelection.add( sel );
      }

      selection.replace( newSelection.iterator(), projTab );
    }
    else if( hardwareSel instanceof HardwareSysMon )
    {
      for( Selectable sel : selection.getAllSelectedObjects() )
        if( sel.equals( hardwareSel ) )
          return;

      selection.replace( newSelection.iterator(), projTab );
    }
  }

  public static void showRefreshDeviceDialog( Component source, ProjectTab projTab, HardwareDevice device )
  {
    // The device is selected before the dialog opens, and the refresh command runs only after OK.
    projTab.getSelection().replace( device, source );

    RefreshDeviceDialog dlg = new RefreshDeviceDialog( projTab, device );
    dlg.showDialog();

    if( dlg.isOK() )
    {
      // The probes file is reassigned only when the chosen file differs from the current one.
      if( !dlg.getLtxFile().equals( device.getProbesFile() ) )
        LabtoolsCommands.setProbesFile( device, dlg.getLtxFile() );

      projTab.findCommand( PACommandNames.REFRESH_DEVICE ).runCommand();
    }
  }
  
  /**
   * Returns null when the path is empty, lacks a CSV extension, or names a missing or unreadable
   * file. An empty file gives null from readLine. The reader is closed in finally even when
   * reading throws.
   */
  public static String getFirstLineOfBusPlotCsvFile( String csvFilePath ) throws IOException
  {
    // Validate
    if( Strings.isEmpty( csvFilePath ) || !HFileView.isCsvExtension( HFileUtils.getExtension( csvFilePath ) ) )
      return null;
    
    // Check file existence
    File f = new File( csvFilePath );
    if( !f.exists() || !HFileUtils.isReadable( f ) )
      return null;
      
    BufferedReader br = null;
    try
    {
      // Get first line of the file
      br  = new BufferedReader( new FileReader( f ) ); 
      String line = br.readLine();
      return line;
    }
    finally
    {
      if( br != null )
        br.close();
    }
  }
  
  public static boolean isBusPlotHeader( String line )
  {
    if( Strings.isEmpty( line ) )
      return false;
    
    // Matching ignores case and surrounding spaces, so "  Sample in Buffer" counts as a header.
    String s = new StringBuilder().append( line.trim().toLowerCase() ).toString();
    
    if( s.startsWith( SAMPLE ) )
      return true;
    
    return false;
  }
  
  public static boolean isBusPlotRadixRow( String line )
  {
    if( Strings.isEmpty( line ) )
      return false;
    
    // Matches rows such as "Radix - HEX" after trimming and lowercasing.
    String s = new StringBuilder().append( line.trim().toLowerCase() ).toString();
    
    if( s.startsWith( RADIX ) )
      return true;
    
    return false;
  }

  /**
   * A CSV path is parsed directly. An archive path is opened as a zip only when its extension is
   * exactly "ila", and each entry ending in ".csv" is parsed; if there are several, the data of
   * the last one is returned. Any other extension, or a missing CSV file, returns null.
   */
  public static IlaBusPlotData getBusPlotData( String csvFilePath ) throws Exception
  {
    // Validate
    if( Strings.isEmpty( csvFilePath ) )
      return null;
    
    IlaBusPlotData data = null;

    // Get extension of the file
    String ext = HFileUtils.getExtension( csvFilePath );
    if( HFileView.isCsvExtension( ext ) )
    {
      // Check file existence
      File f = new File( csvFilePath );
      if( !f.exists() || !HFileUtils.isReadable( f ) )
        return null;
       
      data = new IlaBusPlotData( csvFilePath );
    }
    else if( HFileView.isIlaExtension( ext ) )
    {
      ZipFile zipFile = null;
      try
      {
        if( Strings.isValid( ext ) && ext.compareTo( "ila" ) == 0 )
        {
          File fZip = new File( csvFilePath );
          zipFile = new ZipFile( fZip );
          if( fZip.exists() )
          {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
  
            while( entries.hasMoreElements() )
            {
              ZipEntry entry = entries.nextElement();
  
              // Only parse the CSV files within this zip file
              if( entry.getName().endsWith( ".csv" ) )
              {
                data = new IlaBusPlotData( zipFile.getInputStream( entry ), csvFilePath );
              }
            }
          } 
        }
 
      }
      finally
      {
        // The zip file is closed quietly whether or not parsing threw.
        HFileUtils.closeQuietly( zipFile );  
      }

    }             
    
    return data;
  }

  public static IlaBusPlotData getBusPlotData( InputStream inputCsvStream, String zipPath ) throws IOException 
  {
    if( Strings.isEmpty( zipPath ) || ( inputCsvStream == null ) )
      return null;        
    
    return ( new IlaBusPlotData( inputCsvStream, zipPath ) );
  }  
      
  /**
   * Reads sVal in base 2, 8 or 16 as a two's-complement number with sign bit msb. For example "F"
   * in base 16 with msb 3 is 15; bit 3 is set, so clearing it gives 7, 8 - 7 = 1, and the result
   * is -1. "80" with msb 7 gives -128. Other radixes, empty input or parse errors give null.
   */
  public static BigInteger radixString2SignedInt( int numRadix, String sVal, int msb )
  {
    if( !Strings.isEmpty( sVal ) )
    {
      if( numRadix == 2 || numRadix == 8 || numRadix == 16 )
      {
        BigInteger bi = null;
        try
        {

          bi = new BigInteger( sVal, numRadix );
          BigInteger max = new BigInteger( "0", numRadix ).flipBit( msb );
          if( bi.testBit( msb ) )
          {
            bi = bi.flipBit( msb );
            bi = max.subtract( bi );
            bi = bi.negate();
          }
        }
        catch( Exception e )
        {
          bi = null;
        }
        finally
        {
          BigInteger integer = bi;
          return bi;
        }
      }
    }

    return null;
  }
  
  /**
   * The float's exact binary value is rounded half-up to decimalPlace digits, e.g. 1.25f at one
   * place gives 1.3. A null value or any other failure returns 0.
   */
  public static double round( Float fVal, int decimalPlace )
  {
    try
    {
    
      BigDecimal bd = new BigDecimal( fVal.floatValue() );
      bd = bd.setScale(decimalPlace, RoundingMode.HALF_UP);
      return bd.doubleValue();
    }
    catch( Exception e )
    {
      return 0;
    }
  }
  
  public static double getDoubleValue( String s, double defaultValue )
  {
    try
    {
      double d = Double.parseDouble( s );
      return d;
    }
    catch( NumberFormatException e )
    {
      return defaultValue;
    }
  }
  
  /**
   * Builds a new array of 27 colours on each call. HbmUtils caches it once and indexes it modulo
   * its length, so reordering entries changes which colour each index gets.
   */
  public static Color[] getPlotColors()
  {
    Color[] colors = new Color[27];

    int i=0;

    colors[i++] = new Color( 255, 128, 0 ); // orange
    colors[i++] = new Color( 0, 0, 255 );
    colors[i++] = new Color( 255, 0, 0 ); 
    colors[i++] = new Color( 255, 255, 0 );
    colors[i++] = new Color( 0, 255, 255 ); // cyan
    colors[i++] = new Color( 255, 0, 255 ); // magenta
    colors[i++] = new Color( 102, 102, 102 ); // dimgray
    colors[i++] = new Color( 0, 128, 255 ); // sky blue
    colors[i++] = new Color( 127, 0, 255 ); // purple
    colors[i++] = new Color( 0, 255, 128 ); // spring green
    colors[i++] = new Color( 128, 128, 255 ); // periwinkle
    colors[i++] = new Color( 102, 0, 0 ); // brown
    colors[i++] = new Color( 0, 102, 0 ); // green
    colors[i++] = new Color( 128, 255, 0 ); // lime
    colors[i++] = new Color( 0, 0, 102 ); // blue
    colors[i++] = new Color( 204, 0, 204 ); // light-purple
    colors[i++] = new Color( 0, 102, 51 ); // sea green
    colors[i++] = new Color( 102, 51, 0 ); // dark brown
    colors[i++] = new Color( 51, 0, 102 ); // indigo
    colors[i++] = new Color( 255, 0, 127 ); // hot pink
    colors[i++] = new Color( 0, 102, 102 ); // teal
    colors[i++] = new Color( 204, 255, 204 ); // tea green
    colors[i++] = new Color( 255, 204, 204 ); // blush
    colors[i++] = new Color( 204, 255, 255 ); // pastel cyan
    colors[i++] = new Color( 153, 0, 0 ); // maroon
    colors[i++] = new Color( 0, 0, 153 ); // navy blue
    colors[i++] = new Color( 0, 153, 0 ); // dark-green

    return colors;
  }

  /**
   * Maps the maximum displayed sample count to a step: 50 gives 2, 100 gives 5, 500 gives 10, and
   * any other count gives 1.
   */
  public static int getHbmSampleDelta( int maxDisplaySampleCount )
  {
    switch(maxDisplaySampleCount)
    {
      case 50:
        return 2;
      case 100:
        return 5;
      case 500:
        return 10;
      default:
        return 1;
    }    
  }

  /**
   * Reads the attribute spec of CONTROL.WINDOW_COUNT for the ILA. A null tab or ILA, a missing
   * spec or any exception all give false, so the window count is treated as editable.
   */
  public static boolean isWindowCountReadOnly( ProjectTab tab, HardwareIla ila )
  {
    if( tab != null && ila != null )
    {
      TclDataProvider data = new TclDataProvider( tab.getDesign() );
      if( data != null )
      {
        try
        {
          AttrSpec spec = data.getTclGuard().getAttrSpec( ila, "CONTROL.WINDOW_COUNT" );
          if( spec == null )
          {  
            return false;
          }
          else
            return spec.isReadOnly();
        }
        catch( Exception e )
        {
          return false;
        }
      }
    }
    return false;
  }    

  public static void extractBusPlotDataFrEntry( ZipEntry entry, InputStream inputStream ) throws IOException
  {
    // The input stream is closed in finally even when reading throws.
    BufferedReader reader = new BufferedReader( new InputStreamReader( inputStream ) );
    try
    {
      System.out.println( "************************   File <" + entry.getName() + ">   **********************" );
      int row = 0;
      String line;
      while( ( line = reader.readLine() ) != null  )
      {
        
      }
      System.out.println( "------------------------------------------ End of File ---------------------------------------" );

    }
    finally
    {
      if( inputStream != null )
        HFileUtils.closeQuietly( inputStream );
    }
  }  
  
  public static void enableBusPlotViewToolBar( ProjectTab projectTab, String ilaName, boolean enable )
  {
    if( Strings.isValid( ilaName ) && projectTab != null )
    {
      // The bus-plots view is looked up in the project tab's workspace by the ILA's archive path.
      // If no path or no view is found, nothing happens.
      String zipArchivePath = LabtoolsUtils.getZipArchivePathofIla( projectTab.getProject(), ilaName );
      if( Strings.isValid( zipArchivePath ) )
      {      
        IlaBusPlotsView busPlotsView = null;
        ProgramDebugWorkspace workspace = (ProgramDebugWorkspace) projectTab.getWorkspace();
        
        if( workspace != null && ( busPlotsView = workspace.getIlaBusPlotsView( zipArchivePath ) ) != null )
          busPlotsView.enableBusPlotViewToolBar( enable );
      }      
    }
  }  
}
