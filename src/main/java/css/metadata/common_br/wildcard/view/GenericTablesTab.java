package css.metadata.common_br.wildcard.view;

import css.metadata.common_br.wildcard.adapter.WildCardAdapter;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* Class to construct the Tables tab GUI
 * 
 */
public class GenericTablesTab extends TablesTab
{

	private static final String TEXTFIELD_TABLE_NUMBER_LABEL = "TABLE";

	private static final int DEFAULT_BUTTON_HEIGHT = 26;

	/**
	 * Creates the tab and constructs its GUI.
	 * _wildCardAdapter The wildcard configuration
	 */
	public GenericTablesTab(WildCardAdapter _wildCardAdapter)
	{
		super(_wildCardAdapter);
		// This is called here rather than in the superclass, so the combo, label and button fields
		// stay null until it runs.
		constructGUI();
	}

	/**
	 * Method to construct the GUI and its components. 
	 * 
	 */
	public void constructGUI()
	{
		ControlBoxBuilder builder = new ControlBoxBuilder();
		
		// The order of these calls is the order of the row. Each first number is the gap before
		// the component. The 28-high spacers keep the row at least 28 pixels tall. The create
		// calls also set the fields that buildScreen and the button-state logic read later.
		Box pageStartBox = 	builder.addNextComponent(3, 28, new JLabel(TEXTFIELD_TABLE_NUMBER_LABEL))
										.addNextComponent(5, 28, createTablesCombo())
										.addNextComponent(5, 28, createTotalTablesLabel())
										.addNextComponent(30, 28, createPrevButton())
										.addNextComponent(5, 28, createNextButton())
										.addNextComponent(18, 28, createCreateButton())
										.addNextComponent(5, 28, createDeleteButton())
										.addNextComponent(5, 28, createDefaultButton())
										.build();
		
		JPanel tableTabCtrlPane = createPageStartPanel(pageStartBox);
		createWildCardPanel(tableTabCtrlPane);
	}
}
