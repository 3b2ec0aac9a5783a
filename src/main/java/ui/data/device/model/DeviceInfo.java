package ui.data.device.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.PAEnvUtils;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringVector;
import ui.data.device.PartNode;
import ui.data.device.arch.Arch;
import ui.data.device.arch.ArchMgr;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clockreg;
import ui.data.device.collection.ClockRegionVector;
import ui.data.device.collection.DeviceVector;
import ui.data.device.collection.IOBankVector;
import ui.data.device.io.IOBank;
import ui.data.device.part;
import ui.data.device.pkge.DevicePackage;
import ui.data.floorplan.archutilsi;
import ui.project.projecti;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;

/**
 * Thin wrapper for a native part info object.
 */
public class DeviceInfo extends ThinWrapper implements TclObject
{
   public DeviceInfo( long cPointer )
   {
      super( cPointer );
   }

   /**
    * A new Arch wrapper is built each call, so identity comparison between results will not hold.
    */
   public Arch getArch()
   {
      long cPtr = part.SWIGGetArchFromPart( m_cPtr );
      return new Arch( cPtr );
   }

   public DeviceVector getAvailableSpeedGrades()
   {
      DeviceVector vec = new DeviceVector();
      part.DeviceInfo_getAvailSpeedGrades( m_cPtr, vec.getCPtr() );
      return vec;
   }

   public StdStringVector getCellTypes()
   {
      return new StdStringVector( archutilsi.getCellTypes( getCPtr() ) );
   }

   public ClockRegionVector getClockRegionsVector( IOBank bank )
   {
      long cPtr = clockreg.HDARClockRegionUtils_getClockRegion( bank.getCPtr(), m_cPtr );
      return new ClockRegionVector( cPtr );
   }

   public DeviceFamily getDeviceFamily()
   {
      for( DeviceFamily family : getArch().getDeviceFamilies() ) {
         // Linear scan that rebuilds every family's parts list; it depends on DeviceInfo equality
         // matching parts from separate native queries.
         if( family.getParts().contains( this ) ) {
            return family;
         }
      }
      return null;
   }

   public String getDeviceName()
   {
      return getDeviceName( false );
   }

   /**
    * @return the internal (FPGA) device name (<b>not</b> to be shown to users!)
    */
   // TODO: differentiate between UI part name and internal, Tcl-accessible part name
   public String getDeviceName( boolean fullname )
   {
      return part.DeviceInfo_getDevice( m_cPtr, fullname );
   }

   public DevicePackage getDevicePackage()
   {
      return new DevicePackage( part.DeviceInfo_getPackageArch( m_cPtr ), this );
   }

   public boolean isFeaturePresent( String feature )
   {
      return part.DeviceInfo_isFeaturePresent( m_cPtr, feature );
   }

   public List<Integer> getFeatureValues( String feature )
   {
      StringVector sv = new StringVector();
      part.DeviceInfo_getFeatureValuesVector( m_cPtr, feature, sv.getCPtr() );
      List<String> strList = sv.toList();
      List<Integer> slrs = new ArrayList<Integer>();
      for( String str : strList ) {
         // Every feature value must be a decimal integer; anything else throws
         // NumberFormatException.
         slrs.add( Integer.parseInt( str ) );
      }
      return slrs;
   }

   /**
    * Returns the device property value.
    * 
    * @param propName the property name
    * @return the property value
    */
   public String getDevicePropertyValue( String propName )
   {
      return part.DeviceInfo_getProperty( this.getCPtr(), propName );
   }

   /**
    * @return the family of this partinfo object, using the internal device name
    *         (<b>not</b> to be shown to users!)
    */
   // TODO: differentiate between UI part name and internal, Tcl-accessible part name
   public String getFamily()
   {
      DeviceFamily family = getDeviceFamily();
      return (family != null) ? family.name() : null;
   }

   public IOBankVector getIOBanksVector( ClockRegion region )
   {
      long cPtr = clockreg.HDARClockRegionUtils_getPkgBanks( region.getCPtr(), m_cPtr );
      return new IOBankVector( cPtr );
   }

   public String getName()
   {
      return part.DeviceInfo_getName( m_cPtr );
   }

   public PartNode getNode()
   {
      return new PartNode( part.DeviceInfo_getNode( m_cPtr ) );
   }

   public String getPackageName()
   {
      return part.DeviceInfo_getPackage( m_cPtr );
   }

   /**
    * Returns the number of pins for this part.
    * 
    * @return the number of pins for this part
    */
   public int getPinCount()
   {
      // The pin count is parsed from the package name on every call:
      // skip the leading non-digit characters and parse the rest.
      String packageType = getPackageName();
      if( packageType == null ) {
         HDebugUtils.throwIllegalArgumentException( "Package type cannot be null", true );
         return 0;
      }

      try {
         int index = 0;

         // Skips the leading non-digits: for a name made of three letters followed by 676, this
         // parses 676.
         while( index < packageType.length() && (packageType.charAt( index ) < '0' || packageType.charAt( index ) > '9') ) {
            index++;
         }

         // Any non-digit after the first digit makes the parse fail, and then the count is 0, as
         // it is for a name with no digits.
         return Integer.parseInt( packageType.substring( index ) );
      } catch( StringIndexOutOfBoundsException e ) {
         return 0;
      } catch( NumberFormatException e ) {
         return 0;
      }
   }

   /**
    * Builds the sales name from the device name, speed, temperature grade and
    * package name.
    */
   public String getSalesName()
   {
      String deviceName = getDeviceName();
      assert (deviceName != null) : "device name should never be null";
      // charAt(0) throws on an empty device name; names not beginning with 'x' get the "xc"
      // prefix.
      if( deviceName.charAt( 0 ) != 'x' ) {
         deviceName = "xc" + deviceName;
      }
      // Joined with no separators, in the order device, speed, temperature grade, package.
      return deviceName + getSpeed() + getTemperatureGrade() + getPackageName();
   }

   public String getSiliconRevision()
   {
      return part.DeviceInfo_getRevision( m_cPtr );
   }

   public String getSpeed()
   {
      return part.DeviceInfo_getSpeed( m_cPtr );
   }

   public String getSpeedAgnosticName()
   {
      return part.DeviceInfo_getSpeedAgnosticName( m_cPtr );
   }

   public String getStaticPower()
   {
      return part.DeviceInfo_getStaticPower( m_cPtr );
   }

   @Override
   public TclAny getTclAny()
   {
      TclAny any = new TclAny();
      part.getTclAny( this.getCPtr(), any.getCPtr() );
      return any;
   }

   public String getTemperatureGrade()
   {
      return part.DeviceInfo_getTemperatureGrade( m_cPtr );
   }

   public boolean isCompatible( DeviceInfo other )
   {
      return part.DeviceInfo_isCompatible( m_cPtr, other.m_cPtr );
   }

   public boolean isHidden()
   {
      PartNode node;
      // The node is fetched only when the part is not internal; either flag hides the part.
      return part.DeviceInfo_isInternal( m_cPtr ) || ((node = getNode()) != null && node.isHidden());
   }

   public boolean isObfuscated()
   {
      return part.DeviceInfo_isObfuscated( m_cPtr );
   }

   /**
    * @return the name of the part
    */
   // TODO: differentiate between UI part name and internal, Tcl-accessible part name
   @Override
   public String toString()
   {
      return getName();
   }

   //
   // Static utility methods
   //

   public static DeviceInfo getDefaultPart()
   {
      // Use the configured global default part when it resolves to a part; otherwise the default
      // below is the first part of the first family of the first architecture, or null.
      long defaultPartPtr = projecti.ProjUtils_getGlobalDefaultPart();
      if( defaultPartPtr > 0l ) {
         return new DeviceInfo( defaultPartPtr );
      }
      DeviceInfo part = null;

      // Use the first part of the first family of the first architecture
      ArchMgr archMgr = ArchMgr.getGlobal();
      List<Arch> archList = archMgr.getArchitectures();
      Arch arch = null;
      if( archList != null && !archList.isEmpty() ) {
         arch = archList.get( 0 );
         List<DeviceFamily> familyList = arch.getDeviceFamilies();
         DeviceFamily family = null;
         if( familyList != null && !familyList.isEmpty() ) {
            family = familyList.get( 0 );
            Collection<DeviceInfo> partSet = family.getParts();
            if( partSet != null && !partSet.isEmpty() ) {
               part = partSet.iterator().next();
            }
         }
      }
      return part;
   }

   /**
    * Gets the DeviceInfo with the given name
    * 
    * @param partName
    * @return the part, or null if not found
    */
   public static DeviceInfo getPart( String partName )
   {
      if( partName == null ) {
         return null;
      }

      long projectMgrPtr = projecti.ProjectMgr_getGlobal();
      assert projectMgrPtr > 0l;

      long deviceInfoPtr = projecti.ProjectMgr_getPart( projectMgrPtr, partName );
      // A non-positive native pointer means not found; hidden parts are also reported as not
      // found.
      DeviceInfo part = deviceInfoPtr > 0l ? new DeviceInfo( deviceInfoPtr ) : null;
      return part == null || part.isHidden() ? null : part;
   }

   /**
    * Returns the location of the common part data. If the reported location
    * does not exist, falls back to the common parts directory below the RDI
    * data directory.
    * 
    * @param filename
    * @return the common data location
    */
   public static String getCommonDataLocation( String filename )
   {
      String loc = HFileUtils.getOSIndependentPath( part.DeviceInfo_getCommonDataLocation( filename ) );

      // The fallback is used only when a valid location is given but does not exist; an empty
      // location is returned as it is.
      if( Strings.isValid( loc ) && !HFileUtils.exists( loc ) ) {
         loc = PAEnvUtils.sharedInstance().getRDIDataDir( "" ) + "/parts/xilinx/common";
         if( Strings.isValid( filename ) ) {
            loc += ("/" + filename);
         }
      }

      return loc;
   }

   /**
    * Does this part support Rubik Flow ?
    * 
    * @return true if the part supports Rubik
    */
   public boolean canUseRubikFlow()
   {
      return part.canUseRubikFlow( m_cPtr );
   }
}
