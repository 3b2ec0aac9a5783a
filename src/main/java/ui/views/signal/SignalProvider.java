package ui.views.signal;

import java.util.List;

import ui.data.device.OffChipTerm;
import ui.data.device.SlewType;
import ui.data.signal.Signal;

/** provides per-row signal data and the choices available for editing it
 */
public interface SignalProvider
{
   public List<Signal> getEditableSignals(int row);

   /**
    * Returns the drive strength choices for the given row.
    */
   public List<Integer> getDriveStrenths(int row);

   public List<Integer> getVohs(int row);

   public List<SlewType> getSlewTypes(int row);

   /**
    * Returns the off-chip termination choices for the given row.
    */
   public List<OffChipTerm> getOffChipTerminations(int row);

}
