package replacement;

/**
 * Replacement backend: the store area's calls (see Backend).
 */
class StoreRoutes {

	static void register(Backend backend) {
	}
}
