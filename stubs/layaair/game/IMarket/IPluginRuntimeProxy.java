// Stand-in for the LayaAir engine's host interface (the engine is not served here); the host
// implements it and hands it to the engine.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
