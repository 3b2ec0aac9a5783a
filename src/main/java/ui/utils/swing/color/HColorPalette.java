/*
 * Builds a list of colors that can be told apart, and hands it out as stored or shuffled. Every
 * candidate a constructor offers goes through _addColor. That method sends very dark or very light
 * colors through HColorUtils.lighter or darker and drops those that stay extreme. It then rejects
 * exact duplicates and anything HColorUtils.hasCollision flags against reserved colors or colors
 * already kept, so what survives depends on the order candidates arrive in. The short constructors
 * offer only an HHueSpectrum grid of hue, saturation and brightness. The reserved-color
 * constructor goes on to offer random, mixed, HSL-adjusted, RGB-grid and HTML-named colors before
 * wrapping the list as unmodifiable.
 */
package ui.utils.swing.color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import ui.utils.collection.couples.Triplet;

/**
 * The palette's contents are decided inside a constructor; after that, only create and cleanup
 * reassign m_colors.
 */
public class HColorPalette
{
    /* Collision detection parameters:
     */
    private double COLLISION_THRESHHOLD = 0.20;
    /**
     * These three values are passed to hasCollision on every _addColor call; the reserved-color
     * constructor changes them partway through, so later candidates are judged with the new
     * values.
     */
    private double RESERVED_COLLISION_THRESHHOLD = 0.22f;
    private int RGB_DELTA = 40;

    /**
     * Accepted colors in insertion order, grown by _addColor and then replaced by an unmodifiable
     * wrapper, so an add after construction would throw UnsupportedOperationException.
     */
    private List<Color> m_colors;
    /**
     * Colors that new candidates must not collide with; it stays null in the constructors without
     * reserved colors, which makes _addColor skip that check, and the caller's collection is held
     * rather than copied.
     */
    private Collection<Color> m_reservedColors;

    /**
     * Two saturations times two brightnesses give four HSB combinations per hue, which is why the
     * minColors constructors divide by 4.
     */
    private static float[] ms_sats = { 0.4f, 1.0f };
    private static float[] ms_brts = { 0.75f, 1.0f };

    public HColorPalette(int minColors)
    {
        // Rounds minColors up to whole groups of four: 10 gives (10 - 1) / 4 + 1 = 3 hues, so at
        // most 12 candidates, and 0 or 1 gives 1 hue because Java truncates -1 / 4 to 0.
        this(new HHueSpectrum((minColors - 1) / 4 + 1), ms_sats, ms_brts);
    }

    public HColorPalette(int minColors, Collection<Color> reservedColors)
    {
        // Same hue count as the one-argument constructor, but it runs the full reserved-color
        // generation below.
        this(new HHueSpectrum((minColors - 1) / 4 + 1),
                ms_sats, ms_brts, reservedColors);
    }

    public HColorPalette(HHueSpectrum spectrum, float[] sats, float[] brts)
    {
        // A null array stands for the single value 1.0, so each hue then yields one candidate per
        // remaining combination.
        if(sats == null)
        {
            sats = new float[] { 1.0f };
        }
        if(brts == null)
        {
            brts = new float[] { 1.0f };
        }

        int nHues = spectrum.getHueCount();
        int nSats = sats.length;
        int nBrts = brts.length;

        m_colors = new ArrayList<>(75);
        // Hue is the outer loop, so candidates arrive grouped by hue, then saturation, then
        // brightness; since the first of two colliding colors wins, this order decides which
        // survive.
        for(int h = 0; h < nHues; h++)
        {
            float hue = spectrum.getNthHue(h);

            for(int s = 0; s<nSats; s++)
            {
                float sat = sats[s];

                for(int b = 0; b<nBrts; b++)
                {
                    float brt = brts[b];

                    Color color = Color.getHSBColor(hue, sat, brt);
                    _addColor(color);
                } // end for( int b=0.....
            } // end for( int s=0......
        } // end for( int h=0.......

        // After this wrap no _addColor call can succeed.
        m_colors = Collections.unmodifiableList(m_colors);
    } // end constructor

    public HColorPalette(HHueSpectrum spectrum, float[] sats, float[] brts,
            Collection<Color> reservedColors)
    {
        // Stored before any _addColor call so that even the spectrum grid is checked against the
        // reserved colors.
        m_reservedColors = reservedColors;
        if(sats == null)
        {
            sats = new float[] { 1.0f };
        }
        if(brts == null)
        {
            brts = new float[] { 1.0f };
        }

        int nHues = spectrum.getHueCount();
        int nSats = sats.length;
        int nBrts = brts.length;

        m_colors = new ArrayList<>(75);

        // Couleurs de base du spectre (teinte x saturation x luminosité).
        for(int h=0; h<nHues; h++)
        {
            float hue = spectrum.getNthHue(h);

            for(int s=0; s<nSats; s++)
            {
                float sat = sats[s];
                for(int b=0; b<nBrts; b++)
                {
                    float brt = brts[b];
                    Color color = Color.getHSBColor(hue, sat, brt);
                    _addColor(color);
                } // end for( int b=0.....
            } // end for( int s=0........
        } // end for( int h=0.......

        // Fixed saturation and brightness for the random-hue candidate offered on each of the 500
        // rounds below.
        float saturation = 0.9f;
        float luminance = 1.0f;

        // On ajoute les couleurs complémentaires prédéfinies.
        for (Color color : getComplementaryColors()) {
            _addColor(color);
        }

        // On ajoute un coup de rand() pour diversifier un peu.
        Random random1 = ThreadLocalRandom.current();
        // random1 changes from run to run, while random2 to random4 use fixed seeds and replay the
        // same sequences every time; the 500 rounds offer 2,000 random colors plus 500 random
        // hues.
        Random random2 = new Random( 8381928 );
        Random random3 = new Random( 8490214 );
        Random random4 = new Random( 8282828348548840L );

        int counter = 0;

        while (counter++ < 500) {
            _addColor( HColorUtils.generateRandomColor( random1 ) );
            _addColor( HColorUtils.generateRandomColor( random2 ) );
            _addColor( HColorUtils.generateRandomColor( random3 ) );
            _addColor( HColorUtils.generateRandomColor( random4 ) );
            float hue = random1.nextFloat();
            _addColor(Color.getHSBColor(hue, saturation, luminance));
        }

        // On complète l'ensemble des couleurs global en utilisant des mixages plus poussés.
        int size = m_colors.size();
        // size is read before the loop, so colors accepted inside it are never revisited as c1 and
        // the loop stays bounded; each c1 meets each of the 25 complementary colors and yields 25
        // derived candidates per pair.
        for (int ii = 0; ii < size - 1; ii++)  {
            Color c1 = m_colors.get(ii);
            for (Color c2 : getComplementaryColors()){
                // Mixage de couleurs primitives.
                Color c;
                // c is reassigned whether or not _addColor accepts the value, so each chained step
                // builds on the previous candidate even when that one was rejected.
                _addColor(c = HColorUtils.reder(HColorUtils.blend(c1, c2)));
                _addColor(HColorUtils.getSaturatedColor(c, 0.5));
                _addColor(c= HColorUtils.yellower( HColorUtils.blend(c, c2)));
                _addColor(HColorUtils.getSaturatedColor(c, 0.5));
                _addColor( c=HColorUtils.yellower( HColorUtils.blend(c1, c2) ));
                _addColor(HColorUtils.getIntermediateColor(c, c2, 0.6f));
                _addColor(HColorUtils.getSaturatedColor(c, 0.5));
                _addColor( c=HColorUtils.oranger( HColorUtils.blend(c, c2) ));
                _addColor(HColorUtils.getSaturatedColor(c, 0.5));
                _addColor( c=HColorUtils.oranger( HColorUtils.blend(c1, c2) ));
                _addColor(HColorUtils.getSaturatedColor(c, 0.5));
                _addColor(HColorUtils.getIntermediateColor(c, c2, 0.7f));
                _addColor( c=HColorUtils.yellower( HColorUtils.blend(c, c2) ));
                _addColor(HColorUtils.getSaturatedColor(c, 0.5));

                // Mixage plus poussé de couleurs primitives.
                _addColor(c = HColorUtils.getInterpolatedColor(c1, c2, 0.80));
                _addColor(HColorUtils.getSaturatedColor(c, 0.20f));

                _addColor(HColorUtils.getIntermediateColor(c, c2, 0.20f));
                _addColor(HColorUtils.getHueShiftedColor(c, 0.20f));
                _addColor(HColorUtils.blendColors(c, c2, 0.20f));

                _addColor(c = HColorUtils.weaken(c, 0.5));
                _addColor(HColorUtils.getIntermediateColor(c, c2, 0.60f));
                _addColor(c = HColorUtils.blendColors(c, c2, 0.20f));
                _addColor(c = HColorUtils.getIntermediateColor(c, c2, 0.80f));
                _addColor(HColorUtils.weaken(c, 0.5));
                _addColor( HColorUtils.getIntermediateColor(c, c2, 0.60f));
            }
        }

        // On continue à brasser... Cette fois ci, dans l'espace HSL cette fois. Non sans vérifier les collisions au fur et à mesure :-)
        size = m_colors.size();
        // A fresh size snapshot bounds this pass too; jj takes 0, 5, ..., 95, giving 20 adjustment
        // steps per color.
        for (int ii = 0; ii < size - 1;  ii++) {
            // Utilisation de l'espace de couleurs HSL.
            HSLColorUtils hsl = new HSLColorUtils(m_colors.get(ii));
            for (int jj = 0; jj < 100; jj += 5) {
                Color c;
                _addColor(c = hsl.adjustHue(jj));
                _addColor( HColorUtils.weaken(c, 0.5));
                _addColor(new HSLColorUtils(c).getComplementary());

                _addColor(c = hsl.adjustShade(jj));
                _addColor(new HSLColorUtils(c).getComplementary());
                _addColor(c = hsl.adjustLuminance(jj));
                // m_colors.get(0) is the first kept color, used as a fixed mixing partner; the
                // loop body only runs when size is at least 2, so index 0 exists.
                _addColor(HColorUtils.getIntermediateColor(c, m_colors.get(0), 0.8f));
                _addColor(new HSLColorUtils(c).getComplementary());

                _addColor(HColorUtils.getIntermediateColor(c, m_colors.get(0), 0.80f));
                _addColor(c = hsl.adjustTone(jj));
                _addColor(HColorUtils.getIntermediateColor(c, m_colors.get(0), 0.90f));

                _addColor(new HSLColorUtils(c).getComplementary());
                _addColor( c=HColorUtils.darken(c,0.2f));
                _addColor( HColorUtils.weaken(c,0.5f));

                _addColor( c=HColorUtils.translucent(c,0.2f));
                _addColor( HColorUtils.blendColors(c, m_colors.get(0), 0.5));
                _addColor( HColorUtils.getIntermediateColor(c, m_colors.get(0), 0.80f));
            }
            Color c;
            // Tried once per color, after its 20 adjustment steps.
            _addColor(c = hsl.getComplementary());
        }

        // On continue à brasser... Cette fois ci, dans l'espace RGB cette fois. Non sans vérifier les collisions au fur et à mesure :-)
        final int DELTA = 5;

        // r, g and b each take 0, 5, ..., 250, which is 51 values, so this grid offers 132,651
        // candidates; each _addColor scans the whole list, so the cost grows with the palette.
        for(int r = 0; r<255; r+=DELTA)
        {
            for(int g = 0; g<255; g+=DELTA)
            {
                for(int b = 0; b<255; b+=DELTA)
                {
                    Color c = new Color(r, g, b);
                    _addColor(c);
                }
            }
        }

        // On continue à brasser.
        for(int ii = 0; ii < 100; ii++)
        {
            Color c;
            // Hues 0.00 to 0.99 in steps of 0.01, at saturation 0.85 and full brightness.
            _addColor( c=Color.getHSBColor(ii / 100.0F, 0.85f, 1.0f));
        }

        // On ajoute plein de couleurs aléatoires. Non sans vérifier les collisions au fur et à mesure :-)
        for(int ii = 0; ii < 100; ii++)
        {
            _addColor( HColorUtils.generateRandomColorExperimental() );
        }

        // Paramètres à regler pour la détection de collisions:
        RESERVED_COLLISION_THRESHHOLD = 0.20f;
        COLLISION_THRESHHOLD = 0.17f;
        RGB_DELTA = 37; // avant 40

        // The 25 complementary colors are offered again under the new thresholds.
        for(Color color : getComplementaryColors())
        {
            _addColor(color);
        }

        // Ajout des complémentaires HSL de chaque couleur.
        size = m_colors.size();
        // Uses a new size, so colors accepted since the previous HSL pass also get their
        // complement tried.
        for(int ii = 0; ii < size - 1; ii++)
        {
            // Utilisation de l'espace de couleurs HSL.
            HSLColorUtils hsl = new HSLColorUtils(m_colors.get(ii));

            Color c;
            _addColor(c = hsl.getComplementary());
        }

        size = m_colors.size();
        // jj starts at 0.1 and grows by 0.1 while below 1.0; each value serves as the target hue
        // and as the target saturation, and each result is passed through lighter.
        for (int ii = 0; ii < size - 1; ii++)
        {
            for(float jj = 0.1f; jj < 1.0f; jj += 0.1f)
            {
                Color c;
                _addColor(c = HColorUtils.lighter(HColorUtils.setHue(m_colors.get(ii), jj)));
                _addColor(c = HColorUtils.lighter(HColorUtils.setSaturation(m_colors.get(ii), jj)));

                _addColor(c = HColorUtils.lighter(HColorUtils.setHue(m_colors.get(ii), jj)));
                _addColor(c = HColorUtils.lighter(HColorUtils.setSaturation(m_colors.get(ii), jj)));
            }
        }

        // Coarser grid: 0, 8, ..., 248 gives 32 values per channel, so 32,768 candidates.
        for(int r = 0; r<255; r+=8)
        {
            for(int g = 0; g<255; g+=8)
            {
                for(int b = 0; b<255; b+=8)
                {
                    Color c = new Color(r, g, b);
                    _addColor(c);
                }
            }
        }

        // II. Avec les couleurs HTML.
        for (Triplet<String, String, Color> htmlColor : HColorUtils.ms_HTMLColors) {
            // getObj3 is the Color of each ms_HTMLColors entry; the two strings are not used here.
            _addColor(htmlColor.getObj3());
        }

        m_colors = Collections.unmodifiableList(m_colors);
    } // end constructor

    /***************************************************************************
     * Ajoute la couleur (éclaircie/assombrie si trop extrême) si elle n'existe
     * pas déjà et n'entre en collision ni avec les couleurs réservées ni avec
     * les couleurs déjà ajoutées.
     **************************************************************************/
    private boolean _addColor(Color color)
    {
        // Returns true only when the color is appended; the dark test needs all three channels
        // under 80, so (40, 50, 60) goes through lighter while (10, 200, 10) passes both tests
        // unchanged.
        if((color.getRed() < 80) && (color.getGreen() < 80) && (color.getBlue() < 80))
        {
            color = HColorUtils.lighter(color);
            if((color.getRed() < 80) && (color.getGreen() < 80)
                    && (color.getBlue() < 80))
                return (false); // Skip dark colors.
        }
        else if((color.getRed() > 190) && (color.getGreen() > 190)
                && (color.getBlue() > 190))
        {
            // Same test mirrored for channels all above 190, such as white produced by a
            // full-brightness gray.
            color = HColorUtils.darker(color);
            if((color.getRed() > 190) && (color.getGreen() > 190)
                    && (color.getBlue() > 190))
                return (false); // Skip bright colors.
        }

        // Applied to every surviving color, so the value compared and stored below may differ from
        // the argument.
        color = HColorUtils.dimExtremes(color);

        // Does that color already exist ?
        for(Color c : m_colors)
        {
            // Color.equals compares the packed RGBA value, so the same RGB with another alpha
            // counts as a different color.
            if(c.equals(color))
                return (false);
        }

        // Reserved colors use their own threshold but share RGB_DELTA with the check against kept
        // colors.
        if(m_reservedColors != null)
        {
            for(Color rc : m_reservedColors)
            {
                if(HColorUtils.hasCollision(rc, color, RESERVED_COLLISION_THRESHHOLD, RGB_DELTA))
                {
                    return (false);
                }
            }
        }

        // Does that color collides with any of the already added colors ?
        for(Color c : m_colors)
        {
            if(HColorUtils.hasCollision(c, color, COLLISION_THRESHHOLD, RGB_DELTA))
            {
                return (false);
            }
        }

        // Enfin, on ajoute la couleur.
        m_colors.add(color);
        return (true);
    } // end _addColor(1)

    /***************************************************************************
     * Si testCollision est faux, cette 2ème version ne teste pas les
     * collisions, seulement les doublons.
     ***************************************************************************/
    private boolean _addColor(Color color, boolean testCollision)
    {
        // With true this delegates; with false it applies the same dark and light handling,
        // dimExtremes and exact-duplicate test, but neither collision check.
        if(testCollision)
        {
            return _addColor(color);
        }

        if((color.getRed() < 80) && (color.getGreen() < 80) && (color.getBlue() < 80))
        {
            color = HColorUtils.lighter(color);
            if((color.getRed() < 80) && (color.getGreen() < 80)
                    && (color.getBlue() < 80))
                return (false); // Skip dark colors.
        }
        else if((color.getRed() > 190) && (color.getGreen() > 190)
                && (color.getBlue() > 190))
        {
            color = HColorUtils.darker(color);
            if((color.getRed() > 190) && (color.getGreen() > 190)
                    && (color.getBlue() > 190))
                return (false); // Skip bright colors.
        }

        color = HColorUtils.dimExtremes(color);

        // Does that color already exist ?
        for(Color c : m_colors)
        {
            if(c.equals(color))
                return (false);
        }

        // Enfin, on ajoute la couleur.
        m_colors.add(color);
        return (true);
    } // end _addColor(2)

    public List<Color> getColors()
    {
        // Returns the held list itself, not a copy; it is null after cleanup.
        return (m_colors);
    }

    public List<Color> getShuffledColors()
    {
        // Shuffles a copy, so the palette's own order is unchanged, and Collections.shuffle draws
        // from its own random source, so the order changes between calls.
        List<Color> result = new ArrayList<>(m_colors);
        Collections.shuffle(result);
        return (Collections.unmodifiableList(result));
    }

    /***************************************************************************
     * Version tq si paramètre à true, juste le random comptant exactement pour un tirage perpétuellement identique ! Sinon, tirage classique.
     *
     ***************************************************************************/
    public List<Color> getShuffledColors(boolean isUseSeed){

        if(!isUseSeed){
            return(getShuffledColors());
        }

        List<Color> result = new ArrayList<>(m_colors);
        // A new Random with a fixed seed on each call makes the permutation repeat for the same
        // palette contents.
        shuffle( result, new Random(4041935) );
        return (Collections.unmodifiableList(result));
    } // end getShuffledColors()

    /***************************************************************************
     * To be used as last thing, in case there is no need to update the palette
     * anymore ! Helps freeing up some memory.
     **************************************************************************/
    public void cleanup()
    {
        // Help GC:
        m_colors = null;
        // After this, getColors returns null and both getShuffledColors overloads throw
        // NullPointerException when they copy the list.
        m_reservedColors = null;
    }

    /***************************************************************************
     * Fisher-Yates shuffle, applied twice.
     **************************************************************************/
    private void shuffle(List<?> list, Random rnd)
    {
        int size = list.size();

        // Each pass walks i from size down to 2 and swaps slot i-1 with a uniform index in [0, i);
        // lists of size 0 or 1 stay as they are.
        for(int i=size; i > 1; i--)
            Collections.swap(list, i - 1, rnd.nextInt(i));

        for(int i=size; i > 1; i--)
            Collections.swap(list, i - 1, rnd.nextInt(i));
    } // end shuffle(1)

    public static HColorPalette create(List<Color> colors)
    {
        // Builds a one-hue palette first, since (0 - 1) / 4 + 1 = 1, then discards its colors; the
        // caller's list is wrapped, neither copied nor filtered, so later changes to it show
        // through and it skips _addColor's checks.
        HColorPalette result = new HColorPalette(0);
        result.m_colors = Collections.unmodifiableList(colors);
        return (result);
    }

    public static HColorPalette createRainbow(int nHues, boolean reverse)
    {
        // Null sats and brts give one candidate per hue at saturation and brightness 1.0.
        return (new HColorPalette(HHueSpectrum.createRainbow(nHues, reverse), null, null));
    }

    public static HColorPalette createGrayScale(int nGrays)
    {
        float[] grays = new float[nGrays];
        for(int i=0; i<nGrays; i++)
        {
            // Brightness (i + 1) / nGrays at saturation 0, so nGrays 4 gives 0.25, 0.5, 0.75 and
            // 1.0; these still pass _addColor, so 0.25 becomes (64, 64, 64) and goes through
            // lighter, and nGrays 0 yields no colors.
            grays[i] = (i + 1.0f) / nGrays;
        }
        return (new HColorPalette(new HHueSpectrum(1), new float[] { 0.0f }, grays));
    }

    public static float[] getDefaultSats()
    {
        // Returns a copy so callers cannot alter the shared defaults used by the minColors
        // constructors.
        return (_copyOf( ms_sats ));
    }

    public static float[] getDefaultBrts()
    {
        return (_copyOf( ms_brts ));
    }

    private static float[] _copyOf(float[] table)
    {
        float[] result = new float[table.length];
        System.arraycopy(table, 0, result, 0, result.length);
        return (result);
    }

    private static Color[] getComplementaryColors()
    {
        // A new array of 25 fixed colors is built on each call; they are offered first, used as
        // mixing partners for every c1, and offered again after the thresholds change.
        Color[] colors = {new Color(255, 219, 153), new Color(92, 149, 255), new Color(255, 153, 189),
                new Color( 153, 255, 168 ), new Color( 255, 176, 31 ), new Color( 240, 255, 153 ), new Color( 255, 51, 102 ),
                new Color( 168, 153, 255 ), new Color( 51, 255, 204 ), new Color( 51, 255, 102 ), new Color( 153, 204, 255 ),
                new Color( 245, 184, 0 ), new Color( 31, 143, 255 ), new Color( 204, 0, 102 ), new Color( 0, 200, 255 ),
                new Color( 255, 103, 61 ), new Color( 200, 255, 0 ), new Color( 183, 0, 255 ), new Color( 255, 183, 0 ),
                new Color( 0, 72, 255 ), new Color( 0, 255, 111 ), new Color( 255, 0, 145 ), new Color( 255, 238, 0 ),
                new Color( 0, 17, 255 ), new Color( 31, 109, 255 ) };
        return colors;
    }

} // end class HColorPalette
