/*
 * Exposes a native aperture object to Java. It passes the held pointer to rsbi calls and turns the
 * native results into Java lists. Each range getter follows one pattern: it fetches a native set
 * pointer, wraps it in RSBAddrOffsetRangeSet and copies it out with toList, or returns a new empty
 * list when the pointer is 0. The per-variant queries take a variant name, and getVariantNames
 * lists the names the native side reports.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.rsbi;

public class RSBDfxAddrAperture extends ThinWrapper
{
    public RSBDfxAddrAperture(long cPtr)
    {
        super(cPtr);
    }

    public String getBifName()
    {
        return rsbi.RSBDfxAddrAperture_getBifName(this.m_cPtr);
    }

    public ArrayList<RSBAddrOffsetRange> getAutoBifApertures()
    {
        // A pointer of 0 means there is no native set, so an empty list is returned and callers
        // can loop without a null check.
        long cptr = rsbi.RSBDfxAddrAperture_getAutoBifApertures(this.m_cPtr);
        if (cptr != 0)
        {
            RSBAddrOffsetRangeSet addrApertureSet  = new RSBAddrOffsetRangeSet(cptr, false);
            return addrApertureSet.toList();
        }
        return new ArrayList<RSBAddrOffsetRange>();
    }

    public ArrayList<RSBAddrOffsetRange> getManualBifApertures()
    {
        long cptr = rsbi.RSBDfxAddrAperture_getManualBifApertures(this.m_cPtr);
        if (cptr != 0)
        {
            RSBAddrOffsetRangeSet addrApertureSet  = new RSBAddrOffsetRangeSet(cptr, false);
            return addrApertureSet.toList();
        }
        return new ArrayList<RSBAddrOffsetRange>();
    }

    public ArrayList<String> getVariantNames()
    {
        // The native string vector is wrapped in a StringVector and copied into a new ArrayList of
        // names.
        return new StringVector(rsbi.RSBDfxAddrAperture_getVariantNames(this.m_cPtr)).toList();
    }

    public ArrayList<RSBAddrOffsetRange> getVariantAperturesFittingIntoAPX(String variantName)
    {
        // variantName goes to the native query unchanged; a 0 result and an empty native set both
        // reach the caller as an empty list, so the two cannot be told apart here.
        long cptr = rsbi.RSBDfxAddrAperture_getVariantAperturesFittingIntoAPX(this.m_cPtr, variantName);
        if (cptr != 0)
        {
            RSBAddrOffsetRangeSet addrApertureSet  = new RSBAddrOffsetRangeSet(cptr, false);
            return addrApertureSet.toList();
        }
        return new ArrayList<RSBAddrOffsetRange>();
    }

    public ArrayList<RSBAddrOffsetRange> getVariantAperturesNotFittingIntoAPX(String variantName)
    {
        long cptr = rsbi.RSBDfxAddrAperture_getVariantAperturesNotFittingIntoAPX(this.m_cPtr, variantName);
        if (cptr != 0)
        {
            RSBAddrOffsetRangeSet addrApertureSet  = new RSBAddrOffsetRangeSet(cptr, false);
            return addrApertureSet.toList();
        }
        return new ArrayList<RSBAddrOffsetRange>();
    }
    public ArrayList<RSBAddrOffsetRange> getVariantAssignmentsFittingIntoAPX(String variantName)
    {
        // The assignment queries below use the same conversion as the aperture queries above and
        // differ only in which native function they call.
        long cptr = rsbi.RSBDfxAddrAperture_getVariantAssignmentsFittingIntoAPX(this.m_cPtr, variantName);
        if (cptr != 0)
        {
            RSBAddrOffsetRangeSet addrApertureSet  = new RSBAddrOffsetRangeSet(cptr, false);
            return addrApertureSet.toList();
        }
        return new ArrayList<RSBAddrOffsetRange>();
    }

    public ArrayList<RSBAddrOffsetRange> getVariantAssignmentsNotFittingIntoAPX(String variantName)
    {
        long cptr = rsbi.RSBDfxAddrAperture_getVariantAssignmentsNotFittingIntoAPX(this.m_cPtr, variantName);
        if (cptr != 0)
        {
            RSBAddrOffsetRangeSet addrApertureSet  = new RSBAddrOffsetRangeSet(cptr, false);
            return addrApertureSet.toList();
        }
        return new ArrayList<RSBAddrOffsetRange>();
    }
}
