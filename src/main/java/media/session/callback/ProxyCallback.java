package media.session.callback;

/**
 * Side of a controller callback that a CallbackProxy wraps.
 */
public interface ProxyCallback {
}
