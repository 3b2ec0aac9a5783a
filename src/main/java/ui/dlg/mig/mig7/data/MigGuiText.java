/*
 * Wraps a native GUI-data pointer and reads its display name and detailed help text.
 */
package ui.dlg.mig.mig7.data;

import ui.data.common.ThinWrapper;
import static ui.data.mig7series.mig7enginei.*;

public class MigGuiText extends ThinWrapper {

	public MigGuiText(long cPtr) {
		super(cPtr);
	}

	public String getDisplayName() {
		return get_GuiData_m_displayName(m_cPtr);
	}

	public String getDetails() {
		return get_GuiData_m_detailedHelp(m_cPtr);
	}

}
