/*
 * Holds the range, bin count, significant digits and y-axis scale used to update the histogram.
 * Constructors either take these values directly or fill the rest with defaults: an unbounded
 * range, 8 bins, 3 significant digits and a linear scale. Alternatively, they derive the range
 * from slack data and user filter bounds through determineRange, which rounds outward onto a grid
 * of 10^-sigDigits. The copy constructor reuses the same NumericRange object that getRange
 * returns, so setMinimum or setMaximum on either copy changes both.
 */
package ui.views.timing.histogram;

import com.jidesoft.range.NumericRange;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ui.data.timing.ReportTimingParams;

/**
 * A helper class to hold all the parameters which are needed update the histogram.
 */
public class HistogramUpdateParams {

    /**
     * An enum to capture how the y-axis will be plotted out in the histogram.
     */
    public enum PlotScale {
        LINEAR(0),
        LOGARITHMIC(1);
        
        private int m_id;
        
        private PlotScale(int id) {
            m_id = id;
        }
        
        public int getId() {
            return m_id;
        }
        
        /**
         * This is an instance method, so it needs any constant to call it. Only id 1 maps to
         * LOGARITHMIC; any other id, such as 0 or 7, falls back to LINEAR.
         */
        public PlotScale toPlotScale(int id) {
            if (id == LOGARITHMIC.m_id) {
                return LOGARITHMIC;
            }
            return LINEAR;
        }
    }

    /**
     * The maximum is used as an exclusive upper bound when it is derived from data (see
     * determineRange).
     */
    private NumericRange m_range;
    private int m_numBins;
    private int m_sigDigits;
    private PlotScale m_plotScale;

    public HistogramUpdateParams() {
        this(new NumericRange(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY), 8, 3, PlotScale.LINEAR);
    }

    public HistogramUpdateParams(PlotScale scale) {
        this(new NumericRange(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY), 8, 3, scale);
    }

    public HistogramUpdateParams(NumericRange range) {
        this(range, 8, 3, PlotScale.LINEAR);
    }

    public HistogramUpdateParams(int numBins, int sigDigits) {
        this(new NumericRange(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY), numBins, sigDigits, PlotScale.LINEAR);
    }

    public HistogramUpdateParams(NumericRange range, int numBins, int sigDigits, PlotScale scale) {
        m_range = range;
        m_numBins = numBins;
        m_sigDigits = sigDigits;
        m_plotScale = scale;
    }

    /**
     * Same as the eight-argument form, with a linear plot scale.
     */
    public HistogramUpdateParams(boolean hasSlackData, float minSlack, float maxSlack, float greaterThan,
            float lessThan, int numBins, int sigDigits) {
        this(hasSlackData, minSlack, maxSlack, greaterThan, lessThan, numBins, sigDigits, PlotScale.LINEAR);
    }

    public HistogramUpdateParams(boolean hasSlackData, float minSlack, float maxSlack, float greaterThan, float lessThan,
            int numBins, int sigDigits, PlotScale scale) {
        // Determine the range
        m_range = determineRange(hasSlackData, minSlack, maxSlack, greaterThan, lessThan, sigDigits);

        m_numBins = numBins;
        m_sigDigits = sigDigits;
        m_plotScale = scale;
    }

    public HistogramUpdateParams(HistogramUpdateParams params) {
        m_range = params.getRange();
        m_numBins = params.getNumOfBins();
        m_sigDigits = params.getSignificantDigits();
        m_plotScale = params.getPlotScale();
    }

    /**
     * Builds the x-axis range in four steps. First, data bounds are rounded outward to sigDigits
     * decimals. Second, each end is replaced by the user bound when that bound is finite and not
     * the report default. Third, the maximum is pushed one step past the data so it stays
     * exclusive. Finally, inverted or empty ranges are repaired.
     */
    protected NumericRange determineRange(boolean hasSlackData, float minData, float maxData, 
                                            float greaterThan, float lessThan, int sigDigits) {
        double xMin = Double.NEGATIVE_INFINITY;
        double xMax = Double.POSITIVE_INFINITY;
        
        double minSlack = 0.0f;
        double maxSlack = 0.0f;
        
        // Determine the smallest step to round things up
        double smallestStep = Math.pow(10, sigDigits * -1);
        // The BigDecimal round trip snaps the step to sigDigits decimals; with sigDigits 3 the
        // step is 0.001.
        BigDecimal step = BigDecimal.valueOf(smallestStep);
        step = step.setScale(sigDigits, RoundingMode.UP);
        smallestStep = step.doubleValue();
        
        if (hasSlackData) {
            // Round things down to get the min and round things up to get the max
            minSlack = minData;
            // FLOOR for the minimum and CEILING for the maximum widen the range rather than clip
            // data. With 3 digits, -1.23456 becomes -1.235 and 2.0001 becomes 2.001.
            BigDecimal roundedMinSlack = BigDecimal.valueOf(minSlack);
            roundedMinSlack = roundedMinSlack.setScale(sigDigits, RoundingMode.FLOOR);
            minSlack = roundedMinSlack.doubleValue();
            
            maxSlack = maxData;
            BigDecimal roundedMaxSlack = BigDecimal.valueOf(maxSlack);
            roundedMaxSlack = roundedMaxSlack.setScale(sigDigits, RoundingMode.CEILING);
            maxSlack = roundedMaxSlack.doubleValue();
        }
        
        // Without slack data, minSlack and maxSlack stay 0. With default bounds and 3 digits, the
        // range then becomes [0, 0.001].
        var defaultGreaterThan = ReportTimingParams.getSlackGreaterThanDefault();
        // A user bound is used only when it differs from the default and the bound is finite;
        // otherwise the rounded data minimum is used.
        if (Double.compare(greaterThan, defaultGreaterThan) != 0 && !Double.isInfinite(greaterThan)) {
            // A user lower bound is floored and an upper bound is ceiled, matching the outward
            // rounding used for data.
            BigDecimal roundedGreaterThan = BigDecimal.valueOf(greaterThan);
            roundedGreaterThan = roundedGreaterThan.setScale(sigDigits, RoundingMode.FLOOR);
            xMin = roundedGreaterThan.doubleValue();
        }
        else if (!Double.isInfinite(minSlack)) {
            // Set to minSlack
            xMin = minSlack;
        }
        
        var defaultLessThan = ReportTimingParams.getSlackLessThanDefault();
        if (Double.compare(lessThan, defaultLessThan) != 0 && !Double.isInfinite(lessThan)) {
            BigDecimal roundedLessThan = BigDecimal.valueOf(lessThan);
            roundedLessThan = roundedLessThan.setScale(sigDigits, RoundingMode.CEILING);
            xMax = roundedLessThan.doubleValue();
        }
        else if (!Double.isInfinite(maxSlack)) {
            // Add the smallest step to make the exclusive max (xMax) bigger than the maxSlack.
            BigDecimal maxValue = BigDecimal.valueOf((maxSlack + smallestStep));
            maxValue = maxValue.setScale(sigDigits, RoundingMode.CEILING);
            xMax = maxValue.doubleValue();
        }
        
        // The max value is less than the min value. Swap them as the last action
        // (to handle user error). 
        int r = Double.compare(xMax, xMin);
        // Bounds given in the wrong order are swapped. For example, 5 and 2 become [2, 5].
        if (r < 0) {
            double tmp = xMax;
            xMax = xMin;
            xMin = tmp;
        }
        else if (r == 0) {
            // Equal bounds would make an empty range, so it is widened by one step; both at 1.5
            // with 3 digits gives [1.5, 1.501].
            xMax = xMin + smallestStep;
        }
        
        return new NumericRange(xMin, xMax);
    }

    public NumericRange getRange() {
        return m_range;
    }

    public void setRange(NumericRange range) {
        m_range = range;
    }

    public double getMinimum() {
        return m_range.minimum();
    }

    public void setMinimum(double minSlack) {
        m_range.setMin(minSlack);
    }

    public double getMaximum() {
        return m_range.maximum();
    }

    public void setMaximum(double maxSlack) {
        m_range.setMax(maxSlack);
    }

    public int getNumOfBins() {
        return m_numBins;
    }

    public void setNumOfBins(int numBins) {
        m_numBins = numBins;
    }

    public int getSignificantDigits() {
        return m_sigDigits;
    }

    public void setSignificantDigits(int sigDigits) {
        m_sigDigits = sigDigits;
    }

    public PlotScale getPlotScale() {
        return m_plotScale;
    }

    public void setPlotScale(PlotScale scale) {
        m_plotScale = scale;
    }

    //============================================================================================//
    // Methods from Object.
    //============================================================================================//

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal objects hash alike. The
        // plot scale and range must be non-null here.
        int hashCode = 17;
        hashCode = 31 * hashCode + m_numBins;
        hashCode = 31 * hashCode + m_sigDigits;
        hashCode = 31 * hashCode + m_plotScale.hashCode();
        hashCode = 31 * hashCode + m_range.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof, so a null argument returns false and subclass instances can compare
        // equal.
        if (!(obj instanceof HistogramUpdateParams)) {
            return false;
        }

        HistogramUpdateParams params = (HistogramUpdateParams) obj;
        return (m_range.equals(params.getRange()) && m_numBins == params.getNumOfBins()
                && m_sigDigits == params.getSignificantDigits() && m_plotScale == params.getPlotScale());
    }
}
