// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivityLaunchConfigs: the background
// modes a Flutter page container can be opened with.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode { opaque, transparent }
}
