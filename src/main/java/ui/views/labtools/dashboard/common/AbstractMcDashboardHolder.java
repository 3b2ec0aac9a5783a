package ui.views.labtools.dashboard.common;

import com.jidesoft.swing.JideSplitPane;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;

import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareCsMc;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.views.ProjectTab;

public abstract class AbstractMcDashboardHolder extends MemDashboardHolder<HardwareCsMc> {

    private static String FREQ = "Freq ";

    /**
     * Vector that holds the calibration stages names
     */
    private StringVector m_keyVector;

    /**
     * Vector that holds the calibration stages status
     */
    private StringVector m_valueVector;

    /**
     * Read margins in pico mode, indexed by frequency, then rank, then byte, then nibble.
     * The inner Triplet<Integer,Integer,Integer> is actually Triplet<leftMargin,centerPoint,rightMargin>
     */
    private ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>> m_readMarginsBytesModePicoDB;

    /**
     * Read margins in tap mode, indexed by frequency, then rank, then byte, then nibble.
     * The inner Triplet<Integer,Integer,Integer> is actually Triplet<leftMargin,centerPoint,rightMargin>
     */
    private ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>> m_readMarginsBytesModeTapDB;

    /**
     * Read margins in pico mode, indexed by frequency, then rank, then nibble.
     * The inner Triplet<Integer,Integer,Integer> is actually Triplet<leftMargin,centerPoint,rightMargin>
     */
    private ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> m_readMarginsNibblesModePicoDB;

    /**
     * Read margins in tap mode, indexed by frequency, then rank, then nibble.
     * The inner Triplet<Integer,Integer,Integer> is actually Triplet<leftMargin,centerPoint,rightMargin>
     */
    private ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> m_readMarginsNibblesModeTapDB;

    /**
     * Write margins in tap mode, indexed by frequency, then rank, then byte.
     * The inner Triplet<Integer,Integer,Integer> is actually Triplet<leftMargin,centerPoint,rightMargin>
     */
    private ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> m_writeMarginsBytesModeTabDB;

    private ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> m_writeMarginsBytesModePicoDB;

    private ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> m_writeMarginsNibblesModeTabDB;

    private ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> m_writeMarginsNibblesModePicoDB;

    /**
     * Write DQ margins in tap mode, indexed by frequency, then rank, then byte, then bit.
     * The inner Triplet<Integer,Integer,Integer> is actually Triplet<leftMargin,centerPoint,rightMargin>
     */
    private ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>> m_writeMarginsBitsDataTabDB;

    /**
     * Write DQ margins in pico mode, indexed by frequency, then rank, then byte, then bit.
     * The inner Triplet<Integer,Integer,Integer> is actually Triplet<leftMargin,centerPoint,rightMargin>
     */
    private ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>> m_writeMarginsBitsDataPicoDB;

    /**
     * Default is true
     */
    protected boolean m_is8Mode = true;

    /**
     * The index 0 represents the read mode, and the index 1 represents the write mode.
     * The inner ArrayList holds the max values for each chart type, and its index can only be 0 or 1.
     * The first index of this ArrayList represents the pico mode chart information, and the second
     * one represents the tap mode one.
     */
    private ArrayList<ArrayList<Integer>> m_chartLen;

    public AbstractMcDashboardHolder(String title, ProjectTab projTab, HardwareCsMc ddrmc, HResource resource) {
        super(title, projTab, ddrmc, resource);
    }


    protected abstract int getMaxNumOfFreq();


    /**
     * Return true if it is a DDR Gen 5 hardware connected.
     *
     * @return false if no memory controller is available
     */
    @Override
    public boolean isDDRGen5() {
        // Null-safe; many other methods here dereference m_mem directly and need it set.
        return m_mem != null ? m_mem.isGen5() : false;
    }


    protected abstract boolean hasMarginMode(int freq, boolean isRead, boolean isSimpleCalibration);

    /**
     * Return true if DDR Gen 5 margin data exists for the given frequency, direction,
     * margin type and pattern type. The default implementation has none.
     */
    protected boolean hasGen5MarginMode(int freq, boolean isRead, int marginType, int patternType) {
        return false;
    }


    public abstract void getReadCalMargins(int freqIdx, boolean isSimpleCalibration, boolean isRising,
            IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap);


    /**
     * Get the left, right margin values and center point.
     * If there's no margins information here, all the three IntVectors will have no data.
     * This method is used for DDR Gen5.
     */
    public void getGen5ReadCalMargins(int freq, int rank, int marginType, int patternType, boolean isRising,
            IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap) {

    }


    public abstract void getWriteCalMargins(int freq, boolean isSimpleCalibraion, IntVector svLeft, IntVector svRight,
            IntVector svCenter, boolean isTap);


    /**
     * Get the left, right margin values and center point.
     * If there's no margins information here, all the three IntVectors will have no data.
     * This method is used for DDR Gen5.
     */
    public void getGen5WriteCalMargins(int freq, int rank, int marginType, int patternType, IntVector svLeft,
            IntVector svRight, IntVector svCenter, boolean isTap) {

    }


    /**
     * Both directions start at zero for pico and tap, and updateChartLen only ever raises these
     * values during a rebuild.
     */
    private void initChartLen() {
        m_chartLen = new ArrayList<ArrayList<Integer>>(2);
        ArrayList<Integer> readLen = new ArrayList<Integer>(2);
        readLen.add(0);
        readLen.add(0);
        ArrayList<Integer> writeLen = new ArrayList<Integer>(2);
        writeLen.add(0);
        writeLen.add(0);
        m_chartLen.add(readLen);
        m_chartLen.add(writeLen);
    }
    private void resetChartLen(boolean isRead) {
        // Only the half for one direction is replaced, so rebuilding read data leaves the write
        // chart lengths untouched and the reverse.
        int idx = isRead ? 0 : 1;
        ArrayList<Integer> lens = new ArrayList<Integer>(2);
        lens.add(0);
        lens.add(0);
        m_chartLen.set(idx, lens);
    }


    /**
     * Initialize the margin databases, the chart lengths and the calibration stages info.
     */
    @Override
    protected void initData() {
        super.initData();
        // Read before the DBs are made because the layout used later depends on it; m_mem must be
        // non-null here.
        m_is8Mode = m_mem.isBy8Mode();
        // The capacity 3 is only a starting size; buildReadModeDB replaces these lists sized by
        // the frequency count.
        m_readMarginsBytesModePicoDB = new ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>>(3);
        m_readMarginsNibblesModePicoDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(3);
        m_readMarginsBytesModeTapDB = new ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>>(
                3);
        m_readMarginsNibblesModeTapDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(3);

        m_writeMarginsBytesModePicoDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>();
        m_writeMarginsBytesModeTabDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>();

        m_writeMarginsNibblesModePicoDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(3);
        m_writeMarginsNibblesModeTabDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(3);

        m_writeMarginsBitsDataTabDB = new ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>>(
                3);
        m_writeMarginsBitsDataPicoDB = new ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>>(
                3);
        initChartLen();

        // initial status data
        readStagesVectors();
    }

    /**
     * Add the calibration status panel to the left bottom.
     *
     * @param leftSplitPane
     *          the bottom left panel
     */
    @Override
    protected void addLeftBotoomPane(JideSplitPane leftSplitPane) {
        final String txt = "Calibration";
        leftSplitPane.addPane(getTitledPanel(txt, m_statusPanel));
    }


    /**
     * Get titled panel for margin chart.
     */
    @Override
    protected Component getCalibrateTitledPanel(JComponent comp) {
        final String txt = "Margins Analysis";
        return getTitledPanel(txt, comp);
    }


    /**
     * Initial stages info data
     */
    private void readStagesVectors() {
        m_keyVector = new StringVector();
        m_valueVector = new StringVector();
        if (m_mem != null) {
            boolean b = m_mem.getCalStagesVectors(m_keyVector, m_valueVector);
            if (b)
                HSystem.log("Successfully obtain stages info.");
            else
                HSystem.log("Failed to obtain stages info.");
        }
    }


    /**
     * A null vector, as after cleanup, gives an empty list and not an exception.
     */
    private ArrayList<String> getVectorInfo(StringVector vec) {
        ArrayList<String> info = new ArrayList<String>();
        if (vec == null) {
            return info;
        }
        StringIter iter = vec.createIter();
        while (iter.hasNext()) {
            info.add(iter.next());
        }
        return info;
    }


    /**
     * Return all calibration stages and their status info in an ArrayList, and each
     * stage is a Pair object. If no stages info can be obtained, the returned list is empty.
     *
     * @return an ArrayList holding all calibration stages and their corresponding status information.
     */
    public ArrayList<Pair<String, String>> getStagesInfo() {
        // Both vectors are replaced on each call, so getStagesValuesInfo afterwards returns the
        // values of this latest fetch.
        m_keyVector = new StringVector();
        m_valueVector = new StringVector();
        ArrayList<Pair<String, String>> stagesInfo = new ArrayList<Pair<String, String>>();
        if (m_mem == null) {
            return stagesInfo;
        }
        // On failure the list stays empty, even if the vectors were partly filled.
        boolean b = m_mem.getCalStagesVectors(m_keyVector, m_valueVector);
        if (b) {
            StringIter keyIter = m_keyVector.createIter();
            StringIter valueIter = m_valueVector.createIter();
            // Pairs stop at the shorter vector, so an extra key or value is dropped.
            while (keyIter.hasNext() && valueIter.hasNext()) {
                Pair<String, String> info = new Pair<String, String>(keyIter.next(),
                        valueIter.next());
                stagesInfo.add(info);
            }
        }
        return stagesInfo;
    }


    /**
     * Return all the status information.
     *
     * @return
     *          an ArrayList holding status information
     */
    public ArrayList<String> getStagesValuesInfo() {
        return getVectorInfo(m_valueVector);
    }


    @Override
    public String getDataUnit() {
        return FREQ;
    }


    @Override
    public boolean hasBitLevel() {
        return false;
    }


    @Override
    public boolean isDefaultDataMode(boolean isPico) {
        // Ignores isPico; the answer depends only on the by-8 flag of the controller.
        return m_mem.isBy8Mode();
    }


    @Override
    public int getDBsize(boolean isRead, boolean isPico) {
        if (!isRead) {
            return getWriteDBSize();
        }
        // The argument to isDefaultDataMode has no effect, as it only checks the by-8 flag of the
        // controller.
        if (isDefaultDataMode(false)) {
            // Gen 5 outside DQ margin type keeps its data in the nibble DBs even in by-8 mode,
            // mirroring the layout choice in buildReadModeDB.
            if (isDDRGen5() && !isDQMarginType()) {
                if (isPico) {
                    return m_readMarginsNibblesModePicoDB.size();
                } else {
                    return m_readMarginsNibblesModeTapDB.size();
                }
            } else {
                if (isPico) {
                    return m_readMarginsBytesModePicoDB.size();
                } else {
                    return m_readMarginsBytesModeTapDB.size();
                }
            }
        } else {
            if (isPico) {
                return m_readMarginsNibblesModePicoDB.size();
            } else {
                return m_readMarginsNibblesModeTapDB.size();
            }
        }
    }


    @Override
    public int getWriteDBSize() {
        // Returns 0 when there is no write mode, even if write DBs hold data.
        if (hasWriteMode()) {
            if (isDQMarginType()) {
                return m_writeMarginsBitsDataTabDB.size();
            } else if (m_is8Mode) {
                return m_writeMarginsBytesModeTabDB.size();
            } else {
                return m_writeMarginsNibblesModeTabDB.size();
            }
        }
        return 0;
    }


    @Override
    public int getChartLen(boolean isRead, boolean isPico) {
        // Null after cleanup, where every length reads as 0.
        if (m_chartLen == null) {
            return 0;
        }
        ArrayList<Integer> chartLength = isRead ? m_chartLen.get(0) : m_chartLen.get(1);
        return isPico ? chartLength.get(0) : chartLength.get(1);
    }


    @Override
    public ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> getReadDefaultBytesData(int topIdx, int rankIdx,
            boolean isPico) {
        // Only the frequency index is checked; an out of range rankIdx throws
        // IndexOutOfBoundsException, and since ranks without data are skipped the rank list can be
        // shorter than getNumRanks.
        int size = isPico ? m_readMarginsBytesModePicoDB.size() : m_readMarginsBytesModeTapDB.size();
        if (topIdx >= 0 && topIdx < size) {
            if (isPico) {
                return m_readMarginsBytesModePicoDB.get(topIdx).get(rankIdx);
            }
            return m_readMarginsBytesModeTapDB.get(topIdx).get(rankIdx);
        }
        return null;
    }


    @Override
    public ArrayList<Triplet<Integer, Integer, Integer>> getReadBytesData(int topIdx, int rankIdx, boolean isPico) {
        int size = isPico ? m_readMarginsNibblesModePicoDB.size() : m_readMarginsNibblesModeTapDB.size();
        if (topIdx >= 0 && topIdx < size) {
            if (isPico) {
                return m_readMarginsNibblesModePicoDB.get(topIdx).get(rankIdx);
            }
            return m_readMarginsNibblesModeTapDB.get(topIdx).get(rankIdx);
        }
        return null;
    }


    /**
     * Return the byte level write margins of the given frequency index and rank, taken from
     * the pico or tap DB depending on the current mode.
     *
     * @param topIdx
     *          the frequency index; if it is out of range, this method returns null
     * @param rankIdx
     *          the rank index start from 0
     *
     * @return
     *          a list of Triplet objects (left bound, center point, right bound), or null
     */
    @Override
    public ArrayList<Triplet<Integer, Integer, Integer>> getWriteBytesData(int topIdx, int rankIdx) {
        // Bounded by getMaxNumOfFreq and not by the DB size, so an index that passes can still be
        // past the frequencies built and throw.
        if (topIdx < 0 || topIdx >= getMaxNumOfFreq()) {
            return null;
        }
        // The DB is picked from the current panel toggle, not from a parameter, so the result
        // follows whatever the panel shows.
        boolean picoMode = isPicoMode();
        if (picoMode && m_writeMarginsBytesModePicoDB != null) {
            return m_writeMarginsBytesModePicoDB.get(topIdx).get(rankIdx);
        } else if (!picoMode && m_writeMarginsBytesModeTabDB != null) {
            return m_writeMarginsBytesModeTabDB.get(topIdx).get(rankIdx);
        } else {
            return null;
        }
    }


    /**
     * Return the nibble level write margins of the given frequency index and rank, taken from
     * the pico or tap DB depending on the current mode.
     *
     * @param topIdx
     *          the frequency index; if it is out of range, this method returns null
     * @param rankIdx
     *          the rank index start from 0
     *
     * @return
     *          a list of Triplet objects (left bound, center point, right bound), or null
     */
    @Override
    public ArrayList<Triplet<Integer, Integer, Integer>> getWriteBitsData(int topIdx, int rankIdx) {
        if (topIdx < 0 || topIdx >= getMaxNumOfFreq()) {
            return null;
        }
        boolean picoMode = isPicoMode();
        if (picoMode && m_writeMarginsNibblesModePicoDB != null) {
            return m_writeMarginsNibblesModePicoDB.get(topIdx).get(rankIdx);
        } else if (!picoMode && m_writeMarginsNibblesModeTabDB != null) {
            return m_writeMarginsNibblesModeTabDB.get(topIdx).get(rankIdx);
        } else {
            return null;
        }
    }


    @Override
    public ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> getWriteDataForBits(int topIdx, int rankIdx,
            boolean isPico) {
        int size = isPico ? m_writeMarginsBitsDataPicoDB.size() : m_writeMarginsBitsDataTabDB.size();
        if (topIdx >= 0 && topIdx < size) {
            if (isPico) {
                return m_writeMarginsBitsDataPicoDB.get(topIdx).get(rankIdx);
            }
            return m_writeMarginsBitsDataTabDB.get(topIdx).get(rankIdx);
        }
        return null;
    }


    /**
     * Return a Triplet object containing three Integer objects, which represent the left bound, the center point and the
     * right bound of a margin zone, or null if any iterator is missing or exhausted.
     */
    private Triplet<Integer, Integer, Integer> getThreeMarginValues(IntIter leftIter, IntIter rightIter,
            IntIter centerIter) {
        // Returns null instead of throwing when any list runs out first, so shorter left, right or
        // center data makes the callers skip or log that entry.
        if (leftIter == null || rightIter == null || centerIter == null || leftIter.hasNext() == false
                || rightIter.hasNext() == false || centerIter.hasNext() == false) {
            return null;
        }
        int leftMargin = leftIter.next();
        int rightMargin = rightIter.next();
        int centerPoint = centerIter.next();
        // The triplet order is left, center, right, while the iterators are read left, right,
        // center; consumers rely on getObj2 being the center.
        return new Triplet<Integer, Integer, Integer>(leftMargin, centerPoint, rightMargin);
    }


    @Override
    public boolean hasSimplePattern(int topIdx, boolean isReadMode) {
        return hasMarginMode(topIdx, isReadMode, true);
    }


    @Override
    public boolean hasComplexPattern(int topIdx, boolean isReadMode) {
        return hasMarginMode(topIdx, isReadMode, false);
    }


    @Override
    public boolean hasTrafficPattern(int topIdx, boolean isReadMode, int marginType, int patternType) {
        return hasGen5MarginMode(topIdx, isReadMode, marginType, patternType);
    }

    /**
     * Return true if it is a DDR Gen 5 hardware connected and in DQ margin type mode.
     */
    @Override
    public boolean isDQMarginType() {
        // With no panel yet, Gen 5 hardware counts as DQ margin type, so initial builds use the
        // bit-level layout.
        return isDDRGen5() && (m_calibrationMarginsPanel == null || m_calibrationMarginsPanel.isDQMarginType());
    }



    /**
     * For first time when read mode data weren't created, call this method to create
     * the initial DB.
     */
    @Override
    protected void buildInitReadModeDB() {
        m_is8Mode = m_mem.isBy8Mode();
        // Gen 5 always builds simple calibration on the rising edge; other hardware prefers simple
        // calibration at frequency 0 and falls back to the complex one, building nothing if
        // neither exists.
        if (isDDRGen5()) {
            buildReadModeDB(true, false);
        } else if (hasMarginMode(0, true, true)) {
            buildReadModeDB(true, false);
        } else if (hasMarginMode(0, true, false)) {
            buildReadModeDB(false, false);
        }
    }


    @Override
    public boolean isPicoMode() {
        if (m_calibrationMarginsPanel == null) {
            return false;
        }
        return m_calibrationMarginsPanel.isShowPicoOn();
    }


    /**
     * Enlarge the stored chart length if the given margins do not fit.
     *
     * @param margins
     *      The ordered three element values of the margin from left to right.
     */
    private void updateChartLen(boolean isRead, boolean isPico, Triplet<Integer, Integer, Integer> margins) {
        // Index 0 of m_chartLen is read and index 1 is write; inside each, index 0 is pico and
        // index 1 is tap.
        ArrayList<Integer> chartLen = isRead ? m_chartLen.get(0) : m_chartLen.get(1);
        int currentMax = isPico ? chartLen.get(0) : chartLen.get(1);
        // The chart must reach center + right bound of the widest margin seen, so max is the sum
        // of the second and third triplet values.
        int max = margins.getObj2() + margins.getObj3();
        if (max > currentMax) {
            // The length is rounded up to the next power of two above max, so charts grow in
            // coarse steps instead of on every new value. Example: max 37 has exponent 5, so the
            // length becomes 64; max 64 has exponent 6 and becomes 128.
            int p = Math.getExponent(max);
            double max2 = Math.pow(2, p + 1);
            if (max2 > max) {
                max = (int) max2;
            } else if (p > 2) {
                max = max + ((int) Math.pow(2, p - 2));
            }
            // Only the slot of the given mode is changed; the other mode keeps its own maximum,
            // and a smaller margin never shrinks a length.
            chartLen.set((isPico ? 0 : 1), max);
            m_chartLen.set((isRead ? 0 : 1), chartLen);
        }
    }


    /**
     * Rebuild all read mode DB information.
     */
    @Override
    protected void buildReadModeDB(boolean isSimpleCalibration, boolean isFallingEdge) {
        // Refreshed on each rebuild because the by-8 flag picks the DB layout below and the write
        // size getter.
        m_is8Mode = m_mem.isBy8Mode();
        // The panel is dereferenced here without a null check, so this method needs
        // m_calibrationMarginsPanel set, while isPicoMode and isDQMarginType accept a null panel.
        int marginType = m_calibrationMarginsPanel.getMarginType();
        int patternType = m_calibrationMarginsPanel.getPatternType();
        // Clean up DB
        m_readMarginsBytesModePicoDB.clear();
        m_readMarginsBytesModeTapDB.clear();
        m_readMarginsNibblesModePicoDB.clear();
        m_readMarginsNibblesModeTapDB.clear();
        resetChartLen(true);

        if (m_mem == null) {
            return;
        }

        // numFreqs runs up to the last frequency with data, so DB index i stays frequency i; a
        // frequency without data before it gets an empty entry.
        int numFreqs = 0;
        for (int freq = 0; freq < getMaxNumOfFreq(); freq++) {
            if (isDDRGen5()) {
                if (hasGen5MarginMode(freq, true, marginType, patternType)) {
                    numFreqs = freq + 1;
                }
            } else {
                if (hasMarginMode(freq, true, isSimpleCalibration)) {
                    numFreqs = freq + 1;
                }
            }
        }

        // With no frequency holding data the DBs stay cleared and the chart length stays at zero,
        // so every getter reports an empty size.
        if (numFreqs <= 0) {
            return;
        }

        IntVector svLeftReadMargin = new IntVector();
        IntVector svRightReadMargin = new IntVector();
        IntVector svCenterReadMargin = new IntVector();

        int numOfRanks = getNumRanks();
        int numBytes = m_mem.getNumByte();
        int numNibblesPerByte = m_mem.getNumNibblePerByte();
        // For Gen 5 the inner count is not nibbles: DQ margin type reads one value per bit of each
        // byte, and the other Gen 5 type reads numBytes values per rank in the flat layout.
        if (isDDRGen5()) {
            if (isDQMarginType()) {
                numNibblesPerByte = m_mem.getNumBitsPerByte();
            } else {
                numNibblesPerByte = numBytes;
            }
        }

        // build DB information
        m_readMarginsBytesModePicoDB = new ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>>(
                numFreqs);
        m_readMarginsBytesModeTapDB = new ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>>(
                numFreqs);
        m_readMarginsNibblesModePicoDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(
                numFreqs);
        m_readMarginsNibblesModeTapDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(
                numFreqs);

        ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(
                numBytes);
        // use iterators to get all the values
        IntIter leftIter;
        IntIter rightIter;
        IntIter centerIter;

        /*
         * m_readMarginsBytesModePicoDB is a 4 dimensional data structure in the order
         * of ArrayList<ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>>,
         * and the deepest dimension represents the margin data of a nibble because its object
         * Triplet<Integer,Integer,Integer> contains three Integer numbers, which serve
         * as the left bound, center point and right bound of a margin zone.
         */

        if (m_is8Mode && isDDRGen5() == false || isDQMarginType()) {

            // loop for all freq
            for (int freqIdx = 0; freqIdx < numFreqs; freqIdx++) {
                ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> ranksTabA = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(
                        numOfRanks);
                // loop for all ranks, tap mode first
                for (int rank = 0; rank < numOfRanks; rank++) {
                    svLeftReadMargin.clear();
                    svRightReadMargin.clear();
                    svCenterReadMargin.clear();
                    if (isDDRGen5()) {
                        // The rising flag is the inverse of isFallingEdge; both the tap and pico
                        // passes use the same edge.
                        getGen5ReadCalMargins(freqIdx, rank, marginType, patternType, !isFallingEdge,
                                svLeftReadMargin, svRightReadMargin, svCenterReadMargin, true);
                    } else {
                        getReadCalMargins(freqIdx, isSimpleCalibration, !isFallingEdge, svLeftReadMargin, svRightReadMargin,
                                svCenterReadMargin, true);
                    }
                    // A rank without data is skipped and not added, so later ranks shift down and
                    // the rank index in the DB no longer always equals the hardware rank.
                    if (svLeftReadMargin.isEmpty() || svRightReadMargin.isEmpty() || svCenterReadMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }

                    leftIter = svLeftReadMargin.createIter();
                    rightIter = svRightReadMargin.createIter();
                    centerIter = svCenterReadMargin.createIter();

                    // A new byte list is made per rank because the earlier one is already held in
                    // ranksTabA.
                    bytesTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numBytes);
                    // loop for all bytes
                    for (int byteIdx = 0; byteIdx < numBytes; byteIdx++) {
                        // nibble data of one byte
                        ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                                numNibblesPerByte);
                        // for each byte, there should be nibbles info.
                        for (int ta = 0; ta < numNibblesPerByte; ta++) {
                            Triplet<Integer, Integer, Integer> nibbleData = getThreeMarginValues(leftIter, rightIter,
                                    centerIter);
                            if (nibbleData != null) {
                                // update chart length if necessary
                                updateChartLen(true, false, nibbleData);
                                nibblesTabA.add(nibbleData);
                            }
                        }
                        // A byte whose values all ran out is dropped, so byte indexes inside a
                        // rank can shift as well.
                        if (nibblesTabA != null && !nibblesTabA.isEmpty()) {
                            bytesTabA.add(nibblesTabA);
                        }
                    }
                    ranksTabA.add(bytesTabA);
                }
                // Tap data for every rank of this frequency is stored before the pico pass, so the
                // tap and pico DBs always gain one frequency entry together.
                m_readMarginsBytesModeTapDB.add(ranksTabA);

                // loop for all ranks
                // now back to pico
                ranksTabA = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(numOfRanks);
                // The pico pass fetches the margins again with isTap false, as the two units come
                // from separate calls to the controller.
                for (int rank = 0; rank < getNumRanks(); rank++) {
                    svLeftReadMargin.clear();
                    svRightReadMargin.clear();
                    svCenterReadMargin.clear();
                    if (isDDRGen5()) {
                        getGen5ReadCalMargins(freqIdx, rank, marginType, patternType, !isFallingEdge,
                                svLeftReadMargin, svRightReadMargin, svCenterReadMargin, false);
                    } else {
                        getReadCalMargins(freqIdx, isSimpleCalibration, !isFallingEdge, svLeftReadMargin, svRightReadMargin,
                                svCenterReadMargin, false);
                    }
                    if (svLeftReadMargin.isEmpty() || svRightReadMargin.isEmpty() || svCenterReadMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }

                    leftIter = svLeftReadMargin.createIter();
                    rightIter = svRightReadMargin.createIter();
                    centerIter = svCenterReadMargin.createIter();

                    bytesTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numBytes);
                    // loop for all bytes
                    for (int byteIdx = 0; byteIdx < numBytes; byteIdx++) {
                        // nibble data of one byte
                        ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                                numNibblesPerByte);
                        // for each byte, there should be nibbles info.
                        for (int ta = 0; ta < numNibblesPerByte; ta++) {
                            Triplet<Integer, Integer, Integer> nibbleData = getThreeMarginValues(leftIter, rightIter,
                                    centerIter);
                            if (nibbleData == null) {
                                // corrupted data, should alert
                                HSystem.out("READ Pico mode Nibble loop: margins iter data is corrupted", true, true);
                            } else {
                                // update chart length if necessary
                                updateChartLen(true, true, nibbleData);
                                nibblesTabA.add(nibbleData);
                            }
                        }
                        if (nibblesTabA != null && !nibblesTabA.isEmpty()) {
                            bytesTabA.add(nibblesTabA);
                        } else {
                            // corrupted data, should alert
                            HSystem.out("READ Pico mode Byte loop: margins iter data is corrupted", true, true);
                        }
                    }
                    ranksTabA.add(bytesTabA);
                }
                m_readMarginsBytesModePicoDB.add(ranksTabA);
            }
        } else {
            // loop for all freq
            for (int freqIdx = 0; freqIdx < numFreqs; freqIdx++) {
                ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> ranksTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(
                        numOfRanks);

                // loop for all ranks
                for (int rank = 0; rank < getNumRanks(); rank++) {
                    svLeftReadMargin.clear();
                    svRightReadMargin.clear();
                    svCenterReadMargin.clear();
                    // first tap mode
                    if (isDDRGen5()) {
                        getGen5ReadCalMargins(freqIdx, rank, marginType, patternType, !isFallingEdge,
                                svLeftReadMargin, svRightReadMargin, svCenterReadMargin, true);
                    } else {
                        getReadCalMargins(freqIdx, isSimpleCalibration, !isFallingEdge, svLeftReadMargin, svRightReadMargin,
                                svCenterReadMargin, true);
                    }

                    if (svLeftReadMargin.isEmpty() || svRightReadMargin.isEmpty() || svCenterReadMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }
                    leftIter = svLeftReadMargin.createIter();
                    rightIter = svRightReadMargin.createIter();
                    centerIter = svCenterReadMargin.createIter();

                    ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                            numNibblesPerByte);
                    // for each byte, there should be nibbles info.
                    for (int ta = 0; ta < numNibblesPerByte; ta++) {
                        Triplet<Integer, Integer, Integer> nibbleData = getThreeMarginValues(leftIter, rightIter,
                                centerIter);
                        if (nibbleData == null) {
                            // corrupted data, should alert
                            HSystem.out("READ Tap mode Nibble loop: iter data is corrupted", true, true);
                        } else {
                            // update chart length if necessary
                            updateChartLen(true, false, nibbleData);
                            nibblesTabA.add(nibbleData);
                        }
                    }
                    // An empty nibble list is still added after the log, so in the flat layout the
                    // rank slots stay lined up across frequencies, unlike the skipped ranks above.
                    if (nibblesTabA == null || nibblesTabA.isEmpty()) {
                        // corrupted data, should alert
                        HSystem.out("READ Tap mode Byte loop: iter data is corrupted", true, true);
                    }
                    ranksTabA.add(nibblesTabA);

                }
                m_readMarginsNibblesModeTapDB.add(ranksTabA);
                // loop for all ranks
                // now back to pico
                ranksTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numOfRanks);
                for (int rank = 0; rank < getNumRanks(); rank++) {
                    svLeftReadMargin.clear();
                    svRightReadMargin.clear();
                    svCenterReadMargin.clear();

                    if (isDDRGen5()) {
                        getGen5ReadCalMargins(freqIdx, rank, marginType, patternType, !isFallingEdge,
                                svLeftReadMargin, svRightReadMargin, svCenterReadMargin, false);
                    } else {
                        getReadCalMargins(freqIdx, isSimpleCalibration, !isFallingEdge, svLeftReadMargin, svRightReadMargin,
                                svCenterReadMargin, false);
                    }
                    if (svLeftReadMargin.isEmpty() || svRightReadMargin.isEmpty() || svCenterReadMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }

                    leftIter = svLeftReadMargin.createIter();
                    rightIter = svRightReadMargin.createIter();
                    centerIter = svCenterReadMargin.createIter();

                    ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                            numNibblesPerByte);
                    // for each byte, there should be nibbles info.
                    for (int ta = 0; ta < numNibblesPerByte; ta++) {
                        Triplet<Integer, Integer, Integer> nibbleData = getThreeMarginValues(leftIter, rightIter,
                                centerIter);
                        if (nibbleData == null) {
                            // corrupted data, should alert
                            HSystem.out("READ Pico mode Nibble loop: iter data is corrupted", true, true);
                        } else {
                            // update chart length if necessary
                            updateChartLen(true, true, nibbleData);
                            nibblesTabA.add(nibbleData);
                        }
                    }
                    if (nibblesTabA == null || nibblesTabA.isEmpty()) {
                        // corrupted data, should alert
                        HSystem.out("READ Pico mode Byte loop: iter data is corrupted", true, true);
                    }
                    ranksTabA.add(nibblesTabA);

                }
                m_readMarginsNibblesModePicoDB.add(ranksTabA);
            }
        }
        // The data unit is refreshed only after a full build; early returns leave the previous
        // value.
        m_dataUnit = getDataUnit();
    }


    /**
     * For first time when write mode data weren't created, call this method to create
     * the initial DB.
     */
    @Override
    protected void buildInitWriteModeDB() {
        m_is8Mode = m_mem.isBy8Mode();
        // Same choice as the read build: Gen 5 always builds, others try simple then complex
        // calibration at frequency 0.
        if (isDDRGen5()) {
            buildWriteModeDB(true);
        } else if (hasMarginMode(0, false, true)) {
            buildWriteModeDB(true);
        } else if (hasMarginMode(0, false, false)) {
            buildWriteModeDB(false);
        }
    }


    /**
     * Rebuild all write mode DB information.
     */
    @Override
    public void buildWriteModeDB(boolean isSimpleCalibration) {
        int marginType = m_calibrationMarginsPanel.getMarginType();
        int patternType = m_calibrationMarginsPanel.getPatternType();
        m_is8Mode = m_mem.isBy8Mode();

        // Clean up DB
        m_writeMarginsBytesModeTabDB.clear();
        m_writeMarginsBytesModePicoDB.clear();
        m_writeMarginsNibblesModeTabDB.clear();
        m_writeMarginsNibblesModePicoDB.clear();
        m_writeMarginsBitsDataPicoDB.clear();
        m_writeMarginsBitsDataTabDB.clear();
        resetChartLen(false);

        if (m_mem == null) {
            return;
        }

        int numFreqs = 0;
        for (int freq = 0; freq < getMaxNumOfFreq(); freq++) {
            if (isDDRGen5()) {
                if (hasGen5MarginMode(freq, false, marginType, patternType)) {
                    numFreqs = freq + 1;
                }
            } else {
                if (hasMarginMode(freq, false, isSimpleCalibration)) {
                    numFreqs = freq + 1;
                }
            }
        }

        if (numFreqs <= 0) {
            return;
        }

        IntVector svLeftWriteMargin = new IntVector();
        IntVector svRightWriteMargin = new IntVector();
        IntVector svCenterWriteMargin = new IntVector();

        int numOfRanks = getNumRanks();
        int numBytes = m_mem.getNumByte();
        int numNibblesPerByte = m_mem.getNumNibblePerByte();
        // Unlike the read build, a Gen 5 write that is not DQ margin type keeps the nibble count
        // from the controller.
        if (this.isDQMarginType()) {
            numNibblesPerByte = m_mem.getNumBitsPerByte();
        }
        // build DB information for tap mode
        m_writeMarginsBytesModeTabDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(numFreqs);
        m_writeMarginsNibblesModeTabDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(numFreqs);

        // use iterators to get all the values
        IntIter leftIter;
        IntIter rightIter;
        IntIter centerIter;

        /*
         * The write mode data is in the order of ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>,
         * and the deepest dimension represents the margin data of a byte or nibble because its object
         * Triplet<Integer,Integer,Integer> contains three Integer numbers, which serve as the left bound,
         * center point and right bound of a margin zone.
         */

        if (isDQMarginType()) {
            // DQ margin type goes through the Gen 5 write fetch only, as isDQMarginType already
            // requires Gen 5 hardware.
            for (int freq = 0; freq < numFreqs; freq++) {
                ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> ranksTabA = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(
                        numOfRanks);

                for (int rank = 0; rank < numOfRanks; rank++) {
                    // New vectors per rank instead of clearing, so the getter always fills empty
                    // vectors.
                    svLeftWriteMargin = new IntVector();
                    svRightWriteMargin = new IntVector();
                    svCenterWriteMargin = new IntVector();

                    getGen5WriteCalMargins(freq, rank, marginType, patternType, svLeftWriteMargin, svRightWriteMargin,
                            svCenterWriteMargin, true);
                    if (svLeftWriteMargin.isEmpty() || svRightWriteMargin.isEmpty() || svCenterWriteMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }
                    leftIter = svLeftWriteMargin.createIter();
                    rightIter = svRightWriteMargin.createIter();
                    centerIter = svCenterWriteMargin.createIter();

                    ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(
                            numBytes);
                    // loop for all bytes
                    for (int byteIdx = 0; byteIdx < numBytes; byteIdx++) {

                        // bit data of one byte
                        ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                                numNibblesPerByte);
                        for (int ta = 0; ta < numNibblesPerByte; ta++) {
                            Triplet<Integer, Integer, Integer> nibbleData = getThreeMarginValues(leftIter, rightIter,
                                    centerIter);
                            if (nibbleData == null) {
                                // corrupted data, should alert
                                HSystem.out("READ Tap mode Nibble loop: margins iter data is corrupted", true, true);
                            } else {
                                // update the chart length if necessary
                                updateChartLen(false, false, nibbleData);
                                nibblesTabA.add(nibbleData);
                            }
                        }
                        if (nibblesTabA != null && !nibblesTabA.isEmpty()) {
                            bytesTabA.add(nibblesTabA);
                        } else {
                            // corrupted data, should alert
                            HSystem.out("READ Pico mode Byte loop: margins iter data is corrupted", true, true);
                        }
                    }
                    ranksTabA.add(bytesTabA);
                }
                m_writeMarginsBitsDataTabDB.add(ranksTabA);

                // loop for all ranks
                // now back to pico
                ranksTabA = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(numOfRanks);
                for (int rank = 0; rank < getNumRanks(); rank++) {
                    svLeftWriteMargin = new IntVector();
                    svRightWriteMargin = new IntVector();
                    svCenterWriteMargin = new IntVector();

                    getGen5WriteCalMargins(freq, rank, marginType, patternType, svLeftWriteMargin, svRightWriteMargin,
                            svCenterWriteMargin, false);
                    if (svLeftWriteMargin.isEmpty() || svRightWriteMargin.isEmpty() || svCenterWriteMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }
                    leftIter = svLeftWriteMargin.createIter();
                    rightIter = svRightWriteMargin.createIter();
                    centerIter = svCenterWriteMargin.createIter();

                    ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(
                            numBytes);
                    // loop for all bytes
                    for (int byteIdx = 0; byteIdx < numBytes; byteIdx++) {

                        // bit data of one byte
                        ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                                numNibblesPerByte);

                        for (int ta = 0; ta < numNibblesPerByte; ta++) {
                            Triplet<Integer, Integer, Integer> nibbleData = getThreeMarginValues(leftIter, rightIter,
                                    centerIter);
                            if (nibbleData == null) {
                                // corrupted data, should alert
                                HSystem.out("READ Pico mode Nibble loop: margins iter data is corrupted", true, true);
                            } else {
                                // update the chart length if necessary
                                updateChartLen(false, true, nibbleData);
                                nibblesTabA.add(nibbleData);
                            }
                        }
                        if (nibblesTabA != null && !nibblesTabA.isEmpty()) {
                            bytesTabA.add(nibblesTabA);
                        } else {
                            // corrupted data, should alert
                            HSystem.out("READ Pico mode Byte loop: margins iter data is corrupted", true, true);
                        }
                    }
                    ranksTabA.add(bytesTabA);
                }
                m_writeMarginsBitsDataPicoDB.add(ranksTabA);
            }
            // end build write mode when using DQ DB
        } else if (m_is8Mode) {
            // loop for all freq
            for (int freq = 0; freq < numFreqs; freq++) {
                ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> ranksTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(
                        numOfRanks);

                // loop for all ranks
                // tap mode now
                for (int rank = 0; rank < getNumRanks(); rank++) {
                    svLeftWriteMargin = new IntVector();
                    svRightWriteMargin = new IntVector();
                    svCenterWriteMargin = new IntVector();

                    if (isDDRGen5()) {
                        getGen5WriteCalMargins(freq, rank, marginType, patternType, svLeftWriteMargin,
                                svRightWriteMargin, svCenterWriteMargin, true);
                    } else {
                        getWriteCalMargins(freq, isSimpleCalibration, svLeftWriteMargin, svRightWriteMargin,
                                svCenterWriteMargin, true);
                    }
                    if (svLeftWriteMargin.isEmpty() || svRightWriteMargin.isEmpty() || svCenterWriteMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }
                    // use iterators to get all the values
                    leftIter = svLeftWriteMargin.createIter();
                    rightIter = svRightWriteMargin.createIter();
                    centerIter = svCenterWriteMargin.createIter();

                    // byte data of this rank
                    ArrayList<Triplet<Integer, Integer, Integer>> bytesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                            numBytes);

                    // loop for all bytes
                    for (int byteIdx = 0; byteIdx < numBytes; byteIdx++) {
                        Triplet<Integer, Integer, Integer> byteData = getThreeMarginValues(leftIter, rightIter,
                                centerIter);
                        if (byteData == null) {
                            // corrupted data, should alert
                            HSystem.out("WRITE Tap mode Byte loop: iter data is corrupted", true, true);
                        } else {
                            updateChartLen(false, false, byteData);
                            bytesTabA.add(byteData);
                        }
                    }
                    // A byte whose values ran out is left out, so the list can be shorter than
                    // numBytes.
                    ranksTabA.add(bytesTabA);
                }
                m_writeMarginsBytesModeTabDB.add(ranksTabA);
                // loop for all ranks
                // now back to pico
                ranksTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numOfRanks);
                for (int rank = 0; rank < getNumRanks(); rank++) {
                    svLeftWriteMargin = new IntVector();
                    svRightWriteMargin = new IntVector();
                    svCenterWriteMargin = new IntVector();

                    if (isDDRGen5()) {
                        getGen5WriteCalMargins(freq, rank, marginType, patternType, svLeftWriteMargin,
                                svRightWriteMargin, svCenterWriteMargin, false);
                    } else {
                        getWriteCalMargins(freq, isSimpleCalibration, svLeftWriteMargin, svRightWriteMargin,
                                svCenterWriteMargin, false);
                    }
                    if (svLeftWriteMargin.isEmpty() || svRightWriteMargin.isEmpty() || svCenterWriteMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }
                    // use iterators to get all the values
                    leftIter = svLeftWriteMargin.createIter();
                    rightIter = svRightWriteMargin.createIter();
                    centerIter = svCenterWriteMargin.createIter();

                    // byte data of this rank
                    ArrayList<Triplet<Integer, Integer, Integer>> bytesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                            numBytes);

                    // loop for all bytes
                    for (int byteIdx = 0; byteIdx < numBytes; byteIdx++) {
                        Triplet<Integer, Integer, Integer> byteData = getThreeMarginValues(leftIter, rightIter,
                                centerIter);
                        if (byteData == null) {
                            // corrupted data, should alert
                            HSystem.out("WRITE Pico mode Byte loop: iter data is corrupted", true, true);
                        } else {
                            updateChartLen(false, true, byteData);
                            bytesTabA.add(byteData);
                        }
                    }
                    ranksTabA.add(bytesTabA);
                }
                m_writeMarginsBytesModePicoDB.add(ranksTabA);
            }
        } else {
            for (int freq = 0; freq < numFreqs; freq++) {
                ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> ranksTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(
                        numOfRanks);

                // loop for all ranks
                // tap mode
                for (int rank = 0; rank < getNumRanks(); rank++) {
                    svLeftWriteMargin.clear();
                    svRightWriteMargin.clear();
                    svCenterWriteMargin.clear();

                    if (isDDRGen5()) {
                        getGen5WriteCalMargins(freq, rank, marginType, patternType, svLeftWriteMargin,
                                svRightWriteMargin, svCenterWriteMargin, true);
                    } else {
                        getWriteCalMargins(freq, isSimpleCalibration, svLeftWriteMargin, svRightWriteMargin,
                                svCenterWriteMargin, true);
                    }
                    if (svLeftWriteMargin.isEmpty() || svRightWriteMargin.isEmpty() || svCenterWriteMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }
                    // use iterators to get all the values
                    leftIter = svLeftWriteMargin.createIter();
                    rightIter = svRightWriteMargin.createIter();
                    centerIter = svCenterWriteMargin.createIter();

                    ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                            numNibblesPerByte);
                    // loop for all nibbles
                    for (int ta = 0; ta < numNibblesPerByte; ta++) {

                        Triplet<Integer, Integer, Integer> nibbleData = getThreeMarginValues(leftIter, rightIter,
                                centerIter);
                        if (nibbleData == null) {
                            // corrupted data, should alert
                            HSystem.out("WRITE mode Nibble loop: iter data is corrupted", true, true);
                        } else {
                            updateChartLen(false, false, nibbleData);
                            nibblesTabA.add(nibbleData);
                        }
                    }
                    // The nibble list is added even when empty, keeping one entry per rank with
                    // data.
                    ranksTabA.add(nibblesTabA);
                }
                m_writeMarginsNibblesModeTabDB.add(ranksTabA);
                // loop for all ranks
                // now back to pico
                ranksTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numOfRanks);

                for (int rank = 0; rank < getNumRanks(); rank++) {
                    svLeftWriteMargin.clear();
                    svRightWriteMargin.clear();
                    svCenterWriteMargin.clear();

                    if (isDDRGen5()) {
                        getGen5WriteCalMargins(freq, rank, marginType, patternType, svLeftWriteMargin,
                                svRightWriteMargin, svCenterWriteMargin, false);
                    } else {
                        getWriteCalMargins(freq, isSimpleCalibration, svLeftWriteMargin, svRightWriteMargin,
                                svCenterWriteMargin, false);
                    }
                    if (svLeftWriteMargin.isEmpty() || svRightWriteMargin.isEmpty() || svCenterWriteMargin.isEmpty()) {
                        // no margin data for this rank
                        continue;
                    }
                    // use iterators to get all the values
                    leftIter = svLeftWriteMargin.createIter();
                    rightIter = svRightWriteMargin.createIter();
                    centerIter = svCenterWriteMargin.createIter();

                    ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(
                            numNibblesPerByte);
                    // loop for all nibbles
                    for (int ta = 0; ta < numNibblesPerByte; ta++) {

                        Triplet<Integer, Integer, Integer> nibbleData = getThreeMarginValues(leftIter, rightIter,
                                centerIter);
                        if (nibbleData == null) {
                            // corrupted data, should alert
                            System.out.println("WRITE mode Nibble loop: iter data is corrupted");
                        } else {
                            updateChartLen(false, true, nibbleData);
                            nibblesTabA.add(nibbleData);
                        }
                    }
                    ranksTabA.add(nibblesTabA);
                }
                m_writeMarginsNibblesModePicoDB.add(ranksTabA);
            }
        }
    }


    /**
     * Release the held data before closing the tool
     */
    @Override
    public void cleanup() {
        // The write bit DBs are not nulled here, while every other DB is.
        super.cleanup();

        m_keyVector = null;
        m_valueVector = null;
        m_readMarginsBytesModePicoDB = null;
        m_readMarginsBytesModeTapDB = null;
        m_readMarginsNibblesModePicoDB = null;
        m_readMarginsNibblesModeTapDB = null;
        m_writeMarginsBytesModeTabDB = null;
        m_writeMarginsBytesModePicoDB = null;
        m_writeMarginsNibblesModeTabDB = null;
        m_writeMarginsNibblesModePicoDB = null;
        m_chartLen = null;
    }

}
