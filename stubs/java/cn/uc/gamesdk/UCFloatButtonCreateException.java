package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK's exception of this name.
 */
public class UCFloatButtonCreateException extends Exception {
    public UCFloatButtonCreateException(String message) {
        super(message);
    }
}
