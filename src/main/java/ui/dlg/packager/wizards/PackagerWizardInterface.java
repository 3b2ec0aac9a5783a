/*
 * Contract a packager wizard meets so callers can check it may start, learn why not, and reach its
 * component and view.
 */
package ui.dlg.packager.wizards;

import java.awt.Color;

import ui.data.coregen.IPComponentDefinition;
import ui.views.packager.WizardView;

public interface PackagerWizardInterface {

    public static final Color VIVADO_BLUE = new Color(181, 193, 224);

    boolean isReadyToStart();

    String reasonNotToStart();

    IPComponentDefinition getComponentObj();

    WizardView getWizardView();

}
