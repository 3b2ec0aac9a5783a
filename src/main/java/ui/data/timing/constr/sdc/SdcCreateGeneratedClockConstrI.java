/*
 * Declares the accessors a create_generated_clock constraint exposes, and holds the EdgeFormatter
 * helpers that convert up to three edge or edge-shift values to and from a brace string such as
 * "{1 3 5}". The formatters turn lists or single values into that string, and the parsers turn it
 * back into a list, keeping each value in its position. The constants below set the delimiters and
 * the field limit that these helpers share.
 */
package ui.data.timing.constr.sdc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.common.collection.FloatIter;
import ui.data.common.collection.FloatVector;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntVector;

/**
 * An SDC create_generated_clock GUI constraint with string values.
 * for SDC commands in the GUI that require a string value and flattened fields.
 *
 * @see SdcCreateGeneratedClockRenameConstrI
 */
public interface SdcCreateGeneratedClockConstrI
{
   String SEPARATOR = " ";
   String OPEN_STR = "{";
   String CLOSE_STR = "}";
   /**
    * Most values a brace string holds; the formatters drop extra input values and the parsers
    * always return lists of exactly this size.
    */
   int NUM_FIELDS = 3;

   String getClockName();

   String getCmdName();

   String getMasterPinAsString();

   Integer getMultiplyFactor();

   Integer getDivideFactor();

   Float getDutyCyclePercent();

   ArrayList<Integer> getEdgeList();

   /**
    * Gets the edge values as a vector instead of an array list.
    */
   IntVector getEdgeVector();

   String getEdgesAsString();

   ArrayList<Float> getEdgeShiftList();

   /**
    * Gets the edgeshift values as a vector instead of an array list.
    */
   FloatVector getEdgeShiftVector();

   String getEdgeShiftsAsString();

   boolean isCombinational();

   boolean isInvert();

   boolean isAdditive();

   String getMasterClockAsString();

   String getSrcObjsAsString();

   /**
    * A class nested in an interface is implicitly public and static, so these helpers are called
    * as SdcCreateGeneratedClockConstrI.EdgeFormatter.method without an instance.
    */
   class EdgeFormatter
   {
      /**
       * Returns null only when all three values are null; otherwise both separators are always
       * written, so a null leaves an empty slot, e.g. (1, null, 3) gives "{1  3}" with two spaces,
       * which the string parsers read back as [1, null, 3].
       */
      public static String formatString(Number value1, Number value2, Number value3)
      {
         if((value1 == null) && (value2 == null) && (value3 == null))
         {
            return null;
         }

         StringBuilder builder = new StringBuilder("{");
         if(value1 != null)
         {
            builder.append(value1);
         }
         builder.append(" ");
         if(value2 != null)
         {
            builder.append(value2);
         }
         builder.append(" ");
         if(value3 != null)
         {
            builder.append(value3);
         }
         builder.append("}");

         return builder.toString();
      }

      /**
       * Returns null for a null or empty vector and otherwise writes at most the first NUM_FIELDS
       * values, e.g. [1, 2, 3, 4] gives "{1 2 3}".
       */
      public static String convertEdgeListToString(IntVector edgeList)
      {
         if((edgeList != null) && (edgeList.size() > 0))
         {
            StringBuilder builder = new StringBuilder("{");
            IntIter itr = edgeList.createIter();
            Integer val = null;
            for(int i = 0; itr.hasNext() && (i < NUM_FIELDS); ++i)
            {
               // The separator goes before every value but the first, so a null value keeps its
               // slot as an empty gap between spaces.
               if(i != 0)
               {
                  builder.append(" ");
               }

               val = itr.next();
               if(val != null)
               {
                  builder.append(val);
               }
            }
            builder.append("}");

            return builder.toString();
         }

         return null;
      }

      /**
       * Same as the IntVector form, for float shifts.
       */
      public static String convertEdgeShiftListToString(FloatVector shiftList)
      {
         if((shiftList != null) && (shiftList.size() > 0))
         {
            StringBuilder builder = new StringBuilder("{");
            FloatIter itr = shiftList.createIter();
            Float val = null;
            for(int i = 0; itr.hasNext() && (i < NUM_FIELDS); ++i)
            {
               if(i != 0)
               {
                  builder.append(" ");
               }

               val = itr.next();
               if(val != null)
               {
                  builder.append(val);
               }
            }
            builder.append("}");

            return builder.toString();
         }

         return null;
      }

      /**
       * Accepts Integer elements as they are and parses any other non-null element from its
       * toString; an element that fails to parse leaves an empty slot. For example, ["1", "x", 5]
       * gives "{1  5}".
       */
      public static String convertEdgeListToString(Collection edgeList)
      {
         if((edgeList != null) && (edgeList.size() > 0))
         {
            StringBuilder builder = new StringBuilder("{");
            Iterator itr = edgeList.iterator();
            boolean validValueFound = false;
            for(int i = 0; itr.hasNext() && (i < NUM_FIELDS); ++i)
            {
               if(i != 0)
               {
                  builder.append(" ");
               }

               Integer val = null;
               Object ob = itr.next();
               if(ob != null)
               {
                  if(ob instanceof Integer)
                  {
                     val = (Integer)ob;
                     validValueFound = true;
                  }
                  else
                  {
                     try
                     {
                        val = Integer.parseInt(ob.toString());
                        validValueFound = true;
                     }
                     catch(Exception e)
                     {
                        val = null;
                     }
                  }
               }

               if(val != null)
               {

                  builder.append(val);
               }
            }
            builder.append("}");

            // When no element in the first NUM_FIELDS yields a value, e.g. [null, "x"], the result
            // is null rather than "{ }".
            return (validValueFound ? builder.toString() : null);
         }

         return null;
      }

      /**
       * Same as the Collection edge form, but it keeps Float elements as they are and parses the
       * others with Float.parseFloat.
       */
      public static String convertEdgeShiftListToString(Collection shiftList)
      {
         if((shiftList != null) && (shiftList.size() > 0))
         {
            StringBuilder builder = new StringBuilder("{");
            Iterator itr = shiftList.iterator();
            boolean validValueFound = false;
            for(int i = 0; itr.hasNext() && (i < NUM_FIELDS); ++i)
            {
               if(i != 0)
               {
                  builder.append(" ");
               }

               Float val = null;
               Object ob = itr.next();
               if(ob != null)
               {
                  if(ob instanceof Float)
                  {
                     val = (Float)ob;
                     validValueFound = true;
                  }
                  else
                  {
                     try
                     {
                        val = Float.parseFloat(ob.toString());
                        validValueFound = true;
                     }
                     catch(Exception e)
                     {
                        val = null;
                     }
                  }
               }

               if(val != null)
               {

                  builder.append(val);
               }
            }
            builder.append("}");

            return (validValueFound ? builder.toString() : null);
         }

         return null;
      }

      /**
       * Returns null for null input or when no field parses; otherwise it returns a list of
       * exactly NUM_FIELDS entries, with null where a field is absent or not an integer.
       */
      public static ArrayList<Integer> convertStringToEdgeList(String str)
      {
         if(str == null)
         {
            return null;
         }

         int beginIndex = str.indexOf(OPEN_STR);
         // Without an opening brace the text is read from its start, so "1 2 3" parses the same as
         // "{1 2 3}".
         beginIndex = ((beginIndex >= 0) ? (beginIndex + OPEN_STR.length()) : 0);
         int endIndex = str.lastIndexOf(CLOSE_STR);
         // The last closing brace is used, so the text between the first "{" and the final "}" is
         // kept.
         endIndex = ((endIndex >= 0)? (endIndex) : str.length());

         // Strip off extra {} delimiters from string.
         str = str.substring(beginIndex, endIndex);
         ArrayList<Integer> edgeList = new ArrayList<Integer>(NUM_FIELDS);
         // Splitting on a single space keeps empty strings between adjacent spaces, so "1  5"
         // gives ["1", "", "5"]. This keeps each value at its original index, and the empty middle
         // entry becomes null.
         String[] strArr = str.split(" ");
         boolean validValueFound = false;
         for(int i = 0; i < NUM_FIELDS; ++i)
         {
            Integer val = null;
            // String.split drops trailing empty strings, so "1 2 " gives only two parts; the
            // missing third index is filled with null here.
            if(i < strArr.length)
            {
               String subStr = strArr[i];
               try
               {
                  val = Integer.parseInt(subStr);
                  validValueFound = true;
               }
               catch(Exception e)
               {
                  val = null;
               }
            }

            // Every index is added, even a null one, so that callers can rely on positions 0 to 2
            // being present.
            edgeList.add(val);
         }

         return (validValueFound ? edgeList : null);
      }

      /**
       * Same parsing as convertStringToEdgeList, using Float.parseFloat, which also accepts forms
       * such as "1.5" or "-2".
       */
      public static ArrayList<Float> convertStringToEdgeShiftList(String str)
      {
         if(str == null)
         {
            return null;
         }

         int beginIndex = str.indexOf(OPEN_STR);
         beginIndex = ((beginIndex >= 0) ? (beginIndex + OPEN_STR.length()) : 0);
         int endIndex = str.lastIndexOf(CLOSE_STR);
         endIndex = ((endIndex >= 0)? (endIndex) : str.length());

         // Strip off extra {} delimiters from string.
         str = str.substring(beginIndex, endIndex);
         ArrayList<Float> shiftList = new ArrayList<Float>(NUM_FIELDS);
         String[] strArr = str.split(" ");
         boolean validValueFound = false;
         for(int i = 0; i < NUM_FIELDS; ++i)
         {
            Float val = null;
            if(i < strArr.length)
            {
               String subStr = strArr[i];
               try
               {
                  val = Float.parseFloat(subStr);
                  validValueFound = true;
               }
               catch(Exception e)
               {
                  val = null;
               }
            }

            shiftList.add(val);
         }

         // A string with no parsable field, e.g. "{ }" or "{a b}", yields null rather than a list
         // of three nulls.
         return (validValueFound ? shiftList : null);
      }
   }
}
