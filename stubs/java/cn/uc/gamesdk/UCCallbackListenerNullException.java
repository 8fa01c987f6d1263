package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK's exception of this name.
 */
public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
