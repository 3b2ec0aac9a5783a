// Stand-in for the outside component library: paints component parts for the look and feel.
package com.jidesoft.plaf.synthetica;

/** Paints component parts for the look and feel. */
public class SyntheticaJidePainter {
}
