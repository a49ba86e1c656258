package com.colonelnet.stub;

/**
 * Endpoints of the API server stand-in (see ApiServer).
 */
class InstallApi {

	static void register() {
	}
}
