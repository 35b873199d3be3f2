package css.metadata.common_br.wildcard.view;

import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.model.TabItem;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;

/**
 * The class for creating the WildCard internal frame.
 * 
 */
public class WildCardFrame extends JInternalFrame
{
	private static final long serialVersionUID = 1L;

	// Reference to the main TablesTab for this screen.
	private TablesTab tablesTab;

	// GUI elements for the BinaryGroups.
	private BinaryGroupsGuiManager binaryGroupsGuiManager;

	// Reference to the wildcard adapter.
	private WildCardAdapter wildCardAdapter;

	/**
	 * Method to construct the Frame that will contain the wildcard form.
	 * 
	 * _wildCardAdapter The wildcard configuration
	 * 
	 */
	public WildCardFrame(WildCardAdapter _wildCardAdapter, Set<TabItem> tabItems)
	{
		// Set up Frame to minimum dimensions and resizable.
		Dimension minSize = new Dimension(450, 350);
		// The minimum must be set before setSize, because the overridden setSize clamps to it.
		// 790x518 is above 450x350, so no clamping happens here.
		setMinimumSize(minSize);
		Dimension prefSize = new Dimension(790, 518);
		setPreferredSize(prefSize);
		Dimension initSize = getPreferredSize();
		setSize(initSize);

		wildCardAdapter = _wildCardAdapter;
		
		tablesTab = _wildCardAdapter.createTableTab();
		JComponent topLevelTab = tablesTab;

		// A tabbed pane is built only when there are several tab items. With one item, the tables
		// tab is shown alone and binaryGroupsGuiManager stays null. That is why buildScreen and
		// clearBinaryGroupsIndicators check it, and why getBinGrpManager can return null.
		if (tabItems.size() > 1)
		{
			JTabbedPane wildcardTablesTabbedPane = new JTabbedPane();
			binaryGroupsGuiManager = new BinaryGroupsGuiManager(_wildCardAdapter);
			
			for(TabItem tabItem: tabItems)
			{
				// The main tab item reuses the tables tab created above instead of making a new
				// view.
				JComponent tabVisual = tabItem.isMainTab()? topLevelTab : (JComponent) tabItem.createViewComponent(_wildCardAdapter, binaryGroupsGuiManager);
				
				wildcardTablesTabbedPane.addTab(tabItem.getName(), tabVisual);
			}

			topLevelTab = wildcardTablesTabbedPane;
		}

		add(new JScrollPane(topLevelTab, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
							ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
	}

	/**
	 * Returns a reference to the BinaryGroups gui manager.
	 * 
	 */
	public BinaryGroupsGuiManager getBinGrpManager()
	{
		return binaryGroupsGuiManager;
	}

	/**
	 * Performs any necessary initialization and then builds the wildcard items
	 * within the frame.
	 * 
	 * skipBinaryGroups whether rebuilding the binary groups is skipped
	 */
	public void buildScreen(boolean skipBinaryGroups)
	{
		// Memory checking and the wait cursor stay in effect only for the rebuild, and both are
		// restored at the end.
		wildCardAdapter.setMemoryCheckStatus(false);

		Cursor originalCursor = getCursor();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		tablesTab.buildScreen();
			if (!skipBinaryGroups && null != binaryGroupsGuiManager)
			{
				binaryGroupsGuiManager.buildScreen();
			}			

		setCursor(originalCursor);

		wildCardAdapter.setMemoryCheckStatus(true);
	}

	public TablesTab getWildCardTablesTab()
	{
		return tablesTab;
	}

		public void setSize(Dimension d)
		{
			int width = (int) d.getWidth();
			int height = (int) d.getHeight();

			// Each dimension is raised to the 450x350 minimum independently. For example, 300x400
			// becomes 450x400.
			if (d.getWidth() < getMinimumSize().getWidth())
				width = (int) getMinimumSize().getWidth();
			if (d.getHeight() < getMinimumSize().getHeight())
				height = (int) getMinimumSize().getHeight();

			super.setSize(new Dimension(width, height));
		}

	public void clearBinaryGroupsIndicators()
	{
		if (null != binaryGroupsGuiManager)
		{
			binaryGroupsGuiManager.clearIndicators();
		}
	}
	
}
