package ui.utils.time;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.time.DateUtils;

import ui.utils.HLocaleUtils;
import ui.utils.HMathUtils;
import ui.utils.HSystem;

/**
   Time utilities.
 */
public class HTimeUtils
{
   public static final String MONTH_NAMES[] = {
                                               "January", 
                                               "February",
                                               "March",
                                               "April",
                                               "May",
                                               "June",
                                               "July",
                                               "August",
                                               "September",
                                               "October",
                                               "November",
                                               "December"
   };
   public static final String MONTH_NAMES_ABBREVIATED[] = {
      "Jan", 
      "Feb",
      "Mar",
      "Apr",
      "May",
      "Jun",
      "Jul",
      "Aug",
      "Sep",
      "Oct",
      "Nov",
      "Dec"
   };

   
   /** 
      Converts a date from one timezone to another. 
    * 
    * @param date Java Date object to convert. <strong>Note:</strong> The
    *        displayed time may change after calling this method.
    * @param fromTZ Short string code of origin timezone, e.g. GMT-7:00 or PST
    * @param toTZ Short string code of destination timezone
    * @return Date object last modified to toTZ
    */
   public static Date convertTimeZone(Date date, String fromTZ, String toTZ) {
      // Nothing to do?
      if (fromTZ.equalsIgnoreCase(toTZ)) {
         return date;
      }
      // TimeZone.getTimeZone falls back to GMT for ids it does not recognize.
      return convertTimeZone(date, TimeZone.getTimeZone(fromTZ), TimeZone.getTimeZone(toTZ));
   }

   
   /** Converts a date from one timezone to another. 
    * 
    * @param date Java Date object to convert. <strong>Note:</strong> The
    *        displayed time may change after calling this method.
    * @param fromTZ TimeZone object of origin
    * @param toTZ TimeZone object to convert date to
    * @return Date object last modified to toTZ
    */
   public static Date convertTimeZone(Date date, TimeZone fromTZ, TimeZone toTZ) {
      long fromTZDst = 0;
      if(fromTZ.inDaylightTime(date)){
          fromTZDst = fromTZ.getDSTSavings();
      }
      
      long fromTZOffset = fromTZ.getRawOffset() + fromTZDst;
  
      long toTZDst = 0;
      if(toTZ.inDaylightTime(date)){
          toTZDst = toTZ.getDSTSavings();
      }
      
      long toTZOffset = toTZ.getRawOffset() + toTZDst;

      // shift the date by the difference of the two offsets
      return new Date(date.getTime() + (toTZOffset - fromTZOffset));
   }

   
   /** Converts nanoseconds to the requested units.
    * 
    * @param val the value to convert
    * @param unit ns, us, ms or s
    * @param decimalSpaces number of decimal places, or -1 for no rounding
    * @return the BigDecimal val in unit, rounded HALF_UP to decimalSpaces places
    */
    public static BigDecimal convertNanonsecondsToUnit(double val, String unit, int decimalSpaces)
    {
        double newVal;
        switch (unit) {
            case "ms":
                newVal = val / 1000000.0;
                break;
            case "us":
                newVal = val / 1000.0;
                break;
            case "ns":
                newVal = val;
                break;
            case "s":
                newVal = val / 1000000000.0;
                break;
            // An unknown unit returns the input unchanged and unrounded, ignoring decimalSpaces.
            default:
                return new BigDecimal(val);
        }
        if (decimalSpaces == -1) {
            return new BigDecimal(newVal);
        } else {
            // new BigDecimal(double) carries the exact binary value, so rounding here removes long
            // tails. 1500000 ns to "ms" with 2 places gives 1.50.
            return new BigDecimal(newVal).setScale(decimalSpaces, RoundingMode.HALF_UP);
        }
    }


   /** Converts a value in the given units to nanoseconds.
    * 
    * @param val the value to convert
    * @param unit ns, us, ms or s
    * @return the val in nanoseconds
    */
    public static double convertToNanoseconds(double val, String unit) {
        switch (unit) {
            case "ms":
                return val * 1000000.0;
            case "us":
                return val * 1000.0;
            case "ns":
                return  val;
            case "s":
                return  val * 1000000000.0;
            // An unknown unit is taken to be nanoseconds already.
            default:
                return val;
        }
    }

   
   /** Converts a time in one units to another units.
    * 
    * @param val the value to convert
    * @param prevUnit the current units of val
    * @param newUnit the desired units of the returned value
    * @return the converted val in newUnit, rounded to 3 decimal places
    */
    public static double convertToUnit(double val, String prevUnit, String newUnit) {
        double ns = convertToNanoseconds(val, prevUnit);
        
        // 1.5 s to "ms" gives 1500 ns*1e6 then 1500.000. Results are always rounded to 3 places,
        // so 1 ns in s becomes 0.0.
        return convertNanonsecondsToUnit(ns, newUnit, 3).doubleValue();
    }


   /** 
      Create a Date for the given year, month and day of month.

      @param year Pass 2007 for year.
      @param month Pass 0-11 where 0 = January, 11 = December.
      @param dayOfMonth 1-31
   */
   public static Date createDate(int year, int month, int dayOfMonth) {
      // Uses the default time zone at local midnight. The month is 0-based, following Calendar.
      return new GregorianCalendar(year,month,dayOfMonth).getTime();
   }

   
   /** 
      Create a Date for the given year, month, day of month, 
      hour of day, minute and second.
      @param year 2003 for 2003
      @param month 0 for January to 11 for December
      @param dayOfMonth 1-31
      @param hourOfDay 0-23
      @param minute 0-59
      @param second 0-59
   */
   public static Date createDate(
      int                      year,
      int                      month,
      int                      dayOfMonth,
      int                      hourOfDay,
      int                      minute,
      int                      second,
      int                      millisecond
      )
   {
      // Out-of-range fields roll over under the lenient GregorianCalendar, so a month of 12 lands
      // in January of the next year.
      Date date = (new GregorianCalendar(year,month,dayOfMonth,hourOfDay,minute,second)).getTime();
      // now add ms
      return DateUtils.addMilliseconds(date,millisecond);
   }


   /** 
      Output a debug string with a delta mS time passed in of 'ms'. This
      method does nothing if the current debug delta time is not longer than 
      'greaterThan' seconds or if 'isDebugLicensedOnly' is true and this is
      not a debug binary.
    */
   public static void debug(String str, long ms, float greaterThan, boolean isDebugLicensedOnly) {
      if (isDebugLicensedOnly && !HSystem.isDebugLicensed()) {
         return;
      }
      // ms is a start timestamp, not a duration. A start 2.5 s ago with greaterThan 2 prints the
      // message.
      if (getTimeDiffInSeconds(ms) < greaterThan) {
         return;
      }
      HSystem.out(str);
   }

   
   /** Return the current time's abbreviated time zone. */
   public static String getAbbreviatedTimeZone() {
      return Calendar.getInstance().getTimeZone().getDisplayName(false, TimeZone.SHORT);
   }
   
   
   /** 
      Returns the current thread's CPU time in millis or zero if not supported. 
    */
   public static long getCpuTime() 
   {
      ThreadMXBean bean = ManagementFactory.getThreadMXBean();
      // The thread MX bean reports nanoseconds, so dividing by 1,000,000 gives ms. Integer
      // division truncates, so 1,999,999 ns gives 1.
      return (bean.isCurrentThreadCpuTimeSupported() ?
              bean.getCurrentThreadCpuTime() : 0L) / 1000000L;
   }


   /**
      Return the current month in pretty format (i.e. January, February ... December).
      If isAbbreviated is true, then you will get an abbreviated month
      in string format (i.e. Jan for January, Feb for February, Dec for December)
   */
   public static String getCurrentMonthPretty(boolean isAbbreviated) {
      Calendar cal = Calendar.getInstance(); // get the current date
      // Calendar.MONTH is 0-based, which matches the array order starting at January.
      return isAbbreviated ? MONTH_NAMES_ABBREVIATED[cal.get(Calendar.MONTH)] : MONTH_NAMES[cal.get(Calendar.MONTH)];
   }
   
   
   /** Returns the current time as a string. i.e.: "07/31 04:38:57" */
   public static String getCurrentTimeCompact() {
      // hh is a 12-hour field without an AM/PM marker, so 04:38 can mean morning or afternoon.
      return (new SimpleDateFormat("MM/dd hh:mm:ss")).format(new Date(now()));
   }

   
   /** Returns 
       <ul>
       <li>0 if 'isDebugLicensedOnly' and this is not debug licensed
       <li>now() otherwise
       </ul> */
   public static long getCurrentTimeMillis(boolean isDebugLicensedOnly) {
      return isDebugLicensedOnly
         ? (HSystem.isDebugLicensed() ? now() : 0)
         : now();
   }

   
   /** Returns the current time as a string. i.e.: "Tue May 20 12:54:40 MDT 2008" */
   public static String getCurrentTimePretty() {
      Date date = Calendar.getInstance().getTime();
      return date.toString();
   }
   
   
   /** Return the current time's abbreviated time zone. */
   public static String getCurrentTimeZone() {
      return HTimeUtils.getAbbreviatedTimeZone();
   }
   
   
   /** Get the given date as a string
    * @return the date of the given year, month and day formatted as:
    * Mon 08/02
    * Wed 07/29/13 10 am
   */
   public static String getDateAsString(Date date,
                                            boolean isIncludeHour,
                                            boolean isIncludeDayOfWeek,
                                            boolean isIncludeYear
      )
   {
      String day = isIncludeDayOfWeek ? "EE " : "";
      String hour = isIncludeHour ? " hh aa" : "";
      if (isIncludeYear) {
         return new SimpleDateFormat(day+"MM/dd/yy"+hour).format(date);
      }
      else {
         return new SimpleDateFormat(day+"MM/dd"+hour).format(date);
      }
   }
   
   public static String getDateTimeAsString() {
      Date currentDate = new Date();
      return HTimeUtils.getDateTimeAsString(currentDate, DateFormat.SHORT, DateFormat.MEDIUM)
         + " "
         + HTimeUtils.getTimeZoneAsString(true);
   }
   
   
   public static String getDateTimeAsString(Date date) {
      return getDateTimeAsString(date, DateFormat.SHORT, DateFormat.MEDIUM);
   }
   
   
   public static String getDateTimeAsString(Date date, boolean isIncludeSeconds) {
      return getDateTimeAsString(date.getTime(),isIncludeSeconds);
   }
   
   
   public static String getDateTimeAsString(Date d, int dateStyle, int timeStyle){
      DateFormat df = DateFormat.getDateTimeInstance(dateStyle, timeStyle);
      return df.format(d);
      }
   
   
   /** Returns a string in the format "Today at 22:03 PM" 
       or "Monday 09/19/11 10:03 PM" */
   public static String getDateTimeAsString(
      long                     timestamp,
      boolean                  isIncludeSeconds
      )
   {
      SimpleDateFormat dateFormat;
      
      Date date = new Date(timestamp);
      Calendar today = Calendar.getInstance();
      today.setTime(new Date());
      Calendar lastused = Calendar.getInstance();
      lastused.setTime(date);
      
      if (lastused.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
          lastused.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
         
         if (isIncludeSeconds) {
            // HH is 24-hour, but aa still adds a marker, giving "22:03 PM".
            dateFormat = new SimpleDateFormat("HH:mm:ss aa");
         }
         else {
            dateFormat = new SimpleDateFormat("HH:mm aa");
         }
         
         return "Today at " + dateFormat.format(date);
      }
      
      else if (lastused.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
         lastused.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) - 1) {
         
         if (isIncludeSeconds) {
            dateFormat = new SimpleDateFormat("HH:mm:ss aa");
         }
         else {
            dateFormat = new SimpleDateFormat("HH:mm aa");
         }
         
         return "Yesterday at " + dateFormat.format(date);
      }
      
      else {
         
         // Field order follows the locale group: MM/dd/yy, yy/MM/dd, or dd.MM.yy otherwise.
         if (HLocaleUtils.isNorthAmericanLocale()) {
            
            if (isIncludeSeconds) {
               dateFormat = new SimpleDateFormat("EEEE MM/dd/yy hh:mm:ss aa");
            }
            else {
               dateFormat = new SimpleDateFormat("EEEE MM/dd/yy hh:mm aa");
            }
         }
         
         else if (HLocaleUtils.isAsianLocale()) {
            
            if (isIncludeSeconds) {
               dateFormat = new SimpleDateFormat("EEEE yy/MM/dd hh:mm:ss aa");
            }
            else {
               dateFormat = new SimpleDateFormat("EEEE yy/MM/dd hh:mm aa");
            }
         }
         
         else {
            
            if (isIncludeSeconds) {
               dateFormat = new SimpleDateFormat("EEEE dd.MM.yy hh:mm:ss aa");
            }
            else {
               dateFormat = new SimpleDateFormat("EEEE dd.MM.yy hh:mm aa");
            }
         }
            
         return dateFormat.format(date);
      }
   } // getDateTimeAsString
   
   
   public static long getDays(long ms) {
      return TimeUnit.MILLISECONDS.toDays(ms);
   }
   
   
   /** Returns the number of entire days that timeInMillis0 is removed from timeInMillis1. */
   public static long getDifferenceInDays(Date date0, Date date1) {
      return getDifferenceInDays(date0.getTime(),date1.getTime());
   }
   
   
   /** Returns the number of entire days that timeInMillis0 is removed from timeInMillis1. */
   public static long getDifferenceInDays(long timeInMillis0, long timeInMillis1) {
      long diffMillis = Math.abs(timeInMillis0 - timeInMillis1);
      // The absolute difference is floored to whole 24-hour spans, so the argument order does not
      // matter. 47 hours gives 1. DST-shortened days are not adjusted for.
      return diffMillis / (24 * 60 * 60 * 1000);
   }
   
   
   // get time in seconds or minutes
   // show seconds padded to 2 digits
   public static String getTimeInSecondsOrMinutes (long ms) {
      
      long   minutes = TimeUnit.MILLISECONDS.toMinutes(ms);
      // Total seconds, not the remainder. For 125000 ms the minute branch subtracts 120, giving
      // "02 min, 05 sec".
      long   seconds = TimeUnit.MILLISECONDS.toSeconds(ms);
      
      // Under one second, including 999 ms, an empty string is returned.
      if (minutes == 0 && seconds == 0) {
         return "";
      }
      
      if (minutes == 0) {
         return String.format("%02d sec",seconds);
      }
      else {
         return String.format(
            "%02d min, %02d sec",
            minutes,seconds - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms)));
      }
   }

   
   public static String getElapsedTimePretty(long ms, boolean isIncludeTimeDescription) {
      // Entire seconds elapsed
      long seconds = ms / 1000;

      DecimalFormat df = new DecimalFormat();
      df.setMinimumIntegerDigits(2);
      df.setMaximumFractionDigits(0);
      int hours   = (int) (seconds / 3600);
      seconds     = seconds % 3600;
      int minutes = (int) (seconds / 60);
      seconds     = seconds % 60;
      
      String timeStr;
      
      if (hours > 0) {
         
         if (isIncludeTimeDescription) {
            timeStr = df.format(hours) +"h:"+df.format(minutes) +"m:"+df.format(seconds)+ "s";
         }
         else {
            timeStr = df.format(hours) + ":" + df.format(minutes) + ":" + df.format(seconds);
         }
      }
      
      else {
         
         if (minutes == 0) {

             if (isIncludeTimeDescription) {
               timeStr = String.format("%02ds", seconds);
            }
            else {
               timeStr = String.format("%02d", seconds);
            }
         }

         else {
            
            if (isIncludeTimeDescription) {
               timeStr = String.format("%02dm:%02ds", minutes, seconds);
            }
            else {
               // Without descriptions this branch drops the padding on neither part. 65000 ms
               // gives "01:05", and under a minute just "05".
               timeStr = df.format(minutes) + ":" + df.format(seconds);
            }
         }
      }

      return timeStr;
   }

   
   /** Get the date time formatted:
       7/31/13 08:10:00 AM PST */
   public static String getFormattedDate() {

      Date date = new Date();
      DateFormat formatter = new SimpleDateFormat(
         // General time zone
         "M/d/yy hh:mm:ss a z");
      
      return formatter.format(date);
   }
   

   // get whole days, hours, minutes, seconds of ms
   public static long getHours(long ms) {
      return TimeUnit.MILLISECONDS.toHours(ms);
   }

   
   public static long getMinutes(long ms) {
      return TimeUnit.MILLISECONDS.toMinutes(ms);
   }

   // calculate remaining days, hours, minutes and seconds from ms
   public static long getRemainingDays(long ms) {
      // Wraps at 365, so 400 days reports 35. Leap years are ignored.
      return (ms / 1000 / 60 / 60 / 24) % 365;
   }

   
   public static long getRemainingHours(long ms) {
      return (ms / 1000 / 60 / 60) % 24;
   }

   
   public static long getRemainingMilliSeconds(long ms) {
      return ms % 1000;
   }

   
   public static long getRemainingMinutes(long ms) {
      return (ms / 1000 / 60) % 60;
   }

   
   public static long getRemainingSeconds(long ms) {
      return (ms / 1000) % 60;
   }

   
   public static long getSeconds(long ms) {
      return TimeUnit.MILLISECONDS.toSeconds(ms);
   }

   
   /** 
       Returns the diff time from 'now' to the time passed in, in seconds.
       @see HTimeUtils.getElapsedTimePretty 
   */
   public static float getTimeDiffInSeconds(long ms) {
      // ms is a past timestamp. A future value gives a negative result.
      return (now() - ms) / 1000.0f;
   }


   /** Same as getTimeDiffInSeconds(long) except returns as an int in seconds.
    * Get as an int with no error checking. You may get an overflow if the diff
    * is too big. */
   public static int getTimeDiffInSecondsAsInt(long ms) {
      // The float has about 7 significant digits, so large differences lose precision before the
      // cast.
      return (int) HMathUtils.roundOneDecimal(getTimeDiffInSeconds(ms));
   }


   /** Same as getTimeDiffInSeconds(long) except returns as a string. */
   public static String getTimeDiffInSecondsAsString(long ms) {
      return HMathUtils.roundOneDecimalAsString(getTimeDiffInSeconds(ms))
         + "s";
   }


   /** @return a diff time as a pretty string such as '01:02:03' */
   public static String getTimeDiffInSecondsStringPretty(long ms) {
      // Converts a start timestamp into an elapsed duration for formatting, without unit labels.
      return getElapsedTimePretty(now() - ms,false);
   }

   
   public static String getTimeInString() {
      Calendar cal = Calendar.getInstance();
      SimpleDateFormat sdf = new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss");
      return sdf.format(cal.getTime());
   }

   
   /** Returns, in the local format: "yyyyMMdd_HHmmss", for example,
    * "20090605_101530". */
   public static String getTimestampStr() {
      Calendar cal = Calendar.getInstance();
      // HH is 24-hour, so 10:15 and 22:15 produce different strings.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
      return formatter.format(cal.getTime());
   }


   /** Return the current time's time zone. */
   public static String getTimeZoneAsString(boolean isAbbreviated) {

      // Create a Date object containing the current time.
      Date           currentTime = new Date();

      // Create a simpler (and universal) SimpleDateFormat object for zzz (time zone)
      SimpleDateFormat sdf = new SimpleDateFormat("zzz");
      return isAbbreviated
         ? sdf.format(currentTime)
         : Calendar.getInstance().getTimeZone().getDisplayName();
   }


   /** See getCpuTime. */
   public static long getUserTime() {
      ThreadMXBean bean = ManagementFactory.getThreadMXBean();
      return (bean.isCurrentThreadCpuTimeSupported() ?
              bean.getCurrentThreadUserTime() : 0L) / 1000000L;
   }


   /** See getCpuTime. */
   public static long getWallClockTime() {
      return now();
   }

   
   /** Returns the current time in milliseconds. */
   public static long now() {
      return System.currentTimeMillis();
   }

   
   /** Sorts the input dates from latest to earliest date. */
   public static void sortDates(ArrayList<Date> dates)
   {
      Collections.sort(dates, new Comparator<Date>() {
    @Override
    public int compare(Date lhs, Date rhs) {

        // Later dates sort first. Explicit comparisons avoid the int overflow a subtraction of
        // longs would risk.
        if (lhs.getTime()>rhs.getTime()) return -1;
        if (lhs.getTime()==rhs.getTime()) return 0;

        return 1;
    }
});
   }

} // HTimeUtils
