package css.device.common.protocol.cmdmgr;

/**
 * class RetryableDatagram. 
 *
 * This class is just like a Datagram except that it 
 * contains data members that would help to keep track 
 * how many times packet was tried to send to the outport.
 *
 */

class RetryableDatagram extends Datagram
{

	/** Number of times the packet has been tried to send*/
	public int m_nTryCount = 0;
}
