package zalvelix.game.uc;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
