package ti.gcmpush;

/**
 * Keeps the app state that GcmpushActivity records when it starts.
 */
public class AppStateListener {
	public static boolean appWasNotRunning = false;
}
