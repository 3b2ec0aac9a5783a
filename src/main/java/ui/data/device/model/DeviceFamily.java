package ui.data.device.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringSet;
import ui.data.common.types;
import ui.data.device.arch.Arch;
import ui.data.device.arch.ArchMgr;
import ui.data.device.collection.DeviceSet;
import ui.data.device.part;
import ui.utils.Strings;

/**
 * Enum-like set of device families built once from the global part manager; ordinals follow
 * natural name order and drive compareTo.
 */
public class DeviceFamily implements Comparable<DeviceFamily>
{
   /**
    * The name of the device family.
    */
   private final String m_name;

   /**
    * The ordinal of this device within the whole set of families.
    */
   private final int m_ordinal;

   /**
    * The architecture for this device family. (can be {@code null})
    */
   private final Arch m_arch;

   /**
    * The list of packages valid for this device family.
    */
   private final List<String> m_pkgs;

   /*
    * Static data - completely initialized in the static initializer
    */

   /**
    * The set of all device families indexed by family name.
    */
   private static final LinkedHashMap<String, DeviceFamily> DEVICE_FAMILIES;

   /**
    * The set of all device families organized by architecture.
    */
   private static final LinkedHashMap<Arch, List<DeviceFamily>> DEVICE_FAMILIES_BY_ARCH;

   /**
    * The set of all device families organized by product category.
    */
   private static final LinkedHashMap<String, List<DeviceFamily>> DEVICE_FAMILIES_BY_PRODUCT_CATEGORY;
   
   static {
      // Gather all the names, and sort them
      StringSet nameSet = new StringSet();
      // The global part manager must already hold its parts here (see PartUtils), otherwise no
      // families are created and every lookup returns empty.
      long handle = part.HARPartMgr_getGlobal();
      long pointer = nameSet.getCPtr();
      part.HARPartMgr_getFamilyFullNames( handle, pointer );
      List<String> names = nameSet.list();
      // Natural order sorts embedded numbers by value, so a name with 7 comes before one with 10;
      // this order sets each family's ordinal.
      Collections.sort( names, Strings.getNaturalComparator() );

      // Generate a family for each name
      LinkedHashMap<String, DeviceFamily> familyMap;
      familyMap = new LinkedHashMap<String, DeviceFamily>();

      LinkedHashMap<Arch, List<DeviceFamily>> familyMapByArch;
      familyMapByArch = new LinkedHashMap<Arch, List<DeviceFamily>>();
      // Buckets are made only for known architectures, so a family whose arch is null or unknown
      // is left out of every arch list.
      for( Arch arch : ArchMgr.getGlobal().getArchitectures() ) {
         familyMapByArch.put( arch, new ArrayList<DeviceFamily>() );
      }

      Map<String, List<DeviceFamily>> familiesByCategory;
      familiesByCategory = new HashMap<String, List<DeviceFamily>>();

      DeviceFamily family;
      for( int i = 0; i < names.size(); i++ ) {
         String name = names.get( i );
         // The constructor queries the native layer for the family's parts, so building all
         // families costs one parts query per name.
         familyMap.put( name, family = new DeviceFamily( name, i ) );

         List<DeviceFamily> familyList;
         familyList = familyMapByArch.get( family.getArch() );
         if( familyList != null ) {
            familyList.add( family );
            // The put is redundant since the list is changed in place, but it is harmless.
            familyMapByArch.put( family.getArch(), familyList );
         }

         String productCategory = family.getProductCategory();
         // Families with an invalid product category stay out of every category bucket but still
         // appear under "All".
         if( Strings.isValid( productCategory ) ) {
            List<DeviceFamily> byCategory = familiesByCategory.get( productCategory );
            if( byCategory == null ) {
               byCategory = new ArrayList<DeviceFamily>();
            }

            byCategory.add( family );
            familiesByCategory.put( productCategory, byCategory );
         }
      }
      DEVICE_FAMILIES = familyMap;
      DEVICE_FAMILIES_BY_ARCH = familyMapByArch;

      // Categories are sorted so the LinkedHashMap gives them in natural order after "All".
      List<String> categories = new ArrayList<String>( familiesByCategory.keySet() );
      Collections.sort( categories, Strings.getNaturalComparator() );
      // The extra slot of capacity is for the "All" entry.
      DEVICE_FAMILIES_BY_PRODUCT_CATEGORY = new LinkedHashMap<String, List<DeviceFamily>>( categories.size() + 1 );
      // values() reads DEVICE_FAMILIES, which has to be set above this line or this would fail.
      DEVICE_FAMILIES_BY_PRODUCT_CATEGORY.put( "All", Arrays.asList( values() ) );
      for( String productCategory : categories ) {
         DEVICE_FAMILIES_BY_PRODUCT_CATEGORY.put( productCategory, familiesByCategory.get( productCategory ) );
      }
      
   }

   /*
    * Instance methods
    */

   /**
    * Create a DeviceFamily object with the given name and family.
    * 
    * @param name the device family name - not null
    * @param ordinal the ordinal of the family within the context of all
    *           families.
    */
   private DeviceFamily( String name, int ordinal )
   {
      m_name = name;
      m_ordinal = ordinal;
      Arch theArch = null;
      Set<String> pkgs = new HashSet<String>();
      // All parts with a non-null arch must share one arch; a family with mixed architectures
      // throws and stops class initialization.
      for( DeviceInfo part : getParts() ) {
         Arch arch = part.getArch();
         if( arch != null ) {
            if( theArch == null ) {
               theArch = arch;
            } else if( !theArch.equals( arch ) ) {
               throw new IllegalStateException( "Device Family " + m_name + " cannot belong to " 
                                                + theArch.getPrettyName() + " and " + arch.getPrettyName() );
            } 
         }
         String pkgName = part.getPackageName();
         // pkgName should always be non-null
         if (Strings.isValid(pkgName)) {
            // A HashSet drops package names shared by several parts; the list is sorted afterwards
            // so order is stable.
            pkgs.add( pkgName );
         }
      }
      m_arch = theArch;
      List<String> pkgList = new ArrayList<String>( pkgs );
      Collections.sort( pkgList, Strings.getNaturalComparator() );
      m_pkgs = pkgList;
   }
   
   /*
    * Accessors
    */
   
   /** 
    * Returns the ordinal of this enum constant (its position
    * in its enum declaration, where the initial constant is assigned
    * an ordinal of zero). 
    */
   public int ordinal()
   {
      return m_ordinal;
   }
   
   /**
    * Accessor for the device family name.
    * @see #toString() 

    * @return the device family name - not null
    */
   public String name()
   {
      return m_name;
   }

   /**
    * Accessor for the architecture that this device family belongs to (if any).
    * 
    * @return the Arch, or {@code null}
    */
   public Arch getArch()
   {
      return m_arch;
   }

   /**
    * Accessor for the product category.
    * 
    * @return The product category - not null.
    */
   public String getProductCategory()
   {
      // Not cached: every call queries the native part manager.
      long mgr = part.HARPartMgr_getGlobal();
      return part.HARPartMgr_getFamilyCategory( mgr, name() );
   }

   /**
    * Accessor for the list of device properties associated with this device
    * family.
    * 
    * @return the set of properties associated with this device family - not
    *          null.
    */
   public List<String> getDevicePropertyNames()
   {
      StdStringVector vec = new StdStringVector();
      part.HARPartMgr_getFamilyPropertyKeys( part.HARPartMgr_getGlobal(), name(), vec.getCPtr() );
      return vec.toList();
   }

   /**
    * Accessor for the pretty name of the device property.
    * 
    * @param devicePropertyName the device property name - not null (can be
    *           invalid)
    * @return the pretty name of the device property - not null
    */
   public String getDevicePropertyPrettyName( String devicePropertyName )
   {
      return part.HARPartMgr_getPropertyPrettyName( part.HARPartMgr_getGlobal(), name(), devicePropertyName );
   }

   /**
    * Accessor for the list of devices associated with this device family.
    * 
    * @return the list of devices associated with this device family - not null.
    */
   public List<DeviceInfo> getParts()
   {
      // A new list is built from the native layer on every call, so heavy use such as
      // DeviceInfo.getDeviceFamily repeats the work.
      DeviceSet parts = new DeviceSet();
      part.HARPartMgr_getFamilyParts( part.HARPartMgr_getGlobal(), name(), parts.getCPtr() );
      return parts.list();
   }

   /**
    * Accessor for the list of packages associated with this device family.
    * 
    * @return the list of packages associated with this device family - not null,
    * but could be empty.
    */
   public List<String> getPackages()
   {
      return m_pkgs;
   }

   @Override
   public String toString()
   {
      return name();
   }

   /**
    * Given a pretty name of a family, return the name of the family.
    * @return String the name of the family
    */
   public String getFamilyNameFromPrettyName()
   {
      // m_arch must be non-null; for a family with no arch this throws NullPointerException. This
      // compares this family's name against each pretty name.
      long setPtr = part.HDPAArch_getFamilyNames( m_arch.getCPtr() );
      long itrPtr = types.StringSet_createIter( setPtr );
      StringIter itr = new StringIter( itrPtr );
      while( itr.hasNext() ) {
         String familyName = itr.next();
         long familyPtr = part.HDPAArch_getFamily( m_arch.getCPtr(), familyName );
         if( name().equals( part.SWIGGetFamilyPrettyNameFromFamily( familyPtr ) ) ) {
            return familyName;
         }
      }
      // Null when no family in the arch has a pretty name equal to this name.
      return null;
   }
   
  /**
   * Given the a pretty name, return the generic name
   * @return String the generic name
   */
  public String getGenericName()
  {
     long setPtr = part.HDPAArch_getFamilyNames( m_arch.getCPtr() );
     long itrPtr = types.StringSet_createIter( setPtr );
     StringIter itr = new StringIter( itrPtr );
     while( itr.hasNext() ) {
        String familyName = itr.next();
        long familyPtr = part.HDPAArch_getFamily( m_arch.getCPtr(), familyName );
        if( name().equals( part.SWIGGetFamilyPrettyNameFromFamily( familyPtr ) ) ) 
           return part.SWIGGetFamilyGenericNameFromFamily( familyPtr );
     }
     // Unlike getFamilyNameFromPrettyName, a miss gives an empty string, not null.
     return "";
  }
   
   /*
    * For types that implement Comparable
    */
   
   @Override
   public final int compareTo( DeviceFamily o )
   {
      assert( o != null );
      // Subtraction cannot overflow because ordinals are small non-negative list indices.
      return ordinal() - o.ordinal();
   }

   /*
    * Static utility methods
    */

   /**
    * Accessor for the DeviceFamily with the given name.
    * 
    * @param name the DeviceFamily name - not null
    * @return the DeviceFamily with the given name, or <code>null</code> if one
    *         could not be found.
    */
   public static DeviceFamily valueOf( String name )
   {
      return DEVICE_FAMILIES.get( name );
   }

   /**
    * Accessor for the list of all device families, sorted by name.
    * 
    * @return the list of all device families - not null.
    */
   public static DeviceFamily[] values()
   {
      // A new array each call, in natural name order; changes to it do not touch the registry.
      return DEVICE_FAMILIES.values().toArray( new DeviceFamily[DEVICE_FAMILIES.size()] );
   }

   /**
    * Accessor for the list of device families which are in the specific
    * FPGA architecture.
    * 
    * @param arch the fpga architecture - not null.
    * @return the list of architecture-specific device families - not null.
    */
   public static List<DeviceFamily> values( Arch arch )
   {
      List<DeviceFamily> families = DEVICE_FAMILIES_BY_ARCH.get( arch );
      if( families == null ) {
         return new ArrayList<DeviceFamily>();
      }
      // A copy is returned so callers cannot change the shared per-arch list.
      return new ArrayList<DeviceFamily>( families );
   }

   /**
    * Accessor for all of the product categories.  The first category
    * is always "All".
    * 
    * @return the list of product categories - not null.
    */
   public static List<String> getAllProductCategories()
   {
      return new ArrayList<String>( DEVICE_FAMILIES_BY_PRODUCT_CATEGORY.keySet() );
   }
   
   /**
    * Accessor for the list of device families that belong to the specified.
    * product category.
    * 
    * @param productCategory the product category - not null.
    * @return  the list of device families that belong to the requested. 
    * product category.
    */
   public static DeviceFamily[] values( String productCategory )
   {
      List<DeviceFamily> families = DEVICE_FAMILIES_BY_PRODUCT_CATEGORY.get( productCategory );
      // An unknown category gives a null list and this throws NullPointerException; only names
      // from getAllProductCategories are safe.
      return families.toArray( new DeviceFamily[families.size()] );
   }
}
