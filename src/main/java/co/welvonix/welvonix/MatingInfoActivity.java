/*
 * Shows a pet's color, weight and mating description from the launching Intent, and lets the owner
 * edit and submit them. onCreate checks whether petId is among the user's pets. For any other pet
 * each field is disabled and an empty value shows placeholder text. For the owner, the action bar
 * text gets an ActionBarClickListener. updatePet reads the three inputs and builds an EditPet and
 * a matching JSON body. It posts that body to updatepet with a PetUpdateCallback holding the
 * activity and the EditPet. The static methods give helper classes access to updatePet and petId.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import co.welvonix.httpmodule.EditPet;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.BaseActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionBarClickListener;
import unnamed.PetUpdateCallback;

public class MatingInfoActivity extends BaseActivity {
	private String petId;
	private String petColor;
	private double petWeight;
	private String petDescription;
	private EditText colorInput;
	private EditText weightInput;
	private EditText descriptionInput;

	public static void performUpdate(MatingInfoActivity activity) {
		activity.updatePet();
	}
	
	public static String getPetId(MatingInfoActivity activity) {
		return activity.petId;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.matinginfo_activity);
		setActionBarTitle(R.string.matinginfo_action_config_matinginfo);
		colorInput = (EditText) findViewById(R.id.matinginfo_color);
		weightInput = (EditText) findViewById(R.id.matinginfo_weight);
		descriptionInput = (EditText) findViewById(R.id.matinginfo_description);
		Intent intent = this.getIntent();
		petId = intent.getStringExtra("petId");
		petColor = intent.getStringExtra("petColor");
		// A missing extra reads as 0.0, which is treated below as not provided, so a real zero
		// weight shows the same way as a missing one.
		petWeight = intent.getDoubleExtra("petWeight", 0.0);
		petDescription = intent.getStringExtra("petDescription");
		// 判断是否为当前用户的宠物
		List<NewPet> pets = getWelvonixApplication().getMyPets();
		boolean isMyPet = false;
		// A linear match on pet_id; equals is called on each stored id, so every listed pet needs
		// a non-null pet_id.
		for (int i = 0; i < pets.size(); i++) {
			NewPet pet = pets.get(i);
			if (pet.pet_id.equals(petId)) {
				isMyPet = true;
				break;
			}
		}
		// For the owner, an empty value leaves the field blank to fill in rather than showing the
		// placeholder.
		if (petColor == null || TextUtils.isEmpty(petColor)) {
			if (!isMyPet)
				colorInput.setText("主人未提供");
		} else {
			colorInput.setText(petColor);
		}
		if (petWeight == 0.0) {
			if (!isMyPet)
				weightInput.setText("主人未提供");
		} else {
			weightInput.setText(String.valueOf(petWeight));
		}
		if (petDescription == null || TextUtils.isEmpty(petDescription)) {
			if (!isMyPet)
				descriptionInput.setText("主人未提供");
		} else {
			descriptionInput.setText(petDescription);
		}
		if (!isMyPet) {
			colorInput.setEnabled(false);
			weightInput.setEnabled(false);
			descriptionInput.setEnabled(false);
		}
		//如果是当前用户,则显示“确定”按钮
		if (isMyPet) {
			setActionBarText(R.string.confirm);
			actionbar_text.setOnClickListener(new ActionBarClickListener(this));
		}
	}

	private void updatePet() {
		// 构造请求数据
		EditPet pet = new EditPet();
		pet.pet_id = petId;
		pet.color = colorInput.getText().toString();
		pet.mating_description = descriptionInput.getText().toString();
		String weight = weightInput.getText().toString();
		try {
			// Empty or non-numeric text throws NumberFormatException, so nothing is sent until the
			// weight field holds a number.
			pet.weight = Double.parseDouble(weight);
		} catch (NumberFormatException ex) {
			Toast.makeText(context, R.string.invalid_weight_format, Toast.LENGTH_SHORT).show();
			return;
		}
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("pet_id", pet.pet_id);
			obj.put("color", pet.color);
			obj.put("mating_description", pet.mating_description);
			obj.put("weight", pet.weight);
		} catch (JSONException e) {
			// A failed put is only printed, and the request is still sent with the fields added so
			// far.
			e.printStackTrace();
		}
		showMyDialog(true);
		// The callback receives the same EditPet that was serialized, not the JSON.
		WelvonixHttpClient.post(mActivity, "updatepet",
				obj.toString(), new PetUpdateCallback(this, pet));
	}

}
