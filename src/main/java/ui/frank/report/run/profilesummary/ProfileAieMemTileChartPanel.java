/*
 * Picks which memory-tile channels or tiles the AI Engine counter chart plots, and answers
 * per-sample questions about them. initObjectsToShow builds m_objectsToShow once from the sample
 * data's available devices. It keeps objects whose samples use a default metric and are not all
 * zero, up to ProfileAieHelper.MAX_MODELS. needSampleData, canShowObject and the name methods then
 * match each sample to that set through getSelectableMemObject. getObjectsToShow hands out the set
 * itself, and the memory-tile table adopts it as its chart set.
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
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.profilesummary.ProfileInfo.AieTileType;

public class ProfileAieMemTileChartPanel extends ProfileAieCounterChartPanel {
    private Set<Object> m_objectsToShow;

    public ProfileAieMemTileChartPanel(ProfileSummary data, String pbFileName, FrankReport report) {
        super(data, pbFileName, report);
    }

    @Override
    protected AieTileType getTileType() {
        return AieTileType.MEMORY_TILE;
    }

    @Override
    protected void initObjectsToShow() {
        // Runs only once. Later calls keep the set, including any changes made through
        // getObjectsToShow.
        if (m_objectsToShow != null) {
            return;
        }
        m_objectsToShow = new HashSet<>();
        List<AieMetric> metrics = getDefaultMetrics();
        for (AieDeviceCounters aieDeviceCounters : getAieCounterSampleData().getEntries2List()) {
            if (!aieDeviceCounters.getIsAvailable()) {
                continue;
            }
            // The samples are copied and sorted, so the sort order decides which objects fill the
            // set before the cap.
            List<AieCounterSamples> samples = new ArrayList<>(aieDeviceCounters.getEntriesList());
            ProfileAieHelper.sortSamples(samples);
            for (AieCounterSamples aieCounterSamples : samples) {
                if (!metrics.contains(aieCounterSamples.getMetric()) || !aieCounterSamples.getIsNotZero()) {
                    continue;
                }
                Object obj = ProfileAieHelper.getSelectableMemObject(aieCounterSamples);
                // The cap is checked before adding, and the method returns at once, so later
                // devices are never scanned. For example, with a cap of 4, the next object after
                // four are stored ends the scan. This holds even when that object is already in
                // the set.
                if (m_objectsToShow.size() >= ProfileAieHelper.MAX_MODELS) {
                    return;
                }
                m_objectsToShow.add(obj);
            }
        }
    }

    @Override
    protected boolean needSampleData(AieCounterSamples aieCounterSamples) {
        Object obj = ProfileAieHelper.getSelectableMemObject(aieCounterSamples);
        return m_objectsToShow.contains(obj);
    }

    @Override
    protected boolean canShowObject(AieCounterSamples counterSamples) {
        // Before the set is built, no sample is shown.
        if (m_objectsToShow == null) {
            return false;
        }
        Object obj = ProfileAieHelper.getSelectableMemObject(counterSamples);
        return m_objectsToShow.contains(obj);
    }

    public Set<Object> getObjectsToShow() {
        return m_objectsToShow;
    }

    @Override
    protected List<String> getObjectNamesToShow() {
        List<String> objectNamesToShow = new ArrayList<>();
        for (Object object : m_objectsToShow) {
            String name = "";
            if (object instanceof  AieSiteConnection) {
                name = ((AieSiteConnection)object).getName();
            } else if (object instanceof AieMemTile) {
                name = ((AieMemTile)object).getName();
            }
            // An object that is neither a channel nor a memory tile gives an empty name and is
            // left out.
            if (!name.isEmpty()) {
                objectNamesToShow.add(name);
            }
        }
        return objectNamesToShow;
    }

    @Override
    protected String getObjectName(AieCounterSamples counterSamples) {
        Object obj = ProfileAieHelper.getSelectableMemObject(counterSamples);
        if (obj instanceof  AieSiteConnection) {
            return ((AieSiteConnection)obj).getName();
        }
        if (obj instanceof AieMemTile) {
            return ((AieMemTile)obj).getName();
        }
        return null;
    }
}
