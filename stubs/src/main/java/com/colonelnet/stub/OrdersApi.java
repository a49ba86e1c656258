package com.colonelnet.stub;

/**
 * Endpoints of the API server stand-in (see ApiServer).
 */
class OrdersApi {

	static void register() {
	}
}
