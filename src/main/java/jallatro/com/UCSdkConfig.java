package jallatro.com;

import zalvelix.game.uc.BuildConfig;

/** The game's ids at UC (placeholders). */
public class UCSdkConfig
{
    public static int cpId = 10000;
    public static int gameId = 100000;
    public static int serverId = 0;
    public static boolean debugMode = BuildConfig.DEBUG;
}
