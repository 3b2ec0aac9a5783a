package ui.data.design;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;

/**
 * A Java wrapper around the C++ BlockContainer class
 */
public class BlockContainer extends ThinWrapper {
    public BlockContainer(long cptr)
    {
        super(cptr);
    }

    /**
     * Returns the CompositeExt file for a certain variant
     * @param variantName The variant name
     * @return The CompositeExt file
     */
    public CompositeExt getVariantSource(String variantName)
    {
        // A 0 pointer means the variant has no source, which is reported as null.
        long cptr = dai.HDDABlockContainer_getVariantSource(m_cPtr, variantName);
        
        if (cptr != 0)
        {
            return new CompositeExt(cptr);
        }
        
        return null;
    }

    /**
     * Returns all SrcFiles for all variants of a block container
     * @return All SrcFiles for all variants
     */
    public ArrayList<SrcFile> getAllVariantsSrcFiles()
    {
        ArrayList<SrcFile> srcFiles = new ArrayList<SrcFile>();

        SrcFileVector srcFileVector = new SrcFileVector();
        dai.HDDABlockContainer_getAllVariantsSrcFiles(m_cPtr, srcFileVector.getCPtr());

        // The size is checked first so that no iterator is created for an empty vector.
        if (srcFileVector.size() > 0)
        {
            SrcFileIter iter = srcFileVector.createIter();
            while (iter.hasNext())
            {
                srcFiles.add(iter.next());
            }
        }


        return srcFiles;
    }

}
