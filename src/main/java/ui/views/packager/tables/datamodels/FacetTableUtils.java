/*
 * Reads, writes and sets up table cells for the facets of a BaseObject, choosing behaviour by the
 * facet's type enum. getFacetValue looks the facet up again on the object by name and returns a
 * typed value, or "" when it cannot. setFacetValue and setFacetValueWithEcho check the new value
 * and skip the write when it equals the current one. isCellEditable, getCellEditor,
 * getCellRenderer and getColumnClassForFacet all branch on the same type, so a column's editor,
 * renderer and class agree.
 */
package ui.views.packager.tables.datamodels;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.DoubleCellEditor;
import com.jidesoft.grid.IntegerCellEditor;
import com.jidesoft.grid.ListComboBoxCellEditor;
import com.jidesoft.grid.StringCellEditor;

import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.common.collection.StringVector;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.utils.MiscUtils;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.packager.tables.renderers.StringListRenderer;

public class FacetTableUtils {
  /**
   * The facet is looked up again on baseObject by name, so a column facet from a shared list reads
   * this object's own value. The result is "" for a null object, a facet the object lacks, an
   * unhandled type, or any exception; exceptions are logged through HSystem.debug first.
   */
  public static Object getFacetValue(Facet facet, BaseObject baseObject) {
    if (baseObject == null)
      return "";

    facet = FacetCmds.getFacet(baseObject, facet.getName());
    if (facet == null)
      return "";

    try {
      // Any exception thrown here, including one raised by the switch itself, ends in the ""
      // fallback below.
      PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(facet.getType());
      switch (facetType) {
        case STRING:
          return FacetCmds.getStringValue(baseObject, facet);
        case STRING_VECTOR:
          return getStringVector(baseObject, facet);
        case BOOL:
          return FacetCmds.getBoolValue(baseObject, facet);
        case INT:
          return FacetCmds.getIntValue(baseObject, facet);
        case DOUBLE:
          return FacetCmds.getDoubleValue(baseObject, facet);
        default:
          break;
      }
    }
    catch (Exception ex) {
      HSystem.debug(ex, true);
    }

    return "";
  }

  /**
   * Gives back the whole string-vector facet as one String, which is what the STRING_VECTOR branch
   * above returns to the cell.
   */
  public static String getStringVector(BaseObject baseObject, Facet facet) {
    return FacetCmds.getStringVectorValue(baseObject, facet);
  }

  /**
   * Writes value only when it differs from currentValue, so an unchanged cell causes no echo
   * write. Returns false when a string fails the MiscUtils name check or a numeric setter throws
   * NumberFormatException. Every other path returns true, including value types that no branch
   * accepts.
   */
  public static boolean setFacetValue(Object value, Object currentValue, BaseObject obj, Facet facet) {
    PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(facet.getType());
    switch (facetType) {
      case STRING:
        // A value that Strings.isValidString rejects becomes "" and still goes through the same
        // name check and write.
        String s = "";
        if (Strings.isValidString(value))
          s = (String)value;
        //don't allow invalid xml chars <,",> to be put in to packaged IP
        if (!MiscUtils.isLegalIPCompName(s, (facet.getName().equals("description") || facet.getName().equals("display_name")))) {
          return false;
        }
        else if (currentValue != null && s.contentEquals(currentValue.toString()))
          break;
        FacetCmds.setStringValueWithEcho(obj, facet, s);
        break;
      case STRING_VECTOR:
        if (value instanceof String[]) {
          //check if repeated
          String[] array = (String[])value;
          // An array is written when currentValue is not valid by Strings.isValid, or when it is a
          // String[] with different contents. A valid currentValue of any other type leaves the
          // facet unchanged.
          if (!Strings.isValid(currentValue) || ((currentValue instanceof String[]) && !(Arrays.equals(array, (String[])currentValue)))) {
            // The array goes to a List and then, through TransformUtils, to the vector form the
            // setter takes.
            FacetCmds.setValueWithEcho(obj, facet, TransformUtils.listToVector(Arrays.asList(array)));
          }
        }
        else if (value instanceof String) {
          //don't allow invalid xml chars <,",> to be put in to packaged IP
          String s2 = (String)value;
          if (MiscUtils.isLegalIPCompName(s2, (facet.getName().equals("description") || facet.getName().equals("display_name")))) {
            // An illegal string is dropped without a write, yet the method still returns true.
            if (currentValue == null || !currentValue.equals(value)) {
              if (!setStringVector(obj, facet, (String)value)) {
                return false;
              }
            }
          }
        }
        break;
      case BOOL: {
        Boolean b = null;
        // Boolean.valueOf ignores case: "TRUE" gives true, while "yes" or "1" gives false.
        if (value instanceof String)
          b = Boolean.valueOf((String)value);
        else
          b = (Boolean)value;
        if (currentValue == null || !b.equals(currentValue)) {
          FacetCmds.setBoolValueWithEcho(obj, facet, (b));
        }
        break;
      }
      case INT:
        // Only an Integer value is written. A String such as "5" leaves i null, so nothing is
        // written. The outer catch swallows any other exception, and the method then returns true.
        try {
          Integer i = null;
          if (value instanceof Integer) {
            i = (Integer)value;
          }
          if (i != null && (currentValue == null || !i.equals(currentValue))) {
            try {
              FacetCmds.setIntValueWithEcho(obj, facet, i);
            }
            catch (java.lang.NumberFormatException nfe) {
              return false;
            }
          }
        }
        catch (Exception ex) {
        }
        break;
      case DOUBLE:
        try {
          Double i = null;
          // Only a Double is accepted, so an Integer input such as 3 is not converted and nothing
          // is written.
          if (value instanceof Double) {
            i = (Double)value;
          }
          if (i != null && (currentValue == null || !i.equals(currentValue))) {
            try {
              FacetCmds.setDoubleValueWithEcho(obj, facet, i);
            }
            catch (java.lang.NumberFormatException nfe) {
              return false;
            }
          }
        }
        catch (Exception ex) {
        }
        break;
      default:
        break;
    }
    return true;
  }

  /**
   * Behaves branch for branch like setFacetValue, and both already call the echoing setters. A
   * change to one needs the same change in the other to keep them equal.
   */
  public static boolean setFacetValueWithEcho(Object value, Object currentValue, BaseObject obj, Facet facet) {
    PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(facet.getType());
    switch (facetType) {
      case STRING:
        String s = "";
        if (Strings.isValidString(value))
          s = (String)value;
        //don't allow invalid xml chars <,",> to be put in to packaged IP
        if (!MiscUtils.isLegalIPCompName(s, (facet.getName().equals("description") || facet.getName().equals("display_name")))) {
          return false;
        }
        else if (currentValue != null && s.contentEquals(currentValue.toString()))
          break;
        FacetCmds.setStringValueWithEcho(obj, facet, s);
        break;
      case STRING_VECTOR:
        if (value instanceof String[]) {
          //check if repeated
          String[] array = (String[])value;
          if (!Strings.isValid(currentValue) || ((currentValue instanceof String[]) && !(Arrays.equals(array, (String[])currentValue)))) {
            FacetCmds.setValueWithEcho(obj, facet, TransformUtils.listToVector(Arrays.asList(array)));
          }
        }
        else if (value instanceof String) {
          //don't allow invalid xml chars <,",> to be put in to packaged IP
          String s2 = (String)value;
          if (MiscUtils.isLegalIPCompName(s2, (facet.getName().equals("description") || facet.getName().equals("display_name")))) {
            if (currentValue == null || !currentValue.equals(value)) {
              if (!setStringVector(obj, facet, (String)value)) {
                return false;
              }
            }
          }
        }
        break;
      case BOOL: {
        Boolean b = null;
        if (value instanceof String)
          b = Boolean.valueOf((String)value);
        else
          b = (Boolean)value;
        if (currentValue == null || !b.equals(currentValue)) {
          FacetCmds.setBoolValueWithEcho(obj, facet, (b));
        }
        break;
      }
      case INT:
        try {
          Integer i = null;
          if (value instanceof Integer) {
            i = (Integer)value;
          }
          if (i != null && (currentValue == null || !i.equals(currentValue))) {
            try {
              FacetCmds.setIntValueWithEcho(obj, facet, i);
            }
            catch (java.lang.NumberFormatException nfe) {
              return false;
            }
          }
        }
        catch (Exception ex) {
        }
        break;
      case DOUBLE:
        try {
          Double i = null;
          if (value instanceof Double) {
            i = (Double)value;
          }
          if (i != null && (currentValue == null || !i.equals(currentValue))) {
            try {
              FacetCmds.setDoubleValueWithEcho(obj, facet, i);
            }
            catch (java.lang.NumberFormatException nfe) {
              return false;
            }
          }
        }
        catch (Exception ex) {
        }
        break;
      default:
        break;
    }
    return true;
  }

  //Very specific methods to STRING_VECTORS
  public static boolean setStringVector(BaseObject obj, Facet facet, String str) {
    if (str != null) {
      FacetCmds.setStringVectorValue(obj, facet, str);
      return true;
    }
    return false;
  }

  /**
   * A cell is editable only when all of these hold: the object has the facet, the facet reports
   * hasSet, the facet is not "name" in any letter case, and its type is one of the five handled
   * types.
   */
  public static boolean isCellEditable(Facet facet, BaseObject baseObject) {
    if (facet == null)
      return false;
    facet = FacetCmds.getFacet(baseObject, facet.getName());
    if (facet == null)
      return false;

    if (!facet.hasSet() || facet.getName().equalsIgnoreCase("name"))
      return false;

    PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(facet.getType());
    switch (facetType) {
      case STRING:
      case INT:
      case DOUBLE:
      case BOOL:
      case STRING_VECTOR:
        return true;
      default:
        return false;
    }
  }

  /**
   * Each editor matches the class from getColumnClassForFacet. A STRING facet with valid values
   * gets a combo box that lists them in vector order. A STRING_VECTOR facet is edited as plain
   * text.
   */
  public static TableCellEditor getCellEditor(Facet facet) {
    if (facet == null)
      return null;

    PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(facet.getType());
    switch (facetType) {
      case BOOL:
        return new BooleanCheckBoxCellEditor();
      case STRING:
        if (facet.hasValidValues()) {
          StringVector valueVector = facet.getValidValues();
          return new ListComboBoxCellEditor(TransformUtils.vectorToList(valueVector).toArray(
              new String[valueVector.size()]));
        }
        else
          return new StringCellEditor();
      case INT:
        return new IntegerCellEditor();
      case DOUBLE:
        return new DoubleCellEditor();
      case STRING_VECTOR:
        return new StringCellEditor();
      default:
        return null;
    }
  }

  /**
   * BOOL gets a checkbox and STRING_VECTOR gets a list renderer. Every other type uses the panel's
   * own renderer, which is built with tablePanel.
   */
  public static TableCellRenderer getCellRenderer(Facet facet, AbstractSelectableTablePanel tablePanel) {
    if (facet == null)
      return null;

    PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(facet.getType());
    switch (facetType) {
      case BOOL:
        return new BooleanCheckBoxCellRenderer();
      case STRING_VECTOR:
        return new StringListRenderer();
      default:
        return new AbstractSelectableTablePanel.CellRenderer(tablePanel);
    }
  }

  /**
   * A null facet or an unlisted type reports String.class, which matches the "" fallback from
   * getFacetValue.
   */
  public static Class<?> getColumnClassForFacet(Facet facet) {
    if (facet == null)
      return String.class;

    PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(facet.getType());
    switch (facetType) {
      case BOOL:
        return Boolean.class;
      case DOUBLE:
        return Double.class;
      case INT:
        return Integer.class;
      case STRING_VECTOR:
        return StringVector.class;
      default:
        return String.class;
    }
  }

  /**
   * Matching ignores case and the first match wins, so if a list holds both "Name" and "name", the
   * earlier one is returned. Returns null when nothing matches.
   */
  public static Facet getFacetByName(List<Facet> facetList, String name) {
    for (Facet facet : facetList) {
      if (facet.getName().equalsIgnoreCase(name)){
        return facet;
      }
    }
    return null;
  }

  public static boolean containsFacetName(List<Facet> facetList, String name) {
    return getFacetByName(facetList, name) != null;
  }
}
