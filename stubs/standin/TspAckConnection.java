/*
 * Stand-in for the TSP connection service that acknowledges pushes
 * (connectionService.service.ITSPConnection), which belongs to another app: while connected it
 * keeps each acknowledgement and answers true.
 */
package standin;

import com.ralsadex.navigator.connectionService.service.ITSPConnection;

import java.util.ArrayList;
import java.util.List;

public class TspAckConnection extends ITSPConnection.Stub {
	public boolean connected = true;
	/** appid, cid, tid and type of each acknowledgement sent. */
	public final List<String[]> acks = new ArrayList<String[]>();

	public boolean sendPacket(String appid, String cid, String tid, String type) {
		if (connected) {
			acks.add(new String[] { appid, cid, tid, type });
		}
		return connected;
	}
}
