package app.activity;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.morganstanleysample.app.R;

import java.util.List;

import app.data.MenuData;
import app.web.HttpRequestFactory;

/**
 * The drawer's rows for a navigation menu: section headings in bold, then their links. A link's
 * row carries its WebViewHost under the tag R.id.left_drawer_list and hands a tap to the given
 * listener (the screen's menuClick).
 */
final class DrawerMenuAdapter extends BaseAdapter {
    private final List<MenuData> items;
    private final View.OnClickListener onLinkClick;

    DrawerMenuAdapter(List<MenuData> items, View.OnClickListener onLinkClick) {
        this.items = items;
        this.onLinkClick = onLinkClick;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).url != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        MenuData item = items.get(position);
        row.setText(item.getTitle());
        row.setTypeface(null, item.url == null ? Typeface.BOLD : Typeface.NORMAL);
        row.setTag(R.id.left_drawer_list, HttpRequestFactory.create(item.url));
        row.setOnClickListener(item.url == null ? null : onLinkClick);
        row.setClickable(item.url != null);
        return row;
    }
}
