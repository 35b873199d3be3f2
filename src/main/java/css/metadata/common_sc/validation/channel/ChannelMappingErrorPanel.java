/*
 * Builds a Swing panel that lists channel mapping failures in a read-only two-column table under a
 * wrapped warning text, with optional Continue and Cancel buttons below. The constructor stacks
 * the parts in one GridBagLayout column: text at row 0, the scrolled table at row 1 and the button
 * panel at row 2. The button panel is added only when at least one listener is supplied. The
 * nested table model refuses editing of every cell.
 */
package css.metadata.common_sc.validation.channel;

import css.core.util.CssLogger;

import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * Custom object to show a table containing the channel mapping error messages.
 */
public class ChannelMappingErrorPanel extends JPanel {
  private static final CssLogger LOG = CssLogger.getCssLogger(ChannelMappingErrorPanel.class);
  
  private static final long serialVersionUID = 1L;
  
  private javax.swing.JTextArea m_voWarningText = null;
  private javax.swing.JTable m_voTable = null;
  private javax.swing.JButton m_voContinueButton = null;
  private javax.swing.JButton m_voCancelButton = null;
  
  /**
   * Constructor.
   * 
   * @param continueListener ActionListener associated with the continueButton.
   *        If null then the button will not be added.
   * @param cancelListener ActionListener associated with the cancelButton.
   *        If null then the button will not be added.
   * @param tableData the table rows (channel number, failure description).
   */
  public ChannelMappingErrorPanel(final ActionListener continueListener,
                                  final ActionListener cancelListener,
                                  final Object[] tableData) {
    LOG.enter("ChannelMappingErrorPanel", new Object[] { continueListener, tableData } );
    m_voWarningText = new javax.swing.JTextArea();
    m_voTable = new javax.swing.JTable();

    setLayout(new java.awt.GridBagLayout());

    m_voWarningText.setWrapStyleWord(true);
    m_voWarningText.setLineWrap(true);
    m_voWarningText.setEditable(false);
    m_voWarningText.setText("Warning: The following list of channels have failed the channel mapping validation procedure");
    // Matching the panel background and making the disabled text keep the normal foreground colour
    // lets the text area read like a label, not an input box.
    m_voWarningText.setBackground(getBackground());
    m_voWarningText.setDisabledTextColor(m_voWarningText.getForeground());
    m_voWarningText.setEnabled(false);
    java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = java.awt.GridBagConstraints.WEST;
    gbc.fill = java.awt.GridBagConstraints.BOTH;
    gbc.insets = new java.awt.Insets(5, 5, 5, 5);
    // Together with weighty 0.8 on the table, extra vertical space on resize is split 1:4 between
    // the warning text and the table.
    gbc.weighty = 0.2;
    gbc.weightx = 1.0;
    this.add(m_voWarningText, gbc);

    // Initialize the table model
    final CustomTableModel voTableModel = new CustomTableModel();
    final String[] szTableColumns = { "Channel No.", "Failure Description" };

    // tableData must be an Object[][] at runtime (a String[][] also works, since arrays are
    // covariant), or this cast throws ClassCastException; each row should hold a channel number
    // and a failure description to match the two column titles.
    voTableModel.setDataVector( (Object[][]) tableData, szTableColumns );
    m_voTable.setModel(voTableModel);
    m_voTable.setShowHorizontalLines(true);
    m_voTable.setShowVerticalLines(true);
    m_voTable.getTableHeader().setReorderingAllowed(true);

    // Initialize column sizes
    m_voTable.getColumnModel().getColumn(0).setPreferredWidth(70);
    m_voTable.getColumnModel().getColumn(1).setPreferredWidth(410);

    final JScrollPane vpTableScrollPane = new JScrollPane(m_voTable);
    vpTableScrollPane.setPreferredSize(new java.awt.Dimension(480, 125));

    java.awt.GridBagConstraints gbc_ = new java.awt.GridBagConstraints();
    gbc_.gridx = 0;
    gbc_.gridy = 1;
    gbc_.anchor = java.awt.GridBagConstraints.WEST;
    gbc_.fill = java.awt.GridBagConstraints.BOTH;
    gbc_.insets = new java.awt.Insets(5, 5, 5, 5);
    gbc_.weightx = 1.0;
    gbc_.weighty = 0.8;
    add(vpTableScrollPane, gbc_);

    final JPanel vpButtonPanel = new JPanel();
    // Counts the buttons added and supplies each button's grid column; with one listener it ends
    // at 1, with both at 2.
    int nOffSet = 0;

    // A null continueListener leaves m_voContinueButton null, so the panel shows only Cancel, or
    // no buttons at all.
    if (null != continueListener) {
      // Add the continue button
      m_voContinueButton = new javax.swing.JButton();
      m_voContinueButton.setText("Continue Saving");
      m_voContinueButton.addActionListener(continueListener);

      gbc_ = new java.awt.GridBagConstraints();
      gbc_.gridx = nOffSet++;
      gbc_.gridy = 0;
      gbc_.anchor = java.awt.GridBagConstraints.WEST;
      gbc_.fill = java.awt.GridBagConstraints.NONE;
      gbc_.insets = new java.awt.Insets(5, 5, 5, 25);
      gbc_.weightx = 0.0;
      gbc_.weighty = 0.0;

      vpButtonPanel.add(m_voContinueButton, gbc_);
    }

    if (null != cancelListener) {
      // Add the cancel button
      m_voCancelButton = new javax.swing.JButton();
      m_voCancelButton.setText("Cancel");
      m_voCancelButton.addActionListener(cancelListener);

      gbc_ = new java.awt.GridBagConstraints();
      gbc_.gridx = nOffSet++;
      gbc_.gridy = 0;
      gbc_.anchor = java.awt.GridBagConstraints.EAST;
      gbc_.fill = java.awt.GridBagConstraints.NONE;
      gbc_.insets = new java.awt.Insets(5, 25, 5, 5);
      gbc_.weightx = 0.0;
      gbc_.weighty = 0.0;

      vpButtonPanel.add(m_voCancelButton, gbc_);
    }

    // When both listeners are null, nOffSet stays 0 and the empty button panel is not added, so
    // the panel has only two rows.
    if (0 < nOffSet) {
      gbc_ = new java.awt.GridBagConstraints();
      gbc_.gridx = 0;
      gbc_.gridy = 2;
      gbc_.anchor = java.awt.GridBagConstraints.CENTER;
      gbc_.fill = java.awt.GridBagConstraints.NONE;
      add(vpButtonPanel, gbc_);
    }
    
    LOG.exit("ChannelMappingErrorPanel");
  }

  /**
   * TableModel class for the custom error warning table.
   */
  public static class CustomTableModel extends DefaultTableModel {
    private final CssLogger LOG = CssLogger.getCssLogger(CustomTableModel.class);
    
    private static final long serialVersionUID = 1L;

    /**
     * The error table is read-only: no cell is editable.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int mColIndex) {
      LOG.enter("isCellEditable", new Object[] {Integer.toString(rowIndex), Integer.toString(mColIndex)} );
      // Always false, whatever the row and column, so the JTable never opens a cell editor;
      // calling setValueAt on the model directly can still change values.
      final boolean retVal = false;
      LOG.exit("isCellEditable", Boolean.toString(retVal));
      return retVal;
    }
  }

}
