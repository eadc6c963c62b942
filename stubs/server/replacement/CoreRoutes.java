package replacement;

/**
 * Replacement backend: the core area's calls (see Backend).
 */
class CoreRoutes {

	static void register(Backend backend) {
	}
}
