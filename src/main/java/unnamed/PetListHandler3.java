/*
 * Fills the main screen's image grid from a recommended-pets reply. Each entry adds a pet picture
 * URL and a user picture URL to two parallel lists held by the activity. A new adapter is then
 * bound to the grid and refreshed. Failures and null bodies leave the lists and grid as they were.
 */
package unnamed;

import android.widget.GridView;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.PetRecommend;
import co.welvonix.welvonix.MainActivity;
import co.welvonix.welvonix.R;

import java.util.List;
import java.util.Map;

public class PetListHandler3 implements WelvonixHttpHandler
{
	final MainActivity activity;
	public PetListHandler3(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response)
	{
		if (response != null)
		{
			List<Map<String, String>> petList = this.activity.decodeJson(PetRecommend.class, response).pet_list;
			// Both lists are cleared and filled together, so index i in one always pairs with
			// index i in the other.
			MainActivity.getPetImageUrls(this.activity).clear();
			MainActivity.getPersonImageUrls(this.activity).clear();
			for (int i = 0; i < petList.size(); i++)
			{
				Map map = petList.get(i);
				MainActivity.getPetImageUrls(this.activity).add(map.get("pet_pic"));
				MainActivity.getPersonImageUrls(this.activity).add(map.get("user_pic"));
			}
			// trailing null entries mark the footer cell
			MainActivity.getPetImageUrls(this.activity).add(null);
			// For a reply with two pets, each list ends with three entries, the last one null.
			MainActivity.getPersonImageUrls(this.activity).add(null);
			MainActivity.setGridView(this.activity, (GridView)activity.findViewById(R.id.gridview));
			// A new adapter is built on every successful reply, and the footer flag is set on it
			// before the refresh.
			MainActivity.setImageAdapter(this.activity, this.activity.new ImageAdapter());
			MainActivity.getGridView(this.activity).setAdapter(MainActivity.getImageAdapter(this.activity));
			MainActivity.getImageAdapter(this.activity).setFootreViewEnable(true);
			MainActivity.getImageAdapter(this.activity).notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int statusCode, String response)
	{
	}
}
