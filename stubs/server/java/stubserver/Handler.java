package stubserver;

/** One area of the replacement server. Answers null for a request that isn't its own. */
public interface Handler {
    Response handle(Request request) throws Exception;
}
