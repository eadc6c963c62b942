package replacement;

/**
 * Replacement backend: the news area's calls (see Backend).
 */
class NewsRoutes {

	static void register(Backend backend) {
	}
}
