/*
 * Feeds the nearby-pets list. Each pet from NearbyActivity.getPets becomes a row showing its
 * photo, owner avatar, name, age, species, gender background, adopt and mating icons and a
 * formatted distance. One extra row after the pets holds a RefreshViewFooter. The footer is
 * created once and kept in a field so setFooterViewStatus can reach it, and it has its own view
 * type so a footer is never handed to a pet row for reuse. Click listeners are rebuilt on every
 * bind, so a recycled row acts on the pet it currently shows.
 */
package co.welvonix.welvonix;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import unnamed.PetOwnerClickListener;
import unnamed.PetItemClickListener2;
import unnamed.NearbyViewHolder;

public class NearbyActivity$ImageAdapter extends BaseAdapter {
    /**
     * Created lazily in getView and reused on every later footer bind. It is null until the footer
     * row is first shown, which is why setFooterViewStatus checks it.
     */
    private RefreshViewFooter footerView;

    public final NearbyActivity activity;

    public NearbyActivity$ImageAdapter(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One more than the pet count, for the footer row; with no pets the list still has one
        // row, the footer.
        return NearbyActivity.getPets(activity).size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; rows take their pet straight from the activity's list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public RefreshViewFooter getFooterView() {
        return footerView;
    }

    public void setFooterViewStatus(int status) {
        if (footerView != null) {
            footerView.setStatus(status);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the footer at index size() and type 1 is every pet row, matching
        // getViewTypeCount's 2, so each convertView comes back as the right kind of row.
        return position == NearbyActivity.getPets(activity).size() ? 0 : 1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // the row after the last pet is the footer
        if (position == NearbyActivity.getPets(activity).size()) {
            if (footerView == null) {
                footerView = new RefreshViewFooter(viewGroup.getContext());
            }
            setFooterViewStatus(1);
            // Hidden once the end is reached or while fewer than 50 pets are loaded. For example,
            // 30 pets put the footer at position 30 and hide it, while 60 pets with more to come
            // show it.
            if (NearbyActivity.isEndReached(activity) || NearbyActivity.getPets(activity).size() < 50) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
            return footerView;
        }

        final NewPet pet = (NewPet) NearbyActivity.getPets(activity).get(position);
        NearbyViewHolder holder;
        if (view == null) {
            view = activity.mActivity.getLayoutInflater().inflate(R.layout.item_nearby_pet, viewGroup, false);
            holder = new NearbyViewHolder(activity);
            assert (view != null);
            holder.petImage = (ImageView) view.findViewById(R.id.imagePet);
            holder.nameText = (TextView) view.findViewById(R.id.textPetName);
            holder.ageText = (TextView) view.findViewById(R.id.textAge);
            holder.speciesText = (TextView) view.findViewById(R.id.textSpecies);
            holder.adoptIcon = (ImageView) view.findViewById(R.id.adoptImage);
            holder.matingIcon = (ImageView) view.findViewById(R.id.matingImage);
            holder.ownerImage = (ImageView) view.findViewById(R.id.imageOwner);
            holder.distanceText = (TextView) view.findViewById(R.id.textDistance);
            holder.descriptionText = (TextView) view.findViewById(R.id.textDescription);
            holder.genderLayout = (LinearLayout) view.findViewById(R.id.layoutGender);
            view.setTag(holder);
        } else {
            holder = (NearbyViewHolder) view.getTag();
        }

        // Fresh listeners on each bind, since a recycled row would otherwise keep the listeners of
        // its old pet.
        holder.ownerImage.setOnClickListener(new PetOwnerClickListener(this, pet));
        view.setOnClickListener(new PetItemClickListener2(this, pet));

        holder.descriptionText.setText(pet.description);
        // The name is capped at 160dp converted to pixels for this screen, kept on one line and
        // cut with an ellipsis at the end.
        holder.nameText.setMaxWidth(Utils.dp2px(activity.mActivity, 160.0F));
        holder.nameText.setSingleLine();
        holder.nameText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        holder.nameText.setText(pet.name);
        holder.ageText.setText(Utils.getAgeText(pet.age));
        holder.genderLayout.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
        holder.speciesText.setText(Utils.getWelvonixSpecies(pet.species));

        // The size suffix is appended to each stored picture address before the activity's loaders
        // fill the given views.
        activity.loadPetImage(pet.pic + "/CenterSquare138x138", holder.petImage);
        activity.loadPersonImage(pet.user_pic + "/CenterSquare138x138", holder.ownerImage);

        // The icons are shown or hidden on every call, so a recycled row does not keep an icon
        // from an earlier pet.
        if (pet.need_adopt == 1)
            holder.adoptIcon.setVisibility(View.VISIBLE);
        else
            holder.adoptIcon.setVisibility(View.GONE);

        if (pet.need_mating == 1)
            holder.matingIcon.setVisibility(View.VISIBLE);
        else
            holder.matingIcon.setVisibility(View.GONE);

        // pet.dist divided by 10 and truncated is read as hundredths of a kilometre, so
        // distance/100 is whole km and distance%100 the two decimals; dist 12345 gives 1234, shown
        // as 12.34km.
        int distance = (int) (pet.dist / 10d);
        // Above 100000 hundredths, that is 1000km, only the capped label is shown.
        if (distance > 100000) {
            holder.distanceText.setText(">1000km");
        }
        else {
            // Remainders under 10 need a leading zero: distance 1205 splits into 12 and 5 and is
            // written 12.05km, not 12.5km.
            if (distance % 100 >= 10) {
                holder.distanceText.setText(distance / 100 + "." + distance % 100 + "km");
            }
            else {
                holder.distanceText.setText(distance / 100 + ".0" + distance % 100 + "km");
            }
        }

        return view;
    }

}
