/*
 * A distinct type with the same behaviour, passing its five arguments straight to
 * ChannelItemCallback.
 */
package unnamed;

import com.solroria.v2.Fragments.Channels;

// ResultLoader's answer for a playlist channel: the same as ChannelItemCallback
public class ChannelLoadCallback extends ChannelItemCallback {

    public ChannelLoadCallback(Channels channels, String url, String pic, String title, int id) {
        super(channels, url, pic, title, id);
    }
}
