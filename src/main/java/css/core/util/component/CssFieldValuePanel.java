package css.core.util.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import css.core.util.CssLogger;
import css.core.util.timesuspender.Ticker;

/**
 * A read-only status field of a service screen: a label and the value, painted on the colour
 * its text maps to (e.g. green for OPERATIONAL). A field that follows the service ticker shows
 * each new value for at least one tick: a value that comes within the tick of the last change
 * is shown at the next tick, so a short state (a module failing and coming back) stays visible.
 */
public class CssFieldValuePanel extends JPanel implements CssServicePanel
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(CssFieldValuePanel.class);

    private final JLabel m_label = new JLabel();
    private final JTextField m_valueField = new JTextField();
    private final Map<String, Color> m_colors;
    private final Ticker m_ticker;
    /**
     * Always the last value given, even while the field still shows an earlier one.
     */
    private String m_value;
    /** the shown value changed during the current tick */
    private boolean m_held = false;
    /** the last value waits for the next tick */
    private boolean m_pending = false;

    /**
     * @param fieldName the name of the value field
     * @param description the tool tip of the field
     * @param labelWidth the preferred width of the label
     * @param valueWidth the preferred width of the value
     * @param height the preferred height of both
     * @param labelName the name of the label
     * @param labelText the text of the label
     * @param value the value shown first
     * @param colors the background colour of each value that has one
     */
    public CssFieldValuePanel(String fieldName, String description, int labelWidth, int valueWidth, int height,
        String labelName, String labelText, String value, HashMap<String, Color> colors)
    {
        this(fieldName, description, labelWidth, valueWidth, height, labelName, labelText, value, colors, null);
    }

    /**
     * As the other constructor, for a field that follows a ticker.
     *
     * @param ticker the ticker, null for none
     */
    public CssFieldValuePanel(String fieldName, String description, int labelWidth, int valueWidth, int height,
        String labelName, String labelText, String value, HashMap<String, Color> colors, Ticker ticker)
    {
        super(new FlowLayout(FlowLayout.LEFT, 5, 0));
        m_colors = colors;
        m_ticker = ticker;
        m_label.setName(labelName);
        m_label.setText(labelText);
        m_label.setToolTipText(description);
        m_label.setPreferredSize(new Dimension(labelWidth, height));
        m_valueField.setName(fieldName);
        m_valueField.setEditable(false);
        m_valueField.setToolTipText(description);
        m_valueField.setPreferredSize(new Dimension(valueWidth, height));
        add(m_label);
        add(m_valueField);
        m_value = value;
        // The first value shows at once and does not start a hold, so a value that comes right
        // after construction also shows at once.
        display(value);
        if (m_ticker != null)
        {
            // Only a field with a ticker ever becomes held. Without a ticker, every value shows as
            // soon as it is set.
            m_ticker.addTickListener(e -> tick());
        }
    }

    @Override
    public String getValue()
    {
        return m_value;
    }

    @Override
    public void setValue(String value)
    {
        m_value = value;
        // Several values that arrive within one held tick overwrite one another. For example, if B
        // and then C arrive after A was shown, only C shows at the next tick, and B is never
        // shown.
        if (m_held)
        {
            m_pending = true;
        }
        else
        {
            display(value);
            // Holding starts only when there is a ticker to release it.
            m_held = (m_ticker != null);
        }
    }

    private void tick()
    {
        if (m_pending)
        {
            // The pending value shows now, and m_held stays true, so it too stays visible for a
            // whole tick.
            m_pending = false;
            display(m_value);
        }
        else
        {
            // A tick with nothing pending ends the hold. The next value then shows at once.
            m_held = false;
        }
    }

    private void display(String value)
    {
        LOG.debug("display - " + m_label.getText() + " = " + value);
        m_valueField.setText(value);
        // With no colour map, or with a null value, the field gets no background colour.
        Color color = (m_colors == null || value == null) ? null : m_colors.get(value);
        if (color != null)
        {
            m_valueField.setUI(new TextFieldBackgroundUI(color));
        }
        else if (m_valueField.getUI() instanceof TextFieldBackgroundUI)
        {
            // updateUI goes back to the look and feel's own UI and drops the colour of an earlier
            // value. It runs only while a coloured UI is in place.
            m_valueField.updateUI();
        }
    }
}
