package replacement;

/**
 * Replacement backend: the forum area's calls (see Backend).
 */
class ForumRoutes {

	static void register(Backend backend) {
	}
}
