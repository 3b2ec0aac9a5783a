/*
 * Chart panel for interface tiles that decides which channels are plotted. initObjectsToShow
 * builds the channel set once from available devices, taking channels of sorted samples that use a
 * default metric and are non-zero, and stops at MAX_MODELS. needSampleData and canShowObject then
 * keep only samples whose channel is in that set, and chart labels come from channel names.
 */
package ui.frank.report.run.profilesummary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.report.helper.FrankReport;

public class ProfileAieInterfaceChartPanel extends ProfileAieCounterChartPanel {

  /**
   * Null until initObjectsToShow runs; canShowObject treats null as showing nothing.
   */
  private Set<AieSiteConnection> m_channelsToShow;

  public ProfileAieInterfaceChartPanel (Profile.ProfileSummary data, String pbFileName, FrankReport report) {
    super(data, pbFileName, report);
  }

  @Override
  protected ProfileInfo.AieTileType getTileType() {
    return ProfileInfo.AieTileType.INTERFACE_TILE;
  }

  @Override
  protected void initObjectsToShow() {
    // One-shot: later calls keep the first selection.
    if (m_channelsToShow != null) {
      return;
    }

    m_channelsToShow = new HashSet<>();

    List<VitisObject.AieMetric> metrics = getDefaultMetrics();

    for (Profile.AieDeviceCounters aieDeviceCounters: getAieCounterSampleData().getEntries2List()) {
      if (! aieDeviceCounters.getIsAvailable()) {
        continue;
      }

      // Copied because the samples are sorted in place; the sort order decides which channels are
      // kept once the cap is reached.
      List<Profile.AieCounterSamples> samples = new ArrayList<>(aieDeviceCounters.getEntriesList());
      ProfileAieHelper.sortSamples(samples);

      for (Profile.AieCounterSamples aieCounterSamples: samples) {
        if (metrics.contains(aieCounterSamples.getMetric())) {
          if (aieCounterSamples.getIsNotZero()) {
            AieSiteConnection channel = ProfileAieHelper.getSelectableChannel(aieCounterSamples);
            // Checked before adding, so the method returns as soon as the set holds MAX_MODELS;
            // samples of a channel already present add nothing, since the set keeps one entry per
            // equal channel.
            if (m_channelsToShow.size() >= ProfileAieHelper.MAX_MODELS) {
              return;
            }
            m_channelsToShow.add(channel);
          }
        }
      }
    }
  }

  @Override
  protected boolean needSampleData(Profile.AieCounterSamples aieCounterSamples) {
    AieSiteConnection channel = ProfileAieHelper.getSelectableChannel(aieCounterSamples);
    return m_channelsToShow.contains(channel);
  }

  public Set<AieSiteConnection> getChannelsToShow() {
    return m_channelsToShow;
  }

  @Override
  protected List<String> getObjectNamesToShow() {
    // Order follows HashSet iteration, not the sorted sample order.
    List<String> objectNamesToShow = new ArrayList<>();
    for (AieSiteConnection channel: m_channelsToShow) {
      objectNamesToShow.add(channel.getName());
    }
    return objectNamesToShow;
  }

  @Override
  protected boolean canShowObject(Profile.AieCounterSamples counterSamples) {
    if (m_channelsToShow == null) {
      return false;
    }

    AieSiteConnection channel = ProfileAieHelper.getSelectableChannel(counterSamples);
    return m_channelsToShow.contains(channel);
  }

  @Override
  protected String getObjectName(Profile.AieCounterSamples counterSamples) {
    return ProfileAieHelper.getSelectableChannel(counterSamples).getName();
  }
}
