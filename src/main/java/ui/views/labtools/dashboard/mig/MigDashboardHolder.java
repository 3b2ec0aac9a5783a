/*
 * Caches the calibration margins of one HardwareMig as (left margin, center point, right margin)
 * triplets, so that the MIG dashboard panels can read them by index instead of asking the hardware
 * object each time. buildReadModeDB refills the read tables, and buildWriteModeDB refills the
 * write tables. The read data fills either the per-rank/per-byte/per-nibble tables or the
 * per-rank/per-nibble tables, and whichever pair ends up non-empty decides the mode that
 * isEightBytesMode and getDBsize report. Each read table has a Pico and a Tab variant, built in
 * the same loop by passing false or true as the last flag to the hardware getters. initData
 * creates empty lists so sizes and getters work before the first build, while cleanup sets every
 * list to null, so none of them may be used after cleanup.
 */
package ui.views.labtools.dashboard.mig;

import java.util.ArrayList;

import ui.data.labtools.mig.HardwareMig;
import ui.frmwork.resource.HResource;
import ui.utils.collection.couples.Triplet;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.common.MemDashboardHolder;
import ui.views.labtools.dashboard.mig.margins.MigCalibrationMarginsToplevelPanel;

public class MigDashboardHolder extends MemDashboardHolder<HardwareMig>
{
   /**
    * Passed to the base holder as this holder's name.
    */
   public static String MIG = "MIG";
   /**
    * Data-unit label returned by getDataUnit when the hardware groups data by slots; the trailing
    * space is part of the label.
    */
   private static String SLOT = "Slot ";

   // Read mode margins - per rank, per byte, per nibble
   private ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> m_marginsEightBytesModePicoDB;
   /**
    * Same shape as the Pico table above, but filled from the hardware getters with the last flag
    * set to true.
    */
   private ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>> m_marginsEightBytesModeTabDB;

   // Read mode margins - per rank, per nibble
   private ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> m_marginsFourBytesModePicoDB;
   /**
    * Tab counterpart of the four-bytes Pico table; isFourBytesMode looks only at this one.
    */
   private ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> m_marginsFourBytesModeTabDB;

   // Write mode margins - per byte / per bit
   private ArrayList<Triplet<Integer, Integer, Integer>> m_writeMarginsBytesModePicoDB;
   /**
    * Per byte, then per displayed bit; filled instead of the byte list when the hardware reports
    * bit-level write margins.
    */
   private ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> m_writeMarginsBitsModePicoDB;


   public MigDashboardHolder(ProjectTab projTab, HardwareMig mig, HResource resource)
   {
      super(MIG, projTab, mig, resource);
   }


   @Override
   protected void initData()
   {
      // The capacity of 3 is only a sizing hint, so every list starts empty and isEightBytesMode
      // and isFourBytesMode report false until buildReadModeDB runs.
      m_marginsEightBytesModePicoDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(3);
      m_marginsEightBytesModeTabDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(3);
      m_marginsFourBytesModePicoDB = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(3);
      m_marginsFourBytesModeTabDB = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(3);

      m_writeMarginsBytesModePicoDB = new ArrayList<Triplet<Integer, Integer, Integer>>();
      m_writeMarginsBitsModePicoDB = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(3);
   }

   @Override
   protected void createPropertiesPanel()
   {
      // The properties, status and calibration panels each receive this holder, so they can read
      // the cached tables through the getters below.
      m_propertiesPanel = new MigPropertiesPanel(this);
   }

   /**
    * Create new status panel,
    * Derived class should override this method if it uses different status panel
    */
   @Override
   protected void createStatusPanel()
   {
      m_statusPanel = new MigStatusPanel(this);
   }

   /**
    * Create the calibration and margins panel
    */
   @Override
   protected void createCalibrationPanel()
   {
      m_calibrationMarginsPanel = new MigCalibrationMarginsToplevelPanel(this);
   }

   @Override
   public boolean hasWriteMode()
   {
      // Check if mem is null or not
      if (m_mem == null)
      {
         return false;
      }

      // A null hardware object means no write mode, and hasNoMargins and hasBitLevel use the same
      // guard.
      return m_mem.hasWriteMode();
   }

   /**
    * Check if the Options Gadget is visible in Tabs
    *
    */
   public boolean isOptionGadgetVisible()
   {
      return true;
   }


   @Override
   public void cleanup()
   {
      super.cleanup();

      // Nulling the tables after super.cleanup makes any later getter or build call fail on a null
      // list, so the owning view drops its reference to this holder right after calling cleanup.
      m_marginsEightBytesModePicoDB = null;
      m_marginsEightBytesModeTabDB = null;
      m_marginsFourBytesModePicoDB = null;
      m_marginsFourBytesModeTabDB = null;

      m_writeMarginsBytesModePicoDB = null;
      m_writeMarginsBitsModePicoDB = null;
   }


   /**
    * Get Displayed read margins data for bytes
    * @param topIdx
    * @param rankIdx
    * @param isPico
    * @return
    */
   @Override
   public ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> getReadDefaultBytesData(int topIdx, int rankIdx, boolean isPico)
   {
      // Checks topIdx against the size of the table that will be indexed, because the Pico and Tab
      // tables are sized separately. The result is the rank entry at topIdx, which holds one
      // nibble list per byte, or null when topIdx is out of range, for example topIdx 2 with 2
      // ranks built.
      int size = isPico ? m_marginsEightBytesModePicoDB.size() : m_marginsEightBytesModeTabDB.size();

      if (topIdx < 0 || topIdx >= size)
      {
         return null;
      }

      if (isPico)
      {
         return m_marginsEightBytesModePicoDB.get(topIdx);
      }

      // Tab
      return m_marginsEightBytesModeTabDB.get(topIdx);
   }

   /**
    * Get Displayed read margins data for nibbles
    * @param topIdx
    * @param rankIdx
    * @param isPico
    * @return
    */
   @Override
   public ArrayList<Triplet<Integer, Integer, Integer>> getReadBytesData(int topIdx, int rankIdx, boolean isPico)
   {
      // Works like getReadDefaultBytesData, but uses the four-bytes tables, where each rank entry
      // is a flat list of nibble triplets.
      int size = isPico ? m_marginsFourBytesModePicoDB.size() : m_marginsFourBytesModeTabDB.size();

      if (topIdx < 0 || topIdx >= size)
      {
         return null;
      }

      if (isPico)
      {
         return m_marginsFourBytesModePicoDB.get(topIdx);
      }

      // Tab
      return m_marginsFourBytesModeTabDB.get(topIdx);
   }

   /**
    * Get Displayed write margins data for bytes
    * @param topIdx
    * @param minorIdx   unused for bytes
    * @return
    */
   @Override
   public ArrayList<Triplet<Integer, Integer, Integer>> getWriteBytesData(int topIdx, int minorIdx)
   {
      // The byte-level write data is a single list with no top level, so only topIdx 0 gets it and
      // any other index gets null.
      if (topIdx != 0)
      {
         return null;
      }

      return m_writeMarginsBytesModePicoDB;
   }

   /**
    * Get Displayed write margins data for bits
    * @param topIdx
    * @param minorIdx
    * @return
    */
   @Override
   public ArrayList<Triplet<Integer, Integer, Integer>> getWriteBitsData(int topIdx, int minorIdx)
   {
      // topIdx selects a byte, and the result is that byte's list of per-bit triplets, or null
      // when topIdx is out of range.
      int size = m_writeMarginsBitsModePicoDB.size();

      if (topIdx < 0 || topIdx >= size)
      {
         return null;
      }

      return m_writeMarginsBitsModePicoDB.get(topIdx);
   }


   /**
    * Get Displayed DB Size of Read/Write margins based on Write/Read
    * @param isRead
    * @param isPico
    * @return
    */
   @Override
   public int getDBsize(boolean isRead, boolean isPico)
   {
      // Write sizes ignore isPico, because only Pico write tables are ever built.
      if (!isRead)
      {
         // write margins
         return getWriteDBSize();
      }

      // read margins based on data mode
      if (isPico)
      {
         // isDefaultDataMode just delegates to isEightBytesMode, so both branches test whether the
         // eight-bytes table was filled. For example, after a build with 2 ranks and displayed
         // bytes, the Pico branch returns 2; otherwise it returns the four-bytes rank count.
         if (isDefaultDataMode(isPico))
         {
            return m_marginsEightBytesModePicoDB.size();
         }

         return m_marginsFourBytesModePicoDB.size();
      }

      // Tab
      if (isEightBytesMode(false))
      {
         return m_marginsEightBytesModeTabDB.size();
      }

      return m_marginsFourBytesModeTabDB.size();
   }

   @Override
   public int getWriteDBSize()
   {
      // Uses the same flag as buildWriteModeDB, so the size always comes from the list that the
      // last build could have filled.
      if (m_mem.isBitLevelWriteMargin())
      {
         // Bits via bits
         return m_writeMarginsBitsModePicoDB.size();
      }

      // Bytes via bytes
      return m_writeMarginsBytesModePicoDB.size();
   }

   /**
    * Get total number of bytes or nibbles in current channel
    * @param isRead
    * @param isLeftAlign
    * @return
    */
   @Override
   public int getChartLen(boolean isRead, boolean isLeftAlign)
   {
      // Passes each flag together with its negation. For example, isRead true with isLeftAlign
      // false sends (true, false, false, true).
      return m_mem.getChartLen(isRead, !isRead, isLeftAlign, !isLeftAlign);
   }


   /**
    * Build the Write data
    * @param isSimpleCalibration
    */
   @Override
   public void buildWriteModeDB(boolean isSimpleCalibration)
   {
      // Only one write list is rebuilt, and the other keeps whatever it held before.
      if (m_mem.isBitLevelWriteMargin())
      {
         // Bits via bits
         _buildWriteModeDBWithBit(isSimpleCalibration);
      }
      else
      {
         // Bytes via bytes
         _buildWriteModeDBWithByte(isSimpleCalibration);
      }
   }



   protected void _buildWriteModeDBWithByte(boolean isSimpleCalibration)
   {
      int numBytes = m_mem.getNumBytes();
      int leftMarin;
      int centerPoint;
      int rightMarin;

      // A new list replaces the old one, so a byte count of 0 leaves an empty list and a write DB
      // size of 0.
      m_writeMarginsBytesModePicoDB = new ArrayList<Triplet<Integer, Integer, Integer>>(numBytes);

      for (int byteIdx = 0; byteIdx < numBytes; byteIdx++)
      {
         // Each byte contributes one triplet, read from the three per-byte getters with the same
         // calibration flag.
         leftMarin = m_mem.getLeftMarginForWriteWithByte(byteIdx, isSimpleCalibration);
         centerPoint = m_mem.getCenterPointForWriteWithByte(byteIdx, isSimpleCalibration);
         rightMarin = m_mem.getRightMarginForWriteWithByte(byteIdx, isSimpleCalibration);

         Triplet<Integer, Integer, Integer> tripletPico = new Triplet<Integer, Integer, Integer>(leftMarin, centerPoint, rightMarin);

         m_writeMarginsBytesModePicoDB.add(tripletPico);
      }
   }

   protected void _buildWriteModeDBWithBit(boolean isSimpleCalibration)
   {
      int numBytes = m_mem.getNumBytes();
      int leftMarin;
      int centerPoint;
      int rightMarin;

      // With no bytes, the method returns before replacing the list, so the previously built bit
      // table (or the empty one from initData) is kept.
      if (numBytes <= 0)
      {
         return;
      }

      m_writeMarginsBitsModePicoDB = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numBytes);
      // The bit count is read once and used for every byte, so each inner list has the same
      // length. For example, 4 bytes with 8 bits each gives 4 lists of 8 triplets.
      int numBits = m_mem.getNumDisplayedBitsForByte();

      for (int byteIdx = 0; byteIdx < numBytes; byteIdx++)
      {
         ArrayList<Triplet<Integer, Integer, Integer>> bitsPicoA = new ArrayList<Triplet<Integer, Integer, Integer>>(numBits);

         for (int bitIdx = 0; bitIdx < numBits; bitIdx++)
         {
            leftMarin = m_mem.getLeftMarginForWriteWithBit(byteIdx, bitIdx, isSimpleCalibration);
            centerPoint = m_mem.getCenterPointForWriteWithBit(byteIdx, bitIdx, isSimpleCalibration);
            rightMarin = m_mem.getRightMarginForWriteWithBit(byteIdx, bitIdx, isSimpleCalibration);

            Triplet<Integer, Integer, Integer> tripletPico = new Triplet<Integer, Integer, Integer>(leftMarin, centerPoint, rightMarin);

            bitsPicoA.add(tripletPico);
         }
         m_writeMarginsBitsModePicoDB.add(bitsPicoA);
      }
   }

   @Override
   protected void buildReadModeDB(boolean isSimpleCalibration, boolean isFallingEdge)
   {
      // Clearing all four tables first matters because only one pair is rebuilt below. The pair
      // that is not rebuilt stays empty, and isEightBytesMode, isFourBytesMode and getDBsize tell
      // the modes apart by that emptiness.
      m_marginsEightBytesModePicoDB.clear();
      m_marginsEightBytesModeTabDB.clear();
      m_marginsFourBytesModePicoDB.clear();
      m_marginsFourBytesModeTabDB.clear();

      int numRanks = m_mem.getNumRank();
      int numBytes = m_mem.getNumDisplayedBytesForRank();

      int leftMargin;
      int centerPoint;
      int rightMargin;

      Triplet<Integer, Integer, Integer> tripletPico;
      Triplet<Integer, Integer, Integer> tripletTab;

      // A positive displayed-byte count selects the eight-bytes layout; a count of zero or less
      // selects the four-bytes layout, which is built directly from rank-level nibbles.
      if (numBytes > 0)
      {
         // The cleared lists are replaced by new ones sized by the rank count, so a rank count of
         // 0 still leaves both tables empty.
         m_marginsEightBytesModePicoDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(numRanks);
         m_marginsEightBytesModeTabDB = new ArrayList<ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>>(numRanks);
         int numNibbles = m_mem.getNumDisplayedNibblesForByte();

         for (int rankIdx = 0; rankIdx < numRanks; rankIdx++)
         {
            ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesPicoA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numBytes);
            ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesTabA = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numBytes);

            for (int byteIdx = 0; byteIdx < numBytes; byteIdx++)
            {
               ArrayList<Triplet<Integer, Integer, Integer>> nibblesPicoA = new ArrayList<Triplet<Integer, Integer, Integer>>(numNibbles);
               ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(numNibbles);

               for (int nibbleIdx = 0; nibbleIdx < numNibbles; nibbleIdx++)
               {
                  // The Pico and Tab triplets for the same rank, byte and nibble come from the
                  // same getters and differ only in the last flag, which keeps the two tables
                  // index-aligned.
                  leftMargin = m_mem.getLeftMarginForRead(rankIdx, byteIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, false);
                  centerPoint = m_mem.getCenterPointForRead(rankIdx, byteIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, false);
                  rightMargin = m_mem.getRightMarginForRead(rankIdx, byteIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, false);

                  tripletPico = new Triplet<Integer, Integer, Integer>(leftMargin, centerPoint, rightMargin);
                  nibblesPicoA.add(tripletPico);

                  leftMargin = m_mem.getLeftMarginForRead(rankIdx, byteIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, true);
                  centerPoint = m_mem.getCenterPointForRead(rankIdx, byteIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, true);
                  rightMargin = m_mem.getRightMarginForRead(rankIdx, byteIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, true);

                  tripletTab = new Triplet<Integer, Integer, Integer>(leftMargin, centerPoint, rightMargin);
                  nibblesTabA.add(tripletTab);
               }

               bytesPicoA.add(nibblesPicoA);
               bytesTabA.add(nibblesTabA);
            }

            // Append Rank Bytes Data
            m_marginsEightBytesModePicoDB.add(bytesPicoA);
            m_marginsEightBytesModeTabDB.add(bytesTabA);
         }
      }
      else
      {
         m_marginsFourBytesModePicoDB = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numRanks);
         m_marginsFourBytesModeTabDB = new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>(numRanks);
         int numNibbles = m_mem.getNumDisplayedNibblesForRank();

         for (int rankIdx = 0; rankIdx < numRanks; rankIdx++)
         {
            ArrayList<Triplet<Integer, Integer, Integer>> nibblesPicoA = new ArrayList<Triplet<Integer, Integer, Integer>>(numNibbles);
            ArrayList<Triplet<Integer, Integer, Integer>> nibblesTabA = new ArrayList<Triplet<Integer, Integer, Integer>>(numNibbles);

            for (int nibbleIdx = 0; nibbleIdx < numNibbles; nibbleIdx++)
            {
               // The four-bytes getters take no byte index; the nibble index runs across the whole
               // rank.
               leftMargin = m_mem.getLeftMarginForRead(rankIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, false);
               centerPoint = m_mem.getCenterPointForRead(rankIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, false);
               rightMargin = m_mem.getRightMarginForRead(rankIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, false);

               tripletPico = new Triplet<Integer, Integer, Integer>(leftMargin, centerPoint, rightMargin);
               nibblesPicoA.add(tripletPico);

               leftMargin = m_mem.getLeftMarginForRead(rankIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, true);
               centerPoint = m_mem.getCenterPointForRead(rankIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, true);
               rightMargin = m_mem.getRightMarginForRead(rankIdx, nibbleIdx, isSimpleCalibration, isFallingEdge, true);

               tripletTab = new Triplet<Integer, Integer, Integer>(leftMargin, centerPoint, rightMargin);
               nibblesTabA.add(tripletTab);
            }
            m_marginsFourBytesModePicoDB.add(nibblesPicoA);
            m_marginsFourBytesModeTabDB.add(nibblesTabA);
         }
      }

      // Refreshed after each read build, so the unit label follows the hardware's current
      // slot-or-rank setting.
      m_dataUnit = getDataUnit();
   }

   @Override
   public String getDataUnit()
   {
      // RANK comes from the base holder.
      return m_mem.useSlotsAndNotRanks() ? SLOT : RANK;
   }

   @Override
   public boolean hasNoMargins()
   {
      if (m_mem == null)
      {
         return true;
      }

      // A null hardware object counts as having no margins.
      return m_mem.isDoNotDoMargin();
   }

   @Override
   public boolean isDefaultDataMode(boolean isPico)
   {
      return isEightBytesMode(isPico);
   }

   /**
    * Whether it is in 8 bytes data mode
    * @return
    */
   public boolean isEightBytesMode(boolean isPico)
   {
      if (isPico)
      {
         // The mode is inferred from data rather than from the hardware: the Pico table reports
         // eight-bytes mode only if the last read build filled it.
         return !m_marginsEightBytesModePicoDB.isEmpty();
      }

      return !m_marginsEightBytesModeTabDB.isEmpty();
   }

   /**
    * Whether it is in 4 bytes data mode
    * @return
    */
   public boolean isFourBytesMode()
   {
      // Only the Tab table is checked; the Pico four-bytes table is always filled in the same
      // loop.
      return !m_marginsFourBytesModeTabDB.isEmpty();
   }

   @Override
   public boolean hasSimplePattern(int topIdx, boolean isReadMode)
   {
      return m_mem.hasSimple(topIdx, isReadMode);
   }

   @Override
   public boolean hasComplexPattern(int topIdx, boolean isReadMode)
   {
      return m_mem.hasComplex(topIdx, isReadMode);
   }

   @Override
   public boolean hasTrafficPattern(int topIdx, boolean isReadMode, int marginType, int patternType)
   {
      // Traffic patterns are never reported for MIG, whatever the arguments.
      return false;
   }

   @Override
   public boolean hasBitLevel()
   {
      if (m_mem == null)
      {
         return false;
      }

      return m_mem.isBitLevelWriteMargin();
   }
}
