/*
 * Shows and changes the device's fan holdover setting as one of two choices, "Long" (device value
 * 300) or "Short" (device value 45). buildScreen lays out a read-only "Actual" field beside a
 * "Requested" combo, and it must run before any update or rule, since those use the two fields it
 * creates. Reads come in two ways: the GetFanHoldover rule sends a request and checks the reply,
 * and updateFanHoldover reads a real-time data object; both map the value to text through
 * displayFanHoldover. Writes go through SetFanHoldover, which turns the combo choice back into a
 * short and copies the choice into the Actual field once the device accepts it. When
 * GetFanHoldover reads a value that is neither 45 nor 300, it selects Long and runs SetFanHoldover
 * at once.
 */
package css.device.platform.common.screens.testandmeasurement;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.screens.tools.StatusBarListener;
import css.core.service.ConversionFailureException;
import css.core.service.Convert;
import css.core.service.ConvertTypes;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CSSJComboBox;
import css.core.util.component.CSSJTextField;
import css.core.util.component.GenericListener;
import css.device.common.screens.GenericScreen;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

public class BrFanHoldoverPanel extends JPanel implements CssConstants{
	private static final long serialVersionUID = 1L;
	/**
	 * BrTestMeasurementScreenMaker binds GetFanHoldover to this listener, so the read rule is
	 * triggered through this object rather than through a visible control.
	 */
	public GenericListener m_oGenericListener 	= new GenericListener();
	/**
	 * Both controls are null until buildScreen runs; every other method here, and both inner
	 * rules, use them.
	 */
	public CSSJTextField m_fanHoldoverActualTxtFld;
	public CSSJComboBox m_selectedFanHoldoverRequested;

	private static final String LONG_TEXT = "Long";
	private static final String SHORT_TEXT = "Short";
	private GenericScreen m_testMeasurement = null;
	/**
	 * The array order sets the order of the combo items, so Long is listed first.
	 */
	String []m_sFanHoldoverRequested 	= new String[] {LONG_TEXT,SHORT_TEXT};
	private final static CssLogger LOG = CssLogger.getCssLogger(BrFanHoldoverPanel.class);
	
	public static final String FAN_HOLDOVER_GET_ERROR = "Unable to get Fan Holdover value from the device.";
	public static final String FAN_HOLDOVER_SET_ERROR = "Unable to set Fan Holdover value.";
	
	/**
	 * These are the raw device values that the two texts stand for; displayFanHoldover and both
	 * rules compare against them or send them.
	 */
	public static final short LONG	= 300; 
	public static final short SHORT	= 45; 
	
	
	//~ Constructors:
			
	public BrFanHoldoverPanel(GenericScreen testMeasurement)
	{
		// Kept so the inner rules can show error and info popups on the owning screen.
		m_testMeasurement = testMeasurement;
	}
	
	/**
	 *  Defines the layout and elements of the panel
	 */
	public int buildScreen(UIInternalFrame m_window, StatusBarListener statusBarListener)
	{
		LOG.enter("buildScreen", new Object[]{m_window, statusBarListener});
		
        this.setLayout(new GridBagLayout());
        
		JPanel fanHoldoverPanel = new JPanel();
		fanHoldoverPanel.setLayout(new GridBagLayout());
		fanHoldoverPanel.setBorder(BorderFactory.createTitledBorder("Fan Holdover Time (FHT)"));
		// One set of layout variables is reused for every add and changed between adds, so each
		// add keeps every value not reset before it.
		int x=0;
		int y=0;
		int weightX = 50;
		int weightY = 0;
		int gridWidth = 1;
		int gridHeight = 1;
		int fill = GridBagConstraints.NONE;
		int anchor = GridBagConstraints.WEST;
		int internalLeft = 10;
		int internalTop = 30;
		int internalRight = 1;
		int internalBottom = 30;
		int paddingX = 0;
		
		JLabel actualLabel = new JLabel("Actual");
	    actualLabel.setName("Actual label");
	    
		// The labels go in columns 1 and 2 of row 0, and their controls go in the same columns of
		// row 1, so each label sits above its control.
		x += 1;
		GridBagAdder.add(fanHoldoverPanel, actualLabel, x, y, weightX, weightY, gridWidth, gridHeight, anchor, fill, internalLeft, internalTop, internalRight, internalBottom, paddingX);
		JLabel requestedLabel = new JLabel("Requested");
		requestedLabel.setName("Requested label");
		x++;
		GridBagAdder.add(fanHoldoverPanel, requestedLabel, x, y, weightX, weightY, gridWidth, gridHeight, anchor, fill, internalLeft, internalTop, internalRight, internalBottom, paddingX);
		
		// Back to column 1 on the next row, so the Actual field sits under the "Actual" label.
		x = 1;
		y++;
		m_fanHoldoverActualTxtFld   = new CSSJTextField();
		// It shows "N/A" until the first valid value arrives, and stays disabled because it only
		// reflects the device.
		m_fanHoldoverActualTxtFld.setText("N/A");
		m_fanHoldoverActualTxtFld.setEnabled(false);
		m_fanHoldoverActualTxtFld.setName("Fan Holdover Time (FHT)");
		weightX = 10;
		fill = GridBagConstraints.HORIZONTAL; // used for the Actual range adapted size
		// The smaller bottom inset also carries over to the combo added next, since it is not
		// reset in between.
		internalBottom = 10;
		GridBagAdder.add(fanHoldoverPanel, 
					m_fanHoldoverActualTxtFld, 
					x, 
					y, 
					weightX, 
					weightY, 
					gridWidth, 
					gridHeight, 
					anchor, 
					fill, 
					internalLeft, 
					internalTop, 
					internalRight, 
					internalBottom, 
					paddingX);
		
		actualLabel.setToolTipText("<html>Shows the actual setting on the device. Controls the time that the station fan continues to operate"
								   + " after completion of a call.<br>"
								   + "The \"Long\" setting is optimized to maximize fan reliability and is the prefferred"
								   + " setting when operating from conventional energy sources.<br>"
								   + "The \"Short\" setting is optimized to minimize"
								   + " energy consumption when operating from alternative energy sources.</html>");
		requestedLabel.setToolTipText("Use the choice list below to request a change in the Fan Holdover Time setting.");
		
		x += 1;
		m_selectedFanHoldoverRequested = new CSSJComboBox();
		m_selectedFanHoldoverRequested.setName("Requested");
		
		for( int i = 0; i < m_sFanHoldoverRequested.length; i++ ) {
			m_selectedFanHoldoverRequested.addItem(m_sFanHoldoverRequested[i]);
		}
		m_selectedFanHoldoverRequested.setEnabled(true);
		// A weight of 70 against 10 for the Actual field gives the combo most of the extra
		// horizontal space in the row.
		weightX = 70;
		GridBagAdder.add(fanHoldoverPanel, 
					m_selectedFanHoldoverRequested, 
					x, 
					y, 
					weightX, 
					weightY, 
					gridWidth, 
					gridHeight, 
					anchor, 
					fill, 
					internalLeft, 
					internalTop, 
					internalRight, 
					internalBottom, 
					paddingX);
		
		
		// Every constraint except paddingX is reset, so the titled panel goes alone into cell 0,0
		// of this panel with its own insets.
		x = 0;
		y = 0;
		weightX = 0;
		weightY = 0;
		gridWidth = 1;
		gridHeight = 1;
		anchor = GridBagConstraints.WEST;
		fill = GridBagConstraints.HORIZONTAL;
		internalLeft = 10;
		internalTop = 3; 
		internalRight = 1;
		internalBottom = 10;
		GridBagAdder.add(this, 
					fanHoldoverPanel, 
					x, 
					y, 
					weightX, 
					weightY, 
					gridWidth, 
					gridHeight, 
					anchor, 
					fill, 
					internalLeft, 
					internalTop, 
					internalRight, 
					internalBottom, 
					paddingX);
		
		statusBarListener.registerComponent(m_selectedFanHoldoverRequested, "Choose Fan Holdover Requested value.");
		
		LOG.exit("buildScreen");
		// It always returns 1.
		return 1;
	}

	/**
	 *  A method can be used to update the items on the panel upon screen being opened
	 */
	public void initialize()
	{
		// Nothing is refreshed here; the displayed value changes only through updateFanHoldover or
		// the GetFanHoldover rule.
		LOG.enter("initialize");
		
		LOG.exit("initialize");
	}
	
	public void updateFanHoldover(FspRealTimeDataObject realTimeObject)
	{
		LOG.enter("updateFanHoldover", new Object[]{realTimeObject});
		byte[] bFanHoldover;
		try
		{
			// The key matches the parameter name GetFanHoldover requests; a missing key raises
			// NotFoundException, which is only logged, so the display stays as it was.
			bFanHoldover = (byte[]) realTimeObject.getValue("sGetFanHoldover");
			int fanHoldover = Convert.toInteger(bFanHoldover);
			// Unlike GetFanHoldover.update, an unknown value on this path is only logged and is
			// never written back to the device.
			displayFanHoldover(fanHoldover);
		}
		catch(NotFoundException exc)
		{
    		LOG.error("updateFanHoldover", exc);
		}
		LOG.exit("updateFanHoldover");
	}
	
	public void setFanHoldover(String info)
	{
		// Only the Actual text changes; the combo selection is left to the caller.
		m_fanHoldoverActualTxtFld.setText(info);   
	}
	
	/**
	 * Each recognised value updates both controls the same way, for example 45 shows "Short" in
	 * the field and selects "Short", and 300 does the same with "Long"; any other value, such as
	 * 120, is logged and both controls keep their previous contents.
	 */
	private void displayFanHoldover(int result) {
		if (result == SHORT) {
			setFanHoldover(SHORT_TEXT);
			m_selectedFanHoldoverRequested.setSelectedItem( SHORT_TEXT);
		}
		else if (result == LONG) {
			setFanHoldover(LONG_TEXT);
			m_selectedFanHoldoverRequested.setSelectedItem( LONG_TEXT);
		}
		else {
			LOG.error("displayFanHoldover - Fan Holdover value other than Short/Long: " + result);
		}
	}
	
	/**
	 * Inner class, so it reads the outer combo and screen directly; BrTestMeasurementScreenMaker
	 * binds it to the combo.
	 */
	public class SetFanHoldover extends Rule
   	{   		
    	private final String sSetFanHoldover = "sSetFanHoldover";

        //~ Methods ------------------------------------------------------------
        public MessageIfc getMessage(SessionIfc sess)
        {
        	LOG.enter("getMessage");
            
        	Message message = new Message();

          
        	String selectedItem = (m_selectedFanHoldoverRequested.getSelectedItem()).toString();
        	// Any selection other than the exact "Short" text sends LONG, so "Long" becomes 300
        	// and "Short" becomes 45.
        	int iFanHoldover = LONG; // by default long
        	if (selectedItem.equals( SHORT_TEXT)) 
        		iFanHoldover = SHORT; // only if short is selected 
        	
        	// Both constants fit in a short, so the cast keeps the value, and the parameter is
        	// declared as short.class to match.
        	Short SFanHoldover = Short.valueOf((short)iFanHoldover);
        	message.addParameter(sSetFanHoldover, short.class, SFanHoldover);
            message.setProtocolKey(5434);
        	
            LOG.exit("getMessage: ", message);
            
            return message;
        }
    
        public boolean update(SessionIfc sess, int returnStatus, MessageIfc message)
        {
        	LOG.enter("update");
        	
    		// A nonzero status leaves the Actual field showing the last value read, so a rejected
    		// change is never displayed as applied.
    		if (0 != returnStatus)
    		{
    			// if error pop up dialog
    			m_testMeasurement.popupError(FAN_HOLDOVER_SET_ERROR);
        		LOG.error("update - error setting Fan Holdover");
    		}
    		else // success
        	{
        		// the requested selection is now the actual value
        		String selectedItem = (m_selectedFanHoldoverRequested.getSelectedItem()).toString();
        		setFanHoldover(selectedItem);
        	}
        	
    		LOG.exit("update");
    		return true;
        }
   	}

	
	/**
	 * This rule or class obtains the Fan Holdover value from the device.
	 */
	public class GetFanHoldover extends Rule
	{
		/** Fan Holdover **/
		private final String sGetFanHoldover = "sGetFanHoldover";
	
		//~ Methods ------------------------------------------------------------
	
		/**
		 * Used to get the Fan Holdover time and display the value in the GUI
		 */
		public MessageIfc getMessage(SessionIfc sess)
		{
			LOG.enter("getMessage");
	
			Message message = new Message();
			// The byte[] parameter is declared without a value; update reads the reply back under
			// the same name.
			message.addParameter(sGetFanHoldover, byte[].class);
			message.setProtocolKey(5433);
	
			LOG.exit("getMessage");
			
			return message;
		}
	
		public boolean update(SessionIfc sess, int returnStatus, MessageIfc message)
		{
			LOG.enter("update");
			
			// There are three outcomes: a nonzero status gives an error popup, a null message is
			// only logged, and otherwise the value is decoded and checked.
			if (0 != returnStatus)
			{
				LOG.warn("update - error getting Fan Holdover");
				m_testMeasurement.popupError(FAN_HOLDOVER_GET_ERROR);            
			}
			else if (null != message)
			{
				byte[] tempHolder = (byte[]) message.getParameterValue(sGetFanHoldover);
				try
				{
					int []correctFanHoldover = {SHORT, LONG};
					int tempValue = ConvertTypes.toInteger(tempHolder);
					
					boolean foundValue = false;
					// The search stops at the first match, leaving foundValue true only for 45 or
					// 300.
					for( int i = 0; i < correctFanHoldover.length && !foundValue; i++ ) {
						if( tempValue == correctFanHoldover[i] ) {
							foundValue = true;
						}
					}
					// For example, a reported 120 logs a warning, shows a popup, selects "Long"
					// and runs SetFanHoldover with the same session, which sends 300; if that
					// succeeds, its update puts "Long" in the Actual field.
					if (!foundValue) {
						String errorMessage = "Fan Holdover value " +tempValue+ " cannot be mapped into Short nor Long.\nReverting this value to " +LONG+ " (" +LONG_TEXT+ ").";
						LOG.warn("update - " + errorMessage);
						m_testMeasurement.popupInfo( errorMessage );
						m_selectedFanHoldoverRequested.setSelectedItem( LONG_TEXT);
						// force a setFanHoldover
						SetFanHoldover setter = new SetFanHoldover();
						setter.process(sess);
					}
					else {
						// The value is already known to be 45 or 300, so displayFanHoldover always
						// takes one of its two mapped branches here.
						displayFanHoldover(tempValue);
					}
				}
				catch (ConversionFailureException cfe)
				{
					// Bytes that cannot be converted raise the same popup as a failed read, and
					// the display stays as it was.
					LOG.error("update - invalid Fan Holdover value, conversion exception");
					m_testMeasurement.popupError(FAN_HOLDOVER_GET_ERROR);
				}
			}
			else
			{
				LOG.error("update - null message from FSP packet");
			}
			
			LOG.exit("update");
			return true;
		}
	}


	
	
}
