package css.core.util.component;

import javax.swing.JSpinner;

/**
 * A number spinner of the service screens (its editor is a {@link JSpinner.NumberEditor}).
 */
public class CSSJSpinner extends JSpinner
{
    private static final long serialVersionUID = 1L;

    public CSSJSpinner()
    {
        // A default JSpinner has a SpinnerNumberModel, which is why its editor is a NumberEditor.
        super();
    }
}
