// Part of the backend stand-in: one client session (the Ydn.SessionId cookie).
package backend;

/** A session: issued on the first request without a known cookie; a login ties it to a user. */
public final class Session {
    private final String id;
    private boolean isNew;
    volatile Integer userId;

    Session(String id, boolean isNew) {
        this.id = id;
        this.isNew = isNew;
    }

    public String id() { return id; }
    boolean isNew() { return isNew; }
    void seen() { isNew = false; }
}
