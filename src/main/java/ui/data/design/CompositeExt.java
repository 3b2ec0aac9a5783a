package ui.data.design;

import java.util.ArrayList;

import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.device.model.DeviceInfo;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;

/**
 *  This is a thinwrapper for a HDDACompositeFile type of SrcFile.
 */
public class CompositeExt extends ThinWrapper
{
   /**
    * Enumerated type for the generation state of a CompositeExt file
    */
   public enum GenerationState
   {
       /**
        * Ids come from native constants, so declaration order need not match the ids.
        */
       UNSUPPORTED(dai.get_HDDATypes_GS_UNSUPPORTED()),
       RESET(dai.get_HDDATypes_GS_RESET()),
       STALE(dai.get_HDDATypes_GS_STALE()),
       GENERATED(dai.get_HDDATypes_GS_GENERATED()),
       ;

       private int m_id;
       
       GenerationState(int id)
       {
           m_id = id;
       }

       public int getID()
       {
           return m_id;
       }

       public static GenerationState getType(int id)
       {
           for (GenerationState type : GenerationState.values())
           {
               if (type.m_id == id)
               {
                   return type;
               }
           }
           // Unknown ids map to UNSUPPORTED rather than failing.
           return GenerationState.UNSUPPORTED;
       }

       public static GenerationState swigToEnum(int swigValue) {
           GenerationState[] swigValues = GenerationState.class.getEnumConstants();
           // Fast path for when the ordinal happens to equal the id; otherwise falls back to a
           // linear scan.
           if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].m_id == swigValue)
               return swigValues[swigValue];
           for (GenerationState swigEnum : swigValues)
               if (swigEnum.m_id == swigValue)
                   return swigEnum;
           // Throws when no constant matches; the null return is reached only if that helper does
           // not throw.
           HDebugUtils.throwIllegalArgumentException(
                   "No enum " + GenerationState.class + " with value " + swigValue, true);
           return null;
       }
   }

   /**
    * Out-of-context mode values as returned by getOutOfContextMode; they are read from native code
    * when the class loads.
    */
   public static final int OOC_NONE = dai.get_HDDATypes_OOC_NONE();
   public static final int OOC_HIERARCHICAL = dai.get_HDDATypes_OOC_HIERARCHICAL();
   public static final int OOC_SINGULAR = dai.get_HDDATypes_OOC_SINGULAR();
   public static final int OOC_UNKNOWN = dai.get_HDDATypes_OOC_UNKNOWN();

   /**
    * Wraps the given C pointer.
    * @param cPtr
    */
   public CompositeExt(long cPtr)
   {
      super(cPtr);
   }

   /**
    * Returns true if the given target is supported; false otherwise
    * @param target
    * @return
    */
   public boolean isTargetSupported(String target)
   {
      return dai.HDDACompositeFile_isTargetSupported(m_cPtr, target);
   }

   /**
    * checks if the Composite File is locked or not
    * @return true
    * @return false
    */
   public boolean isLocked()
   {
      return dai.HDDACompositeFile_isCompositeFileLocked(m_cPtr);
   }

   /**
    * Checks if the Composite File is copied from some other Composite File or not specifically PRFlow
    * and its variants. it return true only when the composite file copied from some other file; false otherwise.
    * @return
    */

   public boolean isCopiedBDFile()
   {
      return dai.HDDACompositeFile_isCopiedBDFile( m_cPtr );
   }

   /**
    * Returns the reason for locking of the Composite File
    * @return human reason for Composite File lock
    */
   public String getLockedReason()
   {
      return dai.HDDACompositeFile_getCompositeFileLockedReason(m_cPtr);
   }

   /**
    * tells if a FTO can manage the life-sycle of a File
    * @return true
    * @return false
    */
   public boolean isManaged()
   {
      return dai.HDDACompositeFile_isManaged(m_cPtr);
   }

   /**
    * Tells if the generate synthesis checkpoint option is read-only or not
    * @return true
    * @return false
    */
   public boolean isGenerateCheckpointOptionReadOnly()
   {
      return dai.HDDACompositeFile_isGenerateSynthCheckpointReadOnly(m_cPtr);
   }

   /**
    * Tells if behavioral simulations is supported which is based on descriptor target
    * @return true
    * @return false
    */
   public boolean isBehavioralSimulationSupported()
   {
      return dai.HDDACompositeFile_behaviorSimulatorLanguageSupported(m_cPtr);
   }

   /**
    * Tells if Composite fILE has references or not
    * @return true
    * @return false
    */
   public boolean hasReferences()
   {
      return dai.HDDACompositeFile_hasReferences(m_cPtr);
   }

   /**
    * Tells if Composite fILE has block container or not
    * @return true
    * @return false
    */
   public boolean hasBlockContainer() {
      return dai.HDDACompositeFile_hasBlockContainer(m_cPtr);
   }

   /**
    * Gets module reference source file
    * @return SrcFile if module reference file exists
    * @retrun null if not found
    */
   public SrcFile getModuleReferenceSrcFile()
   {
       long cPtr = dai.HDDACompositeFile_getModuleReferenceSrcFile(m_cPtr);
       if (cPtr != 0) {
           return new SrcFile(cPtr);
       }
       return null;
   }


   /**
    * Tells is generate synthesis checkpoint option is On or Of
    * @return true
    * @return false
    */
   public boolean generateCheckpointByDefault()
   {
      return dai.HDDACompositeFile_getGenerateSynthCheckpoint(m_cPtr);
   }
   /**
    * This method returns the OOC mode
    * @returnt the OOC mode or UNKNOWN
    */
   public int getOutOfContextMode()
   {
      return dai.HDDACompositeFile_getOutOfContextMode(m_cPtr);
   }

   /**
    * Returns the reason of lock for synthesis checkpoint option
    * @return string explaining the reason
    */
   public String getCheckpointOptionReason()
   {
      return dai.HDDACompositeFile_getGenerateSynthCheckpointReadOnlyReason(m_cPtr);
   }

   /**
    * Gets Parent Source File for the referenced Files
    * @return SrcFile, if available, null otherwise
    */
   public SrcFile getParentSrcFile()
   {
      long cPtr = dai.HDDACompositeFile_getParentSrcFile(m_cPtr);
      if (cPtr == 0)
      {
         return null;
      }
      return new SrcFile(cPtr);
   }

   /**
    * Gets current generation state of the Composite File.
    * @return current generation of the CompositeFile
    */
   public GenerationState getGenerationState()
   {
      return GenerationState.getType(dai.HDDACompositeFile_getGenerationState(m_cPtr));
   }

   /**
    * Gets the generation state of a particular generated target, if file defines one
    * @param target
    * @return Target's generation state
    */
   public GenerationState getGeneratedStateFor(String target)
   {
      // The third argument is always true here.
      return GenerationState.getType(dai.HDDACompositeFile_getGeneratedStateFor(m_cPtr, target, true));
   }

   /**
    * Gets generated targets that are in GENERATED state
    * @return vector of targets that can be used for IP reuse purpose, or managed by the FTO
    */
   public ArrayList<String> getGeneratedTargets()
   {
      return getTargetsOfState(GenerationState.GENERATED);
   }

   /**
    * Gets generated targets that are in STALE state
    * @return vector of targets that can be used for IP reuse purpose, or managed by the FTO
    */
   public ArrayList<String> getStaleTargets()
   {
      return getTargetsOfState(GenerationState.STALE);
   }

   /**
    * Composite file can have different sub-design part than the main design
    * @return the DeviceInfo part of the sub-design
    */
   public DeviceInfo getSubDesignPart()
   {
      String sPart = dai.HDDACompositeFile_getSubDesignPart(m_cPtr);
      // The part name is passed as a string and resolved through DeviceInfo.getPart.
      return DeviceInfo.getPart(sPart);
   }

   /**
    * Gets composite file friendly name for the generation target
    * @param generationTargetName
    * @return friendly name for the target
    */
   public String getGenerationTargetPrettyName(String generationTargetName)
   {
      return dai.HDDACompositeFile_getGenerationTargetPrettyName(m_cPtr, generationTargetName);
   }

   /**
    * Gives the list of srcFile that are not managed by the managed composite, but through external editor
    * @return list of SrcFileIter
    */
   public SrcFileIter getExternallyAddedSources()
   {
      SrcFileVector srcFileVector = new SrcFileVector();
      // The vector is filled in place; the returned iterator walks that vector.
      dai.HDDACompositeFile_getExternallyAddedSources(m_cPtr, srcFileVector.getCPtr());
      return srcFileVector.createIter();
   }

   /**
    * Has externally added sources or not
    * @return true if externally added sources exists, false otherwise
    */
   public boolean hasExternallyAddedSources()
   {
      // Builds the full vector just to test for emptiness, so it costs as much as
      // getExternallyAddedSources.
      SrcFileVector srcFileVector = new SrcFileVector();
      dai.HDDACompositeFile_getExternallyAddedSources(m_cPtr, srcFileVector.getCPtr());
      return (srcFileVector.size() > 0);
   }

   /**
    * Returns the bd file that was the source of this IPI
    * @return the original bd file that was the source of this IPI, or null
    */
   public SrcFile getOriginalBDFile()
   {
      long cPtr = dai.HDDACompositeFile_getOriginalBDFile(m_cPtr);
      if( cPtr == 0 ) {
    	  return null;
      }
      else {
    	  return new SrcFile(cPtr);
      }
   }

   /**
    * Creating iterator for file and its children
    * @return iterator for list of SorucFiles
    */
   public SrcFileIter createSrcFileIter()
   {
       // The iterator is created with a null owner.
       return new SrcFileIter(dai.HDDACompositeFile_createSrcFileIter(m_cPtr), null);
   }

   /**
    * Creates source files that was generated from a file
    * @param target
    * @return source iterator of SrcFile that are generated
    */
   public SrcFileIter createGeneratedBySrcIter(String target)
   {
       return new SrcFileIter(dai.HDDACompositeFile_createGUIGeneratedBySrcIter(m_cPtr, target), null);
   }

   /**
    * Create iterator for generation targets
    * @return iterator for supported targets
    */
   public StringIter createGenerationTargetsIter()
   {
       return new StringIter(dai.HDDACompositeFile_createGenerationStringTargetsIter(m_cPtr));
   }

   /**
    * Create iterator for generation targets
    * @return iterator for supported targets
    */
   public GenerationTargetIter getGenerationTargetsIter()
   {
       // The false argument is passed to GenerationTargetIter along with the pointer.
       return new GenerationTargetIter(dai.HDDACompositeFile_createGenerationTargetsIter(m_cPtr), false);
   }

   /**
    * Sets the new part to the sub-design
    * @param part
    */
   public void setSubDesignPart(DeviceInfo part)
   {
      // The part must be non-null, since its name is read before the native call.
      dai.HDDACompositeFile_setSubDesignPart(m_cPtr, part.getName());
   }

   /**
    * Launches the external editor for open the Composite file
    * @param taskStatus human readable json/throw tag interface.
    * @throws CommandFailedException
    */
   public void launchExternalEditor(TaskStatus taskStatus) throws CommandFailedException
   {
      dai.HDDACompositeFile_launchExternalEditor(m_cPtr, taskStatus.getCPtr());
   }
   
   public SrcFile findSrcFile(String fullPath) {
      // A null or invalid path returns null without calling into native code.
      if (!Strings.isValid(fullPath)) {
          return null;
      }
      long cptr = dai.HDDACompositeFile_GuiFindSrcFile(m_cPtr, fullPath);
      return cptr != 0 ? new SrcFile(cptr) : null;
  }

   /**
    * Gets targets of certain GenerationState state
    * @param state state to look for
    * @return vector of targets have that certain state
    */
   private ArrayList<String> getTargetsOfState(GenerationState state)
   {
      // Makes one native generation-state query per target, so the cost grows with the number of
      // targets.
      ArrayList<String> generatedTargets = new ArrayList<String>();
      StringIter iter = createGenerationTargetsIter();
      for (String s : iter)
      {
         GenerationState generatedStateFor = getGeneratedStateFor(s);
         // Targets whose state is unknown map to UNSUPPORTED and so never match GENERATED or
         // STALE.
         if (generatedStateFor.equals(state))
         {
            generatedTargets.add(s);
         }
      }
      return generatedTargets;
   }

   /**
    * Fills that vector in input with BlockContainer objects associated with this design
    * @param vector
    */
   public void getBlockContainers(BlockContainerVector vector) {
       // Appends into the caller's vector, so the caller owns the vector and its lifetime.
       dai.HDDACompositeFile_getBlockContainers(m_cPtr, vector.getCPtr());
   }

    /**
     * Returns the BlockContainer associated with this Composite
     * @return the associated BlockContainer, or null if there is none
     */
    public BlockContainer getAssociatedBlockContainer() {

        long cptr = dai.HDDACompositeFile_getAssociatedBlkCon(m_cPtr);

        if (cptr != 0) {
            return new BlockContainer(cptr);
        }

        return null;
    }
   
}
