/*
 * Lets the user place tags for pets over a picture and returns their positions to the calling
 * activity. The pet list arrives as JSON in the arguments, the picture is loaded from the local
 * path given by Utils.getImagePath, and each pet gets a marker view in markerLayout. A pet that
 * was already marked is placed from its saved fractional position and direction; otherwise it gets
 * a random spot. Touch events reach handleMarkerTouch through the static dispatchMarkerTouch,
 * which drags the marker, flips its direction on a quick tap, and writes the new position back
 * into petList. The completion button serializes petList as the activity result.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.MarkPet;
import co.welvonix.httpmodule.bean.MarkPetList;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import unnamed.MarkPetTouchListener;

public class MarkPetFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Raw screen coordinates for one gesture: down holds the last seen point and is moved on every
     * ACTION_MOVE, start keeps the touch-down point, and up is the release point, so tap detection
     * compares up with start.
     */
    class TouchState {
        float downX, downY, startX, startY, upX, upY;
    }

    private SimpleDraweeView avatarImage;
    private RelativeLayout markerLayout;
    private TextView modifyButton;
    private boolean showModify;
    /**
     * Shared by every marker; direction and position fields are changed in place and serialized as
     * they stand when the completion button is pressed.
     */
    private List<MarkPet> petList;
    private int screenWidth;

    /**
     * Extra inset on the side of the screen a marker points toward, in pixels. For a 1080 px wide
     * screen it is (1080 - 640) * 0.15 = 66; screens 640 px wide or narrower give 0.
     */
    int horizontalMargin = 0;
    /**
     * Time of the last ACTION_DOWN, compared on release against the 500 ms tap limit.
     */
    private long downTime;
    private View rootView;
    private TouchState touchState;

    /**
     * The list string must be JSON that decodes as MarkPetList; the completion handler returns the
     * same shape under the same key, so a result can be passed back in here.
     */
    public static MarkPetFragment newInstance(String markPetList, boolean isShowModify) {
        MarkPetFragment fragment = new MarkPetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mark_pet_list", markPetList);
        bundle.putBoolean("isShowModify", isShowModify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mark_pet, container, false);
        String markPetListStr = getArguments().getString("mark_pet_list");
        showModify = getArguments().getBoolean("isShowModify");
        // The decoded objects are the ones the markers update, so no copy is kept.
        petList = (decodeJson(MarkPetList.class, markPetListStr)).petList;
        // Unit for all saved positions: both position_x and position_y are divided by this width,
        // so the vertical fraction is also relative to the screen width.
        screenWidth = Utils.getScreenWidth(context);
        initViews(rootView);
        String path = Utils.getImagePath(context);
        avatarImage.setImageURI(Uri.parse("file://" + path));
        // Must run after initViews, which looks up markerLayout.
        addPetMarkers();
        return rootView;
    }

    private void initViews(View rootView) {
        mActivity.setActionBarText(R.string.complete);
        avatarImage = ((SimpleDraweeView) rootView.findViewById(R.id.image));
        markerLayout = ((RelativeLayout) rootView.findViewById(R.id.add_marker_layout));
        modifyButton = ((TextView) rootView.findViewById(R.id.modify));
        // When modify is hidden it gets no listener, so onClick only sees it when showModify was
        // true.
        if (showModify)
            modifyButton.setOnClickListener(this);
        else
            modifyButton.setVisibility(View.GONE);
        // The action bar text, set to the complete string above, sends its clicks to onClick,
        // where its id selects the save-and-return branch.
        mActivity.actionbar_text.setOnClickListener(this);
    }

    private void addPetMarkers() {
        if (petList.size() > 0) {
            for (int i = 0; i < petList.size(); i++) {
                // The index is passed on so that random placement can give each pet its own
                // vertical slice.
                View view = createPetMarker(petList.get(i), i);
                markerLayout.addView(view);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private View createPetMarker(MarkPet markPet, final int index) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.pet_marker_item, markerLayout, false);
        final ImageView pointLeft = ((ImageView) view.findViewById(R.id.point_left));
        final ImageView pointRight = ((ImageView) view.findViewById(R.id.point_right));
        SimpleDraweeView petAvatar = ((SimpleDraweeView) view.findViewById(R.id.pet_avatar));
        EmojiconTextView petName = ((EmojiconTextView) view.findViewById(R.id.pet_name));
        TextView petSpecies = ((TextView) view.findViewById(R.id.text_pet_species));
        // Appends a fixed size path segment to the pet picture URL.
        petAvatar.setImageURI(Uri.parse(markPet.pet.pic + "/CenterSquare60x60"));
        String name = markPet.pet.name;
        // Names over 6 characters keep their first 4 plus "...", e.g. "Buttercup" (9) becomes
        // "Butt...". A 5 or 6 character name is shown whole.
        if (markPet.pet.name.length() > 6) name = name.substring(0, 4) + "...";
        petName.setText(name);
        String species = Utils.getWelvonixSpecies(markPet.pet.species);
        // Species names over 5 characters keep their first 3 plus "...", e.g. "Labrador" becomes
        // "Lab...".
        if (species.length() > 5) {
            species = species.substring(0, 3) + "...";
            petSpecies.setText(species);
        } else {
            petSpecies.setText(species);
        }
        Utils.setPetGenderColor(markPet.pet.gender, petSpecies, context);
        // Widths are measured on the shortened text so they match what the marker shows.
        final float petNameWidth = Utils.getTextSize(petName, name);
        final float speciesWidth = Utils.getTextSize(petSpecies, species);
        horizontalMargin = (int) ((Utils.getScreenWidth(context) - 640) * 0.15f);
        if (horizontalMargin < 0) {
            horizontalMargin = 0;
        }
        // Estimated marker width: both text widths plus 51 dp for the fixed parts. It keeps the
        // right edge on screen and mirrors x for markers pointing right.
        final float width = petNameWidth + Utils.dp2px(context, 31 + 20) + speciesWidth;
        final int BORDER = Utils.dp2px(context, 10);
        final int leftMostPosition = -BORDER;
        final int rightMostPosition = Utils.getScreenWidth(context) - (int) width - BORDER;
        final int topMostPosition = -BORDER;
        // The vertical range is also derived from the screen width, leaving 24 dp plus the border
        // below the lowest marker top.
        final int bottomMostPosition = Utils.getScreenWidth(context) - Utils.dp2px(context, 24) - BORDER;
        int x, y;
        MarkPet markedPet;
        //已经标记过的话就按照上次标记位置标记，否则随机
        if (petList.get(index).isMarked) {
            markedPet = petList.get(index);
            // Direction 0 stores the distance from the left edge; any other value stores the
            // distance from the marker's right edge to the screen's right, so x is mirrored here
            // with the marker width. This undoes savePetPosition.
            if (petList.get(index).direction == 0) {
                view.setX((float) (markedPet.position_x * screenWidth - BORDER));
            } else {
                view.setX((float) (screenWidth - width - markedPet.position_x * screenWidth - BORDER));
            }
            view.setY((float) (markedPet.position_y * screenWidth - BORDER));
        } else {
            // x is random between the bounds inset by 32 dp. y is confined to the index-th of
            // petList.size() equal slices of the inset height: with 600 px usable and 3 pets, step
            // is 200, so pet 1 lies between minY and minY + 200 - 24 dp.
            int radius = Utils.dp2px(context, 16 + 16);
            x = randomInRange(leftMostPosition + radius, rightMostPosition - radius);
            int step = (bottomMostPosition - radius - topMostPosition - radius) / petList.size();
            int minY = radius + topMostPosition + step * index;
            y = randomInRange(minY, (int) (step + minY - Utils.dp2px(context, 24)));
            view.setX(x);
            view.setY(y);
            // Saving right away gives a marker the user never touches a stored position for the
            // result.
            savePetPosition(view, index, width);
        }

        //设置view的x和y的时候，是以左上角的坐标为参考
        //这里因为view的边界设有离边界10dp的距离，所以偏移量为10
        int left = -Utils.dp2px(context, 10);
        int right = Utils.getScreenWidth(context) - (int) width - Utils.dp2px(context, 10);
        int top = -Utils.dp2px(context, 10);
        int bottom = Utils.getScreenWidth(context) - Utils.dp2px(context, 24) - Utils.dp2px(context, 10);
        // Set for every marker, so a list returned to a later instance of this fragment places
        // each pet from its saved position instead of at random.
        petList.get(index).isMarked = true;
        updateDirectionIcons(pointLeft, pointRight, index);
        final int finalLeft = left;
        final int finalRight = right;
        final int finalTop = top;
        final int finalBottom = bottom;
        // The estimated marker width travels to handleMarkerTouch as its petNameWidth parameter,
        // so savePetPosition is given the full marker width there as well.
        view.setOnTouchListener(MarkPetTouchListener.create(MarkPetFragment.this, index, finalLeft, finalRight, view, finalTop,
                finalBottom, pointLeft, pointRight, width));
        view.setVisibility(View.VISIBLE);
        return view;
    }

    private boolean handleMarkerTouch(int index, int left, int right, final View view, int top, int bottom,
                                      final ImageView pointLeft, final ImageView pointRight, final float petNameWidth, View v,
                                      MotionEvent event) {
        // Read once before the switch; on a tap this keeps the old direction, so only one of the
        // two flip blocks below runs.
        int direction = petList.get(index).direction;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // Draws the touched marker above the others while it is dragged.
                v.bringToFront();
                markerLayout.invalidate();
                touchState = new TouchState();
                touchState.downX = event.getRawX();
                touchState.downY = event.getRawY();
                touchState.startX = event.getRawX();
                touchState.startY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event, because down is updated after each move; moves
                // are therefore applied step by step.
                float dx = event.getRawX() - touchState.downX;
                float dy = event.getRawY() - touchState.downY;
                float targetX = view.getX() + dx;
                float targetY = view.getY() + dy;
                if (view.getY() + dy < top) {
                    targetY = top;
                }
                if (view.getY() + dy > bottom) {
                    targetY = bottom;
                }
                // Only the local bound changes, and only for this event: markers pointing left
                // lose horizontalMargin on the right, markers pointing right lose it on the left.
                if (direction == 0) {
                    right = right - horizontalMargin;
                } else {
                    left = left + horizontalMargin;
                }
                if (view.getX() + dx < left) {
                    targetX = left;
                }
                if (view.getX() + dx > right) {
                    targetX = right;
                }
                view.setX(targetX);
                view.setY(targetY);
                touchState.downX = event.getRawX();
                touchState.downY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                touchState.upX = event.getRawX();
                touchState.upY = event.getRawY();
                // A tap is a release within 500 ms that moved under 5 px from the touch-down point
                // on both axes; only a tap flips the direction.
                if (upTime - downTime < 500) {
                    boolean isOnDownClick = Math.abs(touchState.upX - touchState.startX) < 5
                            && Math.abs(touchState.upY - touchState.startY) < 5;
                    if (isOnDownClick) {
                        if (direction == 1) {
                            petList.get(index).direction = 0;
                            // After flipping to 0 the marker is pulled back inside the right
                            // bound, which now includes the margin.
                            int max = right - horizontalMargin;
                            if (view.getX() > max) {
                                view.setX(max);
                                markerLayout.invalidate();
                            }
                        }
                        if (direction == 0) {
                            petList.get(index).direction = 1;
                            // After flipping to 1 the marker is pulled back inside the left bound,
                            // which now includes the margin.
                            int min = left + horizontalMargin;
                            if (view.getX() < min) {
                                view.setX(min);
                                markerLayout.invalidate();
                            }
                        }
                        updateDirectionIcons(pointLeft, pointRight, index);
                    }
                }
                // Runs on every release, after any flip, so the stored fraction matches the new
                // direction.
                savePetPosition(view, index, petNameWidth);
                break;
        }
        // Every event is consumed, so the marker receives the whole gesture.
        return true;
    }

    /**
     * Direction 0 shows the left pointer and 1 the right; any other value leaves both unchanged.
     */
    private void updateDirectionIcons(ImageView pointLeft, ImageView pointRight, int index) {
        if (petList.get(index).direction == 0) {
            pointLeft.setVisibility(View.VISIBLE);
            pointRight.setVisibility(View.GONE);
        }
        if (petList.get(index).direction == 1) {
            pointLeft.setVisibility(View.GONE);
            pointRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the 10 dp border back and divides by screenWidth. With a 1080 px screen, a 20 px border
     * and x = 520, direction 0 stores 540 / 1080 = 0.5; direction 1 with width 300 stores (1080 -
     * 300 - 520 - 20) / 1080 = 240 / 1080.
     */
    private void savePetPosition(View view, int index, float petNameWidth) {
        if (petList.get(index).direction == 0) {
            petList.get(index).position_x = (view.getX() + Utils.dp2px(context, 10)) / screenWidth;
        } else {
            petList.get(index).position_x = (screenWidth - petNameWidth - view.getX() - Utils.dp2px(context, 10)) / screenWidth;
        }
        petList.get(index).position_y = (view.getY() + Utils.dp2px(context, 10)) / screenWidth;
    }

    /**
     * Both ends are included when max is not below min: Math.random() is in [0, 1), so the product
     * spans max - min + 1 values before truncation.
     */
    private int randomInRange(int min, int max) {
        return (int) (min + Math.random() * (max - min + 1));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            default:
                break;
            case R.id.actionbar_text:
                // Serializes the list as it now stands, with every direction and position the user
                // set, under the key that newInstance reads.
                MarkPetList markPetList = new MarkPetList(petList);
                String json = new Gson().toJson(markPetList);
                Intent intent = new Intent();
                intent.putExtra("mark_pet_list", json);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;
            case R.id.modify:
                // Leaves without setting a result, so the caller gets no new positions.
                mActivity.finish();
                break;
        }
    }

    // 供标记的触摸监听器调用
    public static boolean dispatchMarkerTouch(MarkPetFragment fragment, int index, int left, int right, View view,
                                              int top, int bottom, ImageView pointLeft, ImageView pointRight,
                                              float width, View v, MotionEvent event) {
        // Static bridge into the private touch handler, taking the same bounds, views and width
        // that createPetMarker passed to its listener.
        return fragment.handleMarkerTouch(index, left, right, view, top, bottom, pointLeft, pointRight, width, v,
                event);
    }
}
