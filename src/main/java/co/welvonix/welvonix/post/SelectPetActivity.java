/*
 * Pop-up list of a user's pets for choosing one to post with; it closes on the close button or on
 * a touch that lands outside the list. onCreate reads the preselected row, the uid and isMySelf
 * from the intent, then requests the user's pets from userpets through PetListHandler2, which
 * receives this activity and the uid. The static accessors let outside code set and read the pets,
 * the adapter, the response, the dialog and pets layouts and the views. The adapter checks the row
 * whose position equals selectedPetId. An OK result from the add-pet screen becomes this
 * activity's own result, holding the chosen pet id and the pet list as JSON.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.NewPetList;
import co.welvonix.httpmodule.bean.PetDetail;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.List;

import unnamed.FinishActivityClickListener;
import unnamed.PetListHandler2;

/**
 * Activity for choose which pet do I want to post
 */
public class SelectPetActivity extends Activity{

	private ListView petListView;
	private Activity activity;
	/**
	 * A row position in pets, not a pet id; -1 means nothing is selected, so no row shows the
	 * check icon.
	 */
	private int selectedPetId=-1;
	private ImageView closeButton;
	private LinearLayout noPetLayout;
	private View dialogView;
	private LinearLayout petsLayout;
	private String uid;
	private NewPetList petListResponse;
	private PetAdapter adapter;
	private Context context;
	private List<NewPet> pets;
	private boolean isMySelf;
	
	public static int setSelectedPetId(SelectPetActivity activity, int selectedPetId) {
		activity.selectedPetId = selectedPetId;
		return selectedPetId;
	}
	
	public static View setDialogView(SelectPetActivity activity, View dialogView) {
		activity.dialogView = dialogView;
		return dialogView;
	}
	
	public static LinearLayout setPetsLayout(SelectPetActivity activity, LinearLayout petsLayout) {
		activity.petsLayout = petsLayout;
		return petsLayout;
	}
	
	public static NewPetList getPetListResponse(SelectPetActivity activity) {
		return activity.petListResponse;
	}
	
	public static NewPetList setPetListResponse(SelectPetActivity activity, NewPetList petListResponse) {
		activity.petListResponse = petListResponse;
		return petListResponse;
	}
	
	public static PetAdapter setAdapter(SelectPetActivity activity, PetAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}
	
	public static List<NewPet> setPets(SelectPetActivity activity, List<NewPet> pets) {
		activity.pets = pets;
		return pets;
	}
	
	public static List<NewPet> getPets(SelectPetActivity activity) {
		return activity.pets;
	}
	
	public static LinearLayout getNoPetLayout(SelectPetActivity activity) {
		return activity.noPetLayout;
	}
	
	public static ListView getPetListView(SelectPetActivity activity) {
		return activity.petListView;
	}
	
	public static boolean isMySelf(SelectPetActivity activity) {
		return activity.isMySelf;
	}
	
	public static View getDialogView(SelectPetActivity activity) {
		return activity.dialogView;
	}
	
	public static Activity getActivity(SelectPetActivity activity) {
		return activity.activity;
	}
	
	public static LinearLayout getPetsLayout(SelectPetActivity activity) {
		return activity.petsLayout;
	}
	
	public static PetAdapter getAdapter(SelectPetActivity activity) {
		return activity.adapter;
	}
	
	public static Context getContext(SelectPetActivity activity) {
		return activity.context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.dialog_choose_pet);
		
		//initialize views
		petListView = (ListView) findViewById(R.id.pet_list);
		closeButton = (ImageView) findViewById(R.id.image_close);
		noPetLayout = (LinearLayout) findViewById(R.id.layout_no_pet);
		
		closeButton.setOnClickListener(new FinishActivityClickListener(this));
		
		activity=this;
		
		// Stays true when the intent has no isMySelf extra.
		isMySelf = true;
		
		Intent intent = getIntent();
		// With no intent, uid stays null and loadPets still sends it.
		if(intent!=null){
			selectedPetId = intent.getIntExtra("choosePetId", -1);
			uid = intent.getStringExtra("uid");
			isMySelf = intent.getBooleanExtra("isMySelf", true);
		}
		
		
        loadPets(uid);
	}
	
	
	/**
	 * send http request to load pets
	 * @param uid: the user whose pets are loaded
	 */
	private void loadPets(String uid){
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		
		// The response goes to PetListHandler2 together with this activity and the requested uid.
		WelvonixHttpClient.getSilently(context, "userpets", params, new PetListHandler2(this, uid));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent intent) {		
		super.onActivityResult(requestCode, resultCode, intent);
	    // Cancelled or failed results are ignored, and this activity stays open.
	    if(resultCode!=RESULT_OK)
				return;
				
		switch (requestCode) {
			case ActivityUtils.CHOOSE_ADD_PET: 
				// choosePetId is a position in the application's own pet list, e.g. 2 selects
				// pets.get(2), whose pet_id is returned below.
				selectedPetId = intent.getExtras().getInt("choosePetId");
				List<NewPet> pets = ((WelvonixApplication)getApplication()).getMyPets();
				String petID = pets.get(selectedPetId).pet_id;
				
				// The whole pet list is wrapped in a PetDetail and serialised with Gson, so the
				// caller gets it as one string extra.
				PetDetail detail=new PetDetail();
				detail.pet_list = pets;
				String petDetailJson = new Gson().toJson(detail);
				Intent submitIntent = new Intent();
				// The outgoing key choosePetID carries the pet id string, unlike the incoming
				// choosePetId, which is an int position.
				submitIntent.putExtra("choosePetID", petID);
				submitIntent.putExtra("petDetailStr", petDetailJson);
				setResult(RESULT_OK, submitIntent);
				finish();
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * for user to choose a pet, it is inner class of {@link SelectPetActivity}
	 *
	 */
	public class PetAdapter extends BaseAdapter{
		
		
		@Override
		public int getCount() {
			// pets has to be set through setPets before the list is drawn, because the count reads
			// it directly.
			return pets.size();
		}

		@Override
		public Object getItem(int position) {
			// The item for a row is its own position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PetViewHolder holder = null;
			
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.list_pet, parent, false);
				holder = new PetViewHolder();
				holder.nameText = (EmojiconTextView) convertView.findViewById(R.id.pet_name);
				holder.petImage = (SimpleDraweeView) convertView.findViewById(R.id.pet_image);
				holder.checkIcon = (ImageView) convertView.findViewById(R.id.image_check);
				convertView.setTag(holder);
			}else{
				holder = (PetViewHolder) convertView.getTag();
			}
			
			holder.nameText.setText(pets.get(position).name);
			
			// Both branches set the visibility because a recycled row may still show the check
			// icon from another position.
			if(position==selectedPetId){
				holder.checkIcon.setVisibility(View.VISIBLE);
			}else{
				holder.checkIcon.setVisibility(View.GONE);
			}
			
			Uri uri = Uri.parse(pets.get(position).pic+"/CenterSquare88x88");
			holder.petImage.setImageURI(uri);
			return convertView;
		}
	}
	
	
	/**
	 * pet view holder
	 *
	 */
	class PetViewHolder{
		ImageView checkIcon;
		EmojiconTextView nameText;
		SimpleDraweeView petImage;
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // Only the first touch of a gesture is tested, in raw screen coordinates; a touch outside
	    // petListView finishes the activity, and the event is still passed on.
	    if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(!Utils.isInView(petListView, ev.getRawX(), ev.getRawY())){
                finish();
            }
        }
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onRestart() {
		// adapter is assigned only through setAdapter, so it can still be null here; otherwise the
		// rows are redrawn when the user comes back.
		if(adapter!=null)
			adapter.notifyDataSetChanged();
		super.onRestart();
	}
}
