/*
 * Wraps one native device package, reached through static pkg calls on the stored pointer, and
 * presents its pins as a row-and-column matrix with pixel geometry for drawing and hit-testing.
 * createPackageData must run first, because it builds the PackageMatrix that every count, lookup
 * and layout method reads. Pin lookups by cell pass through m_oneTrueSet, so the same cell keeps
 * returning the first wrapper handed out for it. getPinInfoMap turns each pin into a PinInfo with
 * a classification, sorted function descriptions and a bank string. createGraphOfAdjacentBanks and
 * getBankColorIndexes then use these to give neighbouring banks different colour indexes, cached
 * per package name in a static map. getDisplayValue answers bank type, chip and availability for
 * pins, banks, byte groups and folders.
 */
package ui.data.device.pkge;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.Floorplan;
import ui.data.common.HFolder;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.collection.FloatVector;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.device.InTermType;
import ui.data.device.arch.Arch;
import ui.data.device.bel.Bel;
import ui.data.device.chip.Chip;
import ui.data.device.collection.IOBankIter;
import ui.data.device.collection.IOStandardIter;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOBankInfo;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkg;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.data.signal.SignalTree;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.swing.graphics.HGeometryUtils;

/**
 Wraps a native device package: its pins laid out as a matrix, its IO banks
 and its IO standards.
 */

public class DevicePackage extends ThinWrapper
{
   /**
    * Text that getDisplayValue returns for a folder whose members give different values, or for an
    * empty folder.
    */
   public static String MULTIPLE_DISPLAY = "(Multiple)";
   /**
    * Size of the colour palette; colour indexes run from 0 to 24, and a bank together with its
    * neighbours may use at most this many.
    */
   public static final int COLOR_INDEX_COUNT = 25;
   /**
    * Static cache of bank-to-colour-index maps keyed by getName(), shared by every instance, so
    * packages with the same name reuse one computed map.
    */
   private static Map<String,Map<Integer,Integer>> m_bankColorMaps = new HashMap<String,Map<Integer,Integer>>();
   
   /**
    * Layout in drawing units: each pin cell is PIN_WIDTH by PIN_HEIGHT, TEXT_WIDTH and TEXT_HEIGHT
    * reserve the label band on the left and top, EXT_SPACE is an outer margin and INT_SPACE insets
    * the drawn pin inside its cell.
    */
   public final static int PIN_WIDTH  = 200;
   public final static int PIN_HEIGHT = 200;
   public final static int TEXT_WIDTH = 200;
   public final static int TEXT_HEIGHT= 200;
   public final static int EXT_SPACE  = 100;
   public final static int INT_SPACE  =  15;

   // Package pin classifications:
   private final static String IO_AND_MULTIFUNC_PINS_STR = "I/O and Multi-Function Pins";
   /**
    * Classification labels that getPinInfoGeneral stores in PinInfo.classification; tweak also
    * tests for CONFIG_PINS_STR.
    */
   private final static String CONFIG_PINS_STR           = "Dedicated Configuration Pins";
   private final static String SYSMON_PINS_STR           = "Dedicated System Monitor Pins";
   private final static String XADC_PINS_STR             = "Dedicated XADC Pins";
   private final static String ADC_PINS_STR              = "Dedicated ADC Pins";
   private final static String DAC_PINS_STR              = "Dedicated DAC Pins";
   private final static String CCIO_PINS_STR             = "Dedicated HBM Clock Capable IO Pins";
   private final static String MGT_PINS_STR              = "Transceiver Pins";
   private final static String TEMP_SENSOR_PINS_STR      = "Temperature Sensor Pins";
   private final static String RESERVED_PINS_STR         = "Reserved Pins";
   private final static String POWER_SUPPLY_PINS_STR     = "Power Supply Pins";
   private final static String UNCONNECTED_PINS_STR      = "Unconnected Pins";
   private final static String PSS_PINS_STR              = "Processor Sub System Pins";
   private final static String UNCLASSIFIED_PINS_STR     = "Unclassified";


   /**
    * Function description that isDedicatedIO compares against, and a member of USER_IO_FCNS.
    */
   private final static String IO_DEDICATED = "IO";
   private final static String IO_CAPABLE   = "IO";
   
   /**
    * Function descriptions that isClock accepts by exact, case-sensitive match;
    * PinFunctionComparator sorts these ahead of everything else.
    */
   private final static Set<String> CLOCK_FCNS = new HashSet<String>( Arrays.asList(new String[] { "CC", "GC", "GCLK", "GCLKn", "USERCCLK", "SRCC", "MRCC", "LHCLKn", "RHCLKn", "CCLK", "HDGC" }));
   /**
    * Descriptions that isUserIO accepts; PinFunctionComparator sorts these right after clock
    * functions.
    */
   private final static Set<String> USER_IO_FCNS = new HashSet<String>( Arrays.asList(new String[] { IO_DEDICATED, IO_CAPABLE }));
   /**
    * Descriptions that isDedicatedClock accepts; every entry also appears in CLOCK_FCNS.
    */
   private final static Set<String> DEDICATED_CLOCK_FCNS = new HashSet<String>(Arrays.asList(new String[] { "CC", "GC", "GCLK" }));

   
   /**
    * Set by createPackageData; the constructor leaves it null.
    */
   private DeviceModel m_deviceModel;
   private DeviceInfo m_deviceInfo;
   /**
    * Architecture flags read once in the constructor from the DeviceInfo.
    */
   public boolean m_is7series, m_is8orNewer;
   
   
   /**
    * Native-backed pin matrix, null until createPackageData runs; all count, lookup and name
    * methods dereference it.
    */
   private PackageMatrix m_packageMatrix;
   /**
    * Column labels indexed by sequential column; stay null when the matrix cannot show row and
    * column names, and getXName then returns an empty string.
    */
   private String [] m_xNames;
   private String [] m_yNames;
   
    /** Map the PackagePin to itself, so we can keep the same object */
    private HashMap<PackagePin,PackagePin> m_oneTrueSet = new HashMap<PackagePin,PackagePin>();

    /***********************************************************************************************************/

    public DevicePackage(long cPtr,DeviceInfo di)
    {
        // The base wrapper keeps the native pointer as m_cPtr, and every pkg call in this class
        // passes it back.
        super(cPtr);
        m_deviceInfo = di;
        m_is7series = di.getArch().is7series();
        m_is8orNewer = di.getArch().is8orNewer();
    }

    /** True for a package of a 7 series device (its architecture, read when the package was made). */
    public boolean is7series()
    {
        return m_is7series;
    }

    
   /**
    * Returns null when the native side yields a 0 pointer; otherwise wraps the returned vector.
    */
   public FloatVector getVrefs()
   {
      long vecPtr = pkg.DevicePackage_getVRefs(m_cPtr);
      return (vecPtr != 0L) ? new FloatVector(vecPtr, true) : null;
   }

   
   /**
    * The native call fills a vector created on the Java side, and its items are then copied into a
    * plain list, which is empty when the package defines no such types.
    */
   public List<PackagePinType> getArchSpecificPinTypes()
   {
      ArrayList<PackagePinType> packagePinTypes = new ArrayList<PackagePinType>();
      PinTypeVector ppv = new PinTypeVector();
      pkg.DevicePackage_getArchSpecificPinTypes(m_cPtr, ppv.getCPtr());
      PinTypeIterator iter = ppv.createIter();
      while (iter.hasNext())
      {
         packagePinTypes.add(iter.next());
      }
      return packagePinTypes;
   }

   
   /**
    * Must be called before any matrix-based method (counts, cell lookups, geometry, bank
    * colouring), since those read m_packageMatrix, which createPackagePins creates here.
    */
   public void createPackageData(DeviceModel deviceModel)
   {
      m_deviceModel = deviceModel;
      createPackagePins();
   }
   
   
   private void createPackagePins()
   {
      // A new matrix replaces any earlier one, and the name arrays are rebuilt only when it can
      // display names; otherwise they keep any earlier value.
      m_packageMatrix = new PackageMatrix(this);
      if (m_packageMatrix.canDisplayRowAndColNames())
      {
         // Map of Column coord in Floor plan to sequential column Id
         m_xNames = new String[getXPinsCount()];
         // Each iterator entry maps a column coordinate (key) to a sequential column index (val),
         // so m_xNames[val] gets the coordinate as text; for example key 7 with val 0 gives
         // m_xNames[0] = "7". Every val must fall in 0 .. getXPinsCount()-1 or the store throws.
         ColMapIter colMapIter = m_packageMatrix.createColumnNumIter();
         while (colMapIter.hasNext())
         {
            // The iterator is advanced before the first read, so next() moves it onto an entry
            // before getKey and getVal are read.
            colMapIter.next();
            int key = colMapIter.getKey();
            int val = colMapIter.getVal();
            m_xNames[val] = Integer.toString(key);
         }
         
         m_yNames = new String[getYPinsCount()];
         for (int y = 0; y < getYPinsCount(); y++)
         {
            // Row labels come straight from the matrix, one per row index.
            m_yNames[y] = m_packageMatrix.getRowName(y);
         }
      }
   }

   public int getXPinsCount()
   {
      // Both counts are read from the native matrix on every call, not cached.
      return m_packageMatrix.getNumColumns();
   }

   public int getYPinsCount()
   {
      return m_packageMatrix.getNumRows();
   }
   
   
   public String getXName(int x)
   {
      // No bounds check here: x must be a valid column index when names exist.
      return (m_xNames != null) ? m_xNames[x] : "";
   }
   
   public String getYName(int y)
   {
      return (m_yNames != null) ? m_yNames[y] : "";
   }
   

   public int getWidth()
   {
      // Pin columns plus the label band plus four margins; for 30 columns this is 30*200 + 200 +
      // 400 = 6600.
      return getXPinsCount()*PIN_WIDTH + TEXT_WIDTH + EXT_SPACE*4;
   }

   public int getHeight()
   {
      return getYPinsCount()*PIN_HEIGHT + TEXT_HEIGHT + EXT_SPACE*4;
   }
   
   public PackagePinIter createPackagePinIter()
   {
      long cPtr = pkg.DevicePackage_createPinIter(m_cPtr);
      return new PackagePinIter(cPtr);
   }
   
   public PackagePin getPackagePin(int xIndex, int yIndex)
   {
      // The matrix is addressed row first, so the y index becomes the row and the x index the
      // column.
      int row = yIndex;
      int col = xIndex;
      
      // Out-of-range indexes return null rather than reaching the native matrix; getAdjacentBanks
      // and getBankID depend on this when they probe cells past the edge.
      if ((xIndex < 0) || (xIndex >= getXPinsCount()) || (yIndex < 0) || (yIndex >= getYPinsCount()))
         return null;
      
      PackagePin pin = m_packageMatrix.getPackagePin(row, col);
      if (pin == null)
         return null;
      
      // A new wrapper is created for each call, and the map finds the earlier one only if
      // PackagePin's equals and hashCode treat wrappers of the same native pin as equal; the first
      // wrapper stored is returned from then on.
      PackagePin oneTrue = m_oneTrueSet.get(pin);
      if (oneTrue != null)
         return oneTrue;

      m_oneTrueSet.put(pin, pin);
      return pin;
   }
   
   public PackagePin getPackagePin(PackagePin pin)
   {
      // Returns the cached wrapper if one exists, otherwise the argument itself; unlike the cell
      // lookup, this overload never adds to the cache.
      PackagePin oneTrue = m_oneTrueSet.get(pin);
      if (oneTrue != null)
         return oneTrue;
      else
         return pin;
   }

   /** Get all of the PackagePins for this site */
   public List<PackagePin> getPackagePinsBySite(Site site)
   {
      PackagePinVector ppv = new PackagePinVector();
      // The native call appends the site's pins into the vector created here, which is then
      // converted to a list.
      pkg.DevicePackage_getPinsBySite(m_cPtr, site.getCPtr(), ppv.getCPtr());
      return ppv.getPackagePins();
   }
   
   /** Get last PackagePin for this site */
   public PackagePin getLastPackagePinAdded(Site site)      
   {
      
      // Asks the native side for a single pin of the site; a 0 pointer means the site has none and
      // gives null.
      long cPtr = pkg.DevicePackage_getPinBySite(m_cPtr, site.getCPtr());
      return (cPtr != 0L) ? getPackagePin(new PackagePin(cPtr)) : null;
   }
   
   /** returns true if the site has PackagePins */
   public boolean hasPackagePins(Site site)
   {
      return (getLastPackagePinAdded(site) != null);
   }
   
   /** Checks that the PackagePin has an actual Bel, not a bad one */
   public boolean hasBel(PackagePin pin)
   {
      Bel bel = pin.getBel();
      // A pin counts as having a Bel only when the Bel is present and not marked bad.
      return (bel != null && (!bel.isBad()));
   }

   /** Gets PackagePin for Bel.  Only returns a PackagePin for a Bel that is
    * present and not bad. */
   public PackagePin getPackagePin(Bel bel)
   {
      // Bad or missing Bels are refused before any native call.
      if (bel == null || bel.isBad())
         return null;
      
      long cPtr = pkg.DevicePackage_getPinByBel(m_cPtr, bel.getCPtr());
      if (cPtr == 0L)
         return null;
      
      PackagePin pin = new PackagePin(cPtr);
      return getPackagePin(pin);
   }

   /** returns true if the Bel has PackagePins */
   public boolean hasPackagePins(Bel bel)
   {
      return (getPackagePin(bel) != null);
   }

   public Rectangle getPinRectangle(int xIndex, int yIndex, boolean withSpace)
   {
      // Cell origin is the margin plus the label band plus whole cells; for x index 2, y index 0
      // this gives xLeft = 400 + 100 + 200 = 700 and yTop = 300.
      int xLeft = xIndex * PIN_WIDTH + EXT_SPACE + TEXT_WIDTH;
      int yTop  = yIndex * PIN_HEIGHT + EXT_SPACE + TEXT_HEIGHT;
      Rectangle rect;
      if (withSpace)
      {
          rect = new Rectangle(xLeft, yTop, PIN_WIDTH, PIN_HEIGHT);
      }
      else
      {
         // Without spacing the rectangle is inset by INT_SPACE on every side; the cell at (700,
         // 300) gives (715, 315, 170, 170).
         rect = new Rectangle(xLeft + INT_SPACE, yTop + INT_SPACE, PIN_WIDTH - INT_SPACE*2, PIN_HEIGHT - INT_SPACE*2);
      }
      return rect;
   }
   
   
   public int getPinXIndex(String pinName)
   {
      // Both index lookups go to the native matrix by pin name; what an unknown name returns is
      // decided there.
      int xIndex = m_packageMatrix.getPinColumn(pinName);
      return xIndex;
   }

   public int getPinYIndex(String pinName)
   {
      int yIndex = m_packageMatrix.getPinRow(pinName);
      return yIndex;
   }
   
   public PackagePin findPackagePin(int x, int y)
   {
      // Inverts the arithmetic of getPinRectangle. Integer division truncates toward zero, so x =
      // 250 gives (250 - 300) / 200 = 0, mapping a point in the margin to column 0; the inset test
      // below then rejects it.
      int xIndex = (x - EXT_SPACE - TEXT_WIDTH) / PIN_WIDTH;
      int yIndex = (y - EXT_SPACE - TEXT_HEIGHT) / PIN_HEIGHT;

      PackagePin pin = getPackagePin(xIndex, yIndex);
      if (pin != null)
      {
         Rectangle pinRect = getPinRectangle(xIndex, yIndex, false);
         // Only points inside the inset pin area count, so clicks in the gap between pins or in
         // the margin return null.
         if (!HGeometryUtils.intersects(pinRect, x, y))
         {
            pin = null;
         }
      }
      return pin;
   }
   
   public PackagePin findClosestPackagePin(int x, int y)
   {
      // Same cell arithmetic as findPackagePin but with no inset test, so any point in the cell
      // (and, by truncation, up to one cell width into the margin before the grid) returns that
      // cell's pin; points past the far edge give null.
      int xIndex = (x - EXT_SPACE - TEXT_WIDTH) / PIN_WIDTH;
      int yIndex = (y - EXT_SPACE - TEXT_HEIGHT) / PIN_HEIGHT;
      
      PackagePin pin = getPackagePin(xIndex, yIndex);
      return pin;
   }
   
   public Collection<PackagePin> findPackagePins(final Rectangle rect, final boolean completelyInside)
   {
      ArrayList<PackagePin> pps = new ArrayList<PackagePin>();
      
      // Scans every cell through getPackagePin, so each pin returned is the cached wrapper.
      for (int x = 0; x < getXPinsCount(); x++)
         for (int y = 0; y < getYPinsCount(); y++)
         {
            PackagePin pp = getPackagePin(x, y);
            if (pp == null)
               continue;
            
            // Uses the pin's own rectangle, not getPinRectangle; pins without one are skipped, so
            // the comparator below never sees a null rectangle.
            Rectangle pinRect = pp.getRectangle();
            if (pinRect == null)
               continue;
            
            // completelyInside chooses full containment of the pin rectangle; otherwise any
            // overlap is enough.
            boolean found = completelyInside ? rect.contains(pinRect) : HGeometryUtils.intersects(pinRect, rect);
            if (found)
            {
               pps.add(pp);
            }
         }
      
      // Sorts the hits by distance from the centre of the query rectangle to each pin rectangle,
      // nearest first; equal distances keep their scan order because the sort is stable.
      Collections.sort(pps, new Comparator<PackagePin>() {
         public int compare(PackagePin s0, PackagePin s1)
         {
            Rectangle r0 = s0.getRectangle();
            Rectangle r1 = s1.getRectangle();
            
            Point c = new Point((int)rect.getCenterX(), (int)rect.getCenterY());
            double d0 = HGeometryUtils.distancePointRect(c, r0);
            double d1 = HGeometryUtils.distancePointRect(c, r1);
                  
            if (d1 > d0)
               return -1;
            
            if (d0 > d1)
               return 1;
            
            return 0;
         }
      });
      
      return pps;
   }

   
   /**
    * Get IO bank by ID
    * @param ioBankID IO bank ID to look for
    * @return IO bank object or null
    */
   public IOBank getIOBank(int ioBankID)
   {
      // Looks up the bank through the native any-bank lookup; a 0 pointer gives null.
      long p = pkg.DevicePackage_getAnyBank(getCPtr(), ioBankID);
      return (p != 0) ? new IOBank(p) : null;
   }

   
   /**
    * Get by IO bank by site
    * @param site Site for which to get IO bank
    * @return IO bank for site or null
    */
   public IOBank getIOBank(Site site)
   {
      // Uses the site's last pin, so a site with no pins, or whose pin has no bank, gives null.
      PackagePin pp = getLastPackagePinAdded(site);
      if (pp == null)
         return null;
      
      return pp.getBank();
   }

   /**
    * Check whether the given IO bank ID exists
    * @param ioBankID IO bank ID
    * @return true if bank ID is bonded
    */
   public boolean isBondedIOBank(int ioBankID)
   {
      // A bank ID counts as bonded exactly when the lookup above finds a bank.
      return getIOBank(ioBankID) != null;
   }
   

   //-------------------------------------------------------------------------

   
   public List<IOBank.BankType> getIOBankTypes()
   {
      // Lists every BankType constant, whether or not this package has a bank of that type.
      return Arrays.asList(IOBank.BankType.values());
   }

   
   /**
    * IO bank iterator creation
    * @return IO bank iterator
    */
   public IOBankIter createIOBankIter()
   {
      // Returns null when the native side yields a 0 pointer.
      long p = pkg.DevicePackage_createAnyBankIter(getCPtr());
      return (p != 0) ? new IOBankIter(p, null) : null;
   }
   
   
   
   public List<IOBank> getIOBanks()
   {
      List<IOBank> allBanks = new ArrayList<IOBank>();
      // IOBankIter is iterable, so banks are copied in native iteration order.
      for (IOBank bank : createIOBankIter())
         allBanks.add(bank);
      
      return allBanks;
   }
   
   /**
    * Keeps only banks whose type is this constant; a null bankType keeps banks whose type is null.
    */
   public List<IOBank> getIOBanks(IOBank.BankType bankType)
   {
      List<IOBank> result = new ArrayList<IOBank>();
      for (IOBank bank : createIOBankIter())
      {
         // equality is required
         if (bank.getBankType() == bankType)
            result.add(bank);
      }   
      return result;
   }
   
   public List<IOBank> getIOBanks(CoordHolder holder)
   {
      List<IOBank> result = new ArrayList<IOBank>();
      List<IOBank> allBanks = getIOBanks();
      // A null holder means no filtering: every bank is returned.
      if (holder != null)
      {
         for (IOBank bank : allBanks)
            if (holder.contains(bank))
               result.add(bank);
      }
      else
         result.addAll(allBanks);
      
      return result;
   }
   
   public PackagePinIter createBanklessPinIter()
   {
      // Iterates pins that belong to no bank; null when the native side yields a 0 pointer.
      long p = pkg.DevicePackage_createAnyBanklessPinIter(getCPtr());
      return (p != 0) ? new PackagePinIter(p) : null;
   }
   
   
   /**
    * Lookup pin by name
    */
   public PackagePin findPackagePin(String pinName)
   {
      // The name is upper-cased before the native lookup, so a lower-case name finds the same pin
      // as its upper-case form; the result is the cached wrapper when one exists.
      long cPtr = pkg.DevicePackage_getPinByName(m_cPtr, pinName.toUpperCase());
      if (cPtr == 0)
         return null;
      
      return getPackagePin(new PackagePin(cPtr));
   }
   
   /**
    * Get count of pins
    * @return Pins count
    */
   public int pinCount()
   {
      return pkg.DevicePackage_pinCount(m_cPtr);
   }

   /**
    * Get count of IO standards
    * @return IO standards count
    */
   public int getIOStandardCount()
   {
      return pkg.DevicePackage_ioStdCount(m_cPtr);
   }

   
   /**
    * Get IO standard iterator
    * @return iterator
    */
   public IOStandardIter createIOStandardIter()
   {
      // Unlike the other iterator factories, this one wraps the native pointer without checking it
      // for 0.
      long cPtr = pkg.DevicePackage_createIOStdIter(m_cPtr);
      return new IOStandardIter(cPtr, null);
   }

   
   /**
    * Lookup IO standard by name
    * @param name IO standard name
    */
   public IOStandard getIOStandard(String name)
   {
      // Name lookup is passed through unchanged; a 0 pointer gives null.
      long cPtr = pkg.DevicePackage_getIOStd(m_cPtr, name);
      if (cPtr == 0)
         return null;
      
      return new IOStandard(cPtr);
   }
   
   
   /**
    * Query all available values of an attribute
    * @param attr Attribute name
    * @return List of values
    */
   public List<String> getAllAttrValues(String attr)
   {
      List<String> values = new ArrayList<String>();
      // An empty list, not null, comes back when the native side has no values for the attribute.
      long cPtr = pkg.DevicePackage_getAllAttrValues(m_cPtr, attr);
      if (cPtr != 0)
      {
         StringVector vector = new StringVector(cPtr);
         StringIter iter = vector.createIter();
         while (iter.hasNext())
            values.add(iter.next());
      }   
      return values;
   }

   // Returns the attribute's integer values as a List.
   public List<Integer> getAllAttrIntValues(String attr)
   {
      List<Integer> values = new ArrayList<Integer>();
      // Same pattern as getAllAttrValues, but the native vector holds integers that are boxed into
      // the list.
      long cPtr = pkg.DevicePackage_getIntAttrValues(m_cPtr, attr);
      if (cPtr != 0)
      {
         IntVector vector = new IntVector(cPtr);
         IntIter iter = vector.createIter();
         while (iter.hasNext())
            values.add(iter.next());
      }   
      return values;
   }

   
   /**
    * Get recommended (default) IO standard for signal type
    * @param sigType Signal type
    * @return Matching IO standard or null
    */
   public IOStandard getDefaultIOStandard(IOSignalType sigType)
   {
      // The signal type is passed by its numeric id.
      long cPtr = pkg.DevicePackage_getDefaultIOStd(m_cPtr, sigType.m_id);
      return (cPtr != 0) ? new IOStandard(cPtr) : null;
   }

   
   /**
    * @return indicates if trace length information exists
    */
   public boolean hasTraceLen()
   {
      return pkg.DevicePackage_hasTraceLen(m_cPtr);
   }

   
   /**
    * @return indicates if low capacitance information exists
    */
   public boolean hasLowCap()
   {
      return pkg.DevicePackage_hasLowCap(m_cPtr);
   }

   
   /**
    * @return indicates if in term information exists
    */
   public boolean hasInTerm()
   {
      return pkg.DevicePackage_hasInTerm(m_cPtr);
   }

      
   /**
    * @return indicates if out term information exists
    */
   public boolean hasOutTerm()
   {
      return pkg.DevicePackage_hasOutTerm(m_cPtr);
   }


   /**
    * @return indicates if in term information is supported
    */
   public boolean supportsInTerm()
   {
      // Package-wide flag; the overload that takes an IOStandard asks per standard.
      return pkg.DevicePackage_supportsInTermForPkg(m_cPtr);
   }

   
   /**
    * @return indicates if in term information is supported
    */
   public boolean supportsInTerm(IOStandard std)
   {
      return pkg.DevicePackage_supportsInTerm(m_cPtr, std.getCPtr());
   }

   public boolean supportsPhase()
   {
      return pkg.DevicePackage_supportsPhase(m_cPtr);
   }
   
   /**
    * @return indicates if out term information is supported
    */
   public boolean supportsOutTerm()
   {
      return pkg.DevicePackage_supportsOutTermForPkg(m_cPtr);
   }

   
   /**
    * @return indicates if out term information is supported
    */
   public boolean supportsOutTerm(IOStandard std)
   {
      return pkg.DevicePackage_supportsOutTerm(m_cPtr, std.getCPtr());
   }

   
   public boolean isSupportedInBank(IOStandard std, IOBank bank)
   {
      // A null bank counts as supported and skips the native call, thanks to short-circuit
      // evaluation.
      return (bank == null) || pkg.DevicePackage_isSupported(m_cPtr, std.getCPtr(), bank.getCPtr());
   }

   public boolean supportsInTermValue(InTermType value)
   {
      return pkg.DevicePackage_supportsInTermValue(m_cPtr, value.m_id);
   }

   public boolean supportsOutTermValue(OutTermType value)
   {
      return pkg.DevicePackage_supportsOutTermValue(m_cPtr, value.m_id);
   }


   /**
    * Tests every InTermType constant against the package and keeps the supported ones in enum
    * order.
    */
   public java.util.List<InTermType> getInTermTypes()
   {
      ArrayList<InTermType> rv = new ArrayList<InTermType>();
      
      for (InTermType value : InTermType.values())
         if (supportsInTermValue(value))
            rv.add(value);
      
      return rv;
   }

      
   public java.util.List<OutTermType> getOutTermTypes()
   {
      java.util.List<OutTermType> rv = new ArrayList<OutTermType>();
      
      // The list is empty when the package reports no out-term support; otherwise each OutTermType
      // the package supports for that value is kept, in enum order.
      for (OutTermType value : OutTermType.values())
         if (supportsOutTerm())
            if (supportsOutTermValue(value))
               rv.add(value);
      
      return rv;
   }


   public DeviceInfo getDeviceInfo()
   {
      return m_deviceInfo;
   }

   
   //-------------------------------------------------------------------------

   
   /**
    * Attempts to find a definite bank assignment for the given pin, based on surrounding pins.
    */
   public String createBankAssignmentForPin(Map<PackagePin,PinInfo> pinMap, PackagePin pin)
   {
      // The pin must have an entry in pinMap, since its row and column come from that entry;
      // getPinInfoMap sets them.
      PinInfo pinInfo   = pinMap.get( pin );
      int     row       = pinInfo.row;
      int     column    = pinInfo.col;
      Map<Integer,Integer> frequencies = new HashMap<Integer,Integer>( 4 );

      // Counts the banks of the four orthogonal neighbours; edge cells and pins without a numeric
      // bank add nothing.
      incrementBank( frequencies, getBankID( pinMap, column, row - 1 ) );     // Above the given pin.
      incrementBank( frequencies, getBankID( pinMap, column + 1, row ) );     // To the right of the given pin.
      incrementBank( frequencies, getBankID( pinMap, column, row + 1 ) );     // Below the given pin.
      incrementBank( frequencies, getBankID( pinMap, column - 1, row ) );     // To the left of the given pin.

      // Number of distinct banks seen, from 0 to 4; with 4 distinct banks nothing can repeat, so
      // the method gives null.
      final int frequencyCount = frequencies.size();

      // Traces: neighbours 5,5,5,7 give {5:3, 7:1} and return "5"; 5,5,7,7 give equal counts and
      // return null; 5,5,7 with one empty give {5:2, 7:1} and return "5"; 5,5 alone return "5"; a
      // single 5 returns null. With only four neighbours, at most one bank can qualify.
      if( frequencyCount < 4 ) {

         // Match that occurred 3 or more times.
         // Or match that occurred 2 times only if there is only one bank represented or if the frequencies are not all equal.
         for( Map.Entry<Integer,Integer> entry : frequencies.entrySet() ) {
            Integer bank = entry.getKey();
            if( bank != null ) {
               int freq = entry.getValue().intValue();
               if( (freq > 2) || ((freq == 2) && ((frequencyCount == 1) || !frequenciesAreEqual(frequencies))) ) {
                  return bank.toString();
               }
            }
         }
      }
      return null;
   }

   private boolean frequenciesAreEqual( Map<Integer,Integer> map )
   {
      // A null or empty map counts as all equal; otherwise the first count is the reference and
      // any different count ends the check.
      if( (map != null) && !map.isEmpty() ) {
         int commonFrequency = -1;
         for( Integer frequency : map.values() ) {
            if( commonFrequency < 0 ) {
               commonFrequency = frequency.intValue();
            } else if( commonFrequency != frequency.intValue() ) {
               return false;
            }
         }
      }
      return true;
   }

   private void incrementBank( Map<Integer,Integer> map, Integer bank )
   {
      // Null banks are ignored; a bank seen for the first time starts at 1 and later sightings add
      // 1.
      if( bank != null ) {
         Integer freq = map.get( bank );
         map.put( bank, (freq == null) ? 1 : (freq = Integer.valueOf( freq.intValue() + 1 )).intValue() );
      }
   }

   public String getName()
   {
      // Returns the device text up to the last occurrence of the speed grade, so that text must
      // contain the speed grade; if it starts at index k, the first k characters are the name.
      String partName = getDeviceInfo().toString();
      String speedGrade = getDeviceInfo().getSpeed();
      return partName.substring(0,partName.lastIndexOf(speedGrade));
   }

   public Integer getBankID( Map<PackagePin,PinInfo> pinInfoMap, int col, int row )
   {
      // Arguments are column then row, matching getPackagePin(x, y); cells off the grid, empty
      // cells, pins missing from the map and non-numeric bank strings all give null.
      PackagePin pin      = getPackagePin( col, row );
      PinInfo    pinInfo  = (pin != null) ? pinInfoMap.get( pin ) : null;
      return (pinInfo != null) ? getBankID( pinInfo.bank ) : null;
   }

   public static Integer getBankID( String bankName )
   {
      Integer bankID = null;
      // Non-numeric text, and null too since parseInt throws NumberFormatException for it, gives
      // null; "12" gives 12.
      try {
         bankID = Integer.parseInt( bankName );
      }
      catch( NumberFormatException e ) {}
      return bankID;
   }

   public static boolean isClock( String function )
   {
      // Exact, case-sensitive membership tests on a single function description.
      return( CLOCK_FCNS.contains( function ) );
   }

   public static boolean isDedicatedClock( String function )
   {
      return( DEDICATED_CLOCK_FCNS.contains( function ) );
   }

   public static boolean isUserIO( String function )
   {
      return( USER_IO_FCNS.contains( function ) );
   }

   public static boolean isDedicatedIO( String function )
   {
      return( IO_DEDICATED.equals( function ) );
   }

   /***********************************************************************************************************/
   
   public Map<Integer,Integer> getBankColorIndexes()
   {
      // The cached map is shared by every package with the same name; a new one is built only on
      // the first request for that name.
      Map<Integer,Integer> colorMap = m_bankColorMaps.get( getName() );
      if( colorMap == null ) {
         colorMap = new HashMap<Integer,Integer>();

         // For each bank in the Map, get its surrounding neighbor banks and associate unique color indexes to them.
         Map<Integer,Set<Integer>> bankAdjacencies = createGraphOfAdjacentBanks();
         final int maxIndexes = COLOR_INDEX_COUNT;
         // Each bank is coloured together with the banks touching it, so a bank and all its
         // neighbours get different indexes wherever the palette allows.
         for( Map.Entry<Integer,Set<Integer>> entry : bankAdjacencies.entrySet() ) {
            Integer bank = entry.getKey();
            Set<Integer> adjacentBanks = entry.getValue();

            ArrayList<Integer> banks = new ArrayList<Integer>( adjacentBanks );
            banks.add( 0, bank );
            // The assertion runs only for the debug device setting and only when Java assertions
            // are enabled.
            if (HSystem.isDebugDevice())
            {
               assert( banks.size() <= maxIndexes );
            }
            // When a bank and its neighbours exceed the palette, the simple cyclic map is returned
            // instead; it is not stored in the cache, so it is rebuilt on each call.
            if (banks.size() > maxIndexes)
            {
               return getBankColorIndexesByIteration();
            }
            assignUniqueIndexes( banks, colorMap, maxIndexes, bankAdjacencies );
         }
         // Stored only after every bank has been processed.
         m_bankColorMaps.put( getName(), colorMap );
      }
      return colorMap;
   }

   /**
    * Return a color index based on an iteration. First bank gets 0, second gets 1, etc.
    * If iterator goes beyond number of color indexes, 
    * start over at zero.
    *    0, 1, 2, 3, ... 24, 0, 1, 2 ...
    * @return Map<Integer,Integer> of banks to color index.
    */
   private Map<Integer,Integer> getBankColorIndexesByIteration()
   {
      Map<Integer,Integer> bankColorIndexes = new HashMap<Integer,Integer>();
      
      int index = 0;
      // Order follows the HashMap key order of the adjacency graph; the 26th bank visited wraps to
      // 25 % 25 = 0.
      for (Integer bank : createGraphOfAdjacentBanks().keySet())
         bankColorIndexes.put(bank, index++ % DevicePackage.COLOR_INDEX_COUNT);

      return bankColorIndexes;
   }
   
   private void assignUniqueIndexes( List<Integer> banks, Map<Integer,Integer> bankColorIndexes, int maxIndex, Map<Integer,Set<Integer>> adjacentBankGraph )
   {
      // Starts from all indexes 0 .. maxIndex-1 in ascending order, so removals keep it sorted and
      // the first one left is the smallest free index.
      ArrayList<Integer> availableIndexes = new ArrayList<Integer>();
      for( int i = 0; i < maxIndex; i++ ) {
         availableIndexes.add( Integer.valueOf( i ) );
      }

      // Indexes already held by any bank in the group are taken out first, so new colours in the
      // group differ from existing ones.
      for( Integer bank : banks ) {
         Integer colorIndex = bankColorIndexes.get( bank );
         if( colorIndex != null ) {
            availableIndexes.remove( colorIndex );
         }
      }

      for( Integer bank : banks ) {
         Integer colorIndex = bankColorIndexes.get( bank );
         if( colorIndex == null ) {
            ArrayList<Integer> availableColors = new ArrayList<Integer>( availableIndexes );
            // Every neighbour bank is also a key of the graph, because each bank was recorded from
            // a grid cell during the same full scan, so this get does not return null here. It
            // also excludes colours of neighbours outside the group.
            for( Integer adjacentBank : adjacentBankGraph.get( bank ) ) {
               Integer adjacentBankColorIndex = bankColorIndexes.get( adjacentBank );
               if( adjacentBankColorIndex != null ) {
                  availableColors.remove( adjacentBankColorIndex );
               }
            }
            // Takes the smallest remaining index; for an uncoloured group [12, 13, 14] with an
            // empty map this assigns 0, 1 and 2 in turn, and each pick is also removed from the
            // group's pool.
            bankColorIndexes.put( bank, colorIndex = availableColors.iterator().next() );
            availableIndexes.remove( colorIndex );
         }
      }
   }

   public Map<Integer,Set<Integer>> createGraphOfAdjacentBanks()
   {
      // The pin info map is built once here and reused for every cell lookup below.
      Map<PackagePin,PinInfo> pinInfoMap = getPinInfoMap();
      Map<Integer,Set<Integer>> bankAdjacencies = new HashMap<Integer,Set<Integer>>();
      
      int rowCount = getYPinsCount();
      for( int row = 0; row < rowCount; row++ ) {
         int colCount = getXPinsCount();
         for( int col = 0; col < colCount; col++ ) {
            Integer bank = getBankID( pinInfoMap, col, row );
            if( bank != null ) {
               Set<Integer> adjacentBanks = bankAdjacencies.get( bank );
               if( adjacentBanks == null ) {
                  bankAdjacencies.put( bank, adjacentBanks = new HashSet<Integer>() );
               }
               // Every cell with a numeric bank adds the other banks found in its 3x3
               // neighbourhood, diagonals included, so if bank A lists B, then B lists A.
               adjacentBanks.addAll( getAdjacentBanks( pinInfoMap, col, row ) );
            }
         }
      }
      return bankAdjacencies;
   }

   /**
    * Scans the 3x3 window around the cell; probes past the grid edge give null through the bounds
    * check in getPackagePin, and the centre cell's own bank is left out.
    */
   private Set<Integer> getAdjacentBanks( Map<PackagePin,PinInfo> pinInfoMap, int col, int row )
   {
      Integer centerBank = getBankID( pinInfoMap, col, row );
      Set<Integer> adjacentBanks = new HashSet<Integer>();
      for( int i = col - 1; i <= col + 1; i++ ) {
         for( int j = row - 1; j <= row + 1; j++ ) {
            Integer bank = getBankID( pinInfoMap, i, j );
            if( (bank != null) && !bank.equals( centerBank ) ) {
               adjacentBanks.add( bank );
            }
         }
      }
      return adjacentBanks;
   }

   public Map<PackagePin,PinInfo> getPinInfoMap()
   {
      Arch arch = getDeviceInfo().getArch();
      Map<PackagePin,PinInfo> pinInfoMap = new HashMap<PackagePin,PinInfo>();
      HUtils.UnaryFunctor<PinInfo,PackagePin> getPinInfo = null;
      // Only these architectures have a pin-info builder; for any other the method returns an
      // empty map.
      if( arch.is8series() || arch.is7series() || arch.isZynq() || arch.isDiablo() || arch.isEverest() ) {
          getPinInfo = new HUtils.UnaryFunctor<PinInfo,PackagePin>() {
                public PinInfo f( PackagePin pin ) { return getPinInfoGeneral( pin ); }
             };
      }

      if( getPinInfo != null ) {
         PinFunctionComparator functionComparator = new PinFunctionComparator();
         int rowCount = getYPinsCount();
         for( int row = 0; row < rowCount; row++ ) {
            int colCount = getXPinsCount();
            for( int col = 0; col < colCount; col++ ) {
               PackagePin pin = getPackagePin( col, row );
               if( pin != null ) {
                  // Builds the general info, applies the special cases in tweak, and only then
                  // sets the location, because tweak may return a new PinInfo.
                  PinInfo untweakedPinInfo = getPinInfo.f( pin );
                  PinInfo pinInfo = tweak( untweakedPinInfo );
                  pinInfo.setLocation( row, col );
                  pinInfoMap.put( pin, pinInfo );
                  // Descriptions are sorted with clocks first, then user IO, then natural order,
                  // which also places any functions added by tweak.
                  if (pinInfo.descriptions != null)
                  {
                     Collections.sort( pinInfo.descriptions, functionComparator );
                  }
               }
            }
         }
      }
      return pinInfoMap;
   }

   /**
    * Selects which value getDisplayValue returns.
    */
   public enum AttributeType {
      BANK_TYPE,
      CHIP,
      AVAILABLE
   };

   private static PinInfo tweak( PinInfo pinInfo )
   {
      // Only the first function description is examined; a null info or empty list passes through
      // unchanged.
      List<String> descriptions = (pinInfo != null) ? pinInfo.descriptions : null;
      String firstFunction = (descriptions != null) && !descriptions.isEmpty() ? descriptions.get( 0 ) : null;
      if( firstFunction != null ) {
         // These names have the form a CONFIG pin's description takes after getPinInfoGeneral
         // appends its bank, so they are matched with the bank suffix included.
         if (firstFunction.equals("CMPCS_B_2") || firstFunction.equals("PROGRAM_B_2") || firstFunction.equals("DONE_2"))
         {
            // Make these belong to no bank.
            pinInfo.bank = null;
         }
         else if (firstFunction.equals("RDWR_B_VREF"))
         {
            // Split RDWR_B_VREF into separate RDWR_B and VREF functions.
            pinInfo.descriptions.remove( "RDWR_B_VREF" );
            // The split entries are appended at the end; getPinInfoMap sorts the list afterwards.
            pinInfo.descriptions.add( "RDWR_B" );
            pinInfo.descriptions.add( "VREF" );
         }
         else if( (firstFunction.equals("DXN_0") || firstFunction.equals("DXP_0")) &&
                  CONFIG_PINS_STR.equals( pinInfo.classification ) ) {
            // Reclassifies these pins when they were read as configuration pins; the new PinInfo
            // keeps pin, descriptions and bank, and its location is set by the caller.
            pinInfo = new PinInfo( pinInfo.pin, "System Monitor Pins", pinInfo.descriptions, pinInfo.bank );
         }
      }
      return pinInfo;
   }

   private static PinInfo getPinInfoGeneral( PackagePin pin )
   {
      // A null pin yields an empty PinInfo.
      if( pin == null ) {
         return new PinInfo();
      } else {
         IOBank bank = pin.getBank();
         // Prefers the bank's numeric id; pins without a bank fall back to the number at the end
         // of their site type, which may be null.
         String bankStr = bank != null ? String.valueOf( bank.getId() ) : getBankStr( pin.getSiteType() );
         int pinFuncCount = pin.getPinFunctionCount();
         List<PackagePinFunction> pinFuncs = new ArrayList<PackagePinFunction>();
         List<String> descriptions = new ArrayList<String>();
         for( PackagePinFunction pinFunc : pin.createPinFunctionIter() ) {
            pinFuncs.add( pinFunc );
            String description = pinFunc.getDescription();
            descriptions.add( description );
         }

         // The pin must have at least one function, since pinFuncs.get(0) below throws on an empty
         // list; the assert only runs with assertions enabled.
         assert( pinFuncCount >= 1 );
         PackagePinType firstPinType = pinFuncs.get( 0 ).getPinType();
         String classification = null;
         // A single non-user function classifies the pin by its type; any pin with several
         // functions, or whose first function is user IO or user input, falls into the IO and
         // multi-function group.
         if( (pinFuncCount <= 1) && (firstPinType != PackagePinType.USER_IO) && (firstPinType != PackagePinType.USER_INPUT) ) {
            if( firstPinType == PackagePinType.CONFIG ) {
               classification = CONFIG_PINS_STR;
               // Configuration descriptions are made unique per bank by appending "_" and the bank
               // string.
               descriptions.set( 0, descriptions.get( 0 ) + "_" + bankStr );
            } else if( firstPinType == PackagePinType.RESERVED ) {
               classification = RESERVED_PINS_STR;
            } else if( firstPinType == PackagePinType.NOT_CONNECTED ) {
               classification = UNCONNECTED_PINS_STR;
            } else if( (firstPinType == PackagePinType.GND) || (firstPinType == PackagePinType.VCCO) || (firstPinType == PackagePinType.VCCINT) || 
                       (firstPinType == PackagePinType.VCCAUX) || (firstPinType == PackagePinType.VCCBRAM) || (firstPinType == PackagePinType.VCC_HBM) || 
                       (firstPinType == PackagePinType.VBATT) || (firstPinType == PackagePinType.GIGABIT_VCC) || (firstPinType == PackagePinType.VOLTAGE) || 
                       (firstPinType == PackagePinType.PSS_VCCINT) || (firstPinType == PackagePinType.PSS_VCCAUX) || (firstPinType == PackagePinType.VOLTAGE_SENSE) ||
                       (firstPinType == PackagePinType.PSS_VCCPLL)) {
               classification = POWER_SUPPLY_PINS_STR;
            } else if( firstPinType == PackagePinType.SYS_MON ) {
               classification = SYSMON_PINS_STR;
            } else if( firstPinType == PackagePinType.GIGABIT_IO ) {
               classification = MGT_PINS_STR;
            } else if( firstPinType == PackagePinType.TEMP_SENSOR ) {
               classification = TEMP_SENSOR_PINS_STR;
            } else if( firstPinType == PackagePinType.XADC ) {
               classification = XADC_PINS_STR;
            } else if( firstPinType == PackagePinType.ADC ) {
               classification = ADC_PINS_STR;
            } else if( firstPinType == PackagePinType.DAC ) {
               classification = DAC_PINS_STR;
            } else if( firstPinType == PackagePinType.CC_IO ) {
               classification = CCIO_PINS_STR;
            } else if( (firstPinType == PackagePinType.PSS_IO) || (firstPinType == PackagePinType.PSS_CLOCK)) {
               classification = PSS_PINS_STR;
            } else {
               classification = UNCLASSIFIED_PINS_STR;
            }
         } else {
            classification = IO_AND_MULTIFUNC_PINS_STR;

            if( pinFuncCount > 1 ) {
               for (String description : descriptions)
               {
                  if (IO_DEDICATED.equals(description))
                  {
                  }
               }
            }
         }

         return new PinInfo( pin, classification, descriptions, bankStr );
      }
   }

   private static String getBankStr( String siteType )
   {
      String rv;
      // The text after the last underscore is parsed as an integer and written back, so "ABC_007"
      // gives "7"; no underscore, or a non-numeric tail such as "ABC_" with nothing after it,
      // gives null.
      int bankStrStart = siteType.lastIndexOf( "_" ) + 1;
      if( bankStrStart == 0 )
         rv = null;
      else {
         rv = siteType.substring( bankStrStart );
         try {
            rv = Integer.toString( Integer.parseInt( rv ) );
         }
         catch( NumberFormatException e ) {
            rv = null;
         }
      }
      return rv;
   }

   /***********************************************************************************************************/
   
   public Object getDisplayValue( Floorplan fp, Object o, AttributeType type )
   {
      // Dispatches on the object's runtime type; any type or attribute combination not handled
      // falls through to null.
      if (o instanceof PackagePin) 
      {
         PackagePin pin = (PackagePin)o;
         IOBank bank = pin.getBank();
         
         switch (type)
         {
            case BANK_TYPE:
               // Pins without a bank give null.
               return bank != null ? bank.getBankType() : null;
               
            case CHIP:
               // Walks pin to site to tile to chip, stopping with null at the first missing link.
               Site site = pin.getSite();
               Tile tile = site != null ? site.getTile() : null;
               Chip chip = tile != null ? tile.getChip() : null;
               return chip != null ? chip.getIndex() : null;
               
            case AVAILABLE:
               // A user pin is available if it is not in the prohibit tree or in a signal and it is
               // USER_IO.  All other pins are set to 0.
               
               // Check if not USER_IO
               if (!pin.contains( PackagePinType.USER_IO ))
                  return 0;

               // Check for prohibit
               SignalTree sigTree = fp.getNetlist().getSignalTree();
               // A prohibit only counts when the signal tree says the pin can be prohibited.
               if (sigTree.canProhibit( fp, pin ) && sigTree.isProhibit( fp, pin ))
                  return 0;
               
               // Check for signal
               return (sigTree.getSignal(fp, pin) != null) ? 0 : 1;
         }
      }
      else if (o instanceof IOBank)
      {
         IOBank bank = (IOBank)o;
         
         switch (type)
         {
            case BANK_TYPE:
               return bank.getBankType().getName();
               
            case CHIP:
               Chip chip = bank.getChip();
               return chip != null ? chip.getIndex() : null;
               
            case AVAILABLE:
               // A new IOBankInfo is built from the floorplan on every call.
               IOBankInfo ioBankInfo = new IOBankInfo( fp );
               Integer count = ioBankInfo.getAvailableUserPinCount( bank );
               return count;
         }
      }
      else if (o instanceof ByteGroup)
      {
         ByteGroup bg = (ByteGroup)o;
         switch (type)
         {
            case AVAILABLE:
               // Sums the pin results for AVAILABLE, each 0 or 1, so the total is the number of
               // available pins in the byte group; other attributes return null for byte groups.
               int count = 0;
               for (PackagePin pp : bg.createPinIter())
                  count += (Integer)getDisplayValue( fp, pp, type );

               return count;
         }
      }
      else if (o instanceof HFolder)
      {
         // Recurses into each member; a single shared value is returned as is, while mixed values
         // or an empty folder give MULTIPLE_DISPLAY.
         HFolder f = (HFolder)o;
         List values = new ArrayList<>();
         for (Object obj : f.getObjects())
            values.add( getDisplayValue(fp, obj, type) );
         
         return isHomogeneous( values ) ? values.get(0) : MULTIPLE_DISPLAY;
      }
      
      return null;
   }
   
   
   public boolean isHomogeneous( Collection c )
   {
      // An empty or null collection counts as not homogeneous.
      if (c == null || c.isEmpty())
         return false;
      
      Object commonValue = null;
      for (Object o : c)
      {
         // Leading nulls are skipped until a value is found, but a null after that breaks the
         // match: [null, 3, 3] is homogeneous, [3, null] is not.
         if (commonValue == null)
            commonValue = o;
         else if (!commonValue.equals(o))
            return false;
      }
      return true;
   }




   /***********************************************************************************************************/

   private static class PackageMatrix extends Wrapper
   {
      public PackageMatrix(DevicePackage devPackage)
      {
         // Creates the native matrix and owns it, then builds its view before any row, column or
         // pin query is made.
         super(pkg.new_PackageMatrix(devPackage.getCPtr()), true);
         pkg.PackageMatrix_buildView(m_cPtr);
      }
      
      @Override
      public void deleteCObject()
      {
         // Releases the native matrix this wrapper created.
         pkg.delete_PackageMatrix(m_cPtr);
      }
      
      public int getNumRows()
      {
         return pkg.PackageMatrix_getNumRows(m_cPtr);
      }
      
      public int getNumColumns()
      {
         return pkg.PackageMatrix_getNumColumns(m_cPtr);
      }
      
      public PackagePin getPackagePin(int row, int col)
      {
         PackagePin packagePin = null;
         // A 0 pointer from the native matrix means an empty cell and gives null.
         long cPtr = pkg.PackageMatrix_getPkgPin(m_cPtr, row, col);
         if (cPtr != 0)
         {
            packagePin = new PackagePin(cPtr);
         }
         return packagePin;
      }
      
      public int getPinRow(String siteName)
      {
         // getPinYIndex and getPinXIndex pass a pin name here.
         return pkg.PackageMatrix_getElementRow(m_cPtr, siteName);
      }
      
      public int getPinColumn(String siteName)
      {
         return pkg.PackageMatrix_getElementColumn(m_cPtr, siteName);
      }
      
      public String getRowName(int rowIdx)
      {
         return pkg.PackageMatrix_getRowName(m_cPtr, rowIdx);
      }
      
      public ColMapIter createColumnNumIter()
      {
         // The returned iterator owns its native object.
         return new ColMapIter(pkg.PackageMatrix_createColumnNumIter(m_cPtr), true);
      }
      
      public boolean canDisplayRowAndColNames()
      {
         return pkg.PackageMatrix_canDisplayRowAndColNames(m_cPtr);
      }      
   }
   
   private static class ColMapIter extends Wrapper
   {
      /**
       * Thin owning wrapper over the native column map; call hasNext, then next, then read getKey
       * and getVal.
       */
      public ColMapIter(long cPtr, boolean cMemoryOwn)
      {
         super(cPtr, cMemoryOwn);
      }

      @Override
      public void deleteCObject() 
      {
         pkg.delete_ColMapIter(m_cPtr);
      }
      
      public void next() { pkg.ColMapIter_next(m_cPtr); }
      public boolean hasNext() { return pkg.ColMapIter_hasNext(m_cPtr); }
      public int getKey() { return pkg.ColMapIter_getKey(m_cPtr); }
      public int getVal() { return pkg.ColMapIter_getVal(m_cPtr); }
   }

   /**
    * Compares the toString forms of two function descriptions: nulls go last, clock functions
    * first, then user IO functions, then the rest in natural order; for example GC, VREF and IO
    * sort as GC, IO, VREF.
    */
   public static class PinFunctionComparator implements Comparator<Object>
   {
      public int compare( Object object1, Object object2)
      {
         String o1 = object1 != null ? object1.toString() : null;
         String o2 = object2 != null ? object2.toString() : null;

          // A null sorts after any non-null value, and two nulls are equal.
          if (o1 == null || o2 == null)
             return o1 == null ? (o2 == null ? 0 : 1) : -1;

          if (o1.equals(o2))
             return 0;
          
          // Clocks sort first
          boolean oneIsClock = DevicePackage.isClock( o1 );
          boolean twoIsClock = DevicePackage.isClock( o2 );
          // Exclusive or: the clock rule decides only when exactly one side is a clock; two clocks
          // fall through to the later checks.
          if (oneIsClock ^ twoIsClock)
             return oneIsClock ? -1 : 1;

          // User I/O functions sort second
          boolean oneIsIO = DevicePackage.isUserIO( o1 );
          boolean twoIsIO = DevicePackage.isUserIO( o2 );
          // Same exclusive-or rule for user IO, applied only when neither or both are clocks.
          if (oneIsIO ^ twoIsIO)
             return oneIsIO ? -1 : 1;

          // Sort the rest alphabetically and numerically.
          return Strings.getNaturalComparator().compare( o1, o2 );
      }
   }
}
