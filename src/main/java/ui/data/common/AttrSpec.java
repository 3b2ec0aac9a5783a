/*
 * Describes one attribute's type, flags, defaults, allowed ranges and file extensions by passing
 * the held pointer m_cPtr to attrsi on every query, with nothing cached on the Java side. Most
 * getters return the attrsi result directly. The range factories wrap a returned pointer in a
 * StringIter, IntIter, DoubleIter or EnumRangeIter. The static helpers switch on the integer type
 * code from getAttrType to choose a Java class, build a boxed default, or collect the allowed
 * values into an Object array, and they throw IllegalStateException for codes they do not handle.
 */
package ui.data.common;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ui.data.common.collection.DoubleIter;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.StringIter;
import ui.utils.HSystem;

/**
 * Holds no state of its own beyond the pointer given to the superclass, so two instances built
 * from the same pointer describe the same attribute.
 */
public class AttrSpec extends ThinWrapper {
   public AttrSpec(long cPtr) {
      super(cPtr);
   }

   public int getAttrType() {
      return attrsi.AttrSpec_getAttrType(m_cPtr);
   }

   public boolean isVisible() {
      return attrsi.AttrSpec_isVisible(m_cPtr);
   }

   public boolean isReadOnly() {
      return attrsi.AttrSpec_isReadOnly(m_cPtr);
   }

   public boolean isResettable() {
      return attrsi.AttrSpec_isResettAble(m_cPtr);
   }

   public boolean isRangeSet() {
      return attrsi.AttrSpec_isRangeSet(m_cPtr);
   }

   public boolean isProjectFile() {
      return attrsi.AttrSpec_isProjectFile(m_cPtr);
   }

   /**
    * The extension match ignores case, so "NCR" and "ncr" both count, and a spec with no file
    * extensions gives false.
    */
   public boolean isNcrFile() {
      // getFileExtensions returns null when no extensions are defined
      String[] exts = getFileExtensions();
      return exts != null && Arrays.stream(exts).anyMatch(s -> s.equalsIgnoreCase("ncr"));
   }

   public boolean isEnumerated() {
      return attrsi.AttrSpec_isEnumerated(m_cPtr);
   }

   public boolean isDiscreteInt() {
      return attrsi.AttrSpec_isDiscreteInt(m_cPtr);
   }

   public boolean isDiscreteDouble() {
      return attrsi.AttrSpec_isDiscreteDouble(m_cPtr);
   }

   public boolean getBoolRange() {
      return attrsi.AttrSpec_getBoolRange(m_cPtr);
   }

   public double getLowDoubleRange() {
      return attrsi.AttrSpec_getLowDoubleRange(m_cPtr);
   }

   public double getHighDoubleRange() {
      return attrsi.AttrSpec_getHighDoubleRange(m_cPtr);
   }

   /**
    * When the integer range is a discrete list or no range is set, there is no lower bound to
    * read, so Integer.MIN_VALUE is returned as an unbounded limit that every int passes.
    */
   public int getLowIntRange() {
      if (isDiscreteInt() || !isRangeSet()) {
         return Integer.MIN_VALUE;
      }
      return attrsi.AttrSpec_getLowIntRange(m_cPtr);
   }

   /**
    * This mirrors getLowIntRange: a discrete list or an unset range gives Integer.MAX_VALUE as an
    * unbounded upper limit.
    */
   public int getHighIntRange() {
      if (isDiscreteInt() || !isRangeSet()) {
         return Integer.MAX_VALUE;
      }
      return attrsi.AttrSpec_getHighIntRange(m_cPtr);
   }

   public boolean getBoolDefault() {
      return attrsi.AttrSpec_getBoolDefault(m_cPtr);
   }

   public int getIntDefault() {
      return attrsi.AttrSpec_getIntDefault(m_cPtr);
   }

   public double getDoubleDefault() {
      return attrsi.AttrSpec_getDoubleDefault(m_cPtr);
   }

   public long getLongDefault() {
      return attrsi.AttrSpec_getLongDefault(m_cPtr);
   }

   public String getStringDefault() {
      return attrsi.AttrSpec_getStringDefault(m_cPtr);
   }

   public String getHexDefault() {
      return attrsi.AttrSpec_getHexDefault(m_cPtr);
   }

   public String getBinaryDefault() {
      return attrsi.AttrSpec_getBinaryDefault(m_cPtr);
   }

   public int getBitWidth() {
      return attrsi.AttrSpec_getBitWidth(m_cPtr);
   }

   public String getEnumDefault() {
      return attrsi.AttrSpec_getEnumDefault(m_cPtr);
   }

   /**
    * Returns the raw path string, while getFileDefault wraps the same attrsi result in a File.
    */
   public String getFileDefultString() {
      return attrsi.AttrSpec_getFileDefault(m_cPtr);
   }

   /**
    * Builds a new File on each call, and the File constructor throws NullPointerException if the
    * path string is null.
    */
   public File getFileDefault() {
      return new File(attrsi.AttrSpec_getFileDefault(m_cPtr));
   }

   /**
    * Gives null rather than an empty iterator when attrsi returns a 0 pointer, so callers must
    * check the result before iterating.
    */
   public StringIter createStringRangeIter() {
      long cPtr = attrsi.AttrSpec_createStringRangeIter(m_cPtr);
      if (cPtr == 0) {
         return null;
      }
      return new StringIter(cPtr);
   }

   /**
    * This overload leaves out entries marked hidden.
    */
   public Iterator<EnumRange> createEnumRangeIter() {
      return createEnumRangeIter(false);
   }

   /**
    * Unlike the other factories, this one treats a 0 pointer as an error and throws. When
    * showHidden is false, Guava's Iterators.filter skips hidden entries lazily as the caller
    * advances. When it is true, every entry is returned, including hidden ones.
    */
   public Iterator<EnumRange> createEnumRangeIter(boolean showHidden) {
      long cPtr = attrsi.AttrSpec_createEnumRangeIter(m_cPtr);
      if (cPtr == 0) {
         throw new IllegalStateException("null enum iter from tcl");
      }
      Iterator<EnumRange> rawIter = new EnumRangeIter(cPtr);
      if (showHidden) {
         return rawIter;
      } else {
         return Iterators.filter(rawIter, new Predicate<EnumRange>() {

            @Override
            public boolean apply(
                  EnumRange enumRange) {
               return !enumRange.isHidden();
            }
         });
      }
   }

   /**
    * Returns null on a 0 pointer, in the same way as createStringRangeIter.
    */
   public IntIter createDiscreteIntRangeIter() {
      long cPtr = attrsi.AttrSpec_createDiscreteIntRangeIter(m_cPtr);
      if (cPtr == 0) {
         return null;
      }
      return new IntIter(cPtr, null);
   }

   public DoubleIter createDiscreteDoubleRangeIter() {
      long cPtr = attrsi.AttrSpec_createDiscreteDoubleRangeIter(m_cPtr);
      if (cPtr == 0) {
         return null;
      }
      return new DoubleIter(cPtr, null);
   }

   public String getFileExtRangeDescription() {
      return attrsi.AttrSpec_getFileExtRangeDescription(m_cPtr);
   }

   public StringIter createFileExtRangeIter() {
      long cPtr = attrsi.AttrSpec_createFileExtRangeIter(m_cPtr);
      if (cPtr == 0) {
         return null;
      }
      return new StringIter(cPtr);
   }

   /**
    * Drains the extension iterator into a Vector, then copies it into an array of the same length
    * in iteration order. For example, extensions "v" then "ncr" give {"v", "ncr"}. An empty result
    * gives null rather than a zero-length array.
    */
   public String[] getFileExtensions() {
      Vector<String> exts = new Vector<String>();
      StringIter it = this.createFileExtRangeIter();
      while (it.hasNext())
         exts.add(it.next());
      if (exts.size() == 0)
         return null;
      int i = 0;
      Iterator<String> strIt = exts.iterator();
      String[] extArray = new String[exts.size()];
      while (strIt.hasNext())
         extArray[i++] = strIt.next();
      return extArray;
   }

   public boolean hasEnumDefault() {
      return attrsi.AttrSpec_hasEnumDefault(m_cPtr);
   }

   public boolean hasDefault() {
      return attrsi.AttrSpec_hasDefault(m_cPtr);
   }

   public boolean hasUnit() {
      return attrsi.AttrSpec_hasUnit(m_cPtr);
   }

   public String getUnit() {
      return attrsi.AttrSpec_getUnitDefault(m_cPtr);
   }

   public String getDescription() {
      return attrsi.AttrSpec_getDescription(m_cPtr);
   }

   public String getName() {
      return attrsi.AttrSpec_getName(m_cPtr);
   }

   public int getExportType() {
      return attrsi.AttrSpec_getExportType(m_cPtr);
   }

   /**
    * Maps this spec's own type code through the static lookup below.
    */
   public Class getClassForType() {
      return getClassForType(getAttrType());
   }

   /**
    * Scalar types map to their boxed class and list types to arrays of the boxed element type. HEX
    * and BINARY are carried as String, ENUM as EnumRange and FILE as File. BINHEX is logged and
    * answered with Class.class instead of an exception, and any other code throws with the name
    * from Attr.getAttrTypeName.
    */
   public static Class getClassForType(int attrType) {
      if (attrType == Attr.BOOLEAN) {
         return Boolean.class;
      }
      else if (attrType == Attr.INTEGER) {
         return Integer.class;
      }
      else if (attrType == Attr.DOUBLE) {
         return Double.class;
      }
      else if (attrType == Attr.STRING) {
         return String.class;
      }
      else if (attrType == Attr.INT_LIST) {
         return Integer[].class;
      }
      else if (attrType == Attr.DOUBLE_LIST) {
         return Double[].class;
      }
      else if (attrType == Attr.STRING_LIST) {
         return String[].class;
      }
      else if (attrType == Attr.HEX) {
         return String.class;
      }
      else if (attrType == Attr.BINARY) {
         return String.class;
      }
      else if (attrType == Attr.ENUM) {
         return EnumRange.class;
      }
      else if (attrType == Attr.FILE) {
         return File.class;
      }
      else if (attrType == Attr.BINHEX) {
         HSystem.log("Unhandled Attribute Types: HAT_BINHEX");
         return Class.class;
      }
      else if(attrType == Attr.LONG) {
        return Long.class;
      }
      else {
         throw new IllegalStateException("don't know how to represent values of type "
            + Attr.getAttrTypeName(attrType));
      }
   }

   public Object getTypedDefaultValue() {
      return getTypedDefaultValue(this);
   }

   /**
    * Returns null when the spec has no default. It also returns null for INT_LIST, DOUBLE_LIST and
    * BINHEX, which have no default reader here.
    */
   public static Object getTypedDefaultValue(AttrSpec spec) {
      if (!spec.hasDefault()) {
         return null;
      }
      int attrType = spec.getAttrType();
      if (attrType == Attr.BOOLEAN) {
         return Boolean.valueOf(spec.getBoolDefault());
      }
      else if (attrType == Attr.INTEGER) {
         return Integer.valueOf(spec.getIntDefault());
      }
      else if (attrType == Attr.DOUBLE) {
         return Double.valueOf(spec.getDoubleDefault());
      }
      else if (attrType == Attr.STRING) {
         return spec.getStringDefault();
      }
      else if (attrType == Attr.INT_LIST) {
         return null;
      }
      else if (attrType == Attr.DOUBLE_LIST) {
         return null;
      }
      else if (attrType == Attr.STRING_LIST) {
         return spec.getStringDefault();
      }
      else if (attrType == Attr.HEX) {
         return spec.getHexDefault();
      }
      else if (attrType == Attr.BINARY) {
         return spec.getBinaryDefault();
      }
      else if (attrType == Attr.ENUM) {
         // hasEnumDefault is checked on top of hasDefault, so an enum spec with a general default
         // but no enum default still gives null.
         return spec.hasEnumDefault() ? spec.getEnumDefault() : null;
      }
      else if (attrType == Attr.FILE) {
         return spec.getFileDefault();
      }
      else if (attrType == Attr.BINHEX) {
         return null;
      }
      else if(attrType == Attr.LONG) {
        // The primitive long is autoboxed to Long.
        return spec.getLongDefault();
      }
      else {
         throw new IllegalStateException("don't know how to find defaults for objects of type "
            + Attr.getAttrTypeName(attrType));
      }
   }

   public Object[] getTypedValueRange() {
      return getTypedValueRange(this);
   }

   /**
    * With no range set, the result is an empty array rather than null. HEX, BINARY, BINHEX and
    * LONG return null even when a range is set. Continuous numeric ranges come back as a
    * two-element {low, high} array, while discrete and string-like ranges list every value in
    * iteration order.
    */
   public static Object[] getTypedValueRange(AttrSpec spec) {
      if (!spec.isRangeSet()) {
         return new Object[] {};
      }
      int attrType = spec.getAttrType();
      if (attrType == Attr.BOOLEAN) {
         // A boolean range is one value wrapped in a one-element array.
         return new Boolean[] {spec.getBoolRange()};
      }

      else if (attrType == Attr.INTEGER) {
         // A discrete integer range lists each allowed value, for example {1, 2, 4, 8}, and
         // toArray returns an Object[] that holds Integer elements.
         if (spec.isDiscreteInt()) {
            List<Integer> range = new ArrayList<Integer>();
            IntIter i = spec.createDiscreteIntRangeIter();
            while (i.hasNext()) {
               range.add(i.next());
            }
            return range.toArray();
         }
         else {
            // isRangeSet is already known to be true here, so the bound getters reach attrsi
            // instead of returning the Integer extremes. A range of 0 to 15 gives {0, 15}.
            return new Integer[] {spec.getLowIntRange(), spec.getHighIntRange()};
         }
      }

      else if (attrType == Attr.DOUBLE) {
         return new Double[] {spec.getLowDoubleRange(), spec.getHighDoubleRange()};
      }

      else if (attrType == Attr.STRING) {
         List<String> range = new ArrayList<String>();
         StringIter i = spec.createStringRangeIter();
         while (i.hasNext()) {
            range.add(i.next());
         }
         return range.toArray();
      }

      else if (attrType == Attr.INT_LIST) {
         // Uses the same logic as the INTEGER branch: a discrete list or a {low, high} pair.
         if (spec.isDiscreteInt()) {
            List<Integer> range = new ArrayList<Integer>();
            IntIter i = spec.createDiscreteIntRangeIter();
            while (i.hasNext()) {
               range.add(i.next());
            }
            return range.toArray();
         }
         else {
            return new Integer[] {spec.getLowIntRange(), spec.getHighIntRange()};
         }
      }

      else if (attrType == Attr.DOUBLE_LIST) {
         return new Double[] {spec.getLowDoubleRange(), spec.getHighDoubleRange()};
      }

      else if (attrType == Attr.STRING_LIST) {
         List<String> range = new ArrayList<String>();
         StringIter i = spec.createStringRangeIter();
         while (i.hasNext()) {
            range.add(i.next());
         }
         return range.toArray();
      }

      else if (attrType == Attr.HEX) {
         return null;
      }
      else if (attrType == Attr.BINARY) {
         return null;
      }
      else if (attrType == Attr.ENUM) {
         List<String> range = new ArrayList<String>();
         // Calls the one-argument overload, so hidden enum entries are left out, and it stores
         // each entry's getVal string rather than the EnumRange itself.
         Iterator<EnumRange> i = spec.createEnumRangeIter();
         while (i.hasNext()) {
            range.add(i.next().getVal());
         }
         return range.toArray();
      }
      else if (attrType == Attr.FILE) {
         List<String> range = new ArrayList<String>();
         // For FILE, the allowed values are the file extensions, in iteration order.
         StringIter i = spec.createFileExtRangeIter();
         while (i.hasNext()) {
            range.add(i.next());
         }
         return range.toArray();
      }
      else if (attrType == Attr.BINHEX) {
         return null;
      }
      else if(attrType == Attr.LONG) {
        return null;
      }
      else {
         throw new IllegalStateException("don't know how to find value ranges for objects of type "
            + Attr.getAttrTypeName(attrType));
      }
   }

   /**
    * Returns the attribute name, so string conversion of an AttrSpec shows its name.
    */
   @Override
   public String toString() {
      return getName();
   }
}
