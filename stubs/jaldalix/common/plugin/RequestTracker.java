package jaldalix.common.plugin;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the image library's request tracker: it runs, pauses, resumes, restarts and clears
 * the requests of one manager.
 */
public class RequestTracker {
    private final Set<Request> requests = new CopyOnWriteArraySet<>();
    private boolean isPaused;

    /** Tracks the request and begins it, unless the tracker is paused. */
    public void runRequest(Request request) {
        requests.add(request);
        if (!isPaused) {
            request.begin();
        }
    }

    /** Clears the request and stops tracking it; false when it was not tracked here. */
    public boolean clearAndRemove(Request request) {
        boolean removed = requests.remove(request);
        if (removed) {
            request.clear();
        }
        return removed;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /** Pauses the running requests. */
    public void pauseRequests() {
        isPaused = true;
        for (Request request : requests) {
            if (request.isRunning()) {
                request.pause();
            }
        }
    }

    /** Pauses every request, clearing the running and the complete ones. */
    public void pauseAllRequests() {
        isPaused = true;
        for (Request request : requests) {
            if (request.isRunning() || request.isComplete()) {
                request.clear();
            }
        }
    }

    /** Begins again every request that is neither complete nor running. */
    public void resumeRequests() {
        isPaused = false;
        for (Request request : requests) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
    }

    /** Clears and forgets every request. */
    public void clearRequests() {
        for (Request request : requests) {
            clearAndRemove(request);
        }
    }

    /** Clears the unfinished requests and begins them again, unless the tracker is paused. */
    public void restartRequests() {
        for (Request request : requests) {
            if (!request.isComplete()) {
                request.clear();
                if (!isPaused) {
                    request.begin();
                }
            }
        }
    }
}
