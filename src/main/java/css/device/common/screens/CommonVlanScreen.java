package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ScreenManager;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.component.WaitPopup;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.protocol.cmdmgr.ScCmdManager;
import css.device.common.tables.ScCommonOidTable;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;

/** 
 * This class defines the common implementation of the vlan screen.  It uses the 
 * gridbag layout and has an actual vlan number field, a requested vlan number 
 * text field and OK / Cancel buttons.
 */
public class CommonVlanScreen extends GenericScreen
								 implements ActionListener 
{
	private static final long serialVersionUID = 1L;
	
	private final static CssLogger LOG = CssLogger.getCssLogger(CommonVlanScreen.class);
	
	/**
	 * Default time to switch vlans in Milliseconds.
	 */
	private final static int VLAN_SWTICH_TIME = 15000;
	/**
	 * Milliseconds between countdown updates, and also the amount subtracted from the remaining
	 * time at each step.
	 */
	private final static int COUNTDOWN_UPDATE = 1000;

	private final static String SWITCHING_VLANS_MSG = "Switching Vlans, please wait ";
	private final static String SECONDS_MSG = " seconds.";

	// common reusable components   
	private ErrorPopup		 m_errorPopup = new ErrorPopup();
	public JButton 			 m_okBtn = new JButton("  OK  ");
	private JButton 		 m_cancelBtn = new JButton("Cancel");

	private JTextField		 m_vlanRequestedTFld;
	private JLabel			 m_vlanActualTFld;	
	
	private int				 m_count ;
	Integer[] 				 m_agentState ;
	/**
	 * Starts true, so a request is allowed before any agent state has arrived.
	 */
	boolean 				 m_state = true;
	
	/**
	 * Set only by a confirmed request on Hpdsc, Isc or Ssc platforms; cleared by initialize.
	 */
	boolean m_bPerformReset = false;
	
	// set once the vlan switch countdown has finished
	private volatile boolean m_bCountdownDone = false;
	
	// Progress class
	JLabel         m_labProgress = null;
	/**
	 * Besides showing progress, this object is the monitor shared by PopUpThread and
	 * updateVlanNumber.
	 */
	private WaitPopup 		 m_oProgressPopup	= new WaitPopup (null) ;
	
	// MANDATORY METHODS 
	
	/** 
	 * Constructor.
	 */
	public CommonVlanScreen()
	{
		LOG.enter("CommonVlanScreen");
		LOG.exit("CommonVlanScreen");
	}

	/**
	 * Creates the VlanScreen GUI and registers its components
	 * with the status bar listener.
	 */
	public void buildScreen(Object window, 
							StatusBarListener listener, 
							GenericScreenMaker screenMaker)
	{
	    LOG.enter("buildScreen", new Object[]{window, listener, screenMaker});
		m_window = (UIInternalFrame) window;
		
		m_screenMaker = screenMaker;
		
		// The frame's close button only hides the screen and removes it from ScreenManager. The
		// maker sets DO_NOTHING_ON_CLOSE, so the frame itself stays.
		m_window.addInternalFrameListener(new InternalFrameAdapter()
		{
            public void internalFrameClosing(InternalFrameEvent e)
			{
                ScreenManager.removeScreen(CommonVlanScreen.this);
				m_window.setVisible(false);
			}
		});

		setLayout(new GridBagLayout());	

		JPanel grid = new JPanel();
		grid.setLayout(new GridLayout(2, 2));
		GridBagAdder.add(this, grid, 0, 0, 0.0, 0.0, 1, 2, 
			  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			  0, 0, 0, 0, 0);

		JPanel buttonpanel = new JPanel();
		buttonpanel.setLayout(new GridLayout(1, 2));
		GridBagAdder.add(this, buttonpanel, 0, 1, 0.0, 0.0, 1, 2, 
			  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			  0, 0, 0, 0, 0);

		// Vlan actual number field 
		JPanel actualVlanNumberPanel = new JPanel();
		actualVlanNumberPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JLabel labelActual = new JLabel();
		labelActual.setText("Actual Vlan Number");
		labelActual.setToolTipText("Actual Vlan Number of the Station");

		actualVlanNumberPanel.add(labelActual);
		
		JLabel label2 = new JLabel("");
		label2.setPreferredSize(new Dimension(50, 10));
		actualVlanNumberPanel.add(label2);
		
		m_vlanActualTFld = new JLabel("N/A");
		m_vlanActualTFld.setBackground(this.getBackground());
		m_vlanActualTFld.setPreferredSize(new Dimension(60, 20));
		actualVlanNumberPanel.add(m_vlanActualTFld);


		// Vlan requested number field
		JPanel requestedVlanNumberPanel = new JPanel();
		requestedVlanNumberPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JLabel labelRequested = new JLabel();
		labelRequested.setText("Requested Vlan Number");
		labelRequested.setToolTipText("Requested Vlan Number of the device");

		requestedVlanNumberPanel.add(labelRequested);
		
        JLabel label = new JLabel("");
		label.setPreferredSize(new Dimension(22, 10));
		requestedVlanNumberPanel.add(label);
		
		m_vlanRequestedTFld = new JTextField();
		m_vlanRequestedTFld.setPreferredSize(new Dimension(60, 20));
		m_vlanRequestedTFld.addActionListener(this);
      
		requestedVlanNumberPanel.add(m_vlanRequestedTFld);

		
		grid.add(actualVlanNumberPanel);
		grid.add(requestedVlanNumberPanel);
		
		JPanel okCancelPanel = new JPanel();
		okCancelPanel.setLayout(new FlowLayout(FlowLayout.CENTER)); 
		
		m_okBtn.setToolTipText("Set Requested Vlan Number in device");		
		okCancelPanel.add(m_okBtn);
		
    
		label = new JLabel("");
		label.setPreferredSize(new Dimension(10, 10));
		okCancelPanel.add(label);
		
		m_cancelBtn.setToolTipText("Ignore any changes and close Screen");
		m_cancelBtn.addActionListener(this);
		okCancelPanel.add(m_cancelBtn);
		
		buttonpanel.add(okCancelPanel);

		listener.registerComponent(m_vlanRequestedTFld, 
						   	       "Enter Vlan number ");
		listener.registerComponent(m_okBtn, 
				   	   			   "Click this button to set Vlan Number " +
				   	   			   "in device");
		listener.registerComponent(m_cancelBtn, 
				   	   			   "Click this button to clear " +
				   	   			   "all changes and return to " +
				   	   			   "previous settings");
						   	      
		LOG.exit("buildScreen");
	}

	/**
	 * Initialize the GUI, clears the Vlan Number Field.
	 */
	public void initialize()
	{
	   LOG.enter("initialize");
		m_vlanActualTFld.setText("N/A");
		// A single space trims to empty, so validation fails until a number is typed.
		m_vlanRequestedTFld.setText(" ");
		m_bPerformReset= false;
		LOG.exit("initialize");
	}

	/**
	 * This method will make the Vlan Number object
	 * 
	 * @return oArgs
	 */
	public Object[] getVlanNumber()
	{
		 LOG.enter("getVlanNumber");

		Object[] oArgs = new Object[1];
		
		// Returns the trimmed text unparsed, as a single element.
		oArgs[0] = m_vlanRequestedTFld.getText().trim();
		
		 LOG.exit("getVlanNumber",oArgs);
		return oArgs;
	}

	/**
	 * This method is called with the CssErrorCode 
	 * from the device. All error handling and popups
	 * are taken care of here. If there is success then
	 * the actual vlan number field is updated with the requested vlan number.
	 */
	public void updateVlanNumber(int error)
	{
            LOG.enter("updateVlanNumber",new Object[]{error});
            // A confirmed request on an Hpdsc, Isc or Ssc platform sets m_bPerformReset. That path
            // requests a restart instead of updating the fields.
            if(false == m_bPerformReset) {
                try {
                    synchronized(m_oProgressPopup) {
                        // Blocks until PopUpThread sets m_bCountdownDone and notifies on
                        // m_oProgressPopup. The flag is checked first, so a countdown that has
                        // already finished returns at once and a notify is never missed.
                        while (!m_bCountdownDone) {
                            m_oProgressPopup.wait();
                        }
                    }
                } 
                catch(InterruptedException ex) {
                    LOG.error("updateVlanNumber - TODO", ex);
                }
                try {
                    // Moves the bar half of the remaining way, then to 100. With integer division,
                    // 40 gives 30 and lands on 70; 41 gives 29 and also lands on 70.
                    int inccount = (100- m_oProgressPopup.getProgress())/2;
                    m_oProgressPopup.setProgress(m_oProgressPopup.getProgress()+inccount);
                    Thread.sleep(250);
                    m_oProgressPopup.setProgress(100);
                    Thread.sleep(250);
                }
                catch (InterruptedException e) {
                    LOG.error("run - thread sleep exception",e);
                }	
		m_window.unlockWindow();
		
		if(0 == error)
		{			
		    // The actual field is filled from the requested text, not from a value read back from
		    // the device.
		    m_vlanActualTFld.setText(m_vlanRequestedTFld.getText().trim());		
		}	
		else
		{
		     LOG.error("updateVlanNumber - Unable to set vlan Number");
		     // The error popup only appears while the window is visible.
		     if ( m_window.isVisible() )
                        {
			m_errorPopup.display(-327930);
                        }
		}	
		
            } else {
                ScreenManager.suspend(true);
                ScCmdManager scCmdManager = new ScCmdManager(ScCommonOidTable.SCCOMMON_OID_TABLE);
                scCmdManager.handleRestart();
            }
                LOG.exit("updateVlanNumber");
	}

	/**
	 * This method is called with the CssErrorCode 
	 * from the device and the current Vlan Number set in the device which 
	 * sets it in the actual vlan number field. All error handling and popups are taken care of here. 
	 */
	public void updateCurrentVlanNumber(int error, Integer vlanNumber,Integer count)
	{
		LOG.enter("updateCurrentVlanNumber",new Object[]{error,vlanNumber,count});
		m_window.unlockWindow();

		if(0 == error)
		{
			// m_count is the upper bound used by validateVlanNumber. Until this succeeds it stays
			// 0, so the range 1..0 rejects every request.
			m_count = count.intValue();
			m_vlanActualTFld.setText(vlanNumber.toString());
		}
		else
		{
		     LOG.error("updateCurrentVlanNumber - Unable to get vlan number");
		     popupError(-327931);
		}

		LOG.exit("updateCurrentVlanNumber");
	}

	public void updateAgentState(int error, Integer[] agentState)
	{
            LOG.enter("updateAgentState", new Object[]{error,agentState});
            int i = 0;
            if (0 == error) {
                m_agentState = agentState;
                // Each pass overwrites m_state, so only the last entry decides it. An empty array
                // or a nonzero error leaves m_state unchanged.
                for(i = 0; i < Array.getLength(m_agentState); i++) {
                    // Agent state values 1 and 6 allow a change.
                    if((m_agentState[i].intValue() == 1) || (m_agentState[i].intValue() == 6)) {
                        m_state = true;
                    }
                    else {
                        m_state = false;
                    }
                }
            }
            LOG.exit("updateAgentState");
	}
	
	
	
	/**
	 * This method validates the input vlan number. 
	 * If the input vlan number is not in the range or of incorrect format then
	 * an error is popped up and a false flag is returned.
	 */
	public boolean validateVlanNumber()
	{
		 LOG.enter("validateVlanNumber");
		boolean flag = true;

		try
		{
			// The accepted range is 1..m_count inclusive. With m_count 10, 1 and 10 pass while 0
			// and 11 fail. Empty, non-numeric or out-of-int text throws NumberFormatException.
			int outputVlan = new Integer(m_vlanRequestedTFld.getText().trim());

			if ( ((outputVlan < 1) || (outputVlan > m_count)))
			{
				flag = false;
				popupError(-327932);
				m_window.unlockWindow();
			}
		}
		catch (NumberFormatException e)
		{
			flag = false;
			popupError(-327932);
			m_window.unlockWindow();
			LOG.error("validateVlanNumber - Invalid format of the requestion vlan number",e);
		}
		
		LOG.exit("validateVlanNumber",flag);
		return flag;
	}

	/** 
	 * This method is called when the user hits on the ok button.
	 */
        public boolean userRequest()
	{
		int n = 0;
		LOG.enter("userRequest");
		boolean valid = validateVlanNumber();

		// Validation has already run, so a bad number and a bad agent state can both raise a
		// popup.
		if (!m_state)
		{
			popupError("Invalid Agent State. Cannot Change Vlan Number.");
			valid = false;
		}
		else
		{
            if (true == valid)
            {
                String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
                boolean status = true;
                // On other platforms a countdown thread runs and updateVlanNumber waits for it. On
                // these three the user must confirm, and a restart follows.
                if (Devices.isHpdscPlatform(device) == false && Devices.isIscPlatform(device) == false && Devices.isSscPlatform(device) == false)
                {
                    // Cleared before the thread starts, so updateVlanNumber waits for this
                    // countdown rather than seeing a previous one's flag.
                    m_bCountdownDone = false;
                    PopUpThread SThread = new PopUpThread();
                    Thread sTimer = new Thread(SThread); 
                    sTimer.start();
                }
                else{
                          
                    // Ask for confirmation; if declined, no reset is performed
                    ConfirmationPopup confirm = new ConfirmationPopup();                                                             
                    confirm.display(-524341);    			
                    if(false == confirm.getStatus())  {
                        confirm = null;
                        status = false;
                    } 
                    else  {
                        confirm = null;    
                    }
                    // Declining makes the request invalid, so the window is unlocked below and
                    // false is returned.
                    valid = status;
                    // indicates whether to perform a reset
                    m_bPerformReset = status;
                }
            }			
		}
        
		// Every rejected request ends here with the window unlocked.
		if (false == valid)
		{
			m_window.unlockWindow();
		}
                LOG.exit("userRequest",valid);
		return valid;
	}
	// MANDATORY METHODS END
	
	// ACTIONLISTENER METHODS START
	/**
	 * This methods handles the cancel action and the enter key
	 * in the requested vlan number field.
	 */
	public void actionPerformed(ActionEvent event)
	{

		LOG.enter("actionPerformed",new Object[]{event}); 

		if (event.getSource() == m_cancelBtn)
		{
			ScreenManager.removeScreen(this);
			m_window.setVisible(false);
		}		

		if (event.getSource() == m_vlanRequestedTFld)
		{
			// Pressing Enter in the requested field goes through the same path as clicking OK.
			m_okBtn.doClick();
		}	
		
		LOG.exit("actionPerformed");

	}
	// ACTIONLISTENER METHODS END
	
	// pop up for vlan changes. 
	class PopUpThread implements Runnable
	{
            public void run()
            {
                // 15000 ms in 1000 ms steps shows 15 down to 1 seconds over 15 iterations. An
                // interrupted sleep is logged and the loop continues.
                for ( int t = VLAN_SWTICH_TIME; t > 0 ; t = t - COUNTDOWN_UPDATE )
                {
                    m_oProgressPopup.display (CommonVlanScreen.SWITCHING_VLANS_MSG + t/1000+ CommonVlanScreen.SECONDS_MSG);   
                    try	{
                        Thread.sleep(COUNTDOWN_UPDATE);
                    }
                    catch (InterruptedException e) {
                        LOG.error("run - thread sleep exception",e);
                    }	
        	}
                m_oProgressPopup.setVisible (false);		
                // The flag is set and notified under the same monitor the waiter uses, so the
                // handoff cannot be lost.
                synchronized(m_oProgressPopup) {
                    m_bCountdownDone = true;
                    m_oProgressPopup.notify();
                }
            }
	}
}
