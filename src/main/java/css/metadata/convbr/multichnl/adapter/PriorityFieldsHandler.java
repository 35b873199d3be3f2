package css.metadata.convbr.multichnl.adapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTextField;

import pnm.config.configwindow.XField;
import pnm.ui.UIConfigField;
import pnm.ui.UIStringField;

/**
 * Class that contains PTT Priority field and handles logic of the field, for example logic of sorting according to priority.
 * Class PriorityFieldsHandler stores string value of priority and changes value of related fields.
 * 
 */
public class PriorityFieldsHandler
{
	private final static String GREATER = ">";
    private final static String EQUAL = "=";
    private final static String INFRA = "W";
    private final static String REPEATER = "R";
    private final static String PHONE = "P";
    private final static String LOCAL = "L";
	/**
	 * Default order W>R>P>L, matched by LEVEL1..LEVEL4 when the fields are reset.
	 */
	private final static String DEFAULT_PRIORITY_STRING = INFRA + GREATER + REPEATER + GREATER + PHONE + GREATER + LOCAL;
    private final static String[] PRIORITY_LETTERS = {INFRA, REPEATER, PHONE, LOCAL};
    private final static String PRIORITY = "[" + INFRA + REPEATER + PHONE + LOCAL + "]";
    private final static String SEPARATOR = "[" + GREATER + EQUAL + "]";

    /**
     * Field values for levels 0..3. A letter gets level n when n letters are ranked ahead of it.
     */
    private final static int LEVEL1 = 200;
    private final static int LEVEL2 = 160;
    private final static int LEVEL3 = 140;
    private final static int LEVEL4 = 120;

    private final static int[] PRIORITY_VALUES = {LEVEL1, LEVEL2, LEVEL3, LEVEL4};
    /**
     * Accepted shapes are one to four letters joined by '>' or '=', or an empty string. Repeated
     * letters are rejected separately.
     */
    private final static String PRIORITY_FORMATS[] = {
    	    "^" + PRIORITY + SEPARATOR + PRIORITY + SEPARATOR + PRIORITY + SEPARATOR + PRIORITY + "$",
            "^" + PRIORITY + SEPARATOR + PRIORITY + SEPARATOR + PRIORITY + "$",
            "^" + PRIORITY + SEPARATOR + PRIORITY + "$",
            "^" + PRIORITY + "$",
            "^$"
    };
    
    private final static String TOOLTIP = "PTT Priorities represented by a string." +
			" Types of PTT requests are designated by letters: 'W' - wireline; 'R' - repeater; 'L' - local; " +
			"'P' - phone patch. " +
			"The priority order is defined by two symbols: '>' -used to indicate priority precedence; '=' - used to indicate equal levels of priority.";
	private final static String STATUSTEXT = "RANGE: See Help   DEFAULT: " + DEFAULT_PRIORITY_STRING;
	private final static String FIELD_LABEL = "PTT Priority";

    
    private String m_sPriorityString = "";

	protected UIStringField m_guiControl         = null;
	private int nChannelIdx = -1;
	Map<String,XField> mapLetterToField = new HashMap<String,XField>();
	
	public PriorityFieldsHandler(XField wField, XField rField, XField pField, XField lField)
    {
       
        mapLetterToField.put(INFRA, wField);
        mapLetterToField.put(REPEATER, rField);
        mapLetterToField.put(PHONE, pField);
        mapLetterToField.put(LOCAL, lField);

        // Must run before the control is built, since the control starts with m_sPriorityString.
        readPriorityStringFromFields();
        
        m_guiControl = new UIStringField( FIELD_LABEL, true, true, true, 5, m_sPriorityString, 20, null);
        m_guiControl.setHelpText(TOOLTIP);
        m_guiControl.setStatusBarText(STATUSTEXT);
        JTextField text_field = (JTextField) m_guiControl.getComponent();
        // Both Enter and focus loss apply the typed text.
        text_field.addActionListener( new ActionListener() {
			
			public void actionPerformed(ActionEvent ev) {
				handlePrioritiesChangedOnGui();

			}
		});
        
        text_field.addFocusListener( new FocusListener() {
			
			public void focusLost(FocusEvent ev) {
				handlePrioritiesChangedOnGui();

			}
			
			public void focusGained(FocusEvent ev) {

			}
		});
    }

	/**
	 * If values in the fields are valid - initialize the priority string from the field values
	 * else - make default setup of the priority levels for all fields and their values
	 */
    private void readPriorityStringFromFields() 
    {
    	// If any field is missing or holds a value outside PRIORITY_VALUES, all four are reset to
    	// the default order.
    	if (true == priorityValuesValid())
		{
	        initializePriorityStringFromValues();
		}
		else
		{
			m_sPriorityString = DEFAULT_PRIORITY_STRING;
	        // Saved, commit and current values are all written, so the reset does not show as an
	        // unsaved change.
	        setFieldSavedValue(mapLetterToField.get(INFRA), LEVEL1);
	        setFieldSavedValue(mapLetterToField.get(REPEATER), LEVEL2);
	        setFieldSavedValue(mapLetterToField.get(PHONE), LEVEL3);
	        setFieldSavedValue(mapLetterToField.get(LOCAL), LEVEL4);
		}
	}

	public int getChannelIdx()
    {
    	return nChannelIdx;
    }
    public void setChannelIdx(int nIdx)
    {
    	this.nChannelIdx = nIdx;
    }
    
    public void changeChannel(int nChannelIdx, XField wField, XField rField, XField pField,
    		XField lField)
    {
       this.nChannelIdx = nChannelIdx;

        mapLetterToField.put(INFRA, wField);
        mapLetterToField.put(REPEATER, rField);
        mapLetterToField.put(PHONE, pField);
        mapLetterToField.put(LOCAL, lField);

        // May reset the new channel's fields to defaults if they hold invalid values.
        readPriorityStringFromFields();
        m_guiControl.setValue(m_sPriorityString);
        updateIndicatorOnGui();
        // editable state follows the dependency state of the W field
        boolean bIsEditable = !wField.getDisabledByDependency();

        m_guiControl.setEditable(bIsEditable);
    }
    
    private void setFieldSavedValue(XField field, int value)
    {
    	if (null != field)
    	{
    		String strVal = String.valueOf(value);
    		field.set_saved_value(strVal);
        	field.set_commit_value(strVal);
        	field.set_current_value(strVal);
    	}
    }

	/**
	 * This method is for validation of the priority values in the data base fields
	 * Checks all priority fields for valid values to prevent incorrect settings.
	 * 
	 * @return false if at least one of fields contains invalid value
	 */
	private boolean priorityValuesValid() 
	{
		boolean bResult = true;
		Collection<XField> collection = mapLetterToField.values();
		
		Iterator<XField> it = collection.iterator();
		while (it.hasNext())
		{
			XField field = it.next();
			if (null == field)
			{
				bResult = false;
				break;
			}
			boolean bFound = false;
			for (int i = 0; i < PRIORITY_VALUES.length; i++)
			{
				int nCurrVal;
				try
				{
					// A missing or non-numeric value throws NumberFormatException, which leaves
					// bFound false and marks the whole set invalid.
					nCurrVal = new Integer(field.get_current_value());
				}
				catch (NumberFormatException e)
				{
					break;
				}
				if (PRIORITY_VALUES[i] == nCurrVal)
				{
					bFound = true;
				}
			}
			if (false == bFound)
			{
				bResult = false;
				break;
			}
		}
		return bResult;
	}

	/**
	 * Priority string which was written in priority field on the gui was changed
	 */
	void handlePrioritiesChangedOnGui()
    {
		String StrPriorities = (String)m_guiControl.getValue();
		// Captured before parsing. handleNewPrioritiesString changes m_sPriorityString only on
		// success, so rejected text reverts the control to the last valid string.
		String sPriorityStringFromGUI = getGuiPriorityString();
		
		if( false == handleNewPrioritiesString( StrPriorities ))
        {
            m_sPriorityString = sPriorityStringFromGUI;
        } 		
		updateValueOnGui();
		
        updateIndicatorOnGui();
    }

    private void updateValueOnGui()
	{
    	m_guiControl.setValue(getGuiPriorityString());
	}

	/**
	 * Compares current value of the user interface field with saved value of the field in the
	 * Data Base and based on comparison result puts or doesn't put an indicator (red corner)
	 * 
	 */
	private void updateIndicatorOnGui()
	{
        boolean bIndicator = false;
        
        for (int i = 0; i < PRIORITY_LETTERS.length; i++)
        {
        	XField currField = mapLetterToField.get(PRIORITY_LETTERS[i]);
        	if ( (null != currField) && (false == currField.get_current_value().equals(currField.get_saved_value()))) 
        	{
            	bIndicator = true;
        		break;
        	}
        }
		
        m_guiControl.setIndicator(bIndicator);
 	}

    public UIConfigField getGuiControl()
    {
 
       return this.m_guiControl;
    }
 

	/**
	 * @param StrPriorities input priority string contains letters: 
	 * W - Infrastructure, R - Repeater, P - Phone, L - Local, > (indicator of more priority),= (indicator of equal priority)
	 * Spaces are ignored.
	 * Function returns true if the input priorities string is valid (see above). otherwise returns false;
	 * this function sets m_sPriorityString to the completed input string,
	 * and each field stored in mapLetterToField is set to the priority value the user
	 * entered for that field in the string.
	 * 
	 * @return false if input string is invalid and nothing changed
	 */
	boolean handleNewPrioritiesString( String StrPriorities )
    {

		boolean bRetValue = true;
		// Only space characters are removed. Other whitespace makes the string fail the format
		// check.
		StrPriorities = (null == StrPriorities) ? "" : StrPriorities.replaceAll(" ", "");
		String sFullString = createFullPrioritiesString(StrPriorities);
		
		if (null != sFullString)
		{
			m_sPriorityString = sFullString;
	
			int nLevel = 0;
			// count how many equal priorities we have
			int nEqualsCount = 0;
			
			for (int i = 0; i < sFullString.length(); i++)
			{
				String strCurrentSymbol = String.valueOf(sFullString.charAt(i));
				if (strCurrentSymbol.matches(PRIORITY))
				{
					// sets priority to the field
					setPriorityForField(strCurrentSymbol, nLevel);
				}
				else if (strCurrentSymbol.equals(GREATER))
				{
					// if ">" increase level of the priority
					nLevel = nLevel + 1 + nEqualsCount;
					nEqualsCount = 0;
				}
				else if (strCurrentSymbol.equals(EQUAL))
				{
					// if "=" increase equal's counter
					nEqualsCount++;
				}
			}
		}
		else
		{
		    bRetValue = false;
		}
	    return bRetValue;
	   
    }
	
	/**
	 * sets new level of the priority for a field with a pointed letter
	 * sets new priority only if new level of the priority doesn't exceed allowed range of the priorities
	 *
	 */
	private void setPriorityForField(String strLetter, int nLevel)
	{
		// A completed string has at most three letters ahead of any letter, so its levels always
		// pass this check.
		if ((nLevel >=0) && (nLevel < PRIORITY_VALUES.length))
		{
			int nPriorityValue = PRIORITY_VALUES[nLevel];
			XField field = mapLetterToField.get(strLetter);

			if (null != field)
			{
				field.setState("Value_Change", new Object[]{String.valueOf(nPriorityValue), Boolean.TRUE});
			}
		}
	}
	
	
	/**
	 * Function receives priority string with omitted letters
	 * and returns priority string with all letters taking into account
	 * all restrictions for priority strings, or null if the string is invalid
	 */
	private String createFullPrioritiesString(String sAbbrString)
	{
		String sResult = null;
		// check incoming string for validity as for format now
		boolean	bIsValid = false;
		for (int i = 0; i < PRIORITY_FORMATS.length; i++)
		{
			if (sAbbrString.matches(PRIORITY_FORMATS[i]))
			{
				bIsValid = true;
				break;
			}
		}
		
		// if sAbbrString contains any of repeating letters from "WRPL" string, it is invalid
		Set<String> symbolsSet = new HashSet<String>();
		if (true == bIsValid)
		{
			for (int i = 0; i < sAbbrString.length(); i++)
			{
				String strCurrentSymbol = String.valueOf(sAbbrString.charAt(i));
				if (strCurrentSymbol.matches(PRIORITY))
				{
					int nSize = symbolsSet.size();
					symbolsSet.add(strCurrentSymbol);
					// An unchanged set size means the letter was already present.
					if (nSize == symbolsSet.size())
					{
						bIsValid = false;
						break;
					}
				}
			}
		}
		
		// if bIsValid is still true - absent symbols should be added to end of sAbbrString
		if (true == bIsValid)
		{
			sResult = sAbbrString;
			// Missing letters are appended as lower priorities in W, R, P, L order. For example,
			// "P=R" becomes "P=R>W>L" and "" becomes "W>R>P>L".
			for (int i = 0; i < PRIORITY_LETTERS.length; i++)
			{
				String strCurLetter = PRIORITY_LETTERS[i];
				if (false == symbolsSet.contains(strCurLetter))
				{
					if (sResult.length() > 0)
					{
						sResult = sResult + GREATER + strCurLetter;
					}
					else
					{
						sResult = strCurLetter;	
					}
				}
			}
		}
		
		return sResult;
		
	}

    String getGuiPriorityString()
	{
		return m_sPriorityString;
	}

    /**
	 * @return priority value of the field
	 * designated with this letter
	 */
	private int getCurrentPriorityByLetter(String letter)
	{
		XField field = mapLetterToField.get(letter);
		// A missing field yields 0, which matches no level, so its letter is left out of the
		// string.
		int nRetValue = 0;
		if (null != field)
		{
			// Parsed without a catch. This is reached only after priorityValuesValid has passed.
			nRetValue = new Integer(field.get_current_value());
		}
		
		return nRetValue;
	}
    
	/**
	 * Function builds the priority string from the priority levels of the fields
	 * and stores this string into current instance variable
	 */
	private void initializePriorityStringFromValues( )
	{
		// Rebuilds the string from the field values, highest level first, joining ties with '='
		// and groups with '>'. Empty levels add no separator. For example, W=R at 200, P at 140
		// and L at 120 give "W=R>P>L", the same form handleNewPrioritiesString reads back.
		StringBuilder strBuild =  new StringBuilder() ;
		
		int nLevelCounter = 0;
		int nLetterCounter = 0;
		List<String> letterList;
		// Stops once all four letters are placed, so no '>' is left trailing.
		while ((nLevelCounter < PRIORITY_VALUES.length) && (nLetterCounter < PRIORITY_LETTERS.length)) 
		{
			if ((strBuild.length() > 0) && (false == strBuild.toString().endsWith(GREATER)))
			{
				strBuild.append(GREATER);
			}
			letterList = getLettersWithPriority(PRIORITY_VALUES[nLevelCounter]);
			for (int i = 0; i < letterList.size(); i++)
			{
				strBuild.append(letterList.get(i));
				if (i!= letterList.size() - 1)
				{
					strBuild.append(EQUAL);
				}
			}
			nLevelCounter++;
			nLetterCounter += letterList.size();
		}

		m_sPriorityString = strBuild.toString();
	}
		

	/**
	 * Goes through the all fields for PTT Priority and collect 
	 * into list all letters of fields that has this priority
	 */
	private List<String> getLettersWithPriority(int nPriorityValue)
	{
		List<String> lettersWithPriority = new ArrayList<String>();
		for (int i = 0; i< PRIORITY_LETTERS.length; i++)
		{
			if (getCurrentPriorityByLetter(PRIORITY_LETTERS[i]) == nPriorityValue)
			{
				lettersWithPriority.add(PRIORITY_LETTERS[i]);
			}
		}
		
		return lettersWithPriority;
	}

	
    
    
}
