/*
 * Produces a sequence of hues in [0, 1], read from a precomputed table of 700 unevenly spaced
 * values. The static block fills _baseHues by summing 699 weighted gaps that are normalized to
 * total 1, so ranges with large weights are crossed in few table steps. The constructor picks
 * nHues indices spread evenly across the requested slice of the table and can reverse their order.
 * getHueCount and getNthHue then read the result, as HColorPalette does when it builds its HSB
 * grid.
 */
package ui.utils.swing.color;

import ui.utils.debug.HDebugUtils;

public class HHueSpectrum{

    /**
     * Size of _baseHues and the largest accepted nHues.
     */
    public static final int MAX_HUES = 700;

    private float[] _hues;

    public HHueSpectrum(int nHues){
        // Covers the whole table in forward order.
        this(nHues, false, 0, 1);
    }

    public HHueSpectrum(int nHues, boolean reverse, float startHue, float endHue){
        // Invalid arguments go to HDebugUtils.throwIllegalArgumentException, and the return keeps
        // the constructor from building hues from them.
        if(nHues>MAX_HUES || nHues<1){
            HDebugUtils.throwIllegalArgumentException("nHues=="+nHues,true);
            return;
        }
        if(startHue<0 || startHue>1 || startHue>endHue || endHue<0 || endHue>1){
            HDebugUtils.throwIllegalArgumentException("startHue=="+startHue+" endHue=="+endHue,true);
            return;
        }

        int nBaseHues = _baseHues.length;
        int startBaseIndex = 0;
        int endBaseIndex = nBaseHues;
        int nUsefulHues = nBaseHues;
        // A partial range is rounded to the nearest table index: createRainbow's endHue 0.8 gives
        // (int)(0.8 * 700 + 0.5) = 560, so 560 usable entries starting at index 0.
        if(startHue>0 || endHue<1){
            startBaseIndex=(int)(startHue*nBaseHues+0.5);
            endBaseIndex=(int)(endHue*nBaseHues+0.5);
            if(endBaseIndex>nBaseHues)
                endBaseIndex=nBaseHues;
            nUsefulHues=endBaseIndex-startBaseIndex;
        } // end if( start != 0 || end != 1 )

        _hues = new float[nHues];
        // Spreads nHues evenly over the usable range. With 700 usable entries and 3 hues the gap
        // is 233.33, giving indices 0, 233 and 467. Rounding can carry x up to nUsefulHues, so the
        // index is capped at the last table entry.
        float gapSize = (float)nUsefulHues/nHues;
        for(int i=0; i<nHues; i++){
            // For that 560-entry slice with 4 hues the gap is 140, so x is 0, 140, 280 and 420
            // before startBaseIndex is added.
            int x = (int)(i*gapSize+0.5);
            _hues[i] = _baseHues[Math.min(x+startBaseIndex, nBaseHues-1)];
        }

        if(reverse){
            // Swaps mirror pairs; with an odd count the middle hue stays in place.
            for(int i=0; i<nHues/2; i++){
                float temp = _hues[i];
                _hues[i] = _hues[nHues-i-1];
                _hues[nHues-i-1] = temp;
            } // end for( int i=0......
        } // end if( reverse )
    } // end constructor

    public int getHueCount() {
        return _hues.length;
    }

    public float getNthHue(int n){
        // n must lie in [0, getHueCount()), otherwise the array access throws.
        return(_hues[n]);
    }

    public static HHueSpectrum createRainbow(int nHues, boolean reverse)
    {
        // Uses only the part of the table up to index 560.
        return (new HHueSpectrum(nHues, reverse, 0.0f, 0.8f));
    }

    // Cumulative hues built from the relative sizes of the MAX_HUES - 1 hue gaps.
    private static float[] _baseHues = new float[MAX_HUES];

    static {
        float[] steps = new float[MAX_HUES - 1];

        // Normalize the steps to a total of 1.
        float[] unnormalizedSteps = new float[MAX_HUES - 1];
        // The weights total 1,499 over indices 0 to 698, so the first gap is 6/1499, about 0.004,
        // and _baseHues[10] is 60/1499, about 0.040, while each gap from index 20 to 99 is only
        // 1/1499.
        float totalSteps = 0;
        for(int i=0; i < unnormalizedSteps.length; i++)
        {
            float stepSize = _getHueStepSize(i);
            unnormalizedSteps[i] = stepSize;
            totalSteps += stepSize;
        }
        for(int i=0; i < steps.length; i++)
        {
            steps[i] = unnormalizedSteps[i] / totalSteps;
        }

        for(int i=1; i<_baseHues.length; i++)
        {
            // _baseHues[0] stays 0 from array initialization and each entry adds the previous gap,
            // so the last entry is 1 up to float rounding.
            _baseHues[i] = _baseHues[i - 1] + steps[i - 1];
        } // end for( int i=1; ......
    } // end static

    /***************************************************************************
     * Relative size of the hue gap at the given index.
     **************************************************************************/
    private static float _getHueStepSize(int angleDegrees)
    {
        // Weights come in bands of 10 indices below 350 and in wider bands up to 700, and the
        // table loop asks only for indices 0 to 698; a larger weight means a larger hue jump per
        // table step.
        if(angleDegrees < 10)
            return (6);

        if(angleDegrees < 20)
            return (2.0f);

        if(angleDegrees < 30)
            return (1.0f);

        if(angleDegrees < 40)
            return (1.0f);

        if(angleDegrees < 50)
            return (1.0f);

        if(angleDegrees < 60)
            return (1.0f);

        if(angleDegrees < 70)
            return (1.0f);

        if(angleDegrees < 80){
            return ( 1.0F );
        }
        if(angleDegrees < 90){
            return ( 1.0F );
        }
        if (angleDegrees < 100) {
            return ( 1.0F );
        }
        if (angleDegrees < 110) {
            return ( 2.0F );
        }
        if (angleDegrees < 120) {
            return 6.0F;
        }
        if (angleDegrees < 130) {
            return 8.0F;
        }
        if (angleDegrees < 140) {
            return 5.0F;
        }
        if (angleDegrees < 150) {
            return 2.0F;
        }
        if(angleDegrees < 160){
            return ( 2.0F );
        }
        if(angleDegrees < 170){
            return ( 3.0F );
        }
        if(angleDegrees < 180){
            return ( 4.0F );
        }
        if(angleDegrees < 190){
            return ( 2.0F  );
        }
        if (angleDegrees < 200) {
            return 2.0F;
        }
        if (angleDegrees < 210) {
            return 2.0F;
        }
        if (angleDegrees < 220) {
            return 2.0F;
        }
        if (angleDegrees < 230) {
            return 2.0f;
        }
        if (angleDegrees < 240) {
            return 8.0F;
        }
        if (angleDegrees < 250) {
            return 4.0F;
        }
        if (angleDegrees < 260) {
            return 2.0F;
        }
        if (angleDegrees < 270) {
            return 2.0F;
        }
        if (angleDegrees < 280) {
            return 2.0F;
        }
        if (angleDegrees < 290) {
            return 1.0F;
        }
        if(angleDegrees < 300){
            return ( 3 );
        }
        if (angleDegrees < 310) {
            return 3.0F;
        }
        if (angleDegrees < 320) {
            return 2.0f;
        }
        if(angleDegrees < 330){
            return ( 1 );
        }
        if(angleDegrees < 340){
            return ( 1 );
        }
        if (angleDegrees < 350) {
            return 3.0f;
        }

        if(angleDegrees < 400)
            return (2);
        if(angleDegrees < 450)
            return (1);
        if(angleDegrees < 500)
            return (3);
        if(angleDegrees < 600)
            return (2);
        if(angleDegrees < 700)
            return (1);

        return (6);
    }
} // end class HHueSpectrum
