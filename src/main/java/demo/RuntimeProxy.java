package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The host side that MainActivity.initEngine hands to the engine.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
	public RuntimeProxy(Activity activity) {
	}
}
