package css.core.util.component;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * The look of a text field painted on a background of its own colour, e.g. green for a
 * module that works and red for one that failed.
 */
public class TextFieldBackgroundUI extends BasicTextFieldUI
{
    private final Color m_background;

    /**
     * @param background the colour of the background
     */
    public TextFieldBackgroundUI(Color background)
    {
        m_background = background;
    }

    @Override
    protected void paintBackground(Graphics g)
    {
        g.setColor(m_background);
        // The whole field is filled with the given colour, so the component's own background
        // colour is not used.
        g.fillRect(0, 0, getComponent().getWidth(), getComponent().getHeight());
    }
}
