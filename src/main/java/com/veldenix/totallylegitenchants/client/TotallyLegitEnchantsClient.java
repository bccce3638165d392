/*
 * Client entry point; on client initialization it registers ClientDisconnectHandler, whose
 * end-of-tick check carries the Combat Log behaviour.
 */
package com.veldenix.totallylegitenchants.client;

import com.veldenix.totallylegitenchants.client.handler.ClientDisconnectHandler;

import net.fabricmc.api.ClientModInitializer;

public class TotallyLegitEnchantsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientDisconnectHandler.register();
	}
}
