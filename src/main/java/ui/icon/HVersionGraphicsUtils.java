package ui.icon;

/**
 * The graphics that show the product's version (splash and about screens). One instance, which
 * the environment hands out (EnvUtils.getVersionGraphics).
 */
public class HVersionGraphicsUtils
{
	private static final HVersionGraphicsUtils ms_instance = new HVersionGraphicsUtils();

	/**
	 * Private so that ms_instance stays the only instance.
	 */
	private HVersionGraphicsUtils()
	{
	}

	public static HVersionGraphicsUtils get()
	{
		return ms_instance;
	}
}
