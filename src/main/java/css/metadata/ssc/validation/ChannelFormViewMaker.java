/*
 * Builds the Channel Configuration form. It first waits for the channel table to hold data. It
 * then registers combo boxes and text fields against channel field indexes, grouped into an
 * untitled section and the capability, Tx and Rx sections, and hands them with a
 * ChannelFieldAccessor to buildScreen. The accessor reads each value from TableDataStructure by
 * row and field index. The two frequency text fields get a FrequencyDocument that rejects typing
 * which would leave the text in a bad frequency format.
 */
package css.metadata.ssc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.metadata.common.validation.FormFieldAccessor;
import css.metadata.common.validation.FormViewMaker;
import css.metadata.common.validation.NumericField;
import css.metadata.common.validation.StringField;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_sc.validation_ivd.IvdFrequencyValidator;
import css.metadata.common_sc.validation_ivd.channel.TdmaBandPlanIdValidator;

import java.beans.PropertyVetoException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pnm.util.Audit;

public class ChannelFormViewMaker extends FormViewMaker implements CssConstants
{
  private static final String FILE = "ChannelFormViewMaker";

  /**
   * Each list pairs a display label in its first row with the value at the same position in its
   * second row. ChannelMappingValidator treats assignment type "2" as explicit and access types
   * "2" and "3" as channel type 2, so these value strings must stay in step with it.
   */
  private final String[][] ENABLED_DISABLED_LIST = { { "Enabled", "Disabled" },
                                                     { "1", "2" } };

  private final String[][] YES_NO_LIST = { { "Yes", "No" },
                                           { "1", "2" } };

  private final String[][] ASSIGNMENT_TYPE_LIST = { { "Implicit", "Explicit" },
                                                    { "1", "2" } };

  /**
   * Unlike the other lists, these values start at 0 rather than 1.
   */
  private final String[][] ENABLED_DISABLED_CHANNEL_CONFIGURATION_LIST = 
  		                                       { { "Unconfigured", "Configured" },
                                                     { "0", "1" } };
                                             
  private final String[][] CHANNEL_ACCESS_TYPE_LIST = { { "FDMA Only", "Dynamic Channel", "TDMA Only" },
                                                       { "1", "2", "3" } };
	

  public ChannelFormViewMaker()
  {
  }
  
  public void initialize()
  {
    Audit.audit( 1011, FILE, "Enter initialize()" );

    // The same accessor serves both the wait loop below and buildScreen.
    FormFieldAccessor oFieldAccessor = new ChannelFieldAccessor();

    //wait until the channel table is populated
    try {
        int nSleepTime = CSSUtilities.getMetadataSleepTime();
        int nSleepCount = CSSUtilities.getMetadataSleepCount();
        // Polls field 1 of row 1 up to nSleepCount times, sleeping nSleepTime milliseconds between
        // tries; with a count of 10 and 500 ms the form waits about five seconds at most. A count
        // of zero skips the wait, and the form is built even if the table never fills.
        for( int i=0; i < nSleepCount; i++ ){
            if( null != oFieldAccessor.getField( 1, 1 ) ){
                break;
            }
            else{
                Thread.sleep( nSleepTime );
            }
        }
    }
    catch( Exception e ){
        // An interrupt or any other failure only ends the wait early and is logged; building the
        // form goes on.
        Audit.audit( 1002, FILE, e.toString() + " : While waiting for Channel table to be populated" );
    }

    m_title  = "Channel Configuration";
    m_window.setTitle( m_title );
    m_window.setSize( 450, 780 );

    // A null group title places the field outside the named sections. The number is the channel
    // field index given to the accessor, the same index ChannelMappingValidator reads, for example
    // 13 and 14 for the Tx and Rx frequency.
    m_gui.addComboBox( null, 1, ENABLED_DISABLED_CHANNEL_CONFIGURATION_LIST );  
    m_gui.addTextfield( null, 5, new StringField( 20, 2 ), null);
    m_gui.addTextfield( null, 8, new NumericField(1,4), null );
	m_gui.addComboBox( null, 11, ENABLED_DISABLED_LIST );
	m_gui.addComboBox( null, 25, CHANNEL_ACCESS_TYPE_LIST );
                                                  
    m_gui.addComboBox( null, 18, ASSIGNMENT_TYPE_LIST ); // Assignment Type
                                                  
    m_gui.addComboBox( "Channel Capabilities", 27, ENABLED_DISABLED_LIST );
    m_gui.addComboBox( "Channel Capabilities", 26, YES_NO_LIST );
    m_gui.addComboBox( "Channel Capabilities", 3, ENABLED_DISABLED_LIST );
    m_gui.addComboBox( "Channel Capabilities", 4, ENABLED_DISABLED_LIST );
    m_gui.addComboBox( "Channel Capabilities", 6, ENABLED_DISABLED_LIST );
    m_gui.addComboBox( "Channel Capabilities", 7, ENABLED_DISABLED_LIST );
    m_gui.addComboBox( "Channel Capabilities", 9, ENABLED_DISABLED_LIST );
    m_gui.addComboBox( "Channel Capabilities", 10, ENABLED_DISABLED_LIST );
                           
    // The range 0 to 2147483647 is the full non-negative int range. Only frequency fields 13 and
    // 14 also get IvdFrequencyValidator and a FrequencyDocument that filters typing.
    m_gui.addTextfield( "Tx Configuration", 13, new NumericField(0,2147483647), new IvdFrequencyValidator(), new FrequencyDocument());
    m_gui.addTextfield( "Tx Configuration", 12, new NumericField(0,2147483647), null );
    m_gui.addTextfield( "Tx Configuration", 19, new NumericField(0,2147483647), null );    
    m_gui.addTextfield( "Tx Configuration", 20, new NumericField(0,2147483647), null);
    m_gui.addTextfield( "Tx Configuration", 16, new NumericField(1,16), null );
    m_gui.addTextfield( "Tx Configuration", 21, new NumericField(1,255), new TdmaBandPlanIdValidator() ); // TDMA band plan id

    m_gui.addTextfield( "Rx Configuration", 14, new NumericField(0,2147483647), new IvdFrequencyValidator(), new FrequencyDocument() );
    m_gui.addTextfield( "Rx Configuration", 15, new NumericField(0,2147483647), null);
    m_gui.addTextfield( "Rx Configuration", 22, new NumericField(0,2147483647), null);    
    m_gui.addTextfield( "Rx Configuration", 23, new NumericField(0,2147483647), null );
    m_gui.addTextfield( "Rx Configuration", 17, new NumericField(1,16), null);    
    m_gui.addTextfield( "Rx Configuration", 24, new NumericField(1,255), new TdmaBandPlanIdValidator() ); // TDMA band plan id
    
    // Runs after every field is registered, so the screen is laid out from the complete list.
    m_gui.buildScreen(m_window, m_xwindow, "Channel", oFieldAccessor);

    try
    {
      // A vetoed selection is only logged, and initialize still completes.
      m_window.setSelected(true);
    }
    catch(PropertyVetoException pInter)
    {
      Audit.audit( 1003, FILE, "setSelected(true) - "+pInter );
    }

    Audit.audit( 1012, FILE, "Exit initialize()" );
  }
    
  class FrequencyDocument extends PlainDocument
  {
    private static final long serialVersionUID = 1L;

    /**
     * Builds the text as it would read after the insert. The insert is passed to PlainDocument
     * only if isFrequencyCorrectFormat accepts that whole text; otherwise the typed or pasted text
     * is silently dropped. For example, inserting "5" at offset 3 of "851" tests "8515".
     */
    public void insertString( int p_nOffset, String p_sText, AttributeSet p_oAttributes ) throws BadLocationException
    {
      Audit.audit( 1011, FILE, "Enter insertString(): p_nOffset = " + p_nOffset + ", p_sText = " + p_sText + ", p_oAttributes = " + p_oAttributes);

      StringBuffer buffer = new StringBuffer( getText( 0, getLength() ) );
      
      try
      {
        buffer.insert( p_nOffset, p_sText );
      
        if( true == ValidationUtilities.isFrequencyCorrectFormat(buffer.toString()))
        {    
          super.insertString( p_nOffset, p_sText, p_oAttributes );
        }
      }
      catch (BadLocationException e) { throw e; }
      catch( StringIndexOutOfBoundsException e )
      {
        // An offset past the current text makes StringBuffer.insert throw. That error is turned
        // into the BadLocationException Swing expects, and the exit audit is then skipped.
        throw new BadLocationException( p_sText, p_nOffset ); 
      }

      Audit.audit( 1012, FILE, "Exit insertString()");
    }
  }

}
