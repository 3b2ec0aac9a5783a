/*
 * Builds column descriptions from a numeric property id from 0 to 19, each with a default name and
 * value class that callers may override. The initColumnInfo overloads append to m_columnInfoList
 * in call order, so the order of calls sets the column order. An unknown id yields null, which
 * initColumnInfo appends as it is, so callers have to pass known ids.
 */
package ui.views.timing.reportcdc;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;

/**
 * Utility class to create common columns based on the propertyId.
 *
 *
 */
public class CDCItemTableColumnInfoMgr extends ColumnInfoMgr {

   /**
    * Appends the column with its default name and class.
    */
   public void initColumnInfo(int propertyId) {
      m_columnInfoList.add(createColumnInfo(propertyId));
   }

   /**
    * Overrides the name but keeps the default class.
    */
   public void initColumnInfo(int propertyId, String name) {
      m_columnInfoList.add(createColumnInfo(propertyId, name, null));
   }

   public void initColumnInfo(int propertyId, String name, Class claz) {
      m_columnInfoList.add(createColumnInfo(propertyId, name, claz));
   }

   /**
    * Creates the column for the given property id. A null name or class
    * falls back to the column's default.
    *
    * @param propertyId id of the column property
    * @param name column name, or null for the default
    * @param claz column class, or null for the default
    * @return the column info, or null for an unknown property id
    */
   public static ColumnInfo createColumnInfo(int propertyId, String name, Class claz) {
      // theClaz stays null only for an id that matches no case, since every case sets it; that
      // null becomes the null return below.
      Class theClaz = null;
      String theName = null;
      boolean hiddenByDefault = false;
      switch (propertyId) {
         case 0:
            // Each case uses a supplied name or class when it is non-null and the default
            // otherwise, so (4, null, null) gives Float and "Skew", while (4, "Clock Skew", null)
            // gives Float and "Clock Skew".
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "Id" : name;
            break;
         case 1:
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "Name" : name;
            break;
         case 2:
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "Type" : name;
            break;
         case 3:
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "Net" : name;
            break;
         case 4:
            theClaz = claz == null ? Float.class : claz;
            theName = name == null ? "Skew" : name;
            break;
         case 5:
            theClaz = claz == null ? Float.class : claz;
            theName = name == null ? "Slack" : name;
            break;
         case 6:
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "From" : name;
            break;
         case 7:
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "To" : name;
            break;
         case 8:
            theClaz = claz == null ? Float.class : claz;
            theName = name == null ? "Total Delay" : name;
            break;
         case 9:
            theClaz = claz == null ? Float.class : claz;
            theName = name == null ? "Logic Delay" : name;
            break;
         case 10:
            theClaz = claz == null ? Float.class : claz;
            theName = name == null ? "Net Delay" : name;
            break;
         case 11:
            theClaz = claz == null ? Float.class : claz;
            theName = name == null ? "Logic %" : name;
            // Ids 11 and 12 are the only columns created hidden by default.
            hiddenByDefault = true;
            break;
         case 12:
            theClaz = claz == null ? Float.class : claz;
            theName = name == null ? "Net %" : name;
            hiddenByDefault = true;
            break;
         case 13:
            // Ids 13 and 14 default to Integer; other numeric columns default to Float.
            theClaz = claz == null ? Integer.class : claz;
            theName = name == null ? "Levels" : name;
            break;
         case 14:
            theClaz = claz == null ? Integer.class : claz;
            theName = name == null ? "High Fanout" : name;
            break;
         case 15:
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "Source Clock" : name;
            break;
         case 16:
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "Destination Clock" : name;
            break;
         case 17:
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "Constraint" : name;
            break;
         case 18:
            theClaz = claz == null ? String.class : claz;
            theName = name == null ? "Exception" : name;
            break;
         case 19:
            theClaz = claz == null ? Float.class : claz;
            theName = name == null ? "Requirement" : name;
            break;
      }
      // The hiddenByDefault flag is the last constructor argument, and the fourth argument is
      // always false.
      return (theClaz == null ? null : new ColumnInfo(propertyId, theClaz, theName, false, hiddenByDefault));
   }

   /**
    * Shorthand for the default name and class of the given id.
    */
   public static ColumnInfo createColumnInfo(int propertyId) {
      return createColumnInfo(propertyId, null, null);
   }

}
