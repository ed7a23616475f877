/*
 * Turns a list of ListItem entries into rows of the remote panel menu. Each row shows an icon and
 * a name, and the name is black or grey depending on the item's enabled state. A serial label
 * appears only when the item carries non-empty serial text. The same list object is handed to
 * ArrayAdapter and kept in mItems, so the row count and the per-position lookups here read one
 * shared list. Disabled items are reported through isEnabled, which keeps the ListView from
 * letting them be pressed.
 */
package com.TelbeTra;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.PeldaVio.ListItem;

import java.util.ArrayList;

/**
 * リモートパネルメニューのカスタマイズアダプタクラス
 */
public class PanelMenuPrefAdapter extends ArrayAdapter<ListItem> {
	private static final String TAG = "PanelMenuPrefAdapter";

    private int mResId;
    private ArrayList<ListItem> mItems;
    private LayoutInflater mInflater;

	/**
	 * コンストラクタ
	 * @param	Context
	 * @param	layout ID
	 * @param	Menu list
	 */
	public PanelMenuPrefAdapter(Context context, int viewResourceId,
			ArrayList<ListItem> objects) {
		// The list reference goes to the superclass as well as to mItems. Items added or removed
		// through one of them are therefore seen by the other.
		super(context, viewResourceId, objects);
		Log.d(TAG,"PanelMenuPrefAdapter Start");
		mResId = viewResourceId;
		mItems = objects;
		mInflater =
	         (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 無効な行（setEnabled(false)）は押せない
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView ask isEnabled for each position instead of treating
		// every row as tappable.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// The ListView asks only for positions below the adapter's count. A position outside the
		// list would throw IndexOutOfBoundsException.
		return mItems.get(position).isEnabled();
	}

	/**
	 * @param	position
	 * @param	convertView
	 * @param	parent
	 * @return 	row view
	 */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Log.d(TAG,"getView Start");

        // A new row is inflated only when no recycled one is passed in. A recycled row still holds
        // another item's values, so each field below is set again on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(mResId, null);
        }

        ListItem item = mItems.get(position);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.remotepanel_icon);
		TextView textView = (TextView)convertView.findViewById(R.id.remotepanel_text);
		TextView serialTextView = (TextView)convertView.findViewById(R.id.serialNum);

		// メニューのアイコンと名前を表示（無効な行は灰色）
		imageView.setImageResource(item.getIconName());
		textView.setText(item.getTextName());
		// The colour is set in both cases so that a recycled grey row does not stay grey for an
		// enabled item.
		textView.setTextColor(item.isEnabled() ? Color.BLACK : Color.GRAY);

		// 先頭行だけプリンタのシリアルを表示
		String serial = item.getSelealTextName();
		serialTextView.setText(serial);
		// An empty serial hides the label with GONE, so it takes up no space in the row. A null
		// serial would throw on length().
		serialTextView.setVisibility(serial.length() == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }
}
