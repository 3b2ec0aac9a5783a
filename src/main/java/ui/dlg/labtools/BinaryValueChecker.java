package ui.dlg.labtools;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import ui.views.labtools.datamodels.CompareValue;

/**
 * Bit mask input for trigger compare value
 */
class BinaryValueChecker extends ValueChecker
{
   private boolean isXAllowed;
   private boolean isFrtAllowed;
   private StringBuffer mask;

   /**
    * Constructor
    * 
    * @param isXAllowed whether X (don't care) is a valid digit
    * @param isFrtAllowed whether edge/transition characters are valid digits
    * @param bitCount number of bits
    * @param textField text field the formatter is installed on
    */
   BinaryValueChecker( boolean isXAllowed, boolean isFrtAllowed, int bitCount, JFormattedTextField textField )
   {
      super( CompareValue.Base.BINARY, bitCount, textField );

      this.isXAllowed = isXAllowed;
      this.isFrtAllowed = isFrtAllowed;
      mask = new StringBuffer( bitCount );
      setup();
   }

   private void setup()
   {
      StringBuilder validChars = new StringBuilder( 20 );

      // compute mask
      for( int i = 0; i < m_bitCount; i++ )
      {
         if( ( i != 0 ) && ( i % 4 == 0 ) )
            mask.append( '_' );
         mask.append( '*' );
      }

      mask.reverse();

      try
      {
         m_formatter = new MaskFormatter();
         m_formatter.setMask( mask.toString() );
         // Unfilled positions show X (don't care) when allowed, otherwise 0.
         m_formatter.setPlaceholderCharacter( isXAllowed ? 'X' : '0' );
         
         validChars.append( "01" );
         if( isXAllowed )
         {
            validChars.append( "xX" );
         }
         if( isFrtAllowed )
         {
            // Edge and transition letters are accepted in both cases.
            validChars.append( "bfrtBFRTnN" );
         }
         m_formatter.setValidCharacters( validChars.toString() );
         m_formatter.install( m_textField );
      }
      catch( ParseException e )
      {
      }
   }

   /**
    * Tool tip for the given position; currently always null.
    */
   @Override
   public String getToolTipText( int pos )
   {
      // Text positions count from the left while the mask is indexed here from its far end, so pos
      // 0 maps to the last mask character.
      int maskIdx = (mask.length() - 1) - pos;
      if( (maskIdx < mask.length()) && (maskIdx >= 0) ) // initial check for a valid numeric entry
      {
         if( mask.charAt( maskIdx ) != '_' ) // check for a numeric entry (i.e. not a separator)
         {
            for( int i = pos; i < mask.length(); ++i )
            {
               if( mask.charAt( i ) == '_' )
               {
                  // skip separator
                  --maskIdx;
               }
            }
            return null;
         }
      }

      return null;
   }
}
