/*
 * Builds NoC counter line charts for a profile run: for each ChartType, one chart per device with
 * one series per counter name. getSampleData loads a map from entry index to sample lists, and
 * getSamples reads that map, so it must be filled before createCharts runs. createCharts seeds the
 * shown-counter set on first use. Then, for each ChartType, it builds per-device models in
 * createModels and wraps them in charts in createNocCharts, carrying one x range across all of
 * them into updateXAxisRange. updateCharts swaps in the set chosen in the counter table and calls
 * the base updateCharts.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.vitis.protobuf.Profile.NocCounterSample;
import ui.data.vitis.protobuf.Profile.NocCounterSampleData;
import ui.data.vitis.protobuf.Profile.NocCounters;
import ui.data.vitis.protobuf.VitisObject.Device;
import ui.data.vitis.protobuf.VitisUnit.VitisDirection;
import ui.frank.report.run.profilesummary.ProfileInfo.SectionType;
import ui.frank.report.run.profilesummary.ProfileNocHelper.ChartType;
import ui.frmwork.resource.HResource;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultChartModel;

public class ProfileNocCounterChartPanel extends ProfileMultiTimeChartPanel {
   // ======================================================================================================================
   private Set<String>                                    m_nocCountersToShow;
   /**
    * Keyed by the entries index of each NocCounters. One list can hold samples of several counter
    * names, which DeviceNocChartModel filters by name.
    */
   private Map<Integer, List<NocCounterSample>>           m_nocCounterSampleMap;
   
   // ======================================================================================================================
   public ProfileNocCounterChartPanel(NocCounterSampleData entry, VitisDirection kind, String profilePbFileName) {
      // The data is stored as a Pair of sample data and direction; the unchecked casts in
      // initNocCountersToShow, getSampleData and createCharts rely on this shape.
      super(new Pair<>(entry, kind), SectionType.NONE, profilePbFileName);
   }

   // ======================================================================================================================
   private void initNocCountersToShow() {
      // A set already supplied through updateCharts is kept; only a null set is seeded here.
      if(m_nocCountersToShow != null) {
         return;
      }

      // Collects distinct names in entry and sample order until MAX_COUNTERS names are held,
      // matching the seeding done by the table panel's constructor.
      m_nocCountersToShow = new HashSet<>();
      @SuppressWarnings("unchecked")
      final Pair<NocCounterSampleData, VitisDirection> data = (Pair<NocCounterSampleData, VitisDirection>) m_data;
      final NocCounterSampleData sampleData = data.getFirst();
      for (final NocCounters entry : sampleData.getEntriesList()) {
         final List<NocCounterSample> samples = getSamples(entry);
         // Entries with no list in the sample map contribute no names.
         if(samples == null) {
            continue;
         }
         
         for (final NocCounterSample nocCounterSample : samples) {
            // The limit is checked before each add, so even a repeated name ends the scan once the
            // set is full.
            if(m_nocCountersToShow.size() >= ProfileNocHelper.MAX_COUNTERS) {
               return;
            }

            m_nocCountersToShow.add(nocCounterSample.getName());
         }
      }
   }

   // ======================================================================================================================
   private List<NocCounterSample> getSamples(NocCounters counters){
      return m_nocCounterSampleMap.get(counters.getEntriesIndex());
   }
   
   // ======================================================================================================================
   @Override
   protected void getSampleData() {
      // Reads the sample data from the profile file's absolute path; getSamples depends on the map
      // this fills.
      m_nocCounterSampleMap = ProfileNocHelper.getNocSampleMap((NocCounterSampleData) ((Pair) m_data).getFirst(), m_pbFile.getAbsolutePath());
   }
   
   // ======================================================================================================================
   public void updateCharts(Set<String> nocCountersToShow) {
      // The set is kept by reference, not copied, so later changes the caller makes to it are seen
      // by the next rebuild.
      m_nocCountersToShow = nocCountersToShow;
      updateCharts();
   }
   
   // ======================================================================================================================
   @Override
   public Map<Device, List<ProfileBaseChartView>> createCharts() {
      initNocCountersToShow();
      final Map<Device, List<ProfileBaseChartView>> ret = new HashMap<>();
      @SuppressWarnings("unchecked")
      final Pair<NocCounterSampleData, VitisDirection> data = (Pair<NocCounterSampleData, VitisDirection>) m_data;
      final NocCounterSampleData nocData = (NocCounterSampleData) data.getFirst();
      final VitisDirection kind = data.getSecond();
      // nr starts null and every chart type widens it in turn, so the x axis covers all types and
      // devices. For example, if transfer rate spans 0..50 and another type spans 10..80, the axis
      // ends at 0..80.
      NumericRange nr = null;
      for (final ChartType chartType : ChartType.values()) {
         nr = createCharts(chartType, ret, nr, nocData, kind);
         updateXAxisRange(nr);
      }
      return ret;
   }

   // ======================================================================================================================
   private NumericRange createCharts(ChartType chartType, Map<Device, List<ProfileBaseChartView>> ret, NumericRange nr, NocCounterSampleData nocData,
                                     VitisDirection kind) {
      // The y axis label comes from the chart type, so each type's charts get their own label.
      return createNocCharts(ret, createModels(chartType, nocData, kind), nr, chartType.getYLabel());
   }

   // ======================================================================================================================
   private NumericRange createNocCharts(Map<Device, List<ProfileBaseChartView>> ret, Map<Device, List<DeviceNocChartModel>> map, NumericRange globalNr,
                                        String yLabel) {
      for (final Map.Entry<Device, List<DeviceNocChartModel>> e : map.entrySet()) {
         final Device device = e.getKey();

         // One chart per device for this chart type, with a legend and a fixed height of 275.
         final ProfileBaseChartView chart = new ProfileBaseChartView(false, this);
         chart.setName("Device " + e.getKey().getName()); //$NON-NLS-1$
         chart.setHasLegend(true);
         chart.setFixedHeight(275);

         // localRange only spans this device's y values and sets its y axis, while globalNr
         // gathers x values across everything.
         NumericRange localRange = null;
         
         for (final DeviceNocChartModel model : e.getValue()) {
            final Range xRange = model.getXRange();
            if(xRange != null) {
               globalNr = NumericRange.union(new NumericRange(xRange.minimum(), xRange.maximum()), globalNr);
            }
            final Range yRange = model.getYRange();
            if(xRange != null) {
               localRange = NumericRange.union(new NumericRange(yRange.minimum(), yRange.maximum()), localRange);
            }         
         }
         
         // Every series on this chart shares one y axis built from the union of its models' y
         // ranges.
         Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(localRange, yLabel);
                  
         chart.setFullYAxis(yAxis);
         for (final DeviceNocChartModel model : e.getValue()) {
            // Models missing either range are not drawn.
            if(model.getXRange() == null || model.getYRange() == null) {
               continue;
            }
            
            // A series whose y range is 0 at both ends is not drawn, though its ranges still
            // counted toward the axes above.
            if(model.getYRange().minimum() == 0 && model.getYRange().maximum() == 0) {
               continue;
            }

            // The color comes from the shared map built in createModels, so a name keeps the same
            // color on every device's chart for this type.
            final ChartStyle chartStyle = new ChartStyle(model.m_color, false, true, false);
            chartStyle.setLineWidth(2);
            chart.addModel(model, chartStyle);
         }
         
         // Appends to the charts made for this device by earlier chart types, so each device's
         // list follows ChartType order.
         List<ProfileBaseChartView> list = ret.get(device);
         if(list == null) {
            list = new ArrayList<>();
         }
         list.add(chart);
         ret.put(device, list);               
      }
      return globalNr;
   }
   
   // ======================================================================================================================
   private boolean canShowNocCounter(String key) {
      // With no set, every counter is allowed.
      if(m_nocCountersToShow == null) {
         return true;
      }
      return m_nocCountersToShow.contains(key);
   }
   
   // ======================================================================================================================
   private Map<Device, List<DeviceNocChartModel>> createModels(ChartType chartType, NocCounterSampleData data, VitisDirection kind) {
      final Map<Device, List<DeviceNocChartModel>> ret = new HashMap<>();
      // First pass gathers every counter name in the data, whether or not it is shown.
      Set<String> nocNames = new HashSet<>();
      for (final NocCounters entry : data.getEntriesList()) {
         final List<NocCounterSample> samples = getSamples(entry);
         if(samples == null) {
            continue;
         }
         for (final NocCounterSample nocCounterSample : samples) {
            nocNames.add(nocCounterSample.getName());
         }
      }
      
      // Built from all names rather than only the shown ones, so its input does not change when
      // the selection does.
      Map<String, Color> colorMap = ProfileUtils.createColorMap(nocNames, true);
      
      // Counts models across all devices for this chart type, not per device.
      int totalNum = 0;
      for (final NocCounters nocData : data.getEntriesList()) {
         final Device device = nocData.getDevice();
         List<DeviceNocChartModel> list = new ArrayList<>(nocNames.size());
         // A model is made for each allowed name even if this entry has no sample with that name;
         // such a model gets no points.
         for (String name : nocNames) {
            if(!canShowNocCounter(name)) {
               continue;
            }
            
            final List<NocCounterSample> samples = getSamples(nocData);
            if(samples == null) {
               continue;
            }
            
            DeviceNocChartModel model = createModel(chartType, name, colorMap.get(name), kind, samples);
            list.add(model);
            totalNum++;
            
            // The break ends only the name loop for the current device, and totalNum is not reset
            // for the next entry.
            if(totalNum >= ProfileNocHelper.MAX_COUNTERS) {
               break;
            }
         }
         
         // Devices with no models are left out. When two entries share a device, their lists are
         // merged and sorted together.
         if(!list.isEmpty()) {
            List<DeviceNocChartModel> list1 = ret.get(device);
            if(list1 != null) {
               list.addAll(list1);
            }
            Collections.sort(list);
            ret.put(device, list);            
         }
      }
      return ret;
   }

   // ======================================================================================================================
   static private DeviceNocChartModel createModel(ChartType chartType, String nocCounterId, Color color, VitisDirection kind, List<NocCounterSample> samples) {
      return new DeviceNocChartModel(nocCounterId, color, chartType, kind, samples);
   }
   // ======================================================================================================================
   private static class DeviceNocChartModel extends HDefaultChartModel {

      // ===================================================================================================================
      private ChartType m_chartType = ChartType.TRANSFER_RATE;
      /**
       * Read directly by createNocCharts to style this model's line.
       */
      Color             m_color;

      // ===================================================================================================================
      DeviceNocChartModel(String name, Color color, ChartType chartType, VitisDirection kind, List<NocCounterSample> samples) {
         // Named by the counter name, so the legend shows the counter.
         super(name, (HResource) null);
         m_color = color;
         // Set before the loop because getValue reads it for every point.
         m_chartType = chartType;
         for (NocCounterSample sample : samples) {
            // The list holds samples of every counter in the entry; only samples with this series'
            // name become points.
            if(sample.getName().equals(name)) {
               float val = getValue(sample, kind);
               // NaN values are dropped, so the series has no point at that timestamp.
               if(!Float.isNaN(val)) {
                  addPoint(sample.getTimestampNew(), val);
               }
            }
         }
      }

      // ===============================================================================================================
      public float getValue(NocCounterSample s, VitisDirection kind) {
         // The value depends on both the chart type and the direction given to the panel.
         return ProfileNocHelper.getValue(s, m_chartType, kind);
      }
   }

}
