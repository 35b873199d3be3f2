/*
 * Checks every configured channel row of the site against the band plan row it points to, and
 * reports each channel that fails in a modal error dialog. validateChannelMapping loads a
 * channel's Tx and Rx frequencies and its band plan row into static fields, then runs the check
 * methods in a fixed order, stopping at the first failure for that channel. A channel that passes
 * has its computed OTA channel number written back to the table through a field event. The
 * dialog's close handler and its Continue button set shared static flags that the caller's polling
 * loop waits on, and those flags decide the return value.
 */
package css.metadata.hpdsc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class ChannelMappingValidator implements CssConstants,Constants
{
	private static final String FILE = "ChannelMappingValidator";
	
	private static int m_elemEnabled 	= 0;
	private static int m_baseFreq		= 0;
	private static int m_chSpacing		= 0;
	private static int m_offset			= 0;
	/**
	 * Tx and Rx frequency of the channel being checked; the check methods read these static fields
	 * instead of taking parameters, so they must be set before each check runs.
	 */
	private static int m_txFreq			= 0;
	private static int m_rxFreq			= 0;
	private static boolean m_isExplicit	= false;
	
	/**
	 * Largest OTA channel number that validateTxFrequency accepts.
	 */
	private static int MAX_OTA_CHAN_NUMBER = 4094;
	private static int MAX_OFFSET_VALUE = 64000000;
	private static String EXPLICIT = "2";
	
	private static int TX_ELEM = 0;
	private static int RX_ELEM = 1;
	/**
	 * Only the TX_ELEM slot is filled from the band plan for each channel; the check methods read
	 * its enabled flag, base frequency, spacing and offset.
	 */
	private static BandPlanElement[] m_bpElem = new BandPlanElement[2];
	
	private static JDialog		m_window			= null;
	
	/**
	 * Set true only by the Continue button; read after the dialog closes to decide whether
	 * validation counts as passed.
	 */
	private static boolean		m_continue			= false;
	/**
	 * True while the error dialog is showing; cleared by either the window close handler or
	 * Continue, which ends the polling loop in validateChannelMapping.
	 */
	private static boolean		m_isOpen			= false;
	/**
	 * Service menu state saved before the menus are disabled, so that enableMenuAndToolbar turns
	 * Service back on only if it was on.
	 */
	private static boolean		m_serviceMenuEnabled= false;
	
	public ChannelMappingValidator()
	{}
	
	/**
	 * Returns true when every configured channel passes or the user presses Continue Saving in the
	 * error dialog. Returns false if a channel fails and the dialog is closed, or if no channel is
	 * configured and optionSelected is "write configuration to device", compared ignoring case.
	 */
	public static boolean validateChannelMapping(String optionSelected)
	{
		Audit.audit( 1009, FILE, "Enter validateChannelMapping()" );
		// Counts configured channels, not failed ones; zero after the loop means none of the five
		// rows is configured.
		int totalFailures = 0;
		boolean goodConfig = true;
		XField txFreqField = null;
		XField rxFreqField = null;
		XField offsetField = null;
		XField bpEnabledField = null;
		XField bpFreqField = null;
		XField bpSpacingField = null;
		XField bpOffsetField = null;
		int chanNoValue = 0;
		// Each entry is a String[2] of {channel number, failure text}, at most one per channel
		// because every failed check ends with continue.
		Vector failuresVector = new Vector();
		
		// Fresh elements on each call, so band plan values from a previous run never carry over.
		m_bpElem[TX_ELEM] = new BandPlanElement();
		m_bpElem[RX_ELEM] = new BandPlanElement();
		
		//loop through the 5 channels and validate
		for(int i=1; i<= 5; i++)
		{
			//Verify if the channel is configured
			if(TableDataStructure.getChannelField(i, 1).get_current_value().equalsIgnoreCase("1"))
			{
				// A channel counts as configured when its field 1 equals "1", ignoring case.
				totalFailures++;
				
				// Fields 7 and 8 hold the Tx and Rx frequencies and field 10 the band plan row
				// number; a parse failure or a missing field lands in the catch.
				try 
				{
					txFreqField = TableDataStructure.getChannelField(i, 7);
					rxFreqField = TableDataStructure.getChannelField(i, 8);
					TableDataStructure.getChannelField(i, 12);
					
					m_txFreq = ValidationUtilities.frequencyToInt(txFreqField.get_current_value());
					m_rxFreq = ValidationUtilities.frequencyToInt(rxFreqField.get_current_value());
					chanNoValue = Integer.parseInt(TableDataStructure.getChannelField(i, 10).get_current_value());
					
					bpEnabledField = TableDataStructure.getBandPlanField(chanNoValue, 1);
					bpFreqField = TableDataStructure.getBandPlanField(chanNoValue, 2);
					bpSpacingField = TableDataStructure.getBandPlanField(chanNoValue, 3);
					bpOffsetField = TableDataStructure.getBandPlanField(chanNoValue, 4);
					
					m_bpElem[TX_ELEM].m_elemEnabled = Integer.parseInt(bpEnabledField.get_current_value());
					m_bpElem[TX_ELEM].m_baseFreq = ValidationUtilities.frequencyToInt(bpFreqField.get_current_value());
					m_bpElem[TX_ELEM].m_chSpacing = ValidationUtilities.channelSpacingToInt(bpSpacingField.get_current_value());
					m_bpElem[TX_ELEM].m_offset = ValidationUtilities.offsetToInt(bpOffsetField.get_current_value());
				} 
				catch (Exception e)
				{
					// The channel is reported and skipped, since the remaining checks need these
					// numbers.
					Audit.audit( 1002, FILE, e.toString()+" while converting to numeric values for validations");
					goodConfig = false;
					String[] failures = new String[2];
					failures[0] = String.valueOf(i);				
					failures[1] = "Unable to perform validations due to invalid field values";
					failuresVector.add(failures);
					continue;
				}
				
				
				if (!validateValidBandPlanElement())
				{
					goodConfig = false;
					String[] failures = new String[2];
					failures[0] = String.valueOf(i);				
					failures[1] = "Channel is mapped to unconfigured band plan element";
					failuresVector.add(failures);
					continue;
				}
				// This must run before validateTxFrequency so that the difference divided there is
				// never negative.
				if (!validateTxBaseFrequency())
				{
					goodConfig = false;
					String[] failures = new String[2];
					failures[0] = String.valueOf(i);				
					failures[1] = "Tx Frequency is lower than the Base Frequency";
					failuresVector.add(failures);
					continue;
				}
				
				if (!validateMatchingFrequencyBand(m_txFreq, m_bpElem[TX_ELEM].m_baseFreq))
				{
					goodConfig = false;
					String[] failures = new String[2];
					failures[0] = String.valueOf(i);				
					failures[1] = "Channel Frequency and Base Frequency are in different frequency bands";
					failuresVector.add(failures);
					continue;
				}
				
				if (!validateTxRxOffset())
				{
					goodConfig = false;
					String[] failures = new String[2];
					failures[0] = String.valueOf(i);				
					failures[1] = "Tx/Rx Offset value is invalid or out of range";
					failuresVector.add(failures);
					continue;
				}
				
				// On success the channel number is written into channel field 6.
				int chanNumber = validateTxFrequency();
				if (chanNumber == -1)
				{
					goodConfig = false;
					String[] failures = new String[2];
					failures[0] = String.valueOf(i);				
					failures[1] = "OTA channel number cannot be calculated from the Tx Frequency";
					failuresVector.add(failures);
					continue;
				}
				else
				{
					//update the tx channel number for the selected ota channel number
					updateFieldValue(String.valueOf(chanNumber), TableDataStructure.getChannelField(i, 6));
				}
				
				// On success the same channel number is also written into channel field 9.
				if (!validateTxRxFrequency()) 
				{
					goodConfig = false;
					String[] failures = new String[2];
					failures[0] = String.valueOf(i);				
					failures[1] = "Rx Frequency is inconsistent with the Tx Frequency and Tx/Rx Offset value";
					failuresVector.add(failures);
					continue;
				} 
				else
				{
					offsetField = TableDataStructure.getChannelField(i, 9);
					updateFieldValue(String.valueOf(chanNumber), offsetField);
				}
			}
		}
		
		if (!goodConfig)
		{
			// Read before disableMenuAndToolbar so the saved value reflects the state before
			// validation changed it.
			m_serviceMenuEnabled = CSSUtilities.isServiceMenuEnabled();
			disableMenuAndToolbar();
			m_continue = false;
			boolean disableButton = true;
			// The Continue Saving button is shown only when the option is not writing to the
			// device, so a write with failures can only be cancelled.
			if (optionSelected.equalsIgnoreCase( "write configuration to device" ))
			{
				disableButton = false;
			}
			// The table model needs a two-dimensional array, so the list is copied row by row.
			String[][] failures = new String[failuresVector.size()][2];
			for (int i=0; i < failuresVector.size(); i++)
			{
				failures[i] = (String[])failuresVector.get(i);
			}
			
			m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), "Channel Mapping Validation Error", true);
			m_window.getContentPane().add(new ChannelMappingErrorPanel(disableButton, failures));
			// Closing through the window frame counts as cancel, because m_continue stays false.
			m_window.addWindowListener( new WindowAdapter()
			{
			    // Closing the dialog cancels the operation.
			    public void windowClosing( WindowEvent e )
			    {
			    	m_continue = false;
			    	m_isOpen = false;
			    	m_window.setVisible( false );
			    	m_window.dispose();
			    }
			} );
			// Set before show so that the polling loop below sees the dialog as open.
			m_isOpen = true;
			
			m_window.pack();
			
			// Get the position and size of the main application window.
			Point mainWindowLocation = EngineUtilities.getMainApplicationWindow().getLocation();
			Dimension mainWindowSize = EngineUtilities.getMainApplicationWindow().getSize();
			// For a main window at x 100 and width 1000 and a dialog 400 wide, the dialog's x is
			// 100 + 500 - 200 = 400; y is worked out the same way.
			int mainWindowWidth = (int) mainWindowSize.getWidth();
			int mainWindowHeight = (int) mainWindowSize.getHeight();
			
			// Set the location of the dialog to be centered on the main window.
			m_window.setLocation( mainWindowLocation.x + (mainWindowWidth / 2) - (m_window.getSize().width / 2),
									    mainWindowLocation.y + (mainWindowHeight / 2) - (m_window.getSize().height / 2) );

			
			m_window.show();
			EngineUtilities.getMainApplicationWindow().unlockWindow();
			
			try
			{			
				// Waits, checking every 400 ms, until the close handler or Continue clears
				// m_isOpen.
				while(m_isOpen)
					Thread.sleep(400);
			} 
			catch (Exception e)
			{
				// An interrupt ends the wait early, and m_continue then decides the result as it
				// stands.
				e.printStackTrace();
			}
			// Only Continue sets m_continue, so only that path locks the main window again and
			// turns the result into true.
			if (m_continue)
			{
				EngineUtilities.getMainApplicationWindow().lockWindow();
				goodConfig = true;
			}
			// Menus are restored whether the user continued or cancelled.
			enableMenuAndToolbar();
		}
		else if (totalFailures == 0 && optionSelected.equalsIgnoreCase( "write configuration to device" ))
		{
			// Reached only when goodConfig stayed true; with no channel configured, writing to the
			// device is refused.
			PnmDialog.error( EngineUtilities.getMainApplicationWindow(),
					"No Channels Are Currently Configured For The Site.\nPlease Make Sure That Channels Are Properly Configured\nBefore Writing To The Site Controller." );
			goodConfig = false;
		}
		Audit.audit( 1010, FILE, "Exit validateChannelMapping(): result = "+goodConfig );
		return goodConfig;
	}
	
	private static void updateFieldValue(String value, XField fld)
	{
		// Sends a "fld3__set_value" event carrying the new value and Boolean false to the field,
		// rather than setting the value directly.
		Object[] obj = new java.lang.Object[2];
		obj[0] = value;
		obj[1] = new Boolean(false);
		PnmEvent e = new PnmEvent(	"fld3__set_value", obj);
		PnmEventDistributor.generateEvent(e, fld );
	}
	
	/**
	 * validates that the transmit band plan element is enabled
	 * @return true if the transmit band plan element is enabled else false
	 */
	private static boolean validateValidBandPlanElement()
	{
		Audit.audit( 1009, FILE, "Enter validateValidBandPlanElement()" );
		// Band plan field 1 must parse to exactly 1; any other number fails.
		boolean result = m_bpElem[TX_ELEM].m_elemEnabled == 1 ? true : false;
		Audit.audit( 1010, FILE, "Exit validateValidBandPlanElement(): result = " +result);
		return result;
	}
	
	/**
	 * validates that the transmit frequency is >= the base frequency
	 * @return true if transmit frequency is >= base frequency else false
	 */
	private static boolean validateTxBaseFrequency()
	{
		Audit.audit( 1009, FILE, "Enter validateTxBaseFrequency()" );
		boolean result = m_txFreq >= m_bpElem[TX_ELEM].m_baseFreq ? true : false;
		Audit.audit( 1010, FILE, "Exit validateTxBaseFrequency(): result = "+result );
		return result;
	}
	
	/**
	 * validate rx frequency is >= rx base frequency
	 * @return true if valid otherwise false
	 */
	private static boolean validateRxBaseFrequency()
	{
		Audit.audit( 1009, FILE, "Enter validateRxBaseFrequency()" );
		boolean result = m_rxFreq >= m_bpElem[RX_ELEM].m_baseFreq ? true : false;
		Audit.audit( 1010, FILE, "Exit validateRxBaseFrequency(): result = "+result );
		return result;
	}
	
	/**
	 * validates that channel and base frequency belong to same band
	 * @param frequency
	 * @param baseFreq
	 * @return true if in same band else false
	 */
	private static boolean validateMatchingFrequencyBand(int frequency, int baseFreq)
	{
		Audit.audit( 1009, FILE, "Enter validateMatchingFrequencyBand()" );
		int channelBand = 0;
		int baseFreqBand = 0;
		boolean result = false;
		
		// Each frequency is mapped to one of four ranges, numbered 2 to 5, and a value outside all
		// of them gets 0. Tx 851500000 gives 2 and base 806500000 gives 3, so that pair fails; two
		// values that are both outside every range both get 0 and pass.
		if(frequency >= 851012500 && frequency <= 869987500)
			channelBand = 2;
		else if(frequency >= 806012500 && frequency <= 824987500)
			channelBand = 3;
		else if(frequency >= 764012500 && frequency <= 775987500)
			channelBand = 4;
		else if(frequency >= 794012500 && frequency <= 805987500)
			channelBand = 5;
		
		if(baseFreq >= 851012500 && baseFreq <= 869987500)
			baseFreqBand = 2;
		else if(baseFreq >= 806012500 && baseFreq <= 824987500)
			baseFreqBand = 3;
		else if(baseFreq >= 764012500 && baseFreq <= 775987500)
			baseFreqBand = 4;
		else if(baseFreq >= 794012500 && baseFreq <= 805987500)
			baseFreqBand = 5;
		
		result = channelBand == baseFreqBand ? true : false;
		
		Audit.audit( 1010, FILE, "Exit validateMatchingFrequencyBand(): result = "+result );
		return result;
	}
	
	/**
	 * validates the tx frequency value
	 * @return the ota channel number, or -1 if it cannot be calculated
	 */
	private static int validateTxFrequency()
	{
		Audit.audit( 1009, FILE, "Enter validateTxFrequency()" );
		// With Tx 851025000, base 851012500 and spacing 12500 the difference is 12500, the
		// remainder 0 and the channel 1. With Tx 851031250 the remainder is 6250, so the result is
		// -1.
		int remainder = (m_txFreq- m_bpElem[TX_ELEM].m_baseFreq)%m_bpElem[TX_ELEM].m_chSpacing;
		int otaChannelNum = (m_txFreq- m_bpElem[TX_ELEM].m_baseFreq)/m_bpElem[TX_ELEM].m_chSpacing;
		int result =  remainder == 0 && otaChannelNum <= MAX_OTA_CHAN_NUMBER ? otaChannelNum : -1;
		Audit.audit( 1010, FILE, "Exit validateTxFrequency(): result = "+result );
		return result;
	}
	
	/**
	 * validates the rx frequency value
	 * @return the ota channel number, or -1 if it cannot be calculated
	 */
	private static int validateRxFrequency()
	{
		Audit.audit( 1009, FILE, "Enter validateRxFrequency()" );
		int remainder = (m_rxFreq- m_bpElem[RX_ELEM].m_baseFreq)%m_bpElem[RX_ELEM].m_chSpacing;
		int otaChannelNum = (m_rxFreq- m_bpElem[RX_ELEM].m_baseFreq)/m_bpElem[RX_ELEM].m_chSpacing;
		int result =  remainder == 0 && otaChannelNum <= MAX_OTA_CHAN_NUMBER ? otaChannelNum : -1;
		Audit.audit( 1010, FILE, "Exit validateRxFrequency(): result = "+result );
		return result;
	}
	
	private static boolean validateTxRxFrequency()
	{
		Audit.audit( 1009, FILE, "Enter validateTxRxFrequency()" );
		// Rx must equal Tx plus the signed band plan offset exactly; for example, Tx 806012500
		// with offset 45000000 needs Rx 851012500.
		boolean result = m_txFreq + m_bpElem[TX_ELEM].m_offset == m_rxFreq ? true : false;
		Audit.audit( 1010, FILE, "Exit validateTxRxFrequency(): result = "+result );
		return result;
	}
	
	private static boolean validateTxRxOffset()
	{
		Audit.audit( 1009, FILE, "Enter validateTxRxOffset()" );
		boolean result = true;
		int temp1 = TX_ELEM;
		// The sign is dropped, so negative and positive offsets are tested alike.
		int temp2 = m_bpElem[temp1].m_offset;
		if (temp2 < 0)
		{
			temp2 = 0 - temp2;
		}
		
		// Outside this base frequency range, any offset is accepted.
		if (m_bpElem[temp1].m_baseFreq >= 764012500 && 
			m_bpElem[temp1].m_baseFreq <= 869987500)
		{
			// The offset must be a whole number of 250000 steps, at most 256 of them: 45000000
			// gives 180 and passes, 64000000 gives 256 and passes, and 64250000 fails.
			result = temp2%250000==0 && temp2/250000<=256 ? true : false;
		}
		
		Audit.audit( 1010, FILE, "Exit validateTxRxOffset(): result = "+result );
		return result;
	}
	
	/**
	 * disables the file menu, service menu, tools menu and toolbar icons
	 */
	private static void disableMenuAndToolbar()
	{		
		// Keeps the user from opening, saving, reading, writing or changing the connection while
		// the error dialog is up.
		EngineUtilities.getMainApplicationWindow().disableMenu("File");
		EngineUtilities.getMainApplicationWindow().disableMenu("Service");
		EngineUtilities.getMainApplicationWindow().disableMenu("Tools");
		
		EngineUtilities.getMainApplicationWindow().disableActionItem("Open");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Read_Configuration_From_Device");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Connection_Configuration");
	}
	
	/**
	 * enables the file menu, service menu, tools menu and toolbar icons
	 */
	private static void enableMenuAndToolbar()
	{		
		// Undoes disableMenuAndToolbar, except that Service is enabled again only if it was
		// enabled before.
		EngineUtilities.getMainApplicationWindow().enableMenu("File");
		if (m_serviceMenuEnabled)
		{
			EngineUtilities.getMainApplicationWindow().enableMenu("Service");
		}
		EngineUtilities.getMainApplicationWindow().enableMenu("Tools");
		
		EngineUtilities.getMainApplicationWindow().enableActionItem("Open");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Save");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Read_Configuration_From_Device");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Connection_Configuration");
	}
	
	/**
	 * Container for some band plan element fields
	 *
	 */
	public static class BandPlanElement
	{
		/**
		 * Values for one band plan row; the outer class reads and writes these private fields
		 * directly, which Java allows for nested classes.
		 */
		private int m_elemEnabled 	= 0;
		private int m_baseFreq		= 0;
		private int m_chSpacing		= 0;
		private int m_offset		= 0;
		
		public BandPlanElement()
		{}
	}
	
	/**
	 * table model whose cells cannot be edited
	 *
	 */
	public static class CustomTableModel extends DefaultTableModel
	{
		/**
		 * Returning false for every cell makes the failure table read-only.
		 */
		public boolean isCellEditable(int rowIdx, int colIdx)
		{
			return false;
		}
	}
	
	/**
	 * Panel used to display channel mapping validation warning messages
	 *
	 */
	public static class ChannelMappingErrorPanel extends JPanel implements ActionListener
	{
		private JTextArea m_warning= null;
		private JTable	  m_table  = null;
		private JButton	  m_continueButton= null;
		
		/**
		 * failuresVector must hold an Object[][] of two-column rows, since it is cast for the
		 * table model. The Continue button is built only when disableButton is true.
		 */
		public ChannelMappingErrorPanel(boolean disableButton, Object[] failuresVector)
		{
			m_warning = new JTextArea();
			m_table = new JTable();
			if (disableButton)
				m_continueButton = new JButton();
			
			setLayout(new GridBagLayout());
			
			m_warning.setWrapStyleWord(true);
			m_warning.setLineWrap(true);
			m_warning.setEditable(false);
			m_warning.setText("Warning: The following list of channels have failed the channel mapping validation procedure");
			
			// Disabling the area makes it non-interactive; copying the panel background and the
			// foreground colour keeps it looking like ordinary text.
			m_warning.setBackground(getBackground());
			m_warning.setDisabledTextColor(m_warning.getForeground());
			m_warning.setEnabled(false);
			
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0; c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.BOTH;
			c.insets = new Insets(5,5,5,5);
			// The warning row gets 20% and the table 80% of any extra vertical space.
			c.weighty = 0.2;
			c.weightx = 1.0;
			this.add(m_warning, c);
			
			CustomTableModel customTableModel = new CustomTableModel();
			
			String [] columns = {"Channel No.", "Failure Description"};
			customTableModel.setDataVector((Object[][])failuresVector, columns);
			m_table.setModel(customTableModel);
			m_table.setShowHorizontalLines(true);
			m_table.setShowVerticalLines(true);
			m_table.getTableHeader().setReorderingAllowed(false);
			
			m_table.getColumnModel().getColumn(0).setPreferredWidth(70);
			m_table.getColumnModel().getColumn(1).setPreferredWidth(410);
			
			JScrollPane scrollPane = new JScrollPane(m_table);
			scrollPane.setPreferredSize(new Dimension(480,125));
			
			c = new GridBagConstraints();
			c.gridx = 0; c.gridy = 1;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.BOTH;
			c.insets = new Insets(5,5,5,5);
			c.weightx = 1.0;
			c.weighty = 0.8;
			this.add(scrollPane, c);
			
			if (disableButton)
			{
				m_continueButton.setText("Continue Saving");
				m_continueButton.addActionListener(this);
				c = new GridBagConstraints();
				c.gridx = 0; c.gridy = 2;
				c.anchor = GridBagConstraints.CENTER;
				c.fill = GridBagConstraints.NONE;
				c.insets = new Insets(5,5,5,5);
				c.weightx = 0.0;
				c.weighty = 0.0;
				this.add(m_continueButton, c);
			}
		}
		
		/**
		 * Sets the flags that the polling loop in validateChannelMapping waits on, so that it
		 * returns true, and then closes the dialog.
		 */
		public void actionPerformed(ActionEvent e)
		{
			m_continue = true;
			m_isOpen = false;
			m_window.setVisible( false );
			m_window.dispose();
		}
	}
}
