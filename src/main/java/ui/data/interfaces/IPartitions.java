package ui.data.interfaces;

/**
 * Represents an interface that can either have Design objects with the partition properties
 * or doesn't have Design objects.
 * 
 */
public interface IPartitions {

   /**
    * Indicates if this interface has any partitions
    * @return whether or not this interface can have partition options as its properties
    */
   public boolean hasPartitions();
}
