// Stand-in for the outside component library: a dialog that steps through its pages.
package com.jidesoft.wizard;

/** A dialog that steps through its pages. */
public class WizardDialog extends javax.swing.JDialog {
}
