/*
 * Stand-in for the navigation app's search service (ISearchService), which belongs to another
 * app: it keeps the favourites it is given and answers full past its limit.
 */
package standin;

import com.ralsadex.navigator.mapabc.location.ISearchService;

import java.util.ArrayList;
import java.util.List;

public class FavoritesService extends ISearchService.Stub {
	public static final int FAILED = 0;
	public static final int SAVED = 1;
	public static final int FULL = 2;

	public final List<String[]> favorites = new ArrayList<String[]>();
	private final int limit;

	public FavoritesService(int limit) {
		this.limit = limit;
	}

	/** A place without coordinates can not be saved. */
	public int mcFavoritesMessage(int type, String north, String name, String phone,
			String address, String area) {
		if (north == null || north.length() == 0) {
			return FAILED;
		}
		if (favorites.size() >= limit) {
			return FULL;
		}
		favorites.add(new String[] { north, name, phone, address, area });
		return SAVED;
	}
}
