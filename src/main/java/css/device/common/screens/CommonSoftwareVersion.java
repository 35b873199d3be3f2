/*
 * Shows a device's software indexes and a software table in one panel. The constructor only sets a
 * grid-bag layout. buildScreen creates every child component, and initialize, updateIndexes and
 * updateTable then change what those components show. Three caption labels sit in column 0 with
 * their value labels in column 2, and the table fills row 3 below them. The table starts with one
 * placeholder row reading No, Information, Available; updateTable overwrites that row on its first
 * call and appends rows after it, and initialize puts the placeholder back. The other methods
 * dereference fields that buildScreen sets, so buildScreen must run first.
 */
package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.component.CustomizedRowHeightTable;
import css.core.util.component.MultiLineTextRenderer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CommonSoftwareVersion extends javax.swing.JPanel implements CssConstants {
   
   private static final long serialVersionUID = 1L;

   private final String CURRENT_INDEX="Current Executing Software ";
   private final String NEXT_INDEX="Next Index of Executing Software ";
   private final String FALLBACK_INDEX="FallBack Index of Executing Software ";

   /**
    * Column indexes follow the order of columnNames in buildScreen and initialize, from Name at 0
    * to Activation Date at 6, so a change to either array has to be matched here.
    */
   private final int NAME_COLUMN=0;
   private final int VERSION_COLUMN=1;
   private final int STATUS_COLUMN=2;
   private final int LOCATION_ID_COLUMN=3;
   private final int SYS_UPGRADE_DATE=4;
   private final int BOX_UPGRADE_DATE_COLUMN=5;
   private final int ACTIVATION_DATE_COLUMN=6;

   /**
    * Created in buildScreen. updateTable reads and writes row 0 through getValueAt and setValueAt,
    * which take view column indexes; column reordering is turned off, so those indexes stay equal
    * to the model's.
    */
   private CustomizedRowHeightTable m_table;  
   private JLabel m_currentIndexLbl;
   private JLabel m_nextIndexLbl;
   private JLabel m_fallbackIndexLbl;
   /**
    * Holds the model that m_table currently shows. initialize replaces it with a new model and
    * sets that model on the table, so updateTable must append through this field and not through
    * an older reference.
    */
   private DefaultTableModel m_model;
   /**
    * Holds only the scroll pane, through a 1 by 1 GridLayout, so the table area stretches to
    * whatever size the panel's grid-bag cell gives it.
    */
   JPanel tablePanel = new JPanel();

   /**
    * Only sets the layout; no child component exists until buildScreen runs.
    */
   public CommonSoftwareVersion() {
      super();
      this.setLayout(new GridBagLayout());
   }

   /**
    * Builds every child component. g_window and g_statusBarListener are used only in the audit
    * message.
    */
   public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener) {  
      // Audit code 1009 marks entry and 1010 marks exit, and both calls pass this.toString() as
      // the source.
      Audit.audit(1009, this.toString(), "Enter buildScreen() arguments:" + 
                  "g_window = " + g_window + " " +
                  "g_statusBarListener = " + g_statusBarListener);

      JLabel currentIndexLbl = new JLabel(CURRENT_INDEX);
      currentIndexLbl.setToolTipText("Current Index Of The Executing Software");
      GridBagAdder.add(this, currentIndexLbl, 0, 0,
                       0.0, 0.0,
                       1, 1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       0, 0, 0, 0, 0, 0);
      
      m_currentIndexLbl = new JLabel("");     
      GridBagAdder.add(this, m_currentIndexLbl, 2, 0,
                       0.0, 0.0,
                       1, 1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       0, 0, 0, 0, 0, 0);     

      // Empty label in column 1 with a 100 by 20 preferred size. It pushes the value labels in
      // column 2 about 100 pixels right of the captions, and because it sets column 1's width,
      // rows 1 and 2 get the same gap.
      JLabel spaceUnit = new JLabel("");
      spaceUnit.setPreferredSize(new Dimension(100, 20));      
      GridBagAdder.add(this, spaceUnit, 1, 0,
                       0.0, 0.0,
                       1, 1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       0, 0, 0, 0, 0, 0);     
      
      JLabel nextIndexLbl = new JLabel(NEXT_INDEX);
      nextIndexLbl.setToolTipText("Next Index Of The Executing Software");
      GridBagAdder.add(this, nextIndexLbl, 0, 1,
                       0.0, 0.0,
                       1, 1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       0, 0, 0, 0, 0, 0);     

      m_nextIndexLbl = new JLabel("");     
      GridBagAdder.add(this, m_nextIndexLbl, 2, 1,
                       0.0, 0.0,
                       1, 1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       0, 0, 0, 0, 0, 0);     

      JLabel fallbackIndexLbl = new JLabel(FALLBACK_INDEX);
      fallbackIndexLbl.setToolTipText("Fallback Index Of The Executing Software");
      GridBagAdder.add(this, fallbackIndexLbl, 0, 2,
                       0.0, 0.0,
                       1, 1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       0, 0, 0, 0, 0, 0);     

      m_fallbackIndexLbl = new JLabel("");     
      GridBagAdder.add(this, m_fallbackIndexLbl, 2, 2,
                       0.0, 0.0,
                       1, 1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       0, 0, 0, 0, 0, 0);     

      // Placeholder row. updateTable recognises it by its first three cells, so these strings and
      // the check there must stay in step.
      Object[][] rowData = {
         {"No", "Information", "Available", "",  "", "", ""}
      };      
      String[] columnNames = { "Name", "Version", "Status", "Location ID", "Sys Upgrade Date", "Box Upgrade Date", "Activation Date"};
      m_model = new DefaultTableModel(rowData, columnNames);

      m_table = new CustomizedRowHeightTable(m_model);      
      // set custmized renderer
      m_table.setDefaultRenderer(Object.class, new MultiLineTextRenderer());
      // set display tootip for this table
      m_table.setShowCellToolTip(true);
      
      // disable the reordering of columns
      m_table.getTableHeader().setReorderingAllowed(false);
      // The preferred widths add up to 75+75+50+50+150*3 = 700, the same as the preferred width
      // given to the scroll pane below.
      TableColumnModel model =  m_table.getColumnModel();
      model.getColumn(0).setPreferredWidth(75); //name
      model.getColumn(1).setPreferredWidth(75); //version
      model.getColumn(2).setPreferredWidth(50); //Status
      model.getColumn(3).setPreferredWidth(50); //location id
      model.getColumn(4).setPreferredWidth(150); //system upgrade date
      model.getColumn(5).setPreferredWidth(150); //box upgrade date
      model.getColumn(6).setPreferredWidth(150); //activation date
      // When the user resizes a column, width is taken from or given to the columns to its right,
      // so the total width stays constant.
      m_table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      m_table.setShowHorizontalLines(true);
      m_table.setShowVerticalLines(true);
      
      // The scroll pane supplies the header and the scrolling, and the layout sizes it from its
      // 700 by 100 preferred size, not from the table's own size.
      JScrollPane scrollPane = new JScrollPane(m_table);     
      scrollPane.setPreferredSize(new Dimension(700, 100));
      
      tablePanel.setLayout(new GridLayout(1, 1, 1, 1));
      tablePanel.add(scrollPane);
      
      // Placed at row 3, spanning 4 columns and 4 rows, with both weights at 1.0 and fill BOTH.
      // The table panel therefore takes all extra width and height, while the label rows, weighted
      // 0.0, keep their preferred size.
      GridBagAdder.add(this, tablePanel, 0, 3,
                       1.0, 1.0,
                       4, 4,
                       GridBagConstraints.WEST,
                       GridBagConstraints.BOTH,
                       0, 0, 0, 0, 0, 0);     
      
      // Requests the editor component for row 0 once per column and disables it. The editor is
      // fetched for cell (0,0) on every pass, and the cast needs that editor's component to be a
      // JTextField.
      for (int columnNumber=0; columnNumber < m_table.getColumnCount(); columnNumber++) {
         TableCellEditor editor = m_table.getCellEditor(0,0);
         JTextField textField = (JTextField)editor.getTableCellEditorComponent(m_table,
                                                                               null,
                                                                               true,
                                                                               0,
                                                                               columnNumber);
         textField.setEnabled(false);
      }
      
      // getHeaderRenderer returns only a renderer set on the column itself and is null otherwise.
      // instanceof is false for null, so a column without its own header renderer gets no tooltip
      // from these blocks.
      TableCellRenderer rendererFromHeader = m_table.getColumnModel().getColumn(0).getHeaderRenderer();
      if(rendererFromHeader instanceof DefaultTableCellRenderer){
         ((DefaultTableCellRenderer)rendererFromHeader).setToolTipText("Name");
      }
      
      rendererFromHeader = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
      if(rendererFromHeader instanceof DefaultTableCellRenderer){
         ((DefaultTableCellRenderer)rendererFromHeader).setToolTipText("Version");
      }
      
      rendererFromHeader = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
      if(rendererFromHeader instanceof DefaultTableCellRenderer){
         ((DefaultTableCellRenderer)rendererFromHeader).setToolTipText("Status");
      }

      rendererFromHeader = m_table.getColumnModel().getColumn(3).getHeaderRenderer();
      if(rendererFromHeader instanceof DefaultTableCellRenderer){
         ((DefaultTableCellRenderer)rendererFromHeader).setToolTipText("Location ID");
      }

      rendererFromHeader = m_table.getColumnModel().getColumn(4).getHeaderRenderer();
      if(rendererFromHeader instanceof DefaultTableCellRenderer){
         ((DefaultTableCellRenderer)rendererFromHeader).setToolTipText("System Upgrade Date");
      }

      rendererFromHeader = m_table.getColumnModel().getColumn(5).getHeaderRenderer();
      if(rendererFromHeader instanceof DefaultTableCellRenderer){
         ((DefaultTableCellRenderer)rendererFromHeader).setToolTipText("Box Upgrade Date");
      }

      rendererFromHeader = m_table.getColumnModel().getColumn(6).getHeaderRenderer();
      if(rendererFromHeader instanceof DefaultTableCellRenderer){
         ((DefaultTableCellRenderer)rendererFromHeader).setToolTipText("Activation Date");
      }

      Audit.audit(1010, this.toString(), "Exit buildScreen()");
   }

   /**
    * Resets the panel to its empty state: the value labels show N/A, and the table gets a new
    * model holding only the placeholder row, which drops every row added by updateTable.
    */
   public void initialize() {
      Audit.audit(1009, this.toString(), "Enter initialize()");

      m_currentIndexLbl.setText("N/A");
      m_nextIndexLbl.setText("N/A");
      m_fallbackIndexLbl.setText("N/A");

      Object[][] rowData = {
         {"No", "Information", "Available", "",  "", "", ""}
      };      
      String[] columnNames = { "Name", "Version", "Status", "Location ID", "Sys Upgrade Date", "Box Upgrade Date", "Activation Date"};
      // A new model is built instead of clearing rows, so the next updateTable call finds the
      // placeholder at row 0 and overwrites it.
      m_model = new DefaultTableModel(rowData, columnNames);
      m_table.setModel(m_model);

      Audit.audit(1010, this.toString(), "Exit initialize()");
   }
   
   
   /**
    * Sets the three value labels to the given strings as they are, without any check or
    * formatting.
    */
   public void updateIndexes(String g_curIndex, String g_nextIndex, String g_fallbackIndex) {
      Audit.audit(1009, this.toString(), "Enter updateTable() arguments:" + 
                  "g_curIndex = " + g_curIndex + " " +
                  "g_nextIndex = " + g_nextIndex +
                  "g_fallbackIndex = " + g_fallbackIndex);

      m_currentIndexLbl.setText(g_curIndex);
      m_nextIndexLbl.setText(g_nextIndex);
      m_fallbackIndexLbl.setText(g_fallbackIndex);

      Audit.audit(1010, this.toString(), "Exit updateIndexes()");
   }

   
   /**
    * Stores one software entry. The first call after buildScreen or initialize fills the
    * placeholder row, and later calls append. For example, calls with names A then B leave row 0
    * as A and row 1 as B, two rows in all.
    */
   public void updateTable(String g_name, String g_version, String g_status, String g_locId, String g_sysUpgradeDate, String g_boxUpgradeDate, String g_activationDate) {
      Audit.audit(1009, this.toString(), "Enter updateTable() arguments:" + 
                  "g_name = " + g_name + " " +
                  "g_version = " + g_version +
                  "g_status = " + g_status + " " +
                  "g_locId = " + g_locId +
                  "g_sysUpgradeDate = " + g_sysUpgradeDate + " " +
                  "g_boxUpgradeDate = " + g_boxUpgradeDate +
                  "g_activationDate = " + g_activationDate);

      // check for first case
      if ( ((String)(m_table.getValueAt(0,0))).equalsIgnoreCase("No") && 
           ((String)(m_table.getValueAt(0,1))).equalsIgnoreCase("Information") &&
           ((String)(m_table.getValueAt(0,2))).equalsIgnoreCase("Available")) { 

         // Row 0 still matches the placeholder, compared ignoring case, so it is overwritten cell
         // by cell instead of leaving an extra row above the data. Any later row 0 whose first
         // three cells read those words in any case also counts as the placeholder.
         m_table.setValueAt(g_name, 0, 0);
         m_table.setValueAt(g_version, 0, 1);
         m_table.setValueAt(g_status, 0, 2);
         m_table.setValueAt(g_locId, 0, 3);
         m_table.setValueAt(g_sysUpgradeDate, 0, 4);
         m_table.setValueAt(g_boxUpgradeDate, 0, 5);
         m_table.setValueAt(g_activationDate, 0, 6);

      } else { // add a new row
        
         // Appends after the last row; the model fires its own insert event. The setModel call
         // that follows passes the same object the table already shows.
         m_model.addRow(new Object[]{g_name, g_version, g_status, g_locId, g_sysUpgradeDate, g_boxUpgradeDate, g_activationDate});
         m_table.setModel(m_model);
      }   

   }

}
