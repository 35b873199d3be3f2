/*
 * Builds the Channel Configuration form. initialize() first polls until the Channel table has
 * data, then sets the window's title and size and registers combo boxes and range-checked numeric
 * text fields in order. Finally it builds the screen through a ChannelFieldAccessor and selects
 * the window. The Tx and Rx frequency fields also get a FrequencyValidator.
 */
package css.metadata.hpdsc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.metadata.common.validation.FormFieldAccessor;
import css.metadata.common.validation.FormViewMaker;
import css.metadata.common.validation.NumericField;

import pnm.util.Audit;

public class ChannelFormViewMaker extends FormViewMaker implements CssConstants
{ 
   private static final String FILE = "ChannelFormViewMaker";
  
    /**
     * Each list pairs a label in the first row with the code at the same position in the second
     * row.
     */
    private final String[][] ENABLED_DISABLED_LIST = {
        {"Enabled", "Disabled"},
        {"1", "2"}
    };

    private final String[][] ASSIGNMENT_TYPE_LIST = {
	{"Implicit"},
        {"1"}
	};
    private final String[][] ENABLED_DISABLED_CHANNEL_CONFIGURATION_LIST = {
        {"Unconfigured", "Configured"},
        {"0","1"}
    };    

   public ChannelFormViewMaker()
   {
   }  

   public void initialize()
   { 
      Audit.audit(1011, FILE, "Enter initialize()");

      FormFieldAccessor fa = new ChannelFieldAccessor();

    // Wait until the Channel table has been populated
    try {
	int time = CSSUtilities.getMetadataSleepTime();
	int count = CSSUtilities.getMetadataSleepCount();
	int i = 0;
	// Polls at most count times, sleeping time ms each, so the longest wait is count*time ms; if
	// field (1,1) is still null after that, the form is built anyway.
	while( i < count && fa.getField(1,1) == null ) {
	    Thread.sleep(time);
	    i++;
	}
    }
    catch(Exception ex) {
	// An interrupt or an accessor failure is only logged, and building the form goes on.
	Audit.audit(1002, FILE,
		    ex.toString() +
		    " : While waiting for Channel table to be populated");
    }

    m_title = "Channel Configuration";
	  m_window.setTitle(m_title);
	  m_window.setSize(450,500);



     m_gui.addComboBox(null,1,ENABLED_DISABLED_CHANNEL_CONFIGURATION_LIST);
     // Accepts values from 1 to 4.
     m_gui.addTextfield(null, 5, new NumericField(1.0,4.0), null);
     m_gui.addComboBox(null,12,ASSIGNMENT_TYPE_LIST);
     m_gui.addComboBox("Channel Capabilities",3,ENABLED_DISABLED_LIST);
     m_gui.addComboBox("Channel Capabilities",4,ENABLED_DISABLED_LIST);
     // 2147483647 is Integer.MAX_VALUE, the upper bound for the Tx and Rx frequency and companion
     // fields.
     m_gui.addTextfield("Tx Configuration", 7, new NumericField(0.0, 2147483647.0), new FrequencyValidator());
     m_gui.addTextfield("Tx Configuration", 6, new NumericField(0.0, 2147483647.0), null);
     m_gui.addTextfield("Tx Configuration",10, new NumericField(1.0,2.0), null);
     m_gui.addTextfield("Rx Configuration",8, new NumericField(0.0,2147483647.0), new FrequencyValidator());
     m_gui.addTextfield("Rx Configuration",9, new NumericField(0.0,2147483647.0), null);
     m_gui.addTextfield("Rx Configuration", 11, new NumericField(1.0,2.0), null);
     m_gui.buildScreen(m_window,m_xwindow,"Channel",fa);
     
     try 
			{
				// A failure to select the window is ignored, and initialization still finishes.
				m_window.setSelected(true);
			}
			catch (Exception ex)
			{
			}
      
      Audit.audit(1012, FILE, "Exit initialize()");
   }

}
