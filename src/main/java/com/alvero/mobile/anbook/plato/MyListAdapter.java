/*
 * Renders a list of ItemVO rows whose tag picks both the row layout and how the row's fields are
 * bound: group headers as colored text, chapter entries styled by their text, local books with a
 * cover thumbnail, and store, category and app entries with icons. getView first asks
 * inflateItemView for a row, which reuses the recycled view only when its id matches the layout
 * key. getView then binds the values and applies the optional top and thumbnail padding. While
 * setPaddingTop holds a positive value, the first row is always a fresh view with id 0, and only
 * id-0 rows get the extra top padding. Group rows report themselves as disabled.
 */
package com.alvero.mobile.anbook.plato;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class MyListAdapter extends BaseAdapter {
	/**
	 * One row's data. title_disp is the shown title. text is either body text or, for chapter
	 * rows, the style keyword read by bindTextStyle. Local book rows parse data for a book id and
	 * app rows treat it as a package name. tag defaults to a light group header.
	 */
	public static class ItemVO {
		public String title_disp = null;
		public String title_real = null;
		public String text = null;
		public String data = null;
		public int tag = ITEM_GROUP_LIGHT;
	}

	/**
	 * Row tags held in ItemVO.tag. getView's layout choice relies on 10 to 13 forming one range
	 * that shares list_item1.
	 */
	public static final int ITEM_GROUP_BLACK = 0;
	public static final int ITEM_GROUP_LIGHT = 1;
	public static final int ITEM_TITLE_TEXT = 2;
	public static final int ITEM_CHAPTER_NORMAL = 3;
	public static final int ITEM_CHAPTER_SELECTED = 4;
	public static final int ITEM_BOOK_LOCAL = 5;
	public static final int ITEM_BOOK_STORE = 10;
	public static final int ITEM_APP = 11;
	public static final int ITEM_CAT_CLOSE = 12;
	public static final int ITEM_CAT_OPEN = 13;

	// Layout keys, kept as the id of an inflated row view
	private static final int LAYOUT_TITLE = 1;
	/**
	 * Every key is nonzero, so a view with id 0 can only be the fresh first row that
	 * inflateItemView makes under top padding.
	 */
	private static final int LAYOUT_ITEM1 = 2;
	private static final int LAYOUT_ITEM2 = 3;
	private static final int LAYOUT_GROUP = 4;
	private static final int LAYOUT_TITLE_BRIEF = 5;

	/**
	 * Assigned without copying, so addItem and removeItem change the caller's list.
	 */
	private List<ItemVO> items = null;
	private LayoutInflater inflater;
	/**
	 * Extra top padding in pixels for the first row. Zero turns off both the separate first-row
	 * inflation and the padding step in getView.
	 */
	private int paddingTop = 0;
	/**
	 * Horizontal cover padding for local-book rows. Both stay zero until setThumbPadding sets them
	 * to 4dp, and getView reapplies them only while the left value is positive.
	 */
	private int thumbPaddingLeft = 0;
	private int thumbPaddingRight = 0;

	public MyListAdapter(Context context, List<ItemVO> items) {
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addItem(int pos, ItemVO obj) {
		items.add(pos, obj);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null entry is allowed and yields a list_title row with nothing bound and still
		// enabled.
		ItemVO vo = items.get(position);

		// Get item view
		View view = convertView;
		if (vo != null) {
			// Tags 10 to 13 share list_item1, tag 5 uses list_item2, tags 0 and 1 use list_group,
			// and tag 2 uses list_title_brief. Every other tag, and a null item, falls back to
			// list_title, which the bind code below casts to a TextView.
			if (vo.tag >= ITEM_BOOK_STORE && vo.tag <= ITEM_CAT_OPEN)
				view = inflateItemView(LAYOUT_ITEM1, position,
						R.layout.list_item1, convertView, parent);
			else if (vo.tag == ITEM_BOOK_LOCAL) {
				view = inflateItemView(LAYOUT_ITEM2, position,
						R.layout.list_item2, convertView, parent);
				// The caption is recolored on every bind, recycled views included.
				TextView text = (TextView) view.findViewById(R.id.itemText);
				text.setTextColor(0xff999966);
			} else if (vo.tag == ITEM_GROUP_BLACK || vo.tag == ITEM_GROUP_LIGHT)
				view = inflateItemView(LAYOUT_GROUP, position,
						R.layout.list_group, convertView, parent);
			else if (vo.tag == ITEM_TITLE_TEXT)
				view = inflateItemView(LAYOUT_TITLE_BRIEF, position,
						R.layout.list_title_brief, convertView, parent);
			else
				view = inflateItemView(LAYOUT_TITLE, position,
						R.layout.list_title, convertView, parent);
		} else
			view = inflateItemView(LAYOUT_TITLE, position,
					R.layout.list_title, convertView, parent);

		// Bind values
		if (vo != null) {
			switch (vo.tag) {
			case ITEM_GROUP_BLACK:
				((TextView) view).setText(vo.title_disp);
				((TextView) view).setBackgroundColor(0xff303030);
				((TextView) view).setTextColor(0xff66cc00);
				break;
			case ITEM_GROUP_LIGHT:
				((TextView) view).setText(vo.title_disp);
				((TextView) view).setBackgroundColor(0xffddddbb);
				((TextView) view).setTextColor(0xff666633);
				break;
			case ITEM_TITLE_TEXT:
				((TextView) view.findViewById(R.id.itemTitle))
						.setText(vo.title_disp);
				((TextView) view.findViewById(R.id.itemText)).setText(Html
						.fromHtml(vo.text));
				break;
			case ITEM_CHAPTER_NORMAL:
				view.setBackgroundResource(R.drawable.chapter_normal);
				bindTextStyle(vo, (TextView) view);
				break;
			case ITEM_CHAPTER_SELECTED:
				view.setBackgroundResource(R.drawable.chapter_selected);
				bindTextStyle(vo, (TextView) view);
				break;
			case ITEM_BOOK_LOCAL: {
				StringBuilder localpath = new StringBuilder(MyApp.getStorageDir()
						+ "/covers/");
				String book_id = vo.data;
				// Takes the text between the first "book" and the next slash, e.g. data
				// "lib/book42/index" gives book id "42". Data without "book" is used whole.
				int pos = book_id.indexOf("book");
				if (pos >= 0) {
					String sub_book_id = book_id.substring(pos + 4);
					pos = sub_book_id.indexOf('/');
					book_id = sub_book_id.substring(0, pos);
				}
				// The folder is named after the last segment of this class's package, giving
				// covers/<segment>/cover<id> followed by MyApp.cover_file.
				String pkgName = MyListAdapter.class.getPackage().getName();
				localpath.append(pkgName.substring(pkgName.lastIndexOf('.') + 1))
						.append("/cover");
				localpath.append(book_id).append(MyApp.cover_file);
				String coverpath = localpath.toString();

				// Read cover image from local file
				Bitmap cover = null;
				File cover_file = new File(coverpath);
				// A missing cover is generated here, then the file is checked again. An empty or
				// undecodable file falls back to the default book icon.
				if (!cover_file.exists()) {
					BookLoad.createCoverThumb(book_id, coverpath);
					cover_file = new File(coverpath);
				}
				if (cover_file.length() > 0) {
					cover = BitmapFactory.decodeFile(coverpath);
					if (cover != null) {
						// Marks the bitmap as high density on high-density screens and default
						// density otherwise, so the platform scales it against that density when
						// drawn.
						if (MyApp.densityDpi >= DisplayMetrics.DENSITY_HIGH)
							cover.setDensity(DisplayMetrics.DENSITY_HIGH);
						else
							cover.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					}
				}
				if (cover != null)
					((ImageView) view.findViewById(R.id.icon))
							.setImageBitmap(cover);
				else
					((ImageView) view.findViewById(R.id.icon))
							.setImageResource(R.drawable.item_book_local);
				((TextView) view.findViewById(R.id.itemTitle))
						.setText(vo.title_disp);
				((TextView) view.findViewById(R.id.itemText)).setText(vo.text);
			}
				break;
			case ITEM_BOOK_STORE:
				((ImageView) view.findViewById(R.id.icon))
						.setImageResource(R.drawable.item_book_store);
				((TextView) view.findViewById(R.id.itemTitle))
						.setText(vo.title_disp);
				break;
			case ITEM_APP:
				((TextView) view.findViewById(R.id.itemTitle))
						.setText(vo.title_disp);
				if (vo.data != null) {
					// A package that cannot be resolved restores the layout's default: no icon, at
					// its own size. A loaded icon is forced to 32dp square.
					Drawable icon = loadAppIcon(vo.data);
					ImageView iconView = (ImageView) view
							.findViewById(R.id.icon);
					if (icon != null) {
						iconView.setImageDrawable(icon);
						int isize = MyApp.getPixelsFromDPs(32);
						iconView.getLayoutParams().width = isize;
						iconView.getLayoutParams().height = isize;
					} else {
						iconView.setImageDrawable(null);
						iconView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
						iconView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					}
				}
				break;
			case ITEM_CAT_CLOSE:
				((ImageView) view.findViewById(R.id.icon))
						.setImageResource(R.drawable.cat_close);
				((TextView) view.findViewById(R.id.itemTitle))
						.setText(vo.title_disp);
				break;
			case ITEM_CAT_OPEN:
				((ImageView) view.findViewById(R.id.icon))
						.setImageResource(R.drawable.cat_open);
				((TextView) view.findViewById(R.id.itemTitle))
						.setText(vo.title_disp);
				break;
			default:
				// Tags with no case of their own reach here on list_title. The background is
				// cleared because a recycled list_title may still carry a chapter drawable.
				view.setBackgroundDrawable(null);
				((TextView) view).setText(vo.title_disp);
			}

			// An id-0 view is inflated anew on every bind and never reused, since 0 matches no
			// layout key. Adding paddingTop to the group row's existing padding therefore cannot
			// stack.
			if (view.getId() == 0) {
				// Set top padding
				switch (vo.tag) {
				case ITEM_BOOK_LOCAL:
				case ITEM_CAT_OPEN:
				case ITEM_CAT_CLOSE:
					((ImageView) view.findViewById(R.id.icon)).setPadding(0,
							paddingTop, 0, 0);
					((TextView) view.findViewById(R.id.itemTitle)).setPadding(
							0, paddingTop, 0, 0);
					break;
				case ITEM_GROUP_LIGHT:
					view.setPadding(view.getPaddingLeft(), view.getPaddingTop()
							+ paddingTop, view.getPaddingRight(),
							view.getPaddingBottom());
					break;
				default:
					break;
				}
			}

			// Set thumbnail padding
			if (thumbPaddingLeft > 0) {
				switch (vo.tag) {
				case ITEM_BOOK_LOCAL:
					if (view.getId() == 0) {
						ImageView thumb = (ImageView) view
								.findViewById(R.id.icon);
						thumb.setPadding(thumbPaddingLeft,
								thumb.getPaddingTop(), thumbPaddingRight, 0);
					}
					break;
				default:
					break;
				}
			}
		}

		return view;
	}

	/**
	 * Tells if the item is enabled
	 * 
	 * @param pos
	 *            The item index
	 * @return True if the view at the specified position is enabled, false
	 *         otherwise.
	 * 
	 * @see android.widget.ListAdapter#isEnabled(int)
	 */
	@Override
	public boolean isEnabled(int pos) {
		boolean enabled = true;
		ItemVO vo = items.get(pos);
		// Group headers cannot be clicked; null entries stay enabled.
		if (vo != null && (vo.tag == ITEM_GROUP_BLACK || vo.tag == ITEM_GROUP_LIGHT))
			enabled = false;

		return enabled;
	}

	public void removeItem(int pos) {
		items.remove(pos);
	}

	public void setPaddingTop(int top) {
		paddingTop = top;
	}

	/**
	 * Affects list_item2 rows inflated afterwards and the id-0 first row. Rows already inflated
	 * keep their old padding when recycled.
	 */
	public void setThumbPadding() {
		thumbPaddingLeft = MyApp.getPixelsFromDPs(4);
		thumbPaddingRight = MyApp.getPixelsFromDPs(4);
	}

	/**
	 * Get item view
	 * 
	 * @param viewId
	 *            Unique view id of a single item
	 * @param pos
	 *            The position of the item
	 * @param resId
	 *            The root layout of the item view
	 * @param convertView
	 *            The old view to reuse, if possible
	 * @param parent
	 *            The parent that this view will be attached to
	 * @return A view corresponding to the data at the specified position
	 */
	private View inflateItemView(int viewId, int pos, int resId,
			View convertView, ViewGroup parent) {
		View view = null;
		// With a positive top padding, the first row is always inflated fresh and given id 0, so
		// its padded form never leaks into recycling.
		if (paddingTop > 0 && pos == 0) {
			view = inflater.inflate(resId, parent, false);
			view.setId(0);
		} else {
			// Reuses the recycled view only when its id equals the layout key. For example, a
			// list_item1 view (id 2) offered for a local book (key 3) is dropped and list_item2 is
			// inflated.
			view = (convertView == null
					|| viewId == convertView.getId()) ? convertView : null;
			if (view == null) {
				view = inflater.inflate(resId, parent, false);
				view.setId(viewId);
				switch (viewId) {
				case LAYOUT_ITEM2: {
					ImageView thumb = (ImageView) view.findViewById(R.id.icon);
					thumb.setPadding(thumbPaddingLeft, 0, thumbPaddingRight, 0);
				}
					break;
				default:
					break;
				}
			}
		}

		return view;
	}

	/**
	 * Text "sec" gives a bold 17sp heading with 9dp sides. "par" gives a 29dp left indent in grey
	 * at 15sp. Anything else, null included, gives plain black 15sp. Each branch sets padding,
	 * size, color and typeface, so a recycled view keeps nothing from the previous row.
	 */
	private static void bindTextStyle(ItemVO item, TextView tv) {
		int pd = MyApp.getPixelsFromDPs(9);
		int pdv = MyApp.getPixelsFromDPs(5);
		tv.setText(item.title_disp);
		if (item.text != null
				&& item.text.equals("sec")) {
			tv.setPadding(pd, pdv, pd, pdv);
			tv.setTextSize(17f);
			tv.setTextColor(0xff448888);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
		} else if (item.text != null
				&& item.text.equals("par")) {
			tv.setPadding(MyApp.getPixelsFromDPs(29), pdv, pd, pdv);
			tv.setTextSize(15f);
			tv.setTextColor(0xff666666);
			tv.setTypeface(Typeface.DEFAULT);
		} else {
			tv.setPadding(pd, pdv, pd, pdv);
			tv.setTextSize(15f);
			tv.setTextColor(0xff000000);
			tv.setTypeface(Typeface.DEFAULT);
		}
	}

	/**
	 * Returns null when the package is not installed or any lookup fails, since every exception is
	 * swallowed.
	 */
	private Drawable loadAppIcon(String pkgName) {
		Drawable icon = null;
		try {
			PackageManager manager = inflater.getContext().getPackageManager();
			ApplicationInfo app_info = manager.getApplicationInfo(pkgName, 0);
			if (app_info != null) {
				icon = manager.getApplicationIcon(app_info);
			}
		} catch (Exception e) {
		}

		return icon;
	}
}
