package backend;

/** Test code only: lets a guard's time run out, as the days would. */
public class GuardClock {
    public static void expire(Backend backend, String uid, String touid) {
        synchronized (backend) {
            backend.guards.get(uid + ">" + touid).end = Backend.now() - 1;
        }
    }
}
