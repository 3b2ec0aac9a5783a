package ui;

import java.util.ArrayList;
import java.util.List;

/**
 * PlanAhead wrapper
 * exists to allow top-level modification of command line, 
 * followed by call to PlanAhead.main(Args))
 *
 */
public final class Frank
{
   static private Frank ms_instance;

   /**
    * Installs the singleton before anything else, so getInstance() returns non-null only after
    * main has started; the system property and argument rewriting then run before PlanAhead.main
    * sees the arguments.
    */
   public static void main( String[] args )
   {
      ms_instance = new Frank(); // make the singleton.
      init();
      
      args = processArgs( args );

      PlanAhead.main( args );
   }

   public static Frank getInstance()
   {
      return ms_instance;
   }

   private static void init()
   {
      setFrankMode();
   }
   
   private static void setFrankMode()
   {
      // Sets the property to the string "true" so later code can detect this launcher through
      // System.getProperty.
      System.setProperty( "frank.is.dead.long.live.frank", String.valueOf( true ) );
   }

   /**
    * Add an "open" command to the command line for each argument that is not an option
    * 
    * @param args command line args
    * @return new array of command line args
    */
   private static String[] processArgs( String[] args )
   {
      // Rewrites bare arguments as "-open" pairs, so "a.ppr -mode x" becomes "-open a.ppr -mode
      // x"; option order is kept.
      List < String > processed = new ArrayList< String >();
      for ( int i = 0; i < args.length; i++ )
      {
         String arg = args[ i ];
         if ( arg.startsWith( "-" ) )
         {
            processed.add( arg );
            // An option takes at most one value, and only when the next argument does not start
            // with "-"; the last argument never gets a value.
            if ( // preserve args/values, eg -mode .ppr | -mode ".ppr" 
                  ( i + 1 < args.length ) && 
                  ( ! args[ i + 1 ].startsWith( "-" ) ) 
                  )
            {
               arg = args[ ++ i ]; // advance outer loop past the value
               processed.add( arg );
            }
         }
         else
         {
            processed.add( "-open" );
            processed.add( arg );
         }
      }
      return processed.toArray( new String[ processed.size() ] );
   }

}
