package com.obraren.callshow.calls;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import unnamed.ThemeManager;

/** The call-show jobs: an address book on the device, and call shows set from local videos. */
abstract class CallsTestBase extends JobTestBase {

    protected final Context app = RuntimeEnvironment.getApplication();

    /** The row at this position of a list, once the list has been laid out. */
    protected static View row(RecyclerView list, int position) {
        advance(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A short video file on the device. */
    protected File video(String name) throws IOException {
        File video = new File(app.getCacheDir(), name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return video;
    }

    /** Sets a local video as call show through the theme store: for everyone, or for one number. */
    protected ThemeData setTheme(String id, String number) throws IOException {
        ThemeData theme = new ThemeData();
        theme.setId(id);
        theme.setTitle("主题" + id);
        theme.setType(1);
        theme.setLocal(true);
        theme.setPath(video(id).getAbsolutePath());
        ContactInfo contact = new ContactInfo();
        contact.setPhoneNum(number);
        boolean[] done = new boolean[1];
        ThemeManager.setThemeForContacts(app, theme, false,
                number == null ? null : Collections.singletonList(contact), ok -> done[0] = ok);
        assertTrue(waitFor(() -> done[0]));
        return theme;
    }
}
