/*
 * Tests for assorted pieces. Cache strategies are compared through a 0/1 answer string and request
 * keys against their eight inputs. Further tests cover an insert adapter on an in-memory SQLite
 * database, loaders and processors run as tasks, a compacting array with a resource registry, and
 * the order of steps in a share click.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.DataOrigin.*;
import static unnamed.EncodeMode.*;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.*;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Packs ten answers into a 0/1 string: the two decode flags, data caching for REMOTE, LOCAL
     * and DATA_DISK_CACHE, then five resource cases. DEFAULT's 1110010100, for example, decodes
     * both caches, caches only REMOTE data, and caches a resource for (false, LOCAL, TRANSFORMED)
     * and (true, DATA_DISK_CACHE, TRANSFORMED).
     */
    static String answers(CacheStrategy s) {
        boolean[] a = {s.decodeCachedResource(), s.decodeCachedData(), s.isDataCacheable(REMOTE),
                s.isDataCacheable(LOCAL), s.isDataCacheable(DATA_DISK_CACHE),
                s.isResourceCacheable(false, LOCAL, TRANSFORMED), s.isResourceCacheable(false, LOCAL, SOURCE),
                s.isResourceCacheable(true, DATA_DISK_CACHE, TRANSFORMED),
                s.isResourceCacheable(false, DATA_DISK_CACHE, TRANSFORMED),
                s.isResourceCacheable(false, RESOURCE_DISK_CACHE, TRANSFORMED)};
        String out = "";
        for (boolean b : a) out += b ? 1 : 0;
        return out;
    }

    @Test
    public void cachePoliciesAnswerAsNamed() {
        assertEquals("1110011110", answers(new AllCacheStrategy()));
        assertEquals("1110010100", answers(CacheStrategy.DEFAULT));
        assertEquals("0111000000", answers(CacheStrategy.ORIGINAL));
        assertEquals("1000011110", answers(new ResourceCacheStrategy()));
        assertEquals("0000000000", answers(CacheStrategy.DISABLED));
    }

    static EngineCacheKey key(Object[] v) {
        // Arguments are unpacked in array order, so index i of the test arrays feeds the i-th
        // create parameter.
        return new RequestFactory().create(v[0], (CacheSignature) v[1], (int) v[2], (int) v[3],
                (Map<Class<?>, ImageTransformation<?>>) v[4], (Class<?>) v[5], (Class<?>) v[6], (DecodeOptions) v[7]);
    }

    @Test
    public void keysEqualExactlyWhenAllEightInputsAre() {
        // Each other[i] differs from base[i]: the two anonymous CacheSignature objects are
        // distinct instances, and other[4] is a null transformation map.
        Object[] base = {"m", new CacheSignature() {}, 1, 2, new HashMap<>(), String.class, Integer.class, new DecodeOptions()};
        Object[] other = {"n", new CacheSignature() {}, 3, 4, null, Object.class, Long.class, new DecodeOptions()};
        EngineCacheKey key = key(base);
        // clone() is shallow, so each copy holds the very same objects and must give an equal key
        // with the same hash.
        assertEquals(key, key(base.clone()));
        assertEquals(key.hashCode(), key(base.clone()).hashCode());
        for (int i = 0; i < 8; i++) {
            Object[] changed = base.clone();
            // Changing any one of the eight inputs on its own must break equality.
            changed[i] = other[i];
            assertNotEquals(key, key(changed));
        }
    }

    @Test
    public void insertAdapterWritesRowsIntoSqlite() {
        // A null path gives an empty in-memory database, so the table is created by hand.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE WorkProgress (work_spec_id TEXT PRIMARY KEY, progress BLOB)");
        WorkProgressDaoImpl dao = new WorkProgressDaoImpl(new BaseDatabase(db));
        WorkData data = new WorkData(new HashMap<>(Collections.singletonMap("percent", 40)));
        dao.insert(new WorkProgressEntity("w1", data));
        // A null WorkData must be stored as a NULL progress column.
        dao.insert(new WorkProgressEntity("w2", null));
        // Ordering by id puts w1 first, and its blob must match WorkData's own serialised bytes.
        Cursor rows = db.rawQuery("SELECT * FROM WorkProgress ORDER BY work_spec_id", null);
        rows.moveToFirst();
        assertArrayEquals(WorkData.toByteArray(data), rows.getBlob(1));
        rows.moveToNext();
        assertEquals("w2", rows.getString(0));
        assertTrue(rows.isNull(1));
    }

    @Test
    public void tasksRunAsTheirCodeSays() throws Exception {
        TaskInfo info = new TaskInfo() {};
        ExecutorScheduler scheduler = new ExecutorScheduler(Executors.newSingleThreadExecutor());
        // The loader's function answers only for this Application, so getting info back shows that
        // the provider passed the app context.
        assertSame(info, new TaskProvider(c -> c == app ? info : null, scheduler, app).load().get());
        // commit writes synchronously, so the value is in place before ConfigState reads the
        // preferences.
        app.getSharedPreferences("b", 0).edit().putString("k", "v").commit();
        ConfigHolder holder = new ConfigHolder(null);
        ConfigValueCallable callable = new ConfigValueCallable(holder);
        // The state is set after the callable was built, so then() must read holder.state at the
        // time it runs.
        holder.state = new ConfigState(app, "b");
        assertEquals(Collections.singletonMap("k", "v"), callable.then(new CompletedTask()));
        List<String> log = new ArrayList<>();
        // Mode 1 must pass nothing to accept and mode 2 must pass the tag. Both finish their
        // queue, but only the second logs done.
        for (int mode : new int[] {1, 2}) {
            Processor processor = new Processor("t") {
                public boolean accept(String tag, Entry item) {
                    return log.add(mode + tag);
                }

                public void onComplete() {
                    log.add("done");
                }
            };
            processor.state.mode = mode;
            new ProcessTask(processor, new Entry() {}).run();
            assertTrue(processor.queue.isDone());
        }
        assertEquals(Arrays.asList("2t", "done"), log);
    }

    @Test
    public void arrayCompactsAndRegistryReleasesBeforeClearing() {
        ArrayItem c = new ArrayItem();
        CompactArray<ArrayItem> array = new CompactArray<>(new ArrayItem(), new ArrayItem(), c);
        // Removing index 1 shifts the third item down, so c is found at index 1.
        array.removeAt(1);
        assertSame(c, new ArrayItemAdapter().get(array, 1));
        ResourceRegistry registry = new ResourceRegistry();
        int[] sizeAtRelease = {0};
        // The release callback records how many entries are still in the map when it runs.
        registry.entries.put("a", () -> sizeAtRelease[0] = registry.entries.size());
        registry.clearAll();
        // A count of 1 means the entry was released while still in the map, before the map was
        // cleared.
        assertEquals(1, sizeAtRelease[0]);
        assertTrue(registry.entries.isEmpty());
    }

    @Test
    public void shareClickHandlesClickBeforeSharing() {
        SharePanel panel = new SharePanel(app);
        panel.clickListener = v -> panel.shareContent = "after click";
        // The view passed is null. The panel's click listener runs first and changes shareContent
        // before the share intent is built, so the text sent is the updated one.
        new ShareClickListener(panel).onClick(null);
        Intent send = Shadows.shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("after click", send.getCharSequenceExtra(Intent.EXTRA_TEXT));
    }
}
