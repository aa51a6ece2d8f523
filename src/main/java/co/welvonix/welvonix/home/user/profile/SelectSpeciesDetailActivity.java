/*
 * Lists the breed ids of one species category, sorted with SpeciesComparator, with a letter index
 * column beside them. initSpeciesIds builds three pieces of shared state in one pass: speciesIds,
 * indexLetters and letterPositions. It must run before the two adapters are attached, because both
 * adapters read that state. ListAdapter draws the breed list with a spacer row in front, so
 * letterPositions stores list positions one past the speciesIds index, and RightListAdapter draws
 * indexLetters. The static getters expose these fields and views to the touch and item-click
 * listeners created with this activity.
 */
package co.welvonix.welvonix.home.user.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixPinYin;
import co.welvonix.utils.SpeciesComparator;
import co.welvonix.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SpeciesIndexTouchListener;
import unnamed.SpeciesItemClickListener;

public class SelectSpeciesDetailActivity extends BaseActivity {
	
	private ListView leftList;
	private ListView indexList; // 右边按顺序布局的字母列表
	private TextView middleText; // 用于显示当前所点击字母的布局 
	private int speciesType; // 狗猫兔鼠蜥蜴等种类
	private List<Integer> speciesIds;
	private Map<Character, Integer> letterPositions; // 各个字母在物种列表里第一次出现的位置
	private List<Character> indexLetters; // 从A到Z
	private boolean showAllSpecies;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_species_detail);
		leftList = (ListView) findViewById(R.id.listview);
		indexList = (ListView) findViewById(R.id.right_list_text);
		middleText = (TextView) findViewById(R.id.middle_text);
		Intent intent = getIntent();
		// Category number 1 to 5, defaulting to 1; any other value leaves the id list empty and
		// the title unset.
		speciesType = intent.getIntExtra("species", 1);
		showAllSpecies = intent.getBooleanExtra("isShowAllSpecises", true);
		
		initSpeciesIds();
		
		ListAdapter adapter = new ListAdapter();
		leftList.setAdapter(adapter);
		RightListAdapter rightAdapter = new RightListAdapter();
		indexList.setAdapter(rightAdapter);
		indexList.setOnTouchListener(new SpeciesIndexTouchListener(this));
		leftList.setOnItemClickListener(new SpeciesItemClickListener(this));
	}

	private void initSpeciesIds() {
		speciesIds = new ArrayList<Integer>();
		letterPositions = new HashMap<Character, Integer>();
		indexLetters = new ArrayList<Character>();
		// Each category has a fixed contiguous id range: 1001–1070 (70 ids), 2001–2031, 3001–3015,
		// 4001–4008 and 9001–9002.
		switch (speciesType) {
		case 1:
			setActionBarTitle(R.string.species_dog);
			for (int i = 1001; i <= 1070; ++ i) {
				speciesIds.add(i);
			}
			break;
		case 2:
			setActionBarTitle(R.string.species_cat);
			for (int i = 2001; i <= 2031; ++ i) {
				speciesIds.add(i);
			}
			break;
		case 3:
			setActionBarTitle(R.string.species_rabbit);
			for (int i = 3001; i <= 3015; ++ i) {
				speciesIds.add(i);
			}
			break;
		case 4:
			setActionBarTitle(R.string.species_mouse);
			for (int i = 4001; i <= 4008; ++ i) {
				speciesIds.add(i);
			}
			break;
		case 5:
			setActionBarTitle(R.string.species_others);
			for (int i = 9001; i <= 9002; ++ i) {
				speciesIds.add(i);
			}
			break;
		default:
			break;
		}
		
		// 把所有的id根据拼音升序排列
		Collections.sort(speciesIds, new SpeciesComparator());
		
		// Special ids are added only after sorting, so they stay at the ends: the category's x000
		// 'all' id goes first when enabled, and the fixed trailing ids go last in the order
		// written. For case 1 with 'all' shown the list holds 1 + 70 + 2 = 73 ids.
		switch (speciesType) {
		case 1:
			if (showAllSpecies) {
				speciesIds.add(0, 1000);
			}
			speciesIds.add(1998);
			speciesIds.add(1999);
			break;
		case 2:
			if (showAllSpecies) {
				speciesIds.add(0, 2000);
			}
			speciesIds.add(2998);
			speciesIds.add(2999); 
			break;
		case 3:
			if (showAllSpecies) {
				speciesIds.add(0, 3000);
			}
			speciesIds.add(3999);
			break;
		case 4:
			if (showAllSpecies) {
				speciesIds.add(0, 4000);
			}
			speciesIds.add(4999);
			break;
		case 5:
			if (showAllSpecies) {
				speciesIds.add(0, 9000);
			}
			speciesIds.add(9005);
			speciesIds.add(9006);
			speciesIds.add(9007);
			speciesIds.add(9999);
			break;
		default:
			break;
		}
		
		// 获取侧边字母列表的显示list，以及一个字典表示每个字母在原本的物种列表里的第一个位置
		for (int i = 0; i < speciesIds.size(); i++) {
			// Stored positions are list rows, one more than i because of the leading spacer row,
			// so '*' points at row 1, the 'all' row; without 'all', the first breed's letter is
			// stored with 0.
			if (i == 0) {
				if (showAllSpecies) {
					letterPositions.put('*', i + 1);
					indexLetters.add('*');
				} else {
					String species = Utils.getWelvonixSpecies(speciesIds.get(i));
					Character letter = WelvonixPinYin.getInstance().getFirstLetter(species);
					letterPositions.put(letter, 0);
					indexLetters.add(letter);
				}
			} else if (i == speciesIds.size() - 1) {
				letterPositions.put('#', i + 1);
				indexLetters.add('#');
			} else {
				String species = Utils.getWelvonixSpecies(speciesIds.get(i));
				String preSpecies = Utils.getWelvonixSpecies(speciesIds.get(i - 1));
				Character letter = WelvonixPinYin.getInstance().getFirstLetter(species);
				Character letterPre = WelvonixPinYin.getInstance().getFirstLetter(preSpecies);
				// A letter is recorded only where it differs from the previous id's first letter.
				// A letter that comes back after a different one is added to indexLetters again,
				// and its map entry moves to the later row.
				if (!letter .equals(letterPre)) {
					letterPositions.put(letter, i + 1);
					indexLetters.add(letter);
				}
			}
		}
	}

	/**
	 * Row p, for 1 <= p <= speciesIds.size(), shows speciesIds.get(p - 1); letterPositions uses
	 * this same offset.
	 */
	public class ListAdapter extends BaseAdapter {
		/**
		 * Holds only the most recently inflated spacer view; each spacer row still returns its own
		 * freshly inflated view.
		 */
		private View headerView = null;
		
		@Override
		public int getCount() {
			// Two extra rows: a header at position 0 and a footer at speciesIds.size() + 1, both
			// using the same header layout.
			return speciesIds.size() + 2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Spacer rows get view type 0, so ListView recycles them only into each other and
			// never into breed rows, whose tag holds an ItemHolder.
			if (position == 0 || position == speciesIds.size() + 1) {
				return 0;
			} else {
				return 1;
			} 
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == 0 || position == speciesIds.size() + 1) {
				
				// The top and bottom rows use the same header layout, each with its own view.
				if (convertView == null) {
					headerView = mActivity.getLayoutInflater().inflate(R.layout.listview_header,
							parent, false);
					convertView = headerView;
				} 
			} else {
				ItemHolder holder;
				if (convertView == null) {
					convertView = mActivity.getLayoutInflater().inflate(R.layout.list_species_detail,
							parent, false);
					holder = new ItemHolder();
					assert convertView != null;
					holder.image = (ImageView) convertView.findViewById(R.id.image);
					holder.title = (TextView) convertView.findViewById(R.id.title);
					holder.index = (TextView) convertView.findViewById(R.id.index);
					convertView.setTag(holder);
				} else {
					holder = (ItemHolder) convertView.getTag();
				}
				int speciesId = speciesIds.get(position - 1);
				String photoName = "species" + speciesId;
				try {
					// Looks up a drawable named "species" plus the id by reflection on R.drawable,
					// for example species1005 for id 1005; any failure, such as a missing field,
					// falls back to the dog icon.
					int idImage = R.drawable.class.getField(photoName).getInt(null);
					holder.image.setImageResource(idImage);
				} catch (Exception e) {
					holder.image.setImageResource(R.drawable.choose_icon_dog);
				}
				String species = Utils.getWelvonixSpecies(speciesId);
				holder.title.setText(species);
				
				// The letter label follows letterPositions: it is hidden on the 'all' row, forced
				// to '#' on the last id, and otherwise shown only where the first letter changes
				// from the row above.
				if (position == 1) {
					if (showAllSpecies) {
						holder.index.setVisibility(View.GONE);
					} else {
						holder.index.setVisibility(View.VISIBLE);
						holder.index.setText("" + WelvonixPinYin.getInstance().getFirstLetter(species));
					}
				} else if (position == speciesIds.size()) {
					holder.index.setVisibility(View.VISIBLE);
					holder.index.setText("#");
				} else {
					String preSpecies = Utils.getWelvonixSpecies(speciesIds.get(position - 2));
					if (showAllSpecies) {
						// With 'all' shown, position 2 is the first sorted breed and the row above
						// it is the 'all' row, so its letter is always shown instead of being
						// compared.
						if (position == 2 || !WelvonixPinYin.getInstance().getFirstLetter(species).equals(WelvonixPinYin.getInstance().getFirstLetter(preSpecies))) {
							holder.index.setVisibility(View.VISIBLE);
							holder.index.setText("" + WelvonixPinYin.getInstance().getFirstLetter(species));
						} else {
							holder.index.setVisibility(View.GONE);
						}
					} else {
						if (WelvonixPinYin.getInstance().getFirstLetter(species).equals(WelvonixPinYin.getInstance().getFirstLetter(preSpecies))) {
							holder.index.setVisibility(View.GONE);
						} else {
							holder.index.setVisibility(View.VISIBLE);
							holder.index.setText("" + WelvonixPinYin.getInstance().getFirstLetter(species));
						}
					}
				}
			}
			return convertView;
		}
	}
	
	class ItemHolder {
		ImageView image;
		TextView title;
		TextView index;
	}
	
	/**
	 * Draws one row per indexLetters entry, in order; when 'all' is shown, row 0 is a category
	 * icon instead of '*'.
	 */
	public class RightListAdapter extends BaseAdapter {
		/**
		 * A single inflated icon view, reused on every call instead of taking convertView.
		 */
		private View cachedImageView = null;
		
		@Override
		public int getCount() {
			return indexLetters.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Only position 0 has type 0, so the text rows, which carry a TitleHolder tag, are
			// never handed the icon view to reuse.
			if (position == 0) {
				return 0;
			} else {
				return 1;
			} 
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (showAllSpecies && position == 0) {
				if (cachedImageView == null) {
					cachedImageView = mActivity.getLayoutInflater().inflate(R.layout.list_species_detail_right_image,
							parent, false);
				}
				ImageView image = (ImageView) cachedImageView.findViewById(R.id.image);
				// Picks a black icon for the category; an unknown type leaves the layout's default
				// image.
				switch(speciesType) {
				case 1: 
					image.setImageResource(R.drawable.dog_black);
					break;
				case 2:
					image.setImageResource(R.drawable.cat_black);
					break;
				case 3:
					image.setImageResource(R.drawable.rabbit_black);
					break;
				case 4:
					image.setImageResource(R.drawable.mouse_black);
					break;
				case 5:
					image.setImageResource(R.drawable.others_black);
					break;
				default:
					break;
				}
				convertView = cachedImageView;
			} else {
				TitleHolder holder;
				if (convertView == null) {
					convertView = mActivity.getLayoutInflater().inflate(R.layout.list_species_detail_right_text,
							parent, false);
					holder = new TitleHolder();
					assert convertView != null;
					holder.title = (TextView) convertView.findViewById(R.id.title);
					convertView.setTag(holder);
				} else {
					holder = (TitleHolder) convertView.getTag();
				}
				holder.title.setText(String.valueOf(indexLetters.get(position)));
			}
			return convertView;
		}
	}
	
	class TitleHolder {
		TextView title;
	}
	
	/**
	 * These static getters let the listeners created with this activity read its views and index
	 * state; they return the fields themselves.
	 */
	public static ListView getIndexList(SelectSpeciesDetailActivity context) {
		return context.indexList;
	}
	
	public static List<Character> getIndexLetters(SelectSpeciesDetailActivity context) {
		return context.indexLetters;
	}
	
	public static Map<Character, Integer> getLetterPositions(SelectSpeciesDetailActivity context) {
		return context.letterPositions;
	}
	
	public static TextView getMiddleText(SelectSpeciesDetailActivity context) {
		return context.middleText;
	}
	
	public static ListView getLeftList(SelectSpeciesDetailActivity context) {
		return context.leftList;
	}
	
	public static List<Integer> getSpeciesIds(SelectSpeciesDetailActivity context) {
		return context.speciesIds;
	}
}
