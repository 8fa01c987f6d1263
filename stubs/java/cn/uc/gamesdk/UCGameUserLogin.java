package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK: the game's own account check, which the SDK's login screen
 * would call with what the player typed.
 */
public interface UCGameUserLogin {
    void check(String userName, String password);
}
