/*
 * Hands out file paths from a native Xgd decompressor, whose handle is fetched again on every
 * call. A compressed Xgd file's canonical path goes in, and the decompressor returns the path of
 * its uncompressed floorplan or detail (routing-resources) Xgd, reports whether detail data
 * exists, or removes the uncompressed files it produced.
 */
package ui.data.device.model.xgd;

import java.io.File;

import ui.data.fed.fedi;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public class DeviceXgdFileUtils
{
	public static long getXgdDecompressorCptr()
	{
		return fedi.XgdDecompressor_getDecompressor();
	}

	public static String getFloorplanXgdFile(File xgdFile)
	{
		return getXgdFile(HFileUtils.getCanonicalPath(xgdFile), false);
	}

	public static String getRoutingResourcesXgdFile(File xgdFile)
	{
		return getXgdFile(HFileUtils.getCanonicalPath(xgdFile), true);
	}

	public static boolean hasRoutingResources(File xgdFile)
	{
		String xgdFilePath = HFileUtils.getCanonicalPath(xgdFile);
		// An unusable canonical path counts as having no routing resources, and the decompressor
		// is never asked.
		if (!Strings.isValid(xgdFilePath))
		{
			return false;
		}

		return fedi.XgdDecompressor_hasDetailXgdData(getXgdDecompressorCptr(), xgdFilePath);
	}

	/**
	 * The flag chooses detail output when true and floorplan output when false. The path is passed
	 * through unchanged, so callers holding a File should use the canonical-path helpers above.
	 */
	public static String getXgdFile(String xgdFilePath, boolean hasRoutingResources)
	{
		if (hasRoutingResources)
		{
			return fedi.XgdDecompressor_getDetailXgd(getXgdDecompressorCptr(), xgdFilePath);
		}
		else
		{
			return fedi.XgdDecompressor_getFloorplanXgd(getXgdDecompressorCptr(), xgdFilePath);
		}
	}

	public static void deleteTemporaryUncompressedXgdFiles(File xgdFile)
	{
		if (HFileUtils.isValid(xgdFile))
		{
			deleteTemporaryUncompressedXgdFiles(HFileUtils.getCanonicalPath(xgdFile));
		}
	}

	public static void deleteTemporaryUncompressedXgdFiles(String xgdFilePath)
	{
		// Exceptions while removing the uncompressed files are swallowed, so cleanup does not
		// interrupt the caller.
		try
		{
			fedi.XgdDecompressor_removeXgdFiles(getXgdDecompressorCptr(), xgdFilePath);
		}
		catch (Exception e)
		{
			/* Keep Things Going */
		}
	}
}
