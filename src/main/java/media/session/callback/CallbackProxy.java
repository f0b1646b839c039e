package media.session.callback;

/**
 * Wraps a ProxyCallback, as ControllerCallback does with its ProxyImpl.
 */
public class CallbackProxy<T extends ProxyCallback> {

    /**
     * Fixed at construction; the wrapped callback is never swapped.
     */
    public final T callback;

    public CallbackProxy(T callback) {
        this.callback = callback;
    }
}
