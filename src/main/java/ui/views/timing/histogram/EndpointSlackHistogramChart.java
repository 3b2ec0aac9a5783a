package ui.views.timing.histogram;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.annotation.Annotation;
import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.event.PointDescriptor;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.model.InvertibleTransform;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.chart.render.DefaultBarRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.style.LabelStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Positionable;
import com.jidesoft.range.Range;
import com.jidesoft.utils.StringUtils;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.MainWindow;
import ui.data.timing.EndpointSlackHistogram;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.graphicalview.GraphicalViewSelectionEvent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.frmwork.undo.Undoable;
import ui.menu.EndpointSlackHistogramMenu;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.chart.ChartAxis;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartView;
import ui.utils.jide.chart.LogarithmTransform;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.timing.ReportTiming;

/** This class represents a chart view that displays data in
  * a histogram.
  */
public class EndpointSlackHistogramChart extends ChartView implements ListSelectionListener, Undoable
{
	public static final Highlight HIGHLIGHT_FAIL = new Highlight("HistogramFail");
	public static final Highlight HIGHLIGHT_PASS = new Highlight("HistogramPass");
	protected static final String DEFAULT_YAXIS_LABEL = "Number of Endpoints";
	protected static final String DEFAULT_XAXIS_LABEL = "Slack (ns)";

	protected EndpointSlackHistogramView m_histogramView;
	private transient HistogramUpdateParams m_displayParams;
	private transient Range<?> m_requestedRange;

	private BigDecimal m_fullXAxisRawMin;
	private BigDecimal m_fullXAxisRawMax;
	private BigDecimal m_fullYAxisRawMin;
	private BigDecimal m_fullYAxisRawMax;

	private BigDecimal m_fullXAxisOutputMin;
	private BigDecimal m_fullXAxisOutputMax;
	private BigDecimal m_fullYAxisOutputMin;
	private BigDecimal m_fullYAxisOutputMax;

	private int m_numBins;
	private BigDecimal m_fullBinSize;
	private int m_highestCount;

	private BigDecimal m_firstBinHighBound;
	private BigDecimal m_firstBinLowBound;

	private transient TreeMap<Integer, BarInfo> m_bars;
	private int m_firstPassBinIndex;

	private transient Positionable m_hybridBinPointPosition;
	private double m_failRatio;
	private transient InvertibleTransform<Double> m_linearTransform;
	public static LogarithmTransform LOG_TRANSFORM = new LogarithmTransform(10);

	/** Creates a new HistogramChart with the specified
	  * data model and initializes it with the specified parameters. */
	public EndpointSlackHistogramChart(ChartModel model, MainWindow mainWindow, HistogramUpdateParams params,
			EndpointSlackHistogramView histogramView)
	{
		super(model, mainWindow, histogramView.getTitle(), histogramView.getResource());
		m_histogramView = histogramView;

		m_numBins = 8; // start with 8 bins initially
		m_firstPassBinIndex = 0; // index of the first bar with a pass
		m_hybridBinPointPosition = new RealPosition(0); // x-axis position of the pass/fail transition
		m_failRatio = 0;

		m_bars = new TreeMap<Integer, BarInfo>();
		m_highestCount = 10;

		m_linearTransform = getYAxis().getAxisTransform();
		
		// The renderer is a subclass of DefaultBarRenderer, though some of its
		//  functionality is modified here.
		setBarRenderer(new HistogramBarRenderer());

		// Use a new x-axis rather than the default.
		setXAxis(new ChartAxis());
		setupXAxisRange(3);
		setAxisLabel(getXAxis(), DEFAULT_XAXIS_LABEL);

		// Use a new y-axis rather than the default.
		setYAxis(new ChartAxis());
		// m_displayParams is still null at this point, so the initial y range is always built
		// linear.
		setupYAxisRange(m_highestCount, m_displayParams == null ? HistogramUpdateParams.PlotScale.LINEAR : m_displayParams.getPlotScale());

		// This runs after both axes exist, because binning resets their ranges.
		setHistogram(params, m_histogramView.getSlackHistogram());
		updateColors();
	}

	private static double getPaddingFactor(HistogramUpdateParams.PlotScale scale, double maxValue) {
		if (scale == HistogramUpdateParams.PlotScale.LINEAR) {
			return 1.080d;
		} else {
			// The log scale gets more headroom as counts grow. For example, a max of 100 gives 1.4
			// + 2/10 = 1.6.
			return 1.4d + Math.log10(maxValue) / 10d;
		}
	}

	protected void _init()
	{
		List<ChartModel> modelList = getModels();
		if (modelList != null && modelList.size() > 0)
			for (ChartModel model : modelList)
			{
				ChartStyle modelStyle = getStyle(model);
				if (modelStyle == null)
					modelStyle = new ChartStyle();
				modelStyle.setPointsVisible(false);
				modelStyle.setLinesVisible(false);
				modelStyle.setBarsVisible(true);

				setStyle(model, modelStyle);

				ListSelectionModel selModel = getSelectionsForModel(model);
				if (selModel != null)
				{
					selModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					selModel.removeListSelectionListener(this);
					selModel.addListSelectionListener(this);
				}
			}
	}

	private void setupXAxisRange(int xSigDigits) {
		NumericRange xRange = (NumericRange) getXAxis().getOutputRange();
		m_fullXAxisOutputMin = BigDecimal.valueOf(xRange.minimum());
		m_fullXAxisOutputMin = m_fullXAxisOutputMin.setScale(xSigDigits, RoundingMode.UP);
		m_fullXAxisRawMin = m_fullXAxisOutputMin;
		m_fullXAxisOutputMax = BigDecimal.valueOf(xRange.maximum());
		m_fullXAxisOutputMax = m_fullXAxisOutputMax.setScale(xSigDigits, RoundingMode.UP);
		m_fullXAxisRawMax = m_fullXAxisOutputMax;
	}

	private void setupYAxisRange(int highestCount, HistogramUpdateParams.PlotScale scale) {
		double rawMinY, rawMaxY;
		// The log scale cannot start at zero, so its raw minimum is 1.
		rawMinY = scale == HistogramUpdateParams.PlotScale.LOGARITHMIC ? 1 : 0;
		rawMaxY = highestCount * getPaddingFactor(scale, highestCount);
		m_fullYAxisRawMin = BigDecimal.valueOf(rawMinY);
		m_fullYAxisRawMin = m_fullYAxisRawMin.setScale(0, RoundingMode.FLOOR);
		m_fullYAxisRawMax = BigDecimal.valueOf(rawMaxY);
		m_fullYAxisRawMax = m_fullYAxisRawMax.setScale(0, RoundingMode.CEILING);

		// The output bounds are the raw bounds passed through the active transform, rounded
		// outward to whole numbers. The axis range itself still uses the raw bounds.
		InvertibleTransform<Double> transformer = calcScaleTransform(scale);
		double outputMinY = transformer.transform(rawMinY);
		double outputMaxY = transformer.transform(rawMaxY);
		m_fullYAxisOutputMin = BigDecimal.valueOf(outputMinY);
		m_fullYAxisOutputMin = m_fullYAxisOutputMin.setScale(0, RoundingMode.FLOOR);
		m_fullYAxisOutputMax = BigDecimal.valueOf(outputMaxY);
		m_fullYAxisOutputMax = m_fullYAxisOutputMax.setScale(0, RoundingMode.CEILING);

		Axis yAxis = getYAxis();
		yAxis.setRange(new NumericRange(m_fullYAxisRawMin.doubleValue(), m_fullYAxisRawMax.doubleValue()));
	}

	private InvertibleTransform<Double> calcScaleTransform(HistogramUpdateParams.PlotScale scale) {
		return scale == HistogramUpdateParams.PlotScale.LOGARITHMIC ? LOG_TRANSFORM : m_linearTransform;
	}

	/** Creates an instance of HistogramMultiModeSupport for
      * mode support */
	protected ChartMultiModeSupport createMultiModeSupport()
	{
		return new HistogramMultiModeSupport(this);
	}

	// Return the number of bins in this chart
	public int getActualNumOfBins() { return m_numBins; }

	public int getSignificantDigits(Axis axis) {
		if (axis == getXAxis()) {
			return m_displayParams == null ? 2 : m_displayParams.getSignificantDigits();
		} else {
			return 0;
		}
	}

	public HistogramUpdateParams.PlotScale getPlotScale() {
		return m_displayParams.getPlotScale();
	}

	public HistogramUpdateParams getDisplayParams() { return m_displayParams; }

	public boolean isSelectionEmpty()
	{
		ListSelectionModel selModel = getSelectionsForModel(getModel(0));
		return (selModel == null || selModel.isSelectionEmpty());
	}

	/** Binds the given set of slacks into n intervals/bins */
	public void setHistogram(HistogramUpdateParams params)
	{
		setHistogram(params, m_histogramView.getSlackHistogram());
	}

	public void setHistogram(HistogramUpdateParams params, EndpointSlackHistogram histogram) {
		final int numOfBins = params.getNumOfBins();
		// A non-positive bin count leaves all state unchanged. The error is shown later on the
		// event thread.
		if (numOfBins <= 0)
		{
            SwingUtilities.invokeLater(() -> {
                String msg = "Invalid number of bins: " + numOfBins + ". The bin number must be at least 1.";
                HOptionPane.showMessageDialog(m_mainWindow, msg, "Unable to create slack histogram", JOptionPane.ERROR_MESSAGE);
            });
			return;
		}

		// Params must be set before setupBinSize, binSlacks and setupChartPoints, since all three
		// read them.
		m_displayParams = params;
		m_requestedRange = null;
		/** Update the size of each bin depending on the minimum and maximum range provided */
		setupBinSize();
		/** Bin the slacks */
		binSlacks(histogram);

		setupChartPoints();

		// This call only reapplies the y transform and label when the scale actually differs from
		// the axis.
		setPlotScale(m_displayParams.getPlotScale()); // syncs with the chart's setting.
	}

	public void setPlotScale(HistogramUpdateParams.PlotScale newScale) {
		m_displayParams.setPlotScale(newScale);
		Axis yAxis = getYAxis();
		InvertibleTransform<Double> newTransform = calcScaleTransform(newScale);
		// Transforms are compared by identity. LOG_TRANSFORM is a shared instance, and the linear
		// one is the axis's original transform.
		if (yAxis.getAxisTransform() != newTransform) {
			String label = "Number of Endpoints";
			if (newScale == HistogramUpdateParams.PlotScale.LOGARITHMIC){
				label = label + " - log10(n)";
			}
			yAxis.setAxisTransform(newTransform);
			setupYAxisRange(m_highestCount, m_displayParams.getPlotScale());
			setAxisLabel(yAxis, label);
			update();
		}
	}

	public void updateHistogram(HistogramUpdateParams updateParams) {
		NumericRange paramRange = updateParams.getRange();
		int numOfBins = updateParams.getNumOfBins();
		int sigDigits = updateParams.getSignificantDigits();
		HistogramUpdateParams.PlotScale scale = updateParams.getPlotScale();
		Range<?> currParamRange = m_requestedRange != null ? m_requestedRange : m_displayParams.getRange();
		int currNumOfBins = m_displayParams.getNumOfBins();
		int currSigDigits = getSignificantDigits(getXAxis());
		HistogramUpdateParams.PlotScale currScale = m_displayParams.getPlotScale();

		// The bins are rebuilt only when binning or scale settings change. A range-only change
		// just zooms.
		if (numOfBins != currNumOfBins || sigDigits != currSigDigits || scale != currScale) {
			m_displayParams.setNumOfBins(numOfBins);
			m_displayParams.setSignificantDigits(sigDigits);
			m_displayParams.setPlotScale(scale);

			setHistogram(m_displayParams, m_histogramView.getSlackHistogram());
			currParamRange = m_displayParams.getRange();
		}
		if (!paramRange.equals(currParamRange)) {
			/** If parameter changes, change the range shown on chart */
			zoomRange(paramRange, new NumericRange(m_fullYAxisRawMin.doubleValue(), m_fullYAxisRawMax.doubleValue()));
			m_requestedRange = paramRange;
		}
	}

	protected void setupBinSize()
	{
		final int xSigDigits = m_displayParams.getSignificantDigits();
		m_numBins = m_displayParams.getNumOfBins();		
		final double minimum = m_displayParams.getMinimum();
		final double maximum = m_displayParams.getMaximum();

		// Infinite bounds cannot be turned into BigDecimal, so they are rejected first.
		if (Double.isInfinite(minimum) || Double.isInfinite(maximum)) {
			HSystem.throwException("Infinite slack range specified", true);
		}
		
		m_fullXAxisOutputMin = BigDecimal.valueOf(m_displayParams.getMinimum());
		m_fullXAxisOutputMin = m_fullXAxisOutputMin.setScale(xSigDigits, RoundingMode.UP); // may be an inaccurate starting point, but we handle that later
		m_fullXAxisOutputMax = BigDecimal.valueOf(m_displayParams.getMaximum());
		m_fullXAxisOutputMax = m_fullXAxisOutputMax.setScale(xSigDigits, RoundingMode.UP); // may be an inaccurate ending point, but we handle that later
		final BigDecimal xPrecision = calculatePrecision(xSigDigits);
		// Bin width is the span divided by the requested bin count, rounded up at the x precision.
		// For example, -1.00 to 2.00 with 4 bins gives 3.00 / 4 = 0.75.
		m_fullBinSize = m_fullXAxisOutputMax.subtract(m_fullXAxisOutputMin).divide(BigDecimal.valueOf(m_numBins), xSigDigits, RoundingMode.UP); // assume a uniform bin size
		// A bin is never narrower than one unit at the chosen precision.
		if (m_fullBinSize.compareTo(xPrecision) < 0) {
			m_fullBinSize = xPrecision; // at the least, the bin size should be large enough to show different floating-point values (according to the precision)
		}
		BigDecimal firstBinSize = m_fullBinSize;  // first bin in the chart may be smaller
		BigDecimal lastBinSize = m_fullBinSize;  // last bin in the chart may be smaller
		// The bin count is recomputed from the rounded bin size, so it can differ from the
		// requested count. For example, a span of 0.05 at two digits with 10 bins is clamped to a
		// 0.01 bin size and yields 5 bins.
		m_numBins = (m_fullXAxisOutputMax.subtract(m_fullXAxisOutputMin).divide(m_fullBinSize, 0, RoundingMode.UP)).intValue(); // get the number of bins covering the whole range
		assert m_numBins > 0;
		// The maximum is moved out to a whole number of bins past the minimum, so the last bin
		// ends exactly on the axis maximum.
		m_fullXAxisOutputMax = m_fullXAxisOutputMin.add(m_fullBinSize.multiply(BigDecimal.valueOf(m_numBins)));
		m_fullXAxisOutputMax = m_fullXAxisOutputMax.setScale(xSigDigits, RoundingMode.UP); // fix the previous inaccurate number

		BigDecimal zero = BigDecimal.valueOf(0);
		zero = zero.setScale(xSigDigits, RoundingMode.UP);
		// Zero alignment happens only when the range strictly straddles zero. A range that ends or
		// starts at zero already has zero on a bin edge.
		if (m_fullXAxisOutputMin.compareTo(zero) < 0 && m_fullXAxisOutputMax.compareTo(zero) > 0) { // contains both passing and failing regions
			// Align the bins to zero, so that the failing and passing regions
			// are each covered by whole bins of the same size.

			// check the bins from the failing slack region (i.e. negative axis)
			BigDecimal[] res = m_fullXAxisOutputMin.abs().divideAndRemainder(m_fullBinSize);
			int failBinCount = res[0].intValue();
			BigDecimal remainder = res[1];
			if (remainder.compareTo(zero) != 0) {
				firstBinSize = m_fullBinSize; // extra bin
				// The minimum is pushed left to the next bin edge below it. For example, -1.00 +
				// 0.25 - 0.75 = -1.50, which is exactly two bins below zero.
				m_fullXAxisOutputMin = m_fullXAxisOutputMin.add(remainder).subtract(m_fullBinSize);
				failBinCount++;
			}
			// check the bins from the passing slack region (i.e. positive axis)
			res = m_fullXAxisOutputMax.divideAndRemainder(m_fullBinSize);
			int passBinCount = res[0].intValue();
			remainder = res[1];
			if (remainder.compareTo(zero) != 0) {
				lastBinSize = m_fullBinSize; // extra bin
				m_fullXAxisOutputMax = m_fullXAxisOutputMax.subtract(remainder).add(m_fullBinSize);
				passBinCount++;
			}

			// After alignment, zero is always a bin edge, so the total count is the failing bins
			// plus the passing bins.
			m_numBins = failBinCount + passBinCount;
		}
		// Since firstBinSize always equals m_fullBinSize here, the first bin's low bound is the
		// adjusted axis minimum. Every bin index below is measured from this bound.
		m_firstBinHighBound = m_fullXAxisOutputMin.add(firstBinSize);
		m_firstBinLowBound = m_firstBinHighBound.subtract(m_fullBinSize);

		m_fullXAxisRawMin = m_fullXAxisOutputMin;
		m_fullXAxisRawMax = m_fullXAxisOutputMax;

		Axis xAxis = getXAxis();
		xAxis.setRange(new NumericRange(m_fullXAxisRawMin.doubleValue(), m_fullXAxisRawMax.doubleValue()));
	}

	/** Distributes the slacks into n intervals/bins */
	protected void binSlacks(EndpointSlackHistogram histogram)
	{
		// Clear any existing bar data.
		final int sigDigits = m_displayParams.getSignificantDigits();
		m_bars.clear();

		BigDecimal binLowBound;
		// determine the index of the first bar with a pass, and the fail/pass ratio
		m_failRatio = 0; // initialized for the case where there are no failing bins
		// Index of the bin that contains slack 0. This index is negative when zero lies left of
		// the plotted range.
		m_firstPassBinIndex = calculateBinIndex(0); // get the first passing bin
		if (m_firstPassBinIndex >= 0) { // the first passing bin is in the displayed range
			// Determine the x-axis position of the fail/pass transition.
			binLowBound = calculateBinLowBound(m_firstPassBinIndex);
			// When zero is not on a bin edge, the bin holding 0 is mixed. The fail ratio is the
			// fraction of that bin that lies below zero.
			if (binLowBound.compareTo(BigDecimal.valueOf(0)) < 0) { // it is a bin with mixed values of failing and passing slacks
				BigDecimal zero = BigDecimal.valueOf(0);
				zero = zero.setScale(sigDigits, RoundingMode.UP);
				m_failRatio = (zero.subtract(binLowBound)).doubleValue() / m_fullBinSize.doubleValue();
			}
		}

		// Iterate through each slack value in the histogram and bin it.
		int binId;
		// The y maximum is never based on fewer than 10 endpoints, so a sparse histogram still
		// gets a usable axis.
		int highestCount = 10; // the lower bound of the max count value is 10 (telling the range in y-axis)
		if (histogram != null) {
			final int histogramSize = histogram.size();
			for (int slackIndex = 0; slackIndex < histogramSize; ++slackIndex) {
				binId = calculateBinIndex(histogram.getSlack(slackIndex));
				// Slacks outside the bin range are not counted and get no bar.
				if (binId >= 0 && binId < m_numBins) {
					int count = addToBar(binId, slackIndex);
					highestCount = Math.max(highestCount, count);
				}
			}
		}
		// This must be stored before setupYAxisRange, because setPlotScale and createYAxisRange
		// later reuse it.
		m_highestCount = highestCount;

		// Rebuild the y range
		setupYAxisRange(highestCount, m_displayParams.getPlotScale());
	}

	protected void setupChartPoints() {
		// Clear all the old stuff first.
		clearSelection(0);
		DefaultChartModel chartModel = (DefaultChartModel) getModel();
		if (chartModel == null) {
			chartModel = new DefaultChartModel();
			setModel(chartModel);
		}
		chartModel.clearPoints();
		chartModel.clearAnnotations();

		// Find the first bin lower bound
		BigDecimal xBinLow = m_firstBinLowBound;
		// While we are at it, find the first bin upper bound (both are used in a successive context)
		BigDecimal xBinHigh = xBinLow;
		int binSlackCount;
		ChartPoint binMidPoint;
		BigDecimal binMidX = null;

		// -1 marks that no pass/fail transition position has been computed yet.
		m_hybridBinPointPosition = new RealPosition(-1);
		int sigDigits = m_displayParams.getSignificantDigits();
		// Points are added with a batch flag, which is set only on the last bin, so the model
		// fires one update.
		int lastBin = m_numBins - 1;
		// create one data point per bin representing the bar at that location, and a count label for each non-empty bin
		for (int i = 0; i < m_numBins; i++) {
			// Find the bounds of this bin and then find the mid-point of it.
			xBinLow = xBinHigh;
			xBinHigh = xBinLow.add(m_fullBinSize);
			binMidX = xBinLow.add(xBinHigh).divide(BigDecimal.valueOf(2), sigDigits, RoundingMode.UP);

			binSlackCount = getSlackCount(i);
			binMidPoint = new ChartViewPoint(binMidX.doubleValue(), binSlackCount, calculateHighlight(i), i);

			chartModel.addPoint(binMidPoint, i == lastBin);

			if (binSlackCount > 0) { // create a label
				BigDecimal barMidX = binMidX;
				// We want to place the labels as near the stems as possible.  However, annotations will not display if their x positions are out of the current x-range.
				if (i == 0) { // first bin
					// the first bin may extend beyond the y axis (to the left), so find the appropriate mid point
					if (xBinLow.compareTo(m_fullXAxisRawMin) < 0) {
						barMidX = (m_fullXAxisRawMin.add(xBinHigh)).divide(BigDecimal.valueOf(2), sigDigits, RoundingMode.UP);
					}
				} else if (i == lastBin) { // last bin
					// the last bin may extend beyond the x-axis maximum (to the right), so find the appropriate mid point
					if (xBinHigh.compareTo(m_fullXAxisRawMax) > 0) {
						barMidX = (xBinLow.add(m_fullXAxisRawMax)).divide(BigDecimal.valueOf(2), sigDigits, RoundingMode.UP);
					}
				}

				// The 0.2 offset lifts the count text just above the top of the bar.
				ChartLabel annotation = new ChartLabel(new RealPosition(barMidX.doubleValue()), new RealPosition(binSlackCount + 0.2), String.valueOf(binSlackCount));

				UserPreferences prefs = UserPreferences.sharedInstance();
				// Bins before the first passing bin use the fail colour. The mixed bin uses the
				// pass colour.
				Color annotationColor = i < m_firstPassBinIndex ? prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_ANNOTATION_FAIL) : prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_ANNOTATION_PASS);
				Font annotationFont = HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, 11);
				LabelStyle annotationStyle = new LabelStyle(annotationColor, annotationFont, 0.0);
				annotation.setLabelStyle(annotationStyle);

				chartModel.addAnnotation(annotation);
			}
		}
	}

	/** Calculates the highlight property (color and pattern info) for a Chartable object. */
	public Highlight calculateHighlight(int binIndex) {
		if (binIndex > m_firstPassBinIndex) { // if it is a passing bin
			return HIGHLIGHT_PASS;
		} else if (binIndex < m_firstPassBinIndex) { // if it is a failing bin
			return HIGHLIGHT_FAIL;
		} else { // this is for mixed failing and passing slacks in one bin
			BigDecimal binLowBound = calculateBinLowBound(binIndex);
			if (binLowBound.compareTo(BigDecimal.valueOf(0)) >= 0) { // it is a bin with only passing slack
				return HIGHLIGHT_PASS;
			} else {
				return null;
			}
		}
	}

	public int calculateBinIndex(double slack) {
		int sigDigits = m_displayParams.getSignificantDigits();
		BigDecimal slackValue = BigDecimal.valueOf(slack);
		slackValue = slackValue.setScale(sigDigits, RoundingMode.UP); // set the number of decimal places to the actual precision
		// Values below the first low bound round away from zero, so they get a negative index and
		// are dropped by callers. Without this, values just under the low bound would truncate to
		// bin 0.
		RoundingMode round = slackValue.compareTo(m_firstBinLowBound) >= 0 ? RoundingMode.DOWN : RoundingMode.UP;
		// For example, with a low bound of -1.50 and bin size 0.75, a slack of 0.00 gives 1.50 /
		// 0.75, which is index 2. A slack of -1.60 gives -0.1 / 0.75, which rounds up in magnitude
		// to -1.
		return (slackValue.subtract(m_firstBinLowBound)).divide(m_fullBinSize, 0, round).intValue(); // number of whole bin sizes from the first bin's low bound
	}

	public BigDecimal calculateBinLowBound(int binIndex) {
		return m_firstBinLowBound.add(m_fullBinSize.multiply(BigDecimal.valueOf(binIndex)));
	}

	/**
	 * Bin 0's reported low bound is the axis minimum.
	 */
	public BigDecimal getBinLowBound(int binIndex) { // first bin gets associated with the actual lower bound
		return binIndex == 0 ? m_fullXAxisRawMin : calculateBinLowBound(binIndex);
	}

	public HInternalFrame getView() {
		return m_histogramView;
	}

	public BigDecimal calculateBinHighBound(int binIndex) {
		return m_firstBinLowBound.add(m_fullBinSize.multiply(BigDecimal.valueOf(binIndex + 1)));
	}

	/**
	 * The last bin's reported high bound is the axis maximum.
	 */
	public BigDecimal getBinHighBound(int binIndex) { // for the last bin, we get the end of the range
		return binIndex == m_numBins - 1 ? m_fullXAxisOutputMax : calculateBinHighBound(binIndex);
	}

	public BigDecimal getFullXAxisMin() { return m_fullXAxisRawMin; }
	public BigDecimal getFullYAxisMin(){ return m_fullYAxisRawMin; }
	public BigDecimal getFullXAxisMax() { return m_fullXAxisRawMax; }
	public BigDecimal getFullYAxisMax(){ return m_fullYAxisRawMax; }

	public Range<?> createXAxisRange(double min, double max) {
		return new NumericRange(min, max);
	}

	public Range<?> createYAxisRange(double min, double max) {
		double rawMinY, rawMaxY;
		rawMinY = getPlotScale() == HistogramUpdateParams.PlotScale.LOGARITHMIC ? 1 : 0;
		rawMaxY = m_highestCount * getPaddingFactor(getPlotScale(), m_highestCount);
		// The requested y range is clamped to the full raw range for the current scale.
		min = Math.max(min, rawMinY);
		max = Math.min(max, rawMaxY);
		return new NumericRange(min, max);
	}

	public BigDecimal getFullBinSize() {
		BigDecimal size = m_fullBinSize;
		// This fallback applies before any binning has run, and uses the whole x range as one bin.
		if (size == null) {
			double range = getXAxis().getRange().size();
			size = BigDecimal.valueOf(range);
			size = size.setScale(m_displayParams.getSignificantDigits(), RoundingMode.UP);
		}
		return size;
	}

	/** Adds a value to a bar.  The count of the bar will be incremented. */
	protected int addToBar(int index, Integer histogramIndex) {
		BarInfo bar = m_bars.get(index);
		if (bar == null) {
			bar = new BarInfo(index);
		}
		bar.addHistogramIndex(histogramIndex);
		m_bars.put(index, bar);
		return bar.getSlackCount();
	}

	/** Gets the count for the specified bar. */
	public int getSlackCount(int binIndex) {
		BarInfo bar = getBarInfo(binIndex);
		return bar == null ? 0 : bar.getSlackCount();
	}

	/** Gets the fail slack count for the specified bar. */
	public int getFailSlackCount(EndpointSlackHistogram epSlackHist, int binIndex) {
		BarInfo bar = getBarInfo(binIndex);
		return bar == null ? 0 : bar.getFailSlackCount(epSlackHist);
	}

	/** Gets the pass slack count for the specified bar. */
	public int getPassSlackCount(EndpointSlackHistogram epSlackHist, int binIndex) {
		BarInfo bar = getBarInfo(binIndex);
		return bar == null ? 0 : bar.getSlackCount() - bar.getFailSlackCount(epSlackHist);
	}

	/** Returns a list of histogram indexes. Callers shall assume the bar exists.
      * But if they do not, null will be return, of course.
      */
	public ArrayList<Integer> getHistogramIndexes(int binIndex){
		BarInfo bar = getBarInfo(binIndex);
		return bar == null ? null : bar.getHistogramIndexes();
	}

	public String formatSlackRangeString(int binIndex) {
		return "[" + getBinLowBound(binIndex).toString() + ", " + getBinHighBound(binIndex) + ")";
	}

	public Set<Integer> getBarIndexSet() {
		if (m_bars != null) {
			return m_bars.keySet();
		}
		return null;
	}

	public BarInfo getBarInfo(int binIndex) { // null if there is no bar for binIndex
		return m_bars.get(binIndex);
	}

	public ArrayList<BarInfo> getAllBarsInfo() {
		final int minIndex = 0;
		final int maxIndex = m_numBins - 1;
		final ArrayList<BarInfo> bars = new ArrayList<BarInfo>();
		BarInfo bar = null;
		for (int index = minIndex; index <= maxIndex; index++) {
			bar = getBarInfo(index);
			if (bar != null) {
				bars.add(bar);
			}
		}
		return bars;
	}

	public ArrayList<BarInfo> getSelectedBarsInfo(boolean allIfNoSelection) {
		int minIndex = 0;
		int maxIndex = -1;
		final ListSelectionModel selModel = getSelectionsForModel(getModel(0));
		if (selModel != null && !selModel.isSelectionEmpty()) {
			minIndex = selModel.getMinSelectionIndex();
			maxIndex = selModel.getMaxSelectionIndex();
		} else if (allIfNoSelection){
			minIndex = 0;
			maxIndex = m_numBins - 1;
		}

		// This keeps the loops from running backwards when maxIndex is still -1.
		maxIndex = Math.max(maxIndex, minIndex);
		final ArrayList<BarInfo> selectedBars = new ArrayList<BarInfo>();
		BarInfo bar = null;
		// With no selection and allIfNoSelection false, the list comes back empty.
		if ((selModel == null || selModel.isSelectionEmpty()) && allIfNoSelection) { // no selection: take all bars
			for (int index = minIndex; index <= maxIndex; index++) {
				bar = getBarInfo(index);
				if (bar != null) {
					selectedBars.add(bar);
				}
			}
		} else if (selModel != null) {
			for (int index = minIndex; index <= maxIndex; index++) {
				if (selModel.isSelectedIndex(index)) {
					bar = getBarInfo(index);
					if (bar != null) {
						selectedBars.add(bar);
					}
				}
			}
		}

		return selectedBars;
	}

	public BarInfo getMinSelectionBarInfo() {
		final ListSelectionModel selModel = getSelectionsForModel(getModel(0));
		if (selModel == null || selModel.isSelectionEmpty()) {
			return null;
		}

		final int minIndex = selModel.getMinSelectionIndex();
		final int maxIndex = selModel.getMaxSelectionIndex();
		BarInfo minSelBar = null;
		for (int index = minIndex; index <= maxIndex; index++) {
			if (minSelBar == null && selModel.isSelectedIndex(index)) {
				minSelBar = getBarInfo(index);
				break;
			}
		}
		return minSelBar;
	}

	public BarInfo getMaxSelectionBarInfo() {
		final ListSelectionModel selModel = getSelectionsForModel(getModel(0));
		if (selModel == null || selModel.isSelectionEmpty()) {
			return null;
		}

		final int minIndex = selModel.getMinSelectionIndex();
		final int maxIndex = selModel.getMaxSelectionIndex();
		BarInfo maxSelBar = null;
		for (int index = maxIndex; index >= minIndex; index--) {
			if (maxSelBar == null && selModel.isSelectedIndex(index)) {
				maxSelBar = getBarInfo(index);
				break;
			}
		}
		return maxSelBar;
	}

	public Range<?> getXAxisSelectionRange() {
		final BarInfo minSelBar = getMinSelectionBarInfo();
		final BarInfo maxSelBar = getMaxSelectionBarInfo();
		final BigDecimal minSlack = minSelBar == null ? m_fullXAxisRawMin : getBinLowBound(minSelBar.getBinIndex());
		final BigDecimal maxSlack = maxSelBar == null ? m_fullXAxisRawMax : getBinHighBound(maxSelBar.getBinIndex());
		return new NumericRange(minSlack.doubleValue(), maxSlack.doubleValue());
	}

	public Range<?> getYAxisSelectionRange() {
		return getYAxis().getRange();
	}

	public String getToolTipText(MouseEvent e) {
		Chartable chartable = getCurrentChartPoint();
		if (chartable != null) {
			double x = chartable.getX().position();
			int binIndex = calculateBinIndex(x);
			// only provide a tooltip if the bin index is valid
			if (binIndex >= 0 && binIndex < m_numBins) {
				StringBuilder builder = new StringBuilder();
				builder.append("Range: ").append(formatSlackRangeString(binIndex)).append("\nCount: ").append(getSlackCount(binIndex));
				return HtmlUtils.createHtmlString(builder.toString());
			}
		}
		return null;
	}

	public void updateColors() {
		UserPreferences prefs = UserPreferences.sharedInstance();
		Color bgColor = prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_BACKGROUND);
		setChartBackground(bgColor);
		setGridColor(prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_GRID));
		setAxisColor(prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_AXIS));
		HistogramBarRenderer barRenderer = (HistogramBarRenderer) getBarRenderer();
		barRenderer.setOutlineColor(bgColor);
		barRenderer.setSelectionColor(prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_SELECTION));
		setHighlightStyle(HIGHLIGHT_FAIL, new ChartStyle(prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_FAIL), false, false, true));
		setHighlightStyle(HIGHLIGHT_PASS, new ChartStyle(prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_PASS), false, false, true));

		// Iterate over annotations and update their color.
		ChartModel model = getModel();
		if (model != null) {
			DefaultChartModel chartModel = (DefaultChartModel)model;
			final int count = chartModel.getAnnotationCount();
			int binIndex = 0;
			for (int i = 0; i < count; i++) {
				// annotations exist only for non-empty bins, so find the bin this one belongs to
				while (m_bars != null && binIndex < m_numBins - 1 && getSlackCount(binIndex) == 0) {
					binIndex++;
				}
				Annotation annotation = chartModel.getAnnotation(i);
				if (annotation != null) {
					Color annotationColor = binIndex < m_firstPassBinIndex ? prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_ANNOTATION_FAIL) : prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_ANNOTATION_PASS);
					ChartLabel label = (ChartLabel) annotation;
					label.setColor(annotationColor);
				}
				binIndex++;
			}
		}
	}

	public void panStarted(GraphicalViewPanEvent e)
	{
	}

	public void panChanged(GraphicalViewPanEvent e)
	{
	}

	public void panFinished(GraphicalViewPanEvent e)
	{
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Highlights are recomputed only once a selection gesture ends.
		if (e.getValueIsAdjusting())
			return;

		ChartModel chartModel = getModel(0);
		if (chartModel != null)
		{
			Highlight highlight;
			final int count = chartModel.getPointCount();
			for (int i = 0; i < count; i++)
			{	
				// calculate the highlight information (i.e. color and pattern info)
				highlight = calculateHighlight(i);
				ChartPoint point = (ChartPoint) chartModel.getPoint(i);
				point.setHighlight(highlight); // set it to the model point to give it color and pattern
			}
			m_mainWindow.updateCommands();

			repaint();
		}
	}

	protected double getXCoordinate(Point2D userPoint) {
		return getXCoordinate(userPoint.getX());
	}

	protected double getXCoordinate(double userX) {
		// The user x value is rounded to the chart's significant digits. For example, 1.2345 at 2
		// digits becomes 1.23.
		float p = (float) Math.pow(10, m_displayParams.getSignificantDigits());
		double x = userX * p;
		x = Math.round(x) / (double) p;
		return x;
	}

	protected double getYCoordinate(double userY) {
		return Math.round(userY);
	}

	protected long getYCoordinate(Point2D userPoint) {
		return Math.round(userPoint.getY());
	}

	/** Checks if a Chartable item is contained within a rectangle.
	  * This method is used to update the selection rectangle.  Only
	  * non-empty bars are considered, and only the x extent of the
	  * bar is compared against the rubberband's x values.
	  *  */
	public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index)
	{
		Chartable chartable = model.getPoint(index);
		// Empty bars are never selected by the rubberband.
		if (chartable.getY().position() > 0)
		{
			BigDecimal barLeft = calculateBinLowBound(index);
			BigDecimal barRight = calculateBinHighBound(index);
			final int sigDigits = m_displayParams.getSignificantDigits();

			BigDecimal userLeft = BigDecimal.valueOf(topLeft.getX());
			userLeft = userLeft.setScale(sigDigits, RoundingMode.UP);
			BigDecimal userRight = BigDecimal.valueOf(bottomRight.getX());
			userRight = userRight.setScale(sigDigits, RoundingMode.UP);

			// A band that starts left of the bar selects it only if it reaches past the bar's left
			// edge.
			if (userLeft.compareTo(barLeft) < 0)
				return userRight.compareTo(barLeft) > 0;

			// otherwise the rubberband has either begun on a bar, or to the right of one
			return (userRight.compareTo(barLeft) >=0 && userLeft.compareTo(barRight) < 0);
		}
		return false;
	}

	public void setXAxis(Axis newAxis)
	{
		super.setXAxis(newAxis);
		getXAxis().setLabelVisible(true);
	}

	public void updateCursorShape(MouseEvent e)
	{
		int graphicalMode = m_multiModeSupport.getMode();
		// Mode 4 shows a crosshair cursor. All other modes use the base cursor.
		if (graphicalMode == 4) {
			Cursor cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
			setCursor(cursor);
		} else {
			super.updateCursorShape(e);
		}
	}

	public void updateStatusInfo(MouseEvent e)
	{
	}

	/** Save undoable information to the undoManager */
	public void saveUndoInfo()
	{
		super.saveUndoInfo();

		m_histogramView.updateToolbar();
	}

	public void selectionChanged(GraphicalViewSelectionEvent e)
	{
		super.selectionChanged(e);
		
		Object obj = e.getSelection();
		if (obj instanceof Point pt)
		{
			HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSelectViewCommand(m_histogramView, (int) pt.getX(), (int) pt.getY(), null), null));
		}
	}

	public void showPopupMenu(MouseEvent e)
	{		
		JPopupMenu popup = new HPopupMenu();
			
		EndpointSlackHistogramMenu histogramMenu = new EndpointSlackHistogramMenu(m_histogramView);
		popup.add(histogramMenu.getReportTiming(true));
		popup.add(histogramMenu.getUpdateHistogram());
		popup.addSeparator();
		histogramMenu.addZoomItems(popup, true);
		
		// The robot command is logged only while a recording runnable is active.
		if (m_histogramView.m_strRunnable != null)
		{
			HSTRUtils.processFocusOwner();
			SwingUtilities.invokeLater(() -> HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSelectViewCommand(m_histogramView, e), null)));
		}
		
		SwingUtils.showPopup(popup, e);
	}

	public boolean canReportTiming(boolean toSelectedOnly) {
		/* Timing can be reported on the selected bins if there is a selection,
		 * otherwise on all bins if there are any. */
		return toSelectedOnly ? !isSelectionEmpty() : (m_bars != null && m_bars.size() > 0);
	}

	public void reportTiming(boolean selectedOnly) {
		ProjectTab fpTab = (ProjectTab) m_histogramView.getBaseTab();
		if (fpTab == null) {
			return;
		}

		int endpointCount = 0;
		String targets = "";
		ArrayList<BarInfo> selectedBars = null;
		EndpointSlackHistogram histogram = m_histogramView.getSlackHistogram();
		if (histogram == null) {
			return;
		}
		selectedBars = selectedOnly ? getSelectedBarsInfo(false) : getAllBarsInfo();
		// The names are collected in a set, so an endpoint that appears in several bars is counted
		// once.
		Set<String> endPoints = new HashSet<String>();
		for (BarInfo bar : selectedBars) {
			endPoints.addAll(bar.getElementNames(histogram));
		}
		endpointCount = endPoints.size();
		targets = endPoints.isEmpty() ? "" : StringUtils.stringList("", "", " ", endPoints.toArray());

		CommandHandler cmdHandler = fpTab.findCommand(PACommandNames.REPORT_TIMING);
		if (cmdHandler != null && cmdHandler instanceof ReportTiming) {
			((ReportTiming)cmdHandler).reportTimingTo(endpointCount, targets, histogram.getReportParams());
		}
	}

	public PointDescriptor containingShape(Point p) {
		ChartModel m = getModel();
		if(m != null) {
			InvertibleTransform<Double> yTransformer = getYAxis().getAxisTransform();
			// The base hit test does not match bars drawn with the log transform, so under log
			// scale hits are resolved by bin index and bar height.
			if (yTransformer != LOG_TRANSFORM) {
				return super.containingShape(p); // leave the behavior alone
			} else { // change chartable point detection, as we did for drawing and referencing it off the x-axis, obey the same path
				Point2D userPoint = calculateUserPoint(p);
				if (userPoint == null) {
					return null;
				} else {
					int index = calculateBinIndex(userPoint.getX());
					if (index >= 0 && index < m.getPointCount()) { // found a chartable
						Chartable chartable = m.getPoint(index);
						if (chartable != null) { // valid selected Chartable point
							// check validity of the y value of the selected point
							double userY = userPoint.getY();
							return userY < 0 || userY > chartable.getY().position() ? null : new PointDescriptor(chartable, index, m);
						}
					}
				}
			}
		}

		return null;
	}

	public void cleanup() {
		if (m_bars != null) {
			m_bars.clear();
		}
		// m_bars is null after cleanup. Most accessors then fail, except the guarded ones.
		m_bars = null;

		super.cleanup();
	}

	/*****************************************************************
	 * The class for the bar renderer used by the HistogramChart class.
	 *****************************************************************/
	public class HistogramBarRenderer extends DefaultBarRenderer
	{
		HistogramBarRenderer()
		{
			setAlwaysShowOutlines(true);
		}

		public Shape renderBar(Graphics2D g2d, Chart chart, ChartModel m, Chartable p, boolean isSelected, boolean hasRollover, boolean hasFocus, double x, double y, double width, double height)
		{
			ListSelectionModel selModel = getSelectionsForModel(getModel());
			if (selModel != null)
				isSelected = selModel.isSelectedIndex(((ChartViewPoint) p).getIndex());

			final InvertibleTransform<Double> yTransformer = getYAxis().getAxisTransform();
			// Under the log scale, bar height is recomputed from the transformed pixel position of
			// the count, measured from the y start.
			if (yTransformer == LOG_TRANSFORM) { // "calculate" the proper height for the y value of the point
				Point2D.Double userPoint = new Point2D.Double(p.getX().position(), p.getY().position()); // The y value of the original point is used to keep the aligning both the x
				// and y axes consistent (zero).
				Point pixelPoint = calculatePixelPoint(userPoint);
				final int yStart = getYStart();
				y = pixelPoint.y;
				height = Math.abs(yStart - pixelPoint.y);
			}

			final double userPointX = p.getX().position();
			final double userBinWidth = m_fullBinSize.doubleValue();
			// The bar spans exactly one bin width centred on its point, so neighbouring bars
			// touch.
			double userLeftX = userPointX - userBinWidth / 2;
			double userRightX = userPointX + userBinWidth / 2;
			Point2D.Double userPointLeft = new Point2D.Double(userLeftX, p.getY().position());
			Point2D.Double userPointRight = new Point2D.Double(userRightX, p.getY().position());
			Point pixelPointLeft = calculatePixelPoint(userPointLeft);
			Point pixelPointRight = calculatePixelPoint(userPointRight);
			x = pixelPointLeft.x;
			width = pixelPointRight.x - pixelPointLeft.x; // For maximum width horizontal adjust (stems are very close / touching each other) 
			// A non-empty bar is always at least 3 pixels tall, grown upward.
			if (height < 3 && p.getY().position() > 0) { // keep a minimum visible height for non-empty bars
				y = y - (3 - height);
				height = 3;
			}

			super.renderBar(g2d, chart, m, p, isSelected, hasRollover, hasFocus, x, y, width, height);

			Rectangle2D rectangle = new Rectangle2D.Double(x, y, width, height);
			if (isSelected) {
				g2d.setColor(getSelectionColor());
				Composite prevComp = g2d.getComposite();
				Composite comp = HColorUtils.createComposite(4);
				g2d.setComposite(comp);
				g2d.fill(rectangle);
				g2d.setComposite(prevComp);
			}

			Rectangle2D outlinesRectangle = new Rectangle2D.Double(x, y, width, height);

			// Determine if we need to draw the outlines.
			boolean showOutlines = alwaysShowOutlines;
			if (isSelected && chart.isSelectionShowsOutline())
			{
				showOutlines = true;

				// Make the outline width thicker for selections.
				setOutlineWidth(3.0f);

				//recalculate the outlines rectangle when a thicker outline is set for selection
				outlinesRectangle = new Rectangle((int)rectangle.getX() + 1, (int)rectangle.getY()+1, (int)rectangle.getWidth() - 2, (int)rectangle.getHeight() - 2);
			}
			else
			{
				setOutlineWidth(1.0f);
			}

			// Draw the outlines if we need to.
			if (showOutlines)
			{
				Color outlineColor = isSelected && chart.isSelectionShowsOutline() ? getSelectionColor() : getOutlineColor();
				g2d.setColor(outlineColor);
				g2d.setStroke(HGraphicsUtils.createStroke(getOutlineWidth()));
				g2d.draw(outlinesRectangle);
			}

			return rectangle;
		}
	}

	/** Stores statistical information about a single bar of
	  * information in the histogram. */
	public static class BarInfo
	{
		private Integer m_binIndex;
		private ArrayList<Integer> m_histogramIndexList;

		/**
		 * The list is kept by reference, not copied. Later changes through the bar show up in the
		 * caller's list.
		 */
		BarInfo(Integer binIndex, ArrayList<Integer> histogramIndexList)
		{
			m_binIndex = binIndex;
			m_histogramIndexList = histogramIndexList;
			assert m_histogramIndexList != null;
		}

		BarInfo(Integer binIndex, int histogramIndex)
		{
			this.m_binIndex = binIndex;
			m_histogramIndexList = new ArrayList<Integer>();
			m_histogramIndexList.add(histogramIndex);
		}
		
		BarInfo(Integer binIndex)
		{
			m_binIndex = binIndex;
			m_histogramIndexList = new ArrayList<Integer>();
		}

		Integer getBinIndex()
		{
			return m_binIndex;
		}
		
		/** Return a set of element hierarchical names. */
		Set<String> getElementNames(EndpointSlackHistogram histogram)
		{
			Set<String> elements = new HashSet<>();
			if (m_histogramIndexList.size() > 0)
			{
				for (Integer histogramIndex : m_histogramIndexList)
				{
					elements.add(histogram.getElementHierName(histogramIndex));
				}
			}
			
			return elements;
		}
		
		ArrayList<Integer> getHistogramIndexes()
		{
			return m_histogramIndexList;
		}
		
		Integer getHistogramIndexAt(int offset)
		{
			if (offset >= 0 && offset < m_histogramIndexList.size())
			{
				return m_histogramIndexList.get(offset);
			}
			return null;
		}
		
		int getSlackCount()
		{
			return m_histogramIndexList.size();
		}

		int getFailSlackCount(EndpointSlackHistogram histogram) {
			int numSlacks = m_histogramIndexList.size();
			if (numSlacks == 1) {
				// A slack of exactly 0 counts as passing, here and in the loop below.
				return Double.compare(histogram.getSlack(m_histogramIndexList.get(0)), 0.0d) >= 0 ? 0 : 1; // only one slack point, count it if it is a failing slack
			} else if (numSlacks > 1) {
				int count = 0;
				for (Integer histogramIndex : m_histogramIndexList) { // only count #failing slacks within this endpoint slack histogram
					if (histogram.getSlack(histogramIndex) < 0.0f) {
						count++;
					}
				}
				return count;
			} else { // no slack point
				return 0;
			}
		}

		void addHistogramIndex(int histogramIndex){
			this.m_histogramIndexList.add(histogramIndex);
		}
		
		void addHistogramIndexes(ArrayList<Integer> histogramIndexes){
			this.m_histogramIndexList.addAll(histogramIndexes);
		}
		
		void removeAllHistogramIndexes(){
			this.m_histogramIndexList.clear();
		}
		
		void removeHistogramIndexAt(int offset)
		{
			if (offset >= 0 && offset < m_histogramIndexList.size())
			{
				m_histogramIndexList.remove(offset);
			}
		}
		
		void setHistogramIndex(int histogramIndex){
			removeAllHistogramIndexes();
			addHistogramIndex(histogramIndex);
		}	
		
		void setHistogramIndexes(ArrayList<Integer> histogramIndexes){
			removeAllHistogramIndexes();
			addHistogramIndexes(histogramIndexes);
		}
	}
}
