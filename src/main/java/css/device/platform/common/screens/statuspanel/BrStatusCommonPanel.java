package css.device.platform.common.screens.statuspanel;

import css.core.util.CssLogger;
import css.core.util.component.TextFieldBackgroundUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * Base for status panels that add a component only when its name is whitelisted for the current
 * device and hardware type.
 */
public class BrStatusCommonPanel extends JPanel {

	private static final long serialVersionUID 	= -1;
		
	//logging
	private static final CssLogger LOG = CssLogger.getCssLogger( BrStatusCommonPanel.class );
						
	//Status Panels and fields
	private String m_sAppHWCombination = "UNKNOWN";
	/**
	 * Static and merged by every constructor, so entries from all panels stay for the whole JVM. A
	 * later whitelist overwrites earlier entries with the same name.
	 */
	private static HashMap<String, String[]>	__applicableTab	= new HashMap<String, String[]>();
	
	protected static final String LABEL_SUFFIX = " Label";
	
	protected static final String SP_PANEL = "Panel";
	protected static final String SP_LABEL = "Label";
	protected static final String SP_FIELD = "Field";
	protected static final String SP_BUTTON = "Button";
	protected static final String SP_TABLE_ELEM = "Table Element";
		
	/**
	 * Preferred sizes passed to every field value panel this class creates.
	 */
	private static final int				NLABELPREFERREDWIDTH= 175;
	private static final int				NVALUEPREFERREDWIDTH= 185;
	private static final int				NLABELPREFERREDHEIGHT	= 17;

	protected static final Color RED 	= new Color(255, 80, 80);
	protected static final Color GREEN 	= new Color(50, 200, 50);
	protected static final Color YELLOW	= new Color(255, 255, 0);
	
	/**
	 * Static and mutable, and empty unless a subclass fills it. Any change affects every panel
	 * that uses the default colors.
	 */
	protected static HashMap<String, Color> DEFAULT_BACKGROUND_COLORS = new HashMap<String, Color>();
	
/**
 * Constructor
 */
	public BrStatusCommonPanel(HashMap<String, String[]> whiteList)
	{
		//get the appli and HW paired names
		m_sAppHWCombination = System.getProperty ("css.core.deviceandhwtype", "UNKNOWN");
		
		//add the given entries to the applicable table
		__applicableTab.putAll(whiteList);
	}

	/**
	 * Determines if the device is in one of the devices in the list of valid devices
	 * @param deviceAndHwType device and hardware type
	 * @param dList : list of valid devices for a particular component (passed in initialization of the Screen maker)
	 * @return true if device was found in the list
	 */
	public boolean isDeviceInTable( String deviceAndHwType, String[] dList )
	{
		// This is a substring match, not equality: an entry matches every type string that
		// contains it. An empty list gives false, and a null list throws, which isApplicable
		// prevents.
		LOG.enter("isDeviceInTable", new Object [] {deviceAndHwType, dList});
		boolean b = false;
		
		if( null == deviceAndHwType )
			return b;
			
		for (int i=0; i<dList.length; i++)
		{
			if (deviceAndHwType.indexOf (dList[i]) >= 0)
			{
				b = true;
				break;
			}
		}
		LOG.exit( "ValidateName");
		return b;
	}

	/**
	 * Removes the erroneous suffix at the end of a string
	 * @param sName : Name of the component to be added
	 * @param errSuffixe : suffixe to be deleted
	 * @return The name of the component with the suffixe now deleted
	 */
	public String ValidateName( String sName, String errSuffixe )
	{
		LOG.enter("ValidateName", new Object[] {sName, errSuffixe} );
		// Cuts everything from the last occurrence of the suffix, even if it is not at the end.
		// "Speed Label" gives "Speed", and "A Label B" gives "A". A null name or suffix is
		// returned unchanged.
		if( null != sName && null != errSuffixe && sName.lastIndexOf( errSuffixe ) != -1 )
			sName = sName.substring( 0, sName.lastIndexOf( errSuffixe ) );
		LOG.exit("ValidateName");
		return sName;
	}

	/**
	 * Determines if an element is to be added to a panel or not depending on HW type
	 * @param componentName: Name of the element
	 * @return true if component has to be added, false otherwise
	 */
	protected boolean isApplicable( String componentName )
	{
		LOG.enter("isApplicable", new Object[] {componentName} );
		String []dList = null;
		String sComponenName = null;
		
		// An unnamed component is never added.
		if( null == componentName )
			return false;
					
		// With the suffix stripped, a label and its field share one whitelist entry: "Speed Label"
		// and "Speed" both look up "Speed".
		sComponenName = ValidateName( componentName, LABEL_SUFFIX );//suppress " Label" in the componentName for the applicable table lookup
		
		dList = (__applicableTab.get(sComponenName));
						
		// A name missing from the table is not applicable, so components are hidden by default.
		if( null != dList && isDeviceInTable(m_sAppHWCombination, dList) )
			return true;
			
		LOG.exit("isApplicable");
		return false;
	}
	/*
	 * Adds an object to a panel
	 * 
	 * @param objPanel		Panel to which object will be added
	 * @param objToAdd		Object to add to the panel
	 * @param iGridWidth	width of the grid to draw
	 * @param iHeight		Preferred height of grid
	 * @param iWeightX		policy used to layout object in cells
	 * @param iWeightY		policy used to layout object in cells
	 * @param top			Cell inset top
	 * @params left			Cell inset left
	 * @params bottom		Cell inset bottom
	 * @param right			Cell inset right
	 * @param padx			Cell internal pading x
	 * @param pady			Cell internal padding y
	 * @param iFillType		Type of filling to do in cell
	 * @param iAnchor		Position of the object in the cell
	 * @param iGrid			Overall grid layout type to use for the panel
	 * @return boolean flag signaling success emplacement of object in panel
	 */	
	protected boolean addOneElement (Container objPanel, Component objToAdd,
			int iGridWidth, int iHeight, double iWeightX, double iWeightY,
			int top, int left, int bottom, int right, int padx, int pady,
			int iFillType, int iAnchor, int iGrid)
	{
		LOG.enter("addOneElement", new Object[] {
			objPanel, objToAdd, iGridWidth, iHeight, iWeightX, iWeightY,
			top, left, bottom, right, padx, pady, iFillType, iAnchor, iGrid} );
		// Returns true only when the component was actually added. A null panel or component, or a
		// component that is not applicable, gives false without any error.
		boolean b = false;
		
		if ((null != objPanel) && (null != objToAdd) )
		{
			if (isApplicable (objToAdd.getName()))
			{
				/* add component */
				css.core.util.GridBagAdder.add (objPanel, objToAdd, iGridWidth, iHeight,
						iWeightX, iWeightY, top, left, bottom, right, padx, pady,
						iFillType, iAnchor, iGrid);
				b = true;
			}				
		}
		else
		{
			return b;
		}
		LOG.exit("addOneElement" );
		return b;			
	}

	/*
	 * Adds an object to a panel
	 * 
	 * @param objPanel		Panel to which object will be added
	 * @param objToAdd		Object to add to the panel
	 * @return boolean flag signaling success emplacement of object in panel
	 */	
	protected boolean addOneElement( Container objPanel, Component objToAdd )
	{
		boolean b = false;
		if ((null != objPanel) && (null != objToAdd))
		{
			if( isApplicable (objToAdd.getName() ) )
			{
				/* add component */
				objPanel.add( objToAdd );
				b = true;
			}				
		}
		else
		{
			return b;
		}
		return b;			
	}

	/*
	 * Adds an object to a panel
	 * 
	 * @param objPanel		Panel to which object will be added
	 * @param objToAdd		Object to add to the panel
	 * @param objConst		Constraints to apply for placement of the object in panel
	 * @return boolean flag signaling success emplacement of object in panel
	 */	
	protected boolean addOneElement( Container objPanel, Component objToAdd, GridBagConstraints objConst )
	{
		LOG.enter("addOneElement", new Object[] {objPanel, objToAdd, objConst} );
		boolean b = false;
		if ((null != objPanel) && (null != objToAdd))
		{
			if( isApplicable (objToAdd.getName() ) )
			{
				/* add component */
				objPanel.add( objToAdd, objConst );
				b = true;
			}				
		}
		else
		{
			return b;
		}
		LOG.exit("addOneElement");
		return b;			
	}
	
	
	/**
	 * Adds a non graded field status panel to a main panel, using the default background colors.
	 * @param objPanel			Panel to which to add the non graded status field
	 * @param sBorderText		Text to display in the border of the panel
	 * @param sLabelText		text of field label
	 * @param sValueText		value of user field
	 * @param sUnitText			unit text to display after field value
	 * @param sDisplaySuffix	addiotional display suffixe character on field
	 * @param sHelpComp			HelpID for help callback
	 * @return A non graded fied status panel
	 */
	protected css.core.util.component.CssServicePanel addFieldValuePanel( JPanel objPanel, String sBorderText,
			String sLabelText, String sValueText, String sUnitText, String sDisplaySuffix, String sHelpComp )
	{
		return addFieldValuePanel( objPanel, sBorderText, sLabelText, sValueText, sUnitText, sDisplaySuffix, sHelpComp, DEFAULT_BACKGROUND_COLORS );
	}
	
	
	/**
	 * Adds a non graded field status panel to a main panel.
	 * @param objPanel			Panel to which to add the non graded status field
	 * @param sBorderText		Text to display in the border of the panel
	 * @param sLabelText		text of field label
	 * @param sValueText		value of user field
	 * @param sUnitText			unit text to display after field value
	 * @param sDisplaySuffix	addiotional display suffixe character on field
	 * @param sHelpComp			HelpID for help callback
	 * @param colors			background colors of the field value
	 * @return A non graded fied status panel
	 */
	protected css.core.util.component.CssServicePanel addFieldValuePanel( JPanel objPanel, String sBorderText,
			String sLabelText, String sValueText, String sUnitText, String sDisplaySuffix,
			String sHelpComp, HashMap<String, Color> colors )
	{
		css.core.util.component.CssServicePanel obj = null;
		// Applicability is keyed by the border text, not by the help name.
		if( isApplicable( sBorderText ) )
		{  
			obj = new css.core.util.component.CssFieldValuePanel( sBorderText, sLabelText, NLABELPREFERREDWIDTH,
					NVALUEPREFERREDWIDTH, NLABELPREFERREDHEIGHT, sValueText, sUnitText, sDisplaySuffix, colors);
		
			//setting the component name for _PNM_ features like Event spy
			((css.core.util.component.CssFieldValuePanel) obj).setName( sHelpComp );
			
			objPanel.add( (css.core.util.component.CssFieldValuePanel) obj );
		}
		else
		{
			// Callers always get a non-null panel. The empty panel is not added to objPanel; a
			// CssGridBagLayout is notified with changeColumn instead.
			obj = new css.core.util.component.CssFieldEmptyPanel();
			
			//if the layout of the panel is grid bag layout
			if (objPanel.getLayout() instanceof css.core.util.component.CssGridBagLayout)
			{
				((css.core.util.component.CssGridBagLayout) objPanel.getLayout()).changeColumn();
			}
		}
		return obj;			
	}
	
	
	/**
	 * Adds a non graded field status panel with a ticker to a main panel, using the default background colors.
	 * @param objPanel			Panel to which to add the non graded status field
	 * @param sBorderText		Text to display in the border of the panel
	 * @param sLabelText		text of field label
	 * @param sValueText		value of user field
	 * @param sUnitText			unit text to display after field value
	 * @param sDisplaySuffix	addiotional display suffixe character on field
	 * @param sHelpComp			HelpID for help callback
	 * @param ticker			ticker given to the field value panel
	 * @return A non graded fied status panel
	 */
	protected css.core.util.component.CssServicePanel addFieldValuePanelWithTicker( JPanel objPanel, String sBorderText,
			String sLabelText, String sValueText, String sUnitText, String sDisplaySuffix, String sHelpComp, css.core.util.timesuspender.Ticker ticker )
	{
		return addFieldValuePanelWithTicker(objPanel, sBorderText, sLabelText, sValueText, sUnitText, sDisplaySuffix, sHelpComp, DEFAULT_BACKGROUND_COLORS, ticker);
	}

	/**
	 * Adds a non graded field status panel with a ticker to a main panel.
	 * @param objPanel			Panel to which to add the non graded status field
	 * @param sBorderText		Text to display in the border of the panel
	 * @param sLabelText		text of field label
	 * @param sValueText		value of user field
	 * @param sUnitText			unit text to display after field value
	 * @param sDisplaySuffix	addiotional display suffixe character on field
	 * @param sHelpComp			HelpID for help callback
	 * @param colors			background colors of the field value
	 * @param ticker			ticker given to the field value panel
	 * @return A non graded fied status panel
	 */
	protected css.core.util.component.CssServicePanel addFieldValuePanelWithTicker( JPanel objPanel, String sBorderText,
			String sLabelText, String sValueText, String sUnitText, String sDisplaySuffix,
			String sHelpComp, HashMap<String, Color> colors, css.core.util.timesuspender.Ticker ticker )
	{
		css.core.util.component.CssServicePanel obj = null;
		// Same filtering as addFieldValuePanel, with the ticker passed to the value panel.
		if( isApplicable( sBorderText ) )
		{  
			obj = new css.core.util.component.CssFieldValuePanel( sBorderText, sLabelText, NLABELPREFERREDWIDTH,
					NVALUEPREFERREDWIDTH, NLABELPREFERREDHEIGHT, sValueText, sUnitText, sDisplaySuffix, colors, ticker);
		
			//setting the component name for _PNM_ features like Event spy
			((css.core.util.component.CssFieldValuePanel) obj).setName( sHelpComp );
			
			objPanel.add( (css.core.util.component.CssFieldValuePanel) obj );
		}
		else
		{
			obj = new css.core.util.component.CssFieldEmptyPanel();
			
			//if the layout of the panel is grid bag layout
			if (objPanel.getLayout() instanceof css.core.util.component.CssGridBagLayout)
			{
				((css.core.util.component.CssGridBagLayout) objPanel.getLayout()).changeColumn();
			}
		}
		return obj;			
	}
	
	/**
	 * Updates the background of the field value table cell according to the tooltip value 
	 * @param obj : JComponent containing the field value
	 * @param pattern : pattern value which will determine the background to use
	 * @param patternColorMap : HashMap containing the pattern:Color mapping 
	 */
	protected static void updateTableCellBackground(JComponent obj, String pattern, HashMap<String, Color> patternColorMap) 
	{
		// obj must be a JTextField, or the cast throws ClassCastException.
		JTextField tf = (JTextField)obj;
		// The tooltip always shows the pattern, even when no color matches it.
		tf.setToolTipText(pattern);
		Color color;
	 	// A null map or an unmapped pattern falls back to the basic text field UI.
	 	if((patternColorMap != null) && ((color = patternColorMap.get(pattern)) != null)) 
		{
			// Must be opaque, because Swing paints no background for a non-opaque component and
			// the custom color would not show.
			tf.setOpaque(true);
			tf.setUI(new TextFieldBackgroundUI(color));
	 	}
	 	else 
		{
			tf.setUI(new BasicTextFieldUI());
		}
	}

}
