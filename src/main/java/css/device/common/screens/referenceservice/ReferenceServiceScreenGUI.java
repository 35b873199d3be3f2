/*
 * Builds a Swing status panel that shows two time references in a read-only four-column table,
 * with a Refresh button and an RDMRequestedSourcesPanel below it. buildScreen lays out the panel
 * and creates the scroll pane, table and button lazily through the create methods. Until
 * buildScreen runs, the table, button and panel fields are null, so getRefreshButton,
 * getApplyButton and the setRefSvc setters depend on it having been called first. Each setter
 * writes one cell, addressed by a row index and a COL_ constant, and turns state codes and
 * TimeReferenceSource values into display text. The class is abstract, so it is used through a
 * subclass.
 */
package css.device.common.screens.referenceservice;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;

public abstract class ReferenceServiceScreenGUI extends GenericScreen
{
    private static final long serialVersionUID = 1L;
    
// Member Variables and Constants
//-----------------------------------------------------------------
    private static final String[]   TABLE_HEADERS =
    {    
        "Number"                           ,
        "Source Type"                      ,
        "Source State"                     ,
        "Alignment"                         
    };
    
    /**
     * One tooltip per column, in the same order as TABLE_HEADERS and the COL_ indexes;
     * setAllHeadersTooltips pairs them by position.
     */
    private static final String[]    TABLE_TOOLTIPS =
    {
        "Indicates the number of Time Reference."                            ,
        "Indicates the type of Time Reference Source (GPS or Redundant)."    ,
        "Indicates the state of the 1PPS external time reference source."    ,
        "Indicates the alignment of the 1PPS time references relative to " +
        "the time reference being output from the RDM module."                   
     };

    /**
     * Fixed table size of two reference rows and four columns matching TABLE_HEADERS, so setter
     * row indexes must stay within 0..1.
     */
    private static final int    TABLE_ROWS      = 2;
    private static final int    TABLE_COLS      = 4;
    
    /**
     * Column indexes into the table, matching the TABLE_HEADERS order.
     */
    private static final int     COL_NUMBER   = 0;
    private static final int     COL_SOURCE_TYPE  = 1;
    private static final int     COL_SOURCE_STATE = 2;
    private static final int     COL_ALIGNMENT   = 3;
    
    private static final String BUTTON_CAPTION = "Refresh";
    private static final String BUTTON_TOOLTIP = "Get the latest Reference Service information from the device.";
    private static final String BUTTON_STATUS  = "Click this button to get the latest Reference Service information from the device.";
    private static final String TIME_REFERENCE_STATUS = "Time Reference Status";

    /**
     * Cleared on each Refresh click by the button's listener.
     */
    protected boolean           bError     = false;
    protected ErrorPopup           m_errorPopup = new ErrorPopup();             
    
    /**
     * Maps source-state codes 1..3 to display text; any other code, or null, shows as an empty
     * cell in setRefSvcSourceState.
     */
    private static final HashMap<Integer, String> mapSourceState = new HashMap<Integer, String>();
    
    static
    {
        mapSourceState.put( new Integer( 1 ), new String( "Inactive" ));
        mapSourceState.put( new Integer( 2 ), new String( "Standby"  ));
        mapSourceState.put( new Integer( 3 ), new String( "Active"   ));
    }
    
    private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceServiceScreenGUI.class);
    
    /**
     * Created once by createTimeRefTable during buildScreen and null before that.
     */
    private CssJTable              m_oTimeRefTable = null;
    private JButton             m_oRefreshButton = null;
    private JScrollPane         m_oScrollPane   = null;
    /**
     * Created disabled in buildScreen; getApplyButton delegates to it.
     */
    protected RDMRequestedSourcesPanel m_RDMRequestedSourcesPanel = null;

// Constructor
//-----------------------------------------------------------------
    public ReferenceServiceScreenGUI()
    {
       initialize();
    }

//-----------------------------------------------------------------
    @Override
    public void initialize()
    {
        // ReferenceServiceScreenMaker.initialize also calls initialize on the screen before a
        // hidden window is reshown; buildScreen later sets its own size and layout.
        this.setSize( new Dimension( 318, 184 ));
        this.add(getRefreshButton(), null);
    }

//-----------------------------------------------------------------
    public void buildScreen( UIInternalFrame m_window, StatusBarListener oStatusBarListener )
    {
        LOG.enter( "buildScreen" );

        // GridBagLayout replaces the default layout: the status panel goes in row 0 and the
        // requested-sources panel in row 1, both spanning three grid columns.
        this.setLayout( new GridBagLayout() );
        this.setSize  ( new Dimension( 372, 200 ) );

        JPanel oPanel = new JPanel();
        oPanel.setBorder( BorderFactory.createTitledBorder( "Time Reference Status" ) );
        oPanel.setLayout( new BorderLayout() );
        // createScrollPane also creates the table, so the table exists once this returns.
        oPanel.add(createScrollPane(),BorderLayout.PAGE_START); 
        
        
        JPanel oButtonPanel = new JPanel();
        // Alignment 2 is FlowLayout.RIGHT, so the button sits at the right edge with 5-pixel gaps.
        oButtonPanel.setLayout( new FlowLayout( 2, 5, 5 ));
        // Creates the Refresh button on first use; it must exist before registerComponent below.
        oButtonPanel.add( createRefreshButton() );
        oPanel.add( oButtonPanel,BorderLayout.PAGE_END );

        GridBagConstraints oConstraints = new GridBagConstraints();
        oConstraints.fill       = GridBagConstraints.HORIZONTAL;
        oConstraints.anchor     = GridBagConstraints.PAGE_START;
        oConstraints.weightx    = 0.0;
        oConstraints.gridwidth  = 3;
        oConstraints.gridx      = 0;
        oConstraints.gridy      = 0;

        this.add( oPanel, oConstraints );
        
        // The same constraints object is reused, so fill HORIZONTAL and weightx 0 carry over to
        // row 1.
        oConstraints.gridx     = 0;
        oConstraints.gridy     = 1;
        oConstraints.gridwidth = 3;
        oConstraints.weighty   = 0.0;
        oConstraints.insets    = new Insets( 0, 0, 0, 0 );
        oConstraints.anchor    = GridBagConstraints.PAGE_END;

        m_RDMRequestedSourcesPanel = new RDMRequestedSourcesPanel();
        m_RDMRequestedSourcesPanel.setEnabled( false );
        this.add( m_RDMRequestedSourcesPanel, oConstraints );
        
        // Registered only after createRefreshButton, because m_oRefreshButton is null before that
        // call.
        oStatusBarListener.registerComponent( m_oRefreshButton, BUTTON_STATUS );

        // Set the instance of the window to the one passed in.
        //------------------------------------------------------------------
        this.m_window = m_window;
        
        LOG.exit( "buildScreen" );
    }

//-----------------------------------------------------------------
    
    private JTable createTimeRefTable()
    {
        LOG.enter( "createTimeRefTable" );
        
           // Each row is then replaced by four empty strings, so all eight cells start blank
           // rather than null.
           Object[][]    rowData = new Object[ TABLE_ROWS ][ TABLE_COLS ];

        // Populate the table with blank cell data.
        //--------------------------------------------------------------
         for( int i = 0; i < TABLE_ROWS; i++ )
          {
             rowData[ i ] = new Object[] { "",
                                           "",
                                           "",
                                           ""
                                         };
          }

         
           // Builds the table only once; later calls return the existing instance.
           if( null == m_oTimeRefTable )
           {
              DefaultTableModel oData = new DefaultTableModel( rowData, TABLE_HEADERS );
              
              // Read-only table: no cell can be edited.
                m_oTimeRefTable = new CssJTable( oData )
               {
                   
                private static final long serialVersionUID = 1L;

                @Override
                    public boolean isCellEditable(int row,int col)
                    {
                        // Every cell is display-only for the user; values change only through the
                        // setRefSvc setters.
                        return false;    
                    }
               };
               
               m_oTimeRefTable.setShowHorizontalLines( true );
               m_oTimeRefTable.setShowVerticalLines  ( true );
               m_oTimeRefTable.setAllHeadersTooltips(TABLE_TOOLTIPS);
               // Column order is fixed, so the COL_ indexes passed to setValueAt keep matching the
               // visible columns.
               m_oTimeRefTable.getTableHeader().setReorderingAllowed(false);
               m_oTimeRefTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
               // Relies on createScrollPane having assigned m_oScrollPane before calling this
               // method; the scroll pane then also sets the table as its viewport view.
               m_oScrollPane.add(m_oTimeRefTable);
           }
          
         
           LOG.exit( "createTimeRefTable" );
           return m_oTimeRefTable;
    }
    
//-----------------------------------------------------------------
    public JButton getRefreshButton()
    {
        LOG.enter( "getRefreshButton" );
        
    
        LOG.exit( "getRefreshButton" );
        // Null until buildScreen has created the button through createRefreshButton.
        return m_oRefreshButton;
    }
    
//-----------------------------------------------------------------
    private JButton createRefreshButton()
    {
        LOG.enter( "createRefreshButton" );
        
        if( m_oRefreshButton == null )
        {
            m_oRefreshButton = new JButton();
            m_oRefreshButton.setText          ( BUTTON_CAPTION );
            m_oRefreshButton.setPreferredSize ( new Dimension( 100, 26 ) );
            m_oRefreshButton.setMaximumSize   ( new Dimension( 100, 26 ) );
            m_oRefreshButton.setToolTipText   ( BUTTON_TOOLTIP );
            m_oRefreshButton.addActionListener( new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    LOG.enter("actionPerformed");
                    // Each click clears the error flag; the button's device requests are
                    // registered separately as rules by ReferenceServiceScreenMaker.
                    bError = false;
                    LOG.exit("actionPerformed");
                }
            });
        }
        
        LOG.exit( "createRefreshButton" );
        return m_oRefreshButton;
    }

//-----------------------------------------------------------------
    private JScrollPane createScrollPane()
    {
        LOG.enter( "createScrollPane" );
        
        if( m_oScrollPane == null )
        {
            m_oScrollPane = new JScrollPane();
            // Assigned before createTimeRefTable runs, since that method adds the table to this
            // scroll pane.
            m_oScrollPane.setPreferredSize( new Dimension( 356, 59 ));
            m_oScrollPane.setViewportView ( this.createTimeRefTable() );
        }
        
        LOG.exit( "createScrollPane" );
        return m_oScrollPane;
    }
    
//-----------------------------------------------------------------    
    public void setRefSvcInstance( int i, Integer oValue )
    {
        LOG.enter( "setRefSvcInstance" );
        
        // Writes the Integer unchanged into the Number column of row i; the table exists only
        // after buildScreen, so that must run first.
        m_oTimeRefTable.setValueAt(oValue, i, COL_NUMBER);
        
        LOG.exit( "setRefSvcInstance" );
    }

//-----------------------------------------------------------------
    public void setRefSvcSourceType( int i, TimeReferenceSource oValue )
    {
        LOG.enter( "setRefSvcSourceType" );
        
        // Shows the enum's display name, so REDUNDANT becomes "Redundant"; a null source clears
        // the cell.
        m_oTimeRefTable.setValueAt( ( oValue == null ) ? "" : oValue.toString(), i, COL_SOURCE_TYPE);
        
        LOG.exit( "setRefSvcSourceType" );
    }
    
//-----------------------------------------------------------------
    public void setRefSvcSourceState( int i, Integer oValue )
    {
        LOG.enter( "setRefSvcSourceState" );
        
        // Looks up the display text: 3 gives "Active", while an unmapped code such as 5, or null,
        // gives null and the cell is cleared.
        String sValue = mapSourceState.get(oValue);
        m_oTimeRefTable.setValueAt( ( sValue == null ) ? "" : sValue, i, COL_SOURCE_STATE );
        
        LOG.exit( "setRefSvcSourceState" );
    }
    
//-----------------------------------------------------------------
    public void setRefSvcAlignment( int i, Integer oValue )
    {
        LOG.enter( "setRefSvcAlignment" );
        // Alignment is shown as the raw Integer, with no mapping to text.
        m_oTimeRefTable.setValueAt( oValue , i, COL_ALIGNMENT );       
        LOG.exit( "setRefSvcAlignment" );
    }
    
    public JButton getApplyButton() {
        // The panel exists only after buildScreen, so this must be called after it.
        return m_RDMRequestedSourcesPanel.getApplyButton();
    }    
}
