package replacement;

/**
 * Replacement backend: the account area's calls (see Backend).
 */
class AccountRoutes {

	static void register(Backend backend) {
	}
}
