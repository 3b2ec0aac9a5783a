package ui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class HMathUtils
{
	public static boolean isValidInteger(String aNum) 
	{  
		try  
		{   
			Integer.valueOf( aNum );  
			return true;
		} 
		catch( NumberFormatException e )
		{  
			return false;
		}
	}
	
	public static boolean isValidFloat(String aNum) 
	{  
		try  
		{   
			Float.valueOf( aNum );  
			return true;
		} 
		catch( NumberFormatException e )
		{  
			return false;
		}
	}
	
	public static boolean isValidDouble(String aNum) 
	{  
		try  
		{   
			Double.valueOf( aNum );  
			return true;
		} 
		catch( NumberFormatException e )
		{  
			return false;
		}
	}
	
	/**
	 * Returns the smallest int from the list. If the list is empty, Integer.MAX_VALUE is returned.
	 * 
	 * @param aValues zero or more int values.
	 * @return the smallest of the list.
	 */
	public static int min(int... aValues) 
	{
		int min = Integer.MAX_VALUE;

		for (int ii : aValues) 
			if (ii < min) 
				min = ii;
		
		return min;
	}
	
	public static int max(int... aValues) 
	{
		int max = Integer.MIN_VALUE;

		for (int ii : aValues) 
			if (ii > max) 
				max = ii;
		
		return max;
	}
	
	public static String abbreviatedNumber(double n, String unit) {
		return abbreviatedNumber(n, unit, true);
	}
	
	public static String abbreviatedNumber(double n, String unit, boolean round)
	{
		 String suffix = " KMGT";
		 NumberFormat format = new DecimalFormat("#,###.#");
		 // The exponent is truncated toward zero and kept at least zero, so values below 1 are
		 // shown unscaled with no suffix.
		 int power = Math.max(0, (int) StrictMath.log10(n));
		 // Scales n down by whole thousands, e.g. 1234567 gives power 6 and becomes 1.234567,
		 // formatted "1.2" with suffix 'M'.
		 n = n / Math.pow(10, ((power / 3) * 3));
		 String result = format.format(n);
		 // The suffix index is power / 3, so values of 10^15 or more run past the last suffix and
		 // throw.
		 result = result + " " + suffix.charAt((power / 3)) + unit;
		 if (round) {
			 // Only strings longer than four characters lose their fraction, so "1.2 K" keeps none
			 // of it once a unit is appended, while a short result keeps its decimal.
			 if(result.length() > 4)
				 result = result.replaceAll("\\.[0-9]+", "");
		 }
		 return result;
	}
	
	public static int randomInt(int min, int max)
	{
		// The result lies in [min, max); max itself is never returned, and a range wider than
		// Integer.MAX_VALUE overflows.
		return min + (int) (Math.random() * ((max - min)));
	}
	
	public static long randomLong(long min, long max)
	{
		// Like randomInt, max is excluded from the result.
		return min + ((long) (Math.random() * ((max - min))));
	}
	
	/**
	 * Test a bit for a bit-wise integer field.
	 * 
	 * @param val
	 * @param bit
	 * @return zero if the bit is not set.
	 */
	public static int bit(int val, int bit)
	{
		return val & bit;
	}

	/**
	 * Determines if the specified float is infinity.
	 */
	public static boolean isInfinity(Float f)
	{
		// Compares the boxed value, so a null argument throws.
		return f.equals(INFINITY);
	}
	
	public static boolean isNegativeInfinity(Float f)
	{
		return f.equals(NEGATIVE_INFINITY);
	}
	
	public static String floatToString(float f)
	{
		if (isNegativeInfinity(f))
			return NEGATIVE_INFINITY.toString();
		if (isInfinity(f))
			return INFINITY.toString();

		// Plain formatting with up to three fraction digits and no grouping; the trailing "f"
		// mimics a float literal.
		NumberFormat fmt = createDecimalFormat();
		return fmt.format(f) + "f";
	}
	
	public static boolean isInt (double value)
	{
		// NaN fails the floor comparison, so only finite whole values pass.
		return (value == Math.floor(value)) && !Double.isInfinite(value);
	}
	
	public static int getPercentage (int n, int total)
	{
		if(total == 0)
			return 0;
		// Truncates toward zero, e.g. 2 of 3 gives 66, not 67.
		float proportion = ((float) n) / ((float) total);
		return (int) (proportion * 100);
	}
	
	public static float getPercentage (float aVal, float aTotal) {
		return aTotal == 0? 0: (100 * aVal) / aTotal;
	}
	
	public static float getPercentRounded(float val, float total, int aPlaceCount)
	{
		return round(HMathUtils.getPercentage(val, total), aPlaceCount);
	}
	
	public static float round(float aVal, int aPlaceCount)
	{
		return MathHelper.round(aVal, aPlaceCount);
	}
	
	/**
	 * Adjust an integer to a multiple of an integer number.
	 * 
	 * @param number The integer to round up.
	 * @param multiple The multiple to round up to.
	 * @return The smallest <code>int</code> value that is a multiple of <code>multiple</code> and greater than or equals to <code>number</code>.  
	 */
	public static int round (int number, int multiple)
	{
		int result = multiple;
		// A zero multiple throws ArithmeticException here; for negative numbers the result rounds
		// toward zero rather than up.
		if(number % multiple == 0)
		return number;

		if(number % multiple != 0)
		{
			int division = (number / multiple) + 1 ; 
			result = multiple * division;
		}
		 
		return result;
	}
	
	/**
	 * @param number
	 * @return number rounded up to a multiple of the power of 10 one digit shorter than it (at least 10). 
	 */
	public static int roundUp (int number)
	{
      // The digit count includes a minus sign, and single-digit input still rounds to a multiple
      // of 10, e.g. 7 gives 10 and 123 gives 200.
      int len = String.valueOf(number).length() - 1;
      if(len == 0) len = 1;
      int d = (int) Math.pow(10, len);
      return ((number  + (d - 1)) / d) * d;      
   }
    
    public static String formatNumber (double value, int sigDigits)
    {
        // Mutates the shared formatter, so concurrent calls can interfere and later users see the
        // last digit settings.
        DECIMAL_FORMATTTER.setGroupingUsed (false);
        DECIMAL_FORMATTTER.setMinimumFractionDigits (sigDigits);
        DECIMAL_FORMATTTER.setMaximumFractionDigits (sigDigits);
        return DECIMAL_FORMATTTER.format (value);
    }
    
    public static double round (double val, int numDecimals) 
    {
    	double base = Math.pow(10, numDecimals); 
    	// Large values or many decimals can overflow the long from Math.round; e.g. 1.005 with 2
    	// places gives 1.0 because of binary representation.
    	return Math.round (val * base) / base;
    }
    
	public static NumberFormat createDecimalFormat() {
		return createDecimalFormat(3);
	}
    
	public static NumberFormat createDecimalFormat(int numberOfDigits)
   	{
       	NumberFormat fmt = new DecimalFormat();
       	fmt.setMaximumFractionDigits (numberOfDigits);
       	fmt.setMaximumIntegerDigits (20);
   		fmt.setMinimumIntegerDigits (1);
   		fmt.setGroupingUsed (false);
       	return fmt;
   	}
	
	public static String roundTwoDecimalsAsString(double aNumberToRound) 
	{
		DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		return twoDForm.format(aNumberToRound);
	}
	
	public static String roundTwoDecimalsAsString(float aNumberToRound) 
	{
		DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		return twoDForm.format(aNumberToRound);
	}
	
	public static double roundTwoDecimals(double aNumberToRound) 
	{
		// The text is formatted with Locale.ROOT symbols, so it parses back in any default locale.
		return Double.valueOf(roundTwoDecimalsAsString(aNumberToRound));
	}
	
	public static float roundTwoDecimals(float aNumberToRound) 
	{
		return Float.valueOf(roundTwoDecimalsAsString(aNumberToRound));
	}
	
	public static String roundOneDecimalAsString(double aNumberToRound) 
	{
		DecimalFormat oneDForm = new DecimalFormat("#.#");
		return oneDForm.format(aNumberToRound);
	}
	
	public static double roundOneDecimal(double aNumberToRound) 
	{
		// Formats with Locale.ROOT symbols so the text parses back in any default locale.
		return Double.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(aNumberToRound));
	}
	
	public static String roundOneDecimalAsString(float aNumberToRound) 
	{
		DecimalFormat oneDForm = new DecimalFormat("#.#");
		return oneDForm.format(aNumberToRound);
	}
	
	public static float roundOneDecimal(float aNumberToRound) 
	{
		return Float.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(aNumberToRound));
	}
	
	public static float stringToFloat (String numberAsString)	{		
		return isValidFloat(numberAsString)? Float.valueOf(numberAsString): 0f;
	}
	
	/**
	   * Multiplies every element of the array by the given factor.
	   * @param v The values to scale.
	   * @param factor The multiplier.
	   * @return a new array holding the scaled values.
	   */
	  public static double[] scaleMultiply(double[] v, double factor)
	  {
	      double[] r = new double[v.length];
	      for(int ii = 0; ii < v.length; ii++)
	          r[ii] = v[ii] * factor;
	      return r;
	  }
	  
	  public static double scaleDouble(double value, int decimalPlaces) {
	    // Going through Double.toString keeps the shortest decimal form, so 1.005 rounds half up
	    // to 1.01.
	    BigDecimal bd = new BigDecimal(Double.toString(value));
	    bd = bd.setScale(decimalPlaces, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	  }
	  
	  public static float[] scaleMultiply(float[] v, double factor)
	  {
	      float[] r = new float[v.length];
	      for(int ii = 0; ii < v.length; ii++)
	          r[ii] = (float)(v[ii] * factor);
	      return r;
	  }
	  
	  public static short generateRandomShort()
	  {
		  // Yields 0 to Short.MAX_VALUE inclusive, never negative; the fixed seed repeats the same
		  // sequence each run.
		  return (short) ms_random.nextInt(Short.MAX_VALUE + 1);
	  }
	  
	  public static int clamp (int val, int min, int max)	
	  {
			if (val < min) return min;
			if (val > max) return max;
			return val;
	  }
	  
	  public static long clamp (long val, long min, long max)	
	  {
			if (val < min) return min;
			if (val > max) return max;
			return val;
	  }
	  
	  public static float clamp (float aVal, float min, float max) {
			return Math.max(min, Math.min(max, aVal));
		}
	  
	  public static double clamp (double aVal, double min, double max) {
			return Math.max(min, Math.min(max, aVal));
		}
	  
	  /**
	   * Find the nearest value in the list of values given the target number.
	   *
	   * @param numbers A set of numbers to search from.
	   * @param targetNumber The number to search for.
	   */
	  public static int findNearestNumber(ArrayList<Integer> numbers,
	          int targetNumber) {
	      int idx = 0;
	      // The list must be non-empty; on equal distances the first element wins.
	      int distance = Math.abs(numbers.get(0) - targetNumber);
	      for (int ii = 1; ii < numbers.size(); ii++) {
	          int cdistance = Math.abs(numbers.get(ii) - targetNumber);
	          if (cdistance < distance) {
	              idx = ii;
	              distance = cdistance;
	          }

	      }
	      return numbers.get(idx);
	  }
	  
	  public static int increaseByPercent(int val, int percent)
	  {
		  float percentage = percent / 100f;
		  
		  // E.g. 200 increased by 15 percent gives 230, rounded half up.
		  return Math.round(((1 + percentage) * val));
	  }
	  
	  
	  public static int decreaseByPercent(int val, int percent)
	  {
		  float percentage = percent / 100f;
		  
		  return Math.round(((1 - percentage) * val));
	  }
	  
		/**
		 * Calls the safe version of compare to a precision of 3 digits. <br>
		 * 
		 * @param f1
		 * @param f2
		 * @return See {@linkplain #safeCompare(float, float, int)}
		 */
		public static int safeCompare(float f1, float f2) {
			return safeCompare(f1, f2, 3);
		}

		/**
		 * Safe float compare with a precision. <br>
		 * 
		 * @param f1
		 * @param f2
		 * @param precision The # of digits after the floating point decimal
		 *            which should be compared<br>
		 *            e.g for precision 3, 0.0001234 and 0.0001233 are equivalent
		 *            <br>
		 *            e.g for precision 3, 1.0 and 1.0 are the same
		 * @return the value <code>0</code> if <code>f1</code> and
		 *         <code>f2</code> represent the same float value to the precision
		 *         specified; a value less than <code>0</code> if
		 *         <code>f1</code> is numerically less than <code>f2</code> to the
		 *         precision specified; and a value greater than <code>0</code> if
		 *         <code>f1</code> is numerically greater than <code>f2</code> to
		 *         the precision specified.
		 */
		public static int safeCompare(float f1, float f2, int precision) {
			// Rounds both values before comparing, so values differing only past the given
			// precision compare equal.
			return Float.compare(round(f1, precision), round(f2, precision));
		}
		
		public static boolean isNegative(double d) {
			// Double.compare treats -0.0 as less than 0, so negative zero counts as negative.
			return Double.compare(d, 0) < 0;
		}
		
		public static boolean isNegative(String d) {
			double val = 0;
			try {
				val = Double.valueOf(d);
			} catch (NumberFormatException e) {
				// Unparseable text is reported as not negative rather than failing.
				return false;
			}			
			return isNegative(val);
		}

		/**
		 * @param aVal
		 * @return the input if it is even, otherwise the input plus one.
		 */
		public static int getEven(int aVal) {
			if (isEven(aVal))
				return aVal;
			else
				return aVal + 1;
		}
		
		public static boolean isEven(int aVal) 
		{
			return aVal % 2 == 0;
		}
		
		/**
		 * @param aVal
		 * @return the input if it is even, otherwise the input plus one.
		 */
		public static double getEven(double aVal) 
		{
			if (isEven(aVal))
				return aVal;
			else
				return aVal + 1;
		}
		
		public static boolean isEven(double num)
		{
			// For negative odd numbers the remainder is -1, which still reads as odd; fractions
			// like 2.5 are odd too, so getEven returns 3.5.
			return num % 2 == 0;
		}


	    public static boolean isEndsWithZero(double val) {
	        return (val == Math.floor(val));
	    }
	    
	    public static boolean isEndsWithZero(float val) {
	        return (val == Math.floor(val));
	    }
	    
	    public static double getAverage(double[] aVal) {
			double avg = 0.0;
			for (double nbr : aVal) {
				// Zero entries are skipped in the sum but still counted in the divisor; an empty
				// array gives NaN, or throws for int.
				if(nbr != 0.0)
					avg += nbr;
			}
			return avg / aVal.length;
		}
	    
	    public static float getAverage(float[] aVal) {
			float avg = 0.0f;
			for (float nbr : aVal) {
				if(nbr != 0.0f)
					avg += nbr;
			}
			return avg / aVal.length;
		}
	    
	    public static int getAverage(int[] aVal) {
			int avg = 0;
			for (int nbr : aVal) {
				if(nbr != 0)
					avg += nbr;
			}
			// Integer division truncates, and the sum can overflow for large inputs.
			return avg / aVal.length;
		}

	    public static int getInt (Number number) 
	    {
	        // Null counts as zero.
	        if (number == null)
	            return 0;
	        else
	            return number.intValue ();
	    }

	    public static class HDecimalFormat extends DecimalFormat
	    {
	        public HDecimalFormat ()
	        {
	            this (3);
	        }

	        public HDecimalFormat (int maxFractionDigits)
	        {
	            setGroupingUsed (false);
	            setMinimumFractionDigits (0);
	            setMaximumFractionDigits (maxFractionDigits);
	        }
	    }
	    
		/**
		 * Fixed seed makes the random sequence reproducible between runs.
		 */
		public static Random ms_random = new Random (4121969);
		
		public static final NumberFormat DECIMAL_FORMAT_ONE_DIGIT = createDecimalFormat(1);
		
		
	    public static NumberFormat DECIMAL_FORMATTTER = new HDecimalFormat ();
	    
		public final static Float NEGATIVE_INFINITY = Float.valueOf("-Infinity");
		public final static Float INFINITY = Float.valueOf("Infinity");
}
