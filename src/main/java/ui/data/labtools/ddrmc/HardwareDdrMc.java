/*
 * Wraps one DDR memory controller read from hardware, extending HardwareCsMc, and answers queries
 * by handing m_cPtr to HWDDRMC bridge calls. Margin queries come in two families: the older one is
 * keyed by frequency, read or write direction and a simple flag, and the Gen5 one adds rank,
 * margin type and pattern type. Margin data comes back through three caller-supplied IntVectors.
 * Interrupt status comes back as two parallel vectors that are zipped into name/value string
 * pairs.
 */
package ui.data.labtools.ddrmc;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareCsMc;
import ui.data.labtools.lthwdatai;
import ui.utils.collection.couples.Pair;

//-----------------------------------------------------------------------
// Java object for DDRMC core info
//-----------------------------------------------------------------------
public class HardwareDdrMc extends HardwareCsMc implements Selectable, TclObject
{
    public HardwareDdrMc (long cPtr)
    {
        super (cPtr);
    }

    public int getNumRanks ()
    {
        return lthwdatai.HWDDRMC_getNumRanks (m_cPtr);
    }

    public boolean hasMarginMode (int freq, boolean isRead, boolean isSimple)
    {
        return lthwdatai.HWDDRMC_hasMarginMode (m_cPtr, freq, isRead, isSimple);
    }

    public boolean hasGen5MarginMode (int freq, boolean isRead, int marginType, int patternType)
    {
        return lthwdatai.HWDDRMC_hasGen5MarginMode (m_cPtr, freq, isRead, marginType, patternType);
    }

    public boolean hasReadMarginMode (int freq)
    {
        // True when either mode exists at this frequency. For example, if only the non-simple read
        // mode is present, the first call returns false and the second returns true, so the result
        // is true.
        return hasReadMarginMode (freq, true) || hasReadMarginMode (freq, false);
    }

    public boolean hasReadMarginMode (int freq, boolean isSimple)
    {
        // Read margins are checked with isRead set to true, and hasWriteMarginMode passes false
        // for the same check.
        return hasMarginMode (freq, true, isSimple);
    }

    public boolean hasMCLocation () {
        return lthwdatai.HWDDRMC_hasMCLocation(m_cPtr);
    }

    public void getReadCalMargins (int freq, boolean isSimple, boolean isRising,
       IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap)
    {
        // Does nothing unless all three vectors exist, so a caller that passes any null gets its
        // vectors untouched and no error. The method returns nothing, so results reach the caller
        // only through the vectors whose pointers are passed.
        if (svLeft != null && svRight != null && svCenter != null)
        {
            lthwdatai.HWDDRMC_getReadCalMargins (m_cPtr, freq,
                    isSimple, isRising, svLeft.getCPtr(), svRight.getCPtr(),
                    svCenter.getCPtr(), isTap);
        }
    }

    public void getGen5ReadCalMargins (int freq, int rank, int marginType, int patternType, boolean isRising,
            IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap)
    {
        // Uses the same null guard as getReadCalMargins, with rank, margin type and pattern type
        // added for the Gen5 query.
        if (svLeft != null && svRight != null && svCenter != null)
        {
            lthwdatai.HWDDRMC_getGen5ReadCalMargins (m_cPtr, freq,
                    rank, marginType, patternType, isRising, svLeft.getCPtr(), svRight.getCPtr(),
                    svCenter.getCPtr(), isTap);
        }
    }

    public void getWriteCalMargins (int freq, boolean isSimple,
       IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap)
    {
        // Unlike read margins, write margins take no rising/falling choice. All three vectors must
        // be non-null or the call is skipped.
        if (svLeft != null && svRight != null && svCenter != null)
        {
            lthwdatai.HWDDRMC_getWriteCalMargins (m_cPtr, freq,
                    isSimple, svLeft.getCPtr(), svRight.getCPtr(), svCenter.getCPtr(), isTap);
        }
    }

    public void getGen5WriteCalMargins (int freq, int rank, int marginType, int patternType,
            IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap)
    {
        if (svLeft != null && svRight != null && svCenter != null)
        {
            lthwdatai.HWDDRMC_getGen5WriteCalMargins (m_cPtr, freq,
                    rank, marginType, patternType, svLeft.getCPtr(), svRight.getCPtr(), svCenter.getCPtr(), isTap);
        }
    }

    public int getCenterAlignedChartWidth (  int freq, boolean isPS )
    {
        return lthwdatai.HWDDRMC_getCenterChartWidth (m_cPtr, freq, isPS);
    }


    public int getUILine (  int freq )
    {
        return lthwdatai.HWDDRMC_getUILine (m_cPtr, freq);
    }


    public int getLeftAlignedChartPadWidth (  int freq, boolean isPS )
    {
        return lthwdatai.HWDDRMC_getLeftChartPadWidth (m_cPtr, freq, isPS);
    }

    public boolean hasWriteMarginMode (int freq)
    {
        // Mirrors hasReadMarginMode(int): true if either the simple or the non-simple write mode
        // exists at freq.
        return hasWriteMarginMode (freq, true) || hasWriteMarginMode (freq, false);
    }

    public boolean hasWriteMarginMode (int freq, boolean isSimple)
    {
        return hasMarginMode (freq, false, isSimple);
    }

    public String getHealthStatus()
    {
        return lthwdatai.HWDDRMC_getHealthStatus(m_cPtr);
    }

    public String getDQSStatus()
    {
        return lthwdatai.HWDDRMC_getDQSStatus(m_cPtr);
    }

    public String getCryptoStatus()
    {
        return lthwdatai.HWDDRMC_getCryptoStatus(m_cPtr);
    }

    public String getMemType()
    {
        return lthwdatai.HWDDRMC_getMemType(m_cPtr);
    }

    public boolean isLPDDR5()
    {
        // The comparison ignores case, so "lpddr5" also counts, but a longer name such as
        // "LPDDR5X" does not.
        return getMemType().equalsIgnoreCase("LPDDR5");
    }

    public String getMCLocation()
    {
        return lthwdatai.HWDDRMC_getMCLocation(m_cPtr);
    }

    public ArrayList<Pair<String, String>> getDDRMCIsr() {
        StringVector keyVector = new StringVector();
        IntVector valueVector = new IntVector();
        ArrayList<Pair<String, String>> stagesInfo = new ArrayList<Pair<String, String>>();

        // The bridge fills the key and value vectors and reports success. On false the method
        // returns an empty list, never null.
        boolean b = lthwdatai.HWDDRMC_getDDRMCIsrVecs(m_cPtr, keyVector.getCPtr(), valueVector.getCPtr());

        if (b) {
            StringIter keyIter = keyVector.createIter();
            IntIter valueIter = valueVector.createIter();

            // Pairs keys and values by position and stops at the shorter vector: keys [a, b, c]
            // with values [1, 2] give (a,"1") and (b,"2"). Each int becomes a string through
            // concatenation.
            while(keyIter.hasNext() && valueIter.hasNext()) {

                String val = "" + valueIter.next();
                Pair<String, String> info = new Pair<String, String>(keyIter.next(), val);
                stagesInfo.add(info);

            }
        }

        return stagesInfo;
    }

    public ArrayList<Pair<String, String>> getUBIsrVecs() {
        StringVector keyVector = new StringVector();
        IntVector valueVector = new IntVector();
        ArrayList<Pair<String, String>> stagesInfo = new ArrayList<Pair<String, String>>();

        // Uses the same zipping as getDDRMCIsr with a different bridge call, and an unsuccessful
        // call gives an empty list.
        boolean b = lthwdatai.HWDDRMC_getUBIsrVecs(m_cPtr, keyVector.getCPtr(), valueVector.getCPtr());

        if (b) {
            StringIter keyIter = keyVector.createIter();
            IntIter valueIter = valueVector.createIter();

            while(keyIter.hasNext() && valueIter.hasNext()) {

                String val = "" + valueIter.next();
                Pair<String, String> info = new Pair<String, String>(keyIter.next(), val);
                stagesInfo.add(info);

            }
        }

        return stagesInfo;
    }

    public String getSelectableName (Object contextObj)
    {
        return getName ();
    }

    @Override
    public SelectableType getObjectType ()
    {
        return RDISelectableType.HW_DDRMC;
    }

    @Override
    public String getTypeName ()
    {
        return getObjectType ().getName ();
    }

    @Override
    public String getInfo (boolean html)
    {
        return getTypeName ();
    }

    @Override
    public TclAny getTclAny()
    {
        TclAny any = new TclAny();
        // Fills a fresh TclAny from this controller's pointer and returns it.
        lthwdatai.getTclAnyForHWDDRMC(m_cPtr, any.getCPtr());
        return any;
    }

    @Override
    public String getName ()
    {
        // Takes the display name inherited from HardwareCsMc, so getSelectableName and toString
        // return the same text.
        return getDisplayName ();
    }

    @Override
    public String toString()
    {
        return getName ();
    }
}
