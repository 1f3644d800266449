package jaldalix.common.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in for the image library's target tracker: it passes lifecycle events to its targets. */
public class TargetTracker implements LifecycleListener {
    private final Set<Target<?>> targets = new CopyOnWriteArraySet<>();

    public void track(Target<?> target) {
        targets.add(target);
    }

    public void untrack(Target<?> target) {
        targets.remove(target);
    }

    /** A snapshot, so a caller may untrack while going through it. */
    public List<Target<?>> getAll() {
        return new ArrayList<>(targets);
    }

    public void clear() {
        targets.clear();
    }

    @Override
    public void onStart() {
        for (Target<?> target : targets) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : targets) {
            target.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Target<?> target : targets) {
            target.onDestroy();
        }
    }
}
