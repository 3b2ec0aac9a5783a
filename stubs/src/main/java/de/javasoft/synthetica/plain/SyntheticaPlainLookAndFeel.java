// Stand-in for the outside "plain" theme look and feel (not served by a registry): the plain
// light stand-in look and feel, Swing's Metal with the theme keys of its base.
package de.javasoft.synthetica.plain;

import java.text.ParseException;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/** The light theme. */
public class SyntheticaPlainLookAndFeel extends SyntheticaLookAndFeel {

    public SyntheticaPlainLookAndFeel() throws ParseException {
        super();
    }

    @Override
    public String getID() {
        return "SyntheticaPlainLookAndFeel";
    }

    @Override
    public String getName() {
        return "Synthetica Plain Look and Feel";
    }
}
