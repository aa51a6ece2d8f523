/*
 * Lets the user pick one of a user's pets from a list. onCreate wires the list to a
 * PetSelectAdapter and a PetItemClickListener2, then requests the "userpets" endpoint with the uid
 * taken from the "userId" intent extra. PetListResponseHandler gets the response along with this
 * activity. The static accessors read and replace the pet list, hint view and adapter through an
 * activity argument.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.PetItemClickListener2;
import unnamed.PetListResponseHandler;
import unnamed.PetSelectAdapter;

public class ChatSelectPetActivity extends Activity {
	private ListView listView;
	private PetSelectAdapter petAdapter;
	private TextView hintView;
	private List<NewPet> pets;
	private Context context;
	private String userId;

	public static List<NewPet> getPets(ChatSelectPetActivity activity) {
		return activity.pets;
	}

	public static List<NewPet> setPets(ChatSelectPetActivity activity, List<NewPet> pets) {
		activity.pets = pets;
		return pets;
	}

	public static TextView getHintView(ChatSelectPetActivity activity) {
		return activity.hintView;
	}

	public static PetSelectAdapter getPetAdapter(ChatSelectPetActivity activity) {
		return activity.petAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pet);
		listView = (ListView) findViewById(R.id.activity_select_pet_listview);
		hintView = (TextView) findViewById(R.id.activity_select_pet_hint);
		context = getApplicationContext();
		// pets starts empty, so getPets returns a list even before the request answers.
		pets = new LinkedList<NewPet>();
		userId = getIntent().getStringExtra("userId");
		petAdapter = new PetSelectAdapter(this);
		listView.setAdapter(petAdapter);
		listView.setOnItemClickListener(new PetItemClickListener2(this));
		loadPets();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Lifting a finger outside the list's screen bounds, checked in raw screen coordinates,
		// closes the activity. The event is still passed on to super either way.
		if (ev.getAction() == MotionEvent.ACTION_UP
				&& !Utils.isInView(listView, ev.getRawX(), ev.getRawY())) {
			finish();
		}
		return super.dispatchTouchEvent(ev);
	}

	private void loadPets() {
		RequestParams params = new RequestParams();
		params.add("uid", userId);
		WelvonixHttpClient.getSilently(context, "userpets", params,
				new PetListResponseHandler(this));
	}	
}
