/*
 * Chooses the AI Engine tiles whose counter samples the chart plots, and matches each sample to
 * that choice by its tile. initObjectsToShow fills m_tilesToShow once by scanning the sorted
 * samples of available devices. A tile qualifies when it has a default metric with non-zero data,
 * and the scan stops once ProfileAieHelper.MAX_MODELS tiles are found. getTilesToShow exposes the
 * set itself, and tile names come from the helper's selectable tile.
 */
package ui.frank.report.run.profilesummary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.data.vitis.protobuf.Profile.AieCounterSamples;
import ui.data.vitis.protobuf.Profile.AieDeviceCounters;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisObject.AieTile;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.profilesummary.ProfileInfo.AieTileType;

public class ProfileAieTileChartPanel extends ProfileAieCounterChartPanel {
    private Set<AieTile> m_tilesToShow;

    public ProfileAieTileChartPanel(ProfileSummary data, String pbFileName, FrankReport report) {
        super(data, pbFileName, report);
    }

    @Override
    protected AieTileType getTileType() {
        return AieTileType.TILE;
    }

    @Override
    protected void initObjectsToShow() {
        // Built once. Later calls keep the current set.
        if (m_tilesToShow != null) {
            return;
        }
        m_tilesToShow = new HashSet<>(10);
        List<AieMetric> metrics = getDefaultMetrics();
        for (AieDeviceCounters aieDeviceCounters : getAieCounterSampleData().getEntries2List()) {
            if (!aieDeviceCounters.getIsAvailable()) {
                continue;
            }
            List<AieCounterSamples> samples = new ArrayList<>(aieDeviceCounters.getEntriesList());
            // The samples are copied and sorted, so the sort order decides which tiles are taken
            // before the cap.
            ProfileAieHelper.sortSamples(samples);
            for (AieCounterSamples aieCounterSamples : samples) {
                if (!metrics.contains(aieCounterSamples.getMetric()) || !aieCounterSamples.getIsNotZero()) {
                    continue;
                }
                AieTile tile = aieCounterSamples.getTile();
                // The cap is checked after adding a new tile, so the set ends with exactly
                // MAX_MODELS tiles when enough exist. For example, with a cap of 3, adding the
                // third distinct tile ends the scan.
                if (!m_tilesToShow.contains(tile)) {
                    m_tilesToShow.add(tile);
                    if (m_tilesToShow.size() >= ProfileAieHelper.MAX_MODELS) {
                        return;
                    }
                }
            }
        }

    }

    @Override
    protected boolean needSampleData(AieCounterSamples aieCounterSamples) {
        AieTile tile = aieCounterSamples.getTile();
        return m_tilesToShow.contains(tile);
    }

    public Set<AieTile> getTilesToShow() {
        return m_tilesToShow;
    }

    @Override
    protected List<String> getObjectNamesToShow() {
        List<String> objectNamesToShow = new ArrayList<>();
        for (AieTile tile : m_tilesToShow) {
            objectNamesToShow.add(getTileName(tile));
        }
        return objectNamesToShow;
    }

    @Override
    protected boolean canShowObject(AieCounterSamples counterSamples) {
        // Before the set is built, every sample counts as showable. needSampleData, by contrast,
        // reads the set directly.
        return m_tilesToShow == null || m_tilesToShow.contains(counterSamples.getTile());
    }

    @Override
    protected String getObjectName(AieCounterSamples counterSamples) {
        return getTileName(counterSamples.getTile());
    }

    protected String getTileName(AieTile tile) {
        // Tile names come from the helper's selectable tile, so names in the chart and in the name
        // list match.
        return ProfileAieHelper.getSelectableTile(tile).getName();
    }

}
