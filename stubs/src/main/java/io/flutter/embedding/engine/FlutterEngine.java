// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine. There is no Flutter runtime
// here: the engine only holds its (empty) plugin registry.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final PluginRegistry plugins = new PluginRegistry() {};

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
