// Stand-in for the outside component library: the pane of a wizard: the page and the buttons.
package com.jidesoft.wizard;

/** The pane of a wizard: the page and the buttons. */
public class WizardDialogPane extends javax.swing.JPanel {
}
