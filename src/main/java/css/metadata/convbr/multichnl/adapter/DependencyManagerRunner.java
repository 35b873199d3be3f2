package css.metadata.convbr.multichnl.adapter;

import java.util.LinkedList;

import javax.swing.SwingUtilities;

/**
 * This class supports project specific dependency manager
 * and runs its dependency handling in the Awt thread
 * 
 */
class DependencyManagerRunner implements Runnable
{
	private LinkedList<DependencyParameters> paramsQueue = new LinkedList<DependencyParameters>();
    private MultichnlDependencyMgr  m_oMgr = null;

    public DependencyManagerRunner(MultichnlDependencyMgr oMgr)
    {
        m_oMgr = oMgr;
    }

    /**
	 * Method that is used to allow code to run in Awt thread
	 * for example to prevent synchronization problems  
	 */
    void handleDependenciesInAwtThread(String omitFields, String sValNew, int nChnlIdx, int nUpdateScope, boolean bGuiCommit, boolean bSuppressMsg)
	{
		setParameters(omitFields, sValNew, nChnlIdx, nUpdateScope, bGuiCommit, bSuppressMsg);
		if (true == SwingUtilities.isEventDispatchThread())
		{
			run();
		}
		else
		{
			SwingUtilities.invokeLater(this);			
		}
	}

	/**
	 * Queues the parameters for the next run.
	 */
	private void setParameters(String omitFields, String oldVal, int channelIdx, int updateScope,
			boolean doCommit, boolean showMsg)
	{
		synchronized (paramsQueue)
		{
			paramsQueue.offer(new DependencyParameters(channelIdx, updateScope, oldVal, omitFields, doCommit, showMsg));
		}
	}

	public void run()
	{
		if (m_oMgr != null)
        {
		
			DependencyParameters oParams;
			// The lock is needed because callers off the event thread add to the queue while the
			// event thread polls it.
			synchronized (paramsQueue)
			{
				oParams = paramsQueue.poll();
			}
			m_oMgr.handleFieldValueChanged( oParams);
        }
	}

}
