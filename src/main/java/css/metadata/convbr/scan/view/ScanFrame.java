package css.metadata.convbr.scan.view;

import css.metadata.convbr.scan.adapter.ScanAdapter;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

import pnm.newgui.common.NewGuiUtilities;

/**
 * The receiver scan window of the conventional base radio: its scan panel, made once the
 * configuration is read.
 */
public class ScanFrame extends JInternalFrame
{
    private static final long serialVersionUID = 1L;
    private static final int WIDTH = 720;
    private static final int HEIGHT = 560;

    private final ScanAdapter m_adapter;

    public ScanFrame(ScanAdapter adapter)
    {
        // Resizable, maximizable and iconifiable, but not closable.
        super("Receiver Scan", true, false, true, true);
        setName("br_scan");
        m_adapter = adapter;
        setSize(WIDTH, HEIGHT);
    }

    /**
     * Makes the scan panel of the fields read, in the Swing thread.
     */
    public void launchGui()
    {
        Runnable build = () -> {
            // Clears first so that a repeated launch replaces the panel rather than adding a
            // second one beside it.
            getContentPane().removeAll();
            getContentPane().add(new JScrollPane(new ScanPanel(m_adapter)), BorderLayout.CENTER);
            revalidate();
        };
        // The content pane is only changed from the Swing thread.
        NewGuiUtilities.onEdt(build);
    }
}
