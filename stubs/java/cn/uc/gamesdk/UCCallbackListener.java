package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service, not part of this project): the
 * listener through which the SDK reports a status code and its data.
 */
public interface UCCallbackListener<T> {
    void callback(int statuscode, T data);
}
