/*
 * Builds a sum-of-products text equation over inputs I0, I1, … from a list of minterms, and can
 * check an equation against a LUT value. getEqn merges minterms into implicants whose mask bits
 * mark don't-care inputs. It then picks a cover from a table of which implicants match each
 * minterm, and formats the chosen (term, mask) pairs through eqnString and eqnForTerm. verifyEqn
 * works alone: it evaluates an equation for every input combination through the shared Tcl command
 * processor and compares the resulting bits with the LUT value.
 */
package ui.dlg.netlist.equation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import ui.cmd.CommandsProcessor;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;

public class ComputeEqn
  {
    public ComputeEqn( )
      {
      }

    /**
     * Returns terms joined by " + " and literals joined by " & ", where bit i of a term is input
     * Ii and size is the number of inputs. For example minterms 0 and 1 with size 3 merge into
     * term 0 with mask 1, giving "!I1 & !I2".
     */
    public String getEqn( ArrayList<Byte> origMinTerms, int size )
      {
        // An empty minterm list yields the constant-false equation.
        if (origMinTerms.size( ) == 0)
           return "0";

        if (origMinTerms.size( ) == 1)
           eqnForTerm( origMinTerms.get( 0 ), 0, size );

        // Each gather entry is (term, don't-care mask, set of original minterms covered), seeded
        // with mask 0 and a one-element set.
        ArrayList<Triplet<Byte,Integer,HashSet<Byte>>> gather = new ArrayList<>( );
        for (Byte origTerm : origMinTerms) {
             Integer     mask = 0;
             HashSet<Byte> minterms = new HashSet<Byte>( );
             minterms.add( origTerm );
             gather.add( new Triplet( origTerm, mask, minterms ) );
        }

        ArrayList<Pair<Byte,Integer>>                  primeImplicants = new ArrayList<>( );
        // replace collects the entries produced by one merging pass; they become gather at the
        // start of the next pass.
        ArrayList<Triplet<Byte,Integer,HashSet<Byte>>>          replace = new ArrayList<>( );

        boolean changed = true;
        int     gatherCount;
        // Records every minterm already covered by a merged or kept entry, so an unmerged mask-0
        // term is added as a prime implicant only once.
        HashSet<Byte> termsWithMasks = new HashSet<>( );

        // Repeats merging passes until a pass changes nothing or at most one entry is left.
        while( changed )
          {
            changed = false;
            if (replace.size( ) > 0) {
               gather.clear( );
               gather.addAll( replace );
               replace.clear( );
               }

            if (gather.size( ) <= 1)
               break;

            gatherCount = 0;
            for( var entry : gather ) {
                 byte  term  = entry.getObj1( );
                 int   mask  = entry.getObj2( );
                 // Setting the masked bits to 1 lets two entries with equal masks be compared only
                 // on their fixed bits.
                 int   maskedTerm = term | mask;

                 HashSet<Byte> minterms1 = entry.getObj3( );
                 if (minterms1.size( ) == 0)
                    continue;

                 boolean isTermMatched = false;
                 gatherCount++;

                 // Only entries from this index onward are paired with the current one; the index
                 // is the count of non-empty entries seen so far.
                 for( int i=gatherCount; i < gather.size( ) ; i++ ) {
                      var other = gather.get( i );
                      if (entry == other)
                         continue;

                      HashSet<Byte> minterms2 = other.getObj3( );
                      if (minterms2.size( ) == 0)
                         continue;

                      byte term1 = other.getObj1( );
                      int  mask1 = other.getObj2( );
                      if (mask != mask1)
                         continue;

                      // Two entries merge when their masked values are equal or differ in exactly
                      // one bit, e.g. 0b101 and 0b100 give exorVal 0b001.
                      int exorVal = (term1 | mask1) ^ maskedTerm;
                      if (exorVal != 0 && countOnes( exorVal ) != 1)
                         continue;
                      // The differing bit joins the don't-care mask, so the merged entry keeps
                      // term but ignores that input.
                      int masker = mask | mask1 | exorVal;

                      changed = true;
                      isTermMatched = true;

                      HashSet<Byte> combineterms = new HashSet<>( );
                      combineterms.addAll( minterms1 );
                      combineterms.addAll( minterms2 );
                      termsWithMasks.addAll( combineterms );
                      replace.add( new Triplet( term, masker, combineterms ) );

                      // A mask-0 entry may merge with several partners; entries that already carry
                      // a mask are cleared after their first merge, which stops later passes from
                      // reusing them.
                      if (mask1 == 0)
                         continue;
                      minterms2.clear( );
                      minterms1.clear( );
                      break;
                      }

                 // An entry that merged with nothing is either kept as a prime implicant (mask 0)
                 // or carried unchanged into the next pass (masked).
                 if (isTermMatched == false) {
                    if (mask == 0) {
                        if (termsWithMasks.contains( term ) == false) {
                            primeImplicants.add( new Pair( term, mask ) );
                            termsWithMasks.add( term );
                            changed = true;
                           }
                        continue;
                       }

                     HashSet<Byte> combineterms = new HashSet<>( );
                     combineterms.addAll( minterms1 );
                     replace.add( new Triplet( term, mask, combineterms ) );
                    }
              }
         }

      // Entries left from the last pass are also prime implicants, and they replace gather as the
      // candidate list for the covering step.
      for( var entry : replace ) {
           primeImplicants.add( new Pair( entry.getObj1( ), entry.getObj2( ) ) );
         }
      if (replace.size( ) > 0) {
         gather.clear( );
         gather.addAll( replace );
         }

      // table construction:
      HashMap<Byte,ArrayList<Integer>> masksForMinterms = new HashMap<>( );

      // For each original minterm, lists the masks of every prime implicant whose fixed bits equal
      // the minterm's bits in the same positions.
      for( byte origTerm : origMinTerms ) {
           ArrayList<Integer> masks = new ArrayList<>( );
           for( Pair<Byte,Integer> implicant : primeImplicants ) {
                  int   mask  = implicant.getObj2( );
                int   term1 = origTerm & ~mask;
                int   term2 = implicant.getObj1( ) & ~mask;

                if (term1 != term2)
                   continue;
              masks.add( implicant.getObj2( ) );
              }

         masksForMinterms.put( origTerm, masks );
         }

      ArrayList<Pair<Byte,Integer>> finalMinTerms = new ArrayList<>( );

      // Each pass adds one or more chosen terms to finalMinTerms and removes the minterms they
      // cover from the table, until the table is empty or nothing new is chosen.
      while( masksForMinterms.size( ) > 0 ) {
            ArrayList<Byte>                   copyOfMinTerms = new ArrayList<>( );
            copyOfMinTerms.addAll( masksForMinterms.keySet( ) );

            int finalMinTermCount = finalMinTerms.size( );
            // A minterm covered by exactly one implicant forces that choice; only the first one
            // found is taken in a pass, paired with the minterm itself as its term.
            for( var term : copyOfMinTerms ) {
                 var masks = masksForMinterms.get( term );
                 if (masks.size( ) != 1)
                    continue;

                  finalMinTerms.add( new Pair( term, masks.get( 0 ) ) );
                  break;
                  }
            // With no forced choice, the gather entry covering the most remaining minterms wins;
            // ties go to the entry with most don't-care bits.
            if (finalMinTerms.size( ) == finalMinTermCount) {
               ArrayList<Triplet<Byte,Integer,HashSet<Byte>>> coverMostTerms = new ArrayList<>( );
               int highest = 0;

               for( var entry : gather ) {
                    if (entry.getObj3( ).size( ) > highest) {
                       coverMostTerms.clear( );
                       coverMostTerms.add( entry );
                       highest = entry.getObj3( ).size( );
                       continue;
                      }
                    else if (entry.getObj3( ).size( ) == highest)
                    coverMostTerms.add( entry );
                  }
               if (coverMostTerms.size( ) == 1) {
                  var entry = coverMostTerms.get( 0 );
                  finalMinTerms.add( new Pair( entry.getObj1( ), entry.getObj2( ) ) );
                }
               else {
                    highest = 0;
                    ArrayList<Triplet<Byte,Integer,HashSet<Byte>>> highestOnes = new ArrayList<>( );
                    for( var entry : coverMostTerms ) {
                         int count = countOnes( entry.getObj2( ) );
                         if (count >= highest) {
                           highest = count;
                           highestOnes.add( entry );
                          }
                       }
                     if (highestOnes.size( ) == 1) {
                         finalMinTerms.add( new Pair( highestOnes.get( 0 ).getObj1( ), highestOnes.get( 0 ).getObj2( ) ) );
                         }
                     else {
                        Triplet<Byte,Integer,HashSet<Byte>>    highestOne = null;
                        highest = 0;
                        // A remaining tie goes to the entry with the most 1 bits among its fixed
                        // positions, that is, the fewest negated inputs.
                        for( var entry : highestOnes ) {
                             int minTerm = entry.getObj1( ) & ~entry.getObj2( );
                             int count = countOnes( minTerm );
                             if (highestOne == null || count > highest) {
                                highestOne = entry;
                                highest = count;
                                }
                            }

                        if (highestOne != null) {
                           finalMinTerms.add( new Pair( highestOne.getObj1( ), highestOne.getObj2( ) ) );
                           }
                       }
                   }
              }

           // Stops when a pass chose nothing, which also guards against looping forever.
           if (finalMinTerms.size( ) <= finalMinTermCount)
              break;

           HashSet<Byte> termsRemoved = new HashSet<>( );
           // For each newly chosen term, drops from the table the minterms of the matching gather
           // entry (same mask and same term|mask), and any minterm that becomes that term once
           // masked.
           for( int i=finalMinTermCount; i < finalMinTerms.size( ); i++ ) {
                var finalTerm = finalMinTerms.get( i );
                int minTerm1 = finalTerm.getObj1( ) | finalTerm.getObj2( );
                for( var entry : gather ) {
                     int minTerm2 = entry.getObj1( ) | entry.getObj2( );
                     if (entry.getObj2( ).equals( finalTerm.getObj2( ) ) && minTerm1 == minTerm2) {
                        termsRemoved.addAll( entry.getObj3( ) );
                        gather.remove( entry );
                        break;
                       }
                  }
                for( var key : termsRemoved )
                    masksForMinterms.remove( key );

                for( var term : copyOfMinTerms ) {
                     int minTerm2 = term | finalTerm.getObj2( );
                     if (minTerm1 == minTerm2)
                        masksForMinterms.remove( term );
                   }
              }
           // Covered minterms are also stripped from the remaining candidates, and candidates left
           // with nothing to cover are discarded so they cannot win the most-coverage choice.
           ArrayList<Triplet<Byte,Integer,HashSet<Byte>>> toRemove = new ArrayList<>( );
           for( var entry : gather ) {
                entry.getObj3( ).removeAll( termsRemoved );
                if (entry.getObj3( ).size( ) == 0)
                   toRemove.add( entry );
               }
           gather.removeAll( toRemove );
          }

        return eqnString( finalMinTerms, size );
      }

    /**
     * Counts set bits among the low six bits only, stopping early once the remaining shifted value
     * is zero; e.g. 0b101 gives 2.
     */
    private int countOnes( int term )
      {
        int mask = 0x1;
        int count = 0;
        for( int i=0; i < 6; i++  ) {
             int shifted = term >>> i;
             if (shifted == 0)
                break;
             if ((shifted & mask) == 1)
                 count++;
           }
         return count;
      }

    /**
     * Joins each chosen (term, mask) pair's product with " + "; an empty list gives an empty
     * string.
     */
    private String eqnString( ArrayList<Pair<Byte,Integer>> finalTerms, int size )
      {
        String eqn = "";
        for( var term : finalTerms ) {
             if (eqn.length( ) > 0)
                eqn += " + ";
             eqn += eqnForTerm( term.getObj1( ), term.getObj2( ), size );
           }
        return eqn;
      }

    /**
     * Emits a literal for each input whose mask bit is clear: Ii when the term bit is set,
     * otherwise !Ii; when every bit is masked the product is the constant "1".
     */
    private String eqnForTerm( Byte term, int mask, int size )
      {
        String eqn = "";
        for( int i=0; i < size; i++ ) {
             int maskBit = 1;
             maskBit <<= i;
             if ((mask & maskBit) == 0) {
                 if (eqn .length( ) > 0)
                    eqn += " & ";
                 if ((term & maskBit) != 0)
                    eqn += "I" + i;
                 else
                    eqn += "!I" + i;
               }
           }
        if (eqn.length( ) == 0)
           return "1";
        return eqn;
      }

    /**
     * Writes one minterm either as a product of literals, or with isNeg as a sum of complemented
     * literals; e.g. term 0b01 with size 2 gives "I0 & !I1", or "!I0 + I1" when negated.
     */
    public String singleTermEqn( Byte term, boolean isNeg, int size )
      {
        String eqn = "";
        if (isNeg) {
           for( int i=0; i < size; i++ ) {
                int mask = 1;
                mask <<= i;
                if (eqn.length( ) > 0)
                   eqn += " + ";
                if ((term & mask) > 0)
                   eqn += "!";
                eqn += "I" + i;
              }
           }
        else {
            for( int i=0; i < size; i++ ) {
                 int mask = 1;
                 mask <<= i;
                 if (eqn.length( ) > 0)
                    eqn += " & ";
                 if ((term & mask) == 0)
                    eqn += "!";
                 eqn += "I" + i;
               }
            }
        return eqn;
      }

    /**
     * Returns true unless the equation's truth table differs from lutVal, where bit n of lutVal is
     * the output for input pattern n.
     */
    public static boolean verifyEqn( String eqn, int count, long lutVal )
      {
        // Checking is skipped, and reported as a match, without the debug license, for a zero LUT
        // value, or while a command is running.
        if (HSystem.isDebugLicensed() == false || lutVal == 0 || HSystem.isCommandRunning( ))
           return true;

        if (eqn.length( ) == 0)
           return true;

        int  total = 1 << count;
        long val;
        long newLutVal = 0;
        // Every "&" becomes "*", so in the Tcl expression each AND multiplies 0/1 values.
        eqn = eqn.replace( "&", "*" );

        for( val=0; val < total; val++ ) {
             String expr = eqn;
             // Substitutes 1 or 0 for each input label from the bits of val; e.g. "I0 * !I1" with
             // val 1 becomes "1 * !0".
             for( int i=0; i < count; i++ ) {
                  String label = "I" + i;
                  long   bit = 1l << i;
                  expr = expr.replace( label, ((bit & val) > 0) ? "1" : "0" );
                }

             CommandsProcessor.sharedInstance( ).execDontEchoTclCommand( "expr {" + expr + "}" );
             var result = CommandsProcessor.sharedInstance( ).getResult( );

             // Any Tcl result other than "0" counts as true, so a sum from "+" greater than one
             // still sets the output bit.
             if (result.equals( "0" ) == false)
                newLutVal |= 1l << val;
            }

        // A mismatch is reported through HSystem.throwException before false is returned.
        if (lutVal != newLutVal)
           HSystem.throwException( "Lut equation : " + eqn + " did not match " + lutVal, true );
        return (lutVal == newLutVal);
      }

  }
