package backend;

import java.util.List;
import java.util.Map;

/** Test code only: the operator's side of the backend (releases, reviews, the feedback inbox). */
public class Operator {
    /** Publishes a new app version, as Home.GetConfig names it ("name|code"). */
    public static void release(Backend backend, String apkVer, String apkDes) {
        synchronized (backend) {
            backend.apkVer = apkVer;
            backend.apkDes = apkDes;
        }
    }

    /** Reviews the identity check that waits: status 1 approves it, 2 rejects it. */
    public static void review(Backend backend, String uid, int status, String reason) {
        synchronized (backend) {
            Map<String, Object> auth = backend.user(uid).auth;
            auth.put("status", status);
            auth.put("reason", reason);
        }
    }

    /** The feedback received so far. */
    public static List<Map<String, Object>> feedback(Backend backend) {
        synchronized (backend) {
            return backend.feedback;
        }
    }
}
