package css.metadata.common_br.wildcard.view;

import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import pnm.ui.ImageFactory;

/**
 * Abstract class to construct the Tables tab GUI.
 * 
 */
public abstract class TablesTab extends JPanel implements ItemListener
{

	private static final long serialVersionUID = 1L;

	private static final CssLogger LOG = CssLogger.getCssLogger(WildCardFrame.class);

	// Labels used by combo boxes.
	private static final String TEXTFIELD_TABLE_NUMBER_LABEL = "TABLE";

	private static final String TEXTFIELD_TOTAL_TABLES = "OF ";

	// Button labels and tooltips.
	private static final String BUTTON_PREV_LABEL = "Prev.";

	private static final String BUTTON_NEXT_LABEL = "Next";

	private static final String BUTTON_ADD_TABLE_LABEL = "Add";

	private static final String BUTTON_DELETE_TABLE_LABEL = "Delete";

	private static final String BUTTON_DEFAULT_LABEL = "Set To Default";

	// Tooltip display text.
	private static final String COMBO_TABLENUM_TOOLTIP = "Choose table number to display.";

	private static final String BUTTON_PREV_TOOLTIP = "Go to previous table.";

	private static final String BUTTON_NEXT_TOOLTIP = "Go to next table.";

	private static final String BUTTON_ADD_TABLE_TOOLTIP = "Add a new table.";

	private static final String BUTTON_DELETE_TABLE_TOOLTIP = "Delete table.";

	private static final String BUTTON_DEFAULT_TOOLTIP = "Removes all tables and inserts the default tables.";

	private static final int DEFAULT_BUTTON_HEIGHT = 26;

	private static final int DEFAULT_TEXTFIELD_HEIGHT = 20;

	// Combo box to select the table number.
	private JComboBox<String> tablesComboBox;

	// Panel used to layout its children using card layout.
	private JPanel cardsPanel = new JPanel(new CardLayout());

	// Navigation buttons whose enabled state depends on the selected table.
	private JButton previousButton, nextButton, deleteTableButton;

	// Label to display the total number of wildcard tables.
	private JLabel totalTablesLabel;

	// Reference to the wildcard adapter that contains all wildcard items.
	private WildCardAdapter wildCardAdapter;

	// List of panels that have been created.
	private List<WildcardTablePanel> listPanels = new LinkedList<WildcardTablePanel>();

	/**
	 * Creates the tab with its minimum and preferred size.
	 * 
	 * _wildCardAdapter The wildcard configuration
	 */
	public TablesTab(WildCardAdapter _wildCardAdapter)
	{
		super();

		wildCardAdapter = _wildCardAdapter;

		// Minimum and preferred size are the same, and setSize clamps to this minimum.
		Dimension minSize = new Dimension(765, 455);
		setMinimumSize(minSize);
		setPreferredSize(minSize);
	}

	/**
	 * Method to construct the GUI and its components. 
	 * 
	 */
	public abstract void constructGUI();

	/**
	 * Returns the wildcard adapter reference to be used by sub-classes.
	 * 
	 */
	public WildCardAdapter getWildCardAdapter()
	{
		return wildCardAdapter;
	}

	/**
	 * Creates the combobox to select the wildcard table.
	 * 
	 */
	public JComboBox createTablesCombo()
	{
		tablesComboBox = new JComboBox<String>();
		tablesComboBox.setMaximumSize(new Dimension(50, DEFAULT_TEXTFIELD_HEIGHT));
		tablesComboBox.setMinimumSize(new Dimension(50, DEFAULT_TEXTFIELD_HEIGHT));
		tablesComboBox.setPreferredSize(new Dimension(50, DEFAULT_TEXTFIELD_HEIGHT));
		tablesComboBox.setName(TEXTFIELD_TABLE_NUMBER_LABEL);
		tablesComboBox.setToolTipText(COMBO_TABLENUM_TOOLTIP);
		tablesComboBox.addItemListener(this);
		return tablesComboBox;
	}

	/**
	 * Creates the label that indicates the number of Wildcard tables.
	 * 
	 */
	public JLabel createTotalTablesLabel()
	{
		totalTablesLabel = new JLabel(TEXTFIELD_TOTAL_TABLES);
		return totalTablesLabel;
	}

	/**
	 * Creates the button to go to previous wildcard table.
	 * 
	 */
	public JButton createPrevButton()
	{
		previousButton = new JButton(BUTTON_PREV_LABEL, ImageFactory.getIcon("table_back.gif"));
		setButtonAppearanceParameters(previousButton, BUTTON_PREV_TOOLTIP);
		previousButton.addActionListener(ev -> {
								prevTable();
								updateButtonsEnabledState();
		});
		return previousButton;
	}

	/**
	 * Creates the button to go to next wildcard table.
	 * 
	 */
	public JButton createNextButton()
	{
		nextButton = new JButton(BUTTON_NEXT_LABEL, ImageFactory.getIcon("table_next.gif"));
		setButtonAppearanceParameters(nextButton, BUTTON_NEXT_TOOLTIP);
		nextButton.addActionListener(ev -> {
								nextTable();
								updateButtonsEnabledState();
		});
		return nextButton;
	}

	/**
	 * Creates the button to create a new wildcard table.
	 * 
	 */
	public JButton createCreateButton()
	{
		JButton button = new JButton(BUTTON_ADD_TABLE_LABEL, ImageFactory.getIcon("table_add.gif"));
		setButtonAppearanceParameters(button, BUTTON_ADD_TABLE_TOOLTIP);
		button.addActionListener(ev -> {
								createTable();
								updateButtonsEnabledState();
		});
		return button;
	}

	/**
	 * Creates the button to delete wildcard table.
	 * 
	 */
	public JButton createDeleteButton()
	{
		deleteTableButton = new JButton(BUTTON_DELETE_TABLE_LABEL, ImageFactory.getIcon("table_close.gif"));
		setButtonAppearanceParameters(deleteTableButton, BUTTON_DELETE_TABLE_TOOLTIP);
		deleteTableButton.addActionListener(ev -> {
							deleteTable();
							updateButtonsEnabledState();
		});
		return deleteTableButton;
	}

	/**
	 * Creates the button to reset wildcard table(s).
	 * 
	 */
	public JButton createDefaultButton()
	{
		JButton button = new JButton(BUTTON_DEFAULT_LABEL, ImageFactory.getIcon("table_default.gif"));
		setButtonAppearanceParameters(button, BUTTON_DEFAULT_TOOLTIP);
		button.addActionListener(ev -> {
							final WildCardAdapter wCardAdapter = TablesTab.this.wildCardAdapter;
							if (wCardAdapter.showYesNoMessageBox("WildCard tables will be reset to default. "
									+ "Do you wish to continue?"))
							{
								// Tables are reset only after the user confirms.
								wCardAdapter.loadDefaultTables(true);
							}

		});
		return button;
	}

	/**
	 * Creates a page start box that contains a panel with "Navigation" title.
	 * 
	 * contents contents to add to middle of the panel.
	 */
	public JPanel createPageStartPanel(Box contents)
	{
		JPanel panel = new JPanel(new BorderLayout());
		// The 3-pixel rigid areas add space above and below the navigation row, inside the titled
		// border.
		panel.add(Box.createRigidArea(new Dimension(0, 3)), BorderLayout.NORTH);
		panel.add(	contents, BorderLayout.CENTER);
		panel.add(Box.createRigidArea(new Dimension(0, 3)), BorderLayout.SOUTH);
		panel.setBorder(new TitledBorder("Navigation"));
		return panel;
	}

	public void createWildCardPanel(JPanel tableTabCtrlPane)
	{
		// Call this after createPageStartPanel. It sets the layout and places the navigation row
		// above the card area.
		setLayout(new BorderLayout());
		add(tableTabCtrlPane, BorderLayout.PAGE_START);
		add(cardsPanel, BorderLayout.CENTER);
	}

	/**
	 * Sets the button appearance parameters and sizing. The margin, minimum size,
	 * preferred size and tooltip text.
	 * 
	 * b the button
	 * tooltip the button tooltip text.
	 */
	public void setButtonAppearanceParameters(JButton b, String tooltip)
	{
		// The right inset of 16 leaves more room on the right of the text and icon than on the
		// left.
		b.setMargin(new Insets(3, 5, 1, 16));
		b.setMinimumSize(new Dimension(90, DEFAULT_BUTTON_HEIGHT));
		b.setPreferredSize(new Dimension(90, DEFAULT_BUTTON_HEIGHT));
		b.setToolTipText(tooltip);
	}

	/**
	 * Returns the panel for the given table index, or null if there is none.
	 * 
	 */
	public WildcardTablePanel getPanelForTableIdx(int idx)
	{
		// idx must be non-negative. A negative value reaches LinkedList.get and throws
		// IndexOutOfBoundsException.
		if (idx < listPanels.size())
		{
			return listPanels.get(idx);
		}
		return null;
	}

	/**
	 * Performs any necessary initialization and then builds the screen items
	 * within the dialog.
	 * 
	 */
	public void buildScreen()
	{
		// The cards, combo items and panel list are cleared together, so position i in each still
		// refers to the same table.
		cardsPanel.removeAll();
		tablesComboBox.removeAllItems();
		listPanels.clear();

		for (int i = 0; i < wildCardAdapter.getTableCount(); i++)
		{
			// Each card is added before its combo item. The first addItem selects that item and
			// fires itemStateChanged, which can then find the card by name.
			WildcardTablePanel p = new WildcardTablePanel(i, wildCardAdapter);
			p.setVisible(true);
			// Card names are 1-based strings that must match the combo items exactly, because
			// selection is shown by item text.
			cardsPanel.add(p, String.valueOf(i + 1));
			listPanels.add(p);
			tablesComboBox.addItem(String.valueOf(i + 1));
		}

		// After the loop the first table is selected, so its card is shown.
		CardLayout cl = (CardLayout) (cardsPanel.getLayout());
		cl.show(cardsPanel, (String) (tablesComboBox.getSelectedItem()));

		totalTablesLabel.setText(TEXTFIELD_TOTAL_TABLES + wildCardAdapter.getTableCount());

		updateButtonsEnabledState();
	}

	/**
	 * Notification listener method used in this case to update button states if
	 * user changes the wildcard table.
	 * 
	 */
    public void itemStateChanged(ItemEvent ev)
    {
        // Only SELECTED events from the table combo switch cards. Button states are refreshed for
        // every event, including deselection.
        if ((ev.getStateChange() == ItemEvent.SELECTED) && (ev.getSource() == tablesComboBox))
        {
            String s = (String) ev.getItem();
            tableSelectionChanged(s);
        }
        updateButtonsEnabledState();
    }

	/**
	 * This method is called when user changes the wildcard table by choosing it
	 * from the combo box.
	 * 
	 */
	private void tableSelectionChanged(String tabStr)
	{
		// Items are always produced as "1".."n", so this parse yields a 1-based number.
		int rc = Integer.parseInt(tabStr);
		if (rc > 0)
		{
			CardLayout cl = (CardLayout) (cardsPanel.getLayout());
			cl.show(cardsPanel, tabStr);
		}
	}

	/**
	 * Creates a new wildcard table.
	 * 
	 */
	private void createTable()
	{
		WildcardTablePanel newTablePanel;
		if (wildCardAdapter != null)
		{
			int tableIdx = wildCardAdapter.addTable();
			if (tableIdx >= 0)
			{
				// Memory checking is off only while the new table's panel is built and registered.
				wildCardAdapter.setMemoryCheckStatus(false);
				newTablePanel = new WildcardTablePanel(tableIdx, wildCardAdapter);
				String item = Integer.toString(tableIdx + 1);
				tablesComboBox.addItem(item);
				// This assumes the adapter's index for the new table equals its combo position,
				// meaning it was appended last. Selecting it fires the listener before its card
				// exists, so the card is added and shown explicitly below.
				tablesComboBox.setSelectedIndex(tableIdx);

					cardsPanel.add(newTablePanel, (String) (tablesComboBox.getSelectedItem()));
					listPanels.add(newTablePanel);
					CardLayout cl = (CardLayout) (cardsPanel.getLayout());
					cl.show(cardsPanel, (String) (tablesComboBox.getSelectedItem()));

					totalTablesLabel.setText(TEXTFIELD_TOTAL_TABLES + wildCardAdapter.getTableCount());

				wildCardAdapter.setMemoryCheckStatus(true);
			}
			else
			{
				LOG.error("createTable - couldn't add table, wrong index from model.");
			}
		}
	}

	/**
	 * Deletes the currently displayed wildcard table.
	 * 
	 */
	private void deleteTable()
	{
		if (wildCardAdapter != null)
		{
			// At least one table always remains. Delete is refused while the combo holds a single
			// item.
			if (tablesComboBox.getItemCount() > 1)
			{
				int idx = tablesComboBox.getSelectedIndex();

				// Remove table data structure from model.
				if (wildCardAdapter.deleteTable(idx))
				{
					tablesComboBox.removeItemAt(tablesComboBox.getItemCount() - 1);

						// The panel is hidden while all cards are removed and re-added, and shown
						// again once the new selection is in place.
						cardsPanel.setVisible(false);

							cardsPanel.removeAll();
							listPanels.remove(idx);
							for (int i = 0; i < listPanels.size(); i++)
							{
								WildcardTablePanel p = listPanels.get(i);
								cardsPanel.add(p, String.valueOf(i + 1));
							}

						// Select table before removed table.
						idx -= 1;
						if (idx < 0)
						{
							idx = 0;
						}
						CardLayout cl = (CardLayout) (cardsPanel.getLayout());
						cl.show(cardsPanel, Integer.toString(idx + 1));
						tablesComboBox.setSelectedIndex(idx);

						totalTablesLabel.setText(TEXTFIELD_TOTAL_TABLES + wildCardAdapter.getTableCount());

						cardsPanel.setVisible(true);
				}
				else
					LOG.error("deleteTable - Error while deleting table from the model. idx: " + idx);
			}
			else
				LOG.error("deleteTable - Cannot delete table, only ine exists.");
		}
	}

	/**
	 * Actions that occur when the 'Prev.' button is pressed.
	 * 
	 */
	private void prevTable()
	{
		if (wildCardAdapter != null)
		{
			int cb1Selindex = tablesComboBox.getSelectedIndex();
			if (cb1Selindex > 0)
			{
				try
				{

					tablesComboBox.setSelectedIndex(cb1Selindex - 1);
				} catch (IllegalArgumentException ire)
				{
					LOG.error("Out of bounds");
				}
			}

			CardLayout cl1 = (CardLayout) (cardsPanel.getLayout());
			String selItem = (String) (tablesComboBox.getSelectedItem());
			cl1.show(cardsPanel, selItem);
		}
	}

	/**
	 * Actions that occur when the 'Next' button is pressed.
	 * 
	 */
	private void nextTable()
	{
		if (wildCardAdapter != null)
		{
			int cb1Selindex = tablesComboBox.getSelectedIndex();
			// A selected index at the last table still passes this test. setSelectedIndex then
			// gets an out-of-range index, JComboBox throws IllegalArgumentException, and the error
			// is logged with the selection unchanged.
			if (cb1Selindex < wildCardAdapter.getTableCount())
			{
				try
				{
					int cbIndex = tablesComboBox.getSelectedIndex();
					tablesComboBox.setSelectedIndex(cbIndex + 1);
				} catch (IllegalArgumentException ire)
				{
					LOG.error("Out of bounds");
				}
			}

			CardLayout cl = (CardLayout) (cardsPanel.getLayout());
			String selItem = (String) (tablesComboBox.getSelectedItem());
			cl.show(cardsPanel, selItem);
		}
	}

	/**
	 * Checks the number of tables and combo box item selected and updates the
	 * button states enabled/disabled appropriately.
	 * 
	 */
	private void updateButtonsEnabledState()
	{
		// Disable delete table button if only 1 or 0 wildcard tables exist.
		if (wildCardAdapter.getTableCount() <= 1)
		{
			deleteTableButton.setEnabled(false);
		}
		else
			deleteTableButton.setEnabled(true);

		// Disable prev button if we are at 1st table.
		if (tablesComboBox.getSelectedIndex() == 0)
		{
			previousButton.setEnabled(false);
		}
		else
			previousButton.setEnabled(true);

		// Disable Next button if we are at last table.
		if (tablesComboBox.getSelectedIndex() == tablesComboBox.getItemCount() - 1)
		{
			nextButton.setEnabled(false);
		}
		else
			nextButton.setEnabled(true);
	}

	public void setSize(Dimension d)
	{
		int width = (int) d.getWidth();
		int height = (int) d.getHeight();

		// The size is clamped to at least the minimum of 765x455. For example, 600x500 becomes
		// 765x500.
		if (d.getWidth() < getMinimumSize().getWidth())
			width = (int) getMinimumSize().getWidth();
		if (d.getHeight() < getMinimumSize().getHeight())
			height = (int) getMinimumSize().getHeight();

		super.setSize(new Dimension(width, height));
	}
	
	/** Delegation of responsibility for building ControlBox during construction**/
	public class ControlBoxBuilder
	{
		/**
		 * build returns this same box, so one builder makes one row. Further calls keep appending
		 * to it.
		 */
		Box box = Box.createHorizontalBox();
		
		public ControlBoxBuilder addNextComponent(int horizontalSpacer, int verticalSpacer,
				Component component)
		{
			// The spacer's height also sets a minimum height for the row.
			box.add(Box.createRigidArea(new Dimension(horizontalSpacer, verticalSpacer)));
			box.add(component);
			
			return this;
		}

		public Box build()
		{
			return box;
		}
	}
	
	
}
