/*
 * Routes many callback interfaces through one class whose kind code, fixed at construction, picks
 * the branch each method runs; owner and payload are cast to whatever that branch expects, so a
 * mismatched pair throws ClassCastException at call time. The branches cover an LRU collection
 * pass and applying a write result against an iJ store, a document filter, building per-item
 * selection info, deleting or recording events, forwarding listener events, Firestore task
 * completion for the AllLists screen, a failure handler, task continuations, and decoding a remote
 * config payload. No state is shared between instances beyond the static fields some branches
 * write.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Base64;
import android.util.SparseArray;
import android.widget.ImageView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.solroria.v2.UI.Activities.AllLists;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TaskDispatcher implements x90, GI, HI, Im, Nm, W80, jy, Continuation, OnCompleteListener, OnFailureListener, oa {

    /**
     * Selects the branch in every method that switches on it; values a method does not list fall
     * to its default branch.
     */
    public final int kind;
    public final Object owner;   // first captured value
    public final Object payload; // second captured value

    public TaskDispatcher(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 18 runs an LRU collection pass with the WJ payload and returns a new UJ; any other kind
     * applies the K8 write result to the store and returns what store.f.b gives for the batch
     * keys.
     */
    @Override
    public final Object get() {
        iJ store = (iJ) this.owner;
        Object captured = this.payload;
        switch (this.kind) {
            case 18: {
                WJ collector = (WJ) captured;
                SparseArray sparseArray = store.j;
                X6 params = collector.b;
                // A threshold of -1 in params.a disables collection, so nothing is counted or
                // removed.
                if (params.a == -1) {
                    gz.X(1, "LruGarbageCollector", "Garbage collection skipped; disabled");
                    return new UJ();
                }
                SJ delegate = collector.a;
                long cacheSize = delegate.e();
                long threshold = params.a;
                // Collection proceeds only when delegate.e() reaches the threshold; e.g. a size of
                // 900 against a threshold of 1000 is skipped.
                if (cacheSize < threshold) {
                    gz.X(1, "LruGarbageCollector", "Garbage collection skipped; Cache size " + cacheSize + " is lower than threshold " + threshold);
                    return new UJ();
                }
                long currentTimeMillis = System.currentTimeMillis();
                long sequenceCount = delegate.a();
                // params.b is a percentage: with b = 10 and 2,345 sequence numbers, 0.1 * 2345 =
                // 234.5 truncates to a count of 234.
                float fraction = params.b / 100.0f;
                int count = (int) (fraction * sequenceCount);
                int maximum = params.c;
                // The count is capped at params.c, e.g. 234 with a maximum of 100 becomes 100 and
                // the cap is logged.
                if (count > maximum) {
                    gz.X(1, "LruGarbageCollector", qp.l("Capping sequence numbers to collect down to the maximum of ", maximum, " from ", count));
                    count = maximum;
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                // Stays -1 when count is zero, so the removal calls below then receive -1 as their
                // bound.
                long upperBound = -1;
                if (count != 0) {
                    // The VJ sized to count is filled by both delegate walks (TJ modes 0 and 1),
                    // and the head of its queue a becomes the upper bound sequence number.
                    VJ buffer = new VJ(count);
                    delegate.d(new TJ(buffer, 0));
                    delegate.i(new TJ(buffer, 1));
                    upperBound = ((Long) buffer.a.peek()).longValue();
                }
                long sequenceNumber = upperBound;
                long currentTimeMillis3 = System.currentTimeMillis();
                // Targets are removed before documents, both limited by the same sequence number;
                // the store's sparse array j is passed to the target removal.
                int removedTargets = delegate.b(sequenceNumber, sparseArray);
                long currentTimeMillis4 = System.currentTimeMillis();
                int removedDocuments = delegate.c(sequenceNumber);
                long currentTimeMillis5 = System.currentTimeMillis();
                // Timestamps taken between phases give per-phase durations in the log; e.g. a
                // start of 1000 and an end of 1042 log a total duration of 42.
                StringBuilder sb = B50.p(qp.n(new StringBuilder("LRU Garbage Collection:\n\tCounted targets in "), currentTimeMillis2 - currentTimeMillis, ""));
                Locale locale = Locale.ROOT;
                gz.X(1, "LruGarbageCollector", B50.p(B50.p(B50.p(sb.append("\tDetermined least recently used " + count + " sequence numbers in " + (currentTimeMillis3 - currentTimeMillis2) + "").toString()).append("\tRemoved " + removedTargets + " targets in " + (currentTimeMillis4 - currentTimeMillis3) + "").toString()).append("\tRemoved " + removedDocuments + " documents in " + (currentTimeMillis5 - currentTimeMillis4) + "").toString()).append("Total Duration: " + (currentTimeMillis5 - currentTimeMillis) + "").toString());
                return new UJ();
            }
            default: {
                K8 result = (K8) captured;
                int n = iJ.n;
                QP batch = (QP) result.b;
                // The batch and the pb in result.e go to store.c.b before any document is touched.
                store.c.b(batch, (pb) result.e);
                QP batch2 = (QP) result.b;
                // For each key in the batch, the cached doc is looked up and result.d must hold a
                // version for it; writes happen only for docs older than that version.
                for (wo key : (HashSet<wo>) batch2.b()) {
                    sY cache = store.e;
                    OP doc = cache.m(key);
                    w50 version = (w50) ((ZD) result.d).d(key);
                    LE.E(version != null, "docVersions should contain every doc in the write.");
                    // A negative comparison means the cached document is behind the acknowledged
                    // version; equal or newer documents are left as they are.
                    if (doc.d.a(version) < 0) {
                        List list = batch2.d;
                        List<SP> list2 = (List) result.f;
                        int size = list.size();
                        // Mutations in batch2.d and results in result.f are paired by index, so
                        // their lengths must match.
                        LE.E(list2.size() == size, "Mismatch between mutations length (%d) and results length (%d)", size, list2.size());
                        for (int i = 0; i < size; i++) {
                            PP pp = (PP) list.get(i);
                            // Only mutations whose key a equals the doc's key b are applied, each
                            // with the result at the same index.
                            if (pp.a.equals(doc.b)) {
                                pp.b(doc, list2.get(i));
                            }
                        }
                        // The doc is written back with version result.c unless B50.b(doc.c, 1)
                        // holds.
                        if (!B50.b(doc.c, 1)) {
                            cache.f(doc, (w50) result.c);
                        }
                    }
                }
                // After all documents, store.c.g and store.c.a run, then store.d.p receives the
                // batch's a field.
                store.c.g(batch2);
                store.c.a();
                store.d.p(((QP) result.b).a);
                gJ view = store.f;
                // Collects keys of mutations whose result has a non-empty b list, again pairing by
                // index; e.g. non-empty results at 0 and 2 add the keys of mutations 0 and 2.
                HashSet hashSet = new HashSet<>();
                int index = 0;
                while (true) {
                    if (index >= ((List) result.f).size()) {
                        break;
                    }
                    if (!((SP) ((List) result.f).get(index)).b.isEmpty()) {
                        hashSet.add(((PP) ((QP) result.b).d.get(index)).a);
                    }
                    index++;
                }
                // The set passes through view.a.x into view.g before store.f.b computes the return
                // value for every key of the original batch.
                view.g(view.a.x(hashSet));
                return store.f.b(batch.b());
            }
        }
    }

    /**
     * True when dW.e accepts the OP document or its key b is in the payload set, so listed keys
     * pass whatever the matcher decides.
     */
    @Override
    public final Object apply(Object obj) {
        dW matcher = (dW) this.owner;
        Set set = (Set) this.payload;
        OP doc = (OP) obj;
        return matcher.e(doc) || set.contains(doc.b);
    }

    /**
     * Builds one info object per item of the group and returns ND.p over the filled prefix of the
     * array; kind 15 builds Km with a pixel-limit flag, any other kind builds Hm carrying the
     * payload string.
     */
    @Override
    public final jY d(int groupIndex, Dc0 items, int[] junks) {
        switch (this.kind) {
            case 15: {
                Em params = (Em) this.owner;
                int[] supports = (int[]) this.payload;
                mS sortOrder = Lm.j;
                // supports is indexed by groupIndex, so it needs an entry for every group passed
                // in.
                int support = supports[groupIndex];
                int maxWidth = params.i;
                int maxHeight;
                int maxPixels;
                // A pixel limit is computed only when both params.i and params.j are bounded;
                // otherwise every item counts as within the limit.
                if (maxWidth != Integer.MAX_VALUE && (maxHeight = params.j) != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int t = 0; t < items.a; t++) {
                        Dw format = items.d[t];
                        int width = format.q;
                        // Formats with a non-positive width or height take no part in finding the
                        // limit.
                        if (width > 0) {
                            int height = format.r;
                            if (height > 0) {
                                int boundHeight;
                                int boundWidth;
                                // swap the bounds when the orientation may change and differs from the format's
                                if (params.k && (width > height ? 1 : 0) != (maxWidth > maxHeight ? 1 : 0)) {
                                    boundHeight = maxWidth;
                                    boundWidth = maxHeight;
                                } else {
                                    boundWidth = maxWidth;
                                    boundHeight = maxHeight;
                                }
                                // Cross-multiplying compares aspect ratios without division; e.g.
                                // 1920x1080 against bounds 1280x720 gives 1920*720 = 1,382,400 and
                                // 1080*1280 = 1,382,400, equal, so the point is (1280,
                                // sf0.g(1382400, 1920)).
                                int scaledWidth = width * boundHeight;
                                int scaledHeight = height * boundWidth;
                                Point point;
                                if (scaledWidth >= scaledHeight) {
                                    point = new Point(boundWidth, sf0.g(scaledHeight, width));
                                } else {
                                    point = new Point(sf0.g(scaledWidth, height), boundHeight);
                                }
                                int formatWidth = format.q;
                                int pixels = formatWidth * height;
                                // A format qualifies when it reaches 98% of the fitted point in
                                // both dimensions, e.g. point (1280, 720) needs width at least
                                // 1254 and height at least 705; the smallest qualifying width
                                // times height becomes maxPixels.
                                if (formatWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                                    maxPixels = pixels;
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }
                LD empty = ND.b;
                LE.i(4, "initialCapacity");
                Object[] objArr = new Object[4];
                int t = 0;
                int k = 0;
                while (t < items.a) {
                    int pixelCount = items.d[t].c();
                    // An item passes when no limit was found, or when its pixel count is known
                    // (not -1) and no larger than maxPixels.
                    boolean withinLimit = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    Km info = new Km(groupIndex, items, t, params, junks[t], support, withinLimit);
                    int next = k + 1;
                    // The array grows when full, with Mc.e choosing the new capacity from the old
                    // length and the needed size; starting at 4, the first growth happens at the
                    // fifth item.
                    if (objArr.length < next) {
                        objArr = Arrays.copyOf(objArr, Mc.e(objArr.length, next));
                    }
                    objArr[k] = info;
                    t++;
                    k = next;
                }
                // Only the first k slots are filled, and k equals items.a here.
                return ND.p(k, objArr);
            }
            default: {
                Em params = (Em) this.owner;
                String label = (String) this.payload;
                mS sortOrder = Lm.j;
                LD empty = ND.b;
                LE.i(4, "initialCapacity");
                Object[] objArr = new Object[4];
                int t = 0;
                int k = 0;
                while (t < items.a) {
                    // junks supplies one value per item index t, so it must be at least items.a
                    // long.
                    Hm info = new Hm(groupIndex, items, t, params, junks[t], label);
                    int next = k + 1;
                    if (objArr.length < next) {
                        objArr = Arrays.copyOf(objArr, Mc.e(objArr.length, next));
                    }
                    objArr[k] = info;
                    t++;
                    k = next;
                }
                return ND.p(k, objArr);
            }
        }
    }

    /**
     * Kind 1 deletes stored events by id through the L10 in the owner's c field; any other kind
     * records one entry per map key through the L10 in its i field.
     */
    @Override
    public final Object b() {
        switch (this.kind) {
            case 1: {
                Iterable iterable = (Iterable) this.payload;
                L10 eventStore = (L10) ((We0) this.owner).c;
                // Nothing is compiled or deleted when the iterable is empty; otherwise L10.z
                // renders the ids into the IN clause.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + L10.z(iterable);
                    eventStore.a().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                Map map = (Map) this.payload;
                We0 we0 = (We0) this.owner;
                // Each entry becomes one Ve0 with the Integer count widened to long, its key, and
                // reason INVALID_PAYLOD.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    AJ reason = AJ.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    L10 eventStore = (L10) we0.i;
                    eventStore.c(new Ve0(count, key, reason));
                }
                return null;
            }
        }
    }

    /**
     * Forwards the MV to both listeners, owner first and then payload.
     */
    @Override
    public final void c(MV mv) {
        ((Nm) this.owner).c(mv);
        ((Nm) this.payload).c(mv);
    }

    /**
     * Calls t on the i3 with the mU payload and an RO pairing the given ew with the owner's e
     * field.
     */
    @Override
    public final void e(Object obj, ew ewVar) {
        ((i3) obj).t((mU) this.payload, new RO(ewVar, ((Dk) this.owner).e));
    }

    /**
     * Delivers one i3 event with the h3 owner and a kind-specific payload; kinds 4, 7, 8, 9, 10
     * and 12 do nothing, and any unlisted kind calls H with a Dg0.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 3:
                ((i3) obj).D((h3) this.owner, (l7) this.payload);
                return;
            case 4:
                return;
            case 5:
                ((i3) obj).h((h3) this.owner, (eU) this.payload);
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                return;
            case 11:
                ((i3) obj).I((h3) this.owner, (Wc0) this.payload);
                return;
            case 12:
                return;
            case 13:
                ((i3) obj).j((h3) this.owner, (OO) this.payload);
                return;
            default:
                Dg0 dg0 = (Dg0) this.payload;
                ((i3) obj).H((h3) this.owner, dg0);
                int value = dg0.a;
                return;
        }
    }

    /**
     * Only checking an entry calls ListActions.select with the position and the payload dialog;
     * unchecking does nothing.
     */
    @Override
    public final void onToggle(int position, boolean checked) {
        AllLists lists = (AllLists) this.owner;
        Dialog dialog = (Dialog) this.payload;
        int counter = AllLists.counter;
        if (checked) {
            ListActions.select(lists, position, dialog);
        }
    }

    /**
     * Kind 28 loads lists into the AllLists screen, kind 22 hands the payload intent to the tr
     * service, and every other kind forwards to AllLists.onCollectionLoaded with the payload list
     * and the task.
     */
    @Override
    public final void onComplete(Task task) {
        if (this.kind == 28) {
            AllLists lists = (AllLists) this.owner;
            String type = (String) this.payload;
            int counter = AllLists.counter;
            boolean successful = task.isSuccessful();
            ArrayList items = lists.items;
            // On failure the lists keep their old content but are still shown and cached below.
            if (successful) {
                ArrayList documents = ((jW) task.getResult()).b();
                // Both lists are cleared before refilling, so each completed load replaces earlier
                // content.
                items.clear();
                ArrayList allItems = lists.allItems;
                allItems.clear();
                for (Ho document : (ArrayList<Ho>) documents) {
                    Map data = document.b();
                    // Documents with no data or without the field are skipped.
                    if (data != null && data.containsKey(StringDecoder.decode(""))) {
                        // A truthy flag takes list entries straight from the document; otherwise
                        // the content comes from ListSource after its static key is set.
                        if (AppUtils.isTruthy(AppUtils.getString(data, StringDecoder.decode(""), ""))) {
                            try {
                                if (data.get(StringDecoder.decode("")) instanceof List) {
                                    for (HashMap entry : (List<HashMap>) AppUtils.toList(data.get(StringDecoder.decode("")))) {
                                        // Entries whose field equals the excluded value, ignoring
                                        // case, are dropped.
                                        if (entry.containsKey(StringDecoder.decode("")) && AppUtils.getString(entry,
                                                StringDecoder.decode(""), "").equalsIgnoreCase(StringDecoder.decode(""))) {
                                            continue;
                                        }
                                        items.add(entry);
                                    }
                                    // allItems is reset to a copy of items after each such
                                    // document, so it ends up matching items.
                                    allItems.clear();
                                    allItems.addAll(items);
                                }
                            } catch (Exception ignored) {
                                // malformed entries are skipped
                            }
                        } else {
                            // getInstance runs with the screen before the static key is set and
                            // the content read.
                            ListSource.getInstance(lists);
                            String key = AppUtils.getString(data, StringDecoder.decode(""), "");
                            ListSource.key = key;
                            String content = ListSource.content.toString();
                            try {
                                List parsed = AppUtils.toList(content);
                                items.addAll(parsed);
                                allItems.addAll(parsed);
                            } catch (Exception ignored) {
                                // malformed content is skipped
                            }
                        }
                    }
                }
            }
            // The same items list is stored by reference in the one ListCache slot chosen by the
            // type payload, so later changes to it show there too.
            lists.showLists(items, true);
            if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                ListCache.primaryLists = items;
            } else if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                ListCache.secondaryLists = items;
            } else if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                ListCache.tertiaryLists = items;
            }
            // pending is shared with the kind 29 dispatcher, whose completion reaches
            // onCollectionLoaded through the default path.
            ArrayList pending = new ArrayList<>();
            String source = StringDecoder.decode("");
            if (lists.section.equalsIgnoreCase(StringDecoder.decode(""))) {
                String path = StringDecoder.decode("");
                FirebaseFirestore.getInstance().a(path).a().addOnCompleteListener(new TaskDispatcher(lists, 29, pending));
            } else {
                if (lists.section.equalsIgnoreCase(StringDecoder.decode(""))) {
                    source = StringDecoder.decode("");
                }
                // enabled is false only for the second matched section, whose source overrides any
                // set just before.
                boolean enabled;
                if (lists.section.equalsIgnoreCase(StringDecoder.decode(""))) {
                    source = StringDecoder.decode("");
                    enabled = false;
                } else {
                    enabled = true;
                }
                new DataFetcher((Context) lists).fetch(source, new ListsLoadedCallback(lists, enabled), true);
            }
            return;
        }
        if (this.kind != 22) {
            AllLists.onCollectionLoaded((AllLists) this.owner, (ArrayList) this.payload, task);
            return;
        }
        // Kind 22 passes the payload intent to service.a.
        tr service = (tr) this.owner;
        Intent intent = (Intent) this.payload;
        int i = tr.f;
        service.a(intent);
    }

    /**
     * Resets two preference entries, then reports a failure text to the callback with the flag
     * true; AppUtils.useAlternateText() chooses which text.
     */
    @Override
    public final void onFailure(Exception exc) {
        PrefStore prefs = (PrefStore) this.owner;
        ResultCallback callback = (ResultCallback) this.payload;
        prefs.putString(StringDecoder.decode(""), "");
        prefs.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        callback.onResult(StringDecoder.decode(AppUtils.useAlternateText() ? ""
                : ""), true);
    }

    /**
     * Kind 21 wraps the jK result's l output in an already completed task; any other kind removes
     * the payload key from the NY owner's b under its lock and returns the original task
     * unchanged.
     */
    @Override
    public final Object then(Task task) {
        NY requests;
        switch (this.kind) {
            case 21:
                return Tasks.forResult(((jK) task.getResult()).l((aP) this.payload, (Fb) ((qc0) this.owner).d));
            default:
                requests = (NY) this.owner;
                String str = (String) this.payload;
                synchronized (requests) {
                    requests.b.remove(str);
                }
                return task;
        }
    }

    /**
     * Clears a stored preference first, then fetches with a DataFetcher callback holding the
     * prefs, activity and target image view.
     */
    public final void refreshImage() {
        Activity activity = (Activity) this.owner;
        ImageView imageView = (ImageView) this.payload;
        DataFetcher fetcher = new DataFetcher((Context) activity);
        PrefStore prefs = new PrefStore(activity);
        prefs.putString(StringDecoder.decode(""), "");
        fetcher.fetch(StringDecoder.decode(""), new DataFetcher(prefs, activity, imageView, 9), true);
    }

    /**
     * Fills the RemoteConfig from the first element of a list in the decoded map, then posts
     * CallbackRunnable to the main handler; the post happens even when the key is missing or the
     * list is empty, leaving config as it was.
     */
    public final void loadRemoteConfig(String seed, String encoded) {
        RemoteConfig config = (RemoteConfig) this.owner;
        ConfigCallback callback = (ConfigCallback) this.payload;
        String keyPart = AppUtils.deriveKeyPart(seed);
        String key = StringDecoder.decode("") + keyPart;
        // Flag 0 is Base64.DEFAULT, and the bytes are read as US-ASCII, one char per byte.
        String decoded = new String(Base64.decode(encoded, 0), StandardCharsets.US_ASCII);
        StringBuilder builder = new StringBuilder();
        // XOR every character with the repeating key
        for (int i = 0; i < decoded.length(); i++) {
            // Index i uses key position i mod key length; e.g. with a 5-character key, character 7
            // pairs with key character 2.
            builder.append((char) (decoded.charAt(i) ^ key.charAt(i % key.length())));
        }
        Map map = AppUtils.parseMap(builder.toString());
        if (map.containsKey(StringDecoder.decode(""))) {
            List list = AppUtils.toList(map.get(StringDecoder.decode("")));
            if (!list.isEmpty()) {
                Map first = (Map) list.get(0);
                // entries is replaced by a new map on each successful parse, dropping earlier
                // entries; each optional field is stored only when non-empty.
                config.entries = new HashMap<>();
                config.value = AppUtils.getString(first, StringDecoder.decode(""), "");
                if (!AppUtils.getString(first, StringDecoder.decode(""), "").isEmpty()) {
                    config.entries.put(StringDecoder.decode(""), AppUtils.getString(first, StringDecoder.decode(""), ""));
                }
                if (!AppUtils.getString(first, StringDecoder.decode(""), "").isEmpty()) {
                    config.entries.put(StringDecoder.decode(""), AppUtils.getString(first, StringDecoder.decode(""), ""));
                }
            }
        }
        AppUtils.mainHandler.post(new CallbackRunnable(config, callback, 1));
    }
}
