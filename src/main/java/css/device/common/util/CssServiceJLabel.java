package css.device.common.util;

import css.core.util.CssLogger;

import javax.swing.JLabel;

/**
 * Label used by the device services.
 *
 */
public class CssServiceJLabel extends JLabel
{
	private static final CssLogger LOG = CssLogger.getCssLogger(CssServiceJLabel.class);

	/**
	 * The text each label is set to
	 * 
	 * @param label
	 */
	public CssServiceJLabel(String label)
	{
		super(label);
		LOG.enter("CssServiceJLabel");
		LOG.exit("CssServiceJLabel");
		
	}
	
	/**
	 * Sets the label text directly; the remaining layout parameters are ignored.
	 * 
	 * @param labelText
	 * @param level
	 * @param printable
	 * @param resourceType
	 * @param height
	 * @param width
	 * @param borderType
	 */
	public void setText(String labelText, int level, boolean printable, 
			int resourceType, int height, int width, int borderType)
	{
		LOG.enter("setText");
		// This resolves to the one-argument JLabel.setText, not this overload, so there is no
		// recursion. Only labelText takes effect.
		setText(labelText);
		LOG.exit("setText");
		
	}
}
