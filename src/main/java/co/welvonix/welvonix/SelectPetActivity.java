/*
 * Lists a user's pets, identified by the uid extra, and lets one be chosen. onCreate wires the
 * views, reads the extras and starts a request to the userpets endpoint. PetsResponseHandler
 * receives the reply and can store the list data, pets and adapter through the static setters. A
 * result from request code 25 becomes the chosen pet's id plus a JSON copy of the application's
 * pet list, returned to the caller. A touch that starts outside the list closes the screen.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.httpmodule.NewPetList;
import co.welvonix.httpmodule.PetDetail;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

import unnamed.BackClickListener5;
import unnamed.PetListAdapter;
import unnamed.PetsResponseHandler;

public class SelectPetActivity extends Activity {

    private ListView petListView;
    private Activity activity;
    private View selectedView;
    private LinearLayout footerLayout;
    private LinearLayout selectedLayout;
    private ImageView backButton;
    private String uid;
    private boolean isMySelf;
    private Context hostContext;
    private NewPetList petListData;
    private List<NewPet> pets;
    private PetListAdapter adapter;
    /**
     * -1 means no pet is chosen; the choosePetId extra or a later result can replace it.
     */
    private int chosenPetId = -1;

    public static int setChosenPetId(SelectPetActivity a, int chosenPetId) {
        a.chosenPetId = chosenPetId;
        return a.chosenPetId;
    }

    public static View setSelectedView(SelectPetActivity a, View selectedView) {
        a.selectedView = selectedView;
        return a.selectedView;
    }

    public static LinearLayout setSelectedLayout(SelectPetActivity a, LinearLayout selectedLayout) {
        a.selectedLayout = selectedLayout;
        return a.selectedLayout;
    }

    public static PetListAdapter setAdapter(SelectPetActivity a, PetListAdapter adapter) {
        a.adapter = adapter;
        return a.adapter;
    }

    public static NewPetList getPetList(SelectPetActivity a) {
        return a.petListData;
    }

    public static NewPetList setPetList(SelectPetActivity a, NewPetList petList) {
        a.petListData = petList;
        return a.petListData;
    }

    public static List setPets(SelectPetActivity a, List pets) {
        a.pets = pets;
        return a.pets;
    }

    public static List getPets(SelectPetActivity a) {
        return a.pets;
    }

    public static LinearLayout getFooterLayout(SelectPetActivity a) {
        return a.footerLayout;
    }

    public static ListView getPetListView(SelectPetActivity a) {
        return a.petListView;
    }

    public static boolean isMySelf(SelectPetActivity a) {
        return a.isMySelf;
    }

    public static View getSelectedView(SelectPetActivity a) {
        return a.selectedView;
    }

    public static Activity getActivity(SelectPetActivity a) {
        return a.activity;
    }

    public static LinearLayout getSelectedLayout(SelectPetActivity a) {
        return a.selectedLayout;
    }

    public static PetListAdapter getAdapter(SelectPetActivity a) {
        return a.adapter;
    }

    public static Context getHostContext(SelectPetActivity a) {
        return a.hostContext;
    }

    public static int getChosenPetId(SelectPetActivity a) {
        return a.chosenPetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostContext and activity both hold this same instance, for helpers that need a Context
        // or an Activity.
        hostContext = this;
        setContentView(R.layout.activity_choose_pet);
        petListView = (ListView) findViewById(R.id.choosepet_list);
        backButton = (ImageView) findViewById(R.id.choose_pet_back_action);
        footerLayout = (LinearLayout) findViewById(R.id.choose_pet_bottom_layout);
        backButton.setOnClickListener(new BackClickListener5(SelectPetActivity.this));
        activity = SelectPetActivity.this;
        // This value is kept when there is no intent; otherwise the isMySelf extra, defaulting to
        // true, replaces it.
        isMySelf = true;

        Intent intent = getIntent();
        if (intent != null) {
            chosenPetId = intent.getIntExtra("choosePetId", -1);
            uid = intent.getStringExtra("uid");
            isMySelf = intent.getBooleanExtra("isMySelf", true);
        }

        // uid is still null here if the intent had no uid extra.
        loadUserPets(uid);
    }

    private void loadUserPets(String uid) {
        RequestParams loadUserPetParams = new RequestParams();
        loadUserPetParams.put("uid", uid);
        // The handler is given this activity and the uid so the reply can be written back into
        // this screen's fields.
        WelvonixHttpClient.getSilently(hostContext, "userpets", loadUserPetParams, new PetsResponseHandler(SelectPetActivity.this, uid));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 25 with RESULT_OK is handled; any other result just goes through
        // super.
        if (resultCode == RESULT_OK && requestCode == 25) {
            // The returned choosePetId is used as an index into the application's own pet list,
            // not as a pet id. The id sent back is read from that entry.
            chosenPetId = data.getExtras().getInt("choosePetId");
            List<NewPet> pets = ((WelvonixApplication)getApplication()).getMyPets();
            String petId = pets.get(chosenPetId).pet_id;
            PetDetail petDetail = new PetDetail();
            petDetail.pet_list = pets;
            // The whole list is serialised with Gson inside a PetDetail, so the caller gets the
            // pet data along with the chosen id.
            String petDetailStr = new Gson().toJson(petDetail);
            Intent i = new Intent();
            // The result key is choosePetID, spelled differently from the incoming choosePetId
            // extra; callers must read this exact key.
            i.putExtra("choosePetID", petId);
            i.putExtra("petDetailStr", petDetailStr);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        if (adapter != null) {
            // Redraws the rows on return to the screen. The adapter stays null until setAdapter is
            // called.
            adapter.notifyDataSetChanged();
        }
        super.onRestart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, using raw screen coordinates against the list's bounds. The
        // event is still passed on after finish().
        if (ev.getAction() == MotionEvent.ACTION_DOWN &&
                !Utils.isInView(petListView, ev.getRawX(), ev.getRawY())) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }
}
