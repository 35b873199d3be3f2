package css.device.common.protocol.cmdmgr;

import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import pnm.util.Audit;

/**
 * An ApplicationMessenger is used to transmit RealtimeDataObjects from
 * CmdMgr to Applications thru the applications message InputStream.
 */
public class ApplicationMessenger implements CssConstants {
	private static final String FILE = "ApplicationMessenger";

	PipedOutputStream m_pos = null;
	ObjectOutputStream m_ostream = null;

	public ApplicationMessenger(PipedInputStream pis) {
		Audit.audit(1011, FILE, "Enter Constructor of ApplicationMessenger  class = " + pis);
		try {
			// The pipe ties this writer to one reader; if opening fails, both stream fields stay
			// null.
			m_pos = new PipedOutputStream(pis);
			m_ostream = new ObjectOutputStream(m_pos);
		} // try
		catch (IOException e) {
			Audit.audit(1002, FILE, "Unable to open pipe");
		} // catch
		Audit.audit(1012, FILE, "Exit Constructor of ApplicationMessenger Class");
	}

	public void setData(Object data) {
		Audit.audit(1011, FILE, "Enter setData method = " + data);
		try {
			// data must be a RealTimeDataObject; any other type throws ClassCastException, which
			// is not caught here.
			m_ostream.writeObject((RealTimeDataObject) data);
			m_ostream.flush();// clear internal buffers
			// reset() clears the stream's record of written objects, so rewriting the same object
			// sends its current state rather than a back reference.
			m_ostream.reset();// reset the cache
			m_pos.flush();
		} // try
		catch (IOException e) {
			Audit.audit(1002, FILE, "Unable to write data to pipe");
		} // catch
		Audit.audit(1012, FILE, "Exit setData method = ");
	}

	/**
	 * Closes the ouputstream used to send data to client.
	 */
	void closeOutputStreams() {
		try {
			m_ostream.close();
			m_pos.close();
		} catch (IOException ioe) {
			Audit.audit(101, FILE, "Exception in closing streams: " + ioe.getMessage());
		}
	}
}
