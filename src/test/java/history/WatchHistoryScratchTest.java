package history;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchHistoryScratchTest {
    @Test
    public void orderAndClear() {
        WatchHistoryViewModel vm = new WatchHistoryViewModel(RuntimeEnvironment.getApplication());
        vm.insert(new WatchItem("1", "A", "i", 0f, 0L, "s", "movie", "mp4"));
        vm.insert(new WatchItem("2", "B", "i", 0f, 0L, "s", "movie", "mp4"));
        vm.insert(new WatchItem("1", "A", "i", 0f, 5L, "s2", "movie", "mp4"));
        vm.update(new WatchItem("2", "B", "i", 0f, 9L, "s", "movie", "mp4"));
        ShadowLooper.idleMainLooper();
        List<WatchItem> items = vm.getItems().getValue();
        assertEquals(2, items.size());
        assertEquals("2", items.get(0).getContentId());
        assertEquals(9L, items.get(0).getPosition());
        assertEquals("1", items.get(1).getContentId());
        assertEquals("s2", items.get(1).getStreamUrl());
        WatchHistoryViewModel other = new WatchHistoryViewModel(RuntimeEnvironment.getApplication());
        assertEquals(2, other.getItems().getValue().size());
        vm.clearHistory();
        ShadowLooper.idleMainLooper();
        assertEquals(0, vm.getItems().getValue().size());
    }
}
