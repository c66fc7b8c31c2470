package com.fs.starfarer.testutil;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs code that ends in System.exit and answers the exit status instead of ending the test JVM.
 */
public class ExitTrap {

	public interface Body {
		void run() throws Throwable;
	}

	private static class Exit extends SecurityException {
		private static final long serialVersionUID = 1L;
		final int status;

		Exit(int status) {
			super("exit " + status);
			this.status = status;
		}
	}

	/**
	 * The statuses of the exits asked for on any thread while the body runs, each refused.
	 */
	@SuppressWarnings("removal")
	public static List<Integer> exitsDuring(Body body) throws Throwable {
		final List<Integer> exits = Collections.synchronizedList(new ArrayList<Integer>());
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				exits.add(status);
				throw new Exit(status);
			}
		});
		try {
			body.run();
		} finally {
			System.setSecurityManager(old);
		}
		return exits;
	}

	@SuppressWarnings("removal")
	public static int run(Body body) throws Throwable {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			body.run();
			throw new AssertionError("ended without System.exit");
		} catch (Exit e) {
			return e.status;
		} finally {
			System.setSecurityManager(old);
		}
	}
}
