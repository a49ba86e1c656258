package com.colonelnet.stub;

/**
 * Endpoints of the API server stand-in (see ApiServer).
 */
class AccountApi {

	static void register() {
	}
}
