/*
 * Wraps one parsed RDA results message and serves its report sections to the design analysis view:
 * column names, row data, info messages and footer notes, mostly as direct reads from the message.
 * Helpers that take an Object dispatch on the row's concrete message type, so table code can treat
 * congestion and effective route congestion rows alike. It also keeps two maps that colour the
 * floorplan: congestion percentage to shade and tile to congestion info. toggleMetric reads both
 * maps, and it also maps congestion regions to user preference colours. It then fires a show or
 * hide event through the project. Section panels register through addSection, are reached by
 * deselectMetricButton and are released by cleanup, which must be the last call on the object.
 */
package ui.views.designAnalysis;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.device.CongestionRegion;
import ui.data.device.tile.Tile;
import ui.data.reports.protobuf.RDA;
import ui.data.reports.protobuf.RDA.PB_RDACongestionCharacteristics;
import ui.data.reports.protobuf.RDA.PB_RDAEffectiveRouteCongestionCharacteristics;
import ui.data.reports.protobuf.RDA.PB_RDAInstanceData;
import ui.data.reports.protobuf.RDA.PB_RDALLDistribution;
import ui.data.reports.protobuf.RDA.PB_RDALLDistributionPropValData;
import ui.data.reports.protobuf.RDA.PB_RDAPlaceMetricCharacteristics;
import ui.data.reports.protobuf.RDA.PB_RDAPropValData;
import ui.data.reports.protobuf.RDA.PB_RDAReportsInfo;
import ui.data.reports.protobuf.RDA.PB_RDAResultsObj;
import ui.data.timing.Path;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.utils.Strings;
import ui.views.FloorplanTab;
import ui.views.designAnalysis.RDAPlacedMetricTablePanel.TileCongestionInfo;

/**
 * Maintains and provides access to the RDA data read from report file(s).
 */
public class RDAData {
	/**
	 * Source of the floorplan, workspace and project used when building paths and firing events;
	 * it is replaced by updateData.
	 */
	private FloorplanTab 					m_fpTab;
	private RDA.PB_RDAResultsObj 			m_resultsData;
	/**
	 * Keyed by an integer congestion percentage parsed from the placed metric report and filled by
	 * createCongestionColorMap.
	 */
	private HashMap<Integer,Color> 			m_tileCongestionColorMap;
	/**
	 * Keyed by tile; toggleMetric paints tiles missing from this map white.
	 */
	private HashMap<Tile,TileCongestionInfo> m_tileCongestionInfoMap;
	private String 							m_resultsName;
	/**
	 * Report name to footer text, built lazily by getNotes and null until its first call.
	 */
	private HashMap<String,String> 			m_reportSectionNotes;
	private List<AbstractSelectableTablePanel>	m_sectionPanels;
	/**
	 * Defaults to false until setShowPercentages is called.
	 */
	private boolean showPercentages;
	
	
	public RDAData(FloorplanTab tab, RDA.PB_RDAResultsObj resultsData) {
		m_tileCongestionColorMap = new HashMap<Integer,Color>();
		m_tileCongestionInfoMap = new HashMap<Tile,TileCongestionInfo>();
		m_sectionPanels = new ArrayList<AbstractSelectableTablePanel>();
		m_fpTab = tab;
		m_resultsData = resultsData;
		// The name is cached separately so getResultName does not go back to the message.
		m_resultsName = resultsData.getReportName();
	}
	
	public String getExecutedTclCommand() {
		return m_resultsData.getCmdStr();
	}
	/**
	 * Complexity Characteristics
	 */
	public List<String> getComplexityColumnNames() {
		return m_resultsData.getComplexityColumnNamesList();
	}

	public List<RDA.PB_RDAComplexityCharacteristics> getComplexityCharacteristics() {
		return m_resultsData.getInstanceComplexityCharsList();
	}
	
	public String getComplexityCharsInfoMessage() {
		return m_resultsData.getComplexityCharactersticInfoMessage();
	}
	
	/**
	 * Window Complexity Characteristics
	 */	
	public List<String> getWindowComplexityColumnNames() {
		return m_resultsData.getWindowComplexityColumnNamesList();
	}

	public List<RDA.PB_RDAWindowComplexityCharacteristics> getWindowComplexityCharacteristics() {
		return m_resultsData.getWindowComplexityCharsList();
	}
	/**
	 * Timing Analysis
	 */
	public List<String> getPathColumnNames() {
		return m_resultsData.getPathColumnNamesList();
	}

	public List<String> getPathColumnsToHide() {
		return m_resultsData.getPathHiddenColumnNamesList();
	}

	public List<RDA.PB_RDAPathWrapper> getSetupPaths() {
		return m_resultsData.getSetupPathsList();
	}
	public List<RDA.PB_RDAPathWrapper> getHoldPaths() {
		return m_resultsData.getHoldPathsList();
	}
	
	/**
	 * Place Congestion
	 */
	public List<String> getPlaceCongestionColumnNames() {
		return m_resultsData.getPlaceCongestionColumnNamesList();
	}

	public List<RDA.PB_RDACongestionCharacteristics> getPlaceCongestionCharacteristics() {
		return m_resultsData.getPlaceCongestionCharsList();
	}

	public String getPlaceCongestionInfoMessage() {
		return m_resultsData.getPlaceCongestionInfoMessage();
	}
	

	/** 
	 * Effective Route Congestion
	 */
	public List<String> getEffectiveRouteCongestionColumnNames() {
		return m_resultsData.getEffectiveRouteCongestionColumnNamesList();
	}
	
	public List<RDA.PB_RDAEffectiveRouteCongestionCharacteristics> getEffectiveRouteCongestionCharacteristics(){
		return m_resultsData.getEffectiveRouteCongestionCharsList();
	}
	
	public String getEffectiveRouteCongestionInfoMessage() {
		return m_resultsData.getEffectiveRouteCongestionInfoMessage();
	}

	/**
	 * Route Congestion
	 */
	public List<String> getRouteCongestionColumnNames() {
		return m_resultsData.getRouteCongestionColumnNamesList();
	}

	public List<RDA.PB_RDACongestionCharacteristics> getRouteCongestionCharacteristics() {
		return m_resultsData.getRouteCongestionCharsList();
	}

	public String getRouteCongestionInfoMessage() {
		return m_resultsData.getRouteCongestionInfoMessage();
	}

	/**
	 * Initial Route Congestion
	 */
	public List<String> getInitialRouteCongestionColumnNames() {
		return m_resultsData.getInitialRouteCongestionColumnNamesList();
	}

	public List<RDA.PB_RDACongestionCharacteristics> getInitialRouteCongestionCharacteristics() {
		return m_resultsData.getInitialRouteCongestionCharsList();
	}

	public String getInitialRouteCongestionInfoMessage() {
		return m_resultsData.getInitialRouteCongestionInfoMessage();
	}
	
	/**
	 * Initial Estimated Congestion
	 */
	public List<String> getInitialEstimatedCongestionColumnNames() {
		// The estimated congestion section reads the message's new initial route congestion
		// fields.
		return m_resultsData.getNewInitialRouteCongestionColumnNamesList();
	}

	public List<RDA.PB_RDACongestionCharacteristics> getInitialEstimatedCongestionCharacteristics() {
		return m_resultsData.getNewInitialRouteCongestionCharsList();
	}

	public String getInitialEstimatedCongestionInfoMessage() {
		return m_resultsData.getNewInitialRouteCongestionInfoMessage();
	}
	/**
	 * Place Metric
	 */
	public List<String> getPlaceMetricColumnNames() {
		return m_resultsData.getPlaceMetricColumnNamesList();
	}

	public List<RDA.PB_RDAPlaceMetricCharacteristics> getPlaceMetricCharacteristics() {
		return m_resultsData.getPlaceMetricCharsList();
	}

	public String getPlaceMetricInfoMessage() {
		return m_resultsData.getPlaceMetricInfoMessage();
	}

	/**
	 * SLR characteristics
	 */
	public List<String> getSlrNetColumnNames() {
		return m_resultsData.getSlrColumnNamesList();
	}
	
	public List<RDA.PB_RDASLRCharacteristics> getSlrCharacteristics() {
		return m_resultsData.getSlrCharsList();
	}
	
	public String getSlrCharsInfoMessage() {
		return m_resultsData.getSlrCutInfoMessage();
	}

	/**
	 * Logic Level distribution
	 */
	public List<String> getLLDistributionColumnNames() {
		return m_resultsData.getLlRowHeaderList();
	}

	public List<RDA.PB_RDALLDistribution> getLLDistributionChars() {
		return m_resultsData.getLlDistrDataList();
	}
	
	/**
	 * Rows of any other type, or null, get a fresh empty list rather than null.
	 */
	public List<PB_RDAPropValData> getPropertyValueData(Object chars) {
		if(chars instanceof PB_RDACongestionCharacteristics){
			return ((PB_RDACongestionCharacteristics)chars).getPropertyValuesMapList();
		}else if(chars instanceof PB_RDAEffectiveRouteCongestionCharacteristics){
			return ((PB_RDAEffectiveRouteCongestionCharacteristics)chars).getPropertyValuesMapList();
		}
		return new ArrayList<RDA.PB_RDAPropValData>();
	}
	
	/**
	 * Returns 0 for unsupported row types, so a count-then-index loop over such a row does
	 * nothing.
	 */
	public int getInstanceDataCount(Object chars) {
		if(chars instanceof PB_RDACongestionCharacteristics){
			return ((PB_RDACongestionCharacteristics)chars).getInstanceDataCount();
		}else if(chars instanceof PB_RDAEffectiveRouteCongestionCharacteristics){
			return ((PB_RDAEffectiveRouteCongestionCharacteristics)chars).getInstanceDataCount();
		}
		return 0;
	}
	
	/**
	 * Returns null for unsupported row types; callers should bound i by getInstanceDataCount on
	 * the same row.
	 */
	public PB_RDAInstanceData getInstanceData(Object chars, int i) {
		if(chars instanceof PB_RDACongestionCharacteristics){
			return ((PB_RDACongestionCharacteristics)chars).getInstanceData(i);
		}else if(chars instanceof PB_RDAEffectiveRouteCongestionCharacteristics){
			return ((PB_RDAEffectiveRouteCongestionCharacteristics)chars).getInstanceData(i);
		}
		return null;
	}

	/**
	 * Only congestion rows carry tile pointers; effective route congestion rows use the lower-left
	 * and upper-right pointer lists below.
	 */
	public int getTilePtrsCount(Object chars) {
		if(chars instanceof PB_RDACongestionCharacteristics){
			return ((PB_RDACongestionCharacteristics)chars).getTilePtrsCount();
		}
		return 0;
	}

	
	/**
	 * Returns 0 for row types without tile pointers.
	 */
	public long getTilePtrs(Object chars, int i) {
		if(chars instanceof PB_RDACongestionCharacteristics){
			return ((PB_RDACongestionCharacteristics)chars).getTilePtrs(i);
		}
		return 0;
	}
	
	/**
	 * Counts the lower-left pointer list; the upper-right list is indexed with the same i in
	 * getuRTilePtrs.
	 */
	public int getLlTilePtrsCount(PB_RDAEffectiveRouteCongestionCharacteristics chars) {
		return chars.getLbTilePtrsCount();
	}

	public long getlLTilePtrs(PB_RDAEffectiveRouteCongestionCharacteristics chars, int i) {
		return chars.getLbTilePtrs(i);
	}
	
	public long getuRTilePtrs(PB_RDAEffectiveRouteCongestionCharacteristics chars, int i) {
		return chars.getRuTilePtrs(i);
	}
	
	public boolean hasWindowHxmelement(Object chars) {
		if(chars instanceof PB_RDACongestionCharacteristics){
			return ((PB_RDACongestionCharacteristics)chars).hasWindowHxmelement();
		}else if(chars instanceof PB_RDAEffectiveRouteCongestionCharacteristics){
			return ((PB_RDAEffectiveRouteCongestionCharacteristics)chars).hasWindowHxmelement();
		}
		return false;
	}
	
	/**
	 * Returns 0 for unsupported types; check hasWindowHxmelement first to tell a real 0 from a
	 * missing value.
	 */
	public long getWindowHxmelement(Object chars) {
		if(chars instanceof PB_RDACongestionCharacteristics){
			return ((PB_RDACongestionCharacteristics)chars).getWindowHxmelement();
		}else if(chars instanceof PB_RDAEffectiveRouteCongestionCharacteristics){
			return ((PB_RDAEffectiveRouteCongestionCharacteristics)chars).getWindowHxmelement();
		}
		return 0;
	}

	/**
	 * When two report info entries share a name, the later footer replaces the earlier one.
	 */
	private HashMap<String,String> getReportNotesMap() {
		HashMap<String,String> notes = new HashMap<String,String>();
		
		List<PB_RDAReportsInfo> reportsInfoList = m_resultsData.getReportInfoList();
		for(int i=0; i < reportsInfoList.size(); i++) {
			PB_RDAReportsInfo reportsInfo = reportsInfoList.get(i);
			notes.put(reportsInfo.getReportName(), reportsInfo.getReportFooter());
		}
		return notes;
	}
	
	/**
	 * The map is built from the results present on the first call and reused afterwards. An
	 * unknown report name gives an empty string rather than null.
	 */
	public String getNotes(String report_name) {
		if(m_reportSectionNotes == null) {
			m_reportSectionNotes = getReportNotesMap();
		}
		if(m_reportSectionNotes.containsKey(report_name)) {
			return m_reportSectionNotes.get(report_name);
		}
		return "";
	}

	public String getResultName() {
		return m_resultsName;
	}
	
	/**
	 * Decides by plain substring search on the command string; for example "... -setup -hold"
	 * gives "min_max", "... -hold" gives "min". A command with neither flag gives null.
	 */
	public String getDelayType() {
		String tclCmd = m_resultsData.getCmdStr();
		if(tclCmd.contains("-setup") && tclCmd.contains("-hold")) {
			return "min_max";
		}else if(tclCmd.contains("-hold")) {
			return "min";
		}else if(tclCmd.contains("-setup")) {
			return "max";
		}
		return null;
	}
	
	/**
	 * Whether percentages have to be shown or not
	 */
	public boolean isShowPercentages() {
		return showPercentages;
	}
	
	/**
	 * Sets to show or hide percentages
	 */
	public void setShowPercentages(boolean showPercentages) {
		this.showPercentages = showPercentages;
	}
	
	/**
	 * Replaces only the tab, results and name; the colour maps, tile info, section panels and
	 * cached notes are kept as they are.
	 */
	public void updateData(FloorplanTab tab, PB_RDAResultsObj resultsData) {
		m_fpTab = tab;
		m_resultsData = resultsData;
		m_resultsName = resultsData.getReportName();
	}
	
	public Floorplan getFloorPlan() {
		return m_fpTab.getFloorplan();
	}
	
	public FloorplanTab getFloorPlanTab() {
		return m_fpTab;
	}
	
	/**
	 * Finds the first property whose name equals columnName and splits its value into value and
	 * percentage. If no property matches, the result is a two-element array whose entries are both
	 * null.
	 */
	public String[] getRowValueforColumn(String columnName, List<PB_RDAPropValData> rowPropValDataList) {
		String[] rowValue = new String[2];
		for(int i=0; i<rowPropValDataList.size(); i++) {
			if(rowPropValDataList.get(i).getPropertyName().equals(columnName)) {
				String value = rowPropValDataList.get(i).getValue();
				return getPercentageIfExists(value);
			}
		}
		return rowValue;
	}
	/**
	 * Parses a string of the form 'value(nn%)' into the actual value and the percentage
	 * and returns them as String[], if the percentage is valid and can be parsed as number.
	 * Otherwise returns the original string value
	 */
	private String[] getPercentageIfExists(String value) {
		String[] result = {value, ""};

		// For "12(34%)" the split gives ["12", "34%)"], so the pair has length 2; a value with a
		// second "(" gives more parts and is returned unchanged.
		String[] percentParticles = value.split("\\(");
		if(value.contains("%") && percentParticles.length == 2) {
			if(Strings.isValid(percentParticles[0])) {
				String actualValue = percentParticles[0];
				String percent = percentParticles[1];//nn%)
				// Keeps "34%" with its percent sign; only the copy used for the number check has
				// the sign removed.
				percent = percent.split("\\)")[0]; //removes ")"
				String percentValue = percent.replace("%", "");//removes "%"
				
				// The parse only validates; if "34" parses, the result becomes {"12", "34%"},
				// otherwise the original {value, ""} is returned.
				try {
					Double.parseDouble(percentValue);
					//it is a valid number indicating percentage value
					result[0] = actualValue;
					result[1] = percent;
				}catch(NumberFormatException e) {
					//not a percentage value
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Unlike getRowValueforColumn, this returns the raw value with any percentage still attached,
	 * and an empty string when the column is absent.
	 */
	public String getActualRowValueforColumn(String columnName, List<PB_RDAPropValData> rowPropValDataList) {
		for(int i=0; i<rowPropValDataList.size(); i++) {
			if(rowPropValDataList.get(i).getPropertyName().equals(columnName)) {
				return rowPropValDataList.get(i).getValue();
			}
		}
		return "";
	}
	
	/**
	 * If no property matches, the returned cell info has none of its setters applied. If several
	 * match, each match overwrites the earlier values, so the last one wins.
	 */
	public RDALogicLevelDistCellInfo getLLDistRowInfoForColumn(String columnName, PB_RDALLDistribution llDistChars) {
		RDALogicLevelDistCellInfo cellInfo = new RDALogicLevelDistCellInfo();
		List<PB_RDALLDistributionPropValData> rowPropValDataList = (List<PB_RDALLDistributionPropValData>) llDistChars.getPropertyValuesMapList();
		for(int i=0; i<rowPropValDataList.size(); i++) {
			PB_RDALLDistributionPropValData propInfo = rowPropValDataList.get(i);
			if(propInfo.getPropertyName().equals(columnName)){
				cellInfo.setValue(propInfo.getValue());
				cellInfo.setColumnName(columnName);
				List<Long> list = propInfo.getPathPtrsList();
				List<Path> paths = new ArrayList<Path>();
				for(int j=0; j<list.size(); j++) {
					// Each path pointer becomes a Path with its position j in the list and the
					// current floorplan.
					Path path = new Path(list.get(j),j,m_fpTab.getFloorplan());
					paths.add(path);
				}
				cellInfo.setPaths(paths);
				cellInfo.setLogicLevelDistPaths(llDistChars.getLogicLevelDistPaths());
				cellInfo.setCells(llDistChars.getCellsList());
			}
		}
		return cellInfo;
	}
	
	/**
	 * Steps from white towards red in n equal steps of a size that depends on totalWindows, which
	 * must not be 0. createTileCongestionColorMap always passes at least 2.
	 */
	private Color getNtimesDarkerColor(int n, int totalWindows) {
		Color loColor = Color.WHITE;
		Color hiColor = Color.red;
		
		int loRed = loColor.getRed();
		int loGreen = loColor.getGreen();
		int loBlue = loColor.getBlue();
		
		int hiRed = hiColor.getRed();
		int hiGreen = hiColor.getGreen();
		int hiBlue = hiColor.getBlue();

		// Red is 255 at both ends, so its step is 0 - 1 = -1. With totalWindows 3, green and blue
		// step by -255/3 - 1 = -86. For n = 1 that gives (254, 169, 169), and for n = 2 it gives
		// (253, 83, 83).
		int redIncr = ((hiRed - loRed)/totalWindows) -1;
		int greenIncr = ((hiGreen - loGreen)/totalWindows) -1;
		int blueIncr = ((hiBlue - loBlue)/totalWindows) -1;

		int red = loRed;
		int green = loGreen;
		int blue = loBlue;

		for(int i=0;i<n;i++) {
			red = red + redIncr;
			green = green + greenIncr;
			blue = blue + blueIncr;
		}

		// The clamps keep each channel in 0..255 so the Color constructor accepts it even when n
		// is large.
		red = Math.min(255, red);
		green = Math.min(255, green);
		blue = Math.min(255, blue);

		red = Math.max(0, red);
		green = Math.max(0, green);
		blue = Math.max(0, blue);
		
		return new Color(red, blue, green);
	}
		
	/**
	 * Builds a colour for every selectable; the list is raw, so any element that is not a
	 * Selectable fails at the cast. A tile without congestion info gets white. A tile whose
	 * percentage has no shade gets red. A region gets its level colour from user preferences.
	 */
	public void toggleMetric(List selectables, boolean toggleValue) {
		HashMap<Selectable, Color> metricColor = new HashMap<Selectable, Color>();

		for(int i=0; i<selectables.size(); i++) {
			Selectable sel = (Selectable) selectables.get(i);
			Color color = Color.WHITE;
			if(sel instanceof Tile) {
				Tile tile = (Tile) sel;
				TileCongestionInfo tileInfo = m_tileCongestionInfoMap.get(tile);
				if(tileInfo != null) {
					color = m_tileCongestionColorMap.get(tileInfo.getCongestionPercentage());
					if(color == null) {
						color = Color.RED;
					}
				}
			}else if(sel instanceof CongestionRegion) {
				CongestionRegion region = (CongestionRegion) sel;
				// The region level is a string and is parsed as an integer before the preference
				// lookup.
				color = fetchColorFromUserPreferences(Integer.parseInt(region.getLevel()));
				if(color == null) {
					color = Color.RED;
				}	
			}
			metricColor.put(sel, color);
		}
		HEvent event = null;
		if(toggleValue== true) {
			// The device view is activated only when showing, before the event is fired, so the
			// colours land on a visible view.
			m_fpTab.getWorkspace().activateDeviceView();
			// show congestion metric event
			event = new HEvent(134, this, metricColor);
		}else {
			// hide congestion metric event
			event = new HEvent(135, this, metricColor);
		}
		m_fpTab.getProject().fireEvent(event);	
	}
	/**
	 * Fetches congestion values from placed metric report and 
	 * gives each of them a shaded color
	 */
	public void createCongestionColorMap(List<PB_RDAPlaceMetricCharacteristics> placeMetricCharsList) {
		
		// Collects each row's placed metric congestion value, for example "45%" becomes 45. Empty
		// or non-integer values such as "4.5" are skipped.
		List<Integer> congestionPercentValues = new ArrayList<Integer>();
		String columnName = RDASelectableTableModel.CONGESTION_PLACED_METRIC_COLUMN_NAME;
		for(int i=0; i<placeMetricCharsList.size(); i++) {
			PB_RDAPlaceMetricCharacteristics placeMetricChars = placeMetricCharsList.get(i);
			String congestion = getActualRowValueforColumn(columnName, placeMetricChars.getPropertyValuesMapList());
			congestion = congestion.replace("%", "");
			if(!congestion.isEmpty()) {
				try {
					Integer value = Integer.parseInt(congestion);
					congestionPercentValues.add(value);
				}catch(NumberFormatException e) {
					continue;//Congestion value has not got parsed as an integer hence ignored
				}
			}
		}
		//Remove duplicates and sort congestionPercentValues
		congestionPercentValues = new ArrayList<Integer>(new LinkedHashSet<Integer>(congestionPercentValues));
		Collections.sort(congestionPercentValues);
	
		// New shades are added to the existing map without clearing it, so percentages from
		// earlier calls stay mapped.
		createTileCongestionColorMap(congestionPercentValues);
	}
	
	/**
	 * Assigns color as per the congestion value
	 */
	private void createTileCongestionColorMap(List<Integer> congestionPercentValues) {
		// Shades are assigned in ascending value order, so higher congestion gets a deeper red.
		// Passing size + 1 steps keeps the highest value one step short of the end colour; for
		// [10, 30] the values get steps 1 and 2 of 3.
		for(int i=0;i<congestionPercentValues.size(); i++) {
			Color color = getNtimesDarkerColor(i+1, congestionPercentValues.size()+1);
			m_tileCongestionColorMap.put(congestionPercentValues.get(i), color);
		}
	}
	
	/**
	 * Regions use preference colours by level; tiles use the shade map, which returns null for a
	 * percentage never passed to createCongestionColorMap.
	 */
	public Color getCongestionColor(Integer value, boolean isRegion) {
		if(isRegion) {
			return fetchColorFromUserPreferences(value);
		}else {
			return m_tileCongestionColorMap.get(value);
		}
	}
	
	
	/**
	 * fetch color corresponding to given value from user preference colors
	 */
	private Color fetchColorFromUserPreferences(Integer level) {
		Color color = Color.GRAY;
		if(level==1) {
			color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.CONGESTION_LEVEL_1);
		}else if(level==2) {
			color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.CONGESTION_LEVEL_2);
		}else if(level==3) {
			color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.CONGESTION_LEVEL_3);
		}else if(level==4) {
			color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.CONGESTION_LEVEL_4);
		}else if(level==5) {
			color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.CONGESTION_LEVEL_5);
		}else if(level==6) {
			color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.CONGESTION_LEVEL_6);
		}else if(level==7) {
			color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.CONGESTION_LEVEL_7);
		}else if(level==8) {
			color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.CONGESTION_LEVEL_8);
		}
		
		return color;
	}

	/**
	 * Re-adding a tile replaces its previous info.
	 */
	public void addTileInfoToMap(Tile tile, TileCongestionInfo tileInfo) {
		if(m_tileCongestionInfoMap == null) {
			m_tileCongestionInfoMap = new HashMap<Tile,TileCongestionInfo>();
		}
		m_tileCongestionInfoMap.put(tile, tileInfo);
	}
	
	public TileCongestionInfo getTileInfo(Tile tile) {
		return m_tileCongestionInfoMap.get(tile);
	}
	
	/**
	 * Walks the module's hierarchy and keeps only the leaf instances found in instancesInRegion,
	 * in the order the iterator visits them.
	 */
	public ArrayList<Instance> getModuleInstancesInRegion(HashSet<Instance> instancesInRegion, Instance module) {
		ArrayList<Instance> list = new ArrayList<Instance>();
		addPrimitivesInRegion(instancesInRegion, module, list);
		return list;
	}
	
	private void addPrimitivesInRegion(HashSet<Instance> instancesInRegion, Instance module, ArrayList<Instance> list) {
		// An instance is treated as a leaf when it is primitive or internal and empty, or is a
		// transparent macro; its children are not visited then.
		if(!module.isPrimitiveOrInternalAndEmpty()
				&& !module.isTransparentMacro()) {
			Iterator<Instance> it = module.createInstanceIterLH();
			while (it.hasNext()) {
				Instance child = (Instance) it.next();
				addPrimitivesInRegion(instancesInRegion, child, list);
			}
		}else {
			// Leaves outside the region are dropped, and non-leaf modules are never added even if
			// they are in the set.
			if(instancesInRegion.contains(module)) {
				list.add(module);
			}
		}
	}
	
	/**
	 * Same descent as addPrimitivesInRegion but appends every leaf under i to the caller's list
	 * without filtering. A leaf root adds only itself.
	 */
	public void getPrimitives(Instance i, ArrayList<Instance> list) {

		if(!i.isPrimitiveOrInternalAndEmpty()
				&& !i.isTransparentMacro()) {
			Iterator<Instance> it = i.createInstanceIterLH();
			while (it.hasNext()) {
				Instance child = (Instance) it.next();
				getPrimitives(child, list);
			}
		}else {
			list.add(i);
		}
	}
	
	/**
	 * De-selects metric button
	 */
	public void deselectMetricButton() {
		// Only panels that are RDATablePanel have a metric button; other registered panels are
		// skipped.
		for(int i=0; i<m_sectionPanels.size(); i++) {
			AbstractSelectableTablePanel sectionPanel = m_sectionPanels.get(i);
			if(sectionPanel instanceof RDATablePanel) {
				((RDATablePanel)sectionPanel).deselectMetricButton();
			}
		}		
	}
	
	public void addSection(AbstractSelectableTablePanel p) {
		m_sectionPanels.add(p);
	}
	
	/**
	 * Calls cleanup on every registered panel, then drops the results and the panel list. After
	 * this the getters that read the results and the methods that use the panel list can no longer
	 * work, so no other call may follow.
	 */
	public void cleanup() {

		for(int i=0; i<m_sectionPanels.size(); i++) {
			AbstractSelectableTablePanel p = m_sectionPanels.get(i);
			p.cleanup();
		}
		m_resultsData = null;
		m_sectionPanels = null;
	}

}
