/*
 * Its only state is the activity passed in, which is fixed at construction and never replaced.
 */
package demo;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * IPluginRuntimeProxy 的实现类，引擎通过它回调 MainActivity
 */
public class RuntimeProxy implements IPluginRuntimeProxy {

    final MainActivity mainActivity;

    public RuntimeProxy(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
