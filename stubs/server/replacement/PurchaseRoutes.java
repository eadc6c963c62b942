package replacement;

/**
 * Replacement backend: the purchase area's calls (see Backend).
 */
class PurchaseRoutes {

	static void register(Backend backend) {
	}
}
