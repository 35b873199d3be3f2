/*
 * Keeps an "Autocalculate Frequencies" setting for each of several channels and shows the current
 * channel's setting on one shared checkbox. Each channel has a "1"/"0" value string and an
 * editable flag. Each channel starts at "1" and not editable. Setters store any channel's state
 * but touch the checkbox only for the current channel, and changeChannel loads the chosen
 * channel's stored state into it. Toggling the checkbox writes back to the current channel.
 */
package css.metadata.convbr.multichnl.adapter;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.UICheckField;
import pnm.ui.UIConfigField;

public class AutocalcFieldHandler
{
    private int m_nChnlIdx = -1;

    private static final String TOOLTIP = "Disable or enable autocalculation for receive and transmit frequency.";
    private static final String STATUSTEXT = "RANGE: Disabled, Enabled   DEFAULT: Enabled";
    private static final String FIELD_LABEL = "Autocalculate Frequencies";
    
	protected UICheckField m_guiControl         = null;
	boolean[] enabledStates;
	String[] valuesForChannel;
	
	public AutocalcFieldHandler( int nNumberOfChannels, int nChnlIdx)
	{
		this.m_nChnlIdx = nChnlIdx;
		
		enabledStates = new boolean[nNumberOfChannels];
		valuesForChannel = new String[nNumberOfChannels];
		for (int i = 0; i < nNumberOfChannels; i++)
		{
			enabledStates[i] = false;
			valuesForChannel[i] = "1";
		}

		m_guiControl = new UICheckField( FIELD_LABEL, true, false, true );
		
		((JCheckBox) m_guiControl.getComponent()).addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent arg0) {
				// Swing also fires this on programmatic setSelected calls, so every checkbox
				// update is stored into whichever channel is current at that moment.
				if (true == ((JCheckBox) m_guiControl.getComponent()).isSelected())
				{
					valuesForChannel[m_nChnlIdx] = "1";
				}
				else
				{
					valuesForChannel[m_nChnlIdx] = "0";
				}
			}
		});
		((JCheckBox) m_guiControl.getComponent()).setName(FIELD_LABEL);
		m_guiControl.setHelpText(TOOLTIP);
		m_guiControl.setStatusBarText(STATUSTEXT);
		
        setValueOnControl("1");
	}
	
    public int getChannelIdx()
    {
        return this.m_nChnlIdx;
    }

    
    public UIConfigField getGuiControl()
    {
    	return this.m_guiControl;
    }
    
    public String getValueForChannel(int nChannelIdx)
    {
    	return valuesForChannel[nChannelIdx];
    }
    
    public void setValueForChannel(int nChannelIdx, String strVal)
    {
		valuesForChannel[nChannelIdx] = strVal;
		
    	// Other channels' values are only stored and appear when changeChannel selects that
    	// channel.
    	if (nChannelIdx == this.m_nChnlIdx)
    	{
    		setValueOnControl(strVal);
    	}
    }
    
    public void setEnabledStatusForChannel(int nChannelIdx, boolean bEnabled)
    {
    	enabledStates[nChannelIdx] = bEnabled;
    	if (nChannelIdx == this.m_nChnlIdx)
    	{
    		getGuiControl().setEditable(bEnabled);
    	}
    }

    public void changeChannel(int nChannelIdx)
    {
        // The index must change before the checkbox is updated, because setSelected fires the
        // change listener. In the reverse order, the listener would copy the new channel's value
        // into the old channel.
        this.m_nChnlIdx = nChannelIdx;
        setValueOnControl(valuesForChannel[m_nChnlIdx]);
        getGuiControl().setEditable(enabledStates[nChannelIdx]);
    }

    private void setValueOnControl(String sValue)
    {
		if (null != getGuiControl())
		{
			JCheckBox jCheckBox = (JCheckBox) getGuiControl().getComponent();
	    	// Any value other than "1", including null, clears the checkbox.
	    	if ("1".equals(sValue))
			{
	    		jCheckBox.setSelected(true);
			}
	    	else
	    	{
	    		jCheckBox.setSelected(false);
	    	}
		}
    }
}
