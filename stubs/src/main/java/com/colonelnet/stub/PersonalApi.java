package com.colonelnet.stub;

/**
 * Endpoints of the API server stand-in (see ApiServer).
 */
class PersonalApi {

	static void register() {
	}
}
