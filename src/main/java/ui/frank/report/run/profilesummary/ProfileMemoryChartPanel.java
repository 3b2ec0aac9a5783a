/*
 * Draws time-based memory profiling charts for one section type under a single device named
 * XBTEST, and lets the user choose which memory tags appear. getSampleData loads the samples from
 * the protobuf file into m_memorySampleMap. createCharts then fixes the visible tag set and hands
 * the data, the samples and that set to ProfileMemoryChartUtils, using its result to set the
 * x-axis range. toggleElement changes the set and redraws, but it keeps the last visible tag from
 * being removed.
 */
package ui.frank.report.run.profilesummary;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.util.FrankUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class ProfileMemoryChartPanel extends ProfileMultiTimeChartPanel {
   private Set<String> m_elementsToShow;
   /**
    * Samples read from the protobuf file, keyed by Integer; initElementsToShow and chart creation
    * both consume this map.
    */
   private Map<Integer, List<Profile.MemoryProfilingSample>> m_memorySampleMap;
   
   public ProfileMemoryChartPanel(Profile.MemoryProfilingData data, ProfileInfo.SectionType sectionType, String pbFileName) {
      super(data, sectionType, pbFileName);
   }
   
   public static boolean hasData(Profile.MemoryProfilingData data, ProfileXbtestHelper.ChartType chartType) {
      return ProfileXbtestHelper.hasData(data, chartType);
   }
   
   @Override
   protected void getSampleData() {
      m_memorySampleMap = ProfileXbtestHelper.getMemorySampleMap((Profile.MemoryProfilingData) m_data, m_pbFile.getAbsolutePath());
   }
   
   @Override
   public Map<VitisObject.Device, List<ProfileBaseChartView>> createCharts() {
      VitisObject.Device device = VitisObject.Device.newBuilder().setName("XBTEST").build();
      Profile.MemoryProfilingData data = (Profile.MemoryProfilingData) m_data;
      ProfileXbtestHelper.ChartType chartType = ProfileXbtestHelper.getChartType(m_sectionType);
      // The visible set is built only on the first call, so tags the user toggled survive later
      // chart rebuilds.
      initElementsToShow(data, chartType);
      
      Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap = new HashMap<>();
      updateXAxisRange(ProfileMemoryChartUtils.createCharts(device, chartMap, data, ProfileXbtestHelper.getChartType(m_sectionType), this, m_elementsToShow, m_memorySampleMap));
      return chartMap;
   }
   
   @Override
   protected String getXLabel() {
      return "Time (seconds)";
   }

   private void initElementsToShow(Profile.MemoryProfilingData data, ProfileXbtestHelper.ChartType chartType) {
      if (m_elementsToShow == null) {
         m_elementsToShow = new HashSet<>();
         
         for (Profile.MemoryProfiling memoryProfiling : data.getEntriesList()) {
            // Profiles of another chart type, and profiles with no samples, add nothing to the
            // set.
            if (!ProfileXbtestHelper.getChartType(memoryProfiling).equals(chartType)) {
               continue;
            }
            
            List<Profile.MemoryProfilingSample> samples = ProfileXbtestHelper.getSamples(memoryProfiling, m_memorySampleMap);
            if (samples == null || samples.isEmpty()) {
               continue;
            }
            
            // Initially show at most the first 8 tags of each profile
            List<String> elementsToShow = ProfileXbtestHelper.getMemoryTags(samples);
            if (!elementsToShow.isEmpty()) {
               // Example: a profile with 12 tags contributes its first 8 and one with 3
               // contributes all 3; the set keeps a single copy of any tag two profiles share.
               final int maxElements = Math.min(8, elementsToShow.size());
               for (int i = 0; i < maxElements; i++) {
                  m_elementsToShow.add(elementsToShow.get(i));
               }
            }
         }
      }
   }
   
   
   public void toggleElement(String name) {
      if (m_elementsToShow.contains(name)) {
         List<HCheckBox> checkBoxes = ProfileMemoryChartUtils.getCheckBoxes(m_chartCheckboxMap);
         // Removing the last visible tag is refused when a checkbox labelled with that tag exists.
         // In that case a message is queued and the method returns without changing the set or
         // redrawing.
         if (checkBoxes != null && m_elementsToShow.size() == 1) {
            for (HCheckBox checkBox : checkBoxes) {
               if (checkBox.getText().equals(name)) {
                  SwingUtilities.invokeLater(() -> showMinMessage(checkBox));
                  
                  return;
               }
            }
         }
         
         m_elementsToShow.remove(name);
      } else {
         m_elementsToShow.add(name);
      }
      
      updateCharts();
   }
   
   private void showMinMessage(HCheckBox checkBox) {
      String message = "Memory profiling chart must display at least element";
      FrankUtils.showInfoMessage(message, "Remove from Chart");
      
      // Re-checks the box on a later event cycle, after the message, so that it matches the tag
      // that stayed visible.
      SwingUtilities.invokeLater(() -> checkBox.setSelected(true));
   }
}
