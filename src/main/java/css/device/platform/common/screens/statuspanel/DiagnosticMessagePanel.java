/*
 * A Swing panel with a message-type combo box, a capture button, a clear button, and a two-column
 * table of date/time and message inside a scroll pane. The constructor builds the widgets with
 * placeholder combo items and two empty rows. buildScreen must then be called to store the window,
 * reset the capture label, load the combo model from getTypesModel, fix the first column's width
 * and empty the table. setStartCapturing and setStopCapturing change only the capture button's
 * text and tooltip. The Clear button empties the table rows.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.util.component.CSSJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import pnm.ui.UIInternalFrame;

/**
 * This class implements the diagnostic messages table.
 */
public class DiagnosticMessagePanel extends JPanel {

    private static final long serialVersionUID = 1L;
    protected UIInternalFrame m_window;
    private static final String CAPTURE_START = "Start Capturing";
    private static final String CAPTURE_END = "End Capturing";

    /** Creates new form DiagnosticMessagePanel */
    public DiagnosticMessagePanel() {
        super();

        initComponents();
    }

    /**
     * Also called by buildScreen, so every newly built screen starts in this label state.
     */
    protected void setStartCapturing()
    {
        btnCapture.setText(CAPTURE_START);
        btnCapture.setToolTipText("Press Start Capturing button to choose the file the messages will be logged to.");
    }

    protected void setStopCapturing()
    {
        btnCapture.setText(CAPTURE_END);
        btnCapture.setToolTipText("Press End Capturing button to close messages log file.");
    }

    /**
     * The window is stored before the combo model and table are touched. The panel is made visible
     * even when the column setup in the try block fails.
     */
    public void buildScreen(
            UIInternalFrame window,
            StatusBarListener listener){

        setWindow(window);
        setStartCapturing();

        // Replaces the four placeholder items set in initComponents. In this class getTypesModel
        // returns null.
        this.m_cmbTypes.setModel( getTypesModel() );
        // 110 is used as both the preferred and the maximum width of column 0, the Date and Time
        // column.
        final int colWidth = 110;
        // If the model is not a DefaultTableModel, or has no column 0, the exception is swallowed
        // and the rest of the try block is skipped. setRowCount(0) removes the two null
        // placeholder rows.
        try{
            TableColumn clmn = this.m_table.getColumnModel().getColumn(0);
            clmn.setPreferredWidth(colWidth);
            clmn.setMaxWidth(colWidth);
            ((DefaultTableModel)this.m_table.getModel()).setRowCount(0);
        }catch (Exception e) {
        }
        this.setVisible(true);
    }

    protected void setWindow(UIInternalFrame wnd){
        m_window = wnd;
    }

    protected UIInternalFrame getWindow(){
        return m_window;
    }

    /**
     * Returns null here. buildScreen installs whatever this returns as the combo model.
     */
    public ComboBoxModel getTypesModel(){
        return null;
    }

    public TableModel getTableModel(){
        return null;
    }

    public JButton getCaptureComponent(){
        return btnCapture;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings({"unchecked", "serial" })
    private void initComponents() {
        jLabel1 = new JLabel();
        m_cmbTypes = new CSSJComboBox();
        btnCapture = new JButton();
        jScrollPane1 = new JScrollPane();
        m_table = new JTable();
        btnReset = new JButton();

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Decoder Message Type");

        // Placeholder items that stay in the combo box until buildScreen replaces the model.
        m_cmbTypes.setModel(new DefaultComboBoxModel( new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ));
        m_cmbTypes.setToolTipText("Select type of diagnostic messages.");

        btnCapture.setText(CAPTURE_START);

        // Starts with two rows of nulls under the headers "Date and Time" and "Message".
        // buildScreen and the Clear button both reset the row count to zero.
        m_table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null}
            },
            new String [] {
                "Date and Time", "Message"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class
            };

            // Declares both columns as String. A column index other than 0 or 1 throws
            // ArrayIndexOutOfBoundsException.
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jScrollPane1.setViewportView(m_table);

        btnReset.setText("Clear");
        btnReset.setToolTipText("Press to clear the table with diagnostic messages.");
        // Forwards the click to btnResetActionPerformed.
        btnReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Across the panel, the scroll pane stretches from a preferred width of 473 without limit.
        // The label takes the spare width in the control row, and the combo box stays fixed at
        // 168.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(m_cmbTypes, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCapture)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnReset)))
                .addContainerGap())
        );
        // Down the panel, the controls share one baseline row, followed by an 18-pixel gap. The
        // table area then starts at a preferred height of 254 and can grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCapture)
                    .addComponent(m_cmbTypes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnReset, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Sets the row count to zero, which removes every row but keeps the columns and their width
     * settings.
     */
    private void btnResetActionPerformed(ActionEvent evt) {
        ((DefaultTableModel)m_table.getModel()).setRowCount(0);
    }

    // Variables declaration
    private JButton btnCapture;
    private JButton btnReset;
    protected JLabel jLabel1;
    private JScrollPane jScrollPane1;
    /**
     * Public, so code outside the panel can reach the combo box directly.
     */
    public JComboBox m_cmbTypes;
    protected JTable m_table;
    // End of variables declaration

}
