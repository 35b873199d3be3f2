package css.metadata.common_sc.validation.channel;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;

import pnm.util.EngineUtilities;

/**
 * Custom object to prompt the user some problems were detected during the
 * channel mapping validation procedure. It will provide two User options:
 * 1) Continue Save: this should continue to the actual save logic since the
 *    user is familiar with the possible side effects.
 * 2) Cancel: this should cancel the operation.
 */
public class ChannelMappingValidationPopup
{
  /**
   * Modal prompt over the main application window. showPopup() returns true only when the user
   * picks "Continue Saving".
   */
  private static final CssLogger LOG = CssLogger.getCssLogger(ChannelMappingValidationPopup.class);
  
  private javax.swing.JDialog m_voWindow = null;
  private boolean m_bContinue = false;
  private boolean m_bOpen = false;
  private String m_sOperation = null;
  private int m_nCounter = 0;
  private Vector m_listErrors = null;

  /**
   * Constructor.
   * @param sOperation String containing the source operation being performed.
   *        For "write configuration to device" only the cancel button is offered.
   * @param nCounter Number of channels in error detected by the ChannelMapping Inspector Class.
   * @param listErrors a vector containing one array of 2 elements per error with the
   *        following information: <LI>
   *        <UL>channel: the channel that introduced the problem.
   *        <UL>errorDescription: a short description message about the nature of the problem.
   *        </LI>
   */
  public ChannelMappingValidationPopup( String sOperation, int nCounter, Vector listErrors )
  {
    // listErrors holds one String[2] per error: channel, then description. nCounter must equal its
    // size.
    m_sOperation = sOperation;
    m_nCounter = nCounter;
    m_listErrors = listErrors;
    
    // Initialize member fields
    m_voWindow = null;
    m_bContinue = false;
    m_bOpen = false;
  }

  /**
   * Shows the popup and allows the user to decide following one of the alternative paths.
   * @return boolean true if the user wants to continue saving, false if user wants to cancel the operation.
   */
  public boolean showPopup() {
    boolean bRetVal = false;
    CSSUtilities.isServiceMenuEnabled();
    CSSUtilities.disableMenuAndToolbar();
    m_bContinue = false;
    
    // For "write configuration to device" (case-insensitive) only Cancel is offered, so the result
    // can only be false. A null operation throws NullPointerException here.
    final int nButtonCount = ( m_sOperation.equalsIgnoreCase("write configuration to device") ) ? 1 : 2;

    // Rows are sized by m_nCounter. More list entries than that throw
    // ArrayIndexOutOfBoundsException, and fewer leave null rows in the table.
    final String[][] arrErrorText = new String[m_nCounter][2];
    int nItem = 0;
    // Helper iterator to deal with the Vector contents:
    for(int nIter = 0; nIter < m_listErrors.size(); nIter++) {
      arrErrorText[nItem++] = (String[])m_listErrors.get(nIter);
    }
    // Third argument true makes the dialog modal over the main window.
    m_voWindow = new JDialog(EngineUtilities.getMainApplicationWindow(), "Channel Mapping Validation Error", true);
    final CancelButtonListener voCancelButtonListener = new CancelButtonListener();
    m_voWindow.getContentPane().add(new ChannelMappingErrorPanel((2 == nButtonCount) ? (ActionListener)new ContinueButtonListener() : null,
                                    voCancelButtonListener,
                                    arrErrorText));
    // Closing the dialog from its title bar counts as cancel.
    m_voWindow.addWindowListener(voCancelButtonListener);
    // Must be set before show(). Only the two listeners clear it, and the wait loop below ends
    // only then.
    m_bOpen = true;
    m_voWindow.pack();
    // Calculate position:
    final Point voMainPosition = EngineUtilities.getMainApplicationWindow().getLocation();
    final Dimension voMainSize = EngineUtilities.getMainApplicationWindow().getSize();
    final int nMainWidth = (int) voMainSize.getWidth();
    final int nMainHeight = (int) voMainSize.getHeight();
    // Centers the dialog on the main window. For example, a main window at (100, 50) sized 800×600
    // and a dialog of 400×200 give (300, 250).
    m_voWindow.setLocation(voMainPosition.x + nMainWidth / 2 - (m_voWindow.getSize().width / 2), voMainPosition.y + nMainHeight / 2
        - (m_voWindow.getSize().height / 2));
    m_voWindow.show();
    // Unlock main xwindow
    EngineUtilities.getMainApplicationWindow().unlockWindow();

    try
    {
      // Wait until the popup was closed (user closed it or canceled it)
      while (m_bOpen)
      {
        // Polls every 400 ms until a listener clears m_bOpen.
        Thread.sleep(400);
      }
    }
    catch (Exception e)
    {
      // Log and go on
      LOG.error("validateChannelMapping - unexpected exception was thrown", e);
    }

    // The main window stays unlocked on cancel; it is locked again only when saving continues.
    if (m_bContinue)
    {
      // If user wants to continue, lock the main window again
      EngineUtilities.getMainApplicationWindow().lockWindow();
      bRetVal = true;
    }
    // Runs on both paths, undoing disableMenuAndToolbar() above.
    CSSUtilities.enableMenuAndToolbar();
    return bRetVal;

  }

  protected class CancelButtonListener extends WindowAdapter implements ActionListener {
    private final CssLogger LOG = CssLogger.getCssLogger(ContinueButtonListener.class);
    
    public void actionPerformed(final java.awt.event.ActionEvent e) {
      LOG.enter("actionPerformed");
      // Cancel operation => return FALSE...
      closePopupWindow();
      LOG.exit("actionPerformed");
    }

    public void windowClosing(final WindowEvent e) {
      LOG.enter("windowClosing");
      // Cancel operation => return FALSE...
      closePopupWindow();
      LOG.exit("windowClosing");
    }
    
    /**
     * Shared by the Cancel button and the window-close event; both make showPopup() return false.
     */
    private void closePopupWindow() {
      LOG.enter("closePopupWindow");
      m_bContinue = false;
      m_bOpen = false;
      m_voWindow.setVisible(false);
      m_voWindow.dispose();
      LOG.exit("closePopupWindow");
    }
  }
  
  protected class ContinueButtonListener implements ActionListener {
    private final CssLogger LOG = CssLogger.getCssLogger(ContinueButtonListener.class);
    
    public void actionPerformed(final java.awt.event.ActionEvent e) {
      LOG.enter("actionPerformed");
      // Continue save operation => return true...
      m_bContinue = true;
      m_bOpen = false;
      m_voWindow.setVisible(false);
      m_voWindow.dispose();
      LOG.exit("actionPerformed");
    }
  }
}
