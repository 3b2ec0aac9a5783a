package ui.frank.model.aiengine;

/** The microcontroller of an interface tile. */
public class AieMicrocontrollerSite extends AieSite {

	public AieMicrocontrollerSite(int col) {
		// Row and index are -1: the site is identified by its column alone.
		super("microcontroller", col, -1, -1, false);
	}
}
