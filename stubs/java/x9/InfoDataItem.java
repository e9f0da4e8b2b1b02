// Stand-in for the content SDK's (x9) news row: shows the item's title; a click opens its page in a browser.
package x9;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.content.AdapterCallbacks;
import com.obraren.content.info.InfoData;

public class InfoDataItem extends ListItem {
    private final InfoData data;

    public InfoDataItem(InfoData data) {
        this.data = data;
    }

    public InfoData getData() {
        return data;
    }

    @Override
    public int getViewType() {
        return TYPE_INFO;
    }

    @Override
    public View getView(View convertView, ViewGroup parent, AdapterCallbacks.ItemRemoveListener removeListener) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setText(data == null ? "" : data.getTitle());
        return view;
    }

    public void onClick(View view) {
        if (data == null || TextUtils.isEmpty(data.getUrl()) || view == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no browser: the click does nothing
        }
    }
}
