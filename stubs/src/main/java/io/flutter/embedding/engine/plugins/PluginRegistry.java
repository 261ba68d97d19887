// Stand-in for Flutter's io.flutter.embedding.engine.plugins.PluginRegistry: the plugins of an
// engine. No Dart code runs here, so no plugin is registered and the registry offers nothing.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
}
