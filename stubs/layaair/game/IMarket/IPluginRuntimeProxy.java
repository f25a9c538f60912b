// Stand-in for the LayaAir engine's runtime proxy interface: the engine stand-in asks nothing of
// it.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
