/*
 * Stand-in for the TSP connection service (riders.tsp.ITSPConnection), which belongs to another
 * app: it reports itself connected to every listener and keeps the packets it is sent.
 */
package standin;

import android.os.RemoteException;

import com.ralsadex.navigator.riders.tsp.IConnectionListener;
import com.ralsadex.navigator.riders.tsp.ITSPConnection;

import java.util.ArrayList;
import java.util.List;

public class TspConnection extends ITSPConnection.Stub {
	private final List<IConnectionListener> listeners = new ArrayList<IConnectionListener>();
	/** appId and packet of each packet sent. */
	public final List<String[]> packets = new ArrayList<String[]>();

	public void addConnectionListener(IConnectionListener listener) throws RemoteException {
		listeners.add(listener);
		listener.onConnected();
	}

	public void removeConnectionListener(IConnectionListener listener) {
		listeners.remove(listener);
	}

	public void sendPacket(String appId, String packet) {
		packets.add(new String[] { appId, packet });
	}
}
