/*
 * Swing panel laying out up to three binary group selectors, each a titled sub-panel holding a
 * label, a combo box and a 16-pixel indicator label, beside a read-only three-column table of
 * twelve rows. One class serves both sides: the constructor always builds the output form and, for
 * the input form, hides the Multi PL and Multi NAC sub-panels and retitles the border and two
 * column headers. Components are created in initComponents and handed out by package-private
 * getters, through which BinaryGroupsGuiManager fills combos, sets indicator icons and writes
 * table cells.
 */
package css.metadata.common_br.wildcard.view;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class BinaryTablePanel extends JPanel {

    private static final long serialVersionUID = -7688565606721558883L;

    /**
     * Components kept as fields are the ones the getters hand out or the constructor changes;
     * section labels, the channel panel and the scroll pane stay local to initComponents.
     */
    private JComboBox channelBinGrpCombo;
    private JLabel channelIndicatorLabel;
    private JPanel multiNacBinGrpPanel;
    private JComboBox multiPlBinGrpCombo;
    private JPanel multiPlBinGrpPanel;
    private JComboBox multinacBinGrpCombo;
    private JLabel nacIndicatorLabel;
    /**
     * Despite its name, the table serves both forms as the aux slot table.
     */
    private JTable outputsTable;
    private JLabel plIndicatorLabel;

    /**
     * initComponents must run first because the input branch changes components it creates.
     */
    public BinaryTablePanel(boolean isOutput) {
        initComponents();

        if (!isOutput) {
            hideOutputSpecificPanels();
            setBorder(BorderFactory.createTitledBorder("WildCard Input"));
            // These are view column indices; they match the model indices because header
            // reordering is switched off. Column 2 keeps its Group Definition header in both
            // forms.
            outputsTable.getColumnModel().getColumn(1).setHeaderValue("Hardware Input Type");
            outputsTable.getColumnModel().getColumn(0).setHeaderValue("Aux Input");
        }
    }

    /**
     * The three selector sub-panels are built alike: a fixed-width indicator left of a label
     * stacked over a combo that grows.
     */
    private void initComponents() {
        JPanel channelPanel = new JPanel();
        JLabel inputLabel = new JLabel();
        channelBinGrpCombo = new JComboBox<>();
        channelIndicatorLabel = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        outputsTable = new JTable();
        multiPlBinGrpPanel = new JPanel();
        JLabel multiPlBinGrpLabel = new JLabel();
        multiPlBinGrpCombo = new JComboBox<>();
        plIndicatorLabel = new JLabel();
        multiNacBinGrpPanel = new JPanel();
        JLabel multinacBinGrpLabel = new JLabel();
        multinacBinGrpCombo = new JComboBox<>();
        nacIndicatorLabel = new JLabel();

        // Output titles are the defaults that the constructor overrides for the input form.
        setBorder(BorderFactory.createTitledBorder("WildCard Output"));
        setPreferredSize(new Dimension(650, 290));

        channelPanel.setBorder(BorderFactory.createTitledBorder("Channel"));

        // Style 0 is Font.PLAIN, at size 11.
        inputLabel.setFont(new Font("Tahoma", 0, 11));
        inputLabel.setText("Channel Binary Group");

        // A heavyweight popup can draw over heavyweight components, where a lightweight one would
        // be hidden behind them.
        channelBinGrpCombo.setLightWeightPopupEnabled(false);
        channelBinGrpCombo.setOpaque(false);

        // The indicator shows only an icon set by the manager, centered in its 16-pixel column.
        channelIndicatorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channelIndicatorLabel.setIconTextGap(2);

        GroupLayout channelPanelLayout = new GroupLayout(channelPanel);
        channelPanel.setLayout(channelPanelLayout);
        // Horizontally the indicator is fixed at 16 pixels, and the label and combo share one
        // column where the combo has minimum 0, preferred 233 and unlimited growth.
        channelPanelLayout.setHorizontalGroup(
            channelPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(channelPanelLayout.createSequentialGroup()
                .addComponent(channelIndicatorLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(channelPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(inputLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(channelBinGrpCombo, 0, 233, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the label sits above a row placed 2 pixels lower that holds the indicator,
        // preferred height 20 and stretchable, and the combo at its preferred height.
        channelPanelLayout.setVerticalGroup(
            channelPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(channelPanelLayout.createSequentialGroup()
                .addComponent(inputLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(channelPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(channelIndicatorLabel, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                    .addComponent(channelBinGrpCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // With no scroll pane border, only the panel's titled border frames the table.
        jScrollPane1.setBorder(null);

        // Twelve null rows fix the table at twelve aux slots; the manager rewrites every row, so
        // this row count decides how many slots are shown, slots 1 to 12.
        outputsTable.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Aux Output", "Hardware Output Type", "Group Definition"
            }
        ) {
            // Every column reports String, matching the strings the manager writes into them.
            Class[] types = new Class [] {
                String.class, String.class, String.class // aux slot id, hw type, group expression
            };
            // No cell can be edited by the user; contents change through setValueAt calls on the
            // model.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                // columnIndex is a model index from 0 to 2, and both arrays hold exactly three
                // entries.
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Two pixels of horizontal and one pixel of vertical spacing between cells.
        outputsTable.setIntercellSpacing(new Dimension(2, 1));
        outputsTable.setRowSelectionAllowed(false);
        // Reordering stays off so that view and model column indices remain equal for the header
        // and width settings made by index.
        outputsTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(outputsTable);

        // The slot id column is fixed at 70 pixels; the other two split the rest of the width from
        // a preferred 50 each.
        outputsTable.getColumnModel().getColumn(0).setMinWidth(70);
        outputsTable.getColumnModel().getColumn(0).setPreferredWidth(70);
        outputsTable.getColumnModel().getColumn(0).setMaxWidth(70);
        outputsTable.getColumnModel().getColumn(1).setPreferredWidth(50);
        outputsTable.getColumnModel().getColumn(2).setPreferredWidth(50);

        // The Multi PL sub-panel repeats the channel sub-panel's structure with its own label,
        // combo and indicator.
        multiPlBinGrpPanel.setBorder(BorderFactory.createTitledBorder("Multi PL"));

        multiPlBinGrpLabel.setFont(new Font("Tahoma", 0, 11));
        multiPlBinGrpLabel.setText("Multi PL Binary Group");

        multiPlBinGrpCombo.setLightWeightPopupEnabled(false);
        multiPlBinGrpCombo.setOpaque(false);

        plIndicatorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        plIndicatorLabel.setIconTextGap(2);

        GroupLayout multiPlBinGrpPanelLayout = new GroupLayout(multiPlBinGrpPanel);
        multiPlBinGrpPanel.setLayout(multiPlBinGrpPanelLayout);
        multiPlBinGrpPanelLayout.setHorizontalGroup(
            multiPlBinGrpPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(multiPlBinGrpPanelLayout.createSequentialGroup()
                .addComponent(plIndicatorLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(multiPlBinGrpPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(multiPlBinGrpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(multiPlBinGrpCombo, 0, 233, Short.MAX_VALUE))
                .addContainerGap())
        );
        multiPlBinGrpPanelLayout.setVerticalGroup(
            multiPlBinGrpPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(multiPlBinGrpPanelLayout.createSequentialGroup()
                .addComponent(multiPlBinGrpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(multiPlBinGrpPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(plIndicatorLabel, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                    .addComponent(multiPlBinGrpCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The Multi NAC sub-panel is built the same way.
        multiNacBinGrpPanel.setBorder(BorderFactory.createTitledBorder("Multi NAC"));

        multinacBinGrpLabel.setFont(new Font("Tahoma", 0, 11));
        multinacBinGrpLabel.setText("Multi NAC Binary Group");

        multinacBinGrpCombo.setLightWeightPopupEnabled(false);
        multinacBinGrpCombo.setOpaque(false);

        nacIndicatorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        nacIndicatorLabel.setIconTextGap(2);

        GroupLayout multiNacBinGrpPanelLayout = new GroupLayout(multiNacBinGrpPanel);
        multiNacBinGrpPanel.setLayout(multiNacBinGrpPanelLayout);
        multiNacBinGrpPanelLayout.setHorizontalGroup(
            multiNacBinGrpPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(multiNacBinGrpPanelLayout.createSequentialGroup()
                .addComponent(nacIndicatorLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(multiNacBinGrpPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(multinacBinGrpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(multinacBinGrpCombo, 0, 233, Short.MAX_VALUE))
                .addContainerGap())
        );
        multiNacBinGrpPanelLayout.setVerticalGroup(
            multiNacBinGrpPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(multiNacBinGrpPanelLayout.createSequentialGroup()
                .addComponent(multinacBinGrpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(multiNacBinGrpPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(nacIndicatorLabel, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                    .addComponent(multinacBinGrpCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The outer layout puts the three sub-panels in one left column and the table scroll pane
        // to their right after an unrelated gap; the scroll pane prefers 319 pixels and takes any
        // extra width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(multiNacBinGrpPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(channelPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(multiPlBinGrpPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically the sub-panels stack at 75 pixels each, with an unrelated gap after the
        // channel panel and 13 pixels after Multi PL; the scroll pane's minimum and preferred
        // heights are 0, so its height follows the sub-panel column and any extra space.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(channelPanel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(multiPlBinGrpPanel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addGap(13, 13, 13)
                        .addComponent(multiNacBinGrpPanel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
    }

    /**
     * Returns the live table, whose model the manager writes cell by cell.
     */
    JTable getAuxSlotsTable() {
        return outputsTable;
    }

    JComboBox getChannelBinaryGroupCombo() {
        return channelBinGrpCombo;
    }

    /**
     * Hidden in the input form, along with the Multi PL combo.
     */
    JComboBox getMultinacBinaryGroupCombo() {
        return multinacBinGrpCombo;
    }

    JComboBox getMultiplBinaryGroupCombo() {
        return multiPlBinGrpCombo;
    }

    /**
     * GroupLayout by default leaves invisible components out of the layout, so the input form
     * shows only the channel sub-panel beside the table.
     */
    private void hideOutputSpecificPanels(){
        multiNacBinGrpPanel.setVisible(false);
        multiPlBinGrpPanel.setVisible(false);
    }

    JLabel getChannelIndicatorLabel() {
        return channelIndicatorLabel;
    }

    /**
     * The NAC and PL indicators belong to the Multi NAC and Multi PL sub-panels.
     */
    JLabel getMultinacIndicatorLabel() {
        return nacIndicatorLabel;
    }

    JLabel getMultiplIndicatorLabel() {
        return plIndicatorLabel;
    }

}
