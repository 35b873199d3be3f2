/*
 * A channel-number screen for this platform that shows a caption and a value label starting as
 * N/A. buildScreen must run first: it adopts the parent frame, installs a closing hook and creates
 * the value label that initialize later resets. The inherited updateChannelNumber is overridden to
 * do nothing, so calls through it never change the display.
 */
package css.device.platform.summit.gslc;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ScreenManager;
import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumber;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class Gslc2ChannelNumber extends ChannelNumber implements CssConstants
{

	private static final long serialVersionUID = 1L;
	private final String FILE = "Gslc2ChannelNumber";


	public Gslc2ChannelNumber()
	{
		super();
	}

	@Override
	public void updateChannelNumber(int modeNumber, Integer channelNumber)
	{
		//Do nothing
	}

	public void buildScreen(Object parent, StatusBarListener statusBarListener,GenericScreenMaker screenMaker)
	{
		Audit.audit(1009, FILE, "Enter buildScreen() arguments: g_window = "+parent+", g_statusBar = "+statusBarListener);
		// The parent must be a UIInternalFrame; any other type fails this cast with a
		// ClassCastException.
		m_window = (UIInternalFrame)parent;

		m_screenMaker = screenMaker;
		// Closing unregisters this screen from the ScreenManager and then hides the window.
		m_window.addInternalFrameListener(new InternalFrameAdapter()
		{
			public void internalFrameClosing(InternalFrameEvent closingEvt)
			{
				ScreenManager.removeScreen(Gslc2ChannelNumber.this);
				m_window.setVisible(false);
			}
		});

		setLayout(new FlowLayout(FlowLayout.LEFT));

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		JLabel lbl = new JLabel();
		lbl.setText("Current BR/CM Pairing Number");
		lbl.setToolTipText("Current BR/CM Pairing Number of the device");
		panel.add(lbl);
		// An empty label fixed at 1 by 10 pixels, used as a narrow spacer between the caption and
		// the value.
		JLabel trimLbl = new JLabel("");
		trimLbl.setPreferredSize(new Dimension(1,10));
		panel.add(trimLbl);
		m_channelNumberLbl = new JLabel("N/A");
		m_channelNumberLbl.setBackground(this.getBackground());
		m_channelNumberLbl.setPreferredSize(new Dimension(60,20));
		panel.add(m_channelNumberLbl);
		this.add(panel);

		Audit.audit(1010, FILE, "Exit buildScreen() ");
	}

	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");
		// Resets the displayed value to N/A. This depends on the label that buildScreen creates,
		// so it must not run before buildScreen.
		m_channelNumberLbl.setText("N/A");
		Audit.audit(1010, FILE, "Exit initialize()");
	}


}
