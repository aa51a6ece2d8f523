/*
 * Shows a user's pets in a dialog-style list. onCreate starts an HTTP get of "userpets" for the
 * uid taken from the Intent and passes a PetListResponseHandler bound to this activity. Static
 * access methods expose the pet list, empty-state text and adapter to code outside the class. A
 * touch released outside the list closes the screen.
 */
package co.welvonix.welvonix.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.PetSelectItemListener;
import unnamed.PetListResponseHandler;

public class ChatSelectPetActivity extends BaseActivity {

	private ListView petListView;
	private TextView emptyTextView;
	private List<NewPet> pets;
	private PetListAdapter adapter;
	private String userId;
	private Context context;

	// 供外部监听器访问
	public static List<NewPet> getPets(ChatSelectPetActivity activity) {
		return activity.pets;
	}

	/**
	 * Raw List type: the list passed in becomes the adapter's data source, since PetListAdapter
	 * reads pets on every call.
	 */
	public static List setPets(ChatSelectPetActivity activity, List pets) {
		activity.pets = pets;
		return pets;
	}

	public static TextView getEmptyTextView(ChatSelectPetActivity activity) {
		return activity.emptyTextView;
	}

	public static PetListAdapter getAdapter(ChatSelectPetActivity activity) {
		return activity.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_pet);
		hideActionBar();

		petListView = (ListView) findViewById(R.id.pet_list);
		emptyTextView = (TextView) findViewById(R.id.text_no_pet);

		context = getApplicationContext();
		// Starts empty, so the adapter shows no rows before the request returns.
		pets = new LinkedList<NewPet>();

		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		adapter = new PetListAdapter();
		petListView.setAdapter(adapter);

        petListView.setOnItemClickListener(new PetSelectItemListener(this));

		loadUserPets();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_UP outside the list's screen bounds finishes the activity; the event is
		// still passed to super either way.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!Utils.isInView(petListView, event.getRawX(), event.getRawY())) {
				finish();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private void loadUserPets() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("uid", userId);
		WelvonixHttpClient.get(mActivity, "userpets", user, new PetListResponseHandler(this));
	}

	public class PetListAdapter extends BaseAdapter {		

		@Override
		public int getCount() {
			return pets.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the NewPet; callers read the pet from the list
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            PetViewHolder viewHolder;
			// Rows are recycled: a new row inflates the layout and stores its views in a
			// PetViewHolder tag, and a reused row takes them back from that tag.
			if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_pet, parent, false);
                viewHolder = new PetViewHolder();
                viewHolder.nameView = (EmojiconTextView) convertView.findViewById(R.id.pet_name);
                viewHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.pet_image);
                viewHolder.checkView = (ImageView) convertView.findViewById(R.id.image_check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PetViewHolder) convertView.getTag();
            }
            // The check mark is always hidden here, and the image URL gets the
            // "/CenterSquare88x88" suffix.
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.nameView.setText(pets.get(position).name);
            Uri uri = Uri.parse(pets.get(position).pic + "/CenterSquare88x88");
            viewHolder.imageView.setImageURI(uri);

			return convertView;
		}

        class PetViewHolder {

            EmojiconTextView nameView;
            SimpleDraweeView imageView;
            ImageView checkView;
        }
	}

}
