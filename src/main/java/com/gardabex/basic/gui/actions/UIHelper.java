package com.gardabex.basic.gui.actions;

public final class UIHelper {

	private UIHelper() {
	}

	/**
	 * Ends the application's process.
	 * 
	 * @param killSafely
	 *          true: run the pending finalizers and exit the VM; false: kill the process at once
	 */
	@SuppressWarnings("deprecation")
	public static void killApp(boolean killSafely) {
		if (killSafely) {
			System.runFinalization();
			System.exit(0);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
