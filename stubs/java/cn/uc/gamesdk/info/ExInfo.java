package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK's extra init parameters; the game sets none.
 */
public class ExInfo {
}
