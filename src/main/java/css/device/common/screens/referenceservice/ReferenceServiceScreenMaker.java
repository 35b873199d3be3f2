/*
 * Creates and shows the Reference Service window: it builds the screen inside an internal frame
 * with a status bar, attaches device request rules to the screen's open rules, Refresh button and
 * Apply button through a SessionManager, and starts the session. buildService does this on first
 * creation, and initialize reshows the same window and restarts the session when it is not
 * showing. The rules are inner classes of the screen, so each is created through m_gui and bound
 * to that screen instance.
 */
package css.device.common.screens.referenceservice;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.ComplexRule;
import css.core.service.ProtocolMultiplexer;
import css.core.service.RuleIfc;
import css.device.common.service.ScreenManager;
import css.core.service.SessionManager;
import css.core.util.CssLogger;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

import pnm.ui.UIInternalFrame;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

public class ReferenceServiceScreenMaker extends ScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceServiceScreenMaker.class);

// Member variables
//-----------------------------------------------------------------
    private ReferenceServiceScreen m_gui = null;
    /**
     * Null until buildService runs; initialize skips its reshow steps while it is null.
     */
    UIInternalFrame m_window = null;

// BuildService
//-----------------------------------------------------------------
    public void buildService()
    {
        final String SCREEN_TITLE = "Reference Service Screen";

        LOG.enter("buildService");

        UIStatusBar oStatusBar = new UIStatusBar();
        StatusBarListener oStatusBarListener = new StatusBarListener( oStatusBar );

        m_window = new UIInternalFrame( SCREEN_TITLE );
        // Swing itself neither hides nor disposes the frame on close; initialize reshows it only
        // when isShowing is false.
        m_window.setDefaultCloseOperation( JInternalFrame.DO_NOTHING_ON_CLOSE );
        m_window.setClosable(true);
        m_window.setResizable(true);
        ProtocolMultiplexer multiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
        
        m_gui = new ReferenceServiceScreen();
        // Registered with ScreenManager before the screen is built; initialize registers it again
        // on reshow.
        ScreenManager.registerScreen( m_gui );

        // Must run before registerAllRules, because getRefreshButton and getApplyButton return
        // null until buildScreen has created them.
        m_gui.buildScreen( m_window, oStatusBarListener );

        JScrollPane oScrollPane = new JScrollPane( m_gui );
        m_window.getContentPane().add( oScrollPane, BorderLayout.CENTER );
        m_window.getContentPane().add( oStatusBar, BorderLayout.SOUTH );
        m_window.pack();
        // Overrides the packed size with a fixed 430 by 300 frame.
        m_window.setSize(430, 300);

        // m_oSessionManager is inherited from ScreenMaker.
        m_oSessionManager = new SessionManager( m_window, multiplexer, SCREEN_TITLE );
        
        // Rules are added before the session manager registers its components and starts its
        // process.
        registerAllRules();
        
        m_oSessionManager.registerAllComponents();
        m_oSessionManager.startProcess();

        m_window.show();
        
        EngineUtilities.getMainApplicationNavigator().updateWorkspace( m_window, "Status Panel Screen" );

        LOG.exit("buildService");
    }

// RegisterAllRules
//-----------------------------------------------------------------
    private void registerAllRules()
    {
        LOG.enter("registerAllRules");

        // Six reads registered with addOpenRule: the Refresh button's five plus
        // GetTimeReferenceTypeRequestedRule.
        m_oSessionManager.addOpenRule(new RuleIfc[]{m_gui.new GetRefSvcInstance()
                ,m_gui.new GetScBoxNum()
                ,m_gui.new GetRefSvcSourceType( false )
                ,m_gui.new GetRefSvcSourceState()
                ,m_gui.new GetRefSvcSourceAlignment() 
                ,m_gui.new GetTimeReferenceTypeRequestedRule()

       });
        
        
       // Refresh repeats the open reads except the requested-type rule, using its own rule
       // instances.
       m_oSessionManager.addRule( m_gui.getRefreshButton(),
                                   new RuleIfc[]{ m_gui.new GetRefSvcInstance()
                                                 ,m_gui.new GetScBoxNum()
                                                 ,m_gui.new GetRefSvcSourceType( false )
                                                 ,m_gui.new GetRefSvcSourceState()
                                                 ,m_gui.new GetRefSvcSourceAlignment() } );

       // One ComplexRule holds the whole sequence: SetTimeReferenceTypeRule with arguments 1 and
       // 2, then the apply flag, then rereads of source type, alignment and state.
       m_oSessionManager.addRule(        // apply button
                                m_gui.getApplyButton(), 
                                new RuleIfc[] 
                                            {
                                              new ComplexRule(  new RuleIfc[] //and all the following 
                                                            {
                                                              m_gui.new SetTimeReferenceTypeRule( 1 )
                                                             ,m_gui.new SetTimeReferenceTypeRule( 2 )
                                                             ,m_gui.new SetReferenceApplyFlagRule( ) 
                                                             ,m_gui.new GetRefSvcSourceType( true )  
                                                             ,m_gui.new GetRefSvcSourceAlignment() 
                                                             ,m_gui.new GetRefSvcSourceState()   
                                                            }
                                                         ) 
                                             }
                     );

       LOG.exit("registerAllRules");
    }
    
// Initialize
//-----------------------------------------------------------------
    public void initialize()
    {
        LOG.enter("initialize");

        // Only a window that was built and is currently hidden is reinitialised; otherwise only
        // the workspace update below runs.
        if (m_window != null && !m_window.isShowing())
        {
            if (m_gui != null)
            {
                m_gui.initialize();
            }
            else
            {
                LOG.error("initialize - Gui is null");
            }

            if (m_oSessionManager != null)
            {
                m_oSessionManager.startProcess();
            }
            else
            {
                LOG.error("initialize - session manager is null");
            }

            if (m_gui != null)
            {
                // Re-registers the screen, as buildService did on first creation.
                ScreenManager.registerScreen( m_gui );
            }

            m_window.show();
        }
        EngineUtilities.getMainApplicationNavigator().updateWorkspace( m_window, "Status Panel Screen" );
        LOG.exit("initialize");
    }

}
