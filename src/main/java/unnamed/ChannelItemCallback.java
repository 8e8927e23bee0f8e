/*
 * DataCallback carrying one channel's url, picture, title and id, so that when the channel's list
 * request finishes, Channels.addChannel gets them together with the data.
 */
package unnamed;

import com.solroria.v2.Fragments.Channels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// One channel's list, added to the channels whether it came or not
public class ChannelItemCallback extends DataCallback {
    public final Channels channels;
    public final String url;
    public final String pic;
    public final String title;
    public final int id;

    public ChannelItemCallback(Channels channels, String url, String pic, String title, int id) {
        this.channels = channels;
        this.url = url;
        this.pic = pic;
        this.title = title;
        this.id = id;
    }

    @Override
    public void onSuccess(List<HashMap<String, Object>> data) {
        Channels.addChannel(channels, data, url, pic, title, id);
    }

    @Override
    public void onError(String error, String url) {
        // An error adds the channel with an empty list instead, so the channel still appears, only
        // with no entries.
        onSuccess(new ArrayList<>());
    }
}
