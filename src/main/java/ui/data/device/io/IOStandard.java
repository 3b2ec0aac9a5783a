package ui.data.device.io;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.ahier.AHTerminal;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.IntIter;
import ui.data.device.DCBias;
import ui.data.device.Drive;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.pkg;
import ui.data.device.pkge.DevicePackage;

/**
 * Thin wrapper over a native IO standard handle; every query is forwarded to the native layer
 * through the stored pointer, so the handle must stay valid for the life of this object.
 */
public class IOStandard extends ThinWrapper
{

   public IOStandard( long cPtr )
   {
      super( cPtr );
   }

   /**
    * Accessor for the IO standard name.
    * 
    * @return the IO standard name - not null
    */
   public String getName()
   {
      return pkg.IOStandard_getName( m_cPtr );
   }

   /**
    * Indicates if there is a VCCO voltage required for this IO standard.
    * 
    * @param termType the terminal direction.
    * @return <code>true</code> if VCCO is required, <code>false</code> otherwise.
    */
   public boolean hasVcco( AHTerminal.Directions termType )
   {
      // The VCCO answer depends on the terminal direction, so the same standard can need VCCO for
      // one direction and not another.
      return pkg.IOStandard_hasVcc( m_cPtr, termType.id );
   }

   /**
    * Accessor for the VCCO voltage.
    * 
    * @param termType the terminal direction.
    * @return the VCCO voltage if required, or {@link Float#NaN} otherwise.
    */
   public float getVcco( AHTerminal.Directions termType )
   {
      return pkg.IOStandard_getVcc( m_cPtr, termType.id );
   }

   /**
    * Indicates if there is a VREF voltage required for this IO standard.
    * 
    * @return <code>true</code> if VREF is required, <code>false</code> otherwise.
    */
   public boolean hasVref()
   {
      return pkg.IOStandard_hasVRef( m_cPtr );
   }

   /**
    * Accessor for the VREF voltage.
    * 
    * @return the VREF voltage if required, or {@link Float#NaN} otherwise.
    */
   public float getVref()
   {
      return pkg.IOStandard_getVRef( m_cPtr );
   }

   /**
    * Indicates if there is a VCCAUX voltage required for this IO standard.
    * 
    * @return <code>true</code> if VCCAUX is required, <code>false</code> otherwise.
    */
   public boolean hasVccaux()
   {
      return pkg.IOStandard_hasVccAux( m_cPtr );
   }

   /**
    * Accessor for the VCCAUX voltage.
    * 
    * @return the VCCAUX voltage if required, or {@link Float#NaN} otherwise.
    */
   public float getVccaux()
   {
      return pkg.IOStandard_getVccAux( m_cPtr );
   }

   /**
    * Indicates if slew rate is available for this voltage standard.
    * @return <code>true</code> if slew is supported, <code>false</code> otherwise.
    */
   public boolean supportsSlewType()
   {
      return pkg.IOStandard_supportsSlewType( m_cPtr );
   }

   /**
    * Accessor for the supported number of slew rates for this IO standard.
    * @return the supported number of slew rates.
    */
   public int getSlewTypeCount()
   {
      return pkg.IOStandard_slewTypeCount( m_cPtr );
   }

   /**
    * Iterator over the SlewTypes.
    * @return a SlewType.Iterator
    */
   public SlewType.Iterator createSlewTypeIter()
   {
      // Each call creates a new native iterator; callers should create a fresh one per pass rather
      // than reuse an exhausted one.
      long cPtr = pkg.IOStandard_createSlewTypeIter( m_cPtr );
      return new SlewType.Iterator( cPtr );
   }

   /**
    * Returns true of the provided slew rate is valid.
    * @param type SlewType to check
    * @return boolean
    */
   public boolean hasSlewType( SlewType type )
   {
      // A null slew type is sent as SlewType.NONE, so passing null asks whether NONE is supported
      // and never throws.
      return pkg.IOStandard_hasSlewType( m_cPtr,
            type != null ? type.m_id : SlewType.NONE.m_id );
   }

   /**
    * Indicates the number of drive strengths supported by this IO standard.
    * 
    * @return the number of drive strengths supported.
    */
   public int getDriveStrengthCount()
   {
      return pkg.IOStandard_drvStrengthCount( m_cPtr );
   }

   /**
    * Iterator over the drive strengths.
    * 
    * @return an IntIter
    */
   public IntIter createDriveStrengthIter()
   {
      // The no-argument overload lists drive strengths without any package filter; the
      // package-specific overload below may give a smaller set.
      long cPtr = pkg.IOStandard_createDrvStrengthIter__SWIG_0( m_cPtr );
      return new IntIter( cPtr, null );
   }

   /**
    * Retrieves all valid drive strengths for this IO Standard.
    * 
    * @return a collection of drive strengths - not null
    */
   public Collection<Integer> getValidDriveStrengths()
   {
      // Drains a fresh iterator into a new list, so the result is never null, is empty when no
      // drive strengths exist, and is not tied to the native iterator.
      Collection<Integer> drives = new ArrayList<Integer>();
      IntIter itr = createDriveStrengthIter();
      while( itr.hasNext() ) {
         drives.add( itr.next() );
      }
      return drives;
   }

   /**
    * Iterator over the drive strengths for a particular package.
    * 
    * @param devicePackage the package object - not null
    * @return an IntIter
    */
   public IntIter createDriveStrengthIter( DevicePackage devicePackage )
   {
      // devicePackage must not be null; its native pointer is read without a check.
      long cPtr = pkg.IOStandard_createDrvStrengthIter__SWIG_1( m_cPtr, devicePackage.getCPtr() );
      return new IntIter( cPtr, null );
   }

   /**
    * Indicates if the given drive strength valid for this IO standard.
    * @param driveStrength
    * @return <code>true</code> if valid
    */
   public boolean hasDriveStrength( int driveStrength )
   {
      return pkg.IOStandard_hasDrvStrength( m_cPtr, driveStrength );
   }
   
   /**
    * Accessor for the default slew rate for this IO standard.
    * @return the default slew rate.
    */
   public SlewType getDefaultSlewType()
   {
      int id = pkg.IOStandard_getDefaultSlewType( m_cPtr );
      return SlewType.getSlewType( id );
   }

   /**
    * Accessor for the default drive strength for this IO standard,
    * or <code>null</code> if there is no default drive strength.
    * @return the default drive strength, or <code>null</code>.
    */
   public Integer getDefaultDriveStrength()
   {
      // Check first so a missing default comes back as null instead of whatever value the native
      // getter would give.
      if (!hasDefaultDriveStrength()) {
         return null;
      }
      return Drive.asInteger( pkg.IOStandard_getDefaultDrvStrength( m_cPtr ) );
   }

   /**
    * Indicates if a default drive strength value is present for this IO standard.
    * @return <code>true</code> if a default drive strength is present.
    */
   public boolean hasDefaultDriveStrength()
   {
      return pkg.IOStandard_hasDefaultDrvStrength( m_cPtr );
   }

   /**
    * Accessor for the default pull type
    * @return the default {@link PullType}
    */
   public PullType getDefaultPullType()
   {
      // Always NONE; the native layer is not consulted, so every IO standard reports the same
      // default pull type.
      return PullType.NONE;
   }

   /**
    * Accessor for the default DC Bias setting for this IO standard.
    * 
    * @return the default {@link DCBias}
    */
   public DCBias getDefaultDCBias()
   {
      // Always DC_BIAS_0, the same for every IO standard, without a native query.
      return DCBias.DC_BIAS_0;
   }

   /**
    * Indicates whether this IO standard is differential.
    * 
    * @return <code>true</code> if differential, <code>false</code> otherwise.
    */
   public boolean isDifferential()
   {
      return pkg.IOStandard_isDiff( m_cPtr );
   }

   /**
    * Indicates whether this IO standard is pseudo-differential.
    * 
    * @return <code>true</code> if pseudo differential, <code>false</code>
    *         otherwise.
    */
   public boolean isPseudoDifferential()
   {
      return pkg.IOStandard_isPseudoDiff( m_cPtr );
   }

   /**
    * Indicates whether this IO standard is hidden.
    * 
    * @return <code>true</code> if hidden, <code>false</code> otherwise.
    */
   public boolean isHidden()
   {
      return pkg.IOStandard_isHidden( m_cPtr );
   }
   
   @Override
   public String toString()
   {
      // The name doubles as the display string, so lists and combo boxes show the IO standard
      // name.
      return getName();
   }
}
